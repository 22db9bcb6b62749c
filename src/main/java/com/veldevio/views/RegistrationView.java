/*
 * Runs a multi-step account sign-up form inside one inflated layout. The steps are country, email
 * and password, optional names and phone number, and a marketing consent step; live Japanese
 * sign-ups also see two information screens before the name step. Each step is a panel whose
 * visibility is switched by button, back and picker handlers, and the selected country plus the
 * live or demo choice decide which later steps appear. show starts three background loads
 * (organization override codes, the country list, then a country code fetched over HTTP) and keeps
 * a wait panel up until all three loaded flags are set. On submit the field values go to
 * TMManager's registration call, and on success the credentials and a map of the entered data are
 * handed to the registered listener.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.callbacks.RequestStatus;
import com.pridevia.veldevio.model.Country;
import com.pridevia.veldevio.model.RegistrationResult;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.StringUtils;
import com.pridevia.util.TradingMode;
import com.veldevio.adapters.SelectorAdapter;
import com.veldevio.components.PasswordRulesPanel;
import com.veldevio.onboarding.StringPair;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.Toaster;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * As a BackButtonHandler it consumes back presses one step at a time. As a Template and
 * LocalizedView it can be recolored or re-texted at any moment, and the radio, country and step
 * handlers rely on this by calling applyTemplate and applyLocalization again after their state
 * changes.
 */
public class RegistrationView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {
    /**
     * Used by createHttpClient; setTimeout multiplies by 1000, so the shared client gets 120000 ms
     * for both its connect and read timeouts.
     */
    public static final int DEFAULT_HTTP_TIMEOUT = 120; // In seconds
    /**
     * Connect and read timeout of the country code request in loadIsoCode, which multiplies by
     * 1000 to give 30000 ms each.
     */
    public static final int SUB_REQUEST_TIMEOUT = 30; // In seconds
    /**
     * Two-letter codes compared with Country.getCode2 to decide whether live sign-ups get the name
     * and phone steps; demo sign-ups get them for every country.
     */
    private static final List<String> nameRequiredList = Arrays.asList(
            "JP", "ZA", "AU", "SG", "CN", "HK", "TW", "TH", "VN", "AE", "EG", "DE", "BR", "GB");
    /**
     * Codes for which a live sign-up must give a phone number of at least six characters; in demo
     * mode isPhoneRequired is true for every chosen country.
     */
    private static final List<String> phoneRequiredList = Arrays.asList("JP", "ZA", "AU", "TH", "VN", "AE", "EG", "DE", "BR", "GB");
    /**
     * Keys of the map built by fillRegistrationDataForLiveApp and passed to
     * RegistrationSucceededListener. The session id and token entries are added in checkResponse
     * from the server result.
     */
    public static final String SESSION_ID = "session_id";
    public static final String TOKEN = "token";
    public static final String COUNTRY = "country";
    public static final String SALUTATION = "salutation";
    public static final String FIRSTNAME = "firstName";
    public static final String FIRSTNAME_KANJI = "firstNameKanji";
    public static final String FIRSTNAME_KATAKANA = "firstNameKatakana";
    public static final String LASTNAME_KANJI = "lastNameKanji";
    public static final String LASTNAME_KATAKANA = "lastNameKatakana";
    public static final String LASTNAME = "lastName";
    public static final String PHONECODE = "phoneCode";
    public static final String PHONE = "phone";
    public static final String INTERESTEDIN = "interestedin";
    public static final String IS_LIVE = "isLive";
    public static final String ORGANIZATION = "organization";
    public static final String CLIENT_JOURNEY_STEPS = "clientJourneySteps";
    public static final String TRADING_TIERS = "tradingTiers";
    public static final String JP_SPREAD = "jpSpread";
    /**
     * Created once for the view's lifetime. deactivate disposes it, and after that loadCountries
     * returns without requesting anything.
     */
    private final TMManager tmManager = new TMManager(EndPoint.getEndPoint());
    private final ImageButton btnBack;
    private final ImageView imgLogo;
    private final TextView tvLogoText;
    private final ScrollView scrollView;
    private final LinearLayout dataStep;
    private final LinearLayout regStep;
    private final LinearLayout namesStep;
    private final LinearLayout phoneStep;
    private final TextView tvTypeLabel;
    private final RadioButton rbDemo;
    private final RadioButton rbLive;
    private final TextView tvTradingLabel;
    private final RadioButton rbEQ;
    private final RadioButton rbCFD;
    private final TextInputLayout tilEmail;
    private final TextInputEditText etEmail;
    private final TextView tvPassword;
    private final TextInputLayout tilPassword;
    private final TextInputEditText etPassword;
    private final PasswordRulesPanel pwdRules;
    private final TextView tvWarning;
    private final Button btnDataNext;
    private final Button btnRegister;
    private final Button btnNameNext;
    private final Button btnPhoneNext;
    private final TextInputLayout tilCountry;
    private final TextInputEditText etCountry;
    private final ImageView countryDown;
    private final LinearLayout orgOverridePanel;
    private final TextView tvOrgOverrideLabel1;
    private final TextView tvOrgOverrideLabel2;
    private final LinearLayout orgChangePanel;
    private final TextView tvOrgChangeLabel1;
    private final TextView tvOrgChangeLabel2;
    private final TextView tvOrgChangeLabel3;
    private final LinearLayout mainContent;
    private final LinearLayout orgOverrideContent;
    private final RelativeLayout orgOverrideHeader;
    private final ImageButton orgOverrideBack;
    private final TextView orgOverrideMainTitle;
    private final TextView orgOverrideTitle;
    private final TextView orgOverrideText1;
    private final Button orgOverrideActionButton;
    private final TextView orgOverrideLabelButton;
    private final TextView infoLabel;
    private final LinearLayout journeyContent;
    private final TextView jpInfoLabel;

    //CLIENT JOURNEY
    private final RelativeLayout journeyHeader;
    private final ImageButton journeyBack;
    private final TextView journeyMainTitle;
    private final TextView journeyTitle;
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
    private final LinearLayout journeyNextWrap;
    private final Button journeyNext;
    //TRADING TIERS
    private final LinearLayout tierContent;
    private final RelativeLayout tierHeader;
    private final ImageButton tierBack;
    private final TextView tierMainTitle;
    private final TextView tierTitle;

    private final TextView tierLabel1;
    private final TextView tierValue1;
    private final TextView tierLabel2;
    private final TextView tierValue2;
    private final TextView tierLabel3;
    private final TextView tierValue3;
    private final LinearLayout tierNextWrap;
    private final Button tierNext;
    private final TextInputLayout tilSalutation;
    private final TextInputEditText etSalutation;
    private final ImageView salutationDown;
    private final TextInputLayout tilFirstName;
    private final TextInputEditText etFirstName;
    private final TextInputLayout tilLastName;
    private final TextInputEditText etLastName;
    private final TextInputLayout tilLastNameKanji;
    private final TextInputEditText etLastNameKanji;
    private final TextInputLayout tilFirstNameKanji;
    private final TextInputEditText etFirstNameKanji;
    private final TextInputLayout tilLastNameKatakana;
    private final TextInputEditText etLastNameKatakana;
    private final TextInputLayout tilFirstNameKatakana;
    private final TextInputEditText etFirstNameKatakana;
    private final RelativeLayout pickersPanel;
    private final NumberPicker itemPicker;
    private final TextView phoneTitle;
    private final EditText etPhoneCode;
    private final EditText etPhoneNumber;
    private final ImageButton btnDelPhone;
    private final TextView phoneError;
    private final RelativeLayout waitPanel;
    private final TextView tvHint;
    private final TextView tvLogIn;
    private final LinearLayout consentGroup;
    private final RadioButton rbConsentYes;
    private final RadioButton rbConsentNo;
    private final TextView tvConsent;
    private final CheckBox cbPrivacyPolicy;
    private final TextView tvPrivacyPolicy;
    private final CheckBox cbTmcyPrivacyPolicy;
    private final TextView tmcyPrivacyPolicy;
    private final LinearLayout tmcyPrivacyPolicyGroup;
    private final LinearLayout consentStep;
    private final TextView consentText;
    private final ListView lvConsent;
    private final Button btnConsentConfirm;
    /**
     * Language code captured when the view is built. The Next and Register handlers pass it with
     * the country code to DataRepository.checkForLangOverride.
     */
    private final String lastUsedLanguage;
    private BackButtonClickedActionListener backButtonListener;
    private RegistrationSucceededListener registrationSucceededListener;
    private AccountTypeChangedListener accountTypeChangedListener;
    /**
     * Tells the shared itemPicker value listener whether the picker's tag holds the country list
     * or the salutation list, because both fields reuse the same picker.
     */
    private SelectorType selectorType = SelectorType.NONE;
    /**
     * Written on the UI thread when the country request succeeds and read by the ISO thread in
     * findCountryByIso, hence volatile; null until that request succeeds.
     */
    private volatile List<Country> countries;
    /**
     * Together with isIsoCodeLoaded and tmcyOrgsOverrideLoaded, this gates checkHideWaitPanel. The
     * wait panel closes only once all three are true, and each loader sets its flag even when its
     * request fails.
     */
    private volatile boolean countriesLoaded;
    private volatile boolean isIsoCodeLoaded;
    /**
     * Created in show with the 120-second timeouts; loadIsoCode builds its own client rather than
     * using this one.
     */
    private HttpClient httpclient;
    private Thread requestIsoThread;
    /**
     * Null until a country is picked or detected, and reset to null when the picker's empty first
     * entry is chosen. Nearly every step, label and validation rule reads it.
     */
    private Country selectedCountry;
    /**
     * Two-letter codes of countries that get the override panels in live mode. It stays empty if
     * the request fails, so isTMCYOverrideCountry is then false for every country.
     */
    private List<String> tmcyOrgOverrides = Collections.emptyList();
    private volatile boolean tmcyOrgsOverrideLoaded;
    /**
     * Mirrors the Live radio button. It is set only in the rbDemo and rbLive checked listeners and
     * read by the step, validation, label and tracking rules.
     */
    private boolean isLive;
    private boolean isSB;
    private boolean isEq;
    /**
     * Recomputed in each applyLocalization pass from whether the selected country's organization
     * id is "8". When true, a second privacy checkbox is shown and must also be ticked before the
     * password step validates.
     */
    private boolean isTMCY = false;
    /**
     * Set by the override notice buttons and cleared by the link in the override label. When true
     * for a live sign-up, fillRegistrationDataForLiveApp adds the ORGANIZATION entry.
     */
    private boolean hasOverriddenOrgForTMCY;
    private boolean hasOverriddenOrgZA;

    /**
     * Remember which account type radio was checked when updateUIState last handled AU or GB. A
     * later switch to another country then restores that radio with CFD selected. A manual click
     * on either account radio clears both flags.
     */
    boolean stateChangedFromDemo = false;
    boolean stateChangedFromLive = false;
    boolean trackedCFD = false;

    public RegistrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every findViewById below depends on this layout. The visibility calls that follow set
        // the initial state: only the country step inside the main content is showing.
        host.getLayoutInflater().inflate(R.layout.tm_registrationlayout, this);

        btnBack = findViewById(R.id.header_button_left);
        btnBack.setVisibility(GONE); // Hide because we don't need to show it during the initialization.

        imgLogo = findViewById(R.id.img_logo);
        tvLogoText = findViewById(R.id.logo_text);
        scrollView = findViewById(R.id.scroller);
        LinearLayout main = findViewById(R.id.datapanel);
        dataStep = findViewById(R.id.datastep);
        dataStep.setVisibility(VISIBLE); // Show it
        regStep = findViewById(R.id.regstep);
        regStep.setVisibility(GONE); // Hide it
        namesStep = findViewById(R.id.namestep);
        namesStep.setVisibility(GONE); // Hide it
        phoneStep = findViewById(R.id.phonestep);
        phoneStep.setVisibility(GONE); // Hide it
        tvTypeLabel = findViewById(R.id.typelabel);
        rbDemo = findViewById(R.id.rbDemo);
        rbLive = findViewById(R.id.rbLive);
        // Must come after rbDemo and rbLive are looked up, since it changes their visibility. The
        // account type panel stays hidden until updateUIState shows it for a chosen country.
        hideAccountTypePanel();
        tvTradingLabel = findViewById(R.id.tradinglabel);
        rbEQ = findViewById(R.id.rbEQ);
        rbCFD = findViewById(R.id.rbCFD);
        // Needs tvTradingLabel, rbEQ and rbCFD to be found first; the product panel stays hidden
        // until an AU, GB or Japanese country is chosen.
        hideTradingTypePanel();
        tilEmail = findViewById(R.id.tilemail);
        etEmail = findViewById(R.id.email);
        tvPassword = findViewById(R.id.pwdTitle);
        tilPassword = findViewById(R.id.tilpassword);
        etPassword = findViewById(R.id.password);
        pwdRules = findViewById(R.id.pwdRules);
        tvWarning = findViewById(R.id.warning);
        btnDataNext = findViewById(R.id.datanext);
        btnRegister = findViewById(R.id.regnext);
        btnNameNext = findViewById(R.id.namenext);
        btnPhoneNext = findViewById(R.id.phonenext);
        tilCountry = findViewById(R.id.tilcountry);
        etCountry = findViewById(R.id.country);
        etCountry.setCursorVisible(false);
        // The country field opens the picker only through its focus listener, so the soft
        // keyboard, context menu and cursor are all turned off.
        UIHelper.disableKeyboard(etCountry);
        UIHelper.disableContextMenu(etCountry);
        countryDown = findViewById(R.id.countrydown);
        orgOverridePanel = findViewById(R.id.orgoverridepanel);
        orgOverridePanel.setVisibility(GONE);
        tvOrgOverrideLabel1 = findViewById(R.id.orgoverridelabel1);
        tvOrgOverrideLabel2 = findViewById(R.id.orgoverridelabel2);
        orgChangePanel = findViewById(R.id.changeorgpanel);
        orgChangePanel.setVisibility(GONE);
        tvOrgChangeLabel1 = findViewById(R.id.orgchangelabel1);
        tvOrgChangeLabel2 = findViewById(R.id.orgchangelabel2);
        tvOrgChangeLabel3 = findViewById(R.id.orgchangelabel3);
        // Required for the ClickableSpan that updateOrgOverrideState places on this label to
        // receive taps.
        tvOrgOverrideLabel2.setMovementMethod(LinkMovementMethod.getInstance());
        // for Org override
        mainContent = findViewById(R.id.mainContent);
        mainContent.setVisibility(VISIBLE);
        orgOverrideContent = findViewById(R.id.orgOverrideContent);
        orgOverrideContent.setVisibility(GONE);
        orgOverrideHeader = findViewById(R.id.orgOverrideHeader);
        orgOverrideBack = findViewById(R.id.orgOverrideBack);
        orgOverrideMainTitle = findViewById(R.id.orgOverrideMainTitle);
        orgOverrideTitle = findViewById(R.id.orgOverrideTitle);
        orgOverrideText1 = findViewById(R.id.orgOverrideText1);
        orgOverrideActionButton = findViewById(R.id.orgOverrideNotProceed);
        orgOverrideLabelButton = findViewById(R.id.orgOverrideProceed);
        infoLabel = findViewById(R.id.infoLabel);
        infoLabel.setVisibility(GONE); // Hide it.
        jpInfoLabel = findViewById(R.id.jpInfoLabel);
        jpInfoLabel.setVisibility(GONE); // Hide it

