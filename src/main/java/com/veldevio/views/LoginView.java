/*
 * Builds and drives the login screen. It inflates the layout, reads the saved email, remembered
 * password and remember flag from an app-private file, themes and localizes the widgets, and wires
 * the listeners. The Demo/Live radio panel selects the trading mode through changeTradingMode,
 * which also refreshes the mode-dependent header, title and button text. A login comes either from
 * the login button, after a one-time biometric opt-in dialog when biometrics are available, or
 * from successful fingerprint authentication. Both paths end in doLogin, which copies the fields
 * into ApplicationHost.LoginInfo, rewrites the config file and opens the connection feedback view.
 * On an instance that restored no email, the first show opens registration instead of the login
 * screen.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.androidlog.Logger;
import com.pridevia.core.BuildConfig;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.BuildVariants;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.cryptoservice.CryptoService;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.fingerprint.FingerprintContext;
import com.veldevio.views.base.TMDialog;
import com.veldevio.views.interfaces.FingerprintInterface;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The Template, LocalizedView and FingerprintInterface contracts are met by applyTemplate,
 * applyLocalization and the fingerprint callbacks further down.
 */
public class LoginView extends SingleItemView implements Template, LocalizedView, FingerprintInterface {

    /**
     * Written in place of the encrypted password when remember-me is off. Restore never decrypts
     * it, because it only decrypts when the stored remember flag is true.
     */
    private static final String NO_PASS = "<NOPASS>";

    /**
     * Path to the file of the previous version of user configuration saved in encrypted form
     */
    public static final String USER_CONFIG_FILENAME_INSECURE = "TIConfigV2.dat";

    /**
     * Path to the file where the user login configuration is saved by TradeInterceptor
     */
    public static final String USER_CONFIG_FILENAME = "TIConfigV3.dat";

    /**
     * Key of the password that earlier versions stored, read only while the device has no key of its own
     */
    private static final String LEGACY_PASSWORD_KEY = "00C5EABE8D716FE24A92FDE936509066";
    /**
     * Static, so the value passed to createAndShow outlives the instance and is still there when
     * onAttachedToWindow reads it. When true, the automatic fingerprint prompt is skipped.
     */
    private static boolean afterLogout;

    private TextInputLayout tilUser;
    private TextInputEditText etEmail;
    private TextInputLayout tilPassword;
    private TextInputEditText etPassword;
    private Switch sRememberPassword;
    private Button btnLogin;
    private TextView tvLogoText;
    private RadioPanel switchPanel;
    private RadioPanel.RadioMember rmLive;
    private RadioPanel.RadioMember rmDemo;

    private ImageView introductionBackground;
    private ImageView imgHeader;
    private ImageView imgLogo;

    private TextView tvVersion;
    private TextView tvRememberPasswordLabel;
    private TextView tvForgottenPassword;
    private TextView tvOrLabel;
    private Button btnRegister;
    /**
     * Created anew on every attach to the window, so it stays null until the view has been
     * attached. The login click checks it for null before use.
     */
    private FingerprintContext fingerprintContext;
    /**
     * Set by onBackup. Once true, later attaches no longer raise the fingerprint prompt on their
     * own.
     */
    private boolean biometricBackupUsed = false;
    /**
     * Starts true and is cleared by restoreLoginConfiguration once an email has been read. So the
     * first show() of a view with no readable saved config opens registration instead.
     */
    private boolean showRegistration = true;

    /**
     * Stores afterLogout for the automatic fingerprint check, then builds a fresh view and shows
     * it.
     */
    public static void createAndShow(Context context, boolean afterLogout) {
        LoginView.afterLogout = afterLogout;
        LoginView loginView = new LoginView(context, null);
        loginView.show();
    }

    /**
     * Every field must be found before restoreLoginConfiguration, applyTemplate and
     * applyLocalization touch it. Listeners are added last, so the texts set while restoring do
     * not trigger checkButtonState; show() calls it explicitly instead.
     */
    public LoginView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        host.getLayoutInflater().inflate(R.layout.tm_loginlayout, this);

