/*
 * Holds the string keys, values and lookup tables the app shares, grouped into nested holder
 * classes: module and action names, request parameter names, application step ids, card-payment
 * settings, and keys and answer texts for account applications. Most members are compile-time
 * constants, which the compiler copies into every class that reads them, so changing a value means
 * rebuilding those classes too. Two mutable static maps, passportLabels and answersMap, start out
 * empty and are filled only when initLabels and initAnswers run, so those calls must come before
 * any lookup. initAnswers and the payment environment in CheckoutCom both branch on whether the
 * build type equals the release variant's name.
 */
package com.pridevia.veldevio;

import com.google.android.gms.wallet.WalletConstants;
import com.pridevia.core.BuildConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Outer holder for the nested groups and for flat keys and status values read from responses. Its
 * only logic is the two init methods at the end, which rebuild the shared maps.
 */
public class Constants
{
    /**
     * The private constructor stops other classes from creating instances, since every member is
     * static and an instance would carry no state.
     */
    private Constants()
    {
    }

    /**
     * Starts as an empty map, so a lookup before initLabels returns null for every country.
     * initLabels assigns a new HashMap rather than clearing this one, so code that kept a
     * reference to the earlier map keeps seeing the empty one.
     */
    public static Map<String, String> passportLabels = new HashMap<>();


    /**
     * Groups module name strings. Values are compared exactly, so their mixed casing must be kept
     * as written when they are sent or matched.
     */
    public static class Modules
    {
        /**
         * Private so the holder cannot be instantiated; it only carries constants.
         */
        private Modules()
        {
        }

        /**
         * The empty string, the same value as Constants.EMPTY and Steps.STEP_EMPTY. Because these
         * are compile-time constants with equal literals, equals is true between them and they are
         * even the same interned String object.
         */
        public static final String NONE = "";
        public static final String AUTHENTICATION = "authentication";
        public static final String UTILITY = "utility";
        public static final String APPLICATION = "application";
        public static final String PAYMENT = "payment";
        public static final String PROFILE = "profile";
        public static final String ACCOUNT = "account";
        public static final String EMAIL_VALIDATION = "emailvalidation";
        /**
         * The value is camelCase and does not match the constant's name, so a lower-case or
         * snake_case spelling of the name would not be equal to it.
         */
        public static final String PHONE_VALIDATION = "phoneVerification";
        /**
         * Mixed-case value with an upper-case prefix. Comparing it against a lower-cased string
         * with equals gives false, and only equalsIgnoreCase would treat the two as the same.
         */
        public static final String SCAN_CONTROLLER = "IDScanController";
        /**
         * Capitalised, unlike most other module values, which are lower case or camelCase.
         */
        public static final String SUBSCRIPTION = "Subscription";
        public static final String MIGRATION = "migration";
    }

    /**
     * Action name strings for the modules above. The values mix snake_case, camelCase and plain
     * lower case, so each one must be copied exactly as written and never rebuilt from the
     * constant's name.
     */
    public static class Actions
    {
        private Actions()
        {
        }

        /******** AUTHENTICATION MODULE ACTIONS ****************/
        public static final String LOGIN = "login";
        /**
         * Snake_case action value. Compare it with GET_USER_ACCOUNTS further down, whose value is
         * camelCase, to see that one naming style does not hold across this class.
         */
        public static final String GET_USER = "get_user";
        /**
         * The value is one word with no separators, unlike the snake_case value just below it.
         */
        public static final String IS_USER_VERIFIED = "isuserverified";
        public static final String IS_EMAIL_VERIFICATION_REQURED = "isemail_verification_required";
        public static final String FORGOT_PASSWORD = "forgot_password";

        /******** MISCELLANEOUS **********************/
        public static final String FEEDBACK = "feedback";
        /**
         * The value is the single word "stats", which is shorter than the constant's name
         * suggests.
         */
        public static final String ACCOUNT_STATS = "stats";
        /**
         * The value ends in "_by_id", which the constant's name leaves out.
         */
        public static final String CHECK_APPLICATION_STATUS = "check_application_status_by_id";
        public static final String VALIDATE_EMAIL = "validate_email";

        public static final String TRANSACTIONS = "transactions";
        public static final String GET_USER_ACCOUNTS = "getUserAccounts";
        /**
         * Has the same literal as the top-level TOKEN. The two are separate constants, so editing
         * one does not change the other, even though both are equal today.
         */
        public static final String GET_TOKEN = "token";
        public static final String CLAIM = "claim";
        /**
         * A generic one-word action value. Nothing in this class ties it to a single module.
         */
        public static final String ADD = "add";

        /******** REGISTRATION MODULE ACTIONS ****************/
        public static final String REGISTER = "registerUser";
        /**
         * Lower-case value with no separator, placed among the registration actions.
         */
        public static final String GEO_IP = "geoip";

        /******** APPLICATION MODULE ACTIONS ****************/
        public static final String APP_INFO = "get_application_info";
        /**
         * Snake_case value. It is not the same string as Steps.INCREMENTAL_SUBMIT_STEP, which is
         * camelCase and longer.
         */
        public static final String INCREMENTAL_SUBMIT = "incremental_submit";
        public static final String GET_DOCUMENTS = "get_documents";

        /**
         * SUBMIT, APPLICATION_SUBMIT and the two SIMPLIFIED_SUBMIT values below are four separate
         * strings. Choosing one of them picks a different action value, not a shared prefix.
         */
        public static final String SUBMIT = "submit";
        /**
         * Snake_case. SEND_VERIFICATION_CODE_PHONE further down holds the same words in camelCase,
         * so the two values are not equal.
         */
        public static final String SEND_VERIFICATION_CODE = "send_verification_code";
        public static final String VERIFY_OTP_CODE = "verify_otp_code";
        /**
         * Shares the word "submit" with SUBMIT and INCREMENTAL_SUBMIT, but equals neither of them.
         */
        public static final String APPLICATION_SUBMIT = "application_submit";
        /**
         * Paired with the level-two value on the next line. The two differ only in their last
         * word.
         */
        public static final String SIMPLIFIED_SUBMIT_LEVEL_ONE = "simplified_submit_level_one";
        public static final String SIMPLIFIED_SUBMIT_LEVEL_TWO = "simplified_submit_level_two";
        /******** PAYMENT MODULE ACTIONS ****************/
        public static final String ACCOUNT_TRANSFER = "transfer";
        /**
         * CamelCase value beginning with a lower-case letter, like most payment actions in this
         * group.
         */
        public static final String AVAILABLE_INTERACCOUNT_TRANSFER = "availableInterAccountTransfer";
        public static final String TRANSFER_HISTORY = "getTransferHistory";
        public static final String ACCOUNT_FUNDING_PREFERENCE = "getAccountFundingPreference";
        public static final String GET_THUNDERX_PAYBANKS = "getThunderXPayBanks";

        public static final String GET_KYC_PROVIDER = "getkycprovider";

        /**************SUBSCRIPTION**********************/
        public static final String GET_SUBSCRIPTION_STATUS = "getSubscriptionStatus";
        public static final String GET_FREEZE_MONEY = "getFreezeMoney";
        public static final String GET_PENDING_WITHDRAWAL_SUM = "getpendingwithdrawalsum";
        /**
         * The value is "getUserTradingVolume", which the constant's name does not suggest.
         * Anything that sends or compares it sees only the value.
         */
        public static final String GET_BLOCK_AMOUNT = "getUserTradingVolume";
        public static final String GET_WITHDRAWAL_OPTIONS = "getwithdrawaloptions";

        /**
         * CamelCase, while GET_WITHDRAWAL_OPTIONS just above is all lower case, so the casing of
         * neighbouring values cannot be inferred.
         */
        public static final String SUBMIT_WITHDRAWAL = "submitWithdrawal";
        public static final String IS_PHONE_VERIFIED = "isPhoneVerified";
        /**
         * Differs from SEND_VERIFICATION_CODE only in case style ("sendVerificationCode" against
         * "send_verification_code"), so the two never compare equal.
         */
        public static final String SEND_VERIFICATION_CODE_PHONE = "sendVerificationCode";
        /**
         * CamelCase counterpart of VERIFY_OTP_CODE's snake_case. The two are distinct strings.
         */
        public static final String CHECK_VERIFICATION_CODE = "checkVerificationCode";

        /**
         * Snake_case, while the neighbouring GET_QUESTIONS, GET_CURRENCIES and GET_COUNTRIES are
         * camelCase.
         */
        public static final String GET_VALIDATION_RULES = "get_validation_rules";
        public static final String GET_QUESTIONS = "getQuestions";
        public static final String GET_CURRENCIES = "getCurrencies";
        public static final String GET_COUNTRIES = "getCountries";
        /**
         * The identifier's spelling is kept as is. Renaming it means updating every reference,
         * because its value is copied into each class that uses it at compile time.
         */
        public static final String GET_TMCY_ORG_OVVERRIDES = "getTMCYOrgOverrides";
        public static final String AGREE_TO_LATEST_TERMS_AND_CONDITIONS = "agreeToLatestTermsAndConditions";
        public static final String GENERATE_PAYPAL_TOKEN = "generatePayPalToken";
        public static final String INITIATE_PAYMENT = "initiatePayment";

        //GET TERMS AND CONDITIONS
        public static final String CHECK_USER_TERMS_AND_CONDITIONS = "checkUserTermsAndConditions";
        public static final String GET_TRUST_DOCK_VERIFICATION_ID = "get_trust_dock_verification_id";

        //BITGO ADDRESS
        public static final String GET_BITGO_ADDRESS = "getBitGoAddress";
        /**
         * CamelCase action value grouped with the other bank-related actions.
         */
        public static final String FETCH_BANK_CODES = "fetchBankCodes";
        //GET BANK MASTER
        public static final String BANK_MASTER = "getBankMaster";

        /**
         * CamelCase values for organisation settings, apps and preferred languages. APPS is the
         * bare word "apps".
         */
        public static final String GET_ORGANIZATION_SETTINGS = "getOrganizationSettings";
        public static final String APPS = "apps";
        public static final String GET_PREFERRED_LANGUAGES = "getPreferredLanguages";
        public static final String LINK_BANK_ACCOUNT = "linkBankAccount";

        //MIGRATION MODULE ACTIONS
        public static final String GET_ACCOUNT_MIGRATION_STATUS = "getMigrationStatus";
        /**
         * The value "setMigrationResponse" does not mirror the getter's "getMigrationStatus", so
         * the two action strings are not symmetrical.
         */
        public static final String SET_ACCOUNT_MIGRATION_STATUS = "setMigrationResponse";

        //PREMIUM
        public static final String CHANGE_ACCOUNT_PREMIUM_STATUS = "changeAccountPremiumStatus";
        /**
         * Read counterpart of CHANGE_ACCOUNT_PREMIUM_STATUS. The request key for the status is
         * Parameters.PREMIUM_STATUS.
         */
        public static final String GET_ACCOUNT_PREMIUM_STATUS = "getAccountPremiumStatus";
        public static final String GET_PROCESSORS_BY_ACCOUNT = "getProcessorsByAccount";
        public static final String GET_USER_CREDIT_CARDS = "getUserCreditCards";
        public static final String ADDRESS_LOOKUP = "addressLookup";
    }

    /**
     * Request parameter keys. Several of them share values with keys in LiveAccountValues or in
     * the top-level class, such as "password", "accountHolderFirstName", "preferredLanguage" and
     * "originCountry". Constants with equal literals are interchangeable at runtime but are edited
     * separately.
     */
    public static class Parameters
    {
        /**
         * Private so the holder cannot be instantiated.
         */
        private Parameters()
        {
        }

