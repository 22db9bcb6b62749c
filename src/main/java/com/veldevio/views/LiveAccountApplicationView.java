package com.veldevio.views;

import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;

/**
 * Live account application view.
 * Declares the constant keys, answer texts, step identifiers
 * and scoring values that the application flow relies on.
 */
public class LiveAccountApplicationView extends SingleItemView implements
        BackButtonHandler, Template, LocalizedView {
    public static final String SOURCE = "source";
    public static final String INCREMENTAL_SUBMIT_STEP = "incrementalSubmitStep";
    public static final String CLIENT_JOURNEY_STEPS = "clientJourneySteps";
    public static final String ACCOUNT_TYPE = "accountType";
    public static final String LEVERAGE = "leverage";
    public static final String SELECTED_PLATFORM = "selectedPlatform";
    public static final String PLATFORM_SPREADBETTING = "spreadBetting";
    public static final String PLATFORM_THINKTRADER = "ThinkTrader";
    public static final String OS = "os";
    public static final String OS_VERSION = "osVersion";
    public static final String BRAND = "brand";
    public static final String AA_CURRENCY = "currency";
    public static final String NEW_HIN_NAME = "newHinName";
    public static final String NEW_HIN_ADDRESS = "newHinAddress";
    public static final String ACCOUNT_CURRENCY = "accountCurrency";
    public static final String ACCOUNT_CURRENCIES = "accountCurrencies";

    public static final String ACCOUNTTYPE_THINKTRADER = "ThinkTrader";
    /**
     * This is the same string as ACCOUNTTYPE_THINKTRADER and PLATFORM_THINKTRADER, so all three
     * compare equal. Editing one alone makes values that used to match stop matching.
     */
    public static final String ACCOUNTTYPE_THINKTRADER_DN = "ThinkTrader";

    public static final String INVESTMENT_KNOWLEDGE_RISK = "investmentKnowledgeRisk";

    public static final String PLATFORM_ACCOUNT_TYPE = "platformAccountType";
    /**
     * This is defined by reference instead of a literal, so it always equals
     * PLATFORM_ACCOUNT_TYPE.
     */
    public static final String AA_PLATFORM_ACCOUNT_TYPE = PLATFORM_ACCOUNT_TYPE;

    public static final String PREFERRED_LANGUAGE = "preferredLanguage";

    private static final String LIVE_APP_CACHE = "liveappdata.dat";
    /**
     * The date is written year-month-day, which is the form LocalDate.parse accepts without a
     * formatter.
     */
    public static final String NON_EXPIRABLE_CARD_DATE = "3030-01-01";

    public static final int ORG_OVERRIDE = 11;

    private static final String FILE_TYPE_ADDRESS = "ADDRESS";
    private static final String FILE_TYPE_ID = "ID";

    // JSON param key
    public static final String PREV_ADDR_LOOKUP_STREET = "prevAddrLookupStreet";
    public static final String PREV_ADDR_LOOKUP_CITY = "prevAddrLookupCity";
    public static final String PREV_ADDR_LOOKUP_BUILDING_NUMBER = "prevAddrLookupBuildingNumber";
    public static final String PREV_ADDR_LOOKUP_POST_CODE = "prevAddrLookupPostCode";

    /**
     * This set and the PREV_ and POST_ sets around it hold the same four fields: street, city,
     * building number and post code. They differ only by prefix, so keep the sets parallel when
     * adding a field.
     */
    public static final String ADDR_LOOKUP_STREET = "addrLookupStreet";
    public static final String ADDR_LOOKUP_CITY = "addrLookupCity";
    public static final String ADDR_LOOKUP_BUILDING_NUMBER = "addrLookupBuildingNumber";
    public static final String ADDR_LOOKUP_POST_CODE = "addrLookupPostCode";

    public static final String POST_ADDR_LOOKUP_STREET = "postAddrLookupStreet";
    public static final String POST_ADDR_LOOKUP_CITY = "postAddrLookupCity";
    public static final String POST_ADDR_LOOKUP_BUILDING_NUMBER = "postAddrLookupBuildingNumber";
    public static final String POST_ADDR_LOOKUP_POST_CODE = "postAddrLookupPostCode";

    /**
     * Each address has three parallel key families, entry, input and lookup address, each with
     * PREV_, plain and POST_ forms.
     */
    public static final String PREV_ADDRESS_ENTRY = "prevAddressEntry";
    public static final String ADDRESS_ENTRY = "addressEntry";
    public static final String POST_ADDRESS_ENTRY = "postAddressEntry";

    public static final String SET_ADDRESS_MANUALLY = "setAddressManually";

    public static final String PREV_ADDRESS_INPUT = "prevAddressInput";
    public static final String ADDRESS_INPUT = "addressInput";
    public static final String POST_ADDRESS_INPUT = "postAddressInput";

    public static final String ADDRESSES_FOUND = "addressesFound";

    public static final String PREV_LOOKUP_ADDRESS = "prevLookupAddress";
    public static final String LOOKUP_ADDRESS = "lookupAddress";
    public static final String POST_LOOKUP_ADDRESS = "postLookupAddress";

    public static final String ACCOUNT_HOLDER_TITLE = "accountHolderTitle";
    public static final String ACCOUNT_HOLDER_FIRST_NAME = "accountHolderFirstName";
    public static final String ACCOUNT_HOLDER_LAST_NAME = "accountHolderLastName";

    public static final String ACCOUNT_HOLDER_DAY_OF_BIRTH = "accountHolderDayOfBirth";
    public static final String ACCOUNT_HOLDER_MONTH_OF_BIRTH = "accountHolderMonthOfBirth";
    public static final String ACCOUNT_HOLDER_YEAR_OF_BIRTH = "accountHolderYearOfBirth";
    public static final String ACCOUNT_HOLDER_COUNTRY_OF_BIRTH = "accountHolderCountryOfBirth";

    public static final String ACCOUNT_HOLDER_STREET_ADDRESS = "accountHolderStreetAddress";
    public static final String ACCOUNT_HOLDER_STREET_ADDRESS_2 = "accountHolderStreetAddress2";
    public static final String ACCOUNT_HOLDER_STREET = "accountHolderStreet";
    public static final String ACCOUNT_HOLDER_POSTAL_CODE = "accountHolderPostalCode";
    public static final String ACCOUNT_HOLDER_CITY = "accountHolderCity";

    public static final String ACCOUNT_HOLDER_NATIONALITY = "accountHolderNationality";
    public static final String ACCOUNT_HOLDER_GENDER = "accountHolderGender";

    public static final String ACCOUNT_HOLDER_PASSWORD = "accountHolderPassword";
    public static final String ACCOUNT_HOLDER_EMAIL = "accountHolderEmail";
    public static final String ACCOUNT_HOLDER_MOBILE_PHONE_CODE = "accountHolderMobilePhoneCode";
    public static final String ACCOUNT_HOLDER_MOBILE_PHONE = "accountHolderMobilePhone";

    public static final String ADDITIONAL_3_PARAM_KEY = "additional3";
    public static final String ADDITIONAL_4_PARAM_KEY = "additional4";

    public static final String ACCOUNT_HOLDER_IDENTIFICATION_NUMBER = "accountHolderIdentificationNumber";
    public static final String ACCOUNT_HOLDER_EMPLOYMENT_STATUS = "accountHolderEmploymentStatus";
    /**
     * This holds the same string as PLATFORM_SPREADBETTING, so the two are interchangeable in
     * comparisons. Change both together or neither.
     */
    public static final String ACCOUNTTYPE_SPREADBETTING = "spreadBetting";
    public static final String NATURE_OF_TRANSACTION = "natureOfTransaction";
    // Estimated net worth
    public static final String ESTIMATED_NET_WORTH = "estimatedNetWorth";
    public static final String APPROXIMATE_INCOME_VALUE = "approximateIncomeValue";
    public static final String ACCOUNT_TURNOVER = "accountTurnover";
    // Employment and occupation details
    public static final String EMPLOYMENT_DETAILS = "employmentDetails";
    public static final String OCCUPATION = "occupation";
    public static final String INDUSTRY = "industry";
    public static final String EMPLOYER_NAME = "employerName";
    // Education
    public static final String EDUCATION_DETAILS = "educationDetails";
    // Role details
    public static final String ROLE_DETAILS = "roleDetails";
    // Purpose of investment
    public static final String PURPOSE_OF_INVESTMENT = "purposeOfInvestment";
    /**
     * This key is separate from PURPOSE_OF_INVESTMENT and from SOURCE_OF_FUNDS_OTHER_EXPLANATION.
     */
    public static final String OTHER_PURPOSE_VALUE = "otherPurposeValue";
    // First name optional or second name optional
    public static final String FIRST_NAME_OPTIONAL = "firstNameOptional";
    public static final String SECOND_NAME_OPTIONAL = "secondNameOptional";
    // City of birth
    public static final String ACCOUNT_HOLDER_MUNICIPALITY_OF_BIRTH = "accountHolderMunicipalityOfBirth";
    public static final String ACCOUNT_HOLDER_PROVINCE_OF_BIRTH = "accountHolderProvinceOfBirth";
    public static final String ACCOUNT_HOLDER_STATE_PROVINCE = "accountHolderStateProvince";
    // Id expiration date
    public static final String ACCOUNT_HOLDER_ID_EXPIRATION_DATE = "accountHolderIdExpirationDate";
    public static final String ACCOUNT_HOLDER_ID_NUMBER = "accountHolderIdNumber";
    /**
     * This key differs from ACCOUNT_HOLDER_ID_NUMBER only by its suffix, so a typo in either
     * silently addresses the other's neighbour key.
     */
    public static final String ACCOUNT_HOLDER_ID_NUMBER_SKIP = "accountHolderIdNumberSkip";
    public static final String ACCOUNT_HOLDER_REGION = "accountHolderRegion";
    public static final String ACCOUNT_HOLDER_SUB_CITY = "accountHolderSubCity";
    public static final String ACCOUNT_HOLDER_BUILDING = "accountHolderBuilding";
    public static final String ACCOUNT_HOLDER_SUB_BUILDING = "accountHolderSubBuilding";
    public static final String ACCOUNT_HOLDER_FLOOR = "accountHolderFloor";
    public static final String ACCOUNT_HOLDER_PREMISE = "accountHolderPremise";
    public static final String ACCOUNT_HOLDER_SECOND_CITIZENSHIP_ID = "accountHolderSecondCitizenshipId";
    public static final String ACCOUNT_HOLDER_PASSPORT_ID_NUMBER = "accountHolderPassportIdNumber";
    public static final String ACCOUNT_HOLDER_SECOND_ID_NUMBER = "accountHolderSecondIdNumber";
    public static final String ACCOUNT_HOLDER_SECOND_LAST_NAME = "accountHolderSecondLastName";
    // Consent
    public static final String CONSENT_ACCEPTED = "consentAccepted";
    // Secondary consent
    public static final String SECONDARY_CONSENT_ACCEPTED = "secondaryConsentAccepted";

    /**
     * These keys use a "ce_" prefix with an underscore, unlike the camelCase keys elsewhere. Keep
     * the prefix when adding related keys.
     */
    public static final String CE_CURRENT_SPONSORING_BROKER = "ce_currentSponsoringBroker";
    public static final String CE_PARTICIPANT_IDENTIFICATION_NUMBER = "ce_participantIdentificationNumber";
    public static final String CE_HOLDER_IDENTIFICATION_NUMBER = "ce_holderIdentificationNumber";

    public static final String INCREMENTAL = "incremental";
    public static final String BROKER = "broker";

    public static final String SOURCE_OF_FUNDS = "sourceOfFunds";
    public static final String SOURCE_OF_WEALTH = "sourceOfWealth";
    public static final String ORIGIN_OF_FUNDS = "originOfFunds";

    public static final String RECAPTCHA_RESPONSE = "recaptchaResponse";
    public static final String AGREE_TO_ALL_TERMS = "agreeToAllTerms";

    /**
     * This is capitalized, so it differs from the "Other industries" value in OTHER_INDUSTRIES and
     * from any lower-case "other".
     */
    public static final String OTHER = "Other";
    public static final String NO = "No";

    public static final String LESS_THAN_1_YEAR = "Less than 1 year";

    /**
     * These lower-case keys pair by name with the upper-case AU step ids further down. String
     * comparison is case-sensitive, so a key never equals its step id.
     */
    public static final String AU_PS1 = "au_ps1";
    public static final String AU_PS2 = "au_ps2";
    public static final String AU_Q1 = "au_q1";
    public static final String AU_Q2 = "au_q2";
    public static final String AU_Q3 = "au_q3";
    public static final String AU_Q4 = "au_q4";
    public static final String AU_Q5 = "au_q5";
    public static final String AU_R1 = "au_r1";
    public static final String AU_R2 = "au_r2";
    public static final String AU_R3 = "au_r3";
    public static final String AU_R4 = "au_r4";
    public static final String AU_R5 = "au_r5";
    public static final String AU_M1 = "au_m1";
    public static final String AU_M2 = "au_m2";
    public static final String AU_M3 = "au_m3";
    public static final String AU_M4 = "au_m4";
    public static final String AU_M5 = "au_m5";


    /**
     * These five codes are neither final nor initialized, so each reads 0 until something assigns
     * it, and any class can overwrite it at run time. Because they are not compile-time constants,
     * they cannot serve as switch case labels.
     */
    public static int AU_R1_CODE;
    public static int AU_R2_CODE;
    public static int AU_R3_CODE;
    public static int AU_R4_CODE;
    public static int AU_R5_CODE;

    public static final String ORIGIN_COUNTRY = "originCountry";

    public static final String NON_PROFESSIONAL_TRADER_AGREEMENT = "nonProfessionalTraderAgreement";

    /**
     * Step identifiers follow. The string value, not the field name, is the identifier, and
     * several values differ from their names: HIN_VIEW, ROLE_DETAILS, EDUCATION and 24_TRADING
     * carry no STEP_ or CY_ prefix matching the field.
     */
    private static final String STEP_EMPTY = "";
    private static final String STEP_GENDER = "GENDER";
    private static final String STEP_DATE_OF_BIRTH = "DOB";
    private static final String STEP_CURRENCY = "CURRENCY";
    private static final String STEP_NAME = "NAME";
    private static final String STEP_ACC_TYPE = "STEP_ACC_TYPE";
    private static final String STEP_HIN = "HIN";
    private static final String STEP_HIN_NEW = "HIN_VIEW";
    private static final String STEP_HIN_TRANSFER = "HIN_TRANSFER";
    private static final String STEP_EMAIL_PIN_VERIFICATION = "EMAIL_PIN_VERIFICATION";
    private static final String STEP_COUNTRY_OF_RESIDENCE = "COUNTRY_OF_RESIDENCE";
    private static final String STEP_ADDRESS_FILL = "ADDRESS_FILL";
    private static final String STEP_ADDRESS_LOOKUP = "ADDRESS_LOOKUP";
    private static final String STEP_ADDRESS_LOOKUP_EXT = "ADDRESS_LOOKUP_EXT";
    private static final String STEP_ADDRESS_SELECT = "ADDRESS_SELECT";
    private static final String STEP_EMPLOYMENT_STATUS = "EMPLOYMENT_STATUS";
    private static final String STEP_EMPLOYMENT_DETAILS = "EMPLOYMENT_DETAILS";
    private static final String STEP_INCOME_AND_SAVINGS = "INCOME_AND_SAVINGS";
    private static final String STEP_MANDATORY_TAX_RESIDENCE = "MANDATORY_TAX_RESIDENCE";
    private static final String STEP_DOCUMENTS_UPLOAD = "DOCUMENTS_UPLOAD";
    private static final String STEP_CNMV_CONSENT = "CNMV_CONSENT";
    private static final String STEP_ANTICIPATED_ACCOUNT_TURNOVER = "ANTICIPATED_ACCOUNT_TURNOVER";
    private static final String STEP_JOURNEY = "JOURNEY";
    private static final String STEP_INFO = "INFO";
    private static final String STEP_DONE = "DONE";
    private static final String STEP_CONSENT = "CONSENT";
    private static final String STEP_ACCOUNT_CREATED = "ACCOUNT_CREATED";
    // Australian Stuff
    private static final String STEP_AU_Q1 = "AU_Q1";
    private static final String STEP_AU_Q2 = "AU_Q2";
    private static final String STEP_AU_Q3 = "AU_Q3";
    private static final String STEP_AU_Q4 = "AU_Q4";
    private static final String STEP_AU_Q5 = "AU_Q5";
    private static final String STEP_AU_R1 = "AU_R1";
    private static final String STEP_AU_R2 = "AU_R2";
    private static final String STEP_AU_R3 = "AU_R3";
    private static final String STEP_AU_R4 = "AU_R4";
    private static final String STEP_AU_R5 = "AU_R5";
    private static final String STEP_AU_M1 = "AU_M1";
    private static final String STEP_AU_M2 = "AU_M2";
    private static final String STEP_AU_M3 = "AU_M3";
    private static final String STEP_AU_M4 = "AU_M4";
    private static final String STEP_AU_M5 = "AU_M5";
    private static final String STEP_AU_PS1 = "AU_PS1";
    private static final String STEP_AU_PS2 = "AU_PS2";
    // AU ONLY attempts
    private static final int AU_MAX_ATTEMPTS = 3;
    /**
     * At AU_SCORE_PER_STEP points each, three steps total 60, which falls below this mark, while
     * four steps total 80 and clear it. So at least four scored steps are needed to reach it.
     */
    private static final int AU_PASS_SCORE = 70;
    /**
     * Changing this moves how many steps the pass mark needs. At 25, for example, three steps give
     * 75 and already reach AU_PASS_SCORE.
     */
    private static final int AU_SCORE_PER_STEP = 20;

    private static final String STEP_MUNICIPALITY_AND_PROVINCE = "MUNICIPALITY_AND_PROVINCE";
    private static final String STEP_ID_EXPIRATION = "ID_EXPIRATION";

    private static final String STEP_EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS = "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS";
    private static final String STEP_EXPECTED_COUNTRY_OF_OUTGOING_FUNDS = "EXPECTED_COUNTRY_OF_OUTGOING_FUNDS";
    private static final String STEP_EXPECTED_COUNTRY_OF_INCOMING_FUNDS = "EXPECTED_COUNTRY_OF_INCOMING_FUNDS";

    private static final String STEP_CY_ROLE = "CY_ROLE";
    /**
     * Unlike its neighbours, this id has no CY_ prefix. It differs from the ROLE_DETAILS key value
     * only in case, so the two stay distinct under equals.
     */
    private static final String STEP_CY_ROLE_DETAILS = "ROLE_DETAILS";
    private static final String STEP_CY_Q1 = "CY_Q1";
    private static final String STEP_CY_Q2 = "CY_Q2";
    private static final String STEP_CY_Q3 = "CY_Q3";
    private static final String STEP_CY_Q4 = "CY_Q4";
    private static final String STEP_CY_Q5 = "CY_Q5";
    private static final String STEP_CY_DESCRIBE_TRADING_STRATEGY = "DESCRIBE_TRADING_STRATEGY";
    public static final String CY_DESCTRADINGSTRATEGY = "cy_desctradingstrategy";
    private static final String STEP_CY_24_TRADING = "24_TRADING";
    public static final String CY_24_TRADING = "cy_24trading";
    private static final String STEP_CY_SIGNIFICANT_TRADES = "SIGNIFICANT_TRADES";
    public static final String CY_SIGNIFICANTTRADES = "cy_significanttrades";
    private static final String STEP_CY_HOURS_OF_TRADING = "HOURS_OF_TRADING";
    public static final String CY_HOURSOFTRADING = "cy_hoursoftrading";
    private static final String STEP_CY_EDUCATION = "EDUCATION";
    public static final String CY_EDUCATION = "cy_education";
    private static final String STEP_CY_EDUCATION_DETAILS = "EDUCATION_DETAILS";
    private static final String STEP_CY_EDUCATION_UNDERSTANDING = "EDUCATION_UNDERSTANDING";
    public static final String CY_EDUCATIONUNDERSTANDING = "cy_educationunderstanding";

    // CY scoring thresholds
    private static final int CY_PASS_SCORE = 26;
    /**
     * Keep this below CY_PASS_SCORE so that the two thresholds stay in order and a band of scores
     * lies between them.
     */
    private static final int CY_REFER_SCORE = 16;

    // Answer texts
    public static final String AU_M1_ANS_1 = "Price fluctuates widely within a short period of time";
    public static final String AU_M1_ANS_2 = "Price fluctuates narrowly over a long period of time";
    public static final String AU_REGULARLY = "Regularly - Twice a month or more";
    /**
     * The parenthesized part belongs to the value, so text without it does not match.
     */
    public static final String CY_A_RARELY_ZERO = "Rarely (less than 10 trades)";

    /**
     * This is matched as a whole sentence, including the trailing period and comma.
     */
    private static final String CY_RIGHT_3 = "My broker will ask me to fund the account, or my position will be closed.";
    // Japan Stuff
    public static final String PLATFORM_FXSPREAD = "JapanSpread";
    public static final String JP_Q1 = "jp_q1";
    public static final String JP_Q2 = "jp_q2";
    public static final String JP_Q3 = "jp_q3";
    /**
     * The JP step ids are upper-case and the JP_Q keys above are lower-case. Under case-sensitive
     * equals, neither set collides with the other.
     */
    private static final String STEP_JP_Q1 = "JP_Q1";
    private static final String STEP_JP_Q2 = "JP_Q2";
    private static final String STEP_JP_Q3 = "JP_Q3";

    /**
     * These are close in meaning to AU_M1_ANS_1 and AU_M1_ANS_2 but are different strings, since
     * they are worded differently and end with a period. The two pairs never compare equal.
     */
    public static final String AU_Q3_ANS_1 = "The price may fluctuate in a very wide range within a short period of time.";
    public static final String AU_Q3_ANS_2 = "The price remains in a very narrow range within a long period of time.";

    public static final String CY_Q1 = "cy_q1";
    public static final String CY_Q2 = "cy_q2";
    public static final String CY_Q3 = "cy_q3";
    public static final String CY_Q4 = "cy_q4";
    public static final String CY_Q5 = "cy_q5";
    public static final String CY_EPJORERPC = "cy_epjorerpc";
    public static final String CY_ROLE = "cy_role";
    private static final String CY_UK_20 = "20$";
    /**
     * This sentence ends with a period, while CY_UK_RIGHT_5 below has none. Keep each exactly as
     * written.
     */
    private static final String CY_UK_RIGHT_4 = "My Stop Loss order will be triggered, and my position will be closed with a loss.";
    public static final String COUNTRY_OUTGOING_FUNDS = "outgoingFundCountry";
    public static final String COUNTRY_INCOMING_FUNDS = "incomingFundCountry";
    private static final String CY_UK_RIGHT_5 = "Price fluctuation in a wide range within a short period of time";

    public static final String EXPERIENCE_COMBINED = "experienceCombined";
    /**
     * The value mixes case inside the id. Any comparison must use the exact casing.
     */
    private static final String STEP_CY_EPJ_OR_ERPC = "CY_EPJorERPC";

    // Experience Question
    private static final String STEP_FE_QUESTION = "FE_QUESTION";
    private static final String STEP_FOREX_AND_CFD_EXPERIENCE = "FOREX_AND_CFD_EXPERIENCE";
    private static final String STEP_FUTURES_AND_OPTIONS_EXPERIENCE = "FUTURES_AND_OPTIONS_EXPERIENCE";
    public static final String FOREX_EXPERIENCE = "forexExperience";

    public static final String SHARES_ET_FS_AND_FUNDS_EXPERIENCE = "sharesETFsAndFundsExperience";
    public static final String SECURITIES_BONDS_EXPERIENCE = "securitiesBondsExperience";
    public static final String FUTURES_AND_OPTIONS_EXPERIENCE = "futuresAndOptionsExperience";
    /**
     * NO_EXPERIENCE and NONE are different strings, and neither equals NO. Compare against the one
     * the answer actually holds.
     */
    public static final String NO_EXPERIENCE = "No experience";
    /**
     * This is capitalized like OTHER and NO, so a lower-case "none" does not equal it.
     */
    public static final String NONE = "None";
    // Holds the APPROPRIATENESS LEVEL
    public static final String APPROPRIATENESS_LEVEL = "appropriatenessLevel";
    /**
     * The three level values are upper-case words. The field names are spelled APPROPRIATNESS,
     * unlike the APPROPRIATENESS_LEVEL key above them.
     */
    public static final String APPROPRIATNESS_LEVEL_FAIL = "FAIL";
    public static final String APPROPRIATNESS_LEVEL_PASS = "PASS";

    public static final String APPROPRIATNESS_LEVEL_REFER = "REFER";
    public static final String SOLICITATION_METHOD = "solicitationMethod";
    /**
     * The AA_ keys for source and leverage hold the same strings as SOURCE and LEVERAGE, so both
     * names address one key. Renaming one value splits them.
     */
    public static final String AA_SOURCE = "source";
    public static final String AA_LEVERAGE = "leverage";
    public static final String AA_BALANCE = "balance";
    public static final String AA_LIVE = "live";
    public static final String AA_PLATFORM_CODE = "platformCode";
    public static final String SOURCE_OF_FUNDS_OTHER_EXPLANATION = "sourceOfFundsOtherExplanation";
    public static final String APPROPRIATENESS_WARNING = "appropriatenessWarning";
    public static final String COMPANY_PHONE_NUMBER = "companyPhoneNumber";

    /**
     * This status string is upper-case with no separator between MAX and LIVE.
     */
    public static final String STATUS_MAXLIVE_ACCOUNTS_REACHED = "MAXLIVE_ACCOUNTS_REACHED";

    public static final String ADDITIONAL_TAX_IDS = "additionalTaxIds";
    public static final String ACCOUNT_TRADING_TYPES = "accountTradingTypes";
    public static final String ACCOUNT_APPLICATION_QUESTION_DETAILS = "accountApplicationQuestionDetails";
    public static final String SECOND_TAX_RESIDENCE = "secondTaxResidence";
    public static final String POLITICALLY_EXPOSED_PERSON = "politicallyExposedPerson";

    public static final String OTHER_INDUSTRIES = "Other industries";

    /**
     * This value is capitalized, whereas Boolean.toString(false) and String.valueOf(false) give
     * "false". String.equals treats the two as different.
     */
    public static final String FALSE = "False";

}
