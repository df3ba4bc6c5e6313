// Stand-in for Google Play services' task listener: the push service can't be reached here.
package com.google.android.gms.tasks;

/** Called with the result of a {@link Task} that succeeded. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