        /*************************************
         * Module Parameters
         ***********************************/
        public static final String COUNTRYID = "countryId";
        /**
         * Snake_case key. Spelling is significant because keys are matched exactly.
         */
        public static final String TOKEN_SCOPE = "token_scope";
        public static final String EMAIL = "email";
        public static final String PASSWORD = "password";
        public static final String SOURCE = "source";
        public static final String CONTEXT = "context";
        public static final String CHANNEL = "channel";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String MARKETING_OPT_OUT = "marketingOptOut";
        public static final String PHONE_CODE = "phone_code";
        public static final String PHONE_NUMBER = "phone_number";
        public static final String PREFERRED_LANGUAGE_CODE = "preferred_language_code";
        public static final String RECAPTCHA_RESPONSE = "recaptchaResponse";
        /**
         * COUNTRYID holds "countryId" and this one holds "country_id". They are two different
         * keys, so using one in place of the other sends or reads a different field.
         */
        public static final String COUNTRY_ID = "country_id";
        public static final String SCORE = "score";
        public static final String USER_EMAIL = "userEmail";
        /**
         * CamelCase, like USER_EMAIL above, while FIRST_NAME and LAST_NAME use snake_case.
         */
        public static final String USER_ID = "userId";
        /**
         * The value "account_holder_title" is snake_case. ACCOUNT_TITLE further down holds the
         * camelCase form "accountHolderTitle", and the two are not equal.
         */
        public static final String USER_TITLE = "account_holder_title";

        public static final String CREATION_AGENT = "creationAgent";
        /**
         * The value mixes camelCase and snake_case in one key ("preferredOrganization_id"), so it
         * must be copied exactly.
         */
        public static final String PREFERRED_ORGANIZATION_ID = "preferredOrganization_id";
        public static final String SOURCE_PORTAL = "sourcePortal";
        public static final String RESPONSE = "response";
        public static final String EMAIL_ID = "email_id";
        public static final String COMMENTS = "comments";
        public static final String PASSWORD_RESET_TOKEN = "password_reset_token";
        /**
         * The key is "orgId". Do not confuse it with LiveAccountValues.ORG_OVERRIDE, which is an
         * int and not a key.
         */
        public static final String ORG_ID = "orgId";
        public static final String ACCOUNT_NUMBER = "accountNumber";
        public static final String AMOUNT = "amount";
        public static final String TO = "to";
        public static final String TO_ACCOUNT = "to_account";
        public static final String CAPTCHA = "captcha";
        public static final String FROM_ACCOUNT = "from_account";
        public static final String TRANSFER_CONFIRM = "transfer_confirm";
        /**
         * CamelCase "transferId". TO_ACCOUNT and FROM_ACCOUNT above use snake_case.
         */
        public static final String TRANSFER_ID = "transferId";
        public static final String APPLICATION_ID = "applicationId";
        public static final String PREFERRED_LANGUAGE = "preferredLanguage";
        public static final String CODE = "code";
        public static final String COMPLETED = "completed";
        public static final String TRADING_ACCOUNT_ID = "tradingAccountId";
        /**
         * The value carries a leading "v" that the constant's name does not show.
         */
        public static final String UPGRADE = "vUpgrade";

        public static final String ASSET_CLASS = "assetClass";

        public static final String ACCOUNT_ID = "accountId";
        public static final String SID = "sid";

        //PREMIUM
        public static final String PREMIUM_STATUS = "premiumStatus";
        /**
         * CamelCase keys for the premium and processor actions in Actions. COUNTRY is the bare
         * word "country", not "country_id" or "countryId".
         */
        public static final String PROCESSOR_ID = "processorId";
        public static final String COUNTRY = "country";
        public static final String ACCOUNT_TYPE = "accountType";

        /**
         * These keys use the camelCase "accountHolder" prefix, while the earlier FIRST_NAME,
         * LAST_NAME and PHONE_CODE use snake_case, so the same field can appear under two
         * spellings.
         */
        public static final String ACCOUNT_MONTH_OF_BIRTH = "accountHolderMonthOfBirth";
        public static final String ACCOUNT_DAY_OF_BIRTH = "accountHolderDayOfBirth";
        public static final String ACCOUNT_TITLE = "accountHolderTitle";
        public static final String ACCOUNT_FIRST_NAME = "accountHolderFirstName";
        public static final String ACCOUNT_LAST_NAME = "accountHolderLastName";
        /**
         * Despite its prefix, the value is "password", the same as PASSWORD above and
         * Constants.PASSWORD. LiveAccountValues.ACCOUNT_HOLDER_PASSWORD is
         * "accountHolderPassword", a different key.
         */
        public static final String ACCOUNT_PASSWORD = "password";
        public static final String ACCOUNT_PHONE_CODE = "accountHolderMobilePhoneCode";
        public static final String ACCOUNT_PHONE = "accountHolderMobilePhone";
        public static final String ACCOUNT_YEAR_OF_BIRTH = "accountHolderYearOfBirth";
        public static final String KATAKANA_FIRST_NAME = "firstNameKatakana";
        public static final String IS_WITHDRAWAL = "isWithdrawal";
        public static final String ORIGIN_COUNTRY = "originCountry";
        public static final String KATAKANA_LAST_NAME = "lastNameKatakana";
        /**
         * The key is the short form "lang". PREFERRED_LANGUAGE and PREFERRED_LANGUAGE_CODE are
         * separate keys.
         */
        public static final String LANGUAGE = "lang";
        public static final String OTP_VALUE = "otpValue";
        /**
         * Snake_case "addr_string". The address-lookup keys in LiveAccountValues are camelCase.
         */
        public static final String ADDRESS_STRING = "addr_string";

        /**
         * Same values as ACCOUNT_FIRST_NAME and ACCOUNT_LAST_NAME above, and as the matching
         * LiveAccountValues keys. These are two constant names for one key.
         */
        public static final String ACCOUNT_HOLDER_FIRST_NAME = "accountHolderFirstName";
        public static final String ACCOUNT_HOLDER_LAST_NAME = "accountHolderLastName";
        public static final String ACCOUNT_HOLDER_EMAIL = "accountHolderEmail";
        public static final String ACCOUNT_HOLDER_POSTAL_CODE = "accountHolderPostalCode";
        public static final String ACCOUNT_HOLDER_BUILDING = "accountHolderBuilding";

    }

    /**
     * Step identifiers for the application flow. Many values drop or change words from their
     * constant names, so code that matches steps must use these constants rather than text built
     * from the names.
     */
    public static class Steps
    {
        /**
         * Upper-case snake_case step ids. Matching is exact, so "INFO" and "info" are different
         * steps.
         */
        public static final String STEP_INFO = "INFO";
        /**
         * The value is "ROLE_DETAILS" with no CY prefix, and it is unrelated to STEP_CY_ROLE,
         * whose value is "CY_ROLE".
         */
        public static final String STEP_CY_ROLE_DETAILS = "ROLE_DETAILS";
        public static final String STEP_JP_EMPLOYMENT_DETAILS = "JP_EMPLOYMENT_DETAILS";
        /**
         * The value "EDUCATION_DETAILS" has no prefix. STEP_CY_EDUCATION ("EDUCATION") and
         * STEP_CY_EDUCATION_UNDERSTANDING are separate steps.
         */
        public static final String STEP_CY_EDUCATION_DETAILS = "EDUCATION_DETAILS";
        public static final String STEP_NAME = "NAME";
        public static final String STEP_LAST_NAME = "LAST_NAME";
        public static final String STEP_ACCOUNT_CREATED = "ACCOUNT_CREATED";
        /**
         * Unlike most steps, the value keeps the "STEP_" prefix, as do STEP_APP_DENIED and
         * STEP_TRADER_CLASSIFICATION. Dropping it would produce an unknown id.
         */
        public static final String STEP_ACC_TYPE = "STEP_ACC_TYPE";
        public static final String STEP_DOCUMENTS_UPLOAD = "DOCUMENTS_UPLOAD";
        public static final String STEP_FE_QUESTION = "FE_QUESTION";
        public static final String STEP_APP_DENIED = "STEP_APP_DENIED";
        public static final String STEP_HIN = "HIN";
        public static final String STEP_CURRENCY = "CURRENCY";
        public static final String STEP_HIN_TRANSFER = "HIN_TRANSFER";
        /**
         * The value is "HIN_VIEW", not "HIN_NEW". STEP_HIN and STEP_HIN_TRANSFER are the other two
         * ids in this family.
         */
        public static final String STEP_HIN_NEW = "HIN_VIEW";
        public static final String STEP_SUBMIT_CFD = "SUBMIT_CFD";
        public static final String STEP_CONSENT = "CONSENT";
        public static final String STEP_CNMV_CONSENT = "CNMV_CONSENT";
        public static final String STEP_SUBMIT_EQ = "SUBMIT_EQ";
        /**
         * CamelCase, so it does not follow the upper-case pattern of the surrounding step ids.
         */
        public static final String INCREMENTAL_SUBMIT_STEP = "incrementalSubmitStep";
        public static final String STEP_EMPLOYMENT_STATUS = "EMPLOYMENT_STATUS";
        /**
         * Abbreviated value "DOB", shorter than the constant's name.
         */
        public static final String STEP_DATE_OF_BIRTH = "DOB";
        public static final String STEP_COUNTRY_OF_RESIDENCE = "COUNTRY_OF_RESIDENCE";
        public static final String STEP_TAX_RESIDENCE = "TAX_RESIDENCE";
        public static final String STEP_GENDER = "GENDER";
        public static final String STEP_SCAN_ID = "SCAN_ID";
        public static final String STEP_INCOME_AND_SAVINGS = "INCOME_AND_SAVINGS";
        public static final String STEP_INCOME = "INCOME";
        public static final String STEP_FOREX_AND_CFD_EXPERIENCE = "FOREX_AND_CFD_EXPERIENCE";
        public static final String STEP_EMPLOYMENT_DETAILS = "EMPLOYMENT_DETAILS";
        public static final String STEP_FUTURES_AND_OPTIONS_EXPERIENCE = "FUTURES_AND_OPTIONS_EXPERIENCE";
        public static final String STEP_SHARES_ETFS_AND_FUNDS_EXPERIENCE = "SHARES_ETFS_AND_FUNDS_EXPERIENCE";
        public static final String STEP_SECURITIES_AND_BOND_EXPERIENCE = "SECURITIES_AND_BOND_EXPERIENCE";
        public static final String STEP_MANDATORY_TAX_RESIDENCE = "MANDATORY_TAX_RESIDENCE";
        public static final String STEP_SECOND_TAX_RESIDENCE_QUESTION = "SECOND_TAX_RESIDENCE_QUESTION";
        /**
         * The second, third and fourth tax-residence steps differ only by a trailing digit (none,
         * 3, 4). The digits are part of the value.
         */
        public static final String STEP_SECOND_TAX_RESIDENCE = "SECOND_TAX_RESIDENCE";
        public static final String STEP_SECOND_TAX_RESIDENCE3 = "SECOND_TAX_RESIDENCE3";
        public static final String STEP_SECOND_TAX_RESIDENCE4 = "SECOND_TAX_RESIDENCE4";
        public static final String STEP_TAX_DETAILS = "TAX_DETAILS";
        public static final String STEP_SOURCE_OF_FUNDS = "SOURCE_OF_FUNDS";
        public static final String STEP_US_QUESTION = "US_QUESTION";
        public static final String STEP_SOURCE_OF_FUNDS_EXPLANATION = "SOURCE_OF_FUNDS_EXPLANATION";
        public static final String STEP_MUNICIPALITY_AND_PROVINCE = "MUNICIPALITY_AND_PROVINCE";
        public static final String STEP_NATIONALITY_AND_ID = "NATIONALITY_AND_ID";
        /**
         * The address-entry steps that follow are separate ids. The matching field keys sit in
         * LiveAccountValues under the plain, PREV_ and POST_ prefixes.
         */
        public static final String STEP_POSTAL_CHECK = "POSTAL_CHECK";
        public static final String STEP_ADDRESS_SELECT = "ADDRESS_SELECT";
        public static final String STEP_ADDRESS_FILL = "ADDRESS_FILL";
        public static final String STEP_ADDRESS_FILL_UK = "ADDRESS_FILL_UK";
        public static final String STEP_ADDRESS_PREV = "ADDRESS_PREV";
        public static final String STEP_ADDRESS_LOOKUP = "ADDRESS_LOOKUP";
        public static final String STEP_ADDRESS_LOOKUP_EXT = "ADDRESS_LOOKUP_EXT";
        public static final String STEP_ADDRESS_MANUAL = "ADDRESS_MANUAL";
        public static final String STEP_ADDRESS_FILL_PREV = "ADDRESS_FILL_PREV";
        public static final String STEP_CY_EDUCATION = "EDUCATION";
        public static final String STEP_CY_EDUCATION_UNDERSTANDING = "EDUCATION_UNDERSTANDING";
        public static final String STEP_CY_HOURS_OF_TRADING = "HOURS_OF_TRADING";
        /**
         * The value begins with a digit ("24_TRADING"). As a string it needs no special handling.
         */
        public static final String STEP_CY_24_TRADING = "24_TRADING";
        public static final String STEP_CY_DESCRIBE_TRADING_STRATEGY = "DESCRIBE_TRADING_STRATEGY";
        public static final String STEP_CY_SIGNIFICANT_TRADES = "SIGNIFICANT_TRADES";
        public static final String STEP_CY_ROLE = "CY_ROLE";
        public static final String STEP_CY_EPJ = "CY_EPJ";
        public static final String STEP_CY_ERPC = "CY_ERPC";
        /**
         * Its value is "CY_EPJorERPC", which mixes case inside an upper-case id.
         * LiveAccountValues.CY_EPJORERPC is the all-lower-case "cy_epjorerpc", a different string.
         */
        public static final String STEP_CY_EPJ_OR_ERPC = "CY_EPJorERPC";
        public static final String STEP_CY_Q1 = "CY_Q1";
        public static final String STEP_CY_Q2 = "CY_Q2";
        public static final String STEP_CY_Q3 = "CY_Q3";
        public static final String STEP_CY_Q4 = "CY_Q4";
        public static final String STEP_CY_Q5 = "CY_Q5";

