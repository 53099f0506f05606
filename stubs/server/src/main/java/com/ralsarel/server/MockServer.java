/*
 * Stand-in for the two backends the apps talk to and that can't be had here: the shop's backend
 * (com.ralsarel.mall: POST app/{method}, POST/GET web/{method}, the image upload at the host root,
 * file download: uploaded files and those in files/ on the class path) and the transport backend
 * (com.garrevio.transport: POST mobile/{path}).
 * JDK HttpServer on 127.0.0.1, one in-memory store per start, seeded from seed.json on the class
 * path. Mall replies {"status":200,"msg":...,"data":...} (401 = HTTP 200 with status 401),
 * transport replies {"status":"success","message":...,"data":...}.
 *
 * Seeded logins (login name / password / pay password):
 *   13800000001 / 123456 / 123456  buyer   山东港阳热电有限公司 (two addresses, orders in every state)
 *   13800000002 / 123456 / 123456  seller  内蒙古恒泰煤业有限公司 (goods g1-g3, one off the shelf)
 *   13800000005 / 123456 / 654321  seller  山西晋北煤炭销售有限公司 (goods g4-g6)
 *   13800000003 / 123456 / (none)  carrier 内蒙古通达物流有限公司
 *   13800000004 / 123456 / (none)  buyer, account disabled
 *   13800000007 / 123456 / 123456  buyer on credit 江苏沙洲电力有限公司
 *   13800000008 / 123456 / (none)  buyer on credit, same company (its login password is reset in the mall tests)
 * SMS codes (msgSend) are printed on stdout and readable through smsCode(mobile).
 */
package com.ralsarel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MockServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    final JsonObject db;
    final Map<String, String> tokens = new HashMap<>();     // token -> userId
    final Map<String, String> smsCodes = new HashMap<>();   // mobile -> last code sent
    final Map<String, byte[]> files = new HashMap<>();      // name -> uploaded bytes
    private final MallApi mall;
    private final TransportApi transport;
    private int requests;

    private MockServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        db = loadSeed("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        mall = new MallApi(this);
        transport = new TransportApi(this);
        http.createContext("/", this::handle);
        http.start();
    }

    public static MockServer start(int port) {
        try {
            return new MockServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this mobile (null if none): the phone a test does not have. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The car requests (transport map/feedBack) kept so far, as JSON: no app screen reads them back. */
    public synchronized String feedBacks() {
        return db.getAsJsonObject("transport").get("feedBacks").toString();
    }

    /** How many requests have reached the server since it started. */
    public synchronized int requests() {
        return requests;
    }

    public static void main(String[] args) {
        MockServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }

    private static JsonObject loadSeed(String base) throws IOException {
        try (InputStream in = MockServer.class.getResourceAsStream("/seed.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8);
            long day = 24L * 3600 * 1000;
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            text = text.replace("${base}", base)
                    .replace("${today}", f.format(new Date()))
                    .replace("${yesterday}", f.format(new Date(System.currentTimeMillis() - day)));
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            synchronized (this) {
                requests++;
            }
            if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path.substring("/files/".length()));
                }
                InputStream shipped = data == null ? MockServer.class.getResourceAsStream(path) : null;
                if (shipped != null) {
                    try (shipped) {
                        data = readAll(shipped);   // a file shipped with the data (the update package)
                    }
                }
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "application/octet-stream");
                return;
            }
            if (type.startsWith("multipart/form-data")) {
                send(ex, 200, json(upload(body, type)), "application/json;charset=UTF-8");
                return;
            }
            JsonObject p = params(ex.getRequestURI().getRawQuery(), body, type);
            JsonObject reply;
            synchronized (this) {
                if (path.startsWith("/mobile/")) {
                    reply = transport.handle(path.substring("/mobile/".length()), p);
                } else if (path.startsWith("/app/") || path.startsWith("/web/")) {
                    reply = mall.handle(path.substring(1), p, ex.getRequestHeaders().getFirst("Authorization"));
                } else {
                    send(ex, 404, new byte[0], "text/plain");
                    return;
                }
            }
            send(ex, reply == null ? 404 : 200, reply == null ? new byte[0] : json(reply), "application/json;charset=UTF-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain;charset=UTF-8");
        }
    }

    /** Query, form fields and the members of a JSON object body, in one object; a JSON array body under "_array". */
    private static JsonObject params(String query, byte[] body, String type) {
        JsonObject p = new JsonObject();
        form(query, p);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            if (!text.isEmpty()) {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) p.add(m.getKey(), m.getValue());
                } else if (e.isJsonArray()) {
                    p.add("_array", e);
                }
            }
        } else {
            form(text, p);
        }
        return p;
    }

    private static void form(String s, JsonObject p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** ApiManager.uploadImage: text parts thumb, size, type, name, devicetype and one file part. */
    private JsonObject upload(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject data = new JsonObject();
        JsonObject reply = new JsonObject();
        for (String part : raw.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName == null) {
                data.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                String stored = UUID.randomUUID().toString().replace("-", "") + fileName.substring(Math.max(0, fileName.lastIndexOf('.')));
                synchronized (this) {
                    files.put(stored, content.getBytes(StandardCharsets.ISO_8859_1));
                }
                data.addProperty("url", url() + "files/" + stored);
                data.addProperty("size", content.length());
            }
        }
        if (!data.has("url")) {
            reply.addProperty("status", 500);
            reply.addProperty("msg", "未收到文件");
        } else {
            reply.addProperty("status", 200);
            reply.addProperty("msg", "上传成功");
        }
        reply.add("data", data);
        return reply;
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static byte[] json(JsonObject o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static JsonArray array(JsonObject o, String key) {
        return o.getAsJsonArray(key);
    }
}
