package com.hh.scan.net;

import android.os.Handler;
import android.os.Looper;

import com.hh.scan.bean.LoginInfo;
import com.hh.scan.bean.OrderInofBean;
import com.hh.scan.bean.SeeVideoResult;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.net.interceptors.ApiCallback;
import com.hh.scan.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The requests to the app's backend. Each runs off the main thread, unwraps the {code, msg, data}
 * answer (code 200 is success) and calls back on the main thread with data as the caller reads it:
 * the raw JSON String (initAppInfo), a bean, or an org.json.JSONArray for the lists.
 */
public class ApiRequests {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 游客登录: a new guest account; data is the JSON of a LoginInfo.
     */
    public static void initAppInfo(ApiCallback callback) {
        request("app/initAppInfo", form(), String.class, callback);
    }

    public static void getUserInfo(String userId, ApiCallback callback) {
        request("user/getUserInfo", form("userId", userId), UserInfo.class, callback);
    }

    public static void loginWithCode(int loginType, String code, ApiCallback callback) {
        request("user/loginWithCode", form("loginType", "" + loginType, "code", code), LoginInfo.class, callback);
    }

    /**
     * 会员套餐
     */
    public static void getMemberDetail(ApiCallback callback) {
        request("vip/getMemberDetail", form(), JSONArray.class, callback);
    }

    /**
     * data is the order's OrderInofBean.OrderInfoBean.
     */
    public static void createOrder(int kind, int payType, int packageType, ApiCallback callback) {
        String form = form("kind", "" + kind, "payType", "" + payType, "packageType", "" + packageType);
        execute(() -> ((OrderInofBean) call("order/createOrder", form, OrderInofBean.class)).getOrderInfo(), callback);
    }

    public static void deleteMyself(ApiCallback callback) {
        request("user/deleteMyself", form(), null, callback);
    }

    public static void submitFeedback(String content, ApiCallback callback) {
        request("feedback/submit", form("content", content), null, callback);
    }

    public static void getBulletScreens(ApiCallback callback) {
        request("money/getBulletScreens", form(), JSONArray.class, callback);
    }

    public static void getMakeMoneyRecord(ApiCallback callback) {
        request("money/getMakeMoneyRecord", form(), JSONArray.class, callback);
    }

    /**
     * 看完激励视频领取奖励
     */
    public static void getAdReport(ApiCallback callback) {
        request("money/getAdReport", form(), SeeVideoResult.class, callback);
    }

    /**
     * type 0 开屏, 3 激励视频, 4 插屏 shown; nothing is called back.
     */
    public static void reportAdStatistic(int type) {
        request("ad/reportAdStatistic", form("type", "" + type), null, null);
    }

    private static void request(String path, String form, Class<?> type, ApiCallback callback) {
        execute(() -> call(path, form, type), callback);
    }

    /**
     * Posts to the backend (to the backup address when the primary one cannot be reached) and
     * returns data as type: String, JSONArray, a bean class, or null for none.
     */
    private static Object call(String path, String form, Class<?> type) throws Exception {
        String body;
        try {
            body = ApiClient.getInstance().post(path, form);
        } catch (ConnectException e) {
            body = BackupApiClient.getInstance().post(path, form);
        }
        JSONObject answer = new JSONObject(body);
        if (answer.optInt("code") != 200) {
            throw new Failure(answer.optString("code"), answer.optString("msg"), path);
        }
        Object data = answer.opt("data");
        if (type == null || data == null || data == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return data.toString();
        }
        if (type == JSONArray.class) {
            return (JSONArray) data;
        }
        return JsonUtils.fromJson(data.toString(), type);
    }

    /**
     * Runs work off the main thread and hands its result or failure to callback on the main thread.
     */
    static void execute(Callable<Object> work, ApiCallback callback) {
        executor.execute(() -> {
            try {
                Object data = work.call();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(data));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    Failure failure = e instanceof Failure ? (Failure) e : new Failure("-1", "网络请求失败", e.toString());
                    mainHandler.post(() -> callback.onFailure(failure.code, failure.getMessage(), failure.detail));
                }
            }
        });
    }

    static String form(String... pairs) {
        StringBuilder form = new StringBuilder();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                        .append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    static class Failure extends Exception {
        final String code;
        final String detail;

        Failure(String code, String msg, String detail) {
            super(msg);
            this.code = code;
            this.detail = detail;
        }
    }
}
