package com.team.im.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's HTTP API server, on this machine only. It keeps its state in memory,
 * seeded from seed*.json, and answers each POST with {"code", "msg", "data"} as the app expects.
 * The routes of each area are registered by the *Api classes beside it; files it stores are
 * served back under /files/, the H5 page under /h5.
 */
public class ApiServer {
    /** SIGNED_IN_ELSEWHERE answers a request whose token a later sign-in of the user replaced. */
    public static final int OK = 200, FAIL = 500, UNAUTHORIZED = 401, SIGNED_IN_ELSEWHERE = 9;

    /** A route: takes the request, returns the answer's data or throws ApiException. */
    public interface Route {
        Object handle(Request request) throws ApiException;
    }

    public static class ApiException extends Exception {
        final int code;

        public ApiException(String msg) {
            this(FAIL, msg);
        }

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public class Request {
        public final JsonObject body;
        public final String userId;
        /** The body as sent: an upload's bytes. */
        public final byte[] raw;

        Request(JsonObject body, String userId, byte[] raw) {
            this.body = body;
            this.userId = userId;
            this.raw = raw;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public JsonObject user() throws ApiException {
            if (userId == null) {
                throw new ApiException(UNAUTHORIZED, "请先登录");
            }
            return state.find("users", "id", userId);
        }
    }

    public final State state;
    /** The app's auth tokens, each for a user id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public ImServer im;
    /** Billing (bank card, Alipay) answers unpaid; only a test sets this to have it answer paid. */
    public boolean billingPaid;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;

    public ApiServer() {
        state = new State(new JsonObject());
        seed("seed.json");
        UserApi.register(this);
        ChatApi.register(this);
        WalletApi.register(this);
        GroupApi.register(this);
        FriendApi.register(this);
        HomeApi.register(this);
        MediaApi.register(this);
    }

    /** Adds the lists of a seed file (beside this class) to the state. */
    public void seed(String resource) {
        try (InputStream in = ApiServer.class.getResourceAsStream(resource)) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String list : seed.keySet()) {
                state.list(list).addAll(seed.getAsJsonArray(list));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether userId has friendId among its friends (a "friends" row each way). */
    public boolean areFriends(String userId, String friendId) {
        return ChatApi.friendRow(state, userId, friendId) != null;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stores a file and gives its URL on this server. */
    public String storeFile(String name, byte[] data) {
        files.put(name, data);
        return baseUrl() + "/files/" + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path.substring(7));
            reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        if (path.startsWith("/h5")) {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            reply(exchange, 200, HomeApi.H5_PAGE.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer = new JsonObject();
        Route route = routes.get(path);
        try {
            if (route == null) {
                throw new ApiException(404, "接口不存在：" + path);
            }
            boolean json = !"application/octet-stream".equals(exchange.getRequestHeaders().getFirst("Content-Type"));
            JsonElement parsed = body.length == 0 || !json ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            JsonObject params = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            String query = exchange.getRequestURI().getQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.addProperty(kv[0], kv.length > 1 ? kv[1] : "");
            }
            Object data;
            synchronized (state) {
                data = route.handle(new Request(params, tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token"))), body));
            }
            answer.addProperty("code", OK);
            answer.addProperty("msg", "success");
            answer.add("data", new Gson().toJsonTree(data));
        } catch (ApiException e) {
            boolean replaced = e.code == UNAUTHORIZED && !String.valueOf(exchange.getRequestHeaders().getFirst("token")).matches("null|");
            answer.addProperty("code", replaced ? SIGNED_IN_ELSEWHERE : e.code);
            answer.addProperty("msg", replaced ? "您的账号已在其他设备登录" : e.getMessage());
        }
        reply(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The server's data: named lists of JSON objects. */
    public static class State {
        final JsonObject root;
        private long lastId = 100000;

        State(JsonObject root) {
            this.root = root;
        }

        public JsonArray list(String name) {
            if (!root.has(name)) {
                root.add(name, new JsonArray());
            }
            return root.getAsJsonArray(name);
        }

        public JsonObject find(String list, String key, String value) {
            return find(list(list), key, value);
        }

        public static JsonObject find(JsonArray array, String key, String value) {
            for (JsonElement e : array) {
                JsonElement v = e.getAsJsonObject().get(key);
                if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }

        public String nextId() {
            return String.valueOf(++lastId);
        }
    }
}
