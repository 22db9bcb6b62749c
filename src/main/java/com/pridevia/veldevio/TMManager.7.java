package com.pridevia.veldevio;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.callbacks.RequestCallback;
import com.pridevia.veldevio.callbacks.RequestStatus;
import com.pridevia.veldevio.exceptions.RequestException;
import com.pridevia.veldevio.model.ApplicationStatus;
import com.pridevia.veldevio.model.RegistrationResult;
import com.pridevia.veldevio.model.payments.JPBank;
import com.pridevia.veldevio.model.payments.SendPhoneVerificationCodeResult;
import com.pridevia.veldevio.model.payments.SubscriptionStatus;
import com.pridevia.veldevio.model.payments.TermsAndConditionStatus;
import com.pridevia.veldevio.model.payments.ThunderXPayBanks;
import com.pridevia.veldevio.model.payments.WithdrawalSubmitResult;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each server request has a private blocking method that builds the payload, posts it and parses
 * the reply, plus a public Async variant that runs it on the executor and reports a RequestStatus
 * through a RequestCallback.
 */
public class TMManager {

    /**
     * Every public Async method hands its work to this executor, so both the request and the
     * callback run on an executor thread, never on the caller's thread.
     */
    @SuppressWarnings("CanBeFinal")
    private ExecutorService executor;

