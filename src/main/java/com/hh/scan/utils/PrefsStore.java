/*
 * Persists app state in one private SharedPreferences file: flags, ids, a token, and
 * JSON-serialized objects and lists. Favorites and history are each stored as a HistoryData
 * wrapper whose list field holds RecognitionData, with entries matched by path. The add and remove
 * methods read the current list, change it and write the whole list back. Every write uses commit,
 * so it runs synchronously on the calling thread, and the read-modify-write sequences are not
 * synchronized, so they assume one caller at a time.
 */
package com.hh.scan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hh.scan.bean.HistoryData;
import com.hh.scan.bean.MyAppServerConfigInfo;
import com.hh.scan.bean.RecognitionData;
import com.hh.scan.bean.UserInfo;

import java.util.ArrayList;

public class PrefsStore {

    /**
     * All keys below share this one file name; changing it leaves previously stored data
     * unreachable.
     */
    private static final String SP_NAME = "JUZHEN_KEYBOARD_DATA";


    private static final String USERINFO = "userInfo";//用户信息
    private static final String APPCONFIGINFO = "appConfigInfo";//app配置信息

    private static final String TOKEN = "token";//token

    private static final String USERID = "userId";//用户id


    private static final String RANDOMID = "randomId";//设备随机用户id


    private static final String HISTORY_DATA = "historyData";//历史数据


    private static final String PUSH_STATUS = "pushStatus";//推送设置

    private static final String COLLECT_DATA = "collectData";//收藏数据


    private static final String AGREE = "agree";//用户是否同意 用户隐私协议



    /**
     * Each call opens a new editor, and the caller must commit it for the change to be stored.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.edit();
    }


    /**
     * 用户是否同意隐私协议
     */


    public static boolean getAgree(Context context) {
        // Defaults to false, so a fresh install counts as not having agreed.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(AGREE, false);
    }

