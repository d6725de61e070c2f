/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. One request as the endpoints see it (query, form and JSON body parameters in one map,
 * the file part of a multipart body, the logged-in teacher), the reply envelope, and a small JSON
 * builder.
 */
package com.example.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Call {
    /** The file name in a multipart part's headers. */
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** An answer with a non-200 code in the envelope (wrong password, unknown class, 403, ...). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The envelope {code, msg[, data]} of the app's beans. */
    static final class Reply {
        final int code;
        final String msg;
        final boolean hasData;
        final Object data;
        private final JsonObject extra = new JsonObject();

        private Reply(int code, String msg, boolean hasData, Object data) {
            this.code = code;
            this.msg = msg;
            this.hasData = hasData;
            this.data = data;
        }

        static Reply ok(String msg, Object data) {
            return new Reply(200, msg, true, data);
        }

        /** For beans with no data field (e.g. SendNoticeBean). */
        static Reply okNoData(String msg) {
            return new Reply(200, msg, false, null);
        }

        static Reply fail(int code, String msg) {
            return new Reply(code, msg, false, null);
        }

        /** A field beside code, msg and data (e.g. SaveTestPaperBean's dataMap). */
        Reply with(String key, Object value) {
            extra.add(key, json(value));
            return this;
        }

        JsonObject toJson() {
            JsonObject o = obj("code", code, "msg", msg);
            if (hasData) o.add("data", json(data));
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) o.add(e.getKey(), e.getValue());
            return o;
        }
    }

    final Map<String, String> params;
    final String token;
    /** The JSON object body as sent (its lists included), or an empty object. */
    final JsonObject body;
    /** The file part of a multipart body (the part with a file name), or null; and its name. */
    byte[] file;
    String fileName;
    State.Teacher teacher;

    private Call(Map<String, String> params, String token, JsonObject body) {
        this.params = params;
        this.token = token;
        this.body = body;
    }

    static Call read(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] bytes = readBody(ex.getRequestBody());
        String body = new String(bytes, "UTF-8");
        String header = ex.getRequestHeaders().getFirst("Content-Type");
        String type = header == null ? "" : header.toLowerCase();
        JsonObject json = new JsonObject();
        if (type.contains("json") || body.trim().startsWith("{")) {
            JsonElement e = body.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
            if (e.isJsonObject()) {
                json = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    JsonElement v = en.getValue();
                    if (v.isJsonPrimitive()) params.put(en.getKey(), v.getAsString());
                }
            }
        } else if (!type.contains("multipart")) {
            parseForm(body, params);
        }
        Call call = new Call(params, ex.getRequestHeaders().getFirst("token"), json);
        if (type.contains("multipart")) {
            call.readFile(bytes, header.replaceAll("^.*boundary=", ""));
        }
        return call;
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Keeps the part with a file name; ISO-8859-1 keeps each byte as one char. */
    private void readFile(byte[] bytes, String boundary) {
        String body = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split("\r\n--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            Matcher m = FILE_NAME.matcher(part.substring(0, end));
            if (!m.find()) continue;
            fileName = m.group(1);
            file = part.substring(end + 4).getBytes(StandardCharsets.ISO_8859_1);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    // ---- parameters ----

    /** The parameter, trimmed; "" when absent. */
    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    long lng(String name) {
        String v = str(name);
        if (v.isEmpty()) throw new Fail(500, "缺少参数 " + name);
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Fail(500, "参数 " + name + " 不是数字：" + v);
        }
    }

    int integer(String name) {
        return (int) lng(name);
    }

    int integer(String name, int dflt) {
        return str(name).isEmpty() ? dflt : integer(name);
    }

    /** A comma-separated list of ids; empty entries are skipped. */
    List<Long> longs(String name) {
        List<Long> list = new ArrayList<Long>();
        for (String p : str(name).split(",")) {
            p = p.trim();
            if (p.isEmpty()) continue;
            try {
                list.add(Long.parseLong(p));
            } catch (NumberFormatException e) {
                throw new Fail(500, "参数 " + name + " 不是数字：" + p);
            }
        }
        return list;
    }

    /** A comma-separated list of non-empty strings. */
    List<String> strings(String name) {
        List<String> list = new ArrayList<String>();
        for (String p : str(name).split(",")) if (!p.trim().isEmpty()) list.add(p.trim());
        return list;
    }

    // ---- JSON ----

    /** obj("k1", v1, "k2", v2, ...) with String, Number, Boolean, JsonElement, List or null values. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            com.google.gson.JsonArray a = new com.google.gson.JsonArray();
            for (Object x : (List<?>) v) a.add(json(x));
            return a;
        }
        throw new IllegalArgumentException("not JSON: " + v.getClass());
    }
}
