/*
 * Carries one main menu entry and lets it pass between Android components as a Parcelable.
 * writeToParcel and readFromParcel handle the same eleven fields in the same order, so adding or
 * reordering a field means changing both. DatabaseHelper stores only part of it: id, idString and
 * backgroundColor have no column in its table.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MainMenuItem implements Parcelable {
    /**
     * It has no setter, so it stays 0 unless the item is restored from a parcel.
     */
    private int id;
    /**
     * These defaults hold only for items built with the no-arg constructor. readFromParcel
     * overwrites every field, with null strings too if null was written.
     */
    private int viewLevel = 0;
    private String menuName = "";
    private String idMenuName = "";
    private String url = "";
    private int drawable;
    private int menuGroup = 0;
    private String tag1;
    private String tag2;
    private String idString;
    private String backgroundColor;

    public MainMenuItem() {
    }

    /**
     * Package-private, so only code in this package, such as MainMenuItemCreator, can restore an
     * item.
     */
    MainMenuItem(Parcel in){
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(viewLevel);
        dest.writeString(menuName);
        dest.writeString(idMenuName);
        dest.writeString(url);
        dest.writeInt(drawable);
        dest.writeInt(menuGroup);
        // backgroundColor is written between menuGroup and tag1, and readFromParcel reads it at
        // that same position.
        dest.writeString(backgroundColor);
        dest.writeString(tag1);
        dest.writeString(tag2);
        dest.writeString(idString);
    }

    private void readFromParcel(Parcel in) {
        id = in.readInt();
        viewLevel = in.readInt();
        menuName = in.readString();
        idMenuName = in.readString();
        url = in.readString();
        drawable = in.readInt();
        menuGroup = in.readInt();
        backgroundColor = in.readString();
        tag1 = in.readString();
        tag2 = in.readString();
        idString = in.readString();
    }

    public int getViewLevel() {
        return viewLevel;
    }

    public void setViewLevel(int view_Level) {
        this.viewLevel = view_Level;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menu_name) {
        this.menuName = menu_name;
    }

    public String getIdMenuName() {
        return idMenuName;
    }

    public void setIdMenuName(String id_Menu_name) {
        this.idMenuName = id_Menu_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public int getMenuGroup() {
        return menuGroup;
    }

    public void setMenuGroup(int group) {
        this.menuGroup = group;
    }

    public void setBackgroundColor(String backgroundcolor) {
        backgroundColor = backgroundcolor;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getTag2() {
        return tag2;
    }

    public String getIdString() {
        return idString;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    /**
     * Raw Creator type. Android finds this static field by its name when unparcelling.
     */
    public static final Parcelable.Creator CREATOR = new MainMenuItemCreator();

}
