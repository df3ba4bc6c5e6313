/*
 * Keeps main menu items in a single SQLite table of the database "MBET" and reads them back.
 * saveMainMenuItems appends rows, loadMainMenuItems turns each row into a MainMenuItem by column
 * position, and clearMainMenuItems empties the table. Each method opens the database through the
 * helper and closes it before returning. Nothing updates rows in place, so replacing a menu means
 * a clear followed by a save.
 */
package tz.co.mbet.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import tz.co.mbet.model.MainMenuItem;

public class DatabaseHelper extends SQLiteOpenHelper{

    /**
     * loadMainMenuItems clears, refills and returns this same instance on every call, so a list a
     * caller got earlier changes on the next load.
     */
    private final ArrayList<MainMenuItem> mainMenuItems = new ArrayList<>();

    public DatabaseHelper(final Context context) {
        // Schema version 2; raising it makes SQLite run onUpgrade on existing installs.
        super(context, "MBET", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order fixes the indexes loadMainMenuItems reads: _id 0, view_level 1,
        // menu_name 2, tag1 3, tag2 4, id_menu_name 5, url 6, drawable 7, menu_group 8.
        String CREATE_MainMenuItemS_TABLE = "CREATE TABLE MainMenu ( _id INTEGER PRIMARY KEY , view_level INTEGER, menu_name TEXT, tag1 TEXT, tag2 TEXT NULL, id_menu_name TEXT, url TEXT, drawable INTEGER, menu_group INTEGER )";
        db.execSQL(CREATE_MainMenuItemS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored row and recreates the table empty, so the menu has to
        // be saved again afterwards.
        db.execSQL("DROP TABLE IF EXISTS MainMenu");
        onCreate(db);
    }

    public void saveMainMenuItems(ArrayList<MainMenuItem> mainMenuList) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // _id is never put, so SQLite gives each insert a new row id, and saving the same list
        // twice stores every item twice.
        for (int i = 0; i < mainMenuList.size(); i++) {
            MainMenuItem mainMenuItem = mainMenuList.get(i);
            values.clear();
            values.put("view_level", mainMenuItem.getViewLevel() );
            values.put("menu_name", mainMenuItem.getMenuName() );
            values.put("tag1", mainMenuItem.getTag1());
            values.put("tag2", mainMenuItem.getTag2());
            values.put("id_menu_name", mainMenuItem.getIdMenuName() );
            values.put("url", mainMenuItem.getUrl());
            values.put("drawable", mainMenuItem.getDrawable() );
            values.put("menu_group",  mainMenuItem.getMenuGroup() );
            // Inserting Row
            db.insert("MainMenu", null, values);
        }
        db.close(); // Closing database connection
    }

    public ArrayList<MainMenuItem> loadMainMenuItems() {
        try {
            mainMenuItems.clear();
            String selectQuery = "SELECT * FROM MainMenu";
            SQLiteDatabase mdb = getWritableDatabase();
            Cursor cursor = mdb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    MainMenuItem mainMenuItem = new MainMenuItem();
                    // parseInt throws on a null or non-numeric view_level, and the catch below
                    // then returns only the rows read before it. For example, if the third row
                    // fails, the list holds rows one and two.
                    mainMenuItem.setViewLevel(Integer.parseInt(cursor.getString(1)));
                    mainMenuItem.setMenuName(cursor.getString(2));
                    mainMenuItem.setTag1(cursor.getString(3));
                    mainMenuItem.setTag2(cursor.getString(4));
                    mainMenuItem.setIdMenuName(cursor.getString(5));
                    mainMenuItem.setUrl(cursor.getString(6));
                    mainMenuItem.setDrawable(cursor.getInt(7));
                    mainMenuItem.setMenuGroup(Integer.parseInt(cursor.getString(8)));
                    mainMenuItems.add(mainMenuItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
            mdb.close();
        } catch (Exception e) {
            return mainMenuItems;
        }
        return mainMenuItems;
    }

    public void clearMainMenuItems() {
        SQLiteDatabase mdb = getWritableDatabase();
        mdb.delete("MainMenu", null, null);
        mdb.close();
    }
}
