// Stand-in for Firebase's instance id result: the push service can't be reached here.
package com.google.firebase.iid;

/** The push token of this installation. */
public interface InstanceIdResult {
    String getToken();
}