    public static void setAgree(Context context, boolean agree) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(AGREE, agree);
        editor.commit();
    }

    /**
     * 收藏数据
     */


    public static ArrayList<RecognitionData> getCollectData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        String result = sharedPreferences.getString(COLLECT_DATA, null);
        // A missing or empty stored value yields null rather than an empty list, so callers must
        // null-check.
        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            // Favorites are stored in the same HistoryData wrapper that history uses.
            HistoryData historyData = JsonUtils.fromJson(result, HistoryData.class);
            if (historyData != null) {
                if (historyData.list != null) {
                    return historyData.list;
                }
            }
            return null;
        }
    }

    /**
     * 收藏数据: a path already collected leaves storage untouched.
     */
    public static void addCollect(Context context, RecognitionData recognitionData) {
        // A null item is ignored; otherwise the current favorites go to addRecord under the
        // COLLECT_DATA key.
        if (recognitionData == null) {
            return;
        }
        addRecord(context, COLLECT_DATA, getCollectData(context), recognitionData);
    }

    /**
     * 收藏数据
     */
    public static void removeCollect(Context context, RecognitionData recognitionData) {
        // Returns early unless the item is non-null and its own list field is non-empty.
        if (recognitionData == null || recognitionData.list.isEmpty()) {
            return;
        }
        HistoryData historyData = new HistoryData();
        ArrayList<RecognitionData> recognitionDataList = getCollectData(context);
        if (recognitionDataList == null) {
            recognitionDataList = new ArrayList<>();
        } else {
            // Removes only the first entry whose path matches, skipping entries with an empty
            // path. When nothing matches, the unchanged list is written back.
            for (int i = 0; i < recognitionDataList.size(); i++) {
                if (TextUtils.isEmpty(recognitionDataList.get(i).path)) {
                    continue;
                }
                if (recognitionDataList.get(i).path.equals(recognitionData.path)) {
                    recognitionDataList.remove(i);
                    break;
                }
            }
        }

        historyData.list = recognitionDataList;

        SharedPreferences.Editor editor = PrefsStore.getEditor(context);
        // An emptied list is stored as null, which SharedPreferences treats as removing the key,
        // so getCollectData then returns null again.
        editor.putString(COLLECT_DATA, historyData.list.size() == 0 ? null : JsonUtils.toJson(historyData));
        editor.commit();

    }


    /**
     * 历史数据
     */


    public static ArrayList<RecognitionData> getHistoryData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        String result = sharedPreferences.getString(HISTORY_DATA, null);

        // Prints the raw stored JSON to standard output on every read.
        System.out.println("取出历史数据：" + result);

        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            HistoryData historyData = JsonUtils.fromJson(result, HistoryData.class);
            if (historyData != null) {
                if (historyData.list != null) {
                    return historyData.list;
                }
            }

            return null;
        }
    }

    /**
     * 历史数据
     */
    public static void addHistory(Context context, RecognitionData recognitionData) {
        if (recognitionData == null) {
            return;
        }
        // Uses the same path-deduplicated append as favorites, under HISTORY_DATA.
        addRecord(context, HISTORY_DATA, getHistoryData(context), recognitionData);
    }

    /**
     * Appends recognitionData to the stored list under key. recognitionData.path must be non-null
     * once the list has entries, since equals is called on it. A path already present leaves
     * storage untouched. New entries go to the end, so the list keeps insertion order.
     */
    private static void addRecord(Context context, String key, ArrayList<RecognitionData> recognitionDataList, RecognitionData recognitionData) {
        // The duplicate check runs before the append, so re-adding a known path neither moves it
        // to the end nor updates its stored fields.
        HistoryData historyData = new HistoryData();
        if (recognitionDataList == null) {
            recognitionDataList = new ArrayList<>();
        } else {
            for (int i = 0; i < recognitionDataList.size(); i++) {
                if (recognitionData.path.equals(recognitionDataList.get(i).path)) {
                    return;
                }
            }
        }
        recognitionDataList.add(recognitionData);
        historyData.list = recognitionDataList;

        SharedPreferences.Editor editor = PrefsStore.getEditor(context);
        // The whole list is re-serialized and overwrites the key on every add.
        editor.putString(key, JsonUtils.toJson(historyData));
        editor.commit();

    }


    /**
     * A null or empty path returns early. Only the first entry with a matching path is removed.
     */
    public static void removeHistory(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        HistoryData historyData = new HistoryData();
        ArrayList<RecognitionData> recognitionDataList = getHistoryData(context);
        if (recognitionDataList == null) {
            recognitionDataList = new ArrayList<>();
        } else {
            for (int i = 0; i < recognitionDataList.size(); i++) {
                if (path.equals(recognitionDataList.get(i).path)) {
                    recognitionDataList.remove(i);
                    break;
                }
            }
        }

        historyData.list = recognitionDataList;

        SharedPreferences.Editor editor = PrefsStore.getEditor(context);
        // Unlike removeCollect, an emptied list is still written as JSON, so getHistoryData then
        // returns an empty list instead of null.
        editor.putString(HISTORY_DATA, JsonUtils.toJson(historyData));
        editor.commit();


    }



    /**
     * Replaces the entire stored history with list, without any deduplication by path.
     */
    public static void setHistoryData(Context context, ArrayList<RecognitionData> list) {
        HistoryData historyData = new HistoryData();
        historyData.list = list;
        SharedPreferences.Editor editor = PrefsStore.getEditor(context);
        editor.putString(HISTORY_DATA, JsonUtils.toJson(historyData));
        editor.commit();
    }

    /**
     * 推送设置
     */

    public static boolean getPushStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // Push counts as on until it is explicitly turned off.
        return sharedPreferences.getBoolean(PUSH_STATUS, true);
    }


    public static void setPushStatus(Context context, boolean pushStatus) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(PUSH_STATUS, pushStatus);
        editor.commit();
    }

    /**
     * 设备随机id
     */

    public static String getRandomId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // Null when never set; MiscUtils.getOrCreateRandomId fills it on first use.
        return sharedPreferences.getString(RANDOMID, null);
    }


    public static void setRandomId(Context context, String randomId) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(RANDOMID, randomId);
        editor.commit();
    }


    /**
     * app配置信息
     */

    public static MyAppServerConfigInfo getAppConfigInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        String result = sharedPreferences.getString(APPCONFIGINFO, null);

        // Missing config returns a new default instance rather than null, unlike getUserInfo.
        if (TextUtils.isEmpty(result)) {
            return new MyAppServerConfigInfo();
        }
        return JsonUtils.fromJson(result, MyAppServerConfigInfo.class);
    }


    public static void setAppConfigInfo(Context context, MyAppServerConfigInfo appConfigInfo) {
        SharedPreferences.Editor editor = getEditor(context);
        // Passing null stores null, which removes the key, so the next read returns a default
        // instance.
        editor.putString(APPCONFIGINFO, appConfigInfo == null ? null : JsonUtils.toJson(appConfigInfo));
        editor.commit();
    }

    /**
     * 用户信息
     */

    public static UserInfo getUserInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        String result = sharedPreferences.getString(USERINFO, null);

        // Only a missing key returns null here; any stored string, even an empty one, is handed to
        // Gson.
        if (result != null) {
            return JsonUtils.fromJson(result, UserInfo.class);
        }

        return null;
    }


    public static void setUserInfo(Context context, UserInfo userInfo) {
        SharedPreferences.Editor editor = getEditor(context);
        // A null userInfo clears the stored key.
        editor.putString(USERINFO, userInfo == null ? null : JsonUtils.toJson(userInfo));
        editor.commit();
    }


    /**
     * 用户Id
     */


    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // Defaults to an empty string rather than null, as getToken does.
        return sharedPreferences.getString(USERID, "");
    }


    public static void setUserId(Context context, String userId) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(USERID, userId);
        editor.commit();
    }


    /**
     * token
     */


    public static String getToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // Empty string when no token has been stored.
        return sharedPreferences.getString(TOKEN, "");
    }


    public static void setToken(Context context, String token) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(TOKEN, token);
        editor.commit();
    }


}
