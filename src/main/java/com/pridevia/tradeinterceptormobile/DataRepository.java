/*
 * Holds the app's process-wide market data, news, settings and connection callbacks, and passes
 * server data objects on to UI listeners. The connection delivers objects to onDataObject, which
 * switches on their type. Reference data such as feeds and market items goes into static maps and
 * counts down the loading latches. Most other types post a fire method to the UI thread, and that
 * method walks a listener list. createDataRepository must run before any data arrives, since it
 * builds the shared collections, while restore and storeSettings move settings and trading
 * defaults to and from private files.
 */
package com.pridevia.tradeinterceptormobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.sydalio.android.Sydalio;
import com.sydalio.android.SydalioCallback;
import com.pridevia.androidlog.Logger;
import com.pridevia.core.BuildConfig;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.core.utility.HistoryItemTimeType;
import com.pridevia.firebasePerformance.TraceHandler;
import com.pridevia.firebasePerformance.TraceNames;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.ConnectionStatusListener;
import com.pridevia.rfp.connection.ExceptionListener;
import com.pridevia.rfp.connection.MessageListener;
import com.pridevia.rfp.connection.RFPConnectionException;
import com.pridevia.rfp.connection.clientsdk.AddressLookup;
import com.pridevia.rfp.connection.clientsdk.AddressLookupComponents;
import com.pridevia.rfp.connection.clientsdk.AggregatedBook;
import com.pridevia.rfp.connection.clientsdk.AppVerificationStatus;
import com.pridevia.rfp.connection.clientsdk.Article;
import com.pridevia.rfp.connection.clientsdk.ArticlesEnd;
import com.pridevia.rfp.connection.clientsdk.BookError;
import com.pridevia.rfp.connection.clientsdk.BrokerageEstimate;
import com.pridevia.rfp.connection.clientsdk.CheckPaymentProvider;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.DefaultWatchlists;
import com.pridevia.rfp.connection.clientsdk.DinamicWatchlist;
import com.pridevia.rfp.connection.clientsdk.EQNews;
import com.pridevia.rfp.connection.clientsdk.FCHoldings;
import com.pridevia.rfp.connection.clientsdk.FCHolidays;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.GenericNews;
import com.pridevia.rfp.connection.clientsdk.InstrumentAttributes;
import com.pridevia.rfp.connection.clientsdk.InstrumentDividends;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.MarketItemExtensionData;
import com.pridevia.rfp.connection.clientsdk.MarketItemInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItemInfoCollection;
import com.pridevia.rfp.connection.clientsdk.NewsFilterEntry;
import com.pridevia.rfp.connection.clientsdk.NewsFilterGroup;
import com.pridevia.rfp.connection.clientsdk.NewsMessage;
import com.pridevia.rfp.connection.clientsdk.PrevDayClosePrice;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.clientsdk.SaBrokerageEstimate;
import com.pridevia.rfp.connection.clientsdk.ServicesHash;
import com.pridevia.rfp.connection.clientsdk.Snapshot;
import com.pridevia.rfp.connection.clientsdk.SnapshotError;
import com.pridevia.rfp.connection.clientsdk.StartDatePerInstrument;
import com.pridevia.rfp.connection.clientsdk.StatusEvent;
import com.pridevia.rfp.connection.clientsdk.TFBOEndpoint;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.rfp.connection.clientsdk.TierInfo;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.rfp.connection.clientsdk.TradeHistory;
import com.pridevia.rfp.connection.http.msg.MarketItemCollection;
import com.pridevia.rfp.connection.util.MarketItemsPair;
import com.pridevia.rfp.message.Message;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.msg.Servers;
import com.pridevia.server.trading.msg.fc.LedgerTransactionDetails;
import com.pridevia.server.trading.msg.fc.LedgerTransactions;
import com.pridevia.server.trading.msg.fc.OrderBook;
import com.pridevia.server.trading.msg.sa.AccountOperations;
import com.pridevia.server.trading.msg.sa.TradesReport;
import com.pridevia.server.trading.msg.tt.FutureMargin;
import com.pridevia.server.trading.msg.tt.MarginRules;
import com.pridevia.veldevio.BuildVariants;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.NewsRequester;
import com.pridevia.veldevio.model.payments.TermsAndConditionStatus;
import com.pridevia.veldevio.retrofit.responses.Data;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.appstorage.RealtimeStore;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.listeners.AccountOperationsListener;
import com.pridevia.tradeinterceptormobile.listeners.AddressLookupListener;
import com.pridevia.tradeinterceptormobile.listeners.AppVerificationStatusListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.BookListener;
import com.pridevia.tradeinterceptormobile.listeners.BrokerageEstimateListener;
import com.pridevia.tradeinterceptormobile.listeners.CheckPaymentProviderListener;
import com.pridevia.tradeinterceptormobile.listeners.FCHoldingsListener;
import com.pridevia.tradeinterceptormobile.listeners.FutureMarginListener;
import com.pridevia.tradeinterceptormobile.listeners.GenericNewsReceivedListener;
import com.pridevia.tradeinterceptormobile.listeners.InstrumentAttributesListener;
import com.pridevia.tradeinterceptormobile.listeners.InstrumentDividendsListener;
import com.pridevia.tradeinterceptormobile.listeners.LedgerTransactionDetailsListener;
import com.pridevia.tradeinterceptormobile.listeners.LedgerTransactionsListener;
import com.pridevia.tradeinterceptormobile.listeners.NewsReceivedListener;
import com.pridevia.tradeinterceptormobile.listeners.OrderBookListener;
import com.pridevia.tradeinterceptormobile.listeners.PrevDayClosePriceListener;
import com.pridevia.tradeinterceptormobile.listeners.RfpServerListener;
import com.pridevia.tradeinterceptormobile.listeners.SaBrokerageEstimateListener;
import com.pridevia.tradeinterceptormobile.listeners.SnapshotListener;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.listeners.TierInfoListener;
import com.pridevia.tradeinterceptormobile.listeners.TradeHistoryListener;
import com.pridevia.tradeinterceptormobile.listeners.TradesReportListener;
import com.pridevia.tradeinterceptormobile.pt.PTChartView;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.ArticleWrap;
import com.pridevia.tradeinterceptormobile.utils.LoginAttemptManager;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.tradeinterceptormobile.utils.TrendRiskScannerItem;
import com.pridevia.tradeinterceptormobile.utils.UserDataStorage;
import com.pridevia.trading.api.TradingException;
import com.pridevia.util.AlarmTriggerMode;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CustomNumberFormat;
import com.pridevia.util.MapHelper;
import com.pridevia.util.QuantityType;
import com.pridevia.util.TradingMode;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.SubscriptionService;
import com.veldevio.utils.UserModeManager;
import com.veldevio.views.AccountMigrationView;
import com.veldevio.views.ApplicationStatusView;
import com.veldevio.views.ChartView;
import com.veldevio.views.DepositView;
import com.veldevio.views.InterceptorView;
import com.veldevio.views.MoreView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * The single instance, kept in Instance, is registered with the connection for data objects,
 * messages, status changes and exceptions. Feeds, markets, news and settings are static. The
 * listener lists, the cached auth, lastArticleTime, holidays and the sector cache belong to the
 * instance.
 */
public class DataRepository implements ConnectionStatusListener, DataObjectListener, ExceptionListener, MessageListener {

    /**
     * Name of the notification posted after instrument attributes have reached listeners and their
     * sector has been stored in the sector cache.
     */
    public static final String SECTOR_ATTRIBUTE_RECEIVED = "SECTOR_ATTRIBUTE_RECEIVED";
    /**
     * Key under which UserDataStorage keeps the account info panel's visibility; restore reads it
     * and setAccountInfoVisible writes it.
     */
    public static final String ACC_INFO_PANEL_STATE = "ACC_INFO_PANEL_STATE";
    /**
     * Private file holding the serialized settings map; storeSettings and restoreSettings must use
     * the same keys inside it.
     */
    public static final String SETTINGS_CACHE = "SettingsCache_v2.dat";

    /**
     * Private file holding two ints in a fixed order: stop loss, then take profit.
     */
    private static final String TRADING_CACHE = "TradingCache.dat";
    /**
     * Default market items of the preferred feed, gathered while market collections arrive; it is
     * copy-on-write, so readers can iterate while the connection thread adds.
     */
    private static final List<RealtimeStore> initialRealTime = new CopyOnWriteArrayList<>();

    /**
     * Timescale keys as sent in trend-risk messages, counted in minutes. -1 marks tick data and 0
     * an unchanged timescale. A week is 1440 * 7 = 10080 and a month 1440 * 28 = 40320.
     */
    private static final int KEY_TBT = -1;
    private static final int KEY_SPECIAL_DEFAULT = 0;
    private static final int KEY_1MIN = 1;
    private static final int KEY_2MIN = 2;
    private static final int KEY_3MIN = 3;
    private static final int KEY_5MIN = 5;
    private static final int KEY_10MIN = 10;
    private static final int KEY_15MIN = 15;
    private static final int KEY_30MIN = 30;
    private static final int KEY_1HOUR = 60;
    private static final int KEY_2HOUR = 120;
    private static final int KEY_3HOUR = 180;
    private static final int KEY_4HOUR = 240;
    private static final int KEY_6HOUR = 360;
    private static final int KEY_8HOUR = 480;
    private static final int KEY_1DAY = 1440;
    private static final int KEY_1WEEK = 1440 * 7;
    private static final int KEY_1MONTH = 1440 * 28;


    /**
     * Set by createDataRepository and null until then, so static callers that reach it must run
     * afterwards.
     */
    public static DataRepository Instance;
    /**
     * Feed list, feed ID to name map and per-feed market item maps. createDataRepository replaces
     * them with new collections and clear empties them, so a reference taken before a later
     * createDataRepository call points to the old collection.
     */
    private static volatile List<FeedInfo> feeds;
    private static volatile Map<String, String> feedNames;
    private static volatile HashMap<FeedInfo, Map<String, MarketItem>> currencyStore;
    /**
     * News filter groups in arrival order, and each group's entries keyed by group ID in a
     * LinkedHashMap, so groups keep insertion order.
     */
    private static List<NewsFilterGroup> newsGroups;
    private static Map<String, List<NewsFilterEntry>> newsEntries;
    /**
     * Generic news is kept sorted newest first and article wrappers by their own ordering; both
     * lists are changed on the UI thread.
     */
    private static List<GenericNews.News> genericNews;
    private static List<ArticleWrap> articles;
    /**
     * Latest watchlist and margin objects from the server; each new object replaces the previous
     * one, and clear sets them to null.
     */
    private static DefaultWatchlists defaultWatchlists;
    private static DinamicWatchlist dinamicWatchlist;
    private static List<MarginRules.Info> marginRules;

    /**
     * Server list set through setRfpServers; receiving RFP_SERVER data only notifies listeners and
     * does not assign it.
     */
    private static Servers rfpServers;
    /**
     * Quantity type read from settings; getQuantityType overrides it with AMOUNT for Japan users.
     */
    private static QuantityType quantityType = QuantityType.getDefault();
    /**
     * Trading defaults. Stop loss and take profit are persisted by storeTradingData, while
     * slippage exists only in memory.
     */
    private static int stopLossDefault = 0;
    private static int takeProfitDefault = 0;
    private static int currentSlipage = 0;
    /**
     * Biometric flags, both written to and read from the settings map.
     */
    private static boolean biometricPromptMade = false;
    private static boolean biometricLoginEnabled = false;


    /**
     * Starts as an immutable empty list, so it must be replaced through setAccountsData rather
     * than added to.
     */
    private static List<Data> accountsData = Collections.emptyList();
    public static String accountID = "";

    /**
     * Created when the class loads, so the application context must already be available by then.
     */
    public static LoginAttemptManager loginAttemptManager = new LoginAttemptManager(TradeInterceptorMobileApplication.getContext());

    /**
     * Each listener list is created on first add as a CopyOnWriteArrayList. Firing before any add
     * does nothing, and a listener may remove itself while it is being notified.
     */
    private List<SnapshotListener> snapshotListeners;
    private List<BrokerageEstimateListener> brokerageEstimateListeners;
    private List<SaBrokerageEstimateListener> saBrokerageEstimateListeners;
    private List<InstrumentAttributesListener> instrumentAttributesListeners;
    private List<InstrumentDividendsListener> instrumentDividendsListener;
    private List<TradeHistoryListener> tradeHistoryListeners;
    private List<FCHoldingsListener> fcHoldingsListeners;
    private List<AddressLookupListener> addressLookupListener;
    private List<BookListener> bookListeners;
    private List<OrderBookListener> orderBookListeners;
    private List<LedgerTransactionsListener> ledgerTransactionsListeners;
    private List<LedgerTransactionDetailsListener> ledgerTransactionDetailsListeners;
    private List<AccountOperationsListener> accountOperationsListeners;
    private List<TradesReportListener> tradesReportListeners;
    private List<RfpServerListener> rfpServerListeners;
    private CopyOnWriteArrayList<TfboAuthListener> tfboAuthListeners;
    private List<CheckPaymentProviderListener> checkPaymentProviderListeners;
    private List<AppVerificationStatusListener> appVerificationStatusListeners;

    /**
     * Last auth passed to listeners. checkPreviousTfboAuth replays it while it has more than a
     * minute left; clear and resetLastUsedTfboAuth drop it.
     */
    private TfboAuth lastUsedTfboAuth;

    /**
     * Action run when the user backs out of the verification status form opened from a status
     * event.
     */
    private BackButtonHandler eVerifyBackActionHandler;

    /**
     * Handler made by createHandler on the calling thread's looper. The executor is the
     * single-thread one from createDataRepository, so tasks given to it run one at a time in
     * submit order.
     */
    private static volatile Handler handler;
    private static ExecutorService executor;

    /**
     * Display placeholders for a missing value.
     */
    public final static String NO_VALUE = "N/A";
    public final static String EMPTY = "---";

    /**
     * onDataObject counts down each loading latch when its data arrives, so a waiter must assign a
     * fresh latch before requesting that data. The feeds, markets, market info and services hash
     * latches have no initial value here. They must hold a latch before their data arrives,
     * because countDown is called on them unconditionally.
     */
    public static volatile CountDownLatch feedsLoaded;
    public static volatile CountDownLatch marketsLoaded;
    public static volatile CountDownLatch marketItemsInfoLoaded;
    /**
     * The watchlist latches start at one, so the first matching object releases waiters; later
     * objects leave the count at zero.
     */
    public static volatile CountDownLatch defaultWatchlistsLoaded = new CountDownLatch(1);
    public static volatile CountDownLatch dynamicWatchlistsLoaded = new CountDownLatch(1);
    public static volatile CountDownLatch servicesHashLoaded;

