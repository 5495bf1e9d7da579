package com.brinotia.game.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinotia.game.common.data.Constant;
import com.brinotia.game.common.model.OtherGameModel;

/**
 * The progress store of the library's play modes: one level number per game type. The modes save
 * into it as they are played, and a profile restored from the server writes its levels back.
 */
public class GameRestoreUtil {
    private static final String NAME = "game_progress";

    public static void restoreData(Context context, OtherGameModel gameInfo) {
        saveLevel(context, Constant.GameType.IDIOMXXX, gameInfo.getIdiomxxxLevel());
        saveLevel(context, Constant.GameType.IDIOMCHAIN, gameInfo.getIdiomChainLevel());
        saveLevel(context, Constant.GameType.IDIOMGUESS, gameInfo.getIdiomGuessLevel());
    }

    public static void saveLevel(Context context, Constant.GameType type, int level) {
        preferences(context).edit().putInt(type.name(), level).apply();
    }

    public static int getLevel(Context context, Constant.GameType type, int defValue) {
        return preferences(context).getInt(type.name(), defValue);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
