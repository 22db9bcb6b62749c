package com.pridevia.veldevio;

import android.content.DialogInterface;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.callbacks.RequestCallback;
import com.pridevia.veldevio.callbacks.RequestStatus;
import com.pridevia.veldevio.exceptions.RequestException;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.veldevio.model.BankMasterResult;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.Currency;
import com.pridevia.veldevio.model.FeedbackResult;
import com.pridevia.veldevio.model.FundingPreferenceResult;
import com.pridevia.veldevio.model.LinkBankAccountResult;
import com.pridevia.veldevio.model.Organization;
import com.pridevia.veldevio.model.PremiumStatusResult;
import com.pridevia.veldevio.model.User;
import com.pridevia.veldevio.model.payments.Processor;
import com.pridevia.veldevio.model.payments.TransactionInfo;
import com.pridevia.veldevio.model.payments.UserAccount;
import com.pridevia.tradeinterceptormobile.MainHost;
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

public class TMManager {
    private ExecutorService executor;

    private List<TransactionInfo> getTransactions(String sessionId, String hash, Map<String, ?> parameters) throws RequestException {
        final String payload = createPayload("payment","transactions", sessionId, hash, parameters);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );
        try {
            // A "result" that exists but is not an array, such as null or an object, means no
            // transactions. A missing "result" key instead makes getJSONArray throw, which becomes
            // a RequestException.
            if (payloadResult.has("result") && !(payloadResult.get( "result") instanceof JSONArray)) {
                return Collections.emptyList();
            }
            JSONArray resultArray = payloadResult.getJSONArray( "result" );
            if (resultArray.length() == 0) {
                return Collections.emptyList();
            }

            SimpleDateFormat dateTimeFormatter = Localizer.getDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );
            dateTimeFormatter.setTimeZone( TimeZone.getTimeZone("UTC") );

            // Sized to the array length, because every element produces exactly one entry or the
            // whole call throws.
            List<TransactionInfo> transactionInfos = new ArrayList<>( resultArray.length() );

