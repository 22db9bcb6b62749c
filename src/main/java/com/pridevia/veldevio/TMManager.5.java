package com.pridevia.veldevio;

import com.pridevia.androidlog.Logger;
import com.pridevia.veldevio.callbacks.RequestCallback;
import com.pridevia.veldevio.callbacks.RequestStatus;
import com.pridevia.veldevio.exceptions.RequestException;
import com.pridevia.veldevio.model.AccountStatsResult;
import com.pridevia.veldevio.model.DocumentsData;
import com.pridevia.veldevio.model.InterAccountTransferFirstResult;
import com.pridevia.veldevio.model.InterAccountTransferHistory;
import com.pridevia.veldevio.model.InterAccountTransferSecondResult;
import com.pridevia.veldevio.model.KYCData;
import com.pridevia.veldevio.model.LiveAppQuestion;
import com.pridevia.veldevio.model.MigrationStateResult;
import com.pridevia.veldevio.model.MigrationStatusResult;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public *Async method runs its private blocking counterpart on the executor and reports
 * through a RequestCallback. The callback runs on the executor's thread, not the caller's, so UI
 * work in a listener must be posted back to the main thread.
 */
public class TMManager {
   private ExecutorService executor;

   /**
    * Returns the account's migration status.
    *
    * @param sessionId     session id
    * @param token         session token
    * @param asyncListener the async operation callback
    */
   public void getAccountMigrationStatusAsync(final String sessionId, final String token, final RequestCallback<MigrationStatusResult> asyncListener) {
      // This wrapper shape repeats for every call. The module and action on the RequestStatus
      // match those in the payload, so a shared listener can tell which request finished. Only
      // RequestException is caught: any other runtime exception thrown by the blocking call ends
      // the task and the listener is never called.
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
         // A null listener is allowed. The request is still sent and its result is dropped.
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
      // A null params map is passed because this action carries only the session credentials.
      String payload = createPayload("migration", "getMigrationStatus", sessionId, token, null);
      String response = executePost(payload);
      JSONObject info = extractResponsePayload(response);
      try {
         // A missing "result" object throws JSONException, which becomes a RequestException. The
         // fields inside it are optional: a missing isEligible or isReview reads as false, and a
         // missing org or response string reads as "".
         JSONObject result = info.getJSONObject("result");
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
      Map<String, Object> params = new HashMap<>();
      params.put("response", state);
      String payload = createPayload("migration", "setMigrationResponse", sessionId, token, params);
      String response = executePost(payload);
      JSONObject info = extractResponsePayload(response);
      // Here the status is read from the top level of the response, not from a "result" object.
      // Nothing in this path throws JSONException, so a missing field just yields "" and no parse
      // error is raised.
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
      Map<String, Object> params = new HashMap<>();
      // Only LIVE accounts are requested, so demo accounts never appear in the result.
      params.put("accountType", "LIVE");
      String payload = createPayload("account", "stats", sessionId, token, params);
      String response = executePost(payload);
      JSONObject info = extractResponsePayload(response);
      try {
         JSONObject result = info.getJSONObject("result");
         JSONArray accountStats = result.getJSONArray("data");
         // An empty list here is the immutable Collections.emptyList(), while a non-empty result
         // is a mutable ArrayList. Callers must not add to the result.
         if (accountStats.length() == 0) {
            return Collections.emptyList();
         }
         List<AccountStatsResult> results = new ArrayList<>();
         // The index is a long but is cast back to int. JSONArray.length() is an int, so the cast
         // never truncates.
         for (long i = 0; i < accountStats.length(); ++i) {
            JSONObject accountStat = accountStats.getJSONObject((int) i);
            String accountNumberStr = accountStat.optString("account", "-1");
            JSONObject account = accountStat.optJSONObject("account");
            // -1 marks an id or account number that could not be read because the nested "account"
            // object is absent.
            long accountId = account != null ? account.optLong("id", -1) : -1;
            long accountNumberLong = account != null ? account.optLong("accountNumber", -1) : -1;
            JSONObject organizationObject = account.optJSONObject("organization");
            String organization = organizationObject != null ? organizationObject.optString("id", "-1") : "-1";
            JSONObject accountTradingTypeJSON = account.optJSONObject("accountTradingType");
            int accountTradingType = accountTradingTypeJSON != null ? accountTradingTypeJSON.optInt("id", 0) : 0;
            // For trading types 3 and 2 the withdrawable amount is the server's "wdbalance". Every
            // other type, including a missing type that defaults to 0, uses "marginFree" instead.
            // For example, type 1 with marginFree 250 and wdbalance 100 gives a withdrawable
            // balance of 250.
            double withdrawableBalance;
            if (accountTradingType == 3) {
               withdrawableBalance = accountStat.optDouble("wdbalance",0.00);
            } else if(accountTradingType == 2){
               withdrawableBalance = accountStat.optDouble("wdbalance",0.00);
            }
            else {
               withdrawableBalance = accountStat.optDouble("marginFree", 0);
            }
            double balance = accountStat.optDouble("balance", 0);
            double balanceInUSD = accountStat.optDouble("balanceInUSD", 0);
            // marginFree is stored on its own even when it was also used as the withdrawable
            // balance above.
            double marginFree = accountStat.optDouble("marginFree", 0);
            String currencyCode = account.optJSONObject("currency").optString("code", "");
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
      Map<String, Object> params = new HashMap<>();
      // The amount is put as a double and sent in the source account's units. The server returns
      // the converted amount in the response.
      params.put("amount", requestAmount);
      params.put("from_account", from);
      params.put("to_account", to);
      // This fixed value goes with every transfer request from this client.
      params.put("sourcePortal", "C_PORTAL_TI_AND");
      String payload = createPayload("account", "transfer", sessionId, token, params);
      JSONObject jsonObject = extractResponsePayload(executePost(payload));
      try {
         // "result.transfer" must be present, otherwise the call fails with RequestException. Its
         // id is what confirmTransferAsync needs later.
         JSONObject result = jsonObject.getJSONObject("result");
         JSONObject transfer = result.getJSONObject("transfer");
         long transferId = transfer.optLong("id", -1);
         double sourceAmount = transfer.optDouble("amount", 0.00);
         double targetAmount = transfer.optDouble("toAmount", 0);
         // The defaults are independent of each other. A missing exchangeRate reads as 1, but a
         // missing toAmount reads as 0; neither is derived from the other.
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
      Map<String, Object> params = new HashMap<>();
      // The confirmation reuses module "account" and action "transfer". The transfer_confirm flag
      // together with transferId is what tells it apart from the initial request, so both must be
      // sent.
      params.put("transfer_confirm", true);
      params.put("transferId", transferId);
      String payload = createPayload("account", "transfer", sessionId, token, params);
      JSONObject jsonObject = extractResponsePayload(executePost(payload));
      try {
         JSONObject result = jsonObject.getJSONObject("result");
         JSONObject transfer = result.getJSONObject("transfer");
         String transferStatus = transfer.optString("status", "");
         // The server's "statusCode" value is passed as the second field of the result.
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
      String payload = createPayload("account", "getTransferHistory", sessionId, token, null);
      JSONObject jsonObject = extractResponsePayload(executePost(payload));
      try {
         JSONObject result = jsonObject.getJSONObject("result");
         JSONArray data = result.getJSONArray("data");
         if (data.length() == 0) {
            return Collections.emptyList();
         }
         List<InterAccountTransferHistory> history = new ArrayList<>();
         // Index handling matches getAccountStats: a long counter cast back to int, which is safe
         // because length() is an int.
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
            // In history a missing exchangeRate defaults to 0, unlike the default of 1 in
            // requestTransfer. Do not derive amounts from this value without checking it.
            double exchangeRate = transferHistory.optDouble("exchangeRate", 0.00);
            double transactionFee = transferHistory.optDouble("transactionFee", 0.00);
            // Dates are kept as the raw strings from the server and are not parsed. A missing date
            // is "".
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
      String payload = createPayload("account", "availableInterAccountTransfer", sessionId, token, null);
      JSONObject json = extractResponsePayload(executePost(payload));
      // The count is the top-level "result" value. It is 0 when that value is absent or cannot be
      // read as a number, so 0 does not by itself mean the server reported zero.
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
      Map<String, Object> params = new HashMap<>();
      params.put("email", email);
      params.put("password", pass);

      // The three-argument createPayload builds a payload without session id or token; the
      // credentials travel in params instead. The variable holds the payload, not a URL.
      String url = createPayload("application", "get_application_info", params);
      JSONObject jsonObject = extractResponsePayload(executePost(url));
      JSONObject result = jsonObject.optJSONObject("result");
      // Never returns null. A missing or non-object "result" yields an empty JSONObject, so
      // callers must check for the keys they need.
      return result != null ? result : new JSONObject();
   }


   /**
    * Returns a list of the Live-app's questions.
    *
    * @param orgId         id of organisation associated with the question set
    * @param asyncListener the async operation callback
    */
   public void getLiveAppQuestionsAsync(final int orgId, final RequestCallback<List<LiveAppQuestion>> asyncListener) {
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
      Map<String, Object> params = new HashMap<>();
      params.put("orgId", orgId);
      String payload = createPayload("application", "getQuestions", params);
      JSONObject jsonObject = extractResponsePayload(executePost(payload));

      final List<LiveAppQuestion> appQuestions = new ArrayList<>();
      try {
         // For this action "result" is an array of questions, not an object. A missing or
         // non-array "result" becomes a RequestException.
         JSONArray jsonQuestions = jsonObject.getJSONArray("result");
         if (jsonQuestions.length() == 0) {
            // Unlike the other list calls, an empty result here returns a mutable ArrayList.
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

            JSONArray jsonAnswers = jsonObject.getJSONArray("answers");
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

      // Questions are always returned in ascending id order, whatever order the server sends.
      // Equal ids keep their parsed order because the sort is stable.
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
      // The capacity of 1 matches the single parameter put below.
      Map<String, Object> params = new HashMap<>(1);
      params.put("countryId", countryId);
      String payload = createPayload("utility", "getkycprovider", params);
      JSONObject jsonObject = extractResponsePayload(executePost(payload));
      // The provider comes back as a plain string under "result". It is "" when absent.
      String result = jsonObject.optString("result", "");
      return new KYCData(result);
   }

   /**
    * Fetches the document requirements for an application. The outcome is reported the same way as
    * the other async calls.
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
    * Parses the two mapping structures and the document list into DocumentsData. "mappingLevel2"
    * and "documents" are required; a missing one becomes a RequestException.
    */
   private DocumentsData getDocuments(int applicationId, String sessionId, String token) throws RequestException {
      Map<String, Object> params = new HashMap<>(1);
      params.put("applicationId", applicationId);
      String payload = createPayload("application", "get_documents", sessionId, token, params);
      JSONObject jsonObject = extractResponsePayload(executePost(payload));
      try {
         JSONObject response = jsonObject.getJSONObject("result");
         // get() throws when "mappingLevel1" is absent, so the key must exist. It may be an array
         // or an object. Any other type, such as JSON null, leaves the level-1 list empty.
         Object mappingLevel1Object = response.get("mappingLevel1");
         List<Integer> mappingLevel1List = new ArrayList<>();
         if (mappingLevel1Object instanceof JSONArray) {
            JSONArray mappingLevel1Array = response.optJSONArray("mappingLevel1");
            if (mappingLevel1Array != null && mappingLevel1Array.length() != 0) {
               for (int i = 0; i < mappingLevel1Array.length(); i++) {
                  try {
                     // An entry that is not an integer is logged and skipped. The rest of the list
                     // is still read, so one bad entry does not fail the request.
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
         // LinkedHashMap keeps the keys in the order the JSON object's iterator yields them.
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
               // Keys must be integer strings. Integer.parseInt throws NumberFormatException,
               // which is not a JSONException, so it is not turned into a RequestException and
               // leaves the task. An empty or missing array still stores an empty list under its
               // key.
               mappingLevel2Map.put(Integer.parseInt(key), integerList);
            }
         }

         JSONArray documentsJSONArray = response.getJSONArray("documents");
         List<DocumentsData.Document> documents = new ArrayList<>();
         if (documentsJSONArray.length() != 0) {
            for (int i = 0; i < documentsJSONArray.length(); i++) {
               JSONObject jsonDocument = documentsJSONArray.getJSONObject(i);
               int type = jsonDocument.optInt("type", 0);
               // Each document must have an "attachmentType" object. One missing entry fails the
               // whole parse with a RequestException.
               JSONObject attachmentTypeObject = jsonDocument.getJSONObject("attachmentType");
               String name = attachmentTypeObject.optString("name", "");
               String description = jsonDocument.optString("description", "");
               // bothSides defaults to true when absent, so an unspecified document is treated as
               // two-sided.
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
}
