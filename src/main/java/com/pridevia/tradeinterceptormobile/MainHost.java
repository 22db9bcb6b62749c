/*
 * Runs the app's main activity, which plug-ins, screens and helpers reach statically through
 * getInstance and ApplicationHost instead of holding a reference. onCreate wires the shared
 * ConnectionManager's listeners to DataRepository and the trading, alarms and subscription
 * plug-ins, builds the phone or tablet layout, and then start() picks the connection, login or
 * welcome screen. After login, onLoggedIn starts the plug-ins and asks for a client-portal
 * session; that session's listener starts MainViewModel, whose LiveData fills the applications
 * list and account stats that onAccountAction and handleApplicationStatus use to route the user.
 * Most server requests go through sendCommand and params, while feed, market and watchlist loading
 * wait on DataRepository latches for up to LOAD_TIMEOUT_SECONDS each.
 */
package com.pridevia.tradeinterceptormobile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.pridevia.charting.api.Request;
import com.pridevia.core.UserPreferencesService;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.Cap;
import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.rfp.connection.clientsdk.ConnectionManager;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.http.RequestParams;
import com.pridevia.rfp.message.field.custom.RFPMDEntryTypeSet;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.rfp.connection.clientsdk.historymanager.ChartHistoryDownloader;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;
import com.sydalio.android.Sydalio;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.base.BaseActivity;
import com.pridevia.tradeinterceptormobile.customviews.AlarmClosedBarStateDialog;
import com.pridevia.tradeinterceptormobile.customviews.SplitView;
import com.pridevia.tradeinterceptormobile.databinding.ToastConfirmationBinding;
import com.pridevia.tradeinterceptormobile.databinding.ToastErrorBinding;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.DoneButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.OrientationChangedListener;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryRequest;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.viewmodel.MainViewModel;
import com.pridevia.tradeinterceptormobile.wrapers.RealtimeDataInfo;
import com.pridevia.androidlog.Logger;
import com.pridevia.veldevio.retrofit.UtilsKt;
import com.pridevia.util.AlarmTriggerMode;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.DataSubscriber;
import com.pridevia.util.IBooleanStateChanger;
import com.pridevia.util.QuantityType;
import com.pridevia.util.TradingMode;
import com.pridevia.veldevio.Constants;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.veldevio.model.EVerifyAccountData;
import com.pridevia.veldevio.retrofit.ApiResponse;
import com.pridevia.veldevio.retrofit.ExtensionsKt;
import com.pridevia.veldevio.retrofit.responses.AppsModel;
import com.pridevia.veldevio.retrofit.responses.AppsPayload;
import com.pridevia.veldevio.retrofit.responses.AppsResult;
import com.pridevia.veldevio.retrofit.responses.AccountStatsModel;
import com.pridevia.veldevio.retrofit.responses.AccountStatsPayload;
import com.pridevia.tradeinterceptormobile.cryptoservice.CryptoService;
import com.veldevio.activities.WelcomeActivity;
import com.veldevio.components.AccountInfoTabletPanel;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.Toaster;
import com.veldevio.utils.UIHelper;
import com.veldevio.views.ApplicationStatusView;
import com.veldevio.views.DepositView;
import com.veldevio.views.InterceptorView;
import com.veldevio.views.base.TMDialog;
import com.veldevio.views.liveAccountViews.LiveAccountActivity;
import com.veldevio.views.login.LoginActivity;
import com.veldevio.views.register.RegistrationModel;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import retrofit2.Response;

/**
 * The main activity. It hosts the screens (SingleItemView based views and the navigation hosts of
 * BaseActivity), owns the connection to the trading server and serves the plug-ins and screens as
 * their DataSubscriber: subscriptions, requests to the server, dialogs and toasts.
 */
