// Stand-in for the app's backend (http://host:port/kuaiyun/) and the Yuntu position update
// (/datamanage/data/update): a small working server on the JDK's HttpServer, not the real one.
// Answers in the app's BaseResponse form; state lives in memory, seeded from a JSON data file.
// Run alone: java stubserver.StubServer [port (8123)] [dataFile (stubs/server/data.json)]
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final HttpServer http;
    private final Backend backend;
    private final Map<String, byte[]> images = new HashMap<>();

    private StubServer(int port, String dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String json = new String(Files.readAllBytes(Paths.get(dataFile == null ? "stubs/server/data.json" : dataFile)), StandardCharsets.UTF_8);
        backend = new Backend(JsonParser.parseString(json.replace("{base}", baseUrl())).getAsJsonObject());
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** port 0 picks a free port; dataFile null means stubs/server/data.json (from the working directory). */
    public static StubServer start(int port, String dataFile) {
        try {
            return new StubServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/kuaiyun/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The live state (drivers with positions, orders, codes, trades...); lock on it while reading. */
    public JsonObject state() {
        return backend.db;
    }

    /** The SMS code last issued to mobile for type (1 register, 2 reset password, 4 new mobile, 5 withdraw), or null. */
    public String code(String mobile, String type) {
        synchronized (backend.db) {
            JsonObject c = backend.db.has("codes") ? backend.db.getAsJsonObject("codes").getAsJsonObject(mobile + "|" + type) : null;
            return c == null ? null : c.get("code").getAsString();
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123, args.length > 1 ? args[1] : null);
        System.out.println("[stubserver] listening on " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> f = new HashMap<>();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            form(ex.getRequestURI().getRawQuery(), f);
            if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), f);
            System.out.println("[stubserver] " + ex.getRequestMethod() + " " + path);
            if (path.equals("/datamanage/data/update")) {
                synchronized (backend.db) {
                    send(ex, 200, "application/json;charset=utf-8", backend.yuntu(f).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (!path.startsWith("/kuaiyun/")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String p = path.substring("/kuaiyun/".length());
            if (p.startsWith("page/") || p.startsWith("img/")) {
                serveFile(ex, p);
                return;
            }
            JsonElement res = JsonNull.INSTANCE;
            String code = "0000", msg = "成功";
            int total = 0;
            synchronized (backend.db) {
                try {
                    if (p.equals("common/uploadImg")) res = GSON.toJsonTree(upload(type, body, f));
                    else res = backend.call(p, f);
                    total = backend.total;
                } catch (Backend.Fail e) {
                    code = e.code;
                    msg = e.getMessage();
                }
            }
            if (p.equals("alipay/notify")) {
                send(ex, 200, "text/plain", res.getAsString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject r = new JsonObject();
            r.addProperty("returnCode", code);
            r.addProperty("message", msg);
            r.add("res", res);
            r.addProperty("ok", code.equals("0000"));
            r.addProperty("total", total);
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Stores the file part of a multipart body (or a bare image body) and returns its URL. */
    private String upload(String type, byte[] body, Map<String, String> f) {
        byte[] data = body;
        String ext = type.contains("png") ? "png" : "jpg";
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            data = null;
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), content = part.substring(h + 4).replaceFirst("\r\n$", "");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    data = content.getBytes(StandardCharsets.ISO_8859_1);
                    ext = file.group(1).toLowerCase().endsWith(".png") ? "png" : "jpg";
                } else if (name.find()) {
                    f.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        if (data == null || data.length == 0) throw Backend.fail("请选择图片");
        String name = (images.size() + 1) + "." + ext;
        images.put(name, data);
        return baseUrl() + "img/" + name;
    }

    private void serveFile(HttpExchange ex, String p) throws IOException {
        byte[] data;
        String type;
        synchronized (backend.db) {
            if (p.startsWith("img/")) {
                data = images.get(p.substring(4));
                type = p.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                JsonObject pages = backend.db.getAsJsonObject("pages");
                String v = pages != null && pages.has(p.substring(5)) ? pages.get(p.substring(5)).getAsString() : null;
                boolean bin = v != null && v.startsWith("data:");
                data = v == null ? null : bin ? Base64.getDecoder().decode(v.substring(v.indexOf(',') + 1)) : v.getBytes(StandardCharsets.UTF_8);
                type = bin ? v.substring(5, v.indexOf(';')) : "text/html;charset=utf-8";
            }
        }
        if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, data);
    }

    private static void form(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        try {
            for (String kv : s.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) f.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
