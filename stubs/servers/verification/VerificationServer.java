// Replacement of the identity verification vendor's native-app SDK API (io.nordario.app.infrastructure.api.verification
// .VerificationApi): a small HTTP server on this machine (127.0.0.1) that keeps its state in memory. Point the SDK at it
// with the system property NordarioVerificationApi=http://localhost:<port> (the SDK's ApiModule reads it); start()
// returns that address.
//
//   GET    /v1/configuration                                       the SDK's colours
//   POST   /v1/verifications/{public_id}/submissions              starts a submission for the plans asked for:
//          {"plans":[{"id","document_source_plan_id","excludeIdDocumentTypes"}]} -> {"id","processes":[...]}
//   GET    /v1/verification_submission_information                  the service the user is verifying for and what
//          its verification requires (the completion screen lists them)
//   PUT|POST|GET /v1/verification_submission_processes/{id}/<process type>[/<step>]
//          every step of a process: start, type, uploads (multipart; the parts are kept), patterns (writable text,
//          marks, face directions, selfie texts), JPKI challenge and signing text, IC chip data, bank login
//          (nordario_federation: auth_url, result), completion
//   POST   /v1/verification_submissions/{id}/data_hashes           a file's hash
//   POST   /v1/verification_submissions/{id}/completion            the submission is finished
//   DELETE /v1/verification_submissions/{id}                        the submission is dropped
//   GET    /v1/verification_submissions/{id}                        the submission as the server holds it (results)
//   GET    /federation/login?process=<id>&result=succeeded|failed  the bank's login page (the browser opens it)
//
// Every /v1 call except the configuration must carry "Authorization: Bearer <token>" with a token the server issued
// (token()); a wrong or missing one is answered 401. A public id the server does not know is answered 404.
//
// Plans: a plan id names the processes the submission gets. definePlan(id, processes...) sets them; a plan id that is
// itself a process type ("nordario_id_document_shooting", "nordario_selfie_shooting", "nordario_ic_chip_reading",
// "nordario_individual_number_card_ic_chip_reading", "nordario_residence_card_ic_chip_reading", "nordario_jpki",
// "tis_jpki", "nordario_federation", "nordario_supplemental_document_shooting",
// "nordario_individual_number_document_shooting") gives one process of that type with its usual spec.
package servers.verification;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request enters handle, which logs it as a Call before routing, answers the login page and
 * the configuration without a token, then matches the path by regex to startSubmission,
 * submissionCall or processCall. startSubmission copies each requested plan's templates, taken
 * from definePlan or else defaultProcess, into new JSON objects. It gives each copy a fresh UUID,
 * drops the excluded document types, and registers the Process both in its Submission and in a
 * server-wide map, so process calls find it by id alone. The maps are guarded by the server's
 * monitor, while per-object lists are synchronized and flags volatile so tests can read them.
 * start must run before loginPage, which builds on its address.
 */
public class VerificationServer {

    /** One call the SDK made, as the server saw it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String body;
        public final List<Part> parts;

        Call(String method, String path, String body, List<Part> parts) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.parts = parts;
        }

        @Override
        public String toString() {
            return method + " " + path;
        }
    }

    /** One part of a multipart upload: its field name, file name and size. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final int size;

        Part(String name, String fileName, int size) {
            this.name = name;
            this.fileName = fileName;
            this.size = size;
        }

        @Override
        public String toString() {
            return name + (fileName == null ? "" : "(" + fileName + ")") + ":" + size;
        }
    }

    /** A process of a submission: its type, its steps so far, whether it is complete. */
    public static final class Process {
        public final String id;
        public final String type;
        final JSONObject json;
        public final List<String> steps = Collections.synchronizedList(new ArrayList<>());
        public final List<Part> uploads = Collections.synchronizedList(new ArrayList<>());
        public volatile boolean completed;
        /** The bank login's outcome ("succeeded" / "failed"), set by the login page; null before. */
        public volatile String federationResult;

