package com.veldevio.views;

import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import android.graphics.Bitmap;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.data.domain.model.UserModel;
import com.pridevia.rfp.connection.clientsdk.AddressLookup;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.DocumentsData;
import com.pridevia.veldevio.model.FileAndTypePair;
import com.pridevia.veldevio.model.FileData;
import com.pridevia.veldevio.model.LookupAddress;
import com.pridevia.veldevio.model.OrganizationSettings;
import com.pridevia.veldevio.model.ValidationRules;
import com.pridevia.veldevio.retrofit.responses.Data;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.listeners.AddressLookupListener;
import com.pridevia.tradeinterceptormobile.listeners.AppVerificationStatusListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.ImageType;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.PinEntry;
import com.veldevio.onboarding.StringPair;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import java.util.Arrays;
import android.content.Context;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.AddressLookupComponents;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.util.ApplicationHost;
import com.veldevio.utils.UIHelper;
import java.util.LinkedHashMap;
import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleOwner;
import com.pridevia.androidlog.Logger;
import com.pridevia.veldevio.model.GeoIP;
import com.pridevia.veldevio.retrofit.ApiResponse;
import com.pridevia.veldevio.retrofit.ExtensionsKt;
import com.pridevia.veldevio.retrofit.UtilsKt;
import com.pridevia.veldevio.retrofit.model.AddAccountModel;
import com.pridevia.veldevio.retrofit.responses.AccountStatsModel;
import com.pridevia.veldevio.retrofit.responses.AddressLookUpModel;
import com.pridevia.veldevio.retrofit.responses.AnyResultModel;
import com.pridevia.veldevio.retrofit.responses.AppStatusModel;
import com.pridevia.veldevio.retrofit.responses.ApplicationInfoResponse;
import com.pridevia.veldevio.retrofit.responses.ApplicationSubmitResponse;
import com.pridevia.veldevio.retrofit.responses.DocumentsModel;
import com.pridevia.veldevio.retrofit.responses.FileUploadConfirmationModel;
import com.pridevia.veldevio.retrofit.responses.ListModel;
import com.pridevia.veldevio.retrofit.responses.OrganizationSettingsModel;
import com.pridevia.veldevio.retrofit.responses.PhoneVerificationCodeModel;
import com.pridevia.veldevio.retrofit.responses.SendPhoneVerCodeModel;
import com.pridevia.veldevio.retrofit.responses.SimplifiedLevelOneModel;
import com.pridevia.veldevio.retrofit.responses.SubmitModel;
import com.pridevia.veldevio.retrofit.responses.SubmitPayload;
import com.pridevia.veldevio.retrofit.responses.NordaRioModel;
import com.pridevia.veldevio.retrofit.responses.ValidationRulesModel;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.veldevio.adapters.SelectorAdapter;
import io.nordario.sdk.NordarioPlan;
import io.nordario.sdk.NordarioVerificationException;
import io.nordario.sdk.NordarioVerificationParams;
import io.nordario.sdk.NordarioVerificationSDK;
import org.json.JSONTokener;
import retrofit2.Response;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Build;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.veldevio.utils.TemplateResources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.InputFilter;
import com.pridevia.veldevio.model.Features;
import com.veldevio.adapters.CurrencySelectorAdapter;
import com.veldevio.utils.AlphaNumericInputFilter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.pridevia.veldevio.UIUtils;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.veldevio.adapters.TextAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.pridevia.tradeinterceptormobile.utils.UserDataStorage;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.UUID;
import com.pridevia.data.domain.model.UserPayload;
import android.util.TypedValue;
import android.view.Gravity;
import androidx.core.content.ContextCompat;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.veldevio.utils.UrlTextViewsFactory;
import com.veldevio.utils.Toaster;
import java.text.ParseException;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Pattern;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import com.pridevia.tradeinterceptormobile.views.CaptureWebView;
import com.pridevia.util.TradingMode;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.veldevio.model.EVerifyAccountData;
import com.pridevia.veldevio.retrofit.responses.SubmitResult;
import com.pridevia.trading.api.accounts.AccountType;
import java.util.Collection;
import android.view.inputmethod.EditorInfo;
import java.security.SecureRandom;
import java.util.Objects;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.WindowManager;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import com.pridevia.core.ui.style.LayoutAction;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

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
     * These are static, so every instance shares them. They hold whatever setupRandomQuestions
     * last assigned.
     */
    public static int AU_R1_CODE = 0;
    public static int AU_R2_CODE = 0;
    public static int AU_R3_CODE = 0;
    public static int AU_R4_CODE = 0;
    public static int AU_R5_CODE = 0;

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
    private ImageType awaitedImageType;

    private static final String STEP_PHONE = "PHONE";
    private static final String STEP_NATIONALITY_AND_ID = "NATIONALITY_AND_ID";
    private static final String STEP_SOURCE_OF_FUNDS = "SOURCE_OF_FUNDS";
    private static final String STEP_SOURCE_OF_FUNDS_EXPLANATION = "SOURCE_OF_FUNDS_EXPLANATION";
    private static final String STEP_SOURCE_OF_WEALTH = "Source_of_Wealth";
    private static final String STEP_SHARES_ETFS_AND_FUNDS_EXPERIENCE = "SHARES_ETFS_AND_FUNDS_EXPERIENCE";
    private static final String STEP_SUBMIT_EQ = "SUBMIT_EQ";
    private static final String STEP_SUBMIT_CFD = "SUBMIT_CFD";
    private static final String STEP_PEP_QUESTION = "PEP_QUESTION";
    private static final String STEP_SECOND_TAX_RESIDENCE = "SECOND_TAX_RESIDENCE";
    private static final String STEP_SECOND_TAX_RESIDENCE_QUESTION = "SECOND_TAX_RESIDENCE_QUESTION";
    private static final String STEP_SECOND_TAX_RESIDENCE3 = "SECOND_TAX_RESIDENCE3";
    private static final String STEP_SECOND_TAX_RESIDENCE4 = "SECOND_TAX_RESIDENCE4";
    private static final String STEP_TIER = "TIER";
    private static final String STEP_US_QUESTION = "US_QUESTION";
    private static final String STEP_TRADER_CLASSIFICATION = "STEP_TRADER_CLASSIFICATION";
    private static final String STEP_SECURITIES_AND_BOND_EXPERIENCE = "SECURITIES_AND_BOND_EXPERIENCE";
    private static final String STEP_UK_APPROPRIATENESS_RISK_WARNING = "UK_APPROPRIATENESS_RISK_WARNING";
    private static final String STEP_UK_Q2 = "UK_Q2";
    private static final String STEP_UK_CY_EU_Q1 = "UK_CY_EU_Q1";
    private static final String STEP_UK_Q4 = "UK_Q4";
    private static final String STEP_PHONE_PIN_VERIFICATION = "PHONE_PIN_VERIFICATION";
    private static final String STEP_PURPOSE_OTHER = "PURPOSE_OTHER";
    public static final String YES = "Yes";

    /**
     * Arrays.asList gives a fixed-size list. set works, but add or remove throws
     * UnsupportedOperationException, so a list built this way can't be grown at runtime. Entries
     * keep the order written here, and any lookup by position depends on that order.
     */
    private static final List<StringPair> yesNoAnswers = Arrays.asList(
            StringPair.createLocalizedPair("YES", "Yes"),
            StringPair.createLocalizedPair("NO", "No"));

    private static final List<StringPair> trueFalseAnswers = Arrays.asList(
            StringPair.createLocalizedPair("LF_TRUE_OPTION", "True"),
            StringPair.createLocalizedPair("LF_FALSE_OPTION", "False"));

    private static final List<StringPair> genderAnswers = Arrays.asList(
            StringPair.createLocalizedPair("LF_MALE", "Male"),
            StringPair.createLocalizedPair("LF_FEMALE", "Female"));

    /**
     * The turnover bands are listed in ascending order, matching the OPT1 to OPT3 key suffixes.
     */
    private static final List<StringPair> accTurnoverAnswers = Arrays.asList(
            StringPair.createLocalizedPair("LF_ANT_ACCOUNT_TURNOVER_OPT1", "Less than 10,000"),
            StringPair.createLocalizedPair("LF_ANT_ACCOUNT_TURNOVER_OPT2", "10,001 - 50,000"),
            StringPair.createLocalizedPair("LF_ANT_ACCOUNT_TURNOVER_OPT3", "More than 50,000"));

    private static final List<StringPair> originOfFundsAnswers = Arrays.asList(
            StringPair.createLocalizedPair("LF_EXPECTED_ORIGIN_OF_INCOMING_OPT1", "Bank Account"),
            StringPair.createLocalizedPair("LF_EXPECTED_ORIGIN_OF_INCOMING_OPT2", "Credit Card"),
            StringPair.createLocalizedPair("LF_EXPECTED_ORIGIN_OF_INCOMING_OPT3", "E-Wallet"),
            StringPair.createLocalizedPair("LF_EXPECTED_ORIGIN_OF_INCOMING_OPT4", "Combination of the above"));

    /**
     * Unlike the keyed lists above, these entries pass only the display text. The dashes in "3 – 5
     * years" and similar are en dashes, not hyphens, so any code that matches these strings must
     * use the same character.
     */
    private static final List<StringPair> securitiesAndBondAnswers = Arrays.asList(
            StringPair.createLocalizedPair("5+ years"),
            StringPair.createLocalizedPair("3 – 5 years"),
            StringPair.createLocalizedPair("1 – 2 years"),
            StringPair.createLocalizedPair("Less than 1 year"));

    /**
     * This list runs in ascending order with "No experience" last, while securitiesAndBondAnswers
     * runs in descending order. An index from one list does not map to the same answer in the
     * other.
     */
    public static final List<StringPair> experienceAnswers = Arrays.asList(
            StringPair.createLocalizedPair("0 – 1 year"),
            StringPair.createLocalizedPair("1 – 2 years"),
            StringPair.createLocalizedPair("3 – 5 years"),
            StringPair.createLocalizedPair("5+ years"),
            StringPair.createLocalizedPair("No experience"));

    public static final List<StringPair> auQ3Answers = Arrays.asList(
            StringPair.createLocalizedPair("LF_QUESTION_DESCRIBE_VOLATILITY_OPT1",
                    "The price may fluctuate in a very wide range within a short period of time."),
            StringPair.createLocalizedPair("LF_QUESTION_DESCRIBE_VOLATILITY_OPT2",
                    "The price remains in a very narrow range within a long period of time."));

    public static final List<StringPair> auPS2Answers = Arrays.asList(
            StringPair.createLocalizedPair("LF_Trading_Frequency_Option_1", "Regularly - Twice a month or more"),
            StringPair.createLocalizedPair("LF_Trading_Frequency_Option_2", "Occasionally - Twice a year or more"),
            StringPair.createLocalizedPair("LF_Trading_Frequency_Option_3", "Rarely - Once or twice a year"),
            StringPair.createLocalizedPair("LF_Trading_Frequency_Option_4", "Never"));

    public static final List<StringPair> auM1Answers = Arrays.asList(
            StringPair.createLocalizedPair("LF_High_Volatility_Description_Option_1",
                    "Price fluctuates widely within a short period of time"),
            StringPair.createLocalizedPair("LF_High_Volatility_Description_Option_2",
                    "Price fluctuates narrowly over a long period of time"));

    /**
     * These five start empty and, unlike the other answer lists, are growable ArrayLists that are
     * neither final nor fixed-size. Whatever is added stays for every instance until the process
     * ends, and reassigning one replaces it for all readers.
     */
    public static List<StringPair> auR1Answers = new ArrayList<>();
    public static List<StringPair> auR2Answers = new ArrayList<>();
    public static List<StringPair> auR3Answers = new ArrayList<>();
    public static List<StringPair> auR4Answers = new ArrayList<>();
    public static List<StringPair> auR5Answers = new ArrayList<>();

    /**
     * The trade-count bands cover every count with no overlap: 0 is Never, 1 to 10 is Rarely, 11
     * to 60 is Occasionally, and 61 or more is Regularly. For example, 60 trades falls in
     * Occasionally and 61 in Regularly.
     */
    public static final List<StringPair> ukQ1Answers = Arrays.asList(
            StringPair.createLocalizedPair("UK_A_REGULARLY", "Regularly (more than 60 trades)"),
            StringPair.createLocalizedPair("UK_A_OCCASIONALLY", "Occasionally (11 – 60 trades)"),
            StringPair.createLocalizedPair("UK_A_RARELY", "Rarely (1 – 10 trades)"),
            StringPair.createLocalizedPair("UK_A_NEVER", "Never"));

    public static final List<StringPair> ukQ4Answers = Arrays.asList(
            StringPair.createLocalizedPair("LF_LEVERAGE_POSITION_CLOSED_OPTION_1",
                    "I do not have sufficient funds in my account to keep the position open."),
            StringPair.createLocalizedPair("LF_LEVERAGE_POSITION_CLOSED_OPTION_2",
                    "Never."));

    /**
     * The levels run from highest to lowest, with NONE last.
     */
    public static final List<StringPair> cyEducationAnswers = Arrays.asList(
            StringPair.createLocalizedPair("LF_DOCTORAL_LEVEL_EDUCATION",
                    "Doctoral"),
            StringPair.createLocalizedPair("LF_MASTERS_LEVEL_EDUCATION",
                    "Masters"),
            StringPair.createLocalizedPair("LF_BACHELOR_LEVEL_EDUCATION",
                    "Bachelor"),
            StringPair.createLocalizedPair("LF_SECONDARY_EDUCATION_LEVEL",
                    "Secondary Education"),
            StringPair.createLocalizedPair("NONE",
                    "None"));

    public static final List<StringPair> cyDescTradingStrategyAnswers = Arrays.asList(
            StringPair.createLocalizedPair("LF_TRADING_STRATEGY_1",
                    "I focus on capital preservation with long term focus"),
            StringPair.createLocalizedPair("LF_TRADING_STRATEGY_2",
                    "I am willing to take on more risk in order to increase my potential profit with medium term focus"),
            StringPair.createLocalizedPair("LF_TRADING_STRATEGY_3",
                    "I am comfortable with high amount of risk and I execute speculative trades with short term focus"));

    /**
     * The number at the end of each key is the transaction count from its text, not its position.
     * The third entry ends in _40, so don't infer order from the key.
     */
    public static final List<StringPair> cy24TradingAnswers = Arrays.asList(
            StringPair.createLocalizedPair("LF_HAVE_TRADED_CFDs_10",
                    "10 transactions with the value of more than EUR 50,000"),
            StringPair.createLocalizedPair("LF_HAVE_TRADED_CFDs_50",
                    "50 transactions with the value of more than EUR 10,000"),
            StringPair.createLocalizedPair("LF_HAVE_TRADED_CFDs_40",
                    "40 transactions with the value of more than EUR 2,000,000"),
            StringPair.createLocalizedPair("LF_HAVE_TRADED_CFDs_NONE_ABOVE",
                    "None of the above"));

    /**
     * The keys number the options 1 to 3, while the texts are amounts (20$, 5$, 63$) that are not
     * in numeric order.
     */
    public static final List<StringPair> cyQ1Answers = Arrays.asList(
            StringPair.createLocalizedPair("LF_TAKE_PROFIT_DECISION_OPTION_1", "20$"),
            StringPair.createLocalizedPair("LF_TAKE_PROFIT_DECISION_OPTION_2", "5$"),
            StringPair.createLocalizedPair("LF_TAKE_PROFIT_DECISION_OPTION_3", "63$"));

    public static final List<StringPair> cyQ3Answers = Arrays.asList(
            StringPair.createLocalizedPair("LF_POSITION_MOVES_DOWN_OPTION_1",
                    "My broker will ask me to fund the account, or my position will be closed."),
            StringPair.createLocalizedPair("LF_POSITION_MOVES_DOWN_OPTION_2",
                    "Nothing, I already opened the position."));

    public static final List<StringPair> cyQ4Answers = Arrays.asList(
            StringPair.createLocalizedPair("LF_UNWANTED_MARKET_MOVEMENTS_OPTION_1",
                    "My Stop Loss order will be triggered, and my position will be closed with a loss."),
            StringPair.createLocalizedPair("LF_UNWANTED_MARKET_MOVEMENTS_OPTION_2",
                    "With Stop Loss I will never make a loss"),
            StringPair.createLocalizedPair("LF_UNWANTED_MARKET_MOVEMENTS_OPTION_3",
                    "I will make a profit of 10$."));

    public static final List<StringPair> cyQ5Answers = Arrays.asList(
            StringPair.createLocalizedPair("LF_HIGH_VOLATILITY_OPTION_1",
                    "Price fluctuation in a wide range within a short period of time"),
            StringPair.createLocalizedPair("LF_HIGH_VOLATILITY_OPTION_2",
                    "Price fluctuation in a narrow range within a long period of time"));

    /**
     * This is the log tag and matches the class name.
     */
    private static final String TAG = "LiveAccountApplicationView";
    private String applicationStatus;
    private List<Country> countries;
    private OrganizationSettings settings;
    private boolean isFX;
    private boolean isCfd;
    private Country selectedCountry;
    private String preselectedCurrency;
    private String changedCountry;
    private boolean isEQ;
    private boolean isSB;
    /**
     * Boxed Boolean gives three states, so null stands apart from false. Unboxing either field
     * while it is still null throws NullPointerException.
     */
    private Boolean isEmailVerified = null;
    private Boolean isPhoneVerified = null;
    /**
     * Starts as an empty string, not null.
     */
    private String phone = "";
    private LiveAccountViewModel liveAccountViewModel;
    private final Map<String, ViewHolder> viewRegister = new HashMap<>();
    private BackButtonClickedActionListener backButtonListener;
    private List<Data> accountsData = new ArrayList<>();

    private boolean onlyCFD = true;

    /**
     * Document upload starts in its initial state, with nothing uploaded or confirmed.
     */
    boolean initialStateDocUpload = true;
    private boolean isNordaRio;
    private boolean isEPJ;
    private boolean isERPC;
    private String ip;
    private boolean isIncrementalState = false;

    private UserModel currentUser = null;
    /**
     * Answers are shared here across all instances as untyped values, so each reader must cast to
     * the type the writer stored. HashMap accepts null keys and values, and it is not
     * synchronized, so it must be reached from one thread at a time.
     */
    public static Map<String, Object> registrationData = new HashMap<>();
    boolean allDocumentsUploaded = false;
    boolean allDocumentsConfirmed = false;

    private boolean fromDemo = false;
    /**
     * Final, so the same map is filled and cleared for the life of the view. storedParameters, by
     * contrast, can be replaced.
     */
    private final Map<String, Object> parameters = new HashMap<>();
    private boolean isSecond;
    private boolean hasCFD;
    private boolean hasEQ;
    private boolean hasOverriddenOrg = false;

    private CustomItemPickerValueChanged customItemPickerValueChanged;
    private OnNewStepChanged onNewStepChangedSendCode;
    private ValidationRules validationRules;
    private boolean doSkip;
    private Map<String, Object> storedParameters = new HashMap<>();

    public static final String TRADING_TIERS = "tradingTiers";

    /**
     * A LinkedHashMap, so iteration follows the order in which questions were added.
     */
    private final Map<String, QandA> q_mapping = new LinkedHashMap<>();

    // Answer texts mapped to their ids
    private final Map<String, Integer> answersMap = new HashMap<String, Integer>() {{
        // Keys are matched by exact text, including en dashes (–), typographic apostrophes (’) and
        // trailing full stops. Any change to an answer's wording needs the same change here. A key
        // put twice keeps only the later id, and a text with no key makes get return null.
        put("Regularly (more than 60 trades)", 1);
        put("Occasionally (11 – 60 trades)", 2);
        put("Rarely (1 – 10 trades)", 3);
        // This wording and the next one share id 4, so either text gives the same answer.
        put("Rarely (0 – 10 trades)", 4);
        put("Rarely (less than 10 trades)", 4);
        put("Never", 5);

        put("Yes, a relevant degree (Finance, Economics, Legal, Maths)", 6);
        put("Yes, a relevant professional qualification (Accounting, Legal, Finance, Compliance)", 7);
        put("Yes, both of above", 8);
        put("No", 9);

        // Plain "Yes" (10) is a different key from the longer "Yes, ..." answers above.
        put("Yes", 10);
        put("5+ years", 11);
        put("3 – 5 years", 12);
        put("1 – 2 years", 13);
        put("Less than 1 year", 14);
        // "True" and "False" are answer texts with their own ids, not boolean values.
        put("True", 15);
        put("False", 16);
        put("The price may fluctuate in a very wide range within a short period of time.", 17);
        put("The price remains in a very narrow range within a long period of time.", 18);
        put("0 – 1 year", 137);
        put("No experience", 141);
        put("Earnings-oriented", 142);
        put("Aggressive investment", 143);
        put("Short-term investment", 144);
        put("Long-term investment", 145);
        put("Swap income", 146);
        put("Trading margin", 147);
        put("Foreign currency asset hedging", 148);
        put("Other", 89);
        put("Agriculture / Forestry / Fishing", 152);
        put("Mining/Quarrying/Gravel extraction", 156);
        put("Construction", 160);
        put("Electricity, gas, heat supply, and water supply", 164);
        put("Information and Communication", 168);
        put("Transportation/Postal", 172);
        put("Wholesale, Sales and Retail", 176);
        put("Import/Trade", 180);
        put("Financial Services (Banking and Insurance)", 184);
        put("Financial Services (Securities and Others)", 188);
        put("Real estate/goods leasing", 192);
        put("Research/Professional and Technical Services (including Consulting)", 196);
        put("Education and Learning Support", 200);
        put("Accommodation/ Restaurants/ Life related services", 204);
        put("Healthcare and welfare", 208);
        put("Other industries", 212);
        put("Company employee (regular employee)", 216);
        put("Company employee (contract, temporary staff)", 220);
        put("Company officer", 224);
        put("Government Employee", 228);
        put("Organization Employee", 232);
        put("Part-time worker", 236);
        put("Employed", 240);
        put("Self-employed", 244);
        put("Unemployed", 248);
        put("Retired", 252);
        put("Student", 256);
        put("Housewife/Househusband", 260);
        put("HP", 264);
        put("SNS", 268);
        put("Web ads", 272);
        put("Outdoor Ads", 276);
        put("Newspapers", 280);
        put("Magazines and Books", 284);
        put("Referrals", 288);
        put("Seminars", 292);
        put("Commercials", 296);
        put("Mail magazines", 300);
        put("Employment", 73);
        put("Inheritance", 77);
        put("Investment", 81);
        put("Savings", 85);
        put("Hedging", 93);
        put("Speculation", 97);
        put("Regularly - Twice a month or more", 780);
        put("Occasionally - Twice a year or more", 784);
        put("Rarely - Once or twice a year", 788);
        // 464 and 468 are also given to near-identical wordings further down, so each of these ids
        // has two accepted texts.
        put("Price fluctuates widely within a short period of time", 464);
        put("Price fluctuates narrowly over a long period of time", 468);
        put("A stop loss acts as an automatic trigger to close a trade if the price moves against the trader’s pre-specified level.", 588);
        put("A stop loss acts as an automatic trigger. The larger the stop loss, the more risk a trader takes on in their trade.", 592);
        put("Stop losses are only for beginner traders and help them manage small losses before risking more money in their trades.", 596);
        put("A stop loss guarantees that a trader will never lose more money than they are willing to risk.", 600);
        put("Spread", 604);
        put("Margin", 608);
        put("Position", 612);
        put("Pips", 616);
        // The number inside these four texts is part of the key and must match the displayed
        // answer exactly.
        put("It will go up if it hits the 1.51042 level", 620);
        put("It will go down if it hits the 1.51042 level", 624);
        put("If the price hits 1.51042, the trade will be closed at a profit", 628);
        put("If the price hits 1.51042, the trade will be closed at a loss", 632);
        put("Lose money", 636);
        put("Make money", 640);
        put("The trade would have closed because the price hit the stop loss level.", 648);
        put("The trade would not have closed because the price did not hit the take profit or stop loss levels.", 652);
        put("The trade would have closed because the price hit the take profit level.", 656);
        put("Someone who helps you with your trading strategies", 660);
        put("The person on the other side of your trade", 664);
        put("The person you lend money to trade with", 668);
        put("Cannot be determined", 680);
        put("Neutral on all pairs (hedged)", 684);
        put("Long USD, short CAD, neutral JPY", 688);
        put("Neutral on USD, long CAD, short JPY", 692);
        put("Short USD, neutral CAD, neutral JPY", 696);
        put("$30,000", 708);
        put("As the price of the instrument rises, the trader's profit rises.", 712);
        put("As the price of the instrument rises, the trader's profit falls.", 716);
        put("When the trade is closed", 720);
        put("Never, CFDs do not entitle you to the underlying asset", 724);
        put("Within 7 business days", 728);
        put("On the agreed settlement date", 732);
        put("No, if the stop loss is set at a higher level than a long entry price and lower than a short entry price, the trade can close for a profit.", 736);
        put("Yes, all stop loss orders result in losses.", 740);
        put("Stop loss order", 744);
        put("Limit order", 748);
        put("Yes, for example, 30:1 leverage increases the rate 30 times.", 752);
        put("No, the percentage profit and loss potential is the same as trading without leverage.", 756);
        put("No, the potential profits can be higher with leverage, but the potential losses will be the same as trading without leverage.", 760);
        put("$7,000", 764);
        put("$70,000", 768);
        put("$700,000", 772);
        put("Potential loss is my entire account balance", 776);
        put("Less than 10,000", 101);
        put("10,001 - 50,000", 105);
        put("More than 50,000", 109);
        put("Trading in Forex and CFDs", 113);
        put("Portfolio Management", 117);
        put("Both", 65);
        put("Bank Account", 121);
        put("Credit Card", 125);
        put("E-Wallet", 129);
        put("Combination of the above", 133);
        put("$3,333", 304);
        put("$750", 308);
        put("$5,000", 312);
        put("$10,000", 316);
        // The euro amounts use the € sign before the number, unlike the "20$" style below. Each
        // form is a separate key.
        put("€20", 320);
        put("€5", 324);
        put("€63", 328);
        put("€174", 332);
        put("Never, my trades cannot be closed out automatically", 336);
        put("When I don’t have enough equity in my trading account to meet the margin requirement", 340);
        put("Doctoral", 388);
        put("Masters", 392);
        put("Bachelor", 396);
        put("Secondary Education", 400);
        put("None", 404);
        put("I focus on capital preservation with long term focus", 408);
        put("I am willing to take on more risk in order to increase my potential profit with medium term focus", 412);
        put("I am comfortable with high amount of risk and I execute speculative trades with short term focus", 416);
        put("10 transactions with the value of more than EUR 50,000", 420);
        put("50 transactions with the value of more than EUR 10,000", 424);
        put("40 transactions with the value of more than EUR 2,000,000", 428);
        put("None of the above", 69);
        // Amounts with the sign after the number are different keys from the "$..." amounts above
        // and carry different ids.
        put("20$", 432);
        put("5$", 436);
        put("63$", 440);
        put("My broker will ask me to fund the account, or my position will be closed.", 444);
        put("Nothing, I already opened the position.", 448);
        put("My Stop Loss order will be triggered, and my position will be closed with a loss.", 364);
        put("With Stop Loss I will never make a loss", 368);
        put("I will make a profit of 10$.", 372);
        // Second wording for ids 464 and 468; see the pair above.
        put("Price fluctuation in a wide range within a short period of time", 464);
        put("Price fluctuation in a narrow range within a long period of time", 468);
        put("I do not have sufficient funds in my account to keep the position open.", 376);
        put("Never.", 380);
    }};

    public static final String UK_A_RELEVANT_DEGREE = "Yes, a relevant degree (Finance, Economics, Legal, Maths)";
    public static final String UK_A_RELEVANT_PROFESSIONAL_QUALIFICATION = "Yes, a relevant professional qualification (Accounting, Legal, Finance, Compliance)";
    public static final String UK_A_BOTH = "Yes, both of above";
    public static final String UK_A_REGULARLY = "Regularly (more than 60 trades)";
    public static final String UK_A_OCCASIONALLY = "Occasionally (11 \u2013 60 trades)";
    /**
     * Differs from UK_A_RARELY only in the lower bound: 0 here, 1 there. An exact string
     * comparison treats the two as different answers.
     */
    public static final String UK_A_RARELY_0 = "Rarely (0 \u2013 10 trades)";
    public static final String UK_A_RARELY = "Rarely (1 \u2013 10 trades)";
    public static final String UK_A_NEVER = "Never";
    private static final String STEP_TAX_RESIDENCE = "TAX_RESIDENCE";
    public static final String TRUE = "True";



    public static final String US_CITIZEN = "usCitizen";
    public static final String UK_Q4 = "uk_q4";
    public static final String UK_Q2 = "uk_q2";
    public static final String VISITOR_ID = "visitorId";
    public static final String VERSION = "version";
    public static final String USER_IP = "userIp";
    public static final String WORK_IN_FOREIGN_EXCHANGE = "workInForeignExchange";

    private String addrLookupStreet = "";
    private String addrLookupCity = "";
    private String prevAddrLookupStreet = "";
    private String prevAddrLookupCity = "";
    private String postAddrLookupStreet = "";
    private String postAddrLookupCity = "";
    private AddressLookup.Entry addressEntry;
    private String sid;
    private List<LookupAddress> addresses;
    private LookupAddress lookupAddress;
    String currentPhotoPath;

    // Country code mapped to the label of its personal id field
    private final Map<String, String> passportLabels = new HashMap<String, String>() {{
        // Keys are two-letter ISO 3166-1 country codes. get returns null for any code not listed.
        put("BE", "National ID No (Rijksregisternummer ) / Tax No");
        put("BG", "National ID No (Personal No)");
        put("CY", "Passport Number");
        put("CZ", "National ID No (Rodn\u00e9 \u010d\u00edslo)");
        put("DK", "Personal identity code");
        put("EE", "National ID No (Isikukood)");
        put("FI", "Personal identity code");
        put("GR", "10 Dematerialised Securities System (DSS) digit investor share");
        put("HR", "Personal ID No (OIB \u2013 Osobni identifikacijski broj)");
        put("IS", "Personal Identity Code (Kennitala)");
        put("IT", "Fiscal code (Codice fiscale)");
        put("LI", "National ID Card No (PEID)");
        put("LT", "1.Personal code (Asmens kodas) 2. Passport ");
        put("LV", "Personal code (Personas kods)");
        put("MT", "1. National ID No 2. Passport");
        put("NL", "1. Passport Number 2. National ID card");
        put("NO", "11 digit personal id (Foedselsnummer)");
        put("PL", "PESEL / Tax No (Numer identyfikacji podatkowej)");
        put("PT", "1. Tax number (N\u00famero de Identifica\u00e7\u00e3o Fiscal) 2. Passport");
        put("RO", "1. National ID No (Cod Numeric Personal) 2. Passport");
        put("SE", "Personal identity number");
        put("SI", "Personal ID No (EM\u0160O: Enotna Mati\u010dna \u0160tevilka Ob\u010dana)");
        put("SK", "1. Personal No (Rodn\u00e9 \u010d\u00edslo) 2. Passport");
        put("ES", "National ID No (CIF)");
        put("GB", "UK National Insurance number");
        put("ZA", "South African ID Number");
    }};

    /**
     * Both flags start true and are static. Once cleared, they stay cleared for every later
     * instance in the same process.
     */
    private static boolean trackNamesReg = true;
    private static boolean trackPhoneReg = true;

    /**
     * Static counters starting at 0. They keep counting across instances of this view within the
     * same process.
     */
    private static int auAttempts = 0;
    private static int auPsAttempts = 0;

    private String cnmvImprotant;

    private static final String UK_RIGHT_4 = "I do not have sufficient funds in my account to keep the position open.";

    /**
     * Lowercase ASCII letters only; uppercase letters are not included.
     */
    private final String cases = "abcdefghijklmnopqrstuvwxyz";
    /**
     * ASCII digits 0 to 9 only.
     */
    private final String digits = "0123456789";

    private boolean currencyAddedState;
    private String applicationId = "";
    /**
     * Starts true: the postal address is taken to equal the main address until this is changed.
     */
    private boolean samePostalAddress = true;
    /**
     * Starts false: no previous address is expected until this is set.
     */
    private boolean addressChanged3Years = false;
    /**
     * Both photos start as required.
     */
    private boolean idPhotoRequired = true;
    private boolean addressPhotoRequired = true;
    private int countryId = 0;
    private String appropriatenessLevel = "";
    private boolean callGeo = true;

    private AddressLookup.Entry prevAddressEntry;
    private AddressLookup.Entry postAddressEntry;
    private LookupAddress prevLookupAddress;
    private List<LookupAddress> prevAddresses;
    private LookupAddress postLookupAddress;
    private List<LookupAddress> postAddresses;

    boolean handlePrevAddress;
    boolean handlePostalAddress;

    private TfboAuth tfboAuth;

    private final TfboAuthListener tfboAuthListener = tfboAuth -> {
        // Runs ahead of both branches, so it is called on success and on failure alike.
        removeTFBOAuthListener();
        if (tfboAuth.isSuccess()) {
            // Keeps the successful result. Its session id and token go to getApplicationInfo
            // together with the logged-in email.
            this.tfboAuth = tfboAuth;
            Log.d("nbdfdf", "GET APP INFO");
            this.liveAccountViewModel.getApplicationInfo(ApplicationHost.LoginInfo.getEmail(),
                    tfboAuth.getSessionId(), tfboAuth.getToken());
        } else {
            // On failure the message from the result is shown as an error dialog. The loading
            // panel is hidden because no further request is made on this path.
            MainHost.getInstance().showInfoDialog(tfboAuth.getFailureMessage(), Localizer.getValue("ERROR", "Error"), null);
            hideLoadingPanel();
        }
    };
    private boolean discardSubmitResponce = false;

    private final Map<String, Object> manualFieldsValues = new HashMap<>();
    /**
     * Arrays.asList gives a fixed-size list. Elements can be set, but add or remove throws
     * UnsupportedOperationException. To change the set of fields, assign a new list instead of
     * resizing this one.
     */
    private List<String> alllookupFields = Arrays.asList("accountHolderStateProvince", "accountHolderCity",
            "accountHolderSubCity", "accountHolderRegion", "accountHolderPostalCode", "accountHolderStreet",
            "accountHolderStreetAddress", "accountHolderStreetAddress2", "subStreet", "accountHolderBuilding",
            "accountHolderSubBuilding", "accountHolderPremise");
    private LinkedList<String> addressState = new LinkedList<>();

    private final LinkedList<String> stepsLog = new LinkedList<>();

    private ApplicationInfoResult.ApplicationInfo applicationInfo;

    private boolean isTCScrolled;

    // Enables "Next" once the trader classification text has been scrolled to the bottom
    ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = () -> {

        // True only when the bottom of the scroller's last child sits exactly at the visible
        // bottom edge. Example: child bottom 2400 px, scroller height 800 px and scrollY 1600 px
        // give 2400 - (800 + 1600) = 0. The test is exact equality, so the difference must land on
        // 0. The scroller must have at least one child, or getChildAt(-1) returns null and
        // getBottom() throws. This listener only sets isTCScrolled and enables Next; it never
        // clears either.
        if ((this.tcScroller.getChildAt(this.tcScroller.getChildCount() - 1).getBottom()
                - (this.tcScroller.getHeight() + this.tcScroller.getScrollY())) == 0) {
            isTCScrolled = true;
            this.btnNext.setEnabled(true);
        }
    };
    private String addrLookupBuildingNumber = "";
    private String addrLookupPostCode = "";
    private String prevAddrLookupBuildingNumber = "";
    private String prevAddrLookupPostCode = "";
    private String postAddrLookupBuildingNumber = "";
    private String postAddrLookupPostCode = "";

    private String currentStep;
    private View currentPicker;
    private int simplifiedReq;
    /**
     * Together with hasNewInput, this tracks whether a lookup is outstanding and whether the text
     * changed meanwhile; onAddress reads both.
     */
    private boolean waitForResponse = false;
    private boolean hasNewInput = false;
    private final Map<String, List<AddressLookup.Entry>> addressCache = new HashMap<>();
    private Runnable countryWaiter;
    private TextWatcherAdapter postalCodeTextWatcher;
    private TextWatcher textWatcherTMCY;
    private TextWatcher textWatcherUk;
    /**
     * One last input per address kind, chosen by the same flags as in onAddress.
     */
    private String lastAddressInput = "";
    private String lastPrevAddressInput = "";
    private String lastPostAddressInput = "";

    AddressLookupListener addressLookupListener = new AddressLookupListener() {

        @Override
        public void onAddress(AddressLookup address) {
            // Cleared before anything else, so a follow-up request below can set it again.
            waitForResponse = false;
            tvAddressLookupLoading.setVisibility(GONE);
            String input = address.getRequest();
            // The cache key is the request text carried back by the response. This may differ from
            // what is in the field now if the user kept typing.
            addressCache.put(input, address.getEntries());
            // Checked in this order, so handlePostalAddress wins when both flags are set. With
            // neither set, the input counts as the main address.
            if (handlePostalAddress) {
                lastPostAddressInput = input;
            } else if (handlePrevAddress) {
                lastPrevAddressInput = input;
            } else {
                lastAddressInput = input;
            }
            updateAddressLookupSelector(address.getEntries());
            String currText = etExtAddressLookup.getText().toString();
            // Under three characters the selector is cleared right after being filled, so results
            // for longer text do not stay on screen once the field is shortened.
            if (currText.length() < 3) {
                clearAddressLookupSelector();
            } else if (hasNewInput) {
                hasNewInput = false;
                waitForResponse = requestAddressLookup(currText);
            }
        }

        @Override
        public void onAddressComponents(AddressLookupComponents addressComponents) {
            // Hides the loading panel whichever address kind is being handled.
            hideLoadingPanel();
            LookupAddress address = toOldLookupAddress(addressComponents);

            // Cleared before the new address is stored and extracted, so values from an earlier
            // selection cannot carry over into this one.
            clearAddressFields();

            // Same precedence as in onAddress: postal, then previous, then main. The address goes
            // both into its own field and into parameters under the matching key.
            if (handlePostalAddress) {
                postLookupAddress = address;
                parameters.put("postLookupAddress", address);
            } else if (handlePrevAddress) {
                prevLookupAddress = address;
                parameters.put("prevLookupAddress", address);
            } else {
                lookupAddress = address;
                parameters.put("lookupAddress", address);
            }

            // Runs after the address is stored. The extracted parts land in manualFieldsValues
            // under keys built with the current address prefix.
            extractParametersFromLookupAddress(address, manualFieldsValues, getAddressPrefix());
            // The form advances as soon as the chosen address has been applied.
            showNextStep();
        }
    };

    AppVerificationStatusListener appVerificationStatusListener = status -> {
        host.showToast(status.getStatus(), Toaster.TYPE_REGULAR, Toaster.DURATION_MEDIUM);
        // Only PENDING and PENDING_REVIEW keep the form open, on the DONE step. Any other status,
        // including null, closes the form. The raw status text is shown as a toast in every case.
        if ("PENDING".equals(status.getStatus()) || "PENDING_REVIEW".equals(status.getStatus())) {
            showStep("DONE", false);
        } else {
            closeForm();
        }
    };

    private Map<String, AdditionalTaxId> lastIds = new HashMap<>();
    private boolean jpDocIsFirst = true;

    private DocumentsData documentData;
    private FileData fd;
    private LinkedList<FileData> filesToConfirm;
    private LinkedList<FileAndTypePair> filesToUpload;
    private FileAndTypePair pair;
    private Bitmap firstDocBack;
    private String firstDocFileNameBack;
    private String firstDocFileNameFront;
    private Bitmap firstDocFront;
    private DocumentsData.Document firstDocument;
    private Bitmap secondDocBack;
    private String secondDocFileNameBack;
    private String secondDocFileNameFront;
    private Bitmap secondDocFront;
    private DocumentsData.Document secondDocument;

    private MainHost.PermissionGrantedListener galleryPermissionListener = new MainHost.PermissionGrantedListener() {
        @Override
        public void onGrant(int requestCode) {

            // Only request codes 300 and 301 are acted on; any other granted code does nothing
            // here. awaitedImageType must be set before the permission is requested, because it is
            // read only when the grant arrives.
            if (requestCode == 300) {
                takeFromGallery(awaitedImageType);
            } else if (requestCode == 301) {
                // Under 301, isNordaRio decides between showNordaRio and the camera with the
                // awaited image type.
                if (isNordaRio) {
                    showNordaRio();
                } else {
                    takeFromCamera(awaitedImageType);
                }
            }
        }

        @Override
        public void onDeny() {
            host.showInfoDialog(Localizer.getValue("PERMISSION_DENIED",
                    "Permission not granted."), Localizer.getValue("WARNING", "Warning"), null);
            // A denial closes the whole form, not only the photo step, after the warning dialog is
            // shown.
            closeForm();
        }
    };


    /**
     * Passes both the image uri and the request code on to imageDataReceived.
     */
    private final MainHost.ImageDataListener imageDataListener = (imagePathUri, requestCode) -> imageDataReceived(imagePathUri, requestCode);

    private final RelativeLayout header;
    private final ImageButton btnBack;
    private final ImageButton btnClose;
    private final TextView tvTitle;
    private final ProgressBar progress;
    private final LinearLayout panelNext;
    private Button btnNext;
    private final Button btnSkip;
    private final RelativeLayout loadingPanel;
    private final TextView tvWait;
    private final TextView tvCountryTitle;
    private final ListView lvCountryOfResidence;
    private final LinearLayout alphabetLayout;
    private final TextView tvLetter;
    private final TextView accTypeStepTitle;
    private final TextView accTypeSubStepTitle;
    private final AccountBadge cfdAccBadge;
    private final LinearLayout cfdTypeSelector;
    private final TextView cfdAccName;
    private final TextView cfdAccDesc;
    private final CheckBox cfdAccount;
    private final AccountBadge eqAccBadge;
    private final LinearLayout eqTypeSelector;
    private final TextView eqAccName;
    private final TextView eqAccDesc;
    private final CheckBox eqAccount;
    private final TextView tvJourneyStepTitle;
    private final TextView journeyLabel1;
    private final TextView journeyValue1;
    private final TextView journeyLabel2;
    private final TextView journeyValue2;
    private final TextView journeyLabel3;
    private final TextView journeyValue3;
    private final TextView journeyLabel4;
    private final TextView journeyValue4;
    private final TextView journeyLabel5;
    private final TextView journeyValue5;
    private final TextView tvTierStepTitle;
    private final TextView tierLabel1;
    private final TextView tierValue1;
    private final TextView tierLabel2;
    private final TextView tierValue2;
    private final TextView tierLabel3;
    private final TextView tierValue3;
    private final TextView tvNamesStepTitle;
    private final TextInputLayout tilSalutation;
    private final EditText etSalutation;
    private final ImageView salutationDown;
    private final TextInputLayout tilFirstName;
    private final EditText etFirstName;
    private final TextInputLayout tilLastName;
    private final EditText etLastName;
    private final TextInputLayout tilSecondLastName;
    private final EditText etSecondLastName;
    private final TextInputLayout tilLastNameKanji;
    private final TextInputEditText etLastNameKanji;
    private final TextInputLayout tilFirstNameKanji;
    private final TextInputEditText etFirstNameKanji;
    private final TextInputLayout tilLastNameKatakana;
    private final TextInputEditText etLastNameKatakana;
    private final TextInputLayout tilFirstNameKatakana;
    private final TextInputEditText etFirstNameKatakana;
    private final TextView tvPhoneStepTitle;
    private final EditText etPhoneCode;
    private final EditText etPhone;
    private final ImageButton btnPhoneDelete;
    private final TextView verifyPinTitle;
    private final PinEntry pinEntry;
    private final TextView verifyPinTextView;
    private final TextView didntReceivePinTextView;
    private final TextView resendTextView;
    private final TextView changePhoneTextView;
    private final TextView tvDobStepTitle;
    private final TextView tvDob;
    private final ImageView ivDob;
    private final TextView genderStepTitle;
    private final ListView genderList;
    private final TextView nationalityStepTitle;
    private final TextInputLayout tilNationality;
    private final EditText etNationality;
    private final ImageView nationalityDown;
    private final TextInputLayout tilPassport;
    private final EditText etPassport;
    private final TextView usQuestionStepTitle;
    private final RadioButton usqYes;
    private final RadioButton usqNo;
    private final TextView foreignExchangeQuestionStepTitle;
    private final RadioButton foreignExchangeYes;
    private final RadioButton foreignExchangeNo;
    private final TextView pExposedStepTitle;
    private final RadioButton pExposedYes;
    private final RadioButton pExposedNo;
    private final TextView pExposedText;
    private final TextView infoText;
    private final TextView passportExpirationStepTitle;
    private final TextView tvPassportExpiration;
    private final ImageView ivPassportExpiration;
    private final FrameLayout passportExpirationWrap;
    private final CheckBox cbPassportExpiration;
    private final TextView municipalityAndProvinceStepTitle;
    private final TextInputLayout tilMunicipality;
    private final EditText municipality;
    private final TextInputLayout tilProvince;
    private final EditText province;
    private final TextView taxResidenceStepTitle;
    private final TextInputLayout tilTaxNumber;
    private final EditText etTaxNumber;
    private final FrameLayout noSecondTaxResidenceWrap;
    private final CheckBox cbNoSecondTaxResidence;
    private final TextView mandatoryTaxResidenceStepTitle;
    private final TextInputLayout tilMandatoryTaxNumber;
    private final EditText etMandatoryTaxNumber;
    private final FrameLayout noSecondManTaxResidenceWrap;
    private final CheckBox cbNoSecondManTaxResidence;
    private final TextView secondTaxResidenceQuestionStepTitle;
    private final ListView lvSecondTaxResidenceQuestionList;
    private final TextView secondTaxResidenceStepTitle;
    private final TextInputLayout tilSecondTaxResidence;
    private final EditText etSecondTaxResidence;
    private final TextInputLayout tilSecondTaxNumber;
    private final EditText etSecondTaxNumber;
    private final ImageView secondTaxResidenseDown;
    private final FrameLayout anotherTaxResidenceWrap;
    private final CheckBox anotherTaxResidence;
    private final TextView addressLookupStepTitle;
    private final TextInputLayout lookupBuildingNumberLabel;
    private final EditText etLookupBuildingNumber;
    private final TextInputLayout lookupStreetLabel;
    private final EditText etLookupStreet;
    private final TextInputLayout lookupCityLabel;
    private final EditText etLookupCity;
    private final TextInputLayout lookupPostCodeLabel;
    private final EditText etLookupPostCode;
    private final TextView addressSelectStepTitle;
    private final ListView addressSelectList;
    private final LinearLayout addressNotChanged1Wrap;
    private final CheckBox addressNotChanged1;
    private final CheckBox postalAddressState1;
    private final LinearLayout extAddressSelectPanel;
    private final TextInputLayout tilExtAddressLookup2;
    private final EditText extAddressLookup2;
    private final TextView extSelectedAddressLabel;
    private final TextView extSelectedAddress;
    private final ImageView extSelectedAddressEdit;
    private final TextView extAddressLookupStepTitle;
    private final TextInputLayout tilExtAddressLookup;
    private final EditText etExtAddressLookup;
    private final ListView extAddressSelectList;
    private final TextView extAddresslookupNoRes;
    private final TextView tvAddressLookupLoading;
    private final TextView addressFillStepTitle;
    private final LinearLayout addressPanel;
    private final LinearLayout addressNotChanged2Wrap;
    private final CheckBox addressNotChanged2;
    private final CheckBox postalAddressState2;
    private final TextView hinStepTitle;
    private final ListView lvHinList;
    private final TextView newHinStepTitle;
    private final TextView newHinName;
    private final ImageView newHinNameEdit;
    private final TextView newHinAddress;
    private final ImageView newHinAddressEdit;
    private final TextView transferHinStepTitle;
    private final TextInputLayout tilSponsoringBroker;
    private final EditText etSponsoringBroker;
    private final TextInputLayout tilPid;
    private final EditText etPid;
    private final TextInputLayout tilHin;
    private final EditText etHin;
    private final TextView currencyStepTitle;
    private final ListView currencyList;
    private final TextView employmentStatusStepTitle;
    private final ListView employmentStatusList;
    private final TextView sourceOfFundsStepTitle;
    private final ListView sourceOfFundsList;
    private final TextView employmentDetailsStepTitle;
    private final TextInputLayout tilNameOfEmployer;
    private final EditText etNameOfEmployer;
    private final TextInputLayout tilOccupation;
    private final EditText etOccupation;
    private final TextInputLayout tilIndustry;
    private final EditText etIndustry;
    private final TextInputLayout tilCompanyPhone;
    private final EditText etCompanyPhone;
    private final TextInputLayout tilEmpDetails;
    private final EditText etEmpDetails;
    private final TextInputLayout tilOccupationSelect;
    private final TextInputLayout tilIndustrySelect;
    private final ImageView occupationSelectDown;
    private final ImageView industrySelectDown;
    private final TextView sourceOfFundsExplanationStepTitle;
    private final TextInputLayout tilSourceOfFundsExplanationStep;


    /**
     * Most steps below pair a title TextView with a ListView of answers. Dropdown-style inputs
     * pair a TextInputLayout with an ImageView arrow.
     */
    private final EditText etSourceOfFundsExplanation;
    private final TextView incomeAndSavingsStepTitle;
    private final TextInputLayout tilIncome;
    private final EditText etIncome;
    private final TextInputLayout tilSavings;
    private final EditText etSavings;
    private final TextInputLayout tilPurpose;
    private final EditText etPurpose;
    private final TextInputLayout tilSolicitation;
    private final EditText etSolicitation;
    private final ImageView incomeDown;
    private final ImageView savingsDown;
    private final ImageView purposeDown;
    private final ImageView solicitationDown;
    private final TextView purposeOtherStepTitle;
    private final TextInputLayout tilPurposeOther;
    private final EditText etPurposeOther;
    private final TextView sourceOfWealthStepTitle;
    private final TextInputLayout tilSourceOfWealthSelect;
    private final ImageView sourceOfWealthSelectDown;
    private final TextInputLayout tilSourceOfWealth;
    private final TextView accTurnoverStepTitle;
    private final ListView accTurnoverList;
    private final TextView originOfFundsStepTitle;
    private final ListView originOfFundsList;
    private final TextView countryIncomingFundsStepTitle;
    private final ListView countryIncomingFundsList;
    private final LinearLayout alphabetLayoutIncoming;
    private final TextView tvLetterIncoming;
    private final TextView countryOutgoingFundsStepTitle;
    private final ListView countryOutgoingFundsList;
    private final LinearLayout alphabetLayoutOutgoing;
    private final TextView tvLetterOutgoing;
    private final TextView forexAndCfdStepTitle;
    private final ListView forexAndCfdList;
    private final TextView securitiesAndBondStepTitle;
    private final ListView securitiesAndBondList;
    private final TextView futuresAndOptionsStepTitle;
    private final ListView futuresAndOptionsList;
    private final TextView sharesEtfAndFundsStepTitle;
    private final ListView sharesEtfAndFundsList;
    private final TextView ukq1StepTitle;
    private final ListView ukq1List;
    private final TextView ukq2StepTitle;
    private final ListView ukq2List;
    private final TextView ukq4StepTitle;
    private final ListView ukq4List;
    private final TextView cyRoleStepTitle;
    private final ListView cyRoleList;
    private final TextView cyRoleDetailsStepTitle;
    private final TextInputLayout cyRoleDetailsSelect;
    private final ImageView cyRoleDetailsSelectDown;
    private final TextInputLayout tilCyRoleDetailsOther;
    private final TextView cyEducationStepTitle;
    private final ListView cyEducationList;
    private final TextView cyEducationDetailsStepTitle;
    private final TextInputLayout cyEducationDetailsSelect;
    private final ImageView cyEducationDetailsSelectDown;
    private final TextInputLayout tilCyEducationDetailsOther;
    private final TextView cyEducationUnderstandingStepTitle;
    private final ListView cyEducationUnderstandingList;
    private final TextView cyHoursOfTradingStepTitle;
    private final ListView cyHoursOfTradingList;
    private final TextView cyDescTradingStrategyStepTitle;
    private final ListView cyDescTradingStrategyList;
    private final TextView cySignificantTradesStepTitle;
    private final ListView cySignificantTradesList;
    private final TextView cy24TradingStepTitle;
    private final ListView cy24TradingList;
    private final TextView cyq1StepTitle;
    private final ListView cyq1List;
    private final TextView cyq2StepTitle;
    private final ListView cyq2List;
    private final TextView cyq3StepTitle;
    private final ListView cyq3List;
    private final TextView cyq4StepTitle;
    private final ListView cyq4List;
    private final TextView cyq5StepTitle;
    private final ListView cyq5List;
    private final TextView cyEPJorERPCStepTitle;
    private final ListView cyEPJorERPCList;
    /**
     * The cancel and confirm buttons in the nav wrap belong to the appropriateness risk warning
     * step.
     */
    private final TextView ukAppropriatenessRiskWarningStepTitle;
    private final TextView ukAppropriatenessRiskWarningStepContent;
    private final LinearLayout appropriatenessRiskWarningNavWrap;
    private final Button btnAppropriatenessRiskWarningCancel;
    private final Button btnAppropriatenessRiskWarningConfirm;
    private final TextView fullRiskWarningText;
    private final TextView costAndChargesText;
    private final TextView keyInformationText;
    private final TextView aups1StepTitle;
    private final ListView aups1List;
    private final TextView aups2StepTitle;
    private final ListView aups2List;
    private final TextView aum1StepTitle;
    private final ListView aum1List;
    private final TextView aum2StepTitle;
    private final ListView aum2List;
    private final TextView aum3StepTitle;
    private final ListView aum3List;
    private final TextView aum4StepTitle;
    private final ListView aum4List;
    private final TextView aum5StepTitle;
    private final ListView aum5List;
    private final TextView aur1StepTitle;
    private final ListView aur1List;
    private final TextView aur2StepTitle;
    private final ListView aur2List;
    private final TextView aur3StepTitle;
    private final ListView aur3List;
    private final TextView aur4StepTitle;
    private final ListView aur4List;
    private final TextView aur5StepTitle;
    private final ListView aur5List;
    private final TextView auq1StepTitle;
    private final ListView auq1List;
    private final TextView auq2StepTitle;
    private final ListView auq2List;
    private final TextView auq3StepTitle;
    private final ListView auq3List;
    private final TextView auq4StepTitle;
    private final ListView auq4List;
    private final TextView auq5StepTitle;
    private final ListView auq5List;
    private final TextView jpq1StepTitle;
    private final ListView jpq1List;
    private final TextView jpq2StepTitle;
    private final ListView jpq2List;
    private final TextView jpq3StepTitle;
    private final ListView jpq3List;
    private final TextView cnmvText;
    private final EditText cnmvEditText;
    private final TextView cnmvAdditional;
    private final TextView consentTitle;
    private final ImageView infoIcon;
    private final TextView consentText;
    private final TextView submitStepTitle;
    private final LinearLayout docPanel;
    private final TextView submitSubTitle;
    private final TextView traderClassificationTitle;
    /**
     * This is the only non-final view field, so it can be assigned or replaced after construction.
     * All the other fields are set once in the constructor.
     */
    private ScrollView tcScroller;
    private final TextView traderClassificationContent1;
    private final TextView traderClassificationContent2;
    private final TextView traderClassificationContent3;
    private final TextView traderClassificationContent4;
    private final TextView traderClassificationSubTitle;
    private final TextView submitStepTitleEq;
    private final LinearLayout docPanelEq;
    private final TextView submitSubTitleEq;
    private final TextView accountCreatedTitle;
    private final TextView accountCreatedMessage;
    private final ViewGroup verifiedAccountLayout;
    private final ImageView verifiedIcon;
    private final TextView verifiedAccountLabel;
    private final TextView verifiedAccountText;
    private final TextView accountOrText;
    private final ImageView limitedIcon;
    private final ViewGroup limitedAccountLayout;
    private final TextView limitedAccountLabel;
    private final TextView limitedAccountText;
    private final LinearLayout uploadDocumentsStep;
    private final TextView uploadDocumentsStepTitle;
    private final LinearLayout llPhotoIdFrontPanel;
    private final TextView tvPhotoIdFront1;
    private final TextView tvPhotoIdFront2;
    private final TextView tvPhotoIdFrontHint;
    private final TextView tvPhotoIdBackHint;
    /**
     * The front, back and address panels each have their own select layout, preview image, divider
     * and button label.
     */
    private final LinearLayout selectPhotoIdFront;
    private final ImageView ivPhotoIdFront;
    private final View frontDiv;
    private final TextView tvPhotoIdFrontBtnLabel;
    private final View div1;
    private final TextInputLayout tilDocumentType;
    private final EditText etDocumentType;
    private final ImageView documentTypeDown;
    private final TextView tvDocDesc;
    private final View docToucher;
    private final NumberPicker documentTypePicker;
    private final LinearLayout llPhotoIdBackPanel;
    private final TextView tvPhotoIdBack1;
    private final TextView tvPhotoIdBack2;
    private final LinearLayout selectPhotoIdBack;
    private final ImageView ivPhotoIdBack;
    private final View backDiv;
    private final TextView tvPhotoIdBackBtnLabel;
    private final LinearLayout llPhotoAddressPanel;
    private final TextView tvPhotoAddress;
    private final LinearLayout selectPhotoAddress;
    private final ImageView ivPhotoAddress;
    private final TextView tvPhotoAddressBtnLabel;
    private final View addressDiv;
    private final LinearLayout uploadDocsButtonWrap;
    private final Button btnUploadLater;
    private final Button btnSubmitDocuments;
    private final LinearLayout doneStep;
    private final TextView doneStepTitle;
    private final ImageView imgDone;
    private final TextView tvDoneLabel;
    /**
     * The date and item pickers sit together in this panel.
     */
    private final RelativeLayout pickersPanel;
    private final DatePicker datePicker;
    /**
     * This upper bound is fixed when the view is built. It is stored as a long in the same form
     * the date picker's max date uses.
     */
    private final long maxDate;
    private final NumberPicker itemPicker;
    private final TextView manualAddress;
    /**
     * The language is captured once at construction and does not follow later language changes on
     * its own.
     */
    private final String lastUsedLanguage;
    /**
     * Set once per instance, so a view built for one entry path keeps that path for its whole
     * life.
     */
    private final boolean isFromRegistrationFlow;

    /**
     * Callback that receives the new step's key as a string.
     */
    private interface OnNewStepChanged {
        public void newStepChanged(String step);
    }

    /**
     * Callback that receives an int position from a custom picker.
     */
    interface CustomItemPickerValueChanged {
        void onValue(int index);
    }

    /**
     * Holds a question and answer as int values. When the two-argument constructor is used, others
     * stays null, so readers must handle a null others.
     */
    public static class QandA {
        public int question;
        public int answer;
        public String others;

        public QandA(int _question, int _answer) {
            question = _question;
            answer = _answer;
        }

        public QandA(int _question, int _answer, String _others) {
            question = _question;
            answer = _answer;
            others = _others;
        }
    }


    // JSON entry for an extra tax residence; the JSON content is rebuilt after deserialization
    private static class AdditionalTaxId extends JSONObject implements Serializable {
        /**
         * The class is static nested, so no hidden reference to the enclosing view is serialized
         * with it. These two final fields are the only state that survives serialization. The JSON
         * keys are derived from them, so any field added or renamed here needs the same change in
         * setJsonData.
         */
        final int country_id;
        final String tax_number;

        AdditionalTaxId(final int country_id, final String tax_number) {
            this.country_id = country_id;
            this.tax_number = tax_number;
            setJsonData();
        }

        /**
         * Keys are literals and the values are an int and a String, so a JSONException is not
         * expected here. If one does occur, the trace is printed and the object keeps whatever
         * keys were already put. With org.json, putting a null tax_number removes the key instead
         * of storing JSON null, so such an entry has no "tax_number" at all.
         */
        private void setJsonData() {
            try {
                put("country_id", country_id);
                put("tax_number", tax_number);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void readObject(
                ObjectInputStream aInputStream
        ) throws ClassNotFoundException, IOException {
            //always perform the default de-serialization first
            aInputStream.defaultReadObject();
            // After default deserialization the JSON entries are empty, so rebuild them from the
            // restored fields.
            setJsonData();
        }
    }

    /**
     * Builds every step. It inflates the layout, binds each view, registers each step container
     * under its string key with a header title, and then runs setup. Inflation must come first,
     * because every findViewById below searches the inflated tree.
     */
    public LiveAccountApplicationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        host.getLayoutInflater().inflate(R.layout.tm_liveaccountapplicationlayout, this);

        // The context must implement ViewModelStoreOwner, or the cast throws ClassCastException.
        // ViewModelProvider returns the same LiveAccountViewModel for the same owner, so state
        // held there is shared with other users of that owner.
        liveAccountViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(LiveAccountViewModel.class);

        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        btnClose = findViewById(R.id.header_button_right);
        // The title and progress ids come from other modules' R classes. Those views must exist
        // inside this inflated layout, or the fields are null.
        tvTitle = findViewById(com.pridevia.core.R.id.header_title);
        progress = findViewById(io.nordario.core.R.id.progress);
        panelNext = findViewById(R.id.nextwrap);
        btnNext = findViewById(R.id.next);
        btnSkip = findViewById(R.id.skip);
        // Skip starts hidden on every step.
        btnSkip.setVisibility(GONE);

        loadingPanel = findViewById(R.id.loading);
        tvWait = findViewById(R.id.waitlabel);
        // The loading panel is hidden from the start, because no request has been made yet.
        hideLoadingPanel();

        //COUNTRY_OF_RESIDENCE
        LinearLayout currStep = findViewById(R.id.countryStep);
        tvCountryTitle = findViewById(R.id.countryStepTitle);
        lvCountryOfResidence = findViewById(R.id.countryofresidence);
        // Passing null to setDivider removes the divider lines between list rows; the same is done
        // for every list below.
        lvCountryOfResidence.setDivider(null);
        alphabetLayout = findViewById(R.id.alphabet);
        tvLetter = findViewById(R.id.letter);
        // The first argument is the step key, the container follows, and the third argument is the
        // header title, localized with an English fallback.
        registerView("COUNTRY_OF_RESIDENCE", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"));

        //STEP_ACC_TYPE
        currStep = findViewById(R.id.accTypeStep);
        accTypeStepTitle = findViewById(R.id.accTypeStepTitle);
        accTypeSubStepTitle = findViewById(R.id.accTypeSubStepTitle);
        cfdAccBadge = findViewById(R.id.badgecfd);
        // The account-type subtitle starts hidden.
        accTypeSubStepTitle.setVisibility(View.GONE);
        // Both account badges are marked LIVE and take their text from the matching trading
        // account type.
        cfdAccBadge.setType(AccountBadge.Type.LIVE);
        cfdAccBadge.setText(AccountImpl.TradingAccountType.CFD.getDisplayText());
        cfdTypeSelector = findViewById(R.id.cfdType);
        cfdAccName = findViewById(R.id.namecfd);
        cfdAccDesc = findViewById(R.id.desccfd);
        cfdAccount = findViewById(R.id.statecfd);
        eqAccBadge = findViewById(R.id.badgeeq);
        eqTypeSelector = findViewById(R.id.eqType);
        eqAccBadge.setType(AccountBadge.Type.LIVE);
        eqAccBadge.setText(AccountImpl.TradingAccountType.EQ.getDisplayText());
        eqAccName = findViewById(R.id.nameeq);
        eqAccDesc = findViewById(R.id.desceq);
        eqAccount = findViewById(R.id.stateeq);
        registerView("STEP_ACC_TYPE", currStep, Localizer.getValue("CREATE_NEW_LIVE_ACCOUNT", "Create new LIVE account"));

        currStep = findViewById(R.id.journeyStep);
        tvJourneyStepTitle = findViewById(R.id.journeyStepTitle);
        journeyLabel1 = findViewById(R.id.journeyLabel1);
        journeyValue1 = findViewById(R.id.journeyValue1);
        journeyLabel2 = findViewById(R.id.journeyLabel2);
        journeyValue2 = findViewById(R.id.journeyValue2);
        journeyLabel3 = findViewById(R.id.journeyLabel3);
        journeyValue3 = findViewById(R.id.journeyValue3);
        journeyLabel4 = findViewById(R.id.journeyLabel4);
        journeyValue4 = findViewById(R.id.journeyValue4);
        journeyLabel5 = findViewById(R.id.journeyLabel5);
        journeyValue5 = findViewById(R.id.journeyValue5);
        registerView("JOURNEY", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"));

        currStep = findViewById(R.id.tierStep);
        tvTierStepTitle = findViewById(R.id.tierStepTitle);
        tierLabel1 = findViewById(R.id.tierLabel1);
        tierValue1 = findViewById(R.id.tierValue1);
        tierLabel2 = findViewById(R.id.tierLabel2);
        tierValue2 = findViewById(R.id.tierValue2);
        tierLabel3 = findViewById(R.id.tierLabel3);
        tierValue3 = findViewById(R.id.tierValue3);
        registerView("TIER", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"));

        //NAME
        currStep = findViewById(R.id.namesStep);
        tvNamesStepTitle = findViewById(R.id.namesStepTitle);
        tilSalutation = findViewById(R.id.tilsalutation);
        etSalutation = findViewById(R.id.salutation);
        // The salutation field shows no cursor and no soft keyboard, so its value does not come
        // from typing into it. The same pattern is used for nationality, second tax residence, the
        // income fields and document type.
        etSalutation.setCursorVisible(false);
        UIHelper.disableKeyboard(etSalutation);
        salutationDown = findViewById(R.id.salutationdowm);
        tilFirstName = findViewById(R.id.tilfirstname);
        etFirstName = findViewById(R.id.firstname);
        tilLastName = findViewById(R.id.tillastname);
        etLastName = findViewById(R.id.lastname);
        tilSecondLastName = findViewById(R.id.tilsecondlastname);
        etSecondLastName = findViewById(R.id.secondlastname);
        tilLastNameKanji = findViewById(R.id.tillastnameKanji);
        etLastNameKanji = findViewById(R.id.lastnameKanji);
        tilFirstNameKanji = findViewById(R.id.tilfirstnameKanji);
        etFirstNameKanji = findViewById(R.id.firstnameKanji);
        tilLastNameKatakana = findViewById(R.id.tillastnameKatakana);
        etLastNameKatakana = findViewById(R.id.lastnameKatakana);
        tilFirstNameKatakana = findViewById(R.id.tilfirstnameKatakana);
        etFirstNameKatakana = findViewById(R.id.firstnameKatakana);
        // Steps given a PickerType use the four-argument registerView; steps without a picker use
        // the three-argument one.
        registerView("NAME", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"), PickerType.TEXT);

        //PHONE
        currStep = findViewById(R.id.phoneStep);
        tvPhoneStepTitle = findViewById(R.id.phoneStepTitle);
        etPhoneCode = findViewById(R.id.phonecode);
        etPhone = findViewById(R.id.phone);
        btnPhoneDelete = findViewById(R.id.keyBackspace);
        registerView("PHONE", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"));

        //EMAIL_PIN_VERIFICATION & PHONE_PIN_VERIFICATION
        currStep = findViewById(R.id.verifyPinStep);
        verifyPinTitle = findViewById(R.id.verifyPinTitle);
        pinEntry = findViewById(R.id.pinEntry);
        verifyPinTextView = findViewById(R.id.verifyPinTextView);
        didntReceivePinTextView = findViewById(R.id.didntReceivePinTextView);
        resendTextView = findViewById(R.id.resendTextView);
        changePhoneTextView = findViewById(R.id.changePhoneTextView);
        // Both PIN verification steps share one container. Only the key tells them apart.
        registerView("EMAIL_PIN_VERIFICATION", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"));
        registerView("PHONE_PIN_VERIFICATION", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"));

        //DOB
        currStep = findViewById(R.id.dobStep);
        tvDobStepTitle = findViewById(R.id.dobStepTitle);
        tvDob = findViewById(R.id.dob);
        ivDob = findViewById(R.id.imgdob);
        registerView("DOB", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"), PickerType.DATE);

        //GENDER
        currStep = findViewById(R.id.genderStep);
        genderStepTitle = findViewById(R.id.genderStepTitle);
        genderList = findViewById(R.id.genderList);
        genderList.setDivider(null);
        registerView("GENDER", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"));

        //NATIONALITY_AND_ID
        currStep = findViewById(R.id.nationalityStep);
        nationalityStepTitle = findViewById(R.id.nationalityStepTitle);
        tilNationality = findViewById(R.id.tilnationality);
        etNationality = findViewById(R.id.nationality);
        etNationality.setCursorVisible(false);
        nationalityDown = findViewById(R.id.nationalitydowm);
        tilPassport = findViewById(R.id.tilpassport);
        etPassport = findViewById(R.id.passport);
        UIHelper.disableKeyboard(etNationality);
        registerView("NATIONALITY_AND_ID", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"), PickerType.TEXT);

        //US_QUESTION
        currStep = findViewById(R.id.usqStep);
        usQuestionStepTitle = findViewById(R.id.usqStepTitle);
        usqYes = findViewById(R.id.usqYes);
        usqNo = findViewById(R.id.usqNo);
        registerView("US_QUESTION", currStep, Localizer.getValue("LF_LEGAL_CONSENT", "Legal Consent"));

        currStep = findViewById(R.id.foreignExchangeStep);
        foreignExchangeQuestionStepTitle = findViewById(R.id.foreignExchangeStepTitle);
        foreignExchangeYes = findViewById(R.id.foreignExchangeYes);
        foreignExchangeNo = findViewById(R.id.foreignExchangeNo);
        registerView("FE_QUESTION", currStep, Localizer.getValue("LF_LEGAL_CONSENT", "Legal Consent"));

        //PEP_QUESTION
        currStep = findViewById(R.id.pExposedStep);
        pExposedStepTitle = findViewById(R.id.pExposedStepTitle);
        pExposedYes = findViewById(R.id.pExposedYes);
        pExposedNo = findViewById(R.id.pExposedNo);
        pExposedText = findViewById(R.id.pExposedText);
        registerView("PEP_QUESTION", currStep, Localizer.getValue("LF_LEGAL_CONSENT", "Legal Consent"));

        //INFO
        currStep = findViewById(R.id.infoStep);
        infoText = findViewById(R.id.infoText);
        registerView("INFO", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"));

        //ID_EXPIRATION
        currStep = findViewById(R.id.passportExpirationStep);
        passportExpirationStepTitle = findViewById(R.id.passportExpirationStepTitle);
        tvPassportExpiration = findViewById(R.id.passportexp);
        ivPassportExpiration = findViewById(R.id.imgpassportexp);
        passportExpirationWrap = findViewById(R.id.neverexpireWrap);
        cbPassportExpiration = findViewById(R.id.neverexpire);
        registerView("ID_EXPIRATION", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"), PickerType.DATE);

        //MUNICIPALITY_AND_PROVINCE
        currStep = findViewById(R.id.municipalityAndProvinceStep);
        municipalityAndProvinceStepTitle = findViewById(R.id.municipalityAndProvinceStepTitle);
        tilMunicipality = findViewById(R.id.tilmunicipality);
        municipality = findViewById(R.id.municipality);
        tilProvince = findViewById(R.id.tilprovince);
        province = findViewById(R.id.province);
        registerView("MUNICIPALITY_AND_PROVINCE", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"));

        //TAX_RESIDENCE
        currStep = findViewById(R.id.taxResidenceStep);
        taxResidenceStepTitle = findViewById(R.id.taxResidenceStepTitle);
        tilTaxNumber = findViewById(R.id.tilTaxNumber);
        etTaxNumber = findViewById(R.id.taxNumber);
        noSecondTaxResidenceWrap = findViewById(R.id.noSecondTaxResidenceWrap);
        cbNoSecondTaxResidence = findViewById(R.id.noSecondTaxResidence);
        registerView("TAX_RESIDENCE", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"));

        //MANDATORY_TAX_RESIDENCE
        currStep = findViewById(R.id.mandatoryTaxResidenceStep);
        mandatoryTaxResidenceStepTitle = findViewById(R.id.mandatoryTaxResidenceStepTitle);
        tilMandatoryTaxNumber = findViewById(R.id.tilMandatoryTaxNumber);
        etMandatoryTaxNumber = findViewById(R.id.mandatoryTaxNumber);
        noSecondManTaxResidenceWrap = findViewById(R.id.noSecondManTaxResidenceWrap);
        cbNoSecondManTaxResidence = findViewById(R.id.noSecondManTaxResidence);
        registerView("MANDATORY_TAX_RESIDENCE", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"));

        //SECOND_TAX_RESIDENCE_QUESTION
        currStep = findViewById(R.id.secondTaxResidenceQuestionStep);
        secondTaxResidenceQuestionStepTitle = findViewById(R.id.secondTaxResidenceQuestionStepTitle);
        lvSecondTaxResidenceQuestionList = findViewById(R.id.secondTaxResidenceQuestionList);
        lvSecondTaxResidenceQuestionList.setDivider(null);
        registerView("SECOND_TAX_RESIDENCE_QUESTION", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"));

        //SECOND_TAX_RESIDENCE
        currStep = findViewById(R.id.secondTaxResidenceStep);
        secondTaxResidenceStepTitle = findViewById(R.id.secondTaxResidenceStepTitle);
        tilSecondTaxResidence = findViewById(R.id.tilSecondTaxResidence);
        etSecondTaxResidence = findViewById(R.id.secondTaxResidence);
        etSecondTaxResidence.setCursorVisible(false);
        tilSecondTaxNumber = findViewById(R.id.tilSecondTaxNumber);
        etSecondTaxNumber = findViewById(R.id.secondTaxNumber);
        UIHelper.disableKeyboard(etSecondTaxResidence);
        secondTaxResidenseDown = findViewById(R.id.secondTaxResidenceDowm);
        anotherTaxResidenceWrap = findViewById(R.id.anotherTaxResidenceWrap);
        anotherTaxResidence = findViewById(R.id.anotherTaxResidence);
        // Three keys share one container; only the key tells them apart.
        registerView("SECOND_TAX_RESIDENCE", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"), PickerType.TEXT);
        registerView("SECOND_TAX_RESIDENCE3", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"), PickerType.TEXT);
        registerView("SECOND_TAX_RESIDENCE4", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"), PickerType.TEXT);

        //ADDRESS_LOOKUP
        currStep = findViewById(R.id.addressLookupStep);
        addressLookupStepTitle = findViewById(R.id.addressLookupStepTitle);
        lookupBuildingNumberLabel = findViewById(R.id.lookupbuildingnlabel);
        etLookupBuildingNumber = findViewById(R.id.lookupbuildingn);
        lookupStreetLabel = findViewById(R.id.lookupstreetlabel);
        etLookupStreet = findViewById(R.id.lookupstreet);
        lookupCityLabel = findViewById(R.id.lookupcitylabel);
        etLookupCity = findViewById(R.id.lookupcity);
        lookupPostCodeLabel = findViewById(R.id.lookuppostcodelabel);
        etLookupPostCode = findViewById(R.id.lookuppostcode);
        registerView("ADDRESS_LOOKUP", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"), PickerType.MANUAL);

        //ADDRESS_SELECT
        currStep = findViewById(R.id.addressSelectStep);
        addressSelectStepTitle = findViewById(R.id.addressSelectStepTitle);
        addressSelectList = findViewById(R.id.addressSelectList);
        addressSelectList.setDivider(null);
        addressNotChanged1Wrap = findViewById(R.id.addressNotChanged1Wrap);
        addressNotChanged1 = findViewById(R.id.addressNotChanged1);
        postalAddressState1 = findViewById(R.id.postalAddressState1);
        extAddressSelectPanel = findViewById(R.id.extAddressSelectPanel);
        tilExtAddressLookup2 = findViewById(R.id.tilExtAddressLookup2);
        extAddressLookup2 = findViewById(R.id.extAddressLookup2);
        extSelectedAddressLabel = findViewById(R.id.extSelectedAddressLabel);
        extSelectedAddress = findViewById(R.id.extSelectedAddress);
        extSelectedAddressEdit = findViewById(R.id.extSelectedAddressEdit);
        registerView("ADDRESS_SELECT", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"), PickerType.MANUAL);

        //ADDRESS_LOOKUP_EXT
        currStep = findViewById(R.id.extAddressLookupStep);
        extAddressLookupStepTitle = findViewById(R.id.extAddressLookupStepTitle);
        tilExtAddressLookup = findViewById(R.id.tilExtAddressLookup);
        etExtAddressLookup = findViewById(R.id.extAddressLookup);
        extAddressSelectList = findViewById(R.id.extAddressSelectList);
        extAddressSelectList.setDivider(null);
        extAddresslookupNoRes = findViewById(R.id.extAddresslookupNoRes);
        // The no-result and loading labels start hidden. onAddress hides the loading label again
        // after each response.
        extAddresslookupNoRes.setVisibility(View.GONE);
        tvAddressLookupLoading = findViewById(R.id.extAddresslookupLoading);
        tvAddressLookupLoading.setVisibility(View.GONE);
        registerView("ADDRESS_LOOKUP_EXT", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"), PickerType.MANUAL);

        //ADDRESS_FILL
        currStep = findViewById(R.id.addressFillStep);
        addressFillStepTitle = findViewById(R.id.addressFillStepTitle);
        addressPanel = findViewById(R.id.addressPanel);
        addressNotChanged2Wrap = findViewById(R.id.addressNotChanged2Wrap);
        addressNotChanged2 = findViewById(R.id.addressNotChanged2);
        postalAddressState2 = findViewById(R.id.postalAddressState2);
        registerView("ADDRESS_FILL", currStep, Localizer.getValue("LF_PERSONAL_DATA", "Personal Data"));

        // HIN
        currStep = findViewById(R.id.hinStep);
        hinStepTitle = findViewById(R.id.hinStepTitle);
        lvHinList = findViewById(R.id.hinList);
        lvHinList.setDivider(null);
        registerView("HIN", currStep, Localizer.getValue("CHESS_TITLE", "CHESS Sponsorship"));

        // HIN_VIEW
        currStep = findViewById(R.id.newHinStep);
        newHinStepTitle = findViewById(R.id.newHinStepTitle);
        newHinName = findViewById(R.id.hinname);
        newHinNameEdit = findViewById(R.id.hinnameedit);
        newHinAddress = findViewById(R.id.hinaddress);
        newHinAddressEdit = findViewById(R.id.hinaddressedit);
        registerView("HIN_VIEW", currStep, Localizer.getValue("CHESS_TITLE", "CHESS Sponsorship"));

        // HIN_TRANSFER
        currStep = findViewById(R.id.hinTransferStep);
        transferHinStepTitle = findViewById(R.id.hinTransferStepTitle);
        tilSponsoringBroker = findViewById(R.id.tilsponsoringBroker);
        etSponsoringBroker = findViewById(R.id.sponsoringBroker);
        tilPid = findViewById(R.id.tilPid);
        etPid = findViewById(R.id.pid);
        tilHin = findViewById(R.id.tilHin);
        etHin = findViewById(R.id.hin);
        registerView("HIN_TRANSFER", currStep, Localizer.getValue("CHESS_TITLE", "CHESS Sponsorship"));

        //CURRENCY
        currStep = findViewById(R.id.currencyStep);
        currencyStepTitle = findViewById(R.id.currencyStepTitle);
        currencyList = findViewById(R.id.currencyList);
        currencyList.setDivider(null);
        registerView("CURRENCY", currStep, Localizer.getValue("ACCOUNT_DETAILS", "Account Details"));

        //EMPLOYMENT_STATUS
        currStep = findViewById(R.id.employmentStatusStep);
        employmentStatusStepTitle = findViewById(R.id.employmentStatusStepTitle);
        employmentStatusList = findViewById(R.id.employmentStatusList);
        employmentStatusList.setDivider(null);
        registerView("EMPLOYMENT_STATUS", currStep, Localizer.getValue("FINANCIAL_DETAILS", "Financial Details"));

        //SOURCE_OF_FUNDS
        currStep = findViewById(R.id.sourceOfFundsStep);
        sourceOfFundsStepTitle = findViewById(R.id.sourceOfFundsStepTitle);
        sourceOfFundsList = findViewById(R.id.sourceOfFundsList);
        sourceOfFundsList.setDivider(null);
        registerView("SOURCE_OF_FUNDS", currStep, Localizer.getValue("FINANCIAL_DETAILS", "Financial Details"));

        //EMPLOYMENT_DETAILS
        currStep = findViewById(R.id.employmentDetailsStep);
        employmentDetailsStepTitle = findViewById(R.id.employmentDetailsStepTitle);
        tilNameOfEmployer = findViewById(R.id.tilnameofemployer);
        etNameOfEmployer = findViewById(R.id.nameofemployer);
        tilOccupation = findViewById(R.id.tiloccupation);
        etOccupation = findViewById(R.id.occupation);
        tilIndustry = findViewById(R.id.tilindustry);
        etIndustry = findViewById(R.id.industry);
        tilCompanyPhone = findViewById(R.id.tilcompanyphone);
        etCompanyPhone = findViewById(R.id.companyphone);
        tilEmpDetails = findViewById(R.id.tilEmpDetails);
        etEmpDetails = findViewById(R.id.empDetails);
        tilOccupationSelect = findViewById(R.id.tiloccupationselect);
        // getEditText() must find an EditText child inside these TextInputLayouts. Without one,
        // these calls throw NullPointerException.
        tilOccupationSelect.getEditText().setCursorVisible(false);
        tilIndustrySelect = findViewById(R.id.tilindustryselect);
        tilIndustrySelect.getEditText().setCursorVisible(false);
        UIHelper.disableKeyboard(tilOccupationSelect.getEditText());
        UIHelper.disableKeyboard(tilIndustrySelect.getEditText());
        occupationSelectDown = findViewById(R.id.occupationselectdown);
        industrySelectDown = findViewById(R.id.industryselectdown);
        registerView("EMPLOYMENT_DETAILS", currStep, Localizer.getValue("FINANCIAL_DETAILS", "Financial Details"), PickerType.TEXT);

        //SOURCE_OF_FUNDS_EXPLANATION
        currStep = findViewById(R.id.sourceOfFundsExplanationStep);
        sourceOfFundsExplanationStepTitle = findViewById(R.id.sourceOfFundsExplanationStepTitle);
        tilSourceOfFundsExplanationStep = findViewById(R.id.tilsourceoffundsexplanation);
        etSourceOfFundsExplanation = findViewById(R.id.sourceoffundsexplanation);
        registerView("SOURCE_OF_FUNDS_EXPLANATION", currStep, Localizer.getValue("FINANCIAL_DETAILS", "Financial Details"));

        //INCOME_AND_SAVINGS
        currStep = findViewById(R.id.incomeAndSavingsStep);
        incomeAndSavingsStepTitle = findViewById(R.id.incomeAndSavingsStepTitle);
        tilIncome = findViewById(R.id.tilannualincome);
        etIncome = findViewById(R.id.annualincome);
        etIncome.setCursorVisible(false);
        tilSavings = findViewById(R.id.tilsavings);
        etSavings = findViewById(R.id.savings);
        etSavings.setCursorVisible(false);
        tilPurpose = findViewById(R.id.tilpurpose);
        etPurpose = findViewById(R.id.purpose);
        etPurpose.setCursorVisible(false);
        tilSolicitation = findViewById(R.id.tilsolisitation);
        etSolicitation = findViewById(R.id.solisitation);
        etSolicitation.setCursorVisible(false);
        UIHelper.disableKeyboard(etIncome);
        UIHelper.disableKeyboard(etSavings);
        UIHelper.disableKeyboard(etPurpose);
        UIHelper.disableKeyboard(etSolicitation);
        incomeDown = findViewById(R.id.incomedowm);
        savingsDown = findViewById(R.id.savingsdowm);
        purposeDown = findViewById(R.id.purposedowm);
        solicitationDown = findViewById(R.id.solisitationdown);
        registerView("INCOME_AND_SAVINGS", currStep, Localizer.getValue("FINANCIAL_DETAILS", "Financial Details"), PickerType.TEXT);

        //PURPOSE_OTHER
        currStep = findViewById(R.id.purposeOtherStep);
        purposeOtherStepTitle = findViewById(R.id.purposeOtherStepTitle);
        tilPurposeOther = findViewById(R.id.tilpurposeOther);
        etPurposeOther = findViewById(R.id.purposeOther);
        registerView("PURPOSE_OTHER", currStep, Localizer.getValue("FINANCIAL_DETAILS", "Financial Details"));

        //SOURCE_OF_WEALTH
        currStep = findViewById(R.id.sourceOfWealthStep);
        sourceOfWealthStepTitle = findViewById(R.id.sourceOfWealthStepTitle);
        tilSourceOfWealthSelect = findViewById(R.id.tilsourceofwealthselect);
        // getEditText() here also needs an EditText child inside the layout.
        UIHelper.disableKeyboard(tilSourceOfWealthSelect.getEditText());
        sourceOfWealthSelectDown = findViewById(R.id.sourceofwealthselectdown);
        tilSourceOfWealth = findViewById(R.id.tilsourceofwealth);
        // This key is mixed-case, unlike the others. Any call that shows this step must use
        // exactly the same spelling.
        registerView("Source_of_Wealth", currStep, Localizer.getValue("FINANCIAL_DETAILS", "Financial Details"), PickerType.TEXT);

        //ANTICIPATED_ACCOUNT_TURNOVER
        currStep = findViewById(R.id.accTurnoverStep);
        accTurnoverStepTitle = findViewById(R.id.accTurnoverStepTitle);
        accTurnoverList = findViewById(R.id.accTurnover);
        accTurnoverList.setDivider(null);
        registerView("ANTICIPATED_ACCOUNT_TURNOVER", currStep, Localizer.getValue("FINANCIAL_DETAILS", "Financial Details"));

        //EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS
        currStep = findViewById(R.id.originOfFundsStep);
        originOfFundsStepTitle = findViewById(R.id.originOfFundsStepTitle);
        originOfFundsList = findViewById(R.id.originOfFunds);
        originOfFundsList.setDivider(null);
        registerView("EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS", currStep, Localizer.getValue("FINANCIAL_DETAILS", "Financial Details"));

        currStep = findViewById(R.id.countryIncomingFundsStep);
        countryIncomingFundsStepTitle = findViewById(R.id.countryIncomingFundsStepTitle);
        countryIncomingFundsList = findViewById(R.id.countryIncomingFunds);
        countryIncomingFundsList.setDivider(null);
        alphabetLayoutIncoming = findViewById(R.id.alphabetIncoming);
        tvLetterIncoming = findViewById(R.id.letterIncoming);
        registerView("EXPECTED_COUNTRY_OF_INCOMING_FUNDS", currStep, Localizer.getValue("FINANCIAL_DETAILS", "Financial Details"));

        currStep = findViewById(R.id.countryOutgoingFundsStep);
        countryOutgoingFundsStepTitle = findViewById(R.id.countryOutgoingFundsStepTitle);
        countryOutgoingFundsList = findViewById(R.id.countryOutgoingFunds);
        countryOutgoingFundsList.setDivider(null);
        alphabetLayoutOutgoing = findViewById(R.id.alphabetOutgoing);
        tvLetterOutgoing = findViewById(R.id.letterOutgoing);
        registerView("EXPECTED_COUNTRY_OF_OUTGOING_FUNDS", currStep, Localizer.getValue("FINANCIAL_DETAILS", "Financial Details"));

        //FOREX_AND_CFD_EXPERIENCE
        currStep = findViewById(R.id.forexAndCfdStep);
        forexAndCfdStepTitle = findViewById(R.id.forexAndCfdStepTitle);
        forexAndCfdList = findViewById(R.id.forexAndCfdList);
        forexAndCfdList.setDivider(null);
        registerView("FOREX_AND_CFD_EXPERIENCE", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //SECURITIES_AND_BOND_EXPERIENCE
        currStep = findViewById(R.id.securitiesAndBondStep);
        securitiesAndBondStepTitle = findViewById(R.id.securitiesAndBondStepTitle);
        securitiesAndBondList = findViewById(R.id.securitiesAndBondList);
        securitiesAndBondList.setDivider(null);
        registerView("SECURITIES_AND_BOND_EXPERIENCE", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //FUTURES_AND_OPTIONS_EXPERIENCE
        currStep = findViewById(R.id.futuresAndOptionsStep);
        futuresAndOptionsStepTitle = findViewById(R.id.futuresAndOptionsStepTitle);
        futuresAndOptionsList = findViewById(R.id.futuresAndOptionsList);
        futuresAndOptionsList.setDivider(null);
        registerView("FUTURES_AND_OPTIONS_EXPERIENCE", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //SHARES_ETFS_AND_FUNDS_EXPERIENCE
        currStep = findViewById(R.id.sharesEtfAndFundsStep);
        sharesEtfAndFundsStepTitle = findViewById(R.id.sharesEtfAndFundsStepTitle);
        sharesEtfAndFundsList = findViewById(R.id.sharesEtfAndFundsList);
        sharesEtfAndFundsList.setDivider(null);
        registerView("SHARES_ETFS_AND_FUNDS_EXPERIENCE", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //UK_CY_EU_Q1
        currStep = findViewById(R.id.ukq1Step);
        ukq1StepTitle = findViewById(R.id.ukq1StepTitle);
        ukq1List = findViewById(R.id.ukq1List);
        ukq1List.setDivider(null);
        registerView("UK_CY_EU_Q1", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //UK_Q2
        currStep = findViewById(R.id.ukq2Step);
        ukq2StepTitle = findViewById(R.id.ukq2StepTitle);
        ukq2List = findViewById(R.id.ukq2List);
        ukq2List.setDivider(null);
        registerView("UK_Q2", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //UK_Q4
        currStep = findViewById(R.id.ukq4Step);
        ukq4StepTitle = findViewById(R.id.ukq4StepTitle);
        ukq4List = findViewById(R.id.ukq4List);
        ukq4List.setDivider(null);
        registerView("UK_Q4", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //CY_ROLE
        currStep = findViewById(R.id.cyRoleStep);
        cyRoleStepTitle = findViewById(R.id.cyRoleStepTitle);
        cyRoleList = findViewById(R.id.cyRoleList);
        cyRoleList.setDivider(null);
        registerView("CY_ROLE", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //ROLE_DETAILS
        currStep = findViewById(R.id.cyRoleDetailsStep);
        cyRoleDetailsStepTitle = findViewById(R.id.cyRoleDetailsStepTitle);
        cyRoleDetailsSelect = findViewById(R.id.cyRoleDetailsSelect);
        // getEditText() here likewise needs an EditText child in the layout.
        UIHelper.disableKeyboard(cyRoleDetailsSelect.getEditText());
        cyRoleDetailsSelectDown = findViewById(R.id.cyRoleDetailsSelectDown);
        tilCyRoleDetailsOther = findViewById(R.id.tilCyRoleDetailsOther);
        registerView("ROLE_DETAILS", currStep, Localizer.getValue("EXPERIENCE", "Experience"), PickerType.TEXT);

        //EDUCATION
        currStep = findViewById(R.id.cyEducationStep);
        cyEducationStepTitle = findViewById(R.id.cyEducationStepTitle);
        cyEducationList = findViewById(R.id.cyEducationList);
        cyEducationList.setDivider(null);
        registerView("EDUCATION", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //EDUCATION_DETAILS
        currStep = findViewById(R.id.cyEducationDetailsStep);
        cyEducationDetailsStepTitle = findViewById(R.id.cyEducationDetailsStepTitle);
        cyEducationDetailsSelect = findViewById(R.id.cyEducationDetailsSelect);
        UIHelper.disableKeyboard(cyRoleDetailsSelect.getEditText());
        cyEducationDetailsSelectDown = findViewById(R.id.cyEducationDetailsSelectDown);
        tilCyEducationDetailsOther = findViewById(R.id.tilCyEducationDetailsOther);
        registerView("EDUCATION_DETAILS", currStep, Localizer.getValue("EXPERIENCE", "Experience"), PickerType.TEXT);

        //EDUCATION_UNDERSTANDING
        currStep = findViewById(R.id.cyEducationUnderstandingStep);
        cyEducationUnderstandingStepTitle = findViewById(R.id.cyEducationUnderstandingStepTitle);
        cyEducationUnderstandingList = findViewById(R.id.cyEducationUnderstandingList);
        cyEducationUnderstandingList.setDivider(null);
        registerView("EDUCATION_UNDERSTANDING", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //HOURS_OF_TRADING
        currStep = findViewById(R.id.cyHoursOfTradingStep);
        cyHoursOfTradingStepTitle = findViewById(R.id.cyHoursOfTradingStepTitle);
        cyHoursOfTradingList = findViewById(R.id.cyHoursOfTradingList);
        cyHoursOfTradingList.setDivider(null);
        registerView("HOURS_OF_TRADING", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //DESCRIBE_TRADING_STRATEGY
        currStep = findViewById(R.id.cyDescTradingStrategyStep);
        cyDescTradingStrategyStepTitle = findViewById(R.id.cyDescTradingStrategyStepTitle);
        cyDescTradingStrategyList = findViewById(R.id.cyDescTradingStrategyList);
        cyDescTradingStrategyList.setDivider(null);
        registerView("DESCRIBE_TRADING_STRATEGY", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //SIGNIFICANT_TRADES
        currStep = findViewById(R.id.cySignificantTradesStep);
        cySignificantTradesStepTitle = findViewById(R.id.cySignificantTradesStepTitle);
        cySignificantTradesList = findViewById(R.id.cySignificantTradesList);
        cySignificantTradesList.setDivider(null);
        registerView("SIGNIFICANT_TRADES", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //24_TRADING
        currStep = findViewById(R.id.cy24TradingStep);
        cy24TradingStepTitle = findViewById(R.id.cy24TradingStepTitle);
        cy24TradingList = findViewById(R.id.cy24TradingList);
        cy24TradingList.setDivider(null);
        registerView("24_TRADING", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //CY_Q1
        currStep = findViewById(R.id.cyq1Step);
        cyq1StepTitle = findViewById(R.id.cyq1StepTitle);
        cyq1List = findViewById(R.id.cyq1List);
        cyq1List.setDivider(null);
        registerView("CY_Q1", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //CY_Q2
        currStep = findViewById(R.id.cyq2Step);
        cyq2StepTitle = findViewById(R.id.cyq2StepTitle);
        cyq2List = findViewById(R.id.cyq2List);
        cyq2List.setDivider(null);
        registerView("CY_Q2", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //CY_Q3
        currStep = findViewById(R.id.cyq3Step);
        cyq3StepTitle = findViewById(R.id.cyq3StepTitle);
        cyq3List = findViewById(R.id.cyq3List);
        cyq3List.setDivider(null);
        registerView("CY_Q3", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //CY_Q4
        currStep = findViewById(R.id.cyq4Step);
        cyq4StepTitle = findViewById(R.id.cyq4StepTitle);
        cyq4List = findViewById(R.id.cyq4List);
        cyq4List.setDivider(null);
        registerView("CY_Q4", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //CY_Q5
        currStep = findViewById(R.id.cyq5Step);
        cyq5StepTitle = findViewById(R.id.cyq5StepTitle);
        cyq5List = findViewById(R.id.cyq5List);
        cyq5List.setDivider(null);
        registerView("CY_Q5", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //CY_EPJorERPC
        currStep = findViewById(R.id.cyEPJorERPCStep);
        cyEPJorERPCStepTitle = findViewById(R.id.cyEPJorERPCStepTitle);
        cyEPJorERPCList = findViewById(R.id.cyEPJorERPCList);
        cyEPJorERPCList.setDivider(null);
        registerView("CY_EPJorERPC", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //UK_APPROPRIATENESS_RISK_WARNING
        currStep = findViewById(R.id.ukAppropriatenessRiskWarningStep);
        ukAppropriatenessRiskWarningStepTitle = findViewById(R.id.ukAppropriatenessRiskWarningStepTitle);
        ukAppropriatenessRiskWarningStepContent = findViewById(R.id.ukAppropriatenessRiskWarningStepContent);
        appropriatenessRiskWarningNavWrap = findViewById(R.id.appropriatenessRiskWarningNavWrap);
        btnAppropriatenessRiskWarningCancel = findViewById(R.id.btnAppropriatenessRiskWarningCancel);
        btnAppropriatenessRiskWarningConfirm = findViewById(R.id.btnAppropriatenessRiskWarningConfirm);

        fullRiskWarningText = findViewById(R.id.full_risk_warranty_text);
        // LinkMovementMethod makes links inside the text respond to taps; the two texts below get
        // the same treatment.
        fullRiskWarningText.setMovementMethod(LinkMovementMethod.getInstance());

        costAndChargesText = findViewById(R.id.cost_and_changes_text);
        costAndChargesText.setMovementMethod(LinkMovementMethod.getInstance());

        keyInformationText = findViewById(R.id.key_information_text);
        keyInformationText.setMovementMethod(LinkMovementMethod.getInstance());

        registerView("UK_APPROPRIATENESS_RISK_WARNING", currStep, "");

        //AU_PS1
        currStep = findViewById(R.id.aups1Step);
        aups1StepTitle = findViewById(R.id.aups1StepTitle);
        aups1List = findViewById(R.id.aups1List);
        aups1List.setDivider(null);
        registerView("AU_PS1", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_PS2
        currStep = findViewById(R.id.aups2Step);
        aups2StepTitle = findViewById(R.id.aups2StepTitle);
        aups2List = findViewById(R.id.aups2List);
        aups2List.setDivider(null);
        registerView("AU_PS2", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_M1
        currStep = findViewById(R.id.aum1Step);
        aum1StepTitle = findViewById(R.id.aum1StepTitle);
        aum1List = findViewById(R.id.aum1List);
        aum1List.setDivider(null);
        registerView("AU_M1", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_M2
        currStep = findViewById(R.id.aum2Step);
        aum2StepTitle = findViewById(R.id.aum2StepTitle);
        aum2List = findViewById(R.id.aum2List);
        aum2List.setDivider(null);
        registerView("AU_M2", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_M3
        currStep = findViewById(R.id.aum3Step);
        aum3StepTitle = findViewById(R.id.aum3StepTitle);
        aum3List = findViewById(R.id.aum3List);
        aum3List.setDivider(null);
        registerView("AU_M3", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_M4
        currStep = findViewById(R.id.aum4Step);
        aum4StepTitle = findViewById(R.id.aum4StepTitle);
        aum4List = findViewById(R.id.aum4List);
        aum4List.setDivider(null);
        registerView("AU_M4", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_M5
        currStep = findViewById(R.id.aum5Step);
        aum5StepTitle = findViewById(R.id.aum5StepTitle);
        aum5List = findViewById(R.id.aum5List);
        aum5List.setDivider(null);
        registerView("AU_M5", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_R1
        currStep = findViewById(R.id.aur1Step);
        aur1StepTitle = findViewById(R.id.aur1StepTitle);
        aur1List = findViewById(R.id.aur1List);
        aur1List.setDivider(null);
        registerView("AU_R1", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_R2
        currStep = findViewById(R.id.aur2Step);
        aur2StepTitle = findViewById(R.id.aur2StepTitle);
        aur2List = findViewById(R.id.aur2List);
        aur2List.setDivider(null);
        registerView("AU_R2", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_R3
        currStep = findViewById(R.id.aur3Step);
        aur3StepTitle = findViewById(R.id.aur3StepTitle);
        aur3List = findViewById(R.id.aur3List);
        aur3List.setDivider(null);
        registerView("AU_R3", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_R4
        currStep = findViewById(R.id.aur4Step);
        aur4StepTitle = findViewById(R.id.aur4StepTitle);
        aur4List = findViewById(R.id.aur4List);
        aur4List.setDivider(null);
        registerView("AU_R4", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_R5
        currStep = findViewById(R.id.aur5Step);
        aur5StepTitle = findViewById(R.id.aur5StepTitle);
        aur5List = findViewById(R.id.aur5List);
        aur5List.setDivider(null);
        registerView("AU_R5", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_Q1
        currStep = findViewById(R.id.auq1Step);
        auq1StepTitle = findViewById(R.id.auq1StepTitle);
        auq1List = findViewById(R.id.auq1List);
        auq1List.setDivider(null);
        registerView("AU_Q1", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_Q2
        currStep = findViewById(R.id.auq2Step);
        auq2StepTitle = findViewById(R.id.auq2StepTitle);
        auq2List = findViewById(R.id.auq2List);
        auq2List.setDivider(null);
        registerView("AU_Q2", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_Q3
        currStep = findViewById(R.id.auq3Step);
        auq3StepTitle = findViewById(R.id.auq3StepTitle);
        auq3List = findViewById(R.id.auq3List);
        auq3List.setDivider(null);
        registerView("AU_Q3", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_Q4
        currStep = findViewById(R.id.auq4Step);
        auq4StepTitle = findViewById(R.id.auq4StepTitle);
        auq4List = findViewById(R.id.auq4List);
        auq4List.setDivider(null);
        registerView("AU_Q4", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //AU_Q5
        currStep = findViewById(R.id.auq5Step);
        auq5StepTitle = findViewById(R.id.auq5StepTitle);
        auq5List = findViewById(R.id.auq5List);
        auq5List.setDivider(null);
        registerView("AU_Q5", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //JP_Q1
        currStep = findViewById(R.id.jpq1Step);
        jpq1StepTitle = findViewById(R.id.jpq1StepTitle);
        jpq1List = findViewById(R.id.jpq1List);
        jpq1List.setDivider(null);
        registerView("JP_Q1", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //JP_Q2
        currStep = findViewById(R.id.jpq2Step);
        jpq2StepTitle = findViewById(R.id.jpq2StepTitle);
        jpq2List = findViewById(R.id.jpq2List);
        jpq2List.setDivider(null);
        registerView("JP_Q2", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //JP_Q3
        currStep = findViewById(R.id.jpq3Step);
        jpq3StepTitle = findViewById(R.id.jpq3StepTitle);
        jpq3List = findViewById(R.id.jpq3List);
        jpq3List.setDivider(null);
        registerView("JP_Q3", currStep, Localizer.getValue("EXPERIENCE", "Experience"));

        //CNMV_CONSENT
        currStep = findViewById(R.id.cnmvConsent);
        cnmvText = findViewById(R.id.cnmvText);
        cnmvEditText = findViewById(R.id.cnmvEditText);

        cnmvEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the typed text equals cnmvImprotant, ignoring case.
                // While cnmvImprotant is null, equalsIgnoreCase returns false and Next stays
                // disabled. Every edit rechecks the text, so changing it after a match disables
                // Next again.
                btnNext.setEnabled(s.toString().equalsIgnoreCase(cnmvImprotant));
            }
        });

        cnmvAdditional = findViewById(R.id.cnmvAdditional);
        registerView("CNMV_CONSENT", currStep, Localizer.getValue("LF_CNMV_CONSENT_TITLE", "CNMV Consent"));

        //Consent
        currStep = findViewById(R.id.consent);
        consentTitle = findViewById(R.id.consentTitle);
        infoIcon = findViewById(R.id.infoIcon);
        consentText = findViewById(R.id.consentText);

        registerView("CONSENT", currStep, Localizer.getValue("LF_FRANCE_CONSENT_LEGAL_AND_REGULATION", "Legal and Regulation"));

        //SUBMIT_CFD
        currStep = findViewById(R.id.submitStep);
        submitStepTitle = findViewById(R.id.submitStepTitle);
        docPanel = findViewById(R.id.docPanel);
        submitSubTitle = findViewById(R.id.submitSubTitle);
        registerView("SUBMIT_CFD", currStep, Localizer.getValue("LF_LEGAL_DOCS", "Legal Documents"));

        //STEP_TRADER_CLASSIFICATION
        currStep = findViewById(R.id.tradeClassificationStep);
        traderClassificationTitle = findViewById(R.id.tradeClassificationStepTitle);
        // tcScroller is read by onScrollChangedListener, which decides when Next becomes enabled
        // on this step.
        tcScroller = findViewById(R.id.tcscroller);
        traderClassificationContent1 = findViewById(R.id.tc1);
        traderClassificationContent2 = findViewById(R.id.tc2);
        traderClassificationContent3 = findViewById(R.id.tc3);
        traderClassificationContent4 = findViewById(R.id.tc4);
        traderClassificationSubTitle = findViewById(R.id.tradeClassificationStepSubTitle);
        registerView("STEP_TRADER_CLASSIFICATION", currStep, Localizer.getValue("TRADER_CLASSIFICATION", "Trader Classification"));

        //SUBMIT_EQ
        currStep = findViewById(R.id.submitStepEQ);
        submitStepTitleEq = findViewById(R.id.submitStepTitleEQ);
        docPanelEq = findViewById(R.id.docPanelEQ);
        submitSubTitleEq = findViewById(R.id.submitSubTitleEQ);
        registerView("SUBMIT_EQ", currStep, Localizer.getValue("LF_LEGAL_DOCS", "Legal Documents"));

        //ACCOUNT_CREATED
        currStep = findViewById(R.id.accountCreatedStep);
        accountCreatedTitle = findViewById(R.id.accountCreatedStepTitle);
        accountCreatedMessage = findViewById(R.id.accountCreatedMessage);
        verifiedAccountLayout = findViewById(R.id.verifiedAccountLayout);
        verifiedIcon = findViewById(R.id.verifiedIcon);
        verifiedAccountLabel = findViewById(R.id.verifiedAccountLabel);
        verifiedAccountText = findViewById(R.id.verifiedAccountText);
        accountOrText = findViewById(R.id.accountOr);
        limitedIcon = findViewById(R.id.cardIcon);
        limitedAccountLayout = findViewById(R.id.limitedAccountLayout);
        limitedAccountLabel = findViewById(R.id.limitedAccountLabel);
        limitedAccountText = findViewById(R.id.limitedAccountText);
        registerView("ACCOUNT_CREATED", currStep, Localizer.getValue("SOP_ACCOUNT_CREATED_TITLE", "Success"));

        //DOCUMENTS_UPLOAD
        uploadDocumentsStep = findViewById(R.id.uploadDocumentsStep);
        uploadDocumentsStepTitle = findViewById(R.id.uploadDocumentsStepTitle);
        llPhotoIdFrontPanel = findViewById(R.id.photoidfrontpanel);
        tvPhotoIdFront1 = findViewById(R.id.photoidfrontlabel1);
        tvPhotoIdFront2 = findViewById(R.id.photoidfrontlabel2);
        tvPhotoIdFrontHint = findViewById(R.id.photoidfronthintlabel);
        tvPhotoIdBackHint = findViewById(R.id.photoidbackhintlabel);
        selectPhotoIdFront = findViewById(R.id.photoidfrontselect);
        ivPhotoIdFront = findViewById(R.id.photoidimg);

        frontDiv = findViewById(R.id.frontDiv);

        tvPhotoIdFrontBtnLabel = findViewById(R.id.photoidfrontbtnlabel);
        div1 = findViewById(R.id.div1);
        tilDocumentType = findViewById(R.id.tilDocumentType);
        etDocumentType = findViewById(R.id.documentType);
        etDocumentType.setCursorVisible(false);
        UIHelper.disableKeyboard(etDocumentType);
        documentTypeDown = findViewById(R.id.documentTypeDown);
        tvDocDesc = findViewById(R.id.docdesc);
        docToucher = findViewById(R.id.docuploadToucher);
        documentTypePicker = findViewById(R.id.documentTypepicker);
        llPhotoIdBackPanel = findViewById(R.id.photoidbackpanel);
        tvPhotoIdBack1 = findViewById(R.id.photoidbacklabel1);
        tvPhotoIdBack2 = findViewById(R.id.photoidbacklabel2);
        selectPhotoIdBack = findViewById(R.id.photoidbackselect);
        ivPhotoIdBack = findViewById(R.id.photoidimg2);

        backDiv = findViewById(R.id.backDiv);

        tvPhotoIdBackBtnLabel = findViewById(R.id.photoidbackbtnlabel);
        llPhotoAddressPanel = findViewById(R.id.photoaddresspanel);
        tvPhotoAddress = findViewById(R.id.photoaddressimglabel);
        selectPhotoAddress = findViewById(R.id.photoaddressselect);
        ivPhotoAddress = findViewById(R.id.photoaddressimg);
        tvPhotoAddressBtnLabel = findViewById(R.id.photoaddressimgbtnlabel);

        addressDiv = findViewById(R.id.addressDiv);

        uploadDocsButtonWrap = findViewById(R.id.uploaddocumentsnavWrap);
        btnUploadLater = findViewById(R.id.uploadlater);
        btnSubmitDocuments = findViewById(R.id.submitdocs);
        registerView("DOCUMENTS_UPLOAD", uploadDocumentsStep, Localizer.getValue("LF_UPLOAD_DOC_IDENTITY", "Identity verification"));

        //DONE
        doneStep = findViewById(R.id.doneStep);
        doneStepTitle = findViewById(R.id.doneStepTitle);
        imgDone = findViewById(R.id.doneicon);
        tvDoneLabel = findViewById(R.id.donelabel);
        // The "DONE" key must match the one passed to showStep in appVerificationStatusListener.
        registerView("DONE", doneStep, Localizer.getValue("LF_APP_STATUS", "Application status"));

        pickersPanel = findViewById(R.id.pickers);
        datePicker = findViewById(R.id.datepicker);
        // Records the maximum date the picker has before initPickers runs.
        maxDate = datePicker.getMaxDate();
        itemPicker = findViewById(R.id.itempicker);
        manualAddress = findViewById(R.id.manualAddress);

        // Records the language active at construction time.
        lastUsedLanguage = Localizer.getCurrentLanguageCode();

        // isFromRegistrationFlow is true only when registrationData has entries and its "isLive"
        // value reads as "true" in any letter case. Anything else gives false, including "yes" or
        // "1". registrationData must be non-null before this view is built. When it is non-empty,
        // it must hold a non-null "isLive" value, because toString() is called on that value
        // directly and would throw NullPointerException.
        isFromRegistrationFlow = registrationData.size() == 0 || !Boolean.parseBoolean(registrationData.get("isLive").toString()) ? false : true;

        // These run only after every field above is assigned and every step is registered, so
        // nothing they touch is still null.
        initPickers();
        registerActions();
        initQuestionLists();
        applyTemplate();
        applyLocalization();

        // Set after applyLocalization, so this is the Next label when construction ends.
        btnNext.setText(Localizer.getValue("Next", "Next"));

        // Listeners are attached last, once pickers, actions, question lists, template and
        // localization are all in place.
        addListeners();
    }

	private void setupObservers(Context context) {
		resetObservers();

		// The context must be a LifecycleOwner, or this cast throws. Observers live as long as
		// that owner.
		liveAccountViewModel.getUserResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<UserModel> body = ((ApiResponse.Success<Response<UserModel>>) apiResponses).getData();
				UserModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					currentUser = model;
					selectedCountry = ExtensionsKt.toCountry(model.getPayload().get(0).getResult().getCountry());


					// With no registration data the holder fields come from the server profile.
					// Title and gender are set only when a title exists.
					if(registrationData.isEmpty()) {

						parameters.put("accountHolderFirstName", model.getPayload().get(0).getResult().getFirstName());
						parameters.put("accountHolderLastName", model.getPayload().get(0).getResult().getLastName());
						parameters.put("accountHolderMobilePhoneCode", model.getPayload().get(0).getResult().getPhone().getPhoneCountryCode());
						parameters.put("accountHolderMobilePhone", model.getPayload().get(0).getResult().getPhone().getPhone());

						if (model.getPayload().get(0).getResult().getTitle() != null) {
							parameters.put("accountHolderTitle", model.getPayload().get(0).getResult().getTitle());
							parameters.put("accountHolderGender", genderFromTitle(model.getPayload().get(0).getResult().getTitle()));
						}
					} else {
						// Registration data fills the holder fields only outside the registration
						// flow, and only when a salutation is present. The name and phone keys
						// must then be present too, or toString throws.
						if(!isFromRegistrationFlow && registrationData.containsKey("salutation")) {
							StringPair salutation = (StringPair) registrationData.get("salutation");

                            parameters.put("accountHolderTitle", salutation.getValue());
                            parameters.put("accountHolderGender", genderFromTitle(salutation.getValue()));

                            String firstName = registrationData.get("firstName").toString();
                            parameters.put("accountHolderFirstName", firstName);

                            String lastName = registrationData.get("lastName").toString();
                            parameters.put("accountHolderLastName", lastName);

							String phoneCode = registrationData.get("phoneCode").toString();
							parameters.put("accountHolderMobilePhoneCode", phoneCode);

                            String mobilePhone = registrationData.get("phone").toString();
                            parameters.put("accountHolderMobilePhone", mobilePhone);
						}

					}
					// Starts the validation rules, then organization settings chain. Its end runs
					// any pending country step.
					changedCountry = String.valueOf(selectedCountry.getId());
					liveAccountViewModel.getValidationRules(changedCountry);

				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}
		});



		liveAccountViewModel.getCountriesResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<ListModel> body = ((ApiResponse.Success<Response<ListModel>>) apiResponses).getData();
				ListModel model = body.body();
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					List listTemp = UtilsKt.objectToList(model.getPayload().get(0).getResult(), "countries");
					countries = ExtensionsKt.toListCountry(listTemp);
					// A non-zero countryId means an existing client is resuming. The country list
					// is not shown, and the pending step is chosen from existing accounts or the
					// application status.
					if (countryId != 0){
						hideLoadingPanel();
						selectedCountry = findCountry(countryId);
						// Clients who already have accounts in these three countries skip the
						// application and go straight to opening another account.
						if (accountsData != null && !accountsData.isEmpty() && (isAustralia() || isSouthAfrica() || isUnitedKingdom())) {
							countryWaiter = () -> {
								// In the United Kingdom without spread betting, an account is
								// added directly in the country's live currency and no step is
								// shown.
								if(isUnitedKingdom() && !hasSpreadBetting()){
									addAccount(tfboAuth,selectedCountry.getLiveCurrency().getCode(),false);
								}else {
									isIncrementalState = true;
									applyHardcodedParameters();

									showStep("STEP_ACC_TYPE", false);
								}
							};
						}else{
							countryWaiter = () -> {

								// applicationStatus must be non-null when this runs. Statuses
								// other than those listed leave the form where it is.
								if (applicationStatus.equalsIgnoreCase("LEVEL1_APPROVED")) {
										showStep("NATIONALITY_AND_ID", false);
								} else if (applicationStatus.equalsIgnoreCase("PENDING_KYC")
										|| applicationStatus.equalsIgnoreCase("PENDING_E_VERIFICATION")
										|| applicationStatus.equalsIgnoreCase("PENDING_E_VERIFICATION_RETRY")
										|| applicationStatus.equalsIgnoreCase("PENDING_ID")
										|| applicationStatus.equalsIgnoreCase("PENDING_ADDRESS")
										|| applicationStatus.equalsIgnoreCase("PENDING_ID_ADDRESS")) {
									callGeo = false;
									showStep("DOCUMENTS_UPLOAD", false);
								} else if (applicationStatus.equalsIgnoreCase("MANUAL_DOCS")) {
									panelNext.setVisibility(View.GONE);
									pickersPanel.setVisibility(View.GONE);
									// currentStep is set by hand because the manual upload form is
									// opened without showStep.
									currentStep = "DOCUMENTS_UPLOAD";
									showManualDocUploadForm();
								}
							};
						}
						// The early return skips the country list adapter and the user request,
						// which belong only to the fresh application path.
						onCountryChanged(selectedCountry);
						return;
					}
					// Fresh application: the country picker is filled first, and the user profile
					// is requested only after that.
					fillAlphabetLayout(countries);
					SelectorAdapter<Country> adapter = new SelectorAdapter<>(host, countries);
					lvCountryOfResidence.setAdapter(adapter);
					liveAccountViewModel.getUser((tfboAuth.getSessionId()),tfboAuth.getToken());

				} else {
					// A server error is shown only if the result parses to a JSON object with a
					// message key. Otherwise nothing is shown.
					String error = model.getPayload().get(0).getResult().toString();
					try {
						Object json = new JSONTokener(model.getPayload().get(0).getResult().toString()).nextValue();
						if (json instanceof JSONObject){
							JSONObject jsonObject = (JSONObject) json;
							if (jsonObject.has("message")) {
								error = jsonObject.getString("message");
								host.showInfoDialog(error, Localizer.getValue("ERROR", "Error"), null);
							}
						}
					} catch (JSONException e) {
						// A result that is not valid JSON becomes an unchecked exception on the
						// main thread.
						throw new RuntimeException(e);
					}

					hideLoadingPanel();
				}
			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}
		});







		liveAccountViewModel.getGeoIpResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				GeoIP model = ((ApiResponse.Success<GeoIP>) apiResponses).getData();
				ip = model.getIp();
				// A stored origin country overrides the code reported by geo IP, as long as the id
				// is found in the loaded country list.
				int originCountry = (readValue("originCountry", 0));
				String countryCode = model.getCode();
				if(originCountry != 0){
					Country countryBuffer = findCountry(originCountry);
					if(countryBuffer != null)
						countryCode = countryBuffer.getCode2();
				}
				Log.d("nbdfdf", "Country ID "+originCountry+" "+countryCode+" "+selectedCountry);
				// An already selected country is kept
				if(selectedCountry == null) {
					setSelectedCountry(countryCode);
				}
				Log.d("nbdfdf","Geo "+selectedCountry+" "+currentStep+" "+registrationData.containsKey("country"));

				// A country entered during registration overrides both geo IP and any earlier
				// choice. This branch needs countries to be loaded.
				if(registrationData.containsKey("country")){
					selectedCountry = null;
					setSelectedCountry("");
					String enteredCountry = registrationData.get("country").toString();
					// No break here, so if several entries share the code, the last one wins. The
					// failure branch below keeps the first.
					for(Country cntr : countries){
						if(cntr.getCode2().equals(enteredCountry)){
							selectedCountry = cntr;
						}
					}
					// Only the first answer moves to the country step. A later geo answer, with
					// currentStep already set, changes nothing visible.
					if(selectedCountry != null && currentStep == null) {
						hideLoadingPanel();

                        Log.d("getGeoIpResponse", "getGeoIpResponse");

						currentStep = "COUNTRY_OF_RESIDENCE";
						countryWaiter = this::showNextStep;
                        setSelectedCountry(enteredCountry);
					} else {
						Log.d("nbdfdf","Country 1");
					}
				} else {
					if(selectedCountry != null && currentStep == null) {
						hideLoadingPanel();
						Log.d("nbdfdf","selected not null");
						currentStep = "COUNTRY_OF_RESIDENCE";
						countryWaiter = this::showNextStep;
                        setSelectedCountry(selectedCountry.getCode2());
					}
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				// When geo IP fails, the registration country is still used if it matches.
				// Otherwise the user picks a country on the country step.
				hideLoadingPanel();
				if(registrationData.containsKey("country")){
					selectedCountry = null;
					setSelectedCountry("");
					String enteredCountry = registrationData.get("country").toString();
					for(Country cntr : countries){
						if(cntr.getCode2().equals(enteredCountry)){
							selectedCountry = cntr;
							break;
						}
					}
					if(selectedCountry != null) {
						currentStep = "COUNTRY_OF_RESIDENCE";
						hideLoadingPanel();
						countryWaiter = this::showNextStep;
                        setSelectedCountry(enteredCountry);
					} else {
						Log.d("nbdfdf","Country 2");
						showStep("COUNTRY_OF_RESIDENCE", false);
					}
				} else {
					Log.d("nbdfdf","Country 3");
					showStep("COUNTRY_OF_RESIDENCE", false);
				}
			}

		});

		// isPhoneVerified and isEmailVerified stay null until their own OK response arrives. A
		// non-OK or failed response leaves its flag null, so the other observer will not run the
		// pending step for it.
		liveAccountViewModel.getPhoneVerifiedResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<AnyResultModel> body = ((ApiResponse.Success<Response<AnyResultModel>>) apiResponses).getData();
				AnyResultModel model = body.body();
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					isPhoneVerified = (Boolean) model.getPayload().get(0).getResult();
				} else {
					String error = model.getPayload().get(0).getResult().toString();
					try {
						Object json = new JSONTokener(model.getPayload().get(0).getResult().toString()).nextValue();
						if (json instanceof JSONObject){
							JSONObject jsonObject = (JSONObject) json;
							if (jsonObject.has("message")) {
								error = jsonObject.getString("message");
								host.showInfoDialog(error, Localizer.getValue("ERROR", "Error"), null);
							}
						}
					} catch (JSONException e) {
						throw new RuntimeException(e);
					}
				}
				// The pending step runs once both verification responses have arrived
				if(isEmailVerified != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				// The pending step runs once both verification responses have arrived
				if(isEmailVerified != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			}
		});

		liveAccountViewModel.getPhoneVerificationCodeResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<PhoneVerificationCodeModel> body = ((ApiResponse.Success<Response<PhoneVerificationCodeModel>>) apiResponses).getData();
				PhoneVerificationCodeModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					if(model.getPayload().get(0).getResult().getCheckVerificationCodeResult()){
						Log.d("nbdfdf","APPLY");
						applyStep("DOB", false);
					} else {
						host.showErrorDialog(Localizer.getValue("SOP_SUBMIT_PHONE_VERIFICATION_CODE_ERROR", "Invalid code! Please, try again."));
					}
				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}

		});


		liveAccountViewModel.getOrganizationSettingsResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<OrganizationSettingsModel> body = ((ApiResponse.Success<Response<OrganizationSettingsModel>>) apiResponses).getData();
				OrganizationSettingsModel model = body.body();
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					settings = ExtensionsKt.toOrganization(model);

					// The flag is cleared before the request, so repeated settings responses ask
					// for geo IP only once.
					if (callGeo){
						callGeo = false;
						liveAccountViewModel.getGeoIp();
					}

					initAccountCurrencyList();

				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

				// The pending country step needs both the organization settings and the validation
				// rules. Whichever of the two responses arrives second runs it, once, and then
				// clears it. This also happens after a failure, so the flow can continue on
				// partial data.
				if(validationRules != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				if(validationRules != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			}

		});

		liveAccountViewModel.getValidationRulesResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<ValidationRulesModel> body = ((ApiResponse.Success<Response<ValidationRulesModel>>) apiResponses).getData();
				ValidationRulesModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					validationRules = ExtensionsKt.toValidationRules(model);

					// Validation rules always come before organization settings. The settings are
					// requested only from here, for the changed country if one was set, otherwise
					// for the selected one.
					if(changedCountry != null){
						liveAccountViewModel.getOrganizationSettings(changedCountry);
					} else {
						if (selectedCountry != null)
							liveAccountViewModel.getOrganizationSettings(String.valueOf(selectedCountry.getId()));
					}
					Log.d("asddsda","RES RULES "+validationRules);
				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

				// Same two-response gate as the organization settings observer. The rules response
				// arrives first in the normal chain, so it usually finds settings still null and
				// leaves the step to the settings response.
				if(settings != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				if(settings != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			}

		});

		LifecycleOwner owner = (LifecycleOwner) context;
		liveAccountViewModel.getAppInfoResponse().observe(owner, apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<ApplicationInfoResponse> body = ((ApiResponse.Success<Response<ApplicationInfoResponse>>) apiResponses).getData();
				ApplicationInfoResponse model = body.body();
				Log.d("nbdfdf","APP INFO "+model);
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
                    // The server's application info replaces every collected parameter, including
                    // values filled from the profile.
                    Map<String, Object> info_map = ExtensionsKt.toMap(model.getPayload().get(0).getResult());
					Log.d("fdsdf", "APP info map = "+info_map);
					parameters.clear();
					parameters.putAll(info_map);
				} else {
					hideLoadingPanel();
				}

				// manageAccount runs even when the info status is not OK, with the parameters left
				// unchanged.
				manageAccount();

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}

		});

		liveAccountViewModel.getSubmitAppResponse().observe(owner, apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<ApplicationSubmitResponse> body = ((ApiResponse.Success<Response<ApplicationSubmitResponse>>) apiResponses).getData();
				ApplicationSubmitResponse model = body.body();
				Log.d("sdweqwe","SUBMIT RES "+model);

				if(!ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					hideLoadingPanel();
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}

		});

		liveAccountViewModel.getSubmitResponse().observe(owner, apiResponses -> {

			// The loading panel is hidden for every outcome, including discarded ones.
			hideLoadingPanel();
			if(apiResponses instanceof ApiResponse.Success){
				// While discardSubmitResponce is set, success and failure are both ignored.
				if(!discardSubmitResponce) {
					Response<SubmitModel> body = ((ApiResponse.Success<Response<SubmitModel>>) apiResponses).getData();
					SubmitModel model = body.body();
					SubmitPayload payload = model.getPayload().get(0);
					Log.d("nbdfdf", " Submitted " + model);

					if (ExtensionsKt.isOK(payload.getStatus())) {
						applicationStatus = payload.getResult().getApplicationStatus();
						applicationId = payload.getResult().getApplicationId();
						// Only statuses accepted by isOK reach this switch. Any other status goes
						// to the error branch below.
						switch (payload.getStatus()) {
							case "OK":
								processApplicationStatus(payload.getResult());
								break;
							case "ALREADY_REGISTERED":
								host.showInfoDialog(payload.getResult().getMessage(), Localizer.getValue("INFO", "Info"), null);
								closeForm();
								break;
							case "SYS_ERR":
								host.showInfoDialog("SubmitResult: " + "SYS_ERR", Localizer.getValue("ERROR", "Error"), null);
								break;
							default:
								host.showInfoDialog(Localizer.format("Unknown Status: %s", applicationStatus), Localizer.getValue("ERROR", "Error"), null);
						}
						// Registration data is read for the preferences before
						// clearRegistrationData runs. Reversing the order would lose FROM_LIVE and
						// SUBT_TYPE.
						clearSoredSteps();
						if (!registrationData.isEmpty()) {
							getContext().getSharedPreferences("LA_REGISTER_SUBMIT", Context.MODE_PRIVATE).edit()
									.putBoolean("FROM_LIVE", true).apply();
							if (registrationData.get("interestedin") != null) {
								getContext().getSharedPreferences("LA_REGISTER_SUBMIT", Context.MODE_PRIVATE).edit()
										.putString("SUBT_TYPE", registrationData.get("interestedin").toString())
										.apply();
							}

						}
						clearRegistrationData();
					} else {
						if(!discardSubmitResponce) {
							host.showInfoDialog(payload.getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
						}
					}
				}
			} else if(apiResponses instanceof ApiResponse.Failure){
				if(!discardSubmitResponce) {
					host.showInfoDialog(((ApiResponse.Failure) apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				}
			}

		});

		liveAccountViewModel.getAddressResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<AddressLookUpModel> body = ((ApiResponse.Success<Response<AddressLookUpModel>>) apiResponses).getData();
				AddressLookUpModel model = body.body();
				hideLoadingPanel();
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					List listTemp = UtilsKt.objectToList(model.getPayload().get(0).getResult(), "address");
					List<com.pridevia.veldevio.model.LookupAddress> l = ExtensionsKt.toLookUpList(listTemp);

					// Postal takes precedence over previous address. With neither flag set, the
					// lookup fills the main address list.
					if(handlePostalAddress){
						postAddresses = l;
					} else if(handlePrevAddress) {
						prevAddresses = l;
					} else {
						addresses = l;
					}
					// An empty lookup clears that address target's lookup fields, records
					// addressesFound false and returns to the previous step.
					if(l.size() == 0) {
						clearAddressLookupParamaters();
						parameters.put("addressesFound", false);
						showPrevStep();
						host.showInfoDialog(Localizer.format("0 %s", Localizer.getValue("ADDRESSES_FOUND", "addresses found")), Localizer.getValue("INFO", "Info"), null);

					} else {
						parameters.put("addressesFound", true);
					}
					// Submitted whether or not addresses were found, so addressesFound reaches the
					// server either way.
					incrementalSubmit();
					SelectorAdapter<com.pridevia.veldevio.model.LookupAddress> adapter = new SelectorAdapter<>(host, l);
					addressSelectList.setAdapter(adapter);
				} else {
					String error = model.getPayload().get(0).getResult().toString();
					try {
						Object json = new JSONTokener(model.getPayload().get(0).getResult().toString()).nextValue();
						if (json instanceof JSONObject){
							JSONObject jsonObject = (JSONObject) json;
							if (jsonObject.has("message")) {
								error = jsonObject.getString("message");
								host.showInfoDialog(error, Localizer.getValue("ERROR", "Error"), null);
							}
						}

					} catch (JSONException e) {
						throw new RuntimeException(e);
					}

				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}

		});

		// Files are confirmed one at a time. Each successful confirmation sends the next file from
		// the queue, and an empty queue ends at DONE.
		liveAccountViewModel.getFileUploadConfirmationResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<FileUploadConfirmationModel> body = ((ApiResponse.Success<Response<FileUploadConfirmationModel>>) apiResponses).getData();
				FileUploadConfirmationModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {


					if(model.getPayload().get(0).getResult().getSuccess()) {

						// go to the next iteration
						if (filesToConfirm.size() != 0) {
							FileData fData = filesToConfirm.removeFirst();
							confirmFile(fData);
						} else {
                            hideLoadingPanel();
							allDocumentsConfirmed = true;
							showStep("DONE", false);
							AnswersHelper.trackCustomEvent("ttmobile_documents_submitted");
						}
					} else {
						allDocumentsConfirmed = false;
						// fd goes back to the head of the queue, so the next attempt resumes with
						// the file that failed.
						filesToConfirm.addFirst(fd);
						hideLoadingPanel();
						host.showInfoDialog(Localizer.format("%s\n\n%s:%s\n%s: %d\n\n%s", Localizer.getValue("UPLOAD_FILE_CONFIRMATION_FAIL", "Confirmation for uploaded documents failed."),
								Localizer.getValue("FILE", "File"), fd.getName(), Localizer.getValue("TYPE", "Type"),fd.getDocType(), Localizer.getValue("PLEASE_TRY_AGAIN", "Please try again.")), Localizer.getValue("ERROR", "Error"), null);
					}
				} else {
					allDocumentsConfirmed = false;
					filesToConfirm.addFirst(fd);
					hideLoadingPanel();
					host.showInfoDialog(Localizer.format("%s\n\n%s: \n%s\n\n%s", Localizer.getValue("UPLOAD_GENERAL_CONFIRMATION_FAIL", "Unable to confirm uploaded documents!"), Localizer.getValue("ERROR_MESSAGE", "Error Message"), model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("PLEASE_TRY_AGAIN", "Please try again.")), Localizer.getValue("ERROR", "Error"), null);
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				// Stop confirming and notify
				allDocumentsConfirmed = false;
				filesToConfirm.addFirst(fd);
				hideLoadingPanel();
				host.showInfoDialog(Localizer.format("%s\n\n%s: \n%s\n\n%s", Localizer.getValue("UPLOAD_GENERAL_CONFIRMATION_FAIL", "Unable to confirm uploaded documents!"), Localizer.getValue("ERROR_MESSAGE", "Error Message"), ((ApiResponse.Failure) apiResponses).getErrorMessage(), Localizer.getValue("PLEASE_TRY_AGAIN", "Please try again.")), Localizer.getValue("ERROR", "Error"), null);
			}

		});

		liveAccountViewModel.getSendPhoneVerCodeResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<SendPhoneVerCodeModel> body = ((ApiResponse.Success<Response<SendPhoneVerCodeModel>>) apiResponses).getData();
				SendPhoneVerCodeModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())){
					sid = model.getPayload().get(0).getResult().getSid();
				} else {
					host.showErrorDialog(Localizer.getValue("SOP_INVALID_PHONE_NUMBER", "Something goes wrong. Try to change your phone number"));
				}

				// The PIN step is opened even when sending the code failed, after the error
				// dialog.
				onNewStepChangedSendCode.newStepChanged("PHONE_PIN_VERIFICATION");

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}

		});

		liveAccountViewModel.getCheckEmailVerCodeResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<AnyResultModel> body = ((ApiResponse.Success<Response<AnyResultModel>>) apiResponses).getData();
				AnyResultModel model = body.body();
				// Result of type Boolean
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					boolean resultStatus = (boolean) model.getPayload().get(0).getResult();
					if(resultStatus){

						// A phone number from registration skips phone entry. Without one, the
						// PHONE step is applied first.
						phone = (String) registrationData.get("phone");
						if (phone != null)
							showPhoneStep();
						else
							applyStep("PHONE", false);

					} else {
                        host.showErrorDialog(Localizer.getValue("SOP_SUBMIT_EMAIL_VERIFICATION_CODE_ERROR","Code you entred is invalid or expired. Click \"Resend the code\" and try again."));
					}
				} else {
                    String error = model.getPayload().get(0).getResult().toString();
                    try {
                        Object json = new JSONTokener(model.getPayload().get(0).getResult().toString()).nextValue();
                        if (json instanceof JSONObject){
                            JSONObject jsonObject = (JSONObject) json;
                            if (jsonObject.has("message")) {
                                error = jsonObject.getString("message");
                                host.showInfoDialog(error, Localizer.getValue("ERROR", "Error"), null);
                            }
                        }

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getGetNordaRioResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<NordaRioModel> body = ((ApiResponse.Success<Response<NordaRioModel>>) apiResponses).getData();
				NordaRioModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {

					List<NordarioPlan> nordarioPlanList = new ArrayList<>();
					Log.d("nfhfgh", "Trust Dock Plans "+model.getPayload().get(0).getResult().getPlanIds());
					// Without plan ids the SDK starts with an empty plan list.
					if(model.getPayload().get(0).getResult().getPlanIds() != null) {
						for (String s : model.getPayload().get(0).getResult().getPlanIds()) {
							nordarioPlanList.add(new NordarioPlan(s, null, null));
						}
					}

					NordarioVerificationSDK.Listener listener = new NordarioVerificationSDK.Listener() {
						@Override
						public void onCompleted() {
							closeForm();

							hideLoadingPanel();
							allDocumentsConfirmed = true;
							showStep("DONE", false);
							AnswersHelper.trackCustomEvent("ttmobile_documents_submitted");
						}

						@Override
						public void onCanceled(NordarioVerificationException e) {
							if(!TextUtils.isEmpty(e.getMessage())){
								// With a message, the form closes only after the dialog is
								// dismissed.
								host.showInfoDialog(e.getMessage(), Localizer.getValue("INFO", "Info"), (dialog, which) -> closeForm());
							} else {
								closeForm();
							}
						}

						@Override
						public void onDocumentSubmitted() {

						}
					};

					// Registering the listener may fail; the SDK is started anyway, without
					// completion callbacks.
					try {
						NordarioVerificationSDK.Companion.registerListener(listener);
					} catch (Throwable e) {
						Logger.write(e);
					}

					NordarioVerificationParams params = new NordarioVerificationParams(model.getPayload().get(0).getResult().getPublicId(), model.getPayload().get(0).getResult().getSdkToken(), nordarioPlanList);
					NordarioVerificationSDK.Companion.start(host, params);
				} else {
					// A non-OK NordaRio answer falls back to the Japanese document steps.
					prepareJPDocStep1();
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				hideLoadingPanel();
			}
		});

		liveAccountViewModel.getGetDocumentsResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<DocumentsModel> body = ((ApiResponse.Success<Response<DocumentsModel>>) apiResponses).getData();
			 	DocumentsModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					documentData = UtilsKt.parseDocs(model.getPayload().get(0).getResult());
					prepareJPDocStep1();
				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
					closeForm();
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getSendEmailVerCodeResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<AnyResultModel> body = ((ApiResponse.Success<Response<AnyResultModel>>) apiResponses).getData();
				AnyResultModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					boolean resultStatus = (boolean) model.getPayload().get(0).getResult();
					if(resultStatus){
						if(onNewStepChangedSendCode != null) {
							onNewStepChangedSendCode.newStepChanged("EMAIL_PIN_VERIFICATION");
						}
					}

				} else {
                    String error = model.getPayload().get(0).getResult().toString();
                    try {
                        Object json = new JSONTokener(model.getPayload().get(0).getResult().toString()).nextValue();
                        if (json instanceof JSONObject){
                            JSONObject jsonObject = (JSONObject) json;
                            if (jsonObject.has("message")) {
                                error = jsonObject.getString("message");
                                host.showInfoDialog(error, Localizer.getValue("ERROR", "Error"), null);
                            }
                        }

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getEmailVerifiedResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<AnyResultModel> body = ((ApiResponse.Success<Response<AnyResultModel>>) apiResponses).getData();
				AnyResultModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					isEmailVerified = (Boolean) model.getPayload().get(0).getResult();
					Log.d("ewqwqeq","EMail response "+isEmailVerified);

				} else {
                    String error = model.getPayload().get(0).getResult().toString();
                    try {
                        Object json = new JSONTokener(model.getPayload().get(0).getResult().toString()).nextValue();
                        if (json instanceof JSONObject){
                            JSONObject jsonObject = (JSONObject) json;
                            if (jsonObject.has("message")) {
                                error = jsonObject.getString("message");
                                host.showInfoDialog(error, Localizer.getValue("ERROR", "Error"), null);
                            }
                        }

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

				}


				// The pending step runs once both verification responses have arrived
				if(isPhoneVerified != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
				if(isPhoneVerified != null) {
					hideLoadingPanel();
					if(countryWaiter != null) {
						countryWaiter.run();
						countryWaiter = null;
					}
				}
			}

		});

		liveAccountViewModel.getKycProviderResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				Response<AnyResultModel> body = ((ApiResponse.Success<Response<AnyResultModel>>) apiResponses).getData();
			 	AnyResultModel model = body.body();

				// The result is cast to String before the status check, so a non-string result
				// throws even on an error status.
				String kycProvider = (String) model.getPayload().get(0).getResult();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {

					// GREENID keeps the loading panel up until the status check answers.
					// applicationId must hold a decimal integer, or parseInt throws.
					if("NORDARIO".equalsIgnoreCase(kycProvider)){
						hideLoadingPanel();
						// NordaRio is shown only with the camera permission
						if (host.checkSelfPermission(Manifest.permission.CAMERA)
								!= PackageManager.PERMISSION_GRANTED) {
							// Request code 301 ties the camera permission result back to this
							// request.
							host.requestPermissions(new String[]{Manifest.permission.CAMERA}, 301);
							// Records that NordaRio is waiting for the permission result rather
							// than already shown.
							isNordaRio = true;
						} else {
							showNordaRio();
						}

					} else if("GREENID".equalsIgnoreCase(kycProvider)) {
						// Check application status before launching greenID
						liveAccountViewModel.checkApplicationStatus(Integer.parseInt(applicationId), tfboAuth.getSessionId(), tfboAuth.getToken());

					} else if("SUMSUB".equalsIgnoreCase(kycProvider)){
						hideLoadingPanel();
						showSumSub();
					} else {
						hideLoadingPanel();
						showManualDocUploadForm();
					}
				} else {
					hideLoadingPanel();
					// If the provider call fails, a NordaRio provider falls back to the manual
					// Japanese form and any other to the generic upload form.
					if ("NORDARIO".equalsIgnoreCase(kycProvider)) {
						showManualJPForm(tfboAuth);
					} else {
						showManualDocUploadForm();
					}
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getSubmitSimLevOneResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<SimplifiedLevelOneModel> body = ((ApiResponse.Success<Response<SimplifiedLevelOneModel>>) apiResponses).getData();
			 	SimplifiedLevelOneModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					parameters.put("applicationId", model.getPayload().get(0).getResult().getApplicationId());

					// simplifiedReq picks the step after a simplified level one submit: 1 account
					// created, 2 email check, 3 phone check. Other values store only the id.
					if(simplifiedReq == 1) {
						applicationId = String.valueOf(model.getPayload().get(0).getResult().getApplicationId());
						showStep("ACCOUNT_CREATED", false);
					}else if(simplifiedReq == 2){
						showEmailVerificationStep();
					}else if(simplifiedReq == 3){
						showPhoneVerificationStep();
					}
				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		// On failure the last step log entry is removed, so going back does not pass through a
		// step whose submission failed. An empty log makes removeLast throw.
		liveAccountViewModel.getSubmitSimLevTwoResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<SimplifiedLevelOneModel> body = ((ApiResponse.Success<Response<SimplifiedLevelOneModel>>) apiResponses).getData();
			 	SimplifiedLevelOneModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {

					applicationId = String.valueOf(model.getPayload().get(0).getResult().getApplicationId());
					applicationStatus = model.getPayload().get(0).getResult().getApplicationStatus();
					parameters.put("applicationId", applicationId);
					// Only these two statuses lead on to document upload. Any other status leaves
					// the current step shown.
					if(applicationStatus.equalsIgnoreCase("pending kyc") || applicationStatus.equalsIgnoreCase("MANUAL_DOCS")){
						showStep("DOCUMENTS_UPLOAD", false);
					}

				} else {
					//Step removal
					stepsLog.removeLast();
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				//Step removal
				stepsLog.removeLast();

				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getCheckAppStatusResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				hideLoadingPanel();
				Response<AppStatusModel> body = ((ApiResponse.Success<Response<AppStatusModel>>) apiResponses).getData();
                AppStatusModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					// Manual upload is used when the client is already boarded with greenID, or
					// when the greenID status is ABORTED or LOCKED_OUT (any case).
					if (model.getPayload().get(0).getResult().getClient_boarded_green_id() || (model.getPayload().get(0).getResult().getGreen_id_status().equalsIgnoreCase("ABORTED") || model.getPayload().get(0).getResult().getGreen_id_status().equalsIgnoreCase("LOCKED_OUT"))){
						showManualDocUploadForm();
					} else {
						showGreenId();
					}

				} else {
					showManualDocUploadForm();
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				hideLoadingPanel();
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}

		});

		// Uploads form a chain like confirmations. Each success queues the uploaded file for
		// confirmation and sends the next pair, and the last one starts confirmation.
		liveAccountViewModel.getUploadFileResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			if(apiResponses instanceof ApiResponse.Success){
				FileData fileData = ((ApiResponse.Success<FileData>) apiResponses).getData();
				// Set fileData type
				if(pair != null) {
					fileData.setDocType(pair.getType());
				}

				filesToConfirm.add(fileData);

				// If still not completed - go to the next iteration
				if(filesToUpload.size() != 0){
					FileAndTypePair f = filesToUpload.removeFirst();
					uploadFile(f);
				} else {
					allDocumentsUploaded = true;
					// Initiate mass confirmation
					initiateDocConfirmationProcess();
				}

			} else if(apiResponses instanceof ApiResponse.Failure) {
				// Stop uploading and notifying
				allDocumentsUploaded = false;
				// The failed pair goes back to the head, so a retry restarts with it and keeps the
				// files already uploaded.
				filesToUpload.addFirst(pair);
				hideLoadingPanel();
				host.showInfoDialog(Localizer.format("%s\n\n%s: \n%s\n\n%s", Localizer.getValue("UNABLE_TO_UPLOAD_DOCUMENTS", "Unable to upload documents!"), Localizer.getValue("ERROR_MESSAGE", "Error Message"), ((ApiResponse.Failure) apiResponses).getErrorMessage(), Localizer.getValue("PLEASE_TRY_AGAIN", "Please try again.")), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getAddAccountResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			hideLoadingPanel();
			if(apiResponses instanceof ApiResponse.Success){
				Response<AddAccountModel> body = ((ApiResponse.Success<Response<AddAccountModel>>) apiResponses).getData();
			 	AddAccountModel model = body.body();

				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {
					host.showInfoDialog(Localizer.getValue("ACCOUNT_CREATED_TITLE_ALERT", "Successfully created an account!"), Localizer.getValue("INFO", "Info"), null);
					// Every server answer closes the form. Only a transport failure leaves it
					// open.
					closeForm();
				} else {
					if (model.getPayload().get(0).getStatus().equalsIgnoreCase("MAXLIVE_ACCOUNTS_REACHED")){
						host.showInfoDialog(Localizer.getValue("MAXLIVE_ACCOUNTS_REACHED", "Maximum number accounts reached"), Localizer.getValue("ERROR", "Error"), null);
						closeForm();
					} else {
						host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
						closeForm();
					}

				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});

		liveAccountViewModel.getAccountStatsResponse().observe((LifecycleOwner) getContext(), apiResponses -> {
			hideLoadingPanel();

			if(apiResponses instanceof ApiResponse.Success){
				Response<AccountStatsModel> body = ((ApiResponse.Success<Response<AccountStatsModel>>) apiResponses).getData();
				AccountStatsModel model = body.body();
				Log.d("nbdfdf","stats response "+model);
				if(ExtensionsKt.isOK(model.getPayload().get(0).getStatus())) {

					List<Data> dataList = model.getPayload().get(0).getResult().getData();
					accountsData = dataList;
					// No accounts means a new application, which starts from the country list.
					if (dataList.isEmpty()){
						getCountries();
					} else {

						isIncrementalState = false;
						selectedCountry = ExtensionsKt.toCountry(dataList.get(0).getAccount().getAccountCountry());
						fillPhoneCode(selectedCountry);

                        // The first account's country becomes the origin country that the geo IP
                        // observer prefers.
                        parameters.put("originCountry", selectedCountry.getId());

						// Australia and the United Kingdom fetch their country details, whose
						// response leads to the account type step.
						if (isAustralia() || isUnitedKingdom()) {
							onlyCFD = false;
							getCountry(dataList.get(0).getAccount().getAccountCountry().getId());
						} else {
							// Japan leaves onlyCFD unchanged. Other countries are limited to CFD
							// accounts.
							if (isJapan()){
								showStep("STEP_ACC_TYPE", false);
							}else {
								onlyCFD = true;

								showStep("STEP_ACC_TYPE", false);
							}
						}
					}

				} else {
					host.showInfoDialog(model.getPayload().get(0).getResult().getMessage(), Localizer.getValue("ERROR", "Error"), null);
				}

			} else if(apiResponses instanceof ApiResponse.Failure){
				host.showInfoDialog(((ApiResponse.Failure)apiResponses).getErrorMessage(), Localizer.getValue("ERROR", "Error"), null);
			}
		});
	}

    /**
     * Uses the same flag precedence as the lookup results, so the fields cleared match the list
     * that came back empty.
     */
    private void clearAddressLookupParamaters() {
        if(handlePostalAddress){
            // Fields are set to empty strings rather than removed, so the keys stay in parameters.
            parameters.put("postAddrLookupBuildingNumber", "");
            parameters.put("postAddrLookupCity", "");
            parameters.put("postAddrLookupPostCode", "");
            parameters.put("postAddrLookupStreet", "");
        } else if(handlePrevAddress) {
            parameters.put("prevAddrLookupBuildingNumber", "");
            parameters.put("prevAddrLookupCity", "");
            parameters.put("prevAddrLookupPostCode", "");
            parameters.put("prevAddrLookupStreet", "");
        } else {
            parameters.put("addrLookupBuildingNumber", "");
            parameters.put("addrLookupCity", "");
            parameters.put("addrLookupPostCode", "");
            parameters.put("addrLookupStreet", "");
        }
    }

    @Override
    public void applyTemplate() {
        // Every color is read once at the start. A call made after the template changes repaints
        // the whole view in one pass. Every setter below overwrites the previous value, so calling
        // this repeatedly gives the same result, except for the photo placeholders guarded by
        // their tags.
        int headerColor = StyleRepository.AppTemplate.getHeaderColor();
        int iconTextColor = StyleRepository.AppTemplate.getTextColor();
        int dividerColor = StyleRepository.AppTemplate.getDividerColor();
        int subTextColor = StyleRepository.AppTemplate.getSubTextColor();
        header.setBackgroundColor(headerColor);
        // The picker's text color is only set on API level 29 and above. On older devices the
        // picker keeps its default text color, while its divider is still recolored at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            itemPicker.setTextColor(iconTextColor);
        }
        // The tint color is used for the back and close icons and the empty photo placeholders.
        // Other icons in the form, such as the phone delete and date icons, use the text color
        // instead.
        int iconColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(iconColor);
        btnClose.setColorFilter(iconColor);
        panelNext.setBackgroundColor(headerColor);
        btnSkip.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        btnSkip.setTextColor(iconTextColor);
        tvTitle.setTextColor(iconTextColor);
        // ColorStateList.valueOf() gives the same color for every state, so the progress tint does
        // not change when the bar is pressed or disabled.
        progress.setProgressTintList(ColorStateList.valueOf(StyleRepository.AppTemplate.getProgressPanelColor()));
        pickersPanel.setBackgroundColor(headerColor);
        tvCountryTitle.setTextColor(iconTextColor);
        // Step title rows share one sector background, distinct from the header color. Each title
        // gets this background together with the main text color, and a new step title needs both
        // calls to match the others.
        int grayBg = StyleRepository.AppTemplate.getLiveAppSectorBackgroundColor();
        tvCountryTitle.setBackgroundColor(grayBg);
        accTypeStepTitle.setTextColor(iconTextColor);
        accTypeStepTitle.setBackgroundColor(grayBg);
        accTypeSubStepTitle.setTextColor(subTextColor);
        accTypeSubStepTitle.setBackgroundColor(grayBg);
        cfdAccName.setTextColor(iconTextColor);
        cfdAccDesc.setTextColor(iconTextColor);
        eqAccName.setTextColor(iconTextColor);
        eqAccDesc.setTextColor(iconTextColor);
        tvJourneyStepTitle.setTextColor(iconTextColor);
        tvJourneyStepTitle.setBackgroundColor(grayBg);
        journeyLabel1.setTextColor(iconTextColor);
        journeyValue1.setTextColor(iconTextColor);
        journeyLabel2.setTextColor(iconTextColor);
        journeyValue2.setTextColor(iconTextColor);
        journeyLabel3.setTextColor(iconTextColor);
        journeyValue3.setTextColor(iconTextColor);
        journeyLabel4.setTextColor(iconTextColor);
        journeyValue4.setTextColor(iconTextColor);
        journeyLabel5.setTextColor(iconTextColor);
        journeyValue5.setTextColor(iconTextColor);
        tvTierStepTitle.setTextColor(iconTextColor);
        tvTierStepTitle.setBackgroundColor(grayBg);
        tierLabel1.setTextColor(iconTextColor);
        tierValue1.setTextColor(iconTextColor);
        tierLabel2.setTextColor(iconTextColor);
        tierValue2.setTextColor(iconTextColor);
        tierLabel3.setTextColor(iconTextColor);
        tierValue3.setTextColor(iconTextColor);
        tvNamesStepTitle.setTextColor(iconTextColor);
        tvNamesStepTitle.setBackgroundColor(grayBg);
        // Input fields use the main text color. Their dropdown arrows use the secondary text
        // color.
        etSalutation.setTextColor(iconTextColor);
        salutationDown.setColorFilter(subTextColor);
        etFirstName.setTextColor(iconTextColor);
        etLastName.setTextColor(iconTextColor);
        etSecondLastName.setTextColor(iconTextColor);
        etLastNameKanji.setTextColor(iconTextColor);
        etFirstNameKanji.setTextColor(iconTextColor);
        etLastNameKatakana.setTextColor(iconTextColor);
        etFirstNameKatakana.setTextColor(iconTextColor);
        genderStepTitle.setTextColor(iconTextColor);
        genderStepTitle.setBackgroundColor(grayBg);
        tvPhoneStepTitle.setTextColor(iconTextColor);
        tvPhoneStepTitle.setBackgroundColor(grayBg);
        etPhoneCode.setTextColor(iconTextColor);
        etPhone.setTextColor(iconTextColor);
        btnPhoneDelete.setColorFilter(iconTextColor);
        verifyPinTitle.setTextColor(iconTextColor);
        verifyPinTextView.setTextColor(subTextColor);
        didntReceivePinTextView.setTextColor(subTextColor);
        // OR-ing in the underline flag keeps the paint flags already set, such as anti-aliasing.
        // Because it is an OR, repeated calls leave the flags unchanged after the first.
        resendTextView.setPaintFlags(resendTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        changePhoneTextView.setPaintFlags(changePhoneTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDobStepTitle.setTextColor(iconTextColor);
        tvDobStepTitle.setBackgroundColor(grayBg);
        tvDob.setTextColor(iconTextColor);
        ivDob.setColorFilter(iconTextColor);
        nationalityStepTitle.setTextColor(iconTextColor);
        nationalityStepTitle.setBackgroundColor(grayBg);
        etNationality.setTextColor(iconTextColor);
        nationalityDown.setColorFilter(subTextColor);
        etPassport.setTextColor(iconTextColor);
        usQuestionStepTitle.setTextColor(iconTextColor);
        usQuestionStepTitle.setBackgroundColor(grayBg);
        usqYes.setTextColor(iconTextColor);
        usqNo.setTextColor(iconTextColor);
        foreignExchangeQuestionStepTitle.setTextColor(iconTextColor);
        foreignExchangeQuestionStepTitle.setBackgroundColor(grayBg);
        foreignExchangeYes.setTextColor(iconTextColor);
        foreignExchangeNo.setTextColor(iconTextColor);
        pExposedStepTitle.setTextColor(iconTextColor);
        pExposedStepTitle.setBackgroundColor(grayBg);
        pExposedText.setTextColor(subTextColor);
        pExposedYes.setTextColor(iconTextColor);
        pExposedNo.setTextColor(iconTextColor);
        infoText.setTextColor(iconTextColor);
        passportExpirationStepTitle.setTextColor(iconTextColor);
        passportExpirationStepTitle.setBackgroundColor(grayBg);
        tvPassportExpiration.setTextColor(iconTextColor);
        ivPassportExpiration.setColorFilter(iconTextColor);
        // Checkbox containers use the header color, not the sector gray, so they read as part of
        // the bar rather than as a title row.
        passportExpirationWrap.setBackgroundColor(headerColor);
        cbPassportExpiration.setTextColor(iconTextColor);
        municipalityAndProvinceStepTitle.setTextColor(iconTextColor);
        municipalityAndProvinceStepTitle.setBackgroundColor(grayBg);
        municipality.setTextColor(iconTextColor);
        province.setTextColor(iconTextColor);
        taxResidenceStepTitle.setTextColor(iconTextColor);
        taxResidenceStepTitle.setBackgroundColor(grayBg);
        etTaxNumber.setTextColor(iconTextColor);
        noSecondTaxResidenceWrap.setBackgroundColor(headerColor);
        cbNoSecondTaxResidence.setTextColor(iconTextColor);
        mandatoryTaxResidenceStepTitle.setTextColor(iconTextColor);
        mandatoryTaxResidenceStepTitle.setBackgroundColor(grayBg);
        etMandatoryTaxNumber.setTextColor(iconTextColor);
        noSecondManTaxResidenceWrap.setBackgroundColor(headerColor);
        cbNoSecondManTaxResidence.setTextColor(iconTextColor);
        secondTaxResidenceQuestionStepTitle.setTextColor(iconTextColor);
        secondTaxResidenceQuestionStepTitle.setBackgroundColor(grayBg);
        secondTaxResidenceStepTitle.setTextColor(iconTextColor);
        secondTaxResidenceStepTitle.setBackgroundColor(grayBg);
        etSecondTaxResidence.setTextColor(iconTextColor);
        secondTaxResidenseDown.setColorFilter(subTextColor);
        etSecondTaxNumber.setTextColor(iconTextColor);
        addressLookupStepTitle.setTextColor(iconTextColor);
        addressLookupStepTitle.setBackgroundColor(grayBg);
        etLookupBuildingNumber.setTextColor(iconTextColor);
        etLookupCity.setTextColor(iconTextColor);
        etLookupPostCode.setTextColor(iconTextColor);
        etLookupStreet.setTextColor(iconTextColor);
        addressSelectStepTitle.setTextColor(iconTextColor);
        addressSelectStepTitle.setBackgroundColor(grayBg);
        addressNotChanged1Wrap.setBackgroundColor(headerColor);
        addressNotChanged1.setTextColor(iconTextColor);
        postalAddressState1.setTextColor(iconTextColor);
        extAddressLookup2.setTextColor(iconTextColor);
        extSelectedAddressLabel.setTextColor(subTextColor);
        extSelectedAddress.setTextColor(iconTextColor);
        extSelectedAddressEdit.setColorFilter(iconTextColor);
        extAddressLookupStepTitle.setTextColor(iconTextColor);
        extAddressLookupStepTitle.setBackgroundColor(grayBg);
        etExtAddressLookup.setTextColor(iconTextColor);
        tvAddressLookupLoading.setTextColor(subTextColor);
        addressFillStepTitle.setTextColor(iconTextColor);
        addressFillStepTitle.setBackgroundColor(grayBg);
        addressNotChanged2Wrap.setBackgroundColor(headerColor);
        addressNotChanged2.setTextColor(iconTextColor);
        postalAddressState2.setTextColor(iconTextColor);
        hinStepTitle.setTextColor(iconTextColor);
        hinStepTitle.setBackgroundColor(grayBg);
        newHinStepTitle.setTextColor(iconTextColor);
        newHinStepTitle.setBackgroundColor(grayBg);
        newHinName.setTextColor(iconTextColor);
        newHinAddress.setTextColor(iconTextColor);
        newHinNameEdit.setColorFilter(iconTextColor);
        newHinAddressEdit.setColorFilter(iconTextColor);
        transferHinStepTitle.setTextColor(iconTextColor);
        transferHinStepTitle.setBackgroundColor(grayBg);
        etSponsoringBroker.setTextColor(iconTextColor);
        etPid.setTextColor(iconTextColor);
        etHin.setTextColor(iconTextColor);
        currencyStepTitle.setTextColor(iconTextColor);
        currencyStepTitle.setBackgroundColor(grayBg);
        employmentStatusStepTitle.setTextColor(iconTextColor);
        employmentStatusStepTitle.setBackgroundColor(grayBg);
        employmentDetailsStepTitle.setTextColor(iconTextColor);
        employmentDetailsStepTitle.setBackgroundColor(grayBg);
        etNameOfEmployer.setTextColor(iconTextColor);
        etIndustry.setTextColor(iconTextColor);
        etOccupation.setTextColor(iconTextColor);
        etCompanyPhone.setTextColor(iconTextColor);
        etEmpDetails.setTextColor(iconTextColor);
        // getEditText() is dereferenced without a null check. Each of these containers must
        // already hold an edit field when applyTemplate() runs, or this throws.
        tilOccupationSelect.getEditText().setTextColor(iconTextColor);
        occupationSelectDown.setColorFilter(subTextColor);
        tilIndustrySelect.getEditText().setTextColor(iconTextColor);
        industrySelectDown.setColorFilter(subTextColor);
        sourceOfFundsStepTitle.setTextColor(iconTextColor);
        sourceOfFundsStepTitle.setBackgroundColor(grayBg);
        sourceOfFundsExplanationStepTitle.setTextColor(iconTextColor);
        sourceOfFundsExplanationStepTitle.setBackgroundColor(grayBg);
        etSourceOfFundsExplanation.setTextColor(iconTextColor);
        incomeAndSavingsStepTitle.setTextColor(iconTextColor);
        incomeAndSavingsStepTitle.setBackgroundColor(grayBg);
        etIncome.setTextColor(iconTextColor);
        incomeDown.setColorFilter(subTextColor);
        etSavings.setTextColor(iconTextColor);
        savingsDown.setColorFilter(subTextColor);
        etPurpose.setTextColor(iconTextColor);
        purposeDown.setColorFilter(subTextColor);
        etSolicitation.setTextColor(iconTextColor);
        solicitationDown.setColorFilter(subTextColor);
        purposeOtherStepTitle.setTextColor(iconTextColor);
        purposeOtherStepTitle.setBackgroundColor(grayBg);
        etPurposeOther.setTextColor(iconTextColor);
        sourceOfWealthStepTitle.setTextColor(iconTextColor);
        sourceOfWealthStepTitle.setBackgroundColor(grayBg);
        tilSourceOfWealthSelect.getEditText().setTextColor(iconTextColor);
        tilSourceOfWealth.getEditText().setTextColor(iconTextColor);
        sourceOfWealthSelectDown.setColorFilter(subTextColor);
        accTurnoverStepTitle.setTextColor(iconTextColor);
        accTurnoverStepTitle.setBackgroundColor(grayBg);
        originOfFundsStepTitle.setTextColor(iconTextColor);
        originOfFundsStepTitle.setBackgroundColor(grayBg);
        countryIncomingFundsStepTitle.setTextColor(iconTextColor);
        countryIncomingFundsStepTitle.setBackgroundColor(grayBg);
        countryOutgoingFundsStepTitle.setTextColor(iconTextColor);
        countryOutgoingFundsStepTitle.setBackgroundColor(grayBg);
        forexAndCfdStepTitle.setTextColor(iconTextColor);
        forexAndCfdStepTitle.setBackgroundColor(grayBg);
        securitiesAndBondStepTitle.setTextColor(iconTextColor);
        securitiesAndBondStepTitle.setBackgroundColor(grayBg);
        futuresAndOptionsStepTitle.setTextColor(iconTextColor);
        futuresAndOptionsStepTitle.setBackgroundColor(grayBg);
        sharesEtfAndFundsStepTitle.setTextColor(iconTextColor);
        sharesEtfAndFundsStepTitle.setBackgroundColor(grayBg);
        aups1StepTitle.setTextColor(iconTextColor);
        aups1StepTitle.setBackgroundColor(grayBg);
        aups2StepTitle.setTextColor(iconTextColor);
        aups2StepTitle.setBackgroundColor(grayBg);
        aum1StepTitle.setTextColor(iconTextColor);
        aum1StepTitle.setBackgroundColor(grayBg);
        aum2StepTitle.setTextColor(iconTextColor);
        aum2StepTitle.setBackgroundColor(grayBg);
        aum3StepTitle.setTextColor(iconTextColor);
        aum3StepTitle.setBackgroundColor(grayBg);
        aum4StepTitle.setTextColor(iconTextColor);
        aum4StepTitle.setBackgroundColor(grayBg);
        aum5StepTitle.setTextColor(iconTextColor);
        aum5StepTitle.setBackgroundColor(grayBg);
        aur1StepTitle.setTextColor(iconTextColor);
        aur1StepTitle.setBackgroundColor(grayBg);
        aur2StepTitle.setTextColor(iconTextColor);
        aur2StepTitle.setBackgroundColor(grayBg);
        aur3StepTitle.setTextColor(iconTextColor);
        aur3StepTitle.setBackgroundColor(grayBg);
        aur4StepTitle.setTextColor(iconTextColor);
        aur4StepTitle.setBackgroundColor(grayBg);
        aur5StepTitle.setTextColor(iconTextColor);
        aur5StepTitle.setBackgroundColor(grayBg);
        auq1StepTitle.setTextColor(iconTextColor);
        auq1StepTitle.setBackgroundColor(grayBg);
        auq2StepTitle.setTextColor(iconTextColor);
        auq2StepTitle.setBackgroundColor(grayBg);
        auq3StepTitle.setTextColor(iconTextColor);
        auq3StepTitle.setBackgroundColor(grayBg);
        auq4StepTitle.setTextColor(iconTextColor);
        auq4StepTitle.setBackgroundColor(grayBg);
        auq5StepTitle.setTextColor(iconTextColor);
        auq5StepTitle.setBackgroundColor(grayBg);
        ukq1StepTitle.setTextColor(iconTextColor);
        ukq1StepTitle.setBackgroundColor(grayBg);
        ukq2StepTitle.setTextColor(iconTextColor);
        ukq2StepTitle.setBackgroundColor(grayBg);
        ukq4StepTitle.setTextColor(iconTextColor);
        ukq4StepTitle.setBackgroundColor(grayBg);
        cyRoleStepTitle.setTextColor(iconTextColor);
        cyRoleStepTitle.setBackgroundColor(grayBg);
        cyRoleDetailsStepTitle.setTextColor(iconTextColor);
        cyRoleDetailsStepTitle.setBackgroundColor(grayBg);
        cyRoleDetailsSelect.getEditText().setTextColor(iconTextColor);
        tilCyRoleDetailsOther.getEditText().setTextColor(iconTextColor);
        cyRoleDetailsSelectDown.setColorFilter(subTextColor);
        cyEducationStepTitle.setTextColor(iconTextColor);
        cyEducationStepTitle.setBackgroundColor(grayBg);
        cyEducationDetailsStepTitle.setTextColor(iconTextColor);
        cyEducationDetailsStepTitle.setBackgroundColor(grayBg);
        cyEducationDetailsSelect.getEditText().setTextColor(iconTextColor);
        tilCyEducationDetailsOther.getEditText().setTextColor(iconTextColor);
        cyRoleDetailsSelectDown.setColorFilter(subTextColor);
        cyEducationUnderstandingStepTitle.setTextColor(iconTextColor);
        cyEducationUnderstandingStepTitle.setBackgroundColor(grayBg);
        cyHoursOfTradingStepTitle.setTextColor(iconTextColor);
        cyHoursOfTradingStepTitle.setBackgroundColor(grayBg);
        cyDescTradingStrategyStepTitle.setTextColor(iconTextColor);
        cyDescTradingStrategyStepTitle.setBackgroundColor(grayBg);
        cySignificantTradesStepTitle.setTextColor(iconTextColor);
        cySignificantTradesStepTitle.setBackgroundColor(grayBg);
        cy24TradingStepTitle.setTextColor(iconTextColor);
        cy24TradingStepTitle.setBackgroundColor(grayBg);
        cyq1StepTitle.setTextColor(iconTextColor);
        cyq1StepTitle.setBackgroundColor(grayBg);
        cyq2StepTitle.setTextColor(iconTextColor);
        cyq2StepTitle.setBackgroundColor(grayBg);
        cyq3StepTitle.setTextColor(iconTextColor);
        cyq3StepTitle.setBackgroundColor(grayBg);
        cyq4StepTitle.setTextColor(iconTextColor);
        cyq4StepTitle.setBackgroundColor(grayBg);
        cyq5StepTitle.setTextColor(iconTextColor);
        cyq5StepTitle.setBackgroundColor(grayBg);
        cyEPJorERPCStepTitle.setTextColor(iconTextColor);
        cyEPJorERPCStepTitle.setBackgroundColor(grayBg);
        jpq1StepTitle.setTextColor(iconTextColor);
        jpq1StepTitle.setBackgroundColor(grayBg);
        jpq2StepTitle.setTextColor(iconTextColor);
        jpq2StepTitle.setBackgroundColor(grayBg);
        jpq3StepTitle.setTextColor(iconTextColor);
        jpq3StepTitle.setBackgroundColor(grayBg);
        // warnings
        ukAppropriatenessRiskWarningStepTitle.setTextColor(iconTextColor);
        ukAppropriatenessRiskWarningStepTitle.setBackgroundColor(grayBg);
        ukAppropriatenessRiskWarningStepContent.setTextColor(iconTextColor);
        appropriatenessRiskWarningNavWrap.setBackgroundColor(headerColor);
        btnAppropriatenessRiskWarningCancel.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        btnAppropriatenessRiskWarningCancel.setTextColor(iconTextColor);
        btnAppropriatenessRiskWarningConfirm.setBackgroundResource(TemplateResources.getOverrideButtonBackground());
        cnmvText.setTextColor(iconTextColor);
        cnmvEditText.setTextColor(iconTextColor);
        cnmvAdditional.setTextColor(iconTextColor);
        consentTitle.setTextColor(iconTextColor);
        consentTitle.setBackgroundColor(grayBg);
        // Icons here are replaced by the template's image resources rather than tinted, so they
        // follow the template even for multi-colored images.
        infoIcon.setImageResource(StyleRepository.AppTemplate.getInfoIcon());
        consentText.setTextColor(iconTextColor);
        submitStepTitle.setTextColor(iconTextColor);
        submitStepTitle.setBackgroundColor(grayBg);
        submitSubTitle.setTextColor(iconTextColor);
        traderClassificationTitle.setTextColor(iconTextColor);
        traderClassificationTitle.setBackgroundColor(grayBg);
        traderClassificationContent1.setTextColor(iconTextColor);
        traderClassificationContent2.setTextColor(iconTextColor);
        traderClassificationContent3.setTextColor(iconTextColor);
        traderClassificationContent4.setTextColor(iconTextColor);
        traderClassificationSubTitle.setTextColor(iconTextColor);
        submitStepTitleEq.setTextColor(iconTextColor);
        submitStepTitleEq.setBackgroundColor(grayBg);
        submitSubTitleEq.setTextColor(iconTextColor);
        accountCreatedTitle.setTextColor(iconTextColor);
        accountCreatedTitle.setBackgroundColor(grayBg);
        accountCreatedMessage.setTextColor(iconTextColor);
        verifiedIcon.setImageResource(StyleRepository.AppTemplate.getVerifyIcon());
        verifiedAccountLabel.setTextColor(iconTextColor);
        verifiedAccountText.setTextColor(iconTextColor);
        accountOrText.setTextColor(iconTextColor);
        limitedIcon.setImageResource(StyleRepository.AppTemplate.getCardIcon());
        limitedAccountLabel.setTextColor(iconTextColor);
        limitedAccountText.setTextColor(iconTextColor);
        uploadDocumentsStepTitle.setTextColor(iconTextColor);
        uploadDocumentsStepTitle.setBackgroundColor(grayBg);
        documentTypeDown.setColorFilter(subTextColor);
        etDocumentType.setTextColor(iconTextColor);
        tvDocDesc.setTextColor(subTextColor);
        tvPhotoIdFront1.setTextColor(iconTextColor);
        tvPhotoIdFront2.setTextColor(iconTextColor);
        tvPhotoIdFrontHint.setTextColor(subTextColor);
        tvPhotoIdBackHint.setTextColor(subTextColor);
        // The tint is applied only while the view has no tag. Once a tag is set, this call is
        // skipped, so whatever color filter the view already has stays in place through later
        // template changes.
        if (ivPhotoIdFront.getTag() == null)
            ivPhotoIdFront.setColorFilter(iconColor);
        frontDiv.setBackgroundColor(dividerColor);
        tvPhotoIdFrontBtnLabel.setTextColor(iconTextColor);
        tvPhotoIdBack1.setTextColor(iconTextColor);
        tvPhotoIdBack2.setTextColor(iconTextColor);
        if (ivPhotoIdBack.getTag() == null)
            ivPhotoIdBack.setColorFilter(iconColor);
        backDiv.setBackgroundColor(dividerColor);
        tvPhotoIdBackBtnLabel.setTextColor(iconTextColor);
        div1.setBackgroundColor(dividerColor);
        tvPhotoAddress.setTextColor(iconTextColor);
        if (ivPhotoAddress.getTag() == null)
            ivPhotoAddress.setColorFilter(iconColor);
        addressDiv.setBackgroundColor(dividerColor);
        tvPhotoAddressBtnLabel.setTextColor(iconTextColor);
        uploadDocsButtonWrap.setBackgroundColor(headerColor);
        btnUploadLater.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        btnUploadLater.setTextColor(iconTextColor);
        btnSubmitDocuments.setBackgroundResource(TemplateResources.getOverrideButtonBackground());
        doneStepTitle.setTextColor(iconTextColor);
        doneStepTitle.setBackgroundColor(grayBg);
        imgDone.setColorFilter(iconTextColor);
        tvDoneLabel.setTextColor(iconTextColor);

        // The picker dividers take the same divider color as the separators drawn between the
        // photo upload rows.
        UIHelper.setDividerColor(itemPicker, dividerColor);
        UIHelper.setDividerColor(documentTypePicker, dividerColor);
        // The primary button background comes from TemplateResources, as for the other
        // confirm-style buttons, and not from StyleRepository.
        btnNext.setBackgroundResource(TemplateResources.getOverrideButtonBackground());
    }

    /**
     * Pushes the current translations into the widgets of every step at once, whichever step is on
     * screen. Each lookup takes a key plus an English default. Every call overwrites all these
     * texts, so it can be run again after a language change.
     */
    @Override
    public void applyLocalization() {
        tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));
        tvCountryTitle.setText(Localizer.getValue("COUNTRY_OF_RESIDENCE", "Country of residence"));

        // AccTypeTemplate
        accTypeStepTitle.setText(Localizer.getValue("ACCOUNT_TYPE", "Account Type"));
        accTypeSubStepTitle.setText(Localizer.getValue(
            "ACCTYPE_SUB_TITLE",
            "Forex/Contracts-For-Difference (CFD) and Shares, also known as equities, all have different account opening requirements. Want to trade both? Open a Shares account first and add your Forex account second."
        ));
        cfdAccName.setText(Localizer.getValue("ACCTYPE_CFD", "Forex and CFDs"));
        cfdAccDesc.setText(Localizer.getValue("ACCTYPE_CFD_DESC", "Forex and Contracts for difference"));
        eqAccName.setText(Localizer.getValue("ACCTYPE_EQ", "Shares"));
        eqAccDesc.setText(Localizer.getValue("ACCTYPE_EQ_DESC", "Equities"));

        // JourneyTemplate
        tvJourneyStepTitle.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEPS_TITLE", "Client Journey Steps"));
        journeyLabel1.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_1", "STEP 1"));
        journeyValue1.setText(Localizer.getValue("JP_CLIENT_JOURNEY_OPEN_ACCOUNT", "Open an Account(e-KYC)"));
        journeyLabel2.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_2", "STEP 2"));
        journeyValue2.setText(Localizer.getValue("JP_CLIENT_JOURNEY_BANK_REGISTRATION", "Bank Registration(for Membership)"));
        journeyLabel3.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_3", "STEP 3"));
        journeyValue3.setText(Localizer.getValue("JP_CLIENT_JOURNEY_MANAGE_ACCOUNT", "Manage Account (in ThinkPortal)"));
        journeyLabel4.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_4", "STEP 4"));
        journeyValue4.setText(Localizer.getValue("JP_CLIENT_JOURNEY_FUND_ACCOUNT", "Fund Trading Account"));
        journeyLabel5.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_5", "STEP 5"));
        journeyValue5.setText(Localizer.getValue("JP_CLIENT_JOURNEY_START_TRADING", "Start Trading"));

        // TierTemplate
        tvTierStepTitle.setText(Localizer.getValue("JP_TRADING_TIERS_TITLE", "VeldeVio Trading Tiers"));
        tierLabel1.setText(Localizer.getValue("JS_TIER1_TITLE", "Course 1"));
        tierValue1.setText(Localizer.getValue("JS_TIER1_DESCRIPTION", "Two tradable currency pairs, zero spread, no withdrawal fee, 30,000,000 position max limit."));
        tierLabel2.setText(Localizer.getValue("JS_TIER2_TITLE", "Course 2"));
        tierValue2.setText(Localizer.getValue("JS_TIER2_DESCRIPTION", "Twenty-five tradable currency pairs, zero spread, no withdrawal fee, 30,000,000 position max limit."));
        tierLabel3.setText(Localizer.getValue("JS_TIER3_TITLE", "Course 3"));
        tierValue3.setText(Localizer.getValue("JS_TIER3_DESCRIPTION", "Eighty-three tradable currency pairs, zero spread, no withdrawal fee, 1,000,000 - 30,000,000 position max limit."));

        // NamesTemplate
        tvNamesStepTitle.setText(Localizer.getValue("LF_FULL_NAME", "Full Name"));
        // The layout and its field get the same hint so the caption matches whichever of the two
        // ends up showing it. The name pairs below follow the same rule.
        tilSalutation.setHint(Localizer.getValue("PERSON_TITLE", "Title"));
        etSalutation.setHint(Localizer.getValue("PERSON_TITLE", "Title"));
        tilFirstName.setHint(Localizer.getValue("FIRST_NAME", "First Name"));
        etFirstName.setHint(Localizer.getValue("FIRST_NAME", "First Name"));
        tilLastName.setHint(Localizer.getValue("LAST_NAME", "Last Name"));
        etLastName.setHint(Localizer.getValue("LAST_NAME", "Last Name"));
        tilSecondLastName.setHint(Localizer.getValue("SECOND_SURNAME", "Second Surname"));
        etSecondLastName.setHint(Localizer.getValue("SECOND_SURNAME", "Second Surname"));
        tilLastNameKanji.setHint(Localizer.getValue("LAST_NAME_KANJI", "Last Name (Kanji)"));
        etLastNameKanji.setHint(Localizer.getValue("LAST_NAME_KANJI", "Last Name (Kanji)"));
        tilFirstNameKanji.setHint(Localizer.getValue("FIRST_NAME_KANJI", "First Name (Kanji)"));
        etFirstNameKanji.setHint(Localizer.getValue("FIRST_NAME_KANJI", "First Name (Kanji)"));
        tilLastNameKatakana.setHint(Localizer.getValue("LAST_NAME_KATAKANA", "Last Name (Katakana)"));
        etLastNameKatakana.setHint(Localizer.getValue("LAST_NAME_KATAKANA", "Last Name (Katakana)"));
        tilFirstNameKatakana.setHint(Localizer.getValue("FIRST_NAME_KATAKANA", "First Name (Katakana)"));
        etFirstNameKatakana.setHint(Localizer.getValue("FIRST_NAME_KATAKANA", "First Name (Katakana)"));

        // GenderTemplate
        genderStepTitle.setText(Localizer.getValue("LF_GENDER", "Gender"));

        // PhoneNumberTemplate
        tvPhoneStepTitle.setText(Localizer.getValue("PHONE_NUMBER", "Phone Number"));
        didntReceivePinTextView.setText(Localizer.getValue("SOP_VERIFICATION_DO_NOT_REVEIVED_TEXT", "Didn't receive it?"));
        resendTextView.setText(Localizer.getValue("SOP_VERIFICATION_RESEND_CODE_TITLE", "Resend the code"));
        changePhoneTextView.setText(Localizer.getValue("SOP_CHANGE_PHONE_NUMBER_TITLE", "Wrong phone? Change your phone number"));

        // DOBTemplate
        tvDobStepTitle.setText(Localizer.getValue("DATE_OF_BIRTH", "Date of birth"));

        // NationalityTemplate
        nationalityStepTitle.setText(Localizer.getValue("LF_IDENTIFICATION", "Identification"));
        tilNationality.setHint(Localizer.getValue("ACCOUNT_HOLDER_NATIONALITY", "Nationality"));
        etNationality.setHint(Localizer.getValue("ACCOUNT_HOLDER_NATIONALITY", "Nationality"));

        // USQuestionTemplate
        usQuestionStepTitle.setText(Localizer.getValue("LF_US_CITIZEN_QUESTION", "Are you a U.S. citizen (U.S. national) or a resident of the United States?"));
        // YES and NO are shared by all three yes/no questions, so a change to either key affects
        // each question.
        usqYes.setText(Localizer.getValue("YES", "Yes"));
        usqNo.setText(Localizer.getValue("NO", "No"));

        // ForeignExchangeQuestionTemplate
        foreignExchangeQuestionStepTitle.setText(Localizer.getValue("LF_FOREIGN_EXCHANGE_QUESTION", "Do you work in the foreign exchange deposit money trading business?"));
        foreignExchangeYes.setText(Localizer.getValue("YES", "Yes"));
        foreignExchangeNo.setText(Localizer.getValue("NO", "No"));

        // PEQuestionTemplate
        pExposedStepTitle.setText(Localizer.getValue("LF_POLITICALLY_EXPOSED_PERSON_QUESTION", "Are you a politically Exposed Person?"));
        pExposedYes.setText(Localizer.getValue("YES", "Yes"));
        pExposedNo.setText(Localizer.getValue("NO", "No"));

        // PassportExpTemplate
        passportExpirationStepTitle.setText(Localizer.getValue("ID_EXPIRATION_DATE", "Personal ID expiry date"));
        cbPassportExpiration.setText(Localizer.getValue("ID_NEVER_EXPIRES", "ID never expires"));

        // MunicipalityAndProvinceTemplate
        municipalityAndProvinceStepTitle.setText(Localizer.getValue("LF_IDENTIFICATION", "Identification"));
        // These keys are the English captions themselves. Editing the default text without keeping
        // the key unchanged would stop the lookup from matching existing translations.
        tilMunicipality.setHint(Localizer.getValue("Municipality of birth", "Municipality of birth"));
        municipality.setHint(Localizer.getValue("Municipality of birth", "Municipality of birth"));
        tilProvince.setHint(Localizer.getValue("Province of birth", "Province of birth"));
        province.setHint(Localizer.getValue("Province of birth", "Province of birth"));
        // The tax number field and the no-second-residence checkbox from the tax residence fields
        // are localized here, under the municipality block.
        tilTaxNumber.setHint(Localizer.getValue("Tax/Residence ID number", "Tax/Residence ID number"));
        etTaxNumber.setHint(Localizer.getValue("Tax/Residence ID number", "Tax/Residence ID number"));
        cbNoSecondTaxResidence.setText(Localizer.getValue("LF_NO_OTHER_CITIZEN", "I'm NOT a citizen or tax resident in any other country?"));

        // TaxResidenceTemplate
        taxResidenceStepTitle.setText(Localizer.getValue("LF_TAX_DETAILS", "Tax Details"));

        // MandatoryTaxResidenceTemplate
        mandatoryTaxResidenceStepTitle.setText(Localizer.getValue("LF_TAX_DETAILS", "Tax Details"));
        // The same LF_NO_OTHER_CITIZEN text goes on three checkboxes in three templates, so one
        // translation change affects all of them.
        cbNoSecondManTaxResidence.setText(Localizer.getValue("LF_NO_OTHER_CITIZEN", "I'm NOT a citizen or tax resident in any other country?"));

        // SecondTaxResidenceQuestionTemplate
        secondTaxResidenceQuestionStepTitle.setText(Localizer.getValue("RESIDENT_OF_ANOTHER_COUNTRY", "Are you a citizen or tax resident in any other country?"));
        tilSecondTaxResidence.setHint(Localizer.getValue("LF_COUNTRY_OF_TAX_RESIDENCE", "Country of tax residence"));
        etSecondTaxResidence.setHint(Localizer.getValue("LF_COUNTRY_OF_TAX_RESIDENCE", "Country of tax residence"));
        tilSecondTaxNumber.setHint(Localizer.getValue("Tax/Residence ID number", "Tax/Residence ID number"));
        etSecondTaxNumber.setHint(Localizer.getValue("Tax/Residence ID number", "Tax/Residence ID number"));
        anotherTaxResidence.setText(Localizer.getValue("LF_NO_OTHER_CITIZEN", "I'm NOT a citizen or tax resident in any other country?"));

        // AddressEgTemplate
        String buildingOrHouseNoCaption = Localizer.getValue("STATIC_BUILDING_OR_HOUSE_NUMBER", "Building or House number");
        lookupBuildingNumberLabel.setHint(buildingOrHouseNoCaption);
        etLookupBuildingNumber.setHint(buildingOrHouseNoCaption);
        String streetCaption = Localizer.getValue("Street Name", "Street Name");
        lookupStreetLabel.setHint(streetCaption);
        etLookupStreet.setHint(streetCaption);
        String cityCaption = Localizer.getValue("City", "City");
        lookupCityLabel.setHint(cityCaption);
        etLookupCity.setHint(cityCaption);
        String postCodeCaption = Localizer.getValue("Postal Code", "Postal Code");
        lookupPostCodeLabel.setHint(postCodeCaption);
        etLookupPostCode.setHint(postCodeCaption);

        // AddressTemplate
        tilExtAddressLookup.setHint(Localizer.getValue("SEARCH_ADDRESS_LABEL", "Search for your address"));
        extAddresslookupNoRes.setText(Localizer.getValue("ADDRESS_NO_RESULTS", "No results found enter it manually"));
        tvAddressLookupLoading.setText(Localizer.getValue("LOADING", "Loading ..."));
        // Each address template has its own copy of these checkboxes. Both copies are set so
        // whichever template is in use shows translated text.
        addressNotChanged1.setText(Localizer.getValue("LF_NO_ADDRES_CHANGED", "I have NOT changed my address in the past 3 years"));
        addressNotChanged2.setText(Localizer.getValue("LF_NO_ADDRES_CHANGED", "I have NOT changed my address in the past 3 years"));
        postalAddressState1.setText(Localizer.getValue("LF_POSTAL_ADDRESS_STATE", "My postal address is the same as my street address."));
        postalAddressState2.setText(Localizer.getValue("LF_POSTAL_ADDRESS_STATE", "My postal address is the same as my street address."));
        tilExtAddressLookup2.setHint(Localizer.getValue("SEARCH_ADDRESS_LABEL", "Search for your address"));
        extSelectedAddressLabel.setText(Localizer.getValue("LF_ADDRESS_PREVIEW", "Address Preview"));
        String orEnterIt = Localizer.getValue("LF_OR_ENTER_IT", "or enter it");
        String manually = Localizer.getValue("LF_ENTER_MANUALLY", "manually");
        // The two parts are looked up separately so the lead-in can be coloured apart from
        // "manually" below.
        String manualAddressText =  Localizer.format("%s %s", new Object[] { orEnterIt, manually });
        Spannable extAddtessManualSpan = new SpannableString(manualAddressText);
        // Colours only the first orEnterIt.length() characters, so the "manually" part keeps the
        // view's own styling. The "%s %s" pattern puts orEnterIt first, which is why 0 is the
        // right start. With the defaults the span covers 0 to 11, "or enter it", and " manually"
        // is left alone.
        extAddtessManualSpan.setSpan(new ForegroundColorSpan(StyleRepository.AppTemplate.getTextColor()), 0, orEnterIt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        manualAddress.setText(extAddtessManualSpan);

        // HinTemplate
        hinStepTitle.setText(Localizer.getValue("HIN_TITLE", "Holder Identification Number (HIN)"));

        // NewHinTemplate
        newHinStepTitle.setText(Localizer.getValue("NEW_HIN_TITLE", "Review Your CHESS Statement"));

        // TransferHinTemplate
        transferHinStepTitle.setText(Localizer.getValue("TRANSFER_HIN_TITLE", "HIN transfer"));
        tilSponsoringBroker.setHint(Localizer.getValue("SPONSORING_BROKER_FIELD", "Current sponsoring broker"));
        etSponsoringBroker.setHint(Localizer.getValue("SPONSORING_BROKER_FIELD", "Current sponsoring broker"));
        tilPid.setHint(Localizer.getValue("PID_FIELD", "Participant Identification Number (PID)"));
        etPid.setHint(Localizer.getValue("PID_FIELD", "Participant Identification Number (PID)"));
        tilHin.setHint(Localizer.getValue("HIN_FIELD", "Holder Identification Number (HIN)"));
        etHin.setHint(Localizer.getValue("HIN_FIELD", "Holder Identification Number (HIN)"));

        // CurrencyTemplate
        currencyStepTitle.setText(Localizer.getValue("LF_CURRENCY_OF_ACOUNT", "Currency of your account"));

        // EmploymentStatusTemplate
        employmentStatusStepTitle.setText(Localizer.getValue("EMPLOYMENT_STATUS", "Employment status"));

        // EmploymentDetailsTemplate
        employmentDetailsStepTitle.setText(Localizer.getValue("LF_EMP_DETAILS", "Employment details"));
        String occupationCaption = Localizer.getValue("LF_OCCUPATION", "Occupation");
        tilOccupation.setHint(occupationCaption);
        etOccupation.setHint(occupationCaption);
        tilOccupationSelect.setHint(occupationCaption);
        // getEditText() returns null when the layout holds no EditText, so tilOccupationSelect
        // must wrap one or this line throws. The same holds for tilIndustrySelect below.
        tilOccupationSelect.getEditText().setHint(occupationCaption);
        String industryCaptioon = Localizer.getValue("LF_INDUSTRY", "Industry");
        tilIndustry.setHint(industryCaptioon);
        etIndustry.setHint(industryCaptioon);
        tilIndustrySelect.setHint(industryCaptioon);
        tilIndustrySelect.getEditText().setHint(industryCaptioon);
        String companyPhoneCaption = Localizer.getValue("LF_COMPANY_PHONE", "Company phone number");
        tilCompanyPhone.setHint(companyPhoneCaption);
        etCompanyPhone.setHint(companyPhoneCaption);
        tilEmpDetails.setHint(Localizer.getValue("Explanation", "Explanation"));
        etEmpDetails.setHint(Localizer.getValue("Explanation", "Explanation"));

        // SourceOfFundsExplanationTemplate
        sourceOfFundsExplanationStepTitle.setText(Localizer.getValue("SOURCE_OF_FUNDS_EXPLANATION", "Source of funds explanation"));
        // The generic "Explanation" key also labels the employment details and source of wealth
        // fields, so all three change together.
        String sourceOfFundsExplanationCaption = Localizer.getValue("Explanation", "Explanation");
        tilSourceOfFundsExplanationStep.setHint(sourceOfFundsExplanationCaption);
        etSourceOfFundsExplanation.setHint(sourceOfFundsExplanationCaption);

        // IncomeAndSavingsTemplate
        incomeAndSavingsStepTitle.setText(Localizer.getValue("LF_INCOME_AND_SAVINGS", "Income and savings"));

        // PurposeTemplate
        String purposeCaption = Localizer.getValue("INVESTMENT_PURPOSE_OF_FOREX_TRADING", "Investment purpose of Forex trading");
        tilPurpose.setHint(purposeCaption);
        etPurpose.setHint(purposeCaption);
        String sollicitationCaption = Localizer.getValue("SOLICITATION_METHOD", "Solicitation Method");
        tilSolicitation.setHint(sollicitationCaption);
        etSolicitation.setHint(sollicitationCaption);

        // Purpose other
        purposeOtherStepTitle.setText(Localizer.getValue("INVESTMENT_PURPOSE_OF_FOREX_TRADING", "Investment purpose of Forex trading"));
        String investmentPurposeOther = Localizer.getValue("INVESTMENT_PURPOSE", "Purpose");
        tilPurposeOther.setHint(investmentPurposeOther);
        etPurposeOther.setHint(investmentPurposeOther);

        // Source of wealth
        String sourceOfWealthTitle = Localizer.getValue("LF_SOURCE_OF_WEALTH", "Source of Wealth");
        sourceOfWealthStepTitle.setText(sourceOfWealthTitle);
        // The section title doubles as the select hint, so one translation feeds both.
        tilSourceOfWealthSelect.setHint(sourceOfWealthTitle);
        tilSourceOfWealth.setHint(Localizer.getValue("Explanation", "Explanation"));

        // AccountTurnoverTemplate
        accTurnoverStepTitle.setText(Localizer.getValue("LF_EXPECTED_FUNDING_AMOUNT", "Your expected funding amount in the next 12 months "));

        // OriginOfFundsTemplate
        originOfFundsStepTitle.setText(Localizer.getValue("LF_EXPECTED_ORIGIN_OF_INCOMING", "Expected Origin of Incoming of funds"));

        // FundsCountryTemplate
        countryIncomingFundsStepTitle.setText(Localizer.getValue("LF_EXPECTED_COUNTRY_OF_INCOMING", "Country from which you plan to fund the account"));
        countryOutgoingFundsStepTitle.setText(Localizer.getValue("LF_EXPECTED_COUNTRY_OF_OUTGOING", "Destination country of future outgoing funds"));

        // ForexCfdExperienceTemplate
        forexAndCfdStepTitle.setText(Localizer.getValue("FX_CFD_EXPERIENCE", "Forex and CFD experience"));

        // SecuritiesAndBondExperienceTemplate
        securitiesAndBondStepTitle.setText(Localizer.getValue("SECURITIES_BONDS_EXPERIENCE", "Securities and bonds experience"));

        // FuturesAndOptionsExperienceTemplate
        futuresAndOptionsStepTitle.setText(Localizer.getValue("LF_FUTURES_AND_OPTIONS", "Futures and Options Experience"));

        // SharesEtfAndFundsExperienceTemplate
        sharesEtfAndFundsStepTitle.setText(Localizer.getValue("LF_SHARES_ETF_FUNDS", "Shares, ETFs and Funds Experience"));

        // Done
        doneStepTitle.setText(Localizer.getValue("LF_ALMOST_DONE", "Almost Done!"));
        tvDoneLabel.setText(Localizer.getValue("LF_REVIEW_APPLICATION", "We are reviewing your application.\\n\\nYou will receive a confirmation email as soon as your application had been processed."));

        // SelectedOptionTemplate
        accountCreatedTitle.setText(Localizer.getValue("SOP_ACCOUNT_CREATED_LABEL", "Account Created"));
        verifiedAccountLabel.setText(Localizer.getValue("SOP_CUSTOM_VIEW_VERIFIED_TITLE", "Complete your profile"));
        verifiedAccountText.setText(Localizer.getValue("SOP_CUSTOM_VIEW_VERIFIED_DESC_TITLE", "By completing your profile, you remove deposit and withdrawal limitations"));
        accountOrText.setText(Localizer.getValue("LF_SOP_OR_DELIMITER_TITLE", "OR"));
        limitedAccountLabel.setText(Localizer.getValue("SOP_CUSTOM_VIEW_LIMITED_ACCOUNT_TITLE", "Deposit Now"));
        // The limit and period in this text are separate from the ones bolded in
        // SOP_ACCOUNT_CREATED_DESCRIPTION_LABEL. Changing one does not update the other.
        limitedAccountText.setText(Localizer.getValue("SOP_CUSTOM_VIEW_LIMITED_DESC_TITLE", "Deposit up to $10,000 and trade now for the 60 days"));

        // SelectedOptionMessageTemplate
        String selectedOptionMessage = Localizer.getValue(
                "SOP_ACCOUNT_CREATED_DESCRIPTION_LABEL",
                "Welcome to VeldeVio! You can submit your documents to verify your account or deposit now and trade with a limited account.\n\n" +
                        "A limited account allows you to fund <b>up to USD 10,000<\b> and trade for <b>60 days<\b>. Please note that withdrawals are only available for verified accounts."
        );
        // These two phrases are translated apart from the full message. Each language's message
        // must contain them exactly, including the amount and the day count, or the bold lookup
        // below fails.
        String limitedAccountImportant1 = Localizer.getValue("LF_SOP_BOLD_STRING_1", "up to USD 10,000");
        String limitedAccountImportant2 = Localizer.getValue("LF_SOP_BOLD_STRING_2", "60 days");
        SpannableString selectedOptionMessageSpannable = new SpannableString(selectedOptionMessage);
        StyleSpan importantSpan = new StyleSpan(Typeface.BOLD);
        // Only the first occurrence of each bold phrase is styled. The LF_SOP_BOLD_STRING_1 and
        // LF_SOP_BOLD_STRING_2 values must appear verbatim inside
        // SOP_ACCOUNT_CREATED_DESCRIPTION_LABEL in every language. A missing phrase gives -1 here,
        // and setSpan then throws.
        int importantIndex = selectedOptionMessage.indexOf(limitedAccountImportant1);
        // The end is the found index plus the phrase length. With the default "up to USD 10,000",
        // that adds 16 characters.
        selectedOptionMessageSpannable.setSpan(importantSpan, importantIndex, importantIndex + limitedAccountImportant1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fresh StyleSpan is needed for the second range. Setting the same span object on a
        // Spannable again moves it rather than adding a copy, so reusing the first one would leave
        // only the second phrase bold.
        importantSpan = new StyleSpan(Typeface.BOLD);
        importantIndex = selectedOptionMessage.indexOf(limitedAccountImportant2);
        selectedOptionMessageSpannable.setSpan(importantSpan, importantIndex, importantIndex + limitedAccountImportant2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountCreatedMessage.setText(selectedOptionMessageSpannable);

        // UkAppropriatenessRiskWarningTemplate
        ukAppropriatenessRiskWarningStepTitle.setText(Localizer.getValue("APPROPRIATENESS_RISK_WARNING", "Appropriateness Risk Warning"));
        btnAppropriatenessRiskWarningCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        btnAppropriatenessRiskWarningConfirm.setText(Localizer.getValue("CONFIRM", "Confirm"));

        // Appropriateness questions
        aups1StepTitle.setText(Localizer.getValue("LF_QUESTION_FINANCIAL_ROLE", "Have you ever worked in financial services for more than one year?"));
        aups2StepTitle.setText(Localizer.getValue("LF_Trading_Frequency_Question", "How many times have you traded Derivatives or Margin products in the past 3 years?"));
        aum1StepTitle.setText(Localizer.getValue("LF_High_Volatility_Description_Question", "Which of the following best describes \"high volatility\"?"));
        aum2StepTitle.setText(Localizer.getValue("LF_Tolerate_Exceeding_Losses_Question", "I understand that trading using leverage increases potential losses and potential profits, which could result in a high percentage of capital loss"));
        aum3StepTitle.setText(Localizer.getValue("LF_High_Risk_Tolerance_Question", "I have a high-risk tolerance"));
        aum4StepTitle.setText(Localizer.getValue("LF_CFD_Position_Profitability_Question", "Do you have a short-term investment horizon and understand that a longer-term investment period could incur significant overnight financing fees, potentially affecting the profitability of a CFD position?"));
        aum5StepTitle.setText(Localizer.getValue("LF_CFD_Investment_Purpose_Question", "Do you wish to trade CFDs for investment purposes, including speculative trading and hedging (exposure to underlying assets and other CFD positions), and to quickly gain exposure to price movements of assets like cryptocurrencies, where direct access may not be readily available?"));
        auq1StepTitle.setText(Localizer.getValue("LF_QUESTION_DEMO_ACCOUNT", "Have you traded using either a live or demo account in the past 5 years?"));
        auq2StepTitle.setText(Localizer.getValue("LF_QUESTION_FOREX", "Forex is an abbreviation of Foreign Exchange?"));
        auq3StepTitle.setText(Localizer.getValue("LF_QUESTION_DESCRIBE_VOLATILITY", "Which of the following statements best describes volatility?"));
        auq5StepTitle.setText(Localizer.getValue("LF_QUESTION_GLOBAL_EVENTS", "When trading it is often important to be aware of global news events?"));

        // JP appropriateness questions
        jpq1StepTitle.setText(Localizer.getValue("LF_JP_APPR_TEST_QUESTION_1", "I have experienced FX trading through demo trading"));
        jpq2StepTitle.setText(Localizer.getValue("LF_JP_APPR_TEST_QUESTION_2", "The Company's FX transactions are over-the-counter (OTC) foreign exchange deposit money transactions, and since a large amount of money is traded using a small amount of deposit money as collateral, there is a possibility of incurring losses in excess of the invested amount."));
        jpq3StepTitle.setText(Localizer.getValue("LF_JP_APPR_TEST_QUESTION_3", "OTC foreign exchange deposit money transaction is not a financial instrument that guarantees the principal or profit, and there is a possibility of loss due to risks such as exchange rate fluctuation and interest rate fluctuation."));

        // CNMV consent; the bold span also covers the quotes around the important statement.
        String consentInfo = Localizer.getValue("LF_CNMV_WHOLE_TEXT", "In order to offer you the best protection as a Client and to comply with the Securities Market Regulations, please confirm in writing that you understand that \"This product is complex and the CNMV considers that it is not suitable for me\"\\n\\nWe have pre-populated the statement below for your convenience. You may alter the text. However, any alteration to the statement will result in inability to submit application for the trading account.");
        SpannableString ukashcnmvExceedingLossesSpannable = new SpannableString(consentInfo);
        // Kept on the instance rather than in a local, and overwritten on every pass with the
        // current language's statement.
        cnmvImprotant = Localizer.getValue("LF_CNMV_IMPORTANT_TITLE", "This product is complex and the CNMV considers that it is not suitable for me");
        StyleSpan ukashboldSpan = new StyleSpan(Typeface.BOLD);
        // The bold range starts one character before the statement so that the opening quote mark
        // is bold too. The translated whole text must contain cnmvImprotant exactly as written. If
        // it does not, indexOf gives -1, the start becomes -2 and setSpan throws
        // IndexOutOfBoundsException, so these two keys must be translated together.
        int ukashexceedingLossesStartIndex = consentInfo.indexOf(cnmvImprotant) - 1;
        // The end adds 2 to the length: one for the character before the statement, already
        // counted in the start, and one for the character after it. For example, with a
        // 78-character statement found at index 150, the span runs from 149 to 229 (exclusive).
        // That covers the quote at 149 and the quote at 228. Whatever single character sits on
        // each side gets bolded. If the statement ends the text, the end passes the length and
        // setSpan throws.
        ukashcnmvExceedingLossesSpannable.setSpan(ukashboldSpan, ukashexceedingLossesStartIndex, ukashexceedingLossesStartIndex + cnmvImprotant.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cnmvText.setText(ukashcnmvExceedingLossesSpannable);
        // The editable field is prefilled with the same statement that is bolded above. Because
        // this runs on every localization pass, calling applyLocalization again replaces any text
        // already in that field with the current translation.
        cnmvEditText.setText(cnmvImprotant);
        cnmvAdditional.setText(Localizer.getValue("LF_CNMV_CONSENT_ADDITIONAL_LABEL", "I further acknowledge that the provision of information related to CFDs or related services was made upon my sole initiative."));

        // France consent
        consentTitle.setText(Localizer.getValue("LF_FRANCE_CONSENT_TITLE_LABEL", "Consent"));
        consentText.setText(Localizer.getValue("LF_FRANCE_CONSENT", "I acknowledge and confirm that my registration with VeldeVio for the provision of services related to CFDs or other services was made upon my sole initiative."));

        // UploadDocuments
        uploadDocumentsStepTitle.setText(Localizer.getValue("Upload Documents", "Upload Documents"));
        String documentTypeCapetion = Localizer.getValue("DOCUMENT_TYPE", "Document Type");
        tilDocumentType.setHint(documentTypeCapetion);
        etDocumentType.setHint(documentTypeCapetion);
        tvPhotoIdFrontBtnLabel.setText(Localizer.getValue("UPLOAD_FILE", "Upload file"));
        setPhotoIdLabels();
        tvPhotoIdBackBtnLabel.setText(Localizer.getValue("UPLOAD_FILE", "Upload file"));
        tvPhotoAddress.setText(Localizer.getValue("LF_PROOF_OF_RESIDENCE", "Proof of residence"));
        tvPhotoAddressBtnLabel.setText(Localizer.getValue("UPLOAD_FILE", "Upload file"));
        btnUploadLater.setText(Localizer.getValue("UPLOAD_LATER", "Upload later"));
        btnSkip.setText(Localizer.getValue("Skip", "Skip"));
        // The front hint and the submit button caption are set only outside Japan. For Japan this
        // pass leaves both views with whatever text they already had.
        if (!isJapan()) {
            tvPhotoIdFrontHint.setText(Localizer.getValue("LF_UPLOAD_DOCS", "ID card, passport, driver\u2019s license"));
            btnSubmitDocuments.setText(Localizer.getValue("LF_BUTTON_UPLOAD_TITLE", "Upload"));
        }
    }

    /**
     * Selects which picker a registered step uses; NONE is the default for steps registered
     * without one.
     */
    public enum PickerType {
        NONE,
        DATE,
        TEXT,
        MANUAL
    }

    /**
     * In the override case, both sides are labelled as a national ID and the front hint is hidden.
     * For Japan without the override, labels and hint are left untouched.
     */
    private void setPhotoIdLabels() {
        if (shouldOverrideRequiredDocs()) {
            tvPhotoIdFront1.setText(Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID", "National ID"));
            tvPhotoIdFront2.setText(Localizer.format("- %s", Localizer.getValue("LF_UPLOAD_DOC_FRONT_SIDE", "front side")));
            tvPhotoIdBack1.setText(Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID", "National ID"));
            tvPhotoIdBack2.setText(Localizer.format("- %s", Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID_BACK_SIDE", "back side")));
            tvPhotoIdFrontHint.setVisibility(View.GONE);
        } else {
            if (!isJapan()) {
                tvPhotoIdFront1.setText(Localizer.getValue("PHOTO_ID", "Photo ID"));
                tvPhotoIdFront2.setText(Localizer.format("- %s", Localizer.getValue("LF_UPLOAD_DOC_FRONT_SIDE", "front side")));
                tvPhotoIdBack1.setText(Localizer.getValue("PHOTO_ID", "Photo ID"));
                tvPhotoIdBack2.setText(Localizer.format("- %s", Localizer.getValue("LF_UPLOAD_DOC_BACK_SIDE", "back side (optional)")));
            }
        }
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        // For Japan, back first returns to the first document step whenever jpDocIsFirst is false.
        // This happens before the steps log is consulted, so those document screens never pop a
        // logged step.
        if (isJapan() && !jpDocIsFirst) {
            prepareJPDocStep1();
            return true;
        }
        // Zero or one logged step means the first screen is showing, so control passes to the
        // listener. Returning false when no listener is set lets the caller handle back itself.
        if (stepsLog.isEmpty() || stepsLog.size() == 1) {
            if (backButtonListener != null) {
                deactivate();
                backButtonListener.onClick();
                return true;
            }
            return false;
        } else {
            showPrevStep();
            return true;
        }
    }

    private void registerView(String id, LinearLayout view, String title) {
        registerView(id, view, title, PickerType.NONE);
    }

    private void registerView(String id, LinearLayout view, String title, PickerType pickerType) {
        view.setVisibility(View.GONE);
        // Registering hides the view at once. A second registration with the same id replaces the
        // earlier holder.
        viewRegister.put(String.valueOf(id), new ViewHolder(title, view, pickerType));
    }

    public void setTfboStatus(String status) {
        this.applicationStatus = status;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setFx(boolean isFX) {
        this.isFX = isFX;
    }

    public void setHasAccountTypes(boolean hasCFD, boolean hasEQ) {
        this.hasCFD = hasCFD;
        this.hasEQ = hasEQ;
    }

    private void initPickers() {
        datePicker.setVisibility(View.GONE);
        itemPicker.setVisibility(View.GONE);
        manualAddress.setVisibility(View.GONE);
        Calendar now = Calendar.getInstance();
        // The date picker starts on today's date, and every change is routed through
        // datePickerValueChanged.
        datePicker.init(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH),
                (view, year, month, dayOfMonth) -> datePickerValueChanged(year, month, dayOfMonth));
        // Remove the number picker's own input filters so free text can be shown
        try {
            // The private field is looked up by name, so on a platform build where it is missing
            // or renamed the exception is only logged and the picker keeps its default filters.
            // Setup then continues normally.
            Field NPTextFieldField = NumberPicker.class.getDeclaredField("mInputText");
            NPTextFieldField.setAccessible(true);
            EditText NPTextField = (EditText) NPTextFieldField.get(itemPicker);
            NPTextField.setFilters(new InputFilter[]{});
        } catch (NoSuchFieldException e) {
            Logger.write(e);
        } catch (IllegalAccessException e) {
            Logger.write(e);
        }
        itemPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> itemPickerValueChanged(newVal));


        // The manual-address flag goes into parameters before the ADDRESS_FILL step is shown.
        manualAddress.setOnClickListener(view -> {
            parameters.put("setAddressManually", true);
            showStep("ADDRESS_FILL", false);
        });

    }

    private void initQuestionLists() {
        List<ItemPair<String, Boolean>> yesNoList = new ArrayList<>();
        yesNoList.add(new ItemPair<>(Localizer.getValue("YES", "Yes"), true));
        // NO is kept as a variable so the same pair can be passed as the preselected answer. The
        // HIN list gets no preselection.
        ItemPair<String, Boolean> NO = new ItemPair<>(Localizer.getValue("NO", "No"), false);
        yesNoList.add(NO);
        SelectorAdapter secondNationalityAdapter = new SelectorAdapter<>(host, yesNoList);
        secondNationalityAdapter.setSelectedItem(NO);
        lvSecondTaxResidenceQuestionList.setAdapter(secondNationalityAdapter);

        List<ItemPair<String, Boolean>> hinList = new ArrayList<>();
        hinList.add(new ItemPair<>(Localizer.getValue("NEW_HIN", "Create a New HIN"), true));
        hinList.add(new ItemPair<>(Localizer.getValue("TRANSFER_HIN", "Transfer an existing HIN"), false));
        SelectorAdapter hinAdapter = new SelectorAdapter<>(host, hinList);
        lvHinList.setAdapter(hinAdapter);

        setupRandomQuestions();
    }

    private void initAccountCurrencyList() {
        Features features = getFeatures("ThinkTrader", new Features.AccountType("ThinkTrader", "ThinkTrader"));
        if (features != null) {
            List<String> currencies = features.getCurrencies();

            if (isSouthAfrica()) {
                // The list returned by getCurrencies is reordered in place, e.g. [USD, EUR, ZAR]
                // becomes [ZAR, USD, EUR]. If ZAR is absent, the order is left unchanged.
                int index = currencies.indexOf("ZAR");
                if (index != -1) {
                    currencies.remove(index);
                    currencies.add(0, "ZAR");
                }
            } else if (selectedCountry.getCode2().equals("CN") || selectedCountry.getCode2().equals("HK") || selectedCountry.getCode2().equals("TW")) {
                int index = currencies.indexOf("USD");
                if (index != -1) {
                    currencies.remove(index);
                    currencies.add(0, "USD");
                    preselectedCurrency = "USD";
                }
                Log.d("ewqwqeq", "Currencies USD " + currencies);
            }
            CurrencySelectorAdapter adapter = new CurrencySelectorAdapter(host, currencies);
            currencyList.setAdapter(adapter);
        }
    }

    /**
     * Time fields are cleared, so the stored Date is midnight of the picked day in the default
     * zone. For example, 2000, 4, 15 becomes 15 May 2000 00:00:00.000, because Calendar months are
     * zero-based.
     */
    private void datePickerValueChanged(int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        c.set(Calendar.HOUR_OF_DAY, c.getActualMinimum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.getActualMinimum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getActualMinimum(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, c.getActualMinimum(Calendar.MILLISECOND));

        Date date = c.getTime();
        final SimpleDateFormat df;
        if (isJapan()) {
            df = Localizer.getDateFormat("yyyy/MM/dd");
        } else {
            df = Localizer.getDateFormat("dd  MMM  yyyy");
        }
        // Formatting in the same default zone the Calendar used keeps the shown day equal to the
        // picked day.
        df.setTimeZone(TimeZone.getDefault());
        // A switch on a String throws NullPointerException if currentStep is null, so a step must
        // be set before the picker fires.
        switch (currentStep) {
            case "DOB":
                tvDob.setText(df.format(date));
                tvDob.setTag(date);
                break;
            case "ID_EXPIRATION":
                // While the checkbox is ticked, picked dates are discarded and the expiration text
                // and tag stay as they are.
                if (!cbPassportExpiration.isChecked()) {
                    tvPassportExpiration.setText(df.format(date));
                    tvPassportExpiration.setTag(date);
                }
                break;
            default:
                break;
        }
    }

    private void itemPickerValueChanged(int index) {
        // Negative indexes are ignored. For country steps the index must match the order of
        // countries, and for the other list steps itemPicker's tag must hold the List<StringPair>
        // being shown.
        if (index >= 0)
            switch (currentStep) {
                case "SECOND_TAX_RESIDENCE":
                case "SECOND_TAX_RESIDENCE3":
                case "SECOND_TAX_RESIDENCE4": {
                    Country item = countries.get(index);
                    etSecondTaxResidence.setText(item.getName());
                    etSecondTaxResidence.setTag(item);
                    break;
                }
                case "NAME": {
                    StringPair item = ((List<StringPair>) itemPicker.getTag()).get(index);
                    etSalutation.setText(item.getDisplay().trim());
                    etSalutation.setTag(item);
                    break;
                }
                case "EMPLOYMENT_DETAILS": {
                    StringPair item = ((List<StringPair>) itemPicker.getTag()).get(index);
                    // The focused field decides where the value goes; if neither field has focus,
                    // the selection is dropped.
                    if (tilOccupationSelect.getEditText().hasFocus()) {
                        tilOccupationSelect.getEditText().setText(item.getDisplay().trim());
                        tilOccupationSelect.getEditText().setTag(item);
                    } else if (tilIndustrySelect.getEditText().hasFocus()) {
                        tilIndustrySelect.getEditText().setText(item.getDisplay().trim());
                        tilIndustrySelect.getEditText().setTag(item);
                        checkForIndustryOther();
                    }
                    break;
                }
                case "INCOME_AND_SAVINGS": {
                    StringPair item = ((List<StringPair>) itemPicker.getTag()).get(index);
                    if (etIncome.hasFocus()) {
                        etIncome.setText(item.getDisplay().trim());
                        etIncome.setTag(item);
                    } else if (etSavings.hasFocus()) {
                        etSavings.setText(item.getDisplay().trim());
                        etSavings.setTag(item);
                    } else if (etPurpose.hasFocus()) {
                        etPurpose.setText(item.getDisplay().trim());
                        etPurpose.setTag(item);
                    } else if (etSolicitation.hasFocus()) {
                        etSolicitation.setText(item.getDisplay().trim());
                        etSolicitation.setTag(item);
                    }
                    break;
                }
                case "Source_of_Wealth": {
                    StringPair item = ((List<StringPair>) itemPicker.getTag()).get(index);
                    if (tilSourceOfWealthSelect.getEditText().hasFocus()) {
                        tilSourceOfWealthSelect.getEditText().setText(item.getDisplay().trim());
                        tilSourceOfWealthSelect.getEditText().setTag(item);
                        checkForOther(tilSourceOfWealthSelect, tilSourceOfWealth);
                    }
                    break;
                }
                case "ROLE_DETAILS": {
                    StringPair item = ((List<StringPair>) itemPicker.getTag()).get(index);
                    if (cyRoleDetailsSelect.getEditText().hasFocus()) {
                        cyRoleDetailsSelect.getEditText().setText(item.getDisplay().trim());
                        cyRoleDetailsSelect.getEditText().setTag(item);
                        checkForOther(cyRoleDetailsSelect, tilCyRoleDetailsOther);
                    }
                    break;
                }
                case "EDUCATION_DETAILS": {
                    StringPair item = ((List<StringPair>) itemPicker.getTag()).get(index);
                    if (cyEducationDetailsSelect.getEditText().hasFocus()) {
                        cyEducationDetailsSelect.getEditText().setText(item.getDisplay().trim());
                        cyEducationDetailsSelect.getEditText().setTag(item);
                        checkForOther(cyEducationDetailsSelect, tilCyEducationDetailsOther);
                    }
                    break;
                }
                case "NATIONALITY_AND_ID": {
                    Country country = countries.get(index);
                    etNationality.setText(country.getName());
                    etNationality.setTag(country);
                    String labelByCountry = getPersonalIdLabel(country.getCode2());
                    String translatedLabel = Localizer.getValue(labelByCountry, labelByCountry);
                    tilPassport.setHint(translatedLabel);
                    etPassport.setHint(translatedLabel);

                    // Switching away from GB removes the length and alphanumeric filters and
                    // detaches the UK watcher, so no stale 9-character rule stays on the field.
                    if (!country.getCode2().equals("GB")) {
                        btnNext.setAlpha(1.0f);
                        etPassport.setFilters(new InputFilter[]{});
                        if (textWatcherUk != null) {
                            etPassport.removeTextChangedListener(textWatcherUk);
                            textWatcherUk = null;
                        }
                        tilPassport.setError("");
                    } else {
                        // UK national insurance number: 9 alphanumeric characters
                        if (etPassport.getText().toString().length() != 9 && !etPassport.getText().toString().isEmpty()) {
                            btnNext.setAlpha(0.3f);
                            tilPassport.setError(Localizer.getValue("NATIONAL_INSURANCE_INVALID", "9 characters required. Only letters and digits"));
                        } else {
                            btnNext.setAlpha(1.0f);
                            tilPassport.setError("");
                        }

                        etPassport.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9), new AlphaNumericInputFilter()});
                        // The null check keeps a single watcher attached even when GB is picked
                        // several times in a row.
                        if (textWatcherUk == null) {
                            textWatcherUk = new TextWatcherAdapter() {
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    super.onTextChanged(s, start, before, count);
                                    // Once attached, the watcher also flags an emptied field,
                                    // because only a length of exactly 9 passes.
                                    if (etPassport.getText().toString().length() == 9) {
                                        btnNext.setAlpha(1.0f);
                                        tilPassport.setError("");
                                    } else {
                                        btnNext.setAlpha(0.3f);
                                        tilPassport.setError(Localizer.getValue("NATIONAL_INSURANCE_INVALID", "9 characters required"));
                                    }
                                }
                            };
                            etPassport.addTextChangedListener(textWatcherUk);
                        }
                    }
                    break;
                }
                case "ADDRESS_FILL": {
                    // For ADDRESS_FILL the raw picker index is forwarded; without a callback it is
                    // ignored.
                    if (customItemPickerValueChanged != null)
                        customItemPickerValueChanged.onValue(index);
                    break;
                }
            }
    }

    /**
     * Equality and hash use only value, so two pairs with the same value are equal whatever their
     * display text. A null value would make equals and hashCode throw.
     */
    private static class ItemPair<T, V> {
        private T display;
        private V value;

        public ItemPair(T display, V value) {
            this.display = display;
            this.value = value;
        }

        public T getDisplay() {
            return display;
        }

        public void setDisplay(T display) {
            this.display = display;
        }

        public V getValue() {
            return value;
        }

        public void setValue(V value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // The display text is what toString returns.
            return this.display.toString();
        }

        /**
         * Equality and hash use only value, and display is ignored. value must be non-null.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ItemPair<?, ?> itemPair = (ItemPair<?, ?>) o;
            return value.equals(itemPair.value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }
    }

    // Wires up click, touch, focus and selection listeners for all application steps.
    private void addListeners() {
        btnBack.setOnClickListener(view -> {
            // Going back always clears incremental mode. In this listener set, it is turned on
            // again only by picking a country.
            isIncrementalState = false;
            showPrevStep();
        });

        btnClose.setOnClickListener(view -> {
            storeSteps();
            cancelCreation();
        });

        btnNext.setOnClickListener(view -> {
            // On the extended address lookup step, Next never advances. It only dismisses the
            // keyboard.
            if ("ADDRESS_LOOKUP_EXT".equals(currentStep)) {
                host.hideKeyboard();
                return;
            }
            // Reset so that pressing Next on this step is never treated as a skip left over from
            // an earlier step.
            if ("MANDATORY_TAX_RESIDENCE".equals(currentStep)) {
                doSkip = false;
            }
            showNextStep();
        });

        btnSkip.setOnClickListener(view -> {
            // doSkip is true only while showNextStep runs and is reset immediately afterwards, so
            // the skip can only be seen synchronously inside that call.
            doSkip = true;
            showNextStep();
            doSkip = false;
        });

        lvCountryOfResidence.setOnItemClickListener((parent, view, position, id) -> {
            selectedCountry = countries.get(position);
            // Incremental mode is derived from the picked country: it is on unless the country is
            // simplified.
            isIncrementalState = !selectedCountry.isSimplified();
            updateCountry();
        });

        alphabetLayout.setOnTouchListener(new View.OnTouchListener() {
            private static final float DISTANCE = 10;
            private float lastY = -999;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // These values match MotionEvent.ACTION_DOWN and ACTION_MOVE, and they are
                // compared after masking with ACTION_MASK.
                final int ACTION_DOWN = 0;
                final int ACTION_MOVE = 2;

                final float eventX = event.getX();
                final float eventY = event.getY();

                final RectF rect = new RectF(0, 0, v.getWidth(), v.getHeight());
                // Touches outside the strip hide the letter bubble and return false, so the event
                // is not consumed.
                if (!rect.contains(eventX, eventY)) {
                    tvLetter.setVisibility(View.GONE);
                    return false;
                }
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case ACTION_DOWN:
                        {
                            tvLetter.setVisibility(View.VISIBLE);
                            break;
                        }
                    case ACTION_MOVE:
                        {
                            // Moves of 10 px or less are consumed without changing the selection,
                            // which stops the list from jumping on every small movement. lastY
                            // starts at -999, so the first move always passes this check.
                            if (Math.abs(lastY - eventY) > DISTANCE) {
                                lastY = eventY;
                                tvLetter.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                return true;
                            }
                        }
                    // Up, cancel and other actions hide the bubble but still fall through, so the
                    // list jumps to the letter under the final touch point.
                    default:
                        {
                            tvLetter.setVisibility(View.GONE);
                            break;
                        }
                }

                // Maps the touch height to a letter row by dividing the strip into equal slices.
                // Example: a height of 520 with 26 letters gives 20 px per row, so eventY 105
                // selects index 5.
                int idx = (int) (eventY / ((float) (alphabetLayout.getHeight()) / alphabetLayout.getChildCount()));
                if (idx >= 0 && idx < alphabetLayout.getChildCount()) {
                    TextView tv = (TextView) alphabetLayout.getChildAt(idx);
                    if (tv != null) {
                        String currentLetter = tv.getText().toString();
                        tvLetter.setText(currentLetter);
                        // The letter's tag holds its first list position. A letter without a tag
                        // updates the bubble but does not scroll the list.
                        Integer position = (Integer) tv.getTag();
                        if (position != null) {
                            lvCountryOfResidence.setSelection(position);
                        }
                    }
                }

                return true;
            }
        });

        alphabetLayoutOutgoing.setOnTouchListener(new View.OnTouchListener() {
            private static final float DISTANCE = 10;
            private float lastY = -999;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int ACTION_DOWN = 0;
                final int ACTION_MOVE = 2;

                final float eventX = event.getX();
                final float eventY = event.getY();

                final RectF rect = new RectF(0, 0, v.getWidth(), v.getHeight());
                if (!rect.contains(eventX, eventY)) {
                    tvLetterOutgoing.setVisibility(View.GONE);
                    return false;
                }
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case ACTION_DOWN:
                        {
                            tvLetterOutgoing.setVisibility(View.VISIBLE);
                            break;
                        }
                    case ACTION_MOVE:
                        {
                            if (Math.abs(lastY - eventY) > DISTANCE) {
                                lastY = eventY;
                                tvLetterOutgoing.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                return true;
                            }
                        }
                    default:
                        {
                            tvLetterOutgoing.setVisibility(View.GONE);
                            break;
                        }
                }

                int idx = (int) (eventY / ((float) (alphabetLayoutOutgoing.getHeight()) / alphabetLayoutOutgoing.getChildCount()));
                if (idx >= 0 && idx < alphabetLayoutOutgoing.getChildCount()) {
                    TextView tv = (TextView) alphabetLayoutOutgoing.getChildAt(idx);
                    if (tv != null) {
                        String currentLetter = tv.getText().toString();
                        tvLetterOutgoing.setText(currentLetter);
                        Integer position = (Integer) tv.getTag();
                        if (position != null) {
                            countryOutgoingFundsList.setSelection(position);
                        }
                    }
                }

                return true;
            }
        });

        alphabetLayoutIncoming.setOnTouchListener(new View.OnTouchListener() {
            private static final float DISTANCE = 10;
            private float lastY = -999;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int ACTION_DOWN = 0;
                final int ACTION_MOVE = 2;

                final float eventX = event.getX();
                final float eventY = event.getY();

                final RectF rect = new RectF(0, 0, v.getWidth(), v.getHeight());
                if (!rect.contains(eventX, eventY)) {
                    tvLetterIncoming.setVisibility(View.GONE);
                    return false;
                }
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case ACTION_DOWN:
                        {
                            tvLetterIncoming.setVisibility(View.VISIBLE);
                            break;
                        }
                    case ACTION_MOVE:
                        {
                            if (Math.abs(lastY - eventY) > DISTANCE) {
                                lastY = eventY;
                                tvLetterIncoming.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                return true;
                            }
                        }
                    default:
                        {
                            tvLetterIncoming.setVisibility(View.GONE);
                            break;
                        }
                }

                int idx = (int) (eventY / ((float) (alphabetLayoutIncoming.getHeight()) / alphabetLayoutIncoming.getChildCount()));
                if (idx >= 0 && idx < alphabetLayoutIncoming.getChildCount()) {
                    TextView tv = (TextView) alphabetLayoutIncoming.getChildAt(idx);
                    if (tv != null) {
                        String currentLetter = tv.getText().toString();
                        tvLetterIncoming.setText(currentLetter);
                        Integer position = (Integer) tv.getTag();
                        if (position != null) {
                            countryIncomingFundsList.setSelection(position);
                        }
                    }
                }

                return true;
            }
        });

        cfdTypeSelector.setOnClickListener(view -> cfdAccount.performClick());

        // The two account types are mutually exclusive. Unchecking the other box fires that box's
        // own listener, which clears its flag and recomputes whether Next is enabled.
        cfdAccount.setOnCheckedChangeListener((compoundButtons, isChecked) -> {
            isCfd = isChecked;
            btnNext.setEnabled(cfdAccount.isChecked() || eqAccount.isChecked());
            if (isChecked) {
                eqAccount.setChecked(false);
            }
            Log.d("eewerwe", "CFD acc " + isFX);
        });

        eqTypeSelector.setOnClickListener(view -> eqAccount.performClick());

        eqAccount.setOnCheckedChangeListener((compoundButtons, isChecked) -> {
            // The second checkbox sets isSB when spread betting is available and isEQ otherwise.
            // The flag that is not chosen is never touched here.
            if (hasSpreadBetting()) {
                isSB = isChecked;
            } else {
                isEQ = isChecked;
            }
            btnNext.setEnabled(cfdAccount.isChecked() || eqAccount.isChecked());
            if (isChecked) {
                cfdAccount.setChecked(false);
            }
        });

        genderList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(genderList, position));

        etMandatoryTaxNumber.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
                // Next is enabled only while the tax number is non-empty.
                btnNext.setEnabled(etMandatoryTaxNumber.getText().toString().length() != 0);
            }
        });

        etPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
                String phoneText = charSequence.toString();
                String code = etPhoneCode.getText().toString();
                // Calling setText inside onTextChanged fires this watcher again. Each branch
                // strips the text it reacts to, so the re-entry finds nothing left to change. The
                // cursor is moved to the end after every rewrite.
                if (phoneText.startsWith(code)) {
                    phoneText = phoneText.replace(code, "");
                    etPhone.setText(phoneText);
                    etPhone.setSelection(etPhone.getText().toString().length());
                } else {
                    // Removes one leading "0" or "+". A second leading one is removed on the
                    // re-entry caused by setText.
                    if (phoneText.startsWith("0") || phoneText.startsWith("+")) {
                        phoneText = phoneText.substring(1);
                        etPhone.setText(phoneText);
                        etPhone.setSelection(etPhone.getText().toString().length());
                    } else {
                        if (phoneText.contains("+")) {
                            phoneText = phoneText.replace("+", "");
                            etPhone.setText(phoneText);
                            etPhone.setSelection(etPhone.getText().toString().length());
                        }
                    }
                }
            }
        });

        btnPhoneDelete.setOnClickListener(v -> {
            // A key down and key up of DEL are sent as a pair, so the field deletes at its cursor
            // as if backspace had been pressed.
            etPhone.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0));
            etPhone.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0));
        });

        resendTextView.setOnClickListener(v -> {
            showLoadingPanel();
            if (currentStep.equalsIgnoreCase("EMAIL_PIN_VERIFICATION")) {
                // The step decides which code is resent. The loading panel is hidden through
                // runOnUiThread, because the callback is not assumed to run on the UI thread.
                sendEmailVerificationCode(success -> host.runOnUiThread(this::hideLoadingPanel));
            } else {
                sendPhoneVerificationCode(success -> host.runOnUiThread(this::hideLoadingPanel));
            }
        });

        changePhoneTextView.setOnClickListener(v -> showStep("PHONE", true));

        // Focusing nationality shows the picker and hides the keyboard. Passport focus is cleared
        // so only one of the pair is active.
        etNationality.setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(nationalityDown, hasFocus);
            if (hasFocus) {
                etPassport.clearFocus();
                tilPassport.clearFocus();
            }
            host.hideKeyboard();
        });

        // Focusing passport hides the picker so the keyboard can be used for typing.
        etPassport.setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            if (hasFocus) {
                etNationality.clearFocus();
                tilNationality.clearFocus();
            }
        });

        // Toggling either way discards any expiry date picked earlier, both its text and its tag.
        // When the box is checked, no date picker is offered.
        cbPassportExpiration.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                datePicker.setVisibility(View.GONE);
            } else {
                datePicker.setVisibility(View.VISIBLE);
            }
            tvPassportExpiration.setText("");
            tvPassportExpiration.setTag(null);
        });

        etSecondTaxResidence.setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(secondTaxResidenseDown, hasFocus);
            if (hasFocus) {
                etSecondTaxNumber.clearFocus();
                tilSecondTaxNumber.clearFocus();
            }
            host.hideKeyboard();
        });

        etSecondTaxNumber.setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            if (hasFocus) {
                etSecondTaxResidence.clearFocus();
                tilSecondTaxResidence.clearFocus();
            }
        });

        lvSecondTaxResidenceQuestionList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(lvSecondTaxResidenceQuestionList, position));

        addressSelectList.setOnItemClickListener((parent, view, position, id) -> {
            SelectorAdapter adapter = (SelectorAdapter) addressSelectList.getAdapter();
            LookupAddress addr = (LookupAddress) adapter.getItem(position);

            // Fields from an earlier pick are cleared first, so no value from that pick survives
            // when the new address has fewer fields.
            clearAddressFields();
            // Postal takes precedence over previous: if both flags are set, the pick goes to the
            // postal slot.
            if (handlePostalAddress) {
                postLookupAddress = addr;
            } else if (handlePrevAddress) {
                prevLookupAddress = addr;
            } else {
                lookupAddress = addr;
            }
            adapter.setSelectedItem(addr);
            extractParametersFromLookupAddress(addr, manualFieldsValues, getAddressPrefix());
            adapter.notifyDataSetChanged();
        });

        extAddressSelectList.setOnItemClickListener((parent, view, position, id) -> {
            TextAdapter adapter = (TextAdapter) extAddressSelectList.getAdapter();

            // Stored in the slot chosen by the same postal-before-previous rule as the manual
            // list.
            AddressLookup.Entry entry = (AddressLookup.Entry) adapter.getItem(position);
            if (handlePostalAddress) {
                postAddressEntry = entry;
            } else if (handlePrevAddress) {
                prevAddressEntry = entry;
            } else {
                addressEntry = entry;
            }
            showLoadingPanel();
            // selectedCountry and settings must be set before an address entry can be picked,
            // because both are dereferenced here.
            host.requestAddressLookupComponents(entry.getElement(), String.valueOf(selectedCountry.getId()), settings.getOrganizationId());
        });

        etExtAddressLookup.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = etExtAddressLookup.getText().toString();
                // Below three characters no lookup is sent and the result list is cleared.
                // Example: "ab" clears the list, and "abc" triggers a request.
                if (search.length() < 3) {
                    clearAddressLookupSelector();
                } else {
                    // At most one lookup is in flight at a time. waitForResponse holds what
                    // requestAddressLookup returned. Typing while a request is pending only sets
                    // hasNewInput, so that newer input is not lost.
                    if (!waitForResponse) {
                        waitForResponse = requestAddressLookup(search);
                    } else {
                        hasNewInput = true;
                    }
                }
            }
        });

        // Tapping the read-only address field behaves exactly like Back.
        extAddressLookup2.setOnClickListener(v -> btnBack.performClick());

        extSelectedAddressEdit.setOnClickListener(v -> showStep("ADDRESS_FILL", false));

        lvHinList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(lvHinList, position));

        newHinNameEdit.setOnClickListener(v -> {
            // Walks the log back to the most recent "NAME" entry and drops that entry too, so
            // nothing from NAME onward stays in the history. Example: [COUNTRY, NAME, PHONE, HIN]
            // becomes [COUNTRY]. If "NAME" was never logged, the loop empties the whole log.
            while ((stepsLog.size() > 0) && (!stepsLog.peekLast().equals("NAME"))) {
                stepsLog.removeLast();
            }

            if ((stepsLog.size() > 0) && (stepsLog.peekLast().equals("NAME"))) {
                stepsLog.removeLast();
            }

            showStep("NAME", false);
        });

        newHinAddressEdit.setOnClickListener(v -> {
            String addressStep = getAddressStep(AddressNavigationMode.STREET);
            // indexOf finds the first occurrence of the street-address step. Truncating until size
            // equals that index removes the step itself and everything after it. Example: [A, B,
            // ADDR, C, D] with index 2 becomes [A, B]. If the step is absent the log is left
            // untouched.
            int indexOfAddress = stepsLog.indexOf(addressStep);
            if (indexOfAddress != -1) {
                while (stepsLog.size() != indexOfAddress) {
                    stepsLog.removeLast();
                }
            }

            // Each address key is removed in its plain form and in its "prev" and "post" prefixed
            // forms, so all three address slots (current, previous and postal) are wiped before
            // the address is entered again.
            for (UIUtils.ComponentDescriptor descriptor : getAllAddressSectionFields()) {
                removeParameter(descriptor.getKey());
                removeParameter("prev" + capitalize(descriptor.getKey()));
                removeParameter("post" + capitalize(descriptor.getKey()));
            }
            // alllookupFields must be non-null by the time this edit icon is clicked.
            for (String key : alllookupFields) {
                removeParameter(key);
                removeParameter("prev" + capitalize(key));
                removeParameter("post" + capitalize(key));
            }
            showStep(addressStep, false);
        });

        currencyList.setOnItemClickListener((parent, view, position, id) -> {
            CurrencySelectorAdapter adapter = (CurrencySelectorAdapter) currencyList.getAdapter();
            adapter.setSelectedItem(adapter.getItem(position));
            adapter.notifyDataSetChanged();
        });

        // The checkbox meaning is inverted: checked means the address has not changed. Both
        // screens write the same flag, so the last toggle wins.
        addressNotChanged1.setOnCheckedChangeListener((v, isChecked) -> addressChanged3Years = !isChecked);
        addressNotChanged2.setOnCheckedChangeListener((v, isChecked) -> addressChanged3Years = !isChecked);

        // Both postal checkboxes share one flag, so the last toggle wins.
        postalAddressState1.setOnCheckedChangeListener((v, isChecked) -> samePostalAddress = isChecked);
        postalAddressState2.setOnCheckedChangeListener((v, isChecked) -> samePostalAddress = isChecked);

        employmentStatusList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(employmentStatusList, position));
        sourceOfFundsList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(sourceOfFundsList, position));

        etSalutation.setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(salutationDown, hasFocus);
            if (hasFocus) {
                // The picker's tag holds the option list, and the field's tag holds its chosen
                // value. With no value chosen, the picker starts at index 0.
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = etSalutation.getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                // Called directly so the index is applied at once, without waiting for a change
                // event from the picker.
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        tilOccupationSelect.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(occupationSelectDown, hasFocus);
            if (hasFocus) {
                // The step's ViewHolder decides which picker to show. Steps without a holder or a
                // picker type show none.
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = tilOccupationSelect.getEditText().getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        tilIndustrySelect.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(industrySelectDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = tilIndustrySelect.getEditText().getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        tilSourceOfWealthSelect.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(sourceOfWealthSelectDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = tilSourceOfWealthSelect.getEditText().getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        tilTaxNumber.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Applies only to an organization whose id is "8". The tax number must be at least
                // 5 characters. Example: "AB12" shows the error, while "AB123" clears it.
                if (selectedCountry != null && selectedCountry.getOrganization().getId().equals("8")) {
                    if (etTaxNumber.getText().toString().isEmpty()) {
                        // Validity only changes Next's alpha between 0.3 and 1.0. Its enabled
                        // state is left as it is.
                        btnNext.setAlpha(0.3f);
                        tilPassport.setError("");
                    } else if (etTaxNumber.getText().toString().length() >= 5) {
                        btnNext.setAlpha(1.0f);
                        tilPassport.setError("");
                    } else {
                        btnNext.setAlpha(0.3f);
                        tilTaxNumber.setError(Localizer.getValue("TAX_NUMBER_INVALID", "At least 5 characters. Only letters and digits"));
                    }

                    // The filter is reset on every focus change, whether focus is gained or lost.
                    etTaxNumber.setFilters(new InputFilter[]{new AlphaNumericInputFilter()});
                    // The watcher is created and attached once only, so repeated focus changes do
                    // not stack listeners on the field.
                    if (textWatcherTMCY == null) {
                        textWatcherTMCY = new TextWatcherAdapter() {
                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                                super.onTextChanged(charSequence, start, before, count);
                                if (etTaxNumber.getText().toString().length() >= 5) {
                                    btnNext.setAlpha(1.0f);
                                    tilTaxNumber.setError("");
                                } else {
                                    btnNext.setAlpha(0.3f);
                                    tilTaxNumber.setError(Localizer.getValue("TAX_NUMBER_INVALID", "At least 5 characters. Only letters and digits"));
                                }
                            }
                        };
                        etTaxNumber.addTextChangedListener(textWatcherTMCY);
                    }
                }
            }
        });

        cyRoleDetailsSelect.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(cyRoleDetailsSelectDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = cyRoleDetailsSelect.getEditText().getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        cyEducationDetailsSelect.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            itemPicker.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            UIHelper.updateDropDownIcon(cyEducationDetailsSelectDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = cyEducationDetailsSelect.getEditText().getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        // Unlike the select fields above, this field never toggles itemPicker. On focus it shows
        // only the step's own picker and never hides it.
        etIncome.setOnFocusChangeListener((v, hasFocus) -> {
            UIHelper.updateDropDownIcon(incomeDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = etIncome.getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        etSavings.setOnFocusChangeListener((v, hasFocus) -> {
            UIHelper.updateDropDownIcon(savingsDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = etSavings.getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        etPurpose.setOnFocusChangeListener((v, hasFocus) -> {
            UIHelper.updateDropDownIcon(purposeDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = etPurpose.getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        etSolicitation.setOnFocusChangeListener((v, hasFocus) -> {
            UIHelper.updateDropDownIcon(solicitationDown, hasFocus);
            if (hasFocus) {
                ViewHolder holder = viewRegister.get(currentStep);
                if (holder != null && holder.getPickerType() != null) {
                    currentPicker = getPickerByType(holder.getPickerType());
                    if (currentPicker != null) currentPicker.setVisibility(View.VISIBLE);
                }
                List<String> values = (List<String>) itemPicker.getTag();
                Object selectedValue = etSolicitation.getTag();
                int index = 0;
                if (selectedValue != null) {
                    index = values.indexOf(selectedValue);
                }
                itemPicker.setValue(index);
                itemPickerValueChanged(index);
            }
            host.hideKeyboard();
        });

        accTurnoverList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(accTurnoverList, position));
        originOfFundsList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(originOfFundsList, position));
        countryIncomingFundsList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(countryIncomingFundsList, position));
        countryOutgoingFundsList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(countryOutgoingFundsList, position));
        forexAndCfdList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(forexAndCfdList, position));
        securitiesAndBondList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(securitiesAndBondList, position));
        futuresAndOptionsList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(futuresAndOptionsList, position));
        sharesEtfAndFundsList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(sharesEtfAndFundsList, position));

        aups1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aups1List, position));
        aups2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aups2List, position));
        aum1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aum1List, position));
        aum2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aum2List, position));
        aum3List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aum3List, position));
        aum4List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aum4List, position));
        aum5List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aum5List, position));
        aur1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aur1List, position));
        aur2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aur2List, position));
        aur3List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aur3List, position));
        aur4List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aur4List, position));
        aur5List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(aur5List, position));
        auq1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(auq1List, position));
        auq2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(auq2List, position));
        auq3List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(auq3List, position));
        auq4List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(auq4List, position));
        auq5List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(auq5List, position));

        ukq1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(ukq1List, position));
        ukq2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(ukq2List, position));
        ukq4List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(ukq4List, position));

        cyRoleList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyRoleList, position));
        cyEducationList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyEducationList, position));
        cyEducationUnderstandingList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyEducationUnderstandingList, position));
        cyHoursOfTradingList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyHoursOfTradingList, position));
        cyDescTradingStrategyList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyDescTradingStrategyList, position));
        cySignificantTradesList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cySignificantTradesList, position));
        cy24TradingList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cy24TradingList, position));

        cyq1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyq1List, position));
        cyq2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyq2List, position));
        cyq3List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyq3List, position));
        cyq4List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyq4List, position));
        cyq5List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyq5List, position));
        cyEPJorERPCList.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(cyEPJorERPCList, position));

        jpq1List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(jpq1List, position));
        jpq2List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(jpq2List, position));
        jpq3List.setOnItemClickListener((parent, view, position, id) -> updateStringPairAdapterValue(jpq3List, position));

        selectPhotoIdFront.setOnClickListener(view -> {
            // isSecond marks whether the picked image is the back of the ID. The address photo
            // always counts as a front image.
            isSecond = false;
            AnswersHelper.trackStep("ttmobile_documents_submission_step", "documents_front_click", "true");
            showSourceChooser(ImageType.ID);
        });

        selectPhotoIdBack.setOnClickListener(view -> {
            isSecond = true;
            AnswersHelper.trackStep("ttmobile_documents_submission_step", "documents_back_click", "true");
            showSourceChooser(ImageType.ID);
        });

        selectPhotoAddress.setOnClickListener(view -> {
            isSecond = false;
            AnswersHelper.trackStep("ttmobile_documents_submission_step", "documents_photo_address_click", "true");
            showSourceChooser(ImageType.ADDRESS);
        });

        btnAppropriatenessRiskWarningCancel.setOnClickListener(view -> closeForm());

        // For Japan, confirming the warning closes the form. For Cy or EU, appropriatenessLevel is
        // recorded as PASS before moving on.
        btnAppropriatenessRiskWarningConfirm.setOnClickListener(v -> {
            if (isJapan()) {
                closeForm();
            } else {
                if (isCy() || isEU())
                    parameters.put("appropriatenessLevel", "PASS");
                showNextStep();
            }
        });

        btnUploadLater.setOnClickListener(view -> closeForm());

        btnSubmitDocuments.setOnClickListener(view -> {
            // Nothing happens unless validation passes. For Japan, a first document that has
            // matching second documents leads to the second document step instead of an upload.
            if (validateDocumentUpload()) {
                if (isJapan() && jpDocIsFirst && !getSecondDocuments(firstDocument.getType()).isEmpty()) {
                    prepareJPDocStep2();
                } else {
                    showLoadingPanel();
                    // Upload runs first and confirmation second, so each click starts whichever
                    // stage is still pending.
                    if (!allDocumentsUploaded) {
                        initiateDocUploadProcess();
                    } else if (!allDocumentsConfirmed) {
                        initiateDocConfirmationProcess();
                    }
                }
            }
        });

        // The form is closed first, and then the accounts view is flagged with a pending deposit.
        limitedAccountLayout.setOnClickListener(view -> {
            closeForm();
            ApplicationDataStorage.getAccountsView().setPendingDepositFromSo();
        });

        verifiedAccountLayout.setOnClickListener(view -> showStep("NATIONALITY_AND_ID", false));
    }

    private void updateCountry() {
        // The list adapter is updated before the country-dependent fields are refreshed.
        final SelectorAdapter countryAdapter = ((SelectorAdapter) lvCountryOfResidence.getAdapter());
        countryAdapter.setSelectedItem(selectedCountry);
        countryAdapter.notifyDataSetChanged();
        onCountryChanged(selectedCountry);
        fillPhoneCode(selectedCountry);
    }

    private LookupAddress toOldLookupAddress(final AddressLookupComponents result) {
        return new LookupAddress.LookupAddressBuilder()
                .setAccountHolderStreet(result.getStreet())
                .setAccountHolderStreetAddress(result.getAddress1())
                .setAccountHolderStreetAddress2(result.getAddress2())
                .setAccountHolderCity(result.getCity())
                .setAccountHolderSubCity(result.getSubCity())
                .setAccountHolderStateProvince(result.getStateProvince())
                .setAccountHolderBuilding(result.getBuilding())
                .setAccountHolderSubBuilding(result.getSubBuilding())
                .setAccountHolderPostalCode(result.getZipCode())
                .setCountry(result.getCountry())
                .setAccountHolderPremise(result.getPremise())
                .setAccountHolderPoBox(String.valueOf(result.getPoBox()))
                .build();
    }

    // returns true if a new lookup request was sent, false if cached results were used
    private boolean requestAddressLookup(final String query) {
        // Results are cached by the exact query text. A cache hit still records the query as the
        // last input of the address being edited, then shows the cached entries without a request.
        if (addressCache.containsKey(query)) {
            if (handlePostalAddress) lastPostAddressInput = query;
            else if (handlePrevAddress) lastPrevAddressInput = query;
            else lastAddressInput = query;

            updateAddressLookupSelector(addressCache.get(query));
            return false;
        }

        // The loading indicator stays visible until the response arrives. Any earlier "no results"
        // message is hidden meanwhile.
        tvAddressLookupLoading.setVisibility(VISIBLE);
        extAddresslookupNoRes.setVisibility(GONE);

        // The lookup is scoped to the selected country and the organization, so both must be set
        // before a query.
        host.requestAddressLookup(query, String.valueOf(selectedCountry.getId()), settings.getOrganizationId());

        return true;
    }

 private String getAddressPrefix() {
    // The postal address takes precedence over the previous address. The main address uses no
    // prefix.
    if (handlePostalAddress) {
        return "post";
    } else if (handlePrevAddress) {
        return "prev";
    } else {
        return "";
    }
}

private List<LookupAddress> getAddressesList() {
    if (handlePostalAddress) {
        return postAddresses;
    } else if (handlePrevAddress) {
        return prevAddresses;
    } else {
        return addresses;
    }
}

private LookupAddress getLookupAddress() {
    if (handlePostalAddress) {
        return postLookupAddress;
    } else if (handlePrevAddress) {
        return prevLookupAddress;
    } else {
        return lookupAddress;
    }
}

      private <T> void updateStringPairAdapterValue(ListView listView, int position) {
        final SelectorAdapter adapter = (SelectorAdapter) listView.getAdapter();
        adapter.setSelectedItem(adapter.getItem(position));
        adapter.notifyDataSetChanged();
    }

    private void applyHardcodedParameters() {
        int value = Localizer.getTFBOIdByCurrentLanguageCode();
	 parameters.put("preferredLanguage", value);
        parameters.put("accountHolderEmail", ApplicationHost.LoginInfo.getEmail());
        parameters.put("accountHolderPassword", ApplicationHost.LoginInfo.getPassword());
        parameters.put("accountType", "individual");

        parameters.put("brand", "VeldeVio");
        parameters.put("broker", "VeldeVio");

        parameters.put("source", "thinktrader");

        // FX takes precedence over spread betting. With neither flag set, the type is
        // "ThinkTrader".
        if (isFX) {
            parameters.put("platformAccountType", "JapanSpread");
        } else {
            parameters.put("platformAccountType", isSB ? "spreadBetting" : "ThinkTrader");
        }

        Log.d("eewerwe", "FX " + isFX);
         Log.d("bdfdfd", "params " + parameters.keySet());
	parameters.put("selectedPlatform", "ThinkTrader");

        parameters.put("visitorId", generateUniqueVisitorId()); // generate unique visitorID

        // The leverage is sent as a string: "25" for Japan, "400" otherwise.
        parameters.put("leverage", String.valueOf(getDefaultLeverage()));

        // Without an override, any existing preferredOrganization_id entry is left untouched.
        if (hasOverriddenOrg) {
            parameters.put("preferredOrganization_id", 11);
        }

        parameters.put("os", "Android");
        parameters.put("osVersion", Build.VERSION.RELEASE);

        parameters.put("version", "7.0.1.31");
    }

    private int getDefaultLeverage() {
        return isJapan() ? 25 : 400;
    }

   private void applyRegistrationParameters() {
        Log.d("fafaff", "Apply Regis " + registrationData + " " + isFromRegistrationFlow);
        // Outside the registration flow, parameters are left exactly as they are.
        if (!isFromRegistrationFlow) {
            return; // keep current params
        }

        if (registrationData.containsKey("interestedin")) {
            final String interestedIn = registrationData.get("interestedin").toString();
            final List<Integer> tradingTypes = new ArrayList<>();
            // Each choice only sets its flag to true; nothing here resets flags set earlier. "eq"
            // outside Australia and South Africa sends an empty trading-type list and empty
            // currencies. An unrecognised value sends an empty trading-type list and changes no
            // flag.
            switch (interestedIn) {
                case "fx":
                    tradingTypes.add(1);
                    isFX = true;
                    break;
                case "eq":
                    final List<String> currencies = new ArrayList<>();
                    if (isAustralia()) {
                        tradingTypes.add(2);
                        currencies.add("AUD");
                    }
                    else if (isSouthAfrica()) {
                        tradingTypes.add(3);
                        currencies.add("ZAR");
                    }

                    Log.d("ewqwqeq", "Currencies 3 "+ currencies);
                    parameters.put("accountCurrencies", currencies);
                    isEQ = true;
                    break;
                case "cfd":
                    tradingTypes.add(1);
                    isCfd = true;
                    break;
                case "sb":
                    tradingTypes.add(1);
                    isSB = true;
                    break;

            }

            // This is the same rule as in applyHardcodedParameters. Whichever of the two runs
            // later decides the value from the flags at that moment.
            if (isFX) {
                 parameters.put("platformAccountType", "JapanSpread");
            } else {
                parameters.put("platformAccountType", isSB ? "spreadBetting" : "ThinkTrader");
            }
            parameters.put("accountTradingTypes", tradingTypes);
        }

        // A salutation entry implies firstName and lastName entries. toString on a missing key
        // would throw.
        if (registrationData.containsKey("salutation")) {
            final StringPair salutationPair = (StringPair) registrationData.get("salutation");
            parameters.put("accountHolderTitle", salutationPair.getValue());
            parameters.put("accountHolderGender", genderFromTitle(salutationPair.getValue()));
            final String fname = registrationData.get("firstName").toString();
            parameters.put("accountHolderFirstName", fname);

            final String lname = registrationData.get("lastName").toString();
            parameters.put("accountHolderLastName", lname);
        }

        // This runs after the salutation block, so Kanji names replace the first and last names
        // set there.
        if (registrationData.containsKey("lastNameKanji")) {
            final String fname = registrationData.get("firstNameKanji").toString();
            parameters.put("accountHolderFirstName", fname);

            final String lname = registrationData.get("lastNameKanji").toString();
            parameters.put("accountHolderLastName", lname);

            final String fnameKata = registrationData.get("firstNameKatakana").toString();
            parameters.put("firstNameOptional", fnameKata);

            final String lnameKata = registrationData.get("lastNameKatakana").toString();
            parameters.put("secondNameOptional", lnameKata);
        }

        // A phone entry implies a phoneCode entry.
        if (registrationData.containsKey("phone")) {
            parameters.put("accountHolderMobilePhoneCode", registrationData.get("phoneCode").toString());

            final String mobilePhone = registrationData.get("phone").toString();
            parameters.put("accountHolderMobilePhone", mobilePhone);
        }

        if (registrationData.containsKey("clientJourneySteps")) {

            // tradingTiers is copied whenever clientJourneySteps exists, even if its own value is
            // null.
            parameters.put("clientJourneySteps", registrationData.get("clientJourneySteps"));
            parameters.put("tradingTiers", registrationData.get("tradingTiers"));
        }

        Log.d("fafaff", "Params" + parameters.keySet());
    }

    /**
     * The id is created once and then reused from preferences, so every application from this
     * install sends the same visitorId. apply() writes asynchronously, but the id is returned
     * straight away.
     */
    private String generateUniqueVisitorId() {
        SharedPreferences prefs = getContext().getSharedPreferences("TM_VISITOR_PREF", Context.MODE_PRIVATE);
        if (prefs.getString("UNIQUE_VISITOR_ID", null) != null)
            return prefs.getString("UNIQUE_VISITOR_ID", null);
        else {
            SharedPreferences.Editor editor = prefs.edit();
            String id =  UUID.randomUUID().toString();
            editor.putString("UNIQUE_VISITOR_ID", id);
            editor.apply();
            return id;
        }
    }
    
    private void storeSteps() {
        ObjectOutputStream oos = null;
        FileOutputStream fout = null;
        try {
            fout = host.openFileOutput("liveappdata.dat", Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fout);

            Map<String, Object> params = new HashMap<>();
            // Stored values go in first and current ones second, so a key present in both is
            // written with the current value. storedParameters must not be null here.
            params.putAll(storedParameters);
            params.putAll(parameters);
            // The login password is not kept on the device; applyHardcodedParameters puts it back.
            params.remove(ACCOUNT_HOLDER_PASSWORD);
            oos.writeObject(params);
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "liveappdata.dat");
        } catch (IOException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "liveappdata.dat");
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }

            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    private String getOverrideOrgKeyName() {
        // Keyed by login email, so each user keeps a separate override flag.
        return String.format("OVERRIDE_ORG_KEY_%s", ApplicationHost.LoginInfo.getEmail());
    }

    private void restoreSteps() {
        try {
            // A missing entry, a wrong type or a null value all count as no override.
            hasOverriddenOrg = (Boolean) UserDataStorage.readObject(getOverrideOrgKeyName());
        } catch (Exception e) {
            hasOverriddenOrg = false;
        }

        if (registrationData.containsKey("organization")) {
            // The override flag only ever turns on here: a true "organization" value sets it, and
            // a false one keeps whatever was stored before. The value must be a Boolean. The
            // result is saved back under the per-user key.
            hasOverriddenOrg = (boolean) registrationData.get("organization") || hasOverriddenOrg;
            try {
                UserDataStorage.storeObject(getOverrideOrgKeyName(), hasOverriddenOrg);
            } catch (IOException e) {
                Logger.write(e);
            }
        }

        ObjectInputStream ois = null;
        FileInputStream fin = null;

        try {
            fin = host.openFileInput("liveappdata.dat");
            ois = new ObjectInputStream(fin);
            storedParameters = (Map<String, Object>) ois.readObject();

            // Saved tax ids are matched to the keys below by position. The first goes to
            // SECOND_TAX_RESIDENCE, the second to SECOND_TAX_RESIDENCE3, and so on, so the saved
            // list holds at most three entries.
            List<AdditionalTaxId> ids = (List<AdditionalTaxId>) storedParameters.get("additionalTaxIds");
            int i = 0;
            String[] strings = {"SECOND_TAX_RESIDENCE", "SECOND_TAX_RESIDENCE3", "SECOND_TAX_RESIDENCE4"};

            if (ids != null) {
                for (AdditionalTaxId id : ids) {
                    lastIds.put(strings[i++], id);
                }
            }

        } catch (Exception e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "liveappdata.dat");
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }

            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }
    
    /**
     * Only the override flag is removed; liveappdata.dat stays on disk.
     */
    private void clearSoredSteps() {
        UserDataStorage.removeByKey(getOverrideOrgKeyName());
    }

    private <T> T readValue(String key, T defaultValue) {
        return readValue(key, defaultValue, true);
    }

    private <T> T readValue(String key, T defaultValue, boolean trySearchInStoredParams) {
        T value = null;

        if (parameters != null) {
            // Current parameters win over stored ones, and a key mapped to null counts as absent.
            // For example, with no "leverage" in either map, readValue("leverage", "400") returns
            // "400". The cast is unchecked, so a wrong type only fails where the caller uses the
            // result.
            value = (T) parameters.get(key);
            if (value != null) {
                return value;
            }
        }

        if (trySearchInStoredParams && storedParameters != null) {
            value = (T) storedParameters.get(key);
            if (value != null) {
                return value;
            }
        }

        return defaultValue;
    }

    private void removeParameter(String parameter) {
        Object removed = parameters.remove(parameter);
        if (removed != null) {
            // The removed value moves to storedParameters, so readValue still finds it and
            // storeSteps still writes it.
            storedParameters.put(parameter, removed);
        }
    }

    private String genderFromTitle(String title) {
        // The match is exact and case-sensitive. "Dr", "Mrs" and "Miss" give "F"; every other
        // title gives "M".
        if (title.equals("Dr")
                || title.equals("Mrs")
                || title.equals("Miss")) {
            return "F";
        } else {
            return "M";
        }
    }

    private String titleFromGender(String gender) {
        // The match is case-insensitive, and any value other than M gives "Mrs". Through
        // genderFromTitle, "Miss" therefore comes back as "Mrs".
        if (gender.equalsIgnoreCase("M")) {
            return "Mr";
        } else {
            return "Mrs";
        }
    }

    private int getAnswerMappingByValue(String answerValue) {
        Integer value = answersMap.get(answerValue);
        // Unknown answers map to 0.
        if (value == null) {
            return 0;
        }

        return value;
    }

    private void revertAddressState() {
        // The stack must not be empty, because removeLast throws on an empty list. After popping,
        // the address mode is left once the new top no longer matches it. The previous-address
        // check runs first and returns.
        addressState.removeLast();

        // If the pop empties the stack, both flags stay as they were.
        if (addressState.size() > 0) {
            if (handlePrevAddress) {
                if (!addressState.peekLast().equals("prev")) {
                    handlePrevAddress = false;
                    return; // stop
                }
            }

            if (handlePostalAddress) {
                if (!addressState.peekLast().equals("post")) {
                    handlePostalAddress = false;
                    return; // stop
                }
            }
        }
    }

    /**
     * Pushes the current address mode, with postal checked before previous, so revertAddressState
     * can restore it later.
     */
    private void updateAddressState() {
        if (handlePostalAddress) {
            addressState.add("post");
        } else if (handlePrevAddress) {
            addressState.add("prev");
        } else {
            addressState.add("str");
        }
    }
   
   private void buildDocLinks(List<StringPair> docsList, LinearLayout parent) {
        for (StringPair item : docsList) {
            View itemView = host.getLayoutInflater().inflate(R.layout.live_app_doc_item, parent, false);
            TextView tvName = (TextView) itemView.findViewById(R.id.name);
            ImageView nextArrow = (ImageView) itemView.findViewById(R.id.next);
            View dividerView = itemView.findViewById(R.id.divider);
            tvName.setText(item.getDisplay());
            tvName.setTextColor(StyleRepository.AppTemplate.getTextColor());

            // In right-to-left layouts the arrow points left, so it still points toward reading
            // direction's end.
            if (getResources().getConfiguration().getLayoutDirection() == android.util.LayoutDirection.RTL) {
                nextArrow.setImageResource(com.pridevia.core.R.drawable.chevron_left);
            } else {
                nextArrow.setImageResource(com.pridevia.core.R.drawable.chevron_right);
            }

            nextArrow.setColorFilter(StyleRepository.AppTemplate.getTintColor());
            dividerView.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());

            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getValue()));
                // The suffix check is case-sensitive, so only links ending exactly in ".pdf" take
                // this path.
                if (item.getValue().endsWith(".pdf")) {
                    intent.setDataAndType(Uri.parse(item.getValue()), "application/pdf");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Checks for a PDF viewer first; if none is found, a dialog is shown instead
                    // of starting the activity.
                    List<ResolveInfo> list = host.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    if (!list.isEmpty()) {
                        host.startActivity(intent);
                    } else {
                        host.showInfoDialog(Localizer.getValue("NO_APP_FOUND", "No application found to view PDF"),
                                Localizer.getValue("ERROR", "Error"),
                                null);
                    }

                } else {
                    // Non-PDF links are opened without checking for a handler.
                    host.startActivity(intent);
                }
            });

            parent.addView(itemView);
        }

    }

    /**
     * Picks the name, clears and refills docPanel, then sets the title and subtitle. It can be
     * called again, because the panel is emptied before links are added.
     */
    private void updateSubmitViewUI() {
        // Both are final, so every path below must assign each of them exactly once. The compiler
        // rejects a path that skips one.
        final String firstName, lastName;
        // The && means selectedCountry is touched only when isFromRegistrationFlow is true.
        // Swapping the operands would throw for a null country outside that flow.
        if (isFromRegistrationFlow && selectedCountry.isSimplified()) {
            //the user is still registering, so we get the name from the registration data
            firstName = registrationData.get(isJapan() ? "firstNameKanji" : "firstName").toString();
            lastName = registrationData.get(isJapan() ? "lastNameKanji" : "lastName").toString();
        } else {
            // A stored first name equal to "TT" counts as no real name, so the input fields are
            // used instead. This needs a non-empty payload whose first element is a UserPayload
            // with a non-null first name, or it throws.
            if (currentUser != null && !currentUser.getPayload().get(0).getResult().getFirstName().equals("TT")) {
                //a real name is known, so we get it from the user model
                firstName = currentUser.getPayload().get(0).getResult().getFirstName();
                // Only the first name was checked, so the last name is used as stored.
                lastName = currentUser.getPayload().get(0).getResult().getLastName();
            } else {
                //in case the above attempts fail, we get the name from the input fields
                firstName = etFirstName.getText().toString();
                // Typed text goes into the title unchecked. Two empty fields give "I,  , hereby
                // confirm ...".
                lastName = etLastName.getText().toString();
            }
        }
        // Cleared before any branch adds links, so a repeated call replaces the list instead of
        // appending to it.
        docPanel.removeAllViews();
        // The branches are tested in this order and the first match wins. A country for which
        // several predicates hold gets only the first matching branch's texts and documents.
        if(isUK()) {
            String cln_submit_step_title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING",
                    "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            String cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_UK",
                    "I give VeldeVio consent to process and use, according to the Privacy Policy, any and all personal data that I have provided, notwithstanding that I may not completed the entire account application.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.broker.example/tfxmain/media/img/pdf/Broker-UK-Client-Terms-and-Conditions.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("ORDER_EXECUTION_POLICY", "Order Execution Policy"), "https://www.broker.example/uk/support/legal-and-regulation-uk/order-execution-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("KEY_INFORMATION_DOCUMENTS", "Key Information Documents"), "https://www.broker.example/uk/support/legal-and-regulation-uk/kids/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("CONFLICTS_OF_INTEREST_POLICY", "Conflicts of Interest Policy"), "https://www.broker.example/uk/support/legal-and-regulation/conflicts-of-interest/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("CONTRACT_SPECS", "Contract specs"), "https://www.broker.example/uk/forex-trading/market-information/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("FULL_RISK_WARNING", "Full Risk Warning"), "https://www.broker.example/uk/support/legal-and-regulation-uk/full-risk-warning/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/uk/support/legal-and-regulation-uk/privacy-policy/"));
            buildDocLinks(cln_docs, docPanel);

            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        } else if(isCy() || isEU()) {
            String cln_submit_step_title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING",
                    "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            // Uses the same subtitle key as the UK branch, so changing that translation changes
            // both branches.
            String cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_UK",
                    "I give VeldeVio consent to process and use, according to the Privacy Policy, any and all personal data that I have provided, notwithstanding that I may not completed the entire account application.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.broker.example/tfxmain/media/img/Broker_Client-Terms-and-Conditions.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("ORDER_EXECUTION_POLICY", "Order Execution Policy"), "https://www.broker.example/eu/support/legal-and-regulation/order-execution-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("KEY_INFORMATION_DOCUMENTS", "Key Information Documents"), "https://www.broker.example/eu/support/legal-and-regulation/kids/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("COMPLAINTS_POLICY", "Complaints Policy"), "https://www.broker.example/eu/support/legal-and-regulation/dissatisfactions-and-complaints/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("CONTRACT_SPECS", "Contract specs"), "https://www.broker.example/eu/forex-trading/market-information/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("COSTS_AND_CHARGES", "Costs and Charges"), "https://www.broker.example/eu/support/legal-and-regulation/costs-and-charges/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("FULL_RISK_WARNING", "Full Risk Warning"), "https://www.broker.example/eu/support/legal-and-regulation/full-risk-warning/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/eu/support/legal-and-regulation/privacy-policy/"));
            buildDocLinks(cln_docs, docPanel);

            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        } else if(isTmbmOrTmlcOrTmma()) {
            String cln_submit_step_title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING",
                    "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            // This TMBM text is the default for all three entities; TMLC replaces it below before
            // it is shown.
            String cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_TMBM", "I agree all fees and charges received by Think Capital Limited as described in the Terms of Business (other than third party fees and charges) are a benefit given to VeldeVio by me, in exchange for the price quoting and transactional services provided by VeldeVio. I understand that VeldeVio does not charge volume-based or asset-based fees for any advice it provides. I understand, consent to, authorize and direct VeldeVio to charge me in this way.");
            List<StringPair> cln_docs = new ArrayList<>();
            // isTmlc() picks the Terms of Business link. For TMLC this is the only document, while
            // the other two entities add six more in the else.
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_OF_BUSINESS", "Terms of Business"), isTmlc() ? "https://www.broker.example/tfxmain/media/img/pdf/STL_Entity_Terms_And_Conditions_July_2023.pdf" : "https://www.broker.example/assets/files/pdfs/Broker_BM_Terms_of_Business.pdf"));
            if (isTmlc()) {
                // Must stay before the setText calls below, or TMLC would show the TMBM text.
                cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_TMLC", "I agree all fees and charges received by TF Global Markets (STL) Limited as described in the Terms of Business (other than third party fees and charges) are a benefit given to VeldeVio by me, in exchange for the price quoting and transactional services provided by VeldeVio. I understand that VeldeVio does not charge volume-based or asset-based fees for any advice it provides. I understand, consent to, authorize and direct VeldeVio to charge me in this way.");
            } else {
                cln_docs.add(StringPair.createPair(Localizer.getValue("RISK_DISCLOSURE", "Risk Disclosure"), "https://www.broker.example/en/support/legal-and-regulation/risk-disclosure/"));
                cln_docs.add(StringPair.createPair(Localizer.getValue("MARGIN_CALL_POLICY", "Margin Call Policy"), "https://www.broker.example/en/support/legal-and-regulation/margin-call-policy/"));
                cln_docs.add(StringPair.createPair(Localizer.getValue("COLLECTION_POLICY", "Collection policy"), "https://www.broker.example/en/support/legal-and-regulation/collection-policy/"));
                cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/en/support/legal-and-regulation/privacy-policy/"));
                cln_docs.add(StringPair.createPair(Localizer.getValue("AML_POLICY", "AML policy"), "https://www.broker.example/en/support/legal-and-regulation/aml-policy/"));
                cln_docs.add(StringPair.createPair(Localizer.getValue("FUNDING_REQUIREMENTS", "Funding requirements"), "https://www.broker.example/en/support/legal-and-regulation/funding-requirements/"));
            }
            buildDocLinks(cln_docs, docPanel);
            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        } else if(isTmsy()) {
            String cln_submit_step_title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING",
                    "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            String cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_TMSY", "I agree all fees and charges received by Think Capital Limited as described in the Terms of Business (other than third party fees and charges) are a benefit given to VeldeVio by me, in exchange for the price quoting and transactional services provided by VeldeVio. I understand that VeldeVio does not charge volume-based or asset-based fees for any advice it provides. I understand, consent to, authorize and direct VeldeVio to charge me in this way.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.broker.example/assets/files/pdfs/Client_Terms_and_Conditions_TMSY.pdf"));

            cln_docs.add(StringPair.createPair(Localizer.getValue("RISK_DISCLOSURE", "Risk Disclosure"), "https://www.broker.example/en/support/legal-and-regulation/risk-disclosure/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/assets/files/pdfs/Privacy_Policy_TMSY.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("LF_LEGAL_DOCS", "Legal Documents"), "https://www.broker.example/en/support/legal-and-regulation/legal-documentation/"));
            buildDocLinks(cln_docs, docPanel);
            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        }else if(isTFSA()){
            // Uses its own key, but it still takes first then last name through the two %s.
            String cln_submit_step_title = Localizer.format(Localizer.getValue("TFSA_AGREE_TEXT_1",
                    "I , %s %s , hereby confirm that I have read the Terms and Conditions of TF Global Markets (South Africa) (Pty) Ltd."), firstName, lastName);
            String cln_submit_sub_title = Localizer.getValue("TFSA_AGREE_TEXT_2", "I agree all fees and charges by TF Global Markets (South Africa) (Pty) Ltd are benefits given to VeldeVio by me, in exchange for the price quoting and transaction services provided by VeldeVio. I understand, consent to, authorize and direct VeldeVio to charge me in this way.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.broker.example/tfxmain/media/img/pdf/Terms-and-Conditions-SA-Entity.pdf"));

            cln_docs.add(StringPair.createPair(Localizer.getValue("RISK_DISCLOSURE", "Risk Disclosure"), "https://www.broker.example/za/support/legal-and-regulation/risk-disclosure/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("MARGIN_CALL_POLICY", "Margin Call Policy"), "https://www.broker.example/za/support/legal-and-regulation/margin-call-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("COLLECTION_POLICY", "Collection policy"), "https://www.broker.example/za/support/legal-and-regulation/collection-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/za/support/legal-and-regulation/privacy-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("FAIR_EXECUTION_POLICY", "Fair execution policy"), "https://www.broker.example/za/support/legal-and-regulation/fair-execution-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("SC_INTEREST_POLICY", "Summary of Conflict of Interest Policy"), "https://www.broker.example/tfxmain/media/img/pdf/Summary-of-Conflicts-of-Interest-Policy.pdf"));

            buildDocLinks(cln_docs, docPanel);
            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        }else if(isTMJP() || isJapan()){
            // The registration path reads the Kanji names for isJapan(), so those are the names
            // formatted into this title.
            String cln_submit_step_title = Localizer.format(Localizer.getValue("TMJP_AGREE_TEXT_1", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            String cln_submit_sub_title = Localizer.getValue("TMJP_AGREE_TEXT_2", "I agree all fees and charges received by TF Global Markets (Aust) Pty Ltd (TF) as described in the FSG (other than third party fees and charges) are a benefit given to VeldeVio by me, in exchange for the price quoting and transactional services provided by VeldeVio. I understand that VeldeVio does not charge volume-based or asset-based fees for any advice it provides. I understand, consent to, authorize and direct VeldeVio to charge me in this way.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS_FOR_IEMM", "Terms and Conditions for Issuance by Electromagnetic method, etc."), "https://www.broker.example/getmedia/160b722d-ac07-4fe8-9842-0d882cdd6731/Terms-and-conditions-for-issuance-by-EM.pdf"));

            cln_docs.add(StringPair.createPair(Localizer.getValue("DOCUMENT_DELIVERED_BEFORE_CONTRACT_CONCLUSION", "Document delivered before contract conclusion Ver1.6"), "https://www.broker.example/getmedia/0f97b026-984b-463a-88fc-f6833b0c42de/Doc-delivered-bf-contract-conclusion.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("RISK_WARNING_FX", "Risk warning FX"), "https://www.broker.example/getmedia/52905e74-b9ca-4af1-986b-eb247b8c072d/Risk-warning-FX.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("ANTI_SOCIAL_POLICY", "Anti social policy"), "https://www.broker.example/jp/support/legal-and-regulation/anti-social-policy/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PIP_JP", "PIP"), "https://www.broker.example/jp/support/legal-and-regulation/pip/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("RISK_AND_FEES", "Risk and fees"), "https://www.broker.example/jp/support/legal-and-regulation/risk-and-fees/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("ACCOUNT_OPENING_STANDARD", "Account opening standard"), "https://www.broker.example/jp/support/legal-and-regulation/account-opening/"));
            buildDocLinks(cln_docs, docPanel);
            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        } else if(isTMNZ()) {
            String cln_submit_step_title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING",
                    "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            String cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_CFD_FOOTER_TEXT",
                    "I consent to being contacted by VeldeVio for all its offerings and confirm that I consent to an extension.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/TMNZ-CLIENT-TERMS-AND-CONDITIONS.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRODUCT_DISCLOSURE_STATEMENT", "Product Disclosure Statement"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/TMNZ-PDS.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/TMNZ-CFD-Privacy-Policy-and-Collection-Statement-11-04-2023.pdf"));

            cln_docs.add(StringPair.createPair(Localizer.getValue("Financial_Markets_Authority", "Financial Markets Authority"), "https://www.fma.govt.nz/business/licensed-providers/tf-global-markets-aust-ltd/"));

            buildDocLinks(cln_docs, docPanel);
            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        } else {
            String cln_submit_step_title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING",
                    "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            String cln_submit_sub_title = Localizer.getValue("LF_CONFIRM_AGGREEMENT_CFD_FOOTER_TEXT",
                    "I consent to being contacted by VeldeVio for all its offerings and confirm that I consent to an extension.");
            List<StringPair> cln_docs = new ArrayList<>();
            cln_docs.add(StringPair.createPair(Localizer.getValue("TERMS_OF_SERVICE", "Terms of Service"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-Entity-Terms-and-Conditions-July-2024.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRODUCT_DISCLOSURE_STATEMENT", "Product Disclosure Statement"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-Entity-Product-Disclosure-Statement-for-Margin-FX-CFD-Trading-02-July-2024.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("FINANCIAL_SERVICES_GUIDE", "Financial Services Guide"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-Entity-Financial-Services-Guide-02-July-2024.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("AU_CFD_TARGET_MARKET_DETERMINATION", "Target market determination"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/Target-Market-Determination-V-3-01-March-2024.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("AU_CFD_CONTRACT_SPECIFICATIONS", "Contract specifications"), "https://www.broker.example/au/contract-specifications/"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("RISK_DISCLOSURE", "Risk Disclosure"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-CFD-Risk-Disclosure.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("MARGIN_CALL_POLICY", "Margin Call Policy"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-CFD-Margin-Call-Policy_1.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("COLLECTION_POLICY", "Collection policy"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-Entity-Privacy-Policy-and-Collection-Statement-02-July-2024.pdf"));
            cln_docs.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/TMXWebsite/media/TMXWebsite/Downloads/AU-Entity-Privacy-Policy-and-Collection-Statement-02-July-2024.pdf"));
            buildDocLinks(cln_docs, docPanel);
            submitStepTitle.setText(cln_submit_step_title);
            submitSubTitle.setText(cln_submit_sub_title);
        }
    }

    /**
     * The name comes from the first source that applies: registration data, then the loaded user
     * unless its first name is "TT", then the two name fields.
     */
    private void updateSubmitViewEQUI() {
        String firstName, lastName;
        if (isFromRegistrationFlow) {
            firstName = registrationData.get("firstName").toString();
            lastName = registrationData.get("lastName").toString();
        } else if (currentUser != null && !currentUser.getPayload().get(0).getResult().getFirstName().equals("TT")) {
            firstName = currentUser.getPayload().get(0).getResult().getFirstName();
            lastName = currentUser.getPayload().get(0).getResult().getLastName();
        } else {
            firstName = etFirstName.getText().toString();
            lastName = etLastName.getText().toString();
        }

        String title;
        String subTitle;
        // Cleared on every call so links do not pile up. For countries other than Australia and
        // South Africa the panel stays empty and the title texts keep their previous values.
        docPanelEq.removeAllViews();
        if (isAustralia()) {
            title = Localizer.format(Localizer.getValue("LF_AGGREEMENT_FOLLOWING", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"), firstName, lastName);
            subTitle = Localizer.getValue("LF_CONFIRM_AGGREEMENT_CE", "I agree all fees and charges received by Acme Trading Co as described in the FSG (other than third party fees and charges) are a benefit given to Example Broker by me in exchange for transactional services provided by Example Broker. I understand that Example Broker does not charge volume-based or asset based fees for any advice it provides. I understand, consent to, authorize and direct Example Broker to charge me in this way.");

            List<StringPair> list = new ArrayList<>();
            list.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms & Conditions"), "https://www.broker.example/downloads/au-terms-and-conditions.pdf"));
            list.add(StringPair.createPair(Localizer.getValue("FINANCIAL_SERVICES_GUIDE", "Financial Services Guide"), "https://www.broker.example/downloads/au-financial-services-guide.pdf"));
            list.add(StringPair.createPair(Localizer.getValue("DISPUTE_HANDLING", "Dispute Handling"), "https://www.broker.example/downloads/au-dispute-handling.pdf"));
            list.add(StringPair.createPair(Localizer.getValue("PRIVACY_STATEMENT", "Privacy Statement"), "https://www.broker.example/downloads/au-privacy-and-collection-statement.pdf"));
            list.add(StringPair.createPair(Localizer.getValue("FC_TERMS_OF_TRADES", "FinEx Terms of Trade"), "https://www.broker.example/downloads/au-finex-terms-of-trade.pdf"));
            buildDocLinks(list, docPanelEq);
            submitStepTitleEq.setText(title);
            submitSubTitleEq.setText(subTitle);
        } else if (isSouthAfrica()) {
            title = Localizer.format(Localizer.getValue("TFSA_AGREE_TEXT_1", "I , %s %s , hereby confirm that I have read the Terms and Conditions of Acme Brokerage Co."), firstName, lastName);
            subTitle = Localizer.getValue("TFSA_AGREE_TEXT_2", "I agree all fees and charges by Acme Brokerage Co are benefits given to Example Broker by me, in exchange for the price quoting and transaction services provided by Example Broker. I understand, consent to, authorize and direct Example Broker to charge me in this way.");

            List<StringPair> list = new ArrayList<>();
            list.add(StringPair.createPair(Localizer.getValue("TERMS_AND_CONDITIONS", "Terms and Conditions"), "https://www.broker.example/za/shares/legal-and-regulation/terms-and-conditions/"));
            list.add(StringPair.createPair(Localizer.getValue("DISCLAIMERS", "Disclaimers"), "https://www.broker.example/za/shares/legal-and-regulation/disclaimers/"));
            list.add(StringPair.createPair(Localizer.getValue("COMPLAINTS_POLICY", "Complaints Policy"), "https://www.broker.example/za/shares/legal-and-regulation/complaints-policy/"));
            list.add(StringPair.createPair(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), "https://www.broker.example/za/shares/legal-and-regulation/privacy-policy/"));
            list.add(StringPair.createPair(Localizer.getValue("CONDITIONS_OF_ACCESS", "Conditions of Access"), "https://www.broker.example/za/shares/legal-and-regulation/conditions-of-access/"));
            buildDocLinks(list, docPanelEq);
            submitStepTitleEq.setText(title);
            submitSubTitleEq.setText(subTitle);
        }
    }

    /**
     * Manual values are written first, so a panel field with the same key overwrites them. Each
     * written key is also dropped from storedParameters.
     */
    private void applyAddressFields() {
        for (Map.Entry<String, Object> entry : manualFieldsValues.entrySet()) {
            parameters.put(entry.getKey(), entry.getValue());
            storedParameters.remove(entry.getKey());
        }

        for (int i = 0; i < addressPanel.getChildCount(); i++) {
            View view = addressPanel.getChildAt(i);
            if (view.getTag() != null) {
                Object tag = view.getTag();
                if (tag instanceof UIUtils.Component) {
                    UIUtils.Component component = (UIUtils.Component) tag;
                    String value = null;

                    if (view instanceof TextInputLayout) {
                        value = ((TextInputLayout) view).getEditText().getText().toString();
                    } else if (view instanceof FrameLayout) {
                        FrameLayout frameLayout = (FrameLayout) view;
                        // A FrameLayout child must hold its TextInputLayout at index 1.
                        TextInputLayout textInputLayout = (TextInputLayout) frameLayout.getChildAt(1);
                        value = textInputLayout.getEditText().getText().toString();
                    }

                    if (value != null) {
                        // Required fields are written even when empty; optional fields only when
                        // they have text.
                        if (!component.isOptional() || (component.isOptional() && !value.isEmpty())) {
                            parameters.put(component.getKey(), value);
                            storedParameters.remove(component.getKey());
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes applyAddressFields. An empty optional field is skipped because it was never added.
     * Only direct TextInputLayout children are looked at here.
     */
    private void clearAddressFields() {
        for (Map.Entry<String, Object> entry : manualFieldsValues.entrySet()) {
            removeParameter(entry.getKey());
        }

        for (int i = 0; i < addressPanel.getChildCount(); i++) {
            View view = addressPanel.getChildAt(i);
            if (view.getTag() != null && view.getTag() instanceof UIUtils.Component) {
                UIUtils.Component component = (UIUtils.Component) view.getTag();
                if (view instanceof TextInputLayout) {
                    String value = ((TextInputLayout) view).getEditText().getText().toString();
                    if (!component.isOptional() || (component.isOptional() && !value.isEmpty())) {
                        removeParameter(component.getKey());
                    }
                }
            }
        }
    }

    /**
     * Observers are registered before start() so they are in place for the requests that start()
     * begins.
     */
    public void show() {
        host.setCurrentView(this);
        callGeo = true;
        activate();
        setupObservers(getContext());

        start();
    }

    public void start() {
        btnBack.setVisibility(View.GONE);
        getTfboAuthentication();
    }

    private void getCountryByAppId() {
        getCountry(applicationInfo.getCountryId());
    }

    private void getCountries() {
        showLoadingPanel();
        // Reset before the new country list is requested.
        countryId = 0;
        Log.d("nbdfdf", "Get COuntries");
        liveAccountViewModel.getCountries();
    }

    /**
     * Adds one letter label per run of countries sharing a first letter. The list must be sorted
     * by name, or a letter repeats. Every name must be non-empty, or charAt(0) throws. Each
     * label's tag is the index of the first country with that letter. Example: Albania, Algeria,
     * Belgium gives "A" tagged 0 and "B" tagged 2.
     */
    private void fillAlphabetLayout(List<Country> countries) {
        alphabetLayout.removeAllViews();
        int textColor = ContextCompat.getColor(getContext(), com.pridevia.more.R.color.component);
        // A space start value means the first country always gets a label.
        Character c = ' ';
        for (int i=0; i < countries.size(); i++) {
            Character currentLetter = countries.get(i).getName().charAt(0);
            if (!c.equals(currentLetter)) {
                TextView label = new TextView(host);
                label.setTextColor(textColor);
                label.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                label.setGravity(Gravity.CENTER);
                label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                label.setPaddingRelative(2,2,2,2);
                label.setText(String.valueOf(currentLetter));
                alphabetLayout.addView(label);
                label.setTag(i);
                c = currentLetter;
            }
        }
    }

    /**
     * Same as fillAlphabetLayout, but fills alphabetLayoutOutgoing.
     */
    private void fillAlphabetLayoutOutgoing(List<Country> countries) {
        alphabetLayoutOutgoing.removeAllViews();
        int textColor = ContextCompat.getColor(getContext(), com.pridevia.more.R.color.component);
        Character c = ' ';
        for (int i=0; i < countries.size(); i++) {
            Character currentLetter = countries.get(i).getName().charAt(0);
            if (!c.equals(currentLetter)) {
                TextView label = new TextView(host);
                label.setTextColor(textColor);
                label.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                label.setGravity(Gravity.CENTER);
                label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                label.setPaddingRelative(2,2,2,2);
                label.setText(String.valueOf(currentLetter));
                alphabetLayoutOutgoing.addView(label);
                label.setTag(i);
                c = currentLetter;
            }
        }
    }

    /**
     * Same as fillAlphabetLayout, but fills alphabetLayoutIncoming.
     */
    private void fillAlphabetLayoutIncoming(List<Country> countries) {
        alphabetLayoutIncoming.removeAllViews();
        int textColor = ContextCompat.getColor(getContext(), com.pridevia.more.R.color.component);
        Character c = ' ';
        for (int i=0; i < countries.size(); i++) {
            Character currentLetter = countries.get(i).getName().charAt(0);
            if (!c.equals(currentLetter)) {
                TextView label = new TextView(host);
                label.setTextColor(textColor);
                label.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                label.setGravity(Gravity.CENTER);
                label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                label.setPaddingRelative(2,2,2,2);
                label.setText(String.valueOf(currentLetter));
                alphabetLayoutIncoming.addView(label);
                label.setTag(i);
                c = currentLetter;
            }
        }
    }

    private void showLoadingPanel() {
        loadingPanel.setVisibility(View.VISIBLE);
    }

    private void hideLoadingPanel() {
        loadingPanel.setVisibility(View.GONE);
    }

    private void showStep(String step, boolean isBack) {
        Log.d("nbdfdf", "Show step  " + currentStep + " " + step);

        ViewHolder currentViewHolder = viewRegister.get(currentStep);

        if (currentViewHolder != null) {
            currentViewHolder.getView().setVisibility(View.GONE);
            // The picker is shared between steps, so it is hidden only when the step being left
            // used one.
            if (currentPicker != null && currentViewHolder.getPickerType() != PickerType.NONE){
                currentPicker.setVisibility(View.GONE);
            }
            // Runs before the submit below, so anything it puts into parameters is part of that
            // request.
            currentViewHolder.getExitAction().run(isBack);

            // SUBMIT LOGIC HERE
            Log.d("showStep", "nextStep = " + step);
            // The step just left is submitted incrementally only when moving forward, with a
            // non-simplified country, outside incremental state, and never for SUBMIT_CFD (case
            // ignored).
            if (!isBack && selectedCountry != null && (!selectedCountry.isSimplified()) && !isIncrementalState
                    && !currentStep.equalsIgnoreCase("SUBMIT_CFD")) {
                parameters.put("incrementalSubmitStep",currentStep);
                Log.d("fdsdf", "Submit step  " + currentStep + " " + parameters.keySet());
                liveAccountViewModel.submitApplication(tfboAuth.getSessionId(),
                        this.tfboAuth.getToken(), parameters);
            }
        }

        // Moving from NATIONALITY_AND_ID to DOB restores the Next button to full opacity.
        if (step.equals("DOB") && currentStep.equals("NATIONALITY_AND_ID")) {
            btnNext.setAlpha(1f);
        }

        currentStep = step;
        stepsLog.addLast(currentStep);
        updateProgress(currentStep);
        updateTitle(currentStep);

        ViewHolder nextViewHolder = viewRegister.get(currentStep);

        if (nextViewHolder != null) {
            // For a NONE step the picker found here is hidden rather than shown.
            currentPicker = getPickerByType(nextViewHolder.getPickerType());
            if (currentPicker != null) {
                currentPicker.setVisibility(nextViewHolder.getPickerType() != PickerType.NONE ? View.VISIBLE : View.GONE);
            }
            nextViewHolder.getView().setVisibility(View.VISIBLE);
            nextViewHolder.getEnterAction().run(isBack);
        }

        // Runs on every step change, so a keyboard opened on the previous step does not stay over
        // the new one.
        host.hideKeyboard();
    }

  /**
   * Returns the input view for a picker type. For TEXT it first rebuilds the shared item picker's
   * options, formatter and selection from currentStep and the focused field.
   */
  private View getPickerByType(PickerType pickerType) {
    switch (pickerType) {
      case DATE: {
        return datePicker;
      }

      case TEXT: {
        // The formatter left from the previous step reads from that step's list. It is cleared
        // first so that the range changes below never call it with an index the old list does not
        // have.
        itemPicker.setFormatter(null);
        switch (currentStep) {
          case "Source_of_Wealth": {
            final List<StringPair> list = new ArrayList<>();
            // The blank entry at index 0 stands for "nothing chosen" and is the default selection.
            // It also keeps the list non-empty, so setMaxValue(list.size() - 1) is never below 0.
            list.add(StringPair.createPair(" "));
            Object selectedTag = null;
            // Options are added only while this field has focus. Otherwise the picker offers just
            // the blank entry.
            if (this.tilSourceOfWealthSelect.getEditText().hasFocus()) {
              list.addAll(generateSourceOfFundsList());
              selectedTag = this.tilSourceOfWealthSelect.getEditText().getTag();
            }

            // Resetting to 0 before the range changes keeps the current value inside every range
            // set here. Each of these lists starts with the blank entry at index 0.
            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(list.size() - 1);
            // Labels over 45 characters are cut to 45 and get "..." appended. A 60-character label
            // therefore shows as 48 characters.
            itemPicker.setFormatter(value -> {
              String toDisplay = list.get(value).getDisplay();
              if (toDisplay.length() > 45) {
                toDisplay = String.format("%s...", toDisplay.substring(0, Math.min(toDisplay.length(), 45)));
              }
              return toDisplay;
            });
            // The list is stored as the picker's tag, so the chosen index can be resolved against
            // the same list the formatter draws from.
            itemPicker.setTag(list);
            int itemIndex = 0;
            // The field's tag holds the StringPair chosen earlier. It is found with indexOf, so a
            // match depends on StringPair equality against the entries built just above.
            if (selectedTag != null) {
              itemIndex = list.indexOf(selectedTag);
            }

            itemPicker.setValue(itemIndex);
            break;
          }

          case "ROLE_DETAILS": {
            final List<StringPair> list = new ArrayList<>();
            list.add(StringPair.createPair(" "));
            Object selectedTag = null;
            if (this.cyRoleDetailsSelect.getEditText().hasFocus()) {
              // Role details and education details share one option list.
              list.addAll(generateRoleEducationList());
              selectedTag = this.cyRoleDetailsSelect.getEditText().getTag();
            }

            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(list.size() - 1);
            itemPicker.setFormatter(value -> {
              String toDisplay = list.get(value).getDisplay();
              if (toDisplay.length() > 45) {
                toDisplay = String.format("%s...", toDisplay.substring(0, Math.min(toDisplay.length(), 45)));
              }
              return toDisplay;
            });
            itemPicker.setTag(list);
            int itemIndex = 0;
            if (selectedTag != null) {
              itemIndex = list.indexOf(selectedTag);
            }

            itemPicker.setValue(itemIndex);
            break;
          }

          case "EDUCATION_DETAILS": {
            final List<StringPair> list = new ArrayList<>();
            list.add(StringPair.createPair(" "));
            Object selectedTag = null;
            if (this.cyEducationDetailsSelect.getEditText().hasFocus()) {
              list.addAll(generateRoleEducationList());
              selectedTag = this.cyEducationDetailsSelect.getEditText().getTag();
            }

            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(list.size() - 1);
            itemPicker.setFormatter(value -> {
              String toDisplay = list.get(value).getDisplay();
              if (toDisplay.length() > 45) {
                toDisplay = String.format("%s...", toDisplay.substring(0, Math.min(toDisplay.length(), 45)));
              }
              return toDisplay;
            });
            itemPicker.setTag(list);
            int itemIndex = 0;
            if (selectedTag != null) {
              itemIndex = list.indexOf(selectedTag);
            }

            itemPicker.setValue(itemIndex);
            break;
          }

          case "EMPLOYMENT_DETAILS": {
            final List<StringPair> list = new ArrayList<>();
            list.add(StringPair.createPair(" "));
            Object selectedTag = null;
            // Occupation is checked before industry. If neither field has focus, only the blank
            // entry is offered.
            if (this.tilOccupationSelect.getEditText().hasFocus()) {
              list.addAll(generateOccupationList());
              selectedTag = this.tilOccupationSelect.getEditText().getTag();
            } else if (this.tilIndustrySelect.getEditText().hasFocus()) {
              list.addAll(generateJPIndustryList());
              selectedTag = this.tilIndustrySelect.getEditText().getTag();
            }

            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(list.size() - 1);
            itemPicker.setFormatter(value -> {
              String toDisplay = list.get(value).getDisplay();
              if (toDisplay.length() > 45) {
                toDisplay = String.format("%s...", toDisplay.substring(0, Math.min(toDisplay.length(), 45)));
              }
              return toDisplay;
            });
            itemPicker.setTag(list);
            int itemIndex = 0;
            if (selectedTag != null) {
              itemIndex = list.indexOf(selectedTag);
            }

            itemPicker.setValue(itemIndex);
            break;
          }

          case "SECOND_TAX_RESIDENCE":
          case "SECOND_TAX_RESIDENCE3":
          case "SECOND_TAX_RESIDENCE4": {
            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            // Countries have no blank entry. Index 0 is the first country, and it is the default
            // when the field has no tag.
            itemPicker.setMaxValue(countries.size() - 1);
            itemPicker.setFormatter(value -> countries.get(value).getName());
            if (this.etSecondTaxResidence.getTag() != null) {
              Country selectedTag = (Country) this.etSecondTaxResidence.getTag();
              int itemIndex = countries.indexOf(selectedTag);
              itemPicker.setValue(itemIndex);
              // The restored index is passed to itemPickerValueChanged, as if it had just been
              // picked.
              itemPickerValueChanged(itemIndex);
            } else {
              itemPicker.setValue(0);
            }
            break;
          }

          case "NAME": {
            final List<StringPair> list = new ArrayList<>();
            list.add(StringPair.createPair(" "));
            list.add(StringPair.createLocalizedPair("Mr", "Mr"));
            list.add(StringPair.createLocalizedPair("Mrs", "Mrs"));
            list.add(StringPair.createLocalizedPair("Miss", "Miss"));
            list.add(StringPair.createLocalizedPair("Dr", "Dr"));
            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(list.size() - 1);
            itemPicker.setFormatter(value -> list.get(value).getDisplay());
            itemPicker.setTag(list);
            Object selectedTag = null;
            // The salutation options are always built, but the stored choice is restored only
            // while the salutation field has focus.
            if (this.etSalutation.hasFocus()) {
              selectedTag = this.etSalutation.getTag();
            }

            int itemIndex = 0;
            if (selectedTag != null) {
              itemIndex = list.indexOf(selectedTag);
            }

            itemPicker.setValue(itemIndex);
            break;
          }

          case "NATIONALITY_AND_ID": {
            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(countries.size() - 1);
            itemPicker.setFormatter(value -> countries.get(value).getName());
            final Country countryCY = selectedCountry;
            // With no nationality tag, the picker opens on selectedCountry.
            final Country currentCountry = this.etNationality.getTag() != null ? (Country) this.etNationality.getTag() : countryCY;
            int itemIndex = countries.indexOf(currentCountry);

            itemPicker.setValue(itemIndex);
            itemPickerValueChanged(itemIndex);
            break;
          }

          case "INCOME_AND_SAVINGS": {
            final List<StringPair> list = new ArrayList<>();
            Object selectedTag = null;
            // The list built here depends on the focused field. Solicitation is checked first,
            // then purpose, and otherwise the income and savings bands are used.
            if (this.etSolicitation.hasFocus()) {
              list.add(StringPair.createPair(" "));
              list.add(StringPair.createLocalizedPair("JP_SM_HP", "HP"));
              list.add(StringPair.createLocalizedPair("JP_SM_SNS", "SNS"));
              list.add(StringPair.createLocalizedPair("JP_SM_WEBADS", "Web ads"));
              list.add(StringPair.createLocalizedPair("JP_SM_OUTDOOR_ADS", "Outdoor Ads"));
              list.add(StringPair.createLocalizedPair("JP_SM_NEWSPAPERS", "Newspapers"));
              list.add(StringPair.createLocalizedPair("JP_SM_MAGAZINES_BOOKS", "Magazines and Books"));
              list.add(StringPair.createLocalizedPair("JP_SM_REFERRALS", "Referrals"));
              list.add(StringPair.createLocalizedPair("JP_SM_SEMINARS", "Seminars"));
              list.add(StringPair.createLocalizedPair("JP_SM_COMMERCIALS", "Commercials"));
              list.add(StringPair.createLocalizedPair("JP_SM_MAIL_MAGAZINE", "Mail magazines"));
              selectedTag = this.etSolicitation.getTag();
            } else if (this.etPurpose.hasFocus()) {
              list.add(StringPair.createPair(" "));
              list.add(StringPair.createLocalizedPair("Earnings-oriented"));
              list.add(StringPair.createLocalizedPair("Aggressive investment"));
              list.add(StringPair.createLocalizedPair("Short-term investment"));
              list.add(StringPair.createLocalizedPair("Long-term investment"));
              list.add(StringPair.createLocalizedPair("Swap income"));
              list.add(StringPair.createLocalizedPair("Trading margin"));
              list.add(StringPair.createLocalizedPair("Foreign currency asset hedging"));

              selectedTag = this.etPurpose.getTag();
            } else {
              // Every branch adds the blank entry first, so index 0 always means "nothing chosen".
              list.add(StringPair.createPair(" "));
              if (isJapan()) {
                // In Japan, income and savings use different bands. The savings bands start lower,
                // with two extra bands below 1,000,000.
                if (this.etIncome.hasFocus()) {
                  list.add(StringPair.createLocalizedPair("Less than 1,000,000"));
                  list.add(StringPair.createLocalizedPair("1,000,000 - 3,000,000"));
                  list.add(StringPair.createLocalizedPair("3,000,000 – 5,000,000"));
                  list.add(StringPair.createLocalizedPair("5,000,000 – 10,000,000"));
                  list.add(StringPair.createLocalizedPair("10,000,000 – 20,000,000"));
                  list.add(StringPair.createLocalizedPair("20,000,000 – 30,000,000"));
                  list.add(StringPair.createLocalizedPair("30,000,000 – 50,000,000"));
                  list.add(StringPair.createLocalizedPair("50,000,000 – 100,000,000"));
                  list.add(StringPair.createLocalizedPair("100,000,000 or above"));
                } else {
                  list.add(StringPair.createLocalizedPair("Less than 500,000"));
                  list.add(StringPair.createLocalizedPair("500,000 - 1,000,000"));
                  list.add(StringPair.createLocalizedPair("1,000,000 - 3,000,000"));
                  list.add(StringPair.createLocalizedPair("3,000,000 – 5,000,000"));
                  list.add(StringPair.createLocalizedPair("5,000,000 – 10,000,000"));
                  list.add(StringPair.createLocalizedPair("10,000,000 – 20,000,000"));
                  list.add(StringPair.createLocalizedPair("20,000,000 – 30,000,000"));
                  list.add(StringPair.createLocalizedPair("30,000,000 – 50,000,000"));
                  list.add(StringPair.createLocalizedPair("50,000,000 – 100,000,000"));
                  list.add(StringPair.createLocalizedPair("100,000,000 or above"));
                }
              } else if (isCy() || isEU()){
                // Only the "Less than" / "More than" prefix is localized for display. The second
                // argument stays a fixed English string that does not change with the locale.
                list.add(StringPair.createPair(Localizer.format("%s 20,000", Localizer.getValue("Less than", "Less than")), "Less than 20,000"));
                list.add(StringPair.createPair("20,001-50,000"));
                list.add(StringPair.createPair("50,001 -100,000"));
                list.add(StringPair.createPair("100,001- 250,000"));
                list.add(StringPair.createPair("250,001- 500,001"));
                list.add(StringPair.createPair(Localizer.format("%s 500,001", Localizer.getValue("More than", "More than")), "More than 500,001"));
              } else {
                list.add(StringPair.createPair(Localizer.format("%s 15,000", Localizer.getValue("Less than", "Less than")),"Less than 15,000"));
                list.add(StringPair.createPair("15,001 – 30,000"));
                list.add(StringPair.createPair("30,001 – 75,000"));
                list.add(StringPair.createPair("75,001 – 150,000"));
                list.add(StringPair.createPair("150,001 – 250,000"));
                list.add(StringPair.createPair("250,001 – 500,000"));
                list.add(StringPair.createPair(Localizer.format("%s 500,000", Localizer.getValue("More than", "More than")), "More than 500,000"));
              }

              // Income is checked before savings. If neither has focus, nothing is preselected.
              if (this.etIncome.hasFocus()) {
                selectedTag = this.etIncome.getTag();
              } else if (this.etSavings.hasFocus()) {
                selectedTag = this.etSavings.getTag();
              }
            }

            itemPicker.setValue(0);
            itemPicker.setMinValue(0);
            itemPicker.setMaxValue(list.size() - 1);
            itemPicker.setFormatter(value -> list.get(value).getDisplay());
            itemPicker.setTag(list);
            int itemIndex = 0;
            if (selectedTag != null) {
              itemIndex = list.indexOf(selectedTag);
            }

            itemPicker.setValue(itemIndex);
            break;
          } default: {
            break;
          }
        }

        return itemPicker;
      }

      case MANUAL: {
        return manualAddress;
      }

      // NONE has no picker view and gets null.
      default: {
        return null;
      }
    }
  }

  private List<StringPair> generateJPIndustryList() {
    List<StringPair> list = new ArrayList<>();
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_AGRICULTURE", "Agriculture / Forestry / Fishing"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_MINING", "Mining/Quarrying/Gravel extraction"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_CONSTRUCTION", "Construction"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_ELECTRICITY", "Electricity, gas, heat supply, and water supply"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_INFORMATION_COMMUNICATION", "Information and Communication"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_TRANSPORTATION_POSTAL", "Transportation/Postal"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_WHOLESALE", "Wholesale, Sales and Retail"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_IMPORT_TRADE", "Import/Trade"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_FINANCIAL_SERVICE_BANKING", "Financial Services (Banking and Insurance)"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_FINANCIAL_SERVICE_SECURITIES", "Financial Services (Securities and Others)"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_REAL_ESTATE", "Real estate/goods leasing"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_RESEARCH_PROFESSIONAL", "Research/Professional and Technical Services (including Consulting)"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_EDUCATION_LEARNING_SUPPORT", "Education and Learning Support"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_ACCOMMODATION", "Accommodation/ Restaurants/ Life related services"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_HEALTHCARE_WELFARE", "Healthcare and welfare"));
    list.add(StringPair.createLocalizedPair("JP_INDUSTRY_OTHER", "Other industries"));
    return list;
  }

  private List<StringPair> generateOccupationList() {
    List<StringPair> list = new ArrayList<>();
    list.add(StringPair.createLocalizedPair("JP_OCCUPATION_COMPANY_EMPLOYEE_REGULAR", "Company employee (regular employee)"));
    list.add(StringPair.createLocalizedPair("JP_OCCUPATION_COMPANY_EMPLOYEE_CONTRACT", "Company employee (contract, temporary staff)"));
    list.add(StringPair.createLocalizedPair("JP_OCCUPATION_COMPANY_OFFICER", "Company officer"));
    list.add(StringPair.createLocalizedPair("JP_OCCUPATION_GOVERNEMNT_EMPLOYEE", "Government employee"));
    list.add(StringPair.createLocalizedPair("JP_OCCUPATION_ORGANIZATION_EMPLOYEE", "Organization employee"));
    list.add(StringPair.createLocalizedPair("JP_OCCUPATION_PART_TIME_WORKER", "Part-time worker"));
    return list;
  }

  private List<StringPair> generateStatusesList() {
    List<StringPair> list = new ArrayList<>();
    list.add(StringPair.createLocalizedPair("Employed"));
    list.add(StringPair.createLocalizedPair("Self-Employed"));
    list.add(StringPair.createLocalizedPair("Unemployed"));
    list.add(StringPair.createLocalizedPair("Retired"));
    list.add(StringPair.createLocalizedPair("Student"));
    // The Japan-only status is appended last, so the other statuses keep the same indices in every
    // region.
    if (isJapan()) {
      list.add(StringPair.createLocalizedPair("Housewife/Househusband"));
    }
    return list;
  }

  private List<StringPair> generateSourceOfFundsList() {
    List<StringPair> list = new ArrayList<>();
    list.add(StringPair.createLocalizedPair("Employment"));
    list.add(StringPair.createLocalizedPair("Inheritance"));
    list.add(StringPair.createLocalizedPair("Investment"));
    list.add(StringPair.createLocalizedPair("Savings"));
    list.add(StringPair.createLocalizedPair("Other"));
    return list;
  }

  private List<StringPair> generateCountriesList() {
    List<StringPair> list = new ArrayList<>();
    // Produces one entry per country, in the order of countries.
    for (Country country : countries) {
      list.add(StringPair.createLocalizedPair(country.getName()));
    }
    return list;
  }

  private List<StringPair> generateRoleEducationList() {
    List<StringPair> list = new ArrayList<>();
    list.add(StringPair.createLocalizedPair("LF_RE_FINANCE", "Finance"));
    list.add(StringPair.createLocalizedPair("LF_RE_ECONOMICS", "Economics"));
    list.add(StringPair.createLocalizedPair("LF_RE_LEGAL", "Legal"));
    list.add(StringPair.createLocalizedPair("LF_RE_MATHEMATICS", "Mathematics"));
    list.add(StringPair.createLocalizedPair("LF_RE_TRADING", "Trading"));
    list.add(StringPair.createLocalizedPair("LF_RE_FINANCIAL_ANALYST", "Financial Analyst"));
    list.add(StringPair.createLocalizedPair("LF_RE_OTHER", "Other"));
    return list;
  }

  /**
   * Returns the first pair whose value equals the given string. With no match it wraps the string
   * in a new pair instead of returning null.
   */
  private StringPair getByStringValue(String value, List<StringPair> values) {
    for (StringPair pair : values) {
      if (pair.getValue().equals(value)) {
        return pair;
      }
    }

    return StringPair.createPair(value);
  }

  private void updateTitle(String currentStep) {
    ViewHolder vh = viewRegister.get(currentStep);
    if (vh != null) {
      // The title is used as its own fallback, so an untranslated title shows as stored. A step
      // missing from viewRegister leaves the title unchanged.
      String localizedTitle = Localizer.getValue(vh.title, vh.title);

      tvTitle.setText(localizedTitle);
    }
  }

  private void trackEnterAction(String event) {
    // Tracking is skipped until both settings and selectedCountry are set.
    if (settings != null && selectedCountry != null) {
      AnswersHelper.trackLiveAppEvent(event,
          selectedCountry.getName(),
          OrganizationSettings.idToName(settings.getOrganizationId()));
    }
  }

  private void tracErrorAction(String screen) {
    if (settings != null && selectedCountry != null) {
      AnswersHelper.trackLiveAppEvent("ttmoblive_error",
          selectedCountry.getName(),
          OrganizationSettings.idToName(settings.getOrganizationId()), screen);
    }
  }

  private void trackDismissAction(String screen) {
    if (settings != null && selectedCountry != null) {
      AnswersHelper.trackLiveAppEvent("ttmoblive_dismiss",
          selectedCountry.getName(),
          OrganizationSettings.idToName(settings.getOrganizationId()), screen);
    }
  }

  private void trackScreenAction(String screen) {
    if (settings != null && selectedCountry != null) {
      AnswersHelper.trackForScreenTime(screen,
          selectedCountry.getName(),
          OrganizationSettings.idToName(settings.getOrganizationId()));
    }
  }

    /**
     * Wires the enter, validation and exit actions for every step that viewRegister holds. A step
     * missing from the register is skipped, so only the steps present for this flow get behaviour.
     * Most steps follow the same contract. On entry, a value already saved under the step's key
     * fills the form and hands over to doIncrementalStep(). A missing value sets
     * isIncrementalState to false, so the user fills in the rest by hand. Validation dialogs are
     * suppressed while isIncrementalState is true. A forward exit copies the value into parameters
     * and drops the matching storedParameters entry. A backward exit calls removeParameter on the
     * same keys.
     */
    private void registerActions() {
        final String errorTitle = Localizer.getValue("ERROR", "Error");
        final String requiredText = Localizer.getValue("REQUIRED_FIELD", "is required field.");

        final ViewHolder originCountry = viewRegister.get("COUNTRY_OF_RESIDENCE");
        if (originCountry != null) {
            // The lambda parameter here is the back-step flag, even though it is named
            // isIncrementalState. The field is therefore read as this.isIncrementalState inside
            // this block.
            originCountry.setEnterAction((isIncrementalState) -> {
                btnBack.setVisibility(View.GONE);
                if (this.isIncrementalState) {
                    ip = readValue("userIp", null, false);
                    Integer countryId = readValue("originCountry", null, !this.isIncrementalState);
                    if (countryId != null) {
                        selectedCountry = findCountry(countryId);
                        countryWaiter = this::doIncrementalStep;
                        updateCountry();
                    }
                }
            });
            originCountry.setValidation(() -> {
                boolean isValid = true;
                String message = "";
                if (selectedCountry == null) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("COUNTRY_OF_RESIDENCE", "Country of residence"), requiredText);
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });
            originCountry.setExitAction((isBackStep) -> {
                if (isBackStep)
                    return;
                btnBack.setVisibility(View.VISIBLE);
                applyHardcodedParameters();
                applyRegistrationParameters();

                // Written after the two apply calls, so these values win over anything those calls
                // put under the same keys. Validation has already rejected a null selectedCountry
                // by this point.
                parameters.put("originCountry", selectedCountry.getId());
                parameters.put("userIp", ip);
                // Once the country and IP are in parameters, the stored copies are dropped, so
                // they are not applied a second time.
                storedParameters.remove("originCountry");
                storedParameters.remove("userIp");
            });
        }

        final ViewHolder journeyViewHolder = viewRegister.get("JOURNEY");
        if (journeyViewHolder != null) {
            journeyViewHolder.setEnterAction((backStep) -> {
                // A stored true means this screen was already passed, so replay continues. The
                // forward exit records the flag.
                if (!backStep && readValue("clientJourneySteps", false, !isIncrementalState)) {
                    doIncrementalStep();
                }
            });

            journeyViewHolder.setExitAction((backStep) -> {
                if (backStep) {
                    removeParameter("clientJourneySteps");
                } else {
                    parameters.put("clientJourneySteps", true);
                }
            });
        }

        final ViewHolder iibViewHolder = viewRegister.get("TIER");
        if (iibViewHolder != null) {
            iibViewHolder.setEnterAction(backStep -> {
                // Same rule as the journey step, under the tradingTiers key.
                if (!backStep && readValue("tradingTiers", false, !isIncrementalState)) {
                    doIncrementalStep();
                }
            });

            iibViewHolder.setExitAction(backStep -> {
                if (backStep) {
                    removeParameter("tradingTiers");
                } else {
                    parameters.put("tradingTiers", true);
                }
            });
        }
        final ViewHolder accountTypeHolder = viewRegister.get("STEP_ACC_TYPE");
        if (accountTypeHolder != null) {
            accountTypeHolder.setEnterAction((isBackStep) -> {
                btnBack.setVisibility(stepsLog.size() > 1 ? View.VISIBLE : View.GONE);

                if (onlyCFD && !isAustralia() && !isJapan() && !isUnitedKingdom()) {
                    cfdAccBadge.setFlag(selectedCountry.getCurrency().getCode());

                    if (isSouthAfrica()) {
                        cfdAccDesc.setText(Localizer.getValue("ACCTYPE_CFD_DESC", "Forex and Contracts for difference"));
                    } else {
                        cfdAccDesc.setText(Localizer.getValue(
                                "CFD_INFO_LABEL",
                                "The CFD account gives you access to tight spreads with zero commissions who prefer not to calculate commissions."));
                    }

                    eqTypeSelector.setVisibility(View.GONE);
                } else if (hasSpreadBetting()) {
                    cfdAccBadge.setFlag(selectedCountry.getCurrency().getCode());
                    cfdAccDesc.setText(Localizer.getValue(
                                    "CFD_INFO_LABEL",
                                    "The CFD account gives you access to tight spreads with zero commissions who prefer not to calculate commissions."));

                    eqAccBadge.setFlag(selectedCountry.getCurrency().getCode());
                    eqAccBadge.setText(AccountImpl.TradingAccountType.SB.getDisplayText());
                    eqAccName.setText(Localizer.getValue("ACCTYPE_SPREAD_BETTING", "Spread betting"));
                    eqAccDesc.setText(Localizer.getValue("SPREAD_BETTING_INFO_LABEL", "Profits made on a spread betting account are currently exempt from capital gain tax (CGT) In the UK. This benefit does not apply to profits made from CFD trading"));
                } else if (isJapan()) {
                    cfdAccBadge.setFlag(selectedCountry.getCurrency().getCode());
                    cfdAccBadge.setText(AccountImpl.TradingAccountType.FX.getDisplayText());
                    if(isFX) {
                        cfdAccName.setText(Localizer.getValue("JP_ACC_TYPE_FX", "FX spread"));
                        cfdAccDesc.setText(Localizer.getValue("JP_ACC_TYPE_INFO_LABEL", "The Forex spread account has no monthly fees but includes spread commissions."));
                    } else {
                        cfdAccName.setText(Localizer.getValue("JP_ACC_TYPE_SUBSCRIPTION", "FX Subscription"));
                        cfdAccDesc.setText(Localizer.getValue("JP_ACC_SUB_TYPE_INFO_LABEL", "The subscription account allows you to trade forex with 0 spread for a small monthly fee."));
                    }
                    eqTypeSelector.setVisibility(View.GONE);
                } else {
                    cfdAccBadge.setFlag(selectedCountry.getCurrency().getCode());
                    cfdAccDesc.setText(Localizer.getValue("ACCTYPE_CFD_DESC", "Forex and Contracts for difference"));

                    eqAccBadge.setFlag(selectedCountry.getCurrency().getCode());
                    eqAccBadge.setText(AccountImpl.TradingAccountType.EQ.getDisplayText());
                    eqAccName.setText(Localizer.getValue("ACCTYPE_EQ", "Shares"));
                    eqAccDesc.setText(Localizer.getValue("ACCTYPE_EQ_DESC", "Equities"));
                }

                if (!isBackStep) {
                    List<Integer> accountTradingTypes = readValue("accountTradingTypes", null, !isIncrementalState);
                    String accountPlatfrom = readValue("platformAccountType", null, !isIncrementalState);

                    if (accountTradingTypes != null && accountPlatfrom != null) {
                        // Trading type 1 is split by platformAccountType. ThinkTrader ticks the
                        // CFD box, spreadBetting ticks the second box, and JapanSpread ticks the
                        // CFD box. Types 2 or 3 restore the equities box.
                        if (accountTradingTypes.contains(1)) {
                            if(accountPlatfrom.equalsIgnoreCase("ThinkTrader")) {
                                isCfd = true;
                                cfdAccount.setChecked(true);
                            }

                            if(accountPlatfrom.equalsIgnoreCase("spreadBetting")) {
                                isSB= true;
                                eqAccount.setChecked(true);
                            }

                            if(accountPlatfrom.equalsIgnoreCase("JapanSpread")) {
                                Log.d("bdfdfd","ASSET 2 "+isFX);
                                cfdAccount.setChecked(true);
                            }
                        } else if (accountTradingTypes.contains(2) || accountTradingTypes.contains(3)) {
                            isEQ = true;
                            eqAccount.setChecked(true);
                        }
                        doIncrementalStep();
                    } else {
                        // Without both stored values there is nothing to replay. Next stays
                        // disabled until the account type checkboxes re-enable it; the backward
                        // exit turns it back on.
                        isIncrementalState = false;
                        btnNext.setEnabled(false);
                    }
                }
            });

            accountTypeHolder.setValidation(() -> {
                String message = "";
                boolean isValid = true;

                if (eqAccount.isChecked()) {
                    boolean isAccountTaken = (isAustralia() || isSouthAfrica()) && ExtensionsKt.hasEqAccount(accountsData);

                    // && binds tighter than ||. The check is: an existing equities account in
                    // Australia or South Africa, or, separately, a UK spread betting account while
                    // spread betting is offered.
                    if (isAccountTaken || isUnitedKingdom() && hasSpreadBetting() && ExtensionsKt.hasSbAccount(accountsData)) {
                        isValid = false;
                        message =
                                isAccountTaken
                                        ? Localizer.getValue("SOP_ALREADY_HAVE_EQ", "You already have Cash Equity account")
                                        : Localizer.getValue("SB_ACCOUNT_CREATED", "You already have Spread Betting account");
                    }
                }

                // A duplicate spread betting account is reported even during incremental replay.
                // Other failures stay silent in that mode.
                if (!isValid && (!isIncrementalState || hasSpreadBetting())) {
                    host.showInfoDialog(message, errorTitle, null);
                    tracErrorAction("ttmoblive_enter_acc_type");
                }

                return isValid;
            });

            accountTypeHolder.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("accountTradingTypes");
                    removeParameter("accountCurrencies");
                    cfdAccount.setChecked(false);
                    eqAccount.setChecked(false);
                    btnNext.setEnabled(true);
                } else {
                    List<Integer> types = new ArrayList<Integer>();

                    if (cfdAccount.isChecked()) {
                        types.add(1);
                        // When both boxes are ticked, the equities branch below writes
                        // platformAccountType last, and that value is the one kept.
                        parameters.put("platformAccountType", "ThinkTrader");
                    }
                    if (eqAccount.isChecked()) {
                        List<String> currencies = new ArrayList<>();
                        // The second box maps to a different type and currency by region:
                        // Australia gives type 2 with AUD, South Africa type 3 with ZAR, and
                        // spread betting type 1 with GBP. The FX case gives type 1 and no
                        // currency.
                        if (isAustralia()) {
                            types.add(2);
                            currencies.add("AUD");
                            parameters.put("platformAccountType", "ThinkTrader");
                        } else if (isSouthAfrica()) {
                            types.add(3);
                            currencies.add("ZAR");
                            parameters.put("platformAccountType", "ThinkTrader");
                        } else if (hasSpreadBetting()) {
                            types.add(1);
                            currencies.add("GBP");
                            parameters.put("platformAccountType", "spreadBetting");
                        } else if (hasFX()) {
                            types.add(1);
                            parameters.put("platformAccountType", "JapanSpread");
                        }

                        Log.d("ewqwqeq", "Currencies 4 " + currencies);
                        // accountCurrencies is set only when the second box is ticked. The
                        // CURRENCY step later puts the user's choice at the front of this list.
                        parameters.put("accountCurrencies", currencies);
                    }

                    parameters.put("accountTradingTypes", types);
                }
            });
        }

        final ViewHolder nameStep = viewRegister.get("NAME");

        if (nameStep != null) {
            nameStep.setEnterAction((isBackStep) -> {
                btnBack.setVisibility(stepsLog.size() > 1 ? View.VISIBLE : View.GONE);

                if (trackNamesReg) {
                    trackScreenAction("FullName");
                    trackEnterAction("ttmoblive_enter_fullname");
                }

                if (!isBackStep) {
                    if(!selectedCountry.isSimplified()){
                        String salutation = readValue("accountHolderTitle", null, !this.isIncrementalState);
                        Log.d("mxncx","IV "+salutation);
                        if (salutation != null) {
                            StringPair pair = StringPair.createLocalizedPair(salutation);
                            etSalutation.setText(pair.getDisplay());
                            etSalutation.setTag(pair);
                        } else if (currentUser!=null && currentUser.getPayload().get(0).getResult().getTitle()!=null) {
                            StringPair pair = StringPair.createLocalizedPair(currentUser.getPayload().get(0).getResult().getTitle());
                            etSalutation.setText(pair.getDisplay());
                            etSalutation.setTag(pair);
                        }

                        String firstName = readValue("accountHolderFirstName", null, !this.isIncrementalState);
                        if (firstName != null) {
                            etFirstName.setText(firstName);
                        } else if (currentUser != null && !currentUser.getPayload().get(0).getResult().getFirstName().equals("TT")) {
                            etFirstName.setText(currentUser.getPayload().get(0).getResult().getFirstName());

                        }

                        String lastName = readValue("accountHolderLastName", null, !this.isIncrementalState);
                        if (lastName != null) {
                            etLastName.setText(lastName);
                        } else if (currentUser!=null && !currentUser.getPayload().get(0).getResult().getFirstName().equals("TT")) {
                            etLastName.setText(currentUser.getPayload().get(0).getResult().getLastName());
                        }

                        String kanjiFirstName = readValue("accountHolderFirstName", null, !this.isIncrementalState);
                        if (kanjiFirstName != null) {
                            etFirstNameKanji.setText(kanjiFirstName);
                        }

                        String kanjiLastName = readValue("accountHolderLastName", null, !this.isIncrementalState);
                        if (kanjiLastName != null) {
                            etLastNameKanji.setText(kanjiLastName);
                        }

                        String kanaFirstName = readValue("firstNameOptional", null, !this.isIncrementalState);
                        if (kanaFirstName != null){
                            etFirstNameKatakana.setText(kanaFirstName);
                        }

                        String kanaLastName = readValue("secondNameOptional", null, !this.isIncrementalState);
                        if (kanaLastName != null){
                            etLastNameKatakana.setText(kanaLastName);
                        }

                        // Replay stops only when the title is missing as well as both names. A
                        // stored title alone keeps replay going.
                        if (salutation == null && ((!isJapan() && firstName == null && lastName == null)
                                || (isJapan() && kanjiFirstName == null && kanjiLastName == null))) {
                            isIncrementalState = false;
                        }
                    }

                    final com.pridevia.veldevio.model.Field secondLastName = findValidationField("accountHolderSecondLastName");

                    if (secondLastName != null) {
                        tilSecondLastName.setVisibility(View.VISIBLE);
                        String value = readValue("accountHolderSecondLastName", null, !this.isIncrementalState);
                        if(value!=null) {
                            etSecondLastName.setText(value);
                        }else {
                            isIncrementalState = false;
                        }
                    } else {
                        tilSecondLastName.setVisibility(View.GONE);
                        etSecondLastName.setText("");
                    }
                    if(isJapan()){
                        etSalutation.clearFocus();
                        itemPicker.setVisibility(View.GONE);
                        salutationDown.setVisibility(View.GONE);
                        tilSalutation.setVisibility(View.GONE);
                        tilFirstName.setVisibility(View.GONE);
                        tilLastName.setVisibility(View.GONE);

                        tilFirstNameKanji.setVisibility(View.VISIBLE);
                        tilLastNameKanji.setVisibility(View.VISIBLE);

                        tilFirstNameKatakana.setVisibility(View.VISIBLE);
                        tilLastNameKatakana.setVisibility(View.VISIBLE);

                    }else {
                        etSalutation.requestFocus();
                        itemPicker.setVisibility(View.VISIBLE);
                        salutationDown.setVisibility(View.VISIBLE);
                        tilSalutation.setVisibility(View.VISIBLE);
                        tilFirstName.setVisibility(View.VISIBLE);
                        tilLastName.setVisibility(View.VISIBLE);

                        tilFirstNameKanji.setVisibility(View.GONE);
                        tilLastNameKanji.setVisibility(View.GONE);

                        tilFirstNameKatakana.setVisibility(View.GONE);
                        tilLastNameKatakana.setVisibility(View.GONE);
                    }
                    doIncrementalStep();
                } else {
                    etSalutation.clearFocus();
                    itemPicker.setVisibility(View.GONE);
                }
            });

            nameStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                final com.pridevia.veldevio.model.Field secondLastName = findValidationField("accountHolderSecondLastName");

                final StringPair salutation = (StringPair)etSalutation.getTag();

                // Japan checks the kanji and katakana fields instead of the title and Latin names.
                // The first empty field decides the message.
                if(!isJapan() && (salutation == null || salutation.getValue().trim().isEmpty())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("PERSON_TITLE", "Title"), requiredText);
                } else if(!isJapan() && TextUtils.isEmpty(etFirstName.getText().toString().trim())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("FIRST_NAME", "First Name"), requiredText);
                } else if(!isJapan() && TextUtils.isEmpty(etLastName.getText().toString().trim())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("LAST_NAME", "Last Name"), requiredText);
                } else if(isJapan() && TextUtils.isEmpty(etFirstNameKanji.getText().toString().trim())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("FIRST_NAME_KANJI", "First Name (Kanji)"), requiredText);
                } else if(isJapan() && TextUtils.isEmpty(etLastNameKanji.getText().toString().trim())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("LAST_NAME_KANJI", "Last Name (Kanji)"), requiredText);
                } else if(isJapan() && TextUtils.isEmpty(etFirstNameKatakana.getText().toString().trim())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("FIRST_NAME_KATAKANA", "First Name (Katakana)"), requiredText);
                } else if(isJapan() && TextUtils.isEmpty(etLastNameKatakana.getText().toString().trim())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("LAST_NAME_KATAKANA", "Last Name (Katakana)"), requiredText);
                } else if (secondLastName != null && !secondLastName.isOptional() && TextUtils.isEmpty(etSecondLastName.getText().toString().trim())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("SECOND_SURNAME", "Second Surname"), requiredText);
                }

                String destCountry = selectedCountry.getCode2();

                // Script checks for CN and HK run after the required-field checks. A failure here
                // replaces any earlier message.
                if (destCountry.equals("CN")) {
                    String cnCharError = Localizer.getValue("CN_CHAR_ERROR", "You must enter your %s in Chinese characters (simplified/Mandarin).");
                    if (!UIHelper.isValidCNValue(etFirstName.getText().toString())) {
                        isValid = false;
                        message = Localizer.format(cnCharError, Localizer.getValue("FIRST_NAME", "First Name"));
                    } else if (!UIHelper.isValidCNValue(etLastName.getText().toString())) {
                        isValid = false;
                        message = Localizer.format(cnCharError, Localizer.getValue("LAST_NAME", "Last Name"));
                    } else if (secondLastName != null && !TextUtils.isEmpty(etSecondLastName.getText().toString().trim())
                            && !UIHelper.isValidCNValue(etSecondLastName.getText().toString())) {
                        isValid = false;
                        message = Localizer.format(cnCharError, Localizer.getValue("SECOND_SURNAME", "Second Surname"));
                    }
                } else if (selectedCountry.getCode2().equals("HK")) {
                    String hkCharError = Localizer.getValue("HK_CHAR_ERROR", "You must enter your %s in latin characters.");
                    if (!UIHelper.isValidHKValue(etFirstName.getText().toString())) {
                        isValid = false;
                        message = Localizer.format(hkCharError, Localizer.getValue("FIRST_NAME", "First Name"));
                    } else if (!UIHelper.isValidHKValue(etLastName.getText().toString())) {
                        isValid = false;
                        message = Localizer.format(hkCharError, Localizer.getValue("LAST_NAME", "Last Name"));
                    } else if (secondLastName != null && !TextUtils.isEmpty(etSecondLastName.getText().toString().trim())
                            && !UIHelper.isValidHKValue(etSecondLastName.getText().toString())) {
                        isValid = false;
                        message = Localizer.format(hkCharError, Localizer.getValue("SECOND_SURNAME", "Second Surname"));
                    }
                } else if(isJapan() && DataRepository.LANGUAGE_OVERRIDE_ENABLED) {
                    if(!UIHelper.isFullWidth(etLastNameKanji.getText().toString().trim())){
                        isValid = false;
                        message = String.format("%s - %s",
                                Localizer.getValue("LAST_NAME_KANJI", "Last Name (Kanji)"),
                                 Localizer.getValue("NAME_KANJI_ERROR", "Only Kanji characters are allowed"));
                    }
                    else if(!UIHelper.isFullWidth(etFirstNameKanji.getText().toString().trim())){
                        isValid = false;
                        message = String.format("%s - %s",
                                Localizer.getValue("FIRST_NAME_KANJI", "First Name (Kanji)"),
                                Localizer.getValue("NAME_KANJI_ERROR", "Only Kanji characters are allowed"));
                    }else if(!UIHelper.isJP(etLastNameKatakana.getText().toString().trim(),UIHelper.JP_TYPE.KATAKANA)){
                        isValid = false;
                        message = String.format("%s - %s",
                                Localizer.getValue("LAST_NAME_KATAKANA", "Last Name (Katakana)"),
                                Localizer.getValue("NAME_KATAKANA_ERROR", "Only Katakana characters are allowed"));
                    }else if(!UIHelper.isJP(etFirstNameKatakana.getText().toString().trim(),UIHelper.JP_TYPE.KATAKANA)){
                        isValid = false;
                        message = String.format("%s - %s",
                                Localizer.getValue("FIRST_NAME_KATAKANA", "First Name (Katakana)"),
                                Localizer.getValue("NAME_KATAKANA_ERROR", "Only Katakana characters are allowed"));
                    }
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                    tracErrorAction("ttmoblive_enter_fullname");
                }

                return isValid;
            });

            nameStep.setExitAction((isBackStep) -> {
                if (trackNamesReg) trackDismissAction("ttmoblive_enter_fullname");
                if (isBackStep) {
                    removeParameter("accountHolderTitle");
                    removeParameter("accountHolderGender");
                    removeParameter("accountHolderFirstName");
                    removeParameter("accountHolderLastName");
                    removeParameter("accountHolderSecondLastName");
                    removeParameter("firstNameOptional");
                    removeParameter("secondNameOptional");

                } else {
                    // Japan stores kanji names in the ordinary first and last name keys and
                    // katakana names in the Optional keys. Title and gender come from the GENDER
                    // step instead.
                    if(isJapan()){
                        parameters.put("accountHolderFirstName", etFirstNameKanji.getText().toString());
                        parameters.put("accountHolderLastName", etLastNameKanji.getText().toString());
                        parameters.put("firstNameOptional", etFirstNameKatakana.getText().toString());
                        parameters.put("secondNameOptional", etLastNameKatakana.getText().toString());
                    }else {
                        StringPair salutation = (StringPair) etSalutation.getTag();
                        parameters.put("accountHolderTitle", salutation.getValue());
                        // Gender is derived from the chosen title rather than asked for
                        // separately.
                        parameters.put("accountHolderGender", genderFromTitle(salutation.getValue()));
                        parameters.put("accountHolderFirstName", etFirstName.getText().toString());
                        parameters.put("accountHolderLastName", etLastName.getText().toString());
                    }
                    String mname = etSecondLastName.getText().toString().trim();
                    if (findValidationField("accountHolderSecondLastName") != null) {
                        if (!TextUtils.isEmpty(mname)) {
                            parameters.put("accountHolderSecondLastName", mname);
                        }
                    }
                    storedParameters.remove("accountHolderTitle");
                    // Outside Japan gender is derived from the title here, so the stored gender is
                    // dropped. In Japan the GENDER step still needs to read it.
                    if(!isJapan()){
                        storedParameters.remove("accountHolderGender");
                    }
                    storedParameters.remove("accountHolderFirstName");
                    storedParameters.remove("accountHolderLastName");
                    storedParameters.remove("accountHolderSecondLastName");
                    storedParameters.remove("firstNameOptional");
                    storedParameters.remove("secondNameOptional");
                }

            });
        }

        final ViewHolder genderStep = viewRegister.get("GENDER");

        if (genderStep != null) {
            genderStep.setEnterAction((backStep) -> {
                trackScreenAction("Gender");
                trackEnterAction("ttmoblive_enter_gender");

                if (!backStep) {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>) genderList.getAdapter();
                    if (adapter == null) {
                        adapter = new SelectorAdapter<>(host, genderAnswers);
                        genderList.setAdapter(adapter);
                    }
                    final String gender = readValue("accountHolderGender", null, !this.isIncrementalState);
                    if (gender != null) {
                        final String answer = gender.equals("M") ? "Male" : "Female";

                        adapter.setSelectedItem(StringPair.createLocalizedPair(
                                gender.equals("M") ? "LF_MALE" : "LF_FEMALE", answer));

                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }

                btnBack.setVisibility(stepsLog.size() > 1 ? View.VISIBLE : View.GONE);
            });

            genderStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>) genderList.getAdapter();
                StringPair gender = adapter.getSelectedItem();

                if (gender == null) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("GENDER", "Gender"), requiredText);
                }

                if (!isValid) {
                    if(!isIncrementalState) {
                        host.showInfoDialog(message, errorTitle, null);
                    }
                }

                return isValid;
            });

            genderStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_gender");

                if (isBackStep) {
                    removeParameter("accountHolderGender");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>) genderList.getAdapter();
                    StringPair gender = adapter.getSelectedItem();
                    // Any selection whose value is not "Male" is saved as "F".
                    parameters.put("accountHolderGender", gender.getValue().equals("Male") ? "M" : "F");
                    storedParameters.remove("accountHolderGender");

                    if(ApplicationHost.isJapanUser()) {
                        // For Japanese users the title follows from the chosen gender, the reverse
                        // of the name step.
                        parameters.put("accountHolderTitle", titleFromGender(gender.getValue().equals("Male") ? "M" : "F"));
                    }
                }
            });
        }

        final ViewHolder phoneNumberStep = viewRegister.get("PHONE");

        if (phoneNumberStep != null) {
            phoneNumberStep.setEnterAction((backStep) -> {
                if (trackPhoneReg) {
                    trackScreenAction("PhoneNumber");
                    trackEnterAction("ttmoblive_enter_phonenumber");
                }

                if (!backStep) {
                    final String number = readValue("accountHolderMobilePhone", null, !this.isIncrementalState);
                    if (number != null) {
                        etPhone.setText(number);

                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }

                btnBack.setVisibility(stepsLog.size() > 1 ? View.VISIBLE : View.GONE);
            });

            phoneNumberStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                int phoneNumberLength = etPhone.getText().toString().trim().length();

                if (phoneNumberLength == 0) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("PHONE_NUMBER", "Phone Number"), requiredText);
                } else if (etPhone.getText().toString().length() < 6) {
                    isValid = false;
                    message = Localizer.format("'%s' : %s",
                                    Localizer.getValue("PHONE_NUMBER", "Phone Number"),
                                    String.format(Localizer.getValue("PHONE_VALIDATION_INPUT_MESSAGE", "Minimum of %d numbers are required."), 6));
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                    tracErrorAction("ttmoblive_enter_phonenumber");
                }

                return isValid;
            });

            phoneNumberStep.setExitAction((isBackStep) -> {
                if (trackPhoneReg) {
                    trackDismissAction("ttmoblive_enter_phonenumber");
                }

                if (isBackStep) {
                    removeParameter("accountHolderMobilePhoneCode");
                    removeParameter("accountHolderMobilePhone");
                } else {
                    parameters.put("accountHolderMobilePhoneCode", selectedCountry.getPhoneCode());
                    parameters.put("accountHolderMobilePhone", etPhone.getText().toString());

                    storedParameters.remove("accountHolderMobilePhone");

                    // Stored in international form. Example: phone code "44" and number
                    // "7700900123" give "+447700900123".
                    String phone = String.format("+%s%s", selectedCountry.getPhoneCode(), etPhone.getText().toString());
                    DataRepository.storeUserData(ApplicationHost.LoginInfo.getEmail(), etFirstName.getText().toString(), phone);
                }
            });
        }

        final ViewHolder emailPinVerificationStep = viewRegister.get("EMAIL_PIN_VERIFICATION");

        if (emailPinVerificationStep != null) {
            emailPinVerificationStep.setEnterAction((backStep) -> {
                trackScreenAction("PinVerification");
                trackEnterAction("ttmoblive_enter_pin");

                verifyPinTitle.setText(Localizer.getValue("SOP_VERIFICATION_VERIFY_EMAIL_TITLE", "Verify your email"));
                verifyPinTextView.setText(String.format("%s %s",
                        Localizer.getValue("SOP_EMAIL_CONFIRMATION_TITLE", "An email with a 6-digit code has been sent to"),
                        ApplicationHost.LoginInfo.getEmail()));

                changePhoneTextView.setVisibility(View.GONE);

                pinEntry.clear();

                btnBack.setVisibility(stepsLog.size() > 1 ? View.VISIBLE : View.GONE);
            });

            emailPinVerificationStep.setValidation(() -> pinEntry.isPinValid());

            emailPinVerificationStep.setExitAction((exitStep) -> trackDismissAction("ttmoblive_enter_pin"));
        }

        final ViewHolder phonePinVerificationStep = viewRegister.get("PHONE_PIN_VERIFICATION");

        if (phonePinVerificationStep != null) {
            phonePinVerificationStep.setEnterAction((backStep) -> {
                trackScreenAction("PinVerification");
                trackEnterAction("ttmoblive_enter_pin");

                verifyPinTitle.setText(Localizer.getValue("SOP_VERIFICATION_VERIFY_PHONE_NUMBER_TITLE", "Verify your phone number"));

                phone = (String) parameters.get("accountHolderMobilePhone");

                if (phone == null) {
                    // Falls back to the phone from registration when the PHONE step did not put
                    // one in parameters.
                    phone = (String) registrationData.get("phone");
                }

                verifyPinTextView.setText(String.format("%s +%s%s",
                        Localizer.getValue("SOP_PHONE_NUMBER_CONFIRMATION_TITLE", "A text message with a 6-digit code has been sent to"),
                        selectedCountry.getPhoneCode(),
                        phone));

                changePhoneTextView.setVisibility(View.VISIBLE);

                pinEntry.clear();

                btnBack.setVisibility(stepsLog.size() > 1 ? View.VISIBLE : View.GONE);
            });

            phonePinVerificationStep.setValidation(() -> pinEntry.isPinValid());

            phonePinVerificationStep.setExitAction((exitStep) -> trackDismissAction("ttmoblive_enter_pin"));
        }

        final ViewHolder dobStep = viewRegister.get("DOB");

        if (dobStep != null) {
            dobStep.setEnterAction((backStep) -> {
                trackScreenAction("DateOfBirth");
                trackEnterAction("ttmoblive_enter_dateofbirth");

                btnBack.setVisibility(stepsLog.size() > 1 ? View.VISIBLE : View.GONE);

                Calendar newDate = Calendar.getInstance();

                // The latest selectable birth date is today minus 18 years, or 20 in Japan.
                newDate.add(Calendar.YEAR, (isJapan() ? -20 : -18));
                datePicker.setMaxDate(newDate.getTime().getTime());

                // Counts back from the latest date. The earliest date is therefore 18 + 82 = 100
                // years ago, or 20 + 60 = 80 years ago in Japan.
                newDate.add(Calendar.YEAR, (isJapan() ? -60 : -82));
                datePicker.setMinDate(newDate.getTime().getTime());

                boolean clear = false;
                Calendar existingDate = Calendar.getInstance();

                // A date already picked in this session takes priority over the stored day, month
                // and year.
                if (tvDob.getTag() != null) {
                    existingDate.setTime((Date) tvDob.getTag());
                    clear = false;
                } else {
                    String day = readValue("accountHolderDayOfBirth", null, !this.isIncrementalState);
                    String month = readValue("accountHolderMonthOfBirth", null, !this.isIncrementalState);
                    String year = readValue("accountHolderYearOfBirth", null, !this.isIncrementalState);

                    if (day == null) {
                        clear = true;

                        existingDate.set(Calendar.HOUR_OF_DAY, 0);
                        existingDate.set(Calendar.MINUTE, 0);
                        existingDate.set(Calendar.SECOND, 0);
                        existingDate.set(Calendar.MILLISECOND, 0);
                        // With no stored date, the picker opens one year inside the limit (19 or
                        // 21 years ago) at midnight. The label still reads "Select Date" until the
                        // user picks one.
                        existingDate.add(Calendar.YEAR, (isJapan() ? -21 : -19));
                    } else {
                        existingDate.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day));
                        // Calendar months start at 0, so a stored month "3" becomes index 2. The
                        // exit action adds the 1 back.
                        existingDate.set(Calendar.MONTH, Integer.valueOf(month) - 1);
                        existingDate.set(Calendar.YEAR, Integer.valueOf(year));
                    }
                }

                datePicker.updateDate(existingDate.get(Calendar.YEAR), existingDate.get(Calendar.MONTH), existingDate.get(Calendar.DAY_OF_MONTH));

                if (clear) {
                    tvDob.setText(Localizer.getValue("SELECT_DATE", "Select Date"));
                    tvDob.setTag(null);
                    isIncrementalState = false;
                } else {
                    doIncrementalStep();
                }
            });

            dobStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (tvDob.getTag() == null) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("DATE_OF_BIRTH", "Date of birth"), requiredText);
                } else {
                    Date dob = (Date) tvDob.getTag();
                    long years = getDiffYears(dob, new Date());
                    if (years < 18) {
                        isValid = false;
                        message = isJapan()
                                ? Localizer.getValue("DATE_OF_BIRTH_HINT_JP", "You must be 20 or over to open an account with us.")
                                : Localizer.getValue("DATE_OF_BIRTH_HINT", "You must be 18 or over to open an account with us.");
                    }
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                    tracErrorAction("ttmoblive_enter_dateofbirth");
                }

                return isValid;
            });

            dobStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_dateofbirth");
                if (isBackStep) {
                    removeParameter("accountHolderDayOfBirth");
                    removeParameter("accountHolderMonthOfBirth");
                    removeParameter("accountHolderYearOfBirth");
                } else {
                    if (tvDob.getTag() != null) {
                        final Date dob = (Date) tvDob.getTag();
                        final Calendar selectedDate = Calendar.getInstance();

                        selectedDate.setTime(dob);

                        parameters.put("accountHolderDayOfBirth", String.valueOf(selectedDate.get(Calendar.DAY_OF_MONTH)));
                        // Saved as a 1-based month, the same form that is read back on entry.
                        parameters.put("accountHolderMonthOfBirth", String.valueOf(selectedDate.get(Calendar.MONTH) + 1));
                        parameters.put("accountHolderYearOfBirth", String.valueOf(selectedDate.get(Calendar.YEAR)));

                        storedParameters.remove("accountHolderDayOfBirth");
                        storedParameters.remove("accountHolderMonthOfBirth");
                        storedParameters.remove("accountHolderYearOfBirth");

                        btnBack.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        final ViewHolder nationalityStep = viewRegister.get("NATIONALITY_AND_ID");

        if (nationalityStep != null) {
            nationalityStep.setEnterAction((backStep) -> {
                trackScreenAction("Nationality");
                trackEnterAction("ttmoblive_enter_nationality");

                btnBack.setVisibility(stepsLog.size() > 1 ? View.VISIBLE : View.GONE);
                if(!isJapan()) {
                    // Simplified countries hide the passport field. Validation and the exit action
                    // skip the number under the same condition.
                    if (selectedCountry != null && selectedCountry.isSimplified()){
                        tilPassport.setVisibility(View.GONE);
                    }else {
                        tilPassport.setVisibility(View.VISIBLE);
                    }
                }else {
                    tilPassport.setVisibility(View.GONE);
                }
                etNationality.requestFocus();
                if (!backStep) {
                    int nationalityId = readValue("accountHolderNationality", 0, !this.isIncrementalState);

                    // The default of 0 stands for "no nationality stored".
                    if (nationalityId != 0) {
                        Country country = findCountry(nationalityId);

                        if (country != null) {
                            int countryIndex = countries.indexOf(country);

                            if (countryIndex != -1) {
                                itemPicker.setValue(countryIndex);

                                itemPickerValueChanged(countryIndex);
                            }
                        }
                    }

                    String idNumber = readValue("accountHolderPassportIdNumber", null, !this.isIncrementalState);

                    if (idNumber != null) {
                        etPassport.setText(idNumber);
                    }

                    // Japan has no passport field, so replay only needs the nationality there.
                    // Other countries also need a stored ID number.
                    if (nationalityId == 0 || ((!isJapan() && idNumber == null))) {
                        isIncrementalState = false;
                    } else {
                        doIncrementalStep();
                    }
                }
            });

            nationalityStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (etNationality.getTag() == null) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", tilNationality.getHint().toString(), requiredText);
                } else if (etPassport.getText().toString().trim().length() == 0 && !isJapan()
                        && (selectedCountry == null || !selectedCountry.isSimplified())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", tilPassport.getHint().toString(), requiredText);
                } else if (isSouthAfrica())  {
                    Country country = ((Country)etNationality.getTag());
                    if (country != null) {
                        if (country.getCode2().equalsIgnoreCase("ZA")) {
                            // A South African national's ID number must be exactly 13 digits. This
                            // check only runs when the country of residence is South Africa.
                            boolean format = Pattern.compile("^(\\d{13})$").matcher(etPassport.getText().toString()).matches();
                            if (!format) {
                                isValid = false;
                                message = tilPassport.getHint().toString() + " is not valid";
                            } else {
                                isValid = true;
                            }
                        } else {
                            isValid = true;
                            message = "";
                        }
                    } else {
                        isValid = true;
                        message = "";
                    }
                } else {
                    Country country = ((Country)etNationality.getTag());
                    if (country != null) {
                        if (country.getCode2().equalsIgnoreCase("GB")) {
                            // For British nationals, the passport number must be exactly nine
                            // letters or digits, for example "123456789".
                            boolean format = Pattern.compile("^[a-zA-Z0-9]{9}$").matcher(etPassport.getText().toString()).matches();
                            if (!format) {
                                isValid = false;
                                message = tilPassport.getHint().toString() + " is not valid";
                            } else {
                                isValid = true;
                            }
                        } else {
                            isValid = true;
                            message = "";
                        }
                    } else {
                        isValid = true;
                        message = "";
                    }

                }

                if (!isValid) {
                    if (!isIncrementalState) {
                        host.showInfoDialog(message, errorTitle, null);
                    } else {
                        // In incremental mode a failed check leaves replay mode silently rather
                        // than showing a dialog.
                        isIncrementalState = false;
                    }
                }

                return isValid;
            });

            nationalityStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_nationality");

                if (isBackStep) {
                    removeParameter("accountHolderNationality");
                    removeParameter("accountHolderPassportIdNumber");
                } else {
                    Country country = (Country) etNationality.getTag();
                    parameters.put("accountHolderNationality", country.getId());

                    AnswersHelper.trackStep("ttmobile_onboarding_step",
                            "ttmobile_nationality_step", country.getName());

                    if(!isJapan()) {
                        if (selectedCountry == null || !selectedCountry.isSimplified()){
                            parameters.put("accountHolderPassportIdNumber", etPassport.getText().toString());
                        }
                    }
                    storedParameters.remove("accountHolderNationality");
                    storedParameters.remove("accountHolderPassportIdNumber");
                }
            });
        }

        final ViewHolder usCitizenStep = viewRegister.get("US_QUESTION");

        if (usCitizenStep != null) {
            usCitizenStep.setEnterAction((backStep) -> {
                trackScreenAction("USCitizenship");
                trackEnterAction("ttmoblive_enter_US");

                if (!backStep) {
                    Boolean usCitizen = readValue("usCitizen", null, !this.isIncrementalState);

                    if (usCitizen != null) {
                        if (usCitizen)
                            usqYes.setChecked(true);
                        else
                            usqNo.setChecked(true);

                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }
            });

            usCitizenStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (!usqYes.isChecked() && !usqNo.isChecked()) {
                    isValid = false;
                    message = Localizer.getValue("ANSWER_THE_QUESTION", "Please answer the question!");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            usCitizenStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_US");

                if (isBackStep) {
                    removeParameter("usCitizen");
                    q_mapping.remove("US_QUESTION");
                } else {
                    String answer = usqYes.isChecked() ? "Yes" : "No";
                    parameters.put("usCitizen", usqYes.isChecked());
                    storedParameters.remove("usCitizen");
                    // The answer mapping is recorded together with the parameter and dropped again
                    // on a backward exit, so a revisit does not keep a stale answer.
                    q_mapping.put("US_QUESTION", new QandA(49, getAnswerMappingByValue(answer)));
                }
            });
        }

        final ViewHolder foreignExchangeStep = viewRegister.get("FE_QUESTION");

        if (foreignExchangeStep != null) {
            foreignExchangeStep.setEnterAction((backStep) -> {
                trackScreenAction("FXwork");
                trackEnterAction("ttmoblive_enter_fxwork");

                if (!backStep) {
                    Boolean forexWork = readValue("workInForeignExchange", null, !this.isIncrementalState);

                    if (forexWork != null) {
                        if (forexWork)
                            foreignExchangeYes.setChecked(true);
                        else
                            foreignExchangeNo.setChecked(true);

                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }
            });

            foreignExchangeStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (!foreignExchangeYes.isChecked() && !foreignExchangeNo.isChecked()) {
                    isValid = false;
                    message = Localizer.getValue("ANSWER_THE_QUESTION", "Please answer the question!");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            foreignExchangeStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_fxwork");

                if (isBackStep) {
                    removeParameter("workInForeignExchange");
                    q_mapping.remove("FE_QUESTION");
                } else {
                    String answer = foreignExchangeYes.isChecked() ? "Yes" : "No";
                    parameters.put("workInForeignExchange", foreignExchangeYes.isChecked());
                    storedParameters.remove("workInForeignExchange");
                    q_mapping.put("FE_QUESTION", new QandA(48, getAnswerMappingByValue(answer)));
                }
            });
        }

        final ViewHolder pepStep = viewRegister.get("PEP_QUESTION");

        if (pepStep != null) {
            pepStep.setEnterAction((backStep) -> {
                if (isJapan()) {
                    pExposedText.setText(
                            Localizer.getValue(
                                    "LF_POLITICALLY_EXPOSED_PERSON_TEXT",
                                    "Positions of Foreign PEPs are those who fall or have fallen in any of the points 1 – 8 below, including their family members:"));
                } else {
                    if(isCy() || isEU()){
                        pExposedText.setText(
                                Localizer.getValue(
                                        "LF_POLITICALLY_EXPOSED_PERSON_CY_TEXT",
                                        "Means a natural person who is or who has been entrusted with a prominent public function, a close family member of that persons as well as a person known to be a close associated of such person. This includes, but not limited to heads of States, member of governing bodies, ambassadors, mayors etc."));
                    }else {
                        pExposedText.setText("");
                    }
                }
                trackScreenAction("PEPcheck");
                trackEnterAction("ttmoblive_enter_pepcheck");

                if (!backStep) {
                    Boolean pep = readValue("politicallyExposedPerson", null, !this.isIncrementalState);

                    if (pep != null) {
                        if (pep)
                            pExposedYes.setChecked(true);
                        else
                            pExposedNo.setChecked(true);

                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }
            });

            pepStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (!pExposedYes.isChecked() && !pExposedNo.isChecked()) {
                    isValid = false;
                    message = Localizer.getValue("ANSWER_THE_QUESTION", "Please answer the question!");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            pepStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_pepcheck");

                if (isBackStep) {
                    removeParameter("politicallyExposedPerson");
                    q_mapping.remove("PEP_QUESTION");
                } else {
                    parameters.put("politicallyExposedPerson", pExposedYes.isChecked());
                    storedParameters.remove("politicallyExposedPerson");
                    q_mapping.put("PEP_QUESTION", new QandA(27,
                            getAnswerMappingByValue(pExposedYes.isChecked() ? "Yes" : "No")));
                }
            });
        }

        final ViewHolder idExpirationStep = viewRegister.get("ID_EXPIRATION");

        if (idExpirationStep != null) {
            final SimpleDateFormat displayFormat = Localizer.getDateFormat("yyyy-MM-dd");

            idExpirationStep.setEnterAction((backStep) -> {

                // The picker is hidden while "no expiry" is ticked.
                if (cbPassportExpiration.isChecked()) {
                    datePicker.setVisibility(View.GONE);
                } else {
                    datePicker.setVisibility(View.VISIBLE);
                }
                datePicker.setMaxDate(maxDate);

                final Calendar existingDate = Calendar.getInstance();

                if (tvPassportExpiration.getTag() != null) {
                    existingDate.setTime((Date) tvPassportExpiration.getTag());
                    datePicker.updateDate(existingDate.get(Calendar.YEAR), existingDate.get(Calendar.MONTH), existingDate.get(Calendar.DAY_OF_MONTH));
                } else {
                    // With no date picked yet, the minimum is today, so an expiry in the past
                    // cannot be chosen.
                    datePicker.setMinDate(new Date().getTime());
                    datePicker.updateDate(existingDate.get(Calendar.YEAR), existingDate.get(Calendar.MONTH), existingDate.get(Calendar.DAY_OF_MONTH));
                    String date = readValue("accountHolderIdExpirationDate", null, !this.isIncrementalState);

                    if (date != null) {
                        // "3030-01-01" marks an ID without expiration
                        if (date.equals("3030-01-01")) {
                            cbPassportExpiration.setChecked(true);

                        } else {
                            try {
                                existingDate.setTime(displayFormat.parse(date));
                                datePickerValueChanged(existingDate.get(Calendar.YEAR), existingDate.get(Calendar.MONTH), existingDate.get(Calendar.DAY_OF_MONTH));
                            } catch (ParseException ex) {
                                Logger.write(ex);

                                tvPassportExpiration.setText("");
                                tvPassportExpiration.setTag(null);
                            }
                        }

                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }
            });

            idExpirationStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (!cbPassportExpiration.isChecked()) {
                    if (tvPassportExpiration.getTag() == null) {
                        isValid = false;
                        message = Localizer.format("'%s' %s", passportExpirationStepTitle.getText().toString(), requiredText);
                    }
                } else {
                    isValid = true;
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            idExpirationStep.setExitAction((isBackStep) -> {
                // datePicker is shared with the date of birth step. The minimum set here is
                // cleared on any exit so it does not clamp other dates.
                datePicker.setMinDate(0);
                if (isBackStep) {
                    removeParameter("accountHolderIdExpirationDate");
                } else {
                    if (cbPassportExpiration.isChecked()) {
                        // Must match the no-expiry marker checked on entry. Otherwise a reload
                        // would not tick the box again.
                        parameters.put("accountHolderIdExpirationDate", "3030-01-01");
                    } else {
                        final Date exp = (Date) tvPassportExpiration.getTag();
                        final String date = displayFormat.format(exp);

                        parameters.put("accountHolderIdExpirationDate", date);
                    }

                    storedParameters.remove("accountHolderIdExpirationDate");
                }
            });
        }

        final ViewHolder municipalityAndProvinceStep = viewRegister.get("MUNICIPALITY_AND_PROVINCE");

        if (municipalityAndProvinceStep != null) {
            municipalityAndProvinceStep.setEnterAction((backStep) -> {
                if (!backStep) {
                    String municipalityValue = readValue("accountHolderMunicipalityOfBirth", null, !this.isIncrementalState);
                    if (municipalityValue != null) {
                        municipality.setText(municipalityValue);
                    }

                    String provinceValue = readValue("accountHolderProvinceOfBirth", null, !this.isIncrementalState);
                    if (provinceValue != null) {
                        province.setText(provinceValue);
                    }

                    if (municipalityValue == null || provinceValue == null) {
                        isIncrementalState = false;
                    } else {
                        doIncrementalStep();
                    }
                }
            });

            municipalityAndProvinceStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (TextUtils.isEmpty(municipality.getText().toString().trim())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("Municipality of birth", "Municipality of birth"), requiredText);
                } else if (TextUtils.isEmpty(province.getText().toString().trim())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("Province of birth", "Province of birth"), requiredText);
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            municipalityAndProvinceStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("accountHolderMunicipalityOfBirth");
                    removeParameter("accountHolderProvinceOfBirth");
                    removeParameter("accountHolderCountryOfBirth");
                } else {
                    parameters.put("accountHolderMunicipalityOfBirth", municipality.getText().toString());
                    parameters.put("accountHolderProvinceOfBirth", province.getText().toString());

                    Country country = (Country) etNationality.getTag();
                    // Country of birth is taken from the nationality picked in NATIONALITY_AND_ID,
                    // so that step must have set the tag first.
                    parameters.put("accountHolderCountryOfBirth", country.getId());

                    storedParameters.remove("accountHolderMunicipalityOfBirth");
                    storedParameters.remove("accountHolderProvinceOfBirth");
                }
            });
        }

        final ViewHolder taxResidenceStep = viewRegister.get("TAX_RESIDENCE");

        if (taxResidenceStep != null) {
            taxResidenceStep.setEnterAction((backStep) -> {
                if (!backStep) {
                    String tax_number = readValue("accountHolderIdNumber", null, !this.isIncrementalState);

                    if (tax_number != null) {
                        etTaxNumber.setText(tax_number);
                    }

                    Integer second_id = readValue("accountHolderSecondCitizenshipId", null, !this.isIncrementalState);

                    if (second_id != null && second_id != 0) {
                        cbNoSecondTaxResidence.setChecked(false);
                    }

                    if (tax_number == null) {
                        isIncrementalState = false;
                    } else {
                        doIncrementalStep();
                    }
                }
            });

            taxResidenceStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (selectedCountry != null && selectedCountry.getOrganization().getId().equals("8")) {
                    // Organisation "8" needs at least five letters or digits with nothing else,
                    // for example "AB123". Other organisations only need a non-blank value.
                    boolean matcher = Pattern.compile("^[a-zA-Z0-9]{5,}$").matcher(etTaxNumber.getText().toString()).matches();

                    if (matcher) {
                        isValid = true;
                    } else {
                        isValid = false;
                        message = tilTaxNumber.getHint().toString() + " is not valid";
                        // This branch shows its dialog right away, whatever isIncrementalState is.
                        host.showInfoDialog(message, errorTitle, null);
                    }
                } else {
                    int taxLength = etTaxNumber.getText().toString().trim().length();

                    if (taxLength == 0) {
                        isValid = false;
                        message = Localizer.format("'%s' %s", tilTaxNumber.getHint().toString(), requiredText);
                    }
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            taxResidenceStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("accountHolderIdNumber");
                } else {
                    parameters.put("accountHolderIdNumber", etTaxNumber.getText().toString());
                    if(cbNoSecondTaxResidence.isChecked()) {
                        // The "no second tax residence" box drops any second-residence values
                        // directly from parameters. The step that sets them may already have run.
                        parameters.remove("accountHolderSecondIdNumber");
                        parameters.remove("accountHolderSecondCitizenshipId");
                        Log.d(TAG, "parameters = "+parameters.keySet());
                    }

                    storedParameters.remove("accountHolderIdNumber");
                }
            });
        }

        final ViewHolder mandatoryTaxResidenceStep = viewRegister.get("MANDATORY_TAX_RESIDENCE");

        if (mandatoryTaxResidenceStep != null) {
            mandatoryTaxResidenceStep.setEnterAction((backStep) -> {
                if (isSouthAfrica()) {
                    noSecondManTaxResidenceWrap.setVisibility(View.VISIBLE);
                    cbNoSecondManTaxResidence.setChecked(!storedParameters.containsKey("accountHolderSecondCitizenshipId"));
                } else {
                    noSecondManTaxResidenceWrap.setVisibility(View.GONE);
                    cbNoSecondManTaxResidence.setChecked(true);
                }
                if (isEQ && isAustralia()) {
                    btnSkip.setVisibility(View.VISIBLE);
                    String taxFileLabel = Localizer.getValue("LF_TAX_FILE_NUMBER ", "Tax file number");
                    tilMandatoryTaxNumber.setHint(taxFileLabel);
                    etMandatoryTaxNumber.setHint(taxFileLabel);
                    // Next starts disabled whenever the tax number field is empty.
                    btnNext.setEnabled(etMandatoryTaxNumber.getText().toString().length() != 0);
                } else {
                    // Skip is offered when the tax number is not required, except for South
                    // African equities. Australian equities always get it in the branch above.
                    btnSkip.setVisibility((!isRequired("accountHolderIdNumber") && !(isEQ && isSouthAfrica())) ? View.VISIBLE : View.GONE);
                    String taxLabel = isSouthAfrica() ?
                            Localizer.getValue("LF_TAX_IDENTIFICATION_NUMBER ", "Tax identification number"):
                            Localizer.getValue("Tax/Residence ID number", "Tax/Residence ID number");
                    tilMandatoryTaxNumber.setHint(taxLabel);
                    etMandatoryTaxNumber.setHint(taxLabel);
                    btnNext.setEnabled(etMandatoryTaxNumber.getText().toString().length() != 0);
                }

                if (!backStep) {
                    doSkip = readValue("accountHolderIdNumberSkip", false, !this.isIncrementalState);
                    String tax_number = readValue("accountHolderIdNumber", null, !this.isIncrementalState);
                    if (tax_number != null) {
                        etMandatoryTaxNumber.setText(tax_number);
                    }

                    if (tax_number == null && !doSkip) {
                        isIncrementalState = false;
                    } else {
                        doIncrementalStep();
                    }
                }
            });

            mandatoryTaxResidenceStep.setValidation(() -> {
                // Returns before the reset further down, so doSkip stays true into the exit
                // action. The exit action then saves accountHolderIdNumberSkip=true and clears the
                // field instead of saving a number.
                if (doSkip) {
                    return true;
                }

                boolean isValid = true;
                String message = "";
                String tin = etMandatoryTaxNumber.getText().toString();

                int taxLength = tin.trim().length();

                if (taxLength == 0) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", tilMandatoryTaxNumber.getHint().toString(), requiredText);
                }

                // Input is not trimmed before the loop. A space or any non-digit makes parseInt
                // throw, and more than nine characters run past the weights array. Both failures
                // land in the catch below and report the TFN as invalid.
                try {
                    // Australian TFN check: weighted digit sum must be divisible by 11
                    if (isAustralia() && isEQ && tin.trim().length() != 0) {
                        // Each digit is multiplied by the weight at its position and the total
                        // must divide by 11. Example: "123456782" gives 1*1 + 2*4 + 3*3 + 4*7 +
                        // 5*5 + 6*8 + 7*6 + 8*9 + 2*10 = 253 = 11*23, so it passes.
                        int[] tfnWeights = new int[] {1, 4, 3, 7, 5, 8, 6, 9, 10};
                        int sum = 0, i = 0;
                        for (char c : tin.toCharArray()) {
                            sum += Integer.parseInt(Character.toString(c)) * tfnWeights[i++];
                        }
                        if (sum % 11 != 0) {
                            isValid = false;
                            message = Localizer.getValue("ERROR_TFN", "TFN is not valid");
                        }
                    }
                } catch (Throwable e) {
                    isValid = false;
                    message = Localizer.getValue("ERROR_TFN", "TFN is not valid");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }
                // Clears the skip flag once a typed value has been checked, so a later pass
                // through this step does not count as skipped.
                doSkip = false;

                return isValid;
            });

            mandatoryTaxResidenceStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("accountHolderIdNumber");
                    removeParameter("accountHolderIdNumberSkip");
                } else {
                    parameters.put("accountHolderIdNumberSkip", doSkip);
                    if (!doSkip) {
                        parameters.put("accountHolderIdNumber", etMandatoryTaxNumber.getText().toString());
                    } else {
                        etMandatoryTaxNumber.setText("");
                    }
                    storedParameters.remove("accountHolderIdNumber");
                    storedParameters.remove("accountHolderIdNumberSkip");
                }
                // Applies to both directions, so the next step never inherits a hidden Next or a
                // visible Skip.
                btnSkip.setVisibility(View.GONE);
                btnNext.setEnabled(true);
            });
        }

        final ViewHolder secondTaxResidenceStep = viewRegister.get("SECOND_TAX_RESIDENCE");

        if (secondTaxResidenceStep != null) {
            secondTaxResidenceStep.setEnterAction((backStep) -> {
                trackScreenAction("TaxResidentDetails");
                trackEnterAction("ttmoblive_enter_taxresidentdetails");

                secondTaxResidenceStepTitle.setText(Localizer.getValue("LF_TAX_DETAILS_2", "Tax Residency Details #2"));

                etSecondTaxResidence.requestFocus();

                int countryId = readValue("accountHolderSecondCitizenshipId", 0, !this.isIncrementalState);
                String taxNumber = readValue("accountHolderSecondIdNumber", null, !this.isIncrementalState);

                if (countryId != 0) {
                    Country country = findCountry(countryId);

                    if (country != null) {
                        int countryIndex = countries.indexOf(country);

                        if (countryIndex != -1) {
                            itemPicker.setValue(countryIndex);

                            itemPickerValueChanged(countryIndex);
                        }
                    }
                } else {
                    etSecondTaxResidence.setText("");
                }

                etSecondTaxNumber.setText(taxNumber != null ? taxNumber : "");

                List<AdditionalTaxId> list = (List<AdditionalTaxId>)readValue("additionalTaxIds", null, false);

                if (isSouthAfrica()) {
                    anotherTaxResidenceWrap.setVisibility(View.VISIBLE);
                    // In South Africa the "no further tax residence" box starts unticked when a
                    // third tax entry is already stored. Elsewhere it is hidden and forced on,
                    // which ends the chain.
                    anotherTaxResidence.setChecked(!storedParameters.containsKey("additional3"));
                } else {
                    anotherTaxResidenceWrap.setVisibility(View.GONE);
                    anotherTaxResidence.setChecked(true);
                }
                // Trims the tax entry list when entering by going back, so the later steps' exits
                // do not add a duplicate.
                if (backStep && list != null && list.size() == 1) {
                    list.remove(list.size() - 1);
                }

                if (countryId == 0 || taxNumber == null) {
                    isIncrementalState = false;
                } else {
                    doIncrementalStep();
                }
            });

            secondTaxResidenceStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (etSecondTaxResidence.getTag() == null) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", tilSecondTaxResidence.getHint().toString(), requiredText);
                } else if (etSecondTaxNumber.getText().toString().trim().length() == 0) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", tilSecondTaxNumber.getHint().toString(), requiredText);
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                    tracErrorAction("ttmoblive_enter_taxresidentdetails");
                }

                return isValid;
            });

            secondTaxResidenceStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_taxresidentdetails");
                if (isBackStep) {
                    removeParameter("accountHolderSecondCitizenshipId");
                    removeParameter("accountHolderSecondIdNumber");
                } else {
                    Country country = (Country) etSecondTaxResidence.getTag();
                    parameters.put("accountHolderSecondCitizenshipId", country.getId());
                    String secondTaxNumber=etSecondTaxNumber.getText().toString();
                    parameters.put("accountHolderSecondIdNumber", secondTaxNumber);

                    storedParameters.remove("accountHolderSecondCitizenshipId");
                    storedParameters.remove("accountHolderSecondIdNumber");

                    if (anotherTaxResidence.isChecked()) {
                        storedParameters.remove("additional3");
                    }
                }
            });
        }

        final ViewHolder secondTaxResidenceStep3 = viewRegister.get("SECOND_TAX_RESIDENCE3");

        if (secondTaxResidenceStep3 != null) {
            secondTaxResidenceStep3.setEnterAction((backStep) -> {
                secondTaxResidenceStepTitle.setText(Localizer.getValue("LF_TAX_DETAILS_3", "Tax Residency Details #3"));

                etSecondTaxResidence.requestFocus();

                List<AdditionalTaxId> list = (List<AdditionalTaxId>)readValue("additionalTaxIds", null, false);

                AdditionalTaxId tax_id = (AdditionalTaxId)storedParameters.get("additional3");

                // Falls back to the last ids held in lastIds when no stored entry exists for slot
                // 3.
                if (tax_id == null) {
                    tax_id = lastIds.get("SECOND_TAX_RESIDENCE3");
                }

                int countryId = 0;
                String taxNumber = null;

                if (tax_id != null) {
                    countryId = tax_id.country_id;
                    taxNumber = tax_id.tax_number;
                }

                if (countryId != 0) {
                    Country country = findCountry(countryId);

                    if (country != null) {
                        int countryIndex = countries.indexOf(country);

                        if (countryIndex != -1) {
                            itemPicker.setValue(countryIndex);

                            itemPickerValueChanged(countryIndex);
                        }
                    }
                } else {
                    etSecondTaxResidence.setText("");
                }

                etSecondTaxNumber.setText(taxNumber != null ? taxNumber : "");

                if (isSouthAfrica()) {
                    anotherTaxResidenceWrap.setVisibility(View.VISIBLE);
                    anotherTaxResidence.setChecked(!storedParameters.containsKey("additional4"));
                } else {
                    anotherTaxResidenceWrap.setVisibility(View.GONE);
                    anotherTaxResidence.setChecked(true);
                }
                // Going back with a single entry trims it. This step's forward exit clears and
                // rebuilds the list in any case.
                if (backStep && list != null && list.size() == 1) {
                    list.remove(list.size() - 1);
                }

                // Replay continues only forwards and only when additionalTaxIds already exists.
                if (backStep || list == null) {
                    isIncrementalState = false;
                } else {
                    doIncrementalStep();
                }
            });

            secondTaxResidenceStep3.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (etSecondTaxResidence.getTag() == null) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", tilSecondTaxResidence.getHint().toString(), requiredText);
                } else if (etSecondTaxNumber.getText().toString().trim().length() == 0) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", tilSecondTaxNumber.getHint().toString(), requiredText);
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            secondTaxResidenceStep3.setExitAction((isBackStep) -> {
                List<AdditionalTaxId> list = (List<AdditionalTaxId>)readValue("additionalTaxIds", null, false);
                if (!isBackStep) {
                    if (list != null) {
                        // The list is rebuilt from scratch here. Entry #3 is always first, and
                        // step 4 appends after it.
                        list.clear();
                    } else {
                        list = new ArrayList<>();
                        parameters.put("additionalTaxIds", list);
                    }
                    storedParameters.remove("additionalTaxIds");

                    int countryId = ((Country)etSecondTaxResidence.getTag()).getId();
                    String taxNumber = etSecondTaxNumber.getText().toString();

                    AdditionalTaxId tax_id = new AdditionalTaxId(countryId, taxNumber);

                    // Kept in storedParameters so that entering this step again, including
                    // backwards, refills the same country and number.
                    storedParameters.put("additional3", tax_id);

                    list.add(tax_id);

                    if (anotherTaxResidence.isChecked()) {
                        storedParameters.remove("additional4");
                    }
                }
            });
        }

        final ViewHolder secondTaxResidenceStep4 = viewRegister.get("SECOND_TAX_RESIDENCE4");

        if (secondTaxResidenceStep4 != null) {
            secondTaxResidenceStep4.setEnterAction((backStep) -> {
                secondTaxResidenceStepTitle.setText(Localizer.getValue("LF_TAX_DETAILS_4", "Tax Residency Details #4"));

                etSecondTaxResidence.requestFocus();

                List<AdditionalTaxId> list = (List<AdditionalTaxId>)readValue("additionalTaxIds", null, false);

                AdditionalTaxId tax_id = (AdditionalTaxId)storedParameters.get("additional4");

                if (tax_id == null) {
                    tax_id = lastIds.get("SECOND_TAX_RESIDENCE4");
                }

                int countryId = 0;
                String taxNumber = null;

                if (tax_id != null) {
                    countryId = tax_id.country_id;
                    taxNumber = tax_id.tax_number;
                }

                if (countryId != 0) {
                    Country country = findCountry(countryId);

                    if (country != null) {
                        int countryIndex = countries.indexOf(country);

                        if (countryIndex != -1) {
                            itemPicker.setValue(countryIndex);

                            itemPickerValueChanged(countryIndex);
                        }
                    }
                } else {
                    etSecondTaxResidence.setText("");
                }

                etSecondTaxNumber.setText(taxNumber != null ? taxNumber : "");

                anotherTaxResidenceWrap.setVisibility(View.GONE);
                anotherTaxResidence.setChecked(true);
                // Going back into step 4 with two entries trims the #4 entry. The forward exit
                // re-adds it, so the list does not grow a duplicate.
                if (backStep && list != null && list.size() == 2) {
                    list.remove(list.size() - 1);
                }

                if (backStep || list == null) {
                    isIncrementalState = false;
                } else {
                    doIncrementalStep();
                }
            });

            secondTaxResidenceStep4.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (etSecondTaxResidence.getTag() == null) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", tilSecondTaxResidence.getHint().toString(), requiredText);
                } else if (etSecondTaxNumber.getText().toString().trim().length() == 0) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", tilSecondTaxNumber.getHint().toString(), requiredText);
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            secondTaxResidenceStep4.setExitAction((isBackStep) -> {
                List<AdditionalTaxId> list = (List<AdditionalTaxId>)readValue("additionalTaxIds", null, false);
                if (!isBackStep) {
                    int countryId = ((Country)etSecondTaxResidence.getTag()).getId();
                    String taxNumber = etSecondTaxNumber.getText().toString();

                    // Step 4 only appends when step 3 has already created the list.
                    if (list != null) {
                        AdditionalTaxId tax_id = new AdditionalTaxId(countryId, taxNumber);

                        storedParameters.put("additional4", tax_id);

                        list.add(tax_id);
                    }
                }
            });
        }
        final ViewHolder secondTaxResidenctQuestionStep = viewRegister.get("SECOND_TAX_RESIDENCE_QUESTION");

        if (secondTaxResidenctQuestionStep != null) {
            secondTaxResidenctQuestionStep.setEnterAction((backStep) -> {
                btnBack.setVisibility(stepsLog.size() > 1 ? View.VISIBLE : View.GONE);

                trackScreenAction("TaxResident");
                trackEnterAction("ttmoblive_enter_taxresident");

                if (!backStep) {
                    SelectorAdapter<ItemPair> adapter = (SelectorAdapter<ItemPair>)lvSecondTaxResidenceQuestionList.getAdapter();
                    Boolean hasSecondTaxResidence = readValue("secondTaxResidence", null, !this.isIncrementalState);

                    // Item 0 is the "yes" answer and item 1 "no". With nothing stored, "no" is
                    // preselected, but replay still stops.
                    adapter.setSelectedItem(adapter.getItem(hasSecondTaxResidence != null && hasSecondTaxResidence ? 0 : 1));
                    adapter.notifyDataSetChanged();

                    if (hasSecondTaxResidence != null) {
                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }
            });

            secondTaxResidenctQuestionStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<ItemPair> adapter = (SelectorAdapter<ItemPair>)lvSecondTaxResidenceQuestionList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("ANSWER_THE_QUESTION", "Please answer the question!");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                    tracErrorAction("ttmoblive_enter_taxresident");
                }

                return isValid;
            });

            secondTaxResidenctQuestionStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_taxresident");
                if (isBackStep) {
                    removeParameter("secondTaxResidence");
                } else {
                    SelectorAdapter<ItemPair> adapter = (SelectorAdapter<ItemPair>)lvSecondTaxResidenceQuestionList.getAdapter();
                    // Saves true only when the first item is selected.
                    parameters.put("secondTaxResidence", adapter.getPosition(adapter.getSelectedItem()) == 0);

                    storedParameters.remove("secondTaxResidence");
                }
            });
        }

        final ViewHolder addressLookupStep = viewRegister.get("ADDRESS_LOOKUP");

        if (addressLookupStep != null) {
            addressLookupStep.setEnterAction((backStep) -> {
                btnBack.setVisibility(stepsLog.size() > 1 ? View.VISIBLE : View.GONE);
                trackScreenAction("Address");
                trackEnterAction("ttmoblive_enter_address");

                // Postal address takes precedence over previous address, which takes precedence
                // over the main address. The same order is used on entry, validation, exit and in
                // the select and fill steps.
                if (handlePostalAddress) {
                    postLookupAddress = null;

                    if (!backStep) {
                        postAddrLookupStreet = readValue("postAddrLookupStreet", null, false);
                        postAddrLookupCity = readValue("postAddrLookupCity", null, false);
                        postAddrLookupBuildingNumber = readValue("postAddrLookupBuildingNumber", null, false);
                        postAddrLookupPostCode = readValue("postAddrLookupPostCode", null, false);
                    }

                    addressLookupStepTitle.setText(Localizer.getValue("POSTAL_ADDRESS", "Postal Address"));

                    etLookupStreet.setText(postAddrLookupStreet);
                    etLookupCity.setText(postAddrLookupCity);
                    etLookupBuildingNumber.setText(postAddrLookupBuildingNumber);
                    etLookupPostCode.setText(postAddrLookupPostCode);
                } else if (handlePrevAddress) {
                    prevLookupAddress = null;

                    if (!backStep) {
                        prevAddrLookupStreet = readValue("prevAddrLookupStreet", null, false);
                        prevAddrLookupCity = readValue("prevAddrLookupCity", null, false);
                        prevAddrLookupBuildingNumber = readValue("prevAddrLookupBuildingNumber", null, false);
                        prevAddrLookupPostCode = readValue("prevAddrLookupPostCode", null, false);
                    }

                    addressLookupStepTitle.setText(Localizer.getValue("PREV_ADDRESS", "Previous Address"));

                    etLookupStreet.setText(prevAddrLookupStreet);
                    etLookupCity.setText(prevAddrLookupCity);
                    etLookupBuildingNumber.setText(prevAddrLookupBuildingNumber);
                    etLookupPostCode.setText(prevAddrLookupPostCode);
                } else {
                    lookupAddress = null;

                    if (!backStep) {
                        addrLookupStreet = readValue("addrLookupStreet", null, false);
                        addrLookupCity = readValue("addrLookupCity", null, false);
                        addrLookupBuildingNumber = readValue("addrLookupBuildingNumber", null, false);
                        addrLookupPostCode = readValue("addrLookupPostCode", null, false);
                    }

                    addressLookupStepTitle.setText(Localizer.getValue("ADDRESS", "Address"));

                    etLookupStreet.setText(addrLookupStreet);
                    etLookupCity.setText(addrLookupCity);
                    etLookupBuildingNumber.setText(addrLookupBuildingNumber);
                    etLookupPostCode.setText(addrLookupPostCode);
                }

                // UK lookups only use the postcode and an optional building number. Street and
                // city are hidden and cleared so stale text is not sent.
                if (selectedCountry.getCode2().equals("GB")) {
                    lookupStreetLabel.setVisibility(View.GONE);
                    etLookupStreet.setVisibility(View.GONE);
                    etLookupStreet.setText("");

                    lookupCityLabel.setVisibility(View.GONE);
                    etLookupCity.setVisibility(View.GONE);
                    etLookupCity.setText("");

                    String buildingNumber = Localizer.format("%s (%s)",
                            Localizer.getValue("STATIC_BUILDING_OR_HOUSE_NUMBER", "Building or House number"), Localizer.getValue("OPTIONAL", "optional"));
                    lookupBuildingNumberLabel.setHint(buildingNumber);
                    etLookupBuildingNumber.setHint(buildingNumber);
                } else {
                    lookupStreetLabel.setVisibility(View.VISIBLE);
                    etLookupStreet.setVisibility(View.VISIBLE);

                    lookupCityLabel.setVisibility(View.VISIBLE);
                    etLookupCity.setVisibility(View.VISIBLE);

                    String buildingNumber = Localizer.getValue("STATIC_BUILDING_OR_HOUSE_NUMBER", "Building or House number");
                    lookupBuildingNumberLabel.setHint(buildingNumber);
                    etLookupBuildingNumber.setHint(buildingNumber);
                }

                btnNext.setText(Localizer.getValue("FIND_ADDRESS", "Find Address"));

                if (!backStep) {
                    updateAddressState();

                    // A stored addressesFound flag lets replay skip the lookup form.
                    if (readValue("addressesFound", false, !isIncrementalState)) {
                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }
            });

            addressLookupStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (selectedCountry.getCode2().equals("GB")) {
                    if (etLookupPostCode.getText().toString().length() == 0) {
                        isValid = false;
                        message = Localizer.format("'%s' %s", Localizer.getValue("Postal Code", "Postal Code"), requiredText);
                    }
                } else {
                    if (etLookupBuildingNumber.getText().toString().length() == 0) {
                        isValid = false;
                        message = Localizer.format("'%s' %s", Localizer.getValue("STATIC_BUILDING_OR_HOUSE_NUMBER", "Building or House number"), requiredText);
                    } else if (etLookupStreet.getText().toString().length() == 0) {
                        isValid = false;
                        message = Localizer.format("'%s' %s", Localizer.getValue("Street Name", "Street Name"), requiredText);
                    } else if (etLookupPostCode.getText().toString().length() == 0 && etLookupCity.getText().toString().length() == 0) {
                        isValid = false;
                        message = Localizer.format("'%s' %s", Localizer.getValue("Postal Code", "Postal Code"), requiredText);
                    }
                }

                if (selectedCountry.getCode2().equals("CN")) {
                    String chCharError = Localizer.getValue("CN_CHAR_ERROR", "You must enter your %s in Chinese characters (simplified/Mandarin).");

                    if (!UIHelper.isValidCNValue(etLookupBuildingNumber.getText().toString())) {
                        isValid = false;
                        message = Localizer.format(chCharError, Localizer.getValue("STATIC_BUILDING_OR_HOUSE_NUMBER", "Building or House number"));
                    } else if (!UIHelper.isValidCNValue(etLookupStreet.getText().toString())) {
                        isValid = false;
                        message = Localizer.format(chCharError, Localizer.getValue("Street Name", "Street Name"));
                    } else if (!UIHelper.isValidCNValue(etLookupCity.getText().toString())) {
                        isValid = false;
                        message = Localizer.format(chCharError, Localizer.getValue("City", "City"));
                    }
                } else if (selectedCountry.getCode2().equals("HK")) {
                    String hkCharError = Localizer.getValue("HK_CHAR_ERROR", "You must enter your %s in latin characters.");

                    if (!UIHelper.isValidHKValue(etLookupBuildingNumber.getText().toString())) {
                        isValid = false;
                        message = Localizer.format(hkCharError, Localizer.getValue("STATIC_BUILDING_OR_HOUSE_NUMBER", "Building or House number"));
                    } else if (!UIHelper.isValidHKValue(etLookupStreet.getText().toString())) {
                        isValid = false;
                        message = Localizer.format(hkCharError, Localizer.getValue("Street Name", "Street Name"));
                    } else if (!UIHelper.isValidHKValue(etLookupCity.getText().toString())) {
                        isValid = false;
                        message = Localizer.format(hkCharError, Localizer.getValue("City", "City"));
                    }
                }

                if (!isValid) {
                    if (!isIncrementalState) {
                        host.showInfoDialog(message, errorTitle, null);
                        tracErrorAction("ttmoblive_enter_address");
                    } else {
                        isIncrementalState = false;
                    }
                }

                return isValid;
            });

            addressLookupStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_address");
                btnNext.setText(Localizer.getValue("Next", "Next"));
                if (handlePostalAddress) {
                    postAddresses = null;

                    // The typed search is kept both in fields and in parameters so the form can be
                    // refilled when the step is entered again.
                    postAddrLookupStreet = etLookupStreet.getText().toString();
                    postAddrLookupCity = etLookupCity.getText().toString();
                    postAddrLookupBuildingNumber = etLookupBuildingNumber.getText().toString();
                    postAddrLookupPostCode = etLookupPostCode.getText().toString();

                    parameters.put("postAddrLookupStreet", postAddrLookupStreet);
                    parameters.put("postAddrLookupCity", postAddrLookupCity);
                    parameters.put("postAddrLookupBuildingNumber", postAddrLookupBuildingNumber);
                    parameters.put("postAddrLookupPostCode", postAddrLookupPostCode);
                } else if (handlePrevAddress) {
                    prevAddresses = null;

                    prevAddrLookupStreet = etLookupStreet.getText().toString();
                    prevAddrLookupCity = etLookupCity.getText().toString();
                    prevAddrLookupBuildingNumber = etLookupBuildingNumber.getText().toString();
                    prevAddrLookupPostCode = etLookupPostCode.getText().toString();

                    parameters.put("prevAddrLookupStreet", prevAddrLookupStreet);
                    parameters.put("prevAddrLookupCity", prevAddrLookupCity);
                    parameters.put("prevAddrLookupBuildingNumber", prevAddrLookupBuildingNumber);
                    parameters.put("prevAddrLookupPostCode", prevAddrLookupPostCode);
                } else {
                    addresses = null;

                    addrLookupStreet = etLookupStreet.getText().toString();
                    addrLookupCity = etLookupCity.getText().toString();
                    addrLookupBuildingNumber = etLookupBuildingNumber.getText().toString();
                    addrLookupPostCode = etLookupPostCode.getText().toString();

                    parameters.put("addrLookupStreet", addrLookupStreet);
                    parameters.put("addrLookupCity", addrLookupCity);
                    parameters.put("addrLookupBuildingNumber", addrLookupBuildingNumber);
                    parameters.put("addrLookupPostCode", addrLookupPostCode);
                }

                // Manual address widgets and values are rebuilt on each visit, so they are
                // discarded when leaving in either direction.
                addressPanel.removeAllViews();
                manualFieldsValues.clear();

                if (isBackStep) {
                    revertAddressState();
                }
            });
        }

        final ViewHolder addressSelectStep = viewRegister.get("ADDRESS_SELECT");

        if (addressSelectStep != null) {
            addressSelectStep.setEnterAction((backStep) -> {
                btnBack.setVisibility(stepsLog.size() > 1 ? View.VISIBLE : View.GONE);

                trackScreenAction("AdressPreview");
                trackEnterAction("ttmoblive_enter_addresspreview");

                if (handlePostalAddress) {
                    addressSelectStepTitle.setText(Localizer.getValue("POSTAL_ADDRESS", "Postal Address"));
                } else if (handlePrevAddress) {
                    addressSelectStepTitle.setText(Localizer.getValue("PREV_ADDRESS", "Previous Address"));
                } else {
                    addressSelectStepTitle.setText(Localizer.getValue("ADDRESS", "Address"));

                    addressNotChanged1.setChecked(!addressChanged3Years);
                    postalAddressState1.setChecked(samePostalAddress);
                }
                // The "address not changed" box appears for UK, CY and EU users, except while the
                // previous address is being entered.
                addressNotChanged1.setVisibility(isUkOrCyOrEu() && !handlePrevAddress ? View.VISIBLE : View.GONE);
                // Equivalent to showing the "same postal address" box only when the main or
                // previous address is being entered and the user is in South Africa or opens
                // Australian equities. ADDRESS_FILL applies the same rule further down.
                if (handlePostalAddress || (!isSouthAfrica() && (!isEQ || !isAustralia()))) {
                    postalAddressState1.setVisibility(View.GONE);
                } else {
                    postalAddressState1.setVisibility(View.VISIBLE);
                }

                if (validationRules != null && validationRules.isExternalLookupSupported() &&
                        host.checkAddrLookupCapability()) {

                    manualAddress.setVisibility(View.GONE);

                    extAddressLookup2.clearFocus();

                    addressSelectList.setVisibility(View.GONE);
                    extAddressSelectPanel.setVisibility(View.VISIBLE);

                    final LookupAddress address = getLookupAddress();
                    extractParametersFromLookupAddress(address, manualFieldsValues, getAddressPrefix());

                    // These locals share names with the fields, so the fields are reached through
                    // this. in the branches below.
                    final String lastAddressInput;
                    final String addressElement;

                    if (handlePostalAddress) {
                        lastAddressInput = this.lastPostAddressInput;
                        // The external lookup path reads the element of the entry chosen in the
                        // lookup step, so that entry must already be set for the current address
                        // mode.
                        addressElement = postAddressEntry.getElement();
                    } else if (handlePrevAddress) {
                        lastAddressInput = this.lastPrevAddressInput;
                        addressElement = prevAddressEntry.getElement();
                    } else {
                        lastAddressInput = this.lastAddressInput;
                        addressElement = addressEntry.getElement();
                    }

                    extAddressLookup2.setText(lastAddressInput);
                    extSelectedAddress.setText(addressElement);
                } else {
                    manualAddress.setVisibility(View.VISIBLE);

                    addressSelectList.setVisibility(View.VISIBLE);
                    extAddressSelectPanel.setVisibility(View.GONE);

                    List<LookupAddress> addresses = getAddressesList();

                    if (addresses != null) {
                        SelectorAdapter<LookupAddress> adapter = new SelectorAdapter<>(host, addresses);
                        final LookupAddress selected = getLookupAddress();
                        adapter.setSelectedItem(selected);
                        extractParametersFromLookupAddress(selected, manualFieldsValues, getAddressPrefix());
                        addressSelectList.setAdapter(adapter);
                    } else {
                        addressSelectList.setAdapter(new SelectorAdapter<>(host, Collections.emptyList()));
                        Map<String, Object> params = new HashMap<String, Object>();

                        if (selectedCountry.getCode2().equals("GB")) {
                            // In the UK the building is sent only when given. Elsewhere building
                            // and street are always sent, and city and postcode only when not
                            // empty.
                            if (etLookupBuildingNumber.getText().toString().length() != 0){
                                params.put("accountHolderBuilding", etLookupBuildingNumber.getText().toString());
                            }
                            params.put("accountHolderPostalCode", etLookupPostCode.getText().toString());
                        } else {
                            params.put("accountHolderBuilding", etLookupBuildingNumber.getText().toString());
                            params.put("accountHolderStreet", etLookupStreet.getText().toString());
                            if (etLookupCity.getText().toString().length() != 0){
                                params.put("accountHolderCity", etLookupCity.getText().toString());
                            }
                            if (etLookupPostCode.getText().toString().length() != 0) {
                                params.put("accountHolderPostalCode", etLookupPostCode.getText().toString());
                            }
                        }

                        // The country id goes into the lookup request as a string, unlike the
                        // integer ids stored in parameters.
                        params.put("originCountry", String.valueOf(selectedCountry.getId()));

                        // No lookup request is made during replay. The stored selected address is
                        // restored below instead.
                        if (!isIncrementalState) {
                            showLoadingPanel();

                            liveAccountViewModel.addressLookUp(params);
                        }
                    }
                }

                if (!backStep) {
                    updateAddressState();

                    if (isIncrementalState) {
                        if (handlePostalAddress) {
                            postLookupAddress = readValue("postLookupAddress", null, false);
                        } else if (handlePrevAddress) {
                            prevLookupAddress = readValue("prevLookupAddress", null, false);
                        } else {
                            lookupAddress = readValue("lookupAddress", null, false);
                        }

                        if (getLookupAddress() != null) {
                            extractParametersFromLookupAddress(getLookupAddress(), manualFieldsValues, getAddressPrefix());

                            doIncrementalStep();
                        } else {
                            isIncrementalState = false;
                        }
                    }
                }
            });

            addressSelectStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                List<LookupAddress> addresses = getAddressesList();

                boolean addressesFound = addresses != null && addresses.size() > 0;

                // A selection is only required when the lookup returned results. An empty result
                // lets the user continue.
                if (getLookupAddress() == null && addressesFound) {
                    isValid = false;
                    message = Localizer.getValue("SELECT_ADDRESS", "Please select an address!");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                    tracErrorAction("ttmoblive_enter_addresspreview");
                }

                return isValid;
            });

            addressSelectStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_addresspreview");
                if (isBackStep) {
                    clearAddressFields();
                    addressPanel.removeAllViews();
                    revertAddressState();
                } else {
                    applyAddressFields();
                    manualFieldsValues.clear();
                    addressPanel.removeAllViews();

                    if (handlePostalAddress) {
                        parameters.put("postLookupAddress", postLookupAddress);
                    } else if (handlePrevAddress) {
                        parameters.put("prevLookupAddress", prevLookupAddress);
                    } else {
                        parameters.put("lookupAddress", lookupAddress);
                    }
                }
            });
        }

        final ViewHolder addressLookupStep2 = viewRegister.get("ADDRESS_LOOKUP_EXT");

        if (addressLookupStep2 != null) {
            addressLookupStep2.setEnterAction((backStep) -> {
                btnBack.setVisibility(stepsLog.size() > 1 ? View.VISIBLE : View.GONE);

                trackScreenAction("Address");
                trackEnterAction("ttmoblive_enter_address");

                etExtAddressLookup.requestFocus();

                if (handlePostalAddress) {
                    postLookupAddress = null;

                    extAddressLookupStepTitle.setText(Localizer.getValue("POSTAL_ADDRESS", "Postal Address"));
                } else if (handlePrevAddress) {
                    prevLookupAddress = null;

                    extAddressLookupStepTitle.setText(Localizer.getValue("PREV_ADDRESS", "Previous Address"));
                } else {
                    lookupAddress = null;

                    extAddressLookupStepTitle.setText(Localizer.getValue("ADDRESS", "Address"));
                }

                btnNext.setText(Localizer.getValue("FIND_ADDRESS", "Find Address"));

                if (!backStep) {
                    updateAddressState();

                    if (isIncrementalState) {
                        if (handlePostalAddress) {
                            lastPostAddressInput = readValue("postAddressInput", null, false);

                            postAddressEntry = new AddressLookup.Entry();
                            postAddressEntry.setElement(readValue("postAddressEntry", null, false));

                            postLookupAddress = readValue("postLookupAddress", null, !isIncrementalState);
                        } else if (handlePrevAddress) {
                            lastPrevAddressInput = readValue("prevAddressInput", null, false);

                            prevAddressEntry = new AddressLookup.Entry();
                            prevAddressEntry.setElement(readValue("prevAddressEntry", null, !isIncrementalState));

                            prevLookupAddress = readValue("prevLookupAddress", null, !isIncrementalState);
                        } else {
                            lastAddressInput = readValue("addressInput", null, false);

                            addressEntry = new AddressLookup.Entry();
                            addressEntry.setElement(readValue("addressEntry", null, !isIncrementalState));

                            lookupAddress = readValue("lookupAddress", null, !isIncrementalState);
                        }
                    }
                }

                String inputValue;

                if (handlePostalAddress) {
                    inputValue = lastPostAddressInput;
                } else if (handlePrevAddress) {
                    inputValue = this.lastPrevAddressInput;
                } else {
                    // The input text is only put back in the field outside replay.
                    inputValue = this.lastAddressInput;
                }

                if (!isIncrementalState) {
                    etExtAddressLookup.setText(inputValue);
                }

                if (!backStep) {
                    // A stored manual-entry choice sends the user straight to ADDRESS_FILL instead
                    // of the lookup.
                    if (readValue("setAddressManually", false, false)) {
                        showStep("ADDRESS_FILL", false);
                    } else {
                        if (inputValue != null && (
                                (lastPostAddressInput != null && postLookupAddress != null) ||
                                (lastPrevAddressInput != null && prevLookupAddress != null) ||
                                (lastAddressInput != null && lookupAddress != null))) {
                            doIncrementalStep();
                        } else {
                            isIncrementalState = false;
                        }
                    }
                }
            });

            addressLookupStep2.setExitAction((isBackStep) -> {

                trackDismissAction("ttmoblive_enter_address");
                btnNext.setText(Localizer.getValue("Next", "Next"));
                if (handlePostalAddress) {
                    postAddresses = null;
                } else if (handlePrevAddress) {
                    prevAddresses = null;
                } else {
                    addresses = null;
                }

                addressPanel.removeAllViews();
                manualFieldsValues.clear();

                if (isBackStep) {
                    revertAddressState();
                } else {
                    if (handlePostalAddress) {
                        parameters.put("postAddressInput", lastPostAddressInput);

                        if (postAddressEntry != null) {
                            parameters.put("postAddressEntry", postAddressEntry.getElement());
                        }
                    } else if (handlePrevAddress) {
                        parameters.put("prevAddressInput", lastPrevAddressInput);

                        if (prevAddressEntry != null) {
                            parameters.put("prevAddressEntry", prevAddressEntry.getElement());
                        }
                    } else {
                        parameters.put("addressInput", lastAddressInput);

                        if (addressEntry != null) {
                            parameters.put("addressEntry", addressEntry.getElement());
                        }
                    }
                }
            });
        }

        final ViewHolder addressFillStep = viewRegister.get("ADDRESS_FILL");

        if (addressFillStep != null) {
            addressFillStep.setEnterAction((backStep) -> {
                btnBack.setVisibility(stepsLog.size() > 1 ? View.VISIBLE : View.GONE);

                trackScreenAction("AddressManual");
                trackEnterAction("ttmoblive_enter_addressmanual");

                if (handlePostalAddress) {
                    addressFillStepTitle.setText(Localizer.getValue("POSTAL_ADDRESS", "Postal Address"));
                } else if (handlePrevAddress) {
                    addressFillStepTitle.setText(Localizer.getValue("PREV_ADDRESS", "Previous Address"));
                } else {
                    addressFillStepTitle.setText(Localizer.getValue("ADDRESS", "Address"));

                    addressNotChanged2.setChecked(!addressChanged3Years);
                    postalAddressState2.setChecked(samePostalAddress);
                }
                if (isUkOrCyOrEu() && !handlePrevAddress) {
                    addressNotChanged2.setVisibility(View.VISIBLE);
                } else {
                    addressNotChanged2.setVisibility(View.GONE);
                }

                // Same visibility rule as the ADDRESS_SELECT step. Keep the two in step.
                if (handlePostalAddress) {
                    postalAddressState2.setVisibility(View.GONE);
                } else if (isSouthAfrica() || (isEQ && isAustralia())) {
                    postalAddressState2.setVisibility(View.VISIBLE);
                } else {
                    postalAddressState2.setVisibility(View.GONE);
                }

                String addressType = getAddressPrefix();

                buildDynamicAddressUI(addressPanel, addressType);
                addValidatorForJapanesePostalCode(addressPanel);

                if (!backStep) {
                    updateAddressState();

                    fillDynamicAddressValues(addressPanel);

                    doIncrementalStep();
                }
            });

            addressFillStep.setValidation(() -> {
                boolean isValid = true;

                StringBuilder messageBuilder = new StringBuilder();
                isValid = validateAddressFill(requiredText, messageBuilder);

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(messageBuilder.toString(), errorTitle, null);
                    tracErrorAction("ttmoblive_enter_addressmanual");
                }

                return isValid;
            });

            addressFillStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_addressmanual");
                if (isBackStep) {
                    clearAddressFields();
                    revertAddressState();
                } else {
                    applyAddressFields();
                    manualFieldsValues.clear();
                    addressPanel.removeAllViews();
                }
            });
        }

        final ViewHolder currencyStep = viewRegister.get("CURRENCY");

        if (currencyStep != null) {
            currencyStep.setEnterAction((backStep) -> {
                if (!backStep) {
                    String curr = preselectedCurrency;
                    boolean currencyOverride = false;
                    List<String> currencies = (List<String>) readValue("accountCurrencies", null, !this.isIncrementalState);
                    Log.d("ewqwqeq", "Curr val " + currencies);
                    if (currencies != null && currencies.size() > 0) {
                        // The first entry of accountCurrencies, for example the AUD or ZAR added
                        // by the account type step, takes priority over preselectedCurrency.
                        curr = currencies.get(0);
                        currencyOverride = true;
                    }

                    if (currencyList.getAdapter() != null) {
                        CurrencySelectorAdapter adapter = (CurrencySelectorAdapter) currencyList.getAdapter();

                        if (!adapter.containsItem(curr)) {
                            curr = null;

                            if (currencyOverride) {
                                // Drops the overriding currency from the list that readValue
                                // returned, because the adapter does not offer it. Later readers
                                // of the same list no longer see it.
                                currencies.remove(0);
                            }
                        }

                        adapter.setSelectedItem(curr);
                        adapter.notifyDataSetChanged();

                        String currencyCode = getLiveCurrencyCode();

                        if (currencyCode != null && adapter.containsItem(currencyCode)) {
                            adapter.setSelectedItem(currencyCode);
                            adapter.notifyDataSetChanged();

                            // When a live currency code exists and the adapter offers it, the step
                            // selects it and moves forward by itself. The user never sees this
                            // step in that case.
                            showNextStep();
                        }
                    }
                } else {
                    String currencyCode = getLiveCurrencyCode();

                    if (currencyCode != null) {
                        CurrencySelectorAdapter adapter = ((CurrencySelectorAdapter) currencyList.getAdapter());

                        if (adapter.containsItem(currencyCode)) {
                            // The mirror of the forward auto-skip. Going back into this step with
                            // a usable live currency passes straight through to the previous step.
                            showPrevStep();
                        }
                    }
                }
            });

            currencyStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                CurrencySelectorAdapter adapter = (CurrencySelectorAdapter) currencyList.getAdapter();
                if (adapter != null) {
                    String currency = adapter.getSelectedItem();

                    if (currency == null) {
                        isValid = false;
                        message = Localizer.getValue("SELECT_CURRENCY", "Please select currency!");
                    }
                } else {
                    isValid = false;
                    message = Localizer.getValue("SELECT_CURRENCY", "Please select currency!");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            currencyStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    if(isCfd) {
                        List<String> currencies = (List<String>) parameters.get("accountCurrencies");
                        // Undoes the currency inserted by the forward exit. If nothing else is
                        // left in the list, the whole key is removed.
                        if (currencyAddedState && currencies != null && currencies.size() != 0) {
                            currencies.remove(0);
                            currencyAddedState = false;
                        }
                        if (currencies != null && currencies.size() == 0) {
                            removeParameter("accountCurrencies");
                        }
                        removeParameter("accountCurrency");
                    }
                } else {
                    String currency = ((CurrencySelectorAdapter) currencyList.getAdapter()).getSelectedItem();

                    List<String> currencies = (List<String>) parameters.get("accountCurrencies");
                    Log.d("ewqwqeq", "Currencies " + currencies);
                    if (currencies == null) {
                        currencies = new ArrayList<String>();
                        parameters.put("accountCurrencies", currencies);
                    }
                    // currencyAddedState marks that index 0 of accountCurrencies was put there by
                    // this step. Removing it first keeps repeated passes from stacking currencies.
                    // Example: Australian equities gives ["AUD"]. Choosing USD makes ["USD",
                    // "AUD"]. Coming back and choosing EUR removes "USD" first, giving ["EUR",
                    // "AUD"].
                    if (currencyAddedState) {
                        currencies.remove(0);
                        currencyAddedState = false;
                    }
                    parameters.put("accountCurrency", currency);
                    if (!currencies.contains(currency)) {
                        // The chosen currency goes to the front, and only if it is not already
                        // listed, so accountCurrencies never holds it twice.
                        currencies.add(0, currency);
                    }
                    Log.d("ewqwqeq", "Currencies ADF " + currencies);
                    currencyAddedState = true;

                    storedParameters.remove("accountCurrencies");
                }
            });
        }

        final ViewHolder hinStep = viewRegister.get("HIN");

        if (hinStep != null) {
            hinStep.setEnterAction((backStep) -> {
                if (!backStep) {
                    String s = readValue("accountHolderIdentificationNumber", null, !this.isIncrementalState);

                    SelectorAdapter<ItemPair> adapter = (SelectorAdapter<ItemPair>)lvHinList.getAdapter();

                    if (s != null && adapter != null) {
                        // The stored text is compared with item 0's display text, ignoring case.
                        // Anything else selects item 1.
                        adapter.setSelectedItem(adapter.getItem(((String)adapter.getItem(0).display).equalsIgnoreCase(s) ? 0 : 1));

                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }
            });

            hinStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<ItemPair> adapter = (SelectorAdapter<ItemPair>)lvHinList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("SELECT_ACTION", "Please select an action!");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            hinStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("accountHolderIdentificationNumber");
                } else {
                    SelectorAdapter<ItemPair> adapter = (SelectorAdapter<ItemPair>)lvHinList.getAdapter();
                    ItemPair selectedItem = adapter.getSelectedItem();

                    // The display text of the chosen item is saved, the same form that entry
                    // compares against.
                    parameters.put("accountHolderIdentificationNumber", selectedItem.display);

                    storedParameters.remove("accountHolderIdentificationNumber");
                }
            });
        }

        final ViewHolder hinTransferStep = viewRegister.get("HIN_TRANSFER");

        if (hinTransferStep != null) {
            hinTransferStep.setEnterAction((backStep) -> {
                if (!backStep) {
                    String broker = readValue("ce_currentSponsoringBroker", null, !this.isIncrementalState);
                    if (broker != null) {
                        etSponsoringBroker.setText(broker);
                    }

                    String pid = readValue("ce_participantIdentificationNumber", null, !this.isIncrementalState);
                    if (pid != null) {
                        etPid.setText(pid);
                    }

                    String hin = readValue("ce_holderIdentificationNumber", null, !this.isIncrementalState);
                    if (hin != null) {
                        etHin.setText(hin);
                    }

                    if (broker == null || pid == null || hin == null) {
                        isIncrementalState = false;
                    } else {
                        doIncrementalStep();
                    }
                }
            });

            hinTransferStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (TextUtils.isEmpty(etSponsoringBroker.getText().toString().trim())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("SPONSORING_BROKER_FIELD", "Current sponsoring broker"), requiredText);
                } else if (TextUtils.isEmpty(etPid.getText().toString().trim())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("PID_FIELD", "Participant Identification Number (PID)"), requiredText);
                } else if (TextUtils.isEmpty(etHin.getText().toString().trim())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("HIN_FIELD", "Holder Identification Number (HIN)"), requiredText);
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            hinTransferStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("ce_currentSponsoringBroker");
                    removeParameter("ce_participantIdentificationNumber");
                    removeParameter("ce_holderIdentificationNumber");
                } else {
                    parameters.put("ce_currentSponsoringBroker", etSponsoringBroker.getText().toString());
                    parameters.put("ce_participantIdentificationNumber", etPid.getText().toString());
                    parameters.put("ce_holderIdentificationNumber", etHin.getText().toString());

                    storedParameters.remove("ce_currentSponsoringBroker");
                    storedParameters.remove("ce_participantIdentificationNumber");
                    storedParameters.remove("ce_holderIdentificationNumber");
                }
            });
        }

        final ViewHolder hinViewStep = viewRegister.get("HIN_VIEW");

        if (hinViewStep != null) {
            hinViewStep.setEnterAction((backStep) -> {
                if (!backStep) {
                    String name = readValue("newHinName", null, !this.isIncrementalState);
                    if (name != null) {
                        newHinName.setText(name);
                    } else if(currentUser!=null){
                        // The name defaults to the stored value, then to the profile's title,
                        // first and last names, and finally to what was typed in the name step.
                        newHinName.setText(Localizer
                                .format(
                                        "%s %s %s",
                                        currentUser.getPayload().get(0).getResult().getTitle()!=null?
                                                currentUser.getPayload().get(0).getResult().getTitle()
                                                :"",
                                        currentUser.getPayload().get(0).getResult().getFirstName(),
                                        currentUser.getPayload().get(0).getResult().getLastName()));
                    } else {
                        newHinName.setText(Localizer.format("%s %s %s",
                                etSalutation.getText().toString(),
                                etFirstName.getText().toString(),
                                etLastName.getText().toString()
                                ));
                    }

                    String address = readValue("newHinAddress", null, !this.isIncrementalState);

                    if (address != null) {
                        newHinAddress.setText(address);
                    } else {
                        StringBuilder sbAddress = new StringBuilder();
                        // Joins the values already in parameters for every address field that has
                        // a validation rule, separated by single spaces. Example: "12", "High St",
                        // "London" gives "12 High St London"; the last line drops the trailing
                        // space.
                        for (UIUtils.ComponentDescriptor component : getAllAddressSectionFields()) {
                            if(findValidationField(component.getKey()) != null) {
                                String key = component.getKey();
                                Object val = parameters.get(key);
                                if(val != null) {
                                    sbAddress.append(val).append(" ");
                                }
                            }
                        }

                        if(sbAddress.length() > 0) sbAddress.setLength(sbAddress.length() - 1);

                        newHinAddress.setText(sbAddress.toString());
                    }

                    if (name == null || address == null) {
                        isIncrementalState = false;
                    } else {
                        doIncrementalStep();
                    }
                }
            });

            hinViewStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("newHinName");
                    removeParameter("newHinAddress");
                } else {
                    parameters.put("newHinName", newHinName.getText().toString());
                    parameters.put("newHinAddress", newHinAddress.getText().toString());

                    storedParameters.remove("newHinName");
                    storedParameters.remove("newHinAddress");
                }
            });
        }

        final ViewHolder employmentStatusStep = viewRegister.get("EMPLOYMENT_STATUS");

        if (employmentStatusStep != null) {
            employmentStatusStep.setEnterAction((backStep) -> {
                trackScreenAction("Employment");
                trackEnterAction("ttmoblive_enter_employment");

                if (!backStep) {
                    setAdapterValues(employmentStatusList, generateStatusesList(), "accountHolderEmploymentStatus", null);
                }
            });

            employmentStatusStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)employmentStatusList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("SELECT_EMPLOYMENT_STATUS", "Please select your employment status!");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                    tracErrorAction("ttmoblive_enter_employment");
                }

                return isValid;
            });

            employmentStatusStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_employment");
                if (isBackStep) {
                    removeParameter("accountHolderEmploymentStatus");
                    q_mapping.remove("EMPLOYMENT_STATUS");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)employmentStatusList.getAdapter();
                    StringPair selectedItem = adapter.getSelectedItem();

                    parameters.put("accountHolderEmploymentStatus", selectedItem.getValue());

                    storedParameters.remove("accountHolderEmploymentStatus");
                    if(isJapan()) {
                        q_mapping.put("EMPLOYMENT_STATUS", new QandA(65, getAnswerMappingByValue(selectedItem.getValue())));
                    }
                }
            });
        }

        final ViewHolder employmentDetailsStep = viewRegister.get("EMPLOYMENT_DETAILS");

        if (employmentDetailsStep != null) {
            employmentDetailsStep.setEnterAction((backStep) -> {
                if(!isJapan()) {
                    itemPicker.setVisibility(View.GONE);
                }
                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)employmentStatusList.getAdapter();
                StringPair selectedItem = adapter.getSelectedItem();

                // Self-employed users get the business-name label. In Japan they only fill in
                // employment details, with no employer, phone, occupation or industry.
                boolean selfEmployed = selectedItem.getValue().equals("Self-Employed");

                String nameLabel =  selfEmployed ?
                        Localizer.getValue("LF_NAME_OF_BUSINESS", "Name of Business") :
                        Localizer.getValue("LF_EMPLOYERNAME", "Name of the Employer");

                tilNameOfEmployer.setHint(nameLabel);
                etNameOfEmployer.setHint(nameLabel);

                if(isJapan()) {
                    if (!selfEmployed) {
                        tilOccupationSelect.getEditText().requestFocus();
                    }else {
                        currentPicker.setVisibility(View.GONE);
                    }
                }
                if(isJapan()) {
                    if (selfEmployed) {
                        tilNameOfEmployer.setVisibility(View.GONE);
                        tilCompanyPhone.setVisibility(View.GONE);
                        tilEmpDetails.setVisibility(View.VISIBLE);

                        tilOccupation.setVisibility(View.GONE);
                        tilOccupationSelect.setVisibility(View.GONE);
                        occupationSelectDown.setVisibility(View.GONE);

                        tilIndustrySelect.setVisibility(View.GONE);
                        industrySelectDown.setVisibility(View.GONE);
                        tilIndustry.setVisibility(View.GONE);
                    } else {
                        tilNameOfEmployer.setVisibility(View.VISIBLE);
                        tilCompanyPhone.setVisibility(View.VISIBLE);
                        tilEmpDetails.setVisibility(View.GONE);

                        tilOccupation.setVisibility(View.GONE);

                        tilOccupationSelect.setVisibility(View.VISIBLE);
                        occupationSelectDown.setVisibility(View.VISIBLE);

                        tilIndustrySelect.setVisibility(View.VISIBLE);
                        industrySelectDown.setVisibility(View.VISIBLE);

                        checkForIndustryOther();
                    }
                }else{
                    // In South Africa the employer name is never shown or required, whatever the
                    // status.
                    boolean isEmployed = isSouthAfrica() ? false : selectedItem.getValue().equals("Employed") || selfEmployed;
                    tilNameOfEmployer.setVisibility(isEmployed ? View.VISIBLE : View.GONE);
                    tilOccupation.setVisibility(View.VISIBLE);
                    tilIndustry.setVisibility(View.VISIBLE);
                    tilCompanyPhone.setVisibility(View.GONE);
                    tilEmpDetails.setVisibility(View.GONE);

                    tilOccupation.setVisibility(View.VISIBLE);
                    tilOccupationSelect.setVisibility(View.GONE);
                    occupationSelectDown.setVisibility(View.GONE);
                    tilIndustrySelect.setVisibility(View.GONE);
                    industrySelectDown.setVisibility(View.GONE);
                    tilIndustry.setVisibility(View.VISIBLE);
                }

                if (!backStep) {
                    String value = readValue("employerName", null, !this.isIncrementalState);
                    if (value != null) {
                        etNameOfEmployer.setText(value);
                    }
                    String occupation = readValue("occupation", null, !this.isIncrementalState);
                    String industry = readValue("industry", null, !this.isIncrementalState);
                    if(isJapan()){
                        if (occupation != null){
                            List<StringPair>list = generateOccupationList();
                            for (StringPair pair : list){
                                if (pair.getValue().equals(occupation)){
                                    StringPair byStringValue = getByStringValue(occupation, list);
                                    tilOccupationSelect.getEditText().setText(byStringValue.getDisplay());
                                    tilOccupationSelect.getEditText().setTag(byStringValue);
                                    break;
                                }
                            }
                        }
                        if (industry != null){
                            List<StringPair> list = generateJPIndustryList();
                            boolean valueFound = false;
                            for (StringPair pair : list){
                                if (pair.getValue().equals(industry)){
                                    valueFound = true;
                                    break;
                                }
                            }
                            // A stored industry missing from the Japanese list is shown as the
                            // "other" category, with the stored text restored into the free-text
                            // field.
                            if (valueFound) {
                                StringPair byStringValue = getByStringValue(industry, list);
                                tilIndustrySelect.getEditText().setText(byStringValue.getDisplay());
                                tilIndustrySelect.getEditText().setTag(byStringValue);
                                tilIndustry.setVisibility(View.GONE);
                            } else {
                                StringPair pair1 = StringPair.createLocalizedPair("JP_INDUSTRY_OTHER",
                                        "Other industries");
                                tilIndustrySelect.getEditText().setText(pair1.getDisplay());
                                tilIndustrySelect.getEditText().setTag(pair1);
                                if(!selfEmployed){
                                    etIndustry.setText(industry);
                                    tilIndustry.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }else {
                        if (occupation != null){
                            etOccupation.setText(occupation);
                        }
                        if (industry != null){
                            etIndustry.setText(industry);
                        }
                    }

                    String companyPhone = readValue("companyPhoneNumber", null, !isIncrementalState);
                    if (companyPhone != null){
                        etCompanyPhone.setText(companyPhone);
                    }

                    String employmentDetails = readValue("employmentDetails", null, !isIncrementalState);
                    if (employmentDetails != null){
                        etEmpDetails.setText(employmentDetails);
                    }

                    // Each && pair binds before the ||. Replay stops if any field that is visible
                    // now has no stored value; hidden fields are ignored.
                    if (tilNameOfEmployer.getVisibility() == View.VISIBLE && value == null ||
                            tilOccupation.getVisibility() == View.VISIBLE && occupation == null ||
                            tilIndustry.getVisibility() == View.VISIBLE && industry == null ||
                            tilCompanyPhone.getVisibility() == View.VISIBLE && companyPhone == null ||
                            tilEmpDetails.getVisibility() == View.VISIBLE && employmentDetails == null
                    ) {
                        isIncrementalState = false;
                    } else {
                        doIncrementalStep();
                    }
                }
            });

            employmentDetailsStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)employmentStatusList.getAdapter();
                StringPair selectedItem = adapter.getSelectedItem();
                if(isJapan()){
                    if (selectedItem.getValue().equals("Self-Employed")) {
                        if (TextUtils.isEmpty(etEmpDetails.getText().toString().trim())) {
                            isValid = false;
                            message = Localizer.format("'%s' %s", Localizer.getValue("LF_EMP_DETAILS", "Employment details"), requiredText);
                        }
                    }else {
                        if (TextUtils.isEmpty(tilOccupationSelect.getEditText().getText().toString().trim())) {
                            isValid = false;
                            message = Localizer.format("'%s' %s", Localizer.getValue("LF_OCCUPATION", "Occupation"), requiredText);
                        }else if (TextUtils.isEmpty(tilIndustrySelect.getEditText().getText().toString().trim())) {
                            isValid = false;
                            message = Localizer.format("'%s' %s", Localizer.getValue("LF_INDUSTRY", "Industry"), requiredText);
                        }else if (!TextUtils.isEmpty(tilIndustrySelect.getEditText().getText().toString().trim()) &&
                                tilIndustrySelect.getEditText().getText().toString().trim().equals(Localizer.getValue("JP_INDUSTRY_OTHER", "Other industries")) &&
                                TextUtils.isEmpty(etIndustry.getText().toString().trim())) {
                            isValid = false;
                            message = Localizer.format("'%s' %s", Localizer.getValue("LF_INDUSTRY", "Industry"), requiredText);
                        }else if (TextUtils.isEmpty(etNameOfEmployer.getText().toString().trim())) {
                            isValid = false;
                            message = Localizer.format("'%s' %s", Localizer.getValue("LF_EMPLOYERNAME", "Name of the Employer"), requiredText);
                        }else if (TextUtils.isEmpty(etCompanyPhone.getText().toString().trim()) && isJapan()) {
                            isValid = false;
                            message = Localizer.format("'%s' %s", Localizer.getValue("LF_COMPANY_PHONE", "Company phone number"), requiredText);
                        }
                    }
                }else {
                    boolean isEmployed = isSouthAfrica() ? false : selectedItem.getValue().equals("Employed") || selectedItem.getValue().equals("Self-Employed");
                    if (TextUtils.isEmpty(etOccupation.getText().toString().trim())) {
                        isValid = false;
                        message = Localizer.format("'%s' %s", Localizer.getValue("LF_OCCUPATION", "Occupation"), requiredText);
                    } else if (TextUtils.isEmpty(etIndustry.getText().toString().trim())) {
                        isValid = false;
                        message = Localizer.format("'%s' %s", Localizer.getValue("LF_INDUSTRY", "Industry"), requiredText);
                    } else if (TextUtils.isEmpty(etNameOfEmployer.getText().toString().trim()) && isEmployed) {
                        isValid = false;
                        String value = selectedItem.getValue().equals("Self-Employed") ?
                                Localizer.getValue("LF_NAME_OF_BUSINESS", "Name of Business") :
                                Localizer.getValue("LF_EMPLOYERNAME", "Name of the Employer");
                        message = Localizer.format("'%s' %s", value, requiredText);
                    }
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            employmentDetailsStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("employerName");
                    removeParameter("occupation");
                    removeParameter("industry");
                    removeParameter("companyPhoneNumber");
                    removeParameter("employmentDetails");
                    q_mapping.remove("occupation");
                    q_mapping.remove("industry");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)employmentStatusList.getAdapter();
                    StringPair selectedItem = adapter.getSelectedItem();
                    if (isJapan()){
                        if (selectedItem.getValue().equals("Self-Employed")) {
                            String empDetails = etEmpDetails.getText().toString();
                            if (!TextUtils.isEmpty(empDetails)) {
                                parameters.put("employmentDetails", empDetails);
                            }
                        }else {
                            String empname = etNameOfEmployer.getText().toString();
                            if (!TextUtils.isEmpty(empname)) {
                                parameters.put("employerName", empname);
                            }
                            StringPair occupationPair = (StringPair) tilOccupationSelect.getEditText().getTag();
                            parameters.put("occupation", occupationPair.getValue());
                            q_mapping.put("occupation", new QandA(61, getAnswerMappingByValue(occupationPair.getValue())));

                            StringPair industryPair = (StringPair) tilIndustrySelect.getEditText().getTag();
                            String industryValue = industryPair.getValue();
                            // For the other-industries choice the free text is saved as the
                            // industry, while the mapping keeps the category value.
                            if (industryPair.getValue().equals("Other industries")){
                                industryValue = etIndustry.getText().toString();
                            }
                            parameters.put("industry", industryValue);
                            q_mapping.put("industry", new QandA(57, getAnswerMappingByValue(industryPair.getValue())));

                            String phoneNumber = etCompanyPhone.getText().toString();
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                parameters.put("companyPhoneNumber", phoneNumber);
                            }
                        }
                    }else {

                        boolean isEmployed = isSouthAfrica() ? false : selectedItem.getValue().equals("Employed") || selectedItem.getValue().equals("Self-Employed");

                        String empname = etNameOfEmployer.getText().toString();
                        if (isEmployed && !TextUtils.isEmpty(empname)) {
                            parameters.put("employerName", empname);
                        }

                        parameters.put("occupation", etOccupation.getText().toString());
                        parameters.put("industry", etIndustry.getText().toString());
                    }

                    storedParameters.remove("employerName");
                    storedParameters.remove("occupation");
                    storedParameters.remove("industry");
                    storedParameters.remove("companyPhoneNumber");
                    storedParameters.remove("employmentDetails");
                }
            });
        }

        final ViewHolder sourceOfFundsStep = viewRegister.get("SOURCE_OF_FUNDS");

        if (sourceOfFundsStep != null) {
            sourceOfFundsStep.setEnterAction((backStep) -> {
                trackScreenAction("FinancialDetailsSourceOfFunds");
                trackEnterAction("ttmoblive_enter_financialdetailsourceoffunds");

                if (isSouthAfrica()) {
                    sourceOfFundsStepTitle.setText(Localizer.getValue("SOURCE_OF_FUNDS_ZA", "Source of trading/investment funds"));
                } else {
                    sourceOfFundsStepTitle.setText(Localizer.getValue("SOURCE_OF_FUNDS", "Source of funds"));
                }

                if (!backStep) {
                    setAdapterValues(sourceOfFundsList, generateSourceOfFundsList(), "sourceOfFunds", null);
                }
            });

            sourceOfFundsStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)sourceOfFundsList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("SELECT_SOURCE_OF_FUNDS", "Please select source of funds!");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                    tracErrorAction("ttmoblive_enter_financialdetailsourceoffunds");
                }

                return isValid;
            });

            sourceOfFundsStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_financialdetailsourceoffunds");
                if (isBackStep) {
                    removeParameter("sourceOfFunds");
                    q_mapping.remove("sourceOfFunds");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)sourceOfFundsList.getAdapter();
                    StringPair selectedItem = adapter.getSelectedItem();

                    parameters.put("sourceOfFunds", selectedItem.getValue());

                    storedParameters.remove("sourceOfFunds");
                    q_mapping.put("sourceOfFunds", new QandA(31, getAnswerMappingByValue(selectedItem.getValue())));
                }
            });
        }

        final ViewHolder sourceOfFundsExplanationStep = viewRegister.get("SOURCE_OF_FUNDS_EXPLANATION");

        if (sourceOfFundsExplanationStep != null) {
            sourceOfFundsExplanationStep.setEnterAction((backStep) -> {
                trackScreenAction("FinancialDetailsExplanation");
                trackEnterAction("ttmoblive_enter_financialdetailsexplanation");

                if (!backStep) {
                    String explanation = readValue("sourceOfFundsOtherExplanation", null, !this.isIncrementalState);

                    if (explanation != null) {
                        etSourceOfFundsExplanation.setText(explanation);

                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }
            });

            sourceOfFundsExplanationStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (TextUtils.isEmpty(etSourceOfFundsExplanation.getText().toString().trim())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("SOURCE_OF_FUNDS_EXPLANATION", "Source of funds explanation"), requiredText);
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                    tracErrorAction("ttmoblive_enter_financialdetailsexplanation");
                }

                return isValid;
            });

            sourceOfFundsExplanationStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_financialdetailsexplanation");
                if (isBackStep) {
                    removeParameter("sourceOfFundsOtherExplanation");
                } else {
                    parameters.put("sourceOfFundsOtherExplanation", etSourceOfFundsExplanation.getText().toString());

                    storedParameters.remove("sourceOfFundsOtherExplanation");
                }
            });
        }

        final ViewHolder incomeAndSavingsStep = viewRegister.get("INCOME_AND_SAVINGS");

        if (incomeAndSavingsStep != null) {
            incomeAndSavingsStep.setEnterAction(isBack -> {
                trackScreenAction("FinancialDetails");
                trackEnterAction("ttmoblive_enter_financialdetails");
                String incomeHint;
                if (isSouthAfrica()) {
                    incomeHint = Localizer.getValue("LF_ANNUAL_INCOME_SA", "Select monthly income");
                } else {
                    incomeHint = Localizer.getValue("LF_ANNUAL_INCOME", "Select annual income");
                }

                String savingsHint = Localizer.getValue("VALUE_OF_SAVINGS_AND_INVESTMENTS", "Value of savings and investments");
                tilIncome.setHint(incomeHint);
                etIncome.setHint(incomeHint);

                tilSavings.setHint(savingsHint);
                etSavings.setHint(savingsHint);
                if(isJapan()){
                    purposeDown.setVisibility(View.VISIBLE);
                    tilPurpose.setVisibility(View.VISIBLE);

                    solicitationDown.setVisibility(View.VISIBLE);
                    tilSolicitation.setVisibility(View.VISIBLE);
                } else {
                    purposeDown.setVisibility(View.GONE);
                    tilPurpose.setVisibility(View.GONE);

                    solicitationDown.setVisibility(View.GONE);
                    tilSolicitation.setVisibility(View.GONE);
                }

                etIncome.requestFocus();
                if (!isBack) {
                    String incomeData = readValue("approximateIncomeValue", null, !isIncrementalState);
                    if (incomeData != null) {
                        StringPair pair = StringPair.createLocalizedPair(incomeData);
                        etIncome.setText(pair.getDisplay());
                        etIncome.setTag(pair);
                    }

                    String savingsData = readValue("estimatedNetWorth", null, !isIncrementalState);
                    if (savingsData != null) {
                        StringPair pair = StringPair.createLocalizedPair(savingsData);
                        etSavings.setText(pair.getDisplay());
                        etSavings.setTag(pair);
                    }

                    String purposeData = readValue("purposeOfInvestment", null, !isIncrementalState);
                    if (purposeData != null) {
                        StringPair pair = StringPair.createLocalizedPair(purposeData);

                        etPurpose.setText(pair.getDisplay());
                        etPurpose.setTag(pair);
                    }

                    String solicitationMethodData = readValue("solicitationMethod", null, !isIncrementalState);
                    if (solicitationMethodData != null) {
                        StringPair pair = StringPair.createLocalizedPair(solicitationMethodData);

                        etSolicitation.setText(pair.getDisplay());
                        etSolicitation.setTag(pair);
                    }

                    if (!isJapan() && incomeData != null && savingsData != null
                            || isJapan() && incomeData != null && savingsData != null && purposeData != null && solicitationMethodData != null) {
                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }
            });

            incomeAndSavingsStep.setValidation(() -> {
                String message = "";
                boolean isValid = true;

                StringPair income = (StringPair) etIncome.getTag();
                if (income == null || income.getValue().trim().isEmpty()) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("ANNUAL_INCOME", "Annual income"), requiredText);
                }

                StringPair savings = (StringPair) etSavings.getTag();
                if (isValid && (savings == null || savings.getValue().trim().isEmpty())) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("LF_VALUE_OF_SAVINGS", "Value of savings"), requiredText);
                }

                if (isJapan()) {
                    StringPair pair = (StringPair) etPurpose.getTag();
                    if (isValid && (pair == null || pair.getValue().trim().isEmpty())) {
                        isValid = false;
                        message = Localizer.format("'%s' %s", Localizer.getValue("INVESTMENT_PURPOSE_OF_FOREX_TRADING", "Investment purpose of Forex trading"), requiredText);
                    }

                    StringPair solicitationPair = (StringPair) etSolicitation.getTag();
                    if (isValid && (solicitationPair == null || solicitationPair.getValue().trim().isEmpty())) {
                        isValid = false;
                        message = Localizer.format("'%s' %s", Localizer.getValue("SOLICITATION_METHOD", "Solicitation Method"), requiredText);
                    }
                }
                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                    tracErrorAction("ttmoblive_enter_financialdetails");
                }

                return isValid;
            });

            incomeAndSavingsStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_financialdetails");
                if (isBackStep) {
                    removeParameter("approximateIncomeValue");
                    removeParameter("estimatedNetWorth");
                    removeParameter("purposeOfInvestment");
                    removeParameter("solicitationMethod");
                    q_mapping.remove("purposeOfInvestment");
                    q_mapping.remove("solicitationMethod");
                } else {
                    StringPair income = (StringPair) etIncome.getTag();
                    parameters.put("approximateIncomeValue", income.getValue());

                    StringPair savings = (StringPair) etSavings.getTag();
                    parameters.put("estimatedNetWorth", savings.getValue());
                    if (isJapan()){
                        StringPair purpose = (StringPair) etPurpose.getTag();
                        parameters.put("purposeOfInvestment", purpose.getValue());
                        q_mapping.put("purposeOfInvestment", new QandA(50, getAnswerMappingByValue(purpose.getValue())));

                        StringPair solicitaionMethod = (StringPair) etSolicitation.getTag();
                        parameters.put("solicitationMethod", solicitaionMethod.getValue());
                        q_mapping.put("solicitationMethod", new QandA(69, getAnswerMappingByValue(solicitaionMethod.getValue())));
                    }

                    storedParameters.remove("approximateIncomeValue");
                    storedParameters.remove("estimatedNetWorth");
                    storedParameters.remove("purposeOfInvestment");
                    storedParameters.remove("solicitationMethod");
                }
            });
        }

        final ViewHolder purposeOtherStep = viewRegister.get("PURPOSE_OTHER");

        if (purposeOtherStep != null){
            purposeOtherStep.setEnterAction(isBack ->{
                trackScreenAction("InvestmentPurpose");
                trackEnterAction("ttmoblive_enter_investmentpurpose");

                if (!isBack){
                    String otherData = readValue("otherPurposeValue", null, !isIncrementalState);
                    if (otherData != null){
                        etPurposeOther.setText(otherData);

                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }
            });

            purposeOtherStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (TextUtils.isEmpty(etPurposeOther.getText().toString().trim())){
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("INVESTMENT_PURPOSE_OF_FOREX_TRADING", "Investment purpose of Forex trading"), requiredText);
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            purposeOtherStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_investmentpurpose");
                if (isBackStep) {
                    removeParameter("otherPurposeValue");
                } else {
                    parameters.put("otherPurposeValue", etPurposeOther.getText().toString());

                    storedParameters.remove("otherPurposeValue");
                }
            });
        }

        final ViewHolder sourceOfWealthStep = viewRegister.get("Source_of_Wealth");

        if(sourceOfWealthStep != null) {
            sourceOfWealthStep.setEnterAction((isBack) -> {
                if (!tilSourceOfWealthSelect.hasFocus()){
                    itemPicker.setVisibility(View.GONE);
                }

                checkForOther(tilSourceOfWealthSelect, tilSourceOfWealth);
                if(!isBack) {
                    String value = readValue("sourceOfWealth", null, !isIncrementalState);
                    if (value != null) {
                        List<StringPair> list = generateSourceOfFundsList();
                        boolean isValueFound = false;
                        for(StringPair pair : list) {
                            if(pair.getValue().equals(value)) {
                                isValueFound = true;
                                break;
                            }
                        }
                        // A stored source of wealth not found in the list is restored as "Other",
                        // with its text in the explanation field.
                        if(isValueFound) {
                            StringPair byStringValue = getByStringValue(value, list);
                            tilSourceOfWealthSelect.getEditText().setText(byStringValue.getDisplay());
                            tilSourceOfWealthSelect.getEditText().setTag(byStringValue);
                            tilSourceOfWealth.setVisibility(View.GONE);
                        } else {
                            StringPair pair = StringPair.createLocalizedPair("Other");
                            tilSourceOfWealthSelect.getEditText().setText(pair.getDisplay());

                            tilSourceOfWealthSelect.getEditText().setTag(pair);

                            tilSourceOfWealth.getEditText().setText(value);
                            tilSourceOfWealth.setVisibility(View.VISIBLE);
                        }
                        tilSourceOfWealthSelect.getEditText().requestFocus();

                        doIncrementalStep();
                    } else {
                        tilSourceOfWealthSelect.getEditText().requestFocus();
                        isIncrementalState = false;
                    }
                } else  {
                    tilSourceOfWealthSelect.getEditText().requestFocus();
                    isIncrementalState = false;
                }
            });

            sourceOfWealthStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (TextUtils.isEmpty(tilSourceOfWealthSelect.getEditText().getText().toString().trim())){
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("LF_SOURCE_OF_WEALTH", "Source of Wealth"), requiredText);
                } else if (!TextUtils.isEmpty(tilSourceOfWealthSelect.getEditText().getText().toString().trim()) &&
                    tilSourceOfWealthSelect.getEditText().getText().toString().trim().equals(Localizer.getValue("Other", "Other")) &&
                        TextUtils.isEmpty(tilSourceOfWealth.getEditText().getText().toString().trim())){
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("Explanation", "Explanation"), requiredText);
                }
                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            sourceOfWealthStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("sourceOfWealth");
                    q_mapping.remove("sourceOfWealth");
                } else {
                    StringPair pair = (StringPair) tilSourceOfWealthSelect.getEditText().getTag();
                    // With "Other", the free text is both the saved value and the extra input in
                    // the mapping; otherwise no extra input is sent.
                    String value = pair.getValue().equals("Other") ? tilSourceOfWealth.getEditText().getText().toString() : pair.getValue();
                    String input = pair.getValue().equals("Other") ? tilSourceOfWealth.getEditText().getText().toString() : null;
                    parameters.put("sourceOfWealth", value);
                    q_mapping.put("sourceOfWealth", new QandA(
                            31,
                            getAnswerMappingByValue(pair.getValue()),input));
                    storedParameters.remove("sourceOfWealth");
                }
            });

        }

        final ViewHolder anticipatedAccountTurnoverStep = viewRegister.get("ANTICIPATED_ACCOUNT_TURNOVER");

        if (anticipatedAccountTurnoverStep != null) {
            anticipatedAccountTurnoverStep.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(accTurnoverList, accTurnoverAnswers, "accountTurnover", null);
                }
            });

            anticipatedAccountTurnoverStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)accTurnoverList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            anticipatedAccountTurnoverStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("accountTurnover");
                    q_mapping.remove("ANTICIPATED_ACCOUNT_TURNOVER");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)accTurnoverList.getAdapter();
                    StringPair selectedItem = adapter.getSelectedItem();

                    parameters.put("accountTurnover", selectedItem.getValue());

                    storedParameters.remove("accountTurnover");
                    q_mapping.put("ANTICIPATED_ACCOUNT_TURNOVER", new QandA(39, getAnswerMappingByValue(selectedItem.getValue())));
                }
            });
        }

        final ViewHolder expectedFundsStep = viewRegister.get("EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS");

        if (expectedFundsStep != null) {
            expectedFundsStep.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(originOfFundsList, originOfFundsAnswers, "originOfFunds", null);
                }
            });

            expectedFundsStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)originOfFundsList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            expectedFundsStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("originOfFunds");
                    q_mapping.remove("EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)originOfFundsList.getAdapter();
                    StringPair selectedItem = adapter.getSelectedItem();

                    parameters.put("originOfFunds", selectedItem.getValue());

                    storedParameters.remove("originOfFunds");
                    q_mapping.put("EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS", new QandA(47, getAnswerMappingByValue(selectedItem.getValue())));
                }
            });
        }

        final ViewHolder expectedCountryIncomingFundsStep = viewRegister.get("EXPECTED_COUNTRY_OF_INCOMING_FUNDS");

        if (expectedCountryIncomingFundsStep != null) {
            expectedCountryIncomingFundsStep.setEnterAction((backStep) -> {
                if (!backStep) {
                    setCountryAdapterValues(countryIncomingFundsList, countries, "incomingFundCountry");
                    fillAlphabetLayoutIncoming(countries);
                }
            });

            expectedCountryIncomingFundsStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<Country> adapter = (SelectorAdapter<Country>)countryIncomingFundsList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            expectedCountryIncomingFundsStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("incomingFundCountry");
                } else {
                    SelectorAdapter<Country> adapter = (SelectorAdapter<Country>)countryIncomingFundsList.getAdapter();
                    Country selectedItem = adapter.getSelectedItem();

                    parameters.put("incomingFundCountry", selectedItem.getId());

                    storedParameters.remove("incomingFundCountry");
                }
            });
        }

        final ViewHolder expectedCountryOutgoingFundsStep = viewRegister.get("EXPECTED_COUNTRY_OF_OUTGOING_FUNDS");

        if (expectedCountryOutgoingFundsStep != null) {
            expectedCountryOutgoingFundsStep.setEnterAction((backStep) -> {
                if (!backStep) {
                    fillAlphabetLayoutOutgoing(countries);
                    setCountryAdapterValues(countryOutgoingFundsList, countries, "outgoingFundCountry");
                }
            });

            expectedCountryOutgoingFundsStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<Country> adapter = (SelectorAdapter<Country>)countryOutgoingFundsList.getAdapter();
                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            expectedCountryOutgoingFundsStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("outgoingFundCountry");
                } else {
                    SelectorAdapter<Country> adapter = (SelectorAdapter<Country>)countryOutgoingFundsList.getAdapter();
                    Country selectedItem = adapter.getSelectedItem();

                    parameters.put("outgoingFundCountry", selectedItem.getId());

                    storedParameters.remove("outgoingFundCountry");
                }
            });
        }

        final ViewHolder forexAndCfdStep = viewRegister.get("FOREX_AND_CFD_EXPERIENCE");

        if (forexAndCfdStep != null) {
            forexAndCfdStep.setEnterAction((backStep) -> {
                trackScreenAction("FXexperience");
                trackEnterAction("ttmoblive_enter_fxexperience");

                if (!backStep) {

                    // Japan lists the ranges from shortest to longest with "No experience" last.
                    // Other regions list them from longest to shortest.
                    List<StringPair> list = isJapan() ?
                    Arrays.asList(
                            StringPair.createLocalizedPair("0 – 1 year"),
                            StringPair.createLocalizedPair("1 – 3 years"),
                            StringPair.createLocalizedPair("3 – 5 years"),
                            StringPair.createLocalizedPair("5+ years"),
                            StringPair.createLocalizedPair("No experience")

                    ) : Arrays.asList(
                            StringPair.createLocalizedPair("5+ years"),
                            StringPair.createLocalizedPair("3 – 5 years"),
                            StringPair.createLocalizedPair("1 – 2 years"),
                            StringPair.createLocalizedPair("Less than 1 year")
                    );

                    setAdapterValues(forexAndCfdList, list, "forexExperience", null);
                }
            });

            forexAndCfdStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)forexAndCfdList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("FX_CFD_EXPERIENCE", "Forex and CFD experience"), requiredText);
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                    tracErrorAction("ttmoblive_enter_fxexperience");
                }

                return isValid;
            });

            forexAndCfdStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_fxexperience");
                if (isBackStep) {
                    removeParameter("forexExperience");
                    q_mapping.remove("FOREX_AND_CFD_EXPERIENCE");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)forexAndCfdList.getAdapter();
                    StringPair selectedItem = adapter.getSelectedItem();

                    parameters.put("forexExperience", selectedItem.getValue());

                    storedParameters.remove("forexExperience");
                    q_mapping.put("FOREX_AND_CFD_EXPERIENCE", new QandA(1, getAnswerMappingByValue(selectedItem.getValue())));
                }
            });
        }

        final ViewHolder securitiesAndBondsStep = viewRegister.get("SECURITIES_AND_BOND_EXPERIENCE");

        if (securitiesAndBondsStep != null) {
            securitiesAndBondsStep.setEnterAction((backStep) -> {
                trackScreenAction("BondsExperience");
                trackEnterAction("ttmoblive_enter_bondsexperience");
                // For simplified countries this is the last question, so Next reads Submit and the
                // forward exit below submits.
                btnNext.setText(selectedCountry.isSimplified()? Localizer.getValue("SUBMIT", "Submit") : Localizer.getValue("Next", "Next"));
                if (!backStep) {
                    setAdapterValues(securitiesAndBondList, securitiesAndBondAnswers, "securitiesBondsExperience", null);
                }
            });

            securitiesAndBondsStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)securitiesAndBondList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.format("'%s' %s",
                            Localizer.getValue("SECURITIES_BONDS_EXPERIENCE", "Securities and bonds experience"),
                            requiredText);
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                    tracErrorAction("ttmoblive_enter_bondsexperience");
                }

                return isValid;
            });

            securitiesAndBondsStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_bondsexperience");
                btnNext.setText(Localizer.getValue("Next", "Next"));
                if (isBackStep) {
                    removeParameter("securitiesBondsExperience");
                    q_mapping.remove("SECURITIES_AND_BOND_EXPERIENCE");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)securitiesAndBondList.getAdapter();
                    StringPair selectedItem = adapter.getSelectedItem();

                    parameters.put("securitiesBondsExperience", selectedItem.getValue());
                    // Organisations "5" and "14" get the appropriateness result set on leaving
                    // this step.
                    if (isOrganization("5") || isOrganization("14")) {
                        parameters.put("appropriatenessLevel", "PASS");
                    }
                    storedParameters.remove("securitiesBondsExperience");
                    q_mapping.put("SECURITIES_AND_BOND_EXPERIENCE", new QandA(6, getAnswerMappingByValue(selectedItem.getValue())));
                    if(selectedCountry.isSimplified()){
                        // The answer mappings are copied into parameters before submitting, so the
                        // answer from this step is included.
                        addQMappingToParameters();
                        submitLevelTwo();
                    }
                }
            });
        }

        final ViewHolder futuresAndOptionsStep = viewRegister.get("FUTURES_AND_OPTIONS_EXPERIENCE");

        if (futuresAndOptionsStep != null) {
            futuresAndOptionsStep.setEnterAction((backStep) -> {
                trackScreenAction("FuturesAndOptionsExperience");
                trackEnterAction("ttmoblive_enter_futuresexperience");

                if (!backStep) {
                    List<StringPair> experienceOptions = experienceAnswers;
                    // This writes into the shared static experienceAnswers list, not a copy. The
                    // shares step below overwrites the same index, so any reader sees whichever
                    // label was set last.
                    experienceOptions.set(1, StringPair.createLocalizedPair((isJapan() ? "1 – 3 years" : "1 – 2 years")));

                    setAdapterValues(futuresAndOptionsList,
                            experienceOptions,
                            "futuresAndOptionsExperience",
                            null);
                }
            });

            futuresAndOptionsStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)futuresAndOptionsList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("LF_FUTURES_AND_OPTIONS", "Futures and Options Experience"), requiredText);
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            futuresAndOptionsStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_futuresexperience");
                if (isBackStep) {
                    removeParameter("futuresAndOptionsExperience");
                    q_mapping.remove("FUTURES_AND_OPTIONS_EXPERIENCE");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)futuresAndOptionsList.getAdapter();
                    StringPair selectedItem = adapter.getSelectedItem();

                    parameters.put("futuresAndOptionsExperience", selectedItem.getValue());

                    storedParameters.remove("futuresAndOptionsExperience");
                    q_mapping.put("FUTURES_AND_OPTIONS_EXPERIENCE", new QandA(2, getAnswerMappingByValue(selectedItem.getValue())));
                }
            });
        }

        final ViewHolder sharesEtfAndFundsStep = viewRegister.get("SHARES_ETFS_AND_FUNDS_EXPERIENCE");

        if (sharesEtfAndFundsStep != null) {
            sharesEtfAndFundsStep.setEnterAction((backStep) -> {
                trackScreenAction("SharesAndETFExperience");
                trackEnterAction("ttmoblive_enter_sharesexperience");

                if (!backStep) {

                    List<StringPair> experienceOptions = experienceAnswers;
                    // Same shared-list write as the futures step. Index 1 becomes "1 – 3 years"
                    // for Japan and "1 – 2 years" elsewhere.
                    experienceOptions.set(1, StringPair.createLocalizedPair((isJapan() ? "1 – 3 years" : "1 – 2 years")));

                    setAdapterValues(sharesEtfAndFundsList,
                            experienceOptions,
                            "sharesETFsAndFundsExperience",
                            null);
                }
            });

            sharesEtfAndFundsStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)sharesEtfAndFundsList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("LF_SHARES_ETF_FUNDS", "Shares, ETFs and Funds Experience"), requiredText);
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            sharesEtfAndFundsStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_enter_sharesexperience");
                if (isBackStep) {
                    removeParameter("sharesETFsAndFundsExperience");
                    q_mapping.remove("SHARES_ETFS_AND_FUNDS_EXPERIENCE");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)sharesEtfAndFundsList.getAdapter();
                    StringPair selectedItem = adapter.getSelectedItem();

                    parameters.put("sharesETFsAndFundsExperience", selectedItem.getValue());

                    storedParameters.remove("sharesETFsAndFundsExperience");
                    q_mapping.put("SHARES_ETFS_AND_FUNDS_EXPERIENCE", new QandA(3, getAnswerMappingByValue(selectedItem.getValue())));
                }
            });
        }

        final ViewHolder auPS1Step = viewRegister.get("AU_PS1");

        if (auPS1Step != null) {
            auPS1Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aups1List.getAdapter();

                    if (adapter == null) {
                        adapter = new SelectorAdapter<>(host, yesNoAnswers);
                        aups1List.setAdapter(adapter);
                    }

                    String auPS1Answer = readValue("au_ps1", null, !this.isIncrementalState);
                    Log.d("owiwi", "Value " + auPS1Answer + " " + this.isIncrementalState);

                    if (auPS1Answer != null) {
                        // Any stored value other than "Yes" restores the "No" answer.
                        adapter.setSelectedItem(auPS1Answer.equals("Yes") ?
                                StringPair.createLocalizedPair("Yes") : StringPair.createLocalizedPair("No"));

                        doIncrementalStep();
                    } else {
                        setAdapterValues(aups1List, yesNoAnswers, "au_ps1", null);

                        isIncrementalState = false;
                    }
                }
            });

            auPS1Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aups1List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auPS1Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_PS1");
                    removeParameter("au_ps1");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aups1List.getAdapter();
                    StringPair selectedAUPS1 = adapter.getSelectedItem();
                    parameters.put("au_ps1", selectedAUPS1.getValue());

                    q_mapping.put("AU_PS1", new QandA(317, getAnswerMappingByValue(selectedAUPS1.getValue())));
                    Log.d("owiwi", "Mapping " + q_mapping);
                    storedParameters.remove("au_ps1");
                }
            });
        }

        final ViewHolder auPS2Step = viewRegister.get("AU_PS2");

        if (auPS2Step != null) {
            auPS2Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(aups2List, auPS2Answers, "au_ps2", null);
                }
            });

            auPS2Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aups2List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auPS2Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_PS2");
                    removeParameter("au_ps2");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aups2List.getAdapter();
                    StringPair auPS2Answer = adapter.getSelectedItem();

                    parameters.put("au_ps2", auPS2Answer.getValue());

                    storedParameters.remove("au_ps2");
                    q_mapping.put("AU_PS2", new QandA(321, getAnswerMappingByValue(auPS2Answer.getValue())));
                }
            });
        }

        final ViewHolder auM1Step = viewRegister.get("AU_M1");

        if (auM1Step != null) {
            auM1Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(aum1List, auM1Answers, "au_m1", null);
                }
            });

            auM1Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aum1List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auM1Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_M1");
                    removeParameter("au_m1");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aum1List.getAdapter();
                    StringPair auM1Answer = adapter.getSelectedItem();

                    parameters.put("au_m1", auM1Answer.getValue());

                    storedParameters.remove("au_m1");
                    q_mapping.put("AU_M1", new QandA(185, getAnswerMappingByValue(auM1Answer.getValue())));
                }
            });
        }

        final ViewHolder auM2Step = viewRegister.get("AU_M2");

        if (auM2Step != null) {
            auM2Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(aum2List, yesNoAnswers, "au_m2", null);
                }
            });

            auM2Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aum2List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auM2Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_M2");
                    removeParameter("au_m2");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aum2List.getAdapter();
                    StringPair auM2Answer = adapter.getSelectedItem();

                    parameters.put("au_m2", auM2Answer.getValue());

                    storedParameters.remove("au_m2");
                    q_mapping.put("AU_M2", new QandA(241, getAnswerMappingByValue(auM2Answer.getValue())));
                }
            });
        }

        final ViewHolder auM3Step = viewRegister.get("AU_M3");

        if (auM3Step != null) {
            auM3Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(aum3List, yesNoAnswers, "au_m3", null);
                }
            });

            auM3Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aum3List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auM3Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_M3");
                    removeParameter("au_m3");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aum3List.getAdapter();
                    StringPair auM3Answer = adapter.getSelectedItem();

                    parameters.put("au_m3", auM3Answer.getValue());

                    storedParameters.remove("au_m3");
                    q_mapping.put("AU_M3", new QandA(245, getAnswerMappingByValue(auM3Answer.getValue())));
                }
            });
        }

        final ViewHolder auM4Step = viewRegister.get("AU_M4");

        if (auM4Step != null) {
            auM4Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(aum4List, yesNoAnswers, "au_m4", null);
                }
            });

            auM4Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aum4List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auM4Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_M4");
                    removeParameter("au_m4");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aum4List.getAdapter();
                    StringPair auM4Answer = adapter.getSelectedItem();

                    parameters.put("au_m4", auM4Answer.getValue());

                    storedParameters.remove("au_m4");
                    q_mapping.put("AU_M4", new QandA(249, getAnswerMappingByValue(auM4Answer.getValue())));
                }
            });
        }

        final ViewHolder auM5Step = viewRegister.get("AU_M5");

        if (auM5Step != null) {
            auM5Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(aum5List, yesNoAnswers, "au_m5", null);
                }
            });

            auM5Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aum5List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auM5Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_M5");
                    removeParameter("au_m5");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aum5List.getAdapter();
                    StringPair auM5Answer = adapter.getSelectedItem();

                    parameters.put("au_m5", auM5Answer.getValue());

                    storedParameters.remove("au_m5");
                    q_mapping.put("AU_M5", new QandA(253, getAnswerMappingByValue(auM5Answer.getValue())));
                }
            });
        }

        final ViewHolder auR1Step = viewRegister.get("AU_R1");

        if (auR1Step != null) {
            auR1Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(aur1List, auR1Answers, "au_r1", null);
                }
            });

            auR1Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aur1List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auR1Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_R1");
                    removeParameter("au_r1");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aur1List.getAdapter();
                    StringPair auR1Answer = adapter.getSelectedItem();

                    parameters.put("au_r1", auR1Answer.getValue());

                    storedParameters.remove("au_r1");
                    q_mapping.put("AU_R1", new QandA(AU_R1_CODE, getAnswerMappingByValue(auR1Answer.getValue())));
                }
            });
        }

        final ViewHolder auR2Step = viewRegister.get("AU_R2");

        if (auR2Step != null) {
            auR2Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(aur2List, auR2Answers, "au_r2", null);
                }
            });

            auR2Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aur2List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auR2Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_R2");
                    removeParameter("au_r2");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aur2List.getAdapter();
                    StringPair auR2Answer = adapter.getSelectedItem();

                    parameters.put("au_r2", auR2Answer.getValue());

                    storedParameters.remove("au_r2");
                    q_mapping.put("AU_R2", new QandA(AU_R2_CODE, getAnswerMappingByValue(auR2Answer.getValue())));
                }
            });
        }

        final ViewHolder auR3Step = viewRegister.get("AU_R3");

        if (auR3Step != null) {
            auR3Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(aur3List, auR3Answers, "au_r3", null);
                }
            });

            auR3Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aur3List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auR3Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_R3");
                    removeParameter("au_r3");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aur3List.getAdapter();
                    StringPair auR3Answer = adapter.getSelectedItem();

                    parameters.put("au_r3", auR3Answer.getValue());

                    storedParameters.remove("au_r3");
                    q_mapping.put("AU_R3", new QandA(AU_R3_CODE, getAnswerMappingByValue(auR3Answer.getValue())));
                }
            });
        }

        final ViewHolder auR4Step = viewRegister.get("AU_R4");

        if (auR4Step != null) {
            auR4Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(aur4List, auR4Answers, "au_r4", null);
                }
            });

            auR4Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aur4List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auR4Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_R4");
                    removeParameter("au_r4");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aur4List.getAdapter();
                    StringPair auR4Answer = adapter.getSelectedItem();

                    parameters.put("au_r4", auR4Answer.getValue());

                    storedParameters.remove("au_r4");
                    q_mapping.put("AU_R4", new QandA(AU_R4_CODE, getAnswerMappingByValue(auR4Answer.getValue())));
                }
            });
        }

        final ViewHolder auR5Step = viewRegister.get("AU_R5");

        if (auR5Step != null) {
            auR5Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(aur5List, auR5Answers, "au_r5", null);
                }
            });

            auR5Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aur5List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auR5Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_R5");
                    removeParameter("au_r5");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)aur5List.getAdapter();
                    StringPair auR5Answer = adapter.getSelectedItem();

                    parameters.put("au_r5", auR5Answer.getValue());

                    storedParameters.remove("au_r5");
                    q_mapping.put("AU_R5", new QandA(AU_R5_CODE, getAnswerMappingByValue(auR5Answer.getValue())));
                }
            });
        }

        final ViewHolder auQ1Step = viewRegister.get("AU_Q1");

        if (auQ1Step != null) {
            auQ1Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(auq1List, yesNoAnswers, "au_q1", null);
                }
            });

            auQ1Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)auq1List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auQ1Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_Q1");
                    removeParameter("au_q1");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)auq1List.getAdapter();
                    StringPair auQ1Answer = adapter.getSelectedItem();

                    parameters.put("au_q1", auQ1Answer.getValue());

                    storedParameters.remove("au_q1");
                    q_mapping.put("AU_Q1", new QandA(7, getAnswerMappingByValue(auQ1Answer.getValue())));
                }
            });
        }

        final ViewHolder auQ2Step = viewRegister.get("AU_Q2");

        if (auQ2Step != null) {
            auQ2Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(auq2List, trueFalseAnswers, "au_q2", null);
                }
            });

            auQ2Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)auq2List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auQ2Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_Q2");
                    removeParameter("au_q2");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)auq2List.getAdapter();
                    StringPair auQ2Answer = adapter.getSelectedItem();

                    parameters.put("au_q2", auQ2Answer.getValue());

                    storedParameters.remove("au_q2");
                    q_mapping.put("AU_Q2", new QandA(8, getAnswerMappingByValue(auQ2Answer.getValue())));
                }
            });
        }

        final ViewHolder auQ3Step = viewRegister.get("AU_Q3");

        if (auQ3Step != null) {
            auQ3Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(auq3List, auQ3Answers, "au_q3", null);
                }
            });

            auQ3Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)auq3List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auQ3Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_Q3");
                    removeParameter("au_q3");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)auq3List.getAdapter();
                    StringPair auQ3Answer = adapter.getSelectedItem();

                    parameters.put("au_q3", auQ3Answer.getValue());

                    storedParameters.remove("au_q3");
                    q_mapping.put("AU_Q3", new QandA(9, getAnswerMappingByValue(auQ3Answer.getValue())));
                }
            });
        }

        final ViewHolder auQ4Step = viewRegister.get("AU_Q4");

        if (auQ4Step != null) {
            auQ4Step.setEnterAction((backStep) -> {
                if(isAustralia()) {
                    auq4StepTitle.setText(Localizer.getValue("LF_QUESTION_AU_DOLLAR", "Can the value of the Australian Dollar rise or fall overnight?"));
                } else if (isNZ()) {
                    auq4StepTitle.setText(Localizer.getValue("LF_QUESTION_NZ_DOLLAR", "Can the value of the New Zealand Dollar rise or fall overnight?"));
                }

                if (!backStep) {
                    setAdapterValues(auq4List, yesNoAnswers, "au_q4", null);
                }
            });

            auQ4Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)auq4List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auQ4Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_Q4");
                    removeParameter("au_q4");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)auq4List.getAdapter();
                    StringPair auQ4Answer = adapter.getSelectedItem();

                    parameters.put("au_q4", auQ4Answer.getValue());

                    storedParameters.remove("au_q4");

                    // Australia and New Zealand use different question ids here. For any other
                    // country no mapping is recorded.
                    if(isAustralia()) {
                        q_mapping.put("AU_Q4", new QandA(10, getAnswerMappingByValue(auQ4Answer.getValue())));
                    } else if (isNZ()) {
                        q_mapping.put("AU_Q4", new QandA(97, getAnswerMappingByValue(auQ4Answer.getValue())));
                    }
                }
            });
        }

        final ViewHolder auQ5Step = viewRegister.get("AU_Q5");

        if (auQ5Step != null) {
            auQ5Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(auq5List, trueFalseAnswers, "au_q5", null);
                }
            });

            auQ5Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)auq5List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            auQ5Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("AU_Q5");
                    removeParameter("au_q5");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)auq5List.getAdapter();
                    StringPair auQ5Answer = adapter.getSelectedItem();
                    if (!parameters.get("au_q4").toString().equalsIgnoreCase(""))
                    parameters.put("au_q5", auQ5Answer.getValue());

                    storedParameters.remove("au_q5");
                    q_mapping.put("AU_Q5", new QandA(11, getAnswerMappingByValue(auQ5Answer.getValue())));
                }
            });
        }

        final ViewHolder ukCyEuQ1Step = viewRegister.get("UK_CY_EU_Q1");

        if (ukCyEuQ1Step != null) {
            ukCyEuQ1Step.setEnterAction((backStep) -> {
                String title = generateUkCyEuExperienceTitle();
                ukq1StepTitle.setText(Localizer.format("%s \n %s",
                        title,
                        Localizer.getValue("LF_EXP_COMBINED", "Forex, CFD, Financial spread betting and/or Futures and Options experience")));

                if (!backStep) {
                    setAdapterValues(ukq1List, ukQ1Answers, "experienceCombined", null);
                }
            });

            ukCyEuQ1Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)ukq1List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            ukCyEuQ1Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("UK_CY_EU_Q1");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)ukq1List.getAdapter();
                    StringPair question1Answer = adapter.getSelectedItem();

                    parameters.put("experienceCombined", question1Answer.getValue());
                    q_mapping.put("UK_CY_EU_Q1", new QandA(1, getAnswerMappingByValue(question1Answer.getValue())));
                }
            });
        }

        final ViewHolder q2Step = viewRegister.get("UK_Q2");

        if (q2Step != null) {
            q2Step.setEnterAction((backStep) -> {
                if (isCy() || isEU()) {
                    ukq2StepTitle.setText(Localizer.getValue("LF_SHARES_ETFS_OPTIONS_EXP","Shares, ETFs or Funds experience"));
                } else {
                    Object[] ukq2TitleParameters = {
                            Localizer.getValue("LF_OVER_LAST_YEARS",
                                    "Over the last 3 years on a live account I have traded"),
                            Localizer.getValue("LF_SHARES_ETF_FUNDS",
                                    "Shares, ETFs & Funds")
                    };
                    ukq2StepTitle.setText(Localizer.format("%s \n %s", ukq2TitleParameters));
                }

                if (!backStep) {
                    List<StringPair> qanswers = new ArrayList<>(Arrays.asList(
                            StringPair.createLocalizedPair("UK_A_REGULARLY", "Regularly (more than 60 trades)"),
                            StringPair.createLocalizedPair("UK_A_OCCASIONALLY", "Occasionally (11 – 60 trades)")));
                    // CY and EU users get three answers that end with "less than 10 trades". Other
                    // users get four, including "Never".
                    if(isCy() || isEU()) {
                        qanswers.add(StringPair.createLocalizedPair("CY_A_RARELY_ZERO", "Rarely (less than 10 trades)"));
                    } else {
                        qanswers.add(StringPair.createLocalizedPair("UK_A_RARELY_ZERO", "Rarely (0 – 10 trades)"));
                        qanswers.add(StringPair.createLocalizedPair("UK_A_NEVER", "Never"));
                    }
                    setAdapterValues(ukq2List, qanswers, "uk_q2", null);
                }
            });

            q2Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)ukq2List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            q2Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("UK_Q2");
                    removeParameter("uk_q2");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)ukq2List.getAdapter();
                    StringPair q2 = adapter.getSelectedItem();

                    parameters.put("uk_q2", q2.getValue());

                    storedParameters.remove("uk_q2");
                    q_mapping.put("UK_Q2", new QandA(3, getAnswerMappingByValue(q2.getValue())));
                }
            });
        }

        final ViewHolder q4Step = viewRegister.get("UK_Q4");

        if (q4Step != null) {
            q4Step.setEnterAction((backStep) -> {
                ukq4StepTitle.setText(Localizer.getValue(
                        "LF_LEVERAGE_POSITION_CLOSED_QUESTION",
                        "You have purchased 1 stock of Apple at $200 using leverage. Your position can be closed automatically when:"));

                if (!backStep) {
                    setAdapterValues(ukq4List, ukQ4Answers, "uk_q4", null);
                }
            });

            q4Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)ukq4List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            q4Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("uk_q4");
                    q_mapping.remove("UK_Q4");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)ukq4List.getAdapter();
                    StringPair ukq4 = adapter.getSelectedItem();

                    parameters.put("uk_q4", ukq4.getValue());

                    storedParameters.remove("uk_q4");
                    q_mapping.put("UK_Q4", new QandA(133, getAnswerMappingByValue(ukq4.getValue())));
                }
            });
        }

        final ViewHolder cyRoleStep = viewRegister.get("CY_ROLE");

        if (cyRoleStep != null) {
            cyRoleStep.setEnterAction((backStep) -> {
                cyRoleStepTitle.setText(Localizer.getValue("LF_QUESTION_RELEVANT_ROLE", "Have you ever worked in a relevant role (in financial services) for more than one year?"));
                if (!backStep) {
                    setAdapterValues(cyRoleList, yesNoAnswers, "cy_role", null);
                }
            });

            cyRoleStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyRoleList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            cyRoleStep.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("cy_role");
                    q_mapping.remove("CY_ROLE");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyRoleList.getAdapter();
                    StringPair cyRole = adapter.getSelectedItem();

                    parameters.put("cy_role", cyRole.getValue());
                    storedParameters.remove("cy_role");
                    q_mapping.put("CY_ROLE", new QandA(5, getAnswerMappingByValue(cyRole.getValue())));
                }
            });
        }

        final ViewHolder cyRoleDetailsStep = viewRegister.get("ROLE_DETAILS");

        if (cyRoleDetailsStep != null) {
            cyRoleDetailsStep.setEnterAction((isBack) -> {
                cyRoleDetailsStepTitle.setText(Localizer.getValue("LF_RELEVANT_ROLE_STEP_TITLE", "Please select a role"));
                cyRoleDetailsSelect.setHint(Localizer.getValue("LF_RELEVANT_WORKED_ROLE_TYPE", "Relevant role"));
                tilCyRoleDetailsOther.setHint(Localizer.getValue("LF_SPECIFY_YOUR_ROLE","Please specify your role"));

                if (!cyRoleDetailsSelect.hasFocus()){
                    itemPicker.setVisibility(View.GONE);
                }

                checkForOther(cyRoleDetailsSelect, tilCyRoleDetailsOther);
                if (!isBack) {
                    String roleDetails = readValue("roleDetails", null, !isIncrementalState);
                    if (roleDetails != null) {
                        List<StringPair> list = generateRoleEducationList();
                        boolean valueFound = false;
                        for (StringPair pair: list) {
                            if (pair.getValue().equals(roleDetails)) {
                                valueFound = true;
                                break;
                            }
                        }
                        if (valueFound) {
                            StringPair byStringValue =  getByStringValue(roleDetails, list);
                            cyRoleDetailsSelect.getEditText().setText(byStringValue.getDisplay());
                            cyRoleDetailsSelect.getEditText().setTag(byStringValue);
                            tilCyRoleDetailsOther.setVisibility(View.GONE);
                        } else {
                            StringPair pair = StringPair.createLocalizedPair("Other");
                            cyRoleDetailsSelect.getEditText().setText(pair.getDisplay());
                            cyRoleDetailsSelect.getEditText().setTag(pair);

                            tilCyRoleDetailsOther.getEditText().setText(roleDetails);
                            tilCyRoleDetailsOther.setVisibility(View.VISIBLE);
                        }
                        cyRoleDetailsSelect.getEditText().requestFocus();

                        doIncrementalStep();
                    }  else {
                        cyRoleDetailsSelect.getEditText().requestFocus();
                        isIncrementalState = false;
                    }
                }else {
                    cyRoleDetailsSelect.getEditText().requestFocus();
                    isIncrementalState = false;
                }
            });

            cyRoleDetailsStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (TextUtils.isEmpty(cyRoleDetailsSelect.getEditText().getText().toString().trim())){
                    isValid = false;
                    message = Localizer.getValue("LF_RELEVANT_ROLE_STEP_TITLE", "Please select a role");
                } else if (!TextUtils.isEmpty(cyRoleDetailsSelect.getEditText().getText().toString().trim()) &&
                        cyRoleDetailsSelect.getEditText().getText().toString().trim().equals(Localizer.getValue("Other", "Other")) &&
                        TextUtils.isEmpty(tilCyRoleDetailsOther.getEditText().getText().toString().trim())){
                    isValid = false;
                    message = Localizer.getValue("LF_SPECIFY_YOUR_ROLE", "Please specify your role");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            cyRoleDetailsStep.setExitAction((isBack) -> {
                if (isBack) {
                    removeParameter("roleDetails");
                    q_mapping.remove("roleDetails");
                } else {
                    StringPair pair = (StringPair) cyRoleDetailsSelect.getEditText().getTag();
                    String value = pair.getValue().equals("Other") ? tilCyRoleDetailsOther.getEditText().getText().toString() : pair.getValue();
                    parameters.put("roleDetails", value);
                    // Adds the role text to the CY_ROLE answer as extra input, but only if that
                    // question has already been answered.
                    QandA qandA = q_mapping.get("CY_ROLE");
                    if (qandA != null){
                        q_mapping.put(
                                "CY_ROLE",
                                new QandA(
                                        qandA.question,
                                        qandA.answer,
                                        value));
                    }

                    storedParameters.remove("roleDetails");
                }
            });
        }

        final ViewHolder cyEducation = viewRegister.get("EDUCATION");

        if (cyEducation != null) {
            datePicker.setVisibility(View.GONE);
            cyEducation.setEnterAction((backStep) -> {
                cyEducationStepTitle.setText(Localizer.getValue("LF_EDUCATION_STEP_TITLE", "Education"));
                if (!backStep) {
                    setAdapterValues(cyEducationList, cyEducationAnswers, "cy_education", null);
                }
            });

            cyEducation.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyEducationList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            cyEducation.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("cy_education");
                    q_mapping.remove("EDUCATION");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyEducationList.getAdapter();
                    StringPair cyEducationAnswer = adapter.getSelectedItem();

                    parameters.put("cy_education", cyEducationAnswer.getValue());
                    storedParameters.remove("cy_education");
                    q_mapping.put("EDUCATION", new QandA(145, getAnswerMappingByValue(cyEducationAnswer.getValue())));
                }
            });
        }

        final ViewHolder cyEducationDetailsStep = viewRegister.get("EDUCATION_DETAILS");

        if (cyEducationDetailsStep != null) {
            cyEducationDetailsStep.setEnterAction((isBack) -> {
                cyEducationDetailsStepTitle.setText(Localizer.getValue("LF_RELEVANT_EDUCATION_STEP_TITLE", "Please select an education"));
                cyEducationDetailsSelect.setHint(Localizer.getValue("LF_RELEVANT_EDUCATION_TITLE", "Relevant education"));

                tilCyEducationDetailsOther.setHint(Localizer.getValue("LF_SPECIFY_YOUR_EDUCATION","Please specify your education"));

                if (!cyEducationDetailsSelect.hasFocus()){
                    itemPicker.setVisibility(View.GONE);
                }

                checkForOther(cyEducationDetailsSelect, tilCyEducationDetailsOther);
                if (!isBack) {
                    String educationDetails = readValue("educationDetails", null, !isIncrementalState);
                    if (educationDetails != null) {
                        List<StringPair> list = generateRoleEducationList();
                        boolean valueFound = false;
                        for (StringPair pair: list) {
                            if (pair.getValue().equals(educationDetails)) {
                                valueFound = true;
                                break;
                            }
                        }
                        if (valueFound) {
                            StringPair byStringValue =  getByStringValue(educationDetails, list);
                            cyEducationDetailsSelect.getEditText().setText(byStringValue.getDisplay());
                            cyEducationDetailsSelect.getEditText().setTag(byStringValue);
                            tilCyEducationDetailsOther.setVisibility(View.GONE);
                        } else {
                            StringPair pair = StringPair.createLocalizedPair("Other");
                            cyEducationDetailsSelect.getEditText().setText(pair.getDisplay());
                            cyEducationDetailsSelect.getEditText().setTag(pair);

                            tilCyEducationDetailsOther.getEditText().setText(educationDetails);
                            tilCyEducationDetailsOther.setVisibility(View.VISIBLE);
                        }
                        cyEducationDetailsSelect.getEditText().requestFocus();
                        doIncrementalStep();
                    } else {
                        cyEducationDetailsSelect.getEditText().requestFocus();
                        isIncrementalState = false;
                    }
                }else {
                    cyEducationDetailsSelect.getEditText().requestFocus();
                    isIncrementalState = false;
                }
            });

            cyEducationDetailsStep.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                if (TextUtils.isEmpty(cyEducationDetailsSelect.getEditText().getText().toString().trim())){
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("LF_EDUCATION_STEP_TITLE", "Education"), requiredText);
                } else if (!TextUtils.isEmpty(cyEducationDetailsSelect.getEditText().getText().toString().trim()) &&
                        cyEducationDetailsSelect.getEditText().getText().toString().trim().equals(Localizer.getValue("Other", "Other")) &&
                        TextUtils.isEmpty(tilCyEducationDetailsOther.getEditText().getText().toString().trim())){
                    isValid = false;
                    message = Localizer.format("'%s' %s", Localizer.getValue("Explanation", "Explanation"), requiredText);
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            cyEducationDetailsStep.setExitAction((isBack) -> {
                if (isBack) {
                    removeParameter("educationDetails");
                    q_mapping.remove("educationDetails");
                } else {
                    StringPair pair = (StringPair) cyEducationDetailsSelect.getEditText().getTag();
                    String value = pair.getValue().equals("Other") ? tilCyEducationDetailsOther.getEditText().getText().toString() : pair.getValue();
                    parameters.put("educationDetails", value);
                    // Adds the education text to the EDUCATION answer, but only if that question
                    // has already been answered.
                    QandA qandA = q_mapping.get("EDUCATION");
                    if (qandA != null){
                        q_mapping.put(
                                "EDUCATION",
                                new QandA(
                                        qandA.question,
                                        qandA.answer,
                                        value));
                    }

                    storedParameters.remove("educationDetails");
                }
            });
        }

        final ViewHolder cyEducationUnderstanding = viewRegister.get("EDUCATION_UNDERSTANDING");

        if (cyEducationUnderstanding != null) {
            cyEducationUnderstanding.setEnterAction((backStep) -> {
                cyEducationUnderstandingStepTitle.setText(Localizer.getValue("LF_RELEVANT_EDUCATION_QUESTION_TITLE", "I have a relevant education to understand the nature and risks of trading financial products"));
                if (!backStep) {
                    setAdapterValues(cyEducationUnderstandingList, yesNoAnswers, "cy_educationunderstanding", null);
                }
            });

            cyEducationUnderstanding.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyEducationUnderstandingList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            cyEducationUnderstanding.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("cy_educationunderstanding");
                    q_mapping.remove("EDUCATION_UNDERSTANDING");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyEducationUnderstandingList.getAdapter();
                    StringPair cyEducationAnswer = adapter.getSelectedItem();

                    parameters.put("cy_educationunderstanding", cyEducationAnswer.getValue());
                    storedParameters.remove("cy_educationunderstanding");
                    q_mapping.put("EDUCATION_UNDERSTANDING", new QandA(149, getAnswerMappingByValue(cyEducationAnswer.getValue())));
                }
            });
        }

        final ViewHolder cyHoursOfTrading = viewRegister.get("HOURS_OF_TRADING");

        if (cyHoursOfTrading != null) {
            cyHoursOfTrading.setEnterAction((backStep) -> {
                cyHoursOfTradingStepTitle.setText(Localizer.getValue("LF_TRADING_AREA_DERIVATIVES_TITLE", "Have you completed at least 50 hours of training in the area of derivatives, including CFDs, confirmed by the relevant certificates or any other form of confirmation issued following verification of knowledge by competent training providers in the last 12 months?"));
                if (!backStep) {
                    setAdapterValues(cyHoursOfTradingList, yesNoAnswers, "cy_hoursoftrading", null);
                } else { isIncrementalState = false; }
            });

            cyHoursOfTrading.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyHoursOfTradingList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            cyHoursOfTrading.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("cy_hoursoftrading");
                    q_mapping.remove("HOURS_OF_TRADING");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyHoursOfTradingList.getAdapter();
                    StringPair cyEducationAnswer = adapter.getSelectedItem();

                    parameters.put("cy_hoursoftrading", cyEducationAnswer.getValue());
                    storedParameters.remove("cy_hoursoftrading");
                    q_mapping.put("HOURS_OF_TRADING", new QandA(153, getAnswerMappingByValue(cyEducationAnswer.getValue())));
                }
            });
        }

        final ViewHolder cyDescTradingStrategy = viewRegister.get("DESCRIBE_TRADING_STRATEGY");

        if (cyDescTradingStrategy != null) {
            cyDescTradingStrategy.setEnterAction((backStep) -> {
                cyDescTradingStrategyStepTitle.setText(Localizer.getValue("LF_TRADING_STRATEGY_TITLE", "How do you describe your trading strategy?"));
                if (!backStep) {
                    setAdapterValues(cyDescTradingStrategyList, cyDescTradingStrategyAnswers, "cy_desctradingstrategy", null);
                }
            });

            cyDescTradingStrategy.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyDescTradingStrategyList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            cyDescTradingStrategy.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("cy_desctradingstrategy");
                    q_mapping.remove("DESCRIBE_TRADING_STRATEGY");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyDescTradingStrategyList.getAdapter();
                    StringPair cyEducationAnswer = adapter.getSelectedItem();

                    parameters.put("cy_desctradingstrategy", cyEducationAnswer.getValue());
                    storedParameters.remove("cy_desctradingstrategy");
                    q_mapping.put("DESCRIBE_TRADING_STRATEGY", new QandA(157, getAnswerMappingByValue(cyEducationAnswer.getValue())));
                }
            });
        }

        final ViewHolder cySignificantTrades = viewRegister.get("SIGNIFICANT_TRADES");

        if (cySignificantTrades != null) {
            cySignificantTrades.setEnterAction((backStep) -> {
                cySignificantTradesStepTitle.setText(Localizer.getValue("LF_MORE_THAN_10_FOREX_CFD_TRADES", "I executed more than 10 Forex or CFD trades of significant value, per quarter, over the past 12 consecutive months"));
                if (!backStep) {
                    setAdapterValues(cySignificantTradesList, yesNoAnswers, "cy_significanttrades", null);
                }
            });

            cySignificantTrades.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cySignificantTradesList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            cySignificantTrades.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("cy_significanttrades");
                    q_mapping.remove("SIGNIFICANT_TRADES");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cySignificantTradesList.getAdapter();
                    StringPair cyEducationAnswer = adapter.getSelectedItem();

                    parameters.put("cy_significanttrades", cyEducationAnswer.getValue());
                    storedParameters.remove("cy_significanttrades");
                    q_mapping.put("SIGNIFICANT_TRADES", new QandA(161, getAnswerMappingByValue(cyEducationAnswer.getValue())));
                }
            });
        }

        final ViewHolder cy24Trading = viewRegister.get("24_TRADING");

        if (cy24Trading != null) {
            cy24Trading.setEnterAction((backStep) -> {
                cy24TradingStepTitle.setText(Localizer.getValue("LF_HAVE_TRADED_CFD_WORK_TIME_PERIOD","How many times have you traded on CFDs in the past 24 months?"));
                if (!backStep) {
                    setAdapterValues(cy24TradingList, cy24TradingAnswers, "cy_24trading", null);
                }
            });

            cy24Trading.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cy24TradingList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            cy24Trading.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("cy_24trading");
                    q_mapping.remove("24_TRADING");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cy24TradingList.getAdapter();
                    StringPair cyEducationAnswer = adapter.getSelectedItem();

                    parameters.put("cy_24trading", cyEducationAnswer.getValue());
                    storedParameters.remove("cy_24trading");
                    q_mapping.put("24_TRADING", new QandA(165, getAnswerMappingByValue(cyEducationAnswer.getValue())));
                }
            });
        }

        final ViewHolder q1Cy = viewRegister.get("CY_Q1");

        if (q1Cy != null) {
            q1Cy.setEnterAction((backStep) -> {
                cyq1StepTitle.setText(Localizer.getValue("LF_TAKE_PROFIT_DECISION_QUESTION","You decide to buy 1 stock of Apple when its trading at 200$. Later that day, the price of Apple increases to 220$ and you decide to sell. What is your profit?"));
                if (!backStep) {
                    setAdapterValues(cyq1List, cyQ1Answers, "cy_q1", null);
                }
            });

            q1Cy.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyq1List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            q1Cy.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("CY_Q1");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyq1List.getAdapter();
                    StringPair question1Answer = adapter.getSelectedItem();

                    parameters.put("cy_q1", question1Answer.getValue());
                    q_mapping.put("CY_Q1", new QandA(121, getAnswerMappingByValue(question1Answer.getValue())));
                }
            });
        }

        final ViewHolder q2Cy = viewRegister.get("CY_Q2");

        if (q2Cy != null) {
            q2Cy.setEnterAction((backStep) -> {
                cyq2StepTitle.setText(Localizer.getValue("LF_CAPITAL_REQ_QUESTION","You decide to do the same purchase as above (buying 1 stock of Apple at $200), but this time, you wish to use leverage.\nYour broker provides 1:10 (10%) leverage.\nWith 1:10 leverage, how much capital do you need to purchase 1 stock of Apple?"));
                if (!backStep) {
                    setAdapterValues(cyq2List, cyQ1Answers, "cy_q2", null);
                }
            });

            q2Cy.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyq2List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            q2Cy.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("CY_Q2");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyq2List.getAdapter();
                    StringPair question1Answer = adapter.getSelectedItem();

                    parameters.put("cy_q2", question1Answer.getValue());
                    q_mapping.put("CY_Q2", new QandA(125, getAnswerMappingByValue(question1Answer.getValue())));
                }
            });
        }

        final ViewHolder q3Cy = viewRegister.get("CY_Q3");

        if (q3Cy != null) {
            q3Cy.setEnterAction((backStep) -> {
                cyq3StepTitle.setText(Localizer.getValue("LF_POSITION_MOVES_DOWN_QUESTION","You have purchased 1 stock of Apple at 200$ with 1:10 (10%) leverage. What will happen to your position if it moves against you and your account balance will be near the minimum required to keep the position opened?"));
                if (!backStep) {
                    setAdapterValues(cyq3List, cyQ3Answers, "cy_q3", null);
                }
            });

            q3Cy.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyq3List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            q3Cy.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("CY_Q3");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyq3List.getAdapter();
                    StringPair question1Answer = adapter.getSelectedItem();

                    parameters.put("cy_q3", question1Answer.getValue());
                    q_mapping.put("CY_Q3", new QandA(177, getAnswerMappingByValue(question1Answer.getValue())));
                }
            });
        }

        final ViewHolder q4Cy = viewRegister.get("CY_Q4");

        if (q4Cy != null) {
            q4Cy.setEnterAction((backStep) -> {
                cyq4StepTitle.setText(Localizer.getValue("LF_UNWANTED_MARKET_MOVEMENTS_QUESTION","You have successfully purchased 1 stock of Apple at 200$. To protect yourself against unwanted market movements, you set a Stop Loss at 180$. What will happen when the price of Apple drops from 200$ to 180$?"));
                if (!backStep) {
                    setAdapterValues(cyq4List, cyQ4Answers, "cy_q4", null);
                }
            });

            q4Cy.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyq4List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            q4Cy.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("CY_Q4");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyq4List.getAdapter();
                    StringPair question1Answer = adapter.getSelectedItem();

                    parameters.put("cy_q4", question1Answer.getValue());
                    q_mapping.put("CY_Q4", new QandA(129, getAnswerMappingByValue(question1Answer.getValue())));
                }
            });
        }

        final ViewHolder q5Cy = viewRegister.get("CY_Q5");

        if (q5Cy != null) {
            q5Cy.setEnterAction((backStep) -> {
                cyq5StepTitle.setText(Localizer.getValue("LF_HIGH_VOLATILITY_QUESTION","Which of the following best describes \"high volatility\"?"));
                if (!backStep) {
                    setAdapterValues(cyq5List, cyQ5Answers, "cy_q5", null);
                }
            });

            q5Cy.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyq5List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            q5Cy.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("CY_Q5");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyq5List.getAdapter();
                    StringPair question1Answer = adapter.getSelectedItem();

                    parameters.put("cy_q5", question1Answer.getValue());
                    q_mapping.put("CY_Q5", new QandA(185, getAnswerMappingByValue(question1Answer.getValue())));
                }
            });
        }

        final ViewHolder ukAppropriatenessRiskWarming = viewRegister.get("UK_APPROPRIATENESS_RISK_WARNING");

        if (ukAppropriatenessRiskWarming != null) {
            ukAppropriatenessRiskWarming.setEnterAction((backStep) -> {
                String confirm = Localizer.getValue("CONFIRM", "Confirm");
                String warningText = isCy() || isEU()
                        ? Localizer.getValue(
                            "LF_LIVE_ACCOUNT_IS_NOT_APPROPRIATE_CY_V1",
                            "Based on the information you have provided, we consider that a ExampleBroker live account is NOT appropriate for you. " +
                                    "We encourage you to familiarize yourself with the FULL RISK WARNING and the product specific risks as well as " +
                                    "the Key Information Document for each CFD class and the Costs and Charges details, " +
                                    "before you commence trading with us.\n\nFX and CFD are leveraged products, which can cause losses of your entire capital;" +
                                    "\n\nFX and CFD are leveraged products and my invested capital is at Risk;\n\nFX and CFD are derivative products and you don’t own the underlying assets;\n\n" +
                                    "Market liquidity and volatility may impact the pricing and our ability to execute order.\n\n" +
                                    "By clicking on the '%s' button, I acknowledge that a ExampleBroker account is not appropriate for me, " +
                                    "however I still wish to proceed with my application. I confirm that I understand the risks associated with FX " +
                                    "and CFDs trading.")
                        : Localizer.getValue(
                            "LF_LIVE_ACCOUNTE_IS_NOT_APPROPRIATE",
                            "Appropriateness Risk Warning\n" +
                                    "Based on the information you have provided, we consider that a ExampleBroker live account is NOT appropriate for you. " +
                                    "We encourage you to familiarize yourself with the FULL RISK WARNING and the product specific risks as well as " +
                                    "the Key Information Document for each CFD class and the Costs and Charges details, " +
                                    "before you commence trading with us.\n\nFX, CFD and Financial spreads are leveraged products, which can cause losses of your entire capital;" +
                                    "\n\nFX, CFD and Financial spreads are leveraged products and my invested capital is at Risk;" +
                                    "\n\nFX, CFD and Financial spreads are derivative products and you don’t own the underlying assets;" +
                                    "\n\nMarket liquidity and volatility may impact the pricing and our ability to execute order.\n\n" +
                                    "By clicking on the \"Confirm\" button, I acknowledge that a ExampleBroker account is not appropriate for me, " +
                                    "however I still wish to proceed with my application. I confirm that I understand the risks associated with FX, " +
                                    "CFDs and Financial spreads trading.");

                // The CY text has a '%s' for the localized Confirm label. The other text names the
                // button directly and has no placeholder.
                ukAppropriatenessRiskWarningStepContent.setText(Localizer.format(warningText, confirm));

                UrlTextViewsFactory textViewsFactory = new UrlTextViewsFactory(host, settings);
                textViewsFactory.createSpannableTextView(fullRiskWarningText, UrlTextViewsFactory.UrlType.RiskWarranty);
                textViewsFactory.createSpannableTextView(costAndChargesText, UrlTextViewsFactory.UrlType.CostAndChanges);
                textViewsFactory.createSpannableTextView(keyInformationText, UrlTextViewsFactory.UrlType.KeyInformation);

                // Clearing the log stops the user from going back past this warning. Next and Back
                // are hidden as well.
                stepsLog.clear();

                btnNext.setVisibility(View.GONE);
                btnBack.setVisibility(View.GONE);

                // Removed on entry and set true on exit, so the flag is only present after the
                // user has moved on from the warning.
                parameters.remove("appropriatenessWarning");
            });

            ukAppropriatenessRiskWarming.setExitAction((backStep) -> {
                btnNext.setVisibility(View.VISIBLE);
                parameters.put("appropriatenessWarning", true);
            });
        }

        final ViewHolder cyEpjErpc = viewRegister.get("CY_EPJorERPC");

        if (cyEpjErpc != null) {
            cyEpjErpc.setEnterAction((backStep) -> {

                // The title and the question id in the exit action both depend on isEPJ.
                String titleText = (isEPJ ? Localizer.getValue("LF_EPC_TITLE","Based on the responses you have provided you may be eligible to be categorized as an Elective Professional Client.\nAre you interested in being recognized as an Elective Professional Client?") :
                        Localizer.getValue("LF_ERC_TITLE","Based on the responses you have provided you may be eligible to be categorized as an Experienced Retail Client.\nAre you interested in being recognized as an Experienced Retail Client?"));
                cyEPJorERPCStepTitle.setText(titleText);
                if (!backStep) {
                    setAdapterValues(cyEPJorERPCList, yesNoAnswers, "cy_epjorerpc", null);
                }
            });

            cyEpjErpc.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyEPJorERPCList.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            cyEpjErpc.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    removeParameter("cy_epjorerpc");
                    q_mapping.remove("CY_EPJorERPC");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)cyEPJorERPCList.getAdapter();
                    StringPair cyEPJorERPC = adapter.getSelectedItem();

                    parameters.put("cy_epjorerpc", cyEPJorERPC.getValue());
                    storedParameters.remove("cy_epjorerpc");
                    q_mapping.put("CY_EPJorERPC", new QandA(isEPJ ? 189 : 193, getAnswerMappingByValue(cyEPJorERPC.getValue())));
                }
            });
        }

        final ViewHolder jp_q1Step = viewRegister.get("JP_Q1");

        if (jp_q1Step != null) {
            jp_q1Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(jpq1List, yesNoAnswers, "jp_q1", null);
                }
            });

            jp_q1Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)jpq1List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            jp_q1Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("JP_Q1");
                    removeParameter("jp_q1");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)jpq1List.getAdapter();
                    StringPair question1Answer = adapter.getSelectedItem();

                    parameters.put("jp_q1", question1Answer.getValue());

                    storedParameters.remove("jp_q1");
                    q_mapping.put("JP_Q1", new QandA(51, getAnswerMappingByValue(question1Answer.getValue())));
                }
            });
        }

        final ViewHolder jp_q2Step = viewRegister.get("JP_Q2");

        if (jp_q2Step != null) {
            jp_q2Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(jpq2List, yesNoAnswers, "jp_q2", null);
                }
            });

            jp_q2Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)jpq2List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            jp_q2Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("JP_Q2");
                    removeParameter("jp_q2");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)jpq2List.getAdapter();
                    StringPair question1Answer = adapter.getSelectedItem();

                    parameters.put("jp_q2", question1Answer.getValue());

                    storedParameters.remove("jp_q2");
                    q_mapping.put("JP_Q2", new QandA(52, getAnswerMappingByValue(question1Answer.getValue())));
                }
            });
        }

        final ViewHolder jp_q3Step = viewRegister.get("JP_Q3");

        if (jp_q3Step != null) {
            jp_q3Step.setEnterAction((backStep) -> {
                if (!backStep) {
                    setAdapterValues(jpq3List, yesNoAnswers, "jp_q3", null);
                }
            });

            jp_q3Step.setValidation(() -> {
                boolean isValid = true;
                String message = "";

                SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)jpq3List.getAdapter();

                if (adapter.getSelectedItem() == null) {
                    isValid = false;
                    message = Localizer.getValue("LF_SELECT_ANSWER", "You must select an answer.");
                }

                if (!isValid && !isIncrementalState) {
                    host.showInfoDialog(message, errorTitle, null);
                }

                return isValid;
            });

            jp_q3Step.setExitAction((isBackStep) -> {
                if (isBackStep) {
                    q_mapping.remove("JP_Q3");
                } else {
                    SelectorAdapter<StringPair> adapter = (SelectorAdapter<StringPair>)jpq3List.getAdapter();
                    StringPair question1Answer = adapter.getSelectedItem();

                    parameters.put("jp_q3", question1Answer.getValue());

                    storedParameters.remove("jp_q3");
                    q_mapping.put("JP_Q3", new QandA(53, getAnswerMappingByValue(question1Answer.getValue())));
                }
            });
        }

        final ViewHolder cnmvConsentStep = viewRegister.get("CNMV_CONSENT");

        if (cnmvConsentStep != null) {
            cnmvConsentStep.setEnterAction((backStep) -> {
                trackScreenAction("CNMVConsent");
                trackEnterAction("ttmoblive_cnmv_consent");

                if (!backStep) {
                    String consentDate = readValue("consentAccepted", null, !this.isIncrementalState);
                    if (consentDate != null) {
                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }
            });

            cnmvConsentStep.setExitAction((isBackStep) -> {
                trackDismissAction("ttmoblive_cnmv_consent");

                // The consent time is only recorded when the user acts in person. During replay
                // the stored consentAccepted value is left in storedParameters instead.
                if (!isIncrementalState) {
                    // ISO-like local time with a numeric zone offset such as +0200.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                    String consentDate = format.format(Calendar.getInstance().getTime());

                    parameters.put("consentAccepted", consentDate);

                    storedParameters.remove("consentAccepted");
                }
            });
        }

        final ViewHolder agreementStep = viewRegister.get("CONSENT");

        if (agreementStep != null) {
            agreementStep.setEnterAction((backStep) -> {
                trackScreenAction("Consent");
                trackEnterAction("ttmoblive_consent");
                btnNext.setText(Localizer.getValue("LF_FRANCE_CONSENT_AGREE_BUTTON", "I agree"));
                if (!backStep) {
                    String consentDate = readValue("consentAccepted", null, !this.isIncrementalState);
                    if (consentDate != null) {
                        doIncrementalStep();
                    } else {
                        isIncrementalState = false;
                    }
                }
            });

            agreementStep.setExitAction((isBackStep) -> {
                btnNext.setText(Localizer.getValue("Next", "Next"));
                trackDismissAction("ttmoblive_consent");
                if (!isIncrementalState) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                    String consentDate = format.format(Calendar.getInstance().getTime());

                    parameters.put("consentAccepted", consentDate);

                    storedParameters.remove("consentAccepted");
                }
            });
        }

        final ViewHolder submitView = viewRegister.get("SUBMIT_CFD");

        if (submitView != null) {
            submitView.setEnterAction((backStep) -> {
                trackScreenAction("CFDTerms");
                trackEnterAction("ttmoblive_enter_CFDterms");
                updateSubmitViewUI();
                btnNext.setText(selectedCountry.isSimplified() ? Localizer.getValue("SUBMIT", "Submit") : Localizer.getValue("I_CONFIRM", "I Confirm"));
            });
            submitView.setExitAction((isBackStep) -> {
                btnNext.setText(Localizer.getValue("Next", "Next"));
                trackDismissAction("ttmoblive_enter_CFDterms");
            });
        }

        final ViewHolder ukTraderClassificationView = viewRegister.get("STEP_TRADER_CLASSIFICATION");

        if (ukTraderClassificationView != null) {
            ukTraderClassificationView.setEnterAction(isBackStep -> {
                // Next stays disabled until the terms have been scrolled.
                btnNext.setEnabled(isTCScrolled);
                // Removed on entry and set true on exit, like the appropriateness flag.
                parameters.remove("nonProfessionalTraderAgreement");

                String title = Localizer.format(
                        Localizer.getValue("LF_AGGREEMENT_FOLLOWING", "I, %s %s, hereby confirm that I have read, understood and agree to the following:"),
                        etFirstName.getText().toString(), etLastName.getText().toString());
                traderClassificationTitle.setText(title);

                String subTitle = Localizer.getValue("LF_CONFIRM_AGGREEMENT_CE_SA",
                        "I give ExampleBroker consent to process and use, according to the Privacy Policy, any and all personal data that I have provided, notwithstanding that I may not completed the entire account application.");

                traderClassificationSubTitle.setText(subTitle);

                traderClassificationContent1.setText(Localizer.getValue("LF_TC_DWT_TITLE", "Dividend Withholding Tax (DWT)"));

                traderClassificationContent2.setText(
                        Localizer.getValue(
                                "LF_TC_DWT_CONTENT",
                                "As from 01 April 2012 I acknowledge that I will be liable for Dividend Withholding Tax (“DWT”) in respect of any and all dividends " +
                                        "(other than a dividend in specie) declared and paid on my Investments, which shall be levied at the rate stipulated in the Income Tax Act 58 of 1962, " +
                                        "from time to time, and calculated on the amount of such dividends.\n\n" +
                                        "All exempt shareholders must complete and submit the prescribed declaration form. Failure to complete the declaration form before dividends are paid to you " +
                                        "will result in DWT being withheld at a rate of 15%.\n\n" +
                                        "For further details please refer to the mandate.\n\n" +
                                        "Shareholders who are exempt from DWT include: " +
                                        "· A company resident in South Africa (for income tax purposes this includes close corporations) " +
                                        "· Government " +
                                        "· Provincial administration " +
                                        "· Municipalities " +
                                        "· Public benefit organisations approved by the Commissioner in terms of section 30 (3) " +
                                        "· Closure rehabilitation trusts contemplated in Section 37A " +
                                        "· Section 10(1)(cA) entities, which includes, amongst others, scientific, technical and research industries " +
                                        "· Section 10(1)(d) (i) and (ii) funds, which includes, amongst others o Pension funds o Pension Preservation Funds o Provident Funds o Provident Preservation Funds o Retirement Annuity Funds o Benefit Funds, such as a Medical Aid Funds " +
                                        "· Section 10(1)(t) envisaged persons, which includes, amongst others o Council of Scientific and Industrial Research o South African Inventions Development Corporation o South African National Roads Agency o Armaments Development and Production Corporation of South Africa o Traditional Leadership and Government Framework o Regional electricity distributor o Water services provider o Development Bank of Southern Africa\n\n" +
                                        "By clicking on confirm below I hereby consent to and authorize ExampleBroker through Velocity who is as an authorized regulated intermediary and in terms of the Income Tax Act, " +
                                        "to deduct DWT from any and all gross dividends declared and paid to my Account and only pay to me the net amount of such dividends " +
                                        "and to pay the DWT to the South African Revenue Services (“SARS”) on my behalf."));

                traderClassificationContent3.setText(Localizer.getValue("LF_TC_NONP_TITLE", "Non Professional and Professional TraderTrader"));

                traderClassificationContent4.setText(
                        Localizer.getValue("LF_TC_NONP_CONTENT", "I acknowledge that the JSE requires all users of live prices to be classified either as a professional or non-professional. " +
                                "Professional users will be charged a terminal fee of R540 (incl. VAT) for live share and indices quotes.\n\n" +
                                "Professional Trader is defined as a client who is registered or required to be registered as, or qualified as, and acts in any capacity (directly or indirectly) " +
                                "as, a securities trader, investment advisor or asset manager with any domestic or foreign financial exchange, regulatory authority, " +
                                "professional association, or professional body recognised under any law.\n\n" +
                                "Non-Professional Trader is defined as a client who uses the service solely for purposes of managing his personal funds and/or the " +
                                "funds of his immediate family.\n\n" +
                                "By clicking on Confirm below you acknowledge that you are a Non-Professional trader. " +
                                "Please note that if you are a professional trader you will need to contact ExampleBroker to complete the application."));

                btnNext.setText(Localizer.getValue("I_CONFIRM", "I Confirm"));

                // Removed before being added so that entering again does not register the scroll
                // listener twice.
                tcScroller.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
                tcScroller.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);

            });

            ukTraderClassificationView.setExitAction(isBackStep -> {
                btnNext.setText(Localizer.getValue("Next", "Next"));
                btnNext.setEnabled(true);
                parameters.put("nonProfessionalTraderAgreement", true);
            });
        }

        final ViewHolder submitViewEQ = viewRegister.get("SUBMIT_EQ");

        if (submitViewEQ != null) {
            submitViewEQ.setEnterAction((backStep) -> {
                updateSubmitViewEQUI();
                btnNext.setText(selectedCountry.isSimplified() ? Localizer.getValue("SUBMIT", "Submit") : Localizer.getValue("I_CONFIRM", "I Confirm"));
            });
            submitViewEQ.setExitAction((isBackStep) -> {
                btnNext.setText(Localizer.getValue("Next", "Next"));
            });
        }

        final ViewHolder accountCreatedView = viewRegister.get("ACCOUNT_CREATED");

        if (accountCreatedView != null) {
            accountCreatedView.setEnterAction((isBackStep) -> {
                // Hidden while this screen shows and restored when it is left.
                panelNext.setVisibility(View.GONE);
                pickersPanel.setVisibility(View.GONE);
                btnBack.setVisibility(View.GONE);
            });

            accountCreatedView.setExitAction((isBackStep) -> {
                panelNext.setVisibility(View.VISIBLE);
                pickersPanel.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.VISIBLE);
            });
        }

        final ViewHolder docUpload = viewRegister.get("DOCUMENTS_UPLOAD");

        if (docUpload != null) {
            docUpload.setEnterAction((isBackStep) -> {
                trackScreenAction("DocsUpload");
                trackEnterAction("ttmoblive_enter_docsupload");

                AnswersHelper.trackCustomEvent("ttmoblive_documents_submission_start");

                // Clears the step history so Back cannot return into the finished application.
                stepsLog.clear();

                btnNext.setVisibility(View.GONE);
                panelNext.setVisibility(View.GONE);

                if (applicationStatus != null && applicationId != null) {
                    // MANUAL_DOCS shows the manual upload form. Any other status starts the upload
                    // straight away. Nothing happens without both a status and an application id.
                    if (applicationStatus.equalsIgnoreCase("MANUAL_DOCS")) {
                        showManualDocUploadForm();
                    } else {
                        uploadDocuments();
                        doneStep.setVisibility(View.GONE);
                        uploadDocumentsStep.setVisibility(View.INVISIBLE);
                    }
                }
            });

            docUpload.setExitAction((isBackStep) -> {
                btnNext.setVisibility(View.VISIBLE);

                AnswersHelper.trackCustomEvent("ttmobile_documents_submitted");
                trackDismissAction("ttmoblive_enter_docsupload");
            });
        }

        final ViewHolder doneView = viewRegister.get("DONE");

        if (doneView != null) {
            doneView.setEnterAction((isBackStep) -> {
                // The application is finished, so the history is cleared and Back is hidden.
                stepsLog.clear();
                btnBack.setVisibility(View.GONE);
            });
        }
    }


    /**
     * The adapter is created on the first call and reused after that. If a stored value is found,
     * it is selected and the form moves on while incremental restore is active. A missing value
     * ends incremental restore.
     */
    private <T> void setAdapterValues(ListView countryList, List<StringPair> pairsList, String keyValue, T defaultValue) {
        SelectorAdapter adapter = (SelectorAdapter) countryList.getAdapter();
        if (adapter == null) {
            adapter = new SelectorAdapter(host, pairsList);
            countryList.setAdapter(adapter);
        }
        T read = readValue(keyValue, defaultValue, !isIncrementalState);
        Log.d("fdsdf", "READ Value " + read);
        if (read != null) {
            setAdapterSelectedValue(adapter, read);
            doIncrementalStep();
        } else isIncrementalState = false;
    }

    /**
     * With no stored value, the selection falls back to the current country, so selectedCountry
     * must be set here.
     */
    private void setCountryAdapterValues(ListView countryList, List<Country> pairsList, String keyValue) {
        SelectorAdapter adapter = (SelectorAdapter) countryList.getAdapter();
        if (adapter == null) {
            adapter = new SelectorAdapter(host, pairsList);
            countryList.setAdapter(adapter);
        }
        Integer cachedValue = readValue(keyValue, null, !isIncrementalState);
        if (cachedValue != null) {
            setCountryAdapterSelectedValue(adapter, cachedValue, keyValue);
            doIncrementalStep();
        } else {
            setCountryAdapterSelectedValue(adapter, selectedCountry.getId(), keyValue);
            isIncrementalState = false;
        }
    }

    /**
     * Matches the country by id, so value must be non-null. Any key other than
     * "incomingFundCountry" scrolls the outgoing list. If nothing matches, the selection is left
     * unchanged.
     */
    private void setCountryAdapterSelectedValue(SelectorAdapter<Country> adapter, Integer value, String keyValue) {
        for (int i = 0; i < adapter.getCount(); i++) {
            final Country pair = adapter.getItem(i);
            if (pair.getId() == value.intValue()) {
                adapter.setSelectedItem(pair);
                if (keyValue.equals("incomingFundCountry"))
                    countryIncomingFundsList.setSelection(i);
                else countryOutgoingFundsList.setSelection(i);
                return;
            }
        }
    }

    /**
     * Uses equals on the pair's value, so value must have the same type as the stored values; an
     * Integer never matches a String.
     */
    private static <T> void setAdapterSelectedValue(SelectorAdapter<StringPair> adapter, T value) {
        for (int i = 0; i < adapter.getCount(); i++) {
            final StringPair pair = adapter.getItem(i);
            if (pair.getValue().equals(value)) {
                adapter.setSelectedItem(pair);
                return;
            }
        }
    }


    /**
     * Only non-null stored values are written, so a missing key leaves a field's current text as
     * it is. A FrameLayout child must hold its TextInputLayout at index 1.
     */
    private void fillDynamicAddressValues(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getTag() == null) continue;
            Object tag = child.getTag();
            if (tag instanceof UIUtils.Component) {
                UIUtils.Component component = (UIUtils.Component) tag;
                String value = readValue(component.getKey(), null, !isIncrementalState);
                if (value != null) {
                    if (child instanceof TextInputLayout) {
                        TextInputLayout layout1 = (TextInputLayout) child;
                        layout1.getEditText().setText(value);
                    } else if (child instanceof FrameLayout) {
                        TextInputLayout inputLayout = (TextInputLayout) ((FrameLayout) child).getChildAt(1);
                        EditText edit = inputLayout.getEditText();
                        edit.setText(value);
                    }
                }
            }
        }
    }

    private void addValidatorForJapanesePostalCode(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getTag() == null) continue;
            if (child.getTag() instanceof UIUtils.Component) {
                UIUtils.Component component = (UIUtils.Component) child.getTag();
                if (component.getKey().equals("accountHolderPostalCode") && isJapan()) {
                    final EditText editText = ((TextInputLayout) child).getEditText();
                    // Numeric input only
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // The dash must stay allowed here, because the watcher inserts it.
                    editText.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
                    //Remove the old Listener if there is one
                    editText.removeTextChangedListener(postalCodeTextWatcher);
                    // Formats the postal code as NNN-NNNN while typing
                    this.postalCodeTextWatcher = new TextWatcherAdapter() {
                        // Runs after every edit, including the setText calls made below; the text
                        // is only set again when it differs, so the second pass finds nothing to
                        // change and the recursion stops.
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            String text = editText.getText().toString();
                            int selectionCorrection = 0;
                            int currentPosition = editText.getSelectionStart();
                            // More than 3 characters: drop any dashes and put one after the third
                            // digit, e.g. "1234" becomes "123-4" and "1234567" becomes "123-4567".
                            if (text.length() > 3) {
                                text = text.replace("-", "");
                                text = text.substring(0, 3) + "-" + text.substring(3);

                                // A trailing dash means only three digits are left, e.g. deleting
                                // back to "123-". The dash is removed so the user can keep
                                // deleting.
                                if (text.toCharArray()[text.length() - 1] == '-') {
                                    text = text.replace("-", "");
                                    selectionCorrection = 0;
                                } else if (before <= count && text.length() == 5) {
                                    selectionCorrection = 1;
                                }
                                // Caps the field at 8 characters, which is 3 digits, a dash and 4
                                // digits.
                                text = text.substring(0, Math.min(8, text.length()));
                                if (!editText.getText().toString().equals(text)) {
                                    editText.setText(text);
                                }
                            } else {
                                text = text.replace("-", "");
                                if (!editText.getText().toString().equals(text)) {
                                    editText.setText(text);
                                }
                            }
                            // The caret position was read before setText, so it is clamped to the
                            // new length; a trailing dash always puts the caret at the end.
                            if (!TextUtils.isEmpty(text) && text.toCharArray()[text.length() - 1] == '-') {
                                editText.setSelection(text.length());
                            } else {
                                editText.setSelection(Math.max(0, Math.min(currentPosition + selectionCorrection, text.length())));
                            }
                        }
                    };
                    editText.addTextChangedListener(postalCodeTextWatcher);
                }
            }
        }

    }


    /**
     * Checks only TextInputLayout children of addressPanel and stops at the first failure, adding
     * one message to errorStringBuilder. Needs selectedCountry to be non-null. Returns true when
     * every field passes.
     */
    private boolean validateAddressFill(final String notBlankPattern, StringBuilder errorStringBuilder) {
        for (int i = 0; i < addressPanel.getChildCount(); i++) {
            View childView = addressPanel.getChildAt(i);
            if (childView.getTag() == null) continue;
            if (childView.getTag() instanceof UIUtils.Component) {
                UIUtils.Component component = (UIUtils.Component) childView.getTag();
                if (childView instanceof TextInputLayout) {
                    TextInputLayout layout = (TextInputLayout) childView;
                    final String value = layout.getEditText().getText().toString();
                    if (!component.isOptional() && value.length() == 0) {
                        errorStringBuilder.append(Localizer.format("'%s' %s", Localizer.getValue(component.getTitle(), component.getTitle()), notBlankPattern));
                        return false;
                    }
                    // The CN and HK script checks cover the same address keys. The Japanese postal
                    // check is only reached when the country is neither CN nor HK.
                    if (selectedCountry.getCode2().equals("CN")) {
                        if (component.getKey().equals("accountHolderRegion")
                                || component.getKey().equals("accountHolderSubBuilding")
                                || component.getKey().equals("accountHolderBuilding")
                                || component.getKey().equals("accountHolderPremise")
                                || component.getKey().equals("accountHolderStreet")
                                || component.getKey().equals("accountHolderCity")
                                || component.getKey().equals("accountHolderSubCity")
                                || component.getKey().equals("accountHolderStreetAddress")
                                || component.getKey().equals("accountHolderStreetAddress2")
                                || component.getKey().equals("accountHolderFloor")
                                || component.getKey().equals("accountHolderStateProvince")) {
                            if (!UIHelper.isValidCNValue(value)) {
                                errorStringBuilder.append(Localizer.format(Localizer.getValue("CN_CHAR_ERROR", "You must enter your %s in Chinese characters (simplified/Mandarin)."), Localizer.getValue(component.getTitle(), component.getTitle())));
                                return false;
                            }
                        }
                    } else if (selectedCountry.getCode2().equals("HK")) {
                        if (component.getKey().equals("accountHolderRegion")
                                || component.getKey().equals("accountHolderSubBuilding")
                                || component.getKey().equals("accountHolderBuilding")
                                || component.getKey().equals("accountHolderPremise")
                                || component.getKey().equals("accountHolderStreet")
                                || component.getKey().equals("accountHolderCity")
                                || component.getKey().equals("accountHolderSubCity")
                                || component.getKey().equals("accountHolderStreetAddress")
                                || component.getKey().equals("accountHolderStreetAddress2")
                                || component.getKey().equals("accountHolderFloor")
                                || component.getKey().equals("accountHolderStateProvince")) {
                            if (!UIHelper.isValidHKValue(value)) {
                                errorStringBuilder.append(Localizer.format(Localizer.getValue("HK_CHAR_ERROR", "You must enter your %s in latin characters."), Localizer.getValue(component.getTitle(), component.getTitle())));
                                return false;
                            }
                        }
                    } else if (isJapan() && component.getKey().equals("accountHolderPostalCode")) {
                        // 8 characters is the "NNN-NNNN" form the postal code watcher produces
                        // from 7 digits.
                        if (value.length() != 8) {
                            errorStringBuilder.append(Localizer.getValue("JP_POSTAL_CODE_WARNING", "Please insert 7 digits for postal code"));
                            return false;
                        }
                    }

                }
            }
        }
        return true;
    }


    /**
     * Moves forward on its own only while stored answers are being replayed.
     */
    private void doIncrementalStep() {
        if (isIncrementalState) {
            showNextStep();
        }
    }


    /**
     * The listener is registered before the request, so a reply that arrives quickly is not
     * missed. removeTFBOAuthListener takes it off again.
     */
    private void getTfboAuthentication() {
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
        MainHost.getInstance().requestTfboAuth();
    }

    /**
     * South Africa CFD under an overridden organisation always gets USD. Otherwise this returns
     * null when the country has no live currency.
     */
    private String getLiveCurrencyCode() {
        if (hasOverriddenOrg && isSouthAfrica() && isCfd)
            return "USD";
        return selectedCountry.getLiveCurrency() != null ? selectedCountry.getLiveCurrency().getCode() : null;
    }

    private String generateUkCyEuExperienceTitle() {
        if (isCy() || isEU())
            return String.format("%s\n\n%s", Localizer.getValue("LF_KNOWLEDGE_EXPERIENCE_CY", "Your Knowledge & Experience will determine whether you can open a trading account. Please complete carefully."), Localizer.getValue("LF_OVER_LAST_THREE_YEARS_CY", "Over the last three years, how many times have you traded in the following financial products?"));
        else
            return Localizer.getValue("LF_OVER_LAST_THREE_YEARS_UK", "Over the last 3 years, how many times have you traded in the following financial products?");
    }

    /**
     * Compares against the localized display text, so the picker must show the same localized
     * "Other industries" string for the extra field to appear.
     */
    private void checkForIndustryOther() {
        String industryOther = Localizer.getValue("JP_INDUSTRY_OTHER", "Other industries");
        boolean visible = tilIndustrySelect.getEditText().getText().toString().equals(industryOther);
        tilIndustry.setVisibility(visible ? VISIBLE : GONE);
    }

    private void checkForOther(TextInputLayout layout, TextInputLayout othersLayout) {
        String industryOther = Localizer.getValue("Other", "Other");
        boolean visible = layout.getEditText().getText().toString().equals(industryOther);
        othersLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    private void openInBrowser(String documentUrl) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(documentUrl));
        host.startActivity(i);
    }

    /**
     * When the web view's action fires, this view becomes current again and the manual upload form
     * is shown. showSumSub does the same.
     */
    private void showGreenId() {
        final CaptureWebView captureWebView = new CaptureWebView(host, null);
        captureWebView.setBackButtonClickListener(this::backButtonAction);
        captureWebView.setAction(() -> {
            host.setCurrentView(this);
            showManualDocUploadForm();
        });
        final String urlValue = String.format("%s/greenid?session=%s&token=%s&applicationID=%s", "https://portal.example", tfboAuth.getSessionId(), tfboAuth.getToken(), applicationId);
        captureWebView.loadUrl(Localizer.getValue("LF_UPLOAD_DOC_IDENTITY", "Identity verification"), urlValue);
    }

    private void showSumSub() {
        final CaptureWebView captureWebView = new CaptureWebView(host, null);
        captureWebView.setBackButtonClickListener(this::backButtonAction);
        captureWebView.setAction(() -> {
            host.setCurrentView(this);
            showManualDocUploadForm();
        });
        final String urlValue = String.format("%s/sumsub?session=%s&token=%s&applicationID=%s", "https://portal.example", tfboAuth.getSessionId(), tfboAuth.getToken(), applicationId);
        captureWebView.loadUrl(Localizer.getValue("LF_UPLOAD_DOC_IDENTITY", "Identity verification"), urlValue);
    }

    /**
     * applicationId must be numeric, because Integer.parseInt throws on anything else, null
     * included. showManualJPForm has the same requirement.
     */
    private void showNordaRio() {
        DataRepository.killAppDisabled = true;
        liveAccountViewModel.getNordaRio(Integer.parseInt(applicationId), tfboAuth.getSessionId(), tfboAuth.getToken());
    }

    private void showManualJPForm(TfboAuth tfboAuth) {
        showLoadingPanel();
        liveAccountViewModel.getDocuments(Integer.parseInt(applicationId), tfboAuth.getSessionId(), tfboAuth.getToken());
    }

    /**
     * New live accounts start with a balance of 0. isFX takes precedence, so isSpreadBetting is
     * ignored for FX.
     */
    private void addAccount(TfboAuth tfboAuth, String currencyCode, boolean isSpreadBetting) {
        Map<String, Object> map = new HashMap<>();
        map.put("live", true);
        map.put("currency", currencyCode);
        map.put("leverage", getDefaultLeverage());
        map.put("balance", 0);
        String platformType = "ThinkTrader";
        map.put("platformCode",platformType);
        if (isFX)
            map.put("platformAccountType", "JapanSpread");
        else
            map.put("platformAccountType", isSpreadBetting ? "spreadBetting" : "ThinkTrader");
        Log.d("sdfsdf", "FX " + isFX);
        map.put("source", "TP2-Additional");
        Log.d("eewerwe", "ADD ACCOUNT " + map);
        showLoadingPanel();
        liveAccountViewModel.addAccount(tfboAuth.getSessionId(), tfboAuth.getToken(), map);
    }

    /**
     * Statuses are compared ignoring case here. For these statuses the country is looked up by
     * application id; every other status goes to the account list. countryWaiter is assigned
     * before the verification requests are sent, so it is already set when their results arrive.
     * tfboAuth must be non-null.
     */
    private void manageAccount() {
        if (applicationStatus != null && (applicationStatus.equalsIgnoreCase("LEVEL1_APPROVED") || applicationStatus.equalsIgnoreCase("PENDING_KYC")
                || applicationStatus.equalsIgnoreCase("PENDING_E_VERIFICATION") || applicationStatus.equalsIgnoreCase("PENDING_E_VERIFICATION_RETRY") || applicationStatus.equalsIgnoreCase("PENDING_ID") || applicationStatus.equalsIgnoreCase("PENDING_ADDRESS") || applicationStatus.equalsIgnoreCase("PENDING_ID_ADDRESS") || applicationStatus.equalsIgnoreCase("MANUAL_DOCS"))) {
            Log.d(TAG, "tfboAuthListener, applicationStatus = " + applicationStatus);
            countryWaiter = this::getCountryByAppId;
            liveAccountViewModel.isEmailVerified(tfboAuth.getSessionId(), tfboAuth.getToken(), ApplicationHost.LoginInfo.getEmail());
            liveAccountViewModel.isPhoneVerified(tfboAuth.getSessionId(), tfboAuth.getToken());
        } else getAccountInfo();
    }

    /**
     * The id is stored before the request so it is still available when the country list arrives.
     */
    private void getCountry(int countryId) {
        showLoadingPanel();
        this.countryId = countryId;
        Log.d("nbdfdf", "Get COuntrie ID");
        liveAccountViewModel.getCountries();
    }

    /**
     * Unlike manageAccount, this skips the verification requests when there is no tfboAuth yet,
     * but it still leaves the loading panel shown.
     */
    private void getAccountInfo() {
        countryWaiter = this::getAccounts;
        showLoadingPanel();
        Log.d("ewqwqeq", "Check EMail ");
        if (tfboAuth != null) {
            liveAccountViewModel.isEmailVerified(tfboAuth.getSessionId(), tfboAuth.getToken(), ApplicationHost.LoginInfo.getEmail());
            liveAccountViewModel.isPhoneVerified(tfboAuth.getSessionId(), tfboAuth.getToken());
        }
    }

    private void getAccounts() {
        Log.d("nbdfdf", "GET ACCOUNTS");
        showLoadingPanel();
        liveAccountViewModel.getAccountStats(tfboAuth.getSessionId(), tfboAuth.getToken());

    }

    /**
     * With no country chosen in the form, the country of the existing application is used.
     */
    private void uploadDocuments() {
        final long countryID = selectedCountry != null ? selectedCountry.getId() : applicationInfo.getCountryId();
        showLoadingPanel();
        liveAccountViewModel.getKYCProvider(countryID);
        doneStep.setVisibility(View.VISIBLE);
    }

    /**
     * Statuses are compared case-sensitively here, so applicationStatus must be non-null. "pending
     * kyc" and "PENDING_KYC" both count. PENDING_E_VERIFICATION and LEVEL1_APPROVED need neither
     * photo, so both photo panels stay hidden.
     */
    private void showManualDocUploadForm() {
        hideLoadingPanel();
        tvPhotoIdBackHint.setVisibility(View.GONE);
        documentTypeDown.setVisibility(View.GONE);
        tvDocDesc.setVisibility(View.GONE);
        tilDocumentType.setVisibility(View.GONE);
        documentTypePicker.setVisibility(View.GONE);
        docToucher.setVisibility(View.GONE);
        idPhotoRequired = applicationStatus.equals("PENDING_ID") ||
                applicationStatus.equals("PENDING_ID_ADDRESS") ||
                applicationStatus.equals("PENDING_E_VERIFICATION_RETRY") ||
                applicationStatus.equals("MANUAL_DOCS") || applicationStatus.equals("pending kyc") || applicationStatus.equals("PENDING_KYC");
        addressPhotoRequired = applicationStatus.equals("PENDING_ADDRESS") ||
                applicationStatus.equals("PENDING_ID_ADDRESS") ||
                applicationStatus.equals("PENDING_E_VERIFICATION_RETRY") ||
                applicationStatus.equals("MANUAL_DOCS") || applicationStatus.equals("pending kyc") || applicationStatus.equals("PENDING_KYC");
        // The override always asks for the ID photo only and never the address photo.
        if (shouldOverrideRequiredDocs()) {
            idPhotoRequired = true;
            addressPhotoRequired = false;
            setPhotoIdLabels();
        }
        llPhotoIdFrontPanel.setVisibility(idPhotoRequired ? VISIBLE : GONE);
        llPhotoIdBackPanel.setVisibility(idPhotoRequired ? VISIBLE : GONE);
        llPhotoAddressPanel.setVisibility(addressPhotoRequired ? VISIBLE : GONE);
        uploadDocumentsStep.setVisibility(VISIBLE);
    }

    private void removeTFBOAuthListener() {
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
    }

    /**
     * Passed to getAddressStep. Only STREET is used in showNextStep.
     */
    private enum AddressNavigationMode {
        STREET,
        PREV,
        POST
    }

    /**
     * Validates the current step and moves on to the next one, chosen from the selected country,
     * the account type and the answers given so far.
     */
    private void showNextStep() {
        // With no holder registered for the current step, or failed validation, nothing happens
        // and the form stays on this step.
        ViewHolder holder = viewRegister.get(currentStep);
        if (holder != null && holder.getValidation().validate()) {
            // Cases that return handle navigation themselves. The rest set nextStep and reach
            // applyStep at the end.
            String nextStep = "";
            Log.d("nbdfdf", "Current " + currentStep);
            // Simplified countries use a shorter flow. Every branch in it either returns or calls
            // applyStep, so the full flow below is never reached.
            if (selectedCountry.isSimplified()) {
                switch (currentStep) {
                    case "STEP_ACC_TYPE":
                        // In the simplified flow, choosing an account type adds an account in the
                        // country's live currency instead of continuing the form. The third
                        // argument is true only on the isSbApplication path of the full flow.
                        addAccount(tfboAuth, selectedCountry.getLiveCurrency().getCode(), false);
                        return;
                    case "COUNTRY_OF_RESIDENCE":
                        Log.d("STEP_COUNTRY_OF_RESIDENCE", "SO hasCDS = " +  hasCFD);
                        btnBack.setVisibility(View.VISIBLE);
                        // An existing CFD account ends the flow with a warning, and nothing is
                        // submitted.
                        if (hasCFD) {
                            host.showInfoDialog(Localizer.getValue("CFD_CREATED", "You already have CFD account"), Localizer.getValue("WARNING", "Warning"), null);
                            closeForm();
                            return;
                        }
                        isCfd = true;
                        List<Integer> tradingTypes = new ArrayList<>();
                        tradingTypes.add(1);
                        parameters.put("accountTradingTypes", tradingTypes);
                        parameters.put("accountCurrency", getLiveCurrencyCode());
                        // The existing currency list is reused, so currencies already stored stay
                        // in place. The live currency is inserted at the front only if it is
                        // absent, so repeating this step never duplicates it. For example, ["EUR"]
                        // with live currency USD becomes ["USD", "EUR"], while ["EUR", "USD"] is
                        // left unchanged. The stored value must be a List<String>, or the cast
                        // fails.
                        List<String> currencies = (List<String>) parameters.get("accountCurrencies");
                        if (currencies == null) {
                            currencies = new ArrayList<>();
                            Log.d("ewqwqeq", "Currencies 1 " + currencies);
                            parameters.put("accountCurrencies", currencies);
                        }
                        Log.d("ewqwqeq", "Currencies 1 bef " + currencies);
                        if (!currencies.contains(getLiveCurrencyCode())) {
                            currencies.add(0, getLiveCurrencyCode());
                        }
                        Log.d("ewqwqeq", "Currencies 1 after " + currencies);
                        // Hardcoded parameters are applied before submitting, so they are part of
                        // the payload. In the simplified flow the application is submitted at the
                        // country step, and the form continues through showNamesStep, not
                        // applyStep.
                        applyHardcodedParameters();
                        liveAccountViewModel.submitApplication(tfboAuth.getSessionId(), tfboAuth.getToken(), parameters);
                        showNamesStep();
                        return;
                    case "ADDRESS_LOOKUP_EXT":
                    case "ADDRESS_LOOKUP":
                        // Only the simplified flow applies hardcoded parameters at the address
                        // lookup step.
                        applyHardcodedParameters();

                        nextStep = "ADDRESS_SELECT";
                        break;
                    case "FOREX_AND_CFD_EXPERIENCE":
                    case "SECURITIES_AND_BOND_EXPERIENCE":
                        nextStep = "SECURITIES_AND_BOND_EXPERIENCE";
                        break;
                    case "NAME":
                        String firstName = etFirstName.getText().toString();
                        String lastName = etLastName.getText().toString();
                        String salutation = etSalutation.getText().toString();
                        submitNames(firstName, lastName, salutation);
                        return;
                    case "PHONE_PIN_VERIFICATION":
                        verifyPhonePin(pinEntry.getPin(), false);
                        return;
                    case "EMAIL_PIN_VERIFICATION":
                        verifyEmailPin(pinEntry.getPin(), false);
                        return;
                    case "ACCOUNT_CREATED":
                        // The form closes only when doSkip is set. Otherwise the user stays on
                        // this step.
                        if (doSkip) {
                            closeForm();
                        }
                        return;
                    case "ADDRESS_FILL":
                        nextStep = "FOREX_AND_CFD_EXPERIENCE";
                        break;
                    case "ADDRESS_SELECT":
                        nextStep = getAddressStepByLookupAddress();
                        break;
                    case "DOB":
                        // In the simplified flow, the birth date is the last data step before
                        // submission, and the submit step matches the account type.
                        nextStep = isCfd ? "SUBMIT_CFD" : "SUBMIT_EQ";
                        break;
                    case "SUBMIT_EQ":
                    case "SUBMIT_CFD":
                        submitLevelOne();
                        return;
                    case "PHONE":
                        String phone = etPhone.getText().toString();
                        // The applicationId defaults to 0 when none is stored. A stored value is
                        // parsed from its string form, so a non-numeric value throws
                        // NumberFormatException.
                        long applicationId = 0L;
                        if (parameters.containsKey("applicationId")) {
                            applicationId = Long.parseLong(parameters.get("applicationId").toString());
                        }
                        submitPhone(phone, applicationId);
                        return;
                    case "NATIONALITY_AND_ID":
                        nextStep = "SECOND_TAX_RESIDENCE_QUESTION";
                        break;
                    case "SECOND_TAX_RESIDENCE":
                        // The tax residence chain runs SECOND_TAX_RESIDENCE, then
                        // SECOND_TAX_RESIDENCE3, then SECOND_TAX_RESIDENCE4. Checking
                        // anotherTaxResidence ends the chain early, and the id kept for the
                        // skipped next stage is dropped from lastIds.
                        if (anotherTaxResidence.isChecked()) {
                            lastIds.remove("SECOND_TAX_RESIDENCE3");
                            nextStep = getAddressStep(AddressNavigationMode.STREET);
                        } else {
                            nextStep = "SECOND_TAX_RESIDENCE3";
                        }
                        break;
                    case "SECOND_TAX_RESIDENCE_QUESTION":
                        // The selected item must be an ItemPair holding a Boolean value, or the
                        // cast or unboxing fails. "No" drops the stored second tax id and goes
                        // straight to the address.
                        SelectorAdapter adapter = (SelectorAdapter) lvSecondTaxResidenceQuestionList.getAdapter();
                        boolean hasSecondTaxResidence = (boolean) ((ItemPair) adapter.getSelectedItem()).getValue();

                        if (hasSecondTaxResidence) {
                            nextStep = "SECOND_TAX_RESIDENCE";
                        } else {
                            lastIds.remove("SECOND_TAX_RESIDENCE");
                            nextStep = getAddressStep(AddressNavigationMode.STREET);
                        }
                        break;

                }
                applyStep(nextStep, false);
                return;
            }

            // Only the ineligible US and foreign exchange answers set this, together with clearing
            // stepsLog.
            boolean needToClear = false;
            switch (currentStep) {
                case "ADDRESS_LOOKUP_EXT":
                case "ADDRESS_LOOKUP":
                    nextStep = "ADDRESS_SELECT";
                    break;
                case "HIN_TRANSFER":
                case "HIN_VIEW":
                    // A CFD application continues to CURRENCY, and anything else goes straight to
                    // isEQ submission.
                    nextStep = isCfd ? "CURRENCY" : "SUBMIT_EQ";
                    break;
                case "DONE":
                case "INFO":
                    closeForm();
                    return;
                case "ADDRESS_SELECT":
                    nextStep = getAddressStepByLookupAddress();
                    break;
                case "ADDRESS_FILL":
                    nextStep = getStepAfterAddress();
                    break;
                case "SUBMIT_CFD":
                    Log.d("eewerwe", " check flow " + isFX + " " + accountsData.size());
                    if (isEQ) {
                        nextStep = isSouthAfrica() ? "STEP_TRADER_CLASSIFICATION" : "SUBMIT_EQ";
                    }
                    // For Japan with existing accounts, an account is added instead of submitting
                    // the form. Every other case submits here and returns.
                    if (isJapan() && !accountsData.isEmpty()) {
                        Log.d("bsjsjs", " ADD ACC");
                        addAccount(tfboAuth, selectedCountry.getLiveCurrency().getCode(), false);
                        break;
                    }
                    submitForm();
                    return;
                case "SUBMIT_EQ":
                    submitForm();
                    return;
                // Outside Australia and South Africa, a user without spread betting starts a CFD
                // application (trading type 1), and an existing CFD account ends the form. In
                // Australia and South Africa, an existing CFD account switches this to the isEQ
                // application, with trading type 2 and AUD or type 3 and ZAR, and an existing isEQ
                // account switches it to CFD. Every other case falls through to STEP_ACC_TYPE.
                case "COUNTRY_OF_RESIDENCE":
                    btnBack.setVisibility(View.VISIBLE);
                    Log.d("STEP_COUNTRY_OF_RESIDENCE", "hasCDS = " + hasCFD);
                    if (!isAustralia() && !isSouthAfrica()) {
                        if (!hasSpreadBetting()) {
                            if (hasCFD) {
                                host.showInfoDialog(Localizer.getValue("CFD_CREATED", "You already have CFD account"), Localizer.getValue("WARNING", "Warning"), null);
                                closeForm();
                                return;
                            }
                            isCfd = true;
                            List<Integer> tradingTypes = new ArrayList<>();
                            tradingTypes.add(1);
                            parameters.put("accountTradingTypes", tradingTypes);
                            // registrationData is static and shared by every instance. Only Japan
                            // reads it here, because isJapan() is evaluated first, so it must be
                            // non-null before a Japanese user leaves the country step. A missing
                            // "firstNameKanji" entry, or running in DEMO trading mode, sends the
                            // user to JOURNEY instead of the name or birth-date step.
                            if (isJapan() && (!registrationData.containsKey("firstNameKanji")
                                    || ApplicationHost.getTradingMode() == TradingMode.DEMO)) {
                                nextStep = "JOURNEY";
                                break;
                            }
                            Log.d("cxsdfd", "Current " + currentUser.getPayload().get(0).getResult().getFirstName());
                            // The payload's first element must be a UserPayload. A null first name
                            // or the value "TT" is treated as missing, so the NAME step is shown;
                            // otherwise the form skips to DOB.
                            if (currentUser.getPayload().get(0).getResult().getFirstName() != null
                                    && !currentUser.getPayload().get(0).getResult().getFirstName().equals("TT")) {
                                nextStep = "DOB";
                            } else {
                                nextStep = "NAME";
                            }
                            break;
                        }
                    } else {
                        if (hasCFD) {
                            List<Integer> tradingTypes = new ArrayList<>();
                            List<String> currencies = new ArrayList<>();
                            if (isAustralia()) {
                                tradingTypes.add(2);
                                currencies.add("AUD");
                            } else if (isSouthAfrica()) {
                                tradingTypes.add(3);
                                currencies.add("ZAR");
                            }
                            Log.d("ewqwqeq", "Currencies 2 " + currencies);
                            // This replaces any currencies collected earlier with the single
                            // country currency.
                            parameters.put("accountCurrencies", currencies);
                            parameters.put("accountTradingTypes", tradingTypes);
                            isEQ = true;

                            nextStep = "NAME";
                            break;
                        } else if (hasEQ) {
                            List<Integer> tradingTypes = new ArrayList<>();
                            tradingTypes.add(1);
                            parameters.put("accountTradingTypes", tradingTypes);
                            isCfd = true;

                            nextStep = "NAME";
                            break;
                        }
                    }
                    nextStep = "STEP_ACC_TYPE";
                    break;
                case "DOB":
                    // Only the JP country code visits GENDER from DOB. GENDER then routes the same
                    // way DOB does for every other country.
                    if ("JP".equalsIgnoreCase(selectedCountry.getCode2())){
                        nextStep = "GENDER";
                    }else if (isUkOrCyOrEu() || isSouthAfrica() || isJapan()) {
                        nextStep = "NATIONALITY_AND_ID";
                    } else {
                        // A required account holder id number, or an isEQ application, makes the
                        // tax residence mandatory. Otherwise only the second tax residence
                        // question is asked.
                        nextStep = isRequired("accountHolderIdNumber") || isEQ ? "MANDATORY_TAX_RESIDENCE" : "SECOND_TAX_RESIDENCE_QUESTION";
                    }
                    break;
                case "GENDER":
                    if (isUkOrCyOrEu() || isSouthAfrica() || isJapan()) {
                        nextStep = "NATIONALITY_AND_ID";
                    } else {
                        nextStep = isRequired("accountHolderIdNumber") || isEQ ? "MANDATORY_TAX_RESIDENCE" : "SECOND_TAX_RESIDENCE_QUESTION";
                    }
                    break;
                case "NATIONALITY_AND_ID":
                    if (isSouthAfrica()) {
                        nextStep = isEQ ? "MANDATORY_TAX_RESIDENCE" : "SECOND_TAX_RESIDENCE_QUESTION";
                    } else if (isJapan()) {
                        nextStep = "US_QUESTION";
                    } else {
                        nextStep = "ID_EXPIRATION";
                    }
                    break;
                case "PEP_QUESTION":
                    nextStep = getAddressStep(AddressNavigationMode.STREET);
                    break;
                case "SECOND_TAX_RESIDENCE3":
                    if (anotherTaxResidence.isChecked()) {
                        lastIds.remove("SECOND_TAX_RESIDENCE4");
                        nextStep = getAddressStep(AddressNavigationMode.STREET);
                    } else {
                        nextStep = "SECOND_TAX_RESIDENCE4";
                    }
                    break;
                case "SECOND_TAX_RESIDENCE4":
                    nextStep = getAddressStep(AddressNavigationMode.STREET);
                    break;
                case "SECOND_TAX_RESIDENCE":
                    if (anotherTaxResidence.isChecked()) {
                        lastIds.remove("SECOND_TAX_RESIDENCE3");
                        if (isCy() || isEU()) {
                            nextStep = "PEP_QUESTION";
                        } else {
                            nextStep = getAddressStep(AddressNavigationMode.STREET);
                        }
                    } else {
                        nextStep = "SECOND_TAX_RESIDENCE3";
                    }
                    break;
                case "MANDATORY_TAX_RESIDENCE":
                    if (isSouthAfrica()) {
                        // A checked cbNoSecondManTaxResidence skips SECOND_TAX_RESIDENCE and drops
                        // its stored id. An unchecked box asks for it.
                        boolean hasUKCYMTaxResidence = cbNoSecondManTaxResidence.isChecked();
                        if (!hasUKCYMTaxResidence) {
                            nextStep = "SECOND_TAX_RESIDENCE";
                        } else {
                            lastIds.remove("SECOND_TAX_RESIDENCE");
                            nextStep = getAddressStep(AddressNavigationMode.STREET);
                        }
                    } else {
                        // An isEQ-only application goes straight to the address. Any application
                        // with isCfd set asks about a second tax residence first.
                        nextStep = (isEQ && !isCfd ? getAddressStep(AddressNavigationMode.STREET) : "SECOND_TAX_RESIDENCE_QUESTION");
                    }
                    break;
                case "SECOND_TAX_RESIDENCE_QUESTION":
                    SelectorAdapter adapter = (SelectorAdapter) lvSecondTaxResidenceQuestionList.getAdapter();
                    boolean hasSecondTaxResidence = (boolean) ((ItemPair) adapter.getSelectedItem()).getValue();

                    if (hasSecondTaxResidence) {
                        nextStep = "SECOND_TAX_RESIDENCE";
                    } else {
                        lastIds.remove("SECOND_TAX_RESIDENCE");
                        nextStep = getAddressStep(AddressNavigationMode.STREET);
                    }
                    break;
                case "TAX_RESIDENCE":
                    // A checked box skips the second tax residence. CY and EU then answer
                    // PEP_QUESTION before the address, while other countries go straight to it.
                    boolean hasUKCYTaxResidence = cbNoSecondTaxResidence.isChecked();
                    if (hasUKCYTaxResidence) {
                        if (isCy() || isEU()) {
                            nextStep = "PEP_QUESTION";
                        } else {
                            nextStep = getAddressStep(AddressNavigationMode.STREET);
                        }
                    } else {
                        nextStep = "SECOND_TAX_RESIDENCE";
                    }
                    break;
                case "ID_EXPIRATION":
                    // Only Italy adds MUNICIPALITY_AND_PROVINCE. The code is compared
                    // case-sensitively here, unlike the JP check on DOB.
                    nextStep = (selectedCountry.getCode2().equals("IT") ? "MUNICIPALITY_AND_PROVINCE" : "TAX_RESIDENCE");
                    break;
                case "MUNICIPALITY_AND_PROVINCE":
                    nextStep = "TAX_RESIDENCE";
                    break;
                case "HIN":
                    adapter = (SelectorAdapter) lvHinList.getAdapter();
                    boolean hasHIN = (boolean) ((ItemPair) adapter.getSelectedItem()).getValue();
                    nextStep = (hasHIN ? "HIN_VIEW" : "HIN_TRANSFER");
                    break;
                case "US_QUESTION":
                    // Any answer other than "No" ends the application on INFO. Back is hidden and
                    // the history is cleared so the user cannot return to change the answer.
                    // needToClear is passed on to applyStep, and the INFO step then closes the
                    // form.
                    if (usqNo.isChecked()) {
                        nextStep = "FE_QUESTION";
                    } else {
                        infoText.setText(Localizer.getValue("JP_US_NOT_SUPPORTED", "Sorry we do not support trading for US citizens"));
                        btnBack.setVisibility(View.GONE);
                        stepsLog.clear();
                        nextStep = "INFO";
                        needToClear = true;
                    }
                    break;
                case "FE_QUESTION":
                    if (foreignExchangeNo.isChecked()) {
                        nextStep = "PEP_QUESTION";
                    } else {
                        infoText.setText(Localizer.getValue("JP_FOREIGN_EXCHANGE_NOT_SUPPORTED", "Sorry, You’re Not Eligible For Account Opening"));
                        btnBack.setVisibility(View.GONE);
                        stepsLog.clear();
                        nextStep = "INFO";
                        needToClear = true;

                    }
                    break;
                case "CY_EPJorERPC":
                    if (isSpain()) {
                        nextStep = "CNMV_CONSENT";
                    } else if (isFrance()) {
                        nextStep = "CONSENT";
                    } else {
                        nextStep = "SUBMIT_CFD";
                    }
                    break;
                case "UK_APPROPRIATENESS_RISK_WARNING":
                    if (isEPJ || isERPC) {
                        nextStep = "CY_EPJorERPC";
                    } else if (isSpain()) {
                        nextStep = "CNMV_CONSENT";
                    } else if (isFrance()) {
                        nextStep = "CONSENT";
                    } else {
                        nextStep = "SUBMIT_CFD";
                    }
                    break;
                case "CNMV_CONSENT":
                case "CONSENT":
                    nextStep = "SUBMIT_CFD";
                    break;
                case "NAME":
                    nextStep = "PHONE";
                    break;
                case "PHONE":
                    nextStep = "DOB";
                    break;
                case "TIER":
                    nextStep = "NAME";
                    break;
                case "ROLE_DETAILS":
                    nextStep = "EDUCATION";
                    break;
                case "JOURNEY":
                    nextStep = "TIER";
                    break;
                case "STEP_ACC_TYPE":
                    // Users with existing accounts who are not making an isEqApplication do not
                    // refill the form. isSbApplication adds an account with true, Japan continues
                    // to SUBMIT_CFD, and everyone else adds an account with false. New users
                    // coming from demo skip NAME and start at DOB.
                    if (!accountsData.isEmpty() && !isEqApplication()) {
                        if (isSbApplication()) {
                            addAccount(tfboAuth, selectedCountry.getLiveCurrency().getCode(), true);
                            break;
                        }
                        if (isJapan()){
                            Log.d("bsjsjs", " New from ACC");
                            nextStep = "SUBMIT_CFD";
                        } else {
                            addAccount(tfboAuth, selectedCountry.getLiveCurrency().getCode(), false);
                            break;
                        }
                    } else {
                        if (fromDemo) {
                            nextStep = "DOB";
                        } else {
                            nextStep = "NAME";
                        }
                    }

                    break;
                case "CURRENCY":
                    nextStep = "EMPLOYMENT_STATUS";
                    break;
                case "EMPLOYMENT_DETAILS":
                    if (isEQ) {
                        nextStep = "STEP_TRADER_CLASSIFICATION";
                    } else if (isCy() || isEU()) {
                        nextStep = "CY_ROLE";
                    } else {
                        nextStep = "INCOME_AND_SAVINGS";
                    }
                    break;
                case "EMPLOYMENT_STATUS":
                    nextStep = getNextStepByEmploymentStatus();
                    break;
                case "SOURCE_OF_FUNDS":
                    nextStep = getNextStepBySourceOfFunds();
                    break;
                case "SOURCE_OF_FUNDS_EXPLANATION":
                    nextStep = isEQ ? "STEP_TRADER_CLASSIFICATION" : "INCOME_AND_SAVINGS";
                    break;
                case "STEP_TRADER_CLASSIFICATION":
                    nextStep = "SUBMIT_EQ";
                    break;
                case "CY_ROLE":
                    if (isCy() || isEU()) {

                        SelectorAdapter selectorAdapter = (SelectorAdapter) cyRoleList.getAdapter();
                        StringPair currentItem = (StringPair) selectorAdapter.getSelectedItem();
                        // The selection's value must be exactly "Yes" to ask for role details. Any
                        // other value skips to EDUCATION.
                        nextStep = currentItem.getValue().equals("Yes") ? "ROLE_DETAILS" : "EDUCATION";
                    } else {
                        nextStep = getStepByUKScore();
                    }
                    break;
                case "EDUCATION":
                    SelectorAdapter selectorAdapter = (SelectorAdapter) cyEducationList.getAdapter();
                    StringPair currentItem = (StringPair) selectorAdapter.getSelectedItem();
                    // Only the value "None" skips EDUCATION_DETAILS.
                    if (currentItem.getValue().equals("None")) {
                        nextStep = "EDUCATION_UNDERSTANDING";
                    } else {
                        nextStep = "EDUCATION_DETAILS";
                    }
                    break;
                case "EDUCATION_DETAILS":
                    nextStep = "EDUCATION_UNDERSTANDING";
                    break;
                case "EDUCATION_UNDERSTANDING":
                    if (isPoland()) {
                        nextStep = "HOURS_OF_TRADING";
                    } else {
                        nextStep = "DESCRIBE_TRADING_STRATEGY";
                    }
                    break;
                case "HOURS_OF_TRADING":
                    nextStep = "DESCRIBE_TRADING_STRATEGY";
                    break;
                case "DESCRIBE_TRADING_STRATEGY":
                    nextStep = "Source_of_Wealth";
                    break;
                case "Source_of_Wealth":
                    nextStep = "INCOME_AND_SAVINGS";
                    break;
                case "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS":
                    nextStep = "EXPECTED_COUNTRY_OF_INCOMING_FUNDS";
                    break;
                case "EXPECTED_COUNTRY_OF_INCOMING_FUNDS":
                    nextStep = "EXPECTED_COUNTRY_OF_OUTGOING_FUNDS";
                    break;
                case "EXPECTED_COUNTRY_OF_OUTGOING_FUNDS":
                    nextStep = "UK_CY_EU_Q1";
                    break;
                case "UK_CY_EU_Q1":

                    SelectorAdapter sa = (SelectorAdapter) ukq1List.getAdapter();

                    StringPair sp = (StringPair) sa.getSelectedItem();
                    // Answers are matched by exact string values, including the dash in "Rarely (1
                    // – 10 trades)". The option values in the adapters must equal these literals,
                    // or the user takes the other branch. Outside CY/EU, "Never" adds UK_Q2, and
                    // "Rarely" goes straight to UK scoring. Inside CY/EU, both add CY_Q1, and any
                    // other answer adds 24_TRADING for Poland or SIGNIFICANT_TRADES for everyone
                    // else.
                    if (sp.getValue().equals("Rarely (1 – 10 trades)") || sp.getValue().equals("Never")) {
                        if (!isCy() && !isEU()) {
                            if (sp.getValue().equals("Never")) {
                                nextStep = "UK_Q2";
                            } else {
                                nextStep = getStepByUKScore();
                            }
                        } else {
                            nextStep = "CY_Q1";
                        }
                    } else {
                        if (!isCy() && !isEU()) {
                            nextStep = getStepByUKScore();
                        } else {
                            if (isPoland()) {
                                nextStep = "24_TRADING";
                            } else {
                                nextStep = "SIGNIFICANT_TRADES";
                            }
                        }
                    }
                    break;
                case "UK_Q4":
                    nextStep = getStepByUKScore();
                    break;
                case "ANTICIPATED_ACCOUNT_TURNOVER":
                    nextStep = "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS";
                    break;

                case "INCOME_AND_SAVINGS":
                    if(isUkOrCyOrEu()) {
                        if(isCy() || isEU()) {
                            nextStep = "ANTICIPATED_ACCOUNT_TURNOVER";
                        }
                        else {
                            nextStep = "UK_CY_EU_Q1";
                        }
                    }
                    else if (isJapan() || !isAustralia()) {
                        nextStep = "FOREX_AND_CFD_EXPERIENCE";
                    } else {
                        nextStep = "AU_PS1";
                    }
                    break;
                case "PURPOSE_OTHER":
                    nextStep = "FOREX_AND_CFD_EXPERIENCE";
                    break;
                case "FOREX_AND_CFD_EXPERIENCE":
                    if (isJapan()) {
                        nextStep = "FUTURES_AND_OPTIONS_EXPERIENCE";
                    } else {
                        nextStep = "SECURITIES_AND_BOND_EXPERIENCE";
                    }
                    break;
                case "FUTURES_AND_OPTIONS_EXPERIENCE":
                    nextStep = "SHARES_ETFS_AND_FUNDS_EXPERIENCE";
                    break;
                case "SHARES_ETFS_AND_FUNDS_EXPERIENCE":
                    if (isJapan()) {
                        // The tag on tvDob must hold the birth Date. Users aged 70 or more by
                        // getDiffYears who answered "No experience" (case-insensitive) to all
                        // three experience questions get the JP_Q1 to JP_Q3 quiz. For example, age
                        // 70 with all three "No experience" goes to JP_Q1, while age 69, or any
                        // one other answer, goes to SUBMIT_CFD.
                        long ageByDob = getDiffYears((Date) tvDob.getTag(), new Date());
                        String forexAndCfdAnser = ((StringPair) ((SelectorAdapter) forexAndCfdList.getAdapter()).getSelectedItem()).getValue();
                        String futuresAndOptionsAnswer = ((StringPair) ((SelectorAdapter) futuresAndOptionsList.getAdapter()).getSelectedItem()).getValue();
                        String sharesETFAndFundsAnswer = ((StringPair) ((SelectorAdapter) sharesEtfAndFundsList.getAdapter()).getSelectedItem()).getValue();
                        if (ageByDob >= 70
                                && "No experience".equalsIgnoreCase(forexAndCfdAnser)
                                && "No experience".equalsIgnoreCase(futuresAndOptionsAnswer)
                                && "No experience".equalsIgnoreCase(sharesETFAndFundsAnswer)
                        ) {
                            nextStep = "JP_Q1";
                            break;
                        }
                    }
                    nextStep = "SUBMIT_CFD";
                    break;

                case "SECURITIES_AND_BOND_EXPERIENCE":
                    // Australia and New Zealand users with under one year of experience in both
                    // answers get the AU_Q1 to AU_Q5 quiz before submission.
                    if (isAustralia() || isNZ()) {
                        StringPair gnpVal = (StringPair) ((SelectorAdapter) forexAndCfdList.getAdapter()).getSelectedItem();
                        StringPair bonVal = (StringPair) ((SelectorAdapter) securitiesAndBondList.getAdapter()).getSelectedItem();
                        if (gnpVal.getValue().equals("Less than 1 year") && bonVal.getValue().equals("Less than 1 year")) {
                            nextStep = "AU_Q1";
                            break;
                        }
                    }
                    nextStep = "SUBMIT_CFD";
                    break;
                case "SIGNIFICANT_TRADES":
                case "UK_Q2":
                case "24_TRADING":
                    nextStep = "CY_Q1";
                    break;
                case "CY_Q1":
                    if(!isCy() && !isEU()) {
                        SelectorAdapter cyq1ListAdapter = (SelectorAdapter) cyq1List.getAdapter();
                        StringPair selectedCy1 = (StringPair) cyq1ListAdapter.getSelectedItem();
                        // A missing CY_Q1 answer counts as wrong. A correct answer skips CY_Q2
                        // unless UK_Q2 was answered "Never".
                        if (selectedCy1 == null || !selectedCy1.getValue().equals("20$")) {
                            nextStep = "CY_Q2";
                        } else {
                            SelectorAdapter selectorAdapter2 = (SelectorAdapter) ukq2List.getAdapter();
                            StringPair selectedUk2 = (StringPair) selectorAdapter2.getSelectedItem();
                            if (selectedUk2 == null || !selectedUk2.getValue().equals("Never")) {
                                nextStep = getStepByUKScore();
                            } else {
                                nextStep = "CY_Q2";
                            }
                        }
                    }
                    else {
                        nextStep = getStepByCYScore();
                    }
                    break;
                case "CY_Q2":
                    if(!isCy() && !isEU()) {
                        SelectorAdapter selectorAdapter1 = (SelectorAdapter) ukq2List.getAdapter();
                        // After a "Never" on UK_Q2, a wrong or missing CY_Q2 answer adds CY_Q4.
                        // Any other path goes to UK scoring.
                        if (((StringPair) selectorAdapter1.getSelectedItem()).getValue().equals("Never")) {
                            SelectorAdapter cyq2ListAdapter = (SelectorAdapter) cyq2List.getAdapter();
                            StringPair selectedCy2 = (StringPair) cyq2ListAdapter.getSelectedItem();
                            if (selectedCy2 == null || !selectedCy2.getValue().equals("20$")) {
                                nextStep = "CY_Q4";
                            } else {
                                nextStep = getStepByUKScore();
                            }
                        } else {
                            nextStep = getStepByUKScore();
                        }
                    }
                    else {
                        nextStep = getStepByCYScore();
                    }
                    break;
                case "CY_Q4":
                    if(!isCy() && !isEU()) {
                        SelectorAdapter cyq1ListAdapter = (SelectorAdapter) cyq1List.getAdapter();
                        StringPair selectedCy1 = (StringPair) cyq1ListAdapter.getSelectedItem();
                        // Counts the correct answers to CY_Q1, CY_Q2 and CY_Q4, treating a missing
                        // selection as wrong. Two or more correct answers go to UK scoring, and
                        // fewer add UK_Q4. For example, CY_Q1 "20$", a different CY_Q2 answer and
                        // the stop-loss sentence on CY_Q4 give 1 + 0 + 1 = 2, which leads to
                        // getStepByUKScore.
                        boolean cyQ1Correct = selectedCy1 != null && selectedCy1.getValue().equals("20$");

                        SelectorAdapter cyq2ListAdapter = (SelectorAdapter) cyq2List.getAdapter();
                        StringPair selectedCy2 = (StringPair) cyq2ListAdapter.getSelectedItem();
                        boolean cyQ2Correct = selectedCy2 != null && selectedCy2.getValue().equals("20$");

                        SelectorAdapter cyq4ListAdapter = (SelectorAdapter) cyq4List.getAdapter();
                        StringPair selectedCy4 = (StringPair) cyq4ListAdapter.getSelectedItem();
                        boolean cyQ4Correct = selectedCy4 != null && selectedCy4.getValue().equals("My Stop Loss order will be triggered, and my position will be closed with a loss.");
                        if (((cyQ1Correct ? 1 : 0) + (cyQ2Correct ? 1 : 0) + (cyQ4Correct ? 1 : 0)) >= 2) {
                            nextStep = getStepByUKScore();
                        } else {
                            nextStep = "UK_Q4";
                        }
                    }
                    else {
                        nextStep = getStepByCYScore();
                    }
                    break;
                case "CY_Q3":
                case "CY_Q5":
                    nextStep = getStepByCYScore();
                    break;
                case "JP_Q1":
                    nextStep = "JP_Q2";
                    break;
                case "JP_Q2":
                    nextStep = "JP_Q3";
                    break;
                case "JP_Q3":
                    nextStep = getStepByJPScore();
                    break;
                // The AU_M, AU_R, AU_PS and AU_Q questions run in fixed order. Only the last one
                // of each group branches or scores.
                case "AU_M1":
                    nextStep = "AU_M2";
                    break;
                case "AU_M2":
                    nextStep = "AU_M3";
                    break;
                case "AU_M3":
                    nextStep = "AU_M4";
                    break;
                case "AU_M4":
                    nextStep = "AU_M5";
                    break;
                case "AU_M5":
                    StringPair m1QResponses = (StringPair) ((SelectorAdapter) aups1List.getAdapter()).getSelectedItem();
                    StringPair m5QResponses = (StringPair) ((SelectorAdapter) aups2List.getAdapter()).getSelectedItem();
                    // Answering "Yes" to the first pre-screen question, or trading at least twice
                    // a month, scores the pre-screen with true. Otherwise the AU_R1 to AU_R5
                    // questions run first and score with false.
                    if (m1QResponses.getValue().equals("Yes") || m5QResponses.getValue().equals("Regularly - Twice a month or more")) {
                        nextStep = getStepByPreScreenScore(true);
                    } else {
                        nextStep = "AU_R1";
                    }
                    break;
                case "AU_R1":
                    nextStep = "AU_R2";
                    break;
                case "AU_R2":
                    nextStep = "AU_R3";
                    break;
                case "AU_R3":
                    nextStep = "AU_R4";
                    break;
                case "AU_R4":
                    nextStep = "AU_R5";
                    break;
                case "AU_R5":
                    nextStep = getStepByPreScreenScore(false);
                    break;
                case "AU_PS1":
                    nextStep = "AU_PS2";
                    break;
                case "AU_PS2":
                    nextStep = "AU_M1";
                    break;
                case "AU_Q1":
                    nextStep = "AU_Q2";
                    break;
                case "AU_Q2":
                    nextStep = "AU_Q3";
                    break;
                case "AU_Q3":
                    nextStep = "AU_Q4";
                    break;
                case "AU_Q4":
                    nextStep = "AU_Q5";
                    break;
                case "AU_Q5":
                    nextStep = getStepByAUScore();
                    break;
            }
            applyStep(nextStep, needToClear);
        }
    }

    /**
     * ExtensionsKt.getRandom must return at least five entries. Each index feeds the title,
     * answers and code of one question, which keeps the three aligned. The results go into static
     * fields, so the last instance to call this sets them for all readers.
     */
    private void setupRandomQuestions() {

        List<Integer> rand = ExtensionsKt.getRandom();

        aur1StepTitle.setText(ExtensionsKt.getTitle(rand.get(0)));
        auR1Answers = ExtensionsKt.getAnswer(rand.get(0));
        AU_R1_CODE = ExtensionsKt.getCode(rand.get(0));

        aur2StepTitle.setText(ExtensionsKt.getTitle(rand.get(1)));
        auR2Answers = ExtensionsKt.getAnswer(rand.get(1));
        AU_R2_CODE = ExtensionsKt.getCode(rand.get(1));

        aur3StepTitle.setText(ExtensionsKt.getTitle(rand.get(2)));
        auR3Answers = ExtensionsKt.getAnswer(rand.get(2));
        AU_R3_CODE = ExtensionsKt.getCode(rand.get(2));

        aur4StepTitle.setText(ExtensionsKt.getTitle(rand.get(3)));
        auR4Answers = ExtensionsKt.getAnswer(rand.get(3));
        AU_R4_CODE = ExtensionsKt.getCode(rand.get(3));

        aur5StepTitle.setText(ExtensionsKt.getTitle(rand.get(4)));
        auR5Answers = ExtensionsKt.getAnswer(rand.get(4));
        AU_R5_CODE = ExtensionsKt.getCode(rand.get(4));
    }

    private boolean isSbApplication() {
        return eqAccount.isChecked() && isUnitedKingdom() && hasSpreadBetting();
    }

    private boolean isFXApplication() {
        return cfdAccount.isChecked() && isJapan() && hasFX();
    }

    private boolean isEqApplication() {
        return eqAccount.isChecked() && (isAustralia() || isSouthAfrica());
    }

    private void submitLevelOne() {
        showLoadingPanel();
        parameters.put("completed", true);
        parameters.put("recaptchaResponse", "disabled");
        // simplifiedReq records which request is in flight: 1 for level one, 2 for names, 3 for
        // phone. The response handling can then tell apart replies that all come through
        // submitSimplifiedLevelOne.
        this.simplifiedReq = 1;
        Log.d("ewqwqeq", "Level One " + parameters.keySet());
        liveAccountViewModel.submitSimplifiedLevelOne(tfboAuth.getSessionId(), tfboAuth.getToken(), parameters);
    }

    private void submitLevelTwo() {
        showLoadingPanel();
        parameters.put("applicationId", applicationId);
        parameters.put("completed", true);
        Log.d("ccccccc", "Level Two " + parameters.keySet());
        liveAccountViewModel.submitSimplifiedLevelTwo(tfboAuth.getSessionId(), tfboAuth.getToken(), parameters);
    }

    /**
     * An empty step skips navigation, but the incremental submit still runs when requested.
     */
    private void applyStep(String newStep, boolean doIncremental) {
        Log.d("nbdfdf", "Apply " + newStep);
        if (!newStep.equals("")) {
            showStep(newStep, false);
        }
        if (doIncremental) {
            incrementalSubmit();
        }
    }

    private void showPhoneVerificationStep() {
        if (selectedCountry.isPhoneVerificationRequired()) {
            checkPhoneVerificationStatus();
        } else {
            Log.d("nbdfdf", "APPLY 1");
            applyStep("DOB", false);
        }
    }

    private void submitNames(final String firstName, final String lastName, final String title) {

        showLoadingPanel();
        parameters.put("completed", false);
        parameters.put("accountHolderFirstName", firstName);
        parameters.put("accountHolderLastName", lastName);
        parameters.put("accountHolderTitle", title);

        // The first names submission goes without applicationId. The id is attached only once a
        // previous response has supplied it.
        if (applicationId != null) {
            parameters.put("applicationId", applicationId);
        }
        this.simplifiedReq = 2;
        liveAccountViewModel.submitSimplifiedLevelOne(tfboAuth.getSessionId(), tfboAuth.getToken(), parameters);
    }

    private void showEmailVerificationStep() {
        if (selectedCountry.isEmailVerificationRequired()) {
            checkEmailVerificationStatus();
        } else {
            showPhoneStep();
        }
    }

    private void showNamesStep() {
        Log.d("nbdfdf", "Name Step " + isFromRegistrationFlow);
        showEmailVerificationStep();
    }

    private void showPhoneStep() {
        showPhoneVerificationStep();
    }

    /**
     * Precondition: isEmailVerified starts as null and must be set before this runs. Unboxing a
     * null Boolean in the negation throws NullPointerException. The same holds for isPhoneVerified
     * in checkPhoneVerificationStatus.
     */
    private void checkEmailVerificationStatus() {
        Log.d("ewqwqeq", "EMail verified " + isEmailVerified + " " + selectedCountry.isPhoneVerificationRequired() + " " + isFromRegistrationFlow);
        if (!isEmailVerified) {
            // The step callback is posted to the UI thread before applyStep touches any views.
            sendEmailVerificationCode((String newStep) -> this.host.runOnUiThread(() -> applyStep(newStep, false)));
        } else if (selectedCountry.isPhoneVerificationRequired()) {
            checkPhoneVerificationStatus();
        } else {
            showStep("DOB", false);
        }
    }

    private void sendEmailVerificationCode(LiveAccountApplicationView.OnNewStepChanged onChanged) {
        this.onNewStepChangedSendCode = onChanged;
        // In the registration flow the names come from registrationData, so that map must hold
        // firstName and lastName. A missing key makes toString throw.
        liveAccountViewModel.sendEmailVerCode(tfboAuth.getSessionId(), tfboAuth.getToken(), selectedCountry.getId(),
                isFromRegistrationFlow ? registrationData.get("firstName").toString() : etFirstName.getText().toString(),
                isFromRegistrationFlow ? registrationData.get("lastName").toString() : etLastName.getText().toString(),
                (Localizer.getTFBOIdByCurrentLanguageCode()), ApplicationHost.LoginInfo.getEmail()

        );
    }

    /**
     * An applicationId of 0 counts as "not yet assigned" and is left out. This parameter hides the
     * String field of the same name.
     */
    private void submitPhone(final String phone, final long applicationId) {
        showLoadingPanel();
        if (applicationId != 0L) {
            parameters.put("applicationId", applicationId);
        }
        parameters.put("completed", false);
        parameters.put("accountHolderMobilePhone", phone);
        // Long.parseLong throws NumberFormatException unless the country phone code is plain
        // digits. For example, "44" parses but "+44" does not.
        parameters.put("accountHolderMobilePhoneCode", Long.parseLong(selectedCountry.getPhoneCode()));

        this.simplifiedReq = 3;
        liveAccountViewModel.submitSimplifiedLevelOne(tfboAuth.getSessionId(), tfboAuth.getToken(), parameters);
    }

    private void checkPhoneVerificationStatus() {
        if (!isPhoneVerified) {
            sendPhoneVerificationCode((String newStep) -> this.host.runOnUiThread(() -> applyStep(newStep, false)));
        } else {
            Log.d("nbdfdf", "APPLY 2");
            applyStep("DOB", false);
        }
    }

    private void sendPhoneVerificationCode(LiveAccountApplicationView.OnNewStepChanged onNewStepChanged) {
        showLoadingPanel();
        this.onNewStepChangedSendCode = onNewStepChanged;
        liveAccountViewModel.sendPhoneVerCode(tfboAuth.getSessionId(), tfboAuth.getToken());
    }

    /**
     * The order matters: the fixed answers and mappings go in first, and overrideValues runs last.
     * That way its rewrites and removals apply to everything added before it, and any key added
     * after it reaches the server.
     */
    private void incrementalSubmit() {
        parameters.put("agreeToAllTerms", 1);
        parameters.put("investmentKnowledgeRisk", "yes");
        addQMappingToParameters();
        applyHardcodedParameters();
        overrideValues();
        liveAccountViewModel.incrementalSubmit(parameters);
    }

    private void submitForm() {
        parameters.put("agreeToAllTerms", 1);
        parameters.put("investmentKnowledgeRisk", "yes");
        if (isFrance() || isSpain()) {
            // The Z pattern writes the zone as an RFC 822 offset without a colon, such as +0100.
            // The timestamp uses the device's default time zone and locale.
            SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
            String dateSigned = sfd.format(Calendar.getInstance().getTime());
            parameters.put("secondaryConsentAccepted", dateSigned);
        }
        addQMappingToParameters();
        // overrideValues strips recaptchaResponse, so the captcha token must be put into
        // parameters only after this call, inside the success callback. Adding it earlier would
        // mean it is never sent.
        applyHardcodedParameters();
        overrideValues();
        showLoadingPanel();
        CaptchaHelper captchaHelper = new CaptchaHelper(
                this.host,
                Localizer.getCurrentLanguageCode().toLowerCase(),
                token -> {
                    parameters.put("recaptchaResponse", token);
                    submit();
                },
                err -> hideLoadingPanel()
        );
        captchaHelper.show();
    }

    private void submit() {
        Log.d("fafaff", " SUBMIT " + parameters.keySet());
        liveAccountViewModel.submit(parameters);
    }

    /**
     * For Japan users, occupation and industry are replaced by their display text. The stored
     * value must match an entry in the list, or sp is null and getDisplay throws.
     */
    @SuppressWarnings("ConstantConditions")
    private void overrideValues() {
        if (ApplicationHost.isJapanUser()) {
            if (parameters.containsKey("occupation")) {
                StringPair sp = getByStringValue(parameters.get("occupation").toString(), generateOccupationList());
                parameters.put("occupation", sp.getDisplay());
            }
            if (parameters.containsKey("industry")) {
                StringPair sp = getByStringValue(parameters.get("industry").toString(), generateJPIndustryList());
                parameters.put("industry", sp.getDisplay());
            }
        }

        // These keys are removed from the shared map on every submit path. A key listed here is
        // never sent unless it is re-added after overrideValues returns.
        removeParameter("sourceOfWealth");
        removeParameter("accountTurnover");
        removeParameter("natureOfTransaction");
        removeParameter("originOfFunds");
        removeParameter("incomingFundCountry");
        removeParameter("outgoingFundCountry");
        removeParameter("cy_role");
        removeParameter("roleDetails");
        removeParameter("cy_education");
        removeParameter("educationDetails");
        removeParameter("cy_educationunderstanding");
        removeParameter("cy_hoursoftrading");
        removeParameter("cy_desctradingstrategy");
        removeParameter("cy_significanttrades");
        removeParameter("cy_24trading");
        removeParameter("cy_epjorerpc");
        removeParameter("clientJourneySteps");
        removeParameter("tradingTiers");
        removeParameter("addressInput");
        removeParameter("addressEntry");
        removeParameter("prevAddressEntry");
        removeParameter("prevAddressInput");
        removeParameter("postAddressEntry");
        removeParameter("postAddressInput");
        removeParameter("postLookupAddress");
        removeParameter("prevLookupAddress");
        removeParameter("lookupAddress");
        removeParameter("incrementalSubmitStep");
        removeParameter("recaptchaResponse");
        removeParameter("incremental");
    }

    /**
     * A null or empty status shows an error and leaves the form on its current step.
     */
    private void processApplicationStatus(SubmitResult result) {
        String appStatus = result.getApplicationStatus();
        if (appStatus == null || appStatus.length() == 0) {
            host.showInfoDialog("ApplicationStatus is missing.", Localizer.getValue("ERROR", "Error"), null);
            return;
        }

        // Both appropriateness FAIL checks run before the status switch. A FAIL for these regions
        // therefore shows a status screen and returns, whatever applicationStatus the server
        // reported.
        if (isUkOrCyOrEu() && "FAIL".equals(parameters.get("appropriatenessLevel"))) {
            deactivate();
            host.showApplicationStatusForm(this.backButtonListener, ApplicationStatusView.Mode.PendingAppropriatenessTest, settings.getOrganizationId());
            return;
        }

        if ((isAU() || isNZ()) && "FAIL".equals(parameters.get("appropriatenessLevel"))) {
            deactivate();
            // isCfd picks between the CFD and EQ denial screens.
            host.showApplicationStatusForm(this.backButtonListener, (isCfd) ? ApplicationStatusView.Mode.AU_Denied_CFD : ApplicationStatusView.Mode.AU_Denied_EQ, settings.getOrganizationId());
            return;
        }

        switch (appStatus) {
            case "APPROVED":
                processGBGResult(result);
                // The account list is refreshed only in live trading mode.
                if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
                    ServerTradingPlugin.Instance.listAccounts();
                }
                break;
            case "DENIED":
            case "FAILED":
                showDeclinedMessage();
                closeForm();
                break;
            case "PENDING_REVIEW":
                showStep("DONE", false);
                break;
            case "PENDING_APPROPRIATENESS_TEST":
            case "PENDING_RG227":
                // In the pending appropriateness statuses, FAIL closes the form after a warning.
                // Any other level goes on to document upload.
                if ("FAIL".equals(parameters.get("appropriatenessLevel"))) {
                    String message = Localizer.format(
                            Localizer.getValue("APP_STATUS_MESSAGE", "Application Status: %s"),
                            appStatus
                    );
                    host.showInfoDialog(message,
                            Localizer.getValue("APPROPRIATENESS_RISK_WARNING", "Appropriateness Risk Warning"),
                            null);
                    closeForm();
                } else {
                    showStep("DOCUMENTS_UPLOAD", false);
                }
                break;
            // String switches are case-sensitive, so this lowercase value only matches when the
            // server sends exactly this text.
            case "pending kyc":
            case "PENDING_ID":
            case "PENDING_ID_ADDRESS":
            case "PENDING_E_VERIFICATION_RETRY":
            case "PENDING_ADDRESS":
                showStep("DOCUMENTS_UPLOAD", false);
                break;
            default:
                host.showInfoDialog("Unknown ApplicationStatus: " + appStatus, Localizer.getValue("ERROR", "Error"), null);
                break;
        }
    }

    /**
     * A missing GBG result is handled like a pending check and goes to document upload.
     */
    private void processGBGResult(SubmitResult result) {
        String gbgResult = result.getGbg_result();
        if (gbgResult == null || gbgResult.length() == 0) {
            showStep("DOCUMENTS_UPLOAD", false);
            return;
        }

        switch (gbgResult) {
            case "APPROVE":
                // The currency is the first selected account currency. It is an empty string when
                // accountCurrencies is absent or empty. A value that is not a List throws
                // ClassCastException at the cast.
                String currency = "";
                if (parameters.containsKey("accountCurrencies")) {
                    //noinspection unchecked
                    List<String> accountCurrencies = (List<String>) parameters.get("accountCurrencies");
                    if (accountCurrencies.size() > 0) {
                        currency = accountCurrencies.get(0);
                    }
                }
                // Deposit details exist only when the server returned an account. EQ or CFD is
                // chosen from isEQ.
                DepositView.AccountInfo depositMetadata = null;
                if (result.getAccount() != null) {
                    depositMetadata = new DepositView.AccountInfo(currency, AccountType.LIVE, isEQ ? AccountImpl.TradingAccountType.EQ : AccountImpl.TradingAccountType.CFD, result.getAccount().getAccountNumber());
                }
                // In live mode the user goes straight to deposit. Otherwise the account is stored
                // for a later deposit, and non-EQ accounts go through e-verification while EQ
                // switches to live.
                if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
                    closeForm();
                    if (depositMetadata != null) {
                        host.onDepositAction(depositMetadata, () -> ApplicationDataStorage.getQuotesViewInstance().show(false));
                    }
                } else {
                    closeForm();
                    if (depositMetadata != null) {
                        host.setPendingAccountForDeposit(depositMetadata);
                    }
                    if (!isEQ) {
                        sendEVerifyAccount(result);
                    } else {
                        MoreView.doSwitchAction(MainHost.SwitchAction.LIVE);
                    }
                }
                break;
            case "DECLINE":
                showDeclinedMessage();
                closeForm();
                break;
            case "DOUBLE_CHECK":
            case "UNKNOWN":
                showStep("DONE", false);
                break;
            default:
                host.showInfoDialog(Localizer.format("Unknown gbg_result: %s", gbgResult), Localizer.getValue("ERROR", "Error"), null);
                showStep("DOCUMENTS_UPLOAD", false);
                break;
        }
    }

    private void showDeclinedMessage() {
        String message = Localizer.format(
                Localizer.getValue("DECLINED_MESSAGE", "Dear %s,\nThank you for your recent request for a ExampleBroker live account.\nUnfortunately we were unable to approve your application.\nFor more details please email us at support@examplebroker.example"),
                etFirstName.getText().toString()
        );
        host.showInfoDialog(message, Localizer.getValue("DECLINED_TITLE", "Live account application denied"), null);
    }

    private void sendEVerifyAccount(SubmitResult result) {
        // Without an account there is nothing to register, so no e-verification request is made.
        if (result.getAccount() == null) {
            return;
        }

        EVerifyAccountData eVerifyAccount = new EVerifyAccountData();
        eVerifyAccount.setApplicationStatus(result.getGbg_result());
        eVerifyAccount.setFirstName(etFirstName.getText().toString());
        eVerifyAccount.setLastName(etLastName.getText().toString());
        eVerifyAccount.setCountryCode(selectedCountry.getCode2());
        // The phone code comes from the field's tag, not its text. The tag must be set, or
        // toString throws.
        eVerifyAccount.setPhoneCode(etPhoneCode.getTag().toString());
        eVerifyAccount.setPhone(etPhone.getText().toString());
        eVerifyAccount.setProviderAccountId(result.getAccount().getAccountNumber());
        eVerifyAccount.setPassword(result.getPassword());
        // While e-verification is shown, back closes this form and returns true.
        DataRepository.Instance.setEVerifyBackActionHandler(() -> {
            closeForm();
            return true;
        });
        MainHost.getInstance().sendRegisterEVerifyAccount(eVerifyAccount,
                () -> MainHost.getInstance().runOnUiThread(() -> showStep("DONE", false)));
    }

    /**
     * This mirrors closeForm, except that it needs only a default account and opens the spread
     * screen in CREATE_SPREAD mode.
     */
    private void cancelCreation() {
        deactivate();
        if (ApplicationHost.isJapanUser() && ApplicationHost.getTradingMode() == TradingMode.LIVE) {
            AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();

            Log.d("sdfsdf", "Accounts close " + account + " " + isFX);
            InterceptorView iv = new InterceptorView(MainHost.getInstance());
            iv.setBackButtonClickListener(() -> ApplicationDataStorage.getQuotesViewInstance().show(true));
            if (account != null) {
                Log.d("sdfsdf", "Accounts name " + account.getName());
                if (account.getAccountMarketType() != 5 && ApplicationHost.needsSubscription()) {
                    iv.showSpread(InterceptorView.Mode.CREATE_SPREAD);
                } else {
                    ApplicationDataStorage.getQuotesViewInstance().show(false);
                }
            } else {
                if (!isFX) {
                    iv.showNoAccess("");
                } else {
                    ApplicationDataStorage.getQuotesViewInstance().show(true);
                }
            }
        } else {
            if (backButtonListener != null) {
                backButtonListener.onClick();
            }
        }

        // These flags are static and outlive this instance. They, along with hasCFD and hasEQ, are
        // reset on every branch.
        trackNamesReg = true;
        trackPhoneReg = true;
        hasCFD = false;
        hasEQ = false;
    }

    private void closeForm() {
        deactivate();
        if (ApplicationHost.isJapanUser() && ApplicationHost.getTradingMode() == TradingMode.LIVE) {
            AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
            Collection accounts = ServerTradingPlugin.Instance.getAccounts();
            Log.d("sdfsdf", "Accounts close " + accounts + " " + isFX);
            InterceptorView iv = new InterceptorView(MainHost.getInstance());
            iv.setBackButtonClickListener(() -> ApplicationDataStorage.getQuotesViewInstance().show(true));
            // The spread path needs both the account list and a default account, because the list
            // supplies the fallback spread account.
            if (accounts != null && account != null) {
                Log.d("sdfsdf", "Accounts name " + account.getName() + " " + account.getAccountMarketType());
                if (account.getAccountMarketType() != 5 && ApplicationHost.needsSubscription()) {
                    iv.setFallBackAccount(ExtensionsKt.getSpreadAccount(accounts));
                    iv.showSpread(InterceptorView.Mode.LOGOUT_SPREAD);
                } else {
                    ApplicationDataStorage.getQuotesViewInstance().show(false);
                }
            } else {
                if (!isFX) {
                    iv.showNoAccess("");
                } else {
                    ApplicationDataStorage.getQuotesViewInstance().show(true);
                }
            }
        } else {
            if (backButtonListener != null) {
                backButtonListener.onClick();
            }
        }

        // These resets run after every branch, in the same way as in cancelCreation.
        trackNamesReg = true;
        trackPhoneReg = true;
        hasCFD = false;
        hasEQ = false;
    }
    
    private String getStepByAUScore() {
    	
    	StringPair answer;
    	int score = 0;
    	
		// increase test passing attempts
		auAttempts++;

    	// answers check
    	answer = (StringPair) ((SelectorAdapter) auq1List.getAdapter()).getSelectedItem();
    	// Answers are matched on exact value text, so any wording change in the selector data
    	// changes the score.
    	if (answer.getValue().equals("Yes")){
    		score += AU_SCORE_PER_STEP;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) auq2List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("True")){
    		score += AU_SCORE_PER_STEP;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) auq3List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("The price may fluctuate in a very wide range within a short period of time.")){
    		score += AU_SCORE_PER_STEP;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) auq4List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Yes")){
    		score += AU_SCORE_PER_STEP;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) auq5List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("True")){
    		score += AU_SCORE_PER_STEP;
    	}
    	
    	// final check
		if (score >= AU_PASS_SCORE) {
			parameters.put("appropriatenessLevel", "PASS");
			return "SUBMIT_CFD";
		}

		// The counter went up on entry, so the third failed run submits FAIL and returns "" with
		// no next step.
		if (auAttempts >= AU_MAX_ATTEMPTS) {
			parameters.put("appropriatenessLevel", "FAIL");
			submitForm();
			return "";
		} else { // return back to test questions
			parameters.put("au_q1", "");
			parameters.put("au_q2", "");
			parameters.put("au_q3", "");
			parameters.put("au_q4", "");
			parameters.put("au_q5", "");

			// clear log
			String step = "";
			// Pops steps back to and including AU_Q1 so the retry replays the questions. AU_Q1
			// must be in the log, since removeLast on an empty list throws.
			while (!step.equals("AU_Q1")) {
				step = stepsLog.removeLast();
			}

			host.showInfoDialog(
					Localizer.getValue("AU_INCORRECT_ANSWERS",
							"It appears that some of the answers you provided were incorrect. Please review your answers and try again."),
					Localizer.getValue("APPROPRIATENESS_RISK_WARNING",
							"Appropriateness Risk Warning"), null);
			return "AU_Q1";
		}
    }
    
    private String getStepByJPScore() {

        StringPair answer;
        int score = 0;
        
        // answers check

        answer = (StringPair) ((SelectorAdapter) jpq1List.getAdapter()).getSelectedItem();
        if (answer != null && answer.getValue().equals("Yes")) {
            score++;
        }

        answer = (StringPair) ((SelectorAdapter) jpq2List.getAdapter()).getSelectedItem();
        if (answer != null && answer.getValue().equals("Yes")) {
            score++;
        }
        
        answer = (StringPair) ((SelectorAdapter) jpq3List.getAdapter()).getSelectedItem();
        if (answer != null && answer.getValue().equals("Yes")) {
            score++;
        }
        
        // final check
		if (score >= 3) {
			parameters.put("appropriatenessLevel", "PASS");
			return "SUBMIT_CFD";
		}
		else { // FAIL
			parameters.put("appropriatenessLevel", "FAIL");
			// Set before submitForm so the submit response is dropped and the pending
			// appropriateness screen below stays shown.
			discardSubmitResponce = true;
			submitForm();
			
			// clear log
            stepsLog.clear();
            hideLoadingPanel();
			deactivate();
			host.showApplicationStatusForm(backButtonListener,
					ApplicationStatusView.Mode.PendingAppropriatenessTest,
					settings.getOrganizationId());
			return "";
		}
	}
    
    private String getStepByCYScore() {
    	isEPJ = false;
    	isERPC = false;
    	boolean isQ2 = false, isQ3 = false, hasSignificantTrades = false;
    	StringPair answer;
    	int score = 0;
    	int tempForERPC = 0;
    	
    	// check answers
    	answer = (StringPair) ((SelectorAdapter) cyRoleList.getAdapter()).getSelectedItem();
		if (answer!= null && answer.getValue().equals("Yes")) {
			tempForERPC++;
 			score += 5;
		}

    	answer = (StringPair) ((SelectorAdapter) cyEducationList.getAdapter()).getSelectedItem();
		if (answer != null && !answer.getValue().equals("None")) {
 			score += 5;
		}

    	answer = (StringPair) ((SelectorAdapter) ukq1List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Regularly (more than 60 trades)")){
    		score += 4;
    		isQ2 = true;

		} else if (answer.getValue().equals("Occasionally (11 – 60 trades)")) {
			isQ2 = true;
			score += 3;
		} else if (answer.getValue().equals("Rarely (1 – 10 trades)")) {
			score += 2;
		}

		// Significant trades count only for "Regularly" or "Occasionally". "Rarely" and anything
		// else leave hasSignificantTrades false.
		if (isQ2) {
			if (isPoland()) {
				answer = (StringPair) ((SelectorAdapter) cy24TradingList.getAdapter()).getSelectedItem();
				if ((answer != null) && !answer.getValue().equals("None of the above")) {
					hasSignificantTrades = true;
				}

			} else {
				answer = (StringPair) ((SelectorAdapter) cySignificantTradesList.getAdapter()).getSelectedItem();
				if (answer != null && answer.getValue().equals("Yes")) {
					hasSignificantTrades = true;
				}
			}
		}

		if (isPoland()) {
			answer = (StringPair) ((SelectorAdapter) cyHoursOfTradingList.getAdapter()).getSelectedItem();
			if (answer != null && answer.getValue().equals("Yes")) {
				isQ3 = true;
			}
		}

    	
    	answer = (StringPair) ((SelectorAdapter) cyq1List.getAdapter()).getSelectedItem();
    	if (answer != null && answer.getValue().equals("20$")){
    		score += 6;
    	}
    	// This method runs again after each CY question from scratch. Below 26 it moves to the
    	// next question. Example: role Yes 5 + education 5 + "Regularly" 4 + Q1 6 = 20, so Q2
    	// follows; a correct Q2 makes 26 and Q3 to Q5 are skipped.
    	if (score < CY_PASS_SCORE && currentStep.equalsIgnoreCase("CY_Q1")) {
            return "CY_Q2";
        }


    	answer = (StringPair) ((SelectorAdapter) cyq2List.getAdapter()).getSelectedItem();
    	if (answer != null && answer.getValue().equals("20$")){
    		score += 6;
    	}
    	if (score < CY_PASS_SCORE && currentStep.equalsIgnoreCase("CY_Q2")) {
    		return "CY_Q3";
    	}

		if (score < CY_PASS_SCORE) {
			answer = (StringPair) ((SelectorAdapter) cyq3List.getAdapter()).getSelectedItem();
			if (answer != null
					&& answer.getValue().equals("My broker will ask me to fund the account, or my position will be closed."))
				score += 6;
		}

		if (score < CY_PASS_SCORE && currentStep.equalsIgnoreCase("CY_Q3")) {
			return "CY_Q4";
		}

		if (score < CY_PASS_SCORE) {
			answer = (StringPair) ((SelectorAdapter) cyq4List.getAdapter()).getSelectedItem();
			if (answer != null && answer.getValue().equals(
					"My Stop Loss order will be triggered, and my position will be closed with a loss."))
				score += 6;
		}
        
        if (score < CY_PASS_SCORE && currentStep.equalsIgnoreCase("CY_Q4")) {
            return "CY_Q5";
        }

        
		if (score < CY_PASS_SCORE) {
			answer = (StringPair) ((SelectorAdapter) cyq5List.getAdapter()).getSelectedItem();
			if (answer != null
					&& answer.getValue().equals("Price fluctuation in a wide range within a short period of time"))
				score += 6;
		}
        
		// The savings field keeps its chosen StringPair in its tag. The EPJ rule reads that value,
		// not the visible text.
		final String savings = ((StringPair) etSavings.getTag()).getValue();
		final boolean simplifiedEPJ = "More than 500,001".equalsIgnoreCase(savings);

		if (isPoland()) {
			// Poland: ERPC needs significant trades plus a "Yes" role or a "Yes" on hours of
			// trading.
			isERPC = hasSignificantTrades && (tempForERPC != 0 || isQ3);

		} else {

			// Elsewhere tempForERPC becomes a count of EPJ criteria: role Yes, significant trades
			// and top savings band. Any two of the three set isEPJ.
			if (hasSignificantTrades)
				tempForERPC++;
			
			if (simplifiedEPJ)
				tempForERPC++;

			if (tempForERPC >= 2)
				isEPJ = true;
		}
        // final check
		if (score >= CY_PASS_SCORE) {
			parameters.put("appropriatenessLevel", "PASS");
			if (isEPJ || isERPC) {
				return "CY_EPJorERPC";

			} else {
				if (isSpain()) {
					return "CNMV_CONSENT";
				} else if (isFrance()) {
					return "CONSENT";
				}

				return "SUBMIT_CFD";
			}
		} else if (score >= CY_REFER_SCORE) {
			parameters.put("appropriatenessLevel", "REFER");
			return "UK_APPROPRIATENESS_RISK_WARNING";
		}

		parameters.put("appropriatenessLevel", "FAIL");
		submitForm();
		return "";
    	
    }
    
    private String getStepByUKScore() {
    	
    	String APPROPRIATENESS_LEVEL = "";

    	StringPair answer;
    	
    	answer = (StringPair) ((SelectorAdapter) ukq1List.getAdapter()).getSelectedItem();
    	// Any trading frequency other than "Never" passes without checking knowledge answers.
    	if (!answer.getValue().equals("Never")){
    		APPROPRIATENESS_LEVEL = "PASS";
    		
    	} else {
    		APPROPRIATENESS_LEVEL = "FAIL";
    		
    		answer = (StringPair) ((SelectorAdapter) ukq2List.getAdapter()).getSelectedItem();
    		// No experience at all: REFER needs at least two of the four knowledge answers right.
    		if (answer.getValue().equals("Never")){
    			int referScore = 0;
    			
				answer = (StringPair) ((SelectorAdapter) cyq1List.getAdapter()).getSelectedItem();
				if (answer != null && answer.getValue().equals("20$")) {
					referScore++;
				}

				answer = (StringPair) ((SelectorAdapter) cyq2List.getAdapter()).getSelectedItem();
				if (answer != null && answer.getValue().equals("20$")) {
					referScore++;
				}

				answer = (StringPair) ((SelectorAdapter) cyq4List.getAdapter()).getSelectedItem();
				if (answer != null && answer.getValue().equals(
						"My Stop Loss order will be triggered, and my position will be closed with a loss.")) {
					referScore++;
				}

				answer = (StringPair) ((SelectorAdapter) ukq4List.getAdapter()).getSelectedItem();
				if (answer != null && answer.getValue().equals(
						"I do not have sufficient funds in my account to keep the position open.")) {
					referScore++;
				}
				
    			if (referScore >= 2){
    				APPROPRIATENESS_LEVEL = "REFER";
    			}
    			
    		} else {
				// Some experience: one correct answer, Q1 or Q2, is enough for REFER. With no Q1
				// selection it stays FAIL.
				answer = (StringPair) ((SelectorAdapter) cyq1List.getAdapter()).getSelectedItem();
				if (answer != null) {
					if (answer.getValue().equals("20$")) {
						APPROPRIATENESS_LEVEL = "REFER";
					} else {
						answer = (StringPair) ((SelectorAdapter) cyq2List.getAdapter()).getSelectedItem();
						if (answer != null && answer.getValue().equals("20$")) {
							APPROPRIATENESS_LEVEL = "REFER";
						}
					}
				}
    		}
    		
    	}
    	
		parameters.put("appropriatenessLevel", APPROPRIATENESS_LEVEL);

		if (APPROPRIATENESS_LEVEL.equals("PASS"))
			return "SUBMIT_CFD";

		else if (APPROPRIATENESS_LEVEL.equals("REFER"))
			return "UK_APPROPRIATENESS_RISK_WARNING";

		// Only FAIL reaches here, and it submits at once with "" as the next step.
		submitForm();
		return "";
	}

	private String getStepByPreScreenScore(boolean onlyMandatory) {
		
    	// Counted before scoring, so the third call that fails submits FAIL.
    	auPsAttempts++;
    	int score = 0;
    	
		StringPair answer = (StringPair) ((SelectorAdapter) aum1List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Price fluctuates widely within a short period of time")){
    		score++;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) aum2List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Yes")){
    		score++;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) aum3List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Yes")){
    		score++;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) aum4List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Yes")){
    		score++;
    	}
    	
    	answer = (StringPair) ((SelectorAdapter) aum5List.getAdapter()).getSelectedItem();
    	if (answer.getValue().equals("Yes")){
    		score++;
    	}
    	

    	if (onlyMandatory){
    		// Mandatory-only mode needs all five answers right.
    		if (score == 5) {
    			parameters.put("appropriatenessLevel", "PASS");
    			return "SUBMIT_CFD";
    			
			} else if (auPsAttempts >= 3) {
    			parameters.put("appropriatenessLevel", "FAIL");
    			submitForm();
    			return "";
    		}
    		else {
    			parameters.put("au_m1", "");
    			parameters.put("au_m2", "");
    			parameters.put("au_m3", "");
				parameters.put("au_m4", "");
				parameters.put("au_m5", "");

				// clear log
    			String step = "";
    			// Unwinds the log through AU_M1. AU_M1 must be in the log or removeLast throws.
    			while (!step.equals("AU_M1")) {
					step = stepsLog.removeLast();
				}
    			
    			host.showInfoDialog(Localizer.getValue("AU_INCORRECT_ANSWERS", "It appears that some of the answers you provided were incorrect. Please review your answers and try again."),
    					Localizer.getValue("APPROPRIATENESS_RISK_WARNING", "Appropriateness Risk Warning"), null);
				return "AU_M1";
    		}
    		
        } else {
        	// randomized questions, scored separately from the mandatory ones
        	int reviewScore = 0;
        	
        	answer = (StringPair) ((SelectorAdapter) aur1List.getAdapter()).getSelectedItem();
        	// The correct answer is looked up by the title text now shown. The title must hold the
        	// drawn question before scoring.
        	if (answer.getValue().equals(ExtensionsKt.getCorrectAnswer(aur1StepTitle.getText().toString()))){
        		reviewScore++;
        	}
        	
        	answer = (StringPair) ((SelectorAdapter) aur2List.getAdapter()).getSelectedItem();
        	if (answer.getValue().equals(ExtensionsKt.getCorrectAnswer(aur2StepTitle.getText().toString()))){
        		reviewScore++;
        	}
        	
        	answer = (StringPair) ((SelectorAdapter) aur3List.getAdapter()).getSelectedItem();
        	if (answer.getValue().equals(ExtensionsKt.getCorrectAnswer(aur3StepTitle.getText().toString()))){
        		reviewScore++;
        	}
        	
        	answer = (StringPair) ((SelectorAdapter) aur4List.getAdapter()).getSelectedItem();
        	if (answer.getValue().equals(ExtensionsKt.getCorrectAnswer(aur4StepTitle.getText().toString()))){
        		reviewScore++;
        	}
        	
        	answer = (StringPair) ((SelectorAdapter) aur5List.getAdapter()).getSelectedItem();
        	if (answer.getValue().equals(ExtensionsKt.getCorrectAnswer(aur5StepTitle.getText().toString()))){
        		reviewScore++;
        	}
        	
			// All five mandatory answers right and at least four of five randomized ones. A retry
			// restarts from the mandatory questions.
			if (score == 5 && reviewScore >= 4) {
        		
				parameters.put("appropriatenessLevel", "PASS");
				return "SUBMIT_CFD";
			}
			else if (auPsAttempts >= 3) {
				parameters.put("appropriatenessLevel", "FAIL");
        		submitForm();
        		return "";
        	}
        	else {
        		parameters.put("au_m1", "");
        		parameters.put("au_m2", "");
        		parameters.put("au_m3", "");
        		parameters.put("au_m4", "");
        		parameters.put("au_m5", "");
        		
				// clear log
        		String step = "";
				while (!step.equals("AU_M1")) {
					step = stepsLog.removeLast();
				}
        		
        		host.showInfoDialog(Localizer.getValue("AU_INCORRECT_ANSWERS", "It appears that some of the answers you provided were incorrect. Please review your answers and try again."),
        				Localizer.getValue("APPROPRIATENESS_RISK_WARNING", "Appropriateness Risk Warning"), null);
        		return "AU_M1";
        	}
    		
    	}

    }

    private String getAddressStep(final AddressNavigationMode addressNavMode) {      
        // PREV and POST each set only their own flag. STREET clears both, so a new street address
        // never inherits a previous or postal mode.
        if (addressNavMode == AddressNavigationMode.PREV) {
            handlePrevAddress = true;
        } else if (addressNavMode == AddressNavigationMode.POST) {
            handlePostalAddress = true;
        } else {
            handlePrevAddress = false;
            handlePostalAddress = false;
        }

        // external address lookup, when the host supports it
        if (validationRules != null && validationRules.isExternalLookupSupported() && host.checkAddrLookupCapability())
            return "ADDRESS_LOOKUP_EXT";
        
        // built-in address lookup
        if (validationRules != null && validationRules.isLookupSupported())
            return "ADDRESS_LOOKUP";
        
        // use standard address filling as default
        return "ADDRESS_FILL";
    }

	/**
	 * Null means no address came from lookup, so the flow goes straight to the step after the
	 * address.
	 */
	private String getAddressStepByLookupAddress() {
		final LookupAddress
				address = getLookupAddress();

	    if (address != null) {
	        for (String key : LookupAddress.getSupportedKeys()) {
	            final com.pridevia.veldevio.model.Field
	                    field = findValidationField(key);             
	            
	            // The field rule is found by the plain key, but the manual value is checked under
	            // the prefixed, capitalized key.
	            String addressPrefix = getAddressPrefix();
	            if (!TextUtils.isEmpty(addressPrefix))
	                key = addressPrefix + capitalize(key);
	            
	            // The first required supported field with no manual value sends the user to manual
	            // fill. Optional fields never block.
	            if ((field != null)
	                    && !field.isOptional()
	                    && !manualFieldsValues.containsKey(key))
	                return "ADDRESS_FILL";
	        }
	    }
	       
	    // go next after address fill
	    return getStepAfterAddress();
	}

    public String getNextStepByEmploymentStatus() {
        
        final StringPair employmentStatus = (StringPair) ((SelectorAdapter) employmentStatusList.getAdapter()).getSelectedItem();
        
        // In this branch every status returns here. Non-employed statuses go to CY_ROLE for CY,
        // else to source of funds.
        if (isUkOrCyOrEu()) {
        	if (employmentStatus.getValue().equals("Employed") || employmentStatus.getValue().equals("Self-Employed") ) {
        		return "EMPLOYMENT_DETAILS";
        		
        	} else {
        		if (isCy())
        			return "CY_ROLE";
        		else
        			return "SOURCE_OF_FUNDS";
        	}
        	
        } else if (isSouthAfrica()){
        	if (employmentStatus.getValue().equals("Employed")) {
        		return "EMPLOYMENT_DETAILS";
        	}
        	
        	// South Africa: self-employed skip employment details. Other statuses fall through to
        	// the shared rule below.
        	if (employmentStatus.getValue().equals("Self-Employed")) {
        		return "SOURCE_OF_FUNDS";
        	}
        	
        } else if (isJapan()){
        	if (employmentStatus.getValue().equals("Employed") || employmentStatus.getValue().equals("Self-Employed")) {
        		return "EMPLOYMENT_DETAILS";
        	}
        	
        }
        
        // Statuses not matched above end up here. Anything not in this list goes to income and
        // savings.
        if (employmentStatus.getValue().equals("Unemployed") || employmentStatus.getValue().equals("Retired")
                || employmentStatus.getValue().equals("Student") || employmentStatus.getValue().equals("Housewife/Househusband"))
            return "SOURCE_OF_FUNDS";
        
        return "INCOME_AND_SAVINGS";
    }

    public String getNextStepBySourceOfFunds() {

        final StringPair sourceOfFunds = (StringPair) ((SelectorAdapter) sourceOfFundsList.getAdapter()).getSelectedItem();

        // "Other" always asks for an explanation first, even when isEQ is set.
        if (sourceOfFunds.getValue().equals("Other")) {
            return "SOURCE_OF_FUNDS_EXPLANATION";
        }
        
		// With isEQ set, trader classification replaces income and savings.
		if (isEQ) {
			return "STEP_TRADER_CLASSIFICATION";
		}
        return "INCOME_AND_SAVINGS";
    }

    /**
     * Picks the step that follows an address screen. The checks run in priority order and the
     * first match wins, so reordering them changes the flow.
     */
    private String getStepAfterAddress() {
        // After the postal address only Australia and South Africa jump ahead here; other
        // countries fall through to the checks below.
        if (handlePostalAddress) {
            if (isAustralia()) {
                return "HIN";
            } else if (isSouthAfrica()) {
                return isCfd ? "CURRENCY" : "EMPLOYMENT_STATUS";
            }
        }
        // After the previous address, the postal address is asked only when it differs from the
        // residential one.
        if (handlePrevAddress) {
            return samePostalAddress ? "CURRENCY" : getAddressStep(AddressNavigationMode.POST);
        }
        // A change of address flagged by addressChanged3Years asks for the previous address before
        // the postal one.
        if (addressChanged3Years) {
            return getAddressStep(AddressNavigationMode.PREV);
        }
        if (!samePostalAddress) {
            return getAddressStep(AddressNavigationMode.POST);
        }
        // EQ in Australia or South Africa skips currency; other EQ countries fall through.
        if (isEQ) {
            if (isAustralia()) {
                return "HIN";
            } else if (isSouthAfrica()) {
                return "EMPLOYMENT_STATUS";
            }
        }
        // selectedCountry must be non-null by now; unlike in updateProgress, it is dereferenced
        // without a check.
        if(selectedCountry.isSimplified()) {
            return "FOREX_AND_CFD_EXPERIENCE";
        } else {
            return "CURRENCY";
        }
    }

    /**
     * Builds request parameters from a lookup result. A null item leaves param untouched;
     * otherwise param is cleared first, so no earlier entry survives.
     */
    private void extractParametersFromLookupAddress(LookupAddress item, Map<String, Object> param, String suffix) {
        if (item != null) {
            param.clear();
            // With an empty suffix the keys are the plain field names; otherwise each key is the
            // suffix followed by capitalize() of the field name.
            boolean suffixIsEmpty = TextUtils.isEmpty(suffix);

            // Empty fields are skipped rather than sent as empty strings. These fields must be
            // non-null; only the two street address fields are null-checked.
            if (item.accountHolderStateProvince.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderStateProvince" : suffix + capitalize("accountHolderStateProvince"), item.accountHolderStateProvince);
            }

            if (item.accountHolderCity.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderCity" : suffix + capitalize("accountHolderCity"), item.accountHolderCity);
            }

            if (item.accountHolderSubCity.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderSubCity" : suffix + capitalize("accountHolderSubCity"), item.accountHolderSubCity);
            }

            if (item.accountHolderRegion.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderRegion" : suffix + capitalize("accountHolderRegion"), item.accountHolderRegion);
            }

            if (item.accountHolderPostalCode.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderPostalCode" : suffix + capitalize("accountHolderPostalCode"), item.accountHolderPostalCode);
            }

            if (item.accountHolderStreet.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderStreet" : suffix + capitalize("accountHolderStreet"), item.accountHolderStreet);
            }

            if (item.accountHolderStreetAddress != null && item.accountHolderStreetAddress.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderStreetAddress" : suffix + capitalize("accountHolderStreetAddress"), item.accountHolderStreetAddress);
            }

            if (item.accountHolderStreetAddress2 != null && item.accountHolderStreetAddress2.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderStreetAddress2" : suffix + capitalize("accountHolderStreetAddress2"), item.accountHolderStreetAddress2);
            }

            if (item.subStreet.length() != 0) {
                param.put(suffixIsEmpty ? "subStreet" : suffix + capitalize("subStreet"), item.subStreet);
            }

            if (item.accountHolderBuilding.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderBuilding" : suffix + capitalize("accountHolderBuilding"), item.accountHolderBuilding);
            }

            if (item.accountHolderSubBuilding.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderSubBuilding" : suffix + capitalize("accountHolderSubBuilding"), item.accountHolderSubBuilding);
            }

            if (item.accountHolderPremise.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderPremise" : suffix + capitalize("accountHolderPremise"), item.accountHolderPremise);
            }

            // Typed values only fill gaps: each is used only when the lookup left that field empty
            // and the typed text is non-empty, so it never overrides lookup data.
            String furtherBuildingNumber = etLookupBuildingNumber.getText().toString();
            if (item.accountHolderBuilding.length() == 0 && furtherBuildingNumber.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderBuilding" : suffix + capitalize("accountHolderBuilding"), furtherBuildingNumber);
            }

            String furtherStreet = etLookupStreet.getText().toString();
            if (item.accountHolderStreet.length() == 0 && furtherStreet.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderStreet" : suffix + capitalize("accountHolderStreet"), furtherStreet);
            }

            String furtherCity = etLookupCity.getText().toString();
            if (item.accountHolderCity.length() == 0 && furtherCity.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderCity" : suffix + capitalize("accountHolderCity"), furtherCity);
            }

            String furtherPostCode = etLookupPostCode.getText().toString();
            if (item.accountHolderPostalCode.length() == 0 && furtherPostCode.length() != 0) {
                param.put(suffixIsEmpty ? "accountHolderPostalCode" : suffix + capitalize("accountHolderPostalCode"), furtherPostCode);
            }
        }
    }

    /**
     * Steps back through stepsLog, whose last entry is the current step.
     */
    private void showPrevStep() {
        // With no earlier step to return to, falls back to the general back button handling.
        if (stepsLog.isEmpty() || stepsLog.size() == 1) {
            backButtonAction();
        } else {
            stepsLog.removeLast();
            // The current step is discarded first; the previous one is also removed from the log
            // before it is shown again with true as the second argument.
            String prev = stepsLog.removeLast();
            showStep(prev, true);
        }
    }

    /**
     * Sets the bar maximum for the current flow and, if the status has a position on that scale,
     * moves the bar to it. Positions are fixed per region: CURRENCY is 14 for Cy, 13 for UK/EU and
     * 12 for the other entities.
     */
    private void updateProgress(String status) {
        // if one of the checks below fails, the flags not yet set keep these defaults
        boolean isCyProgress = false;
        // UK is the only region flag that defaults to true, so if the region checks throw before
        // it is reassigned, the bar uses the UK/EU scale with a maximum of 27.
        boolean isUkProgress = true;
        boolean isEUProgress = false;
        boolean isAusTmbmProgress = false;
        boolean isTmbmTmlcTmmaTmsyProgress = false;
        int value = 0;

        // Assignment order matters: a throw stops the remaining checks. isUK runs after isEU, so a
        // failure in isCy or isEU still leaves UK true.
        try {
            isCyProgress = isCy();
            isEUProgress = isEU();
            isUkProgress = isUK();
            // AusTmbm is the catch-all for anything not matched by isUkOrCyOrEu(),
            // isTmbmOrTmlcOrTmma() or isTmsy(), so it and the next flag never both hold.
            isAusTmbmProgress = !isUkOrCyOrEu() && !isTmbmOrTmlcOrTmma() && !isTmsy();
            isTmbmTmlcTmmaTmsyProgress = isTmbmOrTmlcOrTmma() || isTmsy();
        } catch (Throwable ignored) {
        }

        //re-setup max value for progress-bar
        if (selectedCountry != null && selectedCountry.isSimplified()) {
            // Simplified countries use a short 8-step scale whatever the region.
            progress.setMax(8);
        } else {
            if (isCyProgress) {
                progress.setMax(34);
            } else if (isUkProgress || isEUProgress) {
                progress.setMax(27);
            } else if (isAusTmbmProgress) {
                progress.setMax(26);
            } else if (isJapan()) {
                progress.setMax(23);
            } else {
                progress.setMax(21);
            }
        }
        // EQ overrides every maximum above, including the simplified 8, so this must stay after
        // the region chain.
        if (isEQ) {
            progress.setMax(13);
        }
        boolean isSimplified = selectedCountry != null && selectedCountry.isSimplified();
        if (!isSimplified) {
            // update value of progress-bar
            switch (status) {
                case "SOURCE_OF_FUNDS_EXPLANATION":
                    if (isUkProgress || isEUProgress) {
                        value = 17;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 15;
                    } else if (isJapan()) {
                        value = 13;
                    }
                    break;
                case "HIN_TRANSFER":
                case "HIN_VIEW":
                    value = 11;
                    break;
                case "US_QUESTION":
                case "TAX_RESIDENCE":
                    value = 8;
                    break;
                case "ADDRESS_FILL":
                    // EQ positions are set first and break early, ignoring the region flags.
                    if (isEQ) {
                        value = 9;
                        break;
                    }
                    if (isCyProgress) {
                        value = 13;
                    } else if (isUkProgress || isEUProgress) {
                        value = 12;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 11;
                    }
                    // Not chained with else, so Japan overrides any region value set just above.
                    if (isJapan()) {
                        value = 11;
                    }
                    break;
                case "SUBMIT_CFD":
                    if (isCyProgress) {
                        value = 32;
                    } else if (isUkProgress || isEUProgress) {
                        value = 25;
                    } else if (isAusTmbmProgress) {
                        value = 24;
                    } else if (isTmbmTmlcTmmaTmsyProgress) {
                        value = 19;
                    } else if (isJapan()) {
                        value = 21;
                    }
                    break;
                case "EMPLOYMENT_DETAILS":
                    // 15 is the default for every region; Japan is checked before Cy, so it wins
                    // if both hold.
                    value = 15;
                    if (isJapan()) {
                        value = 13;
                    } else if (isCyProgress) {
                        value = 16;
                    }
                    break;
                case "COUNTRY_OF_RESIDENCE":
                    value = 1;
                    break;
                case "ANTICIPATED_ACCOUNT_TURNOVER":
                case "AU_M2":
                case "AU_Q2":
                case "JP_Q3":
                    value = 20;
                    break;
                case "SHARES_ETFS_AND_FUNDS_EXPERIENCE":
                case "AU_PS1":
                    value = 17;
                    break;
                case "FOREX_AND_CFD_EXPERIENCE":
                    value = 17;
                    if (isJapan()) {
                        value = 15;
                    }
                    break;
                case "SUBMIT_EQ":
                    value = 12;
                    break;
                case "SECOND_TAX_RESIDENCE_QUESTION":
                case "ID_EXPIRATION":
                    value = 7;
                    break;
                case "PEP_QUESTION":
                case "HIN":
                    value = 10;
                    break;
                case "Source_of_Wealth":
                case "JP_Q1":
                case "SECURITIES_AND_BOND_EXPERIENCE":
                case "AU_PS2":
                    value = 18;
                    break;
                case "MANDATORY_TAX_RESIDENCE":
                case "GENDER":
                    value = 6;
                    break;
                case "FUTURES_AND_OPTIONS_EXPERIENCE":
                    value = 16;
                    break;
                case "DOB":
                    value = 5;
                    break;
                case "DONE":
                case "INFO":
                    // Fills the bar completely on whichever maximum was chosen above.
                    value = progress.getMax();
                    break;
                case "NAME":
                    value = 3;
                    break;
                case "AU_M1":
                case "AU_Q1":
                case "JP_Q2":
                    value = 19;
                    break;
                case "AU_M3":
                case "AU_Q3":
                    value = 21;
                    break;
                case "AU_M4":
                case "AU_Q4":
                case "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS":
                    value = 22;
                    break;
                case "AU_M5":
                case "AU_Q5":
                    value = 23;
                    break;
                case "AU_R1":
                    value = 24;
                    break;
                case "AU_R2":
                    value = 25;
                    break;
                case "AU_R3":
                    value = 26;
                    break;
                case "AU_R4":
                    value = 27;
                    break;
                case "AU_R5":
                case "CY_Q1":
                    value = 28;
                    break;
                case "CY_Q2":
                    value = 29;
                    break;
                case "CY_Q3":
                case "CY_Q4":
                case "CY_Q5":
                    value = 30;
                    break;
                case "PHONE":
                    value = 4;
                    break;
                case "UK_Q2":
                    value = 20;
                    if (isCyProgress) {
                        value = 24;
                    }
                    break;
                case "UK_Q4":
                    value = 22;
                    if (isCyProgress) {
                        value = 26;
                    }
                    break;
                case "STEP_ACC_TYPE":
                    value = 2;
                    break;
                case "NATIONALITY_AND_ID":
                    value = 6;
                    if (isJapan()) {
                        value = 7;
                    }
                    break;
                case "EMPLOYMENT_STATUS":
                    if (isCyProgress) {
                        value = 15;
                    } else if (isUkProgress || isEUProgress) {
                        value = 14;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 13;
                    } else if (isJapan()) {
                        value = 12;
                    }
                    break;
                case "UK_APPROPRIATENESS_RISK_WARNING":
                    value = 24;
                    if (isCyProgress) {
                        value = 31;
                    }
                    break;
                case "ADDRESS_LOOKUP":
                case "ADDRESS_LOOKUP_EXT":
                    if (this.isEQ) {
                        value = 7;
                    } else if (isCyProgress) {
                        value = 11;
                    } else if (isUkProgress || isEUProgress) {
                        value = 10;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 9;
                    }
                    break;
                case "ADDRESS_SELECT":
                    if (isEQ) {
                        value = 8;
                    } else if (isCyProgress) {
                        value = 12;
                    } else if (isUkProgress || isEUProgress) {
                        value = 11;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 10;
                    }
                    break;
                case "INCOME_AND_SAVINGS":
                    if (isCyProgress) {
                        value = 17;
                    } else if (isUkProgress || isEUProgress) {
                        value = 18;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 16;
                    } else if (isJapan()) {
                        value = 14;
                    }
                    break;
                case "UK_CY_EU_Q1":
                    value = 19;
                    if (isCyProgress) {
                        value = 23;
                    }
                    break;
                case "CURRENCY":
                    if (isCyProgress) {
                        value = 14;
                    } else if (isUkProgress || isEUProgress) {
                        value = 13;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 12;
                    }
                    break;
                case "DOCUMENTS_UPLOAD":
                    if (isCyProgress) {
                        value = 33;
                    } else if (isUkProgress || isEUProgress) {
                        value = 26;
                    } else if (isAusTmbmProgress) {
                        value = 25;
                    } else if (isTmbmTmlcTmmaTmsyProgress) {
                        value = 20;
                    } else if (isJapan()) {
                        value = 22;
                    }
                    break;
                case "CY_ROLE":
                    value = 23;
                    if (isCyProgress) {
                        value = 27;
                    }
                    break;
                case "SECOND_TAX_RESIDENCE":
                    if (isUkProgress || isCyProgress || isEUProgress) {
                        value = 9;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 8;
                    }
                    break;
                case "FE_QUESTION":
                    value = 9;
                    break;
                case "SOURCE_OF_FUNDS":
                    if (isUkProgress || isEUProgress) {
                        value = 16;
                    } else if (isAusTmbmProgress || isTmbmTmlcTmmaTmsyProgress) {
                        value = 14;
                    } else if (isJapan()) {
                        value = 13;
                    }
                    break;
            }
            // Zero means the status has no position for the current region or is not listed; the
            // bar keeps its last value instead of dropping to zero.
            if (value != 0) {
                progress.setProgress(value);
            }
        } else {
            // The simplified flow uses its own 1 to 8 scale, matching the maximum set above unless
            // isEQ raised it to 13.
            switch (status) {
                case "ADDRESS_FILL":
                case "DOB":
                    value = 6;
                    break;
                case "SUBMIT_CFD":
                case "FOREX_AND_CFD_EXPERIENCE":
                case "SUBMIT_EQ":
                    value = 7;
                    break;
                case "COUNTRY_OF_RESIDENCE":
                case "NATIONALITY_AND_ID":
                    value = 1;
                    break;
                case "SECOND_TAX_RESIDENCE_QUESTION":
                case "NAME":
                    value = 2;
                    break;
                case "PHONE":
                case "ADDRESS_LOOKUP":
                case "ADDRESS_LOOKUP_EXT":
                    value = 4;
                    break;
                case "SECURITIES_AND_BOND_EXPERIENCE":
                case "ACCOUNT_CREATED":
                    value = 8;
                    break;
                case "ADDRESS_SELECT":
                case "PHONE_PIN_VERIFICATION":
                    value = 5;
                    break;
                case "EMAIL_PIN_VERIFICATION":
                case "SECOND_TAX_RESIDENCE":
                    value = 3;
                    break;
            }
            if (value != 0) {
                progress.setProgress(value);
            }
        }
    }
    // region country
    private void setSelectedCountry(String code) {
        // If no country matches the code, selectedCountry keeps its old value, no change is
        // triggered, and the list scrolls to index 0. countries must be set before this runs.
        int currIndex = 0;
        for (int i = 0; i < countries.size(); i++) {
            Country c = countries.get(i);
            if (c.getCode2().equals(code)) {
                selectedCountry = c;
                // Non-simplified countries use the incremental flow.
                isIncrementalState = !c.isSimplified();
                fillPhoneCode(c);
                // selectedCountry is assigned before onCountryChanged because that method checks
                // the language override only when selectedCountry is set.
                onCountryChanged(c);
                currIndex = i;
                break;
            }
        }

        SelectorAdapter adapter = (SelectorAdapter) lvCountryOfResidence.getAdapter();
        if (adapter != null) {
            adapter.setSelectedItem(selectedCountry);
            adapter.notifyDataSetChanged();
        }

        lvCountryOfResidence.setSelection(currIndex);
        hideLoadingPanel();
    }

    /**
     * Null when the country list is not loaded or no country has this id.
     */
    private Country findCountry(int id) {
        if (countries != null) {
            for (Country c : countries) {
                if (c.getId() == id) {
                    return c;
                }
            }
        }
        return null;
    }

    private void fillPhoneCode(Country item) {
        etPhoneCode.setText(Localizer.format("+%s", item.getPhoneCode()));
        // The tag holds the bare phone code, without the "+" shown in the text.
        etPhoneCode.setTag(item.getPhoneCode());
        etPhoneCode.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Start padding is the code field's natural width plus 5dp, so the typed number begins
        // after the "+code" prefix. The UNSPECIFIED measure gives that width before any layout
        // pass.
        etPhone.setPaddingRelative(
            (int) (etPhoneCode.getMeasuredWidth() + MainHost.getDIPSize(5)),
            etPhone.getPaddingTop(),
            etPhone.getPaddingEnd(),
            etPhone.getPaddingBottom()
        );
    }
    // endregion

    // region onCountryChanged
    private void onCountryChanged(Country country) {
        if (selectedCountry != null) {
            DataRepository.Instance.checkForLangOverride(country != null ? country.getCode2() : "", lastUsedLanguage);
            btnNext.setText(Localizer.getValue("Next", "Next"));
        }

        // Cached address lookups are dropped, so lookups run again after the country changes.
        addressCache.clear();
        if (country != null && country.getCode2() != null && country.getCode2().equals("US")) {
            host.showInfoDialog(Localizer.getValue(
                "US_WARNING_MESSAGE",
                "Please note we do not accept any United States Residents that are not defined as a ECP," +
                    " “Eligible Contract Participant”. You must have proven assets of 10M or more and other requirements," +
                    " if you wish to continue please click OK to finish your application and " +
                    "our support team will reach out to you after submission for the full set of requirements."),
                Localizer.getValue("INFO", "Info"),
                Localizer.getValue("OK", "OK"),
                null,
                Localizer.getValue("CANCEL", "Cancel"),
                (dialog, which) -> showPrevStep()
            );
        }

        showLoadingPanel();
        // Rules and settings stay null until the new reply arrives. Meanwhile every organization
        // check is false and no validation field is found.
        validationRules = null;
        settings = null;

        // A null country sends no request, and changedCountry keeps its previous value.
        if (country != null) {
            changedCountry = String.valueOf(country.getId());
            liveAccountViewModel.getValidationRules(changedCountry);
        }

        Log.d("asddsda", "GET RULES ");
        // Address-history flags go back to their defaults for the new country.
        addressChanged3Years = false;
        samePostalAddress = true;
    }
    // endregion

    // region organization helpers
    private boolean isOrganization(String id) {
        // False while settings are null. Ids are compared as strings.
        return settings != null && settings.getOrganizationId().equals(id);
    }

    /**
     * A set hasOverriddenOrg makes every organization check false except isTmsy, which it makes
     * true.
     */
    private boolean isUK() {
        return isOrganization("4") && !hasOverriddenOrg;
    }

    private boolean isUkOrCyOrEu() {
        return (isOrganization("4") || isOrganization("8") || isOrganization("7")) && !hasOverriddenOrg;
    }

    private boolean isCy() {
        return isOrganization("8") && !hasOverriddenOrg;
    }

    private boolean isEU() {
        return isOrganization("7") && !hasOverriddenOrg;
    }

    private boolean isTmbmOrTmlcOrTmma() {
        return (isOrganization("5") || isOrganization("14") || isOrganization("10")) && !hasOverriddenOrg;
    }

    private boolean isTmlc() {
        return isOrganization("14") && !hasOverriddenOrg;
    }

    /**
     * Unlike the other checks, an override makes this true whatever the organization id is.
     */
    private boolean isTmsy() {
        return isOrganization("11") || hasOverriddenOrg;
    }

    private boolean isTMNZ() {
        return isOrganization("12") && !hasOverriddenOrg;
    }

    private boolean isTMJP() {
        return isOrganization("9") && !hasOverriddenOrg;
    }
    // endregion

    private boolean isTFSA() {
        return isOrganization("6") && !hasOverriddenOrg;
    }

    private boolean isAU() {
        return isOrganization("2") && !hasOverriddenOrg;
    }

    // region features
    private Features getFeatures(String platform, Features.AccountType accountType) {
        // A null platform or account type gives null. settings must be loaded; the first entry
        // matching both wins.
        if (platform == null || accountType == null) {
            return null;
        }
        for (Features f : settings.getFeatures()) {
            if (f.getPlatforms().contains(platform) && f.getAccountTypes().contains(accountType)) {
                return f;
            }
        }
        return null;
    }
    /**
     * A per-country label wins; otherwise the label depends on isSouthAfrica.
     */
    private String getPersonalIdLabel(String country) {
        String label = passportLabels.get(country);
        if (label == null) {
            if (isSouthAfrica()) {
                label = "Tax/Residence Id Number";
            } else {
                label = "Passport / Personal ID Number";
            }
        }
        return label;
    }

    // region buildAddress
    private void buildDynamicAddressUI(LinearLayout container, String keyPrefix) {
        List<UIUtils.Component> components = new ArrayList<>();
        for (UIUtils.ComponentDescriptor descriptor : getAllAddressSectionFields()) {
            com.pridevia.veldevio.model.Field field = findValidationField(descriptor.getKey());

            // Descriptors with no matching validation field are skipped, so the loaded rules
            // decide which fields appear. With no rules, the container ends up empty.
            if (field != null) {
                // With prefix "postal", "accountHolderCity" becomes "postalAccountHolderCity"; a
                // null or empty prefix keeps the key as is.
                String key = !TextUtils.isEmpty(keyPrefix) ? Localizer.format("%s%s", keyPrefix, capitalize(descriptor.getKey())) : descriptor.getKey();
                // Any listed values turn the field into a drop-down selector.
                boolean useDropDown = field.getValues().size() != 0;

                UIUtils.Component component = new UIUtils.Component(useDropDown ? UIUtils.ViewType.SELECTOR : UIUtils.ViewType.TEXT, key, descriptor.getTitle(), field.isOptional());

                if (useDropDown) {
                    component.setData(field.getValues());
                }

                component.setOrderNumber(field.getOrderNumber());
                components.add(component);
            }
        }
        // Collections.sort is stable, so fields with equal order numbers keep the descriptor order
        // below.
        Collections.sort(components, (o1, o2) -> Integer.compare(o1.getOrderNumber(), o2.getOrderNumber()));

        fillComponents(container, components);
    }

    static String capitalize(final String str) {
        if (str == null || str.length() == 0) {
            return str;
        } else {
            // Locale.ENGLISH keeps case mapping the same on every device locale; "city" gives
            // "City". Null and empty strings come back unchanged.
            return str.substring(0, 1).toUpperCase(Locale.ENGLISH) + str.substring(1);
        }
    }

    /**
     * Exact, case-sensitive name match; null when rules are not loaded or the name is absent.
     */
    private com.pridevia.veldevio.model.Field findValidationField(String key) {
        if (validationRules != null) {
            for (com.pridevia.veldevio.model.Field f : validationRules.getFields()) {
                if (f.getName().equals(key)) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * The descriptor order matters only for ties, because fields are later sorted by the rules'
     * order numbers.
     */
    public List<UIUtils.ComponentDescriptor> getAllAddressSectionFields() {
        if (isJapan()) {
            return Arrays.asList(new UIUtils.ComponentDescriptor("accountHolderPostalCode", "Postal Code"),
                new UIUtils.ComponentDescriptor("accountHolderStateProvince", "Name of Prefecture"),
                new UIUtils.ComponentDescriptor("accountHolderCity", "City / Ward"),
                new UIUtils.ComponentDescriptor("accountHolderSubCity", "Town"),
                new UIUtils.ComponentDescriptor("accountHolderBuilding", "Building Name"),
                new UIUtils.ComponentDescriptor("accountHolderPremise", "Block #"),
                new UIUtils.ComponentDescriptor("accountHolderSubBuilding", "Floor / Room #"),
                new UIUtils.ComponentDescriptor("accountHolderStreet", "Street Name"),
                new UIUtils.ComponentDescriptor("accountHolderStreetAddress", "Address line 1"),
                new UIUtils.ComponentDescriptor("accountHolderStreetAddress2", "Address line 2"),
                new UIUtils.ComponentDescriptor("accountHolderFloor", "Floor"),
                new UIUtils.ComponentDescriptor("accountHolderRegion", "Region"));
        }

        return Arrays.asList(
            new UIUtils.ComponentDescriptor("accountHolderSubBuilding", "Apartment or Unit number"),
            new UIUtils.ComponentDescriptor("accountHolderBuilding", "Building/House Name or Number"),
            new UIUtils.ComponentDescriptor("accountHolderPremise", "Premise"),
            new UIUtils.ComponentDescriptor("accountHolderStreet", "Street Name"),
            new UIUtils.ComponentDescriptor("accountHolderSubCity", "Sub-city/Suburb"),
            new UIUtils.ComponentDescriptor("accountHolderCity", "City"),
            new UIUtils.ComponentDescriptor("accountHolderStreetAddress", "Address line 1"),
            new UIUtils.ComponentDescriptor("accountHolderStreetAddress2", "Address line 2"),
            new UIUtils.ComponentDescriptor("accountHolderFloor", "Floor"),
            new UIUtils.ComponentDescriptor("accountHolderPostalCode", "Postal Code"),
            new UIUtils.ComponentDescriptor("accountHolderRegion", "Region"),
            new UIUtils.ComponentDescriptor("accountHolderStateProvince", "State/Province"));
    }

    private void fillComponents(LinearLayout container, final List<UIUtils.Component> components) {
        // Clears old views so a rebuild does not duplicate fields.
        container.removeAllViews();

        for (UIUtils.Component component : components) {
            switch (component.getType()) {
                case TEXT: {
                    TextInputLayout textInput = (TextInputLayout) host.getLayoutInflater()
                        .inflate(R.layout.liveapp_text_input, container, false);
                    textInput.setHint(component.isOptional()
                        ? Localizer.format("%s (%s)", Localizer.getValue(component.getTitle(), component.getTitle()),
                        Localizer.getValue("OPTIONAL", "optional"))
                        : Localizer.getValue(component.getTitle(), component.getTitle()));
                    EditText input = textInput.getEditText();
                    input.setText("");
                    input.setTextColor(StyleRepository.AppTemplate.getTextColor());
                    textInput.setTag(component);

                    // only the last text input gets the "done" action
                    boolean largeInputAdjusted = false;
                    // Scans from the end and stops at the first TEXT component, so selector fields
                    // after it do not count.
                    for (int i = components.size() - 1; i >= 0; i--) {
                        UIUtils.Component item = components.get(i);

                        if (item.getType() == UIUtils.ViewType.TEXT) {
                            if (item == component) {
                                input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                largeInputAdjusted = true;
                            }
                            break;
                        }
                    }

                    if (!largeInputAdjusted) {
                        input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    }

                    switch (component.getKey()) {
                        case "accountHolderPostalCode":
                            input.setText(etLookupPostCode.getText().toString());
                            break;
                        case "accountHolderStreet":
                            input.setText(etLookupStreet.getText().toString());
                            break;
                        case "accountHolderBuilding":
                            input.setText(etLookupBuildingNumber.getText().toString());
                            break;
                        case "accountHolderCity":
                            input.setText(etLookupCity.getText().toString());
                            break;
                    }

                    // Runs after the lookup-field copy above and overrides it. A saved value comes
                    // first; lookup data is used only when nothing is saved, and an empty lookup
                    // value is ignored.
                    LookupAddress lookupAddress = getLookupAddress();
                    String value = readValue(component.getKey(), null, false);
                    if (value != null) {
                        input.setText(value);
                    } else if (lookupAddress != null) {
                        String lookupValue = lookupAddress.getValueByKey(component.getKey());
                        if (lookupValue != null && lookupValue.length() != 0) {
                            input.setText(lookupValue);
                        }
                    }

                    container.addView(textInput);
                    break;
                }
                case SELECTOR: {
                    FrameLayout selectorLayout = (FrameLayout) host.getLayoutInflater()
                        .inflate(R.layout.liveapp_selector_input, container, false);
                    ImageView ddlImg = (ImageView) selectorLayout.getChildAt(0);
                    TextInputLayout inputLayout = (TextInputLayout) selectorLayout.getChildAt(1);
                    inputLayout.setHint(component.isOptional()
                        ? Localizer.format("%s (%s)", Localizer.getValue(component.getTitle(), component.getTitle()),
                        Localizer.getValue("OPTIONAL", "optional"))
                        : Localizer.getValue(component.getTitle(), component.getTitle()));
                    EditText input = inputLayout.getEditText();
                    input.setTextColor(StyleRepository.AppTemplate.getTextColor());
                    selectorLayout.setTag(component);
                    inputLayout.setTag(component);
                    // No keyboard input; the value can be set only through the picker.
                    UIHelper.disableKeyboard(input);

                    // One picker serves every selector field, so each focus rebuilds its data,
                    // formatter and listener for this component.
                    input.setOnFocusChangeListener((v, hasFocus) -> {
                        host.hideKeyboard();

                        UIHelper.updateDropDownIcon(ddlImg, hasFocus);

                        if (hasFocus) {
                            currentPicker = itemPicker;
                            itemPicker.setFormatter(null);

                            List<StringPair> data = new ArrayList<>();
                            // Index 0 is a blank entry, so the picker can show "nothing chosen";
                            // the real values start at index 1.
                            data.add(StringPair.createPair(" "));
                            for (String s : component.getData()) {
                                data.add(StringPair.createPair(s));
                            }
                            // The previous formatter still reads the old list, so it is cleared
                            // and the value reset to 0 before the range changes; otherwise it
                            // could be asked for an index the old list lacks.
                            itemPicker.setValue(0);
                            itemPicker.setMinValue(0);
                            itemPicker.setMaxValue(data.size() - 1);
                            itemPicker.setFormatter(value1 -> data.get(value1).getDisplay());
                            itemPicker.setTag(data);

                            int savedIndex = 0;
                            Object tag = input.getTag();
                            if (tag != null) {
                                savedIndex = data.indexOf(tag);
                            }

                            itemPicker.setValue(savedIndex);
                            itemPicker.setVisibility(View.VISIBLE);

                            // The list is read back from the picker tag on each change. The field
                            // shows the trimmed text, so the blank entry gives "". The chosen pair
                            // is kept in the input tag, and the next focus finds it again with
                            // indexOf.
                            customItemPickerValueChanged = value12 -> {
                                List<StringPair> list = (List<StringPair>) itemPicker.getTag();
                                StringPair item = list.get(value12);

                                input.setText(item.getDisplay().trim());
                                input.setTag(item);
                            };

                            // Runs the listener once with the restored index, so the field shows
                            // the current choice as soon as the picker opens.
                            itemPickerValueChanged(savedIndex);
                        } else {
                            itemPicker.setVisibility(View.GONE);
                        }
                    });

                    String valueStr = readValue(component.getKey(), null, false);
                    // Empty when nothing is saved for this key.
                    input.setText(Objects.requireNonNullElse(valueStr, ""));

                    container.addView(selectorLayout);
                    break;
                }
            }
        }
    }

    /**
     * A key with no validation field counts as not required.
     */
    private boolean isRequired(String key) {
        com.pridevia.veldevio.model.Field field = findValidationField(key);
        if (field == null) {
            return false;
        }
        return !field.isOptional();
    }

    private String generatePassword() {
        String lowerCaseLetters = "abcdefghijklmnopqrstuvwxyz";
        String upperCaseLetters = lowerCaseLetters.toUpperCase(Locale.ENGLISH);

        String numbers = "0123456789";
        String lowerChoices = lowerCaseLetters;

        SecureRandom random = new SecureRandom();

        // three lowercase letters, three uppercase letters, four digits
        String pin = "";
        // Character positions are fixed, so only the characters vary: 26^6 × 10^4 ≈ 3.09 × 10^12
        // possible values. Both alphabets have 26 letters, so the same bound indexes either.
        pin += lowerChoices.charAt(random.nextInt(lowerChoices.length()));
        pin += lowerChoices.charAt(random.nextInt(lowerChoices.length()));
        pin += lowerChoices.charAt(random.nextInt(lowerChoices.length()));
        pin += upperCaseLetters.charAt(random.nextInt(lowerChoices.length()));
        pin += upperCaseLetters.charAt(random.nextInt(lowerChoices.length()));
        pin += upperCaseLetters.charAt(random.nextInt(lowerChoices.length()));
        pin += numbers.charAt(random.nextInt(numbers.length()));
        pin += numbers.charAt(random.nextInt(numbers.length()));
        pin += numbers.charAt(random.nextInt(numbers.length()));
        pin += numbers.charAt(random.nextInt(numbers.length()));
        return pin;
    }
    // endregion

    public int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        // Counts whole years. From 2000-06-15, a last date of 2020-06-14 gives 19 and 2020-06-15
        // gives 20. Dates are read in the default time zone.
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
            (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    public Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    // region upload
    private boolean validateDocumentUpload() {
        // Checks run in order and stop at the first failure, so one dialog names one missing item.
        // A non-null image tag marks an uploaded photo.
        boolean success = false;
        String message = "";
        String requiredField = Localizer.getValue("REQUIRED_FIELD", "is required field.");
        if (isJapan()) {
            // && binds tighter than ||, so this checks only the slot jpDocIsFirst picks: the first
            // document when true, the second when false.
            if (jpDocIsFirst && firstDocument == null || !jpDocIsFirst && secondDocument == null) {
                message = Localizer.format("'%s' %s", Localizer.getValue("DOCUMENT_TYPE", "Document Type"), requiredField);
            } else if (ivPhotoIdFront.getTag() == null) {
                message = Localizer.format("'%s' %s",
                    Localizer.getValue("FRONT_SIDE", "Front Side"), requiredField);
            } else if (ivPhotoIdBack.getTag() == null
                && (jpDocIsFirst && firstDocument.isBothSides() || (!jpDocIsFirst && secondDocument.isBothSides()))) {
                message = Localizer.format("'%s' %s",
                    Localizer.getValue("BACK_SIDE", "Back Side"), requiredField);
            } else {
                success = true;
            }
        } else {
            if (idPhotoRequired && ivPhotoIdFront.getTag() == null) {
                String val = shouldOverrideRequiredDocs()
                    ? String.format("%s - %s", Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID", "National ID"),
                    Localizer.getValue("LF_UPLOAD_DOC_FRONT_SIDE", "front side"))
                    : Localizer.getValue("PHOTO_ID", "Photo ID");
                message = Localizer.format("'%s' %s", val, requiredField);
            } else if (shouldOverrideRequiredDocs() && idPhotoRequired && ivPhotoIdBack.getTag() == null) {
                String val = String.format("%s - %s", Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID", "National ID"),
                    Localizer.getValue("LF_UPLOAD_DOC_NATIONAL_ID_BACK_SIDE", "back side"));
                message = Localizer.format("'%s' %s", val, requiredField);
            } else if (addressPhotoRequired && ivPhotoAddress.getTag() == null) {
                message = Localizer.format("'%s' %s", Localizer.getValue("PHOTO_OF_ADDRESS", "Photo of address"),
                    requiredField);
            } else {
                success = true;
            }
        }

        if (!success) {
            host.showInfoDialog(message, Localizer.getValue("ERROR", "Error"), null);
        }
        return success;
    }

  private void showSourceChooser(final ImageType type) {
    CharSequence[] items = {Localizer.getValue("CAMERA", "Camera"), Localizer.getValue("GALLERY", "Gallery")};

    AlertDialog.Builder alert = new AlertDialog.Builder(host);
    alert.setTitle(Localizer.getValue("SELECT_SOURCE", "Select source"));
    // Remembered for the later result, because the request code only separates ID (100) from
    // everything else (200).
    this.awaitedImageType = type;
    alert.setItems(items, (dialog, which) -> {
      switch (which) {
        case 0:
          // The camera needs a runtime grant under request code 301. Granting it does not start
          // the capture here.
          if (host.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            host.requestPermissions(new String[]{Manifest.permission.CAMERA}, 301);
          else
            takeFromCamera(type);
          break;
        case 1:
          // Storage read permission is requested only on API 27 and below. Newer versions open the
          // picker directly.
          if (Build.VERSION.SDK_INT <= 27) {
            if (host.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
              host.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 300);
            else
              takeFromGallery(type);
          }else{
            takeFromGallery(type);
          }
          break;
      }
    });
    // Even with an empty listener, this still gives a Cancel button that dismisses the dialog.
    alert.setNegativeButton(Localizer.getValue("CANCEL", "Cancel"), (dialogInterface, i) -> {

    });
    AlertDialog ad = alert.create();
    // The title and buttons exist only once the dialog is shown, so they are coloured here. If the
    // lookup of the title by name fails, it is ignored and the default colour stays.
    ad.setOnShowListener(dialogInterface -> {
      int color = ContextCompat.getColor(host, com.pridevia.more.R.color.component);
      try {
        @SuppressLint("DiscouragedApi") TextView title = ad.findViewById(host.getResources().getIdentifier("android:id/alertTitle", null, null));
        if (title != null) {
          title.setTextColor(color);
        }
      } catch (Throwable ignored) {
      }
      Button bt = ad.getButton(DialogInterface.BUTTON_NEGATIVE);
      bt.setTextColor(color);
    });
    ad.show();
  }

  private String createFileName(ImageType type, boolean isFile) {
    String timeStamp = new SimpleDateFormat("dd_MM_yyyy_hh_mm_ss_SSS", Locale.US).format(new Date());
    if (isFile) {
      // The second (back) capture gets a "_s" suffix. No separator goes between the type name and
      // the timestamp, so the name reads "andr_ID" followed directly by the digits.
      return "andr_" + type.name() + timeStamp + (isSecond ? "_s.jpg" : ".jpg");
    } else {
      return "andr_" + type.name() + timeStamp + (isSecond ? "_s" : "");
    }
  }

  private File createImageFile(ImageType type) throws IOException {
    File storageDir = host.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    // createTempFile puts random digits between the prefix and ".jpg", so two captures in the same
    // millisecond still get distinct files.
    File image = File.createTempFile(createFileName(type, false), ".jpg", storageDir);
    // imageDataReceived reads this path when it gets a null selection, which is the camera case.
    this.currentPhotoPath = image.getAbsolutePath();
    return image;
  }

  private void takeFromCamera(ImageType type) {
    if (type == null)
      return;

    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Without an app that handles image capture, nothing happens.
    if (takePictureIntent.resolveActivity(host.getPackageManager()) != null) {
      File photoFile = null;
      try {
        photoFile = createImageFile(type);
      } catch (IOException ignored) {

      }
      // Continue only if the File was successfully created
      if (photoFile != null) {
        // The authority must match a declared FileProvider, or getUriForFile throws.
        Uri photoURI = FileProvider.getUriForFile(host,
                "com.pridevia.tradeinterceptor.filesx",
                photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        host.startActivityForResult(takePictureIntent, type == ImageType.ID ? 100 : 200);
      }
    }
  }

  private void takeFromGallery(ImageType type) {
    if (type == null)
      return;

    Intent i = new Intent(Intent.ACTION_PICK);
    i.setType("image/*");
    host.startActivityForResult(i, type == ImageType.ID ? 100 : 200);
  }

  public String getRealPathFromURI(Uri uri) {
    if (uri == null)
      return null;

    // Content URIs are resolved through the DATA column. Any other scheme falls back to the URI
    // path.
    if (uri.getScheme().equals("content")) {
      String[] projection = {MediaStore.Images.Media.DATA};
      Cursor cursor = host.getContentResolver().query(uri, projection, null, null, null);
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      cursor.moveToFirst();
      return cursor.getString(column_index);
    }
    return uri.getPath();
  }

  private Bitmap loadBitmap(String file, int requiredWidth, int requiredHeight) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the dimensions, so the sample size is chosen before pixels are
    // allocated.
    options.inJustDecodeBounds = true;

    BitmapFactory.decodeFile(file, options);

    options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);

    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(file, options);
  }

  private Bitmap loadBitmap(Uri file, int requiredWidth, int requiredHeight) {
    InputStream input;
    try {
      input = host.getContentResolver().openInputStream(file);
    } catch (FileNotFoundException ignored) {
      return null;
    }

    // First decode with inJustDecodeBounds=true to check dimensions
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(input, null, options);

    try {
      input.close();
    } catch (IOException ignored) {
      return null;
    }

    options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);

    options.inJustDecodeBounds = false;

    try {
      // The bounds pass consumed the first stream, so a fresh one is opened for the real decode.
      // Any failure to open or close a stream returns null.
      input = host.getContentResolver().openInputStream(file);
    } catch (FileNotFoundException ignored) {
      return null;
    }

    return BitmapFactory.decodeStream(input, null, options);
  }

  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    // Raw height and width of image
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;

    // Images within the requested size decode at full size, with a factor of 1.
    if (height > reqHeight || width > reqWidth) {
      int halfHeight = height / 2;
      int halfWidth = width / 2;


      // Doubles the power-of-two factor while both halved sides stay above the request, so the
      // decoded image is never smaller than asked. Example: a 4000x3000 image with 100x100
      // requested gives 16, which decodes to 250x187.
      while ((halfHeight / inSampleSize) > reqHeight
              && (halfWidth / inSampleSize) > reqWidth) {
        inSampleSize *= 2;
      }
    }
    return inSampleSize;
  }

  private void imageDataReceived(Uri selection, ImageType type) {
    try {
      initialStateDocUpload = true;
      ImageView ivPhoto;

      if (type == ImageType.ID) {
        ivPhoto = isSecond ? ivPhotoIdBack : ivPhotoIdFront;
      } else {
        ivPhoto = ivPhotoAddress;
      }
      String filePath;
      Bitmap bitmap;
      if (selection != null) {
        // Before Android P the picked image is read from its file path. From P on it is decoded
        // through ImageDecoder and rewritten as JPEG into app storage, so the upload reads a file
        // this app wrote.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
          filePath = getRealPathFromURI(selection);
          bitmap = loadBitmap(filePath, (int) MainHost.getDIPSize(50), (int) MainHost.getDIPSize(50));
        } else {
          ImageDecoder.Source source = ImageDecoder.createSource(this.host.getContentResolver(), selection);
          Bitmap b1 = ImageDecoder.decodeBitmap(source);
          filePath = cloneBitmapToLocalFile(b1, type);
          // The thumbnail is stretched to a 50dp square without keeping the aspect ratio.
          bitmap = Bitmap.createScaledBitmap(b1, (int) MainHost.getDIPSize(50), (int) MainHost.getDIPSize(50), false);
          b1.recycle();
        }
      } else {
        Bitmap b1 = loadBitmap(currentPhotoPath, (int) MainHost.getDIPSize(50), (int) MainHost.getDIPSize(50));
        filePath = cloneBitmapToLocalFile(b1, type);
        bitmap = Bitmap.createScaledBitmap(b1, (int) MainHost.getDIPSize(50), (int) MainHost.getDIPSize(50), false);
      }

      ivPhoto.setImageBitmap(bitmap);
      // The tag carries the file path that initiateDocUploadProcess reads for non-Japan uploads.
      ivPhoto.setTag(filePath);
      ivPhoto.clearColorFilter();
      // For Japan, jpDocIsFirst picks which document the image belongs to, and isSecond picks the
      // back side over the front.
      if (isJapan()) {
        if (jpDocIsFirst) {
          if (isSecond) {
            this.firstDocBack = bitmap;
            this.firstDocFileNameBack = filePath;
          } else {
            this.firstDocFront = bitmap;
            this.firstDocFileNameFront = filePath;
          }
        } else {
          if (isSecond) {
            this.secondDocBack = bitmap;
            this.secondDocFileNameBack = filePath;
          } else {
            this.secondDocFront = bitmap;
            this.secondDocFileNameFront = filePath;
          }
        }
      }
    } catch (Throwable e) {
      host.showInfoDialog(e.getMessage(), null);
    }
  }

  private String cloneBitmapToLocalFile(Bitmap bitmap, ImageType type) throws IOException {
    String filePath = Localizer.formatInvariant("%s/%s", getContext().getFilesDir().toString(), createFileName(type, true));
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    // The file is JPEG at quality 50, written to internal storage under a name unique to the
    // millisecond.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
    byte[] bitmapdata = bos.toByteArray();
    FileOutputStream fos = new FileOutputStream(filePath);
    fos.write(bitmapdata);
    fos.flush();
    fos.close();
    return filePath;
  }

  private void initiateDocUploadProcess() {
    // The queue is rebuilt only after a new image arrived: imageDataReceived sets the flag and
    // uploadFile clears it. Later calls just send the next queued file, one upload at a time.
    if (initialStateDocUpload) {
      this.filesToUpload = new LinkedList<>();
      this.filesToConfirm = new LinkedList<>();
      List<String> types = new ArrayList<>();

      // Both types are listed up front when the required docs are overridden. addIfAbsent keeps
      // the list free of duplicates afterwards.
      if (shouldOverrideRequiredDocs()) {
        types.add("ID");
        types.add("ADDRESS");
      }

      // Japan uploads use the stored per-document paths and confirm ids, not the image view tags.
      // Both sides of each document are queued.
      if (isJapan()) {
        if (firstDocument != null) {
          addIfAbsent(types, "ID");
          // When the first document type offers no second documents, it also has to stand for the
          // address proof.
          if (getSecondDocuments(firstDocument.getType()).isEmpty()) {
            addIfAbsent(types, "ADDRESS");
          }
          filesToUpload.add(new FileAndTypePair(firstDocFileNameFront, firstDocument.getConfirmId(), types));
          filesToUpload.add(new FileAndTypePair(firstDocFileNameBack, firstDocument.getConfirmId(), types));
        }

        if (secondDocument != null) {
          addIfAbsent(types, "ADDRESS");
          filesToUpload.add(new FileAndTypePair(secondDocFileNameFront, secondDocument.getConfirmId(), types));
          filesToUpload.add(new FileAndTypePair(secondDocFileNameBack, secondDocument.getConfirmId(), types));
        }
      } else {
        // ID front and back share document type 3, and the address proof uses 4. A tag is set only
        // after an image was received, so only picked images are queued.
        if (ivPhotoIdFront.getTag() != null) {
          addIfAbsent(types, "ID");
          filesToUpload.add(new FileAndTypePair((String) ivPhotoIdFront.getTag(), 3, types));
        }

        if (ivPhotoIdBack.getTag() != null) {
          addIfAbsent(types, "ID");
          filesToUpload.add(new FileAndTypePair((String) ivPhotoIdBack.getTag(), 3, types));
        }

        if (ivPhotoAddress.getTag() != null) {
          addIfAbsent(types, "ADDRESS");
          filesToUpload.add(new FileAndTypePair((String) ivPhotoAddress.getTag(), 4, types));
        }
      }
    }

    if (filesToUpload != null && filesToUpload.size() != 0)
      uploadFile(filesToUpload.removeFirst());
  }

  private void addIfAbsent(List<String> types, String type) {
    if (!types.contains(type)) {
      types.add(type);
    }
  }

  private void initiateDocConfirmationProcess() {
    // Confirmations are sent one at a time, oldest queued file first.
    if (filesToConfirm != null && filesToConfirm.size() != 0)
      confirmFile(filesToConfirm.removeFirst());
  }

  void updateAddressLookupSelector(List<AddressLookup.Entry> addressSelect) {
    // An empty result shows the no-results text. The list adapter is replaced either way.
    if (addressSelect.size() == 0) {
      extAddresslookupNoRes.setVisibility(View.VISIBLE);
    } else {
      extAddresslookupNoRes.setVisibility(View.GONE);
    }
    TextAdapter<AddressLookup.Entry> adapter = new TextAdapter<>(this.host, addressSelect);
    extAddressSelectList.setAdapter(adapter);
  }

  void clearAddressLookupSelector() {
    // Clearing both flags drops any pending lookup state along with the list.
    waitForResponse = false;
    hasNewInput = false;

    extAddresslookupNoRes.setVisibility(View.GONE);
    SelectorAdapter<AddressLookup.Entry> adapter = new SelectorAdapter<>(this.host, Collections.emptyList());
    extAddressSelectList.setAdapter(adapter);
  }

  @Override
  public void activate() {
    restoreSteps();
    final MainHost host = MainHost.getInstance();
    // Every listener added here must be removed in deactivate, or this view keeps receiving
    // callbacks after it leaves the screen.
    host.addPermissionGrantedListener(this.galleryPermissionListener);
    host.addImageDataListener(this.imageDataListener);
    DataRepository.Instance.addAppVerificationStatusListener(appVerificationStatusListener);
    DataRepository.Instance.addAddressLookupListener(addressLookupListener);
    this.host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  @Override
  public void deactivate() {
    resetObservers();
    removeTFBOAuthListener();

    final MainHost host = MainHost.getInstance();
    host.removePermissionGrantedListener(this.galleryPermissionListener);
    host.removeImageDataListener(this.imageDataListener);
    DataRepository.Instance.clearEVerifyBackActionHandler();
    DataRepository.Instance.removeAppVerificationStatusListener(appVerificationStatusListener);
    DataRepository.Instance.removeAddressLookupListener(addressLookupListener);
    tcScroller.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
    // Any failure here is logged so the rest of the teardown still runs.
    try {
      NordarioVerificationSDK.Companion.unregisterListener();
    } catch (Throwable t){
      Logger.write(t);
    }

    trackScreenAction("MainHost");
    DataRepository.killAppDisabled = false;
    // The static attempt counters and the current step reset only when the view is deactivated.
    auAttempts = 0;
    auPsAttempts = 0;
    currentStep = null;
    this.selectedCountry = null;
  }

  private void resetObservers() {
    Log.d("nbdfdf", "REsSET");
    // getContext() must be a LifecycleOwner, or each cast throws ClassCastException.
    liveAccountViewModel.getAddressResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getCountriesResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getValidationRulesResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getGeoIpResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getEmailVerifiedResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getGetDocumentsResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getIncrementalSubmitResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getKycProviderResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getOrganizationSettingsResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getSubmitResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getPhoneVerifiedResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getUploadFileResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getFileUploadConfirmationResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getGetNordaRioResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getSendEmailVerCodeResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getSubmitSimLevOneResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getSendPhoneVerCodeResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getSubmitSimLevTwoResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getCheckEmailVerCodeResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getCheckAppStatusResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getPhoneVerificationCodeResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getAppInfoResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getSubmitAppResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getAddAccountResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getUserResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.getAccountStatsResponse().removeObservers((LifecycleOwner) getContext());
    liveAccountViewModel.reset();
  }

  private void uploadFile(FileAndTypePair pair) {
    // Clearing the flag makes the next initiateDocUploadProcess call take the next queued file
    // instead of rebuilding the queue.
    LiveAccountApplicationView.this.initialStateDocUpload = false;
    // Holds the file currently in flight.
    this.pair = pair;
    liveAccountViewModel.uploadFile(pair);
  }

  private void confirmFile(FileData fileData) {
    // Holds the file whose confirmation is in flight.
    fd = fileData;
    Map<String, Object> paramObj = new HashMap<>();
    // Each file gets its own confirmation, sent as a single-entry "files" list.
    paramObj.put("app_id", applicationId);
    paramObj.put("document_description", "Document for individual live application");
    paramObj.put("document_type", fileData.getDocType());
    paramObj.put("fileTypes", fileData.getFileTypes());

    Map<String, Object> file = new HashMap<>();
    file.put("name", fileData.getName());
    file.put("length", fileData.getLength());
    file.put("mime_type", fileData.getMimeType());

    List<Map<String, Object>> files = new ArrayList<>();
    files.add(file);

    paramObj.put("files", files);
    liveAccountViewModel.fileUploadConfirmation(paramObj);
  }

  @Override
  public LayoutAction getLayoutAction() {
    // On tablets the view opens on the right.
    if (this.host.isTablet())
      return LayoutAction.Right;
    return super.getLayoutAction();
  }

  public static void setRegistrationData(Map<String, Object> data) {
    // A null map throws at once. The name and phone tracking flags come from which keys are
    // present.
    LiveAccountApplicationView.registrationData = Objects.requireNonNull(data);
    LiveAccountApplicationView.trackNamesReg = registrationData.containsKey("salutation") || registrationData.containsKey("lastNameKanji");
    LiveAccountApplicationView.trackPhoneReg = registrationData.containsKey("phone");
  }

  public static boolean hasRegistrationData() {
    // Throws NullPointerException if setRegistrationData was never called, because the static map
    // starts null.
    return registrationData.size() != 0;
  }

  public static void clearRegistrationData() {
    registrationData.clear();
  }

  private boolean isAustralia() {
    // selectedCountry must be set. deactivate nulls it, so these checks throw until a country is
    // chosen again.
    return selectedCountry.getCode2().equals("AU");
  }

  private boolean isNZ() {
    return selectedCountry.getCode2().equals("NZ");
  }

  private boolean isSpain() {
    return selectedCountry.getCode2().equals("ES");
  }

  private boolean isFrance() {
    return selectedCountry.getCode2().equals("FR");
  }

    private static class ViewHolder {
        private String title;
        private View view;
        private PickerType pickerType;
        /**
         * Defaults are no-ops and a validation that always passes, so a step sets only the hooks
         * it needs.
         */
        private Action enterAction = b -> {
        };
        private Action exitAction = b -> {
        };
        private Validation validation = () -> true;

        public ViewHolder(String title, View view, PickerType pickerType) {
            this.title = title;
            this.view = view;
            this.pickerType = pickerType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public PickerType getPickerType() {
            return pickerType;
        }

        public void setPickerType(PickerType pickerType) {
            this.pickerType = pickerType;
        }

        public Action getEnterAction() {
            return enterAction;
        }

        public void setEnterAction(Action enterAction) {
            this.enterAction = enterAction;
        }

        public Action getExitAction() {
            return exitAction;
        }

        public void setExitAction(Action exitAction) {
            this.exitAction = exitAction;
        }

        public Validation getValidation() {
            return validation;
        }

        public void setValidation(Validation validation) {
            this.validation = validation;
        }
    }

    private interface Action {
        void run(boolean isEnteringForward);
    }

    private interface Validation {
        boolean validate();
    }

    /**
     * These country checks require selectedCountry to be set. isUnitedKingdom compares
     * case-sensitively, so "gb" does not match, unlike the others.
     */
    private boolean isSouthAfrica() {
        return selectedCountry.getCode2().equalsIgnoreCase("ZA");
    }

    private boolean isPoland() {
        return selectedCountry.getCode2().equalsIgnoreCase("PL");
    }

    private boolean isUnitedKingdom() {
        return selectedCountry.getCode2().equals("GB");
    }

    /**
     * Only features whose platforms include the checked platform count. The display-name match
     * ignores case. With no settings the result is false.
     */
    private boolean hasSpreadBetting() {
        if (settings != null) {
            for (Features f : settings.getFeatures()) {
                if (f.getPlatforms().contains("ThinkTrader")) {
                    for (Features.AccountType at : f.getAccountTypes()) {
                        if (at.getDisplayName().equalsIgnoreCase("SpreadBetting")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean hasFX() {
        if (settings != null) {
            for (Features f : settings.getFeatures()) {
                Log.d("wewer", "HAS FX " + f.getPlatforms());
                if (f.getPlatforms().contains("ThinkTrader")) {
                    for (Features.AccountType at : f.getAccountTypes()) {
                        Log.d("wewer", "ACC TYPE " + at.getDisplayName());
                        if (at.getDisplayName().equalsIgnoreCase("FXSpread")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void setApplicationInfo(ApplicationInfoResult.ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public void setFromDemo(boolean fromDemo) {
        this.fromDemo = fromDemo;
    }

    private boolean shouldOverrideRequiredDocs() {
        // True when either the selected country or the application's country is one of these
        // codes. Each side is checked only when it is non-null.
        if ((selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("CN")) || (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("CN")))
            return true;
        if ((selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("BN")) || (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("BN")))
            return true;
        if ((selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("ID")) || (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("ID")))
            return true;
        if ((selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("MY")) || (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("MY")))
            return true;
        if ((selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("PH")) || (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("PH")))
            return true;
        if ((selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("TW")) || (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("TW")))
            return true;

        return false;
    }

    private boolean isJapan() {
        return (selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("JP")) ||
                (applicationInfo != null && applicationInfo.getCountryIso().equalsIgnoreCase("JP"));
    }

    private List<DocumentsData.Document> filterDocuments(DocumentPredicate predicate) {
        List<DocumentsData.Document> filteredDocuments = new ArrayList<>();

        for (DocumentsData.Document document : documentData.getDocuments()) {
            if (predicate.test(document)) {
                filteredDocuments.add(document);
            }
        }

        return filteredDocuments;
    }

    private boolean checkByIdListOR(DocumentsData.Document document, List<Integer> idList) {
        // A null or empty id list matches nothing.
        if (idList == null || idList.isEmpty()) return false;
        for (Integer n : idList) {
            if (document.getType() == n) return true;
        }
        return false;
    }

    private List<Integer> getLevel1Mapping() {
        return documentData.getLevel1Mapping();
    }

    private Map<Integer, List<Integer>> getLevel2Mapping() {
        return documentData.getLevel2Mapping();
    }

    public List<DocumentsData.Document> getFirstDocuments() {
        return filterDocuments(doc -> checkByIdListOR(doc, getLevel1Mapping()));
    }

    public List<DocumentsData.Document> getSecondDocuments(int firstDocType) {
        List<Integer> level2List = getLevel2Mapping().get(firstDocType);
        // Level 2 options depend on the first document's type; an unmapped type yields null, so no
        // document matches. The != check compares references and excludes only the exact object
        // chosen as first document.
        return filterDocuments(doc -> checkByIdListOR(doc, level2List) && doc != firstDocument);
    }

    private void handleJapanDocuments() {
        etDocumentType.clearFocus();

        // Adjust button start margin

        {
            ViewGroup.LayoutParams btnSubmitDocuments_layoutParams = btnSubmitDocuments.getLayoutParams();
            if (btnSubmitDocuments_layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams btnSubmitDocuments_MarginLayoutParams = (ViewGroup.MarginLayoutParams) btnSubmitDocuments_layoutParams;
                // Applied only when the layout params support margins; the value is converted from
                // 32 dp to pixels.
                btnSubmitDocuments_MarginLayoutParams.setMarginStart((int) MainHost.getDIPSize(32f));
                btnSubmitDocuments.setLayoutParams(btnSubmitDocuments_layoutParams);
            }
        }

        // Adjust visibility

        documentTypeDown.setVisibility(VISIBLE);
        tvDocDesc.setVisibility(VISIBLE);

        tilDocumentType.setVisibility(VISIBLE);
        documentTypePicker.setVisibility(GONE);
        docToucher.setVisibility(GONE);

        llPhotoAddressPanel.setVisibility(GONE);

        tvPhotoIdFront1.setVisibility(VISIBLE);
        tvPhotoIdBack1.setVisibility(GONE);
        tvPhotoIdFront2.setVisibility(GONE);
        tvPhotoIdBack2.setVisibility(GONE);

        tvPhotoIdFrontHint.setVisibility(VISIBLE);
        tvPhotoIdBackHint.setVisibility(VISIBLE);

        tvPhotoIdFrontHint.setText(Localizer.getValue("FRONT_SIDE", "Front Side"));
        tvPhotoIdBackHint.setText(Localizer.getValue("BACK_SIDE", "Back Side"));

        // The Japan flow hides Upload Later and advances with Next.
        btnUploadLater.setVisibility(GONE);
        btnSubmitDocuments.setText(Localizer.getValue("NEXT", "Next"));


        // Populate list
        final List<DocumentsData.Document> documentList = this.jpDocIsFirst ? getFirstDocuments() : getSecondDocuments(firstDocument.getType());
        final List<StringPair> officialDocsPairsList;
        {
            List<StringPair> officialDocsList_ = new ArrayList<>();
            // Index 0 is the "no selection" entry. The value listener treats 0 as clearing the
            // current document.
            officialDocsList_.add(StringPair.createPair(" "));

            for (DocumentsData.Document document : documentList)
                officialDocsList_.add(StringPair.createLocalizedPair(document.getName()));

            officialDocsPairsList = officialDocsList_;
        }
        // Configure NumberPicker values
        documentTypePicker.setFormatter(null);
        // Reset to 0 before changing min and max, so the current value is always inside the new
        // range, even when the list shrinks.
        documentTypePicker.setValue(0);
        documentTypePicker.setMinValue(0);
        // One slot per document plus the placeholder. With no documents the range is 0..0 and only
        // the blank entry exists.
        documentTypePicker.setMaxValue(officialDocsPairsList.size() - 1);
        documentTypePicker.setFormatter(value -> officialDocsPairsList.get(value).getDisplay());

        // On re-entry into a step, restore the stored document, its title and both photos.
        // Otherwise start with the photo panels hidden.
        if (this.jpDocIsFirst && firstDocument != null) {

            showJPDocumentControls();
            // The document name serves as both the localization key and the fallback text.
            String name = Localizer.getValue(firstDocument.getName(), firstDocument.getName());
            etDocumentType.setText(name);
            tvDocDesc.setText(name);
            tvPhotoIdFront1.setText(name);

            // Restore photos
            ivPhotoIdFront.setImageBitmap(firstDocFront);
            // The tag carries the photo's file name; a null tag means no photo was taken.
            // clearColorFilter removes the tint that is applied only to the camera placeholder.
            ivPhotoIdFront.setTag(firstDocFileNameFront);
            ivPhotoIdFront.clearColorFilter();

            ivPhotoIdBack.setImageBitmap(firstDocBack);
            ivPhotoIdBack.setTag(firstDocFileNameBack);
            ivPhotoIdBack.clearColorFilter();

        } else if (!this.jpDocIsFirst && secondDocument != null) {

            showJPDocumentControls();
            String name = Localizer.getValue(secondDocument.getName(), secondDocument.getName());
            etDocumentType.setText(name);
            tvDocDesc.setText(name);
            tvPhotoIdFront1.setText(name);

            // Restore 2nd doc photos
            ivPhotoIdFront.setImageBitmap(secondDocFront);
            ivPhotoIdFront.setTag(secondDocFileNameFront);
            ivPhotoIdFront.clearColorFilter();

            ivPhotoIdBack.setImageBitmap(secondDocBack);
            ivPhotoIdBack.setTag(secondDocFileNameBack);
            ivPhotoIdBack.clearColorFilter();

        } else {

            etDocumentType.setText("");
            tvDocDesc.setText("");
            tvPhotoIdFront1.setText("");
            hideJPDocumentControls();

        }


        // Picker value changed
        documentTypePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {

            if (newVal != 0) {

                // Picker value n maps to documentList entry n - 1, because slot 0 of the picker is
                // the blank placeholder. For example, value 2 selects documentList.get(1).
                final DocumentsData.Document selectedDoc = documentList.get(newVal - 1);
                if (this.jpDocIsFirst)
                    this.firstDocument = selectedDoc;
                else
                    this.secondDocument = selectedDoc;

                final String selectedDocTitle = Localizer.getValue(selectedDoc.getName(), selectedDoc.getName());

                tvPhotoIdFront1.setText(selectedDocTitle);
                etDocumentType.setText(selectedDocTitle);
                tvDocDesc.setText(Localizer.getValue(selectedDoc.getDesc(), selectedDoc.getDesc()));

                showJPDocumentControls();

            } else {

                if (this.jpDocIsFirst)
                    this.firstDocument = null;
                else
                    this.secondDocument = null;

                etDocumentType.setText("");
                tvDocDesc.setText("");
                hideJPDocumentControls();

            }

            // The first else belongs to the inner if and the last else to the outer if. Step 1
            // shows Upload only when the chosen first document has no second-document options.
            // With no choice it shows Next. Step 2 always shows Upload.
            if (this.jpDocIsFirst)
                if (this.firstDocument != null && getSecondDocuments(this.firstDocument.getType()).isEmpty())
                    btnSubmitDocuments.setText(Localizer.getValue("LF_BUTTON_UPLOAD_TITLE", "Upload"));
                else
                    btnSubmitDocuments.setText(Localizer.getValue("NEXT", "Next"));
            else btnSubmitDocuments.setText(Localizer.getValue("LF_BUTTON_UPLOAD_TITLE", "Upload"));


            // Clear photo selections if any
            clearJPDocControlsState();
        });

        // Listen for click on touchable toucher, hide docToucher and documentTypePicker when clicked
        docToucher.setOnClickListener(v -> {
            docToucher.setVisibility(GONE);
            documentTypePicker.setVisibility(GONE);
            etDocumentType.clearFocus();
        });

        etDocumentType.setOnFocusChangeListener((v, hasFocus) -> {
            documentTypePicker.setVisibility(hasFocus ? VISIBLE : GONE);
            docToucher.setVisibility(hasFocus ? VISIBLE : GONE);
            UIHelper.updateDropDownIcon(documentTypeDown, hasFocus);

            if (hasFocus) {
                StringPair selectedDocument = null;

                if (this.jpDocIsFirst) {
                    if (firstDocument != null)
                        selectedDocument = StringPair.createLocalizedPair(firstDocument.getName());
                } else if (secondDocument != null)
                    selectedDocument = StringPair.createLocalizedPair(secondDocument.getName());

                // The index in officialDocsPairsList equals the picker value, because both include
                // the placeholder at 0. The lookup depends on StringPair equality matching a pair
                // rebuilt from the same document name; indexOf gives -1 when nothing matches.
                final int selectedPickerVal = selectedDocument != null ? officialDocsPairsList.indexOf(selectedDocument) : 0;
                documentTypePicker.setValue(selectedPickerVal);
            }

            // Runs on both focus gain and focus loss, so the keyboard never covers the picker.
            host.hideKeyboard();
        });

    }

    private void clearJPDocControlsState() {
        ivPhotoIdFront.setImageResource(R.drawable.camera);
        ivPhotoIdFront.setTag(null);
        ivPhotoIdFront.setColorFilter(StyleRepository.AppTemplate.getTintColor());

        ivPhotoIdBack.setImageResource(R.drawable.camera);
        ivPhotoIdBack.setTag(null);
        ivPhotoIdBack.setColorFilter(StyleRepository.AppTemplate.getTintColor());
    }

    private void showJPDocumentControls() {
        llPhotoIdFrontPanel.setVisibility(VISIBLE);
        llPhotoIdBackPanel.setVisibility(VISIBLE);
        div1.setVisibility(VISIBLE);
    }

    private void hideJPDocumentControls() {
        llPhotoIdFrontPanel.setVisibility(GONE);
        llPhotoIdBackPanel.setVisibility(GONE);
        div1.setVisibility(GONE);
    }

    private void prepareJPDocStep1() {
        hideLoadingPanel();

        uploadDocumentsStep.setVisibility(VISIBLE);
        // A new first choice can change which second documents are allowed, so any earlier second
        // choice is dropped. Back is hidden on step 1 and shown on step 2.
        jpDocIsFirst = true;
        secondDocument = null;
        btnBack.setVisibility(GONE);

        uploadDocumentsStepTitle.setText(Localizer.getValue("Upload Documents", "Upload Documents"));

        handleJapanDocuments();
    }

    private void prepareJPDocStep2() {
        jpDocIsFirst = false;
        btnBack.setVisibility(VISIBLE);

        uploadDocumentsStepTitle.setText(Localizer.getValue("Upload Second Documents", "Upload Second Documents"));

        handleJapanDocuments();
    }

    private void verifyEmailPin(String pin, boolean showLoading) {
        showLoadingPanel();
        liveAccountViewModel.checkEmailVerificationCode(pin, ApplicationHost.LoginInfo.getEmail());
    }

    private void verifyPhonePin(String pin, boolean showLoading) {
        // Without a sid, nothing is sent and no loading panel is shown.
        if (sid != null) {
            showLoadingPanel();
            liveAccountViewModel.checkPhoneVerificationCode(tfboAuth.getSessionId(), tfboAuth.getToken(), pin, sid);
        }
    }

    /**
     * One entry per stored answer, in the map's iteration order. With no answers the key is left
     * untouched rather than set to an empty list.
     */
    private void addQMappingToParameters() {
        if (q_mapping != null && q_mapping.size() > 0) {
            List<Map<String, Object>> iterable = new ArrayList<>();
            for (QandA qna : q_mapping.values()) {
                // A LinkedHashMap keeps question, answer and others in this order in the output.
                final Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("question", qna.question);
                entry.put("answer", qna.answer);
                // "others" is sent only when it holds text.
                if (!TextUtils.isEmpty(qna.others)) entry.put("others", qna.others);
                iterable.add(entry);
            }
            parameters.put("accountApplicationQuestionDetails", iterable);
        }
    }

    public interface DocumentPredicate {
        boolean test(DocumentsData.Document document);
    }

}
