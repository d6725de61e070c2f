/*
 * Array or object is chosen by the first non-blank character. {"a":1} comes back as three lines,
 * with "a": 1 indented two spaces. On failure the original text, untrimmed, is returned.
 */
package com.example.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lays a JSON text out for reading, two spaces an indent level.
 */
public class JSONTool {
    /** A text that is no JSON object or array comes back unchanged. */
    public static String stringToJSON(String json) {
        try {
            String text = json.trim();
            return text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }
}
