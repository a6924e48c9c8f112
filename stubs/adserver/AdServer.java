/*
 * Stand-in for the ad server (not the real one): a small JDK HTTP server for runs and tests.
 *
 * Start: java stubs/adserver/AdServer.java [PORT]   (from the project root; default port 8080)
 * Data:  stubs/adserver/ads.json, read on every request, shaped
 *   {"config": {...}, "slots": {"<slotId>": {"checkSecond":..,"cacheSecond":..,"data":{"id":..,"list":[..]}}}, "cp": {...}}
 * Serves (any method):
 *   /api/web/v3/join-ad/get.htm?adid=SLOT  -> {"code":0,"msg":"ok","data":<slots[SLOT]>}
 *       an unknown slot answers {"code":0,"msg":"ok","data":{}}: empty data, which the SDK treats as HTTP 204
 *   /api/web/v3/join-ad/get-config.htm     -> {"code":0,"msg":"ok","data":<config>}
 *   /api/web/v3/join-ad/cp.htm             -> {"code":0,"msg":"ok","data":<cp>}
 *   anything else                          -> HTTP 404, plain text
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class AdServer {
    private static final String API = "/api/web/v3/join-ad/";
    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();

    private AdServer(HttpServer server) {
        this.server = server;
    }

    /** Binds 127.0.0.1:port (0 = a free port) and starts serving. */
    public static AdServer start(int port) throws IOException {
        AdServer s = new AdServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** path?query of every request received, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        synchronized (requests) {
            requests.add(query == null ? path : path + "?" + query);
        }
        String ads = new String(Files.readAllBytes(Paths.get("stubs/adserver/ads.json")), StandardCharsets.UTF_8);
        String data = null;
        if (path.equals(API + "get.htm")) {
            String slots = member(ads, "slots");
            String slot = slots == null ? null : member(slots, param(query, "adid"));
            data = slot == null ? "{}" : slot;
        } else if (path.equals(API + "get-config.htm")) {
            data = member(ads, "config");
        } else if (path.equals(API + "cp.htm")) {
            data = member(ads, "cp");
        }
        byte[] body = (data == null ? "not found" : "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", data == null ? "text/plain" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(data == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String kv : query.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0 && kv.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    /** The raw text of member `key` of the JSON object `obj`, or null when absent. */
    static String member(String obj, String key) {
        int i = obj.indexOf('{') + 1;
        while (true) {
            i = skipWs(obj, i);
            if (i >= obj.length() || obj.charAt(i) == '}') {
                return null;
            }
            int nameEnd = end(obj, i);
            String name = obj.substring(i + 1, nameEnd - 1);
            int v = skipWs(obj, obj.indexOf(':', nameEnd) + 1);
            int vEnd = end(obj, v);
            if (name.equals(key)) {
                return obj.substring(v, vEnd).trim();
            }
            i = skipWs(obj, vEnd);
            if (i < obj.length() && obj.charAt(i) == ',') {
                i++;
            }
        }
    }

    /** Index just past the JSON value that starts at i. */
    private static int end(String s, int i) {
        int depth = 0;
        boolean inString = false;
        for (int j = i; j < s.length(); j++) {
            char c = s.charAt(j);
            if (inString) {
                if (c == '\\') {
                    j++;
                } else if (c == '"') {
                    inString = false;
                    if (depth == 0) {
                        return j + 1;
                    }
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (--depth <= 0) {
                    return depth == 0 ? j + 1 : j;
                }
            } else if (c == ',' && depth == 0) {
                return j;
            }
        }
        return s.length();
    }

    private static int skipWs(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i;
    }

    public static void main(String[] args) throws IOException {
        AdServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ad server stand-in at " + s.baseUrl());
    }
}
