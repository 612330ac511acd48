package com.hh.scan.net.interceptors;

/**
 * The answer of a request to the backend or the recognition service, delivered on the main thread.
 * onSuccess gets what each request hands on (a raw JSON String, a bean or an org.json.JSONArray);
 * onFailure gets the service's code and message, and a detail (the request or the error).
 */
public interface ApiCallback {
    void onSuccess(Object data);

    void onFailure(String code, String msg, String detail);
}