    /**
     * A plain ArrayList, unlike the copy-on-write lists above; fireNewsReceived walks it on the UI
     * thread.
     */
    private List<NewsReceivedListener> newsReceivedListeners = new ArrayList<>(2);
    /**
     * Time of the article that closed the last history batch. Articles at or after it count as
     * new, and 0 means no batch has ended yet, so nothing is marked new.
     */
    private long lastArticleTime = 0;

    public static String lastLoggedID = "";

    /**
     * User display settings. Most are saved by storeSettings and restored with per-key defaults in
     * restoreSettings.
     */
    public static TimeZoneSetting currentTimeZone = TimeZoneSetting.LOCAL;
    public static boolean isWheel = false;
    public static boolean is3DCandelsEnabled;
    public static boolean isTabletUIEnabled = false;
    public static boolean isSingleTapTrading;
    /**
     * Number of history records to request, changed through updateHistoryRecordsCount; the bounds
     * below are not applied in this class.
     */
    public static int historyRecordsCount = 500;
    public static boolean useGPUEnabled = true;
    public static boolean showOriginalOHLC = false;
    public static boolean showIndicatorValues;
    public static boolean showMagnifyingOnCrossHair = false;
    public static boolean killApp = true;
    public static boolean killAppDisabled = false;
    public static boolean showNewsAsToast = false;
    /**
     * Push registration of the device (C2DM): its id, "<NoID>" once unregistered, and whether pushes are on.
     */
    public static String pushID;
    public static boolean isPushEnabled;
    /**
     * Font size change in percent. 0 means unchanged, and restoreSettings applies only a non-zero
     * value.
     */
    public static int fontSizeFactorPercent = 0;
    public static final int HISTORY_RECORDS_MAX = 20000;
    public static final int HISTORY_RECORDS_MIN = 300;
    public static final int HISTORY_RECORDS_INCREMENT = 100;

    public static AlarmTriggerMode alarmTriggerMode = AlarmTriggerMode.ALWAYS_ASK;
    public static HistoryItemTimeType itemTimeType = HistoryItemTimeType.OPEN;
    /**
     * Selected option indices for the more menu; the CFD index is saved under the key
     * lastSelectedMoreOption.
     */
    public static int lastSelectedCFDMoreOption = 1;
    public static int lastSelectedEQMoreOption = 0;
public static boolean chartShowPositions = true;

    /**
     * Visibility of the account info panel; restore falls back to visible.
     */
    private static boolean isAccountInfoVisible;

    /**
     * Set when a Japan live user holds older terms and conditions, by the check started in
     * handleTfboEndpoint.
     */
    private static boolean pendingTnC = false;