        journeyContent = findViewById(R.id.journeyContent);
        journeyContent.setVisibility(GONE); // Hide it

        journeyHeader = findViewById(R.id.journeyHeader);
        journeyBack = findViewById(R.id.journeyBack);
        journeyMainTitle = findViewById(R.id.journeyMainTitle);
        journeyTitle = findViewById(R.id.journeyTitle);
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
        journeyNextWrap = findViewById(R.id.journeynextwrap);
        journeyNext = findViewById(R.id.journeyNext);

        tierContent = findViewById(R.id.tierContent);
        tierContent.setVisibility(GONE); // Hide it

        tierHeader = findViewById(R.id.tierHeader);
        tierBack = findViewById(R.id.tierBack);
        tierMainTitle = findViewById(R.id.tierMainTitle);
        tierTitle = findViewById(R.id.tierTitle);
        tierLabel1 = findViewById(R.id.tierLabel1);
        tierValue1 = findViewById(R.id.tierValue1);
        tierLabel2 = findViewById(R.id.tierLabel2);
        tierValue2 = findViewById(R.id.tierValue2);
        tierLabel3 = findViewById(R.id.tierLabel3);
        tierValue3 = findViewById(R.id.tierValue3);
        tierNextWrap = findViewById(R.id.tiernextwrap);
        tierNext = findViewById(R.id.tierNext);

        tilSalutation = findViewById(R.id.tilsalutation);
        etSalutation = findViewById(R.id.salutation);
        etSalutation.setCursorVisible(false);
        UIHelper.disableKeyboard(etSalutation);
        salutationDown = findViewById(R.id.salutationdowm);
        tilFirstName = findViewById(R.id.tilfirstname);
        etFirstName = findViewById(R.id.firstname);
        tilLastName = findViewById(R.id.tillastname);
        etLastName = findViewById(R.id.lastname);
        tilLastNameKanji = findViewById(R.id.tillastnameKanji);
        etLastNameKanji = findViewById(R.id.lastnameKanji);
        tilFirstNameKanji = findViewById(R.id.tilfirstnameKanji);
        etFirstNameKanji = findViewById(R.id.firstnameKanji);
        tilLastNameKatakana = findViewById(R.id.tillastnameKatakana);
        etLastNameKatakana = findViewById(R.id.lastnameKatakana);
        tilFirstNameKatakana = findViewById(R.id.tilfirstnameKatakana);
        etFirstNameKatakana = findViewById(R.id.firstnameKatakana);
        pickersPanel = findViewById(R.id.pickers);
        itemPicker = findViewById(R.id.itempicker);
        pickersPanel.setVisibility(GONE);
        phoneTitle = findViewById(R.id.phoneTitle);
        etPhoneCode = findViewById(R.id.phonecode);
        etPhoneNumber = findViewById(R.id.phone);
        btnDelPhone = findViewById(R.id.keyBackspace);
        phoneError = findViewById(R.id.phoneerror);
        waitPanel = findViewById(R.id.loading);
        hideWaitPanel();
        tvHint = findViewById(R.id.hint);
        tvLogIn = findViewById(R.id.login);
        consentGroup = findViewById(R.id.consentGroup);
        rbConsentYes = findViewById(R.id.consentYes);
        // Set before addListeners runs, so no listener fires for this initial choice.
        rbConsentYes.setChecked(true);
        rbConsentNo = findViewById(R.id.consentNo);
        rbConsentNo.setChecked(false);
        tvConsent = findViewById(R.id.textConsent);
        consentGroup.setVisibility(GONE);

        cbPrivacyPolicy = findViewById(R.id.cbPrivacyPolicy);
        tvPrivacyPolicy = findViewById(R.id.privacypolicy);
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        cbTmcyPrivacyPolicy = findViewById(R.id.cbTmcyPrivacyPolicy);
        tmcyPrivacyPolicy = findViewById(R.id.tmcyprivacypolicy);
        tmcyPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tmcyPrivacyPolicyGroup = findViewById(R.id.tmcyPrivacyPolicyGroup);

        consentStep = findViewById(R.id.consentstep);
        consentStep.setVisibility(GONE);
        consentText = findViewById(R.id.consentText);
        consentText.setMovementMethod(LinkMovementMethod.getInstance());
        lvConsent = findViewById(R.id.consentList);
        // Consent options for lvConsent pair the localized No and Yes texts with the strings
        // "false" and "true". SelectorAdapter tracks the tapped row, and updateButtonState enables
        // Confirm only after one has been tapped.
        List<StringPair> items = new ArrayList<>();
        items.add(StringPair.createPair(Localizer.getValue("NO", "No"), Boolean.FALSE.toString()));
        items.add(StringPair.createPair(Localizer.getValue("YES", "Yes"), Boolean.TRUE.toString()));
        lvConsent.setAdapter(new SelectorAdapter(host, items));
        lvConsent.setDivider(null);
        btnConsentConfirm = findViewById(R.id.consentnext);

        // In tablet mode, fix the width of the layouts.
        if (host.isTablet()) {
            int panelWidth = (int) MainHost.getDIPSize(500.0F);
            ViewGroup.LayoutParams psParams = main.getLayoutParams();

            if (psParams != null) {
                psParams.width = panelWidth;
                main.setLayoutParams(psParams);
            }

            ViewGroup.LayoutParams riParams = regStep.getLayoutParams();
            if (riParams != null) {
                riParams.width = panelWidth;
                regStep.setLayoutParams(riParams);
            }

            ViewGroup.LayoutParams nsParams = namesStep.getLayoutParams();
            if (nsParams != null) {
                nsParams.width = panelWidth;
                namesStep.setLayoutParams(nsParams);
            }

            ViewGroup.LayoutParams psStepParams = phoneStep.getLayoutParams();
            if (psStepParams != null) {
                psStepParams.width = panelWidth;
                phoneStep.setLayoutParams(psStepParams);
            }
        }
        // Text and colors are applied before addListeners, so these first calls trigger no
        // handlers.
        lastUsedLanguage = Localizer.getCurrentLanguageCode();
        applyTemplate();
        applyLocalization();

