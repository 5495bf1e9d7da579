/*
 * Stand-in for the game's rank/sync server (the real one can't be had): a small in-memory HTTP
 * server on 127.0.0.1, answering the paths of the app's Retrofit interfaces (RankInterface,
 * SyncDataInterface, GameUserInterface, AppInterface) with the server's envelope
 * {"code":0,"msg":"success","result":...}. Its state (users, extras, feedback, challenge levels and
 * results) lives in memory, optionally preloaded from a JSON file. Used by the start and the tests;
 * runs alone with main.
 */
package com.brinotia.stub.server;

import com.brinotia.base.util.TextUtils;
import com.brinotia.idiomxxl.config.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds to the loopback address and sends every path through the one "/" context to handle. handle
 * parses the query, dropping pairs with no name before "=", treats a blank body as {}, and runs
 * answer while holding this object's lock, the same monitor the synchronized helpers use. answer
 * picks a branch by method and path prefix, and its tail, the last path segment, is the device id
 * for challenge results and rewards. An unknown route gets code 404 inside the envelope, but the
 * HTTP status is always 200. A data sync is accepted only when its token equals TextUtils.encrypt
 * of the key and amount; otherwise it gets 10001. A challenge result keeps only a user's lowest
 * time. Yesterday's rewards rank results by ascending time: with times 40, 25 and 60 for A, B and
 * C, B gets 500, A 300 and C 200. received is false on the first fetch and true after it.
 */
public class GameServer {
    /** The key the app signs synced amounts with (SyncDataService). */
    private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";
    /** Today's challenge levels when the state file gives none: "idioms|repeatIdioms". */
    private static final String[] DEFAULT_LEVELS = {
            "一帆风顺,学富五车,虚怀若谷,眉清目秀|闭月羞花",
            "千山万水,目中无人,妙语连珠,欢天喜地|花团锦簇",
            "言简意赅,和风细雨,百折不挠,夜郎自大|寥寥无几",
    };
    /** Profile fields a user sync copies. */
    private static final String[] SYNCED = {"nickName", "avatar", "comment", "unionId", "sex", "cityId",
            "lastLoginDay", "continueLoginDay"};
    /** Sync type -> gameInfo field. */
    private static final Map<String, String> LEVELS = Map.of("IDIOMXXX", "idiomxxxLevel",
            "IDIOMGUESS", "idiomGuessLevel", "IDIOMCHAIN", "idiomChainLevel");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final JsonObject extras = new JsonObject();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> challengeLevels = new ArrayList<>();
    /** date -> results {userId, userName, time} */
    private final Map<String, List<JsonObject>> results = new HashMap<>();
    /** "date/deviceId" of rewards already fetched once */
    private final Set<String> received = new HashSet<>();
    private String today = LocalDate.now().toString();

    private GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on port (0 = a free one), with the state of stateFile if not null. */
    public static GameServer start(int port, String stateFile) throws IOException {
        GameServer server = new GameServer(port);
        if (stateFile != null) {
            server.load(JsonParser.parseString(Files.readString(Paths.get(stateFile))).getAsJsonObject());
        }
        if (server.challengeLevels.isEmpty()) {
            for (String line : DEFAULT_LEVELS) {
                String[] parts = line.split("\\|");
                JsonObject level = new JsonObject();
                level.addProperty("idioms", parts[0]);
                level.addProperty("repeatIdioms", parts[1]);
                server.challengeLevels.add(level);
            }
        }
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : null);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized JsonObject user(String deviceId) {
        return users.get(deviceId);
    }

    /** Adds or replaces a user (by deviceId); missing gold and gameInfo get their defaults. */
    public synchronized void putUser(JsonObject user) {
        if (!user.has("gold")) {
            // as the app starts a new user (SyncDataService.verifyUser)
            user.addProperty("gold", Constants.GOLD_NEWUSER);
        }
        if (!user.has("gameInfo")) {
            JsonObject gameInfo = new JsonObject();
            for (String field : LEVELS.values()) {
                // the guess level is kept as (level-1)*10+sub, so its first puzzle is 0
                gameInfo.addProperty(field, field.equals("idiomGuessLevel") ? 0 : 1);
            }
            user.add("gameInfo", gameInfo);
        }
        users.put(user.get("deviceId").getAsString(), user);
    }