        /**
         * The AU, CY and JP step values are upper case, such as "AU_M1", while the matching
         * LiveAccountValues keys are lower case, such as "au_m1". They differ only in case, so
         * equals keeps them apart and equalsIgnoreCase would not.
         */
        public static final String STEP_AU_M1 = "AU_M1";
        public static final String STEP_AU_M2 = "AU_M2";
        public static final String STEP_AU_M3 = "AU_M3";
        public static final String STEP_AU_M4 = "AU_M4";
        public static final String STEP_AU_M5 = "AU_M5";
        public static final String STEP_AU_C1 = "AU_C1";
        public static final String STEP_AU_C2 = "AU_C2";
        public static final String STEP_AU_C3 = "AU_C3";
        public static final String STEP_AU_C4 = "AU_C4";
        public static final String STEP_AU_C5 = "AU_C5";
        public static final String STEP_AU_C6 = "AU_C6";
        public static final String STEP_AU_C7 = "AU_C7";
        public static final String STEP_AU_C8 = "AU_C8";
        public static final String STEP_AU_C9 = "AU_C9";
        public static final String STEP_AU_C10 = "AU_C10";
        /**
         * AU_PS1 and AU_PS2 follow the same pattern as the other AU groups, with lower-case twins
         * in LiveAccountValues.
         */
        public static final String STEP_AU_PS1 = "AU_PS1";
        public static final String STEP_AU_PS2 = "AU_PS2";
        public static final String STEP_AU_Q1 = "AU_Q1";
        public static final String STEP_AU_Q2 = "AU_Q2";
        public static final String STEP_AU_Q3 = "AU_Q3";
        public static final String STEP_AU_Q4 = "AU_Q4";
        public static final String STEP_AU_Q5 = "AU_Q5";
        /**
         * Steps AU_R1 to AU_R10. LiveAccountValues has both au_r1 to au_r10 and a separate au_rt1
         * to au_rt10 set, and no step here uses the RT prefix.
         */
        public static final String STEP_AU_R1 = "AU_R1";
        public static final String STEP_AU_R2 = "AU_R2";
        public static final String STEP_AU_R3 = "AU_R3";
        public static final String STEP_AU_R4 = "AU_R4";
        public static final String STEP_AU_R5 = "AU_R5";
        public static final String STEP_AU_R6 = "AU_R6";
        public static final String STEP_AU_R7 = "AU_R7";
        public static final String STEP_AU_R8 = "AU_R8";
        public static final String STEP_AU_R9 = "AU_R9";
        public static final String STEP_AU_R10 = "AU_R10";

        // JP
        public static final String STEP_JP_Q1 = "JP_Q1";
        /**
         * The JP step values "JP_Q1" to "JP_Q3" pair with the lower-case "jp_q1" to "jp_q3" in
         * LiveAccountValues.
         */
        public static final String STEP_JP_Q2 = "JP_Q2";
        public static final String STEP_JP_Q3 = "JP_Q3";

        public static final String STEP_DONE = "DONE";
        public static final String STEP_EMAIL_PIN_VERIFICATION = "EMAIL_PIN_VERIFICATION";
        public static final String STEP_PHONE_PIN_VERIFICATION = "PHONE_PIN_VERIFICATION";
        /**
         * A step id. LiveAccountValues.ACCOUNT_HOLDER_ID_EXPIRATION_DATE is the field key for the
         * same topic, and the two are different strings.
         */
        public static final String STEP_ID_EXPIRATION = "ID_EXPIRATION";

        public static final String STEP_ANTICIPATED_ACCOUNT_TURNOVER = "ANTICIPATED_ACCOUNT_TURNOVER";
        public static final String STEP_PURPOSE_OTHER = "PURPOSE_OTHER";
        public static final String STEP_JOURNEY = "JOURNEY";
        public static final String STEP_TIER = "TIER";
        public static final String STEP_SOLICITATION_METHOD = "SOLICITATION_METHOD";
        public static final String STEP_UK_CY_EU_Q1 = "UK_CY_EU_Q1";
        public static final String STEP_UK_APPROPRIATENESS_RISK_WARNING = "UK_APPROPRIATENESS_RISK_WARNING";
        public static final String STEP_UK_Q2 = "UK_Q2";
        public static final String STEP_UK_Q4 = "UK_Q4";
        /**
         * Mixed-case value "Source_of_Wealth", unlike the upper-case ids around it.
         * LiveAccountValues.SOURCE_OF_WEALTH is the camelCase "sourceOfWealth".
         */
        public static final String STEP_SOURCE_OF_WEALTH = "Source_of_Wealth";
        public static final String STEP_PHONE = "PHONE";
        public static final String STEP_PHONE_CHANGE = "PHONE_CHANGE";
        public static final String STEP_EXPECTED_COUNTRY_OF_OUTGOING_FUNDS = "EXPECTED_COUNTRY_OF_OUTGOING_FUNDS";
        public static final String STEP_EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS = "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS";
        public static final String STEP_PEP_QUESTION = "PEP_QUESTION";
        /**
         * The empty string, the same value as Constants.EMPTY and Modules.NONE, so a check against
         * any of them matches the others.
         */
        public static final String STEP_EMPTY = "";
        /**
         * The only step constant here without the STEP_ prefix in its name. Its value is
         * "EMAIL_PASSWORD".
         */
        public static final String EMAIL_PASSWORD = "EMAIL_PASSWORD";
        public static final String STEP_TRADER_CLASSIFICATION = "STEP_TRADER_CLASSIFICATION";
        public static final String STEP_QUESTIONS_AU = "QUESTIONS_AU";
    }


    /**
     * Card-payment settings. PAYMENTS_ENVIRONMENT is not a compile-time constant: it is computed
     * once when this nested class is first initialised, by comparing BuildConfig.BUILD_TYPE with
     * the release variant's toString using case-sensitive equals, and picks one of the two
     * WalletConstants environment values.
     */
    public static class CheckoutCom
    {
        /**
         * The gateway identifier string. It must match exactly, including its lower case.
         */
        public static final String GATEWAY = "checkoutltd";
        public static final String MERCHANT_ID = "<CHECKOUT_PUBLIC_KEY>";
        // production environment for release builds, test environment otherwise
        public static final int PAYMENTS_ENVIRONMENT = BuildConfig.BUILD_TYPE.equals(BuildVariants.RELEASE.toString()) ? WalletConstants.ENVIRONMENT_PRODUCTION : WalletConstants.ENVIRONMENT_TEST;
        /**
         * Arrays.asList returns a fixed-size list backed by its array, so add or remove throws
         * UnsupportedOperationException, while set would change the shared list for every reader.
         */
        public static final List<String> SUPPORTED_NETWORKS = Arrays.asList("MASTERCARD", "VISA");
        /**
         * Same fixed-size list behaviour as SUPPORTED_NETWORKS. The two entries are upper-case
         * tokens and must keep their exact spelling.
         */
        public static final List<String> SUPPORTED_METHODS = Arrays.asList("PAN_ONLY", "CRYPTOGRAM_3DS");
    }

    /**
     * Field keys and literal answer texts for the live-account application. Several answer texts
     * here are also keys of answersMap, so editing one text without the matching put in
     * initAnswers breaks that lookup.
     */
    public static class LiveAccountValues
    {
        /**
         * "au_m1" is a field key. The two answer texts that follow are answersMap keys, and after
         * initAnswers they look up to 464 and 468.
         */
        public static final String AU_M1 = "au_m1";
        public static final String AU_M1_ANS_1 = "Price fluctuates widely within a short period of time";
        public static final String AU_M1_ANS_2 = "Price fluctuates narrowly over a long period of time";
        public static final String AU_M2 = "au_m2";
        public static final String AU_M3 = "au_m3";
        public static final String AU_M4 = "au_m4";
        public static final String AU_M5 = "au_m5";

        public static final String JP_Q1 = "jp_q1";
        public static final String JP_Q2 = "jp_q2";
        public static final String JP_Q3 = "jp_q3";

        /**
         * The text "20$" puts the symbol after the number. It is an answersMap key that looks up
         * to 432; "$20" would find nothing.
         */
        public static final String CY_UK_20 = "20$";
        /**
         * The same text is an answersMap key that looks up to 364, so the two literals must stay
         * identical, including the final full stop.
         */
        public static final String CY_UK_RIGHT_4 = "My Stop Loss order will be triggered, and my position will be closed with a loss.";
        /**
         * This text looks up to 464 in answersMap, the same id as AU_M1_ANS_1, although the two
         * texts differ.
         */
        public static final String CY_UK_RIGHT_5 = "Price fluctuation in a wide range within a short period of time";
        /**
         * Looks up to 444 in answersMap. The text must match exactly, including the comma and the
         * full stop.
         */
        public static final String CY_RIGHT_3 = "My broker will ask me to fund the account, or my position will be closed.";

