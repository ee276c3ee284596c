package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the novel server, on this machine's loopback: it answers every request the app
 * makes, computed from a small data file (stubs/server/data.json). Covers and avatars are
 * one-colour images that it draws. Shelves (per session token, or none) and signed-in readers'
 * positions last until it stops. Its billing answers every chapter that is not free as unpaid.
 * Start: java -cp CLASS_PATH server.StubServer stubs/server/data.json [port, 8090 by default]
 */
public class StubServer {
    private static final int WORKS_PAGE_SIZE = 3;
    private final JsonObject data;
    private final Map<String, Set<Integer>> shelves = new HashMap<>();
    private final Map<String, Integer> readOrders = new HashMap<>();

    StubServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        JsonObject data;
        try (Reader reader = new FileReader(args[0])) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8090;
        StubServer stub = new StubServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", stub::handle);
        server.start();
        System.out.println("Server stand-in on port " + port);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            send(exchange, "image/png", image(path));
            return;
        }
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (Reader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            for (int c = body.read(); c != -1; c = body.read()) {
                text.append((char) c);
            }
            parse(text.toString(), params);
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonObject answer = answer(path, params, token == null ? "" : token, host);
        send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    JsonObject answer(String path, Map<String, String> p, String token, String host) {
        switch (path) {
            case "/api/login":
                for (JsonElement e : data.getAsJsonArray("users")) {
                    JsonObject user = e.getAsJsonObject();
                    if (user.get("phone").getAsString().equals(p.get("phone"))) {
                        JsonObject session = new JsonObject();
                        session.addProperty("user_id", user.get("id").getAsInt());
                        session.add("token", user.get("token"));
                        session.add("area_code", user.get("area_code"));
                        return result(0, "ok", session);
                    }
                }
                return result(1, "用户不存在", null);
            case "/api/novel/detail":
                return detail(number(p, "novel_id"), token, host);
            case "/api/novel/recommend":
                return recommend(number(p, "novel_id"), number(p, "limit"), host);
            case "/api/novel/evaluates":
                JsonArray evaluates = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("comments")) {
                    if (e.getAsJsonObject().get("novel_id").getAsInt() == number(p, "novel_id")
                            && evaluates.size() < number(p, "limit")) {
                        evaluates.add(e);
                    }
                }
                return result(0, "ok", evaluates);
            case "/api/bookshelf/add":
                if (novel(number(p, "novel_id")) == null) {
                    return result(1, "小说不存在", null);
                }
                shelves.computeIfAbsent(token, k -> new HashSet<>()).add(number(p, "novel_id"));
                return result(0, "ok", null);
            case "/api/chapter/detail":
                return chapter(number(p, "novel_id"), number(p, "order"), token, host);
            case "/api/chapter/list":
                return chapterList(number(p, "novel_id"), number(p, "page"), number(p, "per_page"));
            case "/api/author/info":
                return authorInfo(number(p, "author_id"), host);
            case "/api/author/novels":
                return works(number(p, "author_id"), number(p, "page"), host);
            case "/api/user/novels":
                JsonObject user = userByToken(token);
                if (user == null) {
                    return result(401, "请先登录", null);
                }
                JsonObject author = find("authors", "user_id", user.get("id").getAsInt());
                return works(author == null ? 0 : author.get("id").getAsInt(), number(p, "page"), host);
            default:
                return result(404, "没有这个接口", null);
        }
    }

    private JsonObject detail(int novelId, String token, String host) {
        JsonObject novel = novel(novelId);
        if (novel == null) {
            return result(1, "小说不存在", null);
        }
        JsonObject detail = new JsonObject();
        detail.add("novel", novelInfo(novel, host));
        detail.addProperty("is_star", isStar(token, novelId));
        detail.addProperty("user_read_order", readOrders.getOrDefault(token + ":" + novelId, 1));
        JsonArray chapters = novel.getAsJsonArray("chapters");
        JsonObject newest = new JsonObject();
        newest.add("name", chapters.get(chapters.size() - 1).getAsJsonArray().get(0));
        detail.add("newest_chapter", newest);
        JsonArray fans = new JsonArray();
        JsonArray names = novel.getAsJsonArray("fans");
        for (int i = 0; i < names.size(); i++) {
            JsonObject fan = new JsonObject();
            fan.add("nickname", names.get(i));
            fan.addProperty("head_pic_url", host + "/avatar/" + novelId + "-" + i + ".png");
            fans.add(fan);
        }
        detail.add("fans_rank", fans);
        return result(0, "ok", detail);
    }

    /** Other novels that share a category with this one. */
    private JsonObject recommend(int novelId, int limit, String host) {
        JsonObject novel = novel(novelId);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("novels")) {
            JsonObject other = e.getAsJsonObject();
            if (novel != null && other != novel && list.size() < limit
                    && shareCategory(novel, other)) {
                JsonObject item = new JsonObject();
                item.add("novel_id", other.get("id"));
                item.add("title", other.get("title"));
                item.add("cover", novelInfo(other, host).get("cover"));
                list.add(item);
            }
        }
        JsonObject page = new JsonObject();
        page.add("data", list);
        return result(0, "ok", page);
    }

    private boolean shareCategory(JsonObject a, JsonObject b) {
        for (JsonElement x : a.getAsJsonArray("categories")) {
            for (JsonElement y : b.getAsJsonArray("categories")) {
                if (x.getAsJsonObject().get("id").equals(y.getAsJsonObject().get("id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonObject chapter(int novelId, int order, String token, String host) {
        JsonObject novel = novel(novelId);
        JsonArray chapters = novel == null ? new JsonArray() : novel.getAsJsonArray("chapters");
        if (order < 1 || order > chapters.size()) {
            return result(10001, "章节不存在", null);
        }
        JsonObject chapter = chapterInfo(novelId, order, chapters.get(order - 1).getAsJsonArray());
        JsonObject detail = new JsonObject();
        detail.add("novel", novelInfo(novel, host));
        detail.add("chapter", chapter);
        detail.addProperty("is_star", isStar(token, novelId));
        detail.addProperty("gold_amount", 0);
        if (chapter.get("free").getAsInt() == 0) {
            return result(10002, "本章需要付费阅读", detail);
        }
        JsonObject content = new JsonObject();
        content.add("name", chapter.get("name"));
        content.add("content", chapters.get(order - 1).getAsJsonArray().get(1));
        chapter.add("content", content);
        if (!token.isEmpty()) {
            readOrders.put(token + ":" + novelId, order);
        }
        return result(0, "ok", detail);
    }

    private JsonObject chapterList(int novelId, int page, int perPage) {
        JsonObject novel = novel(novelId);
        if (novel == null) {
            return result(1, "小说不存在", null);
        }
        JsonArray chapters = novel.getAsJsonArray("chapters");
        JsonObject list = new JsonObject();
        JsonArray items = new JsonArray();
        int from = (page - 1) * perPage;
        for (int i = from; i < Math.min(from + perPage, chapters.size()); i++) {
            items.add(chapterInfo(novelId, i + 1, chapters.get(i).getAsJsonArray()));
        }
        list.addProperty("total", chapters.size());
        list.addProperty("from", from + 1);
        list.addProperty("to", from + items.size());
        list.add("data", items);
        return result(0, "ok", list);
    }

    private JsonObject chapterInfo(int novelId, int order, JsonArray chapter) {
        JsonObject info = new JsonObject();
        info.addProperty("id", novelId + "-" + order);
        info.add("name", chapter.get(0));
        info.addProperty("order", order);
        info.addProperty("length", chapter.get(1).getAsString().length());
        info.add("free", chapter.get(2));
        info.addProperty("price", chapter.get(2).getAsInt() == 1 ? 0 : 10);
        return info;
    }

    private JsonObject authorInfo(int authorId, String host) {
        JsonObject author = find("authors", "id", authorId);
        if (author == null) {
            return result(1, "作者不存在", null);
        }
        int count = 0;
        int length = 0;
        for (JsonElement e : data.getAsJsonArray("novels")) {
            if (e.getAsJsonObject().get("author_id").getAsInt() == authorId) {
                count++;
                length += e.getAsJsonObject().get("length").getAsInt();
            }
        }
        JsonObject info = new JsonObject();
        info.add("user_id", author.get("user_id"));
        info.addProperty("headimgurl", host + "/avatar/author-" + authorId + ".png");
        info.add("nickname", author.get("name"));
        info.addProperty("author_id", authorId);
        info.add("author_name", author.get("name"));
        info.addProperty("author_novel_count", count);
        info.addProperty("author_length_count", length);
        info.add("author_is_sign", author.get("is_sign"));
        return result(0, "ok", info);
    }

    /** One page of an author's works. */
    private JsonObject works(int authorId, int page, String host) {
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("novels")) {
            if (e.getAsJsonObject().get("author_id").getAsInt() == authorId) {
                all.add(novelInfo(e.getAsJsonObject(), host));
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * WORKS_PAGE_SIZE; i < Math.min(page * WORKS_PAGE_SIZE, all.size()); i++) {
            items.add(all.get(i));
        }
        JsonObject novels = new JsonObject();
        novels.addProperty("total", all.size());
        novels.add("data", items);
        JsonObject list = new JsonObject();
        list.add("novels", novels);
        return result(0, "ok", list);
    }

    private JsonObject novelInfo(JsonObject novel, String host) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "title", "desc", "author_id", "type", "is_end", "length",
                "tags", "categories", "star_num", "hot_num", "score", "is_sign", "can_delete"}) {
            info.add(key, novel.get(key));
        }
        int id = novel.get("id").getAsInt();
        info.addProperty("cover", novel.get("cover").getAsBoolean() ? host + "/cover/" + id + ".png" : "");
        JsonObject author = find("authors", "id", novel.get("author_id").getAsInt());
        info.add("user_id", author.get("user_id"));
        info.add("author_name", author.get("name"));
        info.addProperty("chapter_count", novel.getAsJsonArray("chapters").size());
        return info;
    }

    private int isStar(String token, int novelId) {
        return shelves.getOrDefault(token, new HashSet<>()).contains(novelId) ? 1 : 0;
    }

    private JsonObject novel(int id) {
        return find("novels", "id", id);
    }

    private JsonObject userByToken(String token) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("token").getAsString().equals(token)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject find(String table, String key, int value) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        if (data != null) {
            result.add("data", data);
        }
        return result;
    }

    private static int number(Map<String, String> params, String key) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** A 200x200 image of one colour, taken from the path. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(path.hashCode() & 0xffffff);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
