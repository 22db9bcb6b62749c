package com.pridevia.veldevio;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import com.pridevia.org.apache.commons.httpclient.HttpClient;
import com.pridevia.org.apache.commons.httpclient.methods.GetMethod;
import com.pridevia.org.apache.commons.httpclient.methods.PostMethod;
import com.pridevia.org.apache.commons.httpclient.methods.StringRequestEntity;
import com.pridevia.veldevio.callbacks.RequestCallback;
import com.pridevia.veldevio.callbacks.RequestStatus;
import com.pridevia.veldevio.exceptions.RequestException;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.Currency;
import com.pridevia.veldevio.model.Features;
import com.pridevia.veldevio.model.GeoIP;
import com.pridevia.veldevio.model.Language;
import com.pridevia.veldevio.model.Leverage;
import com.pridevia.veldevio.model.Organization;
import com.pridevia.veldevio.model.OrganizationSettings;
import com.pridevia.tradeinterceptormobile.DataRepository;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMManager {

    //<editor-fold desc="Fields">

    private static final String TAG = "TMManager";

    private static final String OK = "OK";

    private EndPoint endPoint;
    private HttpClient httpClient;
    /**
     * volatile because other threads read the flag.
     */
    private volatile boolean disposed;
    private ExecutorService executor;

    //</editor-fold>

    public static final HashMap<String, String> MIME_TYPES = new HashMap<>();

    static {
        // Keys are lower-case extensions and lookups are case-sensitive. Both jpg and jpeg map to
        // image/jpeg.
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");

    }

    //<editor-fold desc="Constructors">

    public TMManager(@NonNull EndPoint endPoint) {
        this.endPoint = endPoint;
        this.httpClient = new HttpClient();
        // 5 * 60 * 1000 = 300000 ms, a five-minute limit to connect and another five minutes of
        // socket inactivity.
        this.httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(5 * 60 * 1000);
        this.httpClient.getHttpConnectionManager().getParams().setSoTimeout(5 * 60 * 1000);
        // One worker thread runs all async requests one at a time, in submission order. Callbacks
        // run on that thread, not the caller's.
        executor = Executors.newSingleThreadExecutor();
    }

    //</editor-fold>

    //<editor-fold desc="Methods">

    public void dispose() {
        // shutdown lets already queued tasks finish. The executor is then null, so no async method
        // may be called after dispose.
        this.disposed = true;
        if (executor != null) {
            executor.shutdown();
        }
        executor = null;
    }

    public boolean isDisposed() {
        return this.disposed;
    }

    @NonNull
    private String createPayload(@NonNull String module, @NonNull String action) throws RequestException {
        return createPayload(module, action, null, null, null);
    }

    @NonNull
    private String createPayload(@NonNull String module, @NonNull String action, @NonNull Map<String, ?>
            parameters) throws RequestException {
        return createPayload(module, action, null, null, parameters);
    }

    @NonNull
    private String createPayload(@NonNull String module, @NonNull String action, @Nullable String sessionId, @Nullable String token) throws RequestException {
        return createPayload(module, action, sessionId, token, null);
    }

    @NonNull
    private String createPayload(@NonNull String module, @NonNull String action, @Nullable String sessionId, @Nullable String token, @Nullable Map<String,
            ?> parameters) throws RequestException {
        // Builds
        // {"payload":[{"module":..,"action":..,"parameters":{..}}],"session_id":..,"token":..}.
        // There is always exactly one entry in the payload array.
        JSONObject container = new JSONObject();
        JSONArray payload = new JSONArray();
        JSONObject obj = new JSONObject();

        try {
            container.put("payload", payload);

            payload.put(obj);

            obj.put("module", module);
            obj.put("action", action);
            // A null or empty map leaves out the "parameters" key entirely; no empty object is
            // sent.
            if (parameters != null && parameters.size() > 0) {
                JSONObject params = new JSONObject();
                for (Map.Entry<String, ?> entry : parameters.entrySet()) {
                    Object value = entry.getValue();
                    // Lists and maps are converted recursively. Every other value goes to
                    // JSONObject.put unchanged.
                    if (value instanceof List) {
                        JSONArray jsonArray = createArray((List<?>) value);
                        params.put(entry.getKey(), jsonArray);
                    } else if (value instanceof Map) {
                        JSONObject jsonObject = createObject((Map<String, ?>) value);
                        params.put(entry.getKey(), jsonObject);
                    } else {
                        params.put(entry.getKey(), value);
                    }
                }
                obj.put("parameters", params);
            }
            // session_id and token sit on the outer object, beside payload, and are omitted when
            // null.
            if (sessionId != null) {
                container.put("session_id", sessionId);
            }
            if (token != null) {
                container.put("token", token);
            }
            return container.toString();
        } catch (JSONException e) {
            Logger.write(e);
            throw new RequestException("Unable to construct json payload", e);
        }
    }

    public JSONObject createObject(Map<String, ?> parameters) throws JSONException {
        JSONObject result = new JSONObject();

        // A null or empty map gives an empty object.
        if (parameters != null && parameters.size() > 0) {
            for (Map.Entry<String, ?> entry : parameters.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof List) {
                    JSONArray jsonArray = createArray((List<?>) value);
                    result.put(entry.getKey(), jsonArray);
                } else if (value instanceof Map) {
                    JSONObject jsonObject = createObject((Map<String, ?>) value);
                    result.put(entry.getKey(), jsonObject);
                } else {
                    result.put(entry.getKey(), value);
                }
            }
        }

        return result;
    }

    public JSONArray createArray(List<?> data) throws JSONException {
        JSONArray result = new JSONArray();

        // data must not be null. Only map elements are converted; nested lists are added as they
        // are.
        for (Object obj : data) {
            if (obj instanceof Map) {
                result.put(createObject((Map<String, ?>) obj));
            } else {
                result.put(obj);
            }
        }

        return result;
    }

    @NonNull
    private String executePost(@NonNull String data) throws RequestException {
        StringRequestEntity requestEntity;
        try {
            requestEntity = new StringRequestEntity(
                    data,
                    "application/json",
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.write(e);
            throw new RequestException("UTF-8 not supported", e);
        }

        // Posts to the endpoint's client portal; the overload below takes an explicit uri.
        PostMethod postMethod = new PostMethod(endPoint.getClientPortal());

        // Two retries on recoverable I/O errors, allowed even after the request body was sent, so
        // one call can reach the server up to three times.
        postMethod.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler(2, true));
        postMethod.setRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.10) Gecko/20100914 Firefox/3.6.10");
        postMethod.setRequestEntity(requestEntity);

        int statusCode;
        try {
            statusCode = this.httpClient.executeMethod(postMethod);


            // Only 200 counts as success; any other status, including other 2xx codes, fails the
            // call.
            if (statusCode != 200) {
                throw new RequestException(Localizer.formatInvariant("Request was not executed. Status code: %d", statusCode));
            }

            // The body must be read before the finally block releases the connection, because the
            // body cannot be read after release.
            return postMethod.getResponseBodyAsString();
        } catch (IOException e) {
            throw new RequestException("Unable to execute request", e);
        } finally {
            // Release errors are only logged, so they never replace the returned body or the
            // exception already in flight.
            try {
                postMethod.releaseConnection();
            } catch (Throwable e) {
                Logger.write(e);
            }
        }
    }

    @NonNull
    private String executePost(@NonNull String uri, @NonNull String data) throws RequestException {
        StringRequestEntity requestEntity;
        try {
            requestEntity = new StringRequestEntity(
                    data,
                    "application/json",
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.write(e);
            throw new RequestException("UTF-8 not supported", e);
        }

        PostMethod postMethod = new PostMethod(uri);

        postMethod.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler(2, true));
        postMethod.setRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.10) Gecko/20100914 Firefox/3.6.10");
        postMethod.setRequestEntity(requestEntity);

        int statusCode;
        try {
            statusCode = this.httpClient.executeMethod(postMethod);


            if (statusCode != 200) {
                throw new RequestException(Localizer.formatInvariant("Request was not executed. Status code: %d", statusCode));
            }

            return postMethod.getResponseBodyAsString();
        } catch (IOException e) {
            throw new RequestException("Unable to execute request", e);
        } finally {
            try {
                postMethod.releaseConnection();
            } catch (Throwable e) {
                Logger.write(e);
            }
        }
    }

    @NonNull
    private String executeGet(@NonNull String uri) throws RequestException {
        GetMethod method = new GetMethod(uri);
        method.setRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.10) Gecko/20100914 Firefox/3.6.10");

        int statusCode;
        try {
            statusCode = this.httpClient.executeMethod(method);

            if (statusCode != 200) {
                throw new RequestException(Localizer.formatInvariant("Request was not executed. Status code: %d", statusCode));
            }

            return method.getResponseBodyAsString();
        } catch (IOException e) {
            throw new RequestException("Unable to execute request", e);
        } finally {
            try {
                method.releaseConnection();
            } catch (Throwable e) {
                Logger.write(e);
            }
        }
    }

    @NonNull
    private JSONObject extractResponsePayload(@NonNull String response) throws RequestException {
        // Index 0 matches the single entry that createPayload always sends.
        return extractResponsePayload(response, 0);
    }

    @NonNull
    private JSONObject extractResponsePayload(@NonNull String response, int index) throws RequestException {
        try {
            // Non-JSON text, a missing "payload" array and an index past its end all raise
            // JSONException. Each is reported as a missing payload, and the raw response is
            // logged.
            JSONArray payload = new JSONObject(response).getJSONArray("payload");
            JSONObject payloadNode = payload.getJSONObject(index);

            String status = payloadNode.optString("status", "");
            // Anything but exactly "OK" fails the call, and a missing status counts as "". The
            // error text is result.message when the server sent one. Otherwise it is "Error -
            // [status]", but only when a result object exists. With neither, the exception carries
            // an empty message.
            if (!status.equals(OK)) {
                StringBuilder builder = new StringBuilder();

                String detailedMessage = "";
                if (payloadNode.has("result")) {
                    JSONObject result = payloadNode.optJSONObject("result");
                    if (result != null) {
                        String message = result.optString("message", null);
                        if (TextUtils.isEmpty(message)) {
                            if (!TextUtils.isEmpty(status)) {
                                builder.append(Localizer.formatInvariant("Error - [%s]", status)).append("\n");
                                // The stored auth is reset only when there is a result object with
                                // no message. A NOT_AUTHORIZED reply that carries a message leaves
                                // it untouched.
                                if (status.equalsIgnoreCase("NOT_AUTHORIZED")) {
                                    // If not authorized, reset lastUsedTfbo
                                    DataRepository.Instance.resetLastUsedTfboAuth();
                                }
                            }
                        } else {
                            builder.append(message).append("\n");
                            detailedMessage = message;
                        }
                    }
                }
                throw new RequestException(builder.toString(), detailedMessage);
            }

            return payloadNode;
        } catch (JSONException e) {
            Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("%s\n%s", "Invalid response - payload is missing", response));
            throw new RequestException("Invalid response - payload is missing", e);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Async methods">

    public void getCountriesAsync(@Nullable final RequestCallback<List<Country>> callback) {
        // Only RequestException is turned into a failed status. A null callback means the result
        // is dropped.
        executor.execute(() -> {
            RequestStatus<List<Country>> requestStatus = new RequestStatus<>();
            requestStatus.setModule("utility");
            requestStatus.setAction("getCountries");

            try {
                requestStatus.setResult(getCountries());
                requestStatus.setOk(true);
            } catch (RequestException e) {
                requestStatus.setOk(false);
                requestStatus.setException(e);
            }

            if (callback != null) {
                callback.action(requestStatus);
            }
        });
    }

    //</editor-fold>

    //<editor-fold desc="Methods 'utility'">

    //<editor-fold desc="'getCountries'">

    @NonNull
    private List<Country> getCountries() throws RequestException {
        String payload = createPayload("utility", "getCountries");
        String response = executePost(payload);
        JSONObject payloadNode = extractResponsePayload(response);

        try {
            JSONArray result = payloadNode.getJSONArray("result");
            // An empty result gives an immutable empty list.
            if (result.length() == 0) {
                return Collections.emptyList();
            }
            List<Country> countries = new ArrayList<>(result.length());
            for (int i = 0; i < result.length(); i++) {
                JSONObject countryNode = result.getJSONObject(i);
                Country.CountryBuilder builder = new Country.CountryBuilder();
                Organization organization = null;
                JSONObject organizationNode = countryNode.optJSONObject("organization");
                if (organizationNode != null) {
                    String id = organizationNode.optString("id", "-1");
                    String name = organizationNode.optString("name", "");
                    String guid = organizationNode.optString("guid", "");
                    organization = new Organization(id, name, guid);
                }
                Currency currency = null;
                JSONObject currencyNode = countryNode.optJSONObject("currency");
                if (currencyNode != null) {
                    String id = currencyNode.optString("id", "-1");
                    String code = currencyNode.optString("code", "");
                    String name = currencyNode.optString("name", "");
                    String symbol = currencyNode.optString("symbol", "");
                    currency = new Currency(id, code, name, symbol);
                }
                Currency liveCurrency = null;
                JSONObject liveCurrencyNode = countryNode.optJSONObject("liveCurrency");
                if (liveCurrencyNode != null) {
                    String id = liveCurrencyNode.optString("id", "-1");
                    String code = liveCurrencyNode.optString("code", "");
                    String name = liveCurrencyNode.optString("name", "");
                    String symbol = liveCurrencyNode.optString("symbol", "");
                    liveCurrency = new Currency(id, code, name, symbol);
                }
                String cTraderId = countryNode.optString("cTraderCountryId", "-1");
                // european defaults to false when absent, unlike the required booleans below.
                boolean isEuropean = countryNode.optBoolean("european", false);
                // These fields are required, and one missing field on any country fails the whole
                // list. The opt fields above default instead, ids to "-1" and strings to "".
                builder.setId(countryNode.getInt("id"))
                        .setName(countryNode.getString("name"))
                        .setCode2(countryNode.getString("code2"))
                        .setCode3(countryNode.getString("code3"))
                        .setPhoneCode(countryNode.getString("phoneCode"))
                        .setOrganization(organization)
                        .setcTraderCountryId(cTraderId)
                        .setUsed(countryNode.getBoolean("used"))
                        .setCurrency(currency)
                        .setLiveCurrency(liveCurrency)
                        .setEuropean(isEuropean)
                        .setForceEmailValidate(countryNode.getBoolean("forceEmailValidate"))
                        .setForcePhoneValidate(countryNode.getBoolean("forcePhoneNumberValidate"))
                        .setSimplified(countryNode.getBoolean("isSimplifyOnboarding"));

                countries.add(builder.build());
            }
            return countries;
        } catch (JSONException e) {
            throw new RequestException("Unable to parse loadCountries payload", e);
        }
    }

    public void getGeoIPAsync(@Nullable final RequestCallback<GeoIP> callback) {
        executor.execute(() -> {
            RequestStatus<GeoIP> requestStatus = new RequestStatus<>();
            // Empty module because geoip is a plain GET, not a module/action request.
            requestStatus.setModule("");
            requestStatus.setAction("geoip");

            try {
                requestStatus.setResult(getGeoIP());
                requestStatus.setOk(true);
            } catch (RequestException e) {
                requestStatus.setOk(false);
                requestStatus.setException(e);
            }

            if (callback != null) {
                callback.action(requestStatus);
            }
        });
    }

    @NonNull
    private GeoIP getGeoIP() throws RequestException {
        String response = executeGet("https://tradeinterceptor.com:443/geoip/countryreq?process=2");
        StringReader stringReader = new StringReader(response);
        BufferedReader reader = new BufferedReader(stringReader);
        try {
            String ok = reader.readLine();
            // The body is read as "key=value" lines. The first must be exactly "ok=1", then the
            // country code, then the IP, in that order. For example, the line "cc=DE" gives "DE"
            // from split("=")[1].
            if (ok.equals("ok=1")) {
                String countryCode = reader.readLine().split("=")[1];
                String ip = reader.readLine().split("=")[1];
                // The same country code is passed for both code arguments.
                return new GeoIP(ip, countryCode, countryCode);
            }
        } catch (IOException e) {
            throw new RequestException("Unable to parse geoip data", e);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                Logger.write(e);
            }
        }
        // This placeholder is returned whenever the first line is not "ok=1", so callers get a
        // value, not an error, in that case.
        return new GeoIP("127.0.0.1", "XX", "XX");
    }

    public void getPreferredLanguagesAsync(@Nullable final RequestCallback<List<Language>> callback) {
        executor.execute(() -> {
            RequestStatus<List<Language>> requestStatus = new RequestStatus<>();
            requestStatus.setModule("utility");
            requestStatus.setAction("getPreferredLanguages");

            try {
                requestStatus.setResult(getPreferredLanguages());
                requestStatus.setOk(true);
            } catch (RequestException e) {
                requestStatus.setOk(false);
                requestStatus.setException(e);
            }

            if (callback != null) {
                callback.action(requestStatus);
            }
        });
    }

    @NonNull
    private List<Language> getPreferredLanguages() throws RequestException {
        String payload = createPayload("utility", "getPreferredLanguages");
        String response = executePost(payload);
        JSONObject payloadNode = extractResponsePayload(response);

        try {
            JSONArray result = payloadNode.getJSONArray("result");
            if (result.length() == 0) {
                return Collections.emptyList();
            }
            List<Language> languages = new ArrayList<>(result.length());
            for (int i = 0; i < result.length(); i++) {
                JSONObject languageNode = result.getJSONObject(i);
                String id = languageNode.optString("id", "-1");
                String name = languageNode.optString("language_name", "");
                String code = languageNode.optString("language_code", "");
                languages.add(new Language(id, name, code));
            }
            return languages;
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "getPreferredLanguages"), e);
        }
    }

    public void getOrganizationSettingsAsync(@NonNull final Map<String, ?> parameters, @Nullable final RequestCallback<OrganizationSettings> callback) {
        executor.execute(() -> {
            RequestStatus<OrganizationSettings> requestStatus = new RequestStatus<>();
            requestStatus.setModule("utility");
            requestStatus.setAction("getOrganizationSettings");

            try {
                requestStatus.setResult(getOrganizationSettings(parameters));
                requestStatus.setOk(true);
            } catch (RequestException e) {
                requestStatus.setOk(false);
                requestStatus.setException(e);
            }

            if (callback != null) {
                callback.action(requestStatus);
            }
        });
    }

    @NonNull
    private OrganizationSettings getOrganizationSettings(@NonNull Map<String, ?> parameters) throws RequestException {
        String payload = createPayload("utility", "getOrganizationSettings", parameters);
        String response = executePost(payload);
        JSONObject payloadNode = extractResponsePayload(response);


        try {
            // Both "result" and its "features" array are required; if either is absent, the call
            // fails.
            JSONObject result = payloadNode.getJSONObject("result");
            OrganizationSettings.OrganizationSettingsBuilder builder = new OrganizationSettings.OrganizationSettingsBuilder();
            builder.setOrganizationId(result.optString("organizationId", "-1"));
            JSONArray features = result.getJSONArray("features");
            // An empty features array leaves features unset on the builder rather than setting an
            // empty list.
            if (features.length() != 0) {
                List<Features> featuresList = new ArrayList<>(features.length());
                for (int i = 0; i < features.length(); i++) {
                    Features.FeaturesBuilder featuresBuilder = new Features.FeaturesBuilder();
                    JSONObject feature = features.getJSONObject(i);
                    featuresBuilder.setHidden(feature.optBoolean("hidden", false));
                    JSONArray countries = feature.optJSONArray("countries");
                    if (countries != null) {
                        featuresBuilder.setCountries(JSONUtils.toList(countries));
                    }
                    JSONArray organizations = feature.optJSONArray("organizations");
                    if (organizations != null) {
                        featuresBuilder.setOrganizations(JSONUtils.toList(organizations));
                    }
                    JSONArray platforms = feature.optJSONArray("platforms");
                    if (platforms != null) {
                        featuresBuilder.setPlatforms(JSONUtils.toList(platforms));
                    }
                    JSONArray leverages = feature.optJSONArray("leverages");
                    // Leverages are listed in descending order
                    if (leverages != null) {
                        List<Integer> leverageIds = JSONUtils.toIntegerList(leverages);
                        // rhs.compareTo(lhs) reverses the natural order, so [100, 500, 50] becomes
                        // [500, 100, 50].
                        Collections.sort(leverageIds, (lhs, rhs) -> rhs.compareTo(lhs));

                        List<Leverage> leveragesList = new ArrayList<>(leverageIds.size());
                        for (Integer id : leverageIds) {
                            leveragesList.add(new Leverage(id.toString()));
                        }
                        featuresBuilder.setLeverages(leveragesList);
                    }
                    JSONArray currencies = feature.optJSONArray("currencies");
                    if (currencies != null) {
                        featuresBuilder.setCurrencies(JSONUtils.toList(currencies));
                    }
                    JSONArray accountTypes = feature.optJSONArray("accountTypes");
                    if (accountTypes != null) {
                        List<String> accountTypesStringList = JSONUtils.toList(accountTypes);
                        List<Features.AccountType> accountTypesList = new ArrayList<>(accountTypesStringList.size());
                        for (String accountType : accountTypesStringList) {
                            // Only the spellings "standard" and "Standard" are dropped. Other
                            // entries get their first letter upper-cased for display and keep the
                            // raw value, so "raw" becomes ("Raw", "raw").
                            if (!accountType.equals("standard") && !accountType.equals("Standard")) {
                                accountTypesList.add(new Features.AccountType(Character.toUpperCase(accountType.charAt(0)) + accountType.substring(1), accountType));
                            }
                        }
                        featuresBuilder.setAccountTypes(accountTypesList);
                    }
                    featuresList.add(featuresBuilder.build());
                }
                builder.setFeatures(featuresList);
            }
            return builder.build();
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "getOrganizationSettings"), e);
        }
    }

}
