package com.veldevio.views;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.androidlog.Logger;
import com.pridevia.data.domain.model.UserModel;
import com.pridevia.data.domain.model.UserPayload;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.AddressLookup;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.veldevio.UIUtils;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.FileAndTypePair;
import com.pridevia.veldevio.model.LookupAddress;
import com.pridevia.veldevio.model.OrganizationSettings;
import com.pridevia.veldevio.model.ValidationRules;
import com.pridevia.veldevio.retrofit.ExtensionsKt;
import com.pridevia.veldevio.retrofit.responses.Data;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.CurrencySelectorAdapter;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.components.AccountBadge;
import com.veldevio.onboarding.StringPair;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.UrlTextViewsFactory;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Multi-step live account application form. Each step is a ViewHolder registered under a string
 * key in viewRegister and gets an enter action, an optional validation and an exit action; the
 * boolean passed to enter and exit actions is true when the user is moving backwards.
 */
public class LiveAccountApplicationView
        extends SingleItemView
        implements BackButtonHandler, Template, LocalizedView {

    /**
     * Kept together with its type by a handler elsewhere in this class.
     */
    private FileAndTypePair pair;
    /**
     * Question ids used for the AU_R1 to AU_R5 answer mappings. They are read when those steps
     * exit, so they must be set before then.
     */
    public static int AU_R1_CODE;
    public static int AU_R2_CODE;
    public static int AU_R3_CODE;
    public static int AU_R4_CODE;
    public static int AU_R5_CODE;

    private static final String TAG;
    /**
     * Maps each step key to its view holder. registerActions only wires keys present here.
     */
    private final Map<String, ViewHolder> viewRegister = new HashMap<String, ViewHolder>();

    private List<Data> accountsData = new ArrayList<>();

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
     * Static and shared between instances. The phone PIN step reads "phone" from it as a fallback.
     */
    public static Map<String, Object> registrationData;
    private static boolean trackNamesReg;
    private static boolean trackPhoneReg;
    private String preselectedCurrency;
    private List<Country> countries;
    private Country selectedCountry;
    /**
     * Values of the manual address fields, cleared whenever an address step is left.
     */
    private final Map<String, Object> manualFieldsValues;
    private OrganizationSettings settings;
    /**
     * History of visited steps. Back is shown only while it holds more than one entry, and
     * terminal steps clear it.
     */
    private final LinkedList<String> stepsLog;
    private final ImageButton btnBack;

    private List<LookupAddress> addresses;
    private LookupAddress lookupAddress;
    private List<LookupAddress> prevAddresses;
    private LookupAddress prevLookupAddress;
    private List<LookupAddress> postAddresses;
    private LookupAddress postLookupAddress;
    private AddressLookup.Entry addressEntry;
    private AddressLookup.Entry prevAddressEntry;
    private AddressLookup.Entry postAddressEntry;
    private String lastAddressInput;
    private String lastPrevAddressInput;
    private String lastPostAddressInput;
    private Map<String, AdditionalTaxId> lastIds;
    private ValidationRules validationRules;

    /**
     * Values committed by each step's forward exit. Backward exits remove their keys again.
     */
    private final Map<String, Object> parameters;
    private final LinearLayout panelNext;
    private Button btnNext;
    private final Button btnSkip;
    private String ip;

    /**
     * Previously saved values. Each step drops its keys once it has committed its own values to
     * parameters.
     */
    private Map<String, Object> storedParameters;

    private String addrLookupStreet;
    private String addrLookupCity;
    private String addrLookupBuildingNumber;
    private String addrLookupPostCode;

    private String prevAddrLookupStreet;
    private String prevAddrLookupCity;
    private String prevAddrLookupBuildingNumber;
    private String prevAddrLookupPostCode;

    private String postAddrLookupStreet;
    private String postAddrLookupCity;
    private String postAddrLookupBuildingNumber;
    private String postAddrLookupPostCode;

    private Runnable countryWaiter;

    /**
     * Question and answer pairs keyed by step name. Exits add them, backward exits remove them,
     * and submission copies them into parameters.
     */
    private final Map<String, QandA> q_mapping;
    ViewTreeObserver.OnScrollChangedListener onScrollChangedListener;
    private UserModel currentUser;

    private String applicationStatus;
    private boolean currencyAddedState;
    private View currentPicker;
    /**
     * Set while the mandatory tax step is skipped and read by its validation and exit action.
     */
    private boolean doSkip;
    boolean handlePostalAddress;
    boolean handlePrevAddress;
    private boolean isCfd;
    private boolean isEPJ;
    private boolean isEQ;
    private boolean isFX;
    private boolean isSB;
    private boolean isTCScrolled;
    private String phone = "";
    private boolean onlyCFD;
    private boolean addressChanged3Years;
    private boolean samePostalAddress;
    private String applicationId;
    /**
     * True while saved answers are being replayed. Any step without a usable saved value sets it
     * to false, and validation dialogs stay hidden while it is true.
     */
    private boolean isIncrementalState;
    private LiveAccountViewModel liveAccountViewModel;
    private final AccountBadge cfdAccBadge;
    private final TextView cfdAccName;
    private final TextView cfdAccDesc;
    private final CheckBox cfdAccount;
    private final AccountBadge eqAccBadge;
    private final LinearLayout eqTypeSelector;
    private final TextView eqAccName;
    private final TextView eqAccDesc;
    private final CheckBox eqAccount;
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
    private final EditText etPhone;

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
                        } else if (currentUser!=null && ((UserPayload) currentUser.getPayload().get(0)).getResult().getTitle()!=null) {
                            StringPair pair = StringPair.createLocalizedPair(((UserPayload) currentUser.getPayload().get(0)).getResult().getTitle());
                            etSalutation.setText(pair.getDisplay());
                            etSalutation.setTag(pair);
                        }

                        String firstName = readValue("accountHolderFirstName", null, !this.isIncrementalState);
                        if (firstName != null) {
                            etFirstName.setText(firstName);
                        } else if (currentUser != null && !((UserPayload) currentUser.getPayload().get(0)).getResult().getFirstName().equals("TT")) {
                            etFirstName.setText(((UserPayload) currentUser.getPayload().get(0)).getResult().getFirstName());

                        }

                        String lastName = readValue("accountHolderLastName", null, !this.isIncrementalState);
                        if (lastName != null) {
                            etLastName.setText(lastName);
                        } else if (currentUser!=null && !((UserPayload) currentUser.getPayload().get(0)).getResult().getFirstName().equals("TT")) {
                            etLastName.setText(((UserPayload) currentUser.getPayload().get(0)).getResult().getLastName());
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
                        Log.d(TAG, "parameters = "+parameters);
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
                                        ((UserPayload) currentUser.getPayload().get(0)).getResult().getTitle()!=null?
                                                ((UserPayload) currentUser.getPayload().get(0)).getResult().getTitle()
                                                :"",
                                        ((UserPayload) currentUser.getPayload().get(0)).getResult().getFirstName(),
                                        ((UserPayload) currentUser.getPayload().get(0)).getResult().getLastName()));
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

}
