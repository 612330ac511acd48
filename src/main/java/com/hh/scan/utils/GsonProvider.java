package com.hh.scan.utils;

import com.google.gson.Gson;

/**
 * The one Gson instance that JsonUtils reads and writes with.
 */
public class GsonProvider {
    private static final GsonProvider INSTANCE = new GsonProvider();
    private final Gson gson = new Gson();

    public static GsonProvider getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
