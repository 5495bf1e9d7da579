/*
 * Runs read queries on the idiom database supplied by IdiomInfoDAO: idioms of one category through
 * the link table, the category groups and categories used as filters, and text or pinyin search.
 * The two idiom queries also fill a caller's map from initial letter to the 1-based list position
 * of the first idiom with that letter. A single shared instance is created lazily under
 * double-checked locking on a volatile field.
 */
package com.brinotia.idiomxxl.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brinotia.base.db.DBUtils;
import com.brinotia.game.common.data.IdiomInfoDAO;
import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.read.model.BaseFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 和成语释义有关的数据库功能，包括成语 分类信息获取
 */
public class IdiomExplainDao extends IdiomInfoDAO {
    private static volatile IdiomExplainDao instance;

    public static IdiomExplainDao getInstance() {
        if (instance == null) {
            synchronized (IdiomExplainDao.class) {
                if (instance == null) {
                    instance = new IdiomExplainDao();
                }
            }
        }

        return instance;
    }

    /**
     * Fills newGroupMap with the 1-based position of the first idiom for each initial letter.
     */
    public List<IdiomInfo> getIdiomByType(int typeId, Map<String, Integer> newGroupMap) {
        // Returns null, not an empty list, when the category has no idioms. Rows with an empty
        // standingInitial are skipped without advancing index, so positions match the list: rows
        // A(ai), B(none), C(an), D(bo) give [A, C, D] with a→1 and b→3.
        SQLiteDatabase db = getDatabase();
        String sql = "SELECT * FROM link_chengyu_type tl INNER JOIN idiomLib idiom " +
                "ON tl.cy_id=idiom.id WHERE tl.type_id=" + typeId;
        Cursor cursor = db.rawQuery(sql, null);
        List<IdiomInfo> idiomInfos = null;
        // A null map is replaced by a local one, so that caller receives no letter positions.
        if (newGroupMap == null) {
            newGroupMap = new HashMap<>();
        }
        newGroupMap.clear();
        if (cursor.getCount() > 0) {
            idiomInfos = new ArrayList<>();
            int index = 1;
            while (cursor.moveToNext()) {
                IdiomInfo idiomInfo = new IdiomInfo();
                String idiom = cursor.getString(cursor.getColumnIndex("idiom"));
                idiomInfo.setIdiom(idiom.trim());

                String pronounce = cursor.getString(cursor.getColumnIndex("pronounce"));
                idiomInfo.setPronounce(pronounce != null ? pronounce.trim() : "");

                String standingInitial = cursor.getString(cursor.getColumnIndex("standingInitial"));
                if (TextUtils.isEmpty(standingInitial)) {
                    continue;
                }
                idiomInfo.setStandingInitial(standingInitial.trim());
                idiomInfos.add(idiomInfo);

                // The query has no ORDER BY, so each letter maps to the first row SQLite returns
                // for it, in whatever order that is.
                String initial = idiomInfo.getStandingInitial().substring(0, 1);
                if (newGroupMap.get(initial) == null) {
                    newGroupMap.put(initial, index);
                }

                index++;
            }
        }

        cursor.close();
        return idiomInfos;
    }

    /**
     * The category groups (chengyu_group) by priority.
     */
    public List<BaseFilter> findGroups() {
        Cursor cursor = getDatabase().query(Tables.IDIOM_GROUP, null, null, null, null, null,
                Columns.COLUMN_PRIORITY);
        return readFilters(cursor);
    }

    /**
     * The categories (chengyu_type) of one group by priority.
     */
    public List<BaseFilter> findTypeByGroup(int group) {
        Cursor cursor = getDatabase().query(Tables.IDIOM_TYPE, null, Columns.COLUMN_GROUP_ID + "=?",
                new String[]{String.valueOf(group)}, null, null, Columns.COLUMN_PRIORITY);
        return readFilters(cursor);
    }

    /**
     * Maps each row to a BaseFilter of id and name, and closes the cursor when done.
     */
    private List<BaseFilter> readFilters(Cursor cursor) {
        List<BaseFilter> filters = new ArrayList<>();
        while (cursor.moveToNext()) {
            filters.add(new BaseFilter(DBUtils.getInt(cursor, Columns.COLUMN_ID),
                    DBUtils.getString(cursor, Columns.COLUMN_NAME)));
        }
        cursor.close();
        return filters;
    }

    /**
     * Idioms whose text or pinyin contains key, ordered by their initials. Fills newGroupMap like
     * getIdiomByType (first 1-based position per letter); rows without initials get no entry.
     */
    public List<IdiomInfo> searchIdioms(String key, Map<String, Integer> newGroupMap) {
        // key and newGroupMap must not be null. % and _ inside key act as LIKE wildcards, and a
        // blank key becomes %% and matches every row with a non-null idiom or pronounce.
        String like = "%" + key.trim() + "%";
        Cursor cursor = getDatabase().query(Tables.IDIOM_IDIOM, null,
                "idiom LIKE ? OR pronounce LIKE ?", new String[]{like, like}, null, null,
                "standingInitial");
        List<IdiomInfo> idiomInfos = new ArrayList<>();
        newGroupMap.clear();
        while (cursor.moveToNext()) {
            IdiomInfo idiomInfo = readIdiom(cursor);
            idiomInfos.add(idiomInfo);
            String initial = idiomInfo.getStandingInitial();
            if (!TextUtils.isEmpty(initial) && newGroupMap.get(initial.substring(0, 1)) == null) {
                // size() right after the add is the 1-based position: if the third result is the
                // first starting with b, b maps to 3. Unlike getIdiomByType, rows without initials
                // stay in the list and count toward positions.
                newGroupMap.put(initial.substring(0, 1), idiomInfos.size());
            }
        }
        cursor.close();
        return idiomInfos;
    }

    private interface Tables {
        /**
         * 成语 表
         */
        String IDIOM_IDIOM = "idiomLib";
        /**
         * 成语 分类表
         */
        String IDIOM_TYPE = "chengyu_type";

        /**
         * 成语 分类关联表
         */
        String IDIOM_TYPE_LINK = "link_chengyu_type";

        /**
         * 成语分组
         */
        String IDIOM_GROUP = "chengyu_group";
    }

    private interface Columns {
        String COLUMN_ID = "id";

        /**
         * 分类 名称
         */
        String COLUMN_NAME = "name";

        /**
         * 关联类型
         */
        String COLUMN_TYPE_ID = "type_id";

        String COLUMN_CY_ID = "cy_id";
        String COLUMN_CATEGORY_ID = "category_id";
        String COLUMN_GROUP_ID = "group_id";
        String COLUMN_PRIORITY = "priority";
    }
}
