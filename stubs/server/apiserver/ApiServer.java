/*
 * Stand-in for the app's back end, which can't be had: a JDK HttpServer on 127.0.0.1 that routes
 * by path (a doubled slash collapsed), reads form-encoded POST bodies, and answers from an
 * in-memory store seeded from stubs/server/api-data.json. Tests and the launcher start it
 * in-process and point the xUtils stand-in at it with the system property xutils.server.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

public class ApiServer {
    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    /** The store: the seed file's collections, changed by the posts. */
    public final JsonObject store;
    /** phone -> the last SMS code sent to it */
    public final Map<String, String> captchas = new HashMap<>();
    /** phone -> user {id, sessionId, token, phone} */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Random random = new Random();
    /** The paths asked for, in order. */
    public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** When set, every request answers HTTP 500. */
    public volatile boolean failing;

    public ApiServer() throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                Files.newInputStream(Paths.get("stubs/server/api-data.json")), StandardCharsets.UTF_8)) {
            store = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        routes.put("/getCaptcha.html", this::getCaptcha);
        routes.put("/login.html", this::login);
        routes.put("/convenience.html", p -> ok(list(array("convenience"))));
        routes.put("/news.html", this::news);
        routes.put("/weather.html", p -> ok(store.get("weather")));
        routes.put("/version.html", p -> ok(store.get("version")));
    }

    /** Starts the server and points the app's requests at it; returns its base URL. */
    public String start() {
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("xutils.server", url);
        return url;
    }

    public void stop() {
        System.clearProperty("xutils.server");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        requests.add(path);
        byte[] body;
        int status = 200;
        try {
            Function<Map<String, String>, Object> route = routes.get(path);
            if (failing || route == null) {
                status = failing ? 500 : 404;
                body = new byte[0];
            } else {
                body = new Gson().toJson(route.apply(form(exchange.getRequestBody()))).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        Map<String, String> params = new TreeMap<>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    JsonArray array(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "");
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject list(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("dataList", items);
        return o;
    }

    /** The user a request's sessionId belongs to, or null. */
    JsonObject user(Map<String, String> p) {
        for (JsonObject u : users.values()) {
            if (u.get("sessionId").getAsString().equals(p.get("sessionId"))) {
                return u;
            }
        }
        return null;
    }

    /** Ten items after the one with id lastId (from the start when lastId is empty). */
    static JsonArray page(java.util.List<JsonObject> items, String lastId) {
        int from = 0;
        for (int i = 0; lastId != null && !lastId.isEmpty() && i < items.size(); i++) {
            if (items.get(i).get("id").getAsString().equals(lastId)) {
                from = i + 1;
            }
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < items.size() && i < from + 10; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** The items of a collection whose field equals the value, newest (highest onlineTime) first. */
    java.util.List<JsonObject> newest(String collection, String field, String value) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : array(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || (o.has(field) && o.get(field).getAsString().contains(value))) {
                out.add(o);
            }
        }
        out.sort((a, b) -> Long.compare(b.get("onlineTime").getAsLong(), a.get("onlineTime").getAsLong()));
        return out;
    }

    private Object news(Map<String, String> p) {
        String keyword = p.get("keyword");
        java.util.List<JsonObject> items = keyword != null && !keyword.isEmpty()
                ? newest("news", "title", keyword)
                : newest("news", "columnId", p.getOrDefault("columnId", ""));
        if (keyword == null || keyword.isEmpty()) {
            items.removeIf(o -> !o.get("columnId").getAsString().equals(p.getOrDefault("columnId", "")));
        }
        JsonObject data = new JsonObject();
        data.add("news", page(items, p.get("lastId")));
        if ("true".equals(p.get("isCarousel"))) {
            JsonArray carousels = new JsonArray();
            newest("carousels", "columnId", p.get("columnId")).forEach(carousels::add);
            data.add("carousels", carousels);
        }
        return ok(data);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object getCaptcha(Map<String, String> p) {
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("sign")) {
                signed.append(signed.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        JsonObject back = new JsonObject();
        if (!md5(signed.toString()).equals(p.get("sign")) || p.get("phone") == null) {
            back.addProperty("code", 1);
            back.addProperty("message", "签名错误");
            return back;
        }
        captchas.put(p.get("phone"), String.format("%06d", random.nextInt(1000000)));
        back.addProperty("code", 0);
        back.addProperty("message", "验证码已发送");
        return back;
    }

    private Object login(Map<String, String> p) {
        String phone = p.get("phone");
        String captcha = p.get("captcha");
        if (phone == null || captcha == null || !captcha.equals(captchas.get(phone))) {
            return fail("1", "验证码错误");
        }
        captchas.remove(phone);
        JsonObject user = users.get(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", users.size() + 1);
            user.addProperty("phone", phone);
            users.put(phone, user);
        }
        user.addProperty("sessionId", UUID.randomUUID().toString());
        user.addProperty("token", UUID.randomUUID().toString());
        return ok(user);
    }
}
