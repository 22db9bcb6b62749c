/*
 * Builds and runs a settings screen whose rows are read from and written back to shared
 * application state, mostly the static fields of DataRepository followed by storeSettings. The
 * constructor inflates the layout and creates the categories and rows; some rows depend on feed
 * type, device type or fingerprint support. It then applies the template, the localized labels and
 * the listeners, in that order. show() copies the current values into the rows, and most selectors
 * call show(true) to return here. Under FC feed live trading, a premium data section loads in
 * steps: logged-on account, host tfbo auth, matching user account, then premium status. A bypass
 * flag swallows the checked-change events caused by the code's own setChecked calls.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydalio.android.Sydalio;
import com.sydalio.android.SydalioCallback;
import com.pridevia.core.UserPreferencesService;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.core.utility.HistoryItemTimeType;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.AccountStateListener;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.PremiumStatusResult;
import com.pridevia.veldevio.model.payments.UserAccount;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewThemesManager;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.listeners.TimeFrameListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.views.ItemSelectorView;
import com.pridevia.util.AlarmTriggerMode;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.QuantityType;
import com.veldevio.activities.TimeFrameActivity;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.fingerprint.FingerprintContext;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SettingsView extends Hilt_SettingsView implements BackButtonHandler, Template, LocalizedView, Hideable {

    /**
     * Set by the tfbo auth listener to the user account whose account number equals the trading
     * account's provider id. It is null until such a match is found, and requestPremiumStatus does
     * nothing while it is null.
     */
    private UserAccount userAccount;
    /**
     * Latest auth delivered to tfboAuthListener; its session id and token are passed to every
     * TMManager call made from this view.
     */
    private TfboAuth tfboAuth;
    /**
     * One manager per view, built with the current endpoint. The auth listener checks isDisposed
     * first and only hides the wait panel if the manager has been disposed.
     */
    final TMManager tmManager = new TMManager(EndPoint.getEndPoint());
    /**
     * Trading account handed to initiateDataFlow. Its provider account id selects the user
     * account, and its base currency code formats the premium price.
     */
    private AccountImpl account;
    // Skips the next checked-change event caused by a programmatic setChecked call
    private boolean bypassPremiumClicked;
    /**
     * Monthly premium price taken from the last OK status result. A value of 0 is shown as "N/A"
     * instead of a formatted amount, and the raw value is passed on to DataSubscriptionView.
     */
    private double price = 0;

    @Inject
    UserPreferencesService userPreferencesService;

    /**
     * Registered by updateDataStepStatus when the default account is not yet online. It starts the
     * premium data flow once an account logs on, and ignores null accounts.
     */
    AccountStateListener accountLoggedOnListener = account -> {
        if (account != null) {
            initiateDataFlow(account);
        }
    };
    /**
     * Assigned only in addListeners under FC feed live trading, so it stays null in every other
     * mode.
     */
    private TfboAuthListener tfboAuthListener;
    private NavigationBar navigation;
    private LinearLayout menuContent;
    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    /**
     * dataSettings exists only under FC feed live trading, so code that touches it checks for
     * null. The other four categories are always built.
     */
    private SettingsMenuCategory appSettings, alarmSettings, tradeSettings, chartSettings, dataSettings;
    /**
     * biometricLogin is created only when fingerprint auth is available, and premium only under FC
     * feed live trading. Every use of biometricLogin is null-checked.
     */
    private SettingsMenuItem theme, language, tabletUI, newsNotifications, backgroundQuit, biometricLogin, useGPU, tradingMode, quantityType, historyBarTime, historyCount, shadedCandles, showPotentialPL,
            fontScaling, magnifyingGlass, yAxisPrice, originalOHLC, triggerMode, premium;
    /**
     * Static so that the static timeFrameListener can reach it. It is assigned only when the host
     * is not a tablet.
     */
    private static SettingsMenuItem timeFrame;
    /**
     * When null, backButtonAction returns false and leaves the back press unhandled.
     */
    private BackButtonClickedActionListener backButtonListener;
    /**
     * Overlay shown while premium data loads. Each terminal callback of the flow hides it, and so
     * does a 10-second timeout.
     */
    private RelativeLayout waitPanel;
    private TextView loadingLabel;

    /**
     * This initializer runs after the super constructor, so getContext() already returns the
     * view's context here. The constructor uses the result to decide whether the biometric row
     * exists at all.
     */
    private FingerprintContext fingerprintContext = new FingerprintContext(getContext(), MainHost.getInstance());

    /**
     * Everything else in the class depends on the setup order here: inflate, find views, build
     * rows, add categories, then template, localization and listeners.
     */
    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = host.getLayoutInflater();
        // Inflating with this view as the root attaches the layout's children to it, which is what
        // lets the findViewById calls below find them.
        inflater.inflate(R.layout.tm_settingslayout, this);

        header = (RelativeLayout) findViewById(R.id.header);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        menuContent = (LinearLayout) findViewById(R.id.menuContent);

        navigation = (NavigationBar) findViewById(R.id.navigation);
        waitPanel = (RelativeLayout) findViewById(R.id.loading);
        loadingLabel = (TextView) findViewById(R.id.loadinglabel);

        // Computed once and passed as the extra generateMenuItem argument for shadedCandles,
        // historyCount and showPotentialPL.
        final boolean isNotEqFeed = !ApplicationHost.isEqFeed();

        appSettings = new SettingsMenuCategory(context);
        theme = appSettings.generateMenuItem(SettingsMenuItem.TYPE.SELECT);


        // The extra argument is false only for a Japan user when LANGUAGE_OVERRIDE_ENABLED is
        // true. Any other combination gives true.
        language = appSettings.generateMenuItem(SettingsMenuItem.TYPE.SELECT, !ApplicationHost.isJapanUser() || !DataRepository.LANGUAGE_OVERRIDE_ENABLED);
        tabletUI = appSettings.generateMenuItem(SettingsMenuItem.TYPE.TOGGLE);
        useGPU = appSettings.generateMenuItem(SettingsMenuItem.TYPE.TOGGLE);
        newsNotifications = appSettings.generateMenuItem(SettingsMenuItem.TYPE.TOGGLE);
        // Without fingerprint support the field stays null. applyLocalization, show and
        // addListeners all check for that.
        if (fingerprintContext.isFingerprintAuthAvailable())
            biometricLogin = appSettings.generateMenuItem(SettingsMenuItem.TYPE.TOGGLE);

        backgroundQuit = appSettings.generateMenuItem(SettingsMenuItem.TYPE.TOGGLE);

        alarmSettings = new SettingsMenuCategory(context);
        triggerMode = alarmSettings.generateMenuItem(SettingsMenuItem.TYPE.SELECT);

        tradeSettings = new SettingsMenuCategory(context);
        tradingMode = tradeSettings.generateMenuItem(SettingsMenuItem.TYPE.SELECT);
        // The extra argument is false for Japan users and true for everyone else.
        quantityType = tradeSettings.generateMenuItem(SettingsMenuItem.TYPE.SELECT, !ApplicationHost.isJapanUser());

        chartSettings = new SettingsMenuCategory(context);

        shadedCandles = chartSettings.generateMenuItem(SettingsMenuItem.TYPE.TOGGLE, isNotEqFeed);
        historyCount = chartSettings.generateMenuItem(SettingsMenuItem.TYPE.UP_DOWN, isNotEqFeed);
        // The same isTablet check guards timeFrame in applyLocalization and show, and addListeners
        // null-checks it.
        if (!getHost().isTablet()) {
            timeFrame = chartSettings.generateMenuItem(SettingsMenuItem.TYPE.SELECT);
        }
        historyBarTime = chartSettings.generateMenuItem(SettingsMenuItem.TYPE.SELECT);
        originalOHLC = chartSettings.generateMenuItem(SettingsMenuItem.TYPE.TOGGLE);
        yAxisPrice = chartSettings.generateMenuItem(SettingsMenuItem.TYPE.TOGGLE);
        showPotentialPL = chartSettings.generateMenuItem(SettingsMenuItem.TYPE.TOGGLE, isNotEqFeed);
        magnifyingGlass = chartSettings.generateMenuItem(SettingsMenuItem.TYPE.TOGGLE);
        fontScaling = chartSettings.generateMenuItem(SettingsMenuItem.TYPE.UP_DOWN);

        // The premium switch gets its initial state from isEqPremium. No listener fires here
        // because addListeners runs later. The category starts GONE and is made visible only by an
        // OK status in requestPremiumStatus.
        if (ApplicationHost.isFCFeed() && ApplicationHost.getTradingMode() == com.pridevia.util.TradingMode.LIVE) {
            dataSettings = new SettingsMenuCategory(context);
            premium = dataSettings.generateMenuItem(SettingsMenuItem.TYPE.TOGGLE);
            premium.setChecked(ApplicationHost.isEqPremium());
            // Added before every other category, so the data section sits at the top of
            // menuContent.
            menuContent.addView(dataSettings);
            dataSettings.setVisibility(GONE);
        }

        menuContent.addView(appSettings);
        // Under the Eq feed the alarm and trade categories are still built, templated and
        // localized, but never added to the screen.
        if (!ApplicationHost.isEqFeed()) {
            menuContent.addView(alarmSettings);
            menuContent.addView(tradeSettings);
        }
        menuContent.addView(chartSettings);

        // Listeners are attached last, so the constructor's own setChecked calls trigger no
        // handlers.
        applyTemplate();
        applyLocalization();
        addListeners();
        if (host.isTablet()) {
            btnBack.setVisibility(GONE);
        }
    }

    /**
     * A light template gets the selected-item colour as background and a dark one gets
     * transparent. The theme selector calls this again right after switching templates.
     */
    @Override
    public void applyTemplate() {
        int backColor = StyleRepository.isLightTemplate() ? com.pridevia.core.R.color.template_light_item_selected : com.pridevia.core.R.color.transparent;

        setBackgroundResource(backColor);
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        final int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);

        int appTemplateColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(appTemplateColor);

        // Only the data category can be absent, so it is the only one checked for null.
        if (dataSettings != null) {
            dataSettings.applyTemplate();
        }
        appSettings.applyTemplate();
        tradeSettings.applyTemplate();
        chartSettings.applyTemplate();
        alarmSettings.applyTemplate();
        navigation.refresh();
    }

    /**
     * Each label is looked up in Localizer by key, with an inline default text as the second
     * argument.
     */
    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("NAVIGATION_SETTINGS", "Settings"));
        if (dataSettings != null) {
            dataSettings.setTitle(Localizer.getValue("DATA_SETTINGS", "Data Settings"));
        }
        appSettings.setTitle(Localizer.getValue("APPLICATION_SETTINGS", "Application Settings"));
        theme.setLabel(Localizer.getValue("THEME", "Theme"));
        language.setLabel(Localizer.getValue("LANGUAGE", "Language"));
        tabletUI.setLabel(Localizer.getValue("TABLET_UI", "Tablet UI"));
        useGPU.setLabel(Localizer.getValue("USE_GPU", "Use hardware acceleration"));
        if (biometricLogin != null) {
            biometricLogin.setLabel(Localizer.getValue("BIOMETRIC_LOGIN", "Biometric login"));
        }
        backgroundQuit.setLabel(Localizer.getValue("KILL_APP", "Quit the application after 5 minutes on background"));
        newsNotifications.setLabel(Localizer.getValue("NEWS_NOTIFICATION", "Show news notification"));

        tradeSettings.setTitle(Localizer.getValue("TRADING", "Trading"));
        tradingMode.setLabel(Localizer.getValue("TRADING_MODE", "Mode"));
        quantityType.setLabel(Localizer.getValue("QUANTITY_TYPE", "Quantity type"));

        chartSettings.setTitle(Localizer.getValue("CHART_SETTINGS", "Chart Settings"));
        historyBarTime.setLabel(Localizer.getValue("HISTORY_BAR_TIME", "History bar time"));

        // Same tablet guard as the constructor, because timeFrame is assigned only on phones.
        if (!getHost().isTablet()) {
            timeFrame.setLabel(Localizer.getValue("SETTINGS_TIME_FRAME_SELECTOR", "Time Frame Selector"));
        }

        showPotentialPL.setLabel(Localizer.getValue("TRADING_CHART_SHOW_PP", "Show potential profit loss"));
        shadedCandles.setLabel(Localizer.getValue("3D_CANDLES", "3D Candles"));
        // This entry uses the English text itself as its lookup key.
        yAxisPrice.setLabel(Localizer.getValue("Show Y-axis price", "Show Y-axis price"));
        originalOHLC.setLabel(Localizer.getValue("OHLC_HA", "Show original OHLC for Heikin Ashi"));
        historyCount.setLabel(Localizer.getValue("CHART_HISTORY_COUNT", "Count"));
        fontScaling.setLabel(Localizer.getValue("FONT_SIZE_SCALING", "Font Size Scaling"));
        magnifyingGlass.setLabel(Localizer.getValue("MAGNIFY_CH", "Show Magnifying glass on cross hair"));

        alarmSettings.setTitle(Localizer.getValue("ALARMS_SETTINGS", "Alarms"));
        triggerMode.setLabel(Localizer.getValue("TRIGGER_MODE", "Trigger Mode"));

        loadingLabel.setText(Localizer.getValue("PLEASE_WAIT", "Please wait!"));
    }

    private void showWaitPanel() {
        waitPanel.setVisibility(VISIBLE);
    }

    private void hideWaitPanel() {
        waitPanel.setVisibility(GONE);
    }

    /**
     * Same as show(false), so a plain show also refreshes the premium data section.
     */
    public void show() {
        show(false);
    }

    /**
     * Only unregisters the auth and log-on listeners. The view's visibility is left unchanged.
     */
    @Override
    public void hide() {
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
        ServerTradingPlugin.Instance.removeAccountLoggedOnListener(accountLoggedOnListener);
    }

    /**
     * back is true when returning from a selector or sub-view: the premium refresh is skipped and
     * the back animation may play. Both calls re-read every value, so rows also reflect changes
     * made elsewhere.
     */
    public void show(boolean back) {
        Log.d("sdasd", "SHOW " + back);

        host.setCurrentView(this);
        if (host.isTablet()) {
            navigation.setVisibility(GONE);
        } else {
            navigation.setVisibility(VISIBLE);
            navigation.updateSelection(NavigationBar.Action.SETTINGS);
        }

        // The upper-cased alias forms the theme key, with the alias itself as the default. For
        // example, alias abc looks up APP_THEME_ABC and falls back to abc.
        final String key = StyleRepository.getApplicationTemplateType().getAlias();
        theme.setValue(Localizer.getValue(Localizer.format("APP_THEME_%s", key.toUpperCase()), key));

        String shortLanguageName = Localizer.getCurrentLanguageCode();
        Localizer.SupportedLanguages currentSupportedLang = Localizer.getLanguageByShortName(shortLanguageName);

        language.setValue(currentSupportedLang.toStringLocalized());

        if (biometricLogin != null)
            biometricLogin.setChecked(DataRepository.isBiometricLoginEnabled());
        backgroundQuit.setChecked(DataRepository.killApp);
        newsNotifications.setChecked(DataRepository.showNewsAsToast);
        tabletUI.setChecked(DataRepository.isTabletUIEnabled);
        useGPU.setChecked(DataRepository.useGPUEnabled);

        // Shows one of the two labels of the local TradingMode enum, depending on the
        // isSingleTapTrading flag.
        if (DataRepository.isSingleTapTrading) {
            tradingMode.setValue(TradingMode.SINGLE_TAP.toString());
        } else {
            tradingMode.setValue(TradingMode.TAP_AND_CONFIRM.toString());
        }

        final AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        // Only an SB default account hides this row, and nothing in this view makes it visible
        // again. The value below is still set either way.
        if (account != null && account.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
            quantityType.setVisibility(GONE);
        }
        quantityType.setValue(DataRepository.getQuantityType().toString());

        if (!getHost().isTablet()) {
            if (DataRepository.isWheel) {
                timeFrame.setValue(Localizer.getValue("WHEEL_TEXT", "Wheel"));
            } else {
                timeFrame.setValue(Localizer.getValue("STANDART_WHEEL_TEXT", "Standard"));
            }
        }

        historyBarTime.setValue(DataRepository.itemTimeType.toString());
        showPotentialPL.setChecked(ServerTradingPlugin.Instance.isCalcPPL());
        shadedCandles.setChecked(DataRepository.is3DCandelsEnabled);
        yAxisPrice.setChecked(DataRepository.showIndicatorValues);
        originalOHLC.setChecked(DataRepository.showOriginalOHLC);
        magnifyingGlass.setChecked(DataRepository.showMagnifyingOnCrossHair);
        // Font scaling runs from 0 to 300 percent in steps of 10, so a stored 100 moves to 110 or
        // 90 with one tap.
        fontScaling.getUpDownControl().setMin(0);
        fontScaling.getUpDownControl().setMax(300);
        fontScaling.getUpDownControl().setStep(10);
        fontScaling.getUpDownControl().setCustomText("%");
        fontScaling.getUpDownControl().setValue(DataRepository.fontSizeFactorPercent);
        fontScaling.getUpDownControl().setTextColor(StyleRepository.AppTemplate.getTextColor());

        // The control is frozen while its range, step and value are set, and unfrozen afterwards.
        // Every HistorySizes preset (300 to 10000) lies inside this 300 to 20000 range with step
        // 100.
        historyCount.getUpDownControl().setFrozen(true);
        historyCount.getUpDownControl().setMin(300);
        historyCount.getUpDownControl().setMax(20000);
        historyCount.getUpDownControl().setStep(100);
        historyCount.getUpDownControl().setValue(DataRepository.historyRecordsCount);
        historyCount.getUpDownControl().setTextColor(StyleRepository.AppTemplate.getTextColor());
        historyCount.getUpDownControl().setFrozen(false);

        triggerMode.setValue(DataRepository.alarmTriggerMode.toString());

        // Returning from a sub-view does not restart the premium request, and so does not show the
        // wait panel again.
        if (!back) {
            updateDataStepStatus();
        }
        // The back animation plays only when animations are allowed and the screen is being
        // returned to.
        if (Animations.canUseAnimation() && back) {
            this.startAnimation(Animations.getBackAnimation(getContext()));
        }
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    /**
     * Returns true when a listener consumed the back press, and false otherwise so the caller can
     * fall back to its own handling.
     */
    @Override
    public boolean backButtonAction() {
        if (this.backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    /**
     * Uses the matched user account and the stored auth to fetch premium status, and handles the
     * reply on the UI thread. An OK reply reveals the data category, stores the price and puts it
     * into the premium label. Any other reply shows the manager's error. The wait panel is hidden
     * in both cases.
     */
    private void requestPremiumStatus() {
        if (userAccount != null) {
            tmManager.getAccountPremiumStatusAsync(userAccount.getId(), tfboAuth.getSessionId(), tfboAuth.getToken(),
                    status -> MainHost.getInstance().runOnUiThread(() -> {
                        if (status.isOk()) {
                            final PremiumStatusResult result = status.getResult();
                            dataSettings.setVisibility(VISIBLE);
                            price = result.getPrice();
                            final String priceString;
                            // For example, a price of 12.5 is formatted with the account's base
                            // currency code and replaces the %s placeholder in the label. A price
                            // of 0 shows "N/A" instead.
                            if (price == 0)
                                priceString = Localizer.getValue("N/A", "N/A");
                            else
                                priceString = CurrencyFormatter.format(price, account.getBaseCurrencyCode());

                            premium.setLabel(
                                    Localizer.format(
                                            Localizer.getValue(
                                                    "DATA_SUBSCRIPTION_TEXT",
                                                    "Subscribe for Real time data\n" + "(%s per calendar month)"),
                                            priceString));
                        } else {
                            TMManager.showError(status, host);
                        }
                        hideWaitPanel();
                    }));
        }
    }

    /**
     * Runs only under FC feed live trading. Removing the auth listener before adding it keeps
     * repeated show() calls from registering it twice. The wait panel is shown with a 10-second
     * hide timeout, then the flow starts now if the default account is online, or waits for a
     * log-on.
     */
    void updateDataStepStatus() {
        if (ApplicationHost.isFCFeed() && ApplicationHost.getTradingMode() == com.pridevia.util.TradingMode.LIVE) {
            final AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
            DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
            DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
            showWaitPanel();
            postDelayed(this::hideWaitPanel, 10000L);
            if (defaultAccount != null && defaultAccount.isOnline()) {
                initiateDataFlow(defaultAccount);
            } else {
                ServerTradingPlugin.Instance.addAccountLoggedOnListener(accountLoggedOnListener);
            }
        }
    }

    /**
     * Stores the account for later matching and formatting, then asks the host for tfbo auth. The
     * reply arrives through tfboAuthListener.
     */
    private void initiateDataFlow(AccountImpl account) {
        this.account = account;
        host.requestTfboAuth();
    }

    /**
     * Called once, from the constructor, after every row has been created.
     */
    private void addListeners() {
        btnBack.setOnClickListener(view -> {
            backButtonAction();
        });

        if (ApplicationHost.isFCFeed() && ApplicationHost.getTradingMode() == com.pridevia.util.TradingMode.LIVE) {

            // Second step of the premium flow. It keeps the auth, fetches the user's accounts and,
            // on the UI thread, picks the one matching the trading account before requesting
            // premium status.
            tfboAuthListener = auth -> {
                tfboAuth = auth;
                if (tmManager.isDisposed()) {
                    hideWaitPanel();
                } else {
                    tmManager.getUserAccountsAsync(
                            auth.getSessionId(), auth.getToken(),
                            status -> MainHost.getInstance().runOnUiThread(() -> {
                                if (status.isOk()) {
                                    List<UserAccount> accounts = status.getResult();
                                    // The field is reset before each search. The loop variable
                                    // shadows the field, which is why the assignment below goes
                                    // through SettingsView.this. If several accounts match, the
                                    // last one wins.
                                    userAccount = null;
                                    if (account != null) {
                                        for (UserAccount userAccount : accounts) {
                                            if (userAccount.getAccountNumber().equals(account.getProviderAccountId())) {
                                                SettingsView.this.userAccount = userAccount;
                                            }
                                        }
                                    }
                                    // The loop variable is out of scope here, so this checks the
                                    // field: a match continues the flow, otherwise a not-found
                                    // dialog ends it.
                                    if (userAccount != null) {
                                        requestPremiumStatus();
                                    } else {
                                        host.showInfoDialog(Localizer.getValue("TARGET_ACCOUNT_NOT_FOUND", "Target account not found"),
                                                Localizer.getValue("ERROR", "Error"), null);
                                        hideWaitPanel();
                                    }
                                } else {
                                    TMManager.showError(status, host);
                                    hideWaitPanel();
                                }
                            }));
                }
            };
            // Registered at construction too. updateDataStepStatus later removes and re-adds this
            // same instance.
            DataRepository.Instance.addTfboAuthListener(tfboAuthListener);

            // A set bypass flag consumes one programmatic event. Unchecking asks the server to end
            // premium: on success, a dialog whose button reconnects; on failure, the switch is
            // re-checked. Checking reverts the switch at once and opens DataSubscriptionView,
            // whose result sets the final state.
            premium.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (bypassPremiumClicked) {
                    bypassPremiumClicked = false;
                } else {
                    if (!isChecked) {
                        showWaitPanel();
                        tmManager.changeAccountPremiumStatusAsync(userAccount.getId(), false, tfboAuth.getSessionId(), tfboAuth.getToken(),
                                status -> MainHost.getInstance().runOnUiThread(() -> {
                                    if (status.isOk()) {
                                        if (status.getResult().isSuccess()) {
                                            host.showInfoDialog(Localizer.getValue("PREMIUM_UNSUBSCRIBE_SUCCESS",
                                                    "Premium data feed unsubscribed successfully."),
                                                    Localizer.getValue("INFO", "Info"), (dialog, which) -> {
                                                        host.reconnect();
                                                    });
                                        } else {
                                            host.showInfoDialog(Localizer.getValue("PREMIUM_UNSUBSCRIBE_FAIL",
                                                    "Failed to unsubscribe premium data feed."),
                                                    Localizer.getValue("INFO", "Info"), null);
                                            // Puts the switch back to checked, because the
                                            // unsubscribe was refused; the flag stops this from
                                            // starting another request.
                                            bypassPremiumClicked = true;
                                            premium.setChecked(true);
                                        }
                                    } else {
                                        TMManager.showError(status, host);
                                        bypassPremiumClicked = true;
                                        premium.setChecked(true);
                                    }
                                    hideWaitPanel();
                                }));
                    } else {
                        // The switch stays off until the subscription view reports success. The
                        // flag consumes the event this setChecked causes.
                        bypassPremiumClicked = true;
                        premium.setChecked(false);

                        DataSubscriptionView dataSubscriptionView = new DataSubscriptionView(host);
                        dataSubscriptionView.setSuccessActionListener(() -> {
                            bypassPremiumClicked = true;
                            premium.setChecked(true);
                        });
                        dataSubscriptionView.setErrorActionListener(() -> {
                            bypassPremiumClicked = true;
                            premium.setChecked(false);
                        });
                        dataSubscriptionView.setBackButtonClickListener(() -> {
                            // The back path makes no setChecked call, so the flag is cleared here
                            // before the screen is redisplayed. The next user toggle is then
                            // handled normally.
                            bypassPremiumClicked = false;
                            show(true);
                        });

                        // Same price rule as requestPremiumStatus: 0 becomes "N/A", any other
                        // value is formatted in the account's base currency.
                        final String priceString;
                        if (price == 0)
                            priceString = Localizer.getValue("N/A", "N/A");
                        else
                            priceString = CurrencyFormatter.format(price, account.getBaseCurrencyCode());

                        String text = Localizer.getValue("DATA_SUBSCRIPTION_TEXT_FULL",
                                "Premium live data is charged on a calendar month basis.\n" +
                                        "You will be charged %s (inc GST) for the remainder of this month.\n" +
                                        "An ongoing access fee will be charged to your account at the start of each month, You can cancel your premium data access at anytime.");
                        text = Localizer.format(text, priceString);

                        // Hands the manager, auth, both accounts, the raw price and the filled-in
                        // text to the subscription view.
                        dataSubscriptionView.show(tmManager, tfboAuth, userAccount, account, price, text);
                    }
                }
            });
        }

        // Opens a two-entry theme list. Selecting an entry saves the preference, switches the
        // style and status bar colour, stores settings, resets the chart theme key, applies the
        // template to the app and this view, then redisplays the screen.
        theme.setOnClickListener(button -> {
            ItemSelectorView<String> selector = new ItemSelectorView<>(host, null);
            selector.overrideLayoutAction(LayoutAction.Right);
            selector.setItemSelectedListener((item, selectedPosition) -> {
                // The selected index is passed unchanged to getFromIndex, so the service receives
                // the template at that index.
                userPreferencesService.changeUserPreferenceTheme(ApplicationTemplateType.Companion.getFromIndex(selectedPosition));
                // Index 0 is the WHITE entry and index 1 the BLACK entry, matching the order in
                // which the list is built below.
                if (selectedPosition == 0) {
                    StyleRepository.setApplicationTemplateType(ApplicationTemplateType.WHITE);
                    host.getApplication().setTheme(com.pridevia.core.R.style.Theme_CustomThemeLight);
                    host.setTheme(com.pridevia.core.R.style.Theme_CustomThemeLight);
                } else if (selectedPosition == 1) {
                    StyleRepository.setApplicationTemplateType(ApplicationTemplateType.BLACK);
                    host.getApplication().setTheme(com.pridevia.core.R.style.Theme_CustomTheme);
                    host.setTheme(com.pridevia.core.R.style.Theme_CustomTheme);
                }
                host.changeStatusBarColor(StyleRepository.AppTemplate.getHeaderColor());
                theme.setValue(item);
                DataRepository.storeSettings();
                GraphViewThemesManager.getInstance().resetDefaultThemeKey();
                MainHost.getInstance().changeAppTemplate();

                // Writes false to a boolean in the default shared preferences, keyed by the
                // logged-in email.
                PreferenceManager.getDefaultSharedPreferences(getContext())
                        .edit()
                        .putBoolean(ApplicationHost.LoginInfo.getEmail(), false)
                        .apply();
                applyTemplate();
                show(true);
            });
            selector.setBackButtonClickListener(() -> show(true));

            // The order of this list decides what each selectedPosition means in the handler
            // above.
            List<String> data = new ArrayList<String>();
            String key = ApplicationTemplateType.WHITE.getAlias();
            data.add(Localizer.getValue(Localizer.format("APP_THEME_%s", key.toUpperCase()), key));
            key = ApplicationTemplateType.BLACK.getAlias();
            data.add(Localizer.getValue(Localizer.format("APP_THEME_%s", key.toUpperCase()), key));
            selector.show(Localizer.getValue("THEME", "Theme"), data);

            button.refreshDrawableState();
        });

        // Both lists are filled in the same loop, so a selected position maps directly to its
        // language in langValues.
        language.setOnClickListener(button -> {
            List<String> data = new ArrayList<>();
            final List<Localizer.SupportedLanguages> langValues = new ArrayList<>();
            for (Localizer.SupportedLanguages currentSupportedLang : Localizer.SupportedLanguages.values()) {
                data.add(currentSupportedLang.toStringLocalized());
                langValues.add(currentSupportedLang);
            }

            ItemSelectorView<String> selector = new ItemSelectorView<>(host, null);
            selector.overrideLayoutAction(LayoutAction.Right);
            selector.setItemSelectedListener((item, selectedPosition) -> {
                Localizer.SupportedLanguages currentSupportedLang = langValues.get(selectedPosition);

                boolean isCurrentLangArabic = Localizer.getCurrentLanguageCode().equalsIgnoreCase(Localizer.SupportedLanguages.Arabic.getShortName());
                boolean isSelectedLangArabic = currentSupportedLang.getShortName().equalsIgnoreCase(Localizer.SupportedLanguages.Arabic.getShortName());

                // The forced language is saved before either branch runs, including when the
                // restart dialog is later dismissed.
                TradeInterceptorMobileApplication.getContext().getSharedPreferences("LAN_PREFS", 0).edit().putString("FORCE_LAN", currentSupportedLang.getShortName()).apply();

                // True when the change crosses the Arabic boundary in either direction, for
                // example from any other language to Arabic or back. Such a change needs a
                // restart, and any other change is applied in place.
                if ((isCurrentLangArabic && !isSelectedLangArabic) || (!isCurrentLangArabic && isSelectedLangArabic)) {
                    host.showInfoDialog(Localizer.getValue("RESTART_CONFIRMATION_TEXT", "You need to restart the application"), Localizer.getValue("RESTART_CONFIRMATION_CAPTION", "Restart confirmation"), (dialog, which) -> {
                        DataRepository.setLanguage(currentSupportedLang.getShortName());
                        DataRepository.storeSettings();
                        userPreferencesService.changeUserPreferenceLang(Localizer.getLanguageCodeByShortName(currentSupportedLang.getShortName()), currentSupportedLang.getFullName());
                        // Settings are saved first, then the app is closed 70 ms later on the main
                        // looper.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            host.closeApp();
                        }, 70);
                    }, (dialog, which) -> {
                        dialog.dismiss();
                    });

                } else {
                    // The in-place path saves the preference, reapplies localization, refreshes
                    // the navigation bar and stores settings before notifying the application and
                    // the server.
                    userPreferencesService.changeUserPreferenceLang(Localizer.getLanguageCodeByShortName(currentSupportedLang.getShortName()), currentSupportedLang.getFullName());
                    DataRepository.setLanguage(currentSupportedLang.getShortName());
                    ApplicationDataStorage.forceLocalization();
                    NavigationBar.updateUI();
                    DataRepository.storeSettings();

                    // The cast requires the Application class to implement SydalioCallback;
                    // otherwise it throws ClassCastException.
                    Sydalio.update((SydalioCallback) MainHost.getInstance().getApplication());
                    // Tells the server the new language code, in the form returned for RFP.
                    host.changeServerLanguage(Localizer.getCurrentLanguageCodeForRFP());

                    show(true);
                }
            });
            selector.setBackButtonClickListener(() -> show(true));
            selector.show(Localizer.getValue("Languages", "Languages"), data);

            button.refreshDrawableState();
        });

        // Checking runs fingerprint setup, and a failed setup reverts the switch and stores false.
        // Unchecking runs only the first statement of the handler.
        if (biometricLogin != null) {
            biometricLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    DataRepository.setBiometricLoginEnabled(isChecked);
                    if (isChecked) {
                        if (fingerprintContext.setup()) {
                            DataRepository.setBiometricLoginEnabled(true);
                            DataRepository.storeSettings();
                        } else {
                            // The listener is detached for the revert so this handler does not run
                            // again for its own setChecked; the premium switch uses the bypass
                            // flag for the same purpose.
                            biometricLogin.setOnCheckedChangeListener(null);
                            biometricLogin.setChecked(false);
                            biometricLogin.setOnCheckedChangeListener(this);
                            DataRepository.setBiometricLoginEnabled(false);
                            DataRepository.storeSettings();
                        }
                    }
                }
            });
        }

        // Changing tablet UI needs a restart. Confirming stores the new value and closes the app;
        // cancelling puts the switch back to its previous state.
        tabletUI.setOnCheckedChangeListener((buttonView, isChecked) -> {
            host.showInfoDialog(
                    Localizer.getValue("RESTART_CONFIRMATION_TEXT",
                            "You need to restart the application"),
                    Localizer.getValue("RESTART_CONFIRMATION_CAPTION",
                            "Restart confirmation"),
                    (dialog, which) -> {
                        DataRepository.isTabletUIEnabled = isChecked;
                        DataRepository.storeSettings();
                        host.closeApp();
                    }, (dialog, which) -> {
                        tabletUI.setChecked(!isChecked);
                        dialog.dismiss();
                    });
        });

        // Same confirm-or-revert pattern as tablet UI, for the hardware acceleration flag.
        useGPU.setOnCheckedChangeListener((buttonView, isChecked) -> {
            host.showInfoDialog(
                    Localizer.getValue("RESTART_CONFIRMATION_TEXT",
                            "You need to restart the application"),
                    Localizer.getValue("RESTART_CONFIRMATION_CAPTION",
                            "Restart confirmation"),
                    (dialog, which) -> {
                        DataRepository.useGPUEnabled = isChecked;
                        DataRepository.storeSettings();
                        host.closeApp();
                    }, (dialog, which) -> {
                        useGPU.setChecked(!isChecked);
                        dialog.dismiss();
                    });
        });

        // Saved immediately, with no confirmation.
        backgroundQuit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DataRepository.killApp = isChecked;
            DataRepository.storeSettings();
        });

        newsNotifications.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DataRepository.showNewsAsToast = isChecked;
            DataRepository.storeSettings();
        });

        // A confirmation dialog appears only when the selected mode differs from the current one.
        // On Yes, the account type ("cfd" for CFD or SB, otherwise "equity") and the mode name go
        // to the preferences service, and the flag is stored.
        tradingMode.setOnClickListener(button -> {
            ItemSelectorView<TradingMode> selector = new ItemSelectorView<>(host, null);
            selector.overrideLayoutAction(LayoutAction.Right);
            selector.setItemSelectedListener((item, selectedPosition) -> {
                final AccountImpl.TradingAccountType accountType = ApplicationDataStorage.getQuotesViewInstance().getAccountType();

                if (item == TradingMode.SINGLE_TAP) {
                    if (!DataRepository.isSingleTapTrading) {
                        String message = Localizer.getValue(
                                "ONE_CLICK_TRADING_CONFIG_ACTIVE",
                                "Are you sure you want to activate One-click trading?");
                        String caption = Localizer.getValue("WARNING", "Warning");

                        String button1 = Localizer.getValue("YES", "Yes");
                        String button2 = Localizer.getValue("NO", "No");

                        host.showInfoDialog(message, caption,
                                button1, (dialog, which) -> {
                                    String strAccountType = accountType == AccountImpl.TradingAccountType.CFD ||
                                            accountType == AccountImpl.TradingAccountType.SB ? "cfd" : "equity";

                                    userPreferencesService.changeSettingMode(strAccountType, "1-Click");

                                    DataRepository.isSingleTapTrading = true;
                                    tradingMode.setValue(TradingMode.SINGLE_TAP.toString());
                                    DataRepository.storeSettings();
                                }, button2, null);
                    }
                } else {
                    if (DataRepository.isSingleTapTrading) {
                        String message = Localizer.getValue(
                                "ONE_CLICK_TRADING_CONFIG_REGULAR",
                                "Are you sure you want to activate Regular trading?");
                        String caption = Localizer.getValue("WARNING", "Warning");
                        String button1 = Localizer.getValue("YES", "Yes");
                        String button2 = Localizer.getValue("NO", "No");

                        host.showInfoDialog(message, caption,
                                button1, (dialog, which) -> {

                                    String strAccountType = accountType == AccountImpl.TradingAccountType.CFD ||
                                            accountType == AccountImpl.TradingAccountType.SB ? "cfd" : "equity";

                                    userPreferencesService.changeSettingMode(strAccountType, "Regular");

                                    DataRepository.isSingleTapTrading = false;
                                    tradingMode.setValue(TradingMode.TAP_AND_CONFIRM.toString());
                                    DataRepository.storeSettings();
                                }, button2, null);
                    }
                }
                // Runs as soon as the dialog is shown, not after it is answered; the Yes callback
                // updates the row value itself.
                show(true);
            });
            selector.setBackButtonClickListener(() -> show(true));

            List<TradingMode> data = new ArrayList<>();
            data.add(TradingMode.SINGLE_TAP);
            data.add(TradingMode.TAP_AND_CONFIRM);
            selector.show(Localizer.getValue("TRADING_MODE", "Mode"), data);

            button.refreshDrawableState();
        });

        // No confirmation here. The choice is sent to the preferences service as "Amount" or
        // "Lots", stored, and then pushed to every account returned by getAccounts.
        quantityType.setOnClickListener(button -> {
            ItemSelectorView<QuantityType> selector = new ItemSelectorView<>(host, null);
            selector.overrideLayoutAction(LayoutAction.Right);
            selector.setItemSelectedListener((item, selectedPosition) -> {
                final AccountImpl.TradingAccountType accountType = ApplicationDataStorage
                        .getQuotesViewInstance().getAccountType();

                String strAccountType = accountType == AccountImpl.TradingAccountType.CFD ||
                        accountType == AccountImpl.TradingAccountType.SB ? "cfd" : "equity";
                String strItem = item == QuantityType.AMOUNT ? "Amount" : "Lots";

                userPreferencesService.changeSettingQuantityType(strAccountType, strItem);

                DataRepository.setQuantityType(item);
                quantityType.setValue(item.toString());
                DataRepository.storeSettings();

                for (AccountImpl rAccount : ServerTradingPlugin.Instance.getAccounts()) {
                    host.sendUpdateQuantityType(rAccount, item);
                }

                show(true);
            });
            selector.setBackButtonClickListener(() -> show(true));

            List<QuantityType> data = new ArrayList<>();
            data.add(QuantityType.AMOUNT);
            data.add(QuantityType.LOTS);
            selector.show(Localizer.getValue("QUANTITY_TYPE", "Quantity type"), data);

            button.refreshDrawableState();
        });

        // Null on tablets, so no handler is attached there. The new selection comes back through
        // the static timeFrameListener.
        if (timeFrame != null) {
            timeFrame.setOnClickListener(view -> {
                final Intent intent = new Intent(getContext(), TimeFrameActivity.class);
                getContext().startActivity(intent);
            });
        }


        // Offers OPEN and CLOSE, stores the choice and redraws every chart.
        historyBarTime.setOnClickListener(button -> {
            ItemSelectorView<HistoryItemTimeType> selector = new ItemSelectorView<>(host, null);
            selector.overrideLayoutAction(LayoutAction.Right);
            selector.setItemSelectedListener((item, selectedPosition) -> {
                DataRepository.itemTimeType = item;
                historyBarTime.setValue(item.toString());
                DataRepository.storeSettings();

                show(true);
                if (!host.isTablet()) {
                    ChartView.invalidateAllScreens();
                }
                ChartView.invalidateAllScreens();
            });
            selector.setBackButtonClickListener(() -> show(true));

            List<HistoryItemTimeType> data = new ArrayList<>();
            data.add(HistoryItemTimeType.OPEN);
            data.add(HistoryItemTimeType.CLOSE);
            selector.show(Localizer.getValue("HISTORY_BAR_TIME", "History bar time"), data);

            button.refreshDrawableState();
        });

        // This state lives in ServerTradingPlugin rather than DataRepository, and storeSettings is
        // still called after it changes.
        showPotentialPL.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ServerTradingPlugin.Instance.setCalcPPL(isChecked);
            DataRepository.storeSettings();

            if (!host.isTablet()) {
                ChartView.invalidateAllScreens();
            }
            ChartView.invalidateAllScreens();
        });

        shadedCandles.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DataRepository.is3DCandelsEnabled = isChecked;
            DataRepository.storeSettings();

            if (!host.isTablet()) {
                ChartView.invalidateAllScreens();
            }
            ChartView.invalidateAllScreens();
        });

        yAxisPrice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DataRepository.showIndicatorValues = isChecked;
            DataRepository.storeSettings();

            if (!host.isTablet()) {
                ChartView.invalidateAllScreens();
            }
            ChartView.invalidateAllScreens();
        });

        originalOHLC.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DataRepository.showOriginalOHLC = isChecked;
            DataRepository.storeSettings();

            if (!host.isTablet()) {
                ChartView.invalidateAllScreens();
            }
            ChartView.invalidateAllScreens();
        });

        magnifyingGlass.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DataRepository.showMagnifyingOnCrossHair = isChecked;
            DataRepository.storeSettings();
        });

        // Each step is passed straight to DataRepository through its update method; no
        // storeSettings call is made here.
        fontScaling.getUpDownControl().setValueChangeListener((oldValue, newValue) -> DataRepository.updateFontSizeFactorPercent(newValue));

        historyCount.getUpDownControl().setValueChangeListener((oldValue, newValue) -> DataRepository.updateHistoryRecordsCount(newValue));

        // Tapping the number opens the preset list, and the chosen preset's size is written into
        // the control. For example, MAX sets 4000.
        historyCount.getUpDownControl().setTextClickListener(button -> {
            ItemSelectorView<HistorySizes> selector = new ItemSelectorView<>(host, null);
            selector.overrideLayoutAction(LayoutAction.Right);
            selector.setItemSelectedListener((item, selectedPosition) -> {
                historyCount.getUpDownControl().setValue(item.getSize());

                DataRepository.storeSettings();

                show(true);
                if (!host.isTablet()) {
                    ChartView.invalidateAllScreens();
                }
                ChartView.invalidateAllScreens();
            });
            selector.setBackButtonClickListener(() -> show(true));

            List<HistorySizes> data = new ArrayList<>();
            data.add(HistorySizes.FEW);
            data.add(HistorySizes.STANDARD);
            data.add(HistorySizes.MORE);
            data.add(HistorySizes.MAX);
            data.add(HistorySizes.HUGE);
            selector.show(Localizer.getValue("CHART_HISTORY_COUNT", "Count"), data);
        });

        // The options come from AlarmTriggerMode.getAvailableValues, and the row shows the chosen
        // mode's toString.
        triggerMode.setOnClickListener(view -> {
            ItemSelectorView<AlarmTriggerMode> selector = new ItemSelectorView<>(host, null);
            selector.overrideLayoutAction(LayoutAction.Right);
            selector.setItemSelectedListener((alarmTriggerMode, selectedPosition) -> {
                DataRepository.alarmTriggerMode = alarmTriggerMode;
                triggerMode.setValue(alarmTriggerMode.toString());

                DataRepository.storeSettings();

                show(true);
            });
            selector.setBackButtonClickListener(() -> show(true));

            List<AlarmTriggerMode> data = AlarmTriggerMode.getAvailableValues();
            selector.show(Localizer.getValue("TRIGGER_MODE", "Trigger Mode"), data);

            view.refreshDrawableState();
        });
    }

    /**
     * On tablets this view uses the Right layout action; on phones it keeps the inherited one.
     */
    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) {
            return LayoutAction.Right;
        }
        return super.getLayoutAction();
    }

    /**
     * Public static hook that writes the Wheel or Standard label into the static timeFrame, using
     * the same texts as show().
     */
    public static TimeFrameListener timeFrameListener = isWheel -> {
        if (isWheel) {
            timeFrame.setValue(Localizer.getValue("WHEEL_TEXT", "Wheel"));
        } else {
            timeFrame.setValue(Localizer.getValue("STANDART_WHEEL_TEXT", "Standard"));
        }
    };

    /**
     * Local enum that shadows com.pridevia.util.TradingMode, which is why the live-mode checks name
     * that type in full. Its toString gives the localized label used in the selector and as the
     * item value.
     */
    private enum TradingMode {
        SINGLE_TAP {
            @Override
            public String toString() {
                return Localizer.getValue("ONE_CLICK_TRADING", "One click trading");
            }
        },
        TAP_AND_CONFIRM {
            @Override
            public String toString() {
                return Localizer.getValue("CLICK_AND_CONFIRM", "Click and confirm");
            }
        }
    }

    /**
     * Presets for the history count. Each label reads "name (size)", so MORE shows "More (2000)"
     * when the default text is used. Sizes rise from 300 to 10000.
     */
    enum HistorySizes {
        FEW {
            @Override
            public String toString() {
                return Localizer.formatInvariant("%s (%s)", Localizer.getValue("HS_FEW", "Few"), getSize());
            }

            @Override
            public int getSize() {
                return 300;
            }
        },
        STANDARD {
            @Override
            public String toString() {
                return Localizer.formatInvariant("%s (%s)", Localizer.getValue("HS_STANDARD", "Standard"), getSize());
            }

            @Override
            public int getSize() {
                return 500;
            }
        },
        MORE {
            @Override
            public String toString() {
                return Localizer.formatInvariant("%s (%s)", Localizer.getValue("HS_MORE", "More"), getSize());
            }

            @Override
            public int getSize() {
                return 2000;
            }
        },
        MAX {
            @Override
            public String toString() {
                return Localizer.formatInvariant("%s (%s)", Localizer.getValue("HS_MAX", "Max"), getSize());
            }

            @Override
            public int getSize() {
                return 4000;
            }
        },
        HUGE {
            @Override
            public String toString() {
                return Localizer.formatInvariant("%s (%s)", Localizer.getValue("HS_HUGE", "Huge"), getSize());
            }

            @Override
            public int getSize() {
                return 10000;
            }
        };

        /**
         * Number of history records a preset puts into the count control.
         */
        public abstract int getSize();
    }
}
