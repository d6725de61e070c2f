/*
 * Each getter checks its container for null first, so calls can be chained without checks in
 * between. getInt(getJsonObject(getJsonArray(r, "k"), 0), "n") gives 0 when any step is missing,
 * and optInt also gives 0 for a value that isn't a number.
 */
package com.example.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lenient reads of a scoring result: a missing key or index gives null, 0 or "".
 */
public class JSONUtils {
    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONObject getJsonObject(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }
}