    public JsonObject extras() {
        return extras;
    }

    public synchronized void setToday(String date) {
        today = date;
    }

    public synchronized void addChallengeResult(String date, String deviceId, String userName, int time) {
        JsonObject result = new JsonObject();
        result.addProperty("userId", deviceId);
        result.addProperty("userName", userName);
        result.addProperty("time", time);
        results.computeIfAbsent(date, d -> new ArrayList<>()).add(result);
    }

    public synchronized List<JsonObject> feedback() {
        return feedback;
    }

    private void load(JsonObject state) {
        if (state.has("users")) {
            for (JsonElement user : state.getAsJsonArray("users")) {
                putUser(user.getAsJsonObject());
            }
        }
        if (state.has("extras")) {
            for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("extras").entrySet()) {
                extras.add(e.getKey(), e.getValue());
            }
        }
        if (state.has("challengeLevels")) {
            for (JsonElement level : state.getAsJsonArray("challengeLevels")) {
                challengeLevels.add(level.getAsJsonObject());
            }
        }
        if (state.has("results")) {
            for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("results").entrySet()) {
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    results.computeIfAbsent(e.getKey(), d -> new ArrayList<>()).add(r.getAsJsonObject());
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        JsonObject answer;
        synchronized (this) {
            answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, body);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: method + path -> envelope. */
    private JsonObject answer(String method, String path, Map<String, String> query, JsonObject body) {
        boolean get = method.equals("GET");
        String tail = path.substring(path.lastIndexOf('/') + 1);
        if (get && path.startsWith("/api/app/extras/")) {
            return ok(extras);
        } else if (!get && path.startsWith("/api/app/feedback/")) {
            if (text(body, "content").isEmpty()) {
                return error(10002, "反馈内容不能为空");
            }
            feedback.add(body);
            return ok(null);
        } else if (!get && path.startsWith("/api/game/user/sync/")) {
            JsonObject user = userOrNew(text(body, "deviceId"));
            for (String field : SYNCED) {
                if (body.has(field)) {
                    user.add(field, body.get(field));
                }
            }
            return ok(null);
        } else if (!get && path.startsWith("/api/game/data/sync/")) {
            int amount = body.get("amount").getAsInt();
            if (!TextUtils.encrypt(ENCRYPT_KEY, String.valueOf(amount)).equals(text(body, "token"))) {
                return error(10001, "签名错误");
            }
            JsonObject user = userOrNew(text(body, "deviceId"));
            String type = text(body, "type");
            if (type.equals("GOLD")) {
                user.addProperty("gold", amount);
            } else if (LEVELS.containsKey(type)) {
                user.getAsJsonObject("gameInfo").addProperty(LEVELS.get(type), amount);
            }
            return ok(null);
        } else if (get && path.startsWith("/api/game/rank/gold/")) {
            JsonArray rank = new JsonArray();
            users.values().stream()
                    .sorted(Comparator.comparingInt((JsonObject u) -> u.get("gold").getAsInt()).reversed())
                    .limit(50)
                    .forEach(u -> {
                        JsonObject row = new JsonObject();
                        for (String field : new String[]{"deviceId", "nickName", "gold", "avatar"}) {
                            row.add(field, u.get(field));
                        }
                        rank.add(row);
                    });
            return ok(rank);
        } else if (!get && path.startsWith("/api/game/user/delete/")) {
            JsonObject removed = users.remove(query.get("deviceId"));
            return removed == null ? error(10004, "用户不存在") : ok(removed);
        } else if (get && path.equals("/api/idiomxxl/user/info/get/webchart")) {
            return ok(byUnionId(query.get("unionId")));
        } else if (get && path.equals("/api/idiomxxl/user/info/get")) {
            return ok(users.get(query.get("deviceId")));
        } else if (get && path.equals("/api/idiomxxl/user/info/find")) {
            JsonObject user = byUnionId(query.get("unionId"));
            return ok(user != null ? user : users.get(query.get("deviceId")));
        } else if (get && path.equals("/idiom_xxl/challenge/idiom")) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < challengeLevels.size(); i++) {
                JsonObject level = challengeLevels.get(i).deepCopy();
                level.addProperty("id", i + 1);
                list.add(level);
            }
            JsonObject data = new JsonObject();
            data.addProperty("date", today);
            data.add("idiomInfoList", list);
            return ok(data);
        } else if (!get && path.startsWith("/idiom_xxl/challenge/result/")) {
            if (!today.equals(text(body, "date"))) {
                return error(11003, "挑战已过期");
            }
            int time = body.get("time").getAsInt();
            JsonObject mine = find(today, tail);
            if (mine == null) {
                addChallengeResult(today, tail, null, time);
            } else if (time < mine.get("time").getAsInt()) {
                mine.addProperty("time", time);
            }
            return ok(null);
        } else if (get && path.startsWith("/idiom_xxl/challenge/rank/")) {
            JsonArray rankList = new JsonArray();
            List<JsonObject> sorted = sorted(today);
            for (int i = 0; i < sorted.size(); i++) {
                JsonObject r = sorted.get(i);
                JsonObject user = users.get(r.get("userId").getAsString());
                String name = user != null && !text(user, "nickName").isEmpty() ? text(user, "nickName")
                        : !text(r, "userName").isEmpty() ? text(r, "userName") : "游客";
                JsonObject row = new JsonObject();
                row.add("userId", r.get("userId"));
                row.addProperty("userName", name);
                row.addProperty("rank", i + 1);
                row.add("time", r.get("time"));
                rankList.add(row);
            }
            JsonObject rank = new JsonObject();
            rank.add("rankList", rankList);
            return ok(rank);
        } else if (get && path.startsWith("/idiom_xxl/challenge/gold/")) {
            String yesterday = LocalDate.parse(today).minusDays(1).toString();
            List<JsonObject> sorted = sorted(yesterday);
            for (int i = 0; i < sorted.size(); i++) {
                if (tail.equals(sorted.get(i).get("userId").getAsString())) {
                    JsonObject reward = new JsonObject();
                    reward.addProperty("gold", i == 0 ? 500 : i == 1 ? 300 : i == 2 ? 200 : 100);
                    reward.addProperty("rank", i + 1);
                    reward.addProperty("received", !received.add(yesterday + "/" + tail));
                    return ok(reward);
                }
            }
            return ok(null);
        }
        return error(404, "not found: " + method + " " + path);
    }

    private JsonObject userOrNew(String deviceId) {
        if (!users.containsKey(deviceId)) {
            JsonObject user = new JsonObject();
            user.addProperty("deviceId", deviceId);
            putUser(user);
        }
        return users.get(deviceId);
    }

    private JsonObject byUnionId(String unionId) {
        for (JsonObject user : users.values()) {
            if (unionId != null && !unionId.isEmpty() && unionId.equals(text(user, "unionId"))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject find(String date, String deviceId) {
        for (JsonObject r : results.getOrDefault(date, List.of())) {
            if (deviceId.equals(r.get("userId").getAsString())) {
                return r;
            }
        }
        return null;
    }

    private List<JsonObject> sorted(String date) {
        List<JsonObject> list = new ArrayList<>(results.getOrDefault(date, List.of()));
        list.sort(Comparator.comparingInt(r -> r.get("time").getAsInt()));
        return list;
    }

    /** A string member, "" when absent or null. */
    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject answer = error(0, "success");
        answer.add("result", result == null ? JsonNull.INSTANCE : result);
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }
}
