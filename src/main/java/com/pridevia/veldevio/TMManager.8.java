package com.pridevia.veldevio;

import com.pridevia.rfp.connection.clientsdk.AddressLookupComponents;
import com.pridevia.veldevio.callbacks.RequestCallback;
import com.pridevia.veldevio.callbacks.RequestStatus;
import com.pridevia.veldevio.exceptions.RequestException;
import com.pridevia.veldevio.model.SubmitResult;
import com.pridevia.veldevio.model.payments.AddressLookupExtResult;
import com.pridevia.veldevio.model.payments.CheckPhoneVerificationCodeResult;
import com.pridevia.veldevio.model.payments.SendPhoneVerificationCodeResult;
import com.pridevia.veldevio.model.payments.SubmitSimplifiedLevelOneResult;
import com.pridevia.veldevio.model.payments.SubmitSimplifiedLevelTwoResult;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs each request on the executor. Every async method reports through a RequestStatus: ok with a
 * result, or not ok with the RequestException. Only RequestException is caught, so any other
 * exception ends the task and the callback is never called. A null callback is allowed; the result
 * is then discarded.
 */
public class TMManager {

    private ExecutorService executor;
    private EndPoint endPoint;

    /**
     * The status check is case-insensitive, so "ok" passes too. A missing status reads as "" and
     * is treated as an error. The server message becomes the cause of the RequestException.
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

            // userId and id use getLong, so a missing or non-numeric value fails the whole call.
            // The other fields use optString and fall back to "" when absent.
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
     * Module and action are set before the request runs, so the callback sees them even when the
     * request fails.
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
     * The result must contain a checkVerificationCodeResult boolean and a twilioUserLog object. If
     * either is missing, or userId or id in the log is not numeric, the call throws.
     */
    private CheckPhoneVerificationCodeResult checkPhoneVerificationCode(final String sessionId, final String token, final String code, final String sid) throws RequestException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("code", code);
        parameters.put("sid", sid);
        String payload = createPayload("phoneVerification", "checkVerificationCode", sessionId, token, parameters);
        String responseBody = executePost(payload);
        JSONObject jsonObject = extractResponsePayload(responseBody);
        // This read is outside the try, but optString throws no JSONException, so that makes no
        // difference.
        String statusString = jsonObject.optString("status");
        try {
            if (!statusString.equalsIgnoreCase("OK")) {
                throw new RequestException(String.format("%s returns an error", "checkVerificationCode"), new Exception(jsonObject.optString("message")));
            }
            JSONObject resultObject = jsonObject.getJSONObject("result");
            boolean checkVerificationCodeResult = resultObject.getBoolean("checkVerificationCodeResult");
            JSONObject twilioUserLog = resultObject.getJSONObject("twilioUserLog");
            long userId = twilioUserLog.getLong("userId");
            String sid1 = twilioUserLog.optString("sid");
            String status1 = twilioUserLog.optString("status");
            String createdDate = twilioUserLog.optString("createdDate");
            String response = twilioUserLog.optString("response");
            String updatedDate = twilioUserLog.optString("updatedDate");
            String to = twilioUserLog.optString("to");
            String channel = twilioUserLog.optString("channel");
            long id = twilioUserLog.getLong("id");

            return new CheckPhoneVerificationCodeResult(checkVerificationCodeResult, userId, sid1, status1, createdDate, response, updatedDate, to, channel, id);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "checkVerificationCode"), e);
        }
    }

    /**
     * This overload sends no session id or token. Its result does not depend on the status value,
     * so a server error still reaches the callback with ok set to true.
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
     * Lenient parser: the status is passed on as read, never checked. A missing or malformed
     * result object leaves every result field as "" and account null. The only failures are those
     * from executePost and extractResponsePayload.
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

        // The appropriatenessLevel is read from the caller's request map, not from the response.
        // It is null when absent, and a non-String value throws ClassCastException, which the
        // async wrapper does not catch.
        return new SubmitResult(status, gbgResult, applicationId, applicationStatus, applicationSubStatus, message, password, account, (String) parameters.get("appropriatenessLevel"), orgId);
    }

    /**
     * Same action as the overload above, but this one sends session and token, requires status OK,
     * and returns only the application id.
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
     * applicationId must be present and numeric, otherwise the call fails with "Unable to parse".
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
     * Both applicationId and applicationStatus are required here. getString fails when
     * applicationStatus is missing, unlike the optString reads elsewhere.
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

    public void addressLookupExtAsync(Map<String, ?> parameters, final RequestCallback<AddressLookupExtResult> callback) {
        executor.execute(() -> {
            RequestStatus<AddressLookupExtResult> status = new RequestStatus<>();
            // Empty module and action: address lookups go to a fixed discovery URL instead of the
            // module/action payload.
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
     * The response is parsed as plain JSON, without extractResponsePayload. addressResults is
     * required even when success is false, so a failed lookup without that array becomes a
     * RequestException.
     */
    private AddressLookupExtResult addressLookupExt(Map<String, ?> parameters) throws RequestException {
        String payload = createPayload("", "", parameters);
        // For example, a discovery URL of "<base>" gives "<base>/address/lookup".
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
     * Unlike the map-based overload, result and addressResults are read only on success. On
     * failure both are null in the returned result, and no exception is thrown.
     */
    private AddressLookupExtResult addressLookupExt(Long countryId, String address, String email) throws RequestException {
        // A null countryId, address or email is still put into the map; HashMap accepts null
        // values.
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
     * Fields are filled only when success is true. Otherwise the returned components carry only
     * the success flag, and every other field stays at the value set by the
     * AddressLookupComponents constructor.
     */
    private AddressLookupComponents addressLookupComponentsExt(Long countryId, String address, String email) throws RequestException {
        Map<String, Object> params = new HashMap<>();
        params.put("country", countryId);
        params.put("email", email);
        params.put("addr_string", address);
        try {
            JSONObject payloadJsonObject = createObject(params);
            // Same base URL as the lookup, with the "components" path:
            // "<base>/address/components".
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
                // A missing or non-boolean "pobox" reads as false and is stored as 0; true is
                // stored as 1.
                boolean poBox = jsonObject.optBoolean("pobox");
                addressComponents.setPoBox(poBox ? 1 : 0);
            }
            return addressComponents;
        } catch (JSONException e) {
            throw new RequestException("Unable to parse address lookup components", e);
        }
    }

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
     * The response status is not checked. The call fails only if result is not an array or an
     * element is rejected by getString.
     */
    private List<String> getTMCYOrgOverrides() throws RequestException {
        String payload = createPayload("utility", "getTMCYOrgOverrides");
        String responseBody = executePost(payload);
        JSONObject jsonObject = extractResponsePayload(responseBody);
        try {
            JSONArray resultArray = jsonObject.getJSONArray("result");
            if (resultArray.length() == 0) {
                // The empty list returned here is immutable, while a non-empty result is a new
                // ArrayList. Callers must not add to the list without copying it first.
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