        addListeners();
    }

    private void showWaitPanel() {
        waitPanel.setVisibility(VISIBLE);
    }

    private void hideWaitPanel() {
        waitPanel.setVisibility(GONE);
    }

    @Override
    public void applyTemplate() {
        // Colors come from the current app template. Calling this again, as the account type
        // listeners do, recolors every widget in place.
        int baseColor = StyleRepository.AppTemplate.getTextColor();
        int headerColor = StyleRepository.AppTemplate.getHeaderColor();
        int sectorTitleBgColor = StyleRepository.AppTemplate.getLiveAppSectorBackgroundColor();
        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(baseColor);
        tvLogoText.setTextColor(baseColor);
        // NumberPicker.setTextColor exists only from Android 10 (API 29), so older devices keep
        // the picker's default text color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            itemPicker.setTextColor(baseColor);
        }
        int subColor = StyleRepository.AppTemplate.getSubTextColor();
        tvTypeLabel.setTextColor(subColor);
        rbDemo.setTextColor(baseColor);
        rbLive.setTextColor(baseColor);
        tvTradingLabel.setTextColor(subColor);
        rbEQ.setTextColor(baseColor);
        rbCFD.setTextColor(baseColor);
        tvPassword.setTextColor(subColor);
        etEmail.setTextColor(baseColor);
        etPassword.setTextColor(baseColor);
        tvWarning.setTextColor(baseColor);
        journeyHeader.setBackgroundColor(headerColor);
        journeyBack.setColorFilter(tintColor);
        journeyMainTitle.setTextColor(baseColor);
        journeyTitle.setTextColor(baseColor);
        journeyTitle.setBackgroundColor(sectorTitleBgColor);
        journeyLabel1.setTextColor(baseColor);
        journeyValue1.setTextColor(baseColor);
        journeyLabel2.setTextColor(baseColor);
        journeyValue2.setTextColor(baseColor);
        journeyLabel3.setTextColor(baseColor);
        journeyValue3.setTextColor(baseColor);
        journeyLabel4.setTextColor(baseColor);
        journeyValue4.setTextColor(baseColor);
        journeyLabel5.setTextColor(baseColor);
        journeyValue5.setTextColor(baseColor);
        journeyNextWrap.setBackgroundColor(headerColor);

        tierHeader.setBackgroundColor(headerColor);
        tierBack.setColorFilter(tintColor);
        tierMainTitle.setTextColor(baseColor);
        tierTitle.setTextColor(baseColor);
        tierTitle.setBackgroundColor(sectorTitleBgColor);
        tierLabel1.setTextColor(baseColor);
        tierValue1.setTextColor(baseColor);
        tierLabel2.setTextColor(baseColor);
        tierValue2.setTextColor(baseColor);
        tierLabel3.setTextColor(baseColor);
        tierValue3.setTextColor(baseColor);
        tierNextWrap.setBackgroundColor(headerColor);
        countryDown.setColorFilter(subColor);
        salutationDown.setColorFilter(subColor);
        etCountry.setTextColor(baseColor);
        etSalutation.setTextColor(baseColor);
        etFirstName.setTextColor(baseColor);
        etLastName.setTextColor(baseColor);
        tvOrgOverrideLabel1.setTextColor(baseColor);
        tvOrgOverrideLabel2.setTextColor(baseColor);
        tvOrgChangeLabel1.setTextColor(subColor);
        tvOrgChangeLabel2.setTextColor(StyleRepository.AppTemplate.getComponentColor());
        tvOrgChangeLabel3.setTextColor(subColor);
        etLastNameKanji.setTextColor(baseColor);
        etFirstNameKanji.setTextColor(baseColor);
        etLastNameKatakana.setTextColor(baseColor);
        etFirstNameKatakana.setTextColor(baseColor);
        infoLabel.setTextColor(subColor);
        jpInfoLabel.setTextColor(subColor);
        tvHint.setTextColor(baseColor);
        tvPrivacyPolicy.setTextColor(baseColor);
        tmcyPrivacyPolicy.setTextColor(baseColor);
        tvConsent.setTextColor(subColor);
        UIHelper.setDividerColor(itemPicker, StyleRepository.AppTemplate.getDividerColor());
        pickersPanel.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        phoneTitle.setTextColor(subColor);
        etPhoneCode.setTextColor(baseColor);
        etPhoneNumber.setTextColor(baseColor);
        btnDelPhone.setColorFilter(baseColor);
        imgLogo.setImageResource(StyleRepository.AppTemplate.getLogoResource());
        btnDataNext.setBackgroundResource(TemplateResources.getButtonBackgroundByMode());
        btnRegister.setBackgroundResource(TemplateResources.getButtonBackgroundByMode());
        btnNameNext.setBackgroundResource(TemplateResources.getButtonBackgroundByMode());
        btnPhoneNext.setBackgroundResource(TemplateResources.getButtonBackgroundByMode());
        consentText.setTextColor(baseColor);
        btnConsentConfirm.setBackgroundResource(TemplateResources.getButtonBackgroundByMode());
        orgOverrideHeader.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        orgOverrideBack.setColorFilter(baseColor);
        orgOverrideMainTitle.setTextColor(baseColor);
        orgOverrideTitle.setTextColor(baseColor);
        orgOverrideTitle.setBackgroundColor(StyleRepository.AppTemplate.getLiveAppSectorBackgroundColor());
        orgOverrideText1.setTextColor(baseColor);
        orgOverrideActionButton.setBackgroundResource(TemplateResources.getOverrideButtonBackground());
        orgOverrideLabelButton.setTextColor(baseColor);

        tierNext.setBackgroundResource(TemplateResources.getOverrideButtonBackground());
        journeyNext.setBackgroundResource(TemplateResources.getOverrideButtonBackground());

        // The password rules panel styles its own children; it is called last so it picks up the
        // same template.
        pwdRules.applyTemplate();
    }

    @Override
    public void applyLocalization() {
        // Rebuilds every text from Localizer. Besides language changes it is re-run after country,
        // account type, product and step changes, because several texts, the isTMCY flag and the
        // override panels depend on those.
        tvTypeLabel.setText(Localizer.getValue("ACCOUNT_TYPE", "Account type"));
        rbDemo.setText(Localizer.getValue("LOGIN_VIEW_DEMO", "DEMO"));
        rbLive.setText(Localizer.getValue("LOGIN_VIEW_LIVE", "LIVE"));
        // Japan gets a different trading label and leaves infoLabel's text untouched. Elsewhere
        // infoLabel gets the GB text or the corporate-account text, and updateSelectedCountry
        // decides whether it is visible.
        if (isJapan(selectedCountry)) {
            tvTradingLabel.setText(Localizer.getValue("JP_ACC_TYPE_ACCOUNT_PREFERENCES", "Account preferences"));
        } else {
            tvTradingLabel.setText(Localizer.getValue("ACCTYPE_TITLE", "Products to trade"));
            infoLabel.setText(isUk() ? Localizer.getValue("SPREAD_BETTING_INFO_LABEL", "Profits made on a spread betting account are currently exempt from capital gain tax (CGT) In the UK. This benefit does not apply to profits made from CFD trading") : Localizer.getValue("AU_CORPORATE_ACCOUNT_CREATION_TEXT", "We also offer Corporate, Joint, Trust/SMSF Individual, Trust/SMSF Corporate trading accounts. Please visit our website to open a Corporate account."));
        }
        tilEmail.setHint(Localizer.getValue("REGISTRATION_VIEW_EMAIL", "Email"));
        etEmail.setHint(Localizer.getValue("REGISTRATION_VIEW_EMAIL", "Email"));
        tvPassword.setText(Localizer.getValue("PASSWORD", "Password"));
        tvWarning.setText(Localizer.getValue("RF_RISK_WARNING_LABEL", "All trading involves risk. 68.53% of retail CFD accounts lose money."));
        tvHint.setText(Localizer.getValue("REGISTRATION_HINT", "Already Have an Account?"));
        tvLogIn.setText(Localizer.getValue("LOGIN", "Log In"));

        journeyMainTitle.setText(Localizer.getValue("LF_ACCOUNT_SIGN_UP", "Live Account Sign-Up"));
        journeyTitle.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEPS_TITLE", "Client Journey Steps"));

        // Rows 2 and 3 get their default texts back on each pass. The Register handler rewrites
        // them for the FX spread choice in Japan, so a later pass undoes that rewrite.
        journeyLabel1.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_1", "STEP 1"));
        journeyValue1.setText(Localizer.getValue("JP_CLIENT_JOURNEY_OPEN_ACCOUNT", "Open an Account(e-KYC)"));

        journeyLabel2.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_2", "STEP 2"));
        journeyValue2.setText(Localizer.getValue("JP_CLIENT_JOURNEY_BANK_REGISTRATION", "Bank Registration(for Membership)"));

        journeyLabel3.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_3", "STEP 3"));
        journeyValue3.setText(Localizer.getValue("JP_CLIENT_JOURNEY_MANAGE_ACCOUNT", "Manage Account (in Acme Hub)"));

        journeyLabel4.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_4", "STEP 4"));
        journeyValue4.setText(Localizer.getValue("JP_CLIENT_JOURNEY_FUND_ACCOUNT", "Fund Trading Account"));

        journeyLabel5.setText(Localizer.getValue("JP_CLIENT_JOURNEY_STEP_5", "STEP 5"));
        journeyValue5.setText(Localizer.getValue("JP_CLIENT_JOURNEY_START_TRADING", "Start Trading"));

        tierMainTitle.setText(Localizer.getValue("LF_ACCOUNT_SIGN_UP", "Live Account Sign-Up"));
        tierTitle.setText(Localizer.getValue("JP_TRADING_TIERS_TITLE", "Acme Trading Tiers"));
        tierLabel1.setText(Localizer.getValue("JS_TIER1_TITLE", "Course 1"));
        tierValue1.setText(Localizer.getValue("JS_TIER1_DESCRIPTION", "Two tradable currency pairs, zero spread, no withdrawal fee, 30,000,000 position max limit."));
        tierLabel2.setText(Localizer.getValue("JS_TIER2_TITLE", "Course 2"));
        tierValue2.setText(Localizer.getValue("JS_TIER2_DESCRIPTION", "Twenty-five tradable currency pairs, zero spread, no withdrawal fee, 30,000,000 position max limit."));
        tierLabel3.setText(Localizer.getValue("JS_TIER3_TITLE", "Course 3"));
        tierValue3.setText(Localizer.getValue("JS_TIER3_DESCRIPTION", "Eighty-three tradable currency pairs, zero spread, no withdrawal fee, 1,000,000 - 30,000,000 position max limit."));

        tilCountry.setHint(Localizer.getValue("COUNTRY_OF_RESIDENCE", "Country of residence"));
        etCountry.setHint(Localizer.getValue("COUNTRY_OF_RESIDENCE", "Country of residence"));
        tilSalutation.setHint(Localizer.getValue("PERSON_TITLE", "Title"));
        etSalutation.setHint(Localizer.getValue("PERSON_TITLE", "Title"));
        tilFirstName.setHint(Localizer.getValue("FIRST_NAME", "First Name"));
        etFirstName.setHint(Localizer.getValue("FIRST_NAME", "First Name"));
        tilLastName.setHint(Localizer.getValue("LAST_NAME", "Last Name"));
        etLastName.setHint(Localizer.getValue("LAST_NAME", "Last Name"));
        tilLastNameKanji.setHint(Localizer.getValue("LAST_NAME_KANJI", "Last Name (Kanji)"));
        etLastNameKanji.setHint(Localizer.getValue("LAST_NAME_KANJI", "Last Name (Kanji)"));
        tilFirstNameKanji.setHint(Localizer.getValue("FIRST_NAME_KANJI", "First Name (Kanji)"));
        etFirstNameKanji.setHint(Localizer.getValue("FIRST_NAME_KANJI", "First Name (Kanji)"));
        tilLastNameKatakana.setHint(Localizer.getValue("LAST_NAME_KATAKANA", "Last Name (Katakana)"));
        etLastNameKatakana.setHint(Localizer.getValue("LAST_NAME_KATAKANA", "Last Name (Katakana)"));
        tilFirstNameKatakana.setHint(Localizer.getValue("FIRST_NAME_KATAKANA", "First Name (Katakana)"));
        etFirstNameKatakana.setHint(Localizer.getValue("FIRST_NAME_KATAKANA", "First Name (Katakana)"));
        tvConsent.setText(Localizer.getValue("REG_CONSENT_TEXT", "I hereby consent to Acme using third party data sources to verify my information. I further consent to Acme or its group affiliates contacting me regarding products, services and other communication."));
        rbConsentYes.setText(Localizer.getValue("YES", "Yes"));
        rbConsentNo.setText(Localizer.getValue("NO", "No"));
        // The organization id "8" check sets isTMCY and shows the second checkbox. Otherwise the
        // single checkbox text depends on live or demo mode.
        String privacyPolicyMessage;
        String tmcyPrivacyPolicyMessage = "";
        if (selectedCountry != null && selectedCountry.getOrganization().getId().equals("8")) {
            isTMCY = true;
            tmcyPrivacyPolicyGroup.setVisibility(VISIBLE);
            privacyPolicyMessage = Localizer.getValue("REG_PRIVACY_POLICY_CONSENT_TMCY_1", "I declare that I read and understood the Privacy Policy of Acme.");
            tmcyPrivacyPolicyMessage = Localizer.getValue("REG_PRIVACY_POLICY_CONSENT_TMCY_2", "I consent to Acme processing my personal data to communicate with me for marketing and newsletter purposes and that I may unsubscribe from this list at any time, as specified in the Privacy Policy.");
        } else {
            isTMCY = false;
            tmcyPrivacyPolicyGroup.setVisibility(GONE);
            if (isLive) {
                privacyPolicyMessage = Localizer.getValue("REG_PRIVACY_POLICY_CONSENT", "I understand that I am subject to the Acme Privacy Policy.");
            } else {
                privacyPolicyMessage = Localizer.getValue("REG_PRIVACY_POLICY_CONSENT_DEMO", "I consent to receiving updates from Acme. Please read our Privacy Policy for more information.");
            }
        }
        // The localized link text is searched for inside the message. For example, "Read our
        // Privacy Policy." with the link text "Privacy Policy" gives a start of 9 and an end of 9
        // + 14 = 23, so only those two words are tappable.
        String privacyPolicyText = Localizer.getValue("PRIVACY_POLICY", "Privacy Policy");
        Spannable privacyPolicyString = Spannable.Factory.getInstance().newSpannable(privacyPolicyMessage);
        int startIndexOfPrivacyPolicyLink = privacyPolicyMessage.indexOf(privacyPolicyText);
        int endIndexOfPrivacyPolicyLength = privacyPolicyText.length();
        // Opens PrivacyPolicyView full screen, and its back button returns here through showBack.
        // The product flag is taken from rbEQ only for Australia and is false for every other
        // country.
        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyView view = new PrivacyPolicyView(getContext(), null);
                view.setOnFullScreen(true);
                view.setBackButtonClickListener(() -> showBack());
                boolean isEq = false;
                if (isAu()) {
                    isEq = rbEQ.isChecked();
                }

                view.show(selectedCountry != null ? selectedCountry.getCode2() : null, isEq);
            }
        };
        // When a translation lacks the link text, indexOf gives -1. The whole message then becomes
        // the link, so setSpan never gets a negative start.
        if (startIndexOfPrivacyPolicyLink == -1) {
            startIndexOfPrivacyPolicyLink = 0;
            endIndexOfPrivacyPolicyLength = privacyPolicyMessage.length();
        }
        privacyPolicyString.setSpan(privacyPolicyClick,
                startIndexOfPrivacyPolicyLink,
                startIndexOfPrivacyPolicyLink + endIndexOfPrivacyPolicyLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacyPolicy.setText(privacyPolicyString);

        // The second checkbox text is built only when isTMCY holds. It uses the same link search
        // and falls back to the whole message when the link text is missing.
        if (isTMCY) {
            // Get the position of privacy policy, then make it clickable
            Spannable tmcyPrivacyPolicyString = Spannable.Factory.getInstance().newSpannable(tmcyPrivacyPolicyMessage);
            int startIndexOfTMCYPrivacyPolicyLink = tmcyPrivacyPolicyMessage.indexOf(privacyPolicyText);
            int endIndexOfTMCYPrivacyPolicyLength = privacyPolicyText.length();
            ClickableSpan tmcyPrivacyPolicyClick = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    PrivacyPolicyView view = new PrivacyPolicyView(getContext(), null);
                    view.setOnFullScreen(true);
                    view.setBackButtonClickListener(() -> showBack());
                    boolean isEq = false;
                    if (isAu()) {
                        isEq = rbEQ.isChecked();
                    }

                    view.show(selectedCountry != null ? selectedCountry.getCode2() : null, isEq);
                }
            };
            int firstIndex = 0;
            if (startIndexOfTMCYPrivacyPolicyLink == -1) {
                endIndexOfTMCYPrivacyPolicyLength = tmcyPrivacyPolicyMessage.length();
            } else {
                firstIndex = startIndexOfTMCYPrivacyPolicyLink;
            }
            tmcyPrivacyPolicyString.setSpan(tmcyPrivacyPolicyClick,
                    firstIndex,
                    firstIndex + endIndexOfTMCYPrivacyPolicyLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // because privacyPolicyLinkText might be found in middle of description text
            tmcyPrivacyPolicy.setText(tmcyPrivacyPolicyString);
        }
        btnDataNext.setText(Localizer.getValue("Next", "Next"));
        journeyNext.setText(Localizer.getValue("Next", "Next"));
        tierNext.setText(Localizer.getValue("Next", "Next"));
        btnConsentConfirm.setText(Localizer.getValue("CONFIRM", "Confirm"));

        // The default message contains the default link text, so the link is found. A translation
        // that lacks the link text is shown as plain text with no span.
        String marketingConsentText = Localizer.getValue("MARKETING_CONSENT", "We collect and retain your name, email address, and login password as personal information for demo transactions.\nPersonal information regarding demo transactions collected from customers will be used to the extent necessary to achieve the following purposes.\n" +
                "• To notify important operational matters regarding demo transactions\n" +
                "• To notify you of seminars, services, campaigns, etc. and related transaction results conducted by our company or partner companies.\n" +
                "• For inquiries such as confirmation of shipping of gifts to customers\n" +
                "• For research and development of financial products and services through market research, data analysis, questionnaires, etc.\n" +
                "• In addition, in order to properly and smoothly carry out transactions with customers\n" +
                "*For details on the handling of personal information, please refer to Personal Information Protection Policy / Handling of Personal Information.");
        String textToLink = Localizer.getValue("PERSONAL_INFORMATION_PROTECTION_POLICY", "Personal Information Protection Policy / Handling of Personal Information");
        int startIndexToLink = marketingConsentText.indexOf(textToLink);

        if (startIndexToLink != -1) {
            Spannable marketingConsentString = Spannable.Factory.getInstance().newSpannable(marketingConsentText);
            int length = textToLink.length();
            ClickableSpan marketingConsentClick = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // Hands the policy link to whatever app handles ACTION_VIEW, started from the
                    // host activity.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.acme.example/jp/support/legal-and-regulation/pip/"));
                    host.startActivity(i);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(StyleRepository.AppTemplate.getComponentColor());
                }
            };
            marketingConsentString.setSpan(marketingConsentClick, startIndexToLink, (startIndexToLink + length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            consentText.setText(marketingConsentString);
        } else {
            consentText.setText(marketingConsentText);
        }

        pwdRules.applyLocalization();
        // Check if this is the step to show marketing consent declaration.
        if (consentStep.getVisibility() == VISIBLE)
            tvLogoText.setText(Localizer.getValue("MARKETING_CONSENT_TITLE", "Marketing Consent"));
        else
            tvLogoText.setText(Localizer.getValue("CREATE_NEW_ACCOUNT", "Create new account"));

        // Override texts and panel visibility are refreshed on every localization pass, so changes
        // to country, live mode or product also reach the override panels.
        updateOrgOverrideState();
    }

    /**
     * Saved only when an email has been entered. Japan stores the Kanji first name and other
     * countries the Latin one. The phone is the code followed by the trimmed number: "+44" and "
     * 7700900 " give "+447700900".
     */
    private void storeUserData() {
        // Store email, first name and phone number.
        String email = etEmail.getText().toString().trim();
        if (!TextUtils.isEmpty(email))
            DataRepository.storeUserData(email, isJapan(selectedCountry) ? etFirstNameKanji.getText().toString() : etFirstName.getText().toString(), String.format("%s%s", etPhoneCode.getText().toString(), etPhoneNumber.getText().toString().trim()));
    }

    /**
     * Builds the map passed to the success listener. Only non-empty fields are added, so an absent
     * key means a blank field. The COUNTRY key is added only when a country is set, and IS_LIVE is
     * always present.
     */
    private Map<String, Object> fillRegistrationDataForLiveApp() {
        Map<String, Object> data = new HashMap<>();

        if (selectedCountry != null) {
            data.put(COUNTRY, selectedCountry.getCode2());
        }

        // ORGANIZATION is written only for live sign-ups whose override flag is true; with the
        // flag false the key is left out entirely.
        if (isTMCYOverrideCountry() && isLive) {
            if (hasOverriddenOrgForTMCY)
                data.put(ORGANIZATION, hasOverriddenOrgForTMCY);
        }

        if (isZa() && isLive) {
            if (hasOverriddenOrgZA)
                data.put(ORGANIZATION, hasOverriddenOrgZA);
        }

        if (etSalutation.getTag() != null) {
            data.put(SALUTATION, etSalutation.getTag());
        }

        if (!TextUtils.isEmpty(etFirstName.getText().toString())) {
            data.put(FIRSTNAME, etFirstName.getText().toString());
        }

        if (!TextUtils.isEmpty(etLastName.getText().toString())) {
            data.put(LASTNAME, etLastName.getText().toString());
        }

        if (!TextUtils.isEmpty(etFirstNameKanji.getText().toString())) {
            data.put(FIRSTNAME_KANJI, etFirstNameKanji.getText().toString());
        }

        if (!TextUtils.isEmpty(etLastNameKanji.getText().toString())) {
            data.put(LASTNAME_KANJI, etLastNameKanji.getText().toString());
        }

        if (!TextUtils.isEmpty(etFirstNameKatakana.getText().toString())) {
            data.put(FIRSTNAME_KATAKANA, etFirstNameKatakana.getText().toString());
        }

        if (!TextUtils.isEmpty(etLastNameKatakana.getText().toString())) {
            data.put(LASTNAME_KATAKANA, etLastNameKatakana.getText().toString());
        }

        // The plus sign is dropped, so "+44" is stored as "44".
        if (!TextUtils.isEmpty(etPhoneCode.getText().toString())) {
            data.put(PHONECODE, etPhoneCode.getText().toString().replace("+", ""));
        }

        if (!TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
            data.put(PHONE, etPhoneNumber.getText().toString());
        }

        // Japan sends fx or cfd plus three Japan-only flags derived from the first product radio.
        // GB maps the first radio to cfd and the second to sb, and every other country maps them
        // to eq and cfd. With neither radio checked, INTERESTEDIN is left out.
        if (isJapan(selectedCountry)) {
            data.put(CLIENT_JOURNEY_STEPS, true);
            data.put(TRADING_TIERS, !rbEQ.isChecked());
            data.put(JP_SPREAD, rbEQ.isChecked());
            if (rbEQ.isChecked()) {
                data.put(INTERESTEDIN, "fx");
            } else if (rbCFD.isChecked()) {
                data.put(INTERESTEDIN, "cfd");
            }
        } else {
            if (rbEQ.isChecked()) {
                data.put(INTERESTEDIN, isUk() ? "cfd" : "eq");
            } else if (rbCFD.isChecked()) {
                data.put(INTERESTEDIN, isUk() ? "sb" : "cfd");
            }
        }

        data.put(IS_LIVE, isLive);

        return data;
    }

    /**
     * Converts seconds to milliseconds for both the connect and socket read timeouts. It does
     * nothing until createHttpClient has run.
     */
    private void setTimeout(int timeout) {
        if (httpclient != null) {
            httpclient.getHttpConnectionManager().getParams().setConnectionTimeout(timeout * 1000);
            httpclient.getHttpConnectionManager().getParams().setSoTimeout(timeout * 1000);
        }
    }

    private void createHttpClient() {
        // The HTTP client
        httpclient = new HttpClient();
        setTimeout(DEFAULT_HTTP_TIMEOUT);
    }

    /**
     * The callback sets the loaded flag whether or not the call succeeded. A failure keeps the
     * empty override list but still lets the wait panel close.
     */
    private void requestTMCYOrgOverrides() {
        tmManager.getTMCYOrgOverridesAsync(status -> {
            tmcyOrgsOverrideLoaded = true;

            if (status.isOk()) {
                tmcyOrgOverrides = status.getResult();
            }

            checkHideWaitPanel();
        });
    }

    /**
     * Called from background callbacks and the ISO thread, so the hide is posted to the UI thread.
     * While any flag is still false nothing happens, so whichever loader finishes last closes the
     * panel.
     */
    private void checkHideWaitPanel() {
        if (tmcyOrgsOverrideLoaded && countriesLoaded && isIsoCodeLoaded) {
            host.runOnUiThread(() -> hideWaitPanel());
        }
    }

    /**
     * loadIsoCode does blocking HTTP input and output, so it runs on a new thread. loadCountries
     * starts it only after the country list is stored, which findCountryByIso needs.
     */
    private void requestIsoCodeAsync() {
        requestIsoThread = new Thread(() -> loadIsoCode());
        requestIsoThread.start();
    }

    /**
     * Re-shows this view as it stands, for example when returning from the privacy policy screen,
     * without reloading anything.
     */
    public void showBack() {
        host.setCurrentView(this);
    }

    /**
     * Starts the override and country loads, shows the view, and pre-selects Demo or Live from the
     * app's current trading mode. Checking a radio fires its listener, which updates isLive and
     * calls accountTypeChangedListener.
     */
    public void show() {
        createHttpClient();
        requestTMCYOrgOverrides();
        host.setCurrentView(this);
        // Clears focus a second later so the country field does not hold initial focus, which
        // would open the picker through its focus listener.
        postDelayed(() -> {
            tilCountry.clearFocus();
            etCountry.clearFocus();
        }, 1000);

        loadCountries();
        showWaitPanel();
        updateButtonState();
        if (ApplicationHost.getTradingMode() == TradingMode.DEMO) {
            rbDemo.setChecked(true);
        } else {
            rbLive.setChecked(true);
        }
    }

    /**
     * The country focus listener is installed only after the list arrives, so the picker can never
     * open with a null list. If the request fails the field has no focus listener at all and the
     * wait panel is closed through the flags.
     */
    private void loadCountries() {
        showWaitPanel();
        if (tmManager.isDisposed())
            return;

        tmManager.getCountriesAsync(status -> MainHost.getInstance().runOnUiThread(() -> {
                    countriesLoaded = true;
                    if (status.isOk()) {
                        checkHideWaitPanel();
                        countries = status.getResult();

                        requestIsoCodeAsync();

                        etCountry.setOnFocusChangeListener((v, hasFocus) -> {
                            host.hideKeyboard();
                            pickersPanel.setVisibility(hasFocus ? VISIBLE : GONE);
                            UIHelper.updateDropDownIcon(countryDown, hasFocus);
                            if (hasFocus) {
                                // Index 0 is Country.EMPTY_COUNTRY, letting the user clear the
                                // choice. Picking it makes updateSelectedCountry set
                                // selectedCountry to null.
                                List<Country> items = new ArrayList<>(Arrays.asList(Country.EMPTY_COUNTRY));
                                items.addAll(countries);
                                // The range is cut to a single value before the new displayed
                                // values are set. NumberPicker rejects a displayed-values array
                                // shorter than its current range, so a shorter list following a
                                // longer one would throw; the real maximum is set afterwards.
                                itemPicker.setValue(0);
                                itemPicker.setMinValue(0);
                                itemPicker.setMaxValue(0);
                                List<String> displays = new ArrayList<>();
                                for (Country item : items) {
                                    displays.add(item.getName());
                                }
                                itemPicker.setFormatter(null);
                                itemPicker.setDisplayedValues(displays.toArray(new String[0]));
                                itemPicker.setValue(0);
                                itemPicker.setMinValue(0);
                                itemPicker.setMaxValue(items.size() - 1);
                                itemPicker.setTag(items);
                                selectorType = SelectorType.COUNTRY;
                                // indexOf returns -1 when the selected country is not in this
                                // list, and Math.max turns that into 0, the empty entry.
                                int index = 0;
                                if (selectedCountry != null) {
                                    index = items.indexOf(selectedCountry);
                                }
                                itemPicker.setValue(Math.max(index, 0));
                            }
                        });
                    } else {
                        // No list means no ISO lookup, so its flag is set here to let the wait
                        // panel close.
                        isIsoCodeLoaded = true;
                        checkHideWaitPanel();
                        TMManager.showError(status, host);
                    }
                })
        );

        postDelayed(() -> {
            tilCountry.clearFocus();
            etCountry.clearFocus();
        }, 1000);
    }

    @Override
    public LayoutAction getLayoutAction() {
        return LayoutAction.None;
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonClickListener) {
        this.backButtonListener = backButtonClickListener;
    }

    public void setRegistrationSucceededListener(RegistrationSucceededListener listener) {
        this.registrationSucceededListener = listener;
    }

    public void setAccountTypeChangedListener(final AccountTypeChangedListener listener) {
        this.accountTypeChangedListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        if (journeyContent.getVisibility() == VISIBLE) {
            journeyBack.performClick();
            return true;
        }

        if (tierContent.getVisibility() == VISIBLE) {
            tierBack.performClick();
            return true;
        }

        if (pickersPanel.getVisibility() == VISIBLE) {
            pickersPanel.setVisibility(GONE);
            etCountry.clearFocus();
            return true;
        }

        if (consentStep.getVisibility() == VISIBLE) {
            tvLogoText.setText(Localizer.getValue("CREATE_NEW_ACCOUNT", "Create new account"));
            scrollView.setVisibility(VISIBLE);
            // From the consent step, back goes to the latest earlier step this country uses: phone
            // first, then names, then the password step.
            if (shouldShowPhoneStep(selectedCountry)) { // need to show phone step
                consentStep.setVisibility(GONE);
                phoneStep.setVisibility(VISIBLE);

                trackScreenAction("PhoneNumber");
                trackEnterAction("ttmoblive_enter_phonenumber");

                namesStep.setVisibility(GONE);
                dataStep.setVisibility(GONE);
                regStep.setVisibility(GONE);
                btnBack.setVisibility(VISIBLE);
            } else if (shouldShowNamesStep(selectedCountry)) { // need to show names step
                consentStep.setVisibility(GONE);
                phoneStep.setVisibility(GONE);
                namesStep.setVisibility(VISIBLE);

                trackScreenAction("FullName");
                trackEnterAction("ttmoblive_enter_fullname");

                regStep.setVisibility(GONE);
                dataStep.setVisibility(GONE);
                btnBack.setVisibility(VISIBLE);
            } else { // just go back to registration step
                consentStep.setVisibility(GONE);
                phoneStep.setVisibility(GONE);
                namesStep.setVisibility(GONE);
                regStep.setVisibility(VISIBLE);

                trackScreenAction("Password ");
                trackEnterAction("ttmoblive_enter_password");

                dataStep.setVisibility(GONE);
                btnBack.setVisibility(VISIBLE);
            }
            return true;
        } else if (phoneStep.getVisibility() == VISIBLE) {
            trackDismissAction("ttmoblive_enter_phonenumber");

            if (shouldShowNamesStep(selectedCountry)) {
                consentStep.setVisibility(GONE);
                phoneStep.setVisibility(GONE);
                namesStep.setVisibility(VISIBLE);

                trackScreenAction("FullName");
                trackEnterAction("ttmoblive_enter_fullname");

                regStep.setVisibility(GONE);
                dataStep.setVisibility(GONE);
                btnBack.setVisibility(VISIBLE);
            } else {
                consentStep.setVisibility(GONE);
                phoneStep.setVisibility(GONE);
                namesStep.setVisibility(GONE);
                regStep.setVisibility(VISIBLE);

                trackScreenAction("Password ");
                trackEnterAction("ttmoblive_enter_password");

                dataStep.setVisibility(GONE);
                btnBack.setVisibility(GONE);
            }
            return true;
        } else if (namesStep.getVisibility() == VISIBLE) {
            // Live Japanese sign-ups reach the name step through the journey screen, and for the
            // subscription product through the tier screen too. Back therefore returns to the tier
            // screen when CFD is checked and to the journey screen otherwise.
            if (isJapan(selectedCountry) && isLive) {
                mainContent.setVisibility(GONE);
                if (rbCFD.isChecked()) {
                    journeyContent.setVisibility(GONE);
                    tierContent.setVisibility(VISIBLE);
                } else {
                    tierContent.setVisibility(GONE);
                    journeyContent.setVisibility(VISIBLE);
                }
            } else {
                trackDismissAction("ttmoblive_enter_fullname");

                consentStep.setVisibility(GONE);
                phoneStep.setVisibility(GONE);
                namesStep.setVisibility(GONE);
                regStep.setVisibility(VISIBLE);

                trackScreenAction("Password ");
                trackEnterAction("ttmoblive_enter_password");

                dataStep.setVisibility(GONE);
                btnBack.setVisibility(GONE);
            }
            return true;
        } else if (regStep.getVisibility() == VISIBLE) {
            trackDismissAction("ttmoblive_enter_password");

            consentStep.setVisibility(GONE);
            phoneStep.setVisibility(GONE);
            namesStep.setVisibility(GONE);
            regStep.setVisibility(GONE);
            dataStep.setVisibility(VISIBLE);
            if (selectedCountry != null) {
                tvWarning.setVisibility(selectedCountry.getOrganization().getName().equalsIgnoreCase("TMCY") ? VISIBLE : GONE);
            }
            imgLogo.setVisibility(VISIBLE);
            btnBack.setVisibility(GONE);
            return true;
        }

        return closeForm();
    }

    /**
     * Returns false when no back listener is set, leaving the press to the caller.
     */
    private boolean closeForm() {
        if (backButtonListener != null) {
            trackScreenAction("MainHost");
            backButtonListener.onClick();
            return true;
        }

        return false;
    }

    /**
     * Changes only alpha for Register, name Next and phone Next. Dimmed buttons can still be
     * clicked, and their handlers run full validation. The consent Confirm button alone is also
     * disabled.
     */
    private void updateButtonState() {
        // Check privacy policy check first.
        if (!cbPrivacyPolicy.isChecked() || selectedCountry == null || TextWatcherAdapter.isEmpty(etEmail.getText().toString().trim()) || TextWatcherAdapter.isEmpty(etPassword.getText()) || (isTMCY && !cbTmcyPrivacyPolicy.isChecked()))
            btnRegister.setAlpha(0.3F);
        else
            btnRegister.setAlpha(1.0F);

        // Japan needs all four Kanji and Katakana fields, and other countries need title, first
        // name and last name. When the name step is not used, the name button's alpha is left as
        // it was.
        if (shouldShowNamesStep(selectedCountry)) {
            if (isJapan(selectedCountry)) {
                if (TextWatcherAdapter.isEmpty(etFirstNameKanji.getText()) || TextWatcherAdapter.isEmpty(etLastNameKanji.getText()) || TextWatcherAdapter.isEmpty(etFirstNameKatakana.getText()) || TextWatcherAdapter.isEmpty(etLastNameKatakana.getText()))
                    btnNameNext.setAlpha(0.3F);
                else
                    btnNameNext.setAlpha(1.0F);
            } else {
                if (TextWatcherAdapter.isEmpty(etSalutation.getText()) || TextWatcherAdapter.isEmpty(etFirstName.getText()) || TextWatcherAdapter.isEmpty(etLastName.getText()))
                    btnNameNext.setAlpha(0.3F);
                else
                    btnNameNext.setAlpha(1.0F);
            }
        }

        // Without a phone step the phone button is always shown at full alpha.
        if (shouldShowPhoneStep(selectedCountry)) {
            if (TextWatcherAdapter.isEmpty(etPhoneNumber.getText().toString()))
                btnPhoneNext.setAlpha(0.3F);
            else
                btnPhoneNext.setAlpha(1.0F);
        } else {
            btnPhoneNext.setAlpha(1.0F);
        }

        // Confirm stays disabled until a Yes or No row has been tapped in the consent list.
        StringPair selectedItem = (StringPair) ((SelectorAdapter) lvConsent.getAdapter()).getSelectedItem();
        if (selectedItem == null) {
            btnConsentConfirm.setAlpha(0.3f);
            btnConsentConfirm.setEnabled(false);
        } else {
            btnConsentConfirm.setAlpha(1.0f);
            btnConsentConfirm.setEnabled(true);
        }
    }

    private boolean validateCountry() {
        // Checks only that the country field holds text; on success the field's error is cleared.
        boolean isValid = UIHelper.requiredValidator(tilCountry, Localizer.getValue("COUNTRY", "Country"));
        if (isValid) tilCountry.setError(null);
        return isValid;
    }

    private boolean validateEmail() {
        boolean isValid = UIHelper.requiredValidator(tilEmail, Localizer.getValue("EMAIL", "Email"));
        if (isValid) {
            String emailText = etEmail.getText().toString().trim();
            if (!emailText.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,11}")) {
                String errorMessage = Localizer.getValue("INVALID_EMAIL", "Email is invalid");
                tilEmail.setError(errorMessage);
                isValid = false;
            }
        }
        if (isValid) {
            tilEmail.setError(null);
            tilEmail.setErrorEnabled(false);
        }
        return isValid;
    }

    /**
     * Each rule's result goes to PasswordRulesPanel on every call, even after an earlier rule
     * failed, so the checklist stays current. The field error shows only the first failing rule,
     * in the order length, uppercase, lowercase, number, symbol.
     */
    private boolean validatePassword() {
        boolean isValid = UIHelper.requiredValidator(tilPassword, Localizer.getValue("PASSWORD", "Password"));
        String pwdText = etPassword.getText().toString();

        boolean hasUpper = Pattern.compile("[A-Z]+").matcher(pwdText).find();
        pwdRules.setHasUppercase(hasUpper);

        boolean hasLower = Pattern.compile("[a-z]+").matcher(pwdText).find();
        pwdRules.setHasLowercase(hasLower);

        boolean hasNumber = Pattern.compile("[0-9]+").matcher(pwdText).find();
        pwdRules.setHasNumber(hasNumber);

        // The class covers the ASCII punctuation characters, with the brackets and backslash
        // escaped; the ",-." range also takes in the hyphen.
        boolean hasSymbol = Pattern.compile("[!\"#$%&'()*+,-./:;<=>?@\\[\\\\\\]^_`{|}~]+").matcher(pwdText).find();
        pwdRules.setHasSymbol(hasSymbol);

        // For example, "Passw0rd!" has 9 characters and meets every rule. "passw0rd!" passes the
        // length check but gets the uppercase error, and "Ab1!" gets the length error first.
        boolean lengthCompliant = pwdText.length() >= 8 && pwdText.length() <= 30;
        pwdRules.setLengthCompliant(lengthCompliant);

        if (isValid && !lengthCompliant) {
            String errorMessage = Localizer.getValue("PASSWD_INVALID_LINE_2", "At least between 8 and 30 in length");
            tilPassword.setError(errorMessage);
            isValid = false;
        }
        if (isValid && !hasUpper) {
            String errorMessage = Localizer.getValue("PASSWD_INVALID_LINE_7", "At least contains one Uppercase letter");
            tilPassword.setError(errorMessage);
            isValid = false;
        }
        if (isValid && !hasLower) {
            String errorMessage = Localizer.getValue("PASSWD_INVALID_LINE_8", "At least contains one Lowercase letter");
            tilPassword.setError(errorMessage);
            isValid = false;
        }
        if (isValid && !hasNumber) {
            String errorMessage = Localizer.getValue("PASSWD_INVALID_LINE_6", "At least contains one Number");
            tilPassword.setError(errorMessage);
            isValid = false;
        }
        if (isValid && !hasSymbol) {
            String errorMessage = Localizer.getValue("PASSWD_INVALID_LINE_5", "At least contains one Special symbol");
            tilPassword.setError(errorMessage);
            isValid = false;
        }
        if (isValid) {
            tilPassword.setError(null);
            tilPassword.setErrorEnabled(false);
        }
        return isValid;
    }

    private boolean validateData() {
        return validateCountry();
    }

    /**
     * Email and password are validated into separate variables first, so both fields show their
     * errors from one tap. The privacy checkboxes add no error text of their own; they only make
     * the result false.
     */
    private boolean validateReg() {
        boolean validEmail = validateEmail();
        boolean validPassword = validatePassword();
        boolean regValid = (validEmail && validPassword && cbPrivacyPolicy.isChecked());
        if (isTMCY) {
            regValid = (validEmail && validPassword && cbPrivacyPolicy.isChecked() && cbTmcyPrivacyPolicy.isChecked());
        }

        if (!regValid) {
            tracErrorAction("ttmoblive_enter_password");
        }

        return regValid;
    }

    /**
     * Japanese forms have no title field, so the title counts as valid there.
     */
    private boolean validateTitle() {
        boolean titleValid;
        if (isJapan(selectedCountry)) {
            titleValid = true;
        } else {
            titleValid = UIHelper.requiredValidator(tilSalutation, Localizer.getValue("PERSON_TITLE", "Title"));
        }

        if (titleValid) etPhoneNumber.setError(null);
        return titleValid;
    }

    /**
     * CN names must pass UIHelper.isValidCNValue and HK names UIHelper.isValidHKValue, each after
     * the required check, and the error template's %s gets the field name. Japan with the language
     * override passes without a check, and other countries just need text. selectedCountry is read
     * without a null check, so a country must be chosen first.
     */
    private boolean validateNameInput(TextInputLayout textInputLayout, String name) {
        boolean nameValid;
        if (selectedCountry.getCode2().equals("CN")) {
            nameValid = UIHelper.requiredValidator(textInputLayout, name);
            if (nameValid) {
                String errorMessage = Localizer.getValue("CN_CHAR_ERROR", "You must enter your %s in Chinese characters (simplified/Mandarin).");
                if (!UIHelper.isValidCNValue(textInputLayout.getEditText().getText().toString())) {
                    textInputLayout.setError(Localizer.format(errorMessage, name));
                    nameValid = false;
                }
            }
        } else if (selectedCountry.getCode2().equals("HK")) {
            nameValid = UIHelper.requiredValidator(textInputLayout, name);
            if (nameValid) {
                String errorMessage = Localizer.getValue("HK_CHAR_ERROR", "You must enter your %s in latin characters.");
                if (!UIHelper.isValidHKValue(textInputLayout.getEditText().getText().toString())) {
                    textInputLayout.setError(Localizer.format(errorMessage, name));
                    nameValid = false;
                }
            }
        } else {
            if (isJapan(selectedCountry) && DataRepository.LANGUAGE_OVERRIDE_ENABLED) {
                nameValid = true;
            } else {
                nameValid = UIHelper.requiredValidator(textInputLayout, name);
            }
        }

        if (nameValid) textInputLayout.setError(null);
        return nameValid;
    }

    /**
     * Kanji fields must pass UIHelper.isFullWidth and Katakana fields UIHelper.isJP with KATAKANA,
     * both on trimmed text. Outside Japan, or without the language override, every value passes.
     */
    private boolean validateJPNameInput(TextInputLayout textInputLayout, String name, boolean isKanji) {
        boolean nameValid;
        if (isJapan(selectedCountry) && DataRepository.LANGUAGE_OVERRIDE_ENABLED) {
            nameValid = UIHelper.requiredValidator(textInputLayout, name);
            if (nameValid) {
                if (isKanji) {
                    if (!UIHelper.isFullWidth(textInputLayout.getEditText().getText().toString().trim())) {
                        textInputLayout.setError(Localizer.getValue("NAME_KANJI_ERROR", "Only Kanji characters are allowed"));
                        nameValid = false;
                    }
                } else {
                    if (!UIHelper.isJP(textInputLayout.getEditText().getText().toString().trim(), UIHelper.JP_TYPE.KATAKANA)) {
                        textInputLayout.setError(Localizer.getValue("NAME_KATAKANA_ERROR", "Only Katakana characters are allowed"));
                        nameValid = false;
                    }
                }
            }
        } else
            nameValid = true;

        if (nameValid) textInputLayout.setError(null);
        return nameValid;
    }

    /**
     * All validators run before their results are combined, so every invalid field shows its error
     * at once. For Japan without the language override, no name is checked.
     */
    private boolean validateNames() {
        boolean namesValid = true;
        if (isJapan(selectedCountry)) {
            if (DataRepository.LANGUAGE_OVERRIDE_ENABLED) {
                boolean lastNameKanjiValid = validateJPNameInput(tilLastNameKanji, Localizer.getValue("LAST_NAME_KANJI", "Last Name (Kanji)"), true);
                boolean firstNameKanjiValid = validateJPNameInput(tilFirstNameKanji, Localizer.getValue("FIRST_NAME_KANJI", "First Name (Kanji)"), true);
                boolean lastNameKatakanaValid = validateJPNameInput(tilLastNameKatakana, Localizer.getValue("LAST_NAME_KATAKANA", "Last Name (Katakana)"), false);
                boolean firstNameKatakanaValid = validateJPNameInput(tilFirstNameKatakana, Localizer.getValue("FIRST_NAME_KATAKANA", "First Name (Katakana)"), false);
                namesValid = lastNameKanjiValid && firstNameKanjiValid && lastNameKatakanaValid && firstNameKatakanaValid;
            }
        } else {
            boolean titleValid = validateTitle();
            boolean firstNameValid = validateNameInput(tilFirstName, Localizer.getValue("FIRST_NAME", "First Name"));
            boolean lastNameValid = validateNameInput(tilLastName, Localizer.getValue("LAST_NAME", "Last Name"));
            namesValid = titleValid && firstNameValid && lastNameValid;
        }

        if (!namesValid) {
            tracErrorAction("ttmoblive_enter_fullname");
        }

        return namesValid;
    }

    /**
     * After the required check, countries where isPhoneRequired holds need at least six characters
     * after trimming. For example, "12345" shows "Minimum of 6 numbers are required.".
     */
    private boolean validatePhone() {
        boolean phoneValid = (!isLive && !isPhoneRequired(selectedCountry)) || UIHelper.requiredValidator(etPhoneNumber, phoneError, Localizer.getValue("PHONE_NUMBER", "Phone Number"));
        int minPhoneNumber = 6;

        if (phoneValid && isPhoneRequired(selectedCountry)) {
            if (etPhoneNumber.getText().toString().trim().length() < minPhoneNumber) {
                String errMessage = Localizer.getValue("PHONE_VALIDATION_INPUT_MESSAGE", "Minimum of %d numbers are required.");
                errMessage = String.format(errMessage, minPhoneNumber);
                phoneError.setText(errMessage);
                phoneValid = false;
            }
        }

        if (phoneValid) {
            phoneError.setText(""); // Hide phone validation error.
        } else {
            tracErrorAction("ttmoblive_enter_phonenumber");
        }

        return phoneValid;
    }

    /**
     * Fields validate when they lose focus, while text changes refresh the button states and clear
     * stale errors. The step buttons run the full validation before moving on.
     */
    private void addListeners() {
        etEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) validateEmail();
        });
        etPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validatePassword();
                tvPassword.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
            } else
                tvPassword.setTextColor(StyleRepository.AppTemplate.getComponentColor());
        });
        etFirstName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) validateNameInput(tilFirstName, Localizer.getValue("FIRST_NAME", "First Name"));
        });
        etLastName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) validateNameInput(tilLastName, Localizer.getValue("LAST_NAME", "Last Name"));
        });
        etLastNameKanji.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) validateNameInput(tilLastNameKanji, Localizer.getValue("LAST_NAME_KANJI", "Last Name (Kanji)"));
        });
        etFirstNameKanji.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) validateNameInput(tilFirstNameKanji, Localizer.getValue("FIRST_NAME_KANJI", "First Name (Kanji)"));
        });
        etLastNameKatakana.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) validateNameInput(tilLastNameKatakana, Localizer.getValue("LAST_NAME_KATAKANA", "Last Name (Katakana)"));
        });
        etFirstNameKatakana.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) validateNameInput(tilFirstNameKatakana, Localizer.getValue("FIRST_NAME_KATAKANA", "First Name (Katakana)"));
        });
        etPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                phoneTitle.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
            } else {
                phoneTitle.setTextColor(StyleRepository.AppTemplate.getComponentColor());
            }
        });
        btnBack.setOnClickListener(v -> backButtonAction());
        tvLogIn.setOnClickListener(v -> {
            pickersPanel.setVisibility(GONE);
            etCountry.clearFocus();
            closeForm();
        });

        // Passes the country code, or an empty string when none is chosen, to the language
        // override check. It then moves to the email and password step only if the country field
        // validates.
        btnDataNext.setOnClickListener(v -> {
            DataRepository.Instance.checkForLangOverride(selectedCountry != null ? selectedCountry.getCode2() : "", lastUsedLanguage);
            if (validateData()) {
                dataStep.setVisibility(GONE);
                imgLogo.setVisibility(GONE);
                regStep.setVisibility(VISIBLE);

                if (selectedCountry != null) {
                    tvWarning.setVisibility(selectedCountry.getOrganization().getName().equalsIgnoreCase("TMCY") ? VISIBLE : GONE);
                    trackRegistrationSteps("ttmoblive_registration_step_country", selectedCountry.getName());
                }

                trackScreenAction("Password ");
                trackEnterAction("ttmoblive_enter_password");
                trackRegistrationSteps("ttmoblive_registration_step_acc_type", isLive ? "LIVE" : "DEMO");

                etEmail.requestFocus();
                etEmail.setSelection(etEmail.getText().length()); //Set cursor to the end of the text.

                // A blank email field starts the step without any error left over from an earlier
                // check.
                if (etEmail.getText().toString().length() == 0) {
                    tilEmail.setError(null);
                    tilEmail.setErrorEnabled(false);
                }

                btnBack.setVisibility(VISIBLE);
                // Re-run so the privacy texts, the TMCY checkbox and the override panels match the
                // country just confirmed.
                applyLocalization();
            }
        });
        btnRegister.setOnClickListener(v1 -> {
            DataRepository.Instance.checkForLangOverride(selectedCountry != null ? selectedCountry.getCode2() : "", lastUsedLanguage);
            if (validateReg()) {
                trackDismissAction("ttmoblive_enter_password");
                if (selectedCountry != null) {
                    trackRegistrationSteps("ttmoblive_registration_step_country", selectedCountry.getName());
                }
                trackRegistrationSteps("ttmoblive_registration_step_acc_type", isLive ? "LIVE" : "DEMO");

                // Live Japanese sign-ups see the journey screen first. For FX spread (rbEQ), rows
                // 2 and 3 are rewritten and rows 4 and 5 hidden, giving a three-step journey.
                // Everyone else moves straight on to the names, phone or submit step.
                if (isJapan(selectedCountry) && isLive) {
                    mainContent.setVisibility(GONE);
                    if (rbEQ.isChecked()) {
                        journeyValue2.setText(Localizer.getValue("JP_CLIENT_JOURNEY_FUND_ACCOUNT", "Fund Trading Account"));

                        journeyValue3.setText(Localizer.getValue("JP_CLIENT_JOURNEY_START_TRADING", "Start Trading"));

                        journeyLabel4.setVisibility(GONE);
                        journeyValue4.setVisibility(GONE);

                        journeyLabel5.setVisibility(GONE);
                        journeyValue5.setVisibility(GONE);
                    } else {
                        journeyLabel4.setVisibility(VISIBLE);
                        journeyValue4.setVisibility(VISIBLE);

                        journeyLabel5.setVisibility(VISIBLE);
                        journeyValue5.setVisibility(VISIBLE);
                    }

                    journeyContent.setVisibility(VISIBLE);
                    host.hideKeyboard();
                } else {
                    doSubsequentSteps();
                }
            }
        });
        // Leaves both Japanese screens and returns to the password step.
        journeyBack.setOnClickListener(v -> {
            mainContent.setVisibility(VISIBLE);
            journeyContent.setVisibility(GONE);
            tierContent.setVisibility(GONE);

            consentStep.setVisibility(GONE);
            phoneStep.setVisibility(GONE);
            namesStep.setVisibility(GONE);
            regStep.setVisibility(VISIBLE);

            trackScreenAction("Password ");
            trackEnterAction("ttmoblive_enter_password");
            dataStep.setVisibility(View.GONE);
            btnBack.setVisibility(VISIBLE);
        });

        // From the journey screen, FX spread continues to the name step, while the subscription
        // product goes through the tier screen first.
        journeyNext.setOnClickListener(v -> {
            mainContent.setVisibility(View.GONE);

            journeyContent.setVisibility(GONE);
            if (rbEQ.isChecked()) {
                mainContent.setVisibility(VISIBLE);
                journeyContent.setVisibility(GONE);
                tierContent.setVisibility(GONE);
                doSubsequentSteps();
            } else {
                tierContent.setVisibility(VISIBLE);
            }
        });

        // Back from the tier screen returns to the journey screen, keeping the main form hidden.
        tierBack.setOnClickListener(v -> {
            mainContent.setVisibility(GONE);

            journeyContent.setVisibility(VISIBLE);
            tierContent.setVisibility(GONE);
        });

        // After the tier screen the main form returns and the usual next step follows.
        tierNext.setOnClickListener(v -> {
            mainContent.setVisibility(VISIBLE);

            journeyContent.setVisibility(GONE);
            tierContent.setVisibility(GONE);

            doSubsequentSteps();
        });

        // When the phone step is not used, this button submits directly. Otherwise it moves on
        // only if the names validate, and the phone title gets an "optional" suffix when the
        // number is not required.
        btnNameNext.setOnClickListener(v -> {
            if (shouldShowPhoneStep(selectedCountry)) {
                if (validateNames()) {
                    namesStep.setVisibility(GONE);
                    trackDismissAction("ttmoblive_enter_fullname");
                    phoneStep.setVisibility(VISIBLE);

                    trackScreenAction("PhoneNumber");
                    trackEnterAction("ttmoblive_enter_phonenumber");

                    String phoneTitleText = Localizer.getValue("PHONE_NUMBER", "Phone Number");
                    if (isPhoneRequired(selectedCountry)) {
                        phoneTitle.setText(phoneTitleText);
                    } else {
                        phoneTitle.setText(Localizer.format("%s (%s)", phoneTitleText, Localizer.getValue("OPTIONAL", "optional")));
                    }

                    etPhoneNumber.requestFocus();
                    etPhoneNumber.setSelection(etPhoneNumber.getText().length()); //Set cursor to the end of the text.
                }

                updateButtonState();
            } else {
                submitRegistrationTfbo();
            }
        });
        btnPhoneNext.setOnClickListener(v -> {
            if (validatePhone()) {
                trackDismissAction("ttmoblive_enter_phonenumber");

                // Japanese demo sign-ups must answer the marketing consent question before
                // submitting, so the consent step replaces the scrolling form. Every other case
                // submits here.
                if (isJapan(selectedCountry) && !isLive) {
                    namesStep.setVisibility(GONE);
                    phoneStep.setVisibility(GONE);
                    consentStep.setVisibility(VISIBLE);
                    tvLogoText.setText(Localizer.getValue("JP_MARKET_CONSENT_TITLE", "Marketing Consent"));
                    scrollView.setVisibility(GONE);
                    host.hideKeyboard();
                } else {
                    submitRegistrationTfbo();
                }
            }
        });
        // Submits regardless of whether Yes or No was chosen; the button is enabled only once a
        // row is tapped.
        btnConsentConfirm.setOnClickListener(v -> {
            submitRegistrationTfbo();
        });

        // Cleans the phone number as it is typed: a pasted dial code, a single leading 0 or +, or
        // any other + is removed. With the code "+44", "+447700" becomes "7700" and "07700"
        // becomes "7700".
        TextWatcherAdapter valueRestrict = new TextWatcherAdapter() {
            private boolean isPhoneUpdating = false;

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // setText inside this method calls onTextChanged again. The flag makes that nested
                // call return at once, so each user edit is cleaned only once.
                if (isPhoneUpdating)
                    return;

                isPhoneUpdating = true;
                phoneError.setText(""); // hide the phone error message.
                String phoneContent = s.toString();
                String dialCode = etPhoneCode.getText().toString();
                if (phoneContent.startsWith(dialCode)) {
                    // The dial code is used as a regex, so its plus sign is escaped.
                    phoneContent = phoneContent.replaceFirst(dialCode.replace("+", "\\+"), "");
                    etPhoneNumber.setText(phoneContent);
                    etPhoneNumber.setSelection(phoneContent.length());
                } else if (phoneContent.startsWith("0") || phoneContent.startsWith("+")) {
                    phoneContent = phoneContent.substring(1);
                    etPhoneNumber.setText(phoneContent);
                    etPhoneNumber.setSelection(phoneContent.length());
                } else if (phoneContent.contains("+")) {
                    phoneContent = phoneContent.replace("+", "");
                    etPhoneNumber.setText(phoneContent);
                    etPhoneNumber.setSelection(phoneContent.length());
                }

                isPhoneUpdating = false;
            }
        };

        // Ticking or clearing either privacy checkbox refreshes the Register button's alpha.
        cbPrivacyPolicy.setOnCheckedChangeListener((buttonView, isChecked) -> updateButtonState());
        cbTmcyPrivacyPolicy.setOnCheckedChangeListener((buttonView, isChecked) -> updateButtonState());
        etEmail.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
                tilEmail.setError(null);
                tilEmail.setErrorEnabled(false);
            }
        });

        // Validates on every keystroke, so the rules panel and the first failing rule update while
        // typing.
        etPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
                validatePassword();
            }
        });

        etSalutation.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
                tilSalutation.setError(null);
            }
        });

        etFirstName.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
                tilFirstName.setError(null);
            }
        });

        etLastName.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
                tilLastName.setError(null);
            }
        });

        etLastNameKanji.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
                tilLastNameKanji.setError(null);
            }
        });

        etFirstNameKanji.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
                tilFirstNameKanji.setError(null);
            }
        });

        etLastNameKatakana.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
                tilLastNameKatakana.setError(null);
            }
        });

        etFirstNameKatakana.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
                tilFirstNameKatakana.setError(null);
            }
        });

        etPhoneNumber.addTextChangedListener(valueRestrict);

        // The two account type radios clear each other by hand. Choosing one updates isLive, tells
        // the listener, and re-applies template, texts and button labels. Demo then hides the
        // override panels and live recomputes them.
        rbDemo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rbLive.setChecked(false);
                isLive = false;
                if (accountTypeChangedListener != null)
                    accountTypeChangedListener.onAccountTypeChanged(TradingMode.DEMO);
                applyTemplate();
                applyLocalization();
                changeRegisterLabel(selectedCountry);
                hideOrgOverride();
            }
        });
        rbLive.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rbDemo.setChecked(false);
                isLive = true;
                if (accountTypeChangedListener != null)
                    accountTypeChangedListener.onAccountTypeChanged(TradingMode.LIVE);
                applyTemplate();
                applyLocalization();
                changeRegisterLabel(selectedCountry);
                updateOrgOverrideState();
            }
        });
        // AU forces live and hides the account type panel. GB forces live, shows the account type
        // panel, hides the info note and leaves isEq false. Japan forces live and shows the FX
        // spread note. The override state is refreshed afterwards, since the ZA panels depend on
        // isEq.
        rbEQ.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rbCFD.setChecked(false);
                isEq = true;
                applyLocalization();

                if (isAu()) {
                    rbLive.setChecked(true);
                    hideAccountTypePanel();

                } else if (isUk()) {
                    isEq = false;
                    rbLive.setChecked(true);
                    showAccountTypePanel();
                    infoLabel.setVisibility(GONE);

                } else if (isJapan(selectedCountry)) {
                    rbLive.setChecked(true);
                    jpInfoLabel.setText(Localizer.getValue("JP_ACC_TYPE_INFO_LABEL", "The Forex spread account has no monthly fees but includes spread commissions."));
                    jpInfoLabel.setVisibility(VISIBLE);

                }
                updateOrgOverrideState();
            }

            if (isUk()) {
                trackedCFD = isChecked;
            }
        });
        // AU forces live and shows the account type panel. GB sets isSB, forces live, hides the
        // account type panel and shows the info note. Japan switches the note to the subscription
        // text. The override state is then refreshed.
        rbCFD.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rbEQ.setChecked(false);
                isEq = false;
                applyLocalization();

                if (isAu()) {
                    rbLive.setChecked(true);
                    showAccountTypePanel();

                } else if (isUk()) {
                    isSB = true;
                    rbLive.setChecked(true);
                    hideAccountTypePanel();
                    infoLabel.setVisibility(VISIBLE);

                } else if (isJapan(selectedCountry)) {
                    jpInfoLabel.setText(Localizer.getValue("JP_ACC_SUB_TYPE_INFO_LABEL", "The subscription account allows you to trade forex with 0 spread for a small monthly fee."));
                }
                updateOrgOverrideState();
            }

            if (isAu() || isZa()) {
                trackedCFD = isChecked;
            }
        });

        // A manual click on either account radio clears the remembered AU/GB state, so
        // updateUIState will not restore it on a country change.
        rbDemo.setOnClickListener(v -> {
            stateChangedFromDemo = false;
            stateChangedFromLive = false;

        });
        rbLive.setOnClickListener(v -> {
            stateChangedFromDemo = false;
            stateChangedFromLive = false;
        });

        // The first salutation entry displays a blank that trims to empty, so picking it leaves
        // the field empty and the name Next button dimmed. Losing focus validates the title.
        etSalutation.setOnFocusChangeListener((v, hasFocus) -> {
            host.hideKeyboard();
            pickersPanel.setVisibility(hasFocus ? VISIBLE : GONE);
            UIHelper.updateDropDownIcon(salutationDown, hasFocus);
            if (hasFocus) {
                List<StringPair> items = new ArrayList<>();
                items.add(StringPair.createPair(" "));
                items.add(StringPair.createPair(Localizer.getValue("Mr", "Mr"), "Mr"));
                items.add(StringPair.createPair(Localizer.getValue("Mrs", "Mrs"), "Mrs"));
                items.add(StringPair.createPair(Localizer.getValue("Miss", "Miss"), "Miss"));
                items.add(StringPair.createPair(Localizer.getValue("Dr", "Dr"), "Dr"));
                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(0);
                List<String> displays = new ArrayList<>();
                for (StringPair item : items) {
                    displays.add(item.getDisplay());
                }
                itemPicker.setFormatter(null);
                itemPicker.setDisplayedValues(displays.toArray(new String[0]));
                itemPicker.setValue(0);
                itemPicker.setMinValue(0);
                itemPicker.setMaxValue(items.size() - 1);
                itemPicker.setTag(items);
                selectorType = SelectorType.SALUTATION;
                Object selectedTag = etSalutation.hasFocus() ? etSalutation.getTag() : null;
                int index = selectedTag != null ? items.indexOf(selectedTag) : 0;
                itemPicker.setValue(index);
            } else {
                validateTitle();
            }
            updateButtonState();
        });

        // One listener serves both pickers: the list is read from the picker's tag, and
        // selectorType says which type it holds. A country pick clears the country error and
        // reruns updateUIState with init false, which may force the product and account radios.
        itemPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (selectorType == SelectorType.SALUTATION) {
                StringPair item = ((List<StringPair>) itemPicker.getTag()).get(newVal);
                etSalutation.setText(item.getDisplay().trim());
                etSalutation.setTag(item);
                updateButtonState();
            } else if (selectorType == SelectorType.COUNTRY) {
                Country item = ((List<Country>) itemPicker.getTag()).get(newVal);
                updateSelectedCountry(item);
                tilCountry.setError(null);
                tilCountry.setErrorEnabled(false);
                updateButtonState();
                updateUIState(false);
            }
        });

        // Sends a DEL key down and up so the field deletes as if from the keyboard, which also
        // runs the phone text watcher.
        btnDelPhone.setOnClickListener(v -> {
            etPhoneNumber.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            etPhoneNumber.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        });

        // Add a listener to update button status when an item on consent list is selected.
        lvConsent.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped pair is stored in the adapter so updateButtonState can read it back, and
            // the list is redrawn to show the selection.
            SelectorAdapter adapter = (SelectorAdapter) lvConsent.getAdapter();
            adapter.setSelectedItem((StringPair) adapter.getItem(position));
            adapter.notifyDataSetChanged();
            updateButtonState();
        });

        orgOverrideBack.setOnClickListener(view -> {
            mainContent.setVisibility(VISIBLE);
            orgOverrideContent.setVisibility(GONE);
        });

        // Tapping the middle change label opens the full-screen override notice in place of the
        // form.
        tvOrgChangeLabel2.setOnClickListener(view -> {
            mainContent.setVisibility(GONE);
            orgOverrideContent.setVisibility(VISIBLE);
        });

        orgOverrideActionButton.setOnClickListener(view -> {
            if (isTMCYOverrideCountry()) {
                hasOverriddenOrgForTMCY = false; // Not update organization.
                mainContent.setVisibility(VISIBLE);
                orgOverrideContent.setVisibility(GONE);
            }

            if (isZa()) {
                hasOverriddenOrgZA = true; // Switch to the override organization
                orgOverridePanel.setVisibility(VISIBLE);
                orgChangePanel.setVisibility(GONE);
                mainContent.setVisibility(VISIBLE);
                orgOverrideContent.setVisibility(GONE);
            }
        });

        orgOverrideLabelButton.setOnClickListener(view -> {
            if (isTMCYOverrideCountry()) {
                hasOverriddenOrgForTMCY = true; // Change organization value
                orgOverridePanel.setVisibility(VISIBLE);
                orgChangePanel.setVisibility(GONE);
                mainContent.setVisibility(VISIBLE);
                orgOverrideContent.setVisibility(GONE);
            } else if (isZa()) {
                hasOverriddenOrgZA = false; // Reset flag and continue to register with the selected country.
                mainContent.setVisibility(VISIBLE);
                orgOverrideContent.setVisibility(GONE);
            }
        });
    }

    /**
     * Chooses what follows the password step or the Japanese screens: the name step if the country
     * uses it, otherwise the phone step, otherwise submission. It does nothing when no country is
     * chosen.
     */
    private void doSubsequentSteps() {
        if (selectedCountry == null) {
            return;
        }
        if (shouldShowNamesStep(selectedCountry)) {
            regStep.setVisibility(GONE);
            namesStep.setVisibility(VISIBLE);

            trackScreenAction("FullName");
            trackEnterAction("ttmoblive_enter_fullname");

            btnBack.setVisibility(VISIBLE);

            // Japan swaps the title and Latin name fields for Kanji and Katakana fields and hides
            // the picker. Other countries focus the title field, whose focus listener opens the
            // salutation picker.
            if (isJapan(selectedCountry)) {
                salutationDown.setVisibility(GONE);
                tilSalutation.setVisibility(GONE);
                tilFirstName.setVisibility(GONE);
                tilLastName.setVisibility(GONE);
                tilFirstNameKanji.setVisibility(VISIBLE);
                tilLastNameKanji.setVisibility(VISIBLE);
                tilFirstNameKatakana.setVisibility(VISIBLE);
                tilLastNameKatakana.setVisibility(VISIBLE);

                etSalutation.clearFocus();
                itemPicker.setVisibility(GONE);
                etLastNameKanji.requestFocus();
            } else {
                etSalutation.requestFocus();
                itemPicker.setVisibility(VISIBLE);
                salutationDown.setVisibility(VISIBLE);
                tilSalutation.setVisibility(VISIBLE);
                tilFirstName.setVisibility(VISIBLE);
                tilLastName.setVisibility(VISIBLE);
                tilFirstNameKanji.setVisibility(GONE);
                tilLastNameKanji.setVisibility(GONE);
                tilFirstNameKatakana.setVisibility(GONE);
                tilLastNameKatakana.setVisibility(GONE);
            }
            updateButtonState();
        } else if (shouldShowPhoneStep(selectedCountry)) {
            regStep.setVisibility(GONE);
            phoneStep.setVisibility(VISIBLE);

            trackScreenAction("PhoneNumber");
            trackEnterAction("ttmoblive_enter_phonenumber");

            etPhoneNumber.requestFocus();
            etPhoneNumber.setSelection(etPhoneNumber.getText().length()); //Set cursor to the end of the text.
            btnBack.setVisibility(VISIBLE);
            applyLocalization();
        } else {
            submitRegistrationTfbo();
        }
    }

    /**
     * These country checks ignore case and are false when no country is chosen.
     */
    private boolean isAu() {
        return selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("AU");
    }

    private boolean isZa() {
        return selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("ZA");
    }

    private boolean isUk() {
        return selectedCountry != null && selectedCountry.getCode2().equalsIgnoreCase("GB");
    }

    /**
     * True when the selected country's code is in the override list loaded by
     * requestTMCYOrgOverrides.
     */
    private boolean isTMCYOverrideCountry() {
        return selectedCountry != null && tmcyOrgOverrides.contains(selectedCountry.getCode2());
    }

    /**
     * Runs on requestIsoThread. The response must have two lines: the first must equal OK_RESULT
     * ignoring case, and the second must split on '=' into exactly two parts, whose second part is
     * upper-cased, so "x=gb" gives GB. A known code selects that country on the UI thread.
     */
    private void loadIsoCode() {
        isIsoCodeLoaded = false;
        // Create a method instance.
        GetMethod method = new GetMethod("https://geo.example:443/geoip/countryreq?process=1");
        method.setRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.10) Gecko/20100914 Firefox/3.6.10");
        method.setFollowRedirects(true);

        try {
            // A separate client with the 30-second timeouts; it shadows the httpclient field.
            HttpClient httpclient = new HttpClient();
            httpclient.getHttpConnectionManager().getParams().setConnectionTimeout(SUB_REQUEST_TIMEOUT * 1000);
            httpclient.getHttpConnectionManager().getParams().setSoTimeout(SUB_REQUEST_TIMEOUT * 1000);

            // Execute the method.
            int statusCode = httpclient.executeMethod(method);
            if (statusCode == 200) {
                // Read the response body.
                BufferedReader reader = new BufferedReader(new InputStreamReader(method.getResponseBodyAsStream()));
                String status = reader.readLine();
                String countryCodeSetting = reader.readLine();
                if (status != null && countryCodeSetting != null) {
                    if (status.equalsIgnoreCase(OK_RESULT)) {
                        String[] codes = StringUtils.fastSplit(countryCodeSetting, '=');
                        if (codes.length == 2) {
                            String countryCode = codes[1].toUpperCase();
                            Country country = findCountryByIso(countryCode);
                            if (country != null) {
                                host.runOnUiThread(() -> updateSelectedCountry(country));
                            }
                        } else {
                            MainHost.getInstance().showToast("ISO code: Unsupported server response.", Toaster.TYPE_ERROR, Toaster.DURATION_SHORT);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a timeout, only shows a short toast; the finally block still
            // marks the lookup as done.
            MainHost.getInstance().showToast("Unable to get ISO code.", Toaster.TYPE_ERROR, Toaster.DURATION_SHORT);
        } finally {
            // Abort the request once done.
            method.abort();
            // Set here so that a failed lookup cannot keep the wait panel up.
            isIsoCodeLoaded = true;
            checkHideWaitPanel();
        }

        // Runs even when no country was detected, with init true so that product radios outside
        // AU, GB and Japan are not forced to CFD.
        host.runOnUiThread(() -> updateUIState(true));
    }

    private static final String OK_RESULT = "ok=1";

    /**
     * Linear, case-insensitive search of the loaded list that returns null when nothing matches.
     * It reads countries without a null check, so the list must already be loaded.
     */
    Country findCountryByIso(String iso) {
        for (Country country : countries) {
            if (country.getCode2().equalsIgnoreCase(iso)) {
                return country;
            }
        }

        return null;
    }

    // adjust the display of account type and trading type
    private void updateUIState(boolean init) {
        if (isAu() || isUk()) {
            if (rbDemo.isChecked()) {
                stateChangedFromDemo = true;
            }
            if (rbLive.isChecked()) {
                stateChangedFromLive = true;
            }

            if (isUk()) {
                rbEQ.setChecked(true);
            } else {
                rbCFD.setChecked(true);
            }

            if (isLive) {
                rbLive.setChecked(true);
            } else {
                rbDemo.setChecked(true);
            }

            showAccountTypePanel();
            showTradingTypePanel();

        } else if (isJapan(selectedCountry)) {
            showTradingTypePanel();
            rbLive.setChecked(true);
            rbEQ.setChecked(true);

        } else {
            if (stateChangedFromDemo) {
                rbCFD.setChecked(true);
                rbDemo.setChecked(true);
                stateChangedFromDemo = false;
            }

            if (stateChangedFromLive) {
                rbCFD.setChecked(true);
                rbLive.setChecked(true);
                stateChangedFromLive = false;
            }

            if (!init) {
                rbCFD.setChecked(true);
            }

            showAccountTypePanel();
            hideTradingTypePanel();
        }
    }

    /**
     * For TMCY override countries, and for ZA while isEq is false, fills the override texts. It
     * then shows the change panel if no override has been accepted yet and the override panel if
     * one has. Every other case hides both panels.
     */
    private void updateOrgOverrideState() {
        if (isTMCYOverrideCountry()) {
            tvOrgChangeLabel1.setText(Localizer.getValue("NL_FIRST_LABEL_INFO", "Or proceed with"));
            tvOrgChangeLabel2.setText(Localizer.getValue("NL_TF_GLOBAL_MARKETS_TITLE_TEXT", "Northwind Entity"));
            tvOrgChangeLabel3.setText(Localizer.getValue("NL_SECOND_LABEL_INFO", "The Northwind entity is authorized and regulated by the Financial Services Authority, Seychelles"));

            orgOverrideMainTitle.setText(Localizer.getValue("NL_IMPORTANT_NOTIFICATION_TITLE", "Important Notification"));
            orgOverrideTitle.setText(Localizer.getValue("NL_TF_GLOBAL_MARKETS_TITLE_TEXT", "Northwind Entity"));
            orgOverrideText1.setText(Localizer.getValue("NL_TF_GLOBAL_MARKETS_MAIN_TEXT", "Based on your location, you appear to be attempting to register for an account with Northwind, which is authorized and regulated by the Financial Services Authority, Sychelles. Northwind does not fall under the European leagal framework and, inter alia, does not fall within the scope of the Markets in Financial Instraument Directive (MiFID) II. There is no provision for an investor compensation scheme.\n\nBefore proceeding, please confirm that the decision was made independently and on your sole initiative and that Northwind or any other ocmpany within the group has not made any solicitation or recommendation."));
            orgOverrideActionButton.setText(Localizer.getValue("NL_DONT_WISH_PROCEED_BTN_TITLE", "I don't wish to proceed"));
            orgOverrideLabelButton.setText(Localizer.getValue("NL_WISH_PROCEED_BTN_TITLE", "I understand and wish to proceed"));

            tvOrgOverrideLabel1.setText(Localizer.getValue("NL_FSA_SYCHELLES_INFO_TEXT", "You are registering an account regulated by the FSA, Seychelles."));
            String topLabelInfo = Localizer.getValue("NL_FSA_SYCHELLE_SELECTION_INFO_TEXT", "You may wish to consider our European Entity");
            String topLabelLinkInfo = Localizer.getValue("NL_FSA_SYCHELLE_ATTRIBUTED_INFO_TEXT", "European Entity");
            Spannable topLabelSpannable = Spannable.Factory.getInstance().newSpannable(topLabelInfo);
            // Tapping the link undoes the override: the flag goes false and the change panel is
            // shown again.
            ClickableSpan topLabelClick = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    hasOverriddenOrgForTMCY = false; // Get another organization of the country.
                    orgChangePanel.setVisibility(VISIBLE);
                    orgOverridePanel.setVisibility(GONE);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(StyleRepository.AppTemplate.getComponentColor());
                }
            };
            // endIndex holds the link length when the link text is found, or the whole text length
            // with a start of 0 when it is not; either way start + endIndex is the span end.
            int startIndex = topLabelInfo.indexOf(topLabelLinkInfo);
            int endIndex = topLabelInfo.length();
            if (startIndex != -1) {
                endIndex = topLabelLinkInfo.length();
            } else {
                startIndex = 0;
            }
            topLabelSpannable.setSpan(topLabelClick,
                    startIndex,
                    startIndex + endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvOrgOverrideLabel2.setText(topLabelSpannable);
            tvOrgOverrideLabel2.setVisibility(VISIBLE);

            if (!hasOverriddenOrgForTMCY) {
                orgOverridePanel.setVisibility(GONE);
                orgChangePanel.setVisibility(VISIBLE);
            } else {
                orgOverridePanel.setVisibility(VISIBLE);
                orgChangePanel.setVisibility(GONE);
            }
        } else if (isZa()) {
            if (!isEq) {
                tvOrgChangeLabel1.setText(Localizer.getValue("SA_FIRST_LABEL_INFO", "Or proceed with"));
                tvOrgChangeLabel2.setText(Localizer.getValue("SA_TF_GLOBAL_MARKETS_TITLE_TEXT", "Northwind Entity"));
                tvOrgChangeLabel3.setText(Localizer.getValue("SA_SECOND_LABEL_DESCRIPTION", "You can use your single discretionary allowance (Offshore allowance) to trade with a safe and fully regulated entity which is authorized and regulated by the Financial Services Authority, Seychelles. The allowable base currencies are USD, GBP, or Euro.\n" + "\n" + "**Please be advised that transferring funds to Northwind will impact your single discretionary allowance as set out by the South African Reserve Bank."));

                orgOverrideMainTitle.setText(Localizer.getValue("SA_IMPORTANT_NOTIFICATION_TITLE", "Important Notification"));
                orgOverrideTitle.setText(Localizer.getValue("SA_TF_GLOBAL_MARKETS_TITLE_TEXT", "Northwind Entity"));
                orgOverrideText1.setText(Localizer.getValue("SA_TF_GLOBAL_MARKETS_MAIN_TEXT", "Please note that you are attempting to register for an account with Northwind, which is authorized and regulated by the Financial Services Authority, Seychelles. Please not that you are not in any way contracting with the local Northwind entity. By Proceeding you will need to accept the terms and conditions of Northwind."));
                orgOverrideActionButton.setText(Localizer.getValue("NL_DONT_WISH_PROCEED_BTN_TITLE", "I don't wish to proceed"));
                orgOverrideLabelButton.setText(Localizer.getValue("NL_WISH_PROCEED_BTN_TITLE", "I understand and wish to proceed"));
                orgOverrideActionButton.setText(Localizer.getValue("SA_UNDERSTAND_BTN_TITLE", "I understand"));
                orgOverrideLabelButton.setText(Localizer.getValue("SA_NOT_WISH_PROCEED_TITLE", "I do not wish to proceed"));


                tvOrgOverrideLabel1.setText(Localizer.getValue("SA_FSA_SYCHELLES_INFO_TEXT", "You are registering an account regulated by the FCA, Seychelles."));
                tvOrgOverrideLabel2.setText("");
                tvOrgOverrideLabel2.setVisibility(GONE);

                if (!hasOverriddenOrgZA) {
                    orgOverridePanel.setVisibility(GONE);
                    orgChangePanel.setVisibility(VISIBLE);
                } else {
                    orgOverridePanel.setVisibility(VISIBLE);
                    orgChangePanel.setVisibility(GONE);
                }
            } else {
                orgOverridePanel.setVisibility(GONE);
                orgChangePanel.setVisibility(GONE);
            }
        } else {
            orgOverridePanel.setVisibility(GONE);
            orgChangePanel.setVisibility(GONE);
        }
    }

    private void hideOrgOverride() {
        orgOverridePanel.setVisibility(GONE);
        orgChangePanel.setVisibility(GONE);
    }

    /**
     * Used for both picked and detected countries. The empty entry maps selectedCountry to null,
     * while the field still shows that entry's name. Button labels depend on which steps follow:
     * Register when none does and Next otherwise. changeRegisterLabel then runs with the same
     * country.
     */
    private void updateSelectedCountry(Country country) {
        selectedCountry = country;
        if (country.equals(Country.EMPTY_COUNTRY))
            selectedCountry = null;

        boolean showNamesStep = shouldShowNamesStep(country);
        boolean showPhoneStep = shouldShowPhoneStep(country);
        boolean isJapanAllowedWithoutLiveApp = isJapan(selectedCountry) && !isLive; // For Japan in practice/demo mode
        if (!showNamesStep && !showPhoneStep && !isJapanAllowedWithoutLiveApp) {
            btnRegister.setText(Localizer.getValue("REGISTER", "Register"));
        } else {
            btnRegister.setText(Localizer.getValue("Next", "Next"));
            if (showPhoneStep || isJapanAllowedWithoutLiveApp) {
                btnNameNext.setText(Localizer.getValue("Next", "Next"));
                if (isJapanAllowedWithoutLiveApp)
                    btnPhoneNext.setText(Localizer.getValue("Next", "Next"));
                else
                    btnPhoneNext.setText(Localizer.getValue("REGISTER", "Register"));
            } else {
                btnNameNext.setText(Localizer.getValue("REGISTER", "Register"));
            }
        }

        changeRegisterLabel(country);

        etCountry.setText(country.getName());
        etCountry.setTag(country);
        etPhoneCode.setText(Localizer.format("+%s", country.getPhoneCode()));
        applyLocalization();

        // Measures the dial code at its natural width so the phone number's start padding clears
        // it by 5 dp.
        etPhoneCode.measure(View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(
                        View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));

        etPhoneNumber.setPaddingRelative((int) (etPhoneCode.getMeasuredWidth() + MainHost.getDIPSize(5.0F)), etPhoneNumber.getPaddingTop(),
                etPhoneNumber.getPaddingEnd(), etPhoneNumber.getPaddingBottom());

        // ZA shows the consent radios and, in live mode, the override panels. A live TMCY override
        // country shows the panels without the consent radios, and every other case hides both.
        if (isZa()) {
            consentGroup.setVisibility(VISIBLE);
            if (isLive) {
                updateOrgOverrideState();
            } else {
                hideOrgOverride();
            }
        } else if (isTMCYOverrideCountry() && isLive) {
            consentGroup.setVisibility(GONE);
            updateOrgOverrideState();
        } else {
            consentGroup.setVisibility(GONE);
            hideOrgOverride();
        }
        // infoLabel shows for AU, and for GB only while the second product radio is checked.
        infoLabel.setVisibility(isAu() || (isUk() && rbCFD.isChecked()) ? VISIBLE : GONE);
        jpInfoLabel.setVisibility(selectedCountry != null && isJapan(selectedCountry) ? VISIBLE : GONE);
    }

    /**
     * Register when neither a name nor a phone step follows; otherwise Next on the password step
     * and Register on the phone button.
     */
    private void changeRegisterLabel(Country country) {
        if (!shouldShowNamesStep(country) && !shouldShowPhoneStep(country)) {
            btnRegister.setText(Localizer.getValue("REGISTER", "Register"));
        } else {
            btnRegister.setText(Localizer.getValue("Next", "Next"));
            btnPhoneNext.setText(Localizer.getValue("REGISTER", "Register"));
        }
    }

    private void showAccountTypePanel() {
        tvTypeLabel.setVisibility(VISIBLE);
        rbDemo.setVisibility(VISIBLE);
        rbLive.setVisibility(VISIBLE);
    }

    private void hideAccountTypePanel() {
        tvTypeLabel.setVisibility(GONE);
        rbDemo.setVisibility(GONE);
        rbLive.setVisibility(GONE);
    }

    private void showTradingTypePanel() {
        tvTradingLabel.setVisibility(VISIBLE);
        rbEQ.setVisibility(VISIBLE);
        rbCFD.setVisibility(VISIBLE);
        // Japan labels the two radios as FX spread and FX subscription, GB as forex and CFDs and
        // spread betting, and other countries as shares and forex and CFDs.
        if (isJapan(selectedCountry)) {
            rbEQ.setText(Localizer.getValue("JP_ACC_TYPE_FX", "FX spread"));
            rbCFD.setText(Localizer.getValue("JP_ACC_TYPE_SUBSCRIPTION", "FX Subscription"));
        } else {
            rbEQ.setText(isUk() ? Localizer.getValue("ACCTYPE_CFD", "Forex and CFDs") : Localizer.getValue("ACCTYPE_EQ", "Shares"));
            rbCFD.setText(isUk() ? Localizer.getValue("ACCTYPE_SPREAD_BETTING", "Spread betting") : Localizer.getValue("ACCTYPE_CFD", "Forex and CFDs"));
        }
    }

    private void hideTradingTypePanel() {
        tvTradingLabel.setVisibility(GONE);
        rbEQ.setVisibility(GONE);
        rbCFD.setVisibility(GONE);
    }

    /**
     * Shown for every demo sign-up, for live ones when the code is in nameRequiredList, and
     * whenever Country.isSimplified is true; null gives false.
     */
    private boolean shouldShowNamesStep(Country country) {
        if (country == null)
            return false;

        return (!isLive || nameRequiredList.contains(country.getCode2())) || country.isSimplified();
    }

    /**
     * Uses the same condition as shouldShowNamesStep, so the name and phone steps are used
     * together.
     */
    private boolean shouldShowPhoneStep(Country country) {
        if (country == null)
            return false;
        return (!isLive || nameRequiredList.contains(country.getCode2())) || country.isSimplified();
    }

    /**
     * In demo mode every chosen country counts as requiring a phone number; in live mode only
     * phoneRequiredList codes do.
     */
    private boolean isPhoneRequired(Country country) {
        if (country == null)
            return false;
        return (!isLive || phoneRequiredList.contains(country.getCode2()));
    }

    /**
     * An exact, case-sensitive match on JP, unlike the case-insensitive AU, ZA and GB checks.
     */
    private boolean isJapan(Country country) {
        if (country == null)
            return false;

        return country.getCode2().equals("JP");
    }

    /**
     * Analytics are sent only for live sign-ups; the trackers below also skip when no country is
     * chosen, since they send its name.
     */
    private void trackRegistrationSteps(String stepName, String stepValue) {
        if (!isLive) {
            return;
        }

        AnswersHelper.trackRegisStep(stepName, stepValue);
    }

    private void trackEnterAction(String eventName) {
        if (!isLive || selectedCountry == null)
            return;

        AnswersHelper.trackLiveAppEvent(eventName, selectedCountry.getName(), "");
    }

    private void tracErrorAction(String screenName) {
        if (!isLive || selectedCountry == null)
            return;

        AnswersHelper.trackLiveAppEvent("ttmoblive_error", selectedCountry.getName(), "", screenName);
    }

    private void trackDismissAction(String screenName) {
        if (!isLive || selectedCountry == null)
            return;

        AnswersHelper.trackLiveAppEvent("ttmoblive_dismiss", selectedCountry.getName(), "", screenName);
    }

    private void trackScreenAction(String screenName) {
        if (!isLive || selectedCountry == null)
            return;

        AnswersHelper.trackForScreenTime(screenName, selectedCountry.getName(), "");
    }

    @Override
    public void deactivate() {
        super.deactivate();
        tmManager.dispose();
    }

    /**
     * Expects selectedCountry to be set, since its id and phone code are read. Long.parseLong
     * throws NumberFormatException if the phone code is not numeric. Japan sends the Katakana
     * names. The wait panel stays up until the callback, posted to the UI thread, runs
     * checkResponse.
     */
    private void submitRegistrationTfbo() {
        // Store user data
        storeUserData();
        String name = isJapan(selectedCountry) ? etFirstNameKatakana.getText().toString().trim() : etFirstName.getText().toString().trim();
        String surname = isJapan(selectedCountry) ? etLastNameKatakana.getText().toString().trim() : etLastName.getText().toString().trim();
        showWaitPanel(); // Show wait panel
        tmManager.registerTfboAsync(
                etSalutation.getText().toString().trim(),
                etEmail.getText().toString().trim(),
                etPassword.getText().toString(),
                selectedCountry.getId(),
                name,
                surname,
                etPhoneNumber.getText().toString().trim(),
                Long.parseLong(selectedCountry.getPhoneCode()),
                Localizer.getTFBOIdByCurrentLanguageCode(), status -> host.runOnUiThread(() -> {
                    hideWaitPanel(); // Hide wait panel after we get response.
                    checkResponse(status);
                }));
    }

    /**
     * On failure the user returns to the password step and sees the server message, replaced by a
     * localized generic text when it contains "registering user". On success, demo sign-ups get a
     * dialog first. The listener then receives the email, password, mode and the data map with
     * session id and token.
     */
    private void checkResponse(final RequestStatus<RegistrationResult> status) {
        if (!status.isOk()) {
            // Show steps in case they were hidden and show error, then track it.
            dataStep.setVisibility(GONE);
            regStep.setVisibility(VISIBLE);
            namesStep.setVisibility(GONE);
            phoneStep.setVisibility(GONE);
            scrollView.setVisibility(VISIBLE);
            consentStep.setVisibility(GONE);
            btnBack.setVisibility(GONE);

            AnswersHelper.signUpError(status.getException().getMessage());
            String message = status.getException().getMessage().contains("registering user") ? Localizer.getValue("ACCOUNT_CREATION_ERR", "Error occurred while registering user") : status.getException().getMessage();
            host.showInfoDialog(message, Localizer.getValue("ERROR", "Error"), null);
            return;
        }

        if (!isLive) {
            try {
                // An empty server message is replaced by three localized default lines; any
                // exception while building or showing the dialog is only logged, so the success
                // path continues.
                final String message = status.getResult().getMessage().isEmpty() ? Localizer.getValue("MAKE_TT_ACCT_OK_LINE_1", "Thank you") + "\n" + Localizer.getValue("MAKE_TT_ACCT_OK_LINE_2", "We have sent you an email with your account details.") + "\n" + Localizer.getValue("MAKE_TT_ACCT_OK_LINE_3", "Your Acme account has been created.") : status.getResult().getMessage();
                host.showInfoDialog(message, null);
            } catch (Exception ex) {
                Logger.write(ex);
            }
        }

        AnswersHelper.signUpSuccess();
        // Built for both demo and live sign-ups despite the method's name, so the listener always
        // gets the entered fields.
        Map<String, Object> reg = fillRegistrationDataForLiveApp();
        reg.put(SESSION_ID, status.getResult().getSessionId());
        reg.put(TOKEN, status.getResult().getToken());

        if (registrationSucceededListener != null) {
            TradingMode tradingMode = isLive ? TradingMode.LIVE : TradingMode.DEMO;
            registrationSucceededListener.acceptCredentials(etEmail.getText().toString().trim(), etPassword.getText().toString(), tradingMode, reg);
        }

        trackScreenAction("MainHost");
    }

    /**
     * Which list the shared itemPicker is showing.
     */
    private enum SelectorType {NONE, COUNTRY, SALUTATION}

    /**
     * Receives the credentials and registration data after a successful sign-up.
     */
    public interface RegistrationSucceededListener {
        void acceptCredentials(String email, String password, TradingMode tradingMode, Map<String, Object> registrationData);
    }

    /**
     * Called whenever the Demo or Live radio becomes checked.
     */
    public interface AccountTypeChangedListener {
        void onAccountTypeChanged(TradingMode tradingMode);
    }
}
