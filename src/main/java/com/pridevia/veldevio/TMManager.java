/*
 * Wraps a JSON-over-HTTP backend covering onboarding, payments, transfers and verification. Most
 * public methods queue a task on one single-thread executor. The task runs a private synchronous
 * twin that builds a module/action envelope with createPayload, sends it with executePost, unwraps
 * the reply with extractResponsePayload and maps the JSON into model objects. The result, or the
 * RequestException that stopped it, goes into a RequestStatus that is handed to the callback on
 * that worker thread. With one thread and one shared HttpClient, requests run one at a time in
 * submission order, so a slow call delays later ones.
 */
package com.pridevia.veldevio;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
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
import android.util.Log;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;
import com.pridevia.veldevio.model.EmailValidationResult;
import com.pridevia.veldevio.model.Field;
import com.pridevia.veldevio.model.FileAndTypePair;
import com.pridevia.veldevio.model.FileData;
import com.pridevia.veldevio.model.LookupAddress;
import com.pridevia.veldevio.model.LookupAddressResult;
import com.pridevia.veldevio.model.SubmitResult;
import com.pridevia.veldevio.model.ValidationRules;
import com.pridevia.veldevio.model.payments.UserAccount;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import com.pridevia.veldevio.model.Platform;
import com.pridevia.veldevio.model.payments.BankInfo;
import com.pridevia.veldevio.model.payments.CreditCardInfo;
import com.pridevia.veldevio.model.payments.LimitInfo;
import com.pridevia.veldevio.model.payments.PaymentResult;
import com.pridevia.veldevio.model.payments.Processor;
import com.pridevia.veldevio.model.payments.TransactionInfo;
import java.util.Iterator;
import java.util.LinkedHashMap;
import android.content.DialogInterface;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.veldevio.model.BankMasterResult;
import com.pridevia.veldevio.model.FeedbackResult;
import com.pridevia.veldevio.model.FundingPreferenceResult;
import com.pridevia.veldevio.model.LinkBankAccountResult;
import com.pridevia.veldevio.model.PremiumStatusResult;
import com.pridevia.veldevio.model.User;
import com.pridevia.tradeinterceptormobile.MainHost;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import com.pridevia.veldevio.model.AccountStatsResult;
import com.pridevia.veldevio.model.DocumentsData;
import com.pridevia.veldevio.model.InterAccountTransferFirstResult;
import com.pridevia.veldevio.model.InterAccountTransferHistory;
import com.pridevia.veldevio.model.InterAccountTransferSecondResult;
import com.pridevia.veldevio.model.KYCData;
import com.pridevia.veldevio.model.LiveAppQuestion;
import com.pridevia.veldevio.model.MigrationStateResult;
import com.pridevia.veldevio.model.MigrationStatusResult;
import com.pridevia.veldevio.model.NordaRioData;
import com.pridevia.veldevio.model.payments.BitGoAddress;
import com.pridevia.veldevio.model.payments.WithdrawalOptions;
import com.pridevia.veldevio.model.ApplicationStatus;
import com.pridevia.veldevio.model.RegistrationResult;
import com.pridevia.veldevio.model.payments.JPBank;
import com.pridevia.veldevio.model.payments.SendPhoneVerificationCodeResult;
import com.pridevia.veldevio.model.payments.SubscriptionStatus;
import com.pridevia.veldevio.model.payments.TermsAndConditionStatus;
import com.pridevia.veldevio.model.payments.ThunderXPayBanks;
import com.pridevia.veldevio.model.payments.WithdrawalSubmitResult;
import com.pridevia.rfp.connection.clientsdk.AddressLookupComponents;
import com.pridevia.veldevio.model.payments.AddressLookupExtResult;
import com.pridevia.veldevio.model.payments.CheckPhoneVerificationCodeResult;
import com.pridevia.veldevio.model.payments.SubmitSimplifiedLevelOneResult;
import com.pridevia.veldevio.model.payments.SubmitSimplifiedLevelTwoResult;

/**
 * Each instance is bound to one EndPoint and owns one HttpClient and one worker thread until
 * dispose. Callers learn the outcome through the ok flag, result and exception set on
 * RequestStatus, not through checked exceptions, because all network work runs inside queued
 * tasks. The static helpers at the end turn a failed RequestStatus into dialog or label text and
 * need no instance.
 */
public class TMManager {

    //<editor-fold desc="Fields">

    private static final String TAG = "TMManager";

    /**
     * Status value a payload node must carry for extractResponsePayload to accept it. The
     * comparison there is exact and case-sensitive, so a node reporting "ok" in lower case is
     * treated as an error.
     */
    private static final String OK = "OK";

    /**
     * Supplies every server address used here: the client portal for envelope posts, the file
     * destination for uploads, and the rates, exchange-rate and discovery URLs for the calls that
     * bypass the envelope.
     */
    private EndPoint endPoint;
    /**
     * Shared by every request in this class, including file uploads. The constructor gives its
     * connection manager five-minute connect and read timeouts. Each request method releases its
     * connection in a finally block so the manager can hand it to the next request.
     */
    private HttpClient httpClient;
    /**
     * Set by dispose and read through isDisposed. It is volatile so a write made by dispose on one
     * thread is visible to a reader on another thread without locking.
     */
    private volatile boolean disposed;
    /**
     * Single worker that runs the queued request tasks one after another. dispose sets it to null,
     * so code that reads it afterwards must check for null, as initiatePaymentAsync does.
     */
    private ExecutorService executor;

    //</editor-fold>

    public static final HashMap<String, String> MIME_TYPES = new HashMap<>();

    static {
        // Maps lower-case file extensions to the MIME type that uploadFile records in FileData.
        // The lookup lower-cases the extension first, so "PNG" finds the png entry, while any
        // extension not listed here, such as gif, is recorded as unknown.
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");

    }

    //<editor-fold desc="Constructors">

    public TMManager(@NonNull EndPoint endPoint) {
        // Keeps the endpoint and builds one HttpClient that lives as long as this instance.
        this.endPoint = endPoint;
        this.httpClient = new HttpClient();
        // 5 * 60 * 1000 = 300000 ms, so a connection attempt may take up to five minutes before it
        // fails with an IOException, which executePost and executeGet wrap in a RequestException.
        this.httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(5 * 60 * 1000);
        // The socket read timeout is also 300000 ms. A server that accepts a request and then
        // stalls can hold the single worker thread, and every task queued behind it, for up to
        // five minutes per blocked read.
        this.httpClient.getHttpConnectionManager().getParams().setSoTimeout(5 * 60 * 1000);
        // One thread means tasks run in the order they were submitted and never overlap, so this
        // class never uses the HttpClient for two requests at the same time.
        executor = Executors.newSingleThreadExecutor();
    }

    //</editor-fold>

    //<editor-fold desc="Methods">

    public void dispose() {
        // The flag is set before the executor is stopped, so a reader of isDisposed already sees
        // true while shutdown is in progress.
        this.disposed = true;
        if (executor != null) {
            // shutdown lets tasks already queued run to completion, callbacks included, but
            // rejects new submissions. It returns at once and does not wait for the queued tasks.
            executor.shutdown();
        }
        // Clearing the field makes a second dispose call skip the shutdown; any code that reads
        // the field afterwards gets null.
        executor = null;
    }

    /**
     * Reports whether dispose has run. dispose is the only writer of the flag and never clears it,
     * so once true it stays true.
     */
    public boolean isDisposed() {
        return this.disposed;
    }

    /**
     * Envelope with neither session credentials nor parameters, used by calls such as
     * getCountries, getPreferredLanguages and getTMCYOrgOverrides.
     */
    @NonNull
    private String createPayload(@NonNull String module, @NonNull String action) throws RequestException {
        return createPayload(module, action, null, null, null);
    }

    /**
     * Envelope without session_id or token, for calls such as validation rules, email checks,
     * lookups, submission and registration. An empty map adds no parameters key.
     */
    @NonNull
    private String createPayload(@NonNull String module, @NonNull String action, @NonNull Map<String, ?>
            parameters) throws RequestException {
        return createPayload(module, action, null, null, parameters);
    }

    /**
     * Envelope with session credentials but no parameters; checkUserTermsAndConditions uses it.
     */
    @NonNull
    private String createPayload(@NonNull String module, @NonNull String action, @Nullable String sessionId, @Nullable String token) throws RequestException {
        return createPayload(module, action, sessionId, token, null);
    }

    /**
     * Builds the body every envelope call sends: a container holding a one-element payload array
     * with module, action and optional parameters, plus optional session_id and token beside it.
     * Example: module account, action stats, session s1, token t1 and {accountType=LIVE} give
     * {"payload":[{"module":"account","action":"stats","parameters":{"accountType":"LIVE"}}],"session_id":"s1","token":"t1"},
     * with key order left to JSONObject.
     */
    @NonNull
    private String createPayload(@NonNull String module, @NonNull String action, @Nullable String sessionId, @Nullable String token, @Nullable Map<String,
            ?> parameters) throws RequestException {
        JSONObject container = new JSONObject();
        JSONArray payload = new JSONArray();
        JSONObject obj = new JSONObject();

        try {
            // The container holds the array by reference, so filling obj after it has been added
            // still shows up when the container is serialised.
            container.put("payload", payload);

            payload.put(obj);

            obj.put("module", module);
            obj.put("action", action);
            // A null or empty map leaves out the parameters key entirely instead of sending an
            // empty object, as happens in fetchBankCodes when isWithdrawal is false and in
            // isPhoneVerified.
            if (parameters != null && parameters.size() > 0) {
                JSONObject params = new JSONObject();
                for (Map.Entry<String, ?> entry : parameters.entrySet()) {
                    Object value = entry.getValue();
                    // Lists and maps go through createArray and createObject, so nested Java
                    // collections become JSON arrays and objects; numbers, booleans and strings
                    // are stored as they are.
                    if (value instanceof List) {
                        JSONArray jsonArray = createArray((List<?>) value);
                        params.put(entry.getKey(), jsonArray);
                    } else if (value instanceof Map) {
                        // The cast assumes the nested map has String keys; its values are
                        // converted with the same rules as this top level.
                        JSONObject jsonObject = createObject((Map<String, ?>) value);
                        params.put(entry.getKey(), jsonObject);
                    } else {
                        // JSONObject.put drops the key when the value is null, so a null parameter
                        // is simply absent from the request. A NaN or infinite Double is refused
                        // by put and throws JSONException.
                        params.put(entry.getKey(), value);
                    }
                }
                obj.put("parameters", params);
            }
            // Session fields sit on the container beside payload, not inside the module node, so
            // they apply to the whole request; a null session id or token is left out.
            if (sessionId != null) {
                container.put("session_id", sessionId);
            }
            if (token != null) {
                container.put("token", token);
            }
            return container.toString();
        } catch (JSONException e) {
            Logger.write(e);
            // The JSON error is kept as the cause, so getErrorMessage shows its message rather
            // than this text.
            throw new RequestException("Unable to construct json payload", e);
        }
    }

    /**
     * Converts a map to a JSONObject with the same recursion rules as createPayload's parameters;
     * a null or empty map gives an empty object. The discovery-URL address lookups post its output
     * directly, with no envelope around it.
     */
    public JSONObject createObject(Map<String, ?> parameters) throws JSONException {
        JSONObject result = new JSONObject();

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

    /**
     * Converts a list element by element, turning maps into JSONObjects and storing every other
     * element as it is, without converting nested lists. Example: [1, {k=v}] becomes
     * [1,{"k":"v"}]. The list must not be null.
     */
    public JSONArray createArray(List<?> data) throws JSONException {
        JSONArray result = new JSONArray();

        for (Object obj : data) {
            if (obj instanceof Map) {
                result.put(createObject((Map<String, ?>) obj));
            } else {
                result.put(obj);
            }
        }

        return result;
    }

    /**
     * Posts an envelope to the client portal and returns the raw body only for HTTP 200. Any other
     * status or an I/O failure raises RequestException, and the connection is released in every
     * case. Example: a 502 reply gives "Request was not executed. Status code: 502" with no cause
     * attached, so getErrorMessage shows exactly that text.
     */
    @NonNull
    private String executePost(@NonNull String data) throws RequestException {
        StringRequestEntity requestEntity;
        try {
            // Passing UTF-8 makes the entity encode non-ASCII text as UTF-8 and declare that
            // charset in the Content-Type. The catch can only run on a platform without UTF-8
            // support, which Java requires of every platform.
            requestEntity = new StringRequestEntity(
                    data,
                    "application/json",
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.write(e);
            throw new RequestException("UTF-8 not supported", e);
        }

        // A fresh PostMethod per call means no headers, body or response state carry over between
        // requests.
        PostMethod postMethod = new PostMethod(endPoint.getClientPortal());

        // Two retries on recoverable I/O errors, allowed only before the request body was sent, so
        // a request the server may already have received is not sent again.
        postMethod.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler(2, false));
        // Every request in this class sends this same fixed desktop-browser User-Agent string.
        postMethod.setRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.10) Gecko/20100914 Firefox/3.6.10");
        postMethod.setRequestEntity(requestEntity);

        int statusCode;
        try {
            // Blocks the worker thread until the status line arrives or a timeout fires; any
            // retries the handler allows happen inside this call.
            statusCode = this.httpClient.executeMethod(postMethod);


            // Only exactly 200 counts as success; redirects and other 2xx codes such as 204 are
            // treated as failures.
            if (statusCode != 200) {
                throw new RequestException(Localizer.formatInvariant("Request was not executed. Status code: %d", statusCode));
            }

            // The body must be read before releaseConnection runs in the finally block, because
            // releasing the connection discards the response stream.
            return postMethod.getResponseBodyAsString();
        } catch (IOException e) {
            // Timeouts, refused connections and exhausted retries arrive here as IOException and
            // are reported with this message and the I/O error as the cause. The non-200
            // RequestException thrown above is not an IOException, so it passes through unchanged.
            throw new RequestException("Unable to execute request", e);
        } finally {
            try {
                // Hands the connection back to the client's manager. Errors while releasing are
                // only logged, so they never replace the returned body or the exception already
                // being thrown.
                postMethod.releaseConnection();
            } catch (Throwable e) {
                Logger.write(e);
            }
        }
    }

    /**
     * Same flow as the envelope post, but to a URL chosen by the caller. The discovery-URL address
     * lookups use it, sending either an envelope or a bare JSON object.
     */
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

        // Unlike the envelope post, this handler may repeat the request even after its body was
        // sent, so one call can reach the server up to three times: the first attempt plus two
        // retries.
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

    /**
     * Fetches a URL with GET and returns the body for HTTP 200 only; the geo-IP lookup and both
     * rate queries use it. No retry handler is set on this method, so retries follow the library's
     * default parameters.
     */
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

    /**
     * Reads the first payload node, which matches the single module node every createPayload
     * envelope contains.
     */
    @NonNull
    private JSONObject extractResponsePayload(@NonNull String response) throws RequestException {
        return extractResponsePayload(response, 0);
    }