        //AU specific answercodes
        public static final String AU_RT1 = "au_rt1";
        /**
         * The au_rt series is a separate key set from au_r1 to au_r10 below. The two differ only
         * by the letter "t".
         */
        public static final String AU_RT2 = "au_rt2";
        public static final String AU_RT3 = "au_rt3";
        public static final String AU_RT4 = "au_rt4";
        public static final String AU_RT5 = "au_rt5";
        public static final String AU_RT6 = "au_rt6";
        public static final String AU_RT7 = "au_rt7";
        public static final String AU_RT8 = "au_rt8";
        public static final String AU_RT9 = "au_rt9";
        public static final String AU_RT10 = "au_rt10";
        public static final String AU_C1 = "au_c1";
        public static final String AU_C2 = "au_c2";
        public static final String AU_C3 = "au_c3";
        public static final String AU_C4 = "au_c4";
        public static final String AU_C5 = "au_c5";
        public static final String AU_C6 = "au_c6";
        public static final String AU_C7 = "au_c7";
        public static final String AU_C8 = "au_c8";
        public static final String AU_C9 = "au_c9";
        public static final String AU_C10 = "au_c10";
        public static final String AU_R1 = "au_r1";
        public static final String AU_R2 = "au_r2";
        public static final String AU_R3 = "au_r3";
        public static final String AU_R4 = "au_r4";
        public static final String AU_R5 = "au_r5";
        public static final String AU_R6 = "au_r6";
        public static final String AU_R7 = "au_r7";
        public static final String AU_R8 = "au_r8";
        public static final String AU_R9 = "au_r9";
        public static final String AU_R10 = "au_r10";
        public static final String AU_Q1 = "au_q1";
        public static final String AU_Q2 = "au_q2";
        /**
         * Capitalised "No experience", which looks up to 141 in answersMap.
         */
        public static final String NO_EXPERIENCE = "No experience";
        public static final String AU_Q3 = "au_q3";
        /**
         * The AU_Q3 answer texts look up to 17 and 18 in answersMap. They are full sentences
         * ending in a full stop, and the stop is part of the key.
         */
        public static final String AU_Q3_ANS_1 = "The price may fluctuate in a very wide range within a short period of time.";
        public static final String AU_Q3_ANS_2 = "The price remains in a very narrow range within a long period of time.";
        public static final String AU_Q4 = "au_q4";
        public static final String AU_Q5 = "au_q5";
        public static final String AU_PS1 = "au_ps1";
        public static final String AU_PS2 = "au_ps2";

        /**
         * Keys starting with the "ce_" prefix followed by camelCase. Nothing else in this class
         * uses that prefix.
         */
        public static final String CE_PARTICIPANT_IDENTIFICATION_NUMBER = "ce_participantIdentificationNumber";
        public static final String CE_HOLDER_IDENTIFICATION_NUMBER = "ce_holderIdentificationNumber";
        public static final String CE_CURRENT_SPONSORING_BROKER = "ce_currentSponsoringBroker";

        /**
         * PLATFORM_SPREADBETTING, ACCOUNTTYPE_THINKTRADER_DN and PLATFORM_THINKTRADER are defined
         * as copies of the constants above them. Changing the source value changes every alias
         * too, while PLATFORM_FXSPREAD holds its own separate literal.
         */
        public static final String ACCOUNTTYPE_SPREADBETTING = "spreadBetting";
        public static final String PLATFORM_FXSPREAD = "JapanSpread";
        public static final String PLATFORM_SPREADBETTING = ACCOUNTTYPE_SPREADBETTING;
        public static final String ACCOUNTTYPE_THINKTRADER = "ThinkTrader";
        public static final String ACCOUNTTYPE_THINKTRADER_DN = ACCOUNTTYPE_THINKTRADER;
        public static final String PLATFORM_THINKTRADER = ACCOUNTTYPE_THINKTRADER;
        public static final String SELECTED_PLATFORM = "selectedPlatform";
        /**
         * Capitalised answer texts. In answersMap, "Yes" looks up to 10, "No" to 9 and "Other" to
         * 89.
         */
        public static final String YES = "Yes";
        public static final String NO = "No";
        public static final String OTHER = "Other";

        /**
         * Camel-case request field names. RECAPTCHA_RESPONSE has the same value as
         * Parameters.RECAPTCHA_RESPONSE.
         */
        public static final String VISITOR_ID = "visitorId";
        public static final String USER_IP = "userIp";
        public static final String RECAPTCHA_RESPONSE = "recaptchaResponse";
        public static final String VERSION = "version";
        public static final String OS = "os";
        public static final String OS_VERSION = "osVersion";
        public static final String BRAND = "brand";
        public static final String BROKER = "broker";
        public static final String SOURCE_OF_FUNDS = "sourceOfFunds";
        public static final String FUTURES_AND_OPTIONS_EXPERIENCE = "futuresAndOptionsExperience";
        public static final String SECURITIES_BONDS_EXPERIENCE = "securitiesBondsExperience";
        public static final String SHARES_ET_FS_AND_FUNDS_EXPERIENCE = "sharesETFsAndFundsExperience";
        public static final String CONSENT_ACCEPTED = "consentAccepted";
        public static final String EMPLOYMENT_DETAILS = "employmentDetails";
        public static final String SECOND_TAX_RESIDENCE = "secondTaxResidence";
        public static final String SOURCE_OF_FUNDS_OTHER_EXPLANATION = "sourceOfFundsOtherExplanation";
        public static final String SOLICITATION_METHOD = "solicitationMethod";
        public static final String HAS_SECOND_TAX_RESIDENCE = "hasSecondTaxResidence";
        public static final String INCREMENTAL = "incremental";
        public static final String APPROPRIATENESS_LEVEL = "appropriatenessLevel";
        /**
         * Upper-case level values. APPROPRIATENESS_LEVEL is the key, and the value under it is
         * compared against these three strings exactly.
         */
        public static final String APPROPRIATNESS_LEVEL_FAIL = "FAIL";
        public static final String APPROPRIATNESS_LEVEL_PASS = "PASS";
        public static final String APPROPRIATNESS_LEVEL_REFER = "REFER";
        public static final String APPROPRIATENESS_WARNING = "appropriatenessWarning";
        public static final String AGREE_TO_ALL_TERMS = "agreeToAllTerms";
        /**
         * "None" looks up to 404 in answersMap. It differs from Modules.NONE, which is the empty
         * string.
         */
        public static final String NONE = "None";

        /**
         * Looks up to 780 in answersMap. The next two frequency answers in the same style map to
         * 784 and 788.
         */
        public static final String AU_REGULARLY = "Regularly - Twice a month or more";
        public static final String UK_Q2 = "uk_q2";
        /**
         * Looks up to 1 in answersMap. The UK answers that follow map as Occasionally to 2, Rarely
         * (1 – 10) to 3, Never to 5, the degree to 6, the qualification to 7 and "both" to 8.
         */
        public static final String UK_A_REGULARLY = "Regularly (more than 60 trades)";
        public static final String LESS_THAN_1_YEAR = "Less than 1 year";

        public static final String UK_Q4 = "uk_q4";
        public static final String UK_A_BOTH = "Yes, both of above";
        /**
         * The range uses an en dash with a space on each side, not a hyphen, and answersMap uses
         * the same character. Typing a hyphen here would make the lookup return null.
         */
        public static final String UK_A_OCCASIONALLY = "Occasionally (11 – 60 trades)";
        public static final String UK_A_RARELY = "Rarely (1 – 10 trades)";
        public static final String UK_A_RELEVANT_DEGREE = "Yes, a relevant degree (Finance, Economics, Legal, Maths)";
        public static final String UK_A_RELEVANT_PROFESSIONAL_QUALIFICATION = "Yes, a relevant professional qualification (Accounting, Legal, Finance, Compliance)";
        public static final String UK_A_NEVER = "Never";
        /**
         * Looks up to 4 in answersMap, the same id as CY_A_RARELY_ZERO's text, although the two
         * texts differ.
         */
        public static final String UK_A_RARELY_0 = "Rarely (0 – 10 trades)";


        public static final String TRADING_TIERS = "tradingTiers";

        public static final String FOREX_EXPERIENCE = "forexExperience";
        /**
         * An answersMap key that looks up to 376. The full stop is part of the text.
         */
        public static final String UK_RIGHT_4 = "I do not have sufficient funds in my account to keep the position open.";
        public static final String POLITICALLY_EXPOSED_PERSON = "politicallyExposedPerson";
        public static final String COUNTRY_INCOMING_FUNDS = "incomingFundCountry";
        public static final String COUNTRY_OUTGOING_FUNDS = "outgoingFundCountry";
        public static final String SOURCE = "source";
        public static final String NEW_HIN_ADDRESS = "newHinAddress";
        public static final String NEW_HIN_NAME = "newHinName";

        /**
         * ACCOUNT_TYPE here has the same value as Parameters.ACCOUNT_TYPE. ACCOUNT_CURRENCIES and
         * ACCOUNT_CURRENCY differ only by the plural.
         */
        public static final String ACCOUNT_HOLDER_EMAIL_PIN = "accountHolderEmailPin";
        public static final String ACCOUNT_CURRENCIES = "accountCurrencies";
        public static final String ACCOUNT_CURRENCY = "accountCurrency";
        public static final String ACCOUNT_TYPE = "accountType";
        public static final String ACCOUNT_TRADING_TYPES = "accountTradingTypes";

        public static final String NATURE_OF_TRANSACTION = "natureOfTransaction";
        public static final String OTHER_PURPOSE_VALUE = "otherPurposeValue";


        public static final String SET_ADDRESS_MANUALLY = "setAddressManually";
        public static final String OCCUPATION = "occupation";
        public static final String INDUSTRY = "industry";
        public static final String COMPANY_PHONE_NUMBER = "companyPhoneNumber";
        public static final String EMPLOYER_NAME = "employerName";
        /**
         * Many ACCOUNT_HOLDER_* keys here repeat Parameters values, such as
         * "accountHolderFirstName" and "accountHolderPostalCode", as separate constants with equal
         * literals.
         */
        public static final String ACCOUNT_HOLDER_TITLE = "accountHolderTitle";
        public static final String ACCOUNT_HOLDER_FIRST_NAME = "accountHolderFirstName";
        public static final String ACCOUNT_HOLDER_LAST_NAME = "accountHolderLastName";
        public static final String ACCOUNT_HOLDER_SECOND_LAST_NAME = "accountHolderSecondLastName";
        public static final String INVESTMENT_KNOWLEDGE_RISK = "investmentKnowledgeRisk";
        public static final String ACCOUNT_HOLDER_YEAR_OF_BIRTH = "accountHolderYearOfBirth";
        public static final String ACCOUNT_HOLDER_MONTH_OF_BIRTH = "accountHolderMonthOfBirth";
        public static final String ACCOUNT_HOLDER_DAY_OF_BIRTH = "accountHolderDayOfBirth";
        public static final String ACCOUNT_HOLDER_MOBILE_PHONE = "accountHolderMobilePhone";
        public static final String ACCOUNT_HOLDER_MOBILE_PHONE_CODE = "accountHolderMobilePhoneCode";
        public static final String ACCOUNT_HOLDER_EMAIL = "accountHolderEmail";
        public static final String ACCOUNT_HOLDER_EMPLOYMENT_STATUS = "accountHolderEmploymentStatus";
        public static final String ACCOUNT_HOLDER_COUNTRY_OF_BIRTH = "accountHolderCountryOfBirth";
        public static final String ACCOUNT_HOLDER_ID_NUMBER = "accountHolderIdNumber";
        /**
         * A separate key from ACCOUNT_HOLDER_ID_NUMBER. Its name adds a Skip suffix, and it is not
         * a value stored under that key.
         */
        public static final String ACCOUNT_HOLDER_ID_NUMBER_SKIP = "accountHolderIdNumberSkip";
        public static final String ACCOUNT_HOLDER_SECOND_ID_NUMBER = "accountHolderSecondIdNumber";
        public static final String ACCOUNT_HOLDER_IDENTIFICATION_NUMBER = "accountHolderIdentificationNumber";
        public static final String ACCOUNT_HOLDER_STREET_ADDRESS = "accountHolderStreetAddress";
        public static final String ACCOUNT_HOLDER_STREET_ADDRESS_2 = "accountHolderStreetAddress2";
        public static final String ACCOUNT_HOLDER_STATE_PROVINCE = "accountHolderStateProvince";
        public static final String ACCOUNT_HOLDER_CITY = "accountHolderCity";
        public static final String ACCOUNT_HOLDER_NATIONALITY = "accountHolderNationality";
        public static final String ACCOUNT_HOLDER_SECOND_CITIZENSHIP_ID = "accountHolderSecondCitizenshipId";
        public static final String ACCOUNT_HOLDER_ID_EXPIRATION_DATE = "accountHolderIdExpirationDate";
        public static final String ACCOUNT_HOLDER_POSTAL_CODE = "accountHolderPostalCode";
        public static final String ACCOUNT_HOLDER_PASSPORT_ID_NUMBER = "accountHolderPassportIdNumber";
        /**
         * The value is "accountHolderPassword", while Parameters.ACCOUNT_PASSWORD is "password".
         * The two are not interchangeable.
         */
        public static final String ACCOUNT_HOLDER_PASSWORD = "accountHolderPassword";

