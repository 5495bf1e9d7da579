/*
 * Opens the user info SQLite database at schema version 5 and keeps one table, info, whose column
 * names match the key constants in InfoBean. Fresh installs get every column from onCreate; older
 * installs reach the same layout through onUpgrade's chain of ALTER statements.
 */
package com.brinotia.idiomxxl.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinotia.base.db.DBUtils;

public class UserInfoDBHelper extends SQLiteOpenHelper {

	private static final String TAG = "UserInfoDBHelper";
	public static final String DATABASE_NAME = "user_info_xxl.db3";

	public UserInfoDBHelper(Context context) {
		super(context, DATABASE_NAME, null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// rename is wrapped in brackets, SQLite's identifier quoting, because RENAME is an SQL
		// keyword; the column is still named rename.
		db.execSQL("create table info(id varchar(255), gold integer, grade integer,normalChainLevel integer,guessIdiomLevel integer,guessIdiomSubLevel integer,lastDay varchar(255), continueDay integer, [rename] integer, name varchar(255), user_comment varchar(255), deviceId varchar(255), user_avatar varchar(255), unionid varchar(255), adminRoles varchar(255), forbiddenRoles varchar(255), level integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Cases fall through so every later migration step runs as well
		switch (oldVersion) {
		// Versions 1 and 2 share one path: a database at either gets the five columns added here
		// plus those of versions 3 and 4, so a version 2 database ends up with eight new columns.
		case 1:
		case 2:
			DBUtils.execute(db, "ALTER table info ADD COLUMN guessIdiomLevel integer default 1");
			DBUtils.execute(db, "ALTER table info ADD COLUMN guessIdiomSubLevel integer default 0");
			DBUtils.execute(db, "ALTER table info ADD COLUMN user_comment varchar(255)");
			DBUtils.execute(db, "ALTER table info ADD COLUMN user_avatar varchar(255)");
			DBUtils.execute(db, "ALTER table info ADD COLUMN unionid varchar(255)");
		case 3:
			DBUtils.execute(db, "ALTER table info ADD COLUMN adminRoles varchar(255)");
			DBUtils.execute(db, "ALTER table info ADD COLUMN forbiddenRoles varchar(255)");
		case 4:
			DBUtils.execute(db, "ALTER table info ADD COLUMN deviceId varchar(255)");
			break;
		default:
			break;
		}
	}
}
