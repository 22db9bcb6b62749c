// Replacement of the strings server that the strings plug-in (com.sydalio.android) asks for its texts: a small
// HTTP server on this machine that answers the plug-in's requests from a strings file it holds. Point the app at it
// with the system property SydalioServer=http://127.0.0.1:<port> (TradeInterceptorMobileApplication reads it).
//
// The file is JSON: {"version": n, "data": {"<language>": {"<group>": {"<key>": "<text>", ...}, ...}, ...}}.
// GET  /v4/mobile-apps/sdk/<appKey>[/branch/<branch>]?params=<json>  and
// POST /v4/mobile-apps/sdk/<appKey>[/branch/<branch>] with the same JSON as body:
//      {"requestedData": {"<language>": {"<group>": <count held by the app>, ...}, ...},
//       "missingEntries": {"<language>": {"<key>": "<default text>"}}}
//      answers {"version": n, "data": {...}} with every requested group whose size differs from the app's count
//      (all of them when the app's "lastversion" header is not the file's version); missing entries are added to
//      the "main" group of the file (a new version). The "hmac" header must be the HMAC-SHA256 of
//      timestamp + body + timestamp under the app key, else 401.
// POST /v3/mobile-apps/sdk/<appKey>/screenTag  {"tagName": ..., "keys": [...]} records the keys of a screen.
package servers.strings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StringsServer {
    private File file;
    private JSONObject strings;
    private final Map<String, Set<String>> screenTags = new LinkedHashMap<>();
    private final Set<String> languagesAsked = new LinkedHashSet<>();
    private HttpServer server;

    /** Serves the strings of the file (created when it does not exist). */
    public StringsServer(File file) throws IOException {
        this.file = file;
        try {
            strings = file.isFile()
                    ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    : new JSONObject().put("version", 1).put("data", new JSONObject());
        } catch (JSONException e) {
            throw new IOException("Bad strings file " + file, e);
        }
    }

    /**
     * From now on serves and keeps the strings of this file (one already there is read; else it is written with the
     * strings held).
     */
    public synchronized void keepIn(File file) throws IOException {
        try {
            if (file.isFile()) {
                strings = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } else {
                Files.write(file.toPath(), strings.toString(2).getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            throw new IOException("Bad strings file " + file, e);
        }
        this.file = file;
    }

    /** Starts on the given port of 127.0.0.1 (0 for a free one) and returns the address to set. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized Set<String> getScreenKeys(String tagName) {
        Set<String> keys = screenTags.get(tagName);
        return keys == null ? new LinkedHashSet<>() : new LinkedHashSet<>(keys);
    }

    /** The languages whose strings the app asked for so far. */
    public synchronized Set<String> getLanguagesAsked() {
        return new LinkedHashSet<>(languagesAsked);
    }

    public synchronized JSONObject getStrings() {
        return strings;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.replaceAll("^/+", "").split("/");
            String body;
            if ("GET".equals(exchange.getRequestMethod())) {
                body = queryParam(exchange.getRequestURI().getRawQuery(), "params");
            } else {
                body = readBody(exchange.getRequestBody());
            }
            if (parts.length >= 4 && "mobile-apps".equals(parts[1]) && "sdk".equals(parts[2])) {
                String appKey = parts[3];
                if (!signed(exchange, body, appKey)) {
                    send(exchange, 401, new JSONObject().put("message", "Bad signature"));
                } else if ("v4".equals(parts[0])) {
                    String lastVersion = exchange.getRequestHeaders().getFirst("lastversion");
                    send(exchange, 200, answer(new JSONObject(body == null || body.isEmpty() ? "{}" : body), lastVersion));
                } else if ("v3".equals(parts[0]) && parts.length == 5 && "screenTag".equals(parts[4])) {
                    recordScreenTag(new JSONObject(body));
                    send(exchange, 200, new JSONObject().put("message", "OK"));
                } else {
                    send(exchange, 404, new JSONObject().put("message", "Unknown request " + path));
                }
            } else {
                send(exchange, 404, new JSONObject().put("message", "Unknown request " + path));
            }
        } catch (JSONException e) {
            byte[] bytes = ("{\"message\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static boolean signed(HttpExchange exchange, String body, String key) {
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        String hmac = exchange.getRequestHeaders().getFirst("hmac");
        if (timestamp == null || hmac == null || body == null) {
            return false;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal((timestamp + body + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(hmac);
        } catch (Exception e) {
            return false;
        }
    }

    private synchronized JSONObject answer(JSONObject request, String lastVersion) throws JSONException, IOException {
        JSONObject missing = request.optJSONObject("missingEntries");
        JSONObject data = strings.getJSONObject("data");
        if (missing != null && missing.length() > 0) {
            for (Iterator<String> languages = missing.keys(); languages.hasNext(); ) {
                String language = languages.next();
                JSONObject entries = missing.getJSONObject(language);
                JSONObject groups = data.optJSONObject(language);
                if (groups == null) {
                    groups = new JSONObject();
                    data.put(language, groups);
                }
                JSONObject main = groups.optJSONObject("main");
                if (main == null) {
                    main = new JSONObject();
                    groups.put("main", main);
                }
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!main.has(key)) {
                        main.put(key, entries.getString(key));
                    }
                }
            }
            strings.put("version", strings.getInt("version") + 1);
            Files.write(file.toPath(), strings.toString(2).getBytes(StandardCharsets.UTF_8));
        }

        int version = strings.getInt("version");
        boolean sameVersion = String.valueOf(version).equals(lastVersion);
        JSONObject answerData = new JSONObject();
        JSONObject requested = request.optJSONObject("requestedData");
        if (requested != null) {
            for (Iterator<String> languages = requested.keys(); languages.hasNext(); ) {
                languagesAsked.add(languages.next());
            }
            for (Iterator<String> languages = requested.keys(); languages.hasNext(); ) {
                String language = languages.next();
                JSONObject groups = data.optJSONObject(language);
                if (groups == null) {
                    continue;
                }
                JSONObject counts = requested.getJSONObject(language);
                JSONObject answerGroups = new JSONObject();
                for (Iterator<String> names = counts.keys(); names.hasNext(); ) {
                    String name = names.next();
                    JSONObject group = groups.optJSONObject(name);
                    if (group != null && (!sameVersion || group.length() != counts.optInt(name))) {
                        answerGroups.put(name, group);
                    }
                }
                if (answerGroups.length() > 0) {
                    answerData.put(language, answerGroups);
                }
            }
        }
        return new JSONObject().put("version", version).put("data", answerData);
    }

    private synchronized void recordScreenTag(JSONObject request) throws JSONException {
        String tag = request.getString("tagName");
        Set<String> keys = screenTags.get(tag);
        if (keys == null) {
            keys = new LinkedHashSet<>();
            screenTags.put(tag, keys);
        }
        JSONArray array = request.optJSONArray("keys");
        for (int i = 0; array != null && i < array.length(); i++) {
            keys.add(array.getString(i));
        }
    }

    private static String queryParam(String rawQuery, String name) throws IOException {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(pair.substring(0, eq))) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