        public static final String APPROXIMATE_INCOME_VALUE = "approximateIncomeValue";

        public static final String SOURCE_OF_WEALTH = "sourceOfWealth";
        public static final String ESTIMATED_NET_WORTH = "estimatedNetWorth";
        public static final String PURPOSE_OF_INVESTMENT = "purposeOfInvestment";
        public static final String FIRST_NAME_OPTIONAL = "firstNameOptional";

        public static final String SECOND_NAME_OPTIONAL = "secondNameOptional";
        public static final String PREFERRED_LANGUAGE = "preferredLanguage";

        public static final String SECONDARY_CONSENT_ACCEPTED = "secondaryConsentAccepted";
        public static final String NON_PROFESSIONAL_TRADER_AGREEMENT = "nonProfessionalTraderAgreement";
        public static final String ACCOUNT_TURNOVER = "accountTurnover";
        /**
         * The address keys come in three parallel groups: plain, PREV_ and POST_. Each has
         * building number, city, street, post code, input and entry. A field added to one group
         * usually needs its twins added too.
         */
        public static final String ADDR_LOOKUP_BUILDING_NUMBER = "addrLookupBuildingNumber";
        public static final String POSTAL_CHECK = "postalCheck";
        public static final String ADDR_LOOKUP_CITY = "addrLookupCity";
        public static final String ADDR_LOOKUP_STREET = "addrLookupStreet";
        public static final String ADDR_LOOKUP_POST_CODE = "addrLookupPostCode";
        public static final String ADDRESS_INPUT = "addressInput";
        public static final String ADDRESS_ENTRY = "addressEntry";
        public static final String ADDRESSES_FOUND = "addressesFound";
        public static final String PREV_ADDR_LOOKUP_BUILDING_NUMBER = "prevAddrLookupBuildingNumber";
        public static final String PREV_ADDR_LOOKUP_CITY = "prevAddrLookupCity";
        public static final String PREV_ADDR_LOOKUP_STREET = "prevAddrLookupStreet";
        public static final String PREV_ADDR_LOOKUP_POST_CODE = "prevAddrLookupPostCode";
        public static final String PREV_ADDRESS_INPUT = "prevAddressInput";
        public static final String PREV_ADDRESS_ENTRY = "prevAddressEntry";
        public static final String POST_ADDR_LOOKUP_BUILDING_NUMBER = "postAddrLookupBuildingNumber";
        public static final String POST_ADDR_LOOKUP_CITY = "postAddrLookupCity";
        public static final String POST_ADDR_LOOKUP_STREET = "postAddrLookupStreet";
        public static final String POST_ADDR_LOOKUP_POST_CODE = "postAddrLookupPostCode";
        public static final String POST_ADDRESS_INPUT = "postAddressInput";
        public static final String POST_ADDRESS_ENTRY = "postAddressEntry";
        /**
         * Written as year, month and day only, with no time or offset, so it does not follow
         * ISO_8601_DATE_TIME_FORMAT.
         */
        public static final String NON_EXPIRABLE_CARD_DATE = "3030-01-01";



        public static final String LEVERAGE = "leverage";


        public static final String EDUCATION_DETAILS = "educationDetails";
        public static final String ACCOUNT_APPLICATION_QUESTION_DETAILS = "accountApplicationQuestionDetails";
        public static final String US_CITIZEN = "usCitizen";
        public static final String WORK_IN_FOREIGN_EXCHANGE = "workInForeignExchange";
        public static final String ORIGIN_OF_FUNDS = "originOfFunds";
        /**
         * Same value as Parameters.ORIGIN_COUNTRY, so either constant yields "originCountry".
         */
        public static final String ORIGIN_COUNTRY = "originCountry";
        public static final String LOOKUP_ADDRESS = "lookupAddress";
        public static final String POST_LOOKUP_ADDRESS = "postLookupAddress";
        public static final String PREV_LOOKUP_ADDRESS = "prevLookupAddress";
        /**
         * Capitalised "True" and "False" look up to 15 and 16 in answersMap. Boolean.toString
         * gives lower-case "true" and "false", which are not keys there.
         */
        public static final String TRUE = "True";
        public static final String FALSE = "False";

        /**
         * Looks up to 4 in answersMap, the same id as "Rarely (0 – 10 trades)".
         */
        public static final String CY_A_RARELY_ZERO = "Rarely (less than 10 trades)";

        // CY SPECIFIC

        public static final String CY_ROLE = "cy_role";
        /**
         * "roleDetails" is camelCase, while the CY keys around it are lower case with a "cy_"
         * prefix.
         */
        public static final String ROLE_DETAILS = "roleDetails";
        public static final String CY_Q1 = "cy_q1";
        public static final String CY_Q2 = "cy_q2";
        public static final String CY_Q3 = "cy_q3";
        public static final String CY_Q4 = "cy_q4";
        public static final String CY_Q5 = "cy_q5";

        public static final String CY_HOURSOFTRADING = "cy_hoursoftrading";
        public static final String CY_24_TRADING = "cy_24trading";
        public static final String CY_DESCTRADINGSTRATEGY = "cy_desctradingstrategy";
        public static final String CY_SIGNIFICANTTRADES = "cy_significanttrades";
        public static final String CY_EDUCATION = "cy_education";
        public static final String CY_EDUCATIONUNDERSTANDING = "cy_educationunderstanding";

        public static final String EXPERIENCE_COMBINED = "experienceCombined";

        /**
         * Looks up to 212 in answersMap, the last id in the industry group that runs from 152 in
         * steps of 4.
         */
        public static final String OTHER_INDUSTRIES = "Other industries";
        public static final String ACCOUNT_HOLDER_GENDER = "accountHolderGender";
        public static final String ACCOUNT_HOLDER_BUILDING = "accountHolderBuilding";
        public static final String ACCOUNT_HOLDER_STREET = "accountHolderStreet";
        public static final String ACCOUNT_HOLDER_FLOOR = "accountHolderFloor";
        public static final String ACCOUNT_HOLDER_SUB_BUILDING = "accountHolderSubBuilding";
        public static final String ACCOUNT_HOLDER_PREMISE = "accountHolderPremise";
        public static final String ACCOUNT_HOLDER_SUB_CITY = "accountHolderSubCity";
        public static final String ACCOUNT_HOLDER_MUNICIPALITY_OF_BIRTH = "accountHolderMunicipalityOfBirth";
        public static final String ACCOUNT_HOLDER_PROVINCE_OF_BIRTH = "accountHolderProvinceOfBirth";
        public static final String ACCOUNT_HOLDER_REGION = "accountHolderRegion";
        public static final String PLATFORM_ACCOUNT_TYPE = "platformAccountType";
        public static final String CLIENT_JOURNEY_STEPS = "clientJourneySteps";
        public static final String CY_EPJORERPC = "cy_epjorerpc";
        public static final String ADDITIONAL_TAX_IDS = "additionalTaxIds";
        /**
         * Keys "additional3" and "additional4", with no separator before the digit.
         */
        public static final String ADDITIONAL_3_PARAM_KEY = "additional3";
        public static final String ADDITIONAL_4_PARAM_KEY = "additional4";
        /**
         * The only int in this class, a plain number whose meaning this code does not show. It is
         * inlined into the classes that read it.
         */
        public static final int ORG_OVERRIDE = 11;
    }


    /**
     * A string, not an int. Integer.parseInt turns it into -1, but comparing it with an int needs
     * that conversion first.
     */
    public static final String NO_ID = "-1";

    /**
     * An event name in lower snake_case, like the other event names further down.
     */
    public static final String TFBO_NOAPP_EVENT = "tfbo_no_application_returned";
    public static final String MESSAGE = "message";
    public static final String RESULT = "result";
    /**
     * The empty string, equal to Modules.NONE and Steps.STEP_EMPTY.
     */
    public static final String EMPTY = "";
    public static final String STATUS = "status";
    /**
     * "OK" is upper case. STATUS is the key under which these status values are read.
     */
    public static final String STATUS_OK = "OK";
    public static final String STATUS_ALREADY_REGISTERED = "ALREADY_REGISTERED";
    /**
     * The value is lower case with a space ("pending kyc"). APPLICATION_STATUS_PENDING_KYC is
     * "PENDING_KYC", so equals never treats them as the same.
     */
    public static final String STATUS_PENDING_KYC = "pending kyc";
    public static final String STATUS_SYS_ERROR = "SYS_ERR";
    public static final String TOKEN = "token";
    public static final String PASSWORD = "password";
    public static final String ACCOUNT = "account";
    public static final String OPTIONS = "options";
    public static final String SESSION_ID = "session_id";
    /**
     * Snake_case keys. USER_DATA_KEY and SESSION_ID follow the same style.
     */
    public static final String USER_DATA_KEY = "user_data";
    public static final String GBG_RESULT = "gbg_result";

    public static final String NO_PASS = "<NOPASS>";
    public static final String TRANSFER = "transfer";
    public static final String DATA = "data";
    /**
     * Two separate file name constants ending in V3 and V2. They are distinct files, and neither
     * value is derived from the other.
     */
    public static final String USER_CONFIG_FILENAME = "TIConfigV3.dat";
    public static final String USER_CONFIG_FILENAME_INSECURE = "TIConfigV2.dat";
    /**
     * Three distinct int codes, 1, 2 and 3. Their only property shown here is that they differ.
     */
    public static final int CFD_ACC = 1;
    public static final int EQ_ACC = 2;
    public static final int SA_EQ_ACC = 3;
    /**
     * A SimpleDateFormat-style pattern: 'T' in quotes is a literal letter, and Z writes the offset
     * as a sign and four digits with no colon, for example +0000.
     */
    public static final String ISO_8601_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * Same value as Parameters.APPLICATION_ID.
     */
    public static final String APPLICATION_ID = "applicationId";
    /**
     * The key names for status and sub-status. The APPLICATION_STATUS_* values below are upper
     * case and matched exactly.
     */
    public static final String APPLICATION_STATUS = "applicationStatus";
    public static final String APPLICATION_SUBSTATUS = "applicationSubStatus";
    public static final String APPLICATION_STATUS_APPROVED = "APPROVED";
    public static final String APPLICATION_STATUS_DENIED = "DENIED";
    public static final String APPLICATION_STATUS_DUPLICATE = "DUPLICATE";
    public static final String APPLICATION_STATUS_FAILED = "FAILED";
    public static final String APPLICATION_STATUS_INCOMPLETE = "INCOMPLETE";
    public static final String APPLICATION_STATUS_INTERNAL_TESTING = "INTERNAL_TESTING";
    public static final String APPLICATION_STATUS_LEVEL1_APPROVED = "LEVEL1_APPROVED";
    public static final String APPLICATION_STATUS_MANUAL_DOCS = "MANUAL_DOCS";
    public static final String APPLICATION_STATUS_PENDING = "PENDING";
    public static final String APPLICATION_STATUS_PENDING_ADDRESS = "PENDING_ADDRESS";
    public static final String APPLICATION_STATUS_PENDING_APPROPRIATENESS_TEST = "PENDING_APPROPRIATENESS_TEST";
    public static final String APPLICATION_STATUS_PENDING_ID = "PENDING_ID";
    public static final String APPLICATION_STATUS_PENDING_ID_ADDRESS = "PENDING_ID_ADDRESS";
    public static final String APPLICATION_STATUS_PENDING_KYC = "PENDING_KYC";
    /**
     * The value has mixed case ("TnC") inside an upper-case id, so an all-upper-case spelling
     * would not match.
     */
    public static final String APPLICATION_STATUS_PENDING_NEW_TnC_ACCEPTANCE = "PENDING_NEW_TnC_ACCEPTANCE";
    public static final String APPLICATION_STATUS_PENDING_REVIEW = "PENDING_REVIEW";
    public static final String APPLICATION_STATUS_PENDING_RG227 = "PENDING_RG227";
    public static final String APPLICATION_STATUS_PENDING_TRANSFER = "PENDING_TRANSFER";
    public static final String APPLICATION_STATUS_PENDING_TRANSLATION = "PENDING_TRANSLATION";

