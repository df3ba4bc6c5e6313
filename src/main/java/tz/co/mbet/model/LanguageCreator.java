/*
 * Typed factory for Language: createFromParcel reads two strings through the Language Parcel
 * constructor, and newArray returns an array of nulls of the given size.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Language instances from a Parcel; Language.CREATOR uses it.
 */
final class LanguageCreator implements Parcelable.Creator<Language> {
    public Language createFromParcel(Parcel source) {
        return new Language(source);
    }

    public Language[] newArray(int size) {
        return new Language[size];
    }
}
