/*
 * Parcelable id and name pair, both strings, filled by setters and parceled as two strings that
 * LanguageCreator reads back through the Parcel constructor.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Language implements Parcelable {

    private String id;
    private String name;

    /**
     * id and name stay null until the setters run.
     */
    public Language() {
    }

    /**
     * Reads id and then name, the same order writeToParcel writes them.
     */
    Language(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id before name; changing this order without changing the constructor would swap the
     * two values on the reading side.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
    }

    /**
     * This factory is an LanguageCreator, which returns Language objects.
     */
    public static final Creator<Language> CREATOR = new LanguageCreator();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
