// Replacement of the client portal's REST API that ApiInterface, the framework's Retrofit APIs and TMManager call: a
// small HTTP server on this machine (127.0.0.1) that keeps its state in memory. Point the app at it with the system
// property ClientPortal=http://127.0.0.1:<port> (EndPoint reads it for every default address).
//
//   POST /cportal/nsdata   {"payload":[{"module","action","parameters"}],"session_id","token"}
//        answers {"id","prv_id","session_id","token","transmission_time","payload":[{"module","action","status",
//        "result"}]}; status is "OK", "ERROR" (result.message tells why) or "NOT_AUTHORIZED" (no such session).
//        The modules and actions it knows are listed in Portal.answer().
//   POST /cportal/upload   a document (multipart, resumable-upload fields), kept for the uploading session's user
//   GET  /cportal/exchangerates/<from>/<to>, /exchange-rate/currency-pair?amount&from&to&direction: rates
//   GET|POST /v2/preferences?email=   the user's preferences {"email","preference"}
//   POST /address/lookup, /address/components   address search in the addresses it holds
//   GET  /v1/acuity-trading/check-access/<email>, POST /v1/acuity-trading/signal-centre-reports/<email>: signals
//   GET  /geoip/countryreq   "ok=1", "country=<code>", "ip=<address>" (lines)
//   POST /pwd-change/reset   form with email: the password reset token goes to the outbox (TMManager sets the password)
//   GET  /gen_eco_cal.php?day&month&year   the economic calendar of a day as the table rows the app parses
//
// Sign-in is a plain stand-in: signIn(email, password) opens a session for a user that registered here (the quote
// server's replacement calls it when the app asks for its client-portal session).
package servers.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PortalServer {

    private final Portal portal = new Portal();
    private HttpServer server;

    /** The portal's state: users, sessions, applications, accounts and the rest. */
    public Portal portal() {
        return portal;
    }

    /** Starts on the given port of 127.0.0.1 (0 for a free one) and returns the address to set as ClientPortal. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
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

    /** Opens a client-portal session for a user that registered here; null when the e-mail or password is wrong. */
    public String[] signIn(String email, String password) {
        return portal.signIn(email, password);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = read(exchange.getRequestBody());
            String method = exchange.getRequestMethod();
            if (path.endsWith("/nsdata") && method.equals("POST")) {
                reply(exchange, 200, "application/json", portal.nsdata(new String(body, StandardCharsets.UTF_8)).toString());
            } else if (path.endsWith("/upload") && method.equals("POST")) {
                reply(exchange, portal.upload(exchange.getRequestHeaders().getFirst("Content-Type"), body, query) ? 200 : 400,
                        "text/plain", "");
            } else if (path.contains("/exchangerates/")) {
                String[] parts = path.substring(path.indexOf("/exchangerates/") + 15).split("/");
                reply(exchange, 200, "text/plain", String.valueOf(portal.rate(parts[0], parts[1])));
            } else if (path.endsWith("/exchange-rate/currency-pair")) {
                double amount = Double.parseDouble(query.getOrDefault("amount", "1"));
                reply(exchange, 200, "application/json", new JSONObject()
                        .put("convertedAdjustedAmount", amount * portal.rate(query.get("from"), query.get("to"))).toString());
            } else if (path.endsWith("/v2/preferences")) {
                String email = query.get("email");
                if (method.equals("POST")) {
                    JSONObject dto = new JSONObject(new String(body, StandardCharsets.UTF_8));
                    boolean stored = portal.storePreferences(email, dto.optString("preference", null));
                    reply(exchange, stored ? 200 : 404, "text/plain", stored ? "stored" : "");
                } else {
                    String preference = portal.preferences(email);
                    if (preference == null) {
                        reply(exchange, 404, "text/plain", "");
                    } else {
                        reply(exchange, 200, "application/json", new JSONObject().put("email", email).put("preference", preference).toString());
                    }
                }
            } else if (path.endsWith("/address/lookup") || path.endsWith("/address/components")) {
                JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
                reply(exchange, 200, "application/json", portal.externalAddressLookup(request, path.endsWith("/components")).toString());
            } else if (path.contains("/check-access/")) {
                String email = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
                reply(exchange, 200, "application/json", new JSONObject().put("allowed", portal.signalsAllowed(email)).toString());
            } else if (path.contains("/signal-centre-reports/")) {
                String email = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
                JSONObject request = body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
                reply(exchange, 200, "application/json", portal.signals(email, request).toString());
            } else if (path.endsWith("/geoip/countryreq")) {
                String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                reply(exchange, 200, "text/plain", "ok=1\ncountry=" + portal.geoIpCountry(ip) + "\nip=" + ip + "\n");
            } else if (path.endsWith("/pwd-change/reset") && method.equals("POST")) {
                Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
                portal.requestPasswordReset(form.get("email"));
                reply(exchange, 200, "text/plain", "ok");
            } else if (path.endsWith("/gen_eco_cal.php")) {
                reply(exchange, 200, "text/html", portal.calendarPage(query));
            } else {
                reply(exchange, 404, "text/plain", "");
            }
        } catch (RuntimeException | JSONException e) {
            reply(exchange, 400, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    private static void reply(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }
}
