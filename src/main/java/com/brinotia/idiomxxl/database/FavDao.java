/*
 * Stores favourite idioms as rows of the notebooks table, opened through FavDBHelper. Saving
 * deletes any row for the same idiom and inserts a new one whose id is the current time in
 * milliseconds, so each idiom appears once and sorting by id DESC lists the newest first. Each
 * method opens the database and closes it before returning.
 */
package com.brinotia.idiomxxl.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.db.DBUtils;
import com.brinotia.idiomxxl.database.helper.FavDBHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 成语收藏dao
 */
public class FavDao {
    private FavDBHelper dbHelper;
    /**
     * getInstance builds one shared instance from the first Context passed; later contexts are
     * ignored.
     */
    private static FavDao instance;

    public static synchronized FavDao getInstance(Context context) {
        if (instance == null) {
            instance = new FavDao(context);
        }

        return instance;
    }

    public FavDao(Context context) {
        dbHelper = new FavDBHelper(context);
    }

    /**
     * Re-saving an idiom already present moves it to the front of the list.
     */
    public void saveFavIdiom(String idiom) {
        deleteFav(idiom);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("id", new Date().getTime());
            values.put("target", idiom);
            values.put("type", 1);
            db.insert("notebooks", null, values);
        }

        db.close();
    }

    public void deleteFav(String idiom) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from notebooks where target=?", new Object[]{ idiom });
        db.close();
    }

    public boolean hasFavs() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("notebooks", null, null, null, null, null, null);
        // Counts rows of every type, not only type 1.
        boolean hasfav = cursor.getCount() > 0;
        cursor.close();
        db.close();

        return hasfav;
    }

    public boolean isFaved(String idiom) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("notebooks", null, "target=?", new
                String[]{ idiom }, null, null, "id DESC");
        boolean isFav = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return isFav;
    }

    /**
     * Returns the targets of the given type, newest first, or an empty list.
     */
    public List<String> getFavs(int type) {
        List<String> idioms = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("notebooks", null, "type=" + type, null, null,
                null, "id DESC");
        while (cursor.moveToNext()) {
            idioms.add(DBUtils.getString(cursor, "target"));
        }

        cursor.close();
        db.close();

        return idioms;
    }

    public List<String> getFavIdioms() {
        // Type 1 is the value saveFavIdiom writes.
        return getFavs(1);
    }
}
