/*
 * Keeps the daily challenge state in a private SharedPreferences file: the cached idiom JSON, the
 * count of games played, the best score, the earlier reward JSON, a flag for a failed reward
 * request, and the date these belong to. checkAndClearData compares that date with today and
 * resets the rest when they differ, so it needs to run before the day's values are read. Every
 * read and write passes through getValue and saveValue, which pick the preference call from the
 * value's boxed type.
 */
package com.brinotia.idiomxxl.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brinotia.base.util.L;
import com.brinotia.idiomxxl.cache.Parse;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeData;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeReward;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class ChallengeSharedPUtil {
    private static final String TAG = ChallengeSharedPUtil.class.getSimpleName() + " ";

    private static final String SHARED_PREFERENCE_NAME = "challengefile";
    public static final String KEY_IDIOMDATA = "key_idiomdata";
    public static final String KEY_DATE = "key_date";
    public static final String KEY_PLAYEDCOUNT = "key_playedcount";
    public static final String KEY_TODAYSCORE = "key_todayscore";
    public static final String KEY_YESTERDAY_REWARD = "key_yesterday_reward";
    public static final String KEY_ISGETREWARD_SERVERERROR = "key_isgetreward_servererror";
    /**
     * Only the calendar day is kept, so two times on the same local date compare equal as strings.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd";

    /**
     * With no stored date, as on a first run, isDateToday is false and the reset runs too. The
     * date is written last, so all fields are cleared before the day counts as current.
     */
    public static void checkAndClearData(Context context) {
        boolean isToday = isDateToday(context);
        if (!isToday) {
            saveValue(context, KEY_IDIOMDATA, "");
            saveValue(context, KEY_PLAYEDCOUNT, 0);
            saveValue(context, KEY_TODAYSCORE, 0);
            saveValue(context, KEY_YESTERDAY_REWARD, "");
            saveValue(context, KEY_ISGETREWARD_SERVERERROR, false);
            L.d(TAG + "checkAndClearData clearData");
            saveTodayDate(context);
        }
    }

    public static void saveTodayDate(Context context) {
        saveValue(context, KEY_DATE, getToday());
    }

    /**
     * 保存今日成语
     *
     * @param context
     * @param idiomData
     */
    public static void saveIdiomData(Context context, String idiomData) {
        // Writes the text as given; checkAndClearData later clears it with an empty string.
        saveValue(context, KEY_IDIOMDATA, idiomData);
    }

    /**
     * 获取今日成语
     *
     * @param context
     * @return
     */
    public static String getIdiomData(Context context) {
        // Returns the raw JSON text, or an empty string when none is cached.
        String value = getValue(context, KEY_IDIOMDATA, String.class, "");
        L.d(TAG + "getIdiomData idiomData=" + value);
        return value;
    }

    /**
     * Null when nothing is cached, and also when the cached text is not a JSON object.
     */
    public static ModelChallengeData getIdiomDataToModel(Context context) {
        String value = getValue(context, KEY_IDIOMDATA, String.class, "");
        L.d(TAG + "getIdiomData idiomData=" + value);
        ModelChallengeData challengeData = null;
        if (!TextUtils.isEmpty(value)) {
            challengeData = Parse.parseChallengeData(context, value);
        }

        L.d(TAG + "getIdiomData challengeData=" + challengeData);
        return challengeData;
    }

    public static void saveChallengeReward(Context context, String rewardData) {
        L.d(TAG + "saveChallengeReward rewardData=" + rewardData);
        saveValue(context, KEY_YESTERDAY_REWARD, rewardData);
    }

    /**
     * Null when nothing is stored or when the text fails to parse.
     */
    public static ModelChallengeReward getChallengeReward(Context context) {
        String value = getValue(context, KEY_YESTERDAY_REWARD, String.class, "");
        L.d(TAG + "getChallengeReward challengeData=" + value);
        ModelChallengeReward reward = null;
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            reward = Parse.parseChallengeReward(context, value);
            L.d(TAG + "getChallengeReward reward=" + reward);
            return reward;
        }
    }

    /**
     * 已玩局数加一
     *
     * @param context
     */
    public static void addPlayedCount(Context context) {
        // A stored count of 2 becomes 3; with nothing stored, the default 0 becomes 1.
        int playedCount = getPlayedCount(context);
        L.d(TAG + "addPlayedCount curCount=" + playedCount);
        saveValue(context, KEY_PLAYEDCOUNT, playedCount + 1);
    }

    /**
     * 保存当天的成绩(最低分)
     *
     * @param context
     * @param newScore
     */
    public static void saveBestScore(Context context, int newScore) {
        // Keeps the lowest positive score, with 0 meaning none yet. With 0 stored, 45 is saved;
        // then 30 replaces 45, while 50, 0 or a negative score leaves it unchanged.
        int oldScore = getTodayScore(context);
        L.d(TAG + "saveBestScore oldScore=" + oldScore + " newScore=" + newScore);
        if (newScore > 0 && (oldScore <= 0 || newScore < oldScore)) {
            saveValue(context, KEY_TODAYSCORE, newScore);
        }
    }

    /**
     * 查看是否是当天
     *
     * @param context
     * @return
     */
    public static boolean isDateToday(Context context) {
        String date = getToday();
        String shareDay = getSharedDay(context);
        L.d(TAG + "isDateToday date=" + date + " shareDay=" + shareDay);
        // An empty stored date never matches, so a missing date counts as a new day.
        return !TextUtils.isEmpty(date) && !TextUtils.isEmpty(shareDay) && date.equals(shareDay);
    }

    /**
     * 获取当天日期
     *
     * @return
     */
    public static String getToday() {
        // Uses the device's default time zone and locale; a new formatter per call means none is
        // shared between threads.
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }

    /**
     * 获取之前保存的日期
     *
     * @param context
     * @return
     */
    public static String getSharedDay(Context context) {
        return getValue(context, KEY_DATE, String.class, "");
    }

    /**
     * 获取已玩局数
     *
     * @param context
     * @return
     */
    public static int getPlayedCount(Context context) {
        return getValue(context, KEY_PLAYEDCOUNT, Integer.class, 0);
    }

    /**
     * 获取当天的最佳成绩
     *
     * @param context
     * @return
     */
    public static int getTodayScore(Context context) {
        return getValue(context, KEY_TODAYSCORE, Integer.class, 0);
    }

    /**
     * 设置领取每日金币时服务器异常
     *
     * @param context
     * @param isError
     */
    public static void saveGetRewardError(Context context, boolean isError) {
        saveValue(context, KEY_ISGETREWARD_SERVERERROR, isError);
    }

    /**
     * @param context
     * @return true 表示领取每日金币时服务器异常
     */
    public static boolean isGetRewardError(Context context) {
        return getValue(context, KEY_ISGETREWARD_SERVERERROR, Boolean.class, false);
    }

    /**
     * 通用保存数据方式
     *
     * @param context
     * @param key
     * @param value
     * @param <T>
     */
    public static <T> void saveValue(Context context, String key, T value) {
        // Types outside this list, such as Double, write nothing, though commit still runs. A Set
        // is stored only when its first element is a String; an empty Set throws
        // NoSuchElementException at next().
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Set) {
            Set set = (Set) value;
            Object firstElement = set.iterator().next();
            if (firstElement instanceof String) {
                editor.putStringSet(key, (Set<String>) value);
            }
        }

        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 通用获取数据方式
     *
     * @param context
     * @param key
     * @param type
     * @param defValue
     * @param <T>
     * @return
     */
    public static <T> T getValue(Context context, String key, Class type, T defValue) {
        // defValue must not be null, and type must be exactly its runtime class; otherwise null
        // comes back, which throws when unboxed into an int or boolean. A value stored under key
        // with another type makes SharedPreferences throw ClassCastException.
        SharedPreferences mPreference = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (type != defValue.getClass()) {
            return null;
        } else if (type == Boolean.class) {
            return (T) Boolean.valueOf(mPreference.getBoolean(key, (Boolean) defValue));
        } else if (type == Integer.class) {
            return (T) Integer.valueOf(mPreference.getInt(key, (Integer) defValue));
        } else if (type == Long.class) {
            return (T) Long.valueOf(mPreference.getLong(key, (Long) defValue));
        } else if (type == Float.class) {
            return (T) Float.valueOf(mPreference.getFloat(key, (Float) defValue));
        } else if (type == String.class) {
            return (T) mPreference.getString(key, (String) defValue);
        } else if (isType(type.getInterfaces(), Set.class)) {
            return (T) mPreference.getStringSet(key, (Set<String>) defValue);
        }

        return null;
    }

    /**
     * 接口是否是Set类型
     * @param interfaces
     * @param specifyInterface
     * @return
     */
    private static boolean isType(Class[] interfaces, Class specifyInterface) {
        // Matches by identity and does not follow superclasses or parent interfaces.
        for (Class temp : interfaces) {
            if (specifyInterface == temp) {
                return true;
            }
        }

        return false;
    }
}
