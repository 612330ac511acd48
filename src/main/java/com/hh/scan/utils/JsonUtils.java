/*
 * Converts between JSON strings and objects through the single Gson held by GsonProvider, so both
 * directions share one configuration.
 */
package com.hh.scan.utils;

import com.google.gson.Gson;

public class JsonUtils {


	public static <T> T fromJson(String json, Class<T> clazz) {
		Gson gson = GsonProvider.getInstance().getGson();
		return gson.fromJson(json, clazz);
	}

	public static <T> String toJson(T value) {
		return GsonProvider.getInstance().getGson().toJson(value);
	}

}
