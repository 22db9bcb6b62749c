package com.veldevio.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.onboarding.StringPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One screen that holds the views of every live account application step as fields, plus the
 * answer lists those steps offer. The lists and the counters, flags and map at the end are static,
 * so every instance shares them.
 */
public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    /**
     * This is the log tag and matches the class name.
     */
    private static final String TAG = "LiveAccountApplicationView";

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
     * Both attempt counters are static and start at 0. They count across all instances and keep
     * their values when the view is rebuilt, until the process ends.
     */
    private static int auAttempts = 0;
    private static int auPsAttempts = 0;
    /**
     * Answers are shared here across all instances as untyped values, so each reader must cast to
     * the type the writer stored. HashMap accepts null keys and values, and it is not
     * synchronized, so it must be reached from one thread at a time.
     */
    public static Map<String, Object> registrationData = new HashMap<>();

    /**
     * Both flags start true and are static. Once cleared, they stay cleared for every later
     * instance in the same process.
     */
    private static boolean trackNamesReg = true;
    private static boolean trackPhoneReg = true;

}