        Process(String id, String type, JSONObject json) {
            this.id = id;
            this.type = type;
            this.json = json;
        }
    }

    /** A submission: the plans it was started for and its processes. */
    public static final class Submission {
        public final String id;
        public final String publicId;
        public final List<String> plans = new ArrayList<>();
        public final List<Process> processes = new ArrayList<>();
        public final List<String> dataHashes = Collections.synchronizedList(new ArrayList<>());
        public volatile boolean completed;
        public volatile boolean deleted;

        Submission(String id, String publicId) {
            this.id = id;
            this.publicId = publicId;
        }
    }

    private final Map<String, String> publicIds = new LinkedHashMap<>();
    private final Map<String, List<String>> requirements = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> plans = new LinkedHashMap<>();
    private final Map<String, Submission> submissions = new LinkedHashMap<>();
    private final Map<String, Process> processes = new LinkedHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private String token = "nordario-sdk-token";
    private HttpServer server;
    private String address;

    /** Starts on the given port of 127.0.0.1 (0 for a free one) and returns the address to set as NordarioVerificationApi. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        address = "http://localhost:" + server.getAddress().getPort();
        return address;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The token the SDK must present (the app's nativeAppSdkToken). */
    public synchronized String token() {
        return token;
    }

    public synchronized void setToken(String token) {
        this.token = token;
    }

    /** A verification the app may start (its public id) for the service named, and what it requires of the user. */
    public synchronized void addVerification(String publicId, String serviceName, String... required) {
        publicIds.put(publicId, serviceName);
        requirements.put(publicId, java.util.Arrays.asList(required));
    }

    /** Defines a plan: the processes (as the API describes them: type, requirements, spec) a submission for it gets. */
    public synchronized void definePlan(String planId, JSONObject... processJson) {
        List<JSONObject> list = new ArrayList<>();
        Collections.addAll(list, processJson);
        plans.put(planId, list);
    }

    /** The submissions started so far, oldest first. */
    public synchronized List<Submission> submissions() {
        return new ArrayList<>(submissions.values());
    }

    /** The last submission started, or null. */
    public synchronized Submission lastSubmission() {
        Submission last = null;
        for (Submission s : submissions.values()) last = s;
        return last;
    }

    /** Every call the SDK made, in order. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The paths of every call, "METHOD /path", in order. */
    public List<String> callLines() {
        List<String> lines = new ArrayList<>();
        for (Call c : calls()) lines.add(c.method + " " + c.path);
        return lines;
    }

    /** The bank login page's address for a process (what auth_url answers). */
    public String loginPage(String processId) {
        return address + "/federation/login?process=" + processId;
    }

    /** Sets a bank login's outcome as the login page does ("succeeded" or "failed"). */
    public synchronized void finishLogin(String processId, String result) {
        Process p = processes.get(processId);
        if (p != null) p.federationResult = result;
    }

    // ------------------------------------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = read(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            List<Part> parts = contentType != null && contentType.startsWith("multipart/")
                    ? multipart(contentType, body) : Collections.emptyList();
            String text = parts.isEmpty() ? new String(body, StandardCharsets.UTF_8) : "";
            calls.add(new Call(method, path, text, parts));

