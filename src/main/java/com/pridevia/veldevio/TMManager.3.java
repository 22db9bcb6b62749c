package com.pridevia.veldevio;
import com.pridevia.veldevio.callbacks.RequestCallback;
import com.pridevia.veldevio.callbacks.RequestStatus;
import com.pridevia.veldevio.exceptions.RequestException;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.Currency;
import com.pridevia.veldevio.model.Organization;
import com.pridevia.veldevio.model.Platform;
import com.pridevia.veldevio.model.payments.BankInfo;
import com.pridevia.veldevio.model.payments.CreditCardInfo;
import com.pridevia.veldevio.model.payments.LimitInfo;
import com.pridevia.veldevio.model.payments.PaymentResult;
import com.pridevia.veldevio.model.payments.Processor;
import com.pridevia.veldevio.model.payments.TransactionInfo;
import com.pridevia.veldevio.model.payments.UserAccount;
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
 * Each public method ending in Async runs its request on the executor and reports through a
 * RequestCallback. The status module and action are set to the same names the request payload
 * uses.
 */
public class TMManager {
    private ExecutorService executor;

    /**
     * Builds a UserAccount from one JSON object. Missing ids default to "-1", missing text to ""
     * and missing flags to false. An absent nested platform, organization, currency or country
     * leaves that field null, not an empty object.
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
        // A missing leverage reads as 0.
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
            // Country "used" defaults to true, unlike the account flags above, which default to
            // false.
            boolean cUsed = countryObj.optBoolean("used", true);
            boolean european = countryObj.optBoolean("european", false);

            Country.CountryBuilder countryBuilder = new Country.CountryBuilder();
            // A missing country id becomes -1 through the "-1" default. A non-numeric id throws
            // NumberFormatException, which leaves this method, since nothing here catches it.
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


    public void getCreditCardsAsync(final String sessionId, final String token, final RequestCallback<List<CreditCardInfo>> callback) {
        // The request runs on the executor thread, and the callback is invoked on that same
        // thread. Only RequestException is turned into a failed status. Any other exception ends
        // the task without a callback.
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
            // A null callback is allowed. The request still runs and its result is discarded.
            if (callback != null) callback.action(status);
        });
    }


    private List<CreditCardInfo> getCreditCards(String sessionId, String token) throws RequestException {
        String jsonPayload = createPayload("payment", "getUserCreditCards", sessionId, token, null);
        String json = executePost(jsonPayload);
        JSONObject response = extractResponsePayload(json);

        try {
            // A missing or non-array "result" throws JSONException, as does any element that is
            // not an object. Either one fails the whole list rather than skipping entries.
            JSONArray result = response.getJSONArray("result");
            if (result.length() == 0) {
                // The empty case returns the shared immutable list, so callers must not add to it.
                return Collections.emptyList();
            } else {
                // Sized to the array so the loop never regrows it.
                List<CreditCardInfo> accounts = new ArrayList<>(result.length());
                for (int i = 0; i < result.length(); i++) {
                    JSONObject obj = result.getJSONObject(i);
                    // A card without an id gets 0.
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

    private List<Processor> getProcessors(String accountId, int languageId, String sessionId,
                                          String token) throws RequestException {

        Map<String, Object> param = new HashMap<>();
        // accountId must be a decimal integer string, and it is sent as a number. Anything else
        // throws NumberFormatException here, before a payload is built. The async wrapper catches
        // only RequestException, so the callback is then not invoked.
        param.put("accountId", Integer.parseInt(accountId));
        param.put("preferredLanguage", languageId);
        param.put("AllowCrypto", true);
        String jsonPayload = createPayload("payment", "getProcessorsByAccount", sessionId,
                token, param);
        String json = executePost(jsonPayload);
        JSONObject response = extractResponsePayload(json);
        try {
            // Same contract as the card list: "result" must be an array of objects, and an empty
            // array gives an immutable empty list.
            JSONArray result = response.getJSONArray("result");

            if (result.length() == 0) {
                return Collections.emptyList();
            } else {
                List<Processor> processors = new ArrayList<>(result.length());
                for (int i = 0; i < result.length(); i++) {
                    JSONObject obj = result.getJSONObject(i);
                    String id = obj.optString("id", "-1");
                    String name = obj.optString("name", "");
                    // displayName falls back to name. When both are missing it is "".
                    String displayName = obj.optString("displayName", name);
                    String type = obj.optString("type", "");
                    // "used" defaults to true, so a processor without the flag counts as used.
                    boolean used = obj.optBoolean("used", true);
                    // A missing fee reads as 0, indistinguishable from a real zero fee.
                    double processorFee = obj.optDouble("processorFee", 0);
                    double conversionFee = obj.optDouble("conversionFee", 0);
                    JSONObject bankInfoObj = obj.optJSONObject("bankInfo");
                    // Stays null when the processor has no "bankInfo" object.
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

                        // An absent bank country leaves the BankInfo country null. Its own nested
                        // organization and currency fall back to defaults just as in
                        // parseUserAccount.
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
                            // Integer.valueOf throws NumberFormatException on a non-numeric id.
                            // That is not a JSONException, so the handler at the end of the method
                            // does not wrap it.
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

                        // Stays null when "beneficiaryCountry" is absent, independent of the
                        // bank's own country.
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
                                // Unlike the other nested objects, this organization is read with
                                // getString. A missing id, name or guid throws JSONException and
                                // fails the whole processor list instead of falling back to a
                                // default.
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

                            // Same rule as the bank country: a missing id gives -1, and a
                            // non-numeric one throws NumberFormatException past the JSONException
                            // handler.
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

                    // An absent "limit" gives a null LimitInfo. A present but empty one reads 0
                    // for every bound, maxDeposit included.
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


                    // All capability flags default to false when absent.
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

    private List<Currency> getCurrencies(String processorId, String sessionId, String token) throws RequestException {

        // processorId is sent as the given string. Unlike accountId in getProcessors, it is not
        // parsed to a number.
        String jsonPayload = createPayload("utility", "getCurrencies", sessionId, token, Collections.singletonMap("processorId", processorId));
        String json = executePost(jsonPayload);
        JSONObject response = extractResponsePayload(json);
        try {
            // "result" must be an array of objects, and an empty array yields an immutable empty
            // list.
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
     * Shared currency mapping with the same defaults as the inline currency parses: id "-1" and ""
     * for the text fields.
     */
    private Currency parseCurrency(JSONObject o) {

        String cUd = o.optString("id", "-1");
        String cCode = o.optString("code", "");
        String cName = o.optString("name", "");
        String cSymbol = o.optString("symbol", "");
        return new Currency(cUd, cCode, cName, cSymbol);

    }

