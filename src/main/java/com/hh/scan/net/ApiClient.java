package com.hh.scan.net;

import android.content.Context;

import com.hh.scan.MyApplication;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.PrefsStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The HTTP client of the app's backend. Its base address is a setting (R.string.backend_base_url).
 * The stored token (PrefsStore.getToken) is read for each request, so a token stored after
 * reset() is the one the next request sends.
 */
public class ApiClient {

    private static ApiClient instance;

    private final int baseUrlId;
    private String baseUrl;

    protected ApiClient(int baseUrlId) {
        this.baseUrlId = baseUrlId;
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(R.string.backend_base_url);
        }
        return instance;
    }

    /**
     * Drops the client; the next request builds it again from the settings.
     */
    public synchronized void reset() {
        baseUrl = null;
    }

    public String post(String path, String form) throws IOException {
        String url;
        synchronized (this) {
            if (baseUrl == null) {
                baseUrl = context().getString(baseUrlId);
            }
            url = baseUrl + path;
        }
        return post(url, form, PrefsStore.getToken(context()));
    }

    /**
     * The application of this process (the requests take no Context).
     */
    static Context context() {
        return MyApplication.getInstance();
    }

    /**
     * Posts a form (already encoded) and returns the body of a 200 answer.
     */
    static String post(String url, String form, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null && token.length() > 0) {
                connection.setRequestProperty("Authorization", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