    /**
     * Posts a withdrawal and reports the parsed result; the callback may be null, in which case
     * the outcome is discarded.
     */
    public void submitWithdrawalAsync(String sessionId,
                                      String token,
                                      Map<String, ?> parameters,
                                      RequestCallback<WithdrawalSubmitResult> callback) {
        // Only RequestException becomes a failed status; any other exception thrown inside the
        // task ends it without the callback being invoked.
        executor.execute(() -> {
            RequestStatus<WithdrawalSubmitResult> status = new RequestStatus<>();
            // Module and action match those sent in the payload, so the callback can tell which
            // request finished.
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
     * Blocking; throws RequestException when the reply cannot be parsed.
     */
    private WithdrawalSubmitResult submitWithdrawal(String sessionId, String token, Map<String, ?> parameters) throws RequestException {
        String payload = createPayload("payment", "submitWithdrawal", sessionId, token, parameters);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);
        try {
            JSONArray resultPayload = result.getJSONArray("result");
            // An empty array makes getJSONObject(0) throw, which surfaces as a RequestException;
            // entries past the first are ignored.
            JSONObject resultObject = resultPayload.getJSONObject(0); // Only one withdrawal should have been submitted, so this array only contains one entry

            SimpleDateFormat dateFormat = Localizer.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // The pattern carries no zone, so timestamps are read as UTC; without this the
            // device's default zone would shift the parsed instant.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Missing fields fall back to "" or 0 instead of failing, so only a missing or
            // malformed "result" array raises an error.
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
                // DateFormat.parse(String) only needs the pattern to match the start of the text,
                // so anything after the seconds, such as fractional seconds or a zone suffix, is
                // ignored.
                creationDate = dateFormat.parse(submissionDate);
            } catch (ParseException pex) {
                // An empty or unparseable createdDate yields the epoch (0 ms) instead of an error,
                // so a created date equal to the epoch means the server value could not be read.
                creationDate = new Date(0); // Default to 0 date instead of disrupting the whole flow
            }
            // Read from "applyManually" and passed unchanged to setApplyManually; a missing field
            // counts as false.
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
            // Parse errors are wrapped with the action name, so the failure shows which request it
            // came from.
            throw new RequestException(String.format("Unable to parse %s payload", "submitWithdrawal"), jex);
        }
    }

    /**
     * Fetches the bank list on the executor; a null callback discards the outcome.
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
     * Blocking; each entry's fields default to "" when missing, and a missing "result" array
     * throws.
     */
    private List<ThunderXPayBanks> getThunderXPayBanks(String sessionId, String token) throws RequestException {
        String payload = createPayload("payment", "getThunderXPayBanks", sessionId, token, null);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);
        try {
            JSONArray resultPayload = result.getJSONArray("result");

            List<ThunderXPayBanks> banks = new ArrayList<>();
            // An empty array yields an empty list, never null.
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
     * isWithdrawal selects the bank list for withdrawals; a null callback discards the outcome.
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

    private List<JPBank> fetchBankCodes(boolean isWithdraw, String sessionId, String token) throws RequestException {

        Map<String, Object> params = new HashMap<>();
        // The flag is sent only when true; otherwise the key is left out entirely rather than sent
        // as false.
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
                    // Flags default to false, so an entry without "isEnabled" comes back as
                    // disabled.
                    boolean isEnabled = jsBank.optBoolean("isEnabled", false);
                    boolean isDeposit = jsBank.optBoolean("isDeposit", false);
                    boolean isWithdrawal = jsBank.optBoolean("isWithdrawal", false);
                    // A missing or non-numeric id becomes 0.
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
     * Fetches the subscription tiers for one account; a null callback discards the outcome.
     */
    public void getSubscriptionStatusAsync(long accountNumber,
                                        String sessionId,
                                        String token,
                                        RequestCallback<SubscriptionStatus> callback) {
        executor.execute(() -> {
            RequestStatus<SubscriptionStatus> status = new RequestStatus<>();
            // The module name is capitalised here, matching the module sent in the request at
            // getSubscriptionStatus.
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
     * Blocking; tier and status fields default to "" when missing.
     */
    private SubscriptionStatus getSubscriptionStatus(long accountNumber, String sessionId, String token) throws RequestException {
        Map<String, Object> params = new HashMap<>();
        // The provider is fixed; only the account number varies between calls.
        params.put("provider", "BjpSub");
        params.put("accountNumber", accountNumber);
        String payload = createPayload("Subscription", "getSubscriptionStatus", sessionId, token, params);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);

        try {
            // "result" must be a JSON object here; a missing key or an array makes getJSONObject
            // throw.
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
     * Reads the latest and accepted terms versions; a null callback discards the outcome.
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
     * Uses the payload overload without parameters; both versions default to "" when missing.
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
     * Records agreement to the given terms version; a null callback discards the outcome.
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
     * Returns false, rather than throwing, when the server answers with any status other than
     * "OK".
     */
    private boolean agreeToLatestTermsAndConditions(String versionNumber, String sessionId, String token) throws RequestException {
        // singletonMap gives an immutable map holding exactly this one parameter.
        Map<String, String> params = Collections.singletonMap("versionNumber", versionNumber);
        String payload = createPayload("profile", "agreeToLatestTermsAndConditions", sessionId, token, params);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);

        // The outcome is read from "status" of the response payload, not from "result"; the match
        // is case-sensitive, so only exactly "OK" gives true.
        String status = result.optString("status","");

        return status.equals("OK");
    }

    /**
     * Looks up one application by id; a null callback discards the outcome.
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
     * Blocking; string fields default to "" and boolean fields to false when missing.
     */
    private ApplicationStatus checkApplicationStatus(int applicationId, String sessionId, String token) throws RequestException {
        // Initial capacity 1 fits the single parameter put below.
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
        // Registration needs no session; the result carries the new session id and token.
        executor.execute(() -> {
            RequestStatus<RegistrationResult> status = new RequestStatus<>();
            status.setModule("authentication");
            status.setAction("registerUser");

            // The map is built on the executor thread when the task runs; its keys are the field
            // names sent in the request, so renaming one changes what the server receives.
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

    private RegistrationResult registerTfbo(Map<String, Object> parameters) throws RequestException {
        // No session id or token is sent, since this call is the one that returns them.
        String payload = createPayload("authentication", "registerUser", parameters);
        String reply = executePost(payload);

        try {

            // session_id and token sit at the root of the reply, outside the extracted payload, so
            // the raw reply is parsed here as well; each is "" when absent.
            JSONObject rootNode = new JSONObject(reply);
            String sessionId = rootNode.optString("session_id");
            String token = rootNode.optString("token");

            JSONObject result = extractResponsePayload(reply);
            String resultString = result.optString("status");

            // Unlike the terms agreement check, this comparison ignores case, so "ok" also counts
            // as success.
            boolean success = resultString.equalsIgnoreCase("OK");
            String message = result.optString("message");

            return new RegistrationResult(success, message, sessionId, token);

        } catch (JSONException jex) {
            throw new RequestException(String.format("Unable to parse %s payload", "registerUser"), jex);
        }
    }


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
     * Blocking; the answer is the boolean "result" of the payload.
     */
    private boolean isEmailVerified(String sessionId, String token, String userEmail) throws RequestException {
        Map<String, Object> args = new HashMap<>();
        args.put("userEmail", userEmail);
        String payload = createPayload("emailvalidation", "isuserverified", sessionId, token, args);
        String reply = executePost(payload);
        JSONObject result = extractResponsePayload(reply);
        try {
            // getBoolean accepts a JSON boolean or the strings "true" and "false" in any case;
            // anything else, or a missing "result", throws and becomes a RequestException.
            boolean emailState = result.getBoolean("result");
            return emailState;
        } catch (JSONException jex) {
            throw new RequestException(String.format("Unable to parse %s payload", "isuserverified"), jex);
        }
    }


    /**
     * Asks the server to send an email verification code; a null callback discards the outcome.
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
     * Blocking; the answer is the boolean "result" of the payload.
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
     * Checks a code entered by the user against the given email; a null callback discards the
     * outcome.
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

    private boolean checkEmailVerificationCode(final String otpValue,
                                               final String accountHolderEmail) throws RequestException {
        Map<String, Object> args = new HashMap<>();
        args.put("otpValue", otpValue);
        args.put("accountHolderEmail", accountHolderEmail);
        // Sent without session id and token, unlike the other email validation requests.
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
     * Asks whether the session's phone number is verified; a null callback discards the outcome.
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

    private boolean isPhoneVerified(String sessionId, String token) throws RequestException {
        // Passes an empty map rather than null as the parameters.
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
     * Follows the same pattern as the other Async methods; a null callback discards the outcome.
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

}
