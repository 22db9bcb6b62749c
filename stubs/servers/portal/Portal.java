// State and answers of the client-portal replacement (see PortalServer): users and their sessions, applications and
// their documents, trading accounts with the balances the deposits, withdrawals and transfers move, verification
// codes, preferences and signals, all in memory. Codes the portal would e-mail or text go to outbox() instead.
package servers.portal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.BiFunction;

/**
 * Keeps users, sessions, applications, accounts, transfers and verification codes in in-memory
 * maps and lists. nsdata sends each payload entry through answer(), which switches on
 * module/action; a Refusal becomes that entry's status and message instead of failing the whole
 * batch. The methods that read or change this state are synchronized on the instance, and the
 * identity-check vendor is held in a volatile field set from outside.
 */
public class Portal {

    /** A request the portal turns down: status is what the answer's payload status becomes. */
    static class Refusal extends RuntimeException {
        final String status;

        Refusal(String status, String message) {
            super(message);
            this.status = status;
        }

        Refusal(String message) {
            this("ERROR", message);
        }
    }

    static class User {
        int id;
        String email, password, title = "", firstName = "", lastName = "", phoneCode = "", phone = "";
        int countryId;
        int languageId = 1;
        boolean emailVerified, phoneVerified;
        String preferences;
        String termsVersion = "";
        String migrationResponse = "";
        final List<App> apps = new ArrayList<>();
        final List<Account> accounts = new ArrayList<>();
        final List<Document> documents = new ArrayList<>();
        final List<Transfer> transfers = new ArrayList<>();
    }

    static class App {
        int id;
        String status = "pending";
        String applicationStatus = "Pending";
        String appropriatenessLevel = "";
        String verificationId;
        boolean simplified;
        String created;
        Account account;
        final JSONObject answers = new JSONObject();
    }

    static class Account {
        int id;
        long number;
        String type;
        String currency;
        String password;
        double balance;
        double pendingWithdrawals;
        int leverage = 100;
        boolean premium;
        String fundingPreference = "";
        final List<JSONObject> transactions = new ArrayList<>();
    }

    static class Document {
        String name;
        long length;
        String mimeType;
        byte[] bytes;
        int type;
        boolean claimed;
    }

    static class Transfer {
        long id;
        Account from, to;
        double amount, toAmount, rate, fee;
        String status = "pending";
        String created, processed = "";
    }

    /** Latest version of the terms and conditions a user agrees to. */
    static final String TERMS_VERSION = "2";
    /** What premium market data costs an account when it is switched on. */
    static final double PREMIUM_COST = 30.0;
    /** Inter-account transfers a user may make. */
    static final int MAX_TRANSFERS = 10;
    /**
     * Document types an application needs before it is approved, each met by any of its types: proof of identity (1, as
     * the document list names it, or 3, the photo ID of the upload form), proof of address (2, or 4 of the upload form).
     */
    static final int[][] REQUIRED_DOCUMENTS = {{1, 3}, {2, 4}};
    /** The identity-check vendor's plans a Japanese application goes through: the identity document, then a selfie. */
    static final String[] IDENTITY_PLANS = {"nordario_id_document_shooting", "nordario_selfie_shooting"};
    /** The service the vendor shows the user as the one the identity is checked for. */
    static final String SERVICE_NAME = "Northwind";

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String[]> sessions = new LinkedHashMap<>();
    private final Map<String, String> resetTokens = new LinkedHashMap<>();
    private final Map<String, String> emailCodes = new LinkedHashMap<>();
    private final Map<String, String[]> phoneCodes = new LinkedHashMap<>();
    private final List<String> outbox = new ArrayList<>();
    private final Random random = new Random();
    private volatile BiFunction<String, String, String> kycVendor;
    private int nextId = 1000;
    private long nextAccountNumber = 7000001;

    // ---- reference data ----

    /** id, name, code2, code3, phone code, organization id, currency code, european, simplified onboarding. */
    private static final Object[][] COUNTRIES = {
            {1, "Australia", "AU", "AUS", "61", "1", "AUD", false, false},
            {2, "Cyprus", "CY", "CYP", "357", "8", "EUR", true, false},
            {3, "Germany", "DE", "DEU", "49", "7", "EUR", true, false},
            {4, "France", "FR", "FRA", "33", "7", "EUR", true, false},
            {5, "Spain", "ES", "ESP", "34", "7", "EUR", true, false},
            {6, "Poland", "PL", "POL", "48", "7", "EUR", true, false},
            {7, "United Kingdom", "GB", "GBR", "44", "4", "GBP", false, false},
            {8, "Japan", "JP", "JPN", "81", "9", "JPY", false, false},
            {9, "New Zealand", "NZ", "NZL", "64", "12", "NZD", false, false},
            {10, "South Africa", "ZA", "ZAF", "27", "6", "ZAR", false, true},
            {11, "United Arab Emirates", "AE", "ARE", "971", "10", "USD", false, false},
            {12, "Seychelles", "SC", "SYC", "248", "5", "USD", false, true},
            {13, "Saint Lucia", "LC", "LCA", "1758", "14", "USD", false, true},
    };
    /** id, name of each organization. */
    private static final Object[][] ORGANIZATIONS = {
            {"1", "AU"}, {"4", "UKFCA"}, {"5", "BM"}, {"6", "SA"}, {"7", "EU"}, {"8", "CY"}, {"9", "JP"},
            {"10", "MA"}, {"11", "SY"}, {"12", "NZ"}, {"14", "LC"},
    };
    /** id, code, name, symbol, value in US dollars. */
    private static final Object[][] CURRENCIES = {
            {1, "USD", "US Dollar", "$", 1.0}, {2, "EUR", "Euro", "€", 1.08}, {3, "GBP", "Pound Sterling", "£", 1.27},
            {4, "AUD", "Australian Dollar", "A$", 0.66}, {5, "JPY", "Japanese Yen", "¥", 0.0067},
            {6, "ZAR", "South African Rand", "R", 0.054}, {7, "NZD", "New Zealand Dollar", "NZ$", 0.61},
    };
    /** postcode, street, building, city, region, country code of the addresses a lookup finds. */
    private static final String[][] ADDRESSES = {
            {"EC2A 4NE", "Finsbury Square", "12", "London", "Greater London", "GB"},
            {"EC2A 4NE", "Finsbury Square", "14", "London", "Greater London", "GB"},
            {"M1 1AE", "Portland Street", "3", "Manchester", "Greater Manchester", "GB"},
            {"2000", "George Street", "200", "Sydney", "NSW", "AU"},
            {"10115", "Invalidenstrasse", "5", "Berlin", "Berlin", "DE"},
            {"1066", "Makarios Avenue", "8", "Nicosia", "Nicosia", "CY"},
            {"100-0005", "Marunouchi", "1-1", "Tokyo", "Tokyo", "JP"},
    };
    /** Instruments signals are issued for: name, symbol, price, asset id. */
    private static final Object[][] SIGNAL_INSTRUMENTS = {
            {"EUR/USD", "EURUSD", 1.0850, 115428}, {"GBP/USD", "GBPUSD", 1.2710, 113184},
            {"USD/JPY", "USDJPY", 149.20, 115220}, {"Gold", "XAUUSD", 2030.5, 113084},
    };

    // ---- sign-in (stand-in) ----

    /** Opens a session for a user that registered here; null when the e-mail or password does not match. */
    public synchronized String[] signIn(String email, String password) {
        User user = email == null ? null : users.get(email.toLowerCase(Locale.ROOT));
        if (user == null || !user.password.equals(password)) return null;
        return openSession(user);
    }

    /**
     * The identity-check vendor: registers a verification (its public id) for the service named and answers the token
     * the vendor's SDK presents with it. Without one the portal cannot start an identity check.
     */
    public void setKycVendor(BiFunction<String, String, String> register) {
        kycVendor = register;
    }

    /** The e-mails and text messages the portal sent (verification codes, password reset links), oldest first. */
    public synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The balance of the user's account with this number, NaN when there is none. */
    public synchronized double balance(String email, long accountNumber) {
        User user = users.get(email.toLowerCase(Locale.ROOT));
        if (user != null) {
            for (Account account : user.accounts) {
                if (account.number == accountNumber) return account.balance;
            }
        }
        return Double.NaN;
    }

