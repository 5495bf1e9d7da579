/*
 * Creates the single-table SQLite database that records saved entries, each a target string with
 * an integer type.
 */
package com.brinotia.idiomxxl.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavDBHelper extends SQLiteOpenHelper {
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "idiom_fav.db";
    public static final String TABLE_NAME = "notebooks";
    public static final String COL_ID = "id";
    public static final String COL_TARGET = "target";
    public static final String COL_TYPE = "type";
    public FavDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Target is unique, so the same string cannot be stored twice; type falls back to 0 when
        // an insert omits it, and the integer primary key id is assigned automatically when left
        // out.
        db.execSQL(String.format("create table %s(%s integer primary key," +
                "%s integer default 0," +
                "%s varchar(255) unique)", TABLE_NAME, COL_ID, COL_TYPE, COL_TARGET));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
