/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. The region-training endpoints: the listening-competition paper types
 * (Response<List<PaperListenerInfo>>), the papers of one type (Response<Record> of
 * ListenItemInfo), the newspaper answer files (Response<Record>), and the files themselves
 * under "files/region/", which the app plays (audio) or downloads with okdownload (answers).
 * Seeds a few paper types, papers and answer files the app only reads.
 */
package com.example.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

final class RegionApi {
    /** Listening paper types: {typeId, typeName}. */
    private static final Object[][] LISTEN_TYPES = {
            {1, "三年级报纸听力"},
            {2, "四年级报纸听力"},
            {3, "五年级报纸听力"},
    };
    /** Listening papers: {id, typeId (graderId), paperName, file}. */
    private static final Object[][] LISTEN_PAPERS = {
            {11, 1, "第1期 听力训练", "listen/p11.mp3"},
            {12, 1, "第2期 听力训练", "listen/p12.mp3"},
            {13, 1, "第3期 听力训练", "listen/p13.mp3"},
            {21, 2, "第1期 听力训练", "listen/p21.mp3"},
    };
    /** Newspaper answer files: {id, graderId, paperName, file}. */
    private static final Object[][] ANSWERS = {
            {101, 1, "三年级第1期答案", "answer/a101.pdf"},
            {102, 2, "四年级第1期答案", "answer/a102.pdf"},
    };

    private final StubServer server;
    /** How many times each region file was fetched, by path under files/region/. */
    final java.util.Map<String, Integer> fetches = new java.util.HashMap<String, Integer>();

    RegionApi(State state, StubServer server) {
        this.server = server;
    }

    void register(StubServer s) {
        s.route("GET", "subject/comp/listen/paper/list", true, this::listenTypes);
        s.route("GET", "subject/comp/listen/paper/item", true, this::listenPapers);
        s.route("GET", "subject/newspaper/listen/paper/answer/list", true, this::answers);
        s.raw("files/region/", this::file);
    }

    private Call.Reply listenTypes(Call call) {
        List<Object> list = new ArrayList<Object>();
        for (Object[] t : LISTEN_TYPES) list.add(Call.obj("typeId", t[0], "typeName", t[1]));
        return Call.Reply.ok("success", list);
    }

    private Call.Reply listenPapers(Call call) {
        int typeId = call.integer("typeId", 0);
        List<Object> records = new ArrayList<Object>();
        for (Object[] p : LISTEN_PAPERS) {
            if (((Integer) p[1]) == typeId) records.add(item(p));
        }
        return Call.Reply.ok("success", Call.obj("records", records));
    }

    private Call.Reply answers(Call call) {
        int current = Math.max(1, call.integer("current", 1));
        int size = Math.max(1, call.integer("size", 10));
        List<Object> records = new ArrayList<Object>();
        for (int i = (current - 1) * size; i < ANSWERS.length && i < current * size; i++) {
            records.add(item(ANSWERS[i]));
        }
        return Call.Reply.ok("success", Call.obj("records", records));
    }

    /** A ListenItemInfo. */
    private Object item(Object[] p) {
        return Call.obj("id", p[0], "graderId", p[1], "year", 2023, "isDelete", 0, "updateUser", null,
                "updateTime", null, "version", "1", "graderName", null,
                "audioPath", server.baseUrl() + "files/region/" + p[3], "sorted", p[0],
                "deleteTime", null, "createTime", "2023-09-01 08:00:00", "paperName", p[2],
                "deleteUser", null, "createUser", "admin", "status", 1);
    }

    /** Serves the bytes of a seeded file; 404 for any other path. */
    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+files/region/", "");
        boolean known = false;
        for (Object[][] table : new Object[][][]{LISTEN_PAPERS, ANSWERS}) {
            for (Object[] p : table) if (p[3].equals(path)) known = true;
        }
        try {
            if (!known) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            synchronized (fetches) {
                fetches.put(path, fetches.containsKey(path) ? fetches.get(path) + 1 : 1);
            }
            byte[] body = new byte[4096];
            byte[] name = path.getBytes("UTF-8");
            for (int i = 0; i < body.length; i++) body[i] = name[i % name.length];
            ex.getResponseHeaders().set("Content-Type",
                    path.endsWith(".mp3") ? "audio/mpeg" : "application/pdf");
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            if (!"HEAD".equals(ex.getRequestMethod())) out.write(body);
            out.close();
        } finally {
            ex.close();
        }
    }
}
