package com.brinotia.game.ogidiomxxx.data;

import android.database.Cursor;

import com.brinotia.base.db.DBUtils;
import com.brinotia.game.common.data.IdiomInfoDAO;
import com.brinotia.game.ogidiomxxx.model.IdiomXxxLevel;

import java.util.Arrays;

/**
 * The elimination levels (table idiomxxx_level): each has a global index (id), a grade, a level
 * within the grade, and its idioms and repeat idioms as comma-separated texts.
 */
public class XxxInfoDAO {
    private static XxxInfoDAO instance;

    public static XxxInfoDAO getInstance() {
        if (instance == null) {
            synchronized (XxxInfoDAO.class) {
                if (instance == null) {
                    instance = new XxxInfoDAO();
                }
            }
        }
        return instance;
    }

    /**
     * The global index of (grade, level), or 0 when there is no such level.
     */
    public int getIdiomIndex(int grade, int level) {
        return IdiomInfoDAO.getInstance().queryInt("SELECT id FROM idiomxxx_level WHERE grade=? AND level=?",
                String.valueOf(grade), String.valueOf(level));
    }

    public int getGradeLevelSize(int grade) {
        return IdiomInfoDAO.getInstance().queryInt("SELECT COUNT(*) FROM idiomxxx_level WHERE grade=?", String.valueOf(grade));
    }

    public int getGradeCount() {
        return IdiomInfoDAO.getInstance().queryInt("SELECT COUNT(DISTINCT grade) FROM idiomxxx_level");
    }

    /**
     * The level with this global index, with its idioms, or null when there is none.
     */
    public IdiomXxxLevel getIdiomByIndex(int index) {
        return queryLevel("id=?", String.valueOf(index));
    }

    public IdiomXxxLevel getIdiomLevel(int grade, int level) {
        return queryLevel("grade=? AND level=?", String.valueOf(grade), String.valueOf(level));
    }

    private IdiomXxxLevel queryLevel(String where, String... args) {
        Cursor cursor = IdiomInfoDAO.getInstance().getDatabase()
                .rawQuery("SELECT * FROM idiomxxx_level WHERE " + where, args);
        IdiomXxxLevel level = null;
        if (cursor.moveToFirst()) {
            level = new IdiomXxxLevel();
            level.setIndex(DBUtils.getInt(cursor, "id"));
            level.setGrade(DBUtils.getInt(cursor, "grade"));
            level.setLevel(DBUtils.getInt(cursor, "level"));
            IdiomInfoDAO dao = IdiomInfoDAO.getInstance();
            level.setIdiomXxls(dao.queryIdiomsByNames(Arrays.asList(DBUtils.getString(cursor, "idioms").split(","))));
            level.setRepeatIdiomXxls(dao.queryIdiomsByNames(Arrays.asList(DBUtils.getString(cursor, "repeatIdioms").split(","))));
        }
        cursor.close();
        return level;
    }

}