    /*********************************************   All Available Event Names ********************************************/
    public static final String APP_STARTED_EVENT = "application_started";
    /**
     * Event names are lower snake_case. Renaming a value changes what any receiver sees, because
     * only the string is sent or compared.
     */
    public static final String DEMO_ACCOUNT_CREATED_EVENT = "demo_account_created";
    public static final String LIVE_ACCOUNT_CREATED_EVENT = "live_account_created";
    public static final String DEPOSIT_SUCCESSFUL_EVENT = "deposit_successful";
    public static final String ECOMMERCE_PURCHASE_EVENT = "ecommerce_purchase";
    public static final String SIGNAL_EVENT = "signal_section_accessed";
    /**
     * Same value as Parameters.USER_EMAIL.
     */
    public static final String SIGNAL_USER_EMAIL = "userEmail";
    /**
     * Upper-case status-style values. The retry variant adds a "_RETRY" suffix.
     */
    public static final String PENDING_E_VERIFICATION = "PENDING_E_VERIFICATION";
    public static final String PENDING_E_VERIFICATION_RETRY = "PENDING_E_VERIFICATION_RETRY";

    /**
     * Keys in lower snake_case. AMOUNT_KEY is "deposit_amount", not the Parameters.AMOUNT value
     * "amount".
     */
    public static final String AMOUNT_KEY = "deposit_amount";
    public static final String COUNTRY_KEY = "country_selected";
    public static final String CURRENCY_KEY = "currency";
    public static final String LOCATION_KEY = "location_id";
    public static final String PAYMENT_KEY = "payment_type";
    public static final String PRICE_KEY = "price";
    public static final String TRANSACTION_KEY = "transaction_id";
    public static final String VALUE_KEY = "value";

    /**
     * Four upper-case status values. GBG_RESULT is the key name declared above.
     */
    public static final String GBG_STATUS_APPROVE = "APPROVE";
    public static final String GBG_STATUS_DECLINE = "DECLINE";
    public static final String GBG_STATUS_DOUBLE_CHECK = "DOUBLE_CHECK";
    public static final String GBG_STATUS_UNKNOWN = "UNKNOWN";

    // answer text mapped to its answer id
    public static Map<String, Integer> answersMap = new HashMap<>();

    /**
     * Rebuilds passportLabels from the fixed table that follows. Calling it again replaces the map
     * with an equal new one instead of adding to it.
     */
    public static void initLabels()
    {
        // Assigning a fresh HashMap rather than clearing makes repeated calls idempotent for
        // readers of the field. It also leaves any earlier reference pointing at the old map.
        passportLabels = new HashMap<>();
        // Keys are two-letter upper-case country codes, and values are label texts. A code with no
        // entry gets null back from get.
        passportLabels.put("BE", "National ID No (Rijksregisternummer ) / Tax No");
        passportLabels.put("BG", "National ID No (Personal No)");
        passportLabels.put("CY", "Passport Number");
        passportLabels.put("CZ", "National ID No (Rodné číslo)");
        passportLabels.put("DK", "Personal identity code");
        passportLabels.put("EE", "National ID No (Isikukood)");
        passportLabels.put("FI", "Personal identity code");
        passportLabels.put("GR", "10 Dematerialised Securities System (DSS) digit investor share");
        passportLabels.put("HR", "Personal ID No (OIB – Osobni identifikacijski broj)");
        passportLabels.put("IS", "Personal Identity Code (Kennitala)");
        passportLabels.put("IT", "Fiscal code (Codice fiscale)");
        passportLabels.put("LI", "National ID Card No (PEID)");
        // Some labels list alternatives as "1. … 2. …". This one ends with a trailing space, which
        // is part of the value.
        passportLabels.put("LT", "1.Personal code (Asmens kodas) 2. Passport ");
        passportLabels.put("LV", "Personal code (Personas kods)");
        passportLabels.put("MT", "1. National ID No 2. Passport");
        passportLabels.put("NL", "1. Passport Number 2. National ID card");
        passportLabels.put("NO", "11 digit personal id (Foedselsnummer)");
        passportLabels.put("PL", "PESEL / Tax No (Numer identyfikacji podatkowej)");
        passportLabels.put("PT", "1. Tax number (Número de Identificação Fiscal) 2. Passport");
        passportLabels.put("RO", "1. National ID No (Cod Numeric Personal) 2. Passport");
        passportLabels.put("SE", "Personal identity number");
        passportLabels.put("SI", "Personal ID No (EMŠO: Enotna Matična Številka Občana)");
        passportLabels.put("SK", "1. Personal No (Rodné číslo) 2. Passport");
        passportLabels.put("ES", "National ID No (CIF)");
        // Each code appears once, so no later put overwrites an earlier one in this table.
        passportLabels.put("GB", "UK National Insurance number");
        passportLabels.put("ZA", "South African ID Number");
    }


