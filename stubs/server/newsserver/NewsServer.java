// Stand-in for the app's news server (test and manual runs only). A plain JDK HttpServer on
// 127.0.0.1 that the app reaches as its HTTP proxy (http.proxyHost / http.proxyPort), so every
// request the app's code makes to its news hosts lands here; it dispatches on the request's path
// (and host where two hosts share a path). Endpoints and state: NewsApi, MediaLiveApi.
//
// In-process:   NewsServer s = NewsServer.start(null).useAsProxy();  ...  s.stop();
// Command line: java newsserver.NewsServer [content.json] [port]
package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class NewsServer {

    /** The default content, relative to the project directory (the working directory of a run). */
    public static final String DEFAULT_CONTENT = "stubs/server/newsserver/default-content.json";

    private final HttpServer server;
    private final ExecutorService pool;
    private final NewsApi api;
    private final int port;
    private boolean proxySet;

    private NewsServer(JsonObject content, int port) throws IOException {
        api = new NewsApi(content);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "newsserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
    }

    /** Starts on a free port with the given content file (null or "": the default content). */
    public static NewsServer start(String contentFile) {
        return start(contentFile, 0);
    }

    public static NewsServer start(String contentFile, int port) {
        try {
            return new NewsServer(loadContent(contentFile), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return port;
    }

    /** Points the JVM's HTTP proxy properties at this server (OkHttp and HttpURLConnection honour them). */
    public NewsServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        // https requests too stay on this machine (this server answers no CONNECT, so they fail here)
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(getPort()));
        proxySet = true;
        return this;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        if (proxySet && String.valueOf(port).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    /** The SMS code last sent to a mobile number (what the user would read on the phone), or null. */
    public String smsCode(String mobile) {
        synchronized (api) {
            return api.smsCodes.get(mobile);
        }
    }

    /** The articles a user has published from the app (kept for review), oldest first. */
    public List<JsonObject> published(int uid) {
        synchronized (api) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : api.articles.values()) {
                if (a.has("publishedBy") && a.get("publishedBy").getAsInt() == uid) out.add(a.deepCopy());
            }
            return out;
        }
    }

    /** The points events the server accepted, as "userID:integralType:eventObj", oldest first. */
    public List<String> pointEvents() {
        synchronized (api) {
            return new ArrayList<>(api.pointEvents);
        }
    }

    /** The keywords of the searches the server answered, oldest first. */
    public List<String> searches() {
        synchronized (api) {
            return new ArrayList<>(api.searches);
        }
    }

    public static void main(String[] args) {
        NewsServer s = start(args.length > 0 ? args[0] : null, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("[newsserver] news server stand-in on 127.0.0.1:" + s.getPort()
                + " (use it as HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort() + ")");
    }

    static JsonObject loadContent(String file) throws IOException {
        if (file != null && file.isEmpty()) file = null;
        String path = file != null ? file : System.getProperty("newsserver.content", DEFAULT_CONTENT);
        File f = new File(path);
        String text;
        if (f.isFile()) {
            text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } else if (file == null && NewsServer.class.getResource("/newsserver/default-content.json") != null) {
            text = new String(readAll(NewsServer.class.getResourceAsStream("/newsserver/default-content.json")), StandardCharsets.UTF_8);
        } else {
            throw new IOException("content file not found: " + f.getAbsolutePath());
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    // ------------------------------------------------------------------ requests

    /** One request: host and path as the app's code wrote them, and all its parameters. */
    static final class Req {
        String method;
        String host;
        int port;
        String path;
        /** The path without its leading and trailing slashes, e.g. "api/getArticles". */
        String route;
        /** Query, form, JSON (top-level values as text) and multipart text parameters. */
        final Map<String, String> p = new HashMap<>();
        JsonObject json;
        final List<Part> parts = new ArrayList<>();

        String s(String k) {
            return p.get(k);
        }

        int i(String k) {
            return NewsJson.toInt(p.get(k), 0);
        }

        int i(String k, int def) {
            return NewsJson.toInt(p.get(k), def);
        }
    }

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        URI u = ex.getRequestURI();
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        if (u.getHost() != null) {
            r.host = u.getHost();
            r.port = u.getPort() != -1 ? u.getPort() : 80;
        } else if (hostHeader != null) {
            int c = hostHeader.lastIndexOf(':');
            r.host = c > 0 ? hostHeader.substring(0, c) : hostHeader;
            r.port = c > 0 ? NewsJson.toInt(hostHeader.substring(c + 1), 80) : 80;
        } else {
            r.host = "";
            r.port = 80;
        }
        r.path = u.getPath() == null || u.getPath().isEmpty() ? "/" : u.getPath();
        r.route = r.path.replaceAll("^/+|/+$", "");
        parseForm(u.getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            readMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            if (!text.trim().isEmpty()) {
                r.json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else if (body.length > 0) {
            parseForm(text, r.p);
        }
        return r;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception ignored) {
                // a malformed pair is left out
            }
        }
    }

    private static void readMultipart(byte[] body, String contentType, Req r) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    part.name = line.replaceAll("(?i).*[; ]name=\"([^\"]*)\".*", "$1");
                    if (l.contains("filename=")) part.filename = line.replaceAll("(?i).*filename=\"([^\"]*)\".*", "$1");
                } else if (l.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the next delimiter
            part.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            if (part.filename == null) r.p.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            r.parts.add(part);
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ responses

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            if (Boolean.getBoolean("newsserver.log")) {
                System.out.println("[newsserver] " + r.method + " " + r.host + ":" + r.port + r.path + " " + r.p);
            }
            synchronized (api) {
                answer(ex, r);
            }
        } catch (Throwable t) {
            send(ex, 500, "application/json;charset=UTF-8",
                    NewsJson.fail(String.valueOf(t)).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, Req r) throws IOException {
        String path = r.path.toLowerCase();
        if (r.route.equals("api/userFace")) {
            byte[] face = api.userFace(r.i("uid"));
            send(ex, 200, face == null ? "image/png" : api.uploadTypes.get(api.faceKey(r.i("uid"))), face == null ? png(r) : face);
        } else if (path.startsWith("/upload/")) {
            byte[] data = api.uploads.get(r.path);
            if (data == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, api.uploadTypes.get(r.path), data);
        } else if (path.endsWith(".html") || path.endsWith(".htm")) {
            send(ex, 200, "text/html;charset=UTF-8", api.htmlPage(r).getBytes(StandardCharsets.UTF_8));
        } else if (path.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)$") || path.startsWith("/img/") || r.route.equals("verify/imageCode")) {
            send(ex, 200, "image/png", png(r));
        } else if (path.matches(".*\\.(apk|mp4|m3u8|mp3|flv|zip)$")) {
            // downloads (the update APK, videos): bytes made from the path
            byte[] data = ("stand-in file " + r.host + r.path + "\n").getBytes(StandardCharsets.UTF_8);
            send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", data);
        } else {
            JsonElement out = api.handle(r);
            if (out == null) {
                send(ex, 404, "application/json;charset=UTF-8",
                        NewsJson.fail("no such endpoint: " + r.host + r.path).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    /** A solid placeholder PNG; its colour follows the path, its size the w/h query (default 64x64). */
    static byte[] png(Req r) {
        int w = Math.min(2048, Math.max(1, r.i("w", 64)));
        int h = Math.min(2048, Math.max(1, r.i("h", 64)));
        return png(w, h, (r.path.hashCode() * 0x9E3779B1 >>> 8) | 0x404040);
    }

    static byte[] png(int w, int h, int rgb) {
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        Deflater d = new Deflater(Deflater.BEST_COMPRESSION);
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int y = 0; y < h; y++) {
            d.setInput(row);
            while (!d.needsInput()) z.write(buf, 0, d.deflate(buf));
        }
        d.finish();
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8; // bit depth
        ihdr[9] = 2; // RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}