    /** The user's accounts, {number, type (LIVE or DEMO), currency} each; none for an e-mail the portal doesn't know. */
    public synchronized List<String[]> accounts(String email) {
        List<String[]> list = new ArrayList<>();
        User user = email == null ? null : users.get(email.toLowerCase(Locale.ROOT));
        if (user != null) {
            for (Account a : user.accounts) list.add(new String[]{String.valueOf(a.number), a.type, a.currency});
        }
        return list;
    }

    /** Adds the amount (a trade's profit or loss) to the balance of the user's account with this number; the new balance. */
    public synchronized double book(String email, long accountNumber, double amount) {
        Account a = accountByNumber(users.get(email.toLowerCase(Locale.ROOT)), accountNumber);
        a.balance += amount;
        return a.balance;
    }

    private String[] openSession(User user) {
        String sessionId = PortalServer.newId();
        String token = PortalServer.newId();
        sessions.put(sessionId, new String[]{token, user.email});
        return new String[]{sessionId, token};
    }

    private User sessionUser(String sessionId, String token) {
        String[] session = sessionId == null ? null : sessions.get(sessionId);
        if (session == null || !session[0].equals(token)) return null;
        return users.get(session[1]);
    }

    // ---- nsdata ----

    /** Answers one nsdata request: every payload entry gets its answer, in order. */
    public synchronized JSONObject nsdata(String body) throws JSONException {
        JSONObject request = new JSONObject(body);
        String sessionId = request.optString("session_id", null);
        String token = request.optString("token", null);
        User user = sessionUser(sessionId, token);
        JSONArray answers = new JSONArray();
        JSONArray payload = request.getJSONArray("payload");
        String[] newSession = null;
        for (int i = 0; i < payload.length(); i++) {
            JSONObject entry = payload.getJSONObject(i);
            String module = entry.optString("module");
            String action = entry.optString("action");
            JSONObject parameters = entry.optJSONObject("parameters");
            if (parameters == null) parameters = new JSONObject();
            JSONObject answer = new JSONObject().put("module", module).put("action", action);
            try {
                if (module.equals("authentication") && action.equals("registerUser")) {
                    User registered = register(parameters);
                    newSession = openSession(registered);
                    answer.put("status", "OK").put("message", "").put("result", new JSONObject().put("message", ""));
                } else {
                    answer.put("status", "OK").put("result", answer(module, action, parameters, user));
                }
            } catch (Refusal refusal) {
                answer.put("status", refusal.status).put("message", refusal.getMessage())
                        .put("result", new JSONObject().put("message", refusal.getMessage()));
            }
            answers.put(answer);
        }
        JSONObject reply = new JSONObject()
                .put("id", PortalServer.newId())
                .put("prv_id", "")
                .put("transmission_time", System.currentTimeMillis())
                .put("payload", answers);
        if (newSession != null) {
            reply.put("session_id", newSession[0]).put("token", newSession[1]);
        } else {
            reply.put("session_id", sessionId == null ? "" : sessionId).put("token", token == null ? "" : token);
        }
        return reply;
    }

