package com.hh.scan.net;

import android.content.Context;

import com.hh.scan.bean.BaiduTokenResult;
import com.hh.scan.net.interceptors.ApiCallback;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.JsonUtils;

/**
 * The recognition service (base address R.string.recognition_base_url): an access token, then
 * one classify request per kind of thing. The classify answers are handed on as the raw JSON
 * String that RecognitionUtils parses; callbacks arrive on the main thread.
 */
public class ApiHelper {

    public static void requestAccessToken(ApiCallback callback) {
        Context context = ApiClient.context();
        String form = ApiRequests.form("grant_type", "client_credentials",
                "client_id", context.getString(R.string.recognition_api_key),
                "client_secret", context.getString(R.string.recognition_secret_key));
        ApiRequests.execute(() -> {
            String body = ApiClient.post(baseUrl() + "oauth/token", form, null);
            BaiduTokenResult result = JsonUtils.fromJson(body, BaiduTokenResult.class);
            if (result == null || result.getAccess_token() == null) {
                throw new ApiRequests.Failure("-1", "获取token失败", body);
            }
            return result;
        }, callback);
    }

    public static void recognizePlant(String token, String image, int num, ApiCallback callback) {
        classify("plant", token, image, num, callback);
    }

    public static void recognizeIngredient(String token, String image, int num, ApiCallback callback) {
        classify("ingredient", token, image, num, callback);
    }

    public static void recognizeDish(String token, String image, int num, ApiCallback callback) {
        classify("dish", token, image, num, callback);
    }

    public static void recognizeLandmark(String token, String image, int num, ApiCallback callback) {
        classify("landmark", token, image, num, callback);
    }

    public static void recognizeAnimal(String token, String image, int num, ApiCallback callback) {
        classify("animal", token, image, num, callback);
    }

    public static void recognizeLogo(String token, String image, int num, ApiCallback callback) {
        classify("logo", token, image, num, callback);
    }

    public static void recognizeCurrency(String token, String image, int num, ApiCallback callback) {
        classify("currency", token, image, num, callback);
    }

    public static void recognizeRedWine(String token, String image, int num, ApiCallback callback) {
        classify("redwine", token, image, num, callback);
    }

    /**
     * image is already Base64 and URL-encoded, so it goes into the form as it is; num is both the
     * number of results and of encyclopedia entries.
     */
    private static void classify(String kind, String token, String image, int num, ApiCallback callback) {
        String url = baseUrl() + "classify/" + kind + "?" + ApiRequests.form("access_token", token);
        String form = "image=" + image + "&top_num=" + num + "&baike_num=" + num;
        ApiRequests.execute(() -> ApiClient.post(url, form, null), callback);
    }

    private static String baseUrl() {
        return ApiClient.context().getString(R.string.recognition_base_url);
    }
}