        imgHeader = findViewById(R.id.img_header);
        imgLogo = findViewById(R.id.img_logo);
        tvLogoText = findViewById(R.id.logo_text);
        tilUser = findViewById(R.id.tilemail);
        etEmail = findViewById(R.id.email);
        tilPassword = findViewById(R.id.tilpassword);
        etPassword = findViewById(R.id.password);
        btnLogin = findViewById(R.id.loginButton);

        switchPanel = findViewById(R.id.switchPanel);
        // Index 0 is Demo and index 1 is Live. changeTradingMode, updateStateResources and the
        // panel click listener all rely on this mapping.
        rmDemo = new RadioPanel.RadioMember(0, "Demo");
        switchPanel.addMember(rmDemo);
        rmLive = new RadioPanel.RadioMember(1, "Live");
        switchPanel.addMember(rmLive);

        tvRememberPasswordLabel = findViewById(R.id.rememberlabel);
        sRememberPassword = findViewById(R.id.remember);
        tvForgottenPassword = findViewById(R.id.forgottenPasswordLabel);
        tvOrLabel = findViewById(R.id.orLabel);
        btnRegister = findViewById(R.id.register);
        introductionBackground = findViewById(R.id.introductionBackground);
        tvVersion = findViewById(R.id.version);

        int index = -1;

        // Any other trading mode leaves the panel's active index untouched.
        switch (ApplicationHost.getTradingMode()) {
            case DEMO:
                index = 0; // Demo tab
                switchPanel.setActiveIndex(index);
                break;
            case LIVE:
                index = 1; // Live tab
                switchPanel.setActiveIndex(index);
                break;
            default:
        }

        //tablet in landscape: show the introduction pages
        if (host.isTablet() && host.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            setupTabletView();
        }

