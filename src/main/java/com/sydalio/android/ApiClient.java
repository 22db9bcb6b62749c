/*
 * Sends SDK requests over HttpURLConnection and reports each outcome to a FetchListener as a
 * FetchResult. send hands a JsonPostRequest to uploadKeysWithTag, which posts a tag and key list
 * as JSON from a new single-thread executor and delivers the result through the Handler. Every
 * other request becomes a RequestTask whose execute runs on the calling thread: build the JSON
 * body, open the connection, set method, headers and hmac, write the body, then read the response
 * or log the error. Both paths sign the body with an HMAC over timestamp + body + timestamp using
 * the project's key and add an X-Integration header on POST.
 */
package com.sydalio.android;

import android.os.Handler;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sydalio.android.util.ResponseReader;

public class ApiClient {
    public final ALDeviceUtil deviceUtil;
    public final Handler handler;
    /**
     * Used when serverSettings.serverUrl is null or empty and the request carries no baseUrl of
     * its own.
     */
    public static final String DEFAULT_SERVER_URL = "https://sdkapi.example";
    /**
     * serverUrl is read on each getBaseUrl call rather than being copied here.
     */
    public final UpdateConfig serverSettings;
    /**
     * Supplies the app id, branch id and HMAC key; it is also handed to each RequestTask as its
     * config.
     */
    public final LanguageConfig projectConfig;

    public ApiClient(Handler handler, UpdateConfig serverSettings, LanguageConfig languageConfig, ALDeviceUtil deviceUtil) {
        this.handler = handler;
        this.serverSettings = serverSettings;
        this.projectConfig = languageConfig;
        this.deviceUtil = deviceUtil;
    }

    /**
     * serverSettings.serverUrl is returned when it is non-null and non-empty. A null or "" value
     * falls back to DEFAULT_SERVER_URL.
     */
    public String getBaseUrl() {
        String baseUrl;
        if (serverSettings.serverUrl != null && !serverSettings.serverUrl.isEmpty()) {
            baseUrl = serverSettings.serverUrl;
        } else {
            baseUrl = DEFAULT_SERVER_URL;
        }
        return baseUrl;
    }

    public void send(final ApiRequest request) {
        // A JsonPostRequest does not go through RequestTask: its keys and body are passed as the
        // key list and tag name, and its baseUrl, path and headers are not used on this path.
        if (request instanceof JsonPostRequest) {
            final JsonPostRequest jsonRequest = (JsonPostRequest) request;
            uploadKeysWithTag(jsonRequest.keys, jsonRequest.body, request.listener);
            return;
        }

        String baseUrl;
        if (request.baseUrl != null) {
            baseUrl = request.baseUrl;
        } else {
            baseUrl = getBaseUrl();
        }

        final String url = String.format("%s/%s", baseUrl, request.getPath());
        // execute runs on the current thread and calls the listener directly, unlike the upload
        // path, which posts through the Handler.
        final RequestTask task = new RequestTask(url, request, projectConfig, deviceUtil);
        task.execute();
    }

    /**
     * Builds a new value on every call by hashing a payload built from deviceUtil; nothing is
     * cached.
     */
    public String getIntegrationHeader() {
        return RequestTask.buildIntegrationHeader(deviceUtil);
    }