    private Object answer(String module, String action, JSONObject p, User user) throws JSONException {
        switch (module + "/" + action) {
            // utility
            case "utility/getCountries": {
                JSONArray list = new JSONArray();
                for (Object[] c : COUNTRIES) list.put(country(c));
                return list;
            }
            case "utility/getPreferredLanguages": {
                String[][] languages = {{"1", "en", "English"}, {"2", "de", "Deutsch"}, {"3", "ja", "日本語"}, {"4", "es", "Español"}};
                JSONArray list = new JSONArray();
                for (String[] l : languages) {
                    list.put(new JSONObject().put("id", Integer.parseInt(l[0])).put("language_code", l[1]).put("language_name", l[2]));
                }
                return list;
            }
            case "utility/getOrganizationSettings":
                return organizationSettings(countryRow(p.optInt("country_id", p.optInt("countryId", 7))));
            case "utility/getCurrencies": {
                JSONArray list = new JSONArray();
                for (Object[] c : CURRENCIES) list.put(currency(c));
                return list;
            }
            case "utility/getTMCYOrgOverrides":
                // Countries whose applications the CY organization takes over from their own.
                return new JSONArray().put("FR").put("ES");
            case "utility/getkycprovider": {
                Object[] c = countryRow(p.optInt("countryId", 7));
                return c[2].equals("JP") ? "nordario" : "scanid";
            }
            case "utility/instrumentAssets":
                // The portal holds no instrument pictures.
                throw new Refusal("No such asset " + p.optString("asset"));

            // authentication
            case "authentication/forgot_password": {
                String email = resetTokens.remove(p.optString("password_reset_token"));
                if (email == null) throw new Refusal("Invalid or expired password reset token");
                String password = p.optString("password");
                if (password.length() < 6) throw new Refusal("Password too short");
                users.get(email).password = password;
                return new JSONObject().put("message", "");
            }

            // application
            case "application/validate_email": {
                String email = p.optString("accountHolderEmail");
                boolean valid = email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") && !users.containsKey(email.toLowerCase(Locale.ROOT));
                return new JSONObject().put("isValid", valid);
            }
            case "application/get_validation_rules":
                return validationRules(countryRow(p.optInt("country_id", 7)));
            case "application/addressLookup":
                return addressLookup(p);
            case "application/getQuestions":
                return questions(p.optString("orgId"));
            case "application/get_application_info": {
                User owner = user != null ? user : users.get(p.optString("email").toLowerCase(Locale.ROOT));
                if (owner == null || (user == null && !owner.password.equals(p.optString("password")))) {
                    throw new Refusal("NOT_AUTHORIZED", "");
                }
                App app = latestApp(owner);
                JSONObject info = app == null ? new JSONObject() : new JSONObject(app.answers.toString());
                return info.put("message", "");
            }
            case "application/submit":
            case "application/application_submit":
            case "application/simplified_submit_level_one":
            case "application/simplified_submit_level_two":
                return submit(action, p, user);
            case "emailvalidation/verify_otp_code":
                return verifyEmail(p.optString("accountHolderEmail"), p.optString("otpValue"));
            case "application/incremental_submit": {
                User owner = applicant(p, user);
                App app = latestApp(owner);
                if (app == null) app = newApp(owner, p);
                merge(app.answers, p);
                return new JSONObject().put("message", "");
            }
        }
        // everything below needs a session (or, for some application steps, a known applicant)
        switch (module + "/" + action) {
            case "application/check_application_status_by_id": {
                App app = app(applicant(p, user), p.optInt("applicationId", p.optInt("app_id")));
                return new JSONObject().put("message", "")
                        .put("application_status", app.applicationStatus)
                        .put("application_approval", app.status)
                        .put("organizationId", app.answers.optString("organizationId", ""))
                        .put("appropriateness_level", app.appropriatenessLevel)
                        .put("preKycRequired", false)
                        .put("client_boarded_green_id", false)
                        .put("green_id_status", "");
            }
            case "application/get_documents": {
                App app = app(applicant(p, user), p.optInt("applicationId"));
                return documentsNeeded(app);
            }
            case "application/claim":
                return claim(applicant(p, user), p);
            case "application/get_trust_dock_verification_id": {
                App app = app(applicant(p, user), p.optInt("applicationId"));
                return identityVerification(app);
            }
            case "IDScanController/token": {
                User owner = needUser(user);
                App app = latestApp(owner);
                return new JSONObject().put("token", PortalServer.newId()).put("tokenType", "Bearer")
                        .put("journeyId", JSONObject.NULL).put("journeyDefinitionId", "id-scan")
                        .put("applicationId", app == null ? 0 : app.id);
            }
            case "application/apps":
                return apps(needUser(user), p.optString("accountType", null));
        }
        User u = needUser(user);
        switch (module + "/" + action) {
            // profile
            case "profile/get_user":
                return userInfo(u);
            case "profile/feedback":
                outbox.add("feedback from " + u.email + ": " + p.optString("score") + " " + p.optString("comments"));
                return new JSONObject().put("message", "");
            case "profile/checkUserTermsAndConditions":
                return new JSONObject().put("latestVersion", TERMS_VERSION).put("customerVersion", u.termsVersion);
            case "profile/agreeToLatestTermsAndConditions":
                if (!TERMS_VERSION.equals(p.optString("versionNumber"))) throw new Refusal("Not the latest version");
                u.termsVersion = TERMS_VERSION;
                return new JSONObject().put("message", "");

            // verification codes
            case "emailvalidation/send_verification_code": {
                String email = p.optString("accountHolderEmail", u.email);
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                emailCodes.put(email.toLowerCase(Locale.ROOT), code);
                outbox.add("mail to " + email + ": verification code " + code);
                return true;
            }
            case "emailvalidation/isuserverified": {
                User owner = users.get(p.optString("userEmail", u.email).toLowerCase(Locale.ROOT));
                return owner != null && owner.emailVerified;
            }
            case "phoneVerification/sendVerificationCode": {
                if (u.phone.isEmpty()) throw new Refusal("No phone number");
                String sid = "VE" + PortalServer.newId().replace("-", "");
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                phoneCodes.put(sid, new String[]{code, u.email});
                outbox.add("sms to +" + u.phoneCode + u.phone + ": verification code " + code);
                return phoneLog(u, sid, "pending");
            }
            case "phoneVerification/checkVerificationCode": {
                String sid = p.optString("sid");
                String[] sent = phoneCodes.get(sid);
                boolean ok = sent != null && sent[1].equals(u.email) && sent[0].equals(p.optString("code"));
                if (ok) {
                    u.phoneVerified = true;
                    phoneCodes.remove(sid);
                }
                return new JSONObject().put("message", "").put("checkVerificationCodeResult", ok)
                        .put("twilioUserLog", phoneLog(u, sid, ok ? "approved" : "pending"));
            }
            case "phoneVerification/isPhoneVerified":
                return u.phoneVerified;

            // accounts
            case "account/getUserAccounts": {
                JSONArray list = new JSONArray();
                for (Account a : u.accounts) list.put(account(u, a));
                return list;
            }
            case "account/stats":
                return stats(u, p.optString("accountType", null));
            case "account/add": {
                Account a = newAccount(u, p.optString("accountType", "LIVE"), p.optString("currency", currencyOf(u)));
                return new JSONObject().put("accountNumber", a.number).put("password", a.password)
                        .put("type", a.type).put("message", JSONObject.NULL)
                        .put("server", new JSONObject().put("id", 1).put("guid", PortalServer.newId()).put("name", a.type)
                                .put("serverName", a.type.toLowerCase(Locale.ROOT)).put("type", a.type).put("isDefault", true)
                                .put("platform", new JSONObject().put("id", 1).put("name", "ThinkTrader").put("code", "TT"))
                                .put("instance", new JSONObject().put("id", 1).put("name", "main")));
            }
            case "account/availableInterAccountTransfer":
                return MAX_TRANSFERS - u.transfers.size();
            case "account/transfer":
                return p.optBoolean("transfer_confirm") ? confirmTransfer(u, p.optLong("transferId")) : requestTransfer(u, p);
            case "account/getTransferHistory": {
                JSONArray data = new JSONArray();
                for (Transfer t : u.transfers) data.put(transfer(t));
                return new JSONObject().put("data", data);
            }
            case "account/getpendingwithdrawalsum":
                return account(u, p.optLong("accountId")).pendingWithdrawals;
            case "account/getAccountFundingPreference":
                return new JSONObject().put("accountFundingPreference", account(u, p.optLong("accountId")).fundingPreference);
            case "account/getAccountPremiumStatus": {
                Account a = account(u, p.optLong("accountId"));
                return new JSONObject().put("accountId", String.valueOf(a.id)).put("accountEmail", u.email)
                        .put("premiumCost", PREMIUM_COST).put("premiumStatus", a.premium);
            }
            case "account/changeAccountPremiumStatus": {
                Account a = account(u, p.optLong("accountId"));
                // premium data is bought: switching it on pays its cost from the free balance; off pays nothing
                if (p.optBoolean("premiumStatus") && !a.premium) {
                    if (PREMIUM_COST > a.balance - a.pendingWithdrawals) throw new Refusal("Insufficient funds");
                    a.balance -= PREMIUM_COST;
                    a.transactions.add(transaction(a, "premium", -PREMIUM_COST, "approved", "1"));
                }
                a.premium = p.optBoolean("premiumStatus");
                return new JSONObject().put("accountId", String.valueOf(a.id)).put("accountEmail", u.email)
                        .put("premiumStatus", a.premium).put("success", true);
            }

            // payments
            case "payment/getProcessorsByAccount": {
                Account a = account(u, p.optLong("accountId"));
                // a wire goes to the broker's bank, with the account's number as its reference
                return new JSONArray().put(processor(a, "1", "Bank Transfer", "bank", true, false).put("bankInfo", new JSONObject()
                                .put("bankName", "Northwind Bank").put("accountName", "Client money account")
                                .put("iban", "GB29NWBK60161331926819").put("swiftCode", "NWBKGB2L").put("referenceId", String.valueOf(a.number))))
                        .put(processor(a, "2", "Card", "creditCard", false, true));
            }
            case "payment/initiatePayment":
                return deposit(u, p);
            case "payment/transactions": {
                // the account's (trading_account, or accountId) deposits and withdrawals, between the calendar days
                // start_date and end_date (yyyy/MM/dd) when given
                String only = p.optString("trading_account", p.optString("accountId", ""));
                String start = p.optString("start_date", "").replace('/', '-');
                String end = p.optString("end_date", "").replace('/', '-');
                JSONArray list = new JSONArray();
                for (Account a : u.accounts) {
                    if (only.isEmpty() || only.equals(String.valueOf(a.id))) {
                        for (JSONObject t : a.transactions) {
                            String day = t.optString("createdDate").substring(0, 10);
                            if ((start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) list.put(t);
                        }
                    }
                }
                return list;
            }
            case "payment/getUserCreditCards":
                return new JSONArray();
            case "payment/generatePayPalToken":
                return "paypal-" + PortalServer.newId();
            case "payment/getwithdrawaloptions":
                return withdrawalOptions(account(u, p.optLong("accountId")));
            case "payment/submitWithdrawal": {
                // one withdrawal for each method the request lists ({amount, currency, methodId, attributes})
                JSONArray methods = p.optJSONArray("methods");
                JSONArray list = new JSONArray();
                for (int i = 0; methods != null && i < methods.length(); i++) {
                    JSONObject m = methods.getJSONObject(i);
                    list.put(withdraw(account(u, p.optLong("accountId")), m.optDouble("amount", 0), m.optString("methodId", "1")));
                }
                if (list.length() == 0) throw new Refusal("No withdrawal method");
                return list;
            }
            case "payment/getFreezeMoney":
                // money held besides the pending withdrawals (which getpendingwithdrawalsum reports): none is
                account(u, p.optLong("accountId"));
                return 0.0;
            case "payment/getBitGoAddress":
                return new JSONObject().put("address", "bc1q" + Long.toHexString(p.optLong("tradingAccountId")) + u.id)
                        .put("memoId", String.valueOf(u.id));
            case "payment/getThunderXPayBanks":
                return new JSONArray().put(new JSONObject().put("bank_code", "BKK").put("bank_name", "Bangkok Bank")
                        .put("bank_name_th", "Bangkok Bank").put("bank_logo", ""));
            case "payment/fetchBankCodes": {
                JSONArray list = new JSONArray();
                String[][] banks = {{"1", "0001", "Mizuho Bank"}, {"2", "0005", "MUFG Bank"}, {"3", "0009", "SMBC"}};
                for (String[] b : banks) {
                    list.put(new JSONObject().put("id", Integer.parseInt(b[0])).put("bankCode", b[1]).put("bankNameEnglish", b[2])
                            .put("bankNameJapan", b[2]).put("isEnabled", true).put("isDeposit", true).put("isWithdrawal", true));
                }
                return list;
            }
            case "payment/getBankMaster":
                return new JSONObject().put("banks", new JSONArray()
                        .put(new JSONObject().put("id", 1).put("bsb", "062-000").put("bankName", "Commonwealth Bank"))
                        .put(new JSONObject().put("id", 2).put("bsb", "082-000").put("bankName", "National Australia Bank")));
            case "payment/linkBankAccount":
                account(u, p.optLong("accountId", u.accounts.isEmpty() ? 0 : u.accounts.get(0).id)).fundingPreference = "bank";
                return true;
            case "payment/getUserTradingVolume":
                return blockedDeposit(u, p);

            // others
            case "Subscription/getSubscriptionStatus": {
                Account a = accountByNumber(u, p.optLong("accountNumber"));
                String tier = a.premium ? "premium" : "basic";
                return new JSONObject().put("currentSubscriptionTier", tier).put("billingSubscriptionTier", tier)
                        .put("nextSubscriptionTier", tier).put("status", "active");
            }
            case "migration/getMigrationStatus": {
                // an Australian client's live accounts may move to the Seychelles organization (TMSY, id 11); an accepted move is reviewed
                boolean live = false;
                for (Account a : u.accounts) live |= a.type.equals("LIVE");
                boolean eligible = live && countryRow(u.countryId)[5].equals("1");
                return new JSONObject().put("isEligible", eligible).put("isReview", u.migrationResponse.equals("ACCEPT"))
                        .put("fromOrg", eligible ? "AU" : "").put("toOrg", eligible ? "TMSY" : "")
                        .put("userMigrationResponse", u.migrationResponse);
            }
            case "migration/setMigrationResponse":
                u.migrationResponse = p.optString("response");
                return new JSONObject().put("message", "");
        }
        throw new Refusal("Unknown action " + module + "/" + action);
    }

    private User needUser(User user) {
        if (user == null) throw new Refusal("NOT_AUTHORIZED", "");
        return user;
    }

    /** The user an application step is for: the session's, else the one whose e-mail or application the step names. */
    private User applicant(JSONObject p, User user) {
        if (user != null) return user;
        String email = p.optString("accountHolderEmail", p.optString("email", ""));
        User owner = users.get(email.toLowerCase(Locale.ROOT));
        // An application's steps may also name just the application.
        int appId = p.optInt("app_id", p.optInt("applicationId", -1));
        for (User u : users.values()) {
            for (App app : u.apps) if (owner == null && app.id == appId) owner = u;
        }
        if (owner == null) throw new Refusal("NOT_AUTHORIZED", "");
        return owner;
    }

    // ---- registration and users ----

    private User register(JSONObject p) {
        String email = p.optString("email_id").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refusal("Invalid email address");
        if (users.containsKey(email.toLowerCase(Locale.ROOT))) throw new Refusal("User already exists");
        String password = p.optString("password");
        if (password.length() < 6) throw new Refusal("Password too short");
        User user = new User();
        user.id = nextId++;
        user.email = email;
        user.password = password;
        user.countryId = p.optInt("country", 7);
        user.firstName = p.optString("first_name");
        user.lastName = p.optString("last_name");
        user.phone = p.optString("phone_number");
        user.phoneCode = p.optString("phone_code", String.valueOf(countryRow(user.countryId)[4]));
        user.title = p.optString("account_holder_title");
        user.languageId = p.optInt("preferredLanguage", 1);
        users.put(email.toLowerCase(Locale.ROOT), user);
        newAccount(user, "DEMO", currencyOf(user)).balance = 10000;
        return user;
    }

    /** A password reset asked for an e-mail: the reset link goes to the outbox; unknown e-mails are ignored. */
    public synchronized void requestPasswordReset(String email) {
        User user = email == null ? null : users.get(email.trim().toLowerCase(Locale.ROOT));
        if (user != null) {
            String token = PortalServer.newId();
            resetTokens.put(token, user.email.toLowerCase(Locale.ROOT));
            outbox.add("mail to " + user.email + ": password reset token " + token);
        }
    }

    /** Verifies an e-mail address with the code that was sent to it. */
    private boolean verifyEmail(String email, String code) {
        String key = email.toLowerCase(Locale.ROOT);
        String sent = emailCodes.get(key);
        if (sent == null || !sent.equals(code)) return false;
        emailCodes.remove(key);
        User user = users.get(key);
        if (user != null) user.emailVerified = true;
        return true;
    }

    private JSONObject userInfo(User u) throws JSONException {
        Object[] c = countryRow(u.countryId);
        double equity = 0;
        for (Account a : u.accounts) if (a.type.equals("LIVE")) equity += a.balance;
        return new JSONObject()
                .put("message", JSONObject.NULL)
                .put("id", String.valueOf(u.id))
                .put("email", u.email)
                .put("title", u.title)
                .put("firstName", u.firstName)
                .put("lastName", u.lastName)
                .put("fullName", (u.firstName + " " + u.lastName).trim())
                .put("firstNameOptional", "")
                .put("secondNameOptional", "")
                .put("country", country(c))
                .put("organization", organization((String) c[5]))
                .put("address", new JSONObject().put("address1", "").put("address2", "").put("city", "")
                        .put("postalCode", "").put("state", "").put("street", ""))
                .put("phone", new JSONObject().put("mobile", u.phone).put("mobileCountryCode", parseInt(u.phoneCode))
                        .put("phone", JSONObject.NULL).put("phoneCountryCode", parseInt(u.phoneCode)))
                .put("phoneVerified", u.phoneVerified)
                .put("approved", approved(u))
                .put("currentEquity", equity)
                .put("additionalTaxInfo", new JSONArray())
                .put("cif", String.valueOf(u.id))
                .put("classification", "retail")
                .put("isProfessionalClient", false)
                .put("maxDemoAccounts", 5)
                .put("maxLiveAccounts", 5)
                .put("maxInterAccountTransfers", MAX_TRANSFERS)
                .put("partnerStatus", "")
                .put("preferredLanguage", new JSONObject().put("id", u.languageId).put("language_code", "en").put("language_name", "English"))
                .put("thinkTraderEULA", true)
                .put("twoFAenabled", false)
                .put("visitorId", "");
    }

    private boolean approved(User u) {
        for (App app : u.apps) if (app.status.equals("approved")) return true;
        return false;
    }

    // ---- applications ----

    private App newApp(User user, JSONObject p) throws JSONException {
        App app = new App();
        app.id = nextId++;
        app.created = now();
        app.answers.put("organizationId", String.valueOf(countryRow(user.countryId)[5]));
        user.apps.add(app);
        return app;
    }

    private App latestApp(User user) {
        return user.apps.isEmpty() ? null : user.apps.get(user.apps.size() - 1);
    }

    private App app(User user, int id) {
        for (App app : user.apps) if (app.id == id) return app;
        throw new Refusal("No such application");
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, from.opt(key));
        }
    }

    private JSONObject submit(String action, JSONObject p, User session) throws JSONException {
        User user = applicant(p, session);
        App app = latestApp(user);
        if (app == null || app.status.equals("approved") || app.status.equals("rejected")) app = newApp(user, p);
        merge(app.answers, p);
        app.simplified = action.startsWith("simplified");
        app.appropriatenessLevel = p.optString("appropriatenessLevel", app.appropriatenessLevel);
        if (action.equals("simplified_submit_level_one")) {
            app.applicationStatus = "LEVEL1_APPROVED";
        } else if (app.appropriatenessLevel.equals("FAIL")) {
            // the applicant's answers (scored by the app) failed the appropriateness test: no account is opened
            app.status = "rejected";
            app.applicationStatus = "DENIED";
        } else if (app.appropriatenessLevel.equals("REFER")) {
            // a borderline score: the application is held until the appropriateness test is reviewed
            app.applicationStatus = "PENDING_APPROPRIATENESS_TEST";
        } else {
            // A submitted application waits for its identity check (the country's KYC provider, or documents).
            app.applicationStatus = "PENDING_KYC";
            if (app.account == null) {
                app.account = newAccount(user, "LIVE", p.optString("accountCurrency", currencyOf(user)));
                app.account.leverage = p.optInt("leverage", app.account.leverage);
            }
        }
        JSONObject result = new JSONObject()
                .put("message", "")
                .put("gbg_result", "PASS")
                .put("app_id", app.id)
                .put("applicationId", String.valueOf(app.id))
                .put("applicationStatus", app.applicationStatus)
                .put("applicationSubStatus", "")
                .put("sso_token", PortalServer.newId())
                .put("appropriatenessLevel", app.appropriatenessLevel)
                .put("orgId", app.answers.optString("organizationId"))
                .put("accountApplications", new JSONArray().put(new JSONObject().put("accountTradingType", "CFD")
                        .put("applicationId", app.id).put("id", app.id).put("status", app.status)));
        if (app.account != null) {
            result.put("password", app.account.password)
                    .put("account", new JSONObject().put("id", String.valueOf(app.account.id))
                            .put("accountNumber", String.valueOf(app.account.number)).put("type", app.account.type));
        }
        return result;
    }

    private JSONArray apps(User user, String accountType) throws JSONException {
        JSONArray list = new JSONArray();
        for (App app : user.apps) {
            if (accountType != null && app.account != null && !app.account.type.equals(accountType)) continue;
            Object[] c = countryRow(user.countryId);
            String currency = app.account != null ? app.account.currency : (String) c[6];
            list.put(new JSONObject()
                    .put("id", String.valueOf(app.id))
                    .put("accountNumber", app.account == null ? "0" : String.valueOf(app.account.number))
                    .put("applicationStatus", app.applicationStatus)
                    .put("status", app.status)
                    .put("appropriatenessLevel", app.appropriatenessLevel)
                    .put("platformAccountType", "ThinkTrader")
                    .put("platformId", 1)
                    .put("type", "LIVE")
                    .put("accountTypeId", 1)
                    .put("createdDate", app.created)
                    .put("isSimplifiedOnboarding", app.simplified)
                    .put("thirdPartyStatus", "")
                    .put("forexExperience", app.answers.optString("forexExperience", ""))
                    .put("securitiesBondExperience", app.answers.optString("securitiesBondsExperience", ""))
                    .put("investmentKnowledgeRisks", false)
                    .put("professionalQualification", false)
                    .put("organization", organization(app.answers.optString("organizationId", (String) c[5])))
                    .put("country", country(c))
                    .put("currency", currency(currencyRow(currency)))
                    .put("accountTradingType", tradingType()));
        }
        return list;
    }

    /** Starts the identity check of an application at the vendor (once): its public id, the vendor's token, the plans. */
    private JSONObject identityVerification(App app) throws JSONException {
        BiFunction<String, String, String> vendor = kycVendor;
        if (vendor == null) throw new Refusal("Identity verification is not available");
        if (app.verificationId == null) app.verificationId = PortalServer.newId();
        String sdkToken = vendor.apply(app.verificationId, SERVICE_NAME);
        JSONArray plans = new JSONArray();
        for (String plan : IDENTITY_PLANS) plans.put(plan);
        return new JSONObject().put("message", "").put("publicId", app.verificationId)
                .put("planIds", plans).put("sdkToken", sdkToken);
    }

    private JSONObject documentsNeeded(App app) throws JSONException {
        String[][] kinds = {{"1", "Proof of identity", "Passport or identity card", "true"},
                {"2", "Proof of address", "Utility bill or bank statement not older than three months", "false"}};
        JSONArray documents = new JSONArray();
        for (String[] k : kinds) {
            documents.put(new JSONObject().put("type", Integer.parseInt(k[0]))
                    .put("attachmentType", new JSONObject().put("id", Integer.parseInt(k[0])).put("name", k[1]))
                    .put("description", k[2]).put("bothSides", Boolean.parseBoolean(k[3])));
        }
        JSONObject level2 = new JSONObject().put("1", new JSONArray().put(1)).put("2", new JSONArray().put(2));
        return new JSONObject().put("message", "").put("mappingLevel1", new JSONArray().put(1).put(2))
                .put("mappingLevel2", level2).put("documents", documents);
    }

    /** Claims uploaded files as documents of an application; once every required type is there it is approved. */
    private JSONObject claim(User user, JSONObject p) throws JSONException {
        App app = app(user, p.optInt("app_id", p.optInt("applicationId")));
        int type = p.optInt("document_type");
        JSONArray files = p.optJSONArray("files");
        boolean success = files != null && files.length() > 0;
        for (int i = 0; success && i < files.length(); i++) {
            String name = files.getJSONObject(i).optString("name");
            Document found = null;
            for (Document d : user.documents) if (d.name.equals(name) && !d.claimed) found = d;
            if (found == null) {
                success = false;
            } else {
                found.claimed = true;
                found.type = type;
            }
        }
        if (success) {
            boolean complete = true;
            for (int[] required : REQUIRED_DOCUMENTS) {
                boolean has = false;
                for (Document d : user.documents) {
                    for (int kind : required) has |= d.claimed && d.type == kind;
                }
                complete &= has;
            }
            if (complete && app.applicationStatus.equals("PENDING_KYC")) {
                app.status = "approved";
                app.applicationStatus = "APPROVED";
            }
        }
        return new JSONObject().put("message", success ? "" : "File not uploaded").put("success", success)
                .put("applicationStatus", app.applicationStatus).put("sso_token", PortalServer.newId());
    }

    /** A document posted to /upload by a user with a session (the session may come as query parameters). */
    public synchronized boolean upload(String contentType, byte[] body, Map<String, String> query) {
        Multipart parts = Multipart.parse(contentType, body);
        if (parts == null) return false;
        String name = parts.text("resumableFilename");
        byte[] file = parts.file("file");
        if (name == null || file == null) return false;
        User user = sessionUser(query.get("session_id"), query.get("token"));
        if (user == null) {
            // The app's upload carries no session: the file goes to the user with the newest open application.
            for (User u : users.values()) {
                App app = latestApp(u);
                if (app != null && !app.status.equals("approved")) user = u;
            }
        }
        if (user == null) return false;
        Document d = new Document();
        d.name = name;
        d.bytes = file;
        d.length = file.length;
        d.mimeType = parts.type("file");
        user.documents.add(d);
        return true;
    }

    private JSONObject validationRules(Object[] c) throws JSONException {
        boolean japan = c[2].equals("JP");
        String[][] fields = japan
                ? new String[][]{{"accountHolderPostalCode", "false"}, {"accountHolderStateProvince", "false"},
                {"accountHolderCity", "false"}, {"accountHolderSubCity", "true"}, {"accountHolderStreetAddress", "false"},
                {"accountHolderBuilding", "true"}}
                : new String[][]{{"accountHolderBuilding", "false"}, {"accountHolderStreet", "false"},
                {"accountHolderSubBuilding", "true"}, {"accountHolderCity", "false"},
                {"accountHolderStateProvince", "true"}, {"accountHolderPostalCode", "false"}};
        JSONArray list = new JSONArray();
        for (int i = 0; i < fields.length; i++) {
            list.put(new JSONObject().put("fieldName", fields[i][0]).put("optional", Boolean.parseBoolean(fields[i][1]))
                    .put("orderNo", i + 1).put("values", new JSONArray()));
        }
        boolean lookup = false;
        for (String[] a : ADDRESSES) lookup |= a[5].equals(c[2]);
        return new JSONObject().put("message", "").put("addressFormat", japan ? "JP" : "DEFAULT")
                .put("lookupSupported", lookup).put("externalLookupSupported", lookup).put("fields", list);
    }

    private JSONArray addressLookup(JSONObject p) throws JSONException {
        String postcode = p.optString("accountHolderPostalCode", p.optString("postcode", "")).replace(" ", "").toUpperCase(Locale.ROOT);
        JSONArray list = new JSONArray();
        for (String[] a : ADDRESSES) {
            if (!postcode.isEmpty() && a[0].replace(" ", "").equalsIgnoreCase(postcode)) {
                list.put(new JSONObject().put("accountHolderPostalCode", a[0]).put("accountHolderStreet", a[1])
                        .put("accountHolderBuilding", a[2]).put("accountHolderCity", a[3]).put("accountHolderRegion", a[4])
                        .put("accountHolderStateProvince", a[4]).put("country", a[5]));
            }
        }
        return list;
    }

    /** The discovery service's address search: addresses whose text holds every word of addr_string. */
    public synchronized JSONObject externalAddressLookup(JSONObject p, boolean components) throws JSONException {
        String wanted = p.optString("addr_string").toLowerCase(Locale.ROOT);
        List<String[]> found = new ArrayList<>();
        for (String[] a : ADDRESSES) {
            String text = String.join(" ", a).toLowerCase(Locale.ROOT);
            boolean all = !wanted.trim().isEmpty();
            for (String word : wanted.split("[\\s,]+")) all &= word.isEmpty() || text.contains(word);
            if (all) found.add(a);
        }
        JSONObject reply = new JSONObject().put("success", !found.isEmpty()).put("result", found.isEmpty() ? "NOT_FOUND" : "OK");
        if (components) {
            if (!found.isEmpty()) {
                String[] a = found.get(0);
                Object[] c = countryByCode(a[5]);
                reply.put("address1", a[2] + " " + a[1]).put("address2", "").put("street", a[1]).put("city", a[3])
                        .put("stateProvince", a[4]).put("zipCode", a[0]).put("countryCode2", a[5])
                        .put("countryCode3", c == null ? "" : c[3]).put("country", c == null ? "" : c[1]).put("pobox", "");
            }
        } else {
            JSONArray list = new JSONArray();
            for (String[] a : found) list.put(a[2] + " " + a[1] + ", " + a[3] + " " + a[0]);
            reply.put("addressResults", list);
        }
        return reply;
    }

    /**
     * The addresses of the country (its id) whose text holds every word of the query, each {text, building, street,
     * city, region, postcode, country code, 3-letter code, country name} (the quote server's address lookup).
     */
    public synchronized List<String[]> addresses(String query, int countryId) {
        Object[] c = countryRow(countryId);
        String wanted = query.toLowerCase(Locale.ROOT);
        List<String[]> found = new ArrayList<>();
        String[] words = wanted.split("[\\s,]+");
        for (String[] a : ADDRESSES) {
            String text = a[2] + " " + a[1] + ", " + a[3] + " " + a[0];
            String lower = text.toLowerCase(Locale.ROOT);
            boolean all = a[5].equals(c[2]) && !wanted.trim().isEmpty();
            for (String word : words) all &= word.isEmpty() || lower.contains(word);
            if (all) found.add(new String[]{text, a[2], a[1], a[3], a[4], a[0], a[5], (String) c[3], (String) c[1]});
        }
        return found;
    }

    private JSONArray questions(String orgId) throws JSONException {
        String[][] q = {{"1", "How long have you been trading?", "Less than a year", "1-3 years", "More than 3 years"},
                {"2", "What happens to a leveraged position when the price moves against it?", "The loss is larger than without leverage",
                        "Nothing changes", "The loss is smaller"}};
        JSONArray list = new JSONArray();
        for (String[] question : q) {
            JSONArray answers = new JSONArray();
            for (int i = 2; i < question.length; i++) {
                answers.put(new JSONObject().put("id", i - 1).put("answer", question[i]).put("label", question[i]).put("score", i - 1));
            }
            list.put(new JSONObject().put("id", Integer.parseInt(question[0])).put("question", question[1]).put("label", question[1])
                    .put("organizationId", orgId).put("topic", "experience").put("answers", answers));
        }
        return list;
    }

    // ---- accounts and money ----

    private Account newAccount(User user, String type, String currency) {
        Account a = new Account();
        a.id = nextId++;
        a.number = nextAccountNumber++;
        a.type = type;
        a.currency = currency;
        a.password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
        user.accounts.add(a);
        return a;
    }

    private String currencyOf(User user) {
        return (String) countryRow(user.countryId)[6];
    }

    private Account account(User u, long id) {
        for (Account a : u.accounts) if (a.id == id) return a;
        throw new Refusal("No such account");
    }

    private Account accountByNumber(User u, long number) {
        for (Account a : u.accounts) if (a.number == number) return a;
        throw new Refusal("No such account");
    }

    private JSONObject account(User u, Account a) throws JSONException {
        Object[] c = countryRow(u.countryId);
        return new JSONObject()
                .put("id", String.valueOf(a.id))
                .put("accountNumber", String.valueOf(a.number))
                .put("type", a.type)
                .put("platform", new JSONObject().put("id", "1").put("name", "ThinkTrader").put("code", "TT"))
                .put("organization", organization((String) c[5]))
                .put("currency", currency(currencyRow(a.currency)))
                .put("accountCountry", country(c))
                .put("country", country(c))
                .put("accountTradingType", tradingType())
                .put("brand", "")
                .put("leverage", a.leverage)
                .put("hidden", false)
                .put("manager", false)
                .put("transferred", false)
                .put("canChangePassword", true)
                .put("isDepositAllowed", a.type.equals("LIVE"))
                .put("isWithdrawAllowed", a.type.equals("LIVE"));
    }

    private JSONObject stats(User u, String accountType) throws JSONException {
        JSONArray data = new JSONArray();
        for (Account a : u.accounts) {
            if (accountType != null && !a.type.equals(accountType)) continue;
            // the money stays in the account until a withdrawal is paid out: the app takes the pending sum off itself
            double free = a.balance;
            data.put(new JSONObject()
                    .put("account", account(u, a))
                    .put("balance", a.balance)
                    .put("balanceInUSD", a.balance * (double) currencyRow(a.currency)[4])
                    .put("equity", a.balance)
                    .put("creditBalance", 0.0)
                    .put("margin", 0.0)
                    .put("marginFree", free)
                    .put("wdbalance", free)
                    .put("leverage", a.leverage)
                    .put("group", a.type.toLowerCase(Locale.ROOT))
                    .put("platformAccountType", "ThinkTrader")
                    .put("enabled", true)
                    .put("archived", false)
                    .put("readOnly", false)
                    .put("hasOpenPositions", false)
                    .put("tradeNumber", 0));
        }
        return new JSONObject().put("message", "").put("data", data).put("draw", 1)
                .put("recordsFiltered", data.length()).put("recordsTotal", data.length());
    }

    private JSONObject processor(Account a, String id, String name, String type, boolean bank, boolean card) throws JSONException {
        return new JSONObject().put("id", id).put("name", name).put("displayName", name).put("type", type).put("used", true)
                .put("processorFee", 0.0).put("conversionFee", 0.0).put("bank", bank).put("creditCard", card)
                .put("refundAllowed", card).put("autoWithdrawalAllowed", bank).put("behavingLikeBankWire", bank)
                .put("limit", new JSONObject().put("accountGroup", a.type.toLowerCase(Locale.ROOT))
                        .put("initialMinDeposit", 100.0).put("minDeposit", 50.0).put("maxDeposit", 50000.0));
    }

    /** A deposit: a processor's limits apply; the money reaches the account at once. */
    private JSONObject deposit(User u, JSONObject p) throws JSONException {
        Account a = account(u, p.optLong("accountId"));
        double amount = p.optDouble("amount", 0);
        if (!a.type.equals("LIVE")) throw new Refusal("Deposits go to live accounts only");
        double min = a.transactions.isEmpty() ? 100 : 50;
        if (!(amount >= min)) throw new Refusal(String.format(Locale.ROOT, "Minimum deposit is %.2f", min));
        if (amount > 50000) throw new Refusal("Maximum deposit is 50000.00");
        a.balance += amount;
        a.transactions.add(transaction(a, "deposit", amount, "approved", p.optString("processorId", "1")));
        return new JSONObject().put("payment", new JSONObject().put("status", "approved").put("amount", amount))
                .put("action", new JSONObject().put("type", "nop").put("url", "").put("fields", new JSONObject()));
    }

    /** A withdrawal: the amount is held from the free balance until the portal pays it out. */
    private JSONObject withdraw(Account a, double amount, String processorId) throws JSONException {
        if (!(amount > 0)) throw new Refusal("Invalid amount");
        if (amount > a.balance - a.pendingWithdrawals) throw new Refusal("Insufficient funds");
        a.pendingWithdrawals += amount;
        JSONObject t = transaction(a, "withdrawal", amount, "pending", processorId);
        a.transactions.add(t);
        return new JSONObject(t.toString()).put("batchId", "").put("applyManually", false);
    }

    private JSONObject withdrawalOptions(Account a) throws JSONException {
        JSONArray currencies = new JSONArray().put(currency(currencyRow(a.currency)));
        JSONArray options = new JSONArray();
        String[][] kinds = {{"1", "Bank Transfer", "bank"}, {"2", "Card", "creditCard"}};
        for (int i = 0; i < kinds.length; i++) {
            options.put(new JSONObject()
                    .put("subProcessor", new JSONObject().put("id", kinds[i][0]).put("name", kinds[i][1]).put("displayName", kinds[i][1])
                            .put("type", kinds[i][2]).put("used", true).put("behavingLikeBankWire", i == 0))
                    .put("currencies", currencies)
                    .put("limit", a.balance - a.pendingWithdrawals)
                    .put("minAmount", 10.0)
                    .put("processingTimeId", 1)
                    .put("transactionFee", 0.0)
                    .put("conversionFee", 0.0)
                    .put("priority", i));
        }
        JSONObject rates = new JSONObject();
        for (Object[] from : CURRENCIES) {
            JSONObject to = new JSONObject();
            for (Object[] c : CURRENCIES) to.put((String) c[1], rate((String) from[1], (String) c[1]));
            rates.put((String) from[1], to);
        }
        return new JSONObject().put("options", options).put("rates", rates);
    }

    private JSONObject transaction(Account a, String type, double amount, String status, String processorId) throws JSONException {
        JSONObject currency = currency(currencyRow(a.currency));
        return new JSONObject()
                .put("id", String.valueOf(nextId++))
                .put("transactionId", PortalServer.newId())
                .put("referenceId", PortalServer.newId())
                .put("type", type)
                .put("amount", amount)
                .put("status", status)
                .put("createdDate", now())
                .put("exchangeRate", 1.0)
                .put("transactionFee", 0.0)
                .put("processorFee", 0.0)
                .put("applyManually", false)
                .put("currency", currency)
                .put("account", new JSONObject().put("id", String.valueOf(a.id)).put("accountNumber", String.valueOf(a.number)))
                .put("subProcessor", new JSONObject().put("id", processorId).put("name", processorId.equals("2") ? "Card" : "Bank Transfer")
                        .put("displayName", processorId.equals("2") ? "Card" : "Bank Transfer"));
    }

    private JSONObject requestTransfer(User u, JSONObject p) throws JSONException {
        if (u.transfers.size() >= MAX_TRANSFERS) throw new Refusal("No transfers left");
        Account from = account(u, p.optLong("from_account"));
        Account to = account(u, p.optLong("to_account"));
        double amount = p.optDouble("amount", 0);
        if (from == to) throw new Refusal("Same account");
        if (!(amount > 0)) throw new Refusal("Invalid amount");
        if (amount > from.balance - from.pendingWithdrawals) throw new Refusal("Insufficient funds");
        Transfer t = new Transfer();
        t.id = nextId++;
        t.from = from;
        t.to = to;
        t.amount = amount;
        t.rate = rate(from.currency, to.currency);
        t.toAmount = Math.round(amount * t.rate * 100) / 100.0;
        t.created = now();
        u.transfers.add(t);
        return new JSONObject().put("transfer", new JSONObject().put("id", t.id).put("amount", t.amount)
                .put("toAmount", t.toAmount).put("exchangeRate", t.rate).put("transactionFee", t.fee));
    }

    private JSONObject confirmTransfer(User u, long id) throws JSONException {
        Transfer t = null;
        for (Transfer x : u.transfers) if (x.id == id) t = x;
        if (t == null) throw new Refusal("No such transfer");
        if (t.status.equals("pending")) {
            if (t.amount > t.from.balance - t.from.pendingWithdrawals) {
                t.status = "rejected";
            } else {
                t.from.balance -= t.amount;
                t.to.balance += t.toAmount;
                t.status = "approved";
            }
            t.processed = now();
        }
        return new JSONObject().put("transfer", new JSONObject().put("status", t.status)
                .put("statusCode", t.status.equals("approved") ? "200" : "409"));
    }

    private JSONObject transfer(Transfer t) throws JSONException {
        return new JSONObject().put("id", t.id)
                .put("fromAccount", new JSONObject().put("id", t.from.id).put("accountNumber", String.valueOf(t.from.number)))
                .put("toAccount", new JSONObject().put("id", t.to.id).put("accountNumber", String.valueOf(t.to.number)))
                .put("amount", t.amount).put("toAmount", t.toAmount).put("status", t.status)
                .put("statusCode", t.status.equals("approved") ? "200" : t.status.equals("pending") ? "202" : "409")
                .put("exchangeRate", t.rate).put("transactionFee", t.fee).put("createdDate", t.created)
                .put("processedDate", t.processed);
    }

    /** Deposits and traded volume since the first deposit; deposits stay blocked until enough has been traded. */
    private JSONObject blockedDeposit(User u, JSONObject p) throws JSONException {
        double deposits = 0;
        String start = "";
        String currency = currencyOf(u);
        for (Account a : u.accounts) {
            for (JSONObject t : a.transactions) {
                if (t.optString("type").equals("deposit")) {
                    deposits += t.optDouble("amount");
                    if (start.isEmpty()) start = t.optString("createdDate");
                    currency = a.currency;
                }
            }
        }
        return new JSONObject().put("startDate", start).put("depositAmountSinceStartDate", deposits)
                .put("tradedVolumeSinceStartDate", 0.0).put("remainingMinTradedVolume", deposits)
                .put("blockedDepositAmount", deposits).put("currency", currency).put("isSuccessCalculation", true)
                .put("existUserConfiguration", false).put("informationStatusMsg", "");
    }

    /** How many units of `to` one unit of `from` buys. */
    public double rate(String from, String to) {
        Object[] f = currencyRow(from);
        Object[] t = currencyRow(to);
        // Rates come from the fixed US-dollar values in CURRENCIES, so in this stub they never
        // move as market rates do; EUR to GBP is 1.08 / 1.27, rounded to six places as 0.850394.
        return Math.round((double) f[4] / (double) t[4] * 1e6) / 1e6;
    }

    // ---- preferences, signals, geo-ip, calendar ----

    public synchronized String preferences(String email) {
        User user = email == null ? null : users.get(email.toLowerCase(Locale.ROOT));
        return user == null ? null : user.preferences;
    }

    public synchronized boolean storePreferences(String email, String preferences) {
        User user = email == null ? null : users.get(email.toLowerCase(Locale.ROOT));
        if (user == null || preferences == null) return false;
        user.preferences = preferences;
        return true;
    }

    /** Signals are for users with an approved live application. */
    public synchronized boolean signalsAllowed(String email) {
        User user = users.get(email.toLowerCase(Locale.ROOT));
        return user != null && approved(user);
    }

    public synchronized JSONObject signals(String email, JSONObject request) throws JSONException {
        if (!signalsAllowed(email)) {
            return new JSONObject().put("status", "ERROR").put("status_message", "Not allowed").put("data", new JSONArray());
        }
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        JSONArray data = new JSONArray();
        for (Object[] i : SIGNAL_INSTRUMENTS) {
            double price = (double) i[2];
            // Direction and confidence follow the day, so a day's signals are the same for everyone.
            boolean buy = ((day.get(Calendar.DAY_OF_YEAR) + (int) i[3]) % 2) == 0;
            int confidence = 55 + ((day.get(Calendar.DAY_OF_YEAR) * 7 + (int) i[3]) % 40);
            double step = price * 0.002;
            JSONObject report = new JSONObject()
                    .put("id", String.valueOf(i[3])).put("product_id", String.valueOf(i[3])).put("market_id", String.valueOf(i[3]))
                    .put("direction", buy ? 1 : 2).put("action", 1).put("direction_text", buy ? "Buy" : "Sell")
                    .put("action_text", buy ? "Buy Limit" : "Sell Limit").put("status", 1).put("original_status", 1)
                    .put("status_text", buy ? "Buy Limit" : "Sell Limit").put("original_status_text", buy ? "Buy Limit" : "Sell Limit")
                    .put("confidence", confidence)
                    .put(buy ? "buy_entry_target_1" : "sell_entry_target_1", price)
                    .put("buy_target_1", buy ? price + step : 0.0).put("buy_target_2", buy ? price + 2 * step : 0.0)
                    .put("sell_target_1", buy ? 0.0 : price - step).put("sell_target_2", buy ? 0.0 : price - 2 * step)
                    .put("stop", buy ? price - step : price + step)
                    .put("res_1", price + step).put("res_2", price + 2 * step).put("res_3", price + 3 * step)
                    .put("sup_1", price - step).put("sup_2", price - 2 * step).put("sup_3", price - 3 * step)
                    .put("expiry", stamp(1)).put("live_time", stamp(0)).put("created", stamp(0)).put("modified", stamp(0))
                    .put("modifiedUtc", stamp(0)).put("locale", request.optString("LanguageCode", "en"));
            data.put(new JSONObject().put("id", String.valueOf(i[3])).put("language", "en")
                    .put("Product", new JSONObject().put("id", String.valueOf(i[3])).put("name", i[0]).put("slug", i[1])
                            .put("market_id_name", i[1]).put("tradable_name", i[1]).put("scale_factor", 1.0).put("description", i[0]))
                    .put("Report", report)
                    .put("Phrase", new JSONArray().put((buy ? "Buy " : "Sell ") + i[0]))
                    .put("BuyPhrase", new JSONArray()).put("SellPhrase", new JSONArray()));
        }
        return new JSONObject().put("status", "OK").put("status_message", "OK").put("data", data);
    }

    private static String stamp(int daysAhead) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + daysAhead * 86400000L));
    }

    /** Requests from this machine are located in the United Kingdom. */
    public String geoIpCountry(String ip) {
        // The ip argument is ignored: this stub answers GB for every address, where a geo-IP
        // lookup depends on the address it is given.
        return "GB";
    }

    /** The day's economic events as the calendar table the app's parser reads. */
    public String calendarPage(Map<String, String> query) {
        int day = Integer.parseInt(query.getOrDefault("day", "1"));
        int month = Integer.parseInt(query.getOrDefault("month", "1"));
        // time, currency, importance (1 low .. 3 high), event, forecast, previous
        String[][] events = {{"08:30", "GBP", "2", "Manufacturing PMI", "50.2", "50.0"},
                {"13:30", "USD", "3", "Non-Farm Payrolls", "200K", "229K"},
                {"15:00", "EUR", "1", "Consumer Confidence", "-15.0", "-14.3"}};
        StringBuilder html = new StringBuilder("<html><body><table class=\"ec_main_table\"><tbody>");
        for (int i = 0; i < events.length; i++) {
            // Which events a day has depends on the date, so days differ.
            if ((day + month + i) % 4 == 0) continue;
            String[] e = events[i];
            html.append("<tr id=\"event_row_").append(day).append(i).append("\" class=\"ec_event\">")
                    .append("<td class=\"ec_td_time\">").append(e[0]).append("</td>")
                    .append("<td class=\"ec_td_currency\">").append(e[1]).append("</td>")
                    .append("<td class=\"ec_td_importance\"><span id=\"ec_importance").append(e[2]).append("\"></span></td>")
                    .append("<td class=\"ec_td_event\"><a href=\"#\"><span>").append(e[3]).append("</span></a></td>")
                    .append("<td class=\"ec_td_actual\"></td>")
                    .append("<td class=\"ec_td_forecast\">").append(e[4]).append("</td>")
                    .append("<td class=\"ec_td_previous\">").append(e[5]).append("</td></tr>");
        }
        return html.append("</tbody></table></body></html>").toString();
    }

    // ---- reference data as JSON ----

    private static Object[] countryRow(int id) {
        for (Object[] c : COUNTRIES) if ((int) c[0] == id) return c;
        return COUNTRIES[6];
    }

    private static Object[] countryByCode(String code2) {
        for (Object[] c : COUNTRIES) if (c[2].equals(code2)) return c;
        return null;
    }

    private static Object[] currencyRow(String code) {
        for (Object[] c : CURRENCIES) if (c[1].equals(code)) return c;
        throw new Refusal("Unknown currency " + code);
    }

    private static JSONObject currency(Object[] c) throws JSONException {
        return new JSONObject().put("id", c[0]).put("code", c[1]).put("name", c[2]).put("symbol", c[3]);
    }

    private static JSONObject organization(String id) throws JSONException {
        for (Object[] o : ORGANIZATIONS) {
            if (o[0].equals(id)) {
                return new JSONObject().put("id", o[0]).put("name", o[1]).put("guid", "org-" + o[0]).put("defaultLeverage", "30");
            }
        }
        return new JSONObject().put("id", id).put("name", "").put("guid", "").put("defaultLeverage", "30");
    }

    private static JSONObject tradingType() throws JSONException {
        return new JSONObject().put("id", 1).put("accountTradingType", "CFD").put("description", "CFD")
                .put("accountLimit", 5).put("allowNegativeCashBalance", false).put("applicationAge", 0)
                .put("calculateMargin", true).put("countryRestricted", false).put("initialAppRequired", true);
    }

    private static JSONObject country(Object[] c) throws JSONException {
        JSONObject currency = currency(currencyRow((String) c[6]));
        boolean japan = c[2].equals("JP");
        return new JSONObject()
                .put("id", c[0]).put("name", c[1]).put("code2", c[2]).put("code3", c[3]).put("phoneCode", c[4])
                .put("organization", organization((String) c[5])).put("legacyOrganization", organization((String) c[5]))
                .put("cTraderCountryId", String.valueOf(c[0])).put("used", true)
                .put("currency", currency).put("liveCurrency", currency).put("demoCurrency", currency)
                .put("european", c[7]).put("isSimplifyOnboarding", c[8])
                .put("forceEmailValidate", true).put("forcePhoneNumberValidate", japan)
                .put("defaultLeverage", japan ? "25" : "30").put("maxLeverage", japan ? "25" : "500").put("demoBalance", 10000)
                .put("eVerificationStatus", false)
                .put("eVerificationType", new JSONObject().put("id", 0).put("isAsync", false).put("type", ""))
                .put("isRequireEnglishNames", japan).put("kycProviders", japan ? "nordario" : "scanid")
                .put("preKycFunds", 0).put("region", 1).put("riskProfile", "standard").put("sms", japan ? 1 : 0)
                .put("tfaEnabled", false).put("flagUrl", "");
    }

    private JSONObject organizationSettings(Object[] c) throws JSONException {
        JSONArray currencies = new JSONArray();
        for (Object[] cur : CURRENCIES) currencies.put(cur[1]);
        JSONObject feature = new JSONObject().put("hidden", false).put("brand", "")
                .put("countries", new JSONArray().put(c[2])).put("organizations", new JSONArray().put(c[5]))
                .put("platforms", new JSONArray().put("ThinkTrader"))
                .put("leverages", c[2].equals("JP") ? new JSONArray().put(25) : new JSONArray().put(30).put(100).put(200).put(500))
                .put("currencies", currencies).put("accountTypes", new JSONArray().put("standard").put("premium"))
                .put("accountTradingTypes", new JSONArray().put(1));
        return new JSONObject().put("message", "").put("organizationId", c[5]).put("features", new JSONArray().put(feature));
    }

    private JSONObject phoneLog(User u, String sid, String status) throws JSONException {
        return new JSONObject().put("message", "").put("userId", u.id).put("sid", sid).put("status", status)
                .put("createdDate", now()).put("updatedDate", now()).put("response", status)
                .put("to", "+" + u.phoneCode + u.phone).put("channel", "sms").put("id", nextId++);
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The parts of a multipart/form-data body: text fields and files by name. */
    static class Multipart {
        private final Map<String, byte[]> values = new LinkedHashMap<>();
        private final Map<String, String> types = new LinkedHashMap<>();
        private final Map<String, Boolean> files = new LinkedHashMap<>();

        static Multipart parse(String contentType, byte[] body) {
            if (contentType == null || !contentType.contains("boundary=")) return null;
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            Multipart parts = new Multipart();
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delimiter, start);
                if (headersEnd < 0 || next < 0) break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                int contentStart = headersEnd + 4;
                int contentEnd = next - 2;
                String name = attribute(headers, "name");
                if (name != null && contentEnd >= contentStart) {
                    byte[] value = new byte[contentEnd - contentStart];
                    System.arraycopy(body, contentStart, value, 0, value.length);
                    parts.values.put(name, value);
                    parts.files.put(name, attribute(headers, "filename") != null);
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) parts.types.put(name, line.substring(13).trim());
                    }
                }
                pos = next;
            }
            return parts;
        }

        String text(String name) {
            byte[] value = values.get(name);
            return value == null ? null : new String(value, StandardCharsets.UTF_8);
        }

        byte[] file(String name) {
            return Boolean.TRUE.equals(files.get(name)) ? values.get(name) : null;
        }

        String type(String name) {
            return types.getOrDefault(name, "application/octet-stream");
        }

        private static String attribute(String headers, String attribute) {
            int i = headers.indexOf(" " + attribute + "=\"");
            if (i < 0) i = headers.indexOf(";" + attribute + "=\"");
            if (i < 0) return null;
            int start = i + attribute.length() + 3;
            int end = headers.indexOf('"', start);
            return end < 0 ? null : headers.substring(start, end);
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