            for (int i = 0; i < resultArray.length(); ++i) {
                JSONObject txObject = resultArray.getJSONObject( i );
                TransactionInfo.TransactionInfoBuilder builder = new TransactionInfo.TransactionInfoBuilder();
                String txId = txObject.optString( "id", "-1");
                // "account" and "currency" are required on every transaction. getJSONObject throws
                // when either is absent, so one bad entry fails the whole call rather than being
                // skipped.
                UserAccount relatedAccount = parseUserAccount( txObject.getJSONObject( "account" ) );
                String txRefId = txObject.optString( "referenceId", "");
                String transactionId = txObject.optString( "transactionId", "");
                String txType = txObject.optString( "type", "");
                Currency txCurrency = parseCurrency( txObject.getJSONObject( "currency" ) );
                JSONObject processorObj = txObject.optJSONObject( "subProcessor");
                // The builder is built even when no subProcessor is sent, so every TransactionInfo
                // gets whatever build() returns for an unset builder.
                Processor.ProcessorBuilder processorBuilder = new Processor.ProcessorBuilder();

                if (processorObj != null) {
                    String processorId = processorObj.optString( "id", "-1");
                    String processorName = processorObj.optString( "name", "");
                    // displayName falls back to the processor's name, which itself may be "".
                    String processorDisplayName = processorObj.optString( "displayName", processorName);
                    String processorType = processorObj.optString( "type", "");
                    // A processor counts as used unless the server explicitly sends false.
                    boolean used = processorObj.optBoolean( "used", true);
                    boolean bank = processorObj.optBoolean( "bank", false);

                    // These flags are read from the transaction object, not from processorObj, and
                    // are only applied when a subProcessor is present. Without a subProcessor they
                    // stay at whatever the builder starts with.
                    boolean refundAllowed = txObject.optBoolean( "refundAllowed", false);
                    // deposit24Limit is the only limit field here, and it is taken from the
                    // sub-processor object. A missing value reads as 0.0.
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

                // Missing or non-numeric amounts, rates and fees read as 0.0, so 0.0 cannot be
                // told apart from "not sent".
                Double txAmount = txObject.optDouble( "amount", 0.0);
                Double exchangeRate = txObject.optDouble( "exchangeRate", 0.0);
                Double txFee = txObject.optDouble( "transactionFee", 0.0);
                Double processorFee = txObject.optDouble( "processorFee", 0.0);
                String txStatus = txObject.optString( "status", "");
                String createdDate = txObject.optString( "createdDate", "");
                Date dateTime;
                try {
                    // DateFormat.parse(String) reads from the start and ignores trailing text, and
                    // the pattern has no zone, so "2020-01-02T03:04:05.123Z" is read as 03:04:05
                    // UTC with the fraction dropped. A missing or malformed createdDate becomes
                    // the epoch (time 0) instead of failing the whole list.
                    dateTime = dateTimeFormatter.parse( createdDate );
                } catch (ParseException caught) {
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
            // Any JSON shape error in any element turns the whole response into one
            // RequestException. No partial list is ever returned.
            throw new RequestException( String.format( "Unable to parse %s payload", "transactions" ), caught );
        }
    }

    public static void showError(RequestStatus requestStatus, MainHost mainHost, DialogInterface.OnClickListener onClickListener) {
        // Shows the message from getErrorMessage under the localized "ERROR" title. The listener
        // runs when the dialog is dismissed through its button.
        mainHost.showInfoDialog( getErrorMessage( requestStatus ), Localizer.getValue( "ERROR", "Error" ), onClickListener );
    }

    public static void showError(RequestStatus requestStatus, MainHost mainHost ) {
        // Same dialog with no click listener, so dismissing it triggers nothing further.
        mainHost.showInfoDialog( getErrorMessage( requestStatus ), Localizer.getValue( "ERROR", "Error" ), null );
    }

    /**
     * Never returns null for a missing exception: a status with no exception yields the fixed text
     * "UNKNOWN ERROR".
     */
    public static String getErrorMessage(RequestStatus requestStatus) {
        RequestException requestException = requestStatus.getException();
        StringBuilder message = new StringBuilder();
        if (requestException != null) {
            // The cause's message is preferred over the wrapper's own text, which here is only
            // "Unable to parse ... payload". A cause with a null message makes StringBuilder
            // append the text "null".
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
     * Returns details rather than messages. A nested RequestException contributes its own details,
     * any other cause contributes its message, and no exception at all gives "".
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

    public void sendFeedbackAsync(String sessionId, String token, String email, String score, String text, RequestCallback<FeedbackResult> callback) {
        // This runs on an executor thread, so the callback is invoked on that thread too. Only
        // RequestException is caught: any other exception ends the task without calling back. A
        // null callback is allowed, and the result is then discarded.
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

    private FeedbackResult sendFeedback(String sessionId, String token, String email, String score, String text) throws RequestException {
        final String action = "feedback";
        Map<String, Object> parameters = new HashMap<>();
        // The context value is fixed, so every feedback sent from here is tagged as app feedback,
        // whatever screen it came from.
        parameters.put("context", "android:app-feedback");
        parameters.put("score", score);
        parameters.put("comments", text);
        parameters.put("email", email);
        final String payload = createPayload("profile", action, sessionId, token, parameters);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );
        // Only "status" is read, with optString, so no JSONException can arise. An absent status
        // yields "".
        String status = payloadResult.optString("status", "");
        return new FeedbackResult( status );
    }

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

    private ApplicationInfoResult getApps(String sessionId, String hash) throws RequestException {
        final String action = "apps";
        final String payload = createPayload("application", action, sessionId, hash, null);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );

        ApplicationInfoResult applicationInfoResult = new ApplicationInfoResult();
        try {
            // Unlike getTransactions, a "result" that is not an array throws here and becomes a
            // RequestException.
            JSONArray resultArray = payloadResult.getJSONArray("result");
            // An empty array returns the fresh, empty ApplicationInfoResult rather than null.
            if (resultArray.length() == 0) {
                return applicationInfoResult;
            }

            for (int i = 0; i < resultArray.length(); ++i) {
                JSONObject applicationObject = resultArray.getJSONObject( i );

                String platformAccountType = applicationObject.optString("platformAccountType", "");
                // Only these four platform account types are kept. Applications of any other type,
                // including a missing type (""), are silently left out of the result.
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
                String organizationId = organizationObject != null ? organizationObject.optString( "id", "" ) : "";

                JSONObject userCountryObject = applicationObject.optJSONObject( "country" );
                int userCountryId = 0;
                String userCountryCode = "";
                if (userCountryObject != null) {
                    // A missing "id" gives -1, while a missing country object leaves userCountryId
                    // at 0. The two cases can be told apart only by this value.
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
                // The account number stays a string and defaults to "0" when absent.
                String account_number = applicationObject.optString("accountNumber", "0");
                // optBoolean without a fallback gives false when the key is missing.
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

    private FundingPreferenceResult getFundingPreference(String accountId, final String sessionId, final String hash) throws RequestException {
        final String action = "getAccountFundingPreference";
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("accountId", accountId);
        final String payload = createPayload("account", action, sessionId, hash, parameters);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );

        try {
            // "result" must be a JSON object. If it is absent or has another type, a
            // RequestException is raised; a missing preference inside it becomes "".
            JSONObject resultObject = payloadResult.getJSONObject( "result" );
            String accountFundingPreference = resultObject.optString("accountFundingPreference", "");
            return new FundingPreferenceResult( accountFundingPreference );
        } catch (JSONException caught) {
            throw new RequestException( String.format( "Unable to parse %s payload", "getAccountFundingPreference" ), caught );
        }
    }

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

    private List<BankMasterResult> getBankMasters(final String sessionId, final String hash) throws RequestException {
        final String action = "getBankMaster";
        final String payload = createPayload("payment", action, sessionId, hash, null);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );

        try {
            JSONObject resultObject = payloadResult.getJSONObject( "result" );
            // Both "result" and its "banks" array are required. An empty banks array returns the
            // shared immutable empty list, so callers must not add to it.
            JSONArray banksArr = resultObject.getJSONArray("banks");
            if(banksArr.length() == 0) {
                return Collections.emptyList();
            }

            List<BankMasterResult> listRes = new ArrayList<BankMasterResult>(banksArr.length());
            for ( int i = 0; i < banksArr.length(); ++i ) {
                JSONObject bankObj = banksArr.getJSONObject( i );
                // A missing bank id becomes -1, and missing bsb or bankName become "".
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

    private LinkBankAccountResult submitLinkBankAccount(final String sessionId, final String hash, Map<String, ?> parameters) throws RequestException {
        final String action = "linkBankAccount";
        final String payload = createPayload("payment", action, sessionId, hash, parameters);
        final String response = executePost( payload );
        JSONObject payloadResult = extractResponsePayload( response );
        // A missing or non-boolean "result" gives false, so this call never fails at the parsing
        // stage. Only executePost or extractResponsePayload can throw here.
        boolean linked = payloadResult.optBoolean("result", false);
        return new LinkBankAccountResult( linked );
    }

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
            // A missing premiumCost reads as 0.
            double premiumCost = resultObject.optDouble("premiumCost", 0);
            boolean premiumStatus = resultObject.optBoolean("premiumStatus", false);
            // A parsed result object is treated as success, so success is fixed to true. A failed
            // request surfaces as a RequestException instead.
            return new PremiumStatusResult(accountIDResult, accountEmail, premiumStatus, premiumCost, true);
        } catch (JSONException caught) {
            throw new RequestException( String.format( "Unable to parse %s payload", "getBankMaster" ), caught );
        }
    }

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
            // The change response carries no cost, so premiumCost is 0. Success comes from the
            // server and defaults to false when absent.
            return new PremiumStatusResult(accountIDResult, accountEmail, premiumStatus, 0, success);
        } catch (JSONException caught) {
            throw new RequestException( String.format( "Unable to parse %s payload", "getBankMaster" ), caught );
        }
    }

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
            // The country is optional. User then receives a null Country, and within a country,
            // organization and currency may each be null.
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
                    // These variables reuse organization names but hold the currency's id, code
                    // and name. They go to Currency in that order, followed by symbol.
                    String organiationId = currencyObject.optString( "id", "-1");
                    String organizationName =  currencyObject.optString( "code", "" );
                    String guid = currencyObject.optString( "name", "" );
                    String symbol = currencyObject.optString( "symbol", "");
                    currency = new Currency(organiationId, organizationName, guid, symbol);
                }

                // cTraderCountryId is kept as a string and defaults to "-1" rather than being
                // parsed.
                String cTraderCountryId = countryObject.optString( "cTraderCountryId", "-1" );
                // Like a processor, a country counts as used unless the server explicitly sends
                // false.
                boolean used = countryObject.optBoolean( "used", true);
                boolean european = countryObject.optBoolean( "european", false);

                Country.CountryBuilder countryBuilder = new Country.CountryBuilder();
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

}
