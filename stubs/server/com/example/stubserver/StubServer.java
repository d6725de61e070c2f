/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. HTTP plumbing: binds 127.0.0.1 on a free port, routes "METHOD path" to the endpoint
 * classes, checks the "token" header, and writes the app's envelope {code, msg, data} as JSON
 * (HTTP 200; the outcome is in "code": 200 ok, 403 not logged in, 500 refused).
 *
 *   StubServer server = StubServer.start();   // fresh in-memory state
 *   System.setProperty("openteach.baseUrl", server.baseUrl());
 *   ...
 *   server.stop();
 */
package com.example.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StubServer {

    /** An endpoint: reads the call, works on the state, answers with an envelope. */
    interface Handler {
        Call.Reply handle(Call call);
    }

    private static final class Route {
        final boolean needsToken;
        final Handler handler;

        Route(boolean needsToken, Handler handler) {
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final State state = new State();
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private RegionApi regionApi;
    private VideoApi videoApi;
    private ShellApi shellApi;
    private AccountApi accountApi;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        new LoginApi(state).register(this);
        new MyClassApi(state, this).register(this);
        new MessageApi(state, this).register(this);
        ReviewApi reviewApi = new ReviewApi(state, this);
        RegionTrainingApi regionTrainingApi = new RegionTrainingApi(state, reviewApi);
        new HomeworkAssignApi(state, regionTrainingApi).register(this);
        shellApi = new ShellApi(state, this);
        shellApi.register(this);
        new TextbookApi(state).register(this);
        reviewApi.register(this);
        regionApi = new RegionApi(state, this);
        regionApi.register(this);
        regionTrainingApi.register(this);
        new WrongBagApi(state).register(this);
        new ManMachineApi(state).register(this);
        videoApi = new VideoApi(state, this);
        videoApi.register(this);
        http.createContext("/files/", videoApi::serveFile);
        (accountApi = new AccountApi(state, this)).register(this);
    }

    /** Starts a server with fresh seed state on a free port of 127.0.0.1. */
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    /** e.g. "http://127.0.0.1:41234/" */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server until killed; prints its base URL. Optional argument: the port. */
    public static void main(String[] args) throws InterruptedException {
        final StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        System.out.println("endpoints: " + new TreeSet<String>(s.routes.keySet()));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }

    /** For tests: the push client id the teacher with this phone registered, or null. */
    public String pushClientId(String phone) {
        synchronized (state) {
            for (long id = 1; state.teacher(id) != null; id++) {
                if (state.teacher(id).phone.equals(phone)) return state.pushClientIds.get(id);
            }
            return null;
        }
    }

    /** For tests: the SMS code last sent to this phone and not used yet, or null. */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /** For tests: the phone of the teacher whose scan logged in this web console session, or null. */
    public String webLogin(String sessionId) {
        synchronized (state) {
            Long id = shellApi.webLogins.get(sessionId);
            return id == null ? null : state.teacher(id).phone;
        }
    }

    /** For tests: the id of the class the student is in, or 0. */
    public long classOfStudent(long studentId) {
        synchronized (state) {
            State.Clazz c = state.classOfStudent(studentId);
            return c == null ? 0 : c.id;
        }
    }

    /** For tests: how many times the region file at this path (under files/region/) was fetched. */
    public int regionFileFetches(String path) {
        synchronized (regionApi.fetches) {
            Integer n = regionApi.fetches.get(path);
            return n == null ? 0 : n;
        }
    }

    /** For tests: the feedback texts received, oldest first. */
    public java.util.List<String> feedback() {
        synchronized (state) {
            return new java.util.ArrayList<String>(accountApi.feedback);
        }
    }

    /** Serves raw bytes (files the app plays or downloads) under this path prefix. */
    void raw(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext("/" + prefix, handler);
    }

    /**
     * For tests: runs the action while the requests that come in wait unanswered, as on a slow
     * network; they are answered once it ends.
     */
    public void answerAfter(Runnable action) {
        synchronized (state) {
            action.run();
        }
    }

    /** For tests: the number of video orders placed (all unpaid). */
    public int videoOrderCount() {
        synchronized (state) {
            return videoApi.orders.size();
        }
    }

    /** For tests: the video order at this index, as JSON (its items, amount and paid flag). */
    public String videoOrder(int index) {
        synchronized (state) {
            return videoApi.orders.get(index).toString();
        }
    }

    /** For tests: marks a video unit bought for the teacher. */
    public void markVideoUnitPaid(long teacherId, long periodId) {
        synchronized (state) {
            videoApi.markPaid(teacherId, periodId);
        }
    }

    void route(String method, String path, boolean needsToken, Handler handler) {
        routes.put(method + " " + path, new Route(needsToken, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // from the raw request line: URI parsing would read "//a/b" as host "a"
            String path = ex.getRequestURI().toString().replaceAll("[?#].*$", "")
                    .replaceAll("^/+|/+$", "").replaceAll("/{2,}", "/");
            Route route = routes.get(ex.getRequestMethod() + " " + path);
            // a path whose last segment is a value (e.g. sso/student/sms/{telephone}): "*" names it
            if (route == null) route = routes.get(ex.getRequestMethod() + " " + path.replaceFirst("[^/]+$", "*"));
            if (route == null) {
                send(ex, 404, Call.Reply.fail(404, "no such endpoint: " + ex.getRequestMethod() + " " + path).toJson());
                return;
            }
            Call call = Call.read(ex);
            call.params.put("*", path.replaceAll("^.*/", ""));
            Call.Reply reply;
            synchronized (state) {
                try {
                    if (route.needsToken) {
                        call.teacher = state.teacherByToken(call.token);
                        if (call.teacher == null) throw new Call.Fail(403, "登录已失效，请重新登录");
                    }
                    reply = route.handler.handle(call);
                } catch (Call.Fail f) {
                    reply = Call.Reply.fail(f.code, f.getMessage());
                }
            }
            send(ex, 200, reply.toJson());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Call.Reply.fail(500, "stub server error: " + e).toJson());
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
