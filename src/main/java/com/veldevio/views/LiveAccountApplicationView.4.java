package com.veldevio.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.data.domain.model.UserModel;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.AddressLookup;
import com.pridevia.rfp.connection.clientsdk.AddressLookupComponents;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.veldevio.model.LookupAddress;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.AddressLookupListener;
import com.pridevia.tradeinterceptormobile.listeners.AppVerificationStatusListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.ImageType;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.AccountBadge;
import com.veldevio.utils.UIHelper;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LiveAccountApplicationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {
    /**
     * Static, so every instance shares it. The constructor reads it, so it must be assigned before
     * this view is inflated. An empty map makes isFromRegistrationFlow false.
     */
    public static Map<String, Object> registrationData;
    private ImageType awaitedImageType;
    private LookupAddress lookupAddress;
    private LookupAddress prevLookupAddress;
    /**
     * Starts true: the postal address is taken to equal the main address until this is changed.
     */
    private boolean samePostalAddress = true;

    private UserModel currentUser = null;
    /**
     * Final, so the same map is filled and cleared for the life of the view. storedParameters, by
     * contrast, can be replaced.
     */
    private final Map<String, Object> parameters = new HashMap<>();
    private Map<String, Object> storedParameters = new HashMap<>();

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

    private String phone = "";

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

    private final LinkedList<String> stepsLog = new LinkedList<>();

    private final RelativeLayout header;
    private final ImageButton btnBack;
    private final ImageButton btnClose;
    private final TextView tvTitle;
    private final ProgressBar progress;
    private final LinearLayout panelNext;
    private Button btnNext;
    private final Button btnSkip;
    //Loading panel
    private final RelativeLayout loadingPanel;
    private final TextView tvWait;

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
    //COUNTRY_OF_RESIDENCE
    private final TextView tvCountryTitle;
    private final ListView lvCountryOfResidence;
    private final LinearLayout alphabetLayout;
    private final TextView tvLetter;

    //STEP_ACC_TYPE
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

    //JOURNEY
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

    //TIER
    private final TextView tvTierStepTitle;
    private final TextView tierLabel1;
    private final TextView tierValue1;
    private final TextView tierLabel2;
    private final TextView tierValue2;
    private final TextView tierLabel3;
    private final TextView tierValue3;

    //NAME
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

    //PHONE
    private final EditText etPhoneCode;

    private boolean onlyCFD = true;
    /**
     * Starts false: no previous address is expected until this is set.
     */
    private boolean addressChanged3Years = false;

    private String addrLookupStreet = "";
    private String addrLookupCity = "";
    private String addrLookupBuildingNumber = "";
    private String addrLookupPostCode = "";
    private String prevAddrLookupStreet = "";
    private String prevAddrLookupCity = "";
    private String prevAddrLookupBuildingNumber = "";
    private String prevAddrLookupPostCode = "";
    private String postAddrLookupStreet = "";
    private String postAddrLookupCity = "";
    private String postAddrLookupBuildingNumber = "";
    private String postAddrLookupPostCode = "";

    private boolean isTCScrolled;

    private LookupAddress postLookupAddress;

    private String cnmvImprotant;
    private boolean discardSubmitResponce = false;
    private boolean hasOverriddenOrg = false;

    private TfboAuth tfboAuth;
    boolean handlePostalAddress;
    private String applicationId = "";
    /**
     * Both photos start as required.
     */
    private boolean idPhotoRequired = true;
    private boolean addressPhotoRequired = true;
    private int countryId = 0;
    private String appropriatenessLevel = "";
    private boolean isIncrementalState = false;
    boolean handlePrevAddress;
    private boolean isNordaRio;
    private boolean callGeo = true;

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
     * Lowercase ASCII letters only; uppercase letters are not included.
     */
    private final String cases = "abcdefghijklmnopqrstuvwxyz";
    /**
     * ASCII digits 0 to 9 only.
     */
    private final String digits = "0123456789";

    /**
     * Document upload starts in its initial state, with nothing uploaded or confirmed.
     */
    boolean initialStateDocUpload = true;
    boolean allDocumentsUploaded = false;
    boolean allDocumentsConfirmed = false;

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

    private boolean fromDemo = false;


    /**
     * Passes both the image uri and the request code on to imageDataReceived.
     */
    private final MainHost.ImageDataListener imageDataListener = (imagePathUri, requestCode) -> imageDataReceived(imagePathUri, requestCode);
    private LiveAccountViewModel liveAccountViewModel;
    /**
     * Together with hasNewInput, this tracks whether a lookup is outstanding and whether the text
     * changed meanwhile; onAddress reads both.
     */
    private boolean waitForResponse = false;
    private boolean hasNewInput = false;
    private final Map<String, List<AddressLookup.Entry>> addressCache = new HashMap<>();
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
        host.showToast(status.getStatus(), 1, 3000);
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
}