        restoreLoginConfiguration();
        applyTemplate();
        applyLocalization();
        addListeners();
    }

    /**
     * Used only for a tablet in landscape. It makes the introduction pane visible, links the paged
     * scroll view and its strip to each other, and fills three promo pages once layout has
     * happened.
     */
    private void setupTabletView() {
        RelativeLayout introduction = findViewById(R.id.introduction);
        introduction.setVisibility(VISIBLE);

        PagedScrollView pagedScrollView = findViewById(R.id.pagedScrollView);
        PagedScrollStrip strip = findViewById(R.id.pagedScrollStrip);

        int xHeightPadding = 96;

        //smaller padding on high density screens
        float density = this.getResources().getDisplayMetrics().density;
        // Example: density 3.0 gives 72dp of side padding on the strip, while density 2.0 keeps
        // 96dp. The dp value is then converted to pixels for this screen.
        if (density >= 3.0) xHeightPadding = 72;

        int pagerPaddingX = UIHelper.getPXFromDP(getContext(), xHeightPadding);

        strip.setPaddingRelative(pagerPaddingX, 0, pagerPaddingX, 0);

        pagedScrollView.setScrollStrip(strip);
        strip.setScrollView(pagedScrollView);

        ViewTreeObserver observer = pagedScrollView.getViewTreeObserver();

        // Pages are added in the first global layout callback, after the scroll view has been laid
        // out. The listener removes itself at the end, so the three pages are added only once.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                String page1Title = Localizer.getValue("LOGIN_PROMO_TITLE_1", "JOIN THE MARKET LEADER");
                String page1Text = Localizer
                        .getValue(
                                "LOGIN_PROMO_TEXT_1",
                                "Vela is the only trading platform which was created from the ground-up for mobile. It has top rankings on the app stores worldwide, thousands of 5 star reviews, and was awarded Best Mobile Platform by the forex industry."
                        );

                String page2Title = Localizer.getValue("LOGIN_PROMO_TITLE_2", "DON'T MISS MARKET MOVES");
                String page2Text = Localizer
                        .getValue(
                                "LOGIN_PROMO_TEXT_2",
                                "Markets won’t wait for you to be in the right place at the right time. Good traders deserve a truly professional trading tool, which they can use anytime, anywhere, and offers the same features as their desktop trading application."
                        );

                String page3Title = Localizer.getValue("LOGIN_PROMO_TITLE_3", "TRADE WITH A GLOBAL BROKER");
                String page3Text = Localizer
                        .getValue(
                                "LOGIN_PROMO_TEXT_3",
                                "With headquarters in London and Melbourne and a wide range of products including FX, Indices, Commodities and Metals, Orbis Brokerage is a reliable broker authorised and regulated by the FCA and ASIC."
                        );

                pagedScrollView.addPage(page1Title, page1Text);
                pagedScrollView.addPage(page2Title, page2Text);
                pagedScrollView.addPage(page3Title, page3Text);

                pagedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }

    /**
     * The logo image and logo text colour are set only on tablets. The BLACK template gets the
     * dark radio theme and any other template gets the white one.
     */
    @Override
    public void applyTemplate() {

        int nTextColor = StyleRepository.AppTemplate.getTextColor();

        if (host.isTablet()) {
            imgLogo.setImageResource(StyleRepository.AppTemplate.getLogoResource());
            tvLogoText.setTextColor(nTextColor);
        }

        tvRememberPasswordLabel.setTextColor(nTextColor);
        btnRegister.setTextColor(nTextColor);
        etEmail.setTextColor(nTextColor);
        etPassword.setTextColor(nTextColor);
        btnRegister.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK)
            switchPanel.setTheme(RadioPanel.Theme.DARK);
        else
            switchPanel.setTheme(RadioPanel.Theme.WHITE);
        tvOrLabel.setTextColor(nTextColor);
        tvVersion.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        btnLogin.setBackgroundResource(TemplateResources.getButtonBackgroundByMode());

    }

    /**
     * Sets the localized texts on the radio members, hints and labels. It then calls
     * updateStateResources so that the mode-dependent title and login button text are localized
     * too.
     */
    @Override
    public void applyLocalization() {

        rmDemo.setText(Localizer.getValue("LOGIN_VIEW_DEMO", "Demo"));
        rmLive.setText(Localizer.getValue("LOGIN_VIEW_LIVE", "Live"));
        // invalidate redraws the panel so the new member texts appear.
        switchPanel.invalidate();

        tilUser.setHint(Localizer.getValue("EMAIL", "Email"));
        etEmail.setHint(Localizer.getValue("EMAIL", "Email"));
        tilPassword.setHint(Localizer.getValue("PASSWORD", "Password"));
        etPassword.setHint(Localizer.getValue("PASSWORD", "Password"));
        tvForgottenPassword.setText(Localizer.getValue("LOGIN_VIEW_BUTTON_FORGOTTEN_PASSWORD", "Forgotten Password"));
        btnRegister.setText(Localizer.getValue("CREATE_NEW_ACCOUNT", "Create New Account"));
        tvRememberPasswordLabel.setText(Localizer.getValue("LOGIN_VIEW_SAVE_PASSWORD", "Save password"));
        tvOrLabel.setText(Localizer.getValue("OR", "OR"));

        updateStateResources();
    }

    /**
     * Switches the title, the login button text and the header art between the Demo state (index
     * 0) and the Live state (any other index).
     */
    private void updateStateResources() {
        if (switchPanel.getActiveIndex() == 0) {
            // Demo tab
            String modeText = Localizer.getValue("LOGIN_VIEW_DEMO", "Demo");

            String sText = Localizer.getValue("LOGIN_TEXT_DEMO", "Log in to Your Demo Account");

            // Bolds the localized mode word inside the title. With the defaults, "Demo" is found
            // at index 15 of "Log in to Your Demo Account", so the span covers 15 to 19. If a
            // translation lacks the word, indexOf gives -1 and the plain text is used.
            int modeIndex = sText.indexOf(modeText);

            if (modeIndex != -1) {
                SpannableString ss = new SpannableString(sText);
                ss.setSpan(new StyleSpan(Typeface.BOLD), modeIndex, modeIndex + modeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvLogoText.setText(ss);
            } else {
                tvLogoText.setText(sText);
            }

            btnLogin.setText(Localizer.getValue("LOGIN_DEMO", "Log in to DEMO"));
            // On tablets the introduction background shows the state: Demo sets a transparent
            // colour filter, and Live multiplies in an overlay colour. Phones swap the header
            // drawable instead.
            if (host.isTablet()) {
                //no overlay
                introductionBackground.setColorFilter(getResources().getColor(com.pridevia.core.R.color.transparent));
            } else {
                imgHeader.setImageResource(R.drawable.demo_header);
            }

        } else {
            // Live tab

            tvLogoText.setText(Localizer.getValue("LOGIN_TEXT_LIVE", "Log in to Your Account"));
            btnLogin.setText(Localizer.getValue("LOGIN_LIVE", "Log In"));
            if (host.isTablet()) {
                //overlay
                introductionBackground.setColorFilter(
                        getResources().getColor(
                                R.color.liveview_tablet_overlay),
                        PorterDuff.Mode.MULTIPLY);
            } else {
                imgHeader.setImageResource(R.drawable.live_header);
            }
        }

    }

    /**
     * Prefills both fields before showing; used after registration succeeds.
     */
    public void show(String email, String password) {
        etEmail.setText(email);
        etPassword.setText(password);
        show();
    }

    /**
     * Prefills only the password and keeps the email restored from the config.
     */
    public void show(String password) {
        etPassword.setText(password);
        show();
    }

    /**
     * Makes this the current view. On an instance that never restored an email, the first call
     * opens registration instead and clears the flag, so the back button from registration lands
     * here.
     */
    public void show() {
        //we run this in order to not have the login button enabled when we have no input data
        checkButtonState();
        if(showRegistration)
        {
            showRegistration = false;
            showRegistrationView();
        }
        else
            host.setCurrentView(this);

        // Tablets pan the window for the soft keyboard and phones resize it; in both cases the
        // keyboard starts hidden.
        if (host.isTablet()) {
            host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        String strVersionTemplate = "%s (%s)";

        // The version and version code are written as "version (code)", and only for build types
        // other than release.
        if (!BuildConfig.BUILD_TYPE.equals(BuildVariants.RELEASE.toString())) {
            tvVersion.setText(Localizer.format(strVersionTemplate, ApplicationHost.appVersion, ApplicationHost.appVersionCode));
        }
    }

    /**
     * Each attach makes a new fingerprint context. Unless the view was opened after a logout or
     * the backup path was used, it tries the fingerprint prompt at once.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        fingerprintContext = new FingerprintContext(getContext(), MainHost.getInstance());
        boolean isManualLogoutd = afterLogout;
        if(!isManualLogoutd && !biometricBackupUsed)
            showFingerprintDialog();
    }

    /**
     * Requires four things: fingerprint auth is available, the password field is not empty,
     * remember-password is on, and biometric login is enabled in settings. If setup fails, nothing
     * is shown. This view is passed as the callback for the attempt.
     */
    public void showFingerprintDialog() {
        // try biometric auth only when saved credentials exist and biometric login is enabled
        if (fingerprintContext.isFingerprintAuthAvailable() && (etPassword.getText().length() > 0) && sRememberPassword.isChecked() && DataRepository.isBiometricLoginEnabled()) {
            boolean setupSuccess = fingerprintContext.setup();
            if (setupSuccess) {
                fingerprintContext.attemptAuthentication(this);
            }
        }
    }

    /**
     * Records a registration-start event and opens the registration view; its back button returns
     * through show().
     */
    private void showRegistrationView() {

        AnswersHelper.trackCustomEvent("ttmoblive_registration_start");

        RegistrationView regView = new RegistrationView(host, null);
        regView.setBackButtonClickListener(()->show());
        // On success, the trading mode switches to the registered account's mode and the host is
        // told whether the live app is open. Both fields are then refilled and the login screen is
        // shown. The click is posted, so it runs after the view change and goes through the same
        // validation and opt-in path as a manual tap.
        regView.setRegistrationSucceededListener((email, password, account, configMap)-> {
            //handle change trading mode, login
            changeTradingMode(account);
            host.setOpenLiveApp(ApplicationHost.getTradingMode() == TradingMode.LIVE);

            updateStateResources();

            show(email, password);

            post(btnLogin::performClick);
        });

        // Changing the account type inside registration moves this view's mode panel right away.
        regView.setAccountTypeChangedListener(this::changeTradingMode);
        regView.show();
    }

    /**
     * Key creation is delegated to the fingerprint context.
     */
    @Override
    public void createNewKey(String keyName) {
        fingerprintContext.createKey(keyName);
    }

    /**
     * Only a successful authentication logs in; a failed one does nothing here.
     */
    @Override
    public void onAuthenticated(boolean isAuthenticated, FingerprintManagerCompat.CryptoObject object) {
        if (isAuthenticated) {
            doLogin();
        }
    }

    @Override
    public void onBackup() {
        biometricBackupUsed = true;
    }

    /**
     * After the fingerprint prompt is cancelled, the password is cleared and focused so the user
     * can type it. The text watcher then disables the login button.
     */
    @Override
    public void onCancelled() {
        etPassword.setText("");
        etPassword.setFocusable(true);
        etPassword.requestFocus();
    }

    /**
     * Saves the TradeInterceptor configuration to file
     */
    public static void storeLoginConfiguration() {
        // The record is read back in the same order by restoreLoginConfiguration. It holds the
        // email object, the password object (encrypted text or NO_PASS), the remember flag, and a
        // trailing true flag that restore does not read. All values come from
        // ApplicationHost.LoginInfo, so callers must set it first.
        ObjectOutputStream output = null;
        try {
            String email = ApplicationHost.LoginInfo.getEmail();
            String password = ApplicationHost.LoginInfo.getPassword();
            boolean rememberMe = ApplicationHost.LoginInfo.isRememberMe();
            FileOutputStream outputStream = MainHost.getInstance().openFileOutput(USER_CONFIG_FILENAME, Context.MODE_PRIVATE);

            output = new ObjectOutputStream(outputStream);
            output.writeObject(email);

            // With remember-me off, the password is never encrypted and NO_PASS is written
            // instead.
            String encryptedPassword = NO_PASS;

            if (rememberMe) {
                try {
                    // The key comes from UIHelper.passwordKey with its second argument true. On
                    // any encryption error the method logs and returns before writing the password
                    // and flags, and the finally block still closes the stream.
                    encryptedPassword = CryptoService.encrypt(password, UIHelper.passwordKey(MainHost.getInstance(), true));
                } catch (Exception ex) {
                    Logger.write(Logger.Condition.ERROR, "CryptoService", "Unable to store password value - skip password save.");
                    return;
                }
            }

            output.writeObject(encryptedPassword);
            output.writeBoolean(rememberMe);
            output.writeBoolean(true);

            //remove old encryption format file
            MainHost.getInstance().deleteFile(USER_CONFIG_FILENAME_INSECURE);
        } catch (IOException e) {
            Logger.write(e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ex) {
                    Logger.write(ex);
                }
            }
        }
    }

    /**
     * Restore the saved TradeInterceptor configuration from file
     */
    private void restoreLoginConfiguration() {
        // The older-format file is tried first; if it exists, it is the one read and
        // decryptInsecurely is used. Otherwise the current file is opened. If neither exists, the
        // FileNotFoundException from the second open falls to the outer catch, the fields stay
        // empty and showRegistration stays true.
        ObjectInputStream input = null;
        try {
            String email = "";
            FileInputStream inputStream;

            //check old insecure filename
            boolean loadNew = true;
            try {
                inputStream = host.openFileInput(USER_CONFIG_FILENAME_INSECURE);
                //load file with insecure encryption and key to load data
                loadNew = false;
            } catch (FileNotFoundException e) {
                //we do not have the old file, reading the current secure one
                inputStream = host.openFileInput(USER_CONFIG_FILENAME);
            }

            input = new ObjectInputStream(inputStream);

            email = input.readObject().toString();
            String storedPass = input.readObject().toString();


            boolean rememberMe = false;
            try {
                // A file that lacks the remember flag throws here. The exception is swallowed and
                // rememberMe stays false, so no password is restored.
                rememberMe = input.readBoolean();
                sRememberPassword.setChecked(rememberMe);
            } catch (IOException ex) {
            }
            String encryptedPassword;
            if (rememberMe) {
                try {
                    if (loadNew) {
                        String key = UIHelper.passwordKey(host, false);
                        // Current-format files are decrypted with the key from passwordKey, called
                        // with its second argument false. When that key is null, the legacy key is
                        // used. Any decryption failure leaves the password empty.
                        encryptedPassword = CryptoService.decrypt(storedPass, key != null ? key : LEGACY_PASSWORD_KEY);
                    } else
                        encryptedPassword = CryptoService.decryptInsecurely("<LEGACY_CONFIG_PASSWORD>", storedPass);
                } catch (Exception e) {
                    Logger.write(e);
                    encryptedPassword = "";
                }
            } else {
                encryptedPassword = "";
            }

            etEmail.setText(email);
            // Reaching this line means an email was read, so show() goes to the login screen
            // rather than registration.
            showRegistration = false;
            ApplicationHost.LoginInfo.setEmail(email);
            GymTradingManager.INSTANCE.start();
            // LoginInfo keeps the email and the remember flag but not the decrypted password;
            // doLogin later sets the password from the field.
            ApplicationHost.LoginInfo.setPassword("");
            ApplicationHost.LoginInfo.setRememberMe(rememberMe);

            // With remember-me on, the decrypted password fills the field. Otherwise the field is
            // cleared and focused for typing.
            if (rememberMe) {
                etPassword.setText(encryptedPassword);
            } else {
                etPassword.setText("");
                etPassword.requestFocus();
            }

        } catch (Exception e) {
            Logger.write(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    /**
     * Shown when the login button is tapped with a blank email or password.
     */
    private void showNotValidUserDataDialog() {
        host.showInfoDialog(Localizer.getValue("WRONG_USERNAME_OR_PASSWORD", "Wrong username or password."),
                Localizer.getValue("ERROR", "Error"),
                null);
    }

    /**
     * Both fields are trimmed, so input made only of whitespace counts as empty here.
     */
    private boolean validateUserData() {
        return !etEmail.getText().toString().trim().equals("") && !etPassword.getText().toString().trim().equals("");
    }

    @Override
    public LayoutAction getLayoutAction() {
        return LayoutAction.None;
    }

    /**
     * LoginInfo must hold the email, password and remember flag before storeLoginConfiguration
     * reads them. After that, app data and the accounts cache are restored and the connection
     * feedback view is shown.
     */
    private void doLogin() {
        ApplicationHost.LoginInfo.setEmail(etEmail.getText().toString());
        ApplicationHost.LoginInfo.setPassword(etPassword.getText().toString());
        GymTradingManager.INSTANCE.start();
        ApplicationHost.LoginInfo.setRememberMe(sRememberPassword.isChecked());
        storeLoginConfiguration();
        ApplicationHost.restoreAppData();
        ApplicationDataStorage.getAccountsView().restoreAccountsDataCache();
        ApplicationDataStorage.getConnectionFeedbackView().show();
    }

    /**
     * The button is enabled at full opacity only when both fields are non-empty; otherwise it is
     * disabled at 30% opacity. This runs on every text change and on each show().
     */
    private void checkButtonState() {
        if (!TextWatcherAdapter.isEmpty(etEmail.getText()) && !TextWatcherAdapter.isEmpty(etPassword.getText())) {
            btnLogin.setAlpha(1f);
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setAlpha(0.3f);
            btnLogin.setEnabled(false);
        }
    }

    private void addListeners() {
        // A blank field brings up the error dialog. Otherwise focus and keyboard are dropped. If
        // fingerprint auth is available, biometric login is off and the user was never asked, a
        // one-time opt-in dialog appears when setup succeeds. Every other case logs in at once.
        btnLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (validateUserData()) {

                    etEmail.clearFocus();
                    etPassword.clearFocus();
                    host.hideKeyboard();
                    if (fingerprintContext != null && fingerprintContext.isFingerprintAuthAvailable() && !DataRepository.isBiometricLoginEnabled() && !DataRepository.isBiometricPromptMade()) {
                        if (fingerprintContext.setup()) {
                            TMDialog dialog = new TMDialog();
                            //ask once whether biometric login should be enabled
                            dialog.setTitle(Localizer.getValue("BIOMETRIC_LOGIN", "Biometric Login"))
                                    .setMessage(Localizer.getValue("BIOMETRIC_LOGIN_OPT_IN_MESSAGE", "Would you like to use your biometric data to log in the application?"))
                                    .setPositiveButton(Localizer.getValue("YES", "Yes"))
                                    .setNegativeButton(Localizer.getValue("NO", "No"))
                                    .setPositiveButtonListener((di, i) -> {
                                        //store it as enabled
                                        DataRepository.setBiometricLoginEnabled(true);
                                        // "Yes" records that the prompt was made, saves settings
                                        // and raises the fingerprint prompt. In this path doLogin
                                        // runs from onAuthenticated after a successful scan.
                                        DataRepository.setBiometricPromptMade(true);
                                        DataRepository.storeSettings();
                                        showFingerprintDialog();
                                    }).setNegativeButtonListener((di,i)->
                            {
                                //prompt answered, biometric login stays disabled
                                DataRepository.setBiometricPromptMade(true);
                                DataRepository.storeSettings();
                                // "No" also records the prompt so it is not shown again, and login
                                // continues with the typed password.
                                doLogin();
                            });
                            dialog.show(host.getSupportFragmentManager(), "biometric_opt_in");
                        } else
                            doLogin();

                    } else {
                        doLogin();
                    }

                } else {
                    showNotValidUserDataDialog();
                }
            }
        });

        btnRegister.setOnClickListener(new OnClickListener() {

            /**
             * show registration view
             */
            @Override
            public void onClick(View view) {
                showRegistrationView();
            }
        });


        // Panel index 1 maps to LIVE and any other index to DEMO.
        switchPanel.setOnItemClickListener(i -> changeTradingMode(i == 1 ? TradingMode.LIVE : TradingMode.DEMO));

        // Opens the forgotten-password view with the current email prefilled; its back button
        // returns through show().
        tvForgottenPassword.setOnClickListener(v-> {
            ForgottenPasswordView fpView = new ForgottenPasswordView(MainHost.getInstance(), null);
            fpView.setBackButtonClickListener(this::show);
            fpView.show(etEmail.getText().toString());
        });

        // One watcher on both fields keeps the login button state in step with the text.
        TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                checkButtonState();
            }
        };

        etEmail.addTextChangedListener(textWatcherAdapter);
        etPassword.addTextChangedListener(textWatcherAdapter);
    }


    /**
     * Moves the panel to the mode's index (DEMO to 0, any other mode to 1) and stores the mode on
     * ApplicationHost. It then re-picks the login button background, saves settings and refreshes
     * the mode-dependent texts and images.
     */
    public void changeTradingMode(TradingMode tradingMode) {

        if (tradingMode == TradingMode.DEMO)
            switchPanel.setActiveIndex(0);
        else
            switchPanel.setActiveIndex(1);

        ApplicationHost.setTradingMode(tradingMode);
        btnLogin.setBackgroundResource(TemplateResources.getButtonBackgroundByMode());

        DataRepository.storeSettings();
        updateStateResources();
    }
}