    /**
     * Uploads the keys with the given tag on a separate thread.
     * The listener is called through the handler.
     */
    public void uploadKeysWithTag(final List<String> keys, final String tagName, final ApiRequest.FetchListener listener) {

        // A null, empty or whitespace-only tag sends nothing.
        if (tagName != null && tagName.trim().length() != 0) {

            List<String> keyList = keys;

            // A null key list is sent as an empty list, so the payload still carries a keys entry.
            if (keys == null) keyList = new ArrayList<String>();

            Logger2.d("uploadKeysWithTag");

            final Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("tagName", tagName);
            paramMap.put("keys", keyList);

            // Each call creates its own executor and therefore its own thread.
            Executors.newSingleThreadExecutor().execute(new Runnable() {

                @Override
                public void run() {

                    final String baseUrl = getBaseUrl();

                    // With a branch, e.g. app id A and branch B, the path becomes
                    // /v3/mobile-apps/sdk/A/branch/B/screenTag; without one it is
                    // /v3/mobile-apps/sdk/A/screenTag.
                    String urlString = baseUrl + "/v3/mobile-apps/sdk/" + projectConfig.getAppId() + "/screenTag";

                    if (projectConfig.hasBranch()) {
                        urlString = baseUrl + "/v3/mobile-apps/sdk/" + projectConfig.getAppId() + "/branch/" + projectConfig.getBranchId() + "/screenTag";
                    }

                    // Unix time in seconds; the same string goes into the hmac input and the
                    // timestamp header.
                    String timestamp = Long.toString(Calendar.getInstance().getTimeInMillis() / 1000L);

                    JSONObject json = new JSONObject(paramMap);
                    // This exact string is both signed and written as the request body.
                    String params = json.toString();

                    Logger2.d("paramstring : %s", params);
                    // Signature input is timestamp, body, timestamp concatenated, e.g. timestamp
                    // "100" and body "{}" give "100{}100".
                    String hmac = ALDeviceUtil.computeHmac(timestamp + params + timestamp, projectConfig.getHmacKey());

                    int responseCode = 0;

                    // Stays UNKNOWN unless a 200 or 400 response code is read, so every exception
                    // below leaves UNKNOWN for the listener.
                    FetchResult result = FetchResult.UNKNOWN;
                    // Every failure inside is only logged; the finally block still notifies the
                    // listener exactly once.
                    try {
                        HttpURLConnection urlConnection = null;
                        try {

                            URL url = new URL(urlString);
                            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                            urlConnection.setRequestMethod("POST");

                            urlConnection.setRequestProperty("Content-Type", "application/json");
                            urlConnection.setRequestProperty("timestamp", timestamp);

                            urlConnection.setRequestProperty("hmac", hmac);

                            urlConnection.setRequestProperty("X-Integration", getIntegrationHeader());

                            urlConnection.setDoOutput(true);
                            OutputStream out1 = urlConnection.getOutputStream();

                            // Uses String.getBytes() with the platform default charset on the same
                            // string that was signed.
                            out1.write(params.getBytes());
                            out1.flush();

                            responseCode = urlConnection.getResponseCode();

                            // 200 maps to SUCCESS and 400 to READ_ONLY (logged as a read-only
                            // branch); any other code is logged with the server's message, if any,
                            // and the result stays UNKNOWN.
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                result = FetchResult.SUCCESS;
                                Logger2.d("uploadAllKeysWithTag finished OK");
                            } else {
                                if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                                    result = FetchResult.READ_ONLY;
                                    Logger2.w("Failed to upload string ids with tag. The current branch is set to read-only.");
                                } else {
                                    Logger2.w("Failed to uploadAllKeysWithTag!");
                                    StringBuilder errorResponse = new StringBuilder();
                                    // If reading this stream throws, the IOException catch below
                                    // logs it and the result stays UNKNOWN.
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                                    String line = null;
                                    while ((line = reader.readLine()) != null) {
                                        errorResponse.append(line);
                                    }

                                    String responseStr = errorResponse.toString();
                                    urlConnection.disconnect();
                                    JSONObject resultObj = null;
                                    // A body that is not a JSON object is logged raw; a JSON
                                    // object without a message field is logged as "No message
                                    // found".
                                    try {
                                        resultObj = new JSONObject(responseStr);

                                    } catch (Exception ex) {
                                        Logger2.w("Error 166 - Exception while parsing response. (%s)", ex.getLocalizedMessage());
                                    }

                                    if (resultObj == null) {
                                        Logger2.w("Error 167 - Failed to parse json response. (%s)", responseStr);
                                    } else {

                                        String errorMessage = null;
                                        try {
                                            errorMessage = resultObj.getString("message");
                                        } catch (JSONException e) {
                                            Logger2.d("Error doesn't contain a message. (%s)", responseStr);
                                        }

                                        Logger2.w("Error 168 - Response ErrorMessage: %s - StatusCode: %d", (errorMessage == null ? "No message found" : errorMessage), responseCode);
                                    }
                                }
                            }
                            urlConnection.disconnect();

                        } catch (MalformedURLException e) {
                            Logger2.w("Error 169 - MalformedURLException %s", e.getLocalizedMessage());
                        } catch (IOException e) {
                            Logger2.w("Error 170 - IOException %s", e.getLocalizedMessage());
                        } catch (Exception e) {
                            Logger2.w("Error 171d - Exception %s", e.getLocalizedMessage());
                        }

                    } finally {

                        // Copied to a final local because the anonymous Runnable can only capture
                        // final variables.
                        final FetchResult finalResult = result;
                        // Posting with zero delay moves the callback onto the handler's thread, so
                        // the listener runs there rather than on the executor thread.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                    listener.onChangesFetched(finalResult);

                            }
                        }, 0);
                    }
                }
            });

        } else {

            // Called synchronously on the caller's thread, not through the handler.
            listener.onChangesFetched(FetchResult.NO_REQUEST_SENT);
        }

    }

    /**
     * Holds state for one synchronous exchange. body and connection are filled in by execute and
     * read by the later steps, so the helper methods depend on execute's order.
     */
    public static class RequestTask {
        public final ApiRequest request;
        public final LanguageConfig config;
        public final String url;
        /**
         * Set only for JSON requests and null otherwise, in which case applyHmac sets no hmac
         * header.
         */
        public String body;
        public final ALDeviceUtil deviceUtil;
        /**
         * Null until openConnection succeeds; execute checks it before any other use.
         */
        public HttpURLConnection connection;


        public RequestTask(String url, ApiRequest request, LanguageConfig config,  ALDeviceUtil deviceUtil) {
            this.url = url;
            this.request = request;
            this.config = config;
            this.deviceUtil = deviceUtil;
        }

        /**
         * Signs with the request's own timestamp, the same value applyHeaders puts in the
         * timestamp header.
         */
        public final void applyHmac() {
            if (body == null) {
                return; // HMAC is based on the request body.
            }
            String hmac = ALDeviceUtil.computeHmac(request.timestamp + body + request.timestamp, config.getHmacKey());
            connection.setRequestProperty("hmac", hmac);
        }

        /**
         * Fixed headers are set first, then the request's headers, then, for GET, the extra
         * params. setRequestProperty replaces an earlier value, so a later key with the same name
         * wins.
         */
        public final void applyHeaders() {
            connection.setRequestProperty("timestamp", request.timestamp);
            if (request.method == HttpMethod2.POST) {
                connection.setRequestProperty("X-Integration", buildIntegrationHeader(deviceUtil));
            }
            if (request.bodyFormat == BodyFormat.JSON) {
                connection.setRequestProperty("Content-Type", "application/json");
            }

            Map<String, String> headers = request.getHeaders();
            // For GET the extraParams travel as headers; for POST, buildJsonBody puts them in the
            // body instead.
            if (request.extraParams != null && request.method == HttpMethod2.GET) {
                if (headers == null) {
                    headers = new HashMap<String, String>();
                }
                headers.putAll(request.extraParams.values);
            }

            if (headers != null) {
                for (Map.Entry<String, String> next : headers.entrySet()) {
                    connection.setRequestProperty(next.getKey(), next.getValue());
                }
            }
        }

        /**
         * Any method other than POST, including values not listed, is sent as GET.
         */
        public final String getHttpMethodName() {
            switch (request.method) {
                case GET:
                default:
                    return "GET";
                case POST:
                    return "POST";
            }
        }

        public final void openConnection() {
            try {
                String urlToUse = url;
                if (request.method == HttpMethod2.GET) {
                    // GET carries the whole JSON body as one URL-encoded params value, e.g.
                    // {"a":1} becomes ?params=%7B%22a%22%3A1%7D. For a non-JSON GET, body is null,
                    // encode throws, and the generic catch logs it.
                    urlToUse = url + "?params=" + URLEncoder.encode(body, "UTF-8");
                }
                URL url = new URL(urlToUse);
                // On any failure, connection stays null and execute reports NO_REQUEST_SENT.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                Logger2.d("verbatix host url '%s'", urlToUse);
            } catch (MalformedURLException e) {
                Logger2.w("Error 203a - MalformedURLException %s", e.getLocalizedMessage());
            } catch (IOException e) {
                Logger2.w("Error 203b - IOException %s", e.getLocalizedMessage());
            } catch (Exception e) {
                Logger2.w("Error 203c - Exception %s", e.getLocalizedMessage());
            }
        }

        /**
         * Merges extraParams into params for POST only. Lists keep only their String elements. A
         * HashMap value keeps only String keys mapped to HashMaps of String to Integer, dropping
         * other entries, e.g. {"m":{"x":{"a":1,"b":"z"}}} gives {"m":{"x":{"a":1}}}. Other values
         * go to json.put as they are.
         */
        public final JSONObject buildJsonBody() {
            Map<String, Object> params = request.params;
            if (request.extraParams != null && request.method == HttpMethod2.POST) {
                if (params == null) {
                    params = new HashMap<String, Object>();
                }
                params.putAll(request.extraParams.values);
            }

            JSONObject json = new JSONObject();
            if (params == null) {
                return json;
            }
            // A JSONException on one key is logged and only that key is skipped.
            for (String key : params.keySet()) {
                try {
                    Object value = params.get(key);
                    if (value instanceof List) {
                        JSONArray jsonArray = new JSONArray();
                        for (Object o : (List)value) {
                            if (o instanceof String) {
                                jsonArray.put(o);
                            }
                        }
                        value = jsonArray;
                    } else if (value instanceof HashMap) {

                        JSONObject jsonObject1 = new JSONObject();
                        for (Object o : ((HashMap) value).keySet()) {

                            if (o instanceof String && ((HashMap)value).get(o) instanceof HashMap) {
                                JSONObject jsonObject2 = new JSONObject();

                                HashMap letterMap = (HashMap) ((HashMap)value).get(o);

                                for (Object l : letterMap.keySet()) {
                                    if (l instanceof String && letterMap.get(l) instanceof Integer) {
                                        jsonObject2.put((String) l, (Integer) letterMap.get(l));
                                    }
                                }

                                jsonObject1.put((String) o, jsonObject2);

                            }
                        }

                        json.put(key, jsonObject1);

                        continue;
                    }

                    json.put(key, value);
                } catch (JSONException exc) {
                    Logger2.w("Error 205 - Error creating JSONObject: %s", exc.getLocalizedMessage());
                }
            }
            return json;
        }

        /**
         * The steps must run in this order: openConnection needs body for GET, applyHmac and
         * writeBody need it too, and request properties must be set before writeBody opens the
         * output stream.
         */
        public void execute() {

            if (request.bodyFormat == BodyFormat.JSON) {
                JSONObject jsonBody = buildJsonBody();
                // prepareBody receives the JSONObject before it is serialized, so any change it
                // makes is part of both the body and the hmac.
                request.prepareBody(jsonBody);
                body = jsonBody.toString();
            }

            openConnection();

            if (connection != null) {
                try {
                    // A ProtocolException is ignored, which leaves the connection's default
                    // method.
                    connection.setRequestMethod(getHttpMethodName());
                } catch (ProtocolException exc) {
                }

                applyHeaders();
                applyHmac();

                // A failed write falls through to NO_REQUEST_SENT; otherwise each branch below
                // reports one result.
                if (writeBody()) {
                    try {
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            handleErrorResponse(responseCode);
                        } else {
                            ResponseReader reader = getResponseReader();
                            // When getResponseReader returns null, onResponse is skipped, but
                            // SUCCESS is still reported.
                            if (reader != null) {
                                request.listener.onResponse(reader);
                            }
                            // The connection is closed right after onResponse, so the listener
                            // must finish reading inside that call.
                            connection.disconnect();
                            request.listener.onChangesFetched(FetchResult.SUCCESS);
                        }
                    } catch (IOException e) {
                        Logger2.w("Error 208 - IOException %s - StatusCode %d", e.getLocalizedMessage(), -1);
                        e.printStackTrace();
                        request.listener.onChangesFetched(FetchResult.UNKNOWN);
                    }
                    return;
                }
            }
            request.listener.onChangesFetched(FetchResult.NO_REQUEST_SENT);
        }

        /**
         * Logs what it can of the error body and always reports UNKNOWN, whether the body was read
         * and parsed or not.
         */
        public final void handleErrorResponse(int responseCode) {
            try {
                StringBuilder responseBuilder = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    responseBuilder.append(line);
                }
                String responseStr = responseBuilder.toString();
                connection.disconnect();

                JSONObject resultObj = null;
                try {
                    resultObj = new JSONObject(responseStr);
                } catch (Exception ex) {
                    Logger2.w("Error 206a - Exception while parsing response. (%s, StatusCode = %d)", ex.getLocalizedMessage(), responseCode);
                }

                if (resultObj == null) {
                    Logger2.w("Error 206b - Failed to parse json response. (%s, StatusCode = %d)", responseStr, responseCode);
                } else {
                    String errorMessage = null;
                    try {
                        errorMessage = resultObj.getString("message");
                    } catch (JSONException e) {
                        Logger2.d("Error 206c doesn't contain a message. (%s, StatusCode = %d)", responseStr, responseCode);
                    }

                    Logger2.w("Error 206d - Response ErrorMessage: %s - StatusCode: %d", (errorMessage == null ? "No message found" : errorMessage), responseCode);

                }
            } catch (IOException e) {
                Logger2.w("Error 206e - IOException %s - StatusCode %d", e, responseCode);
                e.printStackTrace();
            }
            request.listener.onChangesFetched(FetchResult.UNKNOWN);
        }

        public final ResponseReader getResponseReader() throws IOException {
            try {
                ResponseReader reader;
                // A gzip body is unwrapped here; both branches decode as UTF-8.
                if (connection.getContentEncoding() != null && connection.getContentEncoding().equals("gzip")) {
                    GZIPInputStream gzipInputStream = new GZIPInputStream(connection.getInputStream());
                    reader = new ResponseReader(new InputStreamReader(gzipInputStream, "UTF-8"));
                } else {
                    reader = new ResponseReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                }
                return reader;
            } catch (UnsupportedEncodingException e) {
                // The logged status is fixed at 200 because execute calls this only after HTTP_OK;
                // returning null makes execute skip onResponse.
                Logger2.w("Error 207 - IOException %s - StatusCode %d", e, 200);
                e.printStackTrace();
            } catch (IOException exc) {
                // Read failures go to execute, which reports them to the listener as UNKNOWN.
                throw exc;
            }
            return null;
        }

        /**
         * Only POST writes; GET returns true without writing because its body is already in the
         * URL. The fixed length is the byte count, e.g. "é" is one char but two UTF-8 bytes, so it
         * is taken from getBytes rather than body.length().
         */
        public final boolean writeBody() {
            if (request.method == HttpMethod2.POST) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.getBytes().length);

                try {
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes());
                    out.flush();
                } catch (IOException e) {
                    Logger2.w("Error 204 - IOException %s - StatusCode %d", e.getLocalizedMessage(), -1);
                    return false;
                }
            }
            return true;
        }

       /**
        * Creates a new IntegrityHasher per call and hashes the payload it builds from deviceUtil.
        */
       public static String buildIntegrationHeader(ALDeviceUtil deviceUtil) {
            IntegrityHasher integrityBuilder = new IntegrityHasher();
            return integrityBuilder.hash(integrityBuilder.buildPayload(deviceUtil));
        }
    }
}
