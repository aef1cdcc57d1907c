// Stand-in for the app's backend (http://host:port/kuaiyun/) and the Yuntu position update
// (/datamanage/data/update): a small working server on the JDK's HttpServer, not the real one.
// Answers in the app's BaseResponse form; state lives in memory, seeded from a JSON data file.
// Run alone: java stubserver.StubServer [port (8123)] [dataFile (stubs/server/data.json)]
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    private final Backend backend;
    private final Map<String, byte[]> images = new HashMap<>();

    private StubServer(int port, String dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String json = new String(Files.readAllBytes(Paths.get(dataFile == null ? "stubs/server/data.json" : dataFile)), StandardCharsets.UTF_8);
        backend = new Backend(JsonParser.parseString(json.replace("{base}", baseUrl())).getAsJsonObject());
        http.createContext("/", this::handle);
        http.setExecutor(pool);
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
        pool.shutdownNow();
    }

    /** The live state (drivers with their positions, orders, codes...); lock on it while reading. */
    public JsonObject state() {
        return backend.db;
    }

    /** The SMS code last issued to mobile for type (1 register, 2 reset password, 4 new mobile, 5 withdraw), or null. */
    public String code(String mobile, String type) {
        synchronized (backend.db) {
            JsonObject c = backend.db.getAsJsonObject("codes") == null ? null : backend.db.getAsJsonObject("codes").getAsJsonObject(mobile + "|" + type);
            return c == null ? null : Backend.s(c, "code");
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123, args.length > 1 ? args[1] : null);
        System.out.println("[stubserver] listening on " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(ex.getRequestBody()), out = null;
        Map<String, String> f = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), f);
        if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), f);
        System.out.println("[stubserver] " + ex.getRequestMethod() + " " + path);
        String p = path.startsWith("/kuaiyun/") ? path.substring(9) : path, mime = "application/json;charset=utf-8";
        // an outside picture asked through this server as HTTP proxy (http.proxyHost/http.proxyPort): a small PNG
        if (ex.getRequestURI().getHost() != null && p.matches(".*\\.(jpg|png)")) p = "page/photo.png";
        synchronized (backend.db) {
            if (p.equals("/datamanage/data/update")) {
                out = backend.yuntu(f).getBytes(StandardCharsets.UTF_8);
            } else if (p.startsWith("img/")) {
                out = images.get(p.substring(4));
                mime = p.endsWith(".png") ? "image/png" : "image/jpeg";
            } else if (p.startsWith("page/")) {
                JsonElement v = backend.db.getAsJsonObject("pages").get(p.substring(5));
                String s = v == null ? "" : v.getAsString();
                boolean bin = s.startsWith("data:");
                out = v == null ? null : bin ? Base64.getDecoder().decode(s.substring(s.indexOf(',') + 1)) : s.getBytes(StandardCharsets.UTF_8);
                mime = bin ? s.substring(5, s.indexOf(';')) : "text/html;charset=utf-8";
            } else if (!p.startsWith("/")) {
                JsonObject r = new JsonObject();
                backend.total = 0;
                try {
                    r.add("res", p.equals("common/uploadImg") ? new JsonPrimitive(upload(type, body, f)) : backend.call(p, f));
                    r.addProperty("returnCode", "0000");
                    r.addProperty("message", "成功");
                } catch (Backend.Fail e) {
                    r.add("res", JsonNull.INSTANCE);
                    r.addProperty("returnCode", e.code);
                    r.addProperty("message", e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    r.add("res", JsonNull.INSTANCE);
                    r.addProperty("returnCode", "500");
                    r.addProperty("message", "服务器错误：" + e);
                }
                r.addProperty("ok", r.get("returnCode").getAsString().equals("0000"));
                r.addProperty("total", backend.total);
                out = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(r).getBytes(StandardCharsets.UTF_8);
            }
        }
        int status = out == null ? 404 : 200;
        if (out == null) {
            out = "not found".getBytes(StandardCharsets.UTF_8);
            mime = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", mime);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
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

    private static void form(String s, Map<String, String> f) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) f.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
