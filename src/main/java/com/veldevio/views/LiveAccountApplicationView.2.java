package com.veldevio.views;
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
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.AddressLookupListener;
import com.pridevia.tradeinterceptormobile.listeners.AppVerificationStatusListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.ImageType;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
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

/**
 * Multi-step live account application screen built on SingleItemView. Steps are identified by
 * string keys. It also acts as the back-button handler, a template and a localized view.
 */
public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {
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
     * These static finals have no initializer on the declaration. Each must be assigned exactly
     * once in static initialization before the class is used, or the class fails to compile.
     */
    private static final List<StringPair> yesNoAnswers;
    private static final List<StringPair> trueFalseAnswers;
    private static final List<StringPair> genderAnswers;
    private static final List<StringPair> accTurnoverAnswers;
    private static final List<StringPair> originOfFundsAnswers;
    private static final List<StringPair> securitiesAndBondAnswers;
    public static final List<StringPair> experienceAnswers;
    public static final List<StringPair> auQ3Answers;
    public static final List<StringPair> auPS2Answers;
    public static final List<StringPair> auM1Answers;
    /**
     * Unlike the surrounding lists, these five are not final, so their references can be replaced
     * at runtime. Any code that kept an earlier list keeps the old contents.
     */
    public static List<StringPair> auR1Answers;
    public static List<StringPair> auR2Answers;
    public static List<StringPair> auR3Answers;
    public static List<StringPair> auR4Answers;
    public static List<StringPair> auR5Answers;
    public static final List<StringPair> ukQ1Answers;
    public static final List<StringPair> ukQ4Answers;
    public static final List<StringPair> cyEducationAnswers;
    public static final List<StringPair> cyDescTradingStrategyAnswers;
    public static final List<StringPair> cy24TradingAnswers;
    public static final List<StringPair> cyQ1Answers;
    public static final List<StringPair> cyQ3Answers;
    public static final List<StringPair> cyQ4Answers;
    public static final List<StringPair> cyQ5Answers;


    /**
     * TAG is also a blank static final and is assigned during static initialization.
     */
    private static final String TAG;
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
    private boolean onlyCFD;
    boolean initialStateDocUpload;
    private boolean isNordaRio;
    private boolean isEPJ;
    private boolean isERPC;
    private String ip;
    private boolean isIncrementalState;
    private UserModel currentUser;
    /**
     * Static, so a single map is shared by every instance of this view. It outlives any one
     * instance for the life of the process.
     */
    public static Map<String, Object> registrationData;
    boolean allDocumentsUploaded;
    boolean allDocumentsConfirmed;
    private boolean fromDemo;
    /**
     * Final instance fields without an initializer, such as this one, q_mapping, answersMap,
     * passportLabels, cases, digits and the view references, must be assigned in every
     * constructor.
     */
    private final Map<String, Object> parameters;
    private boolean isSecond;
    private boolean hasCFD;
    private boolean hasEQ;
    private boolean hasOverriddenOrg;

    /**
     * Callback that receives the new step's key as a string.
     */
    private interface OnNewStepChanged {
        void newStepChanged(String step);
    }

    /**
     * Callback that receives an int position from a custom picker.
     */
    interface CustomItemPickerValueChanged {
        void onValue(int pos);
    }

    private CustomItemPickerValueChanged customItemPickerValueChanged;
    private OnNewStepChanged onNewStepChangedSendCode;
    private ValidationRules validationRules;
    private boolean doSkip;
    private Map<String, Object> storedParameters;

    public static final String TRADING_TIERS = "tradingTiers";


    /**
     * Maps a string key to a QandA holding int question and answer values.
     */
    private final Map<String, QandA> q_mapping;
    private final Map<String, Integer> answersMap;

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
    private String addrLookupStreet;
    private String addrLookupCity;
    private String prevAddrLookupStreet;
    private String prevAddrLookupCity;
    private String postAddrLookupStreet;
    private String postAddrLookupCity;
    private AddressLookup.Entry addressEntry;
    private String sid;
    private List<LookupAddress> addresses;
    private LookupAddress lookupAddress;
    String currentPhotoPath;

    private final Map<String, String> passportLabels;

    /**
     * Static, so these flags are shared by all instances. Once set to true, they stay true for the
     * rest of the process unless code resets them.
     */
    private static boolean trackNamesReg = false;
    private static boolean trackPhoneReg = false;

    /**
     * Static counters starting at 0. They keep counting across instances of this view within the
     * same process.
     */
    private static int auAttempts = 0;
    private static int auPsAttempts = 0;

    private String cnmvImprotant;

    private static final String UK_RIGHT_4 = "I do not have sufficient funds in my account to keep the position open.";

    private final String cases;
    private final String digits;

    private boolean currencyAddedState;

    private String applicationId;

    private boolean samePostalAddress;
    private boolean addressChanged3Years;

    private boolean idPhotoRequired;
    private boolean addressPhotoRequired;

    private int countryId;

    private String appropriatenessLevel;

    private boolean callGeo;

    private AddressLookup.Entry prevAddressEntry;
    private AddressLookup.Entry postAddressEntry;
    private LookupAddress prevLookupAddress;
    private List<LookupAddress> prevAddresses;
    private LookupAddress postLookupAddress;
    private List<LookupAddress> postAddresses;

    boolean handlePrevAddress;
    boolean handlePostalAddress;

    private TfboAuth tfboAuth;

    /**
     * Final, so this instance keeps the same listener object for its whole lifetime.
     */
    private final TfboAuthListener tfboAuthListener;

    private boolean discardSubmitResponce;

    private final Map<String, Object> manualFieldsValues;

    private List<String> alllookupFields;

    private LinkedList<String> addressState;

    /**
     * The reference is final, but the list contents still change as entries are added or removed.
     */
    private final LinkedList<String> stepsLog;

    private ApplicationInfoResult.ApplicationInfo applicationInfo;

    private boolean isTCScrolled;

    ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;

    private String addrLookupBuildingNumber;
    private String addrLookupPostCode;
    private String prevAddrLookupBuildingNumber;
    private String prevAddrLookupPostCode;
    private String postAddrLookupBuildingNumber;
    private String postAddrLookupPostCode;

    private String currentStep;
    private View currentPicker;
    private int simplifiedReq;
    private boolean waitForResponse;
    private boolean hasNewInput;
    /**
     * Final map from a string key to a list of lookup entries. Entries stay until removed, since
     * the map is never replaced.
     */
    private final Map<String, List<AddressLookup.Entry>> addressCache;
    private Runnable countryWaiter;
    private TextWatcherAdapter postalCodeTextWatcher;
    private TextWatcher textWatcherTMCY;
    private TextWatcher textWatcherUk;
    private String lastAddressInput;
    private String lastPrevAddressInput;
    private String lastPostAddressInput;

    AddressLookupListener addressLookupListener;
    AppVerificationStatusListener appVerificationStatusListener;
    private Map<String, AdditionalTaxId> lastIds;
    private boolean jpDocIsFirst;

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
    private MainHost.PermissionGrantedListener galleryPermissionListener;
    private final MainHost.ImageDataListener imageDataListener;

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
     * Holds a question and answer as int values. When the two-argument constructor is used, others
     * stays null, so readers must handle a null others.
     */
    public static class QandA {
        public int question;
        public int answer;
        public String others;

        public QandA(int q, int a) {
            question = q;
            answer = a;
        }

        public QandA(int q, int a, String others) {
            question = q;
            answer = a;
            this.others = others;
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

        /**
         * The fields are assigned before setJsonData runs, so the JSON keys carry these values.
         * Apart from readObject, this constructor is the only place the keys are filled.
         */
        AdditionalTaxId(int cid, String tnumber) {
            country_id = cid;
            tax_number = tnumber;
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

        /**
         * JSONObject is not Serializable, so its key-value content is never written to the stream.
         * On reading, JSONObject's no-argument constructor runs and the map starts empty.
         * defaultReadObject must come first so that country_id and tax_number hold their stored
         * values before setJsonData copies them back in. Without setJsonData here, a restored
         * entry would serialize to "{}".
         */
        private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
            s.defaultReadObject();
            setJsonData();
        }
    }
}
