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
    /** Uploaded files by path (/upload/N.ext). */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** praises given: type:sourceId:userId */
    public final java.util.Set<String> praises = new java.util.HashSet<>();
    private final Random random = new Random();
    /** The paths asked for, in order. */
    public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The date activities are judged ended against (yyyy-MM-dd); today when null. */
    public volatile String today;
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
        routes.put("/comments.html", this::comments);
        routes.put("/saveComment.html", this::saveComment);
        routes.put("/doPraise.html", this::doPraise);
        routes.put("/commentReport.html", this::commentReport);
        routes.put("/uploadImgBatch.html", this::upload);
        routes.put("/getBusinessDetail.html", p -> {
            JsonObject news = find("news", "id", p.get("sourceId"));
            if (news == null) {
                news = find("carousels", "id", p.get("sourceId"));
            }
            JsonObject politics = find("politics", "id", p.get("sourceId"));
            if (news == null && politics != null) {
                // a detail view of an inquiry counts as one view
                politics.addProperty("viewCount", politics.get("viewCount").getAsInt() + 1);
                news = new JsonObject();
                news.addProperty("informationId", str(politics, "id"));
            }
            if (news == null) {
                return fail("1", "内容不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("replyCount", String.valueOf(commentsOf(str(news, "informationId")).size()));
            data.addProperty("isCollected", false);
            return ok(data);
        });
        routes.put("/jokeInfo.html", p -> ok(list(replyCountOf(p.get("id")))));
        routes.put("/shootInfo.html", this::shootInfo);
        routes.put("/getabs.html", this::getabs);
        routes.put("/userVisit.html", this::userVisit);
        routes.put("/hotline.html", p -> ok(list(array("hotlines"))));
        routes.put("/shopList.html", p -> {
            java.util.List<JsonObject> shops = new java.util.ArrayList<>();
            array("shops").forEach(e -> {
                if (str(e.getAsJsonObject(), "columnsId").equals(p.get("columnsId"))) {
                    shops.add(e.getAsJsonObject());
                }
            });
            return ok(list(page(shops, p.get("lastId"))));
        });
        routes.put("/actTypes.html", p -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : array("actTypes")) {
                JsonObject type = new JsonObject();
                type.addProperty(str(e.getAsJsonObject(), "code"), str(e.getAsJsonObject(), "name"));
                types.add(type);
            }
            return back(0, "", list(types));
        });
        routes.put("/actList.html", this::actList);
        routes.put("/wz/myList.html", this::myPolitics);
        routes.put("/wz/add.html", this::politicsToResubmit);
        routes.put("/wz/save.html", this::savePolitics);
        routes.put("/shootSave.html", this::shootSave);
        routes.put("/bindoa.html", this::bindoa);
        routes.put("/unboa.html", this::unboa);
        routes.put("/bindmp.html", this::bindmp);
        routes.put("/user/isAuthenticated.html", p -> user(p) == null ? NEED_LOGIN
                : ok(new com.google.gson.JsonPrimitive(user(p).has("gov"))));
        routes.put("/user/gov/save.html", this::govSave);
        routes.put("/user/gov/get.html", p -> user(p) == null || !user(p).has("gov") ? back(1, "未实名认证", null)
                : back(0, "", user(p).get("gov")));
        routes.put("/basic/getBasicDataByType.html", p -> back(0, "", list(array("basic:" + p.get("type")))));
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
        if (uploads.containsKey(path)) {
            body = uploads.get(path);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        try {
            Function<Map<String, String>, Object> route = routes.get(path);
            if (failing || route == null) {
                status = failing ? 500 : 404;
                body = new byte[0];
            } else {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> params = type != null && type.startsWith("multipart/")
                        ? multipart(exchange.getRequestBody(), type.substring(type.indexOf("boundary=") + 9))
                        : form(exchange.getRequestBody());
                body = new Gson().toJson(route.apply(params)).getBytes(StandardCharsets.UTF_8);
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

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /**
     * Reads a multipart/form-data body: text parts become parameters; a file part is kept in
     * uploads and its parameter is the path it is served under.
     */
    private Map<String, String> multipart(InputStream in, String boundary) throws java.io.IOException {
        String body = new String(read(in), StandardCharsets.ISO_8859_1);
        Map<String, String> params = new TreeMap<>();
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, part.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                String ext = file.group(1).contains(".") ? file.group(1).substring(file.group(1).lastIndexOf('.')) : "";
                String path = "/upload/" + (uploads.size() + 1) + ext;
                uploads.put(path, value.getBytes(StandardCharsets.ISO_8859_1));
                params.put(name.group(1), path);
            } else {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static Map<String, String> form(InputStream in) throws java.io.IOException {
        Map<String, String> params = new TreeMap<>();
        for (String pair : new String(read(in), StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    public JsonArray array(String name) {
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

    /** The first user whose field has the value, or null. */
    public JsonObject userBy(String field, String value) {
        for (JsonElement e : array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (value != null && !value.isEmpty() && u.has(field) && u.get(field).getAsString().equals(value)) {
                return u;
            }
        }
        return null;
    }

    /** The user a request's sessionId belongs to, or null. */
    JsonObject user(Map<String, String> p) {
        return userBy("sessionId", p.get("sessionId"));
    }

    /** Makes a user with a fresh session for the phone (a new user when the phone is unknown). */
    public JsonObject session(String phone) {
        JsonObject user = userBy("phone", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(array("users").size() + 1));
            user.addProperty("phone", phone);
            user.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
            array("users").add(user);
        }
        user.addProperty("sessionId", UUID.randomUUID().toString());
        user.addProperty("token", UUID.randomUUID().toString());
        return user;
    }

    /** Makes a user with no phone (a visitor) and a fresh session. */
    public JsonObject visitor() {
        JsonObject user = new JsonObject();
        String id = String.valueOf(array("users").size() + 1);
        user.addProperty("id", id);
        user.addProperty("nickname", "游客" + id);
        user.addProperty("sessionId", UUID.randomUUID().toString());
        user.addProperty("token", UUID.randomUUID().toString());
        array("users").add(user);
        return user;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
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

    /**
     * Copies of the items with replyCount (the comments stored for each) and isPraised (whether
     * the asking user has praised it).
     */
    java.util.List<JsonObject> withCounts(java.util.List<JsonObject> items, Map<String, String> p) {
        JsonObject user = user(p);
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject item : items) {
            JsonObject copy = item.deepCopy();
            copy.addProperty("replyCount", String.valueOf(commentsOf(str(item, "informationId")).size()));
            copy.addProperty("isPraised", user != null && praises.contains("2:" + str(item, "informationId") + ":" + str(user, "id")) ? "1" : "0");
            out.add(copy);
        }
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
        data.add("news", page(withCounts(items, p), p.get("lastId")));
        if ("true".equals(p.get("isCarousel"))) {
            JsonArray carousels = new JsonArray();
            withCounts(newest("carousels", "columnId", p.get("columnId")), p).forEach(carousels::add);
            data.add("carousels", carousels);
        }
        return ok(data);
    }

    /** The first item of a collection whose field has the value, or null. */
    public JsonObject find(String collection, String field, String value) {
        for (JsonElement e : array(collection)) {
            if (value != null && str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    java.util.List<JsonObject> commentsOf(String sourceId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : array("comments")) {
            if (str(e.getAsJsonObject(), "sourceId").equals(sourceId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** [{replyCount}] for an item's comments, the shape the detail screens read. */
    JsonArray replyCountOf(String sourceId) {
        JsonObject o = new JsonObject();
        o.addProperty("replyCount", String.valueOf(commentsOf(sourceId).size()));
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static final JsonObject NEED_LOGIN = fail("999999", "请先登录");

    private Object comments(Map<String, String> p) {
        JsonObject user = user(p);
        java.util.List<JsonObject> all = commentsOf(p.get("sourceId"));
        all.sort((a, b) -> Integer.compare(b.get("replyId").getAsInt(), a.get("replyId").getAsInt()));
        JsonArray page = new JsonArray();
        String last = p.getOrDefault("lastReplyId", "");
        boolean after = last.isEmpty();
        for (JsonObject c : all) {
            if (after && page.size() < 10) {
                JsonObject out = c.deepCopy();
                out.addProperty("praise", str(c, "praiseCount"));
                out.addProperty("isPraised", user != null && praises.contains("1:" + str(c, "replyId") + ":" + str(user, "id")) ? "1" : "0");
                long replies = array("comments").asList().stream().filter(e -> str(e.getAsJsonObject(), "parentId").equals(str(c, "replyId"))).count();
                out.addProperty("replyCount", String.valueOf(replies));
                page.add(out);
            }
            after |= str(c, "replyId").equals(last);
        }
        return ok(list(page));
    }

    private Object saveComment(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return NEED_LOGIN;
        }
        if (p.getOrDefault("content", "").isEmpty()) {
            return fail("1", "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("replyId", array("comments").size() + 1);
        c.addProperty("sourceId", p.get("sourceId"));
        c.addProperty("sourceType", p.get("sourceType"));
        c.addProperty("userId", str(user, "id"));
        c.addProperty("userName", str(user, "nickname"));
        c.addProperty("headerImg", str(user, "headerImg"));
        c.addProperty("commentTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        c.addProperty("content", p.get("content"));
        c.addProperty("imageUrl", p.getOrDefault("imageUrl", ""));
        c.addProperty("place", p.getOrDefault("place", ""));
        c.addProperty("praiseCount", "0");
        JsonObject parent = find("comments", "replyId", p.get("replyId"));
        if (parent != null) {
            c.addProperty("parentId", str(parent, "replyId"));
            c.addProperty("passiveReplyName", str(parent, "userName"));
            c.addProperty("passiveReplyContent", str(parent, "content"));
            c.addProperty("passiveReplyImageUrl", str(parent, "imageUrl"));
        }
        array("comments").add(c);
        return ok(c);
    }

    private Object doPraise(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return NEED_LOGIN;
        }
        if (!praises.add(p.get("type") + ":" + p.get("sourceId") + ":" + str(user, "id"))) {
            return fail("1", "您已经赞过了");
        }
        JsonObject target = "1".equals(p.get("type")) ? find("comments", "replyId", p.get("sourceId"))
                : find("news", "informationId", p.get("sourceId"));
        if (target != null) {
            String field = target.has("praiseCount") ? "praiseCount" : "priseCount";
            target.addProperty(field, String.valueOf(Integer.parseInt(str(target, field).isEmpty() ? "0" : str(target, field)) + 1));
        }
        return ok(new com.google.gson.JsonPrimitive(true));
    }

    private Object commentReport(Map<String, String> p) {
        if (p.getOrDefault("reportCodes", "").isEmpty()) {
            return fail("1", "请选择举报类型");
        }
        JsonObject report = new JsonObject();
        report.addProperty("sourceId", p.get("sourceId"));
        report.addProperty("type", p.get("type"));
        report.addProperty("reportCodes", p.get("reportCodes"));
        array("reports").add(report);
        return ok(new com.google.gson.JsonPrimitive(true));
    }

    private Object upload(Map<String, String> p) {
        if (user(p) == null) {
            return NEED_LOGIN;
        }
        String path = p.get("file");
        if (path == null) {
            return fail("1", "没有文件");
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        JsonObject data = new JsonObject();
        data.addProperty("maxUrls", url);
        data.addProperty("minUrls", url);
        return ok(data);
    }

    /**
     * type "1": everyone's snapshots; "2": the asking user's ("999992" when there are none);
     * "3": the snapshot shootInfoId with its reply count. Newest first, ten after lastId.
     */
    private Object shootInfo(Map<String, String> p) {
        if ("3".equals(p.get("type"))) {
            JsonObject shoot = find("shoots", "id", p.get("shootInfoId"));
            return ok(list(replyCountOf(shoot == null ? "" : str(shoot, "id"))));
        }
        JsonObject user = user(p);
        String userId = "2".equals(p.get("type")) ? (user == null ? "-" : str(user, "id")) : null;
        java.util.List<JsonObject> shoots = newest("shoots", "userId", userId);
        shoots.removeIf(o -> userId != null && !str(o, "userId").equals(userId));
        if (shoots.isEmpty() && userId != null) {
            return fail("999992", "暂无随手拍");
        }
        JsonArray page = page(shoots, p.get("lastId"));
        for (JsonElement e : page) {
            e.getAsJsonObject().addProperty("replyCount", String.valueOf(commentsOf(str(e.getAsJsonObject(), "id")).size()));
        }
        return ok(list(page));
    }

    private Object shootSave(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return NEED_LOGIN;
        }
        if (p.getOrDefault("content", "").isEmpty()) {
            return fail("1", "内容不能为空");
        }
        JsonObject shoot = new JsonObject();
        shoot.addProperty("id", String.valueOf(1000 + array("shoots").size() + 1));
        shoot.addProperty("userId", str(user, "id"));
        shoot.addProperty("nickname", str(user, "nickname"));
        shoot.addProperty("userImg", str(user, "headerImg"));
        shoot.addProperty("content", p.get("content"));
        shoot.addProperty("title", p.get("content"));
        shoot.addProperty("place", p.getOrDefault("place", ""));
        shoot.addProperty("lat", p.getOrDefault("lat", ""));
        shoot.addProperty("lng", p.getOrDefault("lng", ""));
        shoot.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        shoot.addProperty("onlineTime", String.valueOf(System.currentTimeMillis()));
        shoot.addProperty("priseCount", "0");
        shoot.addProperty("sourceType", "3");
        array("shoots").add(shoot);
        return ok(shoot);
    }

    /**
     * Activities, newest first, ten after lastId: rangeType "0" ended, "1" not ended, else all;
     * showType a type code, else all. overdue comes from the end date and today.
     */
    private Object actList(Map<String, String> p) {
        String today = this.today != null ? this.today : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        String range = p.getOrDefault("rangeType", "");
        String type = p.getOrDefault("showType", "");
        java.util.List<JsonObject> acts = new java.util.ArrayList<>();
        for (JsonElement e : array("acts")) {
            JsonObject act = e.getAsJsonObject().deepCopy();
            boolean overdue = str(act, "endTime").compareTo(today) < 0;
            act.addProperty("overdue", overdue);
            JsonObject actType = find("actTypes", "code", str(act, "showType"));
            act.addProperty("showTypeStr", actType == null ? "" : str(actType, "name"));
            if ((range.isEmpty() || range.equals(overdue ? "0" : "1")) && (type.isEmpty() || type.equals(str(act, "showType")))) {
                acts.add(act);
            }
        }
        acts.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return back(0, "", list(page(acts, p.get("lastId"))));
    }

    /** The asking user's inquiries, newest first, ten after lastId, whose titles contain query. */
    private Object myPolitics(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return NEED_LOGIN;
        }
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : array("politics")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userId").equals(str(user, "id")) && str(o, "title").contains(p.getOrDefault("query", ""))) {
                JsonObject out = o.deepCopy();
                out.addProperty("replyCount", commentsOf(str(o, "id")).size());
                mine.add(out);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return ok(list(page(mine, p.get("lastId"))));
    }

    /** The asking user's refused inquiries, which can be sent again. */
    private Object politicsToResubmit(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return back(Integer.parseInt(NEED_LOGIN.get("code").getAsString()), "请先登录", null);
        }
        JsonArray refused = new JsonArray();
        for (JsonElement e : array("politics")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "userId").equals(str(user, "id")) && "已拒绝".equals(str(o, "status"))) {
                refused.add(o);
            }
        }
        return back(0, "", refused);
    }

    /** Adds an inquiry, or updates the asking user's inquiry id; either way it waits again (待处理). */
    private Object savePolitics(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return NEED_LOGIN;
        }
        if (p.getOrDefault("title", "").isEmpty() || p.getOrDefault("content", "").isEmpty() || p.getOrDefault("types", "").isEmpty()) {
            return fail("1", "请填写完整");
        }
        JsonObject item = find("politics", "id", p.get("id"));
        if (item == null || !str(item, "userId").equals(str(user, "id"))) {
            item = new JsonObject();
            item.addProperty("id", array("politics").size() + 1);
            item.addProperty("userId", str(user, "id"));
            item.addProperty("viewCount", 0);
            array("politics").add(item);
        }
        JsonObject type = find("basic:WZ_TYPE", "code", p.get("types"));
        item.addProperty("types", p.get("types"));
        item.addProperty("typeName", type == null ? "" : str(type, "name"));
        item.addProperty("title", p.get("title"));
        item.addProperty("content", p.get("content"));
        item.addProperty("status", "待处理");
        item.remove("answer");
        item.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        return ok(new com.google.gson.JsonPrimitive(str(item, "id")));
    }

    /** Gives the device a session: the asking user's, or a new visitor's; status 1 for a disabled device. */
    private Object userVisit(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            user = visitor();
        }
        JsonObject data = new JsonObject();
        boolean disabled = false;
        for (JsonElement e : array("disabledDevices")) {
            disabled |= e.getAsString().equals(p.get("phoneCode"));
        }
        data.addProperty("status", disabled ? 1 : 0);
        data.addProperty("sessionId", str(user, "sessionId"));
        data.addProperty("phoneCode", p.getOrDefault("phoneCode", ""));
        return back(0, "", data);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An answer in the {code (number), message, data} shape that the Gson beans read. */
    static JsonObject back(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    /** Checks and uses up the SMS code sent to the phone. */
    boolean captchaOk(Map<String, String> p) {
        String phone = p.get("phone");
        return phone != null && p.get("captcha") != null && p.get("captcha").equals(captchas.remove(phone));
    }

    private static final String[][] ACCOUNT_TYPES = {{"20", "QQ"}, {"21", "微信"}, {"30", "微博"}};

    JsonObject accounts(JsonObject user) {
        if (!user.has("accounts")) {
            user.add("accounts", new JsonObject());
        }
        return user.getAsJsonObject("accounts");
    }

    private Object getabs(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return NEED_LOGIN;
        }
        JsonArray items = new JsonArray();
        JsonObject phone = new JsonObject();
        phone.addProperty("10", str(user, "phone").isEmpty() ? "0" : "1");
        items.add(phone);
        for (String[] type : ACCOUNT_TYPES) {
            JsonObject item = new JsonObject();
            item.addProperty(type[0], accounts(user).has(type[0]) ? "1" : "0");
            items.add(item);
        }
        return ok(list(items));
    }

    private Object bindoa(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return NEED_LOGIN;
        }
        String type = p.getOrDefault("accountType", "");
        String openId = p.getOrDefault("openId", "");
        for (JsonElement e : array("users")) {
            JsonObject other = e.getAsJsonObject();
            if (other != user && openId.equals(str(accounts(other), type))) {
                JsonObject o = fail("100002", "该账号已绑定其他用户");
                o.addProperty("data", false);
                return o;
            }
        }
        accounts(user).addProperty(type, openId);
        return ok(new com.google.gson.JsonPrimitive(true));
    }

    private Object unboa(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return NEED_LOGIN;
        }
        if (accounts(user).remove(p.getOrDefault("accountType", "")) == null) {
            JsonObject o = fail("100002", "该账号未绑定");
            o.addProperty("data", false);
            return o;
        }
        return ok(new com.google.gson.JsonPrimitive(true));
    }

    private Object bindmp(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return NEED_LOGIN;
        }
        if (!captchaOk(p)) {
            JsonObject o = fail("1", "验证码错误");
            o.addProperty("data", false);
            return o;
        }
        JsonObject owner = userBy("phone", p.get("phone"));
        if (owner != null && owner != user) {
            JsonObject o = fail("100001", "此手机号已绑定");
            o.addProperty("data", true);
            return o;
        }
        user.addProperty("phone", p.get("phone"));
        return ok(new com.google.gson.JsonPrimitive(true));
    }

    private Object govSave(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return back(Integer.parseInt(NEED_LOGIN.get("code").getAsString()), "请先登录", null);
        }
        if (!captchaOk(p)) {
            return back(1, "验证码错误", null);
        }
        JsonObject gov = new JsonObject();
        for (String field : new String[]{"name", "idCard", "phone"}) {
            gov.addProperty(field, p.getOrDefault(field, ""));
        }
        gov.addProperty("sex", Integer.parseInt(p.getOrDefault("sex", "0")));
        JsonObject nation = find("basic:NATIVE", "code", p.get("nation"));
        gov.addProperty("nationName", nation == null ? "" : str(nation, "name"));
        user.add("gov", gov);
        return back(0, "认证成功", null);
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
        return ok(session(phone));
    }
}