    /**
     * Parses the reply, takes payload[index] and returns it only when its status is exactly OK;
     * otherwise it throws a RequestException whose message is display text and whose details hold
     * the server's own message, if any. Malformed JSON, a missing payload array or an index past
     * its end all become "Invalid response - payload is missing" after the raw reply is logged.
     */
    @NonNull
    private JSONObject extractResponsePayload(@NonNull String response, int index) throws RequestException {
        try {
            JSONArray payload = new JSONObject(response).getJSONArray("payload");
            JSONObject payloadNode = payload.getJSONObject(index);

            // A node without a status reads as an empty string and so fails the OK test below.
            String status = payloadNode.optString("status", "");
            if (!status.equals(OK)) {
                StringBuilder builder = new StringBuilder();

                String detailedMessage = "";
                // Error text is built only from a result object. A result that is a string or an
                // array, or no result at all, leaves both the message and the details empty.
                if (payloadNode.has("result")) {
                    JSONObject result = payloadNode.optJSONObject("result");
                    if (result != null) {
                        // optString with a null fallback lets TextUtils.isEmpty treat a missing
                        // message and an empty one alike.
                        String message = result.optString("message", null);
                        if (TextUtils.isEmpty(message)) {
                            if (!TextUtils.isEmpty(status)) {
                                // With no server message the status itself is shown. Example:
                                // status NOT_AUTHORIZED with result {} gives the message "Error -
                                // [NOT_AUTHORIZED]" plus a newline, empty details, and the stored
                                // authorization reset below.
                                builder.append(Localizer.formatInvariant("Error - [%s]", status)).append("\n");
                                // The comparison ignores case, so not_authorized also triggers the
                                // reset. The reset happens only when a result object is present
                                // and carries no message.
                                if (status.equalsIgnoreCase("NOT_AUTHORIZED")) {
                                    // If not authorized, reset lastUsedTfbo
                                    DataRepository.Instance.resetLastUsedTfboAuth();
                                }
                            }
                        } else {
                            // A server message takes precedence over the status and is also kept
                            // as the details, which getSimpleErrorMessage returns.
                            builder.append(message).append("\n");
                            detailedMessage = message;
                        }
                    }
                }
                // Details stay empty unless the server sent a message, so code that shows only the
                // details may show nothing for a status-only error.
                throw new RequestException(builder.toString(), detailedMessage);
            }

            // Callers get the node itself and read result, status or message from it by key.
            return payloadNode;
        } catch (JSONException e) {
            // The full raw reply is logged with the error text so a malformed response can be
            // inspected afterwards.
            Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("%s\n%s", "Invalid response - payload is missing", response));
            throw new RequestException("Invalid response - payload is missing", e);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Async methods">

    public void getCountriesAsync(@Nullable final RequestCallback<List<Country>> callback) {
        // Queues the country list request. The status is labelled utility/getCountries so a
        // callback shared by several requests can tell which one finished; a null callback only
        // means nobody is told, the request still runs.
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
        // Requests the country list without session data and builds one Country per entry in
        // server order. An empty array yields an immutable empty list, so callers must copy it
        // before adding to it.
        String payload = createPayload("utility", "getCountries");
        String response = executePost(payload);
        JSONObject payloadNode = extractResponsePayload(response);

        try {
            // result must be an array; any other shape throws JSONException and fails the whole
            // call.
            JSONArray result = payloadNode.getJSONArray("result");
            if (result.length() == 0) {
                return Collections.emptyList();
            }
            List<Country> countries = new ArrayList<>(result.length());
            for (int i = 0; i < result.length(); i++) {
                JSONObject countryNode = result.getJSONObject(i);
                Country.CountryBuilder builder = new Country.CountryBuilder();
                // organization, currency and liveCurrency are optional objects. Each stays null
                // when absent, and an id missing inside one defaults to "-1".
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
                // cTraderCountryId and european are optional, but id, name, code2, code3,
                // phoneCode, used and the three onboarding flags use strict getters, so one
                // country missing any of them fails the whole list with a parse error.
                String cTraderId = countryNode.optString("cTraderCountryId", "-1");
                boolean isEuropean = countryNode.optBoolean("european", false);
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

    /**
     * Runs the geo-IP lookup on the worker. The module is blank because this call is a plain GET,
     * not an envelope.
     */
    public void getGeoIPAsync(@Nullable final RequestCallback<GeoIP> callback) {
        executor.execute(() -> {
            RequestStatus<GeoIP> requestStatus = new RequestStatus<>();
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

    /**
     * Reads a line-based key=value reply: the first line must be ok=1, the second gives the
     * country code and the third the IP address. Any other first line produces a placeholder GeoIP
     * instead of an error.
     */
    @NonNull
    private GeoIP getGeoIP() throws RequestException {
        String response = executeGet(EndPoint.local("https://tradeinterceptor.com:443/geoip/countryreq?process=2"));
        StringReader stringReader = new StringReader(response);
        BufferedReader reader = new BufferedReader(stringReader);
        try {
            String ok = reader.readLine();
            if (ok.equals("ok=1")) {
                // split("=")[1] keeps the text between the first and second '=' sign, so a line
                // "k=US" yields "US".
                String countryCode = reader.readLine().split("=")[1];
                String ip = reader.readLine().split("=")[1];
                // The country code is passed for both the second and third constructor values.
                return new GeoIP(ip, countryCode, countryCode);
            }
        } catch (IOException e) {
            // Only reader errors land here; a StringReader-backed reader raises them only if it
            // has been closed.
            throw new RequestException("Unable to parse geoip data", e);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                Logger.write(e);
            }
        }
        // Reached whenever the first line is not ok=1. Callers receive an object with a loopback
        // address and country XX rather than an error, and can recognise this case by the XX code.
        return new GeoIP("127.0.0.1", "XX", "XX");
    }

    /**
     * Queues the preferred-language request; the callback receives the list or the
     * RequestException.
     */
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

    /**
     * Each entry maps to a Language built from id, language_name and language_code, with "-1" and
     * empty strings for missing keys. No key is mandatory, unlike getCountries, so a sparse entry
     * still yields an object.
     */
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

    /**
     * Parameters are sent as given, without session data. The map is read later on the worker
     * thread, so changing it after this call changes what is sent.
     */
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

    /**
     * Builds OrganizationSettings from result.organizationId and the result.features array. Each
     * feature may list countries, organizations, platforms, leverages, currencies and account
     * types; any list that is absent is left unset on the builder.
     */
    @NonNull
    private OrganizationSettings getOrganizationSettings(@NonNull Map<String, ?> parameters) throws RequestException {
        String payload = createPayload("utility", "getOrganizationSettings", parameters);
        String response = executePost(payload);
        JSONObject payloadNode = extractResponsePayload(response);


        try {
            JSONObject result = payloadNode.getJSONObject("result");
            OrganizationSettings.OrganizationSettingsBuilder builder = new OrganizationSettings.OrganizationSettingsBuilder();
            builder.setOrganizationId(result.optString("organizationId", "-1"));
            // features is mandatory; an empty array leaves the feature list unset rather than
            // setting an empty list.
            JSONArray features = result.getJSONArray("features");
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
                        // The ids are parsed as integers, so the sort is numeric: [100, 500, 50]
                        // becomes 500, 100, 50, where a descending text sort would give 500, 50,
                        // 100.
                        List<Integer> leverageIds = JSONUtils.toIntegerList(leverages);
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
                            // Both spellings of standard are dropped. Every other type is stored
                            // as its capitalised form plus the original value, so premium gives
                            // Premium and premium.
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

    /**
     * Fetches the address field rules for one country, sending countryId without session data.
     */
    public void getValidationRulesAsync(final String countryId, final RequestCallback<ValidationRules> callback) {
        executor.execute(() -> {
            RequestStatus<ValidationRules> status = new RequestStatus<ValidationRules>();
            status.setModule("application");
            status.setAction("get_validation_rules");
            try {
                ValidationRules validationRules = getValidationRules(countryId);
                status.setResult(validationRules);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    /**
     * Returns the country's address format, lookup flags and field list sorted by orderNo. The
     * fields array is mandatory; the format falls back to empty and both flags to false.
     */
    private ValidationRules getValidationRules(String countryId) throws RequestException {
        String requestPayload = createPayload("application", "get_validation_rules", Collections.singletonMap("country_id", countryId));
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        try {
            JSONObject resultPayload = responsePayload.getJSONObject("result");
            ValidationRules.ValidationRulesBuilder validationRulesBuilder = new ValidationRules.ValidationRulesBuilder();
            String format = resultPayload.optString("addressFormat", "");
            boolean lookupSupported = resultPayload.optBoolean("lookupSupported", false);
            boolean externalLookupSupported = resultPayload.optBoolean("externalLookupSupported", false);
            validationRulesBuilder
                    .setAddressFormat(format)
                    .setLookupSupported(lookupSupported)
                    .setExternalLookupSupported(externalLookupSupported);

            JSONArray fields = resultPayload.getJSONArray("fields");
            if (fields.length() != 0) {
                List<Field> fieldList = new ArrayList<>(fields.length());
                for (int i = 0; i < fields.length(); ++i) {
                    Field.FieldBuilder fieldBuilder = new Field.FieldBuilder();

                    JSONObject fieldPayload = fields.getJSONObject(i);
                    fieldBuilder.setName(fieldPayload.optString("fieldName", ""));
                    fieldBuilder.setOptional(fieldPayload.optBoolean("optional", false));
                    // A field without orderNo gets Integer.MIN_VALUE so it sorts ahead of the
                    // numbered fields.
                    fieldBuilder.setOrderNumber(fieldPayload.optInt("orderNo", Integer.MIN_VALUE));
                    fieldBuilder.setValues(JSONUtils.toList(fieldPayload.optJSONArray("values")));

                    fieldList.add(fieldBuilder.build());
                }
                // Integer.compare does not overflow with the MIN_VALUE fallback as subtraction
                // would. Orders 3, absent, 1 come out as absent, 1, 3, and the stable sort keeps
                // server order among equal numbers.
                Collections.sort(fieldList, (field, otherField) -> Integer.compare(field.getOrderNumber(), otherField.getOrderNumber()));
                validationRulesBuilder.setFields(fieldList);
            }
            return validationRulesBuilder.build();
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "get_validation_rules"), e);
        }
    }

    /**
     * Collects the distinct field names used by the given countries, making one getValidationRules
     * request per country inside a single queued task.
     */
    public void getAllValidationRulesAsync(final List<Country> countryList, final RequestCallback<String> callback) {
        executor.execute(() -> {
            RequestStatus<String> status = new RequestStatus<String>();
            status.setModule("application");
            status.setAction("get_validation_rules");
            Set<String> fieldNameSet = new HashSet<>();
            try {
                // Requests run one after another. The first failure ends the loop and the callback
                // receives only the error, with no partial list of names.
                for (Country country : countryList) {
                    String countryId = String.valueOf(country.getId());
                    ValidationRules rules = getValidationRules(countryId);
                    List<Field> fields = rules.getFields();
                    for (Field field : fields) {
                        // The HashSet removes duplicates across countries: fields {street, city}
                        // and {city, zip} give three names.
                        fieldNameSet.add(field.getName());
                    }
                }

                // Names are joined one per line with a trailing newline, in HashSet iteration
                // order rather than server order. An empty country list gives an empty string with
                // ok set to true.
                StringBuilder res = new StringBuilder();
                for (String fn : fieldNameSet) {
                    res.append(fn).append("\n");
                }
                status.setResult(res.toString());
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    /**
     * Queues the email check; the callback's result holds the server's verdict.
     */
    public void validateEmailAsync(final String email, final RequestCallback<EmailValidationResult> callback) {
        executor.execute(() -> {
            RequestStatus<EmailValidationResult> status = new RequestStatus<EmailValidationResult>();
            status.setModule("application");
            status.setAction("validate_email");
            try {
                EmailValidationResult emailValidationResult = validateEmail(email);
                status.setResult(emailValidationResult);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    /**
     * Sends the address as accountHolderEmail without session data; a reply without an isValid
     * flag counts as invalid.
     */
    private EmailValidationResult validateEmail(String accountHolderEmail) throws RequestException {
        String requestPayload = createPayload("application", "validate_email", Collections.singletonMap("accountHolderEmail", accountHolderEmail));
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        try {
            JSONObject resultPayload = responsePayload.getJSONObject("result");
            boolean isValid = resultPayload.optBoolean("isValid", false);
            return new EmailValidationResult(isValid);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "validate_email"), e);
        }
    }

    /**
     * Queues an address search with the given key/value criteria, sent without session data.
     */
    public void addressLookupAsync(final Map<String, String> paramenters, final RequestCallback<LookupAddressResult> callback) {
        executor.execute(() -> {
            RequestStatus<LookupAddressResult> status = new RequestStatus<>();
            status.setModule("application");
            status.setAction("addressLookup");
            try {
                LookupAddressResult emailValidationResult = addressLookup(paramenters);
                status.setResult(emailValidationResult);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    /**
     * Each result entry becomes a LookupAddress whose components all default to empty strings. The
     * sub-street key is subStreet, without the accountHolder prefix the other keys use. An empty
     * array gives a result holding an empty list.
     */
    private LookupAddressResult addressLookup(Map<String, String> parameters) throws RequestException {
        String requestPayload = createPayload("application", "addressLookup", parameters);
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        try {
            JSONArray resultArray = responsePayload.getJSONArray("result");
            List<LookupAddress> lookupAddressList = new ArrayList<>();
            if (resultArray.length() != 0) {
                for (int i = 0; i < resultArray.length(); ++i) {
                    JSONObject resultObject = resultArray.getJSONObject(i);
                    LookupAddress.LookupAddressBuilder builder = new LookupAddress.LookupAddressBuilder();
                    String country = resultObject.optString("country", "");
                    String accountHolderStateProvince = resultObject.optString("accountHolderStateProvince", "");
                    String accountHolderCity = resultObject.optString("accountHolderCity", "");
                    String accountHolderSubCity = resultObject.optString("accountHolderSubCity", "");
                    String accountHolderRegion = resultObject.optString("accountHolderRegion", "");
                    String accountHolderPostalCode = resultObject.optString("accountHolderPostalCode", "");
                    String accountHolderStreet = resultObject.optString("accountHolderStreet", "");
                    String accountHolderSubStreet = resultObject.optString("subStreet", "");
                    String accountHolderBuilding = resultObject.optString("accountHolderBuilding", "");
                    String accountHolderSubBuilding = resultObject.optString("accountHolderSubBuilding", "");
                    String accountHolderPoBox = resultObject.optString("accountHolderPoBox", "");
                    String accountHolderPremise = resultObject.optString("accountHolderPremise", "");
                    String principality = resultObject.optString("principality", "");
                    String dpsZipPlus = resultObject.optString("dpsZipPlus", "");
                    String cedexMailsort = resultObject.optString("cedexMailsort", "");
                    String department = resultObject.optString("department", "");
                    String company = resultObject.optString("company", "");

                    builder.setCountry(country)
                            .setAccountHolderStateProvince(accountHolderStateProvince)
                            .setAccountHolderCity(accountHolderCity)
                            .setAccountHolderSubCity(accountHolderSubCity)
                            .setAccountHolderRegion(accountHolderRegion)
                            .setAccountHolderPostalCode(accountHolderPostalCode)
                            .setAccountHolderStreet(accountHolderStreet)
                            .setSubStreet(accountHolderSubStreet)
                            .setAccountHolderBuilding(accountHolderBuilding)
                            .setAccountHolderSubBuilding(accountHolderSubBuilding)
                            .setAccountHolderPoBox(accountHolderPoBox)
                            .setAccountHolderPremise(accountHolderPremise)
                            .setPrincipality(principality)
                            .setDpsZipPlus(dpsZipPlus)
                            .setCedexMailsort(cedexMailsort)
                            .setDepartment(department)
                            .setCompany(company);
                    lookupAddressList.add(builder.build());
                }
            }
            return new LookupAddressResult(lookupAddressList);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "addressLookup"), e);
        }
    }

    /**
     * Submits the application form. orgId is not sent to the server; it is only copied into the
     * SubmitResult.
     */
    public void submitAsync(final Map<String, ?> parameters, final String orgId, final RequestCallback<SubmitResult> callback) {
        executor.execute(() -> {
            RequestStatus<SubmitResult> status = new RequestStatus<>();
            status.setModule("application");
            status.setAction("submit");
            try {
                SubmitResult submitResult = submit(parameters, orgId);
                status.setResult(submitResult);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    /**
     * Posts the form and gathers the payload status, the result fields and the optional account
     * into a SubmitResult. A non-OK reply already threw in extractResponsePayload, so status is OK
     * whenever this result is built.
     */
    private SubmitResult submit(Map<String, ?> parameters, String orgId) throws RequestException {
        String requestPayload = createPayload("application", "submit", parameters);
        Log.d(TAG, requestPayload);
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        String status = responsePayload.optString("status", "");
        String message = "";

        String applicationId = "";
        String applicationStatus = "";
        String applicationSubStatus = "";
        SubmitResult.Account account = null;
        String gbgResult = "";
        String password = "";
        try {
            // A missing or non-object result is tolerated: the JSONException is swallowed below,
            // every result field keeps its empty default and account stays null.
            JSONObject resultPayload = responsePayload.getJSONObject("result");
            gbgResult = resultPayload.optString("gbg_result", "");
            password = resultPayload.optString("password", "");
            applicationId = resultPayload.optString("applicationId", "");
            applicationStatus = resultPayload.optString("applicationStatus", "");
            applicationSubStatus = resultPayload.optString("applicationSubStatus", "");
            message = resultPayload.optString("message", "");
            JSONObject accountObject = resultPayload.optJSONObject("account");
            if (accountObject != null)
            {
                // Account values use optString with no fallback, so missing keys become empty
                // strings.
                String id = accountObject.optString("id");
                String accountNumber = accountObject.optString("accountNumber");
                String type = accountObject.optString("type");
                account = new SubmitResult.Account(id, accountNumber, type);
            }
        } catch (JSONException e) {
            // without a result object all result fields stay empty
        }
        // The appropriateness level comes from the request map, not from the reply, and is null
        // when the caller did not send one.
        String appropriatenessLevel = (String) parameters.get("appropriatenessLevel");
        return new SubmitResult(status, gbgResult, applicationId, applicationStatus, applicationSubStatus, message, password, account, appropriatenessLevel, orgId);
    }

    /**
     * Queues an incremental save with no callback; a failure is only written to the log.
     */
    public void incrementalSubmitAsync_FF(final Map<String, ?> parameters) {
        executor.execute(() -> {
            try {
                incrementalSubmit_FF(parameters);
            } catch (RequestException ex) {
                Logger.write(ex);
            }
        });
    }

    /**
     * Only transport errors and non-200 codes raise here. The reply body is discarded unread, so
     * its payload status is not checked.
     */
    private void incrementalSubmit_FF(Map<String, ?> parameters) throws RequestException {
        String requestPayload_FF = createPayload("application", "incremental_submit", parameters);
        executePost(requestPayload_FF);
    }

    /**
     * Uploads one local file and reports the resulting FileData. The status has no module or
     * action because the upload goes to the file destination, not through the envelope.
     */
    public void uploadFileAsync(final FileAndTypePair fileAndTypes, final RequestCallback<FileData> callback) {
        executor.execute(() -> {
            RequestStatus<FileData> status = new RequestStatus<FileData>();
            try {
                FileData fileData = uploadFile(fileAndTypes);
                status.setResult(fileData);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    /**
     * Sends the whole file as chunk 1 of a resumable-style multipart upload and returns metadata
     * naming the stored file. Every failure inside the upload block reaches the caller as "Unable
     * to open file".
     */
    private FileData uploadFile(FileAndTypePair file) throws RequestException {
        String fileName;
        long fileSize;
        File nativeFile = null;
        // The pair's name is treated as a filesystem path, and only its last segment is used as
        // the file name from here on.
        fileName = file.getName();
        nativeFile = new File(fileName);
        fileName = nativeFile.getName();
        // File.length returns 0 for a missing file, so a bad path is only detected when FilePart
        // tries to open the file.
        fileSize = nativeFile.length();
        // The declared chunk size is padded by 1000 above the file size, so the whole file fits in
        // one chunk: a 2500-byte file declares a 3500-byte chunk size, a 2500-byte current chunk
        // and a 2500-byte total.
        long totalSize = fileSize + 1000;

        // The identifier joins the size with the dot-free name: photo.jpg of 2500 bytes gives
        // 2500-photojpg, so two files with the same name and size share it.
        String fileId = Localizer.formatInvariant("%d-%s", fileSize, fileName.replace(".", ""));
        // The first four characters of a random UUID prefix the stored name, so with prefix 3f9a
        // the name becomes 3f9a-2500-photo.jpg and repeated uploads of one file get different
        // names.
        String uniqueId = UUID.randomUUID().toString().substring(0, 4);
        String resumableFileName = Localizer.formatInvariant("%s-%d-%s", uniqueId, fileSize, fileName);
        FileData fileData = new FileData();
        fileData.setName(resumableFileName);
        fileData.setLength(fileSize);
        fileData.setFileTypes(file.getFileTypes());

        // Requiring lastIndexOf > 0 means a leading dot does not start an extension: .profile has
        // none, while photo.JPG gives JPG, looked up as jpg.
        int lastIndexOf = fileName.lastIndexOf(".");
        String fileExtension = lastIndexOf > 0 ? fileName.substring(lastIndexOf + 1) : "";
        String mimeType = MIME_TYPES.get(fileExtension.toLowerCase());
        if (mimeType == null) {
            // Extensions missing from MIME_TYPES are recorded as unknown rather than rejected; the
            // file bytes themselves are sent as application/octet-stream regardless.
            mimeType = "unknown";
        }
        fileData.setMimeType(mimeType);
        try {
            PostMethod postMethod = new PostMethod(endPoint.getFileDestination());
            postMethod.setRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.10) Gecko/20100914 Firefox/3.6.10");
            List<Part> fileParts = new ArrayList<Part>();
            fileParts.add(new StringPart("resumableChunkNumber", "1"));
            fileParts.add(new StringPart("resumableChunkSize", String.valueOf(totalSize)));
            fileParts.add(new StringPart("resumableCurrentChunkSize", String.valueOf(fileSize)));
            fileParts.add(new StringPart("resumableTotalSize", String.valueOf(fileSize)));
            fileParts.add(new StringPart("resumableIdentifier", String.valueOf(fileId)));
            fileParts.add(new StringPart("resumableFilename", resumableFileName));
            fileParts.add(new StringPart("resumableRelativePath", fileName));
            // The file part's filename is the literal blob; the real name travels in
            // resumableFilename and resumableRelativePath.
            fileParts.add(new FilePart("file", "blob", nativeFile, "application/octet-stream", null));

            // The multipart entity takes the method's parameters for its settings, with fresh
            // defaults when there are none.
            postMethod.setRequestEntity(new MultipartRequestEntity(fileParts.toArray(new Part[0]), postMethod.getParams() == null ? new HttpMethodParams() : postMethod.getParams()));
            try {
                // No retry handler is set on this method, so the library's default parameters
                // decide retries.
                int statusCode = httpClient.executeMethod(postMethod);
                if (statusCode != 200) {
                    throw new RequestException(Localizer.formatInvariant("Request was not executed. Status code: %d", statusCode));
                }
            } catch (Exception ex) {
                // A non-200 error thrown above is wrapped here and wrapped again by the outer
                // catch, so getErrorMessage shows "Unable to execute request" for any transport or
                // status failure.
                throw new RequestException("Unable to execute request", ex);
            } finally {
                try {
                    postMethod.releaseConnection();
                } catch (Throwable tr) {
                    Logger.write(tr);
                }
            }
        } catch (Exception ex) {
            // Also catches a file that cannot be opened when FilePart is built, before any request
            // is sent.
            Logger.write(ex);
            throw new RequestException("Unable to open file", ex);
        }
        // On success the FileData carries the generated stored name, the byte length, the caller's
        // file types and the MIME type.
        return fileData;
    }

    /**
     * Sends the claim action with the given parameters and no session data; the callback's result
     * is the server's success flag.
     */
    public void sendFileUploadConfirmationAsync(final Map<String, ?> parameters, final RequestCallback<Boolean> callback) {
        executor.execute(() -> {
            RequestStatus<Boolean> status = new RequestStatus<Boolean>();
            status.setModule("application");
            status.setAction("claim");
            try {
                boolean result = sendFileUploadConfirmation(parameters);
                status.setResult(result);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    /**
     * Returns true only when the payload status is OK and result.success is true. A missing result
     * object is a parse error, not false.
     */
    private boolean sendFileUploadConfirmation(Map<String, ?> parameters) throws RequestException {
        String requestPayload = createPayload("application", "claim", parameters);
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        String status = responsePayload.optString("status", "");
        boolean success;
        try {
            JSONObject resultPayload = responsePayload.getJSONObject("result");
            success = resultPayload.optBoolean("success", false);
        } catch (JSONException e) {
            throw new RequestException("Unable to parse claim  payload", e);
        }
        return "OK".equals(status) && success;
    }

    /**
     * Completes a password reset with a reset token; the callback gets no value, only the ok flag
     * or the error.
     */
    public void resetPasswordAsync(String password, String token, final RequestCallback<Void> callback) {
        executor.execute(() -> {
            RequestStatus<Void> status = new RequestStatus<Void>();
            status.setModule("authentication");
            status.setAction("forgot_password");
            try {
                resetPassword(password, token);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    /**
     * Sends the token, the new password and the fixed source RFP. Success is the absence of an
     * exception, since nothing from the result is used.
     */
    private void resetPassword(String password, String token) throws RequestException {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("password_reset_token", token);
        parameters.put("password", password);
        parameters.put("source", "RFP");
        String requestPayload = createPayload("authentication", "forgot_password", parameters);
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        responsePayload.optString("status", "");
    }

    /**
     * Lists the trading accounts of the session's user.
     */
    public void getUserAccountsAsync(final String sessionId, final String token, final RequestCallback<List<UserAccount>> callback) {
        executor.execute(() -> {
            RequestStatus<List<UserAccount>> status = new RequestStatus<List<UserAccount>>();
            status.setModule("account");
            status.setAction("getUserAccounts");
            try {
                List<UserAccount> result = getUserAccounts(sessionId, token);
                status.setResult(result);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }
            if (callback != null)
                callback.action(status);
        });
    }

    /**
     * A result that exists but is not an array, such as a string or an object, is treated as no
     * accounts; a missing result key instead fails with a parse error.
     */
    private List<UserAccount> getUserAccounts(String sessionId, String token) throws RequestException {
        String requestPayload = createPayload("account", "getUserAccounts", sessionId, token, null);
        String response = executePost(requestPayload);
        JSONObject responsePayload = extractResponsePayload(response);
        try {
            if (responsePayload.has("result") && !(responsePayload.get("result") instanceof JSONArray))
                return Collections.emptyList();

            JSONArray resultPayload = responsePayload.getJSONArray("result");
            if (resultPayload.length() == 0) {
                return Collections.emptyList();
            }
            List<UserAccount> userAccounts = new ArrayList<>(resultPayload.length());
            for (int i = 0; i < resultPayload.length(); i++) {
                JSONObject item = resultPayload.getJSONObject(i);
                // Entries go through parseUserAccount, which getTransactions also uses for the
                // account embedded in each transaction.
                UserAccount userAccount = parseUserAccount(item);
                userAccounts.add(userAccount);
            }
            return userAccounts;
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "getUserAccounts"), e);
        }
    }

    /**
     * Builds a UserAccount from a lenient reading: ids default to "-1", text to empty, flags to
     * false and leverage to 0, with platform, organization, currency and country left null when
     * absent. It declares no checked exception, so a sparse entry never turns into a parse error
     * here.
     */
    private UserAccount parseUserAccount(JSONObject o) {
        UserAccount.UserAccountBuilder userAccountBuilder = new UserAccount.UserAccountBuilder();

        String id = o.optString("id", "-1");
        String accountNumber = o.optString("accountNumber", "-1");
        String type = o.optString("type", "");
        JSONObject platformObj = o.optJSONObject("platform");
        Platform platform = null;
        if (platformObj != null) {
            String pId = platformObj.optString("id", "-1");
            String pName = platformObj.optString("name", "");
            String pCode = platformObj.optString("code", "");
            platform = new Platform(pId, pName, pCode);
        }
        JSONObject orgObj = o.optJSONObject("organization");
        Organization organization = null;
        if (orgObj != null) {
            String oId = orgObj.optString("id", "-1");
            String oName = orgObj.optString("name", "");
            String oGuid = orgObj.optString("guid", "");
            organization = new Organization(oId, oName, oGuid);
        }
        JSONObject currencyObj = o.optJSONObject("currency");
        Currency currency = null;
        if (currencyObj != null) {
            String cUd = currencyObj.optString("id", "-1");
            String cCode = currencyObj.optString("code", "");
            String cName = currencyObj.optString("name", "");
            String cSymbol = currencyObj.optString("symbol", "");
            currency = new Currency(cUd, cCode, cName, cSymbol);
        }

        String brand = o.optString("brand", "");
        boolean hidden = o.optBoolean("hidden", false);
        boolean transferred = o.optBoolean("transferred", false);
        boolean manager = o.optBoolean("manager", false);
        boolean canChangePassword = o.optBoolean("canChangePassword", false);
        int leverage = o.optInt("leverage", 0);
        JSONObject countryObj = o.optJSONObject("accountCountry");
        Country country = null;
        if (countryObj != null) {
            String cId = countryObj.optString("id", "-1");
            String cName = countryObj.optString("name", "");
            String cCode2 = countryObj.optString("code2", "");
            String cCode3 = countryObj.optString("code3", "");
            String cPhoneCode = countryObj.optString("phoneCode", "");
            JSONObject countryOrganizationObj = countryObj.optJSONObject("organization");
            Organization countryOrganization = null;
            if (countryOrganizationObj != null) {
                String oId = countryOrganizationObj.optString("id", "-1");
                String oName = countryOrganizationObj.optString("name", "");
                String oGuid = countryOrganizationObj.optString("guid", "");
                countryOrganization = new Organization(oId, oName, oGuid);
            }
            JSONObject countryCurrencyObj = countryObj.optJSONObject("currency");
            Currency countryCurrency = null;
            if (countryCurrencyObj != null) {
                String cUd = countryCurrencyObj.optString("id", "-1");
                String cCode = countryCurrencyObj.optString("code", "");
                String curName = countryCurrencyObj.optString("name", "");
                String cSymbol = countryCurrencyObj.optString("symbol", "");
                countryCurrency = new Currency(cUd, cCode, curName, cSymbol);
            }
            String cCTraderCountryId = countryObj.optString("cTraderCountryId", "-1");
            // Unlike getCountries, a missing used flag counts as true here.
            boolean cUsed = countryObj.optBoolean("used", true);
            boolean european = countryObj.optBoolean("european", false);

            Country.CountryBuilder countryBuilder = new Country.CountryBuilder();
            // The country id arrives as text and is converted with Integer.valueOf, so a missing
            // id becomes -1.
            countryBuilder.setId(Integer.valueOf(cId)).setName(cName).setCode2(cCode2)
                    .setCode3(cCode3).setPhoneCode(cPhoneCode).setOrganization(countryOrganization)
                    .setcTraderCountryId(cCTraderCountryId).setUsed(cUsed)
                    .setCurrency(countryCurrency).setEuropean(european);

            country = countryBuilder.build();
        }
        userAccountBuilder.setId(id).setAccountNumber(accountNumber).setType(type)
                .setPlatform(platform).setOrganization(organization).setCurrency(currency)
                .setCountry(country).setBrand(brand).setHidden(hidden).setTransferred(transferred)
                .setManager(manager).setCanChangePassword(canChangePassword).setLeverage(leverage);

        return userAccountBuilder.build();

    }


    /**
     * Fetches the session user's saved cards.
     */
    public void getCreditCardsAsync(final String sessionId, final String token, final RequestCallback<List<CreditCardInfo>> callback) {
        executor.execute(() -> {
            RequestStatus<List<CreditCardInfo>> status = new RequestStatus<>();
            status.setModule("payment");
            status.setAction("getUserCreditCards");
            try {
                List<CreditCardInfo> resp = getCreditCards(sessionId, token);
                status.setResult(resp);
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) callback.action(status);
        });
    }


    /**
     * Each entry becomes a CreditCardInfo with id 0 and empty strings for missing keys; expiry
     * month and year stay text as sent.
     */
    private List<CreditCardInfo> getCreditCards(String sessionId, String token) throws RequestException {
        String jsonPayload = createPayload("payment", "getUserCreditCards", sessionId, token, null);
        String json = executePost(jsonPayload);
        JSONObject response = extractResponsePayload(json);

        try {
            JSONArray result = response.getJSONArray("result");
            if (result.length() == 0) {
                return Collections.emptyList();
            } else {
                List<CreditCardInfo> accounts = new ArrayList<>(result.length());
                for (int i = 0; i < result.length(); i++) {
                    JSONObject obj = result.getJSONObject(i);
                    long id = obj.optLong("id", 0);
                    String desc = obj.optString("description", "");
                    String last4Digits = obj.optString("last4Digits", "");
                    String expMonth = obj.optString("expMonth", "");
                    String expYear = obj.optString("expYear", "");
                    String type = obj.optString("type", "");
                    String subProcessorId = obj.optString("subProcessorId", "");
                    CreditCardInfo.CreditCardInfoBuilder builder = new CreditCardInfo.CreditCardInfoBuilder();
                    builder.setId(id).setDescription(desc).setLast4Digits(last4Digits)
                            .setExpMonth(expMonth).setExpYear(expYear).setType(type)
                            .setSubProcessorId(subProcessorId);
                    accounts.add(builder.build());
                }
                return accounts;
            }
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "getUserCreditCards"), e);
        }
    }

    /**
     * Fetches the payment processors for one account in the given language.
     */
    public void getProcessorsAsync(final String accountId, final int languageId, final String
            sessionId, final String token, final RequestCallback<List<Processor>> callback) {

        executor.execute(() -> {
            RequestStatus<List<Processor>> status = new RequestStatus<>();
            status.setModule("payment");
            status.setAction("getProcessorsByAccount");
            try {
                List<Processor> resp = getProcessors(accountId, languageId, sessionId, token);
                status.setResult(resp);
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) callback.action(status);
        });

    }

    /**
     * Builds one Processor per entry, each with optional bank details and deposit limits, fees
     * defaulting to 0, and capability flags defaulting to false except used, which defaults to
     * true.
     */
    private List<Processor> getProcessors(String accountId, int languageId, String sessionId,
                                          String token) throws RequestException {

        Map<String, Object> param = new HashMap<>();
        // Integer.parseInt sends the id as a JSON number, so "42" becomes 42; text that is not a
        // decimal integer throws NumberFormatException before any request is made.
        param.put("accountId", Integer.parseInt(accountId));
        param.put("preferredLanguage", languageId);
        // AllowCrypto goes out as true on every call.
        param.put("AllowCrypto", true);
        String jsonPayload = createPayload("payment", "getProcessorsByAccount", sessionId,
                token, param);
        String json = executePost(jsonPayload);
        JSONObject response = extractResponsePayload(json);
        try {
            JSONArray result = response.getJSONArray("result");

            if (result.length() == 0) {
                return Collections.emptyList();
            } else {
                List<Processor> processors = new ArrayList<>(result.length());
                for (int i = 0; i < result.length(); i++) {
                    JSONObject obj = result.getJSONObject(i);
                    String id = obj.optString("id", "-1");
                    String name = obj.optString("name", "");
                    // displayName falls back to name, so a processor without one shows its
                    // internal name.
                    String displayName = obj.optString("displayName", name);
                    String type = obj.optString("type", "");
                    boolean used = obj.optBoolean("used", true);
                    double processorFee = obj.optDouble("processorFee", 0);
                    double conversionFee = obj.optDouble("conversionFee", 0);
                    // bankInfo is optional. When present, its text fields default to empty, and
                    // each of its two countries is built only if that object exists.
                    JSONObject bankInfoObj = obj.optJSONObject("bankInfo");
                    BankInfo bankInfo = null;
                    if (bankInfoObj != null) {
                        String accountNumber = bankInfoObj.optString("accountNumber", "");
                        String sortCode = bankInfoObj.optString("sortCode", "");
                        String bankCode = bankInfoObj.optString("bankCode", "");
                        String iban = bankInfoObj.optString("iban", "");
                        String bankName = bankInfoObj.optString("bankName", "");
                        String accountName = bankInfoObj.optString("accountName", "");
                        String swiftCode = bankInfoObj.optString("swiftCode", "");
                        String address1 = bankInfoObj.optString("address1", "");
                        String city = bankInfoObj.optString("city", "");
                        String state = bankInfoObj.optString("state", "");
                        String postalCode = bankInfoObj.optString("postalCode", "");

                        JSONObject countryInfoObj = bankInfoObj.optJSONObject("country");
                        Country country = null;
                        if (countryInfoObj != null) {
                            String cId = countryInfoObj.optString("id", "-1");
                            String cName = countryInfoObj.optString("name", "");
                            String cCode2 = countryInfoObj.optString("code2", "");
                            String cCode3 = countryInfoObj.optString("code3", "");
                            String cPhoneCode = countryInfoObj.optString("phoneCode", "");
                            JSONObject organizationObj = countryInfoObj.optJSONObject("organization");
                            Organization organization = null;
                            if (organizationObj != null) {
                                String oId = organizationObj.optString("id", "-1");
                                String oName = organizationObj.optString("name", "");
                                String oGuid = organizationObj.optString("guid", "");
                                organization = new Organization(oId, oName, oGuid);
                            }
                            JSONObject currObj = countryInfoObj.optJSONObject("currency");
                            Currency currency = null;
                            if (currObj != null) {
                                String cUd = currObj.optString("id", "-1");
                                String cCode = currObj.optString("code", "");
                                String curName = currObj.optString("name", "");
                                String cSymbol = currObj.optString("symbol", "");
                                currency = new Currency(cUd, cCode, curName, cSymbol);
                            }
                            String cCTraderCountryId = countryInfoObj.optString("cTraderCountryId",
                                    "-1");
                            boolean cUsed = countryInfoObj.optBoolean("used", true);
                            boolean european = countryInfoObj.optBoolean("european", false);

                            Country.CountryBuilder cb = new Country.CountryBuilder();
                            cb.setId(Integer.valueOf(cId)).setName(cName).setCode2(cCode2).setCode3
                                    (cCode3).setPhoneCode(cPhoneCode).setOrganization(organization)
                                    .setcTraderCountryId(cCTraderCountryId).setUsed(cUsed)
                                    .setCurrency(currency).setEuropean(european);
                            country = cb.build();
                        }
                        String beneficiaryAddress1 = bankInfoObj.optString("beneficiaryAddress1",
                                "");
                        String beneficiaryCity = bankInfoObj.optString("beneficiaryCity", "");
                        String beneficiaryState = bankInfoObj.optString("beneficiaryState", "");
                        String beneficiaryPostalCode = bankInfoObj.optString
                                ("beneficiaryPostalCode", "");

                        JSONObject beneficiaryCountryInfoObj = bankInfoObj.optJSONObject
                                ("beneficiaryCountry");

                        Country beneficiaryCountry = null;
                        if (beneficiaryCountryInfoObj != null) {
                            Country.CountryBuilder cb = new Country.CountryBuilder();
                            String cId = beneficiaryCountryInfoObj.optString("id", "-1");
                            String cName = beneficiaryCountryInfoObj.optString("name", "");
                            String cCode2 = beneficiaryCountryInfoObj.optString("code2", "");
                            String cCode3 = beneficiaryCountryInfoObj.optString("code3", "");
                            String cPhoneCode = beneficiaryCountryInfoObj.optString("phoneCode", "");
                            JSONObject organizationObj = beneficiaryCountryInfoObj.optJSONObject
                                    ("organization");
                            Organization organization = null;
                            if (organizationObj != null) {
                                // Beneficiary organization keys are read strictly: an organization
                                // missing id, name or guid fails the whole processor list.
                                organization = new Organization(organizationObj.getString("id"),
                                        organizationObj.getString("name"), organizationObj
                                        .getString("guid"));
                            }
                            JSONObject currObj = obj.optJSONObject("currency");
                            Currency currency = null;
                            if (currObj != null) {

                                String cUd = currObj.optString("id", "-1");
                                String cCode = currObj.optString("code", "");
                                String curName = currObj.optString("name", "");
                                String cSymbol = currObj.optString("symbol", "");

                                currency = new Currency(cUd, cCode, curName, cSymbol);

                            }

                            String cCTraderCountryId = beneficiaryCountryInfoObj.optString
                                    ("cTraderCountryId", "-1");

                            boolean cUsed = beneficiaryCountryInfoObj.optBoolean("used", true);
                            boolean european = beneficiaryCountryInfoObj.optBoolean("european",
                                    false);

                            cb.setId(Integer.valueOf(cId)).setName(cName).setCode2(cCode2).setCode3
                                    (cCode3).setPhoneCode(cPhoneCode).setOrganization(organization)
                                    .setcTraderCountryId(cCTraderCountryId).setUsed(cUsed)
                                    .setCurrency(currency).setEuropean(european);
                            beneficiaryCountry = cb.build();
                        }
                        String referenceId = bankInfoObj.optString("referenceId", "");
                        BankInfo.BankInfoBuilder bankInfoBuilder = new BankInfo
                                .BankInfoBuilder();
                        bankInfoBuilder.setAccountNumber(accountNumber).setSortCode(sortCode)
                                .setBankCode(bankCode).setIban(iban).setBankName(bankName)
                                .setAccountName(accountName).setSwiftCode(swiftCode)
                                .setAddress1(address1).setCity(city).setState(state)
                                .setPostalCode(postalCode)
                                .setCountry(country).setBeneficiaryAddress1(beneficiaryAddress1)
                                .setBeneficiaryCity(beneficiaryCity)
                                .setBeneficiaryState(beneficiaryState)
                                .setBeneficiaryPostalCode(beneficiaryPostalCode)
                                .setBeneficiaryCountry(beneficiaryCountry)
                                .setReference(referenceId);
                        bankInfo = bankInfoBuilder.build();

                    }

                    // limit is optional; its deposit bounds default to 0, so a 0 can be an
                    // explicit zero or a missing key.
                    JSONObject limitObj = obj.optJSONObject("limit");
                    LimitInfo limitInfo = null;
                    if (limitObj != null) {
                        String accountGroup = limitObj.optString("accountGroup", "");
                        double initialMinDeposit = limitObj.optDouble("initialMinDeposit", 0);
                        double minDeposit = limitObj.optDouble("minDeposit", 0);
                        double maxDeposit = limitObj.optDouble("maxDeposit", 0);

                        limitInfo = new LimitInfo(accountGroup, initialMinDeposit, minDeposit,
                                maxDeposit);
                    }


                    boolean bank = obj.optBoolean("bank", false);
                    boolean creditCard = obj.optBoolean("creditCard", false);
                    boolean refundAllowed = obj.optBoolean("refundAllowed", false);
                    boolean autoWithdrawalAllowed = obj.optBoolean("autoWithdrawalAllowed", false);
                    boolean behavingLikeBankWire = obj.optBoolean("behavingLikeBankWire", false);

                    Processor.ProcessorBuilder processorBuilder = new Processor
                            .ProcessorBuilder();
                    processorBuilder.setId(id).setName(name).setDisplayName(displayName).setType
                            (type).setUsed(used).setProcessorFee(processorFee).setConversionFee
                            (conversionFee).setBankInfo(bankInfo).setLimitInfo(limitInfo)
                            .setBank(bank).setCreditCard(creditCard).setRefundAllowed
                            (refundAllowed).setAutoWithdrawalAllowed(autoWithdrawalAllowed)
                            .setBehavingLikeBankWire(behavingLikeBankWire);
                    processors.add(processorBuilder.build());
                }
                return processors;
            }
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "getProcessorsByAccount"), e);
        }
    }

    /**
     * Lists the currencies available for one processor.
     */
    public void getCurrenciesAsync(final String processorId, final String sessionId, final String
            token, final RequestCallback<List<Currency>> callback) {

        executor.execute(() -> {
            RequestStatus<List<Currency>> status = new RequestStatus<>();
            status.setModule("utility");
            status.setAction("getCurrencies");
            try {
                List<Currency> resp = getCurrencies(processorId, sessionId, token);
                status.setResult(resp);
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) callback.action(status);
        });
    }

    /**
     * Sends processorId with session data and maps each entry through parseCurrency; an empty
     * array gives an immutable empty list.
     */
    private List<Currency> getCurrencies(String processorId, String sessionId, String token) throws RequestException {

        String jsonPayload = createPayload("utility", "getCurrencies", sessionId, token, Collections.singletonMap("processorId", processorId));
        String json = executePost(jsonPayload);
        JSONObject response = extractResponsePayload(json);
        try {
            JSONArray result = response.getJSONArray("result");

            if (result.length() == 0) {
                return Collections.emptyList();
            } else {
                List<Currency> accounts = new ArrayList<>(result.length());
                for (int i = 0; i < result.length(); i++) {
                    JSONObject obj = result.getJSONObject(i);
                    Currency currency = parseCurrency(obj);
                    accounts.add(currency);
                }
                return accounts;
            }
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "getCountries"), e);
        }
    }

    /**
     * Lenient currency reader used by getCurrencies, getTransactions and getWithdrawalOptions: a
     * missing id becomes "-1" and the other fields empty.
     */
    private Currency parseCurrency(JSONObject o) {

        String cUd = o.optString("id", "-1");
        String cCode = o.optString("code", "");
        String cName = o.optString("name", "");
        String cSymbol = o.optString("symbol", "");
        return new Currency(cUd, cCode, cName, cSymbol);

    }

    /**
     * The field is read once into a local and checked, so a call made after dispose queues nothing
     * and the callback is not invoked, and the field cannot change between the check and the use.
     */
    public void initiatePaymentAsync(final String sessionId, final String token, final Map<String, ?> parameters,
                                     final RequestCallback<PaymentResult> callback) {
        ExecutorService executor = this.executor;
        if (executor != null) {
            executor.execute(() -> {
                RequestStatus<PaymentResult> status = new RequestStatus<>();
                status.setModule("payment");
                status.setAction("initiatePayment");
                try {
                    PaymentResult resp = initiatePayment(sessionId, token, parameters);
                    status.setResult(resp);
                    status.setOk(true);
                } catch (RequestException e) {
                    status.setOk(false);
                    status.setException(e);
                }
                if (callback != null) callback.action(status);
            });
        }
    }

    /**
     * Starts a payment and returns its status plus the follow-up action: a type, a URL and form
     * fields to send there. result, result.payment and result.action are all required.
     */
    private PaymentResult initiatePayment(String sessionId, String token, Map<String, ?> parameters) throws RequestException {
        String jsonPayload = createPayload("payment", "initiatePayment", sessionId, token, parameters);
        String json = executePost(jsonPayload);
        JSONObject response = extractResponsePayload(json);
        try {
            JSONObject result = response.getJSONObject("result");
            JSONObject paymentObj = result.getJSONObject("payment");
            String status = paymentObj.optString("status", "");
            JSONObject actionObj = result.getJSONObject("action");
            String type = actionObj.optString("type", "");
            String url = actionObj.optString("url", "");
            Map<String, String> fields = new LinkedHashMap<>();
            JSONObject fieldsObj = actionObj.optJSONObject("fields");
            if (fieldsObj != null) {
                // Fields are copied into a LinkedHashMap in the JSONObject's key order; getString
                // coerces each value to text, so a number 10 arrives as "10".
                Iterator<String> i = fieldsObj.keys();
                while (i.hasNext()) {
                    String k = i.next();
                    String v = fieldsObj.getString(k);
                    fields.put(k, v);
                }
            }
            return new PaymentResult(status, type, url, fields);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "initiatePayment"), e);
        }
    }


    /**
     * Requests a payment token string for the session.
     */
    public void getPayPalTokenAsync(final String sessionId, final String token, final
    RequestCallback<String> callback) {
        executor.execute(() -> {
            RequestStatus<String> status = new RequestStatus<>();
            status.setModule("payment");
            status.setAction("generatePayPalToken");
            try {
                String resp = getPayPalToken(sessionId, token);
                status.setResult(resp);
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) callback.action(status);
        });
    }

    /**
     * Returns result as text; a missing result gives an empty string, reported as success with an
     * empty token.
     */
    private String getPayPalToken(String sessionId, String token) throws RequestException {
        String jsonPayload = createPayload("payment", "generatePayPalToken", sessionId, token, null);
        String json = executePost(jsonPayload);
        JSONObject response = extractResponsePayload(json);
        return response.optString("result");
    }

    /**
     * Fetches transaction history; the filter parameters are passed through unchanged.
     */
    public void getTransactionsAsync(final String sessionId, final String token, final Map<String, ?> parameters,
                                     final RequestCallback<List<TransactionInfo>> callback) {

        executor.execute(() -> {
            RequestStatus<List<TransactionInfo>> status = new RequestStatus<>();
            status.setModule("payment");
            status.setAction("transactions");
            try {
                List<TransactionInfo> resp = getTransactions(sessionId, token, parameters);
                status.setResult(resp);
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) callback.action(status);
        });
    }

    /**
     * As in getUserAccounts, a result that is not an array gives an empty list. Each entry needs
     * account and currency objects; the other values are optional.
     */
    private List<TransactionInfo> getTransactions(String sessionId, String hash, Map<String, ?> parameters) throws RequestException {
        final String payload = createPayload("payment","transactions", sessionId, hash, parameters);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );
        try {
            if (payloadResult.has("result") && !(payloadResult.get( "result") instanceof JSONArray)) {
                return Collections.emptyList();
            }
            JSONArray resultArray = payloadResult.getJSONArray( "result" );
            if (resultArray.length() == 0) {
                return Collections.emptyList();
            }

            // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, private
            // to this call. parse reads from the start and ignores trailing text, so fractional
            // seconds or a zone suffix after the seconds do not make it fail.
            SimpleDateFormat dateTimeFormatter = Localizer.getDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );
            dateTimeFormatter.setTimeZone( TimeZone.getTimeZone("UTC") );

            List<TransactionInfo> transactionInfos = new ArrayList<>( resultArray.length() );

            for (int i = 0; i < resultArray.length(); ++i) {
                JSONObject txObject = resultArray.getJSONObject( i );
                TransactionInfo.TransactionInfoBuilder builder = new TransactionInfo.TransactionInfoBuilder();
                String txId = txObject.optString( "id", "-1");
                // parseUserAccount is lenient inside, but the account object itself is required
                // through getJSONObject.
                UserAccount relatedAccount = parseUserAccount( txObject.getJSONObject( "account" ) );
                String txRefId = txObject.optString( "referenceId", "");
                String transactionId = txObject.optString( "transactionId", "");
                String txType = txObject.optString( "type", "");
                Currency txCurrency = parseCurrency( txObject.getJSONObject( "currency" ) );
                JSONObject processorObj = txObject.optJSONObject( "subProcessor");
                // The builder is used even without subProcessor, so such a transaction carries a
                // processor built from builder defaults.
                Processor.ProcessorBuilder processorBuilder = new Processor.ProcessorBuilder();

                if (processorObj != null) {
                    String processorId = processorObj.optString( "id", "-1");
                    String processorName = processorObj.optString( "name", "");
                    String processorDisplayName = processorObj.optString( "displayName", processorName);
                    String processorType = processorObj.optString( "type", "");
                    boolean used = processorObj.optBoolean( "used", true);
                    boolean bank = processorObj.optBoolean( "bank", false);

                    boolean refundAllowed = txObject.optBoolean( "refundAllowed", false);
                    double deposit24Limit = processorObj.optDouble( "deposit24Limit", 0.0);
                    boolean autoWithdrawalAllowed = txObject.optBoolean( "autoWithdrawalAllowed", false);
                    boolean creditCard = txObject.optBoolean( "creditCard", false);
                    boolean isClientDepositAllowed = txObject.optBoolean( "isClientDepositAllowed", false);
                    boolean isClientWithdrawalAllowed = txObject.optBoolean( "isClientWithdrawalAllowed", false);
                    boolean behavingLikeBankWire = txObject.optBoolean( "behavingLikeBankWire", false);

                    processorBuilder
                            .setId( processorId )
                            .setName( processorName )
                            .setDisplayName( processorDisplayName )
                            .setType( processorType )
                            .setUsed( used )
                            .setBehavingLikeBankWire( behavingLikeBankWire )
                            .setBank( bank )
                            .setRefundAllowed( refundAllowed )
                            .setDeposit24Limit( deposit24Limit )
                            .setAutoWithdrawalAllowed( autoWithdrawalAllowed )
                            .setCreditCard( creditCard )
                            .setClientDepositAllowed( isClientDepositAllowed )
                            .setClientWithdrawalAllowed( isClientWithdrawalAllowed );
                }

                // Missing amount, rate and fees become 0.0, boxed into Double.
                Double txAmount = txObject.optDouble( "amount", 0.0);
                Double exchangeRate = txObject.optDouble( "exchangeRate", 0.0);
                Double txFee = txObject.optDouble( "transactionFee", 0.0);
                Double processorFee = txObject.optDouble( "processorFee", 0.0);
                String txStatus = txObject.optString( "status", "");
                String createdDate = txObject.optString( "createdDate", "");
                Date dateTime;
                try {
                    dateTime = dateTimeFormatter.parse( createdDate );
                } catch (ParseException caught) {
                    // A missing or unparseable date becomes the epoch, Date(0), so the entry is
                    // kept rather than failing the whole list.
                    dateTime =  new Date( 0 );
                }
                boolean applyManually = txObject.optBoolean( "applyManually", false);

                builder
                        .setId( txId )
                        .setAccount( relatedAccount )
                        .setReferenceId( txRefId )
                        .setTransactionId( transactionId )
                        .setType( txType )
                        .setCurrency( txCurrency )
                        .setProcessor( processorBuilder.build() )
                        .setAmount( txAmount )
                        .setExchangeRate( exchangeRate )
                        .setTransactionFee( txFee )
                        .setProcessorFee( processorFee )
                        .setStatus( txStatus )
                        .setCreatedDate( dateTime )
                        .setApplyManually( applyManually );

                transactionInfos.add( builder.build() );
            }

            return transactionInfos;
        } catch (JSONException caught) {
            throw new RequestException( String.format( "Unable to parse %s payload", "transactions" ), caught );
        }
    }

    /**
     * Shows getErrorMessage's text in an info dialog titled with the localized ERROR string,
     * falling back to Error, and passes the listener to MainHost.showInfoDialog.
     */
    public static void showError(RequestStatus requestStatus, MainHost mainHost, DialogInterface.OnClickListener onClickListener) {
        mainHost.showInfoDialog( getErrorMessage( requestStatus ), Localizer.getValue( "ERROR", "Error" ), onClickListener );
    }

    /**
     * Same dialog, with no click listener.
     */
    public static void showError(RequestStatus requestStatus, MainHost mainHost ) {
        mainHost.showInfoDialog( getErrorMessage( requestStatus ), Localizer.getValue( "ERROR", "Error" ), null );
    }

    /**
     * Prefers the cause's message over the exception's own, so a transport failure shows the
     * low-level I/O text; a status without an exception gives UNKNOWN ERROR. Errors built by
     * extractResponsePayload have no cause, so their own text, such as Error - [NOT_AUTHORIZED],
     * is shown.
     */
    public static String getErrorMessage(RequestStatus requestStatus) {
        RequestException requestException = requestStatus.getException();
        StringBuilder message = new StringBuilder();
        if (requestException != null) {
            message.append( requestException.getCause() != null
                    ? requestException.getCause().getMessage()
                    : requestException.getMessage());
        }
        else {
            message.append("UNKNOWN ERROR");
        }
        return message.toString();
    }

    /**
     * Returns detail text where it exists: the details of a wrapped RequestException, otherwise
     * the cause's message, otherwise the exception's own details. With no exception it returns an
     * empty string. For an extractResponsePayload rejection this is the server's message, or
     * empty.
     */
    public static String getSimpleErrorMessage(RequestStatus requestStatus) {
        RequestException requestException = requestStatus.getException();
        if (requestException != null) {
            Throwable cause = requestException.getCause();
            if(cause != null){
                if(cause instanceof RequestException){
                    return ((RequestException)cause).getDetails();
                }
                return cause.getMessage();
            }
            else {
                return requestException.getDetails();
            }
        }
        return "";
    }

    /**
     * Submits an app feedback score and comment for the session.
     */
    public void sendFeedbackAsync(String sessionId, String token, String email, String score, String text, RequestCallback<FeedbackResult> callback) {
        executor.execute( () -> {
            RequestStatus<FeedbackResult> requestStatus = new RequestStatus<>();
            requestStatus.setModule( "profile" );
            requestStatus.setAction( "feedback" );
            try {
                FeedbackResult feedbackResult = sendFeedback( sessionId, token, email, score, text );
                requestStatus.setResult( feedbackResult );
                requestStatus.setOk( true );
            } catch (RequestException caught) {
                requestStatus.setOk( false );
                requestStatus.setException( caught );
            }
            if(callback != null) {
                callback.action(requestStatus);
            }
        });
    }

    /**
     * The context is fixed to android:app-feedback and the score is sent as the given text. The
     * result holds only the payload status, which is OK whenever a result is returned.
     */
    private FeedbackResult sendFeedback(String sessionId, String token, String email, String score, String text) throws RequestException {
        final String action = "feedback";
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("context", "android:app-feedback");
        parameters.put("score", score);
        parameters.put("comments", text);
        parameters.put("email", email);
        final String payload = createPayload("profile", action, sessionId, token, parameters);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );
        String status = payloadResult.optString("status", "");
        return new FeedbackResult( status );
    }

    /**
     * Lists the session user's applications.
     */
    public void getAppsAsync(final String sessionId, final String hash, RequestCallback<ApplicationInfoResult> callback) {
        executor.execute( () -> {
            RequestStatus<ApplicationInfoResult> requestStatus = new RequestStatus<>();
            requestStatus.setModule( "application" );
            requestStatus.setAction( "apps" );
            try {
                ApplicationInfoResult applicationInfoResult = getApps(sessionId, hash);
                requestStatus.setResult( applicationInfoResult );
                requestStatus.setOk( true );
            } catch (RequestException caught) {
                requestStatus.setOk( false );
                requestStatus.setException( caught );
            }
            if(callback != null) {
                callback.action(requestStatus);
            }
        });
    }

    /**
     * Keeps only applications whose platformAccountType is one of four accepted values and skips
     * the rest without error. An empty array yields an empty ApplicationInfoResult, not null.
     */
    private ApplicationInfoResult getApps(String sessionId, String hash) throws RequestException {
        final String action = "apps";
        final String payload = createPayload("application", action, sessionId, hash, null);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );

        ApplicationInfoResult applicationInfoResult = new ApplicationInfoResult();
        try {
            JSONArray resultArray = payloadResult.getJSONArray("result");
            if (resultArray.length() == 0) {
                return applicationInfoResult;
            }

            for (int i = 0; i < resultArray.length(); ++i) {
                JSONObject applicationObject = resultArray.getJSONObject( i );

                String platformAccountType = applicationObject.optString("platformAccountType", "");
                // The match is exact and case-sensitive, so a lower-case thinktrader entry is
                // skipped.
                if (!platformAccountType.equals( "ThinkTrader" ) &&
                        !platformAccountType.equals("trade_interceptor") &&
                        !platformAccountType.equals( "spreadBetting" ) &&
                        !platformAccountType.equals( "JapanSpread" ))
                    continue;

                String id = applicationObject.optString( "id", "");
                String applicationStatus = applicationObject.optString( "applicationStatus", "" );
                String status = applicationObject.optString("status", "" );
                String appropriatenessLevel = applicationObject.optString("appropriatenessLevel", "" );

                JSONObject organizationObject = applicationObject.optJSONObject( "organization" );
                // A missing organization gives an empty organization id.
                String organizationId = organizationObject != null ? organizationObject.optString( "id", "" ) : "";

                JSONObject userCountryObject = applicationObject.optJSONObject( "country" );
                int userCountryId = 0;
                String userCountryCode = "";
                if (userCountryObject != null) {
                    // A country object without an id yields "-1", which parses to -1; a missing
                    // country object leaves the id at 0 and the code empty.
                    String userCountryIdText = userCountryObject.optString( "id", "-1");
                    userCountryCode = userCountryObject.optString( "code2", "" );
                    // a non-numeric country id falls back to 0
                    try {
                        userCountryId = Integer.parseInt(userCountryIdText);
                    } catch (NumberFormatException ignored) {
                    }
                }

                JSONObject accountTradingTypeObject = applicationObject.optJSONObject( "accountTradingType" );
                int accountTradingTypeId = 0;
                if (accountTradingTypeObject != null) {
                    accountTradingTypeId = accountTradingTypeObject.optInt( "id", 0);
                }

                String thirdPartyStatus = applicationObject.optString( "thirdPartyStatus", "");
                // The account number stays text and defaults to "0"; isSimplifiedOnboarding
                // defaults to false.
                String account_number = applicationObject.optString("accountNumber", "0");
                boolean simplified_onboarding = applicationObject.optBoolean("isSimplifiedOnboarding");

                applicationInfoResult.addApplicationInfo(new ApplicationInfoResult.ApplicationInfo(id, applicationStatus,
                        status, organizationId, userCountryId, userCountryCode, appropriatenessLevel,
                        accountTradingTypeId, thirdPartyStatus, account_number, simplified_onboarding, platformAccountType ));
            }

            return applicationInfoResult;
        } catch (JSONException caught) {
            throw new RequestException( String.format( "Unable to parse %s payload", "apps" ), caught );
        }
    }

    /**
     * Fetches the funding preference of one account.
     */
    public void getFundingPreferenceAsync(String accountId, final String sessionId, final String hash, RequestCallback<FundingPreferenceResult> callback) {
        executor.execute( () -> {
            RequestStatus<FundingPreferenceResult> requestStatus = new RequestStatus<>();
            requestStatus.setModule( "account" );
            requestStatus.setAction( "getAccountFundingPreference" );
            try {
                FundingPreferenceResult getFundingPreferenceResult = getFundingPreference(accountId, sessionId, hash);
                requestStatus.setResult( getFundingPreferenceResult );
                requestStatus.setOk( true );
            } catch (RequestException caught) {
                requestStatus.setOk( false );
                requestStatus.setException( caught );
            }
            if(callback != null) {
                callback.action(requestStatus);
            }
        });
    }

    /**
     * Sends accountId as text and returns result.accountFundingPreference, empty when absent.
     */
    private FundingPreferenceResult getFundingPreference(String accountId, final String sessionId, final String hash) throws RequestException {
        final String action = "getAccountFundingPreference";
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("accountId", accountId);
        final String payload = createPayload("account", action, sessionId, hash, parameters);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );

        try {
            JSONObject resultObject = payloadResult.getJSONObject( "result" );
            String accountFundingPreference = resultObject.optString("accountFundingPreference", "");
            return new FundingPreferenceResult( accountFundingPreference );
        } catch (JSONException caught) {
            throw new RequestException( String.format( "Unable to parse %s payload", "getAccountFundingPreference" ), caught );
        }
    }

    /**
     * Fetches the bank directory for the session.
     */
    public void getBankMastersAsync(final String sessionId, final String hash, RequestCallback<List<BankMasterResult>> callback) {
        executor.execute( () -> {
            RequestStatus<List<BankMasterResult>> requestStatus = new RequestStatus<>();
            requestStatus.setModule( "payment" );
            requestStatus.setAction( "getBankMaster" );
            try {
                List<BankMasterResult> getBankMasterResult = getBankMasters(sessionId, hash);
                requestStatus.setResult( getBankMasterResult );
                requestStatus.setOk( true );
            } catch (RequestException caught) {
                requestStatus.setOk( false );
                requestStatus.setException( caught );
            }
            if(callback != null) {
                callback.action(requestStatus);
            }
        });
    }

    /**
     * Reads result.banks; each bank gets id -1, an empty bsb and an empty name when those keys are
     * missing, and an empty array gives an immutable empty list.
     */
    private List<BankMasterResult> getBankMasters(final String sessionId, final String hash) throws RequestException {
        final String action = "getBankMaster";
        final String payload = createPayload("payment", action, sessionId, hash, null);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );

        try {
            JSONObject resultObject = payloadResult.getJSONObject( "result" );
            JSONArray banksArr = resultObject.getJSONArray("banks");
            if(banksArr.length() == 0) {
                return Collections.emptyList();
            }

            List<BankMasterResult> listRes = new ArrayList<BankMasterResult>(banksArr.length());
            for ( int i = 0; i < banksArr.length(); ++i ) {
                JSONObject bankObj = banksArr.getJSONObject( i );
                long id = bankObj.optLong( "id", -1 );
                String bsb = bankObj.optString("bsb", "");
                String name = bankObj.optString("bankName", "");
                listRes.add(new BankMasterResult(id, bsb, name));
            }
            return listRes;
        } catch (JSONException caught) {
            throw new RequestException( String.format( "Unable to parse %s payload", "getBankMaster" ), caught );
        }
    }

    /**
     * Sends bank account details to be linked to the user.
     */
    public void submitLinkBankAccountAsync(final String sessionId, final String hash, Map<String, ?> parameters, RequestCallback<LinkBankAccountResult> callback) {
        executor.execute( () -> {
            RequestStatus<LinkBankAccountResult> requestStatus = new RequestStatus<>();
            requestStatus.setModule( "payment" );
            requestStatus.setAction( "linkBankAccount" );
            try {
                LinkBankAccountResult submitLinkBankAccount = submitLinkBankAccount(sessionId, hash, parameters);
                requestStatus.setResult( submitLinkBankAccount );
                requestStatus.setOk( true );
            } catch (RequestException caught) {
                requestStatus.setOk( false );
                requestStatus.setException( caught );
            }
            if(callback != null) {
                callback.action(requestStatus);
            }
        });
    }

    /**
     * result is read as a boolean; org.json also accepts the strings true and false, and any other
     * or missing value counts as not linked.
     */
    private LinkBankAccountResult submitLinkBankAccount(final String sessionId, final String hash, Map<String, ?> parameters) throws RequestException {
        final String action = "linkBankAccount";
        final String payload = createPayload("payment", action, sessionId, hash, parameters);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );
        boolean linked = payloadResult.optBoolean("result", false);
        return new LinkBankAccountResult( linked );
    }

    /**
     * Fetches the premium state of one account.
     */
    public void getAccountPremiumStatusAsync(String accountId, final String sessionId, final String hash, RequestCallback<PremiumStatusResult> callback) {
        executor.execute( () -> {
            RequestStatus<PremiumStatusResult> requestStatus = new RequestStatus<>();
            requestStatus.setModule( "account" );
            requestStatus.setAction( "getAccountPremiumStatus" );
            try {
                PremiumStatusResult getFundingPreferenceResult = getAccountPremiumStatus(accountId, sessionId, hash);
                requestStatus.setResult( getFundingPreferenceResult );
                requestStatus.setOk( true );
            } catch (RequestException caught) {
                requestStatus.setOk( false );
                requestStatus.setException( caught );
            }
            if(callback != null) {
                callback.action(requestStatus);
            }
        });
    }

    /**
     * Requests a change of the premium flag for one account.
     */
    public void changeAccountPremiumStatusAsync(String accountId, boolean premiumStatus, final String sessionId, final String hash, RequestCallback<PremiumStatusResult> callback) {
        executor.execute( () -> {
            RequestStatus<PremiumStatusResult> requestStatus = new RequestStatus<>();
            requestStatus.setModule( "account" );
            requestStatus.setAction( "changeAccountPremiumStatus" );
            try {
                PremiumStatusResult premiumResult = changeAccountPremiumStatus(accountId, premiumStatus, sessionId, hash);
                requestStatus.setResult( premiumResult );
                requestStatus.setOk( true );
            } catch (RequestException caught) {
                requestStatus.setOk( false );
                requestStatus.setException( caught );
            }
            if(callback != null) {
                callback.action(requestStatus);
            }
        });
    }

    /**
     * Reads the account's premium flag and cost, each false or 0 when absent. success is passed as
     * true because reaching this point means the payload status was OK.
     */
    private PremiumStatusResult getAccountPremiumStatus(String accountId, final String sessionId, final String hash) throws RequestException {
        final String action = "getAccountPremiumStatus";
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("accountId", accountId);
        final String payload = createPayload("account", action, sessionId, hash, parameters);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );

        try {
            JSONObject resultObject = payloadResult.getJSONObject( "result" );
            String accountIDResult = resultObject.optString("accountId", "");
            String accountEmail = resultObject.optString("accountEmail", "");
            double premiumCost = resultObject.optDouble("premiumCost", 0);
            boolean premiumStatus = resultObject.optBoolean("premiumStatus", false);
            return new PremiumStatusResult(accountIDResult, accountEmail, premiumStatus, premiumCost, true);
        } catch (JSONException caught) {
            throw new RequestException( String.format( "Unable to parse %s payload", "getBankMaster" ), caught );
        }
    }

    /**
     * Sends the desired flag and returns the server's resulting state. Cost is not in this reply
     * and is set to 0; success comes from the server and is false when absent.
     */
    private PremiumStatusResult changeAccountPremiumStatus(String accountId, boolean value, final String sessionId, final String hash) throws RequestException {
        final String action = "changeAccountPremiumStatus";
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("accountId", accountId);
        parameters.put("premiumStatus",value);
        final String payload = createPayload("account", action, sessionId, hash, parameters);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );

        try {
            JSONObject resultObject = payloadResult.getJSONObject( "result" );
            String accountIDResult = resultObject.optString("accountId", "");
            String accountEmail = resultObject.optString("accountEmail", "");
            boolean premiumStatus = resultObject.optBoolean("premiumStatus", false);
            boolean success = resultObject.optBoolean("success", false);
            return new PremiumStatusResult(accountIDResult, accountEmail, premiumStatus, 0, success);
        } catch (JSONException caught) {
            throw new RequestException( String.format( "Unable to parse %s payload", "getBankMaster" ), caught );
        }
    }

    /**
     * Fetches the session user's profile.
     */
    public void getUserAsync(final String sessionId, final String hash, RequestCallback<User> callback) {
        executor.execute( () -> {
            RequestStatus<User> requestStatus = new RequestStatus<>();
            requestStatus.setModule( "profile" );
            requestStatus.setAction( "get_user" );
            try {
                User userInfoResponse = getUser(sessionId, hash);
                requestStatus.setResult( userInfoResponse );
                requestStatus.setOk( true );
            } catch (RequestException caught) {
                requestStatus.setOk( false );
                requestStatus.setException( caught );
            }
            if(callback != null) {
                callback.action(requestStatus);
            }
        });
    }

    /**
     * Text fields default to empty. country is built only when present, with its organization and
     * currency each optional.
     */
    private User getUser(String sessionId, String hash) throws RequestException {
        final String action = "get_user";
        final String payload = createPayload("profile", action, sessionId, hash, null);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );

        try {
            User res;
            JSONObject resultObject = payloadResult.getJSONObject( "result" );
            String userId = resultObject.optString( "id", "");
            String firstName = resultObject.optString( "firstName", "");
            String lastName = resultObject.optString( "lastName", "");
            String firstNameOptional = resultObject.optString( "firstNameOptional", "");
            String secondNameOptional = resultObject.optString( "secondNameOptional", "");

            JSONObject countryObject = resultObject.optJSONObject( "country" );
            Country userCountry = null;
            if (countryObject != null) {
                String id = countryObject.optString( "id", "-1");
                String name =  countryObject.optString( "name", "" );
                String code2 = countryObject.optString( "code2", "" );
                String code3 = countryObject.optString( "code3", "" );
                String phoneCode = countryObject.optString( "phoneCode", "");

                JSONObject organizationObject = countryObject.optJSONObject( "organization" );
                Organization organization = null;
                if (organizationObject != null) {
                    String organiationId = organizationObject.optString( "id", "-1");
                    String organizationName =  organizationObject.optString( "name", "" );
                    String guid = organizationObject.optString( "guid", "" );
                    organization = new Organization(organiationId, organizationName, guid);
                }

                JSONObject currencyObject = countryObject.optJSONObject( "currency" );
                Currency currency = null;
                if (currencyObject != null) {
                    String currencyId = currencyObject.optString( "id", "-1");
                    String currencyCode =  currencyObject.optString( "code", "" );
                    String currencyName = currencyObject.optString( "name", "" );
                    String symbol = currencyObject.optString( "symbol", "");
                    currency = new Currency(currencyId, currencyCode, currencyName, symbol);
                }

                String cTraderCountryId = countryObject.optString( "cTraderCountryId", "-1" );
                boolean used = countryObject.optBoolean( "used", true);
                boolean european = countryObject.optBoolean( "european", false);

                Country.CountryBuilder countryBuilder = new Country.CountryBuilder();
                // The id is converted with Integer.valueOf, so a missing id becomes -1.
                countryBuilder
                        .setId(Integer.valueOf(id))
                        .setName( name )
                        .setCode2( code2 )
                        .setCode3( code3 )
                        .setPhoneCode( phoneCode )
                        .setOrganization( organization )
                        .setcTraderCountryId( cTraderCountryId )
                        .setUsed( used )
                        .setCurrency( currency )
                        .setEuropean( european );
                userCountry = countryBuilder.build();
            }

            res = new User(userId, firstName, lastName, userCountry, firstNameOptional, secondNameOptional);
            return res;
        } catch (JSONException caught) {
            throw new RequestException( String.format( "Unable to parse %s payload", "getBankMaster" ), caught );
        }
    }

   /**
    * Returns the account's migration status.
    *
    * @param sessionId     session id
    * @param token         session token
    * @param asyncListener the async operation callback
    */
   public void getAccountMigrationStatusAsync(final String sessionId, final String token, final RequestCallback<MigrationStatusResult> asyncListener) {
      // Runs behind any earlier request on the worker thread; the listener receives the status
      // there.
      executor.execute(() -> {
         final RequestStatus<MigrationStatusResult> requestStatus = new RequestStatus<>();
         requestStatus.setModule("migration");
         requestStatus.setAction("getMigrationStatus");
         try {
            MigrationStatusResult result = getAccountMigrationStatus(sessionId, token);
            requestStatus.setResult(result);
            requestStatus.setOk(true);
         } catch (RequestException re) {
            requestStatus.setOk(false);
            requestStatus.setException(re);
         }
         if (asyncListener != null) {
            asyncListener.action(requestStatus);
         }
      });
   }

   /**
    * Returns the account's migration status.
    *
    * @param sessionId session id
    * @param token     session token
    */
   private MigrationStatusResult getAccountMigrationStatus(String sessionId, String token) throws RequestException {
      // No parameters are sent; the session identifies the user.
      String payload = createPayload("migration", "getMigrationStatus", sessionId, token, null);
      String response = executePost(payload);
      JSONObject info = extractResponsePayload(response);
      try {
         JSONObject result = info.getJSONObject("result");
         // isEligible and isReview default to false, so a reply missing them reads as not eligible
         // and not under review. userMigrationResponse is passed on as raw text.
         boolean status = result.optBoolean("isEligible", false);
         boolean needsReview = result.optBoolean("isReview", false);
         String fromOrg = result.optString("fromOrg", "");
         String toOrg = result.optString("toOrg", "");
         String migrationPayload = result.optString("userMigrationResponse", "");
         return new MigrationStatusResult(status, needsReview, fromOrg, toOrg, migrationPayload);
      } catch (JSONException exception) {
         throw new RequestException(String.format("Unable to parse %s payload", "getMigrationStatus"), exception);
      }
   }

   /**
    * Sends the user's migration response.
    *
    * @param sessionId     session id
    * @param token         session token
    * @param state         the migration response
    * @param asyncListener the async operation callback
    */
   public void sendMigrationStateAsync(String sessionId, String token, String state, final RequestCallback<MigrationStateResult> asyncListener) {
      // Runs on the worker thread like the other requests; the listener receives the server
      // status.
      executor.execute(() -> {
         final RequestStatus<MigrationStateResult> requestStatus = new RequestStatus<>();
         requestStatus.setModule("migration");
         requestStatus.setAction("setMigrationResponse");
         try {
            MigrationStateResult result = sendMigrationState(sessionId, token, state);
            requestStatus.setResult(result);
            requestStatus.setOk(true);
         } catch (RequestException re) {
            requestStatus.setOk(false);
            requestStatus.setException(re);
         }
         if (asyncListener != null) {
            asyncListener.action(requestStatus);
         }
      });
   }

   /**
    * Sends the user's migration response.
    *
    * @param sessionId session id
    * @param token     session token
    * @param state     the migration response
    */
   private MigrationStateResult sendMigrationState(String sessionId, String token, String state) throws RequestException {
      // The state is sent as the response parameter. The returned result keeps only the payload
      // status, which is OK whenever this method returns.
      Map<String, Object> params = new HashMap<>();
      params.put("response", state);
      String payload = createPayload("migration", "setMigrationResponse", sessionId, token, params);
      String response = executePost(payload);
      JSONObject info = extractResponsePayload(response);
      String status = info.optString("status", "");
      return new MigrationStateResult(status);
   }

   /**
    * Gets accounts info like balances etc.
    *
    * @param sessionId     session id
    * @param token         session token
    * @param asyncListener the async operation callback
    */
   public void getAccountStatsAsync(String sessionId, String token, final RequestCallback<List<AccountStatsResult>> asyncListener) {
      // Runs on the worker thread; the listener receives one entry per live account.
      executor.execute(() -> {
         final RequestStatus<List<AccountStatsResult>> requestStatus = new RequestStatus<>();
         requestStatus.setModule("account");
         requestStatus.setAction("stats");
         try {
            List<AccountStatsResult> result = getAccountStats(sessionId, token);
            requestStatus.setResult(result);
            requestStatus.setOk(true);
         } catch (RequestException re) {
            requestStatus.setOk(false);
            requestStatus.setException(re);
         }
         if (asyncListener != null) {
            asyncListener.action(requestStatus);
         }
      });
   }

   /**
    * Gets accounts info like balances etc.
    *
    * @param sessionId session id
    * @param token     session token
    */
   private List<AccountStatsResult> getAccountStats(String sessionId, String token) throws RequestException {
      // Only live accounts are requested, through accountType LIVE.
      Map<String, Object> params = new HashMap<>();
      params.put("accountType", "LIVE");
      String payload = createPayload("account", "stats", sessionId, token, params);
      String response = executePost(payload);
      JSONObject info = extractResponsePayload(response);
      try {
         JSONObject result = info.getJSONObject("result");
         JSONArray accountStats = result.getJSONArray("data");
         if (accountStats.length() == 0) {
            return Collections.emptyList();
         }
         List<AccountStatsResult> results = new ArrayList<>();
         for (long i = 0; i < accountStats.length(); ++i) {
            JSONObject accountStat = accountStats.getJSONObject((int) i);
            String accountNumberStr = accountStat.optString("account", "-1");
            JSONObject account = accountStat.optJSONObject("account");
            // Account id and number are read as numbers from the nested account object; each
            // becomes -1 when the object or the key is missing.
            long accountId = account != null ? account.optLong("id", -1) : -1;
            long accountNumberLong = account != null ? account.optLong("accountNumber", -1) : -1;
            JSONObject organizationObject = account != null ? account.optJSONObject("organization") : null;
            String organization = organizationObject != null ? organizationObject.optString("id", "-1") : "-1";
            JSONObject accountTradingTypeJSON = account != null ? account.optJSONObject("accountTradingType") : null;
            int accountTradingType = accountTradingTypeJSON != null ? accountTradingTypeJSON.optInt("id", 0) : 0;
            double withdrawableBalance;
            // Trading types 3 and 2 take the withdrawable balance from wdbalance; any other type,
            // including 0 for a missing type, uses marginFree. Example: type 2 with wdbalance 150
            // and marginFree 400 gives 150, while type 1 with the same values gives 400.
            if (accountTradingType == 3) {
               withdrawableBalance = accountStat.optDouble("wdbalance",0.00);
            } else if(accountTradingType == 2){
               withdrawableBalance = accountStat.optDouble("wdbalance",0.00);
            }
            else {
               withdrawableBalance = accountStat.optDouble("marginFree", 0);
            }
            // balance, balanceInUSD and marginFree are read for every account, each 0 when absent.
            double balance = accountStat.optDouble("balance", 0);
            double balanceInUSD = accountStat.optDouble("balanceInUSD", 0);
            double marginFree = accountStat.optDouble("marginFree", 0);
            JSONObject currencyObject = account != null ? account.optJSONObject("currency") : null;
            // The currency code is empty when the account or its currency is missing.
            String currencyCode = currencyObject != null ? currencyObject.optString("code", "") : "";
            results.add(new AccountStatsResult(accountId, accountNumberLong, accountNumberStr, organization, withdrawableBalance,
                    balance, marginFree, balanceInUSD, currencyCode, accountTradingType));
         }
         return results;
      } catch (JSONException jsonException) {
         throw new RequestException(String.format("Unable to parse %s payload", "stats"), jsonException);
      }
   }

   /**
    * Initiates an inter-account monetary transfer.
    *
    * @param requestAmount The transfer amount
    * @param from          Source account id
    * @param to            Target account id
    * @param sessionId     session id
    * @param token         session token
    * @param asyncListener the async operation callback
    */
   public void requestTransferAsync(double requestAmount, long from, long to, String sessionId, String token, final RequestCallback<InterAccountTransferFirstResult> asyncListener) {
      // Queues the first transfer step; the listener's result carries the transfer id needed for
      // confirmTransferAsync.
      executor.execute(() -> {
         final RequestStatus<InterAccountTransferFirstResult> requestStatus = new RequestStatus<>();
         requestStatus.setModule("account");
         requestStatus.setAction("transfer");
         try {
            InterAccountTransferFirstResult result = requestTransfer(requestAmount, from, to, sessionId, token);
            requestStatus.setResult(result);
            requestStatus.setOk(true);
         } catch (RequestException re) {
            requestStatus.setOk(false);
            requestStatus.setException(re);
         }
         if (asyncListener != null) {
            asyncListener.action(requestStatus);
         }
      });
   }

   /**
    * Initiates an inter-account monetary transfer.
    *
    * @param requestAmount The transfer amount
    * @param from          Source account id
    * @param to            Target account id
    * @param sessionId     session id
    * @param token         session token
    */
   private InterAccountTransferFirstResult requestTransfer(double requestAmount, long from, long to, String sessionId, String token) throws RequestException {
      // The amount and both account ids go out as JSON numbers, with a fixed sourcePortal value. A
      // NaN or infinite amount makes createPayload fail before anything is sent.
      Map<String, Object> params = new HashMap<>();
      params.put("amount", requestAmount);
      params.put("from_account", from);
      params.put("to_account", to);
      params.put("sourcePortal", "C_PORTAL_TI_AND");
      String payload = createPayload("account", "transfer", sessionId, token, params);
      JSONObject jsonObject = extractResponsePayload(executePost(payload));
      try {
         JSONObject result = jsonObject.getJSONObject("result");
         JSONObject transfer = result.getJSONObject("transfer");
         // Missing values read as id -1, amounts and fee 0, and exchange rate 1, so an absent rate
         // means one-to-one.
         long transferId = transfer.optLong("id", -1);
         double sourceAmount = transfer.optDouble("amount", 0.00);
         double targetAmount = transfer.optDouble("toAmount", 0);
         double exchangeRate = transfer.optDouble("exchangeRate", 1);
         double transactionFee = transfer.optDouble("transactionFee", 0.00);
         return new InterAccountTransferFirstResult(transferId, sourceAmount, targetAmount, exchangeRate, transactionFee);
      } catch (JSONException jsonException) {
         throw new RequestException(String.format("Unable to parse %s payload", "stats"), jsonException);
      }
   }

   /**
    * This is the second step in a successful inter-account monetary transfer.
    * <p>
    * After {@link #requestTransferAsync(double, long, long, String, String, RequestCallback)} succeeds,
    * this request must also be sent to complete the transfer.
    *
    * @param transferId    The transfer ID returned when the inter-account transfer was requested
    * @param sessionId     session id
    * @param token         session token
    * @param asyncListener the async operation callback
    */
   public void confirmTransferAsync(long transferId, String sessionId, String token, final RequestCallback<InterAccountTransferSecondResult> asyncListener) {
      // Queues the second step; it must come after a successful requestTransferAsync whose
      // transfer id it confirms.
      executor.execute(() -> {
         final RequestStatus<InterAccountTransferSecondResult> requestStatus = new RequestStatus<>();
         requestStatus.setModule("account");
         requestStatus.setAction("transfer");
         try {
            InterAccountTransferSecondResult result = confirmTransfer(transferId, sessionId, token);
            requestStatus.setResult(result);
            requestStatus.setOk(true);
         } catch (RequestException re) {
            requestStatus.setOk(false);
            requestStatus.setException(re);
         }
         if (asyncListener != null) {
            asyncListener.action(requestStatus);
         }
      });
   }

   /**
    * This is the second step in a successful inter-account monetary transfer.
    * <p>
    * After {@link #requestTransferAsync(double, long, long, String, String, RequestCallback)} succeeds,
    * this request must also be sent to complete the transfer.
    *
    * @param transferId The transfer ID returned when the inter-account transfer was requested
    * @param sessionId  session id
    * @param token      session token
    */
   private InterAccountTransferSecondResult confirmTransfer(long transferId, String sessionId, String token) throws RequestException {
      // The confirmation reuses the transfer action and is told apart by transfer_confirm true
      // plus the id from requestTransfer.
      Map<String, Object> params = new HashMap<>();
      params.put("transfer_confirm", true);
      params.put("transferId", transferId);
      String payload = createPayload("account", "transfer", sessionId, token, params);
      JSONObject jsonObject = extractResponsePayload(executePost(payload));
      try {
         JSONObject result = jsonObject.getJSONObject("result");
         JSONObject transfer = result.getJSONObject("transfer");
         String transferStatus = transfer.optString("status", "");
         // statusCode is passed on as the second value of the result; both values default to empty
         // strings.
         String confirmationSMSStatus = transfer.optString("statusCode", "");
         return new InterAccountTransferSecondResult(transferStatus, confirmationSMSStatus);
      } catch (JSONException jsonException) {
         throw new RequestException(String.format("Unable to parse %s payload", "stats"), jsonException);
      }
   }

   /**
    * Gets a history list of the requested transfers.
    *
    * @param sessionId     session id
    * @param token         session token
    * @param asyncListener the async operation callback
    */
   public void getTransferHistoryAsync(String sessionId, String token, final RequestCallback<List<InterAccountTransferHistory>> asyncListener) {
      // Queues the history request; the listener gets the list or the error.
      executor.execute(() -> {
         final RequestStatus<List<InterAccountTransferHistory>> requestStatus = new RequestStatus<>();
         requestStatus.setModule("account");
         requestStatus.setAction("getTransferHistory");
         try {
            List<InterAccountTransferHistory> result = getTransferHistory(sessionId, token);
            requestStatus.setResult(result);
            requestStatus.setOk(true);
         } catch (RequestException re) {
            requestStatus.setOk(false);
            requestStatus.setException(re);
         }
         if (asyncListener != null) {
            asyncListener.action(requestStatus);
         }
      });
   }

   /**
    * Gets a history list of the requested transfers.
    *
    * @param sessionId session id
    * @param token     session token
    */
   private List<InterAccountTransferHistory> getTransferHistory(String sessionId, String token) throws RequestException {
      // Each entry is expected to carry fromAccount and toAccount objects. Amounts, rate and fee
      // default to 0 and both dates stay as server text.
      String payload = createPayload("account", "getTransferHistory", sessionId, token, null);
      JSONObject jsonObject = extractResponsePayload(executePost(payload));
      try {
         JSONObject result = jsonObject.getJSONObject("result");
         JSONArray data = result.getJSONArray("data");
         if (data.length() == 0) {
            return Collections.emptyList();
         }
         List<InterAccountTransferHistory> history = new ArrayList<>();
         for (long i = 0; i < data.length(); ++i) {
            JSONObject transferHistory = data.getJSONObject((int) i);
            long id = transferHistory.optLong("id", -1);
            JSONObject fromAccount = transferHistory.optJSONObject("fromAccount");
            long fromAccountId = fromAccount.optLong("id", -1);
            long fromAccountNumber = fromAccount.optLong("accountNumber", -1);
            JSONObject toAccount = transferHistory.optJSONObject("toAccount");
            long toAccountId = toAccount.optLong("id", -1);
            long toAccountNumber = toAccount.optLong("accountNumber", -1);
            double sourceAmount = transferHistory.optDouble("amount", 0.00);
            double targetAmount = transferHistory.optDouble("toAmount", 0.00);
            String status = transferHistory.optString("status", "");
            String statusCode = transferHistory.optString("statusCode", "");
            // Here a missing exchange rate defaults to 0, unlike requestTransfer, where it
            // defaults to 1.
            double exchangeRate = transferHistory.optDouble("exchangeRate", 0.00);
            double transactionFee = transferHistory.optDouble("transactionFee", 0.00);
            String createdDate = transferHistory.optString("createdDate", "");
            String processedDate = transferHistory.optString("processedDate", "");
            history.add(new InterAccountTransferHistory(
                    id,
                    fromAccountId,
                    fromAccountNumber,
                    toAccountId,
                    toAccountNumber,
                    sourceAmount,
                    targetAmount,
                    status,
                    statusCode,
                    exchangeRate,
                    transactionFee,
                    createdDate,
                    processedDate
            ));
         }
         return history;
      } catch (JSONException jsonException) {
         throw new RequestException(String.format("Unable to parse %s payload", "stats"), jsonException);
      }
   }

   /**
    * Gets the number of available inter-account transfers per client.
    * <p>
    * Returns an integer number
    *
    * @param sessionId     session id
    * @param token         session token
    * @param asyncListener the async operation callback
    */
   public void getAvailableInterAccountTransfersAsync(String sessionId, String token, final RequestCallback<Integer> asyncListener) {
      // Queues the count request; the listener's result is the count as an Integer.
      executor.execute(() -> {
         final RequestStatus<Integer> requestStatus = new RequestStatus<>();
         requestStatus.setModule("account");
         requestStatus.setAction("availableInterAccountTransfer");
         try {
            Integer result = getAvailableInterAccountTransfers(sessionId, token);
            requestStatus.setResult(result);
            requestStatus.setOk(true);
         } catch (RequestException re) {
            requestStatus.setOk(false);
            requestStatus.setException(re);
         }
         if (asyncListener != null) {
            asyncListener.action(requestStatus);
         }
      });
   }

   /**
    * Gets the number of available inter-account transfers per client.
    * <p>
    * Returns an integer number
    *
    * @param sessionId session id
    * @param token     session token
    */
   private Integer getAvailableInterAccountTransfers(String sessionId, String token) throws RequestException {
      // The count is the bare result value; a missing or non-numeric result reads as 0.
      String payload = createPayload("account", "availableInterAccountTransfer", sessionId, token, null);
      JSONObject json = extractResponsePayload(executePost(payload));
      return json.optInt("result", 0);
   }

   /**
    * Gets the application info.
    *
    * @param email         account e-mail
    * @param pass          account password
    * @param asyncListener the async operation callback
    */
   public void getApplicationInfoAsync(final String email, final String pass, final RequestCallback<JSONObject> asyncListener) {
      // Queues the lookup; the listener receives the result as a raw JSONObject.
      executor.execute(() -> {
         final RequestStatus<JSONObject> requestStatus = new RequestStatus<>();
         requestStatus.setModule("application");
         requestStatus.setAction("get_application_info");
         try {
            JSONObject result = getApplicationInfo(email, pass);
            requestStatus.setResult(result);
            requestStatus.setOk(true);
         } catch (RequestException re) {
            requestStatus.setOk(false);
            requestStatus.setException(re);
         }
         if (asyncListener != null) {
            asyncListener.action(requestStatus);
         }
      });
   }

   /**
    * Gets the application info.
    *
    * @param email account e-mail
    * @param pass  account password
    */
   private JSONObject getApplicationInfo(final String email, final String pass) throws RequestException {
      // Email and password are sent as parameters without session data. The result object is
      // returned raw, or an empty object when result is missing or not an object.
      Map<String, Object> params = new HashMap<>();
      params.put("email", email);
      params.put("password", pass);

      String url = createPayload("application", "get_application_info", params);
      JSONObject jsonObject = extractResponsePayload(executePost(url));
      JSONObject result = jsonObject.optJSONObject("result");
      return result != null ? result : new JSONObject();
   }


   /**
    * Returns a list of the Live-app's questions.
    *
    * @param orgId         id of organisation associated with the question set
    * @param asyncListener the async operation callback
    */
   public void getLiveAppQuestionsAsync(final int orgId, final RequestCallback<List<LiveAppQuestion>> asyncListener) {
      // Queues the question request for one organisation.
      executor.execute(() -> {
         final RequestStatus<List<LiveAppQuestion>> requestStatus = new RequestStatus<>();
         requestStatus.setModule("application");
         requestStatus.setAction("getQuestions");
         try {
            List<LiveAppQuestion> result = getLiveAppQuestions(orgId);
            requestStatus.setResult(result);
            requestStatus.setOk(true);
         } catch (RequestException re) {
            requestStatus.setOk(false);
            requestStatus.setException(re);
         }
         if (asyncListener != null) {
            asyncListener.action(requestStatus);
         }
      });
   }

   /**
    * Returns a list of the Live-app's questions.
    *
    * @param orgId id of organisation associated with the question set
    */
   private List<LiveAppQuestion> getLiveAppQuestions(final int orgId) throws RequestException {
      // orgId goes out as a JSON number.
      Map<String, Object> params = new HashMap<>();
      params.put("orgId", orgId);
      String payload = createPayload("application", "getQuestions", params);
      JSONObject jsonObject = extractResponsePayload(executePost(payload));

      final List<LiveAppQuestion> appQuestions = new ArrayList<>();
      try {
         JSONArray jsonQuestions = jsonObject.getJSONArray("result");
         if (jsonQuestions.length() == 0) {
            return appQuestions;
         }
         for (int i = 0; i < jsonQuestions.length(); i++) {
            JSONObject jsonQuestion = jsonQuestions.getJSONObject(i);
            long id = jsonQuestion.optLong("id", 0);
            String question = jsonQuestion.optString("question", "");
            String label = jsonQuestion.optString("label", "");
            long organizationId = jsonQuestion.optLong("organizationId", 0);
            String topic = jsonQuestion.optString("topic", "");

            List<LiveAppQuestion.Answer> answers = new ArrayList<>();

            // Each question needs an answers array, which may be empty; answer scores default to
            // 0.
            JSONArray jsonAnswers = jsonQuestion.getJSONArray("answers");
            if (jsonAnswers.length() != 0) {
               for (int j = 0; j < jsonAnswers.length(); j++) {
                  JSONObject jsonAnswer = jsonAnswers.getJSONObject(j);
                  long answerId = jsonAnswer.optLong("id", 0);
                  String answer = jsonAnswer.optString("answer", "");
                  String answerLabel = jsonAnswer.optString("label", "");
                  double answerScore = jsonAnswer.optDouble("score", 0.00);
                  answers.add(new LiveAppQuestion.Answer(answerId, answer, answerLabel, answerScore));
               }
            }
            appQuestions.add(new LiveAppQuestion(id, question, label, orgId, topic, answers));
         }
      } catch (JSONException jsonException) {
         throw new RequestException(String.format("Unable to parse %s payload", "apps"), jsonException);
      }

      // Questions are sorted by ascending id after parsing, so ids 7, 2, 5 come out as 2, 5, 7.
      Collections.sort(appQuestions, (o1, o2) -> Long.compare(o1.getId(), o2.getId()));

      return appQuestions;
   }

   /**
    * Returns the KYC provider for a country.
    *
    * @param countryId     id of the country
    * @param asyncListener the async operation callback
    */
   public void getKYCProviderAsync(long countryId, final RequestCallback<KYCData> asyncListener) {
      // Queues the provider lookup for one country.
      executor.execute(() -> {
         final RequestStatus<KYCData> requestStatus = new RequestStatus<>();
         requestStatus.setModule("utility");
         requestStatus.setAction("getkycprovider");
         try {
            KYCData result = getKYCProvider(countryId);
            requestStatus.setResult(result);
            requestStatus.setOk(true);
         } catch (RequestException re) {
            requestStatus.setOk(false);
            requestStatus.setException(re);
         }
         if (asyncListener != null) {
            asyncListener.action(requestStatus);
         }
      });
   }

   /**
    * Returns the KYC provider for a country.
    *
    * @param countryId id of the country
    */
   private KYCData getKYCProvider(long countryId) throws RequestException {
      // The provider is returned as the bare result text, empty when missing.
      Map<String, Object> params = new HashMap<>(1);
      params.put("countryId", countryId);
      String payload = createPayload("utility", "getkycprovider", params);
      JSONObject jsonObject = extractResponsePayload(executePost(payload));
      String result = jsonObject.optString("result", "");
      return new KYCData(result);
   }

   /**
    * Queues the document-requirements request for one application.
    */
   public void getDocumentsAsync(int applicationId, String sessionId, String token, final RequestCallback<DocumentsData> asyncListener) {
      executor.execute(() -> {
         final RequestStatus<DocumentsData> requestStatus = new RequestStatus<>();
         requestStatus.setModule("application");
         requestStatus.setAction("get_documents");
         try {
            DocumentsData result = getDocuments(applicationId, sessionId, token);
            requestStatus.setResult(result);
            requestStatus.setOk(true);
         } catch (RequestException re) {
            requestStatus.setOk(false);
            requestStatus.setException(re);
         }
         if (asyncListener != null) {
            asyncListener.action(requestStatus);
         }
      });
   }

   /**
    * Reads mappingLevel1 as a list of ids, mappingLevel2 as a map from id to ids, and the
    * documents list. All three keys are required.
    */
   private DocumentsData getDocuments(int applicationId, String sessionId, String token) throws RequestException {
      Map<String, Object> params = new HashMap<>(1);
      params.put("applicationId", applicationId);
      String payload = createPayload("application", "get_documents", sessionId, token, params);
      JSONObject jsonObject = extractResponsePayload(executePost(payload));
      try {
         JSONObject response = jsonObject.getJSONObject("result");
         Object mappingLevel1Object = response.get("mappingLevel1");
         List<Integer> mappingLevel1List = new ArrayList<>();
         // mappingLevel1 may be an array or an object holding arrays; any other value leaves the
         // list empty.
         if (mappingLevel1Object instanceof JSONArray) {
            JSONArray mappingLevel1Array = response.optJSONArray("mappingLevel1");
            if (mappingLevel1Array != null && mappingLevel1Array.length() != 0) {
               for (int i = 0; i < mappingLevel1Array.length(); i++) {
                  try {
                     // getInt also accepts numeric strings, and other elements are logged and
                     // skipped, so [1, "x", "3"] gives [1, 3].
                     mappingLevel1List.add(mappingLevel1Array.getInt(i));
                  } catch (Exception e) {
                     Logger.write(e);
                  }
               }
            }
         } else if (mappingLevel1Object instanceof JSONObject) {
            JSONObject mapping = response.optJSONObject("mappingLevel1");
            if (mapping != null) {
               Iterator<String> mappingIterator = mapping.keys();
               JSONArray mappingLevel1Array;
               while (mappingIterator.hasNext()) {
                  mappingLevel1Array = mapping.optJSONArray(mappingIterator.next());
                  mappingLevel1List.clear();
                  if (mappingLevel1Array == null || mappingLevel1Array.length() == 0) {
                     continue;
                  }
                  for (int i = 0; i < mappingLevel1Array.length(); i++) {
                     try {
                        mappingLevel1List.add(mappingLevel1Array.getInt(i));
                     } catch (Exception e) {
                        Logger.write(e);
                     }
                  }

               }
            }
         }
         JSONObject mappingLevel2Object = response.getJSONObject("mappingLevel2");
         Map<Integer, List<Integer>> mappingLevel2Map = new LinkedHashMap<>();
         if (mappingLevel2Object != null) {
            Iterator<String> keys = mappingLevel2Object.keys();
            while (keys.hasNext()) {
               String key = keys.next();
               JSONArray array = mappingLevel2Object.optJSONArray(key);
               List<Integer> integerList = new ArrayList<>();
               if (array != null && array.length() != 0) {
                  for (int i = 0; i < array.length(); i++) {
                     try {
                        integerList.add(array.getInt(i));
                     } catch (Exception e) {
                        Logger.write(e);
                     }
                  }
               }
               // Keys are parsed as integers and kept in key order by the LinkedHashMap:
               // {"2":[5,6]} maps 2 to [5, 6], and a key whose value is empty or not an array maps
               // to an empty list.
               mappingLevel2Map.put(Integer.parseInt(key), integerList);
            }
         }

         JSONArray documentsJSONArray = response.getJSONArray("documents");
         List<DocumentsData.Document> documents = new ArrayList<>();
         if (documentsJSONArray.length() != 0) {
            for (int i = 0; i < documentsJSONArray.length(); i++) {
               JSONObject jsonDocument = documentsJSONArray.getJSONObject(i);
               int type = jsonDocument.optInt("type", 0);
               JSONObject attachmentTypeObject = jsonDocument.getJSONObject("attachmentType");
               String name = attachmentTypeObject.optString("name", "");
               String description = jsonDocument.optString("description", "");
               // bothSides defaults to true, so a document without the flag counts as two-sided;
               // type and attachment id default to 0, while attachmentType itself is required.
               boolean bothSides = jsonDocument.optBoolean("bothSides", true);
               int typeId = attachmentTypeObject.optInt("id", 0);
               documents.add(new DocumentsData.Document(type, name, description, bothSides, typeId));
            }
         }
         return new DocumentsData(mappingLevel1List, mappingLevel2Map, documents);
      } catch (JSONException jsonException) {
         throw new RequestException(String.format("Unable to parse %s payload", "get_documents"), jsonException);
      }
   }

    /*
     * VeldeVio API helper class.
     */
    public void getNordaRioVerificationAsync(int applicationId, String sessionId, String token, final RequestCallback<NordaRioData> callback) {
        // Queues the verification-id request for one application.
        executor.execute(() -> {
            RequestStatus<NordaRioData> status = new RequestStatus<>();
            status.setModule("application");
            status.setAction("get_trust_dock_verification_id");
            try {
                NordaRioData data = getNordaRioVerification(applicationId, sessionId, token);
                status.setResult(data);
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Sends the application id with a fixed mobile source. publicId and sdkToken default to empty,
     * while planIds must be an array whose elements are kept as text, so 12 becomes "12".
     */
    private NordaRioData getNordaRioVerification(int applicationId, String sessionId, String token) throws RequestException {
        Map<String, Object> params = new HashMap<>(1);
        params.put("applicationId", applicationId);
        params.put("source", "mobile");
        String json = executePost(createPayload("application", "get_trust_dock_verification_id", sessionId, token, params));
        JSONObject payload = extractResponsePayload(json);
        try {
            JSONObject result = payload.getJSONObject("result");
            String publicId = result.optString("publicId", "");
            JSONArray planIdsArray = result.getJSONArray("planIds");
            List<String> planIds = new ArrayList<>();
            for (int i = 0; i < planIdsArray.length(); i++) {
                planIds.add(planIdsArray.get(i).toString());
            }
            String sdkToken = result.optString("sdkToken", "");
            return new NordaRioData(publicId, planIds, sdkToken);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "apps"), e);
        }
    }

    /**
     * Requests a crypto deposit address for one currency and trading account; it has no Async
     * suffix but runs on the worker like the other requests.
     */
    public void getBitGoAddress(final long userId, final Currency cryptoCurrency, long tradingAccountId, String sessionId, String token, final RequestCallback<BitGoAddress> callback) {
        executor.execute(() -> {
            RequestStatus<BitGoAddress> status = new RequestStatus<>();
            status.setModule("payment");
            status.setAction("getBitGoAddress");
            try {
                BitGoAddress address = getBitGoAddress(userId, cryptoCurrency, tradingAccountId, sessionId, token);
                status.setResult(address);
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * The currency is sent as a nested object with a numeric id, its code and name; the id text
     * must parse as a long, so "7" goes out as 7.
     */
    private BitGoAddress getBitGoAddress(final long userId, final Currency cryptoCurrency, long tradingAccountId, String sessionId, String token) throws RequestException {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        Map<String, Object> currencyInfo = new LinkedHashMap<>();
        currencyInfo.put("id", Long.parseLong(cryptoCurrency.getId()));
        currencyInfo.put("code", cryptoCurrency.getCode());
        currencyInfo.put("name", cryptoCurrency.getName());
        params.put("cryptoCurrency", currencyInfo);
        params.put("tradingAccountId", tradingAccountId);
        String json = executePost(createPayload("payment", "getBitGoAddress", sessionId, token, params));
        JSONObject payload = extractResponsePayload(json);
        JSONObject result = payload.optJSONObject("result");
        String address;
        String memoId;
        // The reply may hold a plain string result, taken as the address with no memo, or an
        // object with address and memoId: a result of "abc" gives address abc and an empty memo.
        if (result == null) {
            address = payload.optString("result", "");
            memoId = "";
        } else {
            address = result.optString("address", "");
            memoId = result.optString("memoId", "");
        }
        return new BitGoAddress(address, memoId);
    }

    /**
     * Fetches a plain-text rate. Module and action are blank because this is a GET to the rates
     * URL, not an envelope call.
     */
    public void getRateAsync(String base, String quote, final RequestCallback<Double>  callback) {
        executor.execute(() -> {
            RequestStatus<Double> status = new RequestStatus<>();
            status.setModule("");
            status.setAction("");
            try {
                double rate = getRate(base, quote);
                status.setResult(rate);
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    private double getRate(String base, String quote) throws RequestException {
        // The URL is ratesUrl/base/quote, so base EUR and quote USD end in /EUR/USD.
        String json = executeGet(String.format("%s/%s/%s", endPoint.getRatesUrl(), base, quote));
        StringReader reader = new StringReader(json);
        BufferedReader buffered = new BufferedReader(reader);
        try {
            // Only the first line of the body is parsed. An empty body gives a null line; that, or
            // any non-numeric text, is caught below and reported as Unable to parse rate data.
            return Double.parseDouble(buffered.readLine());
        } catch (Exception e) {
            throw new RequestException("Unable to parse rate data", e);
        } finally {
            try {
                buffered.close();
            } catch (IOException e) {
                Logger.write(e);
            }
        }
    }

    /**
     * Fetches a conversion rate from the exchange-rate URL; module and action are blank because no
     * envelope is used.
     */
    public void getRateXAsync(String from, String to, boolean isDeposit, final RequestCallback<Double>  callback) {
        executor.execute(() -> {
            RequestStatus<Double> status = new RequestStatus<>();
            status.setModule("");
            status.setAction("");
            try {
                double rate = getRateX(from, to, isDeposit);
                status.setResult(rate);
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    private double getRateX(String from, String to, boolean isDeposit) throws RequestException {
        // Asks to convert an amount of 1, so the converted amount is the rate itself. A deposit
        // uses direction SELL and anything else BUY: EUR to USD for a deposit queries
        // amount=1&from=EUR&to=USD&direction=SELL.
        String json = executeGet(String.format(endPoint.getExchangeRateURL() + "?amount=1&from=%s&to=%s&direction=%s", from, to, isDeposit ? "SELL" : "BUY"));
        try {
            JSONObject responseObj = new JSONObject(json);
            // optDouble without a fallback gives NaN when convertedAdjustedAmount is missing, so
            // the callback sees NaN with ok set rather than an error.
            return responseObj.optDouble("convertedAdjustedAmount");
        } catch (Exception e) {
            throw new RequestException("Unable to parse exchange-rate response", e);
        }
    }

    /**
     * Queues the frozen-amount request for one account.
     */
    public void getFreezeMoneyAsync(final int accountId, final String sessionId, final String token, final RequestCallback<Double> callback) {
        executor.execute(() -> {
            RequestStatus<Double> status = new RequestStatus<>();
            status.setModule("payment");
            status.setAction("getFreezeMoney");
            try {
                double freezeMoney = getFreezeMoney(accountId, sessionId, token);
                status.setResult(freezeMoney);
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Returns the bare numeric result, 0.0 when it is missing or not a number.
     */
    private double getFreezeMoney(int accountId, String sessionId, String token) throws RequestException {
        Map<String, Object> params = new HashMap<>();

        params.put("accountId", accountId);
        String json = executePost(createPayload("payment", "getFreezeMoney", sessionId, token, params));
        JSONObject obj = extractResponsePayload(json);
        return obj.optDouble("result", 0.0);
    }

    /**
     * Queues the pending-withdrawal total for one account.
     */
    public void getPendingWithdrawalSumAsync(final int accountId, final String sessionId, final String token, final RequestCallback<Double> callback) {
        executor.execute(() -> {
            RequestStatus<Double> status = new RequestStatus<>();
            status.setModule("payment");
            status.setAction("getpendingwithdrawalsum");
            try {
                double pendingWithdrawalSum = getPendingWithdrawalSum(accountId, sessionId, token);
                status.setResult(pendingWithdrawalSum);
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Returns the pending total as the bare result, 0.0 when it is missing or not a number.
     */
    private double getPendingWithdrawalSum(int accountId, String sessionId, String token) throws RequestException {
        Map<String, Object> params = new HashMap<>();

        params.put("accountId", accountId);
        String json = executePost(createPayload("account", "getpendingwithdrawalsum", sessionId, token, params));
        JSONObject obj = extractResponsePayload(json);
        return obj.optDouble("result", 0.0);
    }

    /**
     * Queues the withdrawal-options request for one account.
     */
    public void getWithdrawalOptionsAsync(final int accountId, final String sessionId, final String token, final RequestCallback<WithdrawalOptions> callback) {
        executor.execute(() -> {
            RequestStatus<WithdrawalOptions> status = new RequestStatus<>();
            status.setModule("payment");
            status.setAction("getwithdrawaloptions");
            try {
                WithdrawalOptions withdrawalOptions = getWithdrawalOptions(accountId, sessionId, token);
                status.setResult(withdrawalOptions);
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Builds WithdrawalOptions from result.options and result.rates, both required. Each option
     * pairs a Processor built from its subProcessor with the option's currencies, limits, fees,
     * processing time, priority and field template.
     */
    private WithdrawalOptions getWithdrawalOptions(int accountId, String sessionId, String token) throws RequestException {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        String json = executePost(createPayload("payment", "getwithdrawaloptions", sessionId, token, params));
        JSONObject obj = extractResponsePayload(json);
        try {
            JSONObject result = obj.getJSONObject("result");
            List<WithdrawalOptions.Option> options = new ArrayList<>();
            JSONArray optionsArray = result.getJSONArray("options");
            List<Processor> processors = new ArrayList<>();
            if (optionsArray.length() != 0) {
                for (int i = 0; i < optionsArray.length(); i++) {
                    JSONObject wOpt = optionsArray.getJSONObject(i);
                    // subProcessor is required for every option; one missing subProcessor fails
                    // the whole call.
                    JSONObject spObj = wOpt.getJSONObject("subProcessor");

                    Processor.ProcessorBuilder processorBuilder = new Processor.ProcessorBuilder();
                    String sId = spObj.optString("id", "-1");
                    String sName = spObj.optString("name", "");
                    String sDisplayName = spObj.optString("displayName", sName);
                    String sType = spObj.optString("type", "");
                    boolean used = spObj.optBoolean("used", true);
                    boolean behavingLikeBankWire = spObj.optBoolean("behavingLikeBankWire", false);
                    JSONObject bankInfoObj = spObj.optJSONObject("bankInfo");

                    String sAccountNumber;
                    String sSortCode;
                    String sBankCode;
                    String sIban;
                    String sBankName;
                    String sAccountName;
                    String sSwiftCode;
                    String sAddress1;
                    String sCity;
                    String sState;
                    String sPostalCode;
                    String sCTraderCountryId;
                    Country.CountryBuilder countryBuilder;
                    String sCurrencyId;
                    String sCurrencyCode;
                    String sCurrencyName;
                    String sCurrencySymbol;
                    Organization organization;
                    Currency currency;
                    String sOrganizationId;
                    BankInfo bankInfo = null;
                    if (bankInfoObj != null) {
                        // bank info
                        sAccountNumber = bankInfoObj.optString("accountNumber", "");
                        sSortCode = bankInfoObj.optString("sortCode", "");
                        sBankCode = bankInfoObj.optString("bankCode", "");
                        sIban = bankInfoObj.optString("iban", "");
                        sBankName = bankInfoObj.optString("bankName", "");
                        sAccountName = bankInfoObj.optString("accountName", "");
                        sSwiftCode = bankInfoObj.optString("swiftCode", "");
                        sAddress1 = bankInfoObj.optString("address1", "");
                        sCity = bankInfoObj.optString("city", "");
                        sState = bankInfoObj.optString("state", "");
                        sPostalCode = bankInfoObj.optString("postalCode", "");

                        JSONObject countryObj = bankInfoObj.optJSONObject("country");
                        Country country = null;
                        if (countryObj != null) {
                            String sCountryId = countryObj.optString("id", "-1");
                            String sCountryName = countryObj.optString("name", "");
                            String sCode2 = countryObj.optString("code2", "");
                            String sCode3 = countryObj.optString("code3", "");
                            String sPhoneCode = countryObj.optString("phoneCode", "");
                            JSONObject organizationObj = countryObj.optJSONObject("organization");
                            Organization countryOrganization = null;
                            if (organizationObj != null) {
                                sOrganizationId = organizationObj.optString("id", "-1");
                                String sOrganizationName = organizationObj.optString("name", "");
                                String sOrganizationGuid = organizationObj.optString("guid", "");
                                countryOrganization = new Organization(sOrganizationId, sOrganizationName, sOrganizationGuid);
                            }
                            JSONObject currencyObj = countryObj.optJSONObject("currency");
                            Currency countryCurrency = null;
                            if (currencyObj != null) {
                                sCurrencyId = currencyObj.optString("id", "-1");
                                sCurrencyCode = currencyObj.optString("code", "");
                                sCurrencyName = currencyObj.optString("name", "");
                                sCurrencySymbol = currencyObj.optString("symbol", "");
                                countryCurrency = new Currency(sCurrencyId, sCurrencyCode, sCurrencyName, sCurrencySymbol);
                            }
                            sCTraderCountryId = countryObj.optString("cTraderCountryId", "-1");
                            boolean countryUsed = countryObj.optBoolean("used", true);
                            boolean european = countryObj.optBoolean("european", false);
                            countryBuilder = new Country.CountryBuilder();
                            country = countryBuilder.setId(Integer.valueOf(sCountryId))
                                    .setName(sCountryName)
                                    .setCode2(sCode2)
                                    .setCode3(sCode3)
                                    .setPhoneCode(sPhoneCode)
                                    .setOrganization(countryOrganization)
                                    .setcTraderCountryId(sCTraderCountryId)
                                    .setUsed(countryUsed)
                                    .setCurrency(countryCurrency)
                                    .setEuropean(european)
                                    .build();
                        }
                        String sBeneficiaryAddress1 = bankInfoObj.optString("beneficiaryAddress1", "");
                        String sBeneficiaryCity = bankInfoObj.optString("beneficiaryCity", "");
                        String sBeneficiaryState = bankInfoObj.optString("beneficiaryState", "");
                        String sBeneficiaryPostalCode = bankInfoObj.optString("beneficiaryPostalCode", "");
                        JSONObject beneficiaryCountryObj = bankInfoObj.optJSONObject("beneficiaryCountry");
                        Country beneficiaryCountry = null;
                        if (beneficiaryCountryObj != null) {
                            countryBuilder = new Country.CountryBuilder();
                            String sBeneficiaryCountryId = beneficiaryCountryObj.optString("id", "-1");
                            String sBeneficiaryCountryName = beneficiaryCountryObj.optString("name", "");
                            String sBeneficiaryCode2 = beneficiaryCountryObj.optString("code2", "");
                            String sBeneficiaryCode3 = beneficiaryCountryObj.optString("code3", "");
                            String sBeneficiaryPhoneCode = beneficiaryCountryObj.optString("phoneCode", "");
                            JSONObject beneficiaryOrganizationObj = beneficiaryCountryObj.optJSONObject("organization");
                            organization = null;
                            if (beneficiaryOrganizationObj != null) {
                                // Beneficiary organization keys are read strictly here, as in
                                // getProcessors.
                                String sBeneficiaryOrganizationId = beneficiaryOrganizationObj.getString("id");
                                String sBeneficiaryOrganizationName = beneficiaryOrganizationObj.getString("name");
                                String sBeneficiaryOrganizationGuid = beneficiaryOrganizationObj.getString("guid");
                                organization = new Organization(sBeneficiaryOrganizationId, sBeneficiaryOrganizationName, sBeneficiaryOrganizationGuid);
                            }
                            JSONObject beneficiaryCurrencyObj = beneficiaryCountryObj.optJSONObject("currency");
                            currency = null;
                            if (beneficiaryCurrencyObj != null) {
                                String sBeneficiaryCurrencyId = beneficiaryCurrencyObj.optString("id", "-1");
                                String sBeneficiaryCurrencyCode = beneficiaryCurrencyObj.optString("code", "");
                                String sBeneficiaryCurrencyName = beneficiaryCurrencyObj.optString("name", "");
                                String sBeneficiaryCurrencySymbol = beneficiaryCurrencyObj.optString("symbol", "");
                                currency = new Currency(sBeneficiaryCurrencyId, sBeneficiaryCurrencyCode, sBeneficiaryCurrencyName, sBeneficiaryCurrencySymbol);
                            }
                            String sBeneficiaryCTraderCountryId = beneficiaryCountryObj.optString("cTraderCountryId", "-1");
                            boolean beneficiaryCountryUsed = beneficiaryCountryObj.optBoolean("used", true);
                            boolean isEuropean = beneficiaryCountryObj.optBoolean("european", false);
                            beneficiaryCountry = countryBuilder.setId(Integer.valueOf(sBeneficiaryCountryId))
                                    .setName(sBeneficiaryCountryName)
                                    .setCode2(sBeneficiaryCode2)
                                    .setCode3(sBeneficiaryCode3)
                                    .setPhoneCode(sBeneficiaryPhoneCode)
                                    .setOrganization(organization)
                                    .setcTraderCountryId(sBeneficiaryCTraderCountryId)
                                    .setUsed(beneficiaryCountryUsed)
                                    .setCurrency(currency)
                                    .setEuropean(isEuropean)
                                    .build();
                        }
                        String sReference = bankInfoObj.optString("referenceId", "");
                        bankInfo = new BankInfo.BankInfoBuilder()
                                .setAccountNumber(sAccountNumber)
                                .setSortCode(sSortCode)
                                .setBankCode(sBankCode)
                                .setIban(sIban)
                                .setBankName(sBankName)
                                .setAccountName(sAccountName)
                                .setSwiftCode(sSwiftCode)
                                .setAddress1(sAddress1)
                                .setCity(sCity)
                                .setState(sState)
                                .setPostalCode(sPostalCode)
                                .setCountry(country)
                                .setBeneficiaryAddress1(sBeneficiaryAddress1)
                                .setBeneficiaryCity(sBeneficiaryCity)
                                .setBeneficiaryState(sBeneficiaryState)
                                .setBeneficiaryPostalCode(sBeneficiaryPostalCode)
                                .setBeneficiaryCountry(beneficiaryCountry)
                                .setReference(sReference)
                                .build();
                    }
                    boolean bank = spObj.optBoolean("bank", false);
                    boolean creditCard = spObj.optBoolean("creditCard", false);
                    boolean refundAllowed = spObj.optBoolean("refundAllowed", false);
                    boolean autoWithdrawalAllowed = spObj.optBoolean("autoWithdrawalAllowed", false);
                    double deposit24Limit = spObj.optDouble("deposit24Limit", 0.0);
                    boolean isClientDepositAllowed = spObj.optBoolean("isClientDepositAllowed", false);
                    boolean isClientWithdrawalAllowed = spObj.optBoolean("isClientWithdrawalAllowed", false);
                    // limit and minAmount default to NaN rather than 0, so a missing bound can be
                    // told from a zero bound with Double.isNaN; processingTimeId defaults to -1.
                    double limit = wOpt.optDouble("limit", Double.NaN);
                    double minAmount = wOpt.optDouble("minAmount", Double.NaN);
                    int processingTimeId = wOpt.optInt("processingTimeId", -1);
                    double transactionFee = wOpt.optDouble("transactionFee", 0.0);
                    double conversionFee = wOpt.optDouble("conversionFee", 0.0);
                    int priority = wOpt.optInt("priority", 0);
                    Map<String, String> template = new LinkedHashMap<>();
                    JSONObject templateObj = wOpt.optJSONObject("withdrawalTemplate");
                    if (templateObj != null) {
                        Iterator<String> it = templateObj.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            // Only string values enter the template; numbers, booleans and nested
                            // objects are dropped, so {"iban":"text","max":5} keeps iban only.
                            Object o = templateObj.get(key);
                            if (o instanceof String) {
                                template.put(key, (String) o);
                            }
                        }
                    }
                    Processor processor = processorBuilder.setId(sId)
                            .setName(sName)
                            .setDisplayName(sDisplayName)
                            .setType(sType)
                            .setUsed(used)
                            .setBehavingLikeBankWire(behavingLikeBankWire)
                            .setBankInfo(bankInfo)
                            .setBank(bank)
                            .setCreditCard(creditCard)
                            .setRefundAllowed(refundAllowed)
                            .setAutoWithdrawalAllowed(autoWithdrawalAllowed)
                            .setDeposit24Limit(deposit24Limit)
                            .setClientDepositAllowed(isClientDepositAllowed)
                            .setClientWithdrawalAllowed(isClientWithdrawalAllowed)
                            .build();
                    // currencies is required for each option; the same list is attached to the
                    // processor and to the option.
                    JSONArray currenciesArray = wOpt.getJSONArray("currencies");
                    List<Currency> currencies = new ArrayList<>(currenciesArray.length());
                    if (currenciesArray.length() != 0) {
                        for (int j = 0; j < currenciesArray.length(); j++) {
                            JSONObject cObj = currenciesArray.getJSONObject(j);
                            currencies.add(parseCurrency(cObj));
                        }
                    }
                    processor.setSupportedCurrencies(currencies);
                    processors.add(processor);
                    options.add(new WithdrawalOptions.Option(processor, currencies, limit, minAmount, processingTimeId,
                            transactionFee, conversionFee, priority, template));
                }
            }
            Map<String, Map<String, Double>> rates = new LinkedHashMap<>();
            // rates is a required two-level map read in key order, with missing or non-numeric
            // inner values becoming NaN: {"USD":{"EUR":0.9}} gives rates.get("USD").get("EUR")
            // equal to 0.9. Inner maps are read-only; the outer map is not.
            JSONObject ratesObj = result.getJSONObject("rates");
            if (ratesObj != null) {
                Iterator<String> it = ratesObj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    JSONObject innerRatesObj = ratesObj.getJSONObject(key);
                    Map<String, Double> values = new LinkedHashMap<>();
                    Iterator<String> innerIt = innerRatesObj.keys();
                    while (innerIt.hasNext()) {
                        String innerKey = innerIt.next();
                        values.put(innerKey, innerRatesObj.optDouble(innerKey));
                    }
                    rates.put(key, Collections.unmodifiableMap(values));
                }
            }
            return new WithdrawalOptions(options, rates);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "getwithdrawaloptions"), e);
        }
    }

    /**
     * Queues a withdrawal submission with the caller's parameters.
     */
    public void submitWithdrawalAsync(String sessionId,
                                      String token,
                                      Map<String, ?> parameters,
                                      RequestCallback<WithdrawalSubmitResult> callback) {
        executor.execute(() -> {
            RequestStatus<WithdrawalSubmitResult> status = new RequestStatus<>();
            status.setModule("payment");
            status.setAction("submitWithdrawal");
            try {
                status.setResult(submitWithdrawal(sessionId, token, parameters));
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Reads the first entry of the result array; an empty array fails with a parse error.
     * createdDate is read as UTC, as in getTransactions, and falls back to the epoch.
     */
    private WithdrawalSubmitResult submitWithdrawal(String sessionId, String token, Map<String, ?> parameters) throws RequestException {
        String payload = createPayload("payment", "submitWithdrawal", sessionId, token, parameters);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);
        try {
            JSONArray resultPayload = result.getJSONArray("result");
            JSONObject resultObject = resultPayload.getJSONObject(0); // Only one withdrawal should have been submitted, so this array only contains one entry

            SimpleDateFormat dateFormat = Localizer.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            String id = resultObject.optString("id", "");
            String paymentGatewayId = resultObject.optString("referenceId", "");
            String bathcId = resultObject.optString("batchId", "");
            String txId = resultObject.optString("transactionId", "");
            double amount = resultObject.optDouble("amount", 0D);
            double exchangeRate = resultObject.optDouble("exchangeRate", 0D);
            double transactionFee = resultObject.optDouble("transactionFee", 0D);
            double processorFee = resultObject.optDouble("processorFee", 0D);
            String status = resultObject.optString("status", "");
            String submissionDate = resultObject.optString("createdDate", "");
            Date creationDate;
            try {
                creationDate = dateFormat.parse(submissionDate);
            } catch (ParseException pex) {
                creationDate = new Date(0); // Default to 0 date instead of disrupting the whole flow
            }
            boolean isAutoConfirm = resultObject.optBoolean("applyManually", false);

            WithdrawalSubmitResult.WithdrawalSubmitResultBuilder builder = new WithdrawalSubmitResult.WithdrawalSubmitResultBuilder();
            builder
                    .setId(id)
                    .setReferenceId(paymentGatewayId)
                    .setBatchId(bathcId)
                    .setTransactionId(txId)
                    .setAmount(amount)
                    .setExchangeRate(exchangeRate)
                    .setTransactionFee(transactionFee)
                    .setProcessorFee(processorFee)
                    .setStatus(status)
                    .setCreatedDate(creationDate)
                    .setApplyManually(isAutoConfirm);

            return builder.build();
        } catch (JSONException jex) {
            throw new RequestException(String.format("Unable to parse %s payload", "submitWithdrawal"), jex);
        }
    }

    /**
     * Queues the bank-list request for the session.
     */
    public void getThunderXPayBanksAsync(String sessionId, String token, RequestCallback<List<ThunderXPayBanks>> callback) {
        executor.execute(() -> {
            RequestStatus<List<ThunderXPayBanks>> status = new RequestStatus<>();
            status.setModule("payment");
            status.setAction("getThunderXPayBanks");

            try {
                List<ThunderXPayBanks> result = getThunderXPayBanks(sessionId, token);
                status.setResult(result);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }

            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Maps each entry's bank_code, bank_name, bank_name_th and bank_logo, each empty when missing;
     * an empty array gives a new empty mutable list.
     */
    private List<ThunderXPayBanks> getThunderXPayBanks(String sessionId, String token) throws RequestException {
        String payload = createPayload("payment", "getThunderXPayBanks", sessionId, token, null);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);
        try {
            JSONArray resultPayload = result.getJSONArray("result");

            List<ThunderXPayBanks> banks = new ArrayList<>();
            if (resultPayload.length() != 0) {
                for (int i = 0; i < resultPayload.length(); i++) {
                    JSONObject jBank = resultPayload.getJSONObject(i);
                    String bankCode = jBank.optString("bank_code", "");
                    String bankName = jBank.optString("bank_name", "");
                    String bankNameTHB = jBank.optString("bank_name_th", "");
                    String bankLogoUrl = jBank.optString("bank_logo", "");
                    ThunderXPayBanks appBank = new ThunderXPayBanks(bankCode, bankName, bankNameTHB, bankLogoUrl);
                    banks.add(appBank);
                }
            }

            return banks;
        } catch (JSONException jex) {
            throw new RequestException(String.format("Unable to parse %s payload", "getThunderXPayBanks"), jex);
        }
    }

    /**
     * Queues the bank-code request, for withdrawals or deposits.
     */
    public void fetchBankCodesAsync(boolean isWithdrawal, String sessionId, String token, RequestCallback<List<JPBank>> callback) {
        executor.execute(() -> {
            RequestStatus<List<JPBank>> status = new RequestStatus<>();
            status.setModule("payment");
            status.setAction("fetchBankCodes");

            try {
                List<JPBank> result = fetchBankCodes(isWithdrawal, sessionId, token);
                status.setResult(result);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }

            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * isWithdrawal is sent only when true; otherwise the map stays empty and createPayload leaves
     * out parameters entirely.
     */
    private List<JPBank> fetchBankCodes(boolean isWithdraw, String sessionId, String token) throws RequestException {

        Map<String, Object> params = new HashMap<>();
        if (isWithdraw) {
            params.put("isWithdrawal", true);
        }

        String payload = createPayload("payment", "fetchBankCodes", sessionId, token, params);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);
        try {
            JSONArray resultPayload = result.getJSONArray("result");

            List<JPBank> jpBankList = new ArrayList<>();
            if (resultPayload.length() != 0) {
                for (int i = 0; i < resultPayload.length(); i++) {
                    JSONObject jsBank = resultPayload.getJSONObject(i);

                    String vbankNameEn = jsBank.optString("bankNameEnglish","");
                    String bankNameJp = jsBank.optString("bankNameJapan","");
                    String vbankCode = jsBank.optString("bankCode","");
                    boolean isEnabled = jsBank.optBoolean("isEnabled", false);
                    boolean isDeposit = jsBank.optBoolean("isDeposit", false);
                    boolean isWithdrawal = jsBank.optBoolean("isWithdrawal", false);
                    // Flags default to false and id to 0.
                    int id = jsBank.optInt("id", 0);

                    JPBank jpBank = new JPBank(vbankNameEn, bankNameJp, vbankCode, isEnabled, isDeposit, isWithdrawal, id);
                    jpBankList.add(jpBank);
                }
            }

            return jpBankList;
        } catch (JSONException jex) {
            throw new RequestException(String.format("Unable to parse %s payload", "fetchBankCodes"), jex);
        }
    }

    /**
     * Queues the subscription-status request for one account number.
     */
    public void getSubscriptionStatusAsync(long accountNumber,
                                        String sessionId,
                                        String token,
                                        RequestCallback<SubscriptionStatus> callback) {
        executor.execute(() -> {
            RequestStatus<SubscriptionStatus> status = new RequestStatus<>();
            status.setModule("Subscription");
            status.setAction("getSubscriptionStatus");

            try {
                        SubscriptionStatus result = getSubscriptionStatus(accountNumber, sessionId, token);
                status.setResult(result);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }

            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * provider is fixed to BjpSub, and the module name Subscription starts with a capital S, as in
     * the status label.
     */
    private SubscriptionStatus getSubscriptionStatus(long accountNumber, String sessionId, String token) throws RequestException {
        Map<String, Object> params = new HashMap<>();
        params.put("provider", "BjpSub");
        params.put("accountNumber", accountNumber);
        String payload = createPayload("Subscription", "getSubscriptionStatus", sessionId, token, params);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);

        try {
            JSONObject resultPayload = result.getJSONObject("result");

            String currentSubscriptionTier = resultPayload.optString("currentSubscriptionTier","");
            String billingSubscriptionTier = resultPayload.optString("billingSubscriptionTier","");
            String nextSubscriptionTier = resultPayload.optString("nextSubscriptionTier","");
            String status = resultPayload.optString("status","");
            SubscriptionStatus subscriptionStatus = new SubscriptionStatus(currentSubscriptionTier, billingSubscriptionTier, nextSubscriptionTier, status);

            return subscriptionStatus;
        } catch (JSONException jex) {
            throw new RequestException(String.format("Unable to parse %s payload", "getSubscriptionStatus"), jex);
        }
    }

    /**
     * Queues the terms-and-conditions version check for the session.
     */
    public void checkUserTermsAndConditionsAsync(String sessionId,
                                        String token,
                                        RequestCallback<TermsAndConditionStatus> callback) {
        executor.execute(() -> {
            RequestStatus<TermsAndConditionStatus> status = new RequestStatus<>();
            status.setModule("profile");
            status.setAction("checkUserTermsAndConditions");

            try {
                TermsAndConditionStatus result = checkUserTermsAndConditions(sessionId, token);
                status.setResult(result);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }

            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Returns the latest version and the customer's accepted version as text, each empty when
     * missing; comparing them is left to the caller.
     */
    private TermsAndConditionStatus checkUserTermsAndConditions(String sessionId, String token) throws RequestException {
        String payload = createPayload("profile", "checkUserTermsAndConditions", sessionId, token);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);

        try {
            JSONObject resultPayload = result.getJSONObject("result");

            String latestVersion = resultPayload.optString("latestVersion","");
            String customerVersion = resultPayload.optString("customerVersion","");
            TermsAndConditionStatus termsAndConditionStatus = new TermsAndConditionStatus(latestVersion, customerVersion);

            return termsAndConditionStatus;
        } catch (JSONException jex) {
            throw new RequestException(String.format("Unable to parse %s payload", "checkUserTermsAndConditions"), jex);
        }
    }

    /**
     * Queues acceptance of the given terms version.
     */
    public void agreeToLatestTermsAndConditionsAsync(String versionNumber,
                                        String sessionId,
                                        String token,
                                        RequestCallback<Boolean> callback) {
        executor.execute(() -> {
            RequestStatus<Boolean> status = new RequestStatus<>();
            status.setModule("profile");
            status.setAction("agreeToLatestTermsAndConditions");

            try {
                boolean result = agreeToLatestTermsAndConditions(versionNumber, sessionId, token);
                status.setResult(result);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }

            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Returns true when the payload status is OK; a non-OK status throws in extractResponsePayload
     * instead of returning false.
     */
    private boolean agreeToLatestTermsAndConditions(String versionNumber, String sessionId, String token) throws RequestException {
        Map<String, String> params = Collections.singletonMap("versionNumber", versionNumber);
        String payload = createPayload("profile", "agreeToLatestTermsAndConditions", sessionId, token, params);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);

        String status = result.optString("status","");

        return status.equals("OK");
    }

    /**
     * Queues the status check for one application.
     */
    public void checkApplicationStatusAsync(int applicationId,
                                                 String sessionId,
                                                 String token,
                                                 RequestCallback<ApplicationStatus> callback) {
        executor.execute(() -> {
            RequestStatus<ApplicationStatus> status = new RequestStatus<>();
            status.setModule("application");
            status.setAction("check_application_status_by_id");

            try {
                ApplicationStatus result = checkApplicationStatus(applicationId, sessionId, token);
                status.setResult(result);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }

            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Text fields default to empty and the two flags to false.
     */
    private ApplicationStatus checkApplicationStatus(int applicationId, String sessionId, String token) throws RequestException {
        Map<String, Object> params = new HashMap<>(1);
        params.put("applicationId", applicationId);
        String payload = createPayload("application", "check_application_status_by_id", sessionId, token, params);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);
        try {
            JSONObject resultPayload = result.getJSONObject("result");

            String application_status = resultPayload.optString("application_status","");
            String organizationId = resultPayload.optString("organizationId","");
            String appropriateness_level = resultPayload.optString("appropriateness_level","");
            boolean preKycRequired = resultPayload.optBoolean("preKycRequired",false);
            String application_approval = resultPayload.optString("application_approval","");
            boolean client_boarded_green_id = resultPayload.optBoolean("client_boarded_green_id",false);
            String green_id_status = resultPayload.optString("green_id_status","");
            ApplicationStatus appStatus = new ApplicationStatus( application_status, organizationId, appropriateness_level,
                    preKycRequired, application_approval, client_boarded_green_id, green_id_status);

            return appStatus;
        } catch (JSONException jex) {
            throw new RequestException(String.format("Unable to parse %s payload", "check_application_status_by_id"), jex);
        }
    }

    /**
     * Asynchronously register TFBO user to the server.
     *
     * @param title       The account holder title
     * @param email       The e-mail address of the user
     * @param password    The password of the user
     * @param countryId   The country identifier
     * @param firstName   The first name of the user
     * @param lastName    The last name of the user
     * @param phoneNumber The phone number of the user
     * @param phoneCode   The phone code of the user
     * @param languageId  The preferred language
     * @param callback    The callback to notify when the request is completed
     */
    public void registerTfboAsync(final String title, final String email, final String password, long countryId, final String firstName,
                                   final String lastName, final String phoneNumber, final long phoneCode,
                                   final int languageId, RequestCallback<RegistrationResult> callback) {
        // The argument map is built inside the task from the captured values; country, phone code
        // and language go out as numbers.
        executor.execute(() -> {
            RequestStatus<RegistrationResult> status = new RequestStatus<>();
            status.setModule("authentication");
            status.setAction("registerUser");

            Map<String, Object> args = new HashMap<>();
            args.put("email_id", email);
            args.put("password", password);
            args.put("country", countryId);
            args.put("first_name", firstName);
            args.put("last_name", lastName);
            args.put("phone_number", phoneNumber);
            args.put("phone_code", phoneCode);
            args.put("account_holder_title", title);
            args.put("preferredLanguage", languageId);

            try {
                RegistrationResult val = registerTfbo(args);
                status.setResult(val);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }

            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Reads session_id and token from the reply's top level, beside payload, before the payload
     * status is checked. An unparseable reply therefore fails here as a registerUser parse error
     * rather than with extractResponsePayload's message.
     */
    private RegistrationResult registerTfbo(Map<String, Object> parameters) throws RequestException {
        String payload = createPayload("authentication", "registerUser", parameters);
        String reply = executePost(payload);

        try {

            JSONObject rootNode = new JSONObject(reply);
            String sessionId = rootNode.optString("session_id");
            String token = rootNode.optString("token");

            JSONObject result = extractResponsePayload(reply);
            String resultString = result.optString("status");

            boolean success = resultString.equalsIgnoreCase("OK");
            // message is read from the payload node itself, not from result, and is empty when
            // absent.
            String message = result.optString("message");

            return new RegistrationResult(success, message, sessionId, token);

        } catch (JSONException jex) {
            throw new RequestException(String.format("Unable to parse %s payload", "registerUser"), jex);
        }
    }


    /**
     * Queues the verified-email check for the given address.
     */
    public void isEmailVerifiedAsync(final String sessionId, final String token, final String userEmail, RequestCallback<Boolean> callback) {
        executor.execute(() -> {
            RequestStatus<Boolean> status = new RequestStatus<>();
            status.setModule("emailvalidation");
            status.setAction("isuserverified");
            try {
                boolean val = isEmailVerified(sessionId, token, userEmail);
                status.setResult(val);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }

            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * result must be a boolean or the text true/false; anything else is a parse error.
     */
    private boolean isEmailVerified(String sessionId, String token, String userEmail) throws RequestException {
        Map<String, Object> args = new HashMap<>();
        args.put("userEmail", userEmail);
        String payload = createPayload("emailvalidation", "isuserverified", sessionId, token, args);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);
        try {
            boolean emailState = result.getBoolean("result");
            return emailState;
        } catch (JSONException jex) {
            throw new RequestException(String.format("Unable to parse %s payload", "isuserverified"), jex);
        }
    }


    /**
     * Queues sending an email verification code.
     */
    public void sendEmailVerificationCodeAsync(final String sessionId, final String token, final long originCountry,
                                               final String accountHolderFirstName, final String accountHolderLastName,
                                               final int preferredLanguage, final String accountHolderEmail, RequestCallback<Boolean> callback) {
        executor.execute(() -> {
            RequestStatus<Boolean> status = new RequestStatus<>();
            status.setModule("emailvalidation");
            status.setAction("send_verification_code");
            try {
                boolean val = sendEmailVerificationCode(sessionId, token, originCountry, accountHolderFirstName, accountHolderLastName,
                        preferredLanguage, accountHolderEmail);
                status.setResult(val);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }

            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Sends country, names, language and email with session data; result must be a boolean.
     */
    private boolean sendEmailVerificationCode(final String sessionId, final String token, final long originCountry,
                                              final String accountHolderFirstName, final String accountHolderLastName,
                                              final int preferredLanguage, final String accountHolderEmail) throws RequestException {
        Map<String, Object> args = new HashMap<>();
        args.put("originCountry", originCountry);
        args.put("accountHolderFirstName", accountHolderFirstName);
        args.put("accountHolderLastName", accountHolderLastName);
        args.put("preferredLanguage", preferredLanguage);
        args.put("accountHolderEmail", accountHolderEmail);
        String payload = createPayload("emailvalidation", "send_verification_code", sessionId, token, args);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);
        try {
            boolean OTPState = result.getBoolean("result");
            return OTPState;
        } catch (JSONException jex) {
            throw new RequestException(String.format("Unable to parse %s payload", "send_verification_code"), jex);
        }
    }


    /**
     * Queues the code check; no session data is needed.
     */
    public void checkEmailVerificationCodeAsync(final String otpValue,
                                                final String accountHolderEmail, RequestCallback<Boolean> callback) {
        executor.execute(() -> {
            RequestStatus<Boolean> status = new RequestStatus<>();
            status.setModule("emailvalidation");
            status.setAction("verify_otp_code");
            try {
                boolean val = checkEmailVerificationCode(otpValue, accountHolderEmail);
                status.setResult(val);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }

            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Checks the code against the email without session data; result must be a boolean.
     */
    private boolean checkEmailVerificationCode(final String otpValue,
                                               final String accountHolderEmail) throws RequestException {
        Map<String, Object> args = new HashMap<>();
        args.put("otpValue", otpValue);
        args.put("accountHolderEmail", accountHolderEmail);
        String payload = createPayload("emailvalidation", "verify_otp_code", args);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);
        try {
            boolean verifiedState = result.getBoolean("result");
            return verifiedState;
        } catch (JSONException jex) {
            throw new RequestException(String.format("Unable to parse %s payload", "verify_otp_code"), jex);
        }
    }

    /**
     * Queues the phone verification check for the session.
     */
    public void isPhoneVerifiedAsync(String  sessionId,final String token, RequestCallback<Boolean> callback) {
        executor.execute(() -> {
            RequestStatus<Boolean> status = new RequestStatus<>();
            status.setModule("phoneVerification");
            status.setAction("isPhoneVerified");
            try {
                boolean val = isPhoneVerified(sessionId,token);
                status.setResult(val);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }

            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * The empty map means the envelope carries no parameters key; result must be a boolean.
     */
    private boolean isPhoneVerified(String sessionId, String token) throws RequestException {
        String payload =  createPayload("phoneVerification", "isPhoneVerified",sessionId, token
        , new HashMap<>());
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);
        try {
            boolean phoneVerified = result.getBoolean("result");
            return  phoneVerified;
        } catch (JSONException jex) {
            throw new RequestException(String.format("Unable to parse %s payload", "isPhoneVerified"), jex);
        }
    }


    /**
     * Queues sending a phone verification code.
     */
    public void sendPhoneVerificationCodeAsync(final String sessionId, final String token, RequestCallback<SendPhoneVerificationCodeResult> callback) {
        executor.execute(() -> {
            RequestStatus<SendPhoneVerificationCodeResult> status = new RequestStatus<>();
            status.setModule("phoneVerification");
            status.setAction("sendVerificationCode");
            try {
                SendPhoneVerificationCodeResult payload = sendPhoneVerificationCode(sessionId, token);
                status.setResult(payload);
                status.setOk(true);
            } catch (RequestException ex) {
                status.setOk(false);
                status.setException(ex);
            }

            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * userId and id are required numbers; the other log fields default to empty strings.
     */
    private SendPhoneVerificationCodeResult sendPhoneVerificationCode(final String sessionId, final String token) throws RequestException {
        String payload = createPayload("phoneVerification", "sendVerificationCode", sessionId, token, new HashMap<>());
        String responseBody = executePost(payload);
        JSONObject jsonObject = extractResponsePayload(responseBody);
        try {
            String statusString = jsonObject.optString("status");
            if (!statusString.equalsIgnoreCase("OK")) {
                throw new RequestException(String.format("%s returns an error", "sendVerificationCode"), new Exception(jsonObject.optString("message")));
            }
            JSONObject resultObject = jsonObject.getJSONObject("result");

            long userId = resultObject.getLong("userId");
            String accountSid = resultObject.optString("sid");
            String status = resultObject.optString("status");
            String dateCreated = resultObject.optString("createdDate");
            String responseMessage = resultObject.optString("response");
            String mobile = resultObject.optString("to");
            String channel = resultObject.optString("channel");
            long id = resultObject.getLong("id");

            return new SendPhoneVerificationCodeResult(userId, accountSid, status, dateCreated, responseMessage, mobile, channel, id);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "sendVerificationCode"), e);
        }
    }

    /**
     * Queues the phone code check with the code and the sid from the send step.
     */
    public void checkPhoneVerificationCodeAsync(final String sessionId, final String token, final String code, final String sid, RequestCallback<CheckPhoneVerificationCodeResult> callback) {
        executor.execute(() -> {
            RequestStatus<CheckPhoneVerificationCodeResult> status = new RequestStatus<>();
            status.setModule("phoneVerification");
            status.setAction("checkVerificationCode");
            try {
                status.setResult(checkPhoneVerificationCode(sessionId, token, code, sid));
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * The result holds the boolean outcome and a nested log object; the outcome, the log and its
     * userId and id are required.
     */
    private CheckPhoneVerificationCodeResult checkPhoneVerificationCode(final String sessionId, final String token, final String code, final String sid) throws RequestException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("code", code);
        parameters.put("sid", sid);
        String payload = createPayload("phoneVerification", "checkVerificationCode", sessionId, token, parameters);
        String responseBody = executePost(payload);
        JSONObject jsonObject = extractResponsePayload(responseBody);
        String statusString = jsonObject.optString("status");
        try {
            if (!statusString.equalsIgnoreCase("OK")) {
                throw new RequestException(String.format("%s returns an error", "checkVerificationCode"), new Exception(jsonObject.optString("message")));
            }
            JSONObject resultObject = jsonObject.getJSONObject("result");
            boolean checkVerificationCodeResult = resultObject.getBoolean("checkVerificationCodeResult");
            JSONObject twilioUserLog = resultObject.getJSONObject("twilioUserLog");
            long userId = twilioUserLog.getLong("userId");
            String logSid = twilioUserLog.optString("sid");
            String logStatus = twilioUserLog.optString("status");
            String createdDate = twilioUserLog.optString("createdDate");
            String response = twilioUserLog.optString("response");
            String updatedDate = twilioUserLog.optString("updatedDate");
            String to = twilioUserLog.optString("to");
            String channel = twilioUserLog.optString("channel");
            long id = twilioUserLog.getLong("id");

            return new CheckPhoneVerificationCodeResult(checkVerificationCodeResult, userId, logSid, logStatus, createdDate, response, updatedDate, to, channel, id);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "checkVerificationCode"), e);
        }
    }

    /**
     * Overload without session data whose result is a full SubmitResult, parsed like submit.
     */
    public void submitSimplifiedLevelOneAsync(final Map<String, ?> parameters, String orgId, final RequestCallback<SubmitResult> callback) {
        executor.execute(() -> {
            RequestStatus<SubmitResult> status = new RequestStatus<>();
            status.setModule("application");
            status.setAction("simplified_submit_level_one");
            try {
                status.setResult(submitSimplifiedLevelOne(parameters, orgId));
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Mirrors submit: a missing result is tolerated, and the appropriateness level and orgId come
     * from the caller.
     */
    private SubmitResult submitSimplifiedLevelOne(Map<String, ?> parameters, String orgId) throws RequestException {
        String payload = createPayload("application", "simplified_submit_level_one", parameters);
        String responseBody = executePost(payload);
        JSONObject jsonObject = extractResponsePayload(responseBody);
        String status = jsonObject.optString("status", "");
        String gbgResult = "";
        String applicationId = "";
        String applicationStatus = "";
        String applicationSubStatus = "";
        String message = "";
        String password = "";
        SubmitResult.Account account = null;

        try {
            JSONObject resultObject = jsonObject.getJSONObject("result");
            gbgResult = resultObject.optString("gbg_result", "");
            password = resultObject.optString("password", "");
            applicationId = resultObject.optString("applicationId", "");
            applicationStatus = resultObject.optString("applicationStatus", "");
            applicationSubStatus = resultObject.optString("applicationSubStatus", "");
            message = resultObject.optString("message", "");
            JSONObject accountObject = resultObject.optJSONObject("account");
            if (accountObject != null) {
                String id = accountObject.optString("id");
                String accountNumber = accountObject.optString("accountNumber");
                String type = accountObject.optString("type");
                account = new SubmitResult.Account(id, accountNumber, type);
            }
        } catch (JSONException e) {
            // no result object: the result fields stay empty
        }

        return new SubmitResult(status, gbgResult, applicationId, applicationStatus, applicationSubStatus, message, password, account, (String) parameters.get("appropriatenessLevel"), orgId);
    }

    /**
     * Overload with session data that returns only the new application id.
     */
    public void submitSimplifiedLevelOneAsync(final String sessionId, final String token, Map<String, ?> parameters, final RequestCallback<SubmitSimplifiedLevelOneResult> callback) {
        executor.execute(() -> {
            RequestStatus<SubmitSimplifiedLevelOneResult> status = new RequestStatus<>();
            status.setModule("application");
            status.setAction("simplified_submit_level_one");
            try {
                status.setResult(submitSimplifiedLevelOne(sessionId, token, parameters));
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * applicationId is required and read as a long.
     */
    private SubmitSimplifiedLevelOneResult submitSimplifiedLevelOne(final String sessionId, final String token, Map<String, ?> parameters) throws RequestException {
        String payload = createPayload("application", "simplified_submit_level_one", sessionId, token, parameters);
        String responseBody = executePost(payload);
        JSONObject jsonObject = extractResponsePayload(responseBody);
        String status = jsonObject.optString("status");
        try {
            if (!status.equalsIgnoreCase("OK")) {
                throw new RequestException(String.format("%s returns an error", "simplified_submit_level_one"), new Exception(jsonObject.optString("message")));
            }
            JSONObject resultObject = jsonObject.getJSONObject("result");
            long applicationId = resultObject.getLong("applicationId");

            return new SubmitSimplifiedLevelOneResult(applicationId);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "simplified_submit_level_one"), e);
        }
    }

    /**
     * Queues the second simplified submission step with session data.
     */
    public void submitSimplifiedLevelTwoAsync(final String sessionId, final String token, Map<String, ?> parameters, final RequestCallback<SubmitSimplifiedLevelTwoResult> callback) {
        executor.execute(() -> {
            RequestStatus<SubmitSimplifiedLevelTwoResult> status = new RequestStatus<>();
            status.setModule("application");
            status.setAction("simplified_submit_level_two");
            try {
                status.setResult(submitSimplifiedLevelTwo(sessionId, token, parameters));
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * applicationId and applicationStatus are both required.
     */
    private SubmitSimplifiedLevelTwoResult submitSimplifiedLevelTwo(final String sessionId, final String token, Map<String, ?> parameters) throws RequestException {
        String payload = createPayload("application", "simplified_submit_level_two", sessionId, token, parameters);
        String responseBody = executePost(payload);
        JSONObject jsonObject = extractResponsePayload(responseBody);
        String status = jsonObject.optString("status");
        try {
            if (!status.equalsIgnoreCase("OK")) {
                throw new RequestException(String.format("%s returns an error", "simplified_submit_level_two"), new Exception(jsonObject.optString("message")));
            }
            JSONObject resultObject = jsonObject.getJSONObject("result");
            long applicationId = resultObject.getLong("applicationId");
            String applicationStatus = resultObject.getString("applicationStatus");

            return new SubmitSimplifiedLevelTwoResult(applicationId, applicationStatus);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "simplified_submit_level_two"), e);
        }
    }

    /**
     * Queues a lookup against the discovery URL; module and action are blank because the reply has
     * no payload envelope.
     */
    public void addressLookupExtAsync(Map<String, ?> parameters, final RequestCallback<AddressLookupExtResult> callback) {
        executor.execute(() -> {
            RequestStatus<AddressLookupExtResult> status = new RequestStatus<>();
            status.setModule("");
            status.setAction("");
            try {
                status.setResult(addressLookupExt(parameters));
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Wraps the parameters in an envelope with empty module and action and posts it to
     * discoveryURL/address/lookup. The reply is plain JSON, read directly with no status check,
     * and addressResults is required even when success is false.
     */
    private AddressLookupExtResult addressLookupExt(Map<String, ?> parameters) throws RequestException {
        String payload = createPayload("", "", parameters);
        String url = String.format("%s/%s/%s", endPoint.getDiscoveryURL(), "address", "lookup");
        String responseBody = executePost(url, payload);
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            boolean success = jsonObject.optBoolean("success");
            String result = jsonObject.optString("result");
            JSONArray addressResults = jsonObject.getJSONArray("addressResults");
            List<String> addressList = JSONUtils.toList(addressResults);
            return new AddressLookupExtResult(success, result, addressList);
        } catch (JSONException e) {
            throw new RequestException("Unable to parse address lookup data", e);
        }
    }

    /**
     * Queues a lookup for one country, address text and email.
     */
    public void addressLookupExtAsync(Long countryId, String address, String email, final RequestCallback<AddressLookupExtResult> callback) {
        executor.execute(() -> {
            RequestStatus<AddressLookupExtResult> status = new RequestStatus<>();
            status.setModule("");
            status.setAction("");
            try {
                status.setResult(addressLookupExt(countryId, address, email));
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Posts a flat object of country, email and addr_string with no envelope. result and the
     * address list are read only when success is true and stay null otherwise, so callers check
     * success first.
     */
    private AddressLookupExtResult addressLookupExt(Long countryId, String address, String email) throws RequestException {
        Map<String, Object> params = new HashMap<>();
        params.put("country", countryId);
        params.put("email", email);
        params.put("addr_string", address);
        try {
            JSONObject payloadJsonObject = createObject(params);
            String url = String.format("%s/%s/%s", endPoint.getDiscoveryURL(), "address", "lookup");
            String responseBody = executePost(url, payloadJsonObject.toString());
            JSONObject jsonObject = new JSONObject(responseBody);
            boolean success = jsonObject.optBoolean("success");
            String result = null;
            List<String> addressList = null;
            if (success) {
                result = jsonObject.optString("result");
                JSONArray addressResults = jsonObject.getJSONArray("addressResults");
                addressList = JSONUtils.toList(addressResults);
            }
            return new AddressLookupExtResult(success, result, addressList);
        } catch (JSONException e) {
            throw new RequestException("Unable to parse address lookup data", e);
        }
    }

    /**
     * Queues a request that splits an address into its components.
     */
    public void addressLookupComponentsExtAsync(Long countryId, String address, String email, final RequestCallback<AddressLookupComponents> callback) {
        executor.execute(() -> {
            RequestStatus<AddressLookupComponents> status = new RequestStatus<>();
            status.setModule("");
            status.setAction("");
            try {
                status.setResult(addressLookupComponentsExt(countryId, address, email));
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Same request shape as the lookup but to the components path; when success is false only that
     * flag is set and the other fields keep the AddressLookupComponents defaults.
     */
    private AddressLookupComponents addressLookupComponentsExt(Long countryId, String address, String email) throws RequestException {
        Map<String, Object> params = new HashMap<>();
        params.put("country", countryId);
        params.put("email", email);
        params.put("addr_string", address);
        try {
            JSONObject payloadJsonObject = createObject(params);
            String url = String.format("%s/%s/%s", endPoint.getDiscoveryURL(), "address", "components");
            String responseBody = executePost(url, payloadJsonObject.toString());
            JSONObject jsonObject = new JSONObject(responseBody);
            AddressLookupComponents addressComponents = new AddressLookupComponents();
            boolean success = jsonObject.optBoolean("success");
            addressComponents.setSuccess(success);
            if (addressComponents.isSuccess()) {
                addressComponents.setResult(jsonObject.optString("result"));
                addressComponents.setAddress1(jsonObject.optString("address1"));
                addressComponents.setAddress2(jsonObject.optString("address2"));
                addressComponents.setStreet(jsonObject.optString("street"));
                addressComponents.setCity(jsonObject.optString("city"));
                addressComponents.setStateProvince(jsonObject.optString("stateProvince"));
                addressComponents.setZipCode(jsonObject.optString("zipCode"));
                addressComponents.setCountryCode2(jsonObject.optString("countryCode2"));
                addressComponents.setCountryCode3(jsonObject.optString("countryCode3"));
                addressComponents.setCountry(jsonObject.optString("country"));
                boolean poBox = jsonObject.optBoolean("pobox");
                // The pobox flag is stored as 1 or 0.
                addressComponents.setPoBox(poBox ? 1 : 0);
            }
            return addressComponents;
        } catch (JSONException e) {
            throw new RequestException("Unable to parse address lookup components", e);
        }
    }

    /**
     * Queues the override list request without session data.
     */
    public void getTMCYOrgOverridesAsync(final RequestCallback<List<String>> callback) {
        executor.execute(() -> {
            RequestStatus<List<String>> status = new RequestStatus<>();
            status.setModule("utility");
            status.setAction("getTMCYOrgOverrides");
            try {
                status.setResult(getTMCYOrgOverrides());
                status.setOk(true);
            } catch (RequestException e) {
                status.setOk(false);
                status.setException(e);
            }
            if (callback != null) {
                callback.action(status);
            }
        });
    }

    /**
     * Returns the result array as text in server order; getString coerces numbers to text, and an
     * empty array gives an immutable empty list.
     */
    private List<String> getTMCYOrgOverrides() throws RequestException {
        String payload = createPayload("utility", "getTMCYOrgOverrides");
        String responseBody = executePost(payload);
        JSONObject jsonObject = extractResponsePayload(responseBody);
        try {
            JSONArray resultArray = jsonObject.getJSONArray("result");
            if (resultArray.length() == 0) {
                return Collections.emptyList();
            } else {
                List<String> list = new ArrayList<>(resultArray.length());
                for (int i = 0; i < resultArray.length(); i++) {
                    list.add(resultArray.getString(i));
                }
                return list;
            }
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "getTMCYOrgOverrides"), e);
        }
    }

}
