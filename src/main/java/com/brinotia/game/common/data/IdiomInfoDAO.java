package com.brinotia.game.common.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinotia.GameApplication;
import com.brinotia.base.db.DBUtils;
import com.brinotia.game.common.model.IdiomInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The idiom database: idioms, their categories and the game levels. It is built on first use from
 * the SQL script in the assets.
 */
public class IdiomInfoDAO {
    public static final String DB_NAME = "idiom.db";
    public static final String SQL_ASSET = "idiom.sql";
    private static final int DB_VERSION = 1;

    private static IdiomInfoDAO instance;
    private SQLiteOpenHelper helper;

    public static IdiomInfoDAO getInstance() {
        if (instance == null) {
            synchronized (IdiomInfoDAO.class) {
                if (instance == null) {
                    instance = new IdiomInfoDAO();
                }
            }
        }
        return instance;
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new IdiomDBHelper(GameApplication.getInstance());
        }
        return helper.getWritableDatabase();
    }

    /**
     * Callers pass the idiom's text; a number is taken as its id.
     */
    public IdiomInfo getIdiomInfoById(String idiomId) {
        if (idiomId == null) {
            return null;
        }
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM idiomLib WHERE idiom=? OR CAST(id AS TEXT)=? LIMIT 1",
                new String[]{idiomId.trim(), idiomId.trim()});
        IdiomInfo info = cursor.moveToFirst() ? readIdiom(cursor) : null;
        cursor.close();
        return info;
    }

    /**
     * The idioms with these texts, in the order given; texts not in the database are left out.
     */
    public List<IdiomInfo> queryIdiomsByNames(List<String> names) {
        List<IdiomInfo> list = new ArrayList<>();
        for (String name : names) {
            IdiomInfo info = getIdiomInfoById(name);
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * The first column of the query's first row as a number, or 0 when there is no row.
     */
    public int queryInt(String sql, String... args) {
        Cursor cursor = getDatabase().rawQuery(sql, args);
        int value = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return value;
    }

    public static IdiomInfo readIdiom(Cursor cursor) {
        IdiomInfo info = new IdiomInfo();
        info.setId(DBUtils.getInt(cursor, "id"));
        info.setIdiom(DBUtils.getString(cursor, "idiom"));
        info.setPronounce(DBUtils.getString(cursor, "pronounce"));
        info.setExplain(DBUtils.getString(cursor, "explain"));
        info.setProvenance(DBUtils.getString(cursor, "provenance"));
        info.setStandingInitial(DBUtils.getString(cursor, "standingInitial"));
        return info;
    }

    private static class IdiomDBHelper extends SQLiteOpenHelper {
        private final Context context;

        IdiomDBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            this.context = context;
        }

        /**
         * Runs the asset script, one statement per line ending with ";".
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try (InputStream in = context.getAssets().open(SQL_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                for (String statement : out.toString(StandardCharsets.UTF_8.name()).split(";\\s*\n")) {
                    if (statement.trim().length() > 0) {
                        db.execSQL(statement);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + SQL_ASSET, e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
