/*
 * Each request is first recorded under its path key (all "/geoip/..." paths share the key
 * "/geoip"), then answered. Any exception in a branch, such as a body that is not JSON, becomes a
 * 400 answer. "/api/server/config" only succeeds with a "token" header that "/api/token" issued
 * earlier in this process; issued tokens are held in memory until the process ends. The JSON data
 * files are read again on every request, so changes to them show on the next call.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ApiUrls;
import unnamed.Decryptor;

/**
 * Stand-in for the app's backend and for the geo-IP service: a small HTTP server on loopback that
 * serves the server list, app config, ads config, token, per-server connection configs and geo-IP
 * lookups from the JSON files in its data directory (system property surfproxy.backend.data,
 * default stubs/backend), and keeps every request it receives (see {@link #requests(String)}).
 * Start it with {@link #start(int)} from a test, or with main (port: first argument, else the port
 * of ApiUrls.baseUrl(), 18480 by default).
 */
public final class LocalBackend {

    /** The status a busy server's config request gets (ServerManager.STATUS_BUSY). */
    public static final int STATUS_BUSY = 503;

    private static HttpServer server;
    private static final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger clients = new AtomicInteger();

    private LocalBackend() {
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) and returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", LocalBackend::handle);
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * What was sent to the path, in order: the body of each POST, the query of each GET (for
     * "/geoip", the IP looked up).
     */
    public static List<String> requests(String path) {
        List<String> list = received.get(path);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    public static void clearRequests() {
        received.clear();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(ApiUrls.Companion.baseUrl()).getPort();
        System.out.println("LocalBackend listening on http://127.0.0.1:" + start(port));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String key = path.startsWith("/geoip/") ? "/geoip" : path;
        String get = key.equals("/geoip") ? path.substring("/geoip/".length()) : (query == null ? "" : query);
        received.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<>()))
                .add("POST".equals(exchange.getRequestMethod()) ? body : get);
        Map<String, String> params = parseQuery(query);
        int code = 200;
        JSONObject answer;
        try {
            switch (key) {
                case "/api/servers":
                    answer = appAnswer("state", "gloss", params.get("applyKey"));
                    if (answer.getIntValue("state") == 200) {
                        answer.put("intel", readData("servers.json"));
                    }
                    break;
                case "/api/app":
                    answer = appAnswer("status", "annotate", params.get("mobilephoneNum"));
                    if (answer.getIntValue("status") == 200) {
                        answer.put("news", readData("app_config.json"));
                    }
                    break;
                case "/api/ads":
                    answer = appAnswer("state", "annotate", params.get("appsId"));
                    if (answer.getIntValue("state") == 200) {
                        answer.put("means", readData("ads_config.json"));
                    }
                    break;
                case "/api/token":
                    answer = token(body);
                    break;
                case "/api/server/config":
                    answer = serverConfig(params.get("servernum"), params.get("pactType"),
                            exchange.getRequestHeaders().getFirst("token"));
                    break;
                case "/geoip":
                    String ip = path.substring("/geoip/".length());
                    if (ip.isEmpty()) {
                        ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                    }
                    answer = ((JSONObject) readData("geoip.json")).getJSONObject(ip);
                    if (answer == null) {
                        code = 404;
                        answer = new JSONObject();
                        answer.put("message", "no location for " + ip);
                    } else {
                        answer.put("ip", ip);
                    }
                    break;
                case "/api/event":
                    JSONObject event = JSON.parseObject(body);
                    answer = status("turnBack", 200, "annotate", "event " + event.getString("eventName") + " kept");
                    break;
                case "/api/device/ids":
                    JSONObject ids = JSON.parseObject(body);
                    answer = status("state", 200, "annotate", "device " + ids.getString("machineKey") + " kept");
                    break;
                case "/api/feedback":
                    JSONObject feedback = JSON.parseObject(body);
                    answer = status("state", 200, "annotate", "feedback from " + feedback.getString("stampEmail") + " kept");
                    break;
                case "/api/ad/value":
                    answer = status("state", 200, "annotate", "value " + params.get("stiff") + " of " + params.get("advertisingId") + " kept");
                    break;
                default:
                    code = 404;
                    answer = status("state", 404, "annotate", "no such path " + path);
            }
        } catch (Exception e) {
            code = 400;
            answer = status("state", 400, "annotate", String.valueOf(e));
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 200 for the app's own id, else 403. */
    private static JSONObject appAnswer(String statusKey, String messageKey, String appId) {
        boolean known = ApiUrls.Companion.appId().equals(appId);
        return status(statusKey, known ? 200 : 403, messageKey, known ? "ok" : "unknown app " + appId);
    }

    /** The body is the sign key "appId|deviceId|time" encrypted with the secret key. */
    private static JSONObject token(String body) {
        String sign;
        try {
            byte[] data = Base64.getDecoder().decode(body.trim());
            sign = new String(Decryptor.decrypt(data, ApiUrls.Companion.secretKey().getBytes(StandardCharsets.UTF_8)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return status("turnBack", 401, "annotate", "the sign cannot be read");
        }
        String[] parts = sign.split("\\|");
        if (parts.length != 3 || !ApiUrls.Companion.appId().equals(parts[0])) {
            return status("turnBack", 401, "annotate", "bad sign " + sign);
        }
        String token = parts[1] + ":" + UUID.randomUUID();
        tokens.add(token);
        JSONObject detail = new JSONObject();
        try {
            detail.put("encrypt", Base64.getEncoder().encodeToString(Decryptor.encrypt(
                    token.getBytes(StandardCharsets.UTF_8), ApiUrls.Companion.getTokenKey().getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        detail.put("lapseTime", Long.parseLong(parts[2]) + 60 * 60 * 1000L);
        JSONObject answer = status("turnBack", 200, "annotate", "ok");
        answer.put("detail", detail);
        return answer;
    }

    private static JSONObject serverConfig(String serverId, String type, String token) throws IOException {
        if (token == null || !tokens.contains(token)) {
            return status("condition", 401, "explanatoryNote", "invalid token");
        }
        JSONObject server = ((JSONObject) readData("server_configs.json")).getJSONObject(serverId);
        if (server == null) {
            return status("condition", 404, "explanatoryNote", "no server " + serverId);
        }
        if (server.getBooleanValue("busy")) {
            return status("condition", STATUS_BUSY, "explanatoryNote", "server " + serverId + " is busy");
        }
        JSONObject record = new JSONObject();
        record.put("servernum", serverId + "-" + clients.incrementAndGet());
        record.put("pactType", type == null ? 0 : Integer.parseInt(type));
        record.put("clientBase", server.getString("config"));
        JSONObject answer = status("condition", 200, "explanatoryNote", "ok");
        answer.put("record", record);
        return answer;
    }

    private static JSONObject status(String statusKey, int status, String messageKey, String message) {
        JSONObject answer = new JSONObject();
        answer.put(statusKey, status);
        answer.put(messageKey, message);
        return answer;
    }

    private static Object readData(String name) throws IOException {
        File dir = new File(System.getProperty("surfproxy.backend.data", "stubs/backend"));
        return JSON.parse(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