    /**
     * The parameters map is passed on unchanged as the request parameters.
     */
    public void initiatePaymentAsync(final String sessionId, final String token, final Map<String, ?> parameters,
                                     final RequestCallback<PaymentResult> callback) {
        // The field is read once into a local so the null check and the execute call see the same
        // executor. When there is none, the request is dropped without a word and the callback is
        // never called.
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
     * Errors from building, posting or extracting the response pass up unchanged. Only JSON shape
     * errors in the result are wrapped here.
     */
    private PaymentResult initiatePayment(String sessionId, String token, Map<String, ?> parameters) throws RequestException {
        String jsonPayload = createPayload("payment", "initiatePayment", sessionId, token, parameters);
        String json = executePost(jsonPayload);
        JSONObject response = extractResponsePayload(json);
        try {
            // "result", "payment" and "action" must all be present objects, or the call fails with
            // RequestException. Inside them, status, type and url fall back to "" when absent.
            JSONObject result = response.getJSONObject("result");
            JSONObject paymentObj = result.getJSONObject("payment");
            String status = paymentObj.optString("status", "");
            JSONObject actionObj = result.getJSONObject("action");
            String type = actionObj.optString("type", "");
            String url = actionObj.optString("url", "");
            // LinkedHashMap keeps the fields in the order keys() yields them. Callers iterating
            // the map see that same order.
            Map<String, String> fields = new LinkedHashMap<>();
            JSONObject fieldsObj = actionObj.optJSONObject("fields");
            // With no "fields" object the result carries an empty map, not null.
            if (fieldsObj != null) {
                Iterator<String> i = fieldsObj.keys();
                while (i.hasNext()) {
                    String k = i.next();
                    // A value that getString cannot return raises JSONException, which becomes a
                    // RequestException below. No partial field map is returned.
                    String v = fieldsObj.getString(k);
                    fields.put(k, v);
                }
            }
            return new PaymentResult(status, type, url, fields);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "initiatePayment"), e);
        }
    }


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

    private String getPayPalToken(String sessionId, String token) throws RequestException {
        String jsonPayload = createPayload("payment", "generatePayPalToken", sessionId, token, null);
        String json = executePost(jsonPayload);
        JSONObject response = extractResponsePayload(json);
        // No JSON handler is needed here, because optString does not throw. An absent result gives
        // "" instead of an error. Transport and response errors still arrive as RequestException
        // from the two calls above.
        return response.optString("result");
    }

    /**
     * The parameters map is forwarded unchanged to getTransactions.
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

}
