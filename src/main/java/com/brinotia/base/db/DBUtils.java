package com.brinotia.base.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.util.L;

/**
 * Cursor reads by column name, and schema statements that may already have been applied.
 */
public class DBUtils {

    /**
     * The column's text, or null when the cursor has no such column.
     */
    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * The column's number, or 0 when the cursor has no such column.
     */
    public static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    /**
     * Runs the statement and only logs a failure, so that adding a column that is already there
     * does not stop an upgrade.
     */
    public static void execute(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            L.e("DBUtils execute failed: " + sql + " " + e.getMessage());
        }
    }
}