            if (path.equals("/federation/login")) {
                String result = query.getOrDefault("result", "succeeded");
                finishLogin(query.get("process"), result);
                reply(exchange, 200, "text/html", "<html><body>login " + result + "</body></html>");
                return;
            }
            if (path.equals("/v1/configuration") && method.equals("GET")) {
                json(exchange, 200, new JSONObject().put("background_color_code", "#FFFFFF").put("font_color_code", "#1F1F1F"));
                return;
            }
            if (!authorized(exchange)) {
                error(exchange, 401, "unauthorized");
                return;
            }
            Matcher m;
            if ((m = Pattern.compile("^/v1/verifications/([^/]+)/submissions$").matcher(path)).matches() && method.equals("POST")) {
                startSubmission(exchange, URLDecoder.decode(m.group(1), "UTF-8"), text);
            } else if (path.equals("/v1/verification_submission_information") && method.equals("GET")) {
                Submission last = lastSubmission();
                String service = last == null ? "" : publicIds.getOrDefault(last.publicId, "");
                json(exchange, 200, new JSONObject().put("id_for_app", last == null ? JSONObject.NULL : last.publicId)
                        .put("context_id", JSONObject.NULL).put("service_name", service)
                        .put("service_logo_image_url", JSONObject.NULL).put("company_name", service)
                        .put("purpose", "identity verification").put("requirements",
                                new JSONArray(last == null ? Collections.emptyList() : requirements.get(last.publicId))));
            } else if ((m = Pattern.compile("^/v1/verification_submissions/([^/]+)(/data_hashes|/completion)?$").matcher(path)).matches()) {
                submissionCall(exchange, method, m.group(1), m.group(2), text);
            } else if ((m = Pattern.compile("^/v1/verification_submission_processes/([^/]+)/([a-z_]+)(?:/([a-z_]+))?$").matcher(path)).matches()) {
                processCall(exchange, method, m.group(1), m.group(2), m.group(3), text, parts);
            } else {
                error(exchange, 404, "no such endpoint: " + method + " " + path);
            }
        } catch (JSONException | RuntimeException e) {
            try {
                error(exchange, 400, String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
                reply(exchange, 400, "text/plain", String.valueOf(e.getMessage()));
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized boolean authorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.equals("Bearer " + token);
    }

    private void startSubmission(HttpExchange exchange, String publicId, String body) throws IOException, JSONException {
        JSONObject answer;
        synchronized (this) {
            if (!publicIds.containsKey(publicId)) {
                error(exchange, 404, "no verification " + publicId);
                return;
            }
            JSONArray asked = new JSONObject(body.isEmpty() ? "{}" : body).optJSONArray("plans");
            Submission s = new Submission(UUID.randomUUID().toString(), publicId);
            JSONArray processJson = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                JSONObject plan = asked.getJSONObject(i);
                String planId = plan.getString("id");
                List<JSONObject> templates = plans.containsKey(planId)
                        ? plans.get(planId) : Collections.singletonList(defaultProcess(planId));
                if (templates.get(0) == null) {
                    error(exchange, 422, "no plan " + planId);
                    return;
                }
                s.plans.add(planId);
                JSONArray excluded = plan.optJSONArray("excludeIdDocumentTypes");
                for (JSONObject template : templates) {
                    JSONObject p = new JSONObject(template.toString());
                    p.put("id", UUID.randomUUID().toString());
                    exclude(p, excluded);
                    Process process = new Process(p.getString("id"), p.getString("type"), p);
                    s.processes.add(process);
                    processes.put(process.id, process);
                    processJson.put(p);
                }
            }
            submissions.put(s.id, s);
            answer = new JSONObject().put("id", s.id).put("processes", processJson);
        }
        json(exchange, 201, answer);
    }

    /** Drops the document types the plan excludes from the process's document lists. */
    private static void exclude(JSONObject process, JSONArray excluded) throws JSONException {
        JSONObject spec = process.optJSONObject("spec");
        if (excluded == null || spec == null) return;
        for (String key : new String[]{"id_documents", "individual_number_documents", "providers"}) {
            JSONArray docs = spec.optJSONArray(key);
            if (docs == null) continue;
            JSONArray kept = new JSONArray();
            for (int i = 0; i < docs.length(); i++) {
                boolean drop = false;
                for (int j = 0; j < excluded.length(); j++) {
                    if (docs.getJSONObject(i).getString("type").equals(excluded.getString(j))) drop = true;
                }
                if (!drop) kept.put(docs.getJSONObject(i));
            }
            spec.put(key, kept);
        }
    }

    private void submissionCall(HttpExchange exchange, String method, String id, String action, String body) throws IOException, JSONException {
        Submission s;
        synchronized (this) {
            s = submissions.get(id);
        }
        if (s == null) {
            error(exchange, 404, "no submission " + id);
            return;
        }
        if (action == null && method.equals("DELETE")) {
            s.deleted = true;
            reply(exchange, 204, null, null);
        } else if (action == null && method.equals("GET")) {
            json(exchange, 200, describe(s));
        } else if ("/data_hashes".equals(action) && method.equals("POST")) {
            s.dataHashes.add(new JSONObject(body).getString("value"));
            reply(exchange, 201, null, null);
        } else if ("/completion".equals(action) && method.equals("POST")) {
            s.completed = true;
            json(exchange, 200, new JSONObject().put("for_nordario_id_card_issuance", false));
        } else {
            error(exchange, 405, method + " " + action);
        }
    }

    private void processCall(HttpExchange exchange, String method, String id, String type, String step,
                             String body, List<Part> parts) throws IOException, JSONException {
        Process p;
        synchronized (this) {
            p = processes.get(id);
        }
        if (p == null) {
            error(exchange, 404, "no process " + id);
            return;
        }
        String name = step == null ? method.toLowerCase() : step;
        p.steps.add(type + "/" + name);
        p.uploads.addAll(parts);
        if ("completion".equals(step)) {
            p.completed = true;
            reply(exchange, 204, null, null);
            return;
        }
        if (step == null) {
            reply(exchange, 204, null, null);
            return;
        }
        switch (step) {
            case "writable_text_pattern":
                json(exchange, 200, new JSONObject().put("writable_text", "NORDARIO-" + id.substring(0, 4).toUpperCase()));
                return;
            case "mark_pattern":
                json(exchange, 200, new JSONObject().put("marks", new JSONArray().put(1).put(3).put(2)));
                return;
            case "face_direction_pattern":
                if (body.isEmpty()) {
                    json(exchange, 200, new JSONObject().put("face_direction", "left"));
                } else {
                    json(exchange, 200, new JSONObject().put("face_directions", new JSONArray().put("left").put("right").put("joy")));
                }
                return;
            case "text_pattern":
                json(exchange, 200, new JSONObject().put("texts", new JSONArray().put("あいうえお").put("かきくけこ")));
                return;
            case "challenge":
                json(exchange, 200, new JSONObject().put("value", java.util.Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))));
                return;
            case "tbs_raw_data":
                json(exchange, 200, new JSONObject().put("value", "私は本人確認のため、この内容に署名します。"));
                return;
            case "auth_url":
                json(exchange, 200, new JSONObject().put("authurl", loginPage(id)));
                return;
            case "result":
                String result = p.federationResult;
                json(exchange, 200, new JSONObject().put("result", result == null ? JSONObject.NULL : result));
                return;
            default:
                // type, uploads (front_back, thickness, data, randomness, turnover, face, liveness ...), IC data
                reply(exchange, 204, null, null);
        }
    }

    private static JSONObject describe(Submission s) throws JSONException {
        JSONArray ps = new JSONArray();
        for (Process p : s.processes) {
            JSONArray uploads = new JSONArray();
            synchronized (p.uploads) {
                for (Part part : p.uploads) uploads.put(new JSONObject().put("name", part.name)
                        .put("file_name", part.fileName == null ? JSONObject.NULL : part.fileName).put("size", part.size));
            }
            ps.put(new JSONObject().put("id", p.id).put("type", p.type).put("completed", p.completed)
                    .put("steps", new JSONArray(new ArrayList<>(p.steps))).put("uploads", uploads));
        }
        return new JSONObject().put("id", s.id).put("public_id", s.publicId).put("completed", s.completed)
                .put("deleted", s.deleted).put("data_hashes", s.dataHashes.size()).put("processes", ps);
    }

    /** The usual process of a type (its requirements and spec), or null for a name that is not a process type. */
    static JSONObject defaultProcess(String type) throws JSONException {
        JSONObject p = new JSONObject().put("type", type);
        JSONObject spec = new JSONObject();
        switch (type) {
            case "nordario_id_document_shooting":
                p.put("requirements", new JSONArray().put("type").put("front_back"));
                spec.put("id_documents", docs("drivers_license", "運転免許証", "passport", "パスポート",
                        "individual_number_card", "マイナンバーカード", "residence_card", "在留カード",
                        "health_insurance_card", "健康保険証"));
                break;
            case "nordario_selfie_shooting":
                p.put("requirements", new JSONArray().put("face"));
                break;
            case "nordario_ic_chip_reading":
                p.put("requirements", new JSONArray().put("type").put("data"));
                spec.put("id_documents", docs("drivers_license", "運転免許証"));
                // the licence's chip is read with both its PINs
                spec.getJSONArray("id_documents").getJSONObject(0).put("option", new JSONObject()
                        .put("information_on_bearer_required", false).put("requirements", new JSONArray().put("pin_2")));
                break;
            case "nordario_individual_number_card_ic_chip_reading":
                p.put("requirements", new JSONArray().put("data"));
                spec.put("id_documents", docs("individual_number_card", "マイナンバーカード"));
                break;
            case "nordario_residence_card_ic_chip_reading":
                p.put("requirements", new JSONArray().put("type").put("front_back").put("data"));
                spec.put("id_documents", docs("residence_card", "在留カード", "special_permanent_resident_certificate", "特別永住者証明書"));
                break;
            case "nordario_jpki":
            case "tis_jpki":
                p.put("requirements", new JSONArray().put("data"));
                spec.put("id_documents", docs("individual_number_card", "マイナンバーカード"));
                break;
            case "nordario_federation":
                p.put("requirements", new JSONArray().put("data"));
                spec.put("providers", docs("mufg", "三菱UFJ銀行"));
                break;
            case "nordario_supplemental_document_shooting":
                p.put("requirements", new JSONArray().put("data"));
                spec.put("supplemental_documents", new JSONArray().put("residence_certificate"));
                break;
            case "nordario_individual_number_document_shooting":
                p.put("requirements", new JSONArray().put("type").put("data"));
                spec.put("individual_number_documents", docs("individual_number_card", "マイナンバーカード",
                        "notification_card", "通知カード"));
                spec.put("individual_number_submission", true);
                break;
            default:
                return null;
        }
        p.put("spec", spec);
        return p;
    }

    private static JSONArray docs(String... typeLabel) throws JSONException {
        JSONArray a = new JSONArray();
        for (int i = 0; i + 1 < typeLabel.length; i += 2) {
            a.put(new JSONObject().put("type", typeLabel[i]).put("label", typeLabel[i + 1]).put("option", JSONObject.NULL));
        }
        return a;
    }

    // ------------------------------------------------------------------------------------------------------------

    /** The parts of a multipart body: field name, file name and size (the bytes are not kept). */
    static List<Part> multipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return parts;
        byte[] boundary = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int headerStart = pos + boundary.length + 2;
            if (headerStart > body.length || (body[pos + boundary.length] == '-' && body[pos + boundary.length + 1] == '-')) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0) break;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int next = indexOf(body, boundary, headerEnd + 4);
            int end = next < 0 ? body.length : next - 2;
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            parts.add(new Part(n.find() ? n.group(1) : "", f.find() ? f.group(1) : null, Math.max(0, end - (headerEnd + 4))));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, int status, JSONObject body) throws IOException, JSONException {
        reply(exchange, status, "application/json; charset=utf-8", body.toString());
    }

    /** Errors in the API's shape: {"message", "detail"}. */
    private static void error(HttpExchange exchange, int status, String message) throws IOException, JSONException {
        json(exchange, status, new JSONObject().put("message", message).put("detail", JSONObject.NULL));
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
