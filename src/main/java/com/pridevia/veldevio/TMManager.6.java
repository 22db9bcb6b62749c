package com.pridevia.veldevio;

import com.pridevia.androidlog.Logger;
import com.pridevia.veldevio.callbacks.RequestCallback;
import com.pridevia.veldevio.callbacks.RequestStatus;
import com.pridevia.veldevio.exceptions.RequestException;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.Currency;
import com.pridevia.veldevio.model.Organization;
import com.pridevia.veldevio.model.NordaRioData;
import com.pridevia.veldevio.model.payments.BankInfo;
import com.pridevia.veldevio.model.payments.BitGoAddress;
import com.pridevia.veldevio.model.payments.Processor;
import com.pridevia.veldevio.model.payments.WithdrawalOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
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
 * VeldeVio API helper class.
 */
public class TMManager {
    /**
     * Supplies the rates and exchange-rate base URLs used by the GET requests.
     */
    private EndPoint endPoint;
    /**
     * Runs the work of every *Async method. Callbacks fire on its threads.
     */
    private ExecutorService executor;

    public void getNordaRioVerificationAsync(int applicationId, String sessionId, String token, final RequestCallback<NordaRioData> callback) {
        // Runs on an executor thread, and the callback is invoked on that same thread, not the
        // caller's. Only RequestException is turned into a failed status. A null callback means
        // the result is discarded.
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
     * publicId and sdkToken default to empty strings, but planIds is required. A missing planIds
     * array throws, and that is wrapped as a RequestException. Each plan id goes through toString,
     * so numeric ids become their decimal text.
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
     * Unlike the other async methods, this one has no Async suffix. It overloads the private
     * synchronous getBitGoAddress, which takes the same arguments minus the callback.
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
     * LinkedHashMap keeps the currency entries in id, code, name insertion order.
     */
    private BitGoAddress getBitGoAddress(final long userId, final Currency cryptoCurrency, long tradingAccountId, String sessionId, String token) throws RequestException {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        Map<String, Object> currencyInfo = new LinkedHashMap<>();
        // The id is sent as a number, so getId() must hold decimal text that fits in a long.
        // Anything else throws NumberFormatException before any request is sent.
        currencyInfo.put("id", Long.parseLong(cryptoCurrency.getId()));
        currencyInfo.put("code", cryptoCurrency.getCode());
        currencyInfo.put("name", cryptoCurrency.getName());
        params.put("cryptoCurrency", currencyInfo);
        params.put("tradingAccountId", tradingAccountId);
        String json = executePost(createPayload("payment", "getBitGoAddress", sessionId, token, params));
        JSONObject payload = extractResponsePayload(json);
        // The result arrives either as an object holding address and memoId or as a bare string
        // holding only the address. In the string case memoId is empty, and a missing result
        // yields an empty address.
        JSONObject result = payload.optJSONObject("result");
        String address;
        String memoId;
        if (result == null) {
            address = payload.optString("result", "");
            memoId = "";
        } else {
            address = result.optString("address", "");
            memoId = result.optString("memoId", "");
        }
        return new BitGoAddress(address, memoId);
    }

    public void getRateAsync(String base, String quote, final RequestCallback<Double>  callback) {
        executor.execute(() -> {
            RequestStatus<Double> status = new RequestStatus<>();
            // This request is a plain GET that does not go through createPayload, so module and
            // action are left empty.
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
        // Builds ratesUrl/base/quote. For example, base EUR and quote USD gives
        // <ratesUrl>/EUR/USD.
        String json = executeGet(String.format("%s/%s/%s", endPoint.getRatesUrl(), base, quote));
        StringReader reader = new StringReader(json);
        BufferedReader buffered = new BufferedReader(reader);
        try {
            // Only the first line of the body is read as the rate, for example "1.0842" becomes
            // 1.0842. An empty body makes readLine return null. That exception is caught below
            // together with malformed numbers and reported as a RequestException.
            return Double.parseDouble(buffered.readLine());
        } catch (Exception e) {
            throw new RequestException("Unable to parse rate data", e);
        } finally {
            // Closing a reader over a StringReader does no I/O. A failure here is only logged, so
            // it cannot replace the parsed rate or the parse error.
            try {
                buffered.close();
            } catch (IOException e) {
                Logger.write(e);
            }
        }
    }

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
        // With amount=1, the converted amount equals the rate for one unit of the from currency.
        // For example, a converted amount of 0.92 means 1 from buys 0.92 to. Deposits ask for the
        // SELL direction and everything else for BUY.
        String json = executeGet(String.format(endPoint.getExchangeRateURL() + "?amount=1&from=%s&to=%s&direction=%s", from, to, isDeposit ? "SELL" : "BUY"));
        try {
            JSONObject responseObj = new JSONObject(json);
            // No default is given, so a missing or non-numeric field returns NaN instead of
            // throwing. Callers can receive NaN as a successful result.
            return responseObj.optDouble("convertedAdjustedAmount");
        } catch (Exception e) {
            throw new RequestException("Unable to parse exchange-rate response", e);
        }
    }

    /**
     * The account id is sent as the only parameter. A successful status carries the amount, which
     * is 0.0 when the response has no numeric result.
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

    private double getFreezeMoney(int accountId, String sessionId, String token) throws RequestException {
        Map<String, Object> params = new HashMap<>();

        params.put("accountId", accountId);
        String json = executePost(createPayload("payment", "getFreezeMoney", sessionId, token, params));
        JSONObject obj = extractResponsePayload(json);
        // A missing or non-numeric result reads as 0.0, so an absent field cannot be told apart
        // from a real zero.
        return obj.optDouble("result", 0.0);
    }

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

    private double getPendingWithdrawalSum(int accountId, String sessionId, String token) throws RequestException {
        Map<String, Object> params = new HashMap<>();

        params.put("accountId", accountId);
        String json = executePost(createPayload("account", "getpendingwithdrawalsum", sessionId, token, params));
        JSONObject obj = extractResponsePayload(json);
        // As with the freeze amount, a missing or non-numeric result reads as 0.0 rather than
        // failing.
        return obj.optDouble("result", 0.0);
    }

    /**
     * Wraps getWithdrawalOptions. Parse failures of required fields arrive as a failed status
     * carrying the RequestException.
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
     * Builds one Processor and one Option for each entry in result.options, plus the nested rates
     * map. Any JSONException from a required field is wrapped in a single RequestException naming
     * getwithdrawaloptions.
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
                    // options, subProcessor and currencies are required. If any one is missing,
                    // getJSONObject or getJSONArray throws, and the whole call fails rather than
                    // just this option.
                    JSONObject spObj = wOpt.getJSONObject("subProcessor");

                    Processor.ProcessorBuilder processorBuilder = new Processor.ProcessorBuilder();
                    // Missing sub-processor fields fall back to defaults instead of failing. The
                    // id becomes "-1", used becomes true, and the display name falls back to the
                    // name.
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
                    String sId1;
                    String sCode;
                    String sName1;
                    String sType1;
                    Organization organization;
                    Currency currency;
                    String sId2;
                    BankInfo bankInfo = null;
                    // bankInfo stays null when the sub-processor carries no bankInfo object.
                    // country and beneficiaryCountry likewise stay null when their objects are
                    // absent.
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
                            String sPhoneCode1 = countryObj.optString("phoneCode", "");
                            JSONObject organizationObj = countryObj.optJSONObject("organization");
                            Organization organization1 = null;
                            if (organizationObj != null) {
                                sId2 = organizationObj.optString("id", "-1");
                                String sName21 = organizationObj.optString("name", "");
                                String sGuid1 = organizationObj.optString("guid", "");
                                organization1 = new Organization(sId2, sName21, sGuid1);
                            }
                            JSONObject currencyObj = countryObj.optJSONObject("currency");
                            Currency currency1 = null;
                            if (currencyObj != null) {
                                sId1 = currencyObj.optString("id", "-1");
                                sCode = currencyObj.optString("code", "");
                                sName1 = currencyObj.optString("name", "");
                                sType1 = currencyObj.optString("symbol", "");
                                currency1 = new Currency(sId1, sCode, sName1, sType1);
                            }
                            sCTraderCountryId = countryObj.optString("cTraderCountryId", "-1");
                            boolean countryUsed = countryObj.optBoolean("used", true);
                            boolean european = countryObj.optBoolean("european", false);
                            countryBuilder = new Country.CountryBuilder();
                            // Integer.valueOf needs decimal text. When the id key is absent, the
                            // "-1" default yields id -1.
                            country = countryBuilder.setId(Integer.valueOf(sCountryId))
                                    .setName(sCountryName)
                                    .setCode2(sCode2)
                                    .setCode3(sCode3)
                                    .setPhoneCode(sPhoneCode1)
                                    .setOrganization(organization1)
                                    .setcTraderCountryId(sCTraderCountryId)
                                    .setUsed(countryUsed)
                                    .setCurrency(currency1)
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
                            String sId11 = beneficiaryCountryObj.optString("id", "-1");
                            String sName11 = beneficiaryCountryObj.optString("name", "");
                            String sCode21x = beneficiaryCountryObj.optString("code2", "");
                            String sCode31x = beneficiaryCountryObj.optString("code3", "");
                            String sPhoneCode11 = beneficiaryCountryObj.optString("phoneCode", "");
                            JSONObject organizationObj1 = beneficiaryCountryObj.optJSONObject("organization");
                            organization = null;
                            if (organizationObj1 != null) {
                                // Unlike every other nested object here, the beneficiary
                                // organization is read with getString. A missing id, name or guid
                                // therefore fails the whole call with a RequestException instead
                                // of falling back to a default.
                                String sId21 = organizationObj1.getString("id");
                                String sName21 = organizationObj1.getString("name");
                                String sGuid1 = organizationObj1.getString("guid");
                                organization = new Organization(sId21, sName21, sGuid1);
                            }
                            JSONObject currencyObj1 = beneficiaryCountryObj.optJSONObject("currency");
                            currency = null;
                            if (currencyObj1 != null) {
                                String sId12 = currencyObj1.optString("id", "-1");
                                String sCode11 = currencyObj1.optString("code", "");
                                String sName12 = currencyObj1.optString("name", "");
                                String sType11 = currencyObj1.optString("symbol", "");
                                currency = new Currency(sId12, sCode11, sName12, sType11);
                            }
                            String sCTraderCountryId1 = beneficiaryCountryObj.optString("cTraderCountryId", "-1");
                            boolean used1 = beneficiaryCountryObj.optBoolean("used", true);
                            boolean isEuropean = beneficiaryCountryObj.optBoolean("european", false);
                            beneficiaryCountry = countryBuilder.setId(Integer.valueOf(sId11))
                                    .setName(sName11)
                                    .setCode2(sCode21x)
                                    .setCode3(sCode31x)
                                    .setPhoneCode(sPhoneCode11)
                                    .setOrganization(organization)
                                    .setcTraderCountryId(sCTraderCountryId1)
                                    .setUsed(used1)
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
                    // Absent flags default to false. Absent deposit24Limit, fees and priority
                    // default to 0.
                    double deposit24Limit = spObj.optDouble("deposit24Limit", 0.0);
                    boolean isClientDepositAllowed = spObj.optBoolean("isClientDepositAllowed", false);
                    boolean isClientWithdrawalAllowed = spObj.optBoolean("isClientWithdrawalAllowed", false);
                    // NaN marks an option whose response has no limit or minimum amount. Likewise,
                    // -1 marks an absent processingTimeId.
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
                            Object o = templateObj.get(key);
                            // Only string values are kept. Numbers, booleans, nulls and nested
                            // objects in the template are dropped. Entries keep the order in which
                            // keys() returns them.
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
                    JSONArray currenciesArray = wOpt.getJSONArray("currencies");
                    List<Currency> currencies = new ArrayList<>(currenciesArray.length());
                    if (currenciesArray.length() != 0) {
                        for (int j = 0; j < currenciesArray.length(); j++) {
                            JSONObject cObj = currenciesArray.getJSONObject(j);
                            currencies.add(parseCurrency(cObj));
                        }
                    }
                    // The same list instance is held by both the processor and the option built
                    // below.
                    processor.setSupportedCurrencies(currencies);
                    processors.add(processor);
                    options.add(new WithdrawalOptions.Option(processor, currencies, limit, minAmount, processingTimeId,
                            transactionFee, conversionFee, priority, template));
                }
            }
            Map<String, Map<String, Double>> rates = new LinkedHashMap<>();
            // Each value under rates must itself be an object, or getJSONObject throws and the
            // call fails. For example, {"USD": {"EUR": 0.92}} gives rates.get("USD").get("EUR") ==
            // 0.92.
            JSONObject ratesObj = result.getJSONObject("rates");
            if (ratesObj != null) {
                Iterator<String> it = ratesObj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    JSONObject ratesObj1 = ratesObj.getJSONObject(key);
                    Map<String, Double> values = new LinkedHashMap<>();
                    Iterator<String> it1 = ratesObj1.keys();
                    while (it1.hasNext()) {
                        String key1 = it1.next();
                        // A non-numeric inner value is stored as NaN rather than rejected.
                        values.put(key1, ratesObj1.optDouble(key1));
                    }
                    // Each inner map is wrapped read-only. The outer map is returned as a plain
                    // LinkedHashMap.
                    rates.put(key, Collections.unmodifiableMap(values));
                }
            }
            return new WithdrawalOptions(options, rates);
        } catch (JSONException e) {
            throw new RequestException(String.format("Unable to parse %s payload", "getwithdrawaloptions"), e);
        }
    }

}