    /**
     * Returns true when a new auth must be requested. Otherwise the cached auth is replayed to
     * listeners and false is returned. The cached auth counts as usable only while more than one
     * minute remains before its expiry: with expires = T it is replayed while now is below T - 60000 ms.
     */
    public boolean checkPreviousTfboAuth() {
        if (lastUsedTfboAuth == null) {
            return true;
        } else if (lastUsedTfboAuth.getExpires() > System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1)) {
            // The replay goes through handleTfboAuth, which posts to the UI thread, so listeners
            // hear it after this method has already returned false.
            handleTfboAuth(lastUsedTfboAuth);
            return false;
        }
        return true;
    }

    public boolean getPendingTnC() {
        return pendingTnC;
    }

    public void setPendingTnC(boolean value) {
        pendingTnC = value;
    }

    /**
     * Makes the next checkPreviousTfboAuth return true.
     */
    public void resetLastUsedTfboAuth() {
        lastUsedTfboAuth = null;
    }

    /**
     * Private; the only instance is made by createDataRepository.
     */
    private DataRepository() {

    }

    /**
     * Creates the singleton once but rebuilds the shared collections on every call, which drops
     * data from earlier sessions.
     */
    public static void createDataRepository() {
        if (Instance == null) {
            Instance = new DataRepository();
        }

        feeds = new ArrayList<>();
        feedNames = new HashMap<>();
        currencyStore = new HashMap<>();

        newsGroups = new ArrayList<>();
        newsEntries = new LinkedHashMap<>();

        articles = new ArrayList<>();
        genericNews = new ArrayList<>();

        // shutdown lets tasks already queued finish on the old executor, while new work goes to
        // the fresh one.
        if (executor != null) {
            executor.shutdown();
        }
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * True only when the build type equals the release variant's name; checkForLangOverride does
     * nothing otherwise.
     */
    public static final boolean LANGUAGE_OVERRIDE_ENABLED = BuildVariants.RELEASE.toString().equals(BuildConfig.BUILD_TYPE);

    /**
     * Loads persisted state in a fixed order. Trading defaults come first, then settings, which
     * also apply the language, then indicator defaults and the panel state.
     */
    public static void restore() {
        restoreTradingData();
        restoreSettings();

        AbstractIndicator.restoreDefaultProperties();

        // A missing entry, an unreadable one, or a null value that fails to unbox lands in the
        // catch and leaves the panel visible.
        try {
            isAccountInfoVisible = ((Boolean) UserDataStorage.readObject(ACC_INFO_PANEL_STATE)).booleanValue();
        } catch (Exception e) {
            // if unable to read, default state should be visible.
            isAccountInfoVisible = true;
        }
    }

    /**
     * Empties market, feed and news data and drops the cached auth and holidays. All listener
     * lists and settings are kept, so screens stay registered across a reconnect.
     */
    public void clear() {
        feeds.clear();
        feedNames.clear();
        currencyStore.clear();
        initialRealTime.clear();
        defaultWatchlists = null;
        dinamicWatchlist = null;
        marginRules = null;
        newsGroups.clear();
        newsEntries.clear();
        articles.clear();
        genericNews.clear();
        // With the article time reset, the next history batch is not marked as new.
        lastArticleTime = 0;

        if (this.newsRequester != null) {
            this.newsRequester.clear();
        }

        lastUsedTfboAuth = null;
        holidays = null;
        MainHost.getInstance().clearRegistrationData();
        ApplicationDataStorage.getAccountsView().clear();
    }

    /**
     * Reads the stored amount for a symbol from the default account's properties. An empty string,
     * a missing property or unparsable text each give the default lot from PositionUtils, and with
     * no default account the result is 0. For example, a stored "2500" gives 2500.0 and "abc"
     * gives the default lot.
     */
    public static double getTradingAmount(String amountSymbol) {
        double amount = 0;
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        if (account != null) {
            String key = PositionUtils.composeQuantityKey(amountSymbol);
            String value = account.getProperty(key);

            if (value != null && value.length() == 0) {
                amount = PositionUtils.getDefaultLot(account, amountSymbol);
            } else {
                if (value != null) {
                    try {
                        amount = Double.valueOf(value);
                    } catch (NumberFormatException e) {
                        amount = PositionUtils.getDefaultLot(account, amountSymbol);
                    }
                } else {
                    amount = PositionUtils.getDefaultLot(account, amountSymbol);
                }
            }
        }
        return amount;
    }

    /**
     * Same lookup for a given account, which must be online. The stored amount in units is
     * converted with convertAmountToMT4Lot, and a null or offline account gives 0.
     */
    public static double getTradingAmountInLots(TradingAccount account, String amountSymbol) {
        double amount = 0;
        if (account != null && account.isOnline()) {
            String key = PositionUtils.composeQuantityKey(amountSymbol);
            String value = account.getProperty(key);

            if (value != null && value.length() == 0) {
                amount = PositionUtils.getMT4DefaultLot(account, amountSymbol);
            } else {
                if (value != null) {
                    try {
                        double amountUnits = Double.valueOf(value);
                        amount = PositionUtils.convertAmountToMT4Lot(amountUnits, account, amountSymbol);
                    } catch (NumberFormatException e) {
                        amount = PositionUtils.getMT4DefaultLot(account, amountSymbol);
                    }
                } else {
                    amount = PositionUtils.getMT4DefaultLot(account, amountSymbol);
                }
            }
        }
        return amount;
    }

    /**
     * Like getTradingAmountInLots but for the default account, with the instrument passed in; the
     * fallback is the instrument's minimum lot from getMT4MinLot.
     */
    public static double getGymTradingAmountInLots(InstrumentInfo instrument, String amountSymbol) {
        double amount = 0;
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        if (account != null && account.isOnline()) {
            String key = PositionUtils.composeQuantityKey(amountSymbol);
            String value = account.getProperty(key);

            if (value != null && value.length() == 0) {
                amount = instrument.getMT4MinLot();
            } else {
                if (value != null) {
                    try {
                        double amountUnits = Double.valueOf(value);
                        amount = PositionUtils.convertAmountToMT4Lot(amountUnits, instrument);
                    } catch (NumberFormatException e) {
                        amount = instrument.getMT4MinLot();
                    }
                } else {
                    amount = instrument.getMT4MinLot();
                }
            }
        }
        return amount;
    }

    /**
     * Stores an amount as an account property, then saves the account to the server. When the
     * account is a TradingAccount that knows the instrument, the value is formatted in US style
     * with the instrument's amount precision. Otherwise String.valueOf is used, so 1000 becomes
     * "1000.0". With no account nothing is stored.
     */
    public static void storeTradingAmount(String amountSymbol, double amount) {
        String strAmount = null;
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();

        if (account != null) {
            if ((account instanceof TradingAccount)) {
                InstrumentInfo instrument = ((TradingAccount) account).getInstrumentInfo(amountSymbol);
                if (instrument != null) {
                    strAmount = Localizer.createUSFormatter(instrument.getAmountDecimalPrecision()).format(amount);
                }
            }
            strAmount = strAmount == null ? String.valueOf(amount) : strAmount;
            String key = PositionUtils.composeQuantityKey(amountSymbol);
            account.setProperty(key, strAmount);

            sendAccountProperties();
        }
    }

    public static int getStopLoss() {
        return stopLossDefault;
    }

    public static int getTakeProfit() {
        return takeProfitDefault;
    }

    public static int getCurrentSlipage() {
        return currentSlipage;
    }

    /**
     * Saves with save(true) and turns a TradingException into an error dialog, so callers never
     * see the failure.
     */
    private static void sendAccountProperties() {
        try {
            AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();

            if (account != null) {
                account.save(true);
            }
        } catch (TradingException e) {
            MainHost.getInstance().showErrorDialog(Localizer.format("Could not save server side account properties. Error message: %s ", e.getMessage()));
        }
    }

    /**
     * Stop loss and take profit set here are persisted only when storeTradingData runs.
     */
    public static void setStopLoss(int value) {
        stopLossDefault = value;
    }

    public static void setTakeProfit(int value) {
        takeProfitDefault = value;
    }

    public static void setCurrentSlippage(int value) {
        currentSlipage = value;
    }

    /**
     * Entry point for every object from the connection, called on the connection's thread. Each
     * branch passes the object to a handler and then marks it consumed. Handlers that touch the UI
     * post their work, so consume can run before the listeners have seen the object.
     */
    @Override
    public void onDataObject(DataObject obj) {
        DataObjectType t = obj.getDoType();
        switch (t) {

            case SERVICES_HASH:
                handleServicesHash((ServicesHash) obj);
                obj.consume();
                break;
            // The market info latch is released once per collection, after the extension data has
            // been applied.
            case MARKET_ITEM_INFO_COLLECTION:
                updateMarketItemExtensionData((MarketItemInfoCollection) obj);
                obj.consume();
                marketItemsInfoLoaded.countDown();
                break;

            // A feed whose variant code is not DEFAULT replaces its parent feed at the same list
            // index, takes the parent's name and variant types, and adds its own. A variant
            // without a parent is only logged, as is a variant whose code maps to DEFAULT, so
            // neither is stored. A feed without a variant is appended.
            case FEED_INFO:

                FeedInfo info = (FeedInfo) obj;
                if (info.getVariant() != null) {
                    TimescaleVariantType variantType = TimescaleVariantType.fromCode(info.getVariant());
                    if (variantType != TimescaleVariantType.DEFAULT) {
                        FeedInfo origInfo = getFeedInfo(info.getFeedID());
                        if (origInfo != null) {
                            int idx = feeds.indexOf(origInfo);
                            // Replacing in place keeps the feed's position in the list, and
                            // getFeedInfo for that ID now returns the variant.
                            feeds.set(idx, info);
                            //get names from parent

                            info.resetName(origInfo.getName());

                            feedNames.put(info.getFeedID(), info.getName());
                            //copy variants
                            List<TimescaleVariantType> definedTypes = origInfo.getVariantTypes();
                            for (TimescaleVariantType tm : definedTypes) {
                                info.addVariantType(tm);
                            }
                            //add actual variant to new ft
                            info.addVariantType(variantType);
                        } else {
                            Logger.write(Logger.Condition.WARN, "No feed [%s] for variant; check server", info.getVariant());
                        }
                    } else {
                        Logger.write(Logger.Condition.WARN, "Unknown variant type %s", info.getVariant());
                    }
                } else {
                    addFeedInfo(info);
                }
                obj.consume();
                // Feeds arrive one per object; the latch opens at the object that says no more
                // data is expected.
                if (!info.getMoreDataExpected()) {
                    feedsLoaded.countDown();
                }
                break;
            // Items are sorted by name and copied into a LinkedHashMap, which iterates in that
            // order. An unknown feed drops the collection but still releases the markets latch.
            case MARKET_ITEM_COLLECTION:
                MarketItemCollection makets = (MarketItemCollection) obj;
                FeedInfo feed = getFeedInfo(makets.getFeedID());

                if (feed != null) {
                    List<MarketItem> marketItems = makets.getMarketItems();

                    Collections.sort(marketItems, (i1, i2) -> {
                        return i1.getName().compareTo(i2.getName());
                    });

                    //must create a Map from a List! Map can only be SORTED at Insertion Time!
                    Map<String, MarketItem> storeMap = new LinkedHashMap<>();
                    for (MarketItem m : marketItems) {

                        // Default items are also offered to the initial realtime list, which keeps
                        // only those of the preferred feed.
                        if (m.isDefault()) {
                            addInitialMarketItem(m);
                        }
                        storeMap.put(m.getName(), m);
                    }

                    currencyStore.put(feed, storeMap);
                }
                makets.consume();
                marketsLoaded.countDown();
                break;
            // Server news messages are shown at once as a dialog with a notification sound.
            case NEWS_MESSAGE:
                final NewsMessage message = (NewsMessage) obj;
                MainHost.getInstance().runOnUiThread(() -> {
                    MainHost.getInstance().showInfoDialog(message.getText(), message.getSubject(), null, true);
                    C2DMReceiver.playNotificationSound(MainHost.getInstance());
                });
                obj.consume();
                break;
            case NEWS_FILTER_GROUP:
                NewsFilterGroup group = (NewsFilterGroup) obj;
                handleNewsFilterGroup(group);
                group.consume();
                break;
            case NEWS_FILTER_ENTRY:
                NewsFilterEntry entry = (NewsFilterEntry) obj;
                handleNewsFilterEntry(entry);
                entry.consume();
                break;
            case ARTICLE:
                Article a = (Article) obj;
                handleArticle(a);
                a.consume();
                break;
            case ARTICLE_HSEND:
                ArticlesEnd ae = (ArticlesEnd) obj;
                handleArticleEnd(ae);
                ae.consume();
                break;
            case TFBO_AUTH:
                TfboAuth auth = (TfboAuth) obj;
                handleTfboAuth(auth);
                auth.consume();
                break;
            case STATUS_EVENT:
                StatusEvent event = (StatusEvent) obj;
                handleStatusEvent(event);
                event.consume();
                break;
            case CHECK_PAYMENT_PROVIDER:
                CheckPaymentProvider checkPaymentProvider = (CheckPaymentProvider) obj;
                handleCheckPaymentProvider(checkPaymentProvider);
                checkPaymentProvider.consume();
                break;
            case APP_VERIFICATION_STATUS:
                AppVerificationStatus avs = (AppVerificationStatus) obj;
                handleAppVerificationStatus(avs);
                avs.consume();
                break;
            case TFBO_ENDPOINT:
                TFBOEndpoint endpoint = (TFBOEndpoint) obj;
                handleTfboEndpoint(endpoint);
                endpoint.consume();
                break;
            case SNAPSHOT:
                Snapshot snapshot = (Snapshot) obj;
                handleSnapshot(snapshot);
                snapshot.consume();
                break;
            case SNAPSHOT_ERROR:
                SnapshotError snapshotError = (SnapshotError) obj;
                handleSnapshotError(snapshotError);
                snapshotError.consume();
                break;
            case BROKERAGE_ESTIMATE:
                BrokerageEstimate be = (BrokerageEstimate) obj;
                handleBrokerageEstimate(be);
                be.consume();
                break;
            case SA_BROKERAGE_ESTIMATE:
                SaBrokerageEstimate sbe = (SaBrokerageEstimate) obj;
                handleSaBrokerageEstimate(sbe);
                sbe.consume();
                break;
            case INSTRUMENT_ATTRIBUTES:
                InstrumentAttributes ia = (InstrumentAttributes) obj;
                handleInstrumentAttributes(ia);
                ia.consume();
                break;
            case INSTRUMENT_DIVIDENDS:
                InstrumentDividends id = (InstrumentDividends) obj;
                handleInstrumentDividends(id);
                id.consume();
                break;
            case TRADE_HISTORY:
                TradeHistory th = (TradeHistory) obj;
                handleTradeHistory(th);
                th.consume();
                break;
            case AGGREGATED_BOOK:
                AggregatedBook ab = (AggregatedBook) obj;
                handleAggregatedBook(ab);
                ab.consume();
                break;
            case BOOK_ERROR:
                BookError bookErrorObject = (BookError) obj;
                handleBookError(bookErrorObject);
                bookErrorObject.consume();
                break;
            case ORDER_BOOK:
                OrderBook orderBook = (OrderBook) obj;
                handleOrderBook(orderBook);
                orderBook.consume();
                break;
            case LEDGER_TRANSACTIONS:
                LedgerTransactions ledgerTransactions = (LedgerTransactions) obj;
                handleLedgerTransactions(ledgerTransactions);
                ledgerTransactions.consume();
                break;
            case ACCOUNT_OPERATIONS:
                AccountOperations accountOperations = (AccountOperations) obj;
                handleAccountOperations(accountOperations);
                accountOperations.consume();
                break;
            case TRADES_REPORT:
                TradesReport tradesReport = (TradesReport) obj;
                handleTradesReport(tradesReport);
                tradesReport.consume();
                break;
            case FC_HOLDINGS:
                FCHoldings h = (FCHoldings) obj;
                handleFCHoldings(h);
                h.consume();
                break;
            case ADDRESS_LOOKUP:
                AddressLookup al = (AddressLookup) obj;
                handleAddressLookup(al);
                al.consume();
                break;
            case ADDRESS_LOOKUP_COMPONENT:
                AddressLookupComponents alc = (AddressLookupComponents) obj;
                handleAddressLookupComponents(alc);
                alc.consume();
                break;
            case EQ_NEWS:
                EQNews eqN = (EQNews) obj;
                handleEQNews(eqN);
                eqN.consume();
                break;
            case DEFAULT_WATCHLISTS:
                DefaultWatchlists dw = (DefaultWatchlists) obj;
                handleDefaultWatchlists(dw);
                dw.consume();
                break;
            case DINAMIC_WATCHLIST:
                DinamicWatchlist dw2 = (DinamicWatchlist) obj;
                handleDinamicWatchlists(dw2);
                dw2.consume();
                break;
            case GENERIC_NEWS:
                GenericNews genericNews = (GenericNews) obj;
                handleGenericNews(genericNews);
                genericNews.consume();
                break;
            case FC_HOLIDAYS:
                FCHolidays fch = (FCHolidays) obj;
                handleHolidays(fch);
                obj.consume();
                break;
            // The previous-day close and future margin handlers notify listeners on this
            // connection thread, not the UI thread.
            case PREV_DAY_CLOSE_PRICE:
                PrevDayClosePrice pcp = (PrevDayClosePrice) obj;
                handlePrevDayClosePrice(pcp);
                pcp.consume();
                break;
            case TIER_INFO:
                TierInfo tier = (TierInfo) obj;
                handleTierInfo(tier);
                tier.consume();
                break;
            case MARGIN_INFO:
                MarginRules mr = (MarginRules) obj;
                handleMarginInfo(mr);
                mr.consume();
                break;
            case FUTURE_MARGIN:
                FutureMargin futureMargin = (FutureMargin) obj;
                handleFutureMargins(futureMargin);
                futureMargin.consume();
                break;
            case RFP_SERVER:
                Servers s = (Servers) obj;
                handleServerInfo(s);
                s.consume();
                break;
            case START_DATE_INSTRUMENT:
                StartDatePerInstrument startDatePerInst = (StartDatePerInstrument) obj;
                handleStartDatePerInstrument(startDatePerInst);
                startDatePerInst.consume();
                break;
        }
    }

    /**
     * Stores the watchlists and releases waiters on the default watchlists latch; later objects
     * replace the stored one.
     */
    private void handleDefaultWatchlists(DefaultWatchlists dw) {
        this.defaultWatchlists = dw;
        defaultWatchlistsLoaded.countDown();
    }

    private void handleDinamicWatchlists(DinamicWatchlist dw) {
        Log.d("jhkhiiyu", "Handle " + dw);
        this.dinamicWatchlist = dw;
        dynamicWatchlistsLoaded.countDown();
    }

    /**
     * Margin rules are kept for getMarginRules; no listeners are notified.
     */
    private void handleMarginInfo(MarginRules mr) {
        this.marginRules = mr.getMarginRules();
        Log.d("qweqwe", " Margin Info " + this.marginRules);
    }

    /**
     * The servers go only to listeners, on the UI thread; getRfpServers returns what setRfpServers
     * last stored.
     */
    private void handleServerInfo(Servers ac) {
        MainHost.getInstance().runOnUiThread(() -> {
            fireRfpServerReceived(ac);

        });
        Log.d("bddfd", " Server Info " + ac.getServers());
    }

    public static DefaultWatchlists getDefaultWatchlists() {
        return defaultWatchlists;
    }

    public static DinamicWatchlist getDinamicWatchlist() {
        return dinamicWatchlist;
    }

    public static List<MarginRules.Info> getMarginRules() {
        return marginRules;
    }

    /**
     * Only items of the preferred feed are kept; since the feed ID is compared with equals, a null
     * preferred feed matches nothing.
     */
    public static void addInitialMarketItem(MarketItem mkItem) {
        if (mkItem.getFeedID().equals(ApplicationHost.getPreferredFeed())) {
            initialRealTime.add(new RealtimeStore(mkItem.getName(), mkItem.getFeedID()));
        }
    }

    /**
     * Appends without checking for a feed with the same ID. The name map then holds the later
     * name, while getFeedInfo returns the first feed.
     */
    public static void addFeedInfo(FeedInfo feedInfo) {
        feeds.add(feedInfo);
        feedNames.put(feedInfo.getFeedID(), feedInfo.getName());
    }

    /**
     * Last services hash. It is set before the latch opens, so a waiter sees the new value;
     * clearServicesHash resets it.
     */
    private volatile ServicesHash servicesHash;

    public void clearServicesHash() {
        servicesHash = null;
    }

    public ServicesHash getServicesHash() {
        return servicesHash;
    }

    private void handleServicesHash(ServicesHash sHash) {
        servicesHash = sHash;
        servicesHashLoaded.countDown();
    }


    /**
     * Applies per-instrument server overrides into the per-feed maps of MarketItemExtensionData: a
     * format range when both position and length are set, plus tick size, pip size and decimal
     * precision. Entries whose market item is unknown are skipped, and an empty collection only
     * clears the has-data flag. Position, length and precision must be integer text. Position "3"
     * with length "2" gives a range that split uses to cut three characters after the dot, taking
     * two.
     */
    public void updateMarketItemExtensionData(MarketItemInfoCollection marketItemInfoCollection) {
        MarketItemExtensionData.setMarketItemInfoCollection(marketItemInfoCollection);
        if (marketItemInfoCollection.getMarketItemInfo().size() != 0) {
            MarketItemExtensionData.setHasServerMarketItemInfoData(true);
            for (MarketItemInfo marketItemInfo : marketItemInfoCollection.getMarketItemInfo()) {
                MarketItem marketItem = getMarketItem(marketItemInfo.getFeedId(), marketItemInfo.getCode());
                if (marketItem == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(marketItemInfo.getFormatPosition()) && !TextUtils.isEmpty(marketItemInfo.getFormatLength())) {
                    // Each per-feed map is created on first use through its matching init call.
                    Map<String, MarketItem.MarketItemFormatRange> formatRanges = MarketItemExtensionData.getFormatRanges(marketItemInfo.getFeedId());
                    if (formatRanges == null) {
                        formatRanges = MarketItemExtensionData.initFormatRanges(marketItemInfo.getFeedId());
                    }

                    formatRanges.put(marketItemInfo.getCode(), new MarketItem.MarketItemFormatRange(Integer.parseInt(marketItemInfo.getFormatPosition()), Integer.parseInt(marketItemInfo.getFormatLength())));
                }

                if (!TextUtils.isEmpty(marketItemInfo.getTickSize())) {
                    Map<String, Double> tickSizesHack = MarketItemExtensionData.getTickSizesHack(marketItemInfo.getFeedId());
                    if (tickSizesHack == null) {
                        tickSizesHack = MarketItemExtensionData.initTickSizesHack(marketItemInfo.getFeedId());
                    }
                    tickSizesHack.put(marketItemInfo.getCode(), CustomNumberFormat.parse(marketItemInfo.getTickSize()));
                }

                if (!TextUtils.isEmpty(marketItemInfo.getPipSize())) {
                    Map<String, Double> tickSizesHack = MarketItemExtensionData.getPipSizesHack(marketItemInfo.getFeedId());
                    if (tickSizesHack == null) {
                        tickSizesHack = MarketItemExtensionData.initPipSizesHack(marketItemInfo.getFeedId());
                    }
                    tickSizesHack.put(marketItemInfo.getCode(), CustomNumberFormat.parse(marketItemInfo.getPipSize()));
                }

                if (!TextUtils.isEmpty(marketItemInfo.getDecimalPrecision())) {
                    Map<String, Integer> decimalsHack = MarketItemExtensionData.getDecimalsHack(marketItemInfo.getFeedId());
                    if (decimalsHack == null) {
                        decimalsHack = MarketItemExtensionData.initDecimalsHack(marketItemInfo.getFeedId());
                    }
                    decimalsHack.put(marketItemInfo.getCode(), Integer.parseInt(marketItemInfo.getDecimalPrecision()));
                }
            }
        } else {
            MarketItemExtensionData.setHasServerMarketItemInfoData(false);
        }
    }

    /**
     * Set by the screen that takes over when the user backs out of the verification form.
     */
    public void setEVerifyBackActionHandler(BackButtonHandler handler) {
        eVerifyBackActionHandler = handler;
    }

    public void clearEVerifyBackActionHandler() {
        eVerifyBackActionHandler = null;
    }

    /**
     * Shows a server status on the UI thread. The message loses literal backslash-n sequences and
     * tab characters, and status 1 marks an error. Type 0 opens a dialog, or the verification
     * status form for a non-error outside live mode. Type 1 shows a toast at level 3 for errors
     * and 2 otherwise, and other types are ignored.
     */
    private void handleStatusEvent(final StatusEvent event) {
        MainHost.getInstance().runOnUiThread(() -> {
            String msg = event.getMessage().replace("\\n", "");
            msg = msg.replace("\t", "");
            boolean error = event.getStatus() == 1;
            // Short requests get 2000 ms and all others 4000: a duration of 1500 gives 2000, while
            // 2000 or 9000 give 4000.
            int duration = event.getShowDuration() < 2000 ? 2000 : 4000;
            switch (event.getMsgType()) {
                case 0:
                    final String alertTitle = error ?
                            Localizer.getValue("ERROR", "Error") :
                            Localizer.getValue("INFO", "Info");
                    if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
                        if (!error) {
                            // A successful live status also refreshes the account list before the
                            // dialog appears.
                            ServerTradingPlugin.Instance.listAccounts();
                        }
                        MainHost.getInstance().showInfoDialog(msg, alertTitle, null);
                    } else {
                        if (error) {
                            MainHost.getInstance().showInfoDialog(msg, alertTitle, null);
                        } else {
                            // The first action returns through the registered back handler, if
                            // any; the last switches to live mode.
                            MainHost.getInstance().showApplicationStatusForm(() -> {
                                if (eVerifyBackActionHandler != null) {
                                    eVerifyBackActionHandler.backButtonAction();
                                }
                            }, ApplicationStatusView.Mode.EVerify, null, () -> MoreView.doSwitchAction(MainHost.SwitchAction.LIVE));
                        }
                    }
                    break;
                case 1:
                    MainHost.getInstance().showToast(msg, error ? 3 : 2, duration);
                    break;
            }
        });
    }

    /**
     * Adds are not checked for duplicates, so a listener added twice is called twice.
     */
    public void addSnapshotListenerListener(SnapshotListener listener) {
        if (snapshotListeners == null) {
            snapshotListeners = new CopyOnWriteArrayList<>();
        }

        snapshotListeners.add(listener);
    }

    public void removeSnapshotListenerListener(SnapshotListener listener) {
        if (snapshotListeners != null) {
            snapshotListeners.remove(listener);
        }
    }

    /**
     * Called on the UI thread by handleSnapshot; snapshot errors use the same list through
     * onError.
     */
    public void fireSnapshotReceived(Snapshot snapshot) {
        if (snapshotListeners != null) {
            for (SnapshotListener l : snapshotListeners) {
                l.onSnapshot(snapshot);
            }
        }
    }

    public void fireSnapshotErrorReceived(SnapshotError snapshotError) {
        if (snapshotListeners != null) {
            for (SnapshotListener l : snapshotListeners) {
                l.onError(snapshotError);
            }
        }
    }

    public void addBrokerageEstimateListener(BrokerageEstimateListener listener) {
        if (brokerageEstimateListeners == null) {
            brokerageEstimateListeners = new CopyOnWriteArrayList<>();
        }
        brokerageEstimateListeners.add(listener);
    }

    public void removeBrokerageEstimateListener(BrokerageEstimateListener listener) {
        if (brokerageEstimateListeners != null) {
            brokerageEstimateListeners.remove(listener);
        }
    }

    public void fireBrokerageEstimateReceived(BrokerageEstimate be) {
        if (brokerageEstimateListeners != null) {
            for (BrokerageEstimateListener l : brokerageEstimateListeners) {
                l.onBrokerageEstimateReceived(be);
            }
        }
    }

    public void addSaBrokerageEstimateListener(SaBrokerageEstimateListener listener) {
        if (saBrokerageEstimateListeners == null) {
            saBrokerageEstimateListeners = new CopyOnWriteArrayList<>();
        }
        saBrokerageEstimateListeners.add(listener);
    }

    public void removeSaBrokerageEstimateListener(SaBrokerageEstimateListener listener) {
        if (saBrokerageEstimateListeners != null) {
            saBrokerageEstimateListeners.remove(listener);
        }
    }

    public void fireSaBrokerageEstimateReceived(SaBrokerageEstimate sbe) {
        if (saBrokerageEstimateListeners != null) {
            for (SaBrokerageEstimateListener l : saBrokerageEstimateListeners) {
                l.onBrokerageEstimateReceived(sbe);
            }
        }
    }

    public void addInstrumentAttributesListener(InstrumentAttributesListener listener) {
        if (instrumentAttributesListeners == null) {
            instrumentAttributesListeners = new CopyOnWriteArrayList<>();
        }
        instrumentAttributesListeners.add(listener);
    }

    public void removeInstrumentAttributesListener(InstrumentAttributesListener listener) {
        if (instrumentAttributesListeners != null) {
            instrumentAttributesListeners.remove(listener);
        }
    }

    public void fireInstrumentAttributesReceived(InstrumentAttributes ia) {
        if (instrumentAttributesListeners != null) {
            for (InstrumentAttributesListener l : instrumentAttributesListeners) {
                l.onInstrumentAttributesReceived(ia);
            }
        }
    }

    public void addInstrumentDividendsListener(InstrumentDividendsListener listener) {
        if (this.instrumentDividendsListener == null) {
            this.instrumentDividendsListener = new CopyOnWriteArrayList<>();
        }
        this.instrumentDividendsListener.add(listener);
    }

    public void removeInstrumentDividendsListener(InstrumentDividendsListener listener) {
        if (this.instrumentDividendsListener != null) {
            this.instrumentDividendsListener.remove(listener);
        }
    }

    public void fireInstrumentDividendsReceived(InstrumentDividends id) {
        if (this.instrumentDividendsListener != null) {
            for (InstrumentDividendsListener l : this.instrumentDividendsListener) {
                l.onInstrumentDividendsReceived(id);
            }
        }
    }

    public void addTradeHistoryListener(TradeHistoryListener listener) {
        if (tradeHistoryListeners == null) {
            tradeHistoryListeners = new CopyOnWriteArrayList<>();
        }
        tradeHistoryListeners.add(listener);
    }

    public void removeTradeHistoryListener(TradeHistoryListener listener) {
        if (tradeHistoryListeners != null) {
            tradeHistoryListeners.remove(listener);
        }
    }

    public void fireTradeHistoryListenerReceived(TradeHistory th) {
        if (tradeHistoryListeners != null) {
            for (TradeHistoryListener l : tradeHistoryListeners) {
                l.onTradeHistoryReceived(th);
            }
        }
    }

    public void addFCHoldingsListener(FCHoldingsListener listener) {
        if (fcHoldingsListeners == null) {
            fcHoldingsListeners = new CopyOnWriteArrayList<>();
        }
        fcHoldingsListeners.add(listener);
    }

    public void removeFCHoldingsListener(FCHoldingsListener listener) {
        if (fcHoldingsListeners != null) {
            fcHoldingsListeners.remove(listener);
        }
    }

    public void fireFCHoldingsReceived(FCHoldings h) {
        if (fcHoldingsListeners != null) {
            for (FCHoldingsListener l : fcHoldingsListeners) {
                l.onFCHoldingsReceived(h);
            }
        }
    }

    public void addAddressLookupListener(AddressLookupListener listener) {
        if (addressLookupListener == null) {
            addressLookupListener = new CopyOnWriteArrayList<>();
        }
        addressLookupListener.add(listener);
    }

    public void removeAddressLookupListener(AddressLookupListener listener) {
        if (addressLookupListener != null) {
            addressLookupListener.remove(listener);
        }
    }

    public void fireAddressLookupReceived(AddressLookup al) {
        if (addressLookupListener != null) {
            for (AddressLookupListener l : addressLookupListener) {
                l.onAddress(al);
            }
        }
    }

    /**
     * A null components object is skipped, unlike in the other fire methods.
     */
    public void fireAddressLookupComponentsReceived(AddressLookupComponents alc) {
        if ((addressLookupListener != null) && (alc != null)) {
            for (AddressLookupListener l : addressLookupListener) {
                l.onAddressComponents(alc);
            }
        }
    }

    public void addBookListener(BookListener listener) {
        if (bookListeners == null) {
            bookListeners = new CopyOnWriteArrayList<>();
        }
        bookListeners.add(listener);
    }

    public void removeBookListener(BookListener listener) {
        if (bookListeners != null) {
            bookListeners.remove(listener);
        }
    }

    /**
     * Book data and book errors share one listener list.
     */
    public void fireAggregatedBookReceived(AggregatedBook book) {
        if (bookListeners != null) {
            for (BookListener l : bookListeners) {
                l.onAggregatedBook(book);
            }
        }
    }

    public void fireBookErrorReceived(BookError bookError) {
        if (bookListeners != null) {
            for (BookListener l : bookListeners) {
                l.onError(bookError);
            }
        }
    }

    public void addOrderBookListener(OrderBookListener listener) {
        if (orderBookListeners == null) {
            orderBookListeners = new CopyOnWriteArrayList<>();
        }
        orderBookListeners.add(listener);
    }

    public void removeOrderBookListener(OrderBookListener listener) {
        if (orderBookListeners != null) {
            orderBookListeners.remove(listener);
        }
    }

    public void fireOrderBookReceived(OrderBook orderBook) {
        if (orderBookListeners != null) {
            for (OrderBookListener l : orderBookListeners) {
                l.onOrderBook(orderBook);
            }
        }
    }

    public void addLedgerTransactionsListener(LedgerTransactionsListener listener) {
        if (ledgerTransactionsListeners == null) {
            ledgerTransactionsListeners = new CopyOnWriteArrayList<>();
        }
        ledgerTransactionsListeners.add(listener);
    }

    public void removeLedgerTransactionsListener(LedgerTransactionsListener listener) {
        if (ledgerTransactionsListeners != null) {
            ledgerTransactionsListeners.remove(listener);
        }
    }

    public void fireLedgerTransactionsReceived(LedgerTransactions ledgerTransactions) {
        if (ledgerTransactionsListeners != null) {
            for (LedgerTransactionsListener l : ledgerTransactionsListeners) {
                l.onLedgerTransactions(ledgerTransactions);
            }
        }
    }

    public void addLedgerTransactionDetailsListener(LedgerTransactionDetailsListener listener) {
        if (ledgerTransactionDetailsListeners == null) {
            ledgerTransactionDetailsListeners = new CopyOnWriteArrayList<>();
        }
        ledgerTransactionDetailsListeners.add(listener);
    }

    public void removeLedgerTransactionDetailsListener(LedgerTransactionDetailsListener listener) {
        if (ledgerTransactionDetailsListeners != null) {
            ledgerTransactionDetailsListeners.remove(listener);
        }
    }

    public void fireLedgerTransactionDetailsListener(LedgerTransactionDetails ledgerTransactionDetails) {
        if (ledgerTransactionDetailsListeners != null) {
            for (LedgerTransactionDetailsListener l : ledgerTransactionDetailsListeners) {
                l.onLedgerTransactionDetails(ledgerTransactionDetails);
            }
        }
    }

    public void addAccountOperationsListener(AccountOperationsListener listener) {
        if (accountOperationsListeners == null) {
            accountOperationsListeners = new CopyOnWriteArrayList<>();
        }
        accountOperationsListeners.add(listener);
    }

    public void removeAccountOperationsListener(AccountOperationsListener listener) {
        if (accountOperationsListeners != null) {
            accountOperationsListeners.remove(listener);
        }
    }

    public void fireAccountOperationsReceived(AccountOperations accountOperations) {
        if (accountOperationsListeners != null) {
            for (AccountOperationsListener l : accountOperationsListeners) {
                l.onAccountOperations(accountOperations);
            }
        }
    }

    public void addTradesReportListener(TradesReportListener listener) {
        if (tradesReportListeners == null) {
            tradesReportListeners = new CopyOnWriteArrayList<>();
        }
        tradesReportListeners.add(listener);
    }

    public void removeTradesReportListener(TradesReportListener listener) {
        if (tradesReportListeners != null) {
            tradesReportListeners.remove(listener);
        }
    }

    public void fireTradesReportReceived(TradesReport tradesReport) {
        if (tradesReportListeners != null) {
            for (TradesReportListener l : tradesReportListeners) {
                l.onAccountTrades(tradesReport);
            }
        }
    }

    public void addRfpServerListener(RfpServerListener listener) {
        if (rfpServerListeners == null) {
            rfpServerListeners = new CopyOnWriteArrayList<>();
        }
        rfpServerListeners.add(listener);
    }

    public void removeRfpServerListener(RfpServerListener listener) {
        if (rfpServerListeners != null) {
            rfpServerListeners.remove(listener);
        }
    }

    public void fireRfpServerReceived(Servers ts) {
        if (rfpServerListeners != null) {
            for (RfpServerListener l : rfpServerListeners) {
                l.onReceive(ts);
            }
        }
    }

    public void addTfboAuthListener(TfboAuthListener listener) {
        if (tfboAuthListeners == null) {
            tfboAuthListeners = new CopyOnWriteArrayList<>();
        }
        tfboAuthListeners.add(listener);
    }

    public void removeTfboAuthListener(TfboAuthListener listener) {
        if (tfboAuthListeners != null) {
            tfboAuthListeners.remove(listener);
        }
    }

    /**
     * Records the auth before notifying, so a later checkPreviousTfboAuth can replay it; a replay
     * also passes through here.
     */
    public void fireTfboAuthReceived(TfboAuth tfboAuth) {
        lastUsedTfboAuth = tfboAuth;
        if (tfboAuthListeners != null) {
            for (TfboAuthListener l : tfboAuthListeners) {
                l.onReceive(tfboAuth);
            }
        }
    }

    public void addCheckPaymentProviderListeners(CheckPaymentProviderListener listener) {
        if (checkPaymentProviderListeners == null) {
            checkPaymentProviderListeners = new CopyOnWriteArrayList<>();
        }
        checkPaymentProviderListeners.add(listener);
    }

    public void removeCheckPaymentProviderListeners(CheckPaymentProviderListener listener) {
        if (checkPaymentProviderListeners != null) {
            checkPaymentProviderListeners.remove(listener);
        }
    }

    private void fireCheckPaymentProviderReceived(CheckPaymentProvider checkPaymentProvider) {
        if (checkPaymentProviderListeners != null) {
            for (CheckPaymentProviderListener l : checkPaymentProviderListeners) {
                l.onReceive(checkPaymentProvider);
            }
        }
    }

    public void addAppVerificationStatusListener(AppVerificationStatusListener listener) {
        if (appVerificationStatusListeners == null) {
            appVerificationStatusListeners = new CopyOnWriteArrayList<>();
        }
        appVerificationStatusListeners.add(listener);
    }

    public void removeAppVerificationStatusListener(AppVerificationStatusListener listener) {
        if (appVerificationStatusListeners != null) {
            appVerificationStatusListeners.remove(listener);
        }
    }

    private void fireAppVerificationStatusReceived(AppVerificationStatus appVerificationStatus) {
        // A list emptied by removals counts the same as one never created.
        if (appVerificationStatusListeners != null && appVerificationStatusListeners.size() != 0) {
            for (AppVerificationStatusListener l : appVerificationStatusListeners) {
                l.onReceive(appVerificationStatus);
            }
        } else {
            // Nobody listens, so show the status as a toast.
            MainHost.getInstance().showToast(appVerificationStatus.getStatus(), 1, 3000);
        }
    }

    private void handleTfboAuth(final TfboAuth tfboAuth) {
        MainHost.getInstance().runOnUiThread(() -> fireTfboAuthReceived(tfboAuth));
    }

    private void handleSnapshot(final Snapshot snapshot) {
        MainHost.getInstance().runOnUiThread(() -> fireSnapshotReceived(snapshot));
    }

    private void handleSnapshotError(final SnapshotError snapshotError) {
        MainHost.getInstance().runOnUiThread(() -> fireSnapshotErrorReceived(snapshotError));
    }

    private void handleBrokerageEstimate(final BrokerageEstimate be) {
        MainHost.getInstance().runOnUiThread(() -> fireBrokerageEstimateReceived(be));
    }

    private void handleSaBrokerageEstimate(final SaBrokerageEstimate sbe) {
        MainHost.getInstance().runOnUiThread(() -> fireSaBrokerageEstimateReceived(sbe));
    }

    /**
     * Listeners run first, then the sector is cached. The notification goes last, so observers can
     * already read the sector from getSectorFromCache.
     */
    private void handleInstrumentAttributes(final InstrumentAttributes ia) {
        MainHost.getInstance().runOnUiThread(() -> {
            fireInstrumentAttributesReceived(ia);
            updateSectorCache(ia.getCode(), ia.getSector());
            NotificationCenter.getInstance().postNotification(SECTOR_ATTRIBUTE_RECEIVED, ia);
        });
    }

    private void handleInstrumentDividends(final InstrumentDividends id) {
        MainHost.getInstance().runOnUiThread(() -> fireInstrumentDividendsReceived(id));
    }

    private void handleTradeHistory(final TradeHistory th) {
        MainHost.getInstance().runOnUiThread(() -> fireTradeHistoryListenerReceived(th));
    }

    private void handleFCHoldings(final FCHoldings h) {
        MainHost.getInstance().runOnUiThread(() -> fireFCHoldingsReceived(h));
    }

    private void handleAddressLookup(final AddressLookup al) {
        MainHost.getInstance().runOnUiThread(() -> fireAddressLookupReceived(al));
    }

    private void handleAddressLookupComponents(final AddressLookupComponents alc) {
        MainHost.getInstance().runOnUiThread(() -> fireAddressLookupComponentsReceived(alc));
    }

    private void handleAggregatedBook(final AggregatedBook book) {
        MainHost.getInstance().runOnUiThread(() -> fireAggregatedBookReceived(book));
    }

    private void handleBookError(final BookError bookErrorObject) {
        MainHost.getInstance().runOnUiThread(() -> fireBookErrorReceived(bookErrorObject));
    }

    private void handleOrderBook(OrderBook orderBook) {
        MainHost.getInstance().runOnUiThread(() -> fireOrderBookReceived(orderBook));
    }

    private void handleLedgerTransactions(LedgerTransactions ledgerTransactions) {
        MainHost.getInstance().runOnUiThread(() -> fireLedgerTransactionsReceived(ledgerTransactions));
    }

    private void handleAccountOperations(AccountOperations accountOperations) {
        MainHost.getInstance().runOnUiThread(() -> fireAccountOperationsReceived(accountOperations));
    }

    private void handleTradesReport(TradesReport tradesReport) {
        MainHost.getInstance().runOnUiThread(() -> fireTradesReportReceived(tradesReport));
    }

    /**
     * Switches the endpoint at once on the connection thread, then continues on the UI thread.
     * There it attaches the subscription service for Japan users and picks at most one follow-up:
     * opening the live app, else a pending deposit, else the migration check. Live Japan users
     * also get a one-shot terms and conditions check.
     */
    private void handleTfboEndpoint(final TFBOEndpoint tfboEndpoint) {
        EndPoint.changeEndpoint(tfboEndpoint);
        MainHost.getInstance().runOnUiThread(() -> {
            if (ApplicationHost.isJapanUser()) {
                SubscriptionService.Instance.attachToDataRepository();
            }

            boolean shouldHandleError = true;
            if (MainHost.getInstance().shouldOpenLiveApp()) {
                MainHost.getInstance().directAccountAction(() -> ApplicationDataStorage.getQuotesViewInstance().show(false));
                shouldHandleError = false;
                MainHost.getInstance().setOpenLiveApp(false);
            }

            if (shouldHandleError) {
                DepositView.AccountInfo contractCode = MainHost.getInstance().getPendingAccountForDeposit();
                if (contractCode != null) {
                    MainHost.getInstance().onDepositAction(contractCode, () -> ApplicationDataStorage.getQuotesViewInstance().show(false));
                    MainHost.getInstance().clearPendingAccountForDeposit();
                    shouldHandleError = false;
                }
            }

            if (shouldHandleError) {
                if (MainHost.getInstance().checkAccountMigrationStatus()) {
                    new AccountMigrationView(MainHost.getInstance()).checkForMigrationStatus();
                }
            }

            if (ApplicationHost.getTradingMode() == TradingMode.LIVE && ApplicationHost.isJapanUser()) {
                // The one-slot array lets the listener reach its removal action, which needs the
                // listener itself and so can only be built afterwards.
                Runnable removeListenerAction[] = new Runnable[1];
                SubscriptionService.SubscriptionDataListener tncListener = new SubscriptionService.SubscriptionDataListenerAdapter() {
                    @Override
                    public void onTnCStatus(TermsAndConditionStatus termsAndConditionStatus, TfboAuth tfboAuth) {
                        // Versions compare as strings, so "1.2" counts as older than "1.3". A
                        // customer version of "0.0" never opens the form.
                        if (termsAndConditionStatus.getCustomerVersion().compareTo(termsAndConditionStatus.getLatestVersion()) < 0 && !termsAndConditionStatus.getCustomerVersion().equalsIgnoreCase("0.0")) {
                            pendingTnC = true;
                            InterceptorView tncView = new InterceptorView(MainHost.getInstance());
                            tncView.setBackButtonClickListener(() -> ApplicationDataStorage.getQuotesViewInstance().show(true));
                            tncView.showTNC(termsAndConditionStatus, tfboAuth);
                        }
                        // Both callbacks remove the listener, so it handles exactly one reply.
                        removeListenerAction[0].run();
                    }

                    @Override
                    public void onTncStatusError(String error) {
                        removeListenerAction[0].run();
                    }
                };
                removeListenerAction[0] = () -> {
                    SubscriptionService.Instance.removeSubscriptionDataListener(tncListener);
                };
                // The listener is added before the request starts, so an early reply is not
                // missed.
                SubscriptionService.Instance.addSubscriptionDataListener(tncListener);
                SubscriptionService.Instance.initiateTnCRequest();
            }
        });
    }


    private void handleCheckPaymentProvider(final CheckPaymentProvider cpp) {
        MainHost.getInstance().runOnUiThread(() -> {
            fireCheckPaymentProviderReceived(cpp);
        });
    }

    private void handleAppVerificationStatus(final AppVerificationStatus avs) {
        MainHost.getInstance().runOnUiThread(() -> {
            fireAppVerificationStatusReceived(avs);
        });
    }

    /**
     * The group and its empty entry list are added on the UI thread, while the last group triggers
     * the filter request straight from the connection thread.
     */
    private void handleNewsFilterGroup(final NewsFilterGroup nfg) {
        MainHost.getInstance().runOnUiThread(() -> {
            newsGroups.add(nfg);
            newsEntries.put(nfg.getId(), new ArrayList<>());
        });
        if (nfg.isLast()) {
            MainHost.getInstance().requestNewsFilter(null);
        }
    }

    /**
     * Entries go into their group's list on the UI thread, and an entry whose group is missing is
     * logged and dropped. The last entry starts the news subscription.
     */
    private void handleNewsFilterEntry(final NewsFilterEntry nfe) {
        MainHost.getInstance().runOnUiThread(() -> {
            List<NewsFilterEntry> neList = newsEntries.get(nfe.getGroupId());
            if (neList != null) {
                neList.add(nfe);
            } else {
                Logger.write(Logger.Condition.ERROR, "No group for entry: %s", nfe.getName());
            }
        });
        if (nfe.isLast()) {
            MainHost.getInstance().subscribeForNews();
        }
    }

    public void addNewsReceivedListener(NewsReceivedListener newsHandler) {
        newsReceivedListeners.add(newsHandler);
    }

    public void removeNewsReceivedListener(NewsReceivedListener newsHandler) {
        newsReceivedListeners.remove(newsHandler);
    }

    /**
     * Runs on the UI thread, from handleArticle.
     */
    private void fireNewsReceived(ArticleWrap aw) {
        for (final NewsReceivedListener handler : newsReceivedListeners) {
            handler.onNews(aw);
        }
    }

    private void handleArticle(final Article a) {

        if (ApplicationHost.isJapanUser()) return;

        MainHost.getInstance().runOnUiThread(() -> {
            // The wrapper holds the same Article, so the body edits below show through it.
            final ArticleWrap wrapper = new ArticleWrap(a);
            if (a.getBody() == null || a.getBody().length() == 0) {
                a.setBody(a.getHeadline());
            } else {
                if (a.getBody().length() >= 9 && a.getBody().substring(0, 9).startsWith("Copyright")) {
                    a.setBody(a.getHeadline() + "<br>" + a.getBody());
                }
            }
            int index = findArticleIndex(a);
            if ((lastArticleTime != 0) && ((a.getTime().getTime() >= lastArticleTime))) {
                wrapper.setNew(true);
                if (showNewsAsToast) {
                    NavigationBar.incrementBadge(NavigationBar.Action.NEWS);
                    MainHost.getInstance().showToast(wrapper.getArticle().getHeadline(), 1, 4000);
                }
            }
            if (index != -1) {
                final ArticleWrap old = articles.get(index);
                if (a.getRevision() > old.getArticle().getRevision()) {
                    wrapper.setChanged(true);
                    articles.set(index, wrapper);
                }
                wrapper.setNew(old.isNew());
            } else {
                articles.add(0, wrapper);
            }
            Collections.sort(articles);
            fireNewsReceived(wrapper);
        });
    }

    /**
     * Scans from the front comparing IDs, returning -1 when absent.
     */
    private int findArticleIndex(Article item) {
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getArticle().getId() == item.getId()) return i;
        }
        return -1;
    }

    /**
     * Scans from the end, returning null when absent.
     */
    private ArticleWrap findArticleById(int id) {
        if (articles.size() > 0) {
            for (int i = articles.size() - 1; i >= 0; i--) {
                ArticleWrap wrap = articles.get(i);
                if (wrap.getArticle().getId() == id) {
                    return wrap;
                }
            }
        }
        return null;
    }

    /**
     * Marks the end of a batch by moving lastArticleTime forward to that article's time, never
     * back. If a batch ends with an article at 10:00, a later article stamped 10:05 is shown as
     * new.
     */
    private void handleArticleEnd(final ArticlesEnd ae) {
        MainHost.getInstance().runOnUiThread(() -> {
            ArticleWrap wrap = findArticleById(ae.getId());
            if ((wrap != null) && (wrap.getArticle().getTime().getTime() > lastArticleTime)) {
                lastArticleTime = wrap.getArticle().getTime().getTime();
            }
        });
    }

    /**
     * An unknown feed ID gives an empty string, never null.
     */
    public static String getFeedName(String feedID) {
        String result = feedNames.get(feedID);
        return result == null ? "" : result;
    }

    public static boolean containsFeedOnServer(String feedID) {
        return feedNames.containsKey(feedID);
    }


    /**
     * Writes stop loss, then take profit, as two ints. restoreTradingData reads them in the same
     * order, so adding a field means changing both methods. Errors are only logged.
     */
    public static void storeTradingData() {
        ObjectOutputStream storageOut = null;
        try {
            FileOutputStream fileOut = MainHost.getInstance().openFileOutput(TRADING_CACHE, Context.MODE_PRIVATE);
            storageOut = new ObjectOutputStream(fileOut);
            storageOut.writeInt(stopLossDefault);
            storageOut.writeInt(takeProfitDefault);
        } catch (FileNotFoundException fex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", TRADING_CACHE);
        } catch (IOException ioex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", TRADING_CACHE);
        } catch (Exception e) {
            Logger.write(e);
        } finally {
            try {
                if (storageOut != null) {
                    storageOut.close();
                }
            } catch (IOException ioex2) {
                Logger.write(ioex2);
            }
        }
    }

    /**
     * A missing file leaves both defaults at 0.
     */
    private static void restoreTradingData() {
        ObjectInputStream storageIn = null;
        try {
            FileInputStream fileIn = MainHost.getInstance().openFileInput(TRADING_CACHE);
            storageIn = new ObjectInputStream(fileIn);
            stopLossDefault = storageIn.readInt();
            takeProfitDefault = storageIn.readInt();
        } catch (FileNotFoundException fnfex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", TRADING_CACHE);
        } catch (IOException ioex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", TRADING_CACHE);
        } catch (Exception e) {
            Logger.write(e);
        } finally {
            try {
                if (storageIn != null) {
                    storageIn.close();
                }
            } catch (IOException ioex2) {
                Logger.write(ioex2);
            }
        }
    }

    public static void storeSettings() {
        DataRepository.storeSettings(null);
    }

    /**
     * Serializes a map of settings into SETTINGS_CACHE in private mode, replacing the previous
     * file. Every value must be Serializable, and each key must match the one restoreSettings
     * reads, or that setting falls back to its default. Errors are logged and both streams closed.
     */
    public static void storeSettings(Context ctx) {

        // A null context falls back to the main host.
        Context context = ctx == null ? MainHost.getInstance() : ctx;
        if (context == null) {
            return;
        }
        ObjectOutputStream storageOut = null;
        FileOutputStream fileOut = null;

        try {
            fileOut = context.openFileOutput(SETTINGS_CACHE, Context.MODE_PRIVATE);
            storageOut = new ObjectOutputStream(fileOut);

            // Create a new Map
            Map<String, Object> settingsMap = new HashMap<>();

            // Put settings in the Map
            settingsMap.put("isSingleTapTrading", isSingleTapTrading);
            settingsMap.put("historyRecordsCount", historyRecordsCount);
            settingsMap.put("isTabletUIEnabled", isTabletUIEnabled);
            settingsMap.put("useGPUEnabled", useGPUEnabled);
            settingsMap.put("is3DCandelsEnabled", is3DCandelsEnabled);
            settingsMap.put("isWheel", isWheel);
            settingsMap.put("currentTimeZone", currentTimeZone);
            settingsMap.put("showIndicatorValues", showIndicatorValues);
            settingsMap.put("showOriginalOHLC", showOriginalOHLC);
            settingsMap.put("killApp", killApp);
            settingsMap.put("applicationTemplate", StyleRepository.getApplicationTemplateType());
            settingsMap.put("biometricPrompt", biometricPromptMade);
            settingsMap.put("biometricLogin", biometricLoginEnabled);
            settingsMap.put("showNewsAsToast", showNewsAsToast);
            settingsMap.put("fontSizeFactorPercent", fontSizeFactorPercent);
            settingsMap.put("itemTimeType", itemTimeType);
            // The mode is saved as it stands; restore turns a saved paper mode into demo.
            settingsMap.put("tradingMode", ApplicationHost.getTradingMode());
            settingsMap.put("alarmTriggerMode", alarmTriggerMode);
            settingsMap.put("showMagnifyingOnCrossHair", showMagnifyingOnCrossHair);
            settingsMap.put("quantityType", quantityType);
            settingsMap.put("language", Localizer.getCurrentLanguageCode());
            settingsMap.put("ppl", ServerTradingPlugin.Instance.isCalcPPL());
            // The CFD index uses the key lastSelectedMoreOption, and restore reads it under the
            // same name.
            settingsMap.put("lastSelectedMoreOption", lastSelectedCFDMoreOption);
            settingsMap.put("lastSelectedEQMoreOption", lastSelectedEQMoreOption);
            settingsMap.put("chartShowPositions", chartShowPositions);

            // Write the Map object to the output stream
            storageOut.writeObject(settingsMap);
        } catch (FileNotFoundException fex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", SETTINGS_CACHE);
        } catch (IOException ioex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", SETTINGS_CACHE);
        } finally {
            try {
                if (storageOut != null) {
                    storageOut.close();
                }
            } catch (IOException ioex2) {
                Logger.write(ioex2);
            }

            try {
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (IOException ioex2) {
                Logger.write(ioex2);
            }
        }
    }

    /**
     * Reads the settings map and assigns each field, using the default passed to readSettingsValue
     * when a key is absent. Any failure, including a missing file, is logged and selects the
     * device language and demo mode. The finally block always applies a language, so the UI is
     * localized even when nothing could be read.
     */
    private static void restoreSettings() {
        // Localizer starts from the device locale before the file is read.
        Localizer.setUserLocale(Locale.getDefault());
        String language = Localizer.SupportedLanguages.English.getShortName();
        ObjectInputStream storageIn = null;
        FileInputStream fileIn = null;
        UserModeManager userModeManager = new UserModeManager(TradeInterceptorMobileApplication.getContext());
        try {
            // Open the file input stream
            fileIn = MainHost.getInstance().openFileInput(SETTINGS_CACHE);
            storageIn = new ObjectInputStream(fileIn);

            // Read the Map object from the input stream
            Map<String, Object> settingsMap = (Map<String, Object>) storageIn.readObject();

            // Read settings from the Map
            isSingleTapTrading = MapHelper.readSettingsValue("isSingleTapTrading", settingsMap, false);
            historyRecordsCount = MapHelper.readSettingsValue("historyRecordsCount", settingsMap, 500);
            isTabletUIEnabled = MapHelper.readSettingsValue("isTabletUIEnabled", settingsMap, isTabletUIEnabled);
            useGPUEnabled = MapHelper.readSettingsValue("useGPUEnabled", settingsMap, true);
            is3DCandelsEnabled = MapHelper.readSettingsValue("is3DCandelsEnabled", settingsMap, true);
            isWheel = MapHelper.readSettingsValue("isWheel", settingsMap, false);
            currentTimeZone = MapHelper.readSettingsValue("currentTimeZone", settingsMap, TimeZoneSetting.LOCAL);
            showIndicatorValues = MapHelper.readSettingsValue("showIndicatorValues", settingsMap, true);
            showOriginalOHLC = MapHelper.readSettingsValue("showOriginalOHLC", settingsMap, false);
            killApp = MapHelper.readSettingsValue("killApp", settingsMap, true);
            StyleRepository.setApplicationTemplateType(MapHelper.readSettingsValue("applicationTemplate", settingsMap, ApplicationTemplateType.WHITE));
            showNewsAsToast = MapHelper.readSettingsValue("showNewsAsToast", settingsMap, false);
            biometricPromptMade = MapHelper.readSettingsValue("biometricPrompt", settingsMap, false);
            biometricLoginEnabled = MapHelper.readSettingsValue("biometricLogin", settingsMap, false);

            fontSizeFactorPercent = MapHelper.readSettingsValue("fontSizeFactorPercent", settingsMap, 0);
            // A non-zero factor is applied to the chart right away.
            if (0 != fontSizeFactorPercent) {
                changeFontSizeWithPercent(fontSizeFactorPercent);
            }

            itemTimeType = MapHelper.readSettingsValue("itemTimeType", settingsMap, HistoryItemTimeType.OPEN);

            TradingMode readMode = MapHelper.readSettingsValue("tradingMode", settingsMap, TradingMode.DEMO);
            // Set Paper mode to demo mode.
            if (readMode == TradingMode.PAPER) {
                readMode = TradingMode.DEMO;
            }
            // The mode is also recorded for the logged-in email through UserModeManager.
            ApplicationHost.setTradingMode(readMode);
            userModeManager.saveUserMode(ApplicationHost.LoginInfo.getEmail(), readMode.toString());

            alarmTriggerMode = MapHelper.readSettingsValue("alarmTriggerMode", settingsMap, AlarmTriggerMode.ALWAYS_ASK);
            showMagnifyingOnCrossHair = MapHelper.readSettingsValue("showMagnifyingOnCrossHair", settingsMap, false);
            quantityType = MapHelper.readSettingsValue("quantityType", settingsMap, QuantityType.getDefault());
            language = MapHelper.readSettingsValue("language", settingsMap, language);
            // Older codes are mapped: "cn" and "ct" to the two Chinese variants and "MS-MY" to
            // English. setLanguage then uppercases the code and checks that it is supported.
            if (language.equalsIgnoreCase("cn")) {
                language = Localizer.SupportedLanguages.ChineseSimplified.getShortName();
            } else if (language.equalsIgnoreCase("ct")) {
                language = Localizer.SupportedLanguages.ChineseTraditional.getShortName();
            } else if (language.equalsIgnoreCase("MS-MY")) {
                language = Localizer.SupportedLanguages.English.getShortName();
            }
            boolean ppl = MapHelper.readSettingsValue("ppl", settingsMap, true);
            ServerTradingPlugin.Instance.setCalcPPL(ppl);

            lastSelectedCFDMoreOption = MapHelper.readSettingsValue("lastSelectedMoreOption", settingsMap, 1);
            lastSelectedEQMoreOption = MapHelper.readSettingsValue("lastSelectedEQMoreOption", settingsMap, 0);
            chartShowPositions = MapHelper.readSettingsValue("chartShowPositions", settingsMap, true);

        } catch (Exception e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", SETTINGS_CACHE);
            language = Localizer.getShortNameByDeviceLanguage();
            ApplicationHost.setTradingMode(TradingMode.DEMO);
            userModeManager.saveUserMode(ApplicationHost.LoginInfo.getEmail(), TradingMode.DEMO.toString());
        } finally {
            // Close the streams
            try {
                if (null != storageIn) {
                    storageIn.close();
                }
            } catch (IOException ioex2) {
                Logger.write(ioex2);
            }
            try {
                if (null != fileIn) {
                    fileIn.close();
                }
            } catch (IOException ioex2) {
                Logger.write(ioex2);
            }
            setLanguage(language);
        }
    }

    /**
     * Handles a fatal connection error. The connection is killed right away on the calling thread.
     * Then, on the UI thread, stored data, trading, subscriptions and alarms are cleared, charts
     * are set to restore and panels dismissed. During login the feedback view stops and the status
     * code picks the reaction; otherwise the message appears in the feedback view.
     */
    @Override
    public void onException(final RFPConnectionException rfpEx) {
        MainHost.connectionMgr.killConection(MainHost.connectionMgr.connection, false);
        MainHost.getInstance().runOnUiThread(() -> {
            String sErrorDescription = rfpEx.getMessage();
            Instance.clear();
            ServerTradingPlugin.Instance.clear();
            SubscriptionManager.Instance.clear();
            AlarmsPlugin.Instance.clear();

            PTChartView.dismissPopup();
            PTChartView.setShouldRestoreGraphs(true);
            PTChartView.resetAllIntancesAccountAndPositionInfo();
            ChartView.setShouldRestoreGraphs(true);

            MainHost.getInstance().resetRightView();
            MainHost.getInstance().dismissPopover();
            MainHost.getInstance().dismissFullscreenPanel();

            if (ApplicationDataStorage.getConnectionFeedbackView().isInLoginState()) {
                ApplicationDataStorage.getConnectionFeedbackView().stop();
                final int statusCode = rfpEx.getStatusCode();
                switch (statusCode) {
                    // This code clears cached data and shows the message in the feedback view. It
                    // returns before the dialog, the trace stop and the login error report below.
                    case 171:
                        ApplicationDataStorage.getConnectionFeedbackView().clearCachedData();
                        ApplicationDataStorage.getConnectionFeedbackView().show(rfpEx.getMessage(), true);
                        return;
                    // These codes clear cached data, then continue to the dialog.
                    case 103:
                    case 104:
                    case 105:
                        ApplicationDataStorage.getConnectionFeedbackView().clearCachedData();
                        break;
                }
                // For code 105 in live mode, the message is wrapped in centered HTML with line
                // breaks before and after.
                if (statusCode == 105 && ApplicationHost.getTradingMode() == TradingMode.LIVE) {
                    final StringBuilder builder = new StringBuilder();
                    builder.append("<BR><center>");
                    builder.append(sErrorDescription).append("</center><BR>");
                    sErrorDescription = builder.toString();
                }
                TraceHandler.INSTANCE.stopTrace(TraceNames.LoginProcess.name());
                AnswersHelper.loginError(rfpEx.getMessage());
                MainHost.getInstance().showMessageDialog(sErrorDescription, Localizer.getValue("WARNING", "Warning"));
            } else {
                ApplicationDataStorage.getConnectionFeedbackView().show(sErrorDescription, false);
            }
        });
    }

    /**
     * Codes 0 and -2 stop the main host; other codes are only logged.
     */
    @Override
    public void connectionStatusChange(int i, String msg) {
        Logger.write(Logger.Condition.INFO, "Connection status code = [%s], msg = [%s]", i, msg);
        if (i == 0) {
            //connection lost
            MainHost.getInstance().stop();
        }
        if (i == -2) {
            //connection lost
            MainHost.getInstance().stop();
        }
    }

    /**
     * Resizes only when the string has more than 8 characters. "1.234567" leaves sizes alone,
     * while "1.2345678" sets the first and last views to small and the middle one to big.
     */
    public static void fixSizes(String string, TextView textView, TextView tv1, TextView tv2, int small, int big) {
        if (string.length() > 8) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, big);
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, small);
        }
    }

    /**
     * Splits a price string into three parts in result, which must have room for three, and
     * returns the same array. With a format range, the first cut is the separator index plus the
     * range offset, and the middle part has the range length. Otherwise the cut depends on factor
     * and account type. Any cut outside the string puts the whole price in the first part and
     * empties the others.
     */
    public static String[] split(String[] result, String priceString, int factor, MarketItem mi, char pr) {

        final int length = priceString.length();
        final int offsetOfSeparatingDot = priceString.indexOf(pr);

        if (mi.getFormatRange() != null) {
            if (offsetOfSeparatingDot != -1) {
                // Example: "1.23456" with offset 3 and length 2 cuts at 4 and 6, giving "1.23",
                // "45" and "6".
                int firstPieceCutOffset = offsetOfSeparatingDot + mi.getFormatRange().getOffset();
                int fourthPieceCutLen = mi.getFormatRange().getLength();

                // A first cut outside the string is caught here; a second cut past the end makes
                // substring throw, which the catch below handles.
                if (firstPieceCutOffset < 0 || firstPieceCutOffset > length) {
                    return safePartsArray(result, priceString);
                }

                try {
                    int secondPieceCutOffset = firstPieceCutOffset + fourthPieceCutLen;

                    result[0] = priceString.substring(0, firstPieceCutOffset);
                    result[1] = priceString.substring(firstPieceCutOffset, secondPieceCutOffset);
                    result[2] = priceString.substring(secondPieceCutOffset);
                } catch (Exception e) {
                    return safePartsArray(result, priceString);
                }

                return result;

            } else {
                return safePartsArray(result, priceString);
            }
        }

        try {

            // With factor 5 and an account type other than 4, "1.23456" cuts at 1 + 3 = 4 with a
            // two-character middle, giving "1.23", "45" and "6". With factor 1, "1.23" cuts at 2
            // with a one-character middle, giving "1.", "2" and "3".
            int binomStart;
            if (factor > 3) {
                binomStart = offsetOfSeparatingDot + (mi.getAccountType() == 4 ? 4 : 3);
            } else {
                binomStart = offsetOfSeparatingDot + (mi.getAccountType() == 4 ? 2 : 1);
            }

            // The middle part has two characters, except when factor is 1 or the account type is
            // 4.
            int middled = (factor != 1 && mi.getAccountType() != 4) ? 2 : 1;

            int champStart = binomStart + middled;

            //split string
            result[0] = priceString.substring(0, binomStart);
            result[1] = priceString.substring(binomStart, champStart);
            result[2] = priceString.substring(champStart);

            return result;
        } catch (Exception e) {
            return safePartsArray(result, priceString);
        }
    }

    private static String[] safePartsArray(String[] result, String priceString) {
        result[0] = priceString;
        result[1] = "";
        result[2] = "";
        return result;
    }

    /**
     * SubscriptionManager takes the key before the feed ID, the reverse of this method's order.
     */
    public static PriceQuote tryFindPriceQuote(String feedID, String key) {
        PriceQuote q = SubscriptionManager.Instance.getPriceQuote(key, feedID);
        return q;
    }

    /**
     * Persists at once through storeSettings, with no check against HISTORY_RECORDS_MIN or
     * HISTORY_RECORDS_MAX.
     */
    public static void updateHistoryRecordsCount(int value) {
        historyRecordsCount = value;
        storeSettings();
    }

    public static void updateFontSizeFactorPercent(int percent) {
        fontSizeFactorPercent = percent;
        changeFontSizeWithPercent(percent);
        storeSettings();
    }

    /**
     * Paper mode changes the paper trading chart; every other mode changes the main chart view.
     */
    public static void changeFontSizeWithPercent(float factor) {
        if (ApplicationHost.getTradingMode() == TradingMode.PAPER) {
            PTChartView.getPaperTradingInstance().changeFontSizeWithPercent(factor);
        } else {
            ApplicationDataStorage.getChartView().changeFontSizeWithPercent(factor);
        }
    }

    /**
     * Only the two trend-risk trigger names are handled; other string messages are ignored.
     */
    @Override
    public void onMessage(String[] msg) {
        if (ISLM_TRIGGER_MESSAGE.equals(msg[0]) || ISLM_TRIGGER_MESSAGE2.equals(msg[0])) {
            handleTrendRiskMessage(msg);
        }
    }

    /**
     * Maps a minute key to a display name and a sort weight, from 0 for tick up to 17 for one
     * month. An unknown key is shown as its number, with weight 99.
     */
    private TimescaleWrapper timescaleKeyToString(int key) {
        switch (key) {

            case KEY_TBT:
                return new TimescaleWrapper(TimeframeInfo.getTickName(), 0);
            case KEY_SPECIAL_DEFAULT:
                return new TimescaleWrapper(TimeframeInfo.getUnchangedName(), 1);
            case KEY_1MIN:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(1), 2);
            case KEY_2MIN:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(14), 3);
            case KEY_3MIN:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(15), 4);
            case KEY_5MIN:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(2), 5);
            case KEY_10MIN:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(16), 6);
            case KEY_15MIN:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(3), 7);
            case KEY_30MIN:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(4), 8);
            case KEY_1HOUR:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(5), 9);
            case KEY_2HOUR:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(6), 10);
            case KEY_3HOUR:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(7), 11);
            case KEY_4HOUR:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(8), 12);
            case KEY_6HOUR:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(13), 13);
            case KEY_8HOUR:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(12), 14);
            case KEY_1DAY:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(9), 15);
            case KEY_1WEEK:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(10), 16);
            case KEY_1MONTH:
                return new TimescaleWrapper(TimeframeInfo.getNameByValue(11), 17);
            default:
                return new TimescaleWrapper(String.valueOf(key), 99);
        }
    }

    /**
     * Created on first add as a plain list; firing with no listeners registered does nothing.
     */
    public void addTrendRiskScannerListener(TrendRiskScannerListener listener) {
        if (trendRiskScannerListeners == null) trendRiskScannerListeners = new ArrayList<>(1);
        trendRiskScannerListeners.add(listener);
    }

    public void removeTrendRiskScannerListener(TrendRiskScannerListener listener) {
        if (trendRiskScannerListeners != null) {
            trendRiskScannerListeners.remove(listener);
        }
    }

    /**
     * Posts to the UI thread, so the parser may call it from the connection thread.
     */
    public void fireTrendRiskItemsReceived(final List<TrendRiskScannerItem> result, final Set<String> markets, final Set<TimescaleWrapper> timeframes) {
        MainHost.getInstance().runOnUiThread(() -> {
            if (trendRiskScannerListeners != null) {
                for (TrendRiskScannerListener l : trendRiskScannerListeners) {
                    l.trendRiskItemsReceived(result, markets, timeframes);
                }
            }
        });
    }

    private List<TrendRiskScannerListener> trendRiskScannerListeners;

    /**
     * Receives parsed trend-risk results on the UI thread. The sets are TreeSets, with market
     * names in alphabetical order and timescales ordered by weight.
     */
    public interface TrendRiskScannerListener {
        void trendRiskItemsReceived(List<TrendRiskScannerItem> results, Set<String> marketNames, Set<TimescaleWrapper> timescales);
    }

    /**
     * Equality and hashing use the name, while ordering uses the weight. A TreeSet relies on
     * compareTo, so it treats two wrappers of equal weight as the same: unknown keys 7 and 9 both
     * weigh 99, and only the first is kept.
     */
    public static class TimescaleWrapper implements Comparable<TimescaleWrapper> {
        String name;
        int sortWeight;

        private TimescaleWrapper(String string, int weight) {
            name = string;
            sortWeight = weight;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof TimescaleWrapper) {
                return name.equals(((TimescaleWrapper) obj).name);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public int compareTo(TimescaleWrapper o) {
            if (sortWeight < o.sortWeight) {
                return -1;
            } else if (sortWeight > o.sortWeight) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Names of the two trend-risk message versions, compared with the message's first field.
     */
    private static final String ISLM_TRIGGER_MESSAGE = "rire";
    private static final String ISLM_TRIGGER_MESSAGE2 = "rire2";

    /**
     * Parses a trend-risk message whose second field holds records separated by the literal text
     * backslash-t. A v1 record has eight fields: timescale, combined feed and market, signal,
     * value, seconds, trend, risk and last. A v2 record has nine, with feed and market in separate
     * fields. Records for feeds other than the preferred one are skipped. The results go to
     * listeners along with the sets of feed names and timescales.
     */
    private void handleTrendRiskMessage(String[] msg) {

        List<TrendRiskScannerItem> result = new ArrayList<>();
        Set<String> markets = new TreeSet<>();
        Set<TimescaleWrapper> timescales = new TreeSet<>();

        boolean isv2 = ISLM_TRIGGER_MESSAGE2.equals(msg[0]);
        String tt = msg[1];
        String[] fromFirst = fastSplit(tt, "\\t");
        for (int i = 0; i < fromFirst.length; i++) {

            // The post-increment reads the field at i and moves past it; the loop's own i++ later
            // steps over the last field, which is read without an increment.
            int timescaleIdx = i++;

            String tscale = fromFirst[timescaleIdx];
            int timeFrame = Integer.parseInt(tscale);
            TimescaleWrapper timescale = timescaleKeyToString(timeFrame);

            String feedId = null;
            String market = null;
            if (!isv2) {
                int marketIdx = i++;
                market = fromFirst[marketIdx];

                // v1 carries "<feed>_<market>" in a single field
                int delimiter = market.indexOf('_');
                // For "XX_EURUSD" the feed becomes "XX.1.0" and the market "EUR/USD". Without an
                // underscore the feed stays null and the record is skipped.
                if (delimiter != -1) {
                    feedId = market.substring(0, delimiter);
                    String sub2 = market.substring(delimiter + 1);
                    feedId += ".1.0";
                    // substring(0, 3) needs at least three characters after the underscore.
                    market = sub2.substring(0, 3) + "/" + sub2.substring(3);
                }

            } else {
                int feedIdx = i++;
                feedId = fromFirst[feedIdx];
                int marketIdx = i++;
                market = fromFirst[marketIdx];
            }

            // markets collects feed names; since only the preferred feed passes this check, it
            // holds at most one name.
            if (feedId != null && feedId.equals(ApplicationHost.getPreferredFeed())) {
                String feedName = DataRepository.getFeedName(feedId);
                markets.add(feedName);

                timescales.add(timescale);

                if (feedName != null && market != null) {

                    String signal = fromFirst[i++];
                    String mval = fromFirst[i++];
                    String secs = fromFirst[i++];
                    String tren = fromFirst[i++];
                    String rist = fromFirst[i++];
                    String last = fromFirst[i];

                    // The ".DELAYED" suffix is removed from the market name.
                    if (market.contains(".DELAYED")) {
                        market = market.replace(".DELAYED", "");
                    }
                    result.add(new TrendRiskScannerItem(feedId, feedName, market, timescale.getName(), signal, mval, tren, rist, last, secs));
                }
            } else {
                // Five more, plus the loop's increment, step over the rest of the record: 2 + 5 +
                // 1 = 8 fields in v1 and 3 + 5 + 1 = 9 in v2.
                i += 5;
            }
        }
        fireTrendRiskItemsReceived(result, markets, timescales);
    }

    @Override
    public void onMessage(Message msg) {
        Logger.write(Logger.Condition.INFO, "MSG");
    }

    /**
     * Splits on an exact substring with indexOf, so the source text "\\t" means the two characters
     * backslash and t, not a tab. Empty pieces are dropped: A, delimiter, delimiter, B gives just
     * A and B. A trailing delimiter adds nothing, and text without the delimiter comes back as a
     * single element.
     */
    private static String[] fastSplit(String data, String delimeter) {
        final int firstDelim = data.indexOf(delimeter);
        if (firstDelim < 0) {
            return new String[]{data};
        }
        final int delimLen = delimeter.length();
        final ArrayList<String> list = new ArrayList<String>(1024);
        int fromOffset = 0;
        int thruOffset;
        thruOffset = firstDelim;
        if (thruOffset > 0) {
            list.add(data.substring(fromOffset, thruOffset));
        }

        while (true) {
            fromOffset = thruOffset + delimLen;
            thruOffset = data.indexOf(delimeter, fromOffset);
            if (thruOffset < 0) {
                thruOffset = data.length();
            }
            if (fromOffset != thruOffset) {
                list.add(data.substring(fromOffset, thruOffset));
            }
            if (thruOffset >= data.length()) {
                break;
            }
        }

        return list.toArray(new String[list.size()]);
    }


    /**
     * Returns the live list, so callers see later changes made on the UI thread.
     */
    public List<ArticleWrap> getArticles() {
        return articles;
    }

    public List<NewsFilterGroup> getNewsFilterGroups() {
        return newsGroups;
    }

    /**
     * Returns null for an unknown group ID.
     */
    public List<NewsFilterEntry> getNewsFilterEntries(String groupID) {
        return newsEntries.get(groupID);
    }

    /**
     * Linear search by feed ID; the first match wins.
     */
    public static FeedInfo getFeedInfo(String instrument) {
        for (FeedInfo fi : feeds) {
            if (fi.getFeedID().equals(instrument)) {
                return fi;
            }
        }
        return null;
    }

    public static void removeFeed(FeedInfo feed) {
        feeds.remove(feed);
    }

    /**
     * Returns null when the feed is unknown.
     */
    public static MarketItem getMarketItem(String feedID, String key) {
        FeedInfo f = getFeedInfo(feedID);
        if (f != null) {
            return getMarketItem(f, key);
        } else {
            return null;
        }
    }

    /**
     * With no feed and an SA feed active, the key is looked up in the alarms plugin's TT feed map
     * instead.
     */
    public static MarketItem getMarketItem(FeedInfo feed, String key) {
        if (feed == null && ApplicationHost.isSAFeed()) {
            return (MarketItem) AlarmsPlugin.Instance.getTTFeedForSA().get(key);
        }
        if ((feed == null) || (key == null) || (currencyStore == null)) {
            return null;
        }
        Map<String, MarketItem> items = currencyStore.get(feed);
        return items != null ? items.get(key) : null;
    }

    /**
     * Takes the first feed and scans its items in name order for the first one whose flags have
     * bit 1 set; flags 3 match, flags 2 do not. With no such item the first item is returned.
     * Missing feeds or items log an error and give null.
     */
    public static MarketItem getInitialOrFirstMarketItem() {
        List<FeedInfo> feeds = getFeeds();
        if ((feeds == null) || feeds.isEmpty()) {
            Logger.write(Logger.Condition.ERROR, "No feeds loaded from server!");
            return null;
        }
        FeedInfo info = feeds.get(0);
        List<MarketItem> items = getMarketItemsList(info);
        if ((items == null) || items.isEmpty()) {
            Logger.write(Logger.Condition.ERROR, "No market items for feeds %s!", info.getName());
            return null;
        }
        MarketItem result = null;
        for (MarketItem mi : items) {
            if ((mi.getFlags() & 1) != 0) {
                result = mi;
                break;
            }
        }
        if (result != null) {
            return result;
        } else {
            return items.get(0);
        }
    }

    /**
     * Finds the stored feed by ID, then looks up the key in its map.
     */
    public static MarketItem findMarketItem(String feedID, String key) {
        for (FeedInfo fi : getCurrencyStore().keySet()) {
            if (fi.getFeedID().equals(feedID)) {
                Map<String, MarketItem> items = DataRepository.getCurrencyStore().get(fi);
                if (items != null) {
                    return items.get(key);
                }
            }
        }
        return null;
    }

    /**
     * Returns the lookup from the first feed map found, even if that map lacks the key; which feed
     * comes first follows HashMap iteration order.
     */
    public static MarketItem findMarketItem(String key) {
        for (FeedInfo fi : getCurrencyStore().keySet()) {
            Map<String, MarketItem> items = DataRepository.getCurrencyStore().get(fi);
            if (items != null) {
                return items.get(key);
            }
        }
        return null;
    }

    /**
     * Finds two forex or crypto items linked by a shared currency. Items whose names contain each
     * symbol are collected. For each first-symbol item, the other currency is taken, and the first
     * second-symbol item whose name contains it completes the pair. For EUR and JPY, EUR/USD
     * yields USD, which USD/JPY then matches. The feed must already have stored items, and null is
     * returned when nothing matches.
     */
    public MarketItemsPair findCommonMarketItem(String feedID, String firrstSymbol, String secondSymbol) {
        ArrayList<MarketItem> firstArray = new ArrayList<MarketItem>();
        ArrayList<MarketItem> secondArray = new ArrayList<MarketItem>();
        MarketItemsPair result = null;

        FeedInfo fi = DataRepository.getFeedInfo(feedID);
        if (fi != null) {
            ArrayList<MarketItem> items = new ArrayList<MarketItem>(DataRepository.getCurrencyStore().get(fi).values());
            for (MarketItem mi : items) {
                if (mi.isOfType(MarketItem.MarketItemType.FOREX) ||
                        mi.isOfType(MarketItem.MarketItemType.CRYPTO)) {
                    if (mi.getName().contains(firrstSymbol)) {
                        firstArray.add(mi);
                    }
                    if (mi.getName().contains(secondSymbol)) {
                        secondArray.add(mi);
                    }
                }
            }

            for (MarketItem mi1 : firstArray) {
                String firstAnd = mi1.getBaseCurrency();
                firstAnd = firrstSymbol.equals(firstAnd) ? mi1.getQuoteCurrency() : firstAnd;
                for (MarketItem mi2 : secondArray) {
                    if (mi2.getName().contains(firstAnd)) {
                        result = new MarketItemsPair(mi1, mi2);
                        break;
                    }
                }
                if (result != null) break;
            }
        }

        return result;
    }

    public static List<FeedInfo> getFeeds() {
        return feeds;
    }

    public static HashMap<FeedInfo, Map<String, MarketItem>> getCurrencyStore() {
        return currencyStore;
    }

    /**
     * Returns a new list in stored order, empty for an unknown feed, so callers may change it
     * freely.
     */
    public static List<MarketItem> getMarketItemsList(FeedInfo feed) {
        Map<String, MarketItem> map = currencyStore.get(feed);
        if (map != null) {
            Collection<MarketItem> c = map.values();
            if (c != null) {
                return new ArrayList<MarketItem>(c);
            }
        }
        return new ArrayList<MarketItem>();
    }

    public static List<RealtimeStore> getInitialRealtime() {
        return initialRealTime;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * new Handler() binds to the looper of the calling thread, so this must run on a thread that
     * has one.
     */
    public static void createHandler() {
        handler = new Handler();
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Japan users always trade by amount, whatever type is stored.
     */
    public static QuantityType getQuantityType() {

        if (ApplicationHost.isJapanUser()) {
            return QuantityType.AMOUNT;
        }

        return quantityType;
    }

    public static void setQuantityType(QuantityType quantityType) {
        DataRepository.quantityType = quantityType;
    }

    /**
     * Uppercases the code and falls back to "EN" when it is not supported. The language is then
     * applied to the SDK, the localizer, the currency and instrument formatters and the app
     * configuration, in that order.
     */
    public static void setLanguage(String language) {
        language = language.toUpperCase();
        if (!Localizer.isSupportedLan(language)) {
            language = "EN";
        }
        Sydalio.setLanguage(language);
        Localizer.load(language);
        CurrencyFormatter.update();
        ServerTradingPlugin.Instance.resetTradingInstrumentsFormatters();
        updateAppConfiguration();
    }

    /**
     * Copies the current default locale, including its layout direction, into the app resources'
     * configuration.
     */
    public static void updateAppConfiguration() {
        Configuration config = TradeInterceptorMobileApplication.getContext().getResources().getConfiguration();

        config.setLocale(Locale.getDefault());
        config.setLayoutDirection(Locale.getDefault());

        // update the locale in the configuration
        TradeInterceptorMobileApplication.getContext().getResources().updateConfiguration(config, TradeInterceptorMobileApplication.getContext().getResources().getDisplayMetrics());

    }

    public static boolean isAccountInfoVisible() {
        return isAccountInfoVisible;
    }

    public static void setAccountsData(List<Data> accountsData) {
        DataRepository.accountsData = accountsData;
    }

    public static List<Data> getAccountsData() {
        return DataRepository.accountsData;
    }

    public static void setRfpServers(Servers ts){
        rfpServers = ts;
    }

    public static Servers getRfpServers(){
        return rfpServers;
    }

    /**
     * Also persists the value; a storage error is only logged, and the in-memory value still
     * changes.
     */
    public static void setAccountInfoVisible(boolean bValue) {
        isAccountInfoVisible = bValue;

        try {
            UserDataStorage.storeObject(ACC_INFO_PANEL_STATE, bValue);
        } catch (IOException e) {
            Logger.write(e);
        }
    }

    public static boolean isBiometricLoginEnabled() {
        return biometricLoginEnabled;
    }

    public static void setBiometricLoginEnabled(boolean biometricLoginEnabled) {
        DataRepository.biometricLoginEnabled = biometricLoginEnabled;
    }

    public static boolean isBiometricPromptMade() {
        return biometricPromptMade;
    }

    public static void setBiometricPromptMade(boolean biometricPromptMade) {
        DataRepository.biometricPromptMade = biometricPromptMade;
    }

    private NewsRequester newsRequester;

    /**
     * Replaces any existing requester with a new one that is started at once.
     */
    public void startCENewsService() {
        if (this.newsRequester != null) {
            this.newsRequester.clear();
        }

        this.newsRequester = new NewsRequester();
        this.newsRequester.start();
    }

    /**
     * Creates a requester when none exists, but does not start it.
     */
    public NewsRequester getNewsRequester() {
        if (this.newsRequester == null) {
            this.newsRequester = new NewsRequester();
        }

        return this.newsRequester;
    }

    /**
     * EQ news is dropped when no requester exists.
     */
    private void handleEQNews(EQNews eqNews) {
        MainHost.getInstance().runOnUiThread(() -> {
            if (this.newsRequester != null) {
                this.newsRequester.handleNews(eqNews);
            }
        });
    }

    public void addGenericNewsReceivedListener(GenericNewsReceivedListener newsHandler) {
        genericNewsReceivedListeners.add(newsHandler);
    }

    public void removeGenericNewsReceivedListener(GenericNewsReceivedListener newsHandler) {
        genericNewsReceivedListeners.remove(newsHandler);
    }

    private void fireGenericNewsReceived(GenericNews gn) {
        for (final GenericNewsReceivedListener handler : genericNewsReceivedListeners) {
            handler.onNews(gn);
        }
    }

    private List<GenericNewsReceivedListener> genericNewsReceivedListeners = new ArrayList<>(1);

    /**
     * A batch carrying an error is logged and ignored. Otherwise, on the UI thread, each item gets
     * its market item from the preferred feed and either replaces an equal item or is inserted at
     * the front. The list is then sorted newest first by timestamp before listeners are told.
     */
    private void handleGenericNews(GenericNews gn) {
        if (!TextUtils.isEmpty(gn.getError())) {
            Logger.write(Logger.Condition.ERROR, gn.getError());
            return;
        }

        MainHost.getInstance().runOnUiThread(() -> {
            boolean adjusted = false;

            // Notify only when news were already loaded before this batch.
            if (genericNews.size() > 0) {
                adjusted = true;
            }

            for (GenericNews.News n : gn.getNews()) {
                n.setMarketItem(DataRepository.getMarketItem(ApplicationHost.getPreferredFeed(), n.getCodeId()));
                int index = genericNews.indexOf(n);
                if (index != -1) {
                    genericNews.set(index, n);
                } else {
                    genericNews.add(0, n);
                }

                // Toasts and badges are raised once for each item in the batch.
                if (adjusted && showNewsAsToast) {
                    NavigationBar.incrementBadge(NavigationBar.Action.NEWS_EQ);
                    MainHost.getInstance().showToast(n.getTitle(), 1, 4000);
                }
            }
            Collections.sort(genericNews, (lhs, rhs) -> Long.compare(rhs.getTimestampInMillis(), lhs.getTimestampInMillis()));
            fireGenericNewsReceived(gn);
        });
    }

    public List<GenericNews.News> getGenericNews() {
        return genericNews;
    }

    public FCHolidays getFCHolidays() {
        return holidays;
    }

    /**
     * Assigned on the UI thread; clear sets it back to null.
     */
    private void handleHolidays(FCHolidays h) {
        MainHost.getInstance().runOnUiThread(() -> DataRepository.this.holidays = h);
    }

    public void addPrevDayClosePriceListener(PrevDayClosePriceListener listener) {
        this.prevDayClosePriceListeners.add(listener);
    }

    public void removePrevDayClosePriceListener(PrevDayClosePriceListener listener) {
        this.prevDayClosePriceListeners.remove(listener);
    }

    private void firePevDayClosePriceReceived(PrevDayClosePrice pcp) {
        for (PrevDayClosePriceListener l : prevDayClosePriceListeners) {
            l.onReceive(pcp);
        }
    }

    /**
     * Delivered on the calling thread, not posted to the UI thread.
     */
    private void handlePrevDayClosePrice(PrevDayClosePrice pdcp) {
        firePevDayClosePriceReceived(pdcp);
    }

    public void addFutureMarginListener(FutureMarginListener listener) {
        this.futureMarginListeners.add(listener);
    }

    public void removeFutureMarginListener(FutureMarginListener listener) {
        this.futureMarginListeners.remove(listener);
    }

    private void fireFutureMarginReceived(FutureMargin fm) {
        for (FutureMarginListener l : futureMarginListeners) {
            l.onReceive(fm);
        }
    }

    private void handleFutureMargins(FutureMargin fm) {
        fireFutureMarginReceived(fm);
    }

    public void addTierInfoListener(TierInfoListener tierInfoListener) {
        this.tierInfoListeners.add(tierInfoListener);
    }

    public void removeTierInfoListener(TierInfoListener tierInfoListener) {
        this.tierInfoListeners.remove(tierInfoListener);
    }

    private void fireTierInfoReceived(TierInfo tierInfo) {
        for (TierInfoListener l : tierInfoListeners) {
            l.onReceive(tierInfo);
        }
    }

    /**
     * Tier info, unlike previous-day close and future margin, is delivered on the UI thread.
     */
    private void handleTierInfo(TierInfo tierInfo) {
        MainHost.getInstance().runOnUiThread(() -> fireTierInfoReceived(tierInfo));
    }

    /**
     * Forwarded directly to the main host on the connection thread.
     */
    private void handleStartDatePerInstrument(StartDatePerInstrument startDatePerInstrument) {
        MainHost.getInstance().onReceiveStartDateHistory(startDatePerInstrument);
    }

    /**
     * These lists are created with the instance, so add and remove need no null check.
     */
    private FCHolidays holidays;
    private List<PrevDayClosePriceListener> prevDayClosePriceListeners = new ArrayList<>();
    private List<FutureMarginListener> futureMarginListeners = new ArrayList<>();
    private List<TierInfoListener> tierInfoListeners = new ArrayList<>();

    /**
     * Time zone choices, where toString gives the localized label. LOCAL captures the device zone
     * once, when the enum is first initialized.
     */
    public enum TimeZoneSetting {

        AMERICA_NEW_YORK(TimeZone.getTimeZone("America/New_York")) {
            @Override
            public String toString() {
                return Localizer.getValue("TZ_AMERICA", "America-New York");
            }
        },
        GMT(TimeZone.getTimeZone("GMT")) {
            @Override
            public String toString() {
                return Localizer.getValue("TZ_GMT", "GMT");
            }
        },
        LOCAL(TimeZone.getDefault()) {
            @Override
            public String toString() {
                return Localizer.getValue("TZ_LOCAL", "Local");
            }
        };

        private TimeZone timeZone;

        TimeZoneSetting(TimeZone timeZone) {
            this.timeZone = timeZone;
        }

        public TimeZone getTimeZone() {
            return timeZone;
        }
    }

    // Sector map
    private Map<String, String> sectorCache = new HashMap<>();

    /**
     * Looks up a sector by key. When nothing is found and the key has exactly two dot-separated
     * parts, the parts are swapped and tried again. A missing "ABC.X" retries "X.ABC"; keys with
     * one or three parts get no retry.
     */
    public String getSectorFromCache(String key) {
        final String sector = sectorCache.get(key);
        if (sector == null) {
            final String keyParts[] = key.split(Pattern.quote("."));
            if (keyParts.length == 2) {
                return sectorCache.get(String.format("%s.%s", keyParts[1], keyParts[0]));
            }
        }
        return sector;
    }

    /**
     * Called on the UI thread from handleInstrumentAttributes; a later value for the same key
     * replaces the earlier one.
     */
    public void updateSectorCache(String key, String sector) {
        sectorCache.put(key, sector);
    }

    public boolean isSectorAvailable(String key) {
        return sectorCache.containsKey(key);
    }

    /**
     * Aligns the app language with the one from the server, in release builds only. A forced
     * language stored in preferences that equals the current one is kept, unless the server says
     * Japanese. Otherwise a converted language is applied when it is supported, non-Japanese and
     * different from the current one. A server value of Japanese switches to Japanese when it is
     * not already current. previousTfboLang appears only in the log.
     */
    public void checkForLangOverride(String tfboLang, String previousTfboLang) {
        if (LANGUAGE_OVERRIDE_ENABLED) {

            final SharedPreferences sharedFor = TradeInterceptorMobileApplication.getContext().getSharedPreferences("LAN_PREFS", Context.MODE_PRIVATE);
            final String forcedLan = sharedFor.getString("FORCE_LAN", "");
            String currentVertexLan = Localizer.getCurrentLanguageCode();

            Log.d("nsdaas", "FORCED " + forcedLan + "// "+ currentVertexLan + "// " + tfboLang);

            if (!forcedLan.isEmpty()) {
                if (forcedLan.equals(currentVertexLan) && !"JP".equalsIgnoreCase(tfboLang)) {
                    return;
                }
            }

            final String newLang = Localizer.convertLanguageToTFBO(tfboLang);


            Log.d("nsdaas", "CHANGE LANGUAGE " + newLang+ "// " + tfboLang +  "// " + previousTfboLang + "// "+ currentVertexLan);
            if (!TextUtils.isEmpty(newLang) && !currentVertexLan.equalsIgnoreCase(newLang) && !"JP".equalsIgnoreCase(newLang) && Localizer.isSupportedLan(newLang)) {
                // We force the language switch, by setting the new language in Vertex.
                DataRepository.setLanguage(newLang);
                // We reload the localization on the screen because the locale has been updated.
                ApplicationDataStorage.forceLocalization();

                // The application object must implement SydalioCallback, or this cast throws.
                Sydalio.update((SydalioCallback) MainHost.getInstance().getApplication());

            } else if ("JP".equalsIgnoreCase(tfboLang) && !currentVertexLan.equalsIgnoreCase("JP")) {
                // We force the Japanese language switch
                DataRepository.setLanguage(Localizer.SupportedLanguages.Japanese.getShortName());
                ApplicationDataStorage.forceLocalization();
                Sydalio.update((SydalioCallback) MainHost.getInstance().getApplication());
            }
        }
    }

    /**
     * Japan users may hold up to 300 items per watchlist, other users 50.
     */
    public int getMaxItemsPerWatchlist() {
        if (ApplicationHost.isJapanUser()) {
            return JP_MAX_ITEMS_PER_WATCHLIST;
        }

        return MAX_ITEMS_PER_WATCHLIST;
    }

    private static String generatePhoneKey(String email) {
        return email + "_phone";
    }

    private static String generateNameKey(String email) {
        return email + "_name";
    }

    /**
     * Stores the first name and phone under keys made of the email followed by _name or _phone.
     * Nothing is stored for an empty email, and empty values are skipped. Each store fails on its
     * own and is only logged.
     */
    public static void storeUserData(String email, String firstName, String phoneNumber) {

        if (!TextUtils.isEmpty(email)) {
            if (!TextUtils.isEmpty(firstName)) {
                try {
                    UserDataStorage.storeObject(generateNameKey(email), firstName);
                } catch (Exception e) {
                    Logger.write(e);
                }
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                try {
                    UserDataStorage.storeObject(generatePhoneKey(email), phoneNumber);
                } catch (Exception e) {
                    Logger.write(e);
                }
            }
        }
    }

    /**
     * Limits that getMaxItemsPerWatchlist chooses between by user region.
     */
    public static final int JP_MAX_ITEMS_PER_WATCHLIST = 300;
    public static final int MAX_ITEMS_PER_WATCHLIST = 50;
    public static final int MAX_WATCHLISTS = 20;
}
