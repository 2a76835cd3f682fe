// Stand-in backend for the app's server: a small HTTP server on 127.0.0.1 that answers the v2 API
// (ApiUtil.getBaseUrl() + the RetrofitService names) and the v1 API (the URLs Api builds from
// Api.getHost()) from data held in memory (Store), seeded from stubs/standin/seed.json.
// This file: the server, the routing, request parsing (query, form-urlencoded, multipart) and the
// JSON helpers. The endpoints live in V2Handlers and V1Handlers.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInBackend {

    public static final String SEED_FILE = "stubs/standin/seed.json";
    static final String V2 = "/index.php/NewApi/ApiV2/";
    static final String V1 = "/index.php/NewApi/AppOrder/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();

    /** A failed call: answered as {"code":code,"msg":msg,"data":null}. Code 3 = token not valid. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An uploaded file part. */
    static class Upload {
        String field;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /** One request: path, merged parameters (query + form or multipart text parts), files. */
    static class Req {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();

        String opt(String name) {
            String v = params.get(name);
            return v == null ? null : v.trim();
        }

        /** The field, or error 1001 when it is missing or empty. */
        String need(String name) {
            String v = opt(name);
            if (v == null || v.isEmpty()) {
                throw new ApiError(1001, "缺少参数：" + name);
            }
            return v;
        }

        int needInt(String name) {
            String v = need(name);
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(1001, "参数格式错误：" + name);
            }
        }

        int optInt(String name, int def) {
            String v = opt(name);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(1001, "参数格式错误：" + name);
            }
        }

        long needLong(String name) {
            String v = need(name);
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new ApiError(1001, "参数格式错误：" + name);
            }
        }
    }

    /** What an endpoint answers: data (wrapped in code 1000), or a raw body. */
    static class Answer {
        JsonElement data = JsonNull.INSTANCE;
        String msg = "success";
        String raw;
        String contentType = "application/json; charset=utf-8";
        byte[] bytes;
        int status = 200;
    }

    interface Endpoint {
        Answer handle(Req r);
    }

    private StandInBackend(int port) throws IOException {
        // Answers go out at once (TCP_NODELAY), not held back until the client acknowledges.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        store = Store.load(SEED_FILE, baseUrl);
        new V2Handlers(this).register();
        new V1Handlers(this).register();
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the backend on 127.0.0.1:port (0 = a free port). */
    public static StandInBackend start(int port) {
        try {
            return new StandInBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** http://127.0.0.1:PORT */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8321;
        StandInBackend backend = start(port);
        System.out.println("Stand-in backend listening on " + backend.baseUrl());
    }

    void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    // ---- serving ----

    private void serve(HttpExchange ex) throws IOException {
        Answer answer;
        Req req = null;
        try {
            req = parse(ex);
            Endpoint endpoint = routes.get(req.path);
            synchronized (store) {
                answer = endpoint == null ? staticContent(req.path) : endpoint.handle(req);
            }
        } catch (ApiError e) {
            answer = new Answer();
            answer.raw = envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new Answer();
            answer.raw = envelope(1500, "服务器内部错误：" + e, JsonNull.INSTANCE);
        }
        byte[] body;
        if (answer.bytes != null) {
            body = answer.bytes;
        } else if (answer.raw != null) {
            body = answer.raw.getBytes(StandardCharsets.UTF_8);
        } else {
            body = envelope(1000, answer.msg, answer.data).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", answer.contentType);
        ex.sendResponseHeaders(answer.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static String envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return GSON.toJson(o);
    }

    /** Images (generated), uploaded files, plain pages for the URLs the data names, the live stream. */
    private Answer staticContent(String path) {
        Answer a = new Answer();
        if (path.startsWith("/uploads/")) {
            Upload u = store.uploads.get(path.substring("/uploads/".length()));
            if (u != null) {
                a.bytes = u.bytes;
                a.contentType = u.contentType == null ? "application/octet-stream" : u.contentType;
                return a;
            }
        } else if (path.startsWith("/img/")) {
            a.bytes = png(path);
            a.contentType = "image/png";
            return a;
        } else if (path.startsWith("/page/")) {
            String name = path.substring("/page/".length());
            a.raw = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                    + name + "</h1><p>Stand-in page</p></body></html>";
            a.contentType = "text/html; charset=utf-8";
            return a;
        }
        a.status = 404;
        a.raw = envelope(404, "not found: " + path, JsonNull.INSTANCE);
        return a;
    }

    private static byte[] png(String path) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(0x808080 | (path.hashCode() & 0x7f7f7f));
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- request parsing ----

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, r.params);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, type, r);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new ApiError(1001, "multipart boundary missing");
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                pos = next;
                continue;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            String ctype = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            if (fileName != null) {
                Upload u = new Upload();
                u.field = name;
                u.fileName = fileName;
                u.contentType = ctype;
                u.bytes = content;
                r.files.add(u);
            } else if (name != null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- JSON helpers ----

    static Answer ok(JsonElement data) {
        Answer a = new Answer();
        a.data = data == null ? JsonNull.INSTANCE : data;
        return a;
    }

    static Answer ok(JsonElement data, String msg) {
        Answer a = ok(data);
        a.msg = msg;
        return a;
    }

    static Answer raw(String body, String contentType) {
        Answer a = new Answer();
        a.raw = body;
        a.contentType = contentType;
        return a;
    }

    /** A JSON object from key, value pairs; values: JsonElement, String, Number, Boolean, Collection, null. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof String) {
            return new JsonPrimitive((String) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long l(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0L : e.getAsLong();
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || s(o, key).isEmpty() ? 0d : e.getAsDouble();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(key, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(o, key)) {
            out.add(e.getAsString());
        }
        return out;
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.isJsonPrimitive() && e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    static void remove(JsonArray a, String v) {
        for (int k = a.size() - 1; k >= 0; k--) {
            if (a.get(k).isJsonPrimitive() && a.get(k).getAsString().equals(v)) {
                a.remove(k);
            }
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A JSON array text (["a","b"]) or a comma list, as the app sends id lists. */
    static List<String> idList(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) {
            return out;
        }
        text = text.trim();
        if (text.startsWith("[")) {
            try {
                for (JsonElement e : GSON.fromJson(text, JsonArray.class)) {
                    if (!e.isJsonNull()) {
                        out.add(e.getAsString());
                    }
                }
            } catch (RuntimeException e) {
                throw new ApiError(1001, "参数格式错误：" + text);
            }
        } else if (!text.isEmpty() && !"null".equals(text)) {
            for (String p : text.split(",")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }
}
