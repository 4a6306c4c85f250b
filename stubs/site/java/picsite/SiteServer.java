/*
 * Stand-in for the app's site (stubs/): a small working server of the endpoints the app calls
 * (ATFieldHttpService.Api) and the images its posts name. Its posts, categories and banners come
 * from stubs/site/site.json; comments submitted while it runs are kept in memory. It listens on
 * 127.0.0.1 and takes requests in proxy form, so the app keeps its own address and is pointed here
 * with http.proxyHost / http.proxyPort.
 */
package picsite;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteServer {

    public static final int PAGE_SIZE = 8;

    private final File mDir;
    private final JsonObject mSite;
    private final HttpServer mServer;

    public SiteServer(File dir) throws IOException {
        mDir = dir;
        try (Reader reader = Files.newBufferedReader(new File(dir, "site.json").toPath(), StandardCharsets.UTF_8)) {
            mSite = new Gson().fromJson(reader, JsonObject.class);
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
    }

    public static SiteServer start() throws IOException {
        return start(new File("stubs/site"));
    }

    /** Starts a server of the data in dir on a free port of 127.0.0.1 and points this JVM's HTTP proxy at it. */
    public static SiteServer start(File dir) throws IOException {
        SiteServer server = new SiteServer(dir);
        server.mServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.mServer.getAddress().getPort()));
        return server;
    }

    /** Stops the server; the proxy setting stays, so the site then can't be reached. */
    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String site = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.endsWith(".jpg")) {
                image(exchange, path);
            } else if (path.equals("/app.json")) {
                json(exchange, 200, preset(site));
            } else if (path.equals("/") && query.containsKey("json")) {
                json(exchange, 200, page(site, 0, query));
            } else if (path.equals("/api/core/get_category_posts/")) {
                json(exchange, 200, page(site, Integer.parseInt(query.get("id")), query));
            } else if (path.equals("/api/respond/submit_comment/")) {
                submitComment(exchange, query);
            } else if (path.matches("/\\d+/") && query.containsKey("json")) {
                JsonObject post = findPost(Integer.parseInt(path.replace("/", "")));
                if (post == null) {
                    json(exchange, 404, error("Not found"));
                } else {
                    JsonObject result = new JsonObject();
                    result.add("post", postDetail(site, post));
                    json(exchange, 200, result);
                }
            } else {
                json(exchange, 404, error("Not found"));
            }
        } catch (RuntimeException e) {
            json(exchange, 400, error(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private JsonObject preset(String site) {
        JsonObject apk = new JsonObject();
        apk.add("version", mSite.getAsJsonObject("apk").get("version"));
        apk.addProperty("url", site + mSite.getAsJsonObject("apk").get("file").getAsString());

        JsonObject splash = new JsonObject();
        splash.addProperty("image", imageUrl(site, mSite.getAsJsonObject("splash").get("image").getAsString()));
        splash.addProperty("url", site + mSite.getAsJsonObject("splash").get("post").getAsInt() + "/");

        JsonArray banners = new JsonArray();
        for (JsonElement element : mSite.getAsJsonArray("banners")) {
            JsonObject banner = new JsonObject();
            banner.addProperty("url", site + element.getAsJsonObject().get("post").getAsInt() + "/");
            banner.addProperty("image", imageUrl(site, element.getAsJsonObject().get("image").getAsString()));
            banners.add(banner);
        }

        JsonArray categories = new JsonArray();
        JsonObject home = new JsonObject();
        home.addProperty("id", 0);
        home.addProperty("name", "首页");
        categories.add(home);
        categories.addAll(mSite.getAsJsonArray("categories"));

        JsonObject preset = new JsonObject();
        preset.add("apk", apk);
        preset.add("splash", splash);
        preset.addProperty("sidebar", imageUrl(site, mSite.get("sidebar").getAsString()));
        preset.add("banner", banners);
        preset.add("category", categories);
        return preset;
    }

    /** Page N (from 1) of the posts of a category, or of all posts for category 0, newest first. */
    private JsonObject page(String site, int category, Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        List<JsonObject> posts = new ArrayList<>();
        JsonArray all = mSite.getAsJsonArray("posts");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject post = all.get(i).getAsJsonObject();
            if (category == 0 || post.get("category").getAsInt() == category) posts.add(post);
        }
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < posts.size() && i < page * PAGE_SIZE; i++) {
            result.add(postSummary(site, posts.get(i)));
        }
        JsonObject body = new JsonObject();
        body.add("posts", result);
        return body;
    }

    private JsonObject postSummary(String site, JsonObject post) {
        JsonObject summary = new JsonObject();
        summary.add("id", post.get("id"));
        summary.add("title", post.get("title"));
        summary.add("cover", post.get("cover"));
        JsonArray images = new JsonArray();
        for (JsonElement image : post.getAsJsonArray("images")) {
            images.add(imageUrl(site, image.getAsString()));
        }
        summary.add("images", images);
        return summary;
    }

    private JsonObject postDetail(String site, JsonObject post) {
        JsonObject detail = postSummary(site, post);
        detail.add("author", post.get("author"));
        detail.add("comments", post.get("comments"));
        return detail;
    }

    private void submitComment(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject post = findPost(Integer.parseInt(query.get("post_id")));
        String name = query.get("name");
        String content = query.get("content");
        if (post == null || name == null || content == null || content.isEmpty()) {
            json(exchange, 400, error("Invalid comment"));
            return;
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("name", name);
        comment.addProperty("content", content);
        synchronized (this) {
            post.getAsJsonArray("comments").add(comment);
        }
        json(exchange, 200, comment);
    }

    private JsonObject findPost(int id) {
        for (JsonElement post : mSite.getAsJsonArray("posts")) {
            if (post.getAsJsonObject().get("id").getAsInt() == id) return post.getAsJsonObject();
        }
        return null;
    }

    /** Images live under wp-content/uploads; a thumbnail (name_200.jpg) is served from its image. */
    private void image(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.contains("/thumbnail/")) name = name.replace("_200.jpg", ".jpg");
        File file = new File(mDir, "images/" + name);
        if (!file.isFile()) {
            json(exchange, 404, error("Not found"));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static String imageUrl(String site, String image) {
        return site + "wp-content/uploads/" + image + ".jpg";
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status", "error");
        error.addProperty("error", message);
        return error;
    }

    private static void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, status, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }
}
