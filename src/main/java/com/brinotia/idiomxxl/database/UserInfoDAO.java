/*
 * Saves the local user's profile and progress as one row of the info table, field by field from an
 * InfoBean. getUserInfo reads the first row, updateUserInfo rewrites every row or inserts when
 * none exists, and deleteUser empties the table, so these methods never add a second row. Some
 * column names differ from the bean's names (id for uuid, lastDay, continueDay), so a new field
 * must be added to both the read and the write lists.
 */
package com.brinotia.idiomxxl.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.base.db.DBUtils;
import com.brinotia.idiomxxl.database.helper.UserInfoDBHelper;
import com.brinotia.idiomxxl.model.InfoBean;

/**
 * Game info数据库操作
 */
public class UserInfoDAO {
    private UserInfoDBHelper dbHelper;
    private static UserInfoDAO instance;

    /**
     * Returns one shared instance built from the first Context passed.
     */
    public static synchronized UserInfoDAO getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoDAO(context);
        }

        return instance;
    }

    public UserInfoDAO(Context context) {
        dbHelper = new UserInfoDBHelper(context);
    }

    /**
     * Returns null when the table is empty; the database is left open here, unlike in deleteUser.
     */
    public InfoBean getUserInfo() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("info", null, null, null, null, null, null);
        InfoBean infoBean = null;
        if (cursor.moveToNext()) {
            infoBean = new InfoBean();
            // The id column holds the uuid.
            infoBean.setUuid(DBUtils.getString(cursor, "id"));
            infoBean.setGold(DBUtils.getInt(cursor, "gold"));
            infoBean.setGrade(DBUtils.getInt(cursor, "grade"));
            infoBean.setLevel(DBUtils.getInt(cursor, "level"));
            infoBean.setNormalChainLevel(DBUtils.getInt(cursor, "normalChainLevel"));
            infoBean.setGuessIdiomLevel(DBUtils.getInt(cursor, "guessIdiomLevel"));
            infoBean.setGuessIdiomSubLevel(DBUtils.getInt(cursor, "guessIdiomSubLevel"));
            infoBean.setLastLoginDay(DBUtils.getString(cursor, "lastDay"));
            infoBean.setContinueLoginDay(DBUtils.getInt(cursor, "continueDay"));
            infoBean.setRename(DBUtils.getInt(cursor, "rename"));
            infoBean.setNickName(DBUtils.getString(cursor, "name"));
            infoBean.setAvatar(DBUtils.getString(cursor, "user_avatar"));
            infoBean.setComment(DBUtils.getString(cursor, "user_comment"));
            infoBean.setUnionId(DBUtils.getString(cursor, "unionid"));
            infoBean.setDeviceId(DBUtils.getString(cursor, "deviceId"));
            infoBean.setAdminRoles(DBUtils.getString(cursor, "adminRoles"));
            infoBean.setForbiddenRoles(DBUtils.getString(cursor, "forbiddenRoles"));
        }
        cursor.close();

        return infoBean;
    }

    /**
     * Returns true only when an existing row was updated. On an empty table the update changes 0
     * rows, a row is inserted, and false comes back; the next call updates that row and returns
     * true.
     */
    public boolean updateUserInfo(InfoBean userInfo) {
        boolean updated = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("id", userInfo.getUuid());
            values.put("gold", userInfo.getGold());
            values.put("grade", userInfo.getGrade());
            values.put("level", userInfo.getLevel());
            values.put("normalChainLevel", userInfo.getNormalChainLevel());
            values.put("guessIdiomLevel", userInfo.getGuessIdiomLevel());
            values.put("guessIdiomSubLevel", userInfo.getGuessIdiomSubLevel());
            values.put("lastDay", userInfo.getLastLoginDay());
            values.put("continueDay", userInfo.getContinueLoginDay());
            values.put("rename", userInfo.getRename());
            values.put("name", userInfo.getNickName());
            values.put("user_avatar", userInfo.getAvatar());
            values.put("deviceId", userInfo.getDeviceId());
            values.put("user_comment", userInfo.getComment());
            values.put("unionid", userInfo.getUnionId());
            values.put("adminRoles", userInfo.getAdminRoles());
            values.put("forbiddenRoles", userInfo.getForbiddenRoles());
            // There is no where clause, so every row gets these values.
            int count = db.update("info", values, null, null);
            if (count > 0) {
                updated = true;
            }

            if (!updated) {
                db.insert("info", null, values);
            }
        }

        return updated;
    }

    public void closeDB() {
        // Closes the database held by the helper; later calls reopen it through
        // getReadableDatabase or getWritableDatabase.
        dbHelper.close();
    }

    public void deleteUser() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // After this, getUserInfo returns null and the next updateUserInfo inserts a fresh row.
        db.execSQL("delete from info");
        db.close();
    }
}
