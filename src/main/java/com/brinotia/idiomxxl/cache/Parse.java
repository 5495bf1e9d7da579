/*
 * Turns challenge JSON into model objects: the day's idiom levels, the earlier gold reward and the
 * rank list. The string overload of parseChallengeData parses text into a JSONObject and hands it
 * to the object overload, which reads each level field by field, while reward and rank entries are
 * mapped with Gson. Failures are caught inside each method, so callers get null or a partly filled
 * result rather than an exception.
 */
package com.brinotia.idiomxxl.cache;

import android.content.Context;
import android.text.TextUtils;

import com.brinotia.base.util.JsonUtils;
import com.brinotia.base.util.L;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeData;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeLevel;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeRankItem;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeReward;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Parse {
    /**
     * Returns null when Gson throws, for example on malformed text.
     */
    public static ModelChallengeReward parseChallengeReward(Context context, String content) {
        try {
            return JsonUtils.GSON.fromJson(content, ModelChallengeReward.class);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null only when the text is not a JSON object; past that point the object overload
     * never returns null.
     */
    public static ModelChallengeData parseChallengeData(Context context, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            return parseChallengeData(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fields are set as found, so a missing key just leaves that field unset. The list is attached
     * only after the loop ends, so one bad entry drops every level, while a date already read is
     * kept.
     */
    public static ModelChallengeData parseChallengeData(Context context, JSONObject jsonObject) {
        ModelChallengeData modelChallengeData = new ModelChallengeData();

        try {
            if (jsonObject.has("date")) {
                modelChallengeData.setDate((String)jsonObject.get("date"));
            }

            if (jsonObject.has("idiomInfoList")) {
                List<ModelChallengeLevel> idiomInfos = new ArrayList();
                JSONArray jsonArray = (JSONArray)jsonObject.get("idiomInfoList");

                for(int i = 0; i < jsonArray.length(); ++i) {
                    ModelChallengeLevel challengeLevel = new ModelChallengeLevel();
                    JSONObject subJsonObject = (JSONObject)jsonArray.get(i);
                    if (subJsonObject.has("id")) {
                        // The id must arrive as a JSON integer; a string, or a number too big for
                        // int, fails the cast and ends parsing.
                        challengeLevel.setId((Integer)subJsonObject.get("id"));
                    }

                    if (subJsonObject.has("idioms")) {
                        // Idioms arrive as one comma-separated string; getIdiomsLevel looks up
                        // each name when the level is played.
                        challengeLevel.setIdioms((String)subJsonObject.get("idioms"));
                    }

                    if (subJsonObject.has("repeatIdioms")) {
                        challengeLevel.setRepeatIdioms((String)subJsonObject.get("repeatIdioms"));
                    }

                    idiomInfos.add(challengeLevel);
                }
                modelChallengeData.setIdiomInfoList(idiomInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return modelChallengeData;
    }

    /**
     * Builds the list in server order from rankList, then appends myRank unless this install's id
     * already appears. For example, ten entries without the local user give eleven items with the
     * local user last; with the user among the ten, myRank is ignored.
     */
    public static List<ModelChallengeRankItem> parseChallengeRank(Context context, JSONObject jsonObject) {
        List<ModelChallengeRankItem> rankItems = new ArrayList();
        try {
            Gson gson = new Gson();
            if (jsonObject.has("rankList")) {
                JSONArray jsonArray = (JSONArray)jsonObject.get("rankList");

                for(int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject subJsonObject = (JSONObject)jsonArray.get(i);
                    ModelChallengeRankItem modelChallengeRankItem = gson.fromJson(subJsonObject.toString(), ModelChallengeRankItem.class);
                    rankItems.add(modelChallengeRankItem);
                }
            }

            boolean contain = false;

            for (ModelChallengeRankItem rankItem : rankItems) {
                // If getUserId returns null, equals throws here and the catch returns the entries
                // read so far, without myRank.
                if (rankItem.getUserId().equals(UUIDUtils.getInstallationId(context))) {
                    contain = true;
                    break;
                }
            }

            if (jsonObject.has("myRank") && !contain) {
                ModelChallengeRankItem modelChallengeRankItem = gson.fromJson(jsonObject.get("myRank").toString(), ModelChallengeRankItem.class);
                L.d("parseChallengeRank myRank=" + modelChallengeRankItem);
                // myRank is only added when it carries a non-empty userId.
                if (modelChallengeRankItem != null && !TextUtils.isEmpty(modelChallengeRankItem.getUserId())) {
                    rankItems.add(modelChallengeRankItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rankItems;
    }
}