@AndroidEntryPoint
public class MainHost extends Hilt_MainHost implements DataSubscriber, PaymentMethodNonceCreatedListener, BraintreeCancelListener,
        Localizer.SydalioLocalizer {

    /** What MoreView.doSwitchAction does with the session. */
    public enum SwitchAction {
        /**
         * Passed to MoreView.doSwitchAction; in this class only LIVE is sent, from onAccountAction
         * when a demo user has an approved application.
         */
        DEMO, LIVE, LOGOFF
    }

    /** Placement that the older selector screens ask for. */
    public enum LayoutAction {
        Left, ForceNone
    }

    /**
     * Every registered listener hears every permission result, whatever request code it asked
     * with. onGrant gets the code and onDeny gets none, so a listener that cares about one request
     * must check the code itself.
     */
    public interface PermissionGrantedListener {
        void onGrant(int requestCode);

        void onDeny();
    }

    /**
     * Called from onActivityResult only for the ID and address document requests; the Uri is null
     * when the result carried no data.
     */
    public interface ImageDataListener {
        void onImageData(Uri imagePathUri, com.pridevia.tradeinterceptormobile.utils.ImageType requestCode);
    }

    /** Request codes of the document pictures taken or picked for the live-account application. */
    private static final int REQUEST_IMAGE_ID = 100;
    /**
     * onActivityResult handles only these two codes and REQUEST_CAPTURE_WEB_VIEW; any other code
     * reaches only the superclass.
     */
    private static final int REQUEST_IMAGE_ADDRESS = 200;
    /** Request code of the picture a web page asks for (file chooser of CaptureWebView and the web fragments). */
    public static final int REQUEST_CAPTURE_WEB_VIEW = 202;

    /** Time the login steps wait for the server's answers. */
    private static final long LOAD_TIMEOUT_SECONDS = 30;

    /** Key under which the setting of the trading server's address is read. */
    public static final String LIVE_SERVER_SETTING = "LiveServer";

    /**
     * Set in onCreate and never cleared, so after a recreation it points at the newest activity;
     * the static helpers and onDestroy depend on that.
     */
    private static MainHost instance;

    /**
     * Shared by the whole process and reassigned from ConnectionManager.getInstance() on each
     * onCreate; every server call in this class goes through it, so none may run before the first
     * onCreate.
     */
    public static ConnectionManager connectionMgr;

    /**
     * Filled by Hilt during super.onCreate, through Hilt_MainHost's context listener, before
     * onCreate observes its preferences flow.
     */
    @Inject
    UserPreferencesService userPreferencesService;

    /**
     * Created in onCreate from this activity's ViewModelProvider, so it survives configuration
     * changes. portalSessionListener and the user-preference methods use it and need onCreate to
     * have run.
     */
    private MainViewModel mainViewModel;

    /** Registration the user just made (RegisterActivity); the live-account application reads it. */
    public RegistrationModel registrationData;
    /** Platform and status of the user's account application as the client portal reports them. */
    public String platformAccountType = "";
    /**
     * Filled by readApplications. platformAccountType keeps the last non-null value and
     * accountStatus the last result's status in lower case. An empty platformAccountType makes
     * checkPlatformType ask the portal again.
     */
    public String accountStatus = "";
    /** The application handleApplicationStatus was asked about, read by LiveAccountActivity. */
    public ApplicationInfoResult.ApplicationInfo appInfo;
    /**
     * Set together with appInfo by handleApplicationStatus and reset to null by
     * directAccountAction.
     */
    public String appStatus;
    public String appId;
    /**
     * Set by showLiveAppForm and handleApplicationStatus just before a screen opens, and holds the
     * back action of the caller.
     */
    public BackButtonClickedActionListener backButtonListener;

    /**
     * Rebuilt on each apps response, and only OK payloads add to it. It is empty until the portal
     * answers, and onAccountAction then acts as if the user had no application.
     */
    private final List<ApplicationInfoResult.ApplicationInfo> applications = new ArrayList<>();

    private boolean openLiveApp;
    private DepositView.AccountInfo pendingAccountForDeposit;

    /**
     * Copy-on-write lists let a listener add or remove itself while onBackPressed or a result
     * callback is iterating, without a ConcurrentModificationException.
     */
    private final List<BackButtonHandler> manualBackButtonListeners = new CopyOnWriteArrayList<>();
    private final List<PermissionGrantedListener> permissionGrantedListeners = new CopyOnWriteArrayList<>();
    private final List<ImageDataListener> imageDataListeners = new CopyOnWriteArrayList<>();
    private final List<com.pridevia.tradeinterceptormobile.listeners.RealtimeDataListener> realtimeDataListeners = new CopyOnWriteArrayList<>();
    /**
     * One-shot: onActivityResult calls it for REQUEST_CAPTURE_WEB_VIEW and then clears it, so each
     * capture needs a new setCaptureWebViewAction.
     */
    private UIHelper.Consumer<Intent> captureWebViewAction;
    /**
     * Gets the Braintree nonce, or null on cancel, and stays set until clearPayPalNonceListener.
     */
    private UIHelper.Consumer<PaymentMethodNonce> payPalNonceListener;

    /** Overlay placed over the whole screen by showAsAppOverlay. */
    private View appOverlay;
    private View reloadView;
    /**
     * At most one wait dialog is tracked, because showWaitDialog closes the previous one before
     * replacing this field.
     */
    private TMDialog waitDialog;

    private final RealtimeDataInfo realtimeDataInfo = new RealtimeDataInfo();
    /**
     * Keyed by PriceQuote's composite key; entries are added here but never removed.
     */
    private final Map<String, MarketItem> marketItemStore = new HashMap<>();
    /**
     * Maps requestId to symbol for the live history subscriptions opened by the record-count
     * subscribeHistory. Its size is what getHistorySubscriptionCount reports, and insertion order
     * is kept.
     */
    private final Map<String, String> historySubscriptions = new LinkedHashMap<>();

    /**
     * Null until the first onCreate; the static orientation setters depend on it being set.
     */
    public static MainHost getInstance() {
        return instance;
    }

    // ------------------------------------------------------------------------------------------
    // Start-up

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs Hilt injection and sets up the SavedStateHandle holder, so
        // userPreferencesService can be used below.
        super.onCreate(savedInstanceState);
        // Set first so that code reached from the rest of onCreate can find this activity through
        // getInstance or ApplicationHost.
        instance = this;
        ApplicationHost.currentHost = this;
        ApplicationHost.dataSubscriber = this;
        // Fills version, package id and user agent in ApplicationHost before the connection
        // manager is fetched.
        readApplicationInfo();

        connectionMgr = ConnectionManager.getInstance();

        // The plug-ins are created before the settings are restored: restoring the language resets
        // the formatters of the trading plug-in.
        ServerTradingPlugin.CreateServerTradingPlugin();
        ServerTradingPlugin.Instance.setHost(this);
        ServerTradingPlugin.Instance.setTradingInstrumentsListener(GymTradingManager.INSTANCE::setTtTradingInstruments);
        AlarmsPlugin.CreateAlarmsPlugin();
        AlarmsPlugin.Instance.setHost(this);
        SubscriptionManager.CreateSubscriptionManager();
        SubscriptionManager.Instance.setHost(this);

        // DataRepository has to exist before the registrations below, which pass
        // DataRepository.Instance; restore() then loads its stored state.
        DataRepository.createDataRepository();
        DataRepository.createHandler();
        DataRepository.restore();

        // DataRepository gets status, data objects, exceptions and raw data; the trading plug-in
        // gets status and data objects; the alarms plug-in, subscription manager and history
        // downloader get only data objects. These add calls run again on every onCreate against
        // the same shared ConnectionManager.
        connectionMgr.addConnectionStatusListener(DataRepository.Instance);
        connectionMgr.addDataObjectListener(DataRepository.Instance);
        connectionMgr.addExceptionListener(DataRepository.Instance);
        connectionMgr.addRawDataListener(DataRepository.Instance);
        connectionMgr.addConnectionStatusListener(ServerTradingPlugin.Instance);
        connectionMgr.addDataObjectListener(ServerTradingPlugin.Instance);
        connectionMgr.addDataObjectListener(AlarmsPlugin.Instance);
        connectionMgr.addDataObjectListener(SubscriptionManager.Instance);
        connectionMgr.addDataObjectListener(ChartHistoryDownloader.Instance);

        // The listener list is static and created only once, so listeners added by an earlier
        // activity instance are still there after a recreation.
        if (ApplicationDataStorage.orientationListeners == null) {
            ApplicationDataStorage.orientationListeners = new CopyOnWriteArrayList<>();
        }
        // Seeds BaseActivity's stored orientation from the current configuration;
        // onConfigurationChanged keeps it up to date afterwards.
        BaseActivity.Companion.setCurrentOrientation(getResources().getConfiguration().orientation);

        // The theme is set before setContentView because an Android theme only affects views
        // inflated after setTheme; the light theme is chosen only for the WHITE template.
        setTheme(StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.WHITE
                ? R.style.Theme_CustomThemeLight : R.style.Theme_CustomTheme);
        changeStatusBarColor(StyleRepository.AppTemplate.getHeaderColor());

        // Tablets get a SplitView whose header and footer panels are built in code. Phones inflate
        // singlelayout, whose toastWrap is where showToast looks for a place to put toasts.
        if (isTablet()) {
            setSplitView(new SplitView(this, null));
            setContentView(getSplitView());
            showViewInHeaderPanel(new AccountInfoTabletPanel(this, null));
            showViewInFooterPanel(NavigationBar.createTabletNavigationBar(this));
        } else {
            setContentView(R.layout.singlelayout);
        }
        adjustWindowBackground();
        checkRestorationOfNewNavigation();

        // Obtained after the content view is set and before observeClientPortal, which needs it to
        // attach its observers.
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        observeClientPortal();
        // The preferences flow becomes LiveData bound to this activity's lifecycle, so it is only
        // delivered while the activity is started; each non-null emission applies the theme and
        // trading settings again.
        FlowLiveDataConversions.asLiveData(userPreferencesService.getUserPreferencesFlow()).observe(this, preferences -> {
            if (preferences != null) {
                applyArrivedUserPreferences();
            }
        });

        // Runs before start() and forceShowCurrentView, which show views held by
        // ApplicationDataStorage.
        ApplicationDataStorage.createViews(this);

        // A fresh launch goes through start(). A recreation from saved state only shows the
        // current view again and does not log in again.
        if (savedInstanceState == null) {
            start();
        } else {
            forceShowCurrentView();
        }
    }

    /**
     * First screen: with stored credentials the connection screen logs in at once (with biometric
     * login on, the login screen asks for the fingerprint first); with none, the login screen, or
     * the welcome pages when the app has never stored a login.
     */
    private void start() {
        // The order of the && matters: with biometric login on, restoreLoginConfiguration is never
        // called, so no credentials go into LoginInfo and the login screen deals with them.
        if (!DataRepository.isBiometricLoginEnabled() && restoreLoginConfiguration()) {
            GymTradingManager.INSTANCE.start();
            // The preference service is told the app version and whether a settings cache file
            // already exists.
            userPreferencesService.processUserPreferences(String.valueOf(ApplicationHost.appVersion),
                    getFileStreamPath(DataRepository.SETTINGS_CACHE).exists());
            ApplicationDataStorage.getConnectionFeedbackView().show();
        } else if (getFileStreamPath(Constants.USER_CONFIG_FILENAME).exists()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, WelcomeActivity.class));
        }
    }

    /**
     * Reads the login UIHelper.storeLoginConfiguration stored. True when it holds an e-mail and a
     * remembered password, which are then the session's credentials.
     */
    private boolean restoreLoginConfiguration() {
        // Fields are read in the order they were written: e-mail, encrypted password, remember-me
        // flag. A missing file, a different layout or any read or decrypt error lands in the catch
        // and returns false.
        try (ObjectInputStream input = new ObjectInputStream(openFileInput(Constants.USER_CONFIG_FILENAME))) {
            String email = input.readObject().toString();
            String storedPass = input.readObject().toString();
            boolean rememberMe = input.readBoolean();
            // Without remember-me, or without an e-mail, the stored data is not used and start()
            // falls back to LoginActivity.
            if (TextUtils.isEmpty(email) || !rememberMe) {
                return false;
            }
            String key = UIHelper.passwordKey(this, false);
            String password = CryptoService.decrypt(storedPass, key != null ? key : "YOUR_ENCRYPTION_KEY");
            // An empty result after decryption also counts as no stored login.
            if (TextUtils.isEmpty(password)) {
                return false;
            }
            // LoginInfo is filled only after every check has passed, so a false result leaves the
            // previous credentials as they were.
            ApplicationHost.LoginInfo.setEmail(email);
            ApplicationHost.LoginInfo.setPassword(password);
            ApplicationHost.LoginInfo.setRememberMe(true);
            // Cached app data and the accounts view's cache are restored only on this success
            // path.
            ApplicationHost.restoreAppData();
            ApplicationDataStorage.getAccountsView().restoreAccountsDataCache();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void readApplicationInfo() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // If the package lookup throws NameNotFoundException, both version fields become "-1";
            // versionCode is stored as text.
            ApplicationHost.appVersion = info.versionName;
            ApplicationHost.appVersionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            ApplicationHost.appVersion = "-1";
            ApplicationHost.appVersionCode = "-1";
        }
        ApplicationHost.appID = getPackageName();
        // Formatted with the invariant locale as package/version (Android release; device model);
        // for example, a version 5.1 build on Android 13 gives <package>/5.1 (Android 13;
        // <model>).
        ApplicationHost.userAgent = Localizer.formatInvariant("%s/%s (Android %s; %s)", getPackageName(),
                ApplicationHost.appVersion, Build.VERSION.RELEASE, Build.MODEL);
    }

    /**
     * The session with the trading server is up: its plug-ins ask for their data and the client
     * portal session is requested, which starts the portal requests of MainViewModel.
     */
    public void onLoggedIn() {
        // Runs in this order: the trading and alarms plug-ins start, then the portal session is
        // requested, then news is requested; no step waits here for the one before it.
        ServerTradingPlugin.Instance.start();
        AlarmsPlugin.Instance.start();
        requestPortalSession();
        doNewsRequest();
    }

    /** Requests a client portal session whose arrival starts the portal requests (and so reads the applications). */
    private void requestPortalSession() {
        // Removing before adding keeps a single registration when this runs more than once, for
        // example from checkPlatformType before the first answer has arrived.
        DataRepository.Instance.removeTfboAuthListener(portalSessionListener);
        DataRepository.Instance.addTfboAuthListener(portalSessionListener);
        // requestTfboAuth sends nothing unless DataRepository.checkPreviousTfboAuth allows it; in
        // that case the listener stays registered until some later answer arrives.
        requestTfboAuth();
    }

    /** The first client portal session after requestPortalSession starts the portal requests; it is taken once. */
    private final TfboAuthListener portalSessionListener = new TfboAuthListener() {
        @Override
        public void onReceive(TfboAuth tfboAuth) {
            // The listener removes itself on the first answer, successful or not, so after a
            // failure no portal requests start until requestPortalSession runs again.
            DataRepository.Instance.removeTfboAuthListener(this);
            if (tfboAuth != null && tfboAuth.isSuccess()) {
                // Session id, token and trading mode start the view model's portal requests. The
                // callback applies a theme from the user's preferences when one comes back, and
                // returns Unit because the Kotlin function type needs it.
                mainViewModel.start(tfboAuth.getSessionId(), tfboAuth.getToken(), ApplicationHost.getTradingMode(),
                        theme -> {
                            if (theme != null) {
                                setThemeFromUserPreferences(theme);
                            }
                            return kotlin.Unit.INSTANCE;
                        });
            }
        }
    };

    private void observeClientPortal() {
        // Only ApiResponse.Success carrying a Retrofit body of the expected model is handled;
        // errors, other states and other bodies are ignored and leave the earlier data in place.
        mainViewModel.getAppsResponse().observe(this, response -> {
            if (response instanceof ApiResponse.Success) {
                Object body = ((Response<?>) ((ApiResponse.Success<?>) response).getData()).body();
                if (body instanceof AppsModel) {
                    readApplications((AppsModel) body);
                }
            }
        });
        mainViewModel.getAccountStatsResponse().observe(this, response -> {
            if (response instanceof ApiResponse.Success) {
                Object body = ((Response<?>) ((ApiResponse.Success<?>) response).getData()).body();
                if (body instanceof AccountStatsModel) {
                    // Each OK payload with a result overwrites the accounts data, so with several
                    // such payloads the last one wins.
                    for (AccountStatsPayload payload : ((AccountStatsModel) body).getPayload()) {
                        if (ExtensionsKt.isOK(payload.getStatus()) && payload.getResult() != null) {
                            DataRepository.setAccountsData(payload.getResult().getData());
                        }
                    }
                }
            }
        });
    }

    private void readApplications(AppsModel apps) {
        // Cleared before filling, so a response with no OK payloads leaves the list empty rather
        // than stale.
        applications.clear();
        for (AppsPayload payload : apps.getPayload()) {
            if (!ExtensionsKt.isOK(payload.getStatus())) {
                continue;
            }
            List<AppsResult> results = new ArrayList<>();
            // objectToList reads the "apps" entry of the payload's result, and each item is cast
            // to AppsResult.
            for (Object item : UtilsKt.objectToList(payload.getResult(), "apps")) {
                AppsResult result = (AppsResult) item;
                results.add(result);
                if (result.getPlatformAccountType() != null) {
                    platformAccountType = result.getPlatformAccountType();
                }
                // Example: results with statuses PENDING then APPROVED leave accountStatus as
                // "approved". A later null platform type does not erase an earlier non-null one.
                accountStatus = result.getApplicationStatus().toLowerCase();
            }
            // Converted items are added payload by payload in the portal's order, and
            // onAccountAction takes the first of them.
            applications.addAll(ExtensionsKt.toApplicationInfoList(results));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the current instance that is really finishing closes the connection. A recreation
        // for a configuration change, or an older instance destroyed after a newer one took over,
        // leaves it open.
        if (instance == this && isFinishing()) {
            connectionMgr.killConection(connectionMgr.connection, false);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Static helpers

    private static DisplayMetrics getMetrics() {
        // Before the first onCreate the system's display metrics are used, so the static size
        // helpers work without an activity.
        return instance != null ? instance.getResources().getDisplayMetrics() : android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    /** Size in pixels of a size given in density independent pixels. */
    public static float getDIPSize(float size) {
        // Example: 10 dp at density 2.0 gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getMetrics());
    }

    /** Size in pixels of a text size given in scaled pixels. */
    public static float getScaledSize(float size) {
        // Uses the scaled density, so the user's font size setting makes the result larger.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getMetrics());
    }

    public static float pixelsToDIP(float pixels) {
        // Example: 300 px at density 2.0 gives 150 dp.
        return pixels / getMetrics().density;
    }

    public static boolean supportMultiTouch() {
        return instance != null && instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }

    /** The push service of the old versions (C2DM) needs Android 2.2. */
    public static boolean isOldAndroidOS() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
    }

    public static void setOrientationToPortrait() {
        // Needs getInstance() to be set; it can only be used after the first onCreate, like the
        // two setters below.
        instance.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setOrientationToLandscape() {
        instance.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void setOrientationToUnspecified() {
        instance.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** Address of the trading server: the LiveServer setting, else the app's LiveServer string. */
    public static String getLiveServer() {
        // A system property named LiveServer wins when it is set and not empty; otherwise the
        // LiveServer string resource is used.
        String server = System.getProperty(LIVE_SERVER_SETTING);
        if (TextUtils.isEmpty(server)) {
            server = TradeInterceptorMobileApplication.getContext().getString(R.string.LiveServer);
        }
        return server;
    }

    // ------------------------------------------------------------------------------------------
    // Screen and panels

    public void hideKeyboard() {
        View focused = getCurrentFocus();
        // With nothing focused, the decor view's window token is used, which still hides the
        // keyboard of this window.
        View target = focused != null ? focused : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public int getCurrentHeight() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    public int getMinWidth() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // The smaller screen side in dp; for example, 1080 x 1920 px at density 3.0 gives 360.
        return (int) pixelsToDIP(Math.min(size.x, size.y));
    }

    /** Puts a view over the whole window, above every panel, until clearAppOverlay. */
    public void showAsAppOverlay(View view) {
        // The previous overlay is removed first, so there is never more than one.
        clearAppOverlay();
        ViewGroup content = findViewById(android.R.id.content);
        // A view can have only one parent, so it is detached first; adding it last to the content
        // frame draws it above every panel.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        appOverlay = view;
    }

    public void clearAppOverlay() {
        if (appOverlay != null) {
            if (appOverlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) appOverlay.getParent()).removeView(appOverlay);
            }
            appOverlay = null;
        }
    }

    /** Drops the screen that is waiting to be shown again after an activity of the flow returns. */
    public void resetReloadView() {
        reloadView = null;
    }

    public void changeFullScreenMode() {
        setLeftPanelFullscreen(!isInFullScreen());
    }

    public void addOrientationChangedListener(OrientationChangedListener listener) {
        // Listeners go into the static list, so they outlive this activity and are called by every
        // later instance's onConfigurationChanged.
        ApplicationDataStorage.orientationListeners.add(listener);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The stored orientation is updated before the listeners run, so they can read the new
        // value.
        BaseActivity.Companion.setCurrentOrientation(newConfig.orientation);
        for (OrientationChangedListener listener : ApplicationDataStorage.orientationListeners) {
            listener.onOrientationChanged(newConfig.orientation);
        }
    }

    public void addManualBackButtonListener(BackButtonHandler listener) {
        // Inserting at index 0 makes the newest handler see Back first.
        manualBackButtonListeners.add(0, listener);
    }

    public void removeManualBackButtonListener(BackButtonHandler listener) {
        manualBackButtonListeners.remove(listener);
    }

    /**
     * Back goes first to the handlers registered by hand (newest first), then to the overlay, top
     * and current screens; when none takes it the app goes to the background.
     */
    @Override
    public void onBackPressed() {
        // Iterating the copy-on-write list lets a handler remove itself from inside
        // backButtonAction.
        for (BackButtonHandler handler : manualBackButtonListeners) {
            if (handler.backButtonAction()) {
                return;
            }
        }
        // When no handler took Back, an overlay is removed and the screens below get nothing from
        // this press.
        if (appOverlay != null) {
            clearAppOverlay();
            return;
        }
        // Views are asked from the topmost layer down; null slots and views that are not
        // BackButtonHandler are skipped.
        View[] candidates = {ApplicationDataStorage.getOverlayView(), ApplicationDataStorage.getTopView(),
                ApplicationDataStorage.getRightCurrentView(), ApplicationDataStorage.getCurrentView()};
        for (View view : candidates) {
            if (view instanceof BackButtonHandler && ((BackButtonHandler) view).backButtonAction()) {
                return;
            }
        }
        // The task goes to the background instead of the activity finishing, so screens and
        // connection stay as they are.
        moveTaskToBack(true);
    }

    // ------------------------------------------------------------------------------------------
    // Dialogs and toasts

    private void showDialog(String message, String title, String okText, DialogInterface.OnClickListener ok,
                            String cancelText, DialogInterface.OnClickListener cancel, boolean isHtml) {
        // Posted to the UI thread, so the dialog methods can be called from any thread; a
        // finishing or destroyed activity shows nothing.
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            TMDialog dialog = new TMDialog();
            dialog.setTitle(title);
            // A button is added when either its listener or its text is given, and a missing text
            // falls back to the localized OK or Cancel; so showErrorDialog, which passes neither,
            // adds no buttons here.
            if (ok != null || !TextUtils.isEmpty(okText)) {
                dialog.setPositiveButton(TextUtils.isEmpty(okText) ? Localizer.getValue("OK", "OK") : okText).setPositiveButtonListener(ok);
            }
            if (cancel != null || !TextUtils.isEmpty(cancelText)) {
                dialog.setNegativeButton(TextUtils.isEmpty(cancelText) ? Localizer.getValue("CANCEL", "Cancel") : cancelText).setNegativeButtonListener(cancel);
            }
            // HTML messages go into the dialog's web view and plain ones into its text.
            if (isHtml) {
                dialog.setWebViewHTML(message);
            } else {
                dialog.setMessage(message);
            }
            // show() after the activity has saved its state throws IllegalStateException; the
            // dialog is then dropped, not queued.
            try {
                dialog.show(getSupportFragmentManager(), "TMDialog");
            } catch (IllegalStateException e) {
                // the state is saved; the dialog is skipped
            }
        });
    }

    @Override
    public void showInfoDialog(String message, DialogInterface.OnClickListener listener) {
        // The overloads below only fill in title, button texts and the HTML flag and then call
        // showDialog.
        showDialog(message, null, null, listener, null, null, false);
    }

    @Override
    public void showInfoDialog(String message, String title, DialogInterface.OnClickListener listener) {
        showDialog(message, title, null, listener, null, null, false);
    }

    @Override
    public void showInfoDialog(String message, String title, DialogInterface.OnClickListener onOkListener, DialogInterface.OnClickListener onCancelListener) {
        showDialog(message, title, null, onOkListener, null, onCancelListener, false);
    }

    public void showInfoDialog(String message, String title, DialogInterface.OnClickListener listener, boolean isHtml) {
        showDialog(message, title, null, listener, null, null, isHtml);
    }

    public void showInfoDialog(String message, String title, String yesText, DialogInterface.OnClickListener yesListener,
                               String noText, DialogInterface.OnClickListener noListener) {
        showDialog(message, title, yesText, yesListener, noText, noListener, false);
    }

    public void showErrorDialog(String message) {
        showDialog(message, Localizer.getValue("ERROR", "Error"), null, null, null, null, false);
    }

    /** A message that may hold HTML (server warnings). */
    public void showMessageDialog(String message, String title) {
        showDialog(message, title, null, null, null, null, true);
    }

    public void showNoConnectionErrorDialog() {
        showErrorDialog(Localizer.getValue("NO_INTERNET_CONNECTION", "No internet connection. Please check your connection and try again."));
    }

    public void showWaitDialog(String message) {
        // Closing first keeps a single tracked wait dialog; setAutoCancel(false) keeps it up until
        // closeWaitDialog.
        closeWaitDialog();
        waitDialog = new TMDialog();
        waitDialog.setTitle(Localizer.getValue("PLEASE_WAIT", "Please wait")).setMessage(message);
        waitDialog.setAutoCancel(false);
        waitDialog.show(getSupportFragmentManager(), "TMWaitDialog");
    }

    public void closeWaitDialog() {
        if (waitDialog != null) {
            // dismissAllowingStateLoss lets the dialog close even after the activity saved its
            // state.
            waitDialog.dismissAllowingStateLoss();
            waitDialog = null;
        }
    }

    @Override
    public void showClosedBarStateDialog(IBooleanStateChanger stateChanger) {
        // Posted to the UI thread like the other dialog entry points.
        runOnUiThread(() -> AlarmClosedBarStateDialog.show(this, stateChanger, null));
    }

    @Override
    public void showDemoCreated() {
        runOnUiThread(() -> new InterceptorView(this).showDemoCreated());
    }

    /**
     * @param kind     Toaster.TYPE_ERROR for an error, any other value for a confirmation
     * @param duration milliseconds the toast stays on screen
     */
    @Override
    public void showToast(String text, int kind, int duration) {
        // Built on the UI thread; Toaster.TYPE_ERROR picks the error layout and every other kind
        // the confirmation layout.
        runOnUiThread(() -> {
            LayoutInflater inflater = getLayoutInflater();
            View view;
            TextView textView;
            if (kind == Toaster.TYPE_ERROR) {
                ToastErrorBinding binding = ToastErrorBinding.inflate(inflater);
                view = binding.getRoot();
                textView = binding.text;
            } else {
                ToastConfirmationBinding binding = ToastConfirmationBinding.inflate(inflater);
                view = binding.getRoot();
                textView = binding.text;
            }
            textView.setText(text);
            // On a tablet with a SplitView the toast goes into its toast area, otherwise into the
            // layout's toastWrap; the view added there is removed after duration milliseconds.
            ViewGroup toastWrap = isTablet() && getSplitView() != null ? getSplitView().getToastWrap() : findViewById(R.id.toastWrap);
            if (toastWrap != null) {
                toastWrap.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.postDelayed(() -> toastWrap.removeView(view), duration);
            } else {
                // With no toast area a system Toast is used, which has only two lengths: a
                // duration longer than Toaster.DURATION_SHORT gives LENGTH_LONG, anything else
                // LENGTH_SHORT.
                Toast toast = Toast.makeText(this, text, duration > Toaster.DURATION_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.show();
            }
        });
    }

    // ------------------------------------------------------------------------------------------
    // Connection

    public boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, or no active network, both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Connection lost: the connection screen takes over and connects again. */
    public void stop() {
        runOnUiThread(() -> {
            // A connection screen already in its login state is left alone, so losing the
            // connection during login does not replace that screen.
            if (!ApplicationDataStorage.getConnectionFeedbackView().isInLoginState()) {
                ApplicationDataStorage.getConnectionFeedbackView().show(Localizer.getValue("CONNECTION_LOST", "Connection lost"), false);
            }
        });
    }

    /** Logs in again with the same credentials (after an account or subscription change). */
    @Override
    public void reconnect() {
        runOnUiThread(() -> {
            // The current connection is closed first, then the connection screen is shown.
            connectionMgr.killConection(connectionMgr.connection, false);
            ApplicationDataStorage.getConnectionFeedbackView().show();
        });
    }

    /** Asks for the feed list and waits for all of it. */
    public boolean doFeedsRequest() {
        // The latch is replaced before the request goes out, so the answer counts down this new
        // latch and not one from an earlier load. The calling thread blocks for up to
        // LOAD_TIMEOUT_SECONDS; false means the request failed, timed out or was interrupted.
        DataRepository.feedsLoaded = new CountDownLatch(1);
        CmdExecResult result = connectionMgr.requestFeeds();
        return !result.isFAIL() && await(DataRepository.feedsLoaded);
    }

    /** Asks for the market items of one feed and waits for them. */
    public boolean doMarketsRequest(FeedInfo feed) {
        // Same scheme as doFeedsRequest, using DataRepository.marketsLoaded and the feed's id.
        DataRepository.marketsLoaded = new CountDownLatch(1);
        CmdExecResult result = connectionMgr.requestMarkets(feed.getFeedID());
        return !result.isFAIL() && await(DataRepository.marketsLoaded);
    }

    public void doNewsRequest() {
        connectionMgr.requestNews().execWithCallback(null);
    }

    /**
     * Restores the interrupt flag before returning false, so callers further up still see the
     * interruption.
     */
    private static boolean await(CountDownLatch latch) {
        try {
            return latch.await(LOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public ArrayList<FeedInfo> getSuportedFeeds() {
        // Returns a new list, so callers can change it without touching DataRepository's feeds.
        return new ArrayList<>(DataRepository.getFeeds());
    }

    public HashMap<FeedInfo, Map<String, MarketItem>> getCurrencyStore() {
        return DataRepository.getCurrencyStore();
    }

    public void addOnDataObjectListener(DataObjectListener listener) {
        connectionMgr.addDataObjectListener(listener);
    }

    public void removeOnDataObjectListener(DataObjectListener listener) {
        connectionMgr.removeDataObjectListener(listener);
    }

    private boolean hasCapability(String name) {
        // Without a connection there are no capabilities, so every check returns false.
        if (connectionMgr.connection == null) {
            return false;
        }
        // a name with its broker's suffix (AutoLogin.fc, AutoLogin.sa) is the broker's capability whatever the feed
        String key = "com.pridevia.rfp." + name + (name.contains(".") ? "" : ApplicationHost.getCapSuffix());
        for (Cap cap : connectionMgr.connection.getServiceCapabilities()) {
            if (key.equals(cap.getKey())) {
                // The first matching cap decides: only the value "false", in any case, turns it
                // off, and any other value, even an empty one, turns it on; no match gives false.
                return !"false".equalsIgnoreCase(cap.getValue());
            }
        }
        return false;
    }

    public boolean checkSessionTimesCapability() {
        return hasCapability("SessionTimes");
    }

    public boolean checkAddrLookupCapability() {
        return hasCapability("AddressLookup");
    }

    public boolean checkMWNewsCapability() {
        return hasCapability("MWNews");
    }

    public boolean checkAutoLoginCapability() {
        return hasCapability("AutoLogin");
    }

    public boolean checkAutoLoginCapabilityEQ() {
        return hasCapability("AutoLogin.fc");
    }

    public boolean checkAutoLoginCapabilitySAEQ() {
        return hasCapability("AutoLogin.sa");
    }

    /** The language the server writes its messages in. */
    public void changeServerLanguage(String languageCode) {
        // execWithCallback(null) sends the option without waiting for the answer or checking it.
        connectionMgr.setUserOption("language", languageCode).execWithCallback(null);
    }

    /** Closes the app (after a change that needs a new start, such as a right-to-left language). */
    public void closeApp() {
        // finishAffinity closes this task's activities, and then the process is killed so the next
        // launch starts from nothing.
        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // ------------------------------------------------------------------------------------------
    // DataSubscriber: market data

    @Override
    public Object findCommonMarketItem(String feedId, String firstSymbol, String secondSymbol) {
        return DataRepository.Instance.findCommonMarketItem(feedId, firstSymbol, secondSymbol);
    }

    public MarketItem findRelatedMarketItem(String feedId, String symbol) {
        return DataRepository.findMarketItem(feedId, symbol);
    }

    @Override
    public Object getMarketItem(String feedId, String code) {
        return DataRepository.getMarketItem(feedId, code);
    }

    @Override
    public String getFeedName(String feedId) {
        return DataRepository.getFeedName(feedId);
    }

    @Override
    public boolean isSectorAvailable(String name) {
        return DataRepository.Instance.isSectorAvailable(name);
    }

    @Override
    public String subscribeRealTime(String[] codes, String feedId, String requestId) {
        // The result's failure state is read straight after the call; on failure the empty string
        // is returned instead of the request id.
        CmdExecResult result = connectionMgr.subscribeRealTime(codes, feedId, requestId, 0);
        return result.isFAIL() ? "" : requestId;
    }

    @Override
    public void unsubscribeRealTime(String[] codes, String feedId, String requestId) {
        connectionMgr.unsubscribeRealTime(codes, feedId, requestId).execWithCallback(null);
    }

    /** Real-time prices the older screens follow, and their market items. */
    public RealtimeDataInfo getRealtimeDataInfo() {
        return realtimeDataInfo;
    }

    public void addMarketItemToStore(PriceQuote quote) {
        // Only quotes whose market item DataRepository knows are stored; getMarketItemFromStore
        // returns null for the rest.
        MarketItem item = DataRepository.getMarketItem(quote.getFeedID(), quote.getCode());
        if (item != null) {
            marketItemStore.put(quote.getCompositeKey(), item);
        }
    }

    public Object getMarketItemFromStore(PriceQuote quote) {
        return marketItemStore.get(quote.getCompositeKey());
    }

    public void addRealTimeDataListener(com.pridevia.tradeinterceptormobile.listeners.RealtimeDataListener listener) {
        realtimeDataListeners.add(listener);
    }

    /**
     * Maps the chart price type to the server's entry-type set; null, BID and any value not listed
     * give BID.
     */
    private static int toEntryTypeSet(Request.PriceType priceType) {
        if (priceType == null) {
            return RFPMDEntryTypeSet.MDENTRYTYPESET_BID;
        }
        switch (priceType) {
            case ASK:
                return RFPMDEntryTypeSet.MDENTRYTYPESET_ASK;
            case AVERAGE:
                return RFPMDEntryTypeSet.MDENTRYTYPESET_AVG;
            case TRADE:
                return RFPMDEntryTypeSet.MDENTRYTYPESET_TRADE;
            default:
                return RFPMDEntryTypeSet.MDENTRYTYPESET_BID;
        }
    }

    /**
     * History of a symbol with updates that follow.
     *
     * @param recordCount number of bars asked for
     * @param variant     code of the timescale variant
     */
    @Override
    public void subscribeHistory(String symbol, String feedId, int timescale, String requestId, int recordCount, String variant,
                                 Request.PriceType priceType) {
        // Recorded before the request is sent; the same requestId used twice counts once.
        historySubscriptions.put(requestId, symbol);
        connectionMgr.subscribeHistory(requestId, symbol, feedId, timescale,
                RequestParams.createForRecordCount(recordCount, toEntryTypeSet(priceType), variant)).execWithCallback(null);
    }

    /** History of a symbol between two dates, with no updates. */
    public void subscribeHistory(HistoryRequest request) {
        // A start/end-date request with no record count; it is not put in historySubscriptions, so
        // getHistorySubscriptionCount does not count it.
        connectionMgr.subscribeHistory(request.getRequestId(), request.getSymbol(), request.getFeedId(), request.getTimeInterval(),
                new RequestParams(RequestParams.TYPE_START_END_DATE, request.getStartDate(), request.getEndDate(), 0,
                        toEntryTypeSet(request.getPriceType()), request.getVariant(), false)).execWithCallback(null);
    }

    /** The last bars of a symbol once, with no updates (the small charts of the watchlists). */
    public void snapshotHistory(String symbol, String feedId, int timescale, String requestId, int recordCount, String variant,
                                Request.PriceType priceType) {
        // A record-count request like subscribeHistory, but it is not tracked in
        // historySubscriptions.
        connectionMgr.subscribeHistory(requestId, symbol, feedId, timescale,
                new RequestParams(RequestParams.TYPE_REC_CNT, null, null, recordCount, toEntryTypeSet(priceType), variant, false))
                .execWithCallback(null);
    }

    @Override
    public void unsubscribeHistory(String symbol, String feedId, String requestId, int timescale, String variant) {
        // Removing an unknown requestId leaves the map unchanged, and the unsubscribe is sent
        // anyway.
        historySubscriptions.remove(requestId);
        connectionMgr.unsubscribeHistory(requestId, symbol, feedId, timescale, variant).execWithCallback(null);
    }

    @Override
    public int getHistorySubscriptionCount() {
        return historySubscriptions.size();
    }

    // ------------------------------------------------------------------------------------------
    // DataSubscriber: commands and settings

    @Override
    public Object customCommand(String commandKey, Map<String, ?> parameters) {
        // customCommand, customAlarmCommand and customTradingCommand all pass the key and
        // parameters straight to the connection manager and return its CmdExecResult.
        return connectionMgr.customCommand(commandKey, parameters);
    }

    @Override
    public Object customAlarmCommand(String commandKey, Map<String, ?> parameters) {
        return connectionMgr.customCommand(commandKey, parameters);
    }

    @Override
    public Object customTradingCommand(String commandKey, Map<String, ?> parameters) {
        return connectionMgr.customCommand(commandKey, parameters);
    }

    @Override
    public QuantityType getQuantityType() {
        return DataRepository.getQuantityType();
    }

    @Override
    public AlarmTriggerMode getAlarmTriggerMode() {
        return DataRepository.alarmTriggerMode;
    }

    /** A login with no trading account: the user is offered to create one. */
    @Override
    public void onEmptyAccountList() {
        runOnUiThread(() -> {
            // Only a live session reacts; in demo mode nothing is shown. The back action of the
            // account form shows the quotes screen.
            if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
                directAccountAction(() -> ApplicationDataStorage.getQuotesViewInstance().show(false));
            }
        });
    }

    @Override
    public void trackAccountLogin(TrackingType trackingType) {
        // The event name is a fixed prefix plus the tracking type's name in lower case; for
        // example, a type named FIRST would give account_login_first.
        AnswersHelper.trackCustomEvent("account_login_" + trackingType.name().toLowerCase());
    }

    @Override
    public void trackTrading(TrackingType trackingType) {
        AnswersHelper.trackCustomEvent("trading_" + trackingType.name().toLowerCase());
    }

    /**
     * Sends a command of the account's broker (its prefix), calling onError with the server's
     * message when the command fails.
     */
    private CmdExecResult sendCommand(String command, Map<String, ?> params, UIHelper.Consumer<String> onError) {
        // The result is returned at once. If onError is given, it runs from the result's callback
        // only when the command failed, and gets the server's error text.
        final CmdExecResult result = connectionMgr.customCommand(command, params);
        result.execWithCallback(() -> {
            if (result.isFAIL() && onError != null) {
                onError.consume(result.getErrMessage());
            }
        });
        return result;
    }

    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments are key, value pairs; a trailing key with no value is ignored and a pair with
        // a null value is left out. Values become strings, so params("from", 5L, "flag", true,
        // "x", null) gives {from=5, flag=true} in that order.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
            }
        }
        return map;
    }

    private static String prefixed(String command) {
        // The prefix from ApplicationHost goes directly in front of the command name, with nothing
        // added between them.
        return ApplicationHost.getCommandPrefix() + command;
    }

    /** Previous day's close of the instruments (VT feed); the answer reaches the PrevDayClosePrice listeners. */
    public void getPrevDayClose(String[] codes) {
        // The codes are joined with commas into a single parameter.
        sendCommand(prefixed("getPrevDayClose"), params("codes", TextUtils.join(",", codes)), null);
    }

    /** Margin a future position of this size would take; the answer reaches the FutureMargin listeners. */
    public void requestFutureMargin(String accountId, String amount, String instrumentCode, String requestId, String side) {
        sendCommand(prefixed("getFutureMargin"), params("accountId", accountId, "amount", amount, "code", instrumentCode,
                "reqID", requestId, "side", side), null);
    }

    /** The account's quantity type (units or lots) as the server keeps it. */
    public void sendUpdateQuantityType(AccountImpl account, QuantityType quantityType) {
        // Sends the provider account id and the quantity type's server value.
        sendCommand(prefixed("updateQuantityType"), params("accountId", account.getProviderAccountId(),
                "quantityType", quantityType.getServerValue()), null);
    }

    /**
     * The trading settings the user keeps in the client portal (mode and quantity type of "cfd" or
     * "equity" accounts), taken once after the preferences came down.
     */
    public void applyUserPreferencesSettings(String tradingAccountType) {
        // Guarded by a view-model flag that is cleared at the end, so the settings are applied
        // once until the view model sets the flag again.
        if (!mainViewModel.needToApplyUserPreferencesSettings()) {
            return;
        }
        String mode = userPreferencesService.getSettingMode(tradingAccountType);
        if (mode != null) {
            // Only the exact text "1-Click" turns single-tap trading on; any other non-null mode
            // turns it off, and null keeps the current setting.
            DataRepository.isSingleTapTrading = "1-Click".equals(mode);
        }
        String quantityType = userPreferencesService.getSettingQuantityType(tradingAccountType);
        if (quantityType != null) {
            // Exactly "Amount" selects AMOUNT, any other non-null value LOTS, and null keeps the
            // current type.
            DataRepository.setQuantityType("Amount".equals(quantityType) ? QuantityType.AMOUNT : QuantityType.LOTS);
        }
        // The settings are stored and the flag cleared even when neither value was present.
        DataRepository.storeSettings();
        mainViewModel.setNeedToApplyUserPreferencesSettingsFalse();
    }

    /**
     * The user's preferences came down from the portal: at a first login on a device they arrive after the apply
     * points of the portal session and of the account's logon may have run; what is still to apply is applied now.
     */
    private void applyArrivedUserPreferences() {
        // The theme comes first, then the trading settings, which only apply when the default
        // account is online.
        mainViewModel.applyUserPreferencesTheme(theme -> {
            if (theme != null) {
                setThemeFromUserPreferences(theme);
            }
            return kotlin.Unit.INSTANCE;
        });
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        if (account != null && account.isOnline()) {
            // CFD and SB accounts use the "cfd" settings; every other account type uses "equity".
            applyUserPreferencesSettings(account.getTradingAccountType() != AccountImpl.TradingAccountType.CFD
                    && account.getTradingAccountType() != AccountImpl.TradingAccountType.SB ? "equity" : "cfd");
        }
    }

    /** Text by key for Localizer (SYDALIO state): the strings plug-in's served string, else null. */
    @Override
    public String getSydalioString(String key) {
        return Sydalio.getString(key);
    }

    /** Session for the client portal; the answer reaches DataRepository's TfboAuth listeners. */
    public void requestTfboAuth() {
        // The command goes out only when DataRepository.checkPreviousTfboAuth returns true;
        // otherwise nothing is sent from here and no listener is called.
        if (DataRepository.Instance.checkPreviousTfboAuth()) {
            sendCommand("get_tfboAuth", Collections.emptyMap(), null);
        }
    }

    @Override
    public void requestInstrumentAttributes(String instrumentSymbol, String marketCode) {
        // The market code is sent under the accountId key.
        sendCommand(prefixed("getInstrumentAttributes"), params("code", instrumentSymbol, "accountId", marketCode), null);
    }

    public void requestInstrumentDividends(String code, String accountId) {
        sendCommand(prefixed("getInstrumentDividends"), params("code", code, "accountId", accountId), null);
    }

    public void requestTradeHistory(String code) {
        sendCommand(prefixed("getTradeHistory"), params("code", code), null);
    }

    public void requestSnapshot(String code, String accountId) {
        sendCommand(prefixed("getSnapshot"), params("code", code, "accountId", accountId), null);
    }

    public void requestAggregatedBook(String code, String accountId) {
        sendCommand(prefixed("getAggregatedBook"), params("code", code, "accountId", accountId), null);
    }

    public void requestBrokerageEstimate(String requestId, String accountId, String code, String exchange, String side, double shares) {
        // shares is a double and is sent in its string form; for example, 10 shares become "10.0".
        sendCommand(prefixed("getBrokerageEstimate"),
                params("reqID", requestId, "accountId", accountId, "code", code, "exchange", exchange, "side", side, "shares", shares), null);
    }

    public void requestSaBrokerageEstimate(String requestId, String accountId, String code, String exchange, String side, String isin,
                                           double amount) {
        // Same command as requestBrokerageEstimate, with isin and amount in place of shares.
        sendCommand(prefixed("getBrokerageEstimate"),
                params("reqID", requestId, "accountId", accountId, "code", code, "exchange", exchange, "side", side, "isin", isin,
                        "amount", amount), null);
    }

    public void requestFCHoldings(String requestId, String accountId, String code, String exchange, UIHelper.Consumer<String> onError) {
        // onError gets the server's error text when the command fails; null ids are left out of
        // the parameters.
        sendCommand(prefixed("getHoldings"), params("reqID", requestId, "accountId", accountId, "code", code, "exchange", exchange), onError);
    }

    public void requestLedgerTransactions(String requestId, String accountId, long from, long to, UIHelper.Consumer<String> onError) {
        // from and to are sent as the decimal text of the longs passed in; the report requests
        // below use the same scheme.
        sendCommand(prefixed("getLedgerTransactions"), params("reqID", requestId, "accountId", accountId, "from", from, "to", to), onError);
    }

    public void requestOrderBook(String requestId, String accountId, long from, long to, UIHelper.Consumer<String> onError) {
        sendCommand(prefixed("getOrderBook"), params("reqID", requestId, "accountId", accountId, "from", from, "to", to), onError);
    }

    public void requestAccountOperations(String requestId, String accountId, long from, long to, UIHelper.Consumer<String> onError) {
        sendCommand(prefixed("getAccountOperations"), params("reqID", requestId, "accountId", accountId, "from", from, "to", to), onError);
    }

    public void requestTradesReport(String requestId, String accountId, long from, long to, UIHelper.Consumer<String> onError) {
        sendCommand(prefixed("getTradesReport"), params("reqID", requestId, "accountId", accountId, "from", from, "to", to), onError);
    }

    public void requestAddressLookup(String query, String countryId, String organizationId) {
        // Address lookups go out without the broker prefix, and null ids are dropped from the
        // parameters.
        sendCommand("addressLookup", params("query", query, "countryId", countryId, "organizationId", organizationId), null);
    }

    public void requestAddressLookupComponents(String id, String countryId, String organizationId) {
        sendCommand("addressLookupComponents", params("id", id, "countryId", countryId, "organizationId", organizationId), null);
    }

    public void requestTierInfo(String accountId) {
        sendCommand(prefixed("getTierInfo"), params("accountId", accountId), null);
    }

    public void requestMarginRules(String accountId) {
        sendCommand(prefixed("getMarginRules"), params("accountId", accountId), null);
    }

    public void requestRiskReward() {
        connectionMgr.requestRiskReward().execWithCallback(null);
    }

    /** Account statistics for the account screen. */
    public void requestStats() {
        // Sent with an empty parameter map; the answer is not handled here.
        sendCommand(prefixed("getAccountStats"), Collections.emptyMap(), null);
    }

    /** The default and the dynamic watchlists; the callback runs once both have arrived. */
    public void requestDefaultWatchlistsWithCallback(Runnable callback) {
        // Both latches are replaced before the command is sent, so the answers count down the new
        // ones.
        DataRepository.defaultWatchlistsLoaded = new CountDownLatch(1);
        DataRepository.dynamicWatchlistsLoaded = new CountDownLatch(1);
        sendCommand("getDefaultWatchlists", params("feed", ApplicationHost.getPreferredFeed()), null);
        // A DataRepository executor thread waits on each latch in turn for up to
        // LOAD_TIMEOUT_SECONDS, so up to twice that in all. The callback then runs on the UI
        // thread whether or not both answers arrived.
        DataRepository.getExecutor().execute(() -> {
            await(DataRepository.defaultWatchlistsLoaded);
            await(DataRepository.dynamicWatchlistsLoaded);
            runOnUiThread(callback);
        });
    }

    /** Entries of the news filter groups; a null group asks for all of them. */
    public void requestNewsFilter(String groupId) {
        // params drops a null groupId, so the command then goes out with no groupId at all.
        sendCommand("getNewsFilterEntries", params("groupId", groupId), null);
    }

    public void subscribeForNews() {
        sendCommand("subscribeNews", Collections.emptyMap(), null);
    }

    public void sendManageInappFilter(String groupId, String name, boolean enabled) {
        // enabled is sent as "true" or "false".
        sendCommand("manageInappFilter", params("groupId", groupId, "name", name, "enabled", enabled), null);
    }

    public void requestEQNews(String code, long from, long to, String requestId) {
        // Single-code and multi-code news use the same prefixed getNews command; the list form
        // joins the codes with commas.
        sendCommand(prefixed("getNews"), params("code", code, "from", from, "to", to, "reqID", requestId), null);
    }

    public void requestEQNewsForMktItems(List<String> codes, String requestId) {
        sendCommand(prefixed("getNews"), params("codes", TextUtils.join(",", codes), "reqID", requestId), null);
    }

    public void subscribeEQNews() {
        // Broker-prefixed, unlike subscribeForNews, which sends the plain subscribeNews.
        sendCommand(prefixed("subscribeNews"), Collections.emptyMap(), null);
    }

    public void unsubscribeEQNews(String feed) {
        sendCommand(prefixed("unsubscribeNews"), params("feed", feed), null);
    }

    /** Push registration id of the device (C2DM); unregister drops it on the server. */
    public void sendRegistrationID(String id, boolean unregister) {
        // The unregister flag goes out as deregister "true" or "false"; a failure is only logged,
        // and the caller hears nothing.
        final CmdExecResult result = (CmdExecResult) customCommand("registerAPNToken", params("token", id, "type", "C2DM",
                "deregister", unregister));
        result.execWithCallback(() -> {
            if (result.isFAIL()) {
                Logger.write(Logger.Condition.INFO, "C2DM", Localizer.formatInvariant("Failed to send C2DM registration ID. Server response: %s", result));
            }
        });
    }

    /** A new demo trading account with the given fields. */
    public void requestTradingAccount(Map<String, String> fields, Runnable onSuccess, com.pridevia.tradeinterceptormobile.utils.Runnable<String> onError) {
        // The command key is read from the fields' requestId entry, and the whole map, that entry
        // included, is sent as parameters. Both callbacks are posted to the UI thread.
        final CmdExecResult result = connectionMgr.customCommand(fields.get("requestId"), fields);
        result.execWithCallback(() -> runOnUiThread(() -> {
            if (result.isFAIL()) {
                onError.run(result.getErrMessage());
            } else {
                onSuccess.run();
            }
        }));
    }

    public void sendRegisterEVerifyAccount(EVerifyAccountData account, Runnable onDone) {
        // params leaves out fields that are null. On failure an error dialog shows the server's
        // text, otherwise onDone runs from the result's callback.
        final CmdExecResult result = connectionMgr.customCommand("registerEVerifyAccount", params(
                "applicationStatus", account.getApplicationStatus(), "firstName", account.getFirstName(),
                "lastName", account.getLastName(), "countryCode", account.getCountryCode(), "phoneCode", account.getPhoneCode(),
                "phone", account.getPhone(), "accountId", account.getProviderAccountId(), "password", account.getPassword()));
        result.execWithCallback(() -> {
            if (result.isFAIL()) {
                showErrorDialog(result.getErrMessage());
            } else {
                onDone.run();
            }
        });
    }

    // ------------------------------------------------------------------------------------------
    // Accounts: the client portal's view of the user

    public void setRegistrationData(RegistrationModel registrationData) {
        this.registrationData = registrationData;
    }

    public boolean hasRegistrationData() {
        return registrationData != null;
    }

    public void clearRegistrationData() {
        registrationData = null;
    }

    public boolean isFX() {
        // False when no registration is held; isEQ below works the same way.
        return registrationData != null && registrationData.isFx();
    }

    public boolean isEQ() {
        return registrationData != null && registrationData.isEQ();
    }

    public void resetPlatformType() {
        // Clears everything readApplications filled, so the next checkPlatformType requests a new
        // portal session.
        platformAccountType = "";
        accountStatus = "";
        applications.clear();
    }

    /** Asks the client portal again for the applications of the user. */
    public void checkPlatformType() {
        // Asks only when no platform type is known; once any result has carried one, no new
        // request is made.
        if (platformAccountType.isEmpty()) {
            requestPortalSession();
        }
    }

    /**
     * A live session asks the client portal whether its accounts may migrate (AccountMigrationView reads the answer).
     * The applications are read only once the portal session that follows this check has started.
     */
    public boolean checkAccountMigrationStatus() {
        // The answer depends only on the trading mode; this method sends no request.
        return ApplicationHost.getTradingMode() == TradingMode.LIVE;
    }

    public void setOpenLiveApp(boolean openLiveApp) {
        this.openLiveApp = openLiveApp;
    }

    public boolean shouldOpenLiveApp() {
        return openLiveApp;
    }

    public void setPendingAccountForDeposit(DepositView.AccountInfo account) {
        pendingAccountForDeposit = account;
    }

    public DepositView.AccountInfo getPendingAccountForDeposit() {
        return pendingAccountForDeposit;
    }

    public void clearPendingAccountForDeposit() {
        pendingAccountForDeposit = null;
    }

    /**
     * From demo: the live session when the user has an approved live account, the open application
     * when there is one, else a new application. From live: a new application.
     */
    public void onAccountAction(BackButtonClickedActionListener back) {
        // A live session always goes to the account form.
        if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
            directAccountAction(back);
            return;
        }
        // In demo, the first approved or level-1 approved application switches the session to
        // live, and the rest of the list is not checked.
        for (ApplicationInfoResult.ApplicationInfo app : applications) {
            String status = app.getApplicationStatus();
            if ("APPROVED".equals(status) || "LEVEL1_APPROVED".equals(status)) {
                com.veldevio.views.MoreView.doSwitchAction(SwitchAction.LIVE);
                return;
            }
        }
        // Otherwise the first application in portal order decides what is shown. Before the portal
        // has answered the list is empty and the new-application form opens.
        if (!applications.isEmpty()) {
            handleApplicationStatus(back, null, applications.get(0));
            return;
        }
        showLiveAppForm(back);
    }

    /** Trading without an account: the same as asking for an account. */
    public void onTradingAction(BackButtonClickedActionListener back) {
        onAccountAction(back);
    }

    public void directAccountAction(BackButtonClickedActionListener back) {
        // Clearing these fields means nothing from an earlier handleApplicationStatus call is
        // carried into the form.
        appInfo = null;
        appStatus = null;
        appId = null;
        showLiveAppForm(back);
    }

    /** The live-account application. */
    public void showLiveAppForm(BackButtonClickedActionListener back) {
        backButtonListener = back;
        Intent intent = new Intent(this, LiveAccountActivity.class);
        // fromDemo is true only in demo mode.
        intent.putExtra("fromDemo", ApplicationHost.getTradingMode() == TradingMode.DEMO);
        startActivity(intent);
    }

    /** What an application in this state needs next: its status, or the application itself. */
    public void handleApplicationStatus(BackButtonClickedActionListener back, DoneButtonClickedActionListener done,
                                        ApplicationInfoResult.ApplicationInfo app) {
        // The fields are set before any screen opens; a null status would throw a
        // NullPointerException in the String switch below.
        appInfo = app;
        appStatus = app.getApplicationStatus();
        appId = app.getApplicationId();
        backButtonListener = back;
        // isCEType picks the EQ version of the denied and failed screens, otherwise the CFD
        // version.
        boolean eq = app.isCEType();
        String org = app.getOrganization();
        switch (appStatus) {
            case "PENDING_REVIEW":
            case "PENDING":
                showApplicationStatusForm(back, ApplicationStatusView.Mode.UnderReview, org, done);
                break;
            case "PENDING_APPROPRIATENESS_TEST":
                showApplicationStatusForm(back, ApplicationStatusView.Mode.PendingAppropriatenessTest, org, done);
                break;
            case "PENDING_E_VERIFICATION":
                showApplicationStatusForm(back, ApplicationStatusView.Mode.Pending_E_Verification, org, done);
                break;
            case "DENIED":
                showApplicationStatusForm(back, eq ? ApplicationStatusView.Mode.Denied_EQ : ApplicationStatusView.Mode.Denied_CFD, org, done);
                break;
            case "FAILED":
                showApplicationStatusForm(back, eq ? ApplicationStatusView.Mode.Failed_EQ : ApplicationStatusView.Mode.Failed_CFD, org, done);
                break;
            // Any other status, including APPROVED in a live session, opens the application itself
            // in LiveAccountActivity.
            default:
                Intent intent = new Intent(this, LiveAccountActivity.class);
                intent.putExtra("fromDemo", ApplicationHost.getTradingMode() == TradingMode.DEMO);
                startActivity(intent);
                break;
        }
    }

    public void showApplicationStatusForm(BackButtonClickedActionListener back, ApplicationStatusView.Mode mode, String organization) {
        // No done listener is set.
        showApplicationStatusForm(back, mode, organization, null);
    }

    public void showApplicationStatusForm(BackButtonClickedActionListener back, ApplicationStatusView.Mode mode, String organization,
                                          DoneButtonClickedActionListener done) {
        ApplicationStatusView view = new ApplicationStatusView(this, mode, organization);
        // The same listener serves both the back and the close buttons.
        view.setBackButtonClickListener(back);
        view.setCloseButtonClickListener(back);
        view.setDoneButtonClickListener(done);
        view.show();
    }

    public void showSpread(BackButtonClickedActionListener back, InterceptorView.Mode mode, AccountImpl fallBackAccount) {
        InterceptorView view = new InterceptorView(this);
        view.setBackButtonClickListener(back);
        view.setFallBackAccount(fallBackAccount);
        view.showSpread(mode);
    }

    public void onDepositAction(DepositView.AccountInfo account, BackButtonClickedActionListener back) {
        showDepositView(account, back);
    }

    public void showDepositView(DepositView.AccountInfo account, BackButtonClickedActionListener back) {
        DepositView view = new DepositView(this, null);
        view.setAccountInfo(account);
        view.setBackButtonClickListener(back);
        view.show();
    }

    // ------------------------------------------------------------------------------------------
    // Results of other activities, permissions, payment

    public void addPermissionGrantedListener(PermissionGrantedListener listener) {
        permissionGrantedListeners.add(listener);
    }

    public void removePermissionGrantedListener(PermissionGrantedListener listener) {
        permissionGrantedListeners.remove(listener);
    }

    public void addImageDataListener(ImageDataListener listener) {
        imageDataListeners.add(listener);
    }

    public void removeImageDataListener(ImageDataListener listener) {
        imageDataListeners.remove(listener);
    }

    public void setCaptureWebViewAction(UIHelper.Consumer<Intent> action) {
        captureWebViewAction = action;
    }

    public void setPayPalNonceListener(UIHelper.Consumer<PaymentMethodNonce> listener) {
        payPalNonceListener = listener;
    }

    public void clearPayPalNonceListener() {
        payPalNonceListener = null;
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        if (payPalNonceListener != null) {
            // The listener stays set after a nonce and is dropped only by
            // clearPayPalNonceListener.
            payPalNonceListener.consume(paymentMethodNonce);
        }
    }

    @Override
    public void onCancel(int requestCode) {
        // A cancel reaches the same listener as a null nonce; the request code is ignored.
        if (payPalNonceListener != null) {
            payPalNonceListener.consume(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted only when there is at least one result and every one is PERMISSION_GRANTED; an
        // empty array, as from an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Every registered listener hears the result, whatever request code it asked with.
        for (PermissionGrantedListener listener : permissionGrantedListeners) {
            if (granted) {
                listener.onGrant(requestCode);
            } else {
                listener.onDeny();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE_WEB_VIEW) {
            if (captureWebViewAction != null) {
                // RESULT_OK passes the returned Intent and any other result passes null, so the
                // web page's chooser always gets an answer; the action is then cleared.
                captureWebViewAction.consume(resultCode == Activity.RESULT_OK ? data : null);
                captureWebViewAction = null;
            }
        } else if ((requestCode == REQUEST_IMAGE_ID || requestCode == REQUEST_IMAGE_ADDRESS) && resultCode == Activity.RESULT_OK) {
            // A result with no Intent, or with no data Uri, reaches the listeners as null.
            Uri uri = data != null ? data.getData() : null;
            com.pridevia.tradeinterceptormobile.utils.ImageType type = requestCode == REQUEST_IMAGE_ID
                    ? com.pridevia.tradeinterceptormobile.utils.ImageType.ID : com.pridevia.tradeinterceptormobile.utils.ImageType.ADDRESS;
            for (ImageDataListener listener : imageDataListeners) {
                listener.onImageData(uri, type);
            }
        }
    }
}
