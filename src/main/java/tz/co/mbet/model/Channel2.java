package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Channel2 implements Parcelable {

    private String id;
    private String name;

    public Channel2() {
    }

    /**
     * Reads id and then name, the same order writeToParcel writes them.
     */
    Channel2(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
    }

    /**
     * This factory is an OperatorCreator, which returns Channel2 objects.
     */
    public static final Creator<Channel2> CREATOR = new OperatorCreator();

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