    /**
     * Rebuilds answersMap so each answer text maps to an integer id. The common entries are added
     * first, then entries that depend on the build type, then more common entries. Keys must match
     * displayed texts exactly, including dashes, apostrophes and trailing punctuation.
     */
    public static void initAnswers()
    {
        // A fresh map on each call means calling it a second time cannot leave entries from
        // another build type behind.
        answersMap = new HashMap<>();
        // These texts match the UK_A_* constants in LiveAccountValues, which is how a chosen
        // answer's text becomes the id 1, 2, 3 and so on.
        answersMap.put("Regularly (more than 60 trades)", 1);
        answersMap.put("Occasionally (11 – 60 trades)", 2);
        answersMap.put("Rarely (1 – 10 trades)", 3);
        // Two different texts share id 4. A reverse lookup from id to text would therefore be
        // ambiguous, while looking up by text still gives 4 for either.
        answersMap.put("Rarely (0 – 10 trades)", 4);
        answersMap.put("Rarely (less than 10 trades)", 4);
        answersMap.put("Never", 5);
        answersMap.put("Yes, a relevant degree (Finance, Economics, Legal, Maths)", 6);
        answersMap.put("Yes, a relevant professional qualification (Accounting, Legal, Finance, Compliance)", 7);
        answersMap.put("Yes, both of above", 8);
        // Exact-case keys: "No" gives 9 and "Yes" gives 10, while "yes" gives null.
        answersMap.put("No", 9);
        answersMap.put("Yes", 10);
        answersMap.put("5+ years", 11);
        answersMap.put("3 – 5 years", 12);
        answersMap.put("1 – 2 years", 13);
        answersMap.put("Less than 1 year", 14);
        // The capitalised strings match LiveAccountValues.TRUE and FALSE, giving 15 and 16.
        answersMap.put("True", 15);
        answersMap.put("False", 16);
        answersMap.put("The price may fluctuate in a very wide range within a short period of time.", 17);
        answersMap.put("The price remains in a very narrow range within a long period of time.", 18);
        // The ids are not contiguous or ordered by insertion: 137 follows 18, and "No experience"
        // gives 141. Look each id up instead of working it out.
        answersMap.put("0 – 1 year", 137);
        answersMap.put("No experience", 141);
        answersMap.put("Earnings-oriented", 142);
        answersMap.put("Aggressive investment", 143);
        answersMap.put("Short-term investment", 144);
        answersMap.put("Long-term investment", 145);
        answersMap.put("Swap income", 146);
        answersMap.put("Trading margin", 147);
        answersMap.put("Foreign currency asset hedging", 148);
        // "Other" gives 89. That fills the slot between 85 and 93 in the employment and purpose
        // group put further down, which runs 73, 77, 81, 85, 93, 97.
        answersMap.put("Other", 89);
        // The industry answers run from 152 to 212 in steps of 4, the occupation answers from 216
        // to 260, and the channel answers from 264 to 300.
        answersMap.put("Agriculture / Forestry / Fishing", 152);
        answersMap.put("Mining/Quarrying/Gravel extraction", 156);
        answersMap.put("Construction", 160);
        answersMap.put("Electricity, gas, heat supply, and water supply", 164);
        answersMap.put("Information and Communication", 168);
        answersMap.put("Transportation/Postal", 172);
        answersMap.put("Wholesale, Sales and Retail", 176);
        answersMap.put("Import/Trade", 180);
        answersMap.put("Financial Services (Banking and Insurance)", 184);
        answersMap.put("Financial Services (Securities and Others)", 188);
        answersMap.put("Real estate/goods leasing", 192);
        answersMap.put("Research/Professional and Technical Services (including Consulting)", 196);
        answersMap.put("Education and Learning Support", 200);
        answersMap.put("Accommodation/ Restaurants/ Life related services", 204);
        answersMap.put("Healthcare and welfare", 208);
        answersMap.put("Other industries", 212);
        answersMap.put("Company employee (regular employee)", 216);
        answersMap.put("Company employee (contract, temporary staff)", 220);
        answersMap.put("Company officer", 224);
        answersMap.put("Government Employee", 228);
        answersMap.put("Organization Employee", 232);
        answersMap.put("Part-time worker", 236);
        answersMap.put("Employed", 240);
        answersMap.put("Self-employed", 244);
        answersMap.put("Unemployed", 248);
        answersMap.put("Retired", 252);
        answersMap.put("Student", 256);
        answersMap.put("Housewife/Househusband", 260);
        answersMap.put("HP", 264);
        answersMap.put("SNS", 268);
        answersMap.put("Web ads", 272);
        answersMap.put("Outdoor Ads", 276);
        answersMap.put("Newspapers", 280);
        answersMap.put("Magazines and Books", 284);
        answersMap.put("Referrals", 288);
        answersMap.put("Seminars", 292);
        answersMap.put("Commercials", 296);
        answersMap.put("Mail magazines", 300);
        answersMap.put("Employment", 73);
        answersMap.put("Inheritance", 77);
        answersMap.put("Investment", 81);
        answersMap.put("Savings", 85);
        answersMap.put("Hedging", 93);
        answersMap.put("Speculation", 97);
        // Matches LiveAccountValues.AU_REGULARLY, giving 780. The next two frequency texts give
        // 784 and 788.
        answersMap.put("Regularly - Twice a month or more", 780);
        answersMap.put("Occasionally - Twice a year or more", 784);
        answersMap.put("Rarely - Once or twice a year", 788);
        // Gives 464. The different text "Price fluctuation in a wide range…" put near the end also
        // gives 464, and the "narrowly" pair shares 468 in the same way.
        answersMap.put("Price fluctuates widely within a short period of time", 464);
        answersMap.put("Price fluctuates narrowly over a long period of time", 468);
        answersMap.put("The spread", 604);
        answersMap.put("The margin", 608);
        answersMap.put("The position", 612);
        answersMap.put("The pips", 616);
        // The number inside the text is part of the key. Any change to the displayed question must
        // be matched here character for character.
        answersMap.put("It will go up if it hits the 1.51042 level", 620);
        answersMap.put("It will go down if it hits the 1.51042 level", 624);
        answersMap.put("If the price hits 1.51042, my trade will be closed at a profit", 628);
        answersMap.put("If the price hits 1.51042, my trade will be closed at a loss.", 632);
        answersMap.put("Lose money", 636);
        answersMap.put("Make money", 640);
        // "648" follows 640, and 644 has no entry in this method. Ids are assigned by the table,
        // not by position.
        answersMap.put("My trade would have closed as the price has hit its stop loss level.", 648);
        answersMap.put("My trade wouldn't have closed as the price as not hit the take profit or stop loss level.", 652);
        answersMap.put("My trade would have closed as the price has hit its take profit level.", 656);
        answersMap.put("Someone who helps you in your trading strategies", 796);
        answersMap.put("The person on the other side of your trade", 664);
        answersMap.put("The person who you lend money to trade with", 668);
        answersMap.put("Cannot be determined", 680);
        answersMap.put("Neutral on all pairs (hedged)", 684);
        answersMap.put("Long USD, short CAD, neutral JPY", 688);
        answersMap.put("Neutral on USD, long CAD, short JPY", 692);
        answersMap.put("Short USD, neutral CAD, neutral JPY", 696);
        answersMap.put("$30,000", 708);
        answersMap.put("As the price of the instrument rises, your profit rises.", 712);
        answersMap.put("As the price of the instrument rises, your profit falls.", 716);
        answersMap.put("Never, CFDs do not entitle you to the underlying asset", 724);
        answersMap.put("Within 7 business days", 728);
        answersMap.put("On the agreed settlement date", 732);
        answersMap.put("Yes, all stop loss orders result in losses.", 740);
        answersMap.put("Stop loss order", 744);
        answersMap.put("Limit order", 748);
        answersMap.put("Yes, example 30:1 leverage increases the rate 30 times", 752);
        answersMap.put("No, the percentage profit and loss potential is the same as trading without leverage", 756);
        answersMap.put("No, the potential profits can be higher but the potential losses will be the same as trading without leverage", 760);
        answersMap.put("$7,000", 764);
        answersMap.put("$70,000", 768);
        answersMap.put("$700,000", 772);
        answersMap.put("Potential loss is my entire account balance", 776);
        answersMap.put("Speculative Trading", 800);
        answersMap.put("Short term leveraged trading", 804);
        answersMap.put("Diversification", 808);
        answersMap.put("To trade a high risk product", 812);
        // The apostrophe in "CFD’s" is a curly right quote, not ASCII. A straight apostrophe makes
        // a different key.
        answersMap.put("None of the above – CFD’s are low risk", 816);
        answersMap.put("It has a greater risk than trading physical shares", 820);
        answersMap.put("It has lesser risk than trading physical shares", 824);
        answersMap.put("There is no risk in trading or investing in any product", 828);
        // answer ids differ between release and other builds
        if (BuildConfig.BUILD_TYPE.equals(BuildVariants.RELEASE.toString()))
        {
            // In release builds this block runs, and the entries below get ids such as 1156 to
            // 1176 and 928 to 1152. Other builds run the else block, which gives the same texts
            // different ids.
            answersMap.put("A stop loss acts as an automatic trigger and security against their trade. If the price moves against the client's position to the level set, the client's trade will be closed.", 1156);
            answersMap.put("A stop loss acts as an automatic trigger. The larger the stop loss, the more risk a trader takes on in their trade.", 1160);
            answersMap.put("Stop losses are only for beginner traders and just help them to deal with small losses before using more money in their trades.", 1164);
            answersMap.put("A stop loss guarantees that a trader will never lose more money than what they want to.", 1168);
            answersMap.put("T+2 when the trade settles", 1172);
            // For example, this text gives 928 in release builds and 1144 in other builds. In
            // release builds 1144 belongs to "$400,000", so an id only has meaning within one
            // build type.
            answersMap.put("Buying the currency pair in the hope its value will rise", 928);
            answersMap.put("Selling the currency pair in the hope its value will rise", 932);
            answersMap.put("Selling the currency pair in the hope its value will fall", 936);
            answersMap.put("Buying the currency pair in the hope its value will fall", 940);
            answersMap.put("A notice to deposit additional funds into your trading account to cover potential losses", 944);
            answersMap.put("A requirement for you to close out a profitable position to take out funds", 948);
            answersMap.put("A warning that your account balance is at risk of being closed due to higher profits", 952);
            // The key ends with a trailing space, so the displayed text must also end with a space
            // for the lookup to succeed.
            answersMap.put("A notification that you have reached your maximum allowable leverage ", 956);
            answersMap.put("An order placed to automatically close a position when its price reaches a certain level", 960);
            answersMap.put("An order to buy an asset when its price increases by a certain percentage", 964);
            answersMap.put("An order to adjust the leverage on an open position", 968);
            answersMap.put("An order to close a profitable position once a specific profit target is reached", 972);
            answersMap.put("The process of increasing leverage on an open position to maximise profits", 976);
            answersMap.put("Where the underlying market price moves in large and discrete steps and skips one or more price points, which may prevent you from closing your trade at a chosen price limit between two price levels", 980);
            answersMap.put("The automatic closure of a position by a CFDs issuer to prevent further losses", 984);
            answersMap.put("A trading strategy that involves holding positions overnight to take advantage of small price movements", 988);
            answersMap.put("expect the price of the underlying instrument to rise", 992);
            answersMap.put("expect the price of the underlying instrument to decrease", 996);
            answersMap.put("expect the price of the underlying instrument to stay the same", 1000);
            answersMap.put("expect the price of the underlying instrument to fluctuate", 1004);
            answersMap.put("They are traded over-the-counter between you and VeldeVio", 1008);
            answersMap.put("They are traded on the Australian Securities Exchange", 1012);
            answersMap.put("It depends on demand", 1016);
            answersMap.put("They are traded on the NASDAQ", 1020);
            answersMap.put("In a volatile market prices can rapidly fluctuate", 1024);
            answersMap.put("Volatility can be the result of unforeseen events or changes in market conditions", 1028);
            answersMap.put("Because market prices can rapidly fluctuate, you should closely monitor your open positions at all times.", 1032);
            answersMap.put("Volatility means that OTC derivative trades are less risk", 1036);
            answersMap.put("Automatically close out your open positions without notice to you", 1040);
            answersMap.put("Open new positions on your account", 1044);
            // This text uses a straight ASCII apostrophe, unlike the curly apostrophes in other
            // keys. Each must match the displayed text exactly.
            answersMap.put("Close out your open positions once we have given 4 days' notice to you", 1048);
            answersMap.put("Open a new trading account for you", 1052);
            answersMap.put("To open and close positions", 1056);
            answersMap.put("Actively monitor your trading account", 1060);
            answersMap.put("Obtain price indications", 1064);
            answersMap.put("All of the above", 1068);
            answersMap.put("I am responsible for closely monitoring my open positions at all times", 1072);
            answersMap.put("I am required to monitor my margin requirements at all times", 1076);
            answersMap.put("I am not responsible for closely monitoring my open positions at all times", 1080);
            answersMap.put("I am responsible for providing and maintaining the means by which I access the online trading platform", 1084);
            answersMap.put("Leverage can be used with various financial instruments to increase potential returns", 1088);
            answersMap.put("Leverage can be implemented via CFDs and margin FX contracts", 1092);
            answersMap.put("Leverage magnifies both gains and losses", 1096);
            answersMap.put("It occurs where the bid or offer price is significantly lower or higher than the price at which the order is placed", 1100);
            // The trailing semicolon is part of the key.
            answersMap.put("There is no guarantee that a stop loss order will limit your downside risk;", 1104);
            // The escaped \" sequences become literal double-quote characters in the key.
            answersMap.put("You cannot avoid the risk of \"gapping\"", 1108);
            answersMap.put("it arises due to a time lag between when you seek to open or close a position and when that position is actually opened or closed", 1112);
            answersMap.put("it may result in your position being opened or closed at a lower or higher price than when you sought to open or close the position", 1116);
            answersMap.put("it often arises where the market for the reference instrument is volatile or illiquid", 1120);
            // "50,000" without a dollar sign is a different key from "$50,000" further down, which
            // gives 1232 here.
            answersMap.put("50,000", 1124);
            answersMap.put("5,000", 1128);
            answersMap.put("500", 1132);
            answersMap.put("50", 1136);
            answersMap.put("$4,000,000", 1140);
            answersMap.put("$400,000", 1144);
            answersMap.put("$40,000", 1148);
            answersMap.put("$400", 1152);
            answersMap.put("Day Trader (open and close positions within the same day)", 1288);
            answersMap.put("Swing Trader (hold positions for several days or weeks)", 1292);
            answersMap.put("Position Trader (maintain positions for a month or a few months, depending on market conditions)", 1296);
            answersMap.put("Buy and Hold Trader (keep CFD positions long-term)", 1300);
            answersMap.put("Capital preservation", 848);
            answersMap.put("Long term investment", 852);
            answersMap.put("Guarantee future cash flows", 856);
            answersMap.put("Speculating on potential further price movements", 860);
            answersMap.put("Hedging exposure to underlying assets and/or other positions", 864);
            answersMap.put("Short term investments", 868);
            answersMap.put("Intraday trading", 872);
            answersMap.put("Less than $1,000", 876);
            answersMap.put("$1,000 - $4,999", 880);
            answersMap.put("$5,000 - $49,999", 884);
            answersMap.put("$50,000 or more", 888);
            answersMap.put("I seek high-risk opportunities for potentially higher returns/profit.", 1252);
            answersMap.put("I enjoy trading and can afford to risk the funds I deposit to trade.", 1256);
            answersMap.put("I balance high-risk trades with risk management. I actively manage my trades aiming for a good balance between potential profit and risk management.", 1260);
            answersMap.put("I take a very cautious approach, I am risk adverse and like to carefully control risks.", 1264);
            answersMap.put("I am very uncomfortable with market volatility and potential losses of the money I deposit to trade CFDs", 1268);
            answersMap.put("100% of the balance of my trading account", 904);
            answersMap.put("50% of the balance of my trading account", 908);
            answersMap.put("25% of the balance of my trading account", 912);
            answersMap.put("Positive – I am comfortable with the risks of trading and whatever the future holds", 916);
            // Uses curly apostrophes ("don’t", "it’s", "what’s") and en dashes, all part of the
            // key.
            answersMap.put("Neutral – Like everyone, I don’t like losing, but I know it’s very possible that I can suffer trading losses", 920);
            answersMap.put("Panic – I want to close out all my positions and keep what’s left in cash", 924);
            answersMap.put("I am very tolerant of financial risks and ready to accept potential losses of the funds I deposit to trade.", 1272);
            answersMap.put("I have sufficient income/savings and am comfortable with possible losses of the funds I deposit to trade.", 1276);
            answersMap.put("I don’t require the funds I use for trading to cover my living expenses, and I understand the risks involved in trading and I am prepared to manage them.", 1280);
            answersMap.put("I am not prepared to trade and handle potential financial risks", 1284);
            answersMap.put("I have a condition or circumstance that affects my ability to fully understand the financial risks", 1324);
            answersMap.put("I sometimes struggle with understanding financial information due to personal circumstances", 1328);
            answersMap.put("I am not experiencing any personal vulnerabilities that affect my understanding of financial risks", 1332);
            answersMap.put("I feel confident in my ability to understand and assess financial risks", 1336);
            answersMap.put("I am currently experiencing financial hardship", 1304);
            answersMap.put("I am not experiencing hardship now, but I'm concerned I might soon", 1308);
            answersMap.put("I am currently going through bankruptcy", 1312);
            answersMap.put("I am not currently experiencing hardship and don't foresee any issues", 1316);
            answersMap.put("I am financially stable and feel secure about the near future", 1320);
            // These dollar-amount answers get ids 1224 to 1244 in release builds. They are not
            // listed in ascending order, and "$15,000" gives 1228.
            answersMap.put("$110", 1236);
            answersMap.put("$11,000", 1240);
            answersMap.put("$100,000", 1244);
            answersMap.put("$50,000", 1232);
            answersMap.put("$500", 1224);
            answersMap.put("$15,000", 1228);
            answersMap.put("No, if the stop loss is higher than a long entry price and lower than a short entry price the trade will close for a profit", 1176);
        }
        else
        {
            // Non-release ids: the same texts as the release block, mostly shifted upward (1156
            // becomes 1372 here). The two blocks hold the same key set, so each text is present in
            // both build types.
            answersMap.put("A stop loss acts as an automatic trigger and security against their trade. If the price moves against the client's position to the level set, the client's trade will be closed.", 1372);
            answersMap.put("A stop loss acts as an automatic trigger. The larger the stop loss, the more risk a trader takes on in their trade.", 1376);
            answersMap.put("Stop losses are only for beginner traders and just help them to deal with small losses before using more money in their trades.", 1380);
            answersMap.put("A stop loss guarantees that a trader will never lose more money than what they want to.", 1384);
            answersMap.put("T+2 when the trade settles", 1388);
            // 1144 here means "Buying … rise", while in release builds it means "$400,000". That
            // is why ids must not be compared across build types.
            answersMap.put("Buying the currency pair in the hope its value will rise", 1144);
            answersMap.put("Selling the currency pair in the hope its value will rise", 1148);
            answersMap.put("Selling the currency pair in the hope its value will fall", 1152);
            answersMap.put("Buying the currency pair in the hope its value will fall", 1156);
            answersMap.put("A notice to deposit additional funds into your trading account to cover potential losses", 1160);
            answersMap.put("A requirement for you to close out a profitable position to take out funds", 1164);
            answersMap.put("A warning that your account balance is at risk of being closed due to higher profits", 1168);
            answersMap.put("A notification that you have reached your maximum allowable leverage ", 1172);
            answersMap.put("An order placed to automatically close a position when its price reaches a certain level", 1176);
            answersMap.put("An order to buy an asset when its price increases by a certain percentage", 1180);
            answersMap.put("An order to adjust the leverage on an open position", 1184);
            answersMap.put("An order to close a profitable position once a specific profit target is reached", 1188);
            answersMap.put("The process of increasing leverage on an open position to maximise profits", 1192);
            answersMap.put("Where the underlying market price moves in large and discrete steps and skips one or more price points, which may prevent you from closing your trade at a chosen price limit between two price levels", 1196);
            answersMap.put("The automatic closure of a position by a CFDs issuer to prevent further losses", 1200);
            answersMap.put("A trading strategy that involves holding positions overnight to take advantage of small price movements", 1204);
            answersMap.put("expect the price of the underlying instrument to rise", 1208);
            answersMap.put("expect the price of the underlying instrument to decrease", 1212);
            answersMap.put("expect the price of the underlying instrument to stay the same", 1216);
            answersMap.put("expect the price of the underlying instrument to fluctuate", 1220);
            answersMap.put("They are traded over-the-counter between you and VeldeVio", 1224);
            answersMap.put("They are traded on the Australian Securities Exchange", 1228);
            answersMap.put("It depends on demand", 1232);
            answersMap.put("They are traded on the NASDAQ", 1236);
            answersMap.put("In a volatile market prices can rapidly fluctuate", 1240);
            answersMap.put("Volatility can be the result of unforeseen events or changes in market conditions", 1244);
            answersMap.put("Because market prices can rapidly fluctuate, you should closely monitor your open positions at all times.", 1248);
            answersMap.put("Volatility means that OTC derivative trades are less risk", 1252);
            answersMap.put("Automatically close out your open positions without notice to you", 1256);
            answersMap.put("Open new positions on your account", 1260);
            answersMap.put("Close out your open positions once we have given 4 days' notice to you", 1264);
            answersMap.put("Open a new trading account for you", 1268);
            answersMap.put("To open and close positions", 1272);
            answersMap.put("Actively monitor your trading account", 1276);
            answersMap.put("Obtain price indications", 1280);
            answersMap.put("All of the above", 1284);
            answersMap.put("I am responsible for closely monitoring my open positions at all times", 1288);
            answersMap.put("I am required to monitor my margin requirements at all times", 1292);
            answersMap.put("I am not responsible for closely monitoring my open positions at all times", 1296);
            answersMap.put("I am responsible for providing and maintaining the means by which I access the online trading platform", 1300);
            answersMap.put("Leverage can be used with various financial instruments to increase potential returns", 1304);
            answersMap.put("Leverage can be implemented via CFDs and margin FX contracts", 1308);
            answersMap.put("Leverage magnifies both gains and losses", 1312);
            answersMap.put("It occurs where the bid or offer price is significantly lower or higher than the price at which the order is placed", 1316);
            answersMap.put("There is no guarantee that a stop loss order will limit your downside risk;", 1320);
            answersMap.put("You cannot avoid the risk of \"gapping\"", 1324);
            answersMap.put("it arises due to a time lag between when you seek to open or close a position and when that position is actually opened or closed", 1328);
            answersMap.put("it may result in your position being opened or closed at a lower or higher price than when you sought to open or close the position", 1332);
            answersMap.put("it often arises where the market for the reference instrument is volatile or illiquid", 1336);
            answersMap.put("50,000", 1340);
            answersMap.put("5,000", 1344);
            answersMap.put("500", 1348);
            answersMap.put("50", 1352);
            answersMap.put("$4,000,000", 1356);
            answersMap.put("$400,000", 1360);
            answersMap.put("$40,000", 1364);
            answersMap.put("$400", 1368);
            answersMap.put("Day Trader (open and close positions within the same day)", 1524);
            answersMap.put("Swing Trader (hold positions for several days or weeks)", 1528);
            answersMap.put("Position Trader (maintain positions for a month or a few months, depending on market conditions)", 1532);
            answersMap.put("Buy and Hold Trader (keep CFD positions long-term)", 1536);
            answersMap.put("Capital preservation", 856);
            answersMap.put("Long term investment", 860);
            answersMap.put("Guarantee future cash flows", 864);
            answersMap.put("Speculating on potential further price movements", 868);
            answersMap.put("Hedging exposure to underlying assets and/or other positions", 872);
            answersMap.put("Short term investments", 876);
            answersMap.put("Intraday trading", 880);
            answersMap.put("Less than $1,000", 884);
            answersMap.put("$1,000 - $4,999", 888);
            answersMap.put("$5,000 - $49,999", 892);
            answersMap.put("$50,000 or more", 896);
            answersMap.put("I seek high-risk opportunities for potentially higher returns/profit.", 1488);
            answersMap.put("I enjoy trading and can afford to risk the funds I deposit to trade.", 1492);
            answersMap.put("I balance high-risk trades with risk management. I actively manage my trades aiming for a good balance between potential profit and risk management.", 1496);
            answersMap.put("I take a very cautious approach, I am risk adverse and like to carefully control risks.", 1500);
            answersMap.put("I am very uncomfortable with market volatility and potential losses of the money I deposit to trade CFDs", 1504);
            answersMap.put("100% of the balance of my trading account", 912);
            answersMap.put("50% of the balance of my trading account", 916);
            answersMap.put("25% of the balance of my trading account", 920);
            answersMap.put("Positive – I am comfortable with the risks of trading and whatever the future holds", 924);
            answersMap.put("Neutral – Like everyone, I don’t like losing, but I know it’s very possible that I can suffer trading losses", 928);
            answersMap.put("Panic – I want to close out all my positions and keep what’s left in cash", 932);
            answersMap.put("I am very tolerant of financial risks and ready to accept potential losses of the funds I deposit to trade.", 1508);
            answersMap.put("I have sufficient income/savings and am comfortable with possible losses of the funds I deposit to trade.", 1512);
            answersMap.put("I don’t require the funds I use for trading to cover my living expenses, and I understand the risks involved in trading and I am prepared to manage them.", 1516);
            answersMap.put("I am not prepared to trade and handle potential financial risks", 1520);
            answersMap.put("I have a condition or circumstance that affects my ability to fully understand the financial risks", 1560);
            answersMap.put("I sometimes struggle with understanding financial information due to personal circumstances", 1564);
            answersMap.put("I am not experiencing any personal vulnerabilities that affect my understanding of financial risks", 1568);
            answersMap.put("I feel confident in my ability to understand and assess financial risks", 1572);
            answersMap.put("I am currently experiencing financial hardship", 1540);
            answersMap.put("I am not experiencing hardship now, but I'm concerned I might soon", 1544);
            answersMap.put("I am currently going through bankruptcy", 1548);
            answersMap.put("I am not currently experiencing hardship and don't foresee any issues", 1552);
            answersMap.put("I am financially stable and feel secure about the near future", 1556);
            answersMap.put("$110", 1452);
            answersMap.put("$11,000", 1456);
            answersMap.put("$100,000", 1460);
            // "$50,000" gives 1484 here and 1232 in release builds. Lookups by text work the same
            // in both; only the ids differ.
            answersMap.put("$50,000", 1484);
            answersMap.put("$500", 1480);
            answersMap.put("$15,000", 1448);
            answersMap.put("No, if the stop loss is higher than a long entry price and lower than a short entry price the trade will close for a profit", 1392);
        }
        // Entries from here on are added for every build type, after the branch.
        answersMap.put("Less than 10,000", 101);
        answersMap.put("10,001 - 50,000", 105);
        answersMap.put("More than 50,000", 109);
        answersMap.put("Trading in Forex and CFDs", 113);
        answersMap.put("Portfolio Management", 117);
        // "Both" gives 65 and "None of the above" gives 69. Both sit below the 73 to 97 run.
        answersMap.put("Both", 65);
        answersMap.put("Bank Account", 121);
        answersMap.put("Credit Card", 125);
        answersMap.put("E-Wallet", 129);
        answersMap.put("Combination of the above", 133);
        // "$5,000" with a dollar sign gives 312, while "5,000" without one is a separate key set
        // in the branch above.
        answersMap.put("$3,333", 304);
        answersMap.put("$750", 308);
        answersMap.put("$5,000", 312);
        answersMap.put("$10,000", 316);
        // Euro-amount texts, a separate key set from the dollar amounts.
        answersMap.put("€20", 320);
        answersMap.put("€5", 324);
        answersMap.put("€63", 328);
        answersMap.put("€174", 332);
        answersMap.put("Never, my trades cannot be closed out automatically", 336);
        // The curly apostrophe in "don’t" is part of the key.
        answersMap.put("When I don’t have enough equity in my trading account to meet the margin requirement", 340);
        answersMap.put("Highest level of education", 384);
        answersMap.put("Doctoral", 388);
        answersMap.put("Masters", 392);
        answersMap.put("Bachelor", 396);
        answersMap.put("Secondary Education", 400);
        answersMap.put("None", 404);
        answersMap.put("I focus on capital preservation with long term focus", 408);
        answersMap.put("I am willing to take on more risk in order to increase my potential profit with medium term focus", 412);
        answersMap.put("I am comfortable with high amount of risk and I execute speculative trades with short term focus", 416);
        answersMap.put("10 transactions with the value of more than EUR 50,000", 420);
        answersMap.put("50 transactions with the value of more than EUR 10,000", 424);
        answersMap.put("40 transactions with the value of more than EUR 2,000,000", 428);
        answersMap.put("None of the above", 69);
        // Matches LiveAccountValues.CY_UK_20, giving 432, with the symbol after the number.
        answersMap.put("20$", 432);
        answersMap.put("5$", 436);
        answersMap.put("63$", 440);
        answersMap.put("My broker will ask me to fund the account, or my position will be closed.", 444);
        answersMap.put("Nothing, I already opened the position.", 448);
        // Matches LiveAccountValues.CY_UK_RIGHT_4, giving 364.
        answersMap.put("My Stop Loss order will be triggered, and my position will be closed with a loss.", 364);
        answersMap.put("With Stop Loss I will never make a loss", 368);
        answersMap.put("I will make a profit of 10$.", 372);
        // Matches LiveAccountValues.CY_UK_RIGHT_5 and gives 464, the same id as the "Price
        // fluctuates widely…" text above.
        answersMap.put("Price fluctuation in a wide range within a short period of time", 464);
        answersMap.put("Price fluctuation in a narrow range within a long period of time", 468);
        answersMap.put("I do not have sufficient funds in my account to keep the position open.", 376);
        // "Never." with a full stop gives 380, while "Never" without one gives 5. The punctuation
        // decides which id is returned.
        answersMap.put("Never.", 380);
    }


}
