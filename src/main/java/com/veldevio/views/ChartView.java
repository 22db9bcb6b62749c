/*
 * Hosts a chart screen: a MainPane of GraphView panes, a toolbar of ActionItems, a buy and sell
 * panel fed by SubscriptionManager quotes, and position edit, alarm and timeframe controls. The
 * constructor finds every view, builds the panes and toolbar actions, and only then applies
 * template, text and listeners. show and showSignal load a market item into the selected pane and
 * its linked panes, save the feed and symbol list, and re-enter the current ChartViewMode. Mode,
 * layout and selection changes move a floating action container and adjust history and realtime
 * subscriptions. A static set of instances lets class methods redraw every live view.
 */
package com.veldevio.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.veldevio.UserAppsViewModel;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphStoreObj;
import com.pridevia.tradeinterceptormobile.chart.Magnifier;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.ModificationMode;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.TradesOverlay;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.components.ActionItem;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.Drawer;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.PricePanelLine;
import com.veldevio.components.ToolBar;
import com.veldevio.components.Wheel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import android.content.Context;
import android.util.AttributeSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.utils.PathDataConstants;
import android.view.Display;
import android.view.WindowManager;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.AlarmGraph;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphViewLinker;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.Toaster;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import com.pridevia.charting.api.Request;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.trading.api.PositionType;
import com.pridevia.util.ApplicationHost;
import android.graphics.Color;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.tradeinterceptormobile.chart.AlarmGraphImpl;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.PopupWindow;
import androidx.core.os.BundleKt;
import com.pridevia.firebasePerformance.TraceHandler;
import com.pridevia.firebasePerformance.TraceNames;
import com.pridevia.more.gym.UnlockGymDialog;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.svg.PathHelper;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.views.GraphObjectsView;
import com.pridevia.tradeinterceptormobile.views.IndicatorsView;
import com.pridevia.tradeinterceptormobile.views.TemplatesView;
import com.pridevia.tradeinterceptormobile.views.ThemesView;
import com.pridevia.tradeinterceptormobile.views.ToolsView;
import com.veldevio.components.Popup;
import com.veldevio.navigation.NavGraphRoot;
import kotlin.Pair;
import com.pridevia.tradeinterceptormobile.chart.XScaleType;
import java.util.TimerTask;
import android.view.MotionEvent;
import android.widget.Toast;
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.xml.request.AlarmCommitEntry;
import com.pridevia.server.alarms.AlarmException;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.tradeinterceptormobile.utils.AlarmUtils;
import com.pridevia.tradeinterceptormobile.views.ToolPropertiesView;
import com.veldevio.components.CircleTextView;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.utils.FileProvider;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.ObjectInputStream;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.rfp.alarms.model.AlarmCondition.AlarmRelation;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.server.trading.SubscriptionManager.PriceQuoteListener;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewThemesManager;
import com.pridevia.tradeinterceptormobile.pt.PTChartView;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.TradingMode;

public class ChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {
    /**
     * Which side of the buy and sell panel is highlighted by updateData. A null tradingPanelMode
     * means neither side is chosen, and both sides then show their price-direction backgrounds and
     * unchecked state icons.
     */
    private enum TradingPanelMode {
        SELL,
        BUY,
    }

    /**
     * Delay in milliseconds used in three places: the second, posted placement of the action
     * container, the second placement of the wheel, and each retry in waitGraph while the selected
     * pane is not yet ready.
     */
    public static final int DELAY_MILLIS = 200;

    /**
     * Icon path strings for the chart-type entries. createToolBarActions passes identical strings
     * inline to PathHelper.createBitmap, which renders them into the popup icons.
     */
    public static final String BAR_ICON = "M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z";
    public static final String CANDLESTICKS_ICON = "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9zm-1 6h3v9H8v-9z";
    public static final String HEIKIN_ASHI_ICON = "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9z";
    public static final String HL_ICON = "M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z";
    public static final String HLC_ICON = "M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z";
    public static final String EQUI_VOLUME_ICON = "M8.5627527,6.0123968 L10.1417,6.0123968 10.1417,15 8.5627527,15 z M11.295547,1.1157026 L15,1.1157026 15,9.7314043 11.295547,9.7314043 z M0,0 L7.530364,0 7.530364,11.033057 0,11.033057 z";
    public static final String CANDLE_VOLUME_ICON = "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9zm-1 6h3v9H8v-9z";

    public static final String KAGI_ICON = "M7,4 L7,21 5,21 5,17 4,17 4,22 8,22 8,6 10,6 10,17 18,17 17.924,10 20,10 20.019608,6.952 15,7 15,14 13,14 13,4 z";
    public static final String LINE_ICON = "M3.5027471,8.217123 C3.4355896,8.3321934 3.3700454,8.4445 3.30616,8.5539646 L3.30281,8.5597048 3.2638364,8.626483 C3.110641,8.8889751 2.9695418,9.1307411 2.8401747,9.3524046 L2.783565,9.4494028 2.7772057,9.4602985 2.7276297,9.5452442 2.6548772,9.6699018 C2.596014,9.7707605 2.5400383,9.8666716 2.4869049,9.9577131 L2.4339983,10.048366 2.4101527,10.089224 C2.3658903,10.165066 2.3235369,10.237636 2.2831376,10.306857 L2.2488844,10.365548 2.2018425,10.446152 C2.0550256,10.697715 1.9419079,10.891536 1.8605385,11.030958 L1.8329172,11.078285 1.8294337,11.084254 1.8279638,11.086773 1.8276038,11.08739 1.8270278,11.088377 1.8015026,11.132113 C1.7927415,11.147124 1.7845316,11.161192 1.7768786,11.174305 L1.771009,11.184361 1.7517838,11.217303 C1.7387201,11.239687 1.728157,11.257787 1.720049,11.271679 L1.7178547,11.275439 1.7121383,11.285233 C1.6966048,11.31185 1.6955626,11.313635 1.709723,11.289372 L1.7178547,11.275439 1.7231919,11.266294 C1.7317126,11.251695 1.7425292,11.233161 1.7555962,11.210772 L1.771009,11.184361 1.7732607,11.180504 C1.7810485,11.16716 1.7894673,11.152735 1.7985226,11.137218 L1.8270278,11.088377 1.8279638,11.086773 1.8329172,11.078285 1.8606381,11.030787 C1.9481838,10.880783 2.0702789,10.671579 2.2240109,10.408168 L2.2488844,10.365548 2.2668333,10.334794 C2.3115432,10.258185 2.3590271,10.176825 2.4093301,10.090633 L2.4339983,10.048366 2.477973,9.9730177 C2.5472133,9.8543787 2.6206977,9.728467 2.6982727,9.5955458 L2.7276297,9.5452442 2.7453432,9.5148935 2.783565,9.4494028 2.8588316,9.3204374 C2.9694462,9.1309052 3.0871508,8.929225 3.2115815,8.7160196 L3.30281,8.5597048 3.3810067,8.4257183 C3.4208231,8.3574953 3.4614015,8.2879667 3.5027471,8.217123 z M13.779189,0 L15,1.5666374 12.715487,6.782877 10.049793,6.782877 5.8619504,15 3.5027471,10.04413 1.0662775,14.21889 0,12.391881 2.5111606,8.0891438 3.5027471,6.2621365 5.8619504,11.218007 9.3646975,4.1747565 11.953124,4.1747565 z";
    public static final String POINT_AND_FIGURE_ICON = "M4 4v1h1v1h1v1H5v1H4v1h2V8h1v1h2V8H8V7H7V6h1V5h1V4H7v1H6V4H4zm12 0v1h1v1h1v1h-1v1h-1v1h2V8h1v1h2V8h-1V7h-1V6h1V5h1V4h-2v1h-1V4h-2zM4 10v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4zm7 0v1h-1v3h1v1h3v-1h1v-3h-1v-1h-3zm5 0v1h1v1h1v1h-1v1h-1v1h2v-1h1v1h2v-1h-1v-1h-1v-1h1v-1h1v-1h-2v1h-1v-1h-2zm-4 1h1v1h1v1h-1v1h-1v-1h-1v-1h1v-1zm-8 5v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4z";
    public static final String RENKO_ICON = "M10.457143,7.7837834 L15,7.7837834 15,14.999999 10.457143,14.999999 z M0,7.7837834 L4.5428572,7.7837834 4.5428572,14.999999 0,14.999999 z M5.2285714,0 L9.7714291,0 9.7714291,7.2162161 5.2285714,7.2162161 z";
    public static final String MOUNTAIN_ICON = "M3.6168388,14.873537 L3.6100859,14.887448 C3.5325188,15.047215 3.5406322,15.030502 3.614813,14.87771 z M0.0065935386,10.458944 L0,10.468211 0,10.464504 z M5.7694992,10.439663 L5.6806253,10.62272 C5.5317186,10.929426 5.3918194,11.217579 5.2605704,11.487915 L5.231027,11.548767 5.3063892,11.393538 C5.4280309,11.14299 5.5518688,10.887919 5.6764387,10.631341 z M3.5033313,8.4843312 L5.2310256,11.548764 5.2155928,11.580552 C4.4778232,13.100147 3.8361749,14.421764 3.6270718,14.85246 L3.6168388,14.873537 0,14.873537 0,10.468211 1.0661198,12.010819 z M15,1.3201146 L15,14.873537 3.61684,14.873537 3.6230484,14.86075 C3.7872099,14.522625 4.2626742,13.543303 5.1828565,11.647985 L5.231027,11.548767 5.8636598,12.670876 10.051255,5.7291489 12.716555,5.7291489 z M13.782676,0 L15,1.3201146 11.496668,4.7353554 9.136341,4.9578462 5.8636598,10.575749 5.7694992,10.439664 5.7710527,10.436463 C5.8015579,10.373632 5.832426,10.310053 5.8636598,10.24572 L5.7694992,10.439663 3.6545362,7.3830004 0.0065935386,10.458944 2.588416,6.8304811 3.5776524,5.2878747 5.9379801,9.4744177 9.3669919,3.5264859 11.955408,3.5264859 z";

    /**
     * Every ChartView registers here from its constructor through addToInstances. The static
     * methods invalidateAllScreens, forceChangeIndicatorLayout, forceChangeToolsState and
     * setShouldRestoreGraphs walk this set. Within this class an entry leaves only through
     * removeFromInstances, so a view stays reachable from here until that is called.
     */
    protected static Set<ChartView> instances = new HashSet<>();

    /**
     * Base file name of the serialized PaneLayout. createStorageFileName prefixes it with the
     * start graph ID outside default mode, and storeTemplate and restoreTemplate use the same
     * literal.
     */
    private static final String TEMPLATE_CACHE = "TemplateCacheV1.dat";
    /**
     * Base file name of the serialized GraphStoreObj list that storeGraphObj writes and
     * restoreGraphObj reads, prefixed the same way outside default mode.
     */
    private static final String GRAPH_STORE_CACHE = "GraphStoreCacheV1.dat";

    /**
     * Number of panes created in default mode on a tablet. Default mode starts at ID 0, so
     * initGraphPaneList gives them IDs 0 through 5.
     */
    private static final int GRAPH_PANE_MAX_NUMBER_TABLET = 6;

    /**
     * Number of panes created in default mode on a phone, with IDs 0 through 3.
     */
    private static final int GRAPH_PANE_MAX_NUMBER_PHONE = 4;

    /**
     * Number of panes for a view built with a nonzero start graph ID. The single pane gets that
     * ID, for example 200 for the positions chart from createPositionsChart.
     */
    private static final int GRAPH_PANE_NONDEFAULT_MODE_NUMBER = 1;

    private UserAppsViewModel viewModel;
    protected DecimalFormat priceFormatter;
    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    /**
     * True when the start graph ID is 0. Only then are several panes created, the layout and
     * linker items added to the toolbar, and the cache file names left without a prefix.
     */
    private boolean defaultMode;
    /**
     * ID of the first pane: pane i gets graphsStartIndex + i. A nonzero value also becomes the
     * prefix of both cache file names.
     */
    private int graphsStartIndex;
    protected ModificationMode modificationMode = ModificationMode.None;
    /**
     * One-shot flag read by show(feedID, code) and showSignal. When true they clear the trades
     * overlay limit. When false they skip that clear once and set the flag back to true, which
     * lets the signal entry point keep its limit.
     */
    private boolean resetLimit = true;
    /**
     * Trailing flag from the last updatePositionEditPanel call. While it is true, the plain stop
     * loss field shows its placeholder.
     */
    private boolean isTrailing = false;
    private boolean showPositionsIcon = true;
    /**
     * Pane layout saved when trading mode is entered. Chart and alarm modes restore it through
     * changeTemplate(layout, false) and then clear it. Trading mode only saves when it is null, so
     * the first saved layout survives repeated entries into trading mode.
     */
    protected PaneLayout storedLayout = null;
    /**
     * ID of the graph that currently carries the Y-scale width listener. It stays -1 until
     * layoutActionContainer first runs, so that first call always attaches a listener.
     */
    private int lastRealocationId = -1;
    /**
     * When true, the next onLayout posts one layoutActionContainer pass and clears the flag
     * afterwards. relocateActionsComponents sets it again, so later layout passes also re-place
     * the container.
     */
    private boolean doRealocateAction = true;
    /**
     * Same role as doRealocateAction, but for layoutWheel. The wheel button sets it before showing
     * the wheel.
     */
    private boolean doRealocateWheel = true;
    /**
     * Cleared by disableTradingActions and set by enableTradingActions. While it is false, the
     * positions button stays hidden, and checkTradingActionState does not disable a second time
     * for an EQ account.
     */
    private boolean tradingActionsEnabled = true;
    /**
     * Set by initWheel before it rotates the wheel to the current timeframe. The rotation-finished
     * callback then ignores that programmatic rotation once instead of treating it as a user
     * choice.
     */
    private boolean firstInit = true;

    /**
     * Toolbar and popup entries. All of them are built by createToolBarActions except aiCrossover,
     * which addListeners creates for the alarm condition popup. applyLocalization runs before
     * addListeners in the constructor, so aiCrossover is still null on that first call.
     */
    protected ActionItem
        aiOneChart,
        aiTwoChartsH,
        aiTwoChartsV,
        aiThreeChartsH,
        aiFourCharts,
        aiPipMeasure,
        aiLinker,
        aiBars,
        aiCandles,
        aiCandleVolume,
        aiChartTemplates,
        aiEquiVolume,
        aiKagi,
        aiLine,
        aiPointAndFigure,
        aiRenko,
        aiMountain,
        aiSettings,
        aiCross,
        aiTools,
        aiToolsList,
        aiGym,
        aiMagnet,
        aiRow2x3,
        aiRow3x2,
        aiTemplates,
        aiHeikinAshi,
        aiHighLow,
        aiHighLowClose,
        aiChartType,
        aiTheme,
        aiIndicators,
        aiInfo,
        aiShare,
        aiAlarms,
        aiAddToWatchlist,
        aiRow2_1x3V,
        aiRow2_1x3H,
        aiRow2_1x2V,
        aiRow2_1x2H,
        aiCrossover;

    /**
     * Timer holding the pending two-minute unsubscribe task for the single-pane layout.
     * runUnsubscribeTimer replaces it on each call, and every other layout cancels it.
     */
    private Timer timer;

    /**
     * Feed and symbol for each pane, indexed by pane position. storeGraphObj writes it to the
     * graph store file, and restoreGraphObj replaces it with the list read back from that file.
     */
    private List<GraphStoreObj> graphStoreObjList = new ArrayList<>();

    private LinearLayout standardLayout;

    /**
     * Lets restoreGraphObj handle a missing graph store file only on the first such failure. Any
     * later FileNotFoundException returns at once.
     */
    private boolean entered = false;

    private BackButtonClickedActionListener backButtonListener;

    protected LinearLayout chartHost;
    protected MainPane masterPane;

    /**
     * Toggled by the linker toolbar item. While it is on, every pane is in link mode and the
     * trades overlay is hidden.
     */
    protected boolean linkMode;

    protected LinearLayout header;
    private ImageButton btnSearch;
    protected ImageButton btnCollapse;
    private PricePanelLine pricePanel;
    private Drawer drawer;

    protected View chartModePanel;

    //region Tools view
    protected LinearLayout toolPanelEdit;
    protected ImageButton btnToolCopy;
    protected ImageButton btnToolLock;
    protected ImageButton btnToolVisible;
    protected ImageButton btnToolSettings;
    protected ImageButton btnToolRemove;
    protected ImageButton btnToolRemoveAll;
    protected ToolBar toolbar;
    protected Magnifier mgf;
    protected HorizontalScrollView toolbarContainer;
    private FrameLayout tabletToolbarContainer;
    //endregion

    //region AlarmsPanel
    protected LinearLayout alarmsPanel;
    protected LinearLayout alarmsChoosePanel;
    protected Button btnAddPriceAlarm;
    protected Button btnAddIndicatorAlarm;
    protected LinearLayout priceAlarmsPanel;

    protected Button btnPriceAlarmsDone;
    protected LinearLayout indicatorAlarmsPanel;
    protected Button btnLeftTerm;

    protected Button btnCondition;
    protected Button btnRightTerm;

    protected RelativeLayout chartWrap;

    protected RelativeLayout alarmToolbar;
    protected Button btnAlarmsToolbarClose;
    private TextView tvAlarmsToolbarTitle;

    protected LinearLayout indicatorAlarmPhoneToolbar;
    protected Button btnIndicatorAlarmsAlarmsToolbarSave;
    protected Button btnIndicatorAlarmsAlarmsToolbarCancel;
    private TextView tvHeaderTitleIndicatorAlarm;

    protected RelativeLayout indicatorAlarmTermTypePanel;
    protected RadioPanel rpTermType;
    protected RadioPanel.RadioMember rmValue;
    protected RadioPanel.RadioMember rmIndicator;
    protected RadioPanel.RadioMember rmPrice;
    protected Button btnCloseIndicatorAlarmTermTypePanel;
    protected TextView tvPriceAlarmPanelCaption;

    //endregion

    //region Realtime content
    private LinearLayout realtimePanel;

    private LinearLayout realtimeContent;

    private FrameLayout realtimeButtons;

    private FrameLayout symbolNameWrap;

    private TextView tvSymbolName;
    private Button btnSaTrading;
    private LinearLayout sellPanel;
    private LinearLayout buyPanel;
    private TextView tvSpread;
    protected boolean shouldRestoreGraphs = true;
    private ImageView imgSellState;
    private TextView tvSellLabel;
    private TextView tvSellPart1;
    private TextView tvSellPart2;
    private TextView tvSellPart3;
    private ImageView imgBuyState;
    private TextView tvBuyLabel;
    private TextView tvBuyPart1;
    private TextView tvBuyPart2;
    private TextView tvBuyPart3;
    private LinearLayout tradeManagePanel;
    private LinearLayout tpPanel;
    private TextView tvTPLabel;
    private TextView tvTPText;
    private LinearLayout slPanel;
    private TextView tvSLLabel;
    private TextView tvSLText;
    private Button btnDiscard;
    private Button btnSubmit;
    private TextView tvTLLabel;
    private TextView tvTLText;
    private LinearLayout tlPanel;
    private FloatingKeyboard keyboard;

    /**
     * Overlay that draws positions, limits and SL or TP levels on the selected pane. It receives
     * every realtime quote through updateData and every position change or close through the
     * listeners in addListeners.
     */
    private TradesOverlay tradesOverlay;
    private RelativeLayout chartActionsContainer;
    /**
     * EditText that receives key events from the floating keyboard. It is null while the keyboard
     * is hidden.
     */
    private EditText keyboardBoundInput;

    private LinearLayout wheelActionWrap;
    private Button btnWheel;
    private ImageButton btnPositions;
    private ImageButton btnFullScreen;
    /**
     * Side chosen through the sell or buy panel. clearTradingComponentState resets it to null,
     * after which updateData styles both sides alike.
     */
    private TradingPanelMode tradingPanelMode;
    private LinearLayout saTimeframe;
    private TextView tvSaTimeframe;
    private ImageView ivSaTimeframe;
    //endregion

    //region Wheel
    private RelativeLayout wheelLayout;
    private CircleLayout circleLayout;

    private Wheel wheel;
    private ImageView btnWheelInterval;

    private TextView tvInterval;
    //endregion

    private FrameLayout bounds;

    /**
     * Item that holds the current realtime subscription. subscribeRealtime sets it and
     * unsubscribeRealtime clears it. It is read when fetching cached quotes, by priceToPips, and
     * by the gym action for the symbol name.
     */
    private MarketItem realtimeMarketItem;
    /**
     * The two sides of the indicator alarm being built. They are set through setLeftTerm and
     * setRightTerm and nulled by resetIndicatorAlarmTerms. The save button commits only when both
     * are present.
     */
    private Term leftTerm, rightTerm;
    /**
     * Comparison between the two terms. It starts at greater-or-equal, and
     * resetIndicatorAlarmTerms returns it to that value.
     */
    private AlarmCondition.AlarmRelation relation = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;
    /**
     * Last bid and ask written by updateData. getCurrentPrice reads the ask for a buy and the bid
     * otherwise, and both are 0.0 until updateData first runs.
     */
    private double bidPrice, askPrice;
    /**
     * Mirrors the visibility of wheelLayout. While it is true, onInterceptTouchEvent closes the
     * wheel on any touch outside it.
     */
    boolean wheelVisible;
    /**
     * Offset from the touch point to the keyboard's corner, captured on ACTION_DOWN. Dragging then
     * keeps the grab point under the finger.
     */
    float dX, dY;
    /**
     * Last keyboard drag action seen, either ACTION_DOWN or ACTION_MOVE.
     */
    int lastAction;

    private int partsColor;
    private int labelColor;

    /**
     * Reusable three-slot buffer handed to DataRepository.split for both bid and ask. It is
     * allocated when the first matching quote arrives.
     */
    private String[] parts;
    /**
     * True after the unsubscribe timer has dropped history data for the non-selected panes. It is
     * volatile because the Timer thread writes it while the UI thread reads it in subscribeAll.
     */
    private volatile boolean isUnsubscribed;

    /**
     * The one positions chart shared by every createPositionsChart call. It is built once with
     * start graph ID 200.
     */
    private static ChartView cachedPosChartView;

    /**
     * Builds the view in a fixed order: view model, inflation, panes, toolbar actions, all
     * remaining view lookups, then template, localization, listeners, header and registration. The
     * context must be a ViewModelStoreOwner, or the cast below throws ClassCastException. A start
     * graph ID of 0 selects default mode with several panes; any other value gives one pane with
     * that ID.
     */
    public ChartView(Context context, AttributeSet attrs, int startGraphID) {
        super(context, attrs);
        // The view model supplies the gym dialog flag and the initial simulation name.
        // onAttachedToWindow starts it.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(UserAppsViewModel.class);
        defaultMode = startGraphID == 0;
        graphsStartIndex = startGraphID;

        // The layout is inflated into this view itself, and every findViewById below depends on
        // it.
        host.getLayoutInflater().inflate(R.layout.tm_chartlayout, this);
        shouldRestoreGraphs = true;

        bounds = (FrameLayout) findViewById(R.id.bounds);
        btnSearch = (ImageButton) findViewById(R.id.header_button_left);
        btnCollapse = (ImageButton) findViewById(R.id.header_button_right);

        // The search button is shown only on phones.
        if (host.isTablet()) btnSearch.setVisibility(GONE);
        else btnSearch.setVisibility(VISIBLE);

        chartHost = (LinearLayout) findViewById(R.id.charthost);
        masterPane = new MainPane();
        masterPane.setChartHost(chartHost);
        // The panes must exist before createToolBarActions and resetPositionInfo below, because
        // both read the selected graph view.
        initGraphPaneList();
        header = (LinearLayout) findViewById(R.id.header);
        pricePanel = (PricePanelLine) findViewById(R.id.pricepanel);
        pricePanel.hideStatusIcon();
        drawer = (Drawer) findViewById(R.id.drawer);
        chartModePanel = findViewById(R.id.chartmodepanel);
        chartModePanel.setVisibility(VISIBLE);

        toolPanelEdit = (LinearLayout) findViewById(R.id.tooleditpanel);
        toolPanelEdit.setVisibility(GONE);

        btnToolCopy = (ImageButton) findViewById(R.id.btnchartcopy);
        GraphicUtils.updateToolBarButtonState(btnToolCopy,
                "M0.78947371,3.9473686 L0.78947371,14.210526 11.052631,14.210526 11.052631,3.9473686 z M0.16291553,3.1578948 L11.67919,3.1578948 C11.769538,3.1578948 11.842106,3.2165246 11.842106,3.2888634 L11.842106,14.869032 C11.842106,14.93276 11.786251,14.985236 11.712019,14.99736 L11.679262,14.999994 0.16284358,14.999994 0.12997551,14.997339 C0.055559501,14.985128 0.0,14.932328 0,14.869032 L0,3.2888634 C0.0,3.2160308 0.072953016,3.1578948 0.16291553,3.1578948 z M3.1578947,0 L14.999985,0 14.999985,11.842106 12.631579,11.842106 12.631579,11.052632 14.210527,11.052632 14.210527,0.7894737 3.9473684,0.7894737 3.9473684,2.3684211 3.1578947,2.3684211 z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());

        btnToolLock = (ImageButton) findViewById(R.id.btnchartlock);
        GraphicUtils.updateToolBarButtonState(btnToolLock,
                "M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());


        btnToolVisible = (ImageButton) findViewById(R.id.btnchartvisible);
        GraphicUtils.updateToolBarButtonState(btnToolVisible,
                "M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.25 6.3 6 6.3 7.3 5.75 7.3 5 6.75 3.7 6 3.7z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());


        btnToolSettings = (ImageButton) findViewById(R.id.btnchartsettings);
        GraphicUtils.updateToolBarButtonState(btnToolSettings,
                "M7.5003124,5.6244531 C6.4643855,5.6244531 5.6247654,6.4639335 5.6247654,7.4996877 5.6247654,8.5348167 6.4643855,9.3749218 7.5003124,9.3749218 8.535614,9.3749218 9.3758593,8.5348167 9.3758593,7.4996877 9.3758593,6.4645581 8.5362397,5.6244531 7.5003124,5.6244531 z M7.5003124,0 C7.8222814,0.0 7.9817033,0.016252032 7.9817033,0.016251953 8.237402,0.043755468 8.4774723,0.27440932 8.5131073,0.53006625 L8.659401,1.5483186 C8.6944104,1.8039756 8.9251032,2.0765095 9.1720496,2.1552694 L10.09732,2.5359421 C10.326137,2.655957 10.68124,2.6278284 10.887549,2.4728091 L11.71029,1.855232 C11.917851,1.7002125 12.244822,1.7133392 12.438003,1.8833606 L13.115701,2.5621953 C13.287001,2.7547193 13.298879,3.0822604 13.145083,3.2885361 L12.526153,4.1123891 C12.372358,4.3180399 12.344225,4.6743345 12.463635,4.9024878 L12.844371,5.828229 C12.923769,6.0732594 13.196349,6.3039131 13.452673,6.3407927 L14.469219,6.4851856 C14.725544,6.5220652 14.956237,6.762095 14.98312,7.0183773 14.98312,7.0183773 15,7.177772 15,7.4996877 15,7.8216028 14.98312,7.980998 14.98312,7.980998 14.956237,8.2379045 14.725544,8.4766846 14.469219,8.5135641 L13.452048,8.6585827 C13.195098,8.6948366 12.923143,8.9254913 12.843746,9.1711464 L12.46301,10.096262 C12.343599,10.325041 12.371733,10.681335 12.525528,10.88636 L13.144459,11.710214 C13.298253,11.91649 13.285749,12.243406 13.115075,12.437804 L12.438628,13.115389 C12.244822,13.28666 11.918475,13.298538 11.710916,13.144769 L10.886925,12.525941 C10.680615,12.370921 10.324886,12.342793 10.096695,12.462182 L9.1714249,12.844105 C8.9251032,12.92224 8.6944104,13.196025 8.6587754,13.451056 L8.5124827,14.469309 C8.4768477,14.724341 8.2367773,14.956245 7.9810777,14.983123 7.9810777,14.983123 7.840961,14.997957 7.5581522,14.999811 L7.4999633,15 7.4994121,15 7.4413324,14.999811 C7.1590386,14.997957 7.0189219,14.983123 7.0189219,14.983123 6.7619725,14.956245 6.5225272,14.724341 6.4862666,14.469309 L6.3405996,13.451056 C6.3049641,13.195399 6.0742712,12.92224 5.8279496,12.844105 L4.9026799,12.463433 C4.673863,12.342793 4.3187595,12.372171 4.1124492,12.525941 L3.2890842,13.144769 C3.0827742,13.298538 2.5588715,13.135392 2.431334,13.017877 2.3037968,12.900362 2.1975158,12.804101 2.1968906,12.80285 2.1962655,12.8016 1.882424,12.467184 1.7730172,12.331541 1.6629851,12.197149 1.700496,11.91649 1.8555411,11.710214 L2.4732213,10.88636 C2.6282664,10.681335 2.6563998,10.324415 2.53699,10.096262 L2.1550036,9.1711464 C2.0768557,8.926116 1.8030259,8.6954622 1.5479514,8.6585827 L0.52952954,8.5135641 C0.27445507,8.4766846 0.043762792,8.2379045 0.016880037,7.980998 0.016879952,7.980998 0.0,7.8216028 0,7.4996877 0.0,7.177772 0.016879952,7.0183773 0.016880037,7.0183773 0.043762792,6.7614703 0.27445507,6.5220652 0.52952954,6.4851856 L1.5479514,6.3407927 C1.803651,6.3045382 2.0768557,6.073884 2.1550036,5.828229 L2.53699,4.9018626 C2.6563998,4.6737094 2.6288917,4.3180399 2.4732213,4.111764 L1.8555411,3.2879112 C1.700496,3.0816352 1.7142499,2.7547193 1.8842995,2.5615702 L2.5619972,1.8827354 C2.7551785,1.7120889 3.0827742,1.6995875 3.2890842,1.8546069 L4.1130743,2.4728091 C4.3193851,2.6278284 4.6744881,2.6553319 4.9033051,2.5359421 L5.8285752,2.1552694 C6.0742712,2.0765095 6.3049641,1.8039756 6.3412242,1.5483186 L6.4868918,0.53006625 C6.5231529,0.27440932 6.7632227,0.043755468 7.019547,0.016251953 7.019547,0.016252032 7.1789689,0.0 7.5003124,0 z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());


        btnToolRemove = (ImageButton) findViewById(R.id.btnchartremove);
        GraphicUtils.updateToolBarButtonState(btnToolRemove,
                "M2.2096987,0.0000001 C2.3573928,0.0000893 2.5049975,0.056003803 2.6170842,0.16783286 L7.0934167,4.6481375 C7.3175907,4.8725104 7.6845498,4.8725104 7.9080095,4.6488523 L12.388627,0.17069098 C12.611373,-0.052252362 12.978332,-0.052252362 13.203218,0.17069098 L14.832405,1.8006072 C15.055864,2.0242654 15.055864,2.3908357 14.832405,2.6144935 L10.351788,7.0947985 C10.128328,7.3177418 10.128328,7.685027 10.351788,7.9093994 L14.830263,12.391133 C15.053722,12.614792 15.053722,12.981362 14.830263,13.205734 L13.198935,14.832792 C13.10086,14.93033 12.975453,14.985195 12.846631,14.997388 L12.791292,15 12.735933,14.997388 C12.607111,14.985195 12.481705,14.93033 12.383629,14.832792 L7.9065819,10.351773 C7.6831221,10.128115 7.3154487,10.128115 7.091989,10.351773 L2.6113727,14.829934 C2.3879132,15.053593 2.0202396,15.053593 1.7967801,14.829934 L0.16759466,13.200732 C-0.055864886,12.977075 -0.055864886,12.610504 0.16759466,12.386132 L4.6496391,7.9065413 C4.8730988,7.683598 4.8730988,7.3163127 4.6496391,7.0919403 L0.17116446,2.6094915 C-0.053009209,2.3858339 -0.053009209,2.0185489 0.17116446,1.7948908 L1.8017777,0.16711828 C1.9142214,0.055646503 2.0620045,-0.0000893 2.2096987,0.0000001 z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());


        btnToolRemoveAll = (ImageButton) findViewById(R.id.btnchartremoveall);
        GraphicUtils.updateToolBarButtonState(btnToolRemoveAll,
                "M0,13.834182 L8.5714283,13.834182 8.5714283,19.022 0,19.022 z M0,6.9170907 L8.5714283,6.9170907 8.5714283,12.104909 0,12.104909 z M11.81391,3.9632218 C11.846585,3.9647839 11.879109,3.9723322 11.910185,3.9858587 11.950532,4.0032156 11.988397,4.0306976 12.020985,4.0683048 L15.034014,7.5787766 18.047041,4.0683048 C18.07963,4.0306976 18.117495,4.0032156 18.157843,3.9858587 18.268023,3.9381263 18.397133,3.9652469 18.485899,4.0686662 L19.909235,5.7269919 C19.997999,5.8304112 20.021585,5.9804776 19.980309,6.1092093 19.965099,6.1562183 19.941824,6.2003343 19.909235,6.2383029 L16.896206,9.7487748 19.909235,13.259247 C19.941824,13.297216 19.965099,13.341332 19.980309,13.38834 20.021585,13.51671 19.997999,13.667137 19.909235,13.770557 L18.485899,15.428883 C18.397133,15.532303 18.268333,15.559784 18.157843,15.51169 18.117495,15.493972 18.07963,15.466852 18.047041,15.428883 L15.034014,11.918411 12.020985,15.428883 C11.988397,15.466852 11.950532,15.493972 11.910185,15.51169 11.800004,15.559424 11.670893,15.532303 11.582128,15.428883 L10.158792,13.770557 C10.070027,13.667137 10.04644,13.51671 10.087718,13.38834 10.102926,13.341332 10.126514,13.297216 10.158792,13.259247 L13.171821,9.7487748 10.158792,6.2383029 C10.126204,6.2003343 10.102926,6.1562183 10.087718,6.1092093 10.04675,5.980839 10.070027,5.8304112 10.158792,5.7269919 L11.582128,4.0686662 C11.637606,4.0040295 11.708723,3.9690549 11.781235,3.9636557 11.792111,3.962846 11.80302,3.9627016 11.81391,3.9632218 z M0,0 L8.5714283,0 8.5714283,5.1878178 0,5.1878178 z",
                PathDataConstants.ICON_SIZE,
                StyleRepository.AppTemplate.getTextColor());

        mgf = (Magnifier) findViewById(R.id.magnifier);
        toolbarContainer = (HorizontalScrollView) findViewById(R.id.toolbarcontainer);

        tabletToolbarContainer = (FrameLayout) findViewById(R.id.tablettoolbarcontainer);

        // The toolbar's ID comes from a different generated R class. ToolBar is told whether it
        // runs on a tablet before any action is added.
        toolbar = (ToolBar) findViewById(com.braintreepayments.api.R.id.toolbar);
        toolbar.setTabletMode(MainHost.getInstance().isTablet());
        // Every ActionItem must exist before applyTemplate runs, because applyTemplate calls
        // updateState on them.
        createToolBarActions();

        resetPositionInfo(getSelectedGraphView().getGraphID());

        alarmsPanel = (LinearLayout) findViewById(R.id.alarmspanel);
        alarmsChoosePanel = (LinearLayout) findViewById(R.id.alarmschoosepanel);
        btnAddPriceAlarm = (Button) findViewById(R.id.btnaddpricealarm);
        btnAddIndicatorAlarm = (Button) findViewById(R.id.btnaddindicatoralarm);

        priceAlarmsPanel = (LinearLayout) findViewById(R.id.pricealarmspanel);
        btnPriceAlarmsDone = (Button) findViewById(R.id.btnpricealarmdone);

        indicatorAlarmsPanel = (LinearLayout) findViewById(R.id.indicatoralarmspanel);
        btnLeftTerm = (Button) findViewById(R.id.btnleftterm);
        btnCondition = (Button) findViewById(R.id.btncondition);
        btnRightTerm = (Button) findViewById(R.id.btnrightterm);

        chartWrap = (RelativeLayout) findViewById(R.id.chartwrap);
        alarmToolbar = (RelativeLayout) findViewById(R.id.alarmphonetoolbar);
        btnAlarmsToolbarClose = (Button) findViewById(R.id.btnalarmtoolbarclose);
        tvAlarmsToolbarTitle = (TextView) findViewById(R.id.header_title_alarm);
        alarmToolbar.setVisibility(GONE);

        indicatorAlarmPhoneToolbar = (LinearLayout) findViewById(R.id.indicatoralarmphonetoolbar);
        btnIndicatorAlarmsAlarmsToolbarSave = (Button) findViewById(R.id.btnindicatoralarmtoolbarsave);
        btnIndicatorAlarmsAlarmsToolbarCancel = (Button) findViewById(R.id.btnindicatoralarmtoolbarcancel);
        tvHeaderTitleIndicatorAlarm = (TextView) findViewById(R.id.header_title_alarm_indicator);
        indicatorAlarmPhoneToolbar.setVisibility(GONE);

        indicatorAlarmTermTypePanel = (RelativeLayout) findViewById(R.id.indicatoralarmtermtypepanel);
        rpTermType = (RadioPanel) findViewById(R.id.termtypeswitch);
        // Member indices 0, 1 and 2 are the values that getSelectorTypeByIndex and the rpTermType
        // listener map to VALUE, INDICATOR and CLOSE_PRICE. Index 1, Indicator, starts selected.
        rmValue = new RadioPanel.RadioMember(0, "Value");
        rpTermType.addMember(rmValue);
        rmIndicator = new RadioPanel.RadioMember(1, "Indicator");
        rpTermType.addMember(rmIndicator);
        rmPrice = new RadioPanel.RadioMember(2, "Price");
        rpTermType.addMember(rmPrice);
        rpTermType.setActiveIndex(1);
        btnCloseIndicatorAlarmTermTypePanel = (Button) findViewById(R.id.btnclosetermtypepanel);

        alarmsPanel.setVisibility(GONE);
        priceAlarmsPanel.setVisibility(GONE);
        indicatorAlarmsPanel.setVisibility(GONE);
        indicatorAlarmTermTypePanel.setVisibility(GONE);

        tvPriceAlarmPanelCaption = (TextView) findViewById(R.id.pricealarmpanelcaption);

        realtimePanel = (LinearLayout) findViewById(R.id.realtimepanel);
        realtimeContent = (LinearLayout) findViewById(R.id.realtimecontent);
        realtimeButtons = (FrameLayout) findViewById(R.id.realtimebuttons);

        symbolNameWrap = (FrameLayout) findViewById(R.id.symbolnamewrap);
        tvSymbolName = (TextView) findViewById(R.id.symbolname);
        btnSaTrading = (Button) findViewById(R.id.satrade);

        // applyRealtimeUI needs realtimeContent, realtimePanel and symbolNameWrap, all found just
        // above.
        applyRealtimeUI();

        sellPanel = (LinearLayout) findViewById(R.id.sellwrap);
        buyPanel = (LinearLayout) findViewById(R.id.buywrap);
        tvSpread = (TextView) findViewById(com.pridevia.core.R.id.spread);
        imgSellState = (ImageView) findViewById(R.id.sellstate);
        if (host.isTablet()) {
            imgSellState.setVisibility(GONE);
        }
        tvSellLabel = (TextView) findViewById(R.id.selllabel);
        tvSellPart1 = (TextView) findViewById(R.id.sellpart1);
        tvSellPart2 = (TextView) findViewById(R.id.sellpart2);
        tvSellPart3 = (TextView) findViewById(R.id.sellpart3);
        imgBuyState = (ImageView) findViewById(R.id.buystate);
        if (host.isTablet()) {
            imgBuyState.setVisibility(GONE);
        }
        tvBuyLabel = (TextView) findViewById(R.id.buylabel);
        tvBuyPart1 = (TextView) findViewById(R.id.buypart1);
        tvBuyPart2 = (TextView) findViewById(R.id.buypart2);
        tvBuyPart3 = (TextView) findViewById(R.id.buypart3);

        tradeManagePanel = (LinearLayout) findViewById(R.id.trademanagepanel);
        tpPanel = (LinearLayout) findViewById(R.id.tppanel);
        tvTPLabel = (TextView) findViewById(R.id.tplabel);
        tvTPText = (TextView) findViewById(R.id.tptext);

        slPanel = (LinearLayout) findViewById(R.id.slpanel);
        tvSLLabel = (TextView) findViewById(R.id.sllabel);
        tvSLText = (TextView) findViewById(R.id.sltext);

        btnDiscard = (Button) findViewById(R.id.discard);
        btnSubmit = (Button) findViewById(R.id.submit);

        tvTLLabel = (TextView) findViewById(R.id.tllabel);
        tvTLText = (TextView) findViewById(R.id.tltext);
        tlPanel = (LinearLayout) findViewById(R.id.tlpanel);

        keyboard = (FloatingKeyboard) findViewById(R.id.keyboard);

        tradesOverlay = (TradesOverlay) findViewById(R.id.tradesview);

        chartActionsContainer = (RelativeLayout) findViewById(R.id.actionscontainer);
        // Kept invisible until layoutActionContainer has placed it and made it visible.
        chartActionsContainer.setVisibility(INVISIBLE);
        wheelActionWrap = (LinearLayout) findViewById(R.id.wheelActionWrap);
        btnWheel = (Button) findViewById(R.id.wheelAction);

        btnPositions = (ImageButton) findViewById(R.id.positionsAction);
        btnFullScreen = (ImageButton) findViewById(R.id.fullscreenAction);

        if (!host.isTablet()) {
            btnFullScreen.setVisibility(GONE);
        }

        saTimeframe = (LinearLayout) findViewById(R.id.saTimeframe);
        tvSaTimeframe = (TextView) findViewById(R.id.saTimeframeLabel);
        ivSaTimeframe = (ImageView) findViewById(R.id.saTimeframeIcon);

        wheelLayout = (RelativeLayout) findViewById(R.id.wheelLayout);
        // hideWheel runs before the other wheel fields are looked up. It only touches wheelLayout
        // and the wheelVisible flag.
        hideWheel();
        circleLayout = (CircleLayout) findViewById(R.id.chartCircle);
        wheel = (Wheel) findViewById(R.id.chartWheel);
        btnWheelInterval = (ImageView) findViewById(R.id.btnInterval);
        tvInterval = (TextView) findViewById(R.id.txtInterval);

        // Default colors for the price parts and the side labels. updateData reverts to them on
        // the highlighted side, or on both sides when no side is chosen.
        partsColor = host.getResources().getColor(com.pridevia.core.R.color.white);
        labelColor = host.getResources().getColor(R.color.tradebtn_label_color);

        // On tablets this moves the toolbar into its side container.
        applyToolbarUI();

        // Template and localization need every field above. addListeners comes after them and
        // creates aiCrossover, which is why applyLocalization skips that item on this first call.
        applyTemplate();
        applyLocalization();
        addListeners();
        showHeader();
        addToInstances();
    }


    /**
     * Builds a default-mode view (start graph ID 0) with no XML attributes.
     */
    public static ChartView createDefaultChart(Context context) {
        return new ChartView(context, null);
    }
    /**
     * Returns the single cached positions chart. On first use it is created with start graph ID
     * 200, so it has one pane and prefixed cache files. Each call hides the positions icon and
     * switches mode: Chart when isEq is true, AdvancedTrading otherwise. Only the context of the
     * first call is used.
     */
    public static ChartView createPositionsChart(Context context, boolean isEq) {
        if (cachedPosChartView == null) {
            cachedPosChartView = new ChartView(context, null, 200);
        }
        cachedPosChartView.setShowPositionsIcon(false);
        if (isEq) {
            cachedPosChartView.changeToMode(ChartViewMode.Chart);
        } else {
            cachedPosChartView.changeToMode(ChartViewMode.AdvancedTrading);
        }

        return cachedPosChartView;
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view model is started on every attach to a window, not only the first.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        viewModel.start();
    }
    /**
     * Registers this view for the static redraw and force methods. A view that is already present
     * is not added twice.
     */
    public void addToInstances() {
        if (!instances.contains(this)) {
            instances.add(this);
        }
    }

    /**
     * Unregisters this view, so static redraws and setShouldRestoreGraphs stop reaching it.
     */
    public void removeFromInstances() {
        instances.remove(this);
    }

    /**
     * Restyles the view from StyleRepository.AppTemplate: header and panel backgrounds, text and
     * tint colors, button backgrounds, toolbar item states and each pane's theme key. It also
     * re-runs initWheel and, on phones, rebuilds the timeframe drawer, so both pick up the current
     * template and the selected pane's timeframe.
     */
    @Override
    public void applyTemplate() {
        int headerColor = StyleRepository.AppTemplate.getHeaderColor();
        int tintColor = StyleRepository.AppTemplate.getTintColor();
        int textColor = StyleRepository.AppTemplate.getTextColor();

        this.header.setBackgroundColor(headerColor);
        this.pricePanel.applyTemplate();

        // toolpanel
        this.toolPanelEdit.setBackgroundColor(headerColor);
        this.alarmsPanel.setBackgroundColor(headerColor);
        this.drawer.applyTemplate();

        this.alarmToolbar.setBackgroundColor(headerColor);
        this.indicatorAlarmPhoneToolbar.setBackgroundColor(headerColor);
        this.btnAlarmsToolbarClose.setTextColor(textColor);
        this.btnIndicatorAlarmsAlarmsToolbarCancel.setTextColor(textColor);
        this.btnIndicatorAlarmsAlarmsToolbarSave.setTextColor(textColor);

        this.toolbarContainer.setBackgroundColor(headerColor);
        this.tabletToolbarContainer.setBackgroundColor(headerColor);

        this.btnSearch.setColorFilter(tintColor);
        this.btnCollapse.setColorFilter(tintColor);

        // Indicator alarm
        if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) {
            this.rpTermType.setTheme(RadioPanel.Theme.DARK);
        } else {
            this.rpTermType.setTheme(RadioPanel.Theme.WHITE);
        }

        // Standard Action
        this.tvSymbolName.setBackgroundColor(headerColor);
        this.tvSymbolName.setTextColor(textColor);
        this.btnSaTrading.setBackgroundResource(TemplateResources.getOverrideButtonBackground());

        // Manage panel
        this.tradeManagePanel.setBackgroundColor(headerColor);
        this.tvTPLabel.setTextColor(textColor);
        this.tvTPText.setTextColor(textColor);
        this.tvSLLabel.setTextColor(textColor);
        this.tvSLText.setTextColor(textColor);
        this.tvTLLabel.setTextColor(textColor);
        this.tvTLText.setTextColor(textColor);

        this.wheelActionWrap.setBackgroundColor(StyleRepository.AppTemplate.getChartActionsBackground());
        this.btnPositions.setBackgroundColor(StyleRepository.AppTemplate.getChartActionsBackground());

        this.btnWheel.setTextColor(textColor);
        this.btnWheel.setBackgroundResource(StyleRepository.AppTemplate.getWheelActionBackground());
        // updatePositionsButtonState sets the positions icon first; the color filter below then
        // tints it.
        this.updatePositionsButtonState();
        this.btnPositions.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());
        this.btnFullScreen.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());

        this.tvSaTimeframe.setTextColor(textColor);
        this.ivSaTimeframe.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());

        this.btnWheelInterval.setImageResource(StyleRepository.AppTemplate.getWheelIntervalBackground());
        this.tvInterval.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());
        this.circleLayout.setCircleColorResource(StyleRepository.AppTemplate.getWheelCircleBackground());
        this.initWheel();

        // Only phones use the drawer list. Tablets always open the wheel from the timeframe
        // button.
        if (!this.host.isTablet()) {
            this.initStandardDrawer();
        }

        int emptyButtonBackground = StyleRepository.AppTemplate.getEmptyButtonResource();
        this.btnAddPriceAlarm.setBackgroundResource(emptyButtonBackground);
        this.btnAddPriceAlarm.setTextColor(textColor);
        this.btnAddIndicatorAlarm.setBackgroundResource(emptyButtonBackground);
        this.btnAddIndicatorAlarm.setTextColor(textColor);

        this.btnLeftTerm.setBackgroundResource(emptyButtonBackground);
        this.btnLeftTerm.setTextColor(textColor);
        this.btnRightTerm.setBackgroundResource(emptyButtonBackground);
        this.btnRightTerm.setTextColor(textColor);

        this.tvAlarmsToolbarTitle.setTextColor(textColor);
        this.tvHeaderTitleIndicatorAlarm.setTextColor(textColor);
        this.tvPriceAlarmPanelCaption.setTextColor(textColor);

        // The info item mirrors whether the selected pane currently draws its info box.
        this.aiInfo.setActive(this.getSelectedGraphView().isDrawInfo());

        // aiTemplates and aiLinker are added to the toolbar only in default mode, so their state
        // is refreshed only in that mode.
        if (this.defaultMode) {
            this.aiTemplates.updateState();
        }
        this.aiSettings.updateState();
        this.aiChartType.updateState();
        this.aiChartTemplates.updateState();
        this.aiIndicators.updateState();
        this.aiCross.updateState();
        this.aiPipMeasure.updateState();
        this.aiAlarms.updateState();
        this.aiMagnet.updateState();
        this.aiGym.updateState();
        this.aiTools.updateState();
        this.aiToolsList.updateState();
        if (this.defaultMode) {
            this.aiLinker.updateState();
        }
        this.aiShare.updateState();
        this.aiTheme.updateState();
        this.aiAddToWatchlist.updateState();

        // Sl/Tp Panel
        this.btnDiscard.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        this.btnDiscard.setTextColor(textColor);

        this.btnSubmit.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        this.btnPriceAlarmsDone.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        this.btnCondition.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        this.btnCloseIndicatorAlarmTermTypePanel.setBackgroundResource(TemplateResources.getComponentButtonBackground());

        // Each pane re-reads its theme key after the template change.
        for (GraphPane graphPane : this.getMainPane().getPaneList()) {
            GraphView gv = graphPane.getGraphView();
            gv.restoreThemeKey();
        }
    }

    /**
     * Sets every fixed caption from Localizer, using the English text as fallback, and then
     * relocalizes each pane. The chart-type and crossover titles are null-checked because those
     * items may not exist yet; aiCrossover is created in addListeners, after the constructor's
     * first call here.
     */
    @Override
    public void applyLocalization() {
        this.pricePanel.applyLocalization();

        // Header
        this.btnIndicatorAlarmsAlarmsToolbarCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        this.btnIndicatorAlarmsAlarmsToolbarSave.setText(Localizer.getValue("SAVE", "Save"));
        this.tvAlarmsToolbarTitle.setText(Localizer.getValue("CHART_ALARMS", "Alarms"));
        this.tvHeaderTitleIndicatorAlarm.setText(Localizer.getValue("CHART_INDICATOR_ALARM", "Indicator Alarm"));

        this.drawer.applyLocalization();

        this.tvPriceAlarmPanelCaption.setText(Localizer.getValue("CHART_PRICE_ALARM_EDIT_HINT", "Touch chart to define the alarm's level"));
        this.btnPriceAlarmsDone.setText(Localizer.getValue("DONE", "Done"));
        this.btnAddPriceAlarm.setText(Localizer.getValue("CHART_ADD_PRICE_ALARM", "Add Price Alarm"));
        this.btnAddIndicatorAlarm.setText(Localizer.getValue("CHART_ADD_INDICATOR_ALARM", "Add Indicator Alarm"));

        this.btnAlarmsToolbarClose.setText(Localizer.getValue("CLOSE_VIEW", "Close"));

        // Indicator alarm
        this.btnLeftTerm.setText(Localizer.getValue("CHART_LEFT_EXPRESSION", "Left Expression"));
        this.btnRightTerm.setText(Localizer.getValue("CHART_RIGHT_EXPRESSION", "Right Expression"));

        this.rmValue.setText(Localizer.getValue("VALUE", "Value"));
        this.rmIndicator.setText(Localizer.getValue("INDICATOR", "Indicator"));
        this.rmPrice.setText(Localizer.getValue("PRICE", "Price"));

        if (this.aiCrossover != null) {
            this.aiCrossover.setTitle(Localizer.getValue("CROSSOVER", "Crossover"));
        }

        if (this.aiCandles != null) {
            this.aiCandles.setTitle(Localizer.getValue("CHART_CANDLESTICKS", "Candlesticks"));
        }

        if (this.aiBars != null) {
            this.aiBars.setTitle(Localizer.getValue("CHART_BAR_CHART", "Bar Chart"));
        }

        if (this.aiLine != null) {
            this.aiLine.setTitle(Localizer.getValue("CHART_LINE_CHART", "Line Chart"));
        }

        if (this.aiHighLow != null) {
            this.aiHighLow.setTitle(Localizer.getValue("CHART_HL", "High Low Chart"));
        }

        if (this.aiHighLowClose != null) {
            this.aiHighLowClose.setTitle(Localizer.getValue("CHART_HLC", "HLC Chart"));
        }

        if (this.aiHeikinAshi != null) {
            this.aiHeikinAshi.setTitle(Localizer.getValue("CHART_HEIKIN_ASHI", "Heikin Ashi"));
        }

        if (this.aiMountain != null) {
            this.aiMountain.setTitle(Localizer.getValue("CHART_MOUNTAIN", "Mountain"));
        }

        if (this.aiCandleVolume != null) {
            this.aiCandleVolume.setTitle(Localizer.getValue("CHART_CANDLEVOLUME", "Candlevolume"));
        }

        if (this.aiEquiVolume != null) {
            this.aiEquiVolume.setTitle(Localizer.getValue("CHART_EQUIVOLUME", "Equivolume"));
        }

        if (this.aiRenko != null) {
            this.aiRenko.setTitle(Localizer.getValue("CHART_RENKO", "Renko"));
        }

        if (this.aiPointAndFigure != null) {
            this.aiPointAndFigure.setTitle(Localizer.getValue("CHART_POINT_AND_FIGURE", "Point And Figure"));
        }

        if (this.aiKagi != null) {
            this.aiKagi.setTitle(Localizer.getValue("CHART_KAGI", "Kagi"));
        }

        // sl/tp panel
        this.tvSellLabel.setText(Localizer.getValue("SELL_ACTION", "Sell"));
        this.tvBuyLabel.setText(Localizer.getValue("BUY_ACTION", "Buy"));
        this.btnDiscard.setText(Localizer.getValue("DISCARD", "Discard"));
        this.btnSubmit.setText(Localizer.getValue("SUBMIT", "Submit"));

        // Standard Action
        this.btnSaTrading.setText(Localizer.getValue("Trade", "Trade"));

        // Each pane relocalizes its own captions, such as titles and scales.
        for (GraphPane graphPane : this.masterPane.getPaneList()) {
            GraphView gv = graphPane.getGraphView();
            gv.applyLocalization();
        }
    }

    /**
     * Builds the phone timeframe selector inside the drawer, marking the selected pane's current
     * short name. Picking an entry writes the timeframe into the selected pane's TimeframeData,
     * closes the drawer and resubscribes through changeTimeframe, keeping the variant and price
     * type. The lambda looks up the selected pane when it fires, not when the drawer is built.
     */
    private void initStandardDrawer() {
        GraphView gv = this.getSelectedGraphView();
        String timeFrameString = gv.getTimeframeData().getTimeframeInfo().getShortName();
        this.standardLayout = UIHelper.createFramesSelector(this.host, this.drawer,
                TimeframeInfo.getTimeframes(),
                timeFrameString,
                (numberOfPane, info) -> {
                    GraphView selectedGraphView = getSelectedGraphView();
                    TimeframeData timeframeData = selectedGraphView.getTimeframeData();
                    timeframeData.setTimeframeInfo(info);
                    selectedGraphView.setTimeframeData(timeframeData);

                    ChartView.this.drawer.hide();
                    changeTimeframe(info, timeframeData.getTimescaleVariantType(), timeframeData.getPriceType());
                });
    }

    /**
     * Opens the drawer built by initStandardDrawer, sized from the default display's height.
     * initStandardDrawer must have run first, which applyTemplate does on phones.
     */
    private void showStandardDrawer() {

        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        this.drawer.showStandard(this.standardLayout, display.getHeight());
    }

    @Override
    public ChartViewMode getMode() {
        return this.mode;
    }

    // Maps the selected term type in the radio panel to an alarm selector type
    private AlarmGraph.AlarmSelectorType getSelectorTypeByIndex() {
        switch (this.rpTermType.getActiveIndex()) {
            case 0:
                return AlarmGraph.AlarmSelectorType.VALUE;
            case 1:
                return AlarmGraph.AlarmSelectorType.INDICATOR;
            case 2:
                return AlarmGraph.AlarmSelectorType.CLOSE_PRICE;
            default:
                return AlarmGraph.AlarmSelectorType.NONE;
        }
    }

    /**
     * Keeps the base name in default mode and prefixes it with the start graph ID otherwise. For
     * example, ID 200 with TemplateCacheV1.dat gives 200_TemplateCacheV1.dat, so each non-default
     * view keeps its own cache files.
     */
    private String createStorageFileName(String baseFile) {
        if (this.defaultMode) {
            return baseFile;
        }

        return Localizer.formatInvariant("%d_%s", this.graphsStartIndex, baseFile);
    }

    /**
     * Creates this view's panes: one in non-default mode, six on a tablet or four on a phone in
     * default mode, with IDs counting up from graphsStartIndex. Each pane restores its chart data
     * and is marked linked when the linker reports its index. Links are restored before the loop
     * so contains sees them. The saved layout is applied before the first pane is selected and
     * laid out.
     */
    protected void initGraphPaneList() {
        int graphViewCount = GRAPH_PANE_NONDEFAULT_MODE_NUMBER;
        if (this.defaultMode) {
            graphViewCount = this.host.isTablet() ? GRAPH_PANE_MAX_NUMBER_TABLET : GRAPH_PANE_MAX_NUMBER_PHONE;
        }

        GraphViewLinker.getInstance().restoreChartLinks();

        for (int i = 0; i < graphViewCount; i++) {
            GraphPane pane = this.createEmptyGraphPane(this.graphsStartIndex + i);

            GraphView gv = pane.getGraphView();
            gv.restoreChartData();

            // The linker is queried with the loop index i. In default mode this equals the pane
            // ID, because IDs start at 0.
            if (GraphViewLinker.getInstance().contains(i)) {
                gv.setLinked(true);
            }

            this.masterPane.addGraphPane(pane);
        }

        // Applies the saved pane layout without writing it back to the file.
        this.restoreTemplate();

        this.masterPane.setSelectedPaneByIndex(0);
        this.masterPane.doLayout();
    }

    /**
     * Wraps a new GraphView with the given ID in a GraphPane, with the title box turned off. The
     * host passed in is the MainHost singleton.
     */
    protected GraphPane createEmptyGraphPane(int paneId) {
        GraphView gv = new GraphView(this, MainHost.getInstance(), null, paneId);
        gv.setDrawTitleBox(false);
        return new GraphPane(gv);
    }

    /**
     * Linear search of the panes by graph ID. Returns null when no pane in this view has that ID,
     * which the linked-pane loops in show and showSignal rely on.
     */
    public GraphView getGraphView(int graphID) {

        for (GraphPane pane : masterPane.getPaneList()) {
            GraphView gv = pane.getGraphView();
            if (gv.getGraphID() == graphID) {
                return gv;
            }
        }

        return null;
    }

    public GraphPane getSelectedGraphPane() {
        return masterPane.getSelectedPane();
    }

    @Override
    public GraphView getSelectedGraphView() {
        return getSelectedGraphPane().getGraphView();
    }

    /**
     * Picks the starting mode from the persisted DataRepository.chartShowPositions flag. On
     * tablets it registers for realtime quotes here; show(feedID, code) and showSignal register as
     * well.
     */
    public void init() {
        boolean chartTradingOn = DataRepository.chartShowPositions;
        changeToMode(chartTradingOn ? ChartViewMode.AdvancedTrading : ChartViewMode.Chart);
        if (host.isTablet()) {
            SubscriptionManager.Instance.addRealtimeListener(this);
        }


    }

    /**
     * Re-displays the view with its current panes. It restores the graph store if
     * shouldRestoreGraphs is set, fixes orientation, makes this the host's current view,
     * resubscribes realtime to the selected item and re-checks trading and feed-dependent
     * controls. The back listeners of the sub-views opened from the toolbar call this to come
     * back.
     */
    @Override
    public void show() {
        restoreGraphObj();
        adjustOrientationMode();
        host.setCurrentView(this);
        masterPane.update();
        requestLayout();

        updateRealtimeSubscription();

        checkTradingActionState();

        updateUIState();

    }

    /**
     * When isJapanUser is false, the trailing-stop field is shown and a tap starts the overlay's
     * trailing-stop flow. Otherwise the field is hidden and its click listener removed.
     */
    private void updateTL() {
        if (!ApplicationHost.isJapanUser()) {
            tlPanel.setVisibility(VISIBLE);
            tlPanel.setOnClickListener(v -> tradesOverlay.onTLClicked(true));
        } else {
            tlPanel.setOnClickListener(null);
            tlPanel.setVisibility(GONE);
        }
    }

    /**
     * SA feeds replace the timeframe wheel button with the SA timeframe selector. btnSaTrading is
     * hidden in both cases.
     */
    private void updateUIState() {

        if (ApplicationHost.isSAFeed()) {
            btnWheel.setVisibility(GONE);
            btnSaTrading.setVisibility(GONE);
            saTimeframe.setVisibility(VISIBLE);
        } else {
            btnWheel.setVisibility(VISIBLE);
            btnSaTrading.setVisibility(GONE);
            saTimeframe.setVisibility(GONE);
        }

    }

    /**
     * Disables trading actions for an EQ default account, only once, guarded by
     * tradingActionsEnabled. When there is no account, it disables them whenever the feed is an EQ
     * feed. It never re-enables them; that happens only in the account logon listener.
     */
    private void checkTradingActionState() {
        AccountImpl defAcc = ServerTradingPlugin.Instance.getDefaultAccount();
        if (defAcc != null) {
            AccountImpl.TradingAccountType accountType = defAcc.getTradingAccountType();

            if (accountType == AccountImpl.TradingAccountType.EQ) {
                if (tradingActionsEnabled) disableTradingActions();
                return;
            }
        } else if (ApplicationHost.isEqFeed()) {
            disableTradingActions();
            return;
        }
    }

    /**
     * Stores the mode first, so show(feedID, code) switches to it through changeToMode.
     */
    public void show(String feedID, String code, ChartViewMode modeToSwitch) {
        mode = modeToSwitch;
        show(feedID, code);
    }

    /**
     * Opens a signal in trading mode. resetLimit is cleared so showSignal keeps the overlay limit
     * instead of clearing it; showSignal then sets the flag back to true.
     */
    public void show(String feedID, String code, boolean buy, int status, int originalStatus, double price, double stopLoss, double takeProfit) {
        mode = ChartViewMode.AdvancedTrading;

        resetLimit = false;
        showSignal(feedID, code, buy, status, originalStatus, price, stopLoss, takeProfit);
    }

    /**
     * Returns the ask for a buy and the bid for a sell, both as last written by updateData.
     */
    private double getCurrentPrice(boolean buy){
        double price = (buy ? askPrice : bidPrice);
        Log.d("adsad","Current Price "+price);
        return price;
    }

    /**
     * Restores the graph store before applying the timeframe, so the timeframe set here is laid
     * over any stored pane state instead of under it.
     */
    public void show(String feedID, String code, TimeframeData tfd) {
        restoreGraphObj();
        getSelectedGraphView().setTimeframeData(tfd);
        show(feedID, code);
    }

    /**
     * Loads the item into the selected pane and every pane linked to it, then refreshes the whole
     * screen for the current mode. Nothing happens unless both the market item and its feed info
     * are found. Each linked pane drops its history subscription, is marked not ready, takes the
     * item and resubscribes with its own timeframe. A timescale variant that the feed does not
     * offer falls back to DEFAULT.
     */
    public void show(String feedID, String code) {

        // Clears the limit lines unless a signal asked to keep them for this one call.
        if(resetLimit)
            tradesOverlay.setLimit(Double.NaN, Double.NaN, Double.NaN, false, null);
        else resetLimit = true;

        restoreGraphObj();

        MarketItem item = DataRepository.getMarketItem(feedID, code);

        FeedInfo fi = DataRepository.getFeedInfo(feedID);


        if (item != null && fi != null) {

            // getLinkedCharts returns the pane IDs that follow the selected pane. IDs with no pane
            // in this view are skipped by the null check below.
            int[] linkedPanes = GraphViewLinker.getInstance().getLinkedCharts(getSelectedGraphView().getGraphID());
            for (int i = 0; i < linkedPanes.length; i++) {

                GraphView gv = this.getGraphView(linkedPanes[i]);

                if (gv != null) {

                    gv.unsubscribeHistoryData();

                    gv.isReady = false;
                    gv.postInvalidate();

                    gv.setCurrentMarketItem(item);
                    gv.resetState();
                    gv.clearSelectedPosition();

                    TimeframeData tfd = gv.getTimeframeData();

                    if (!fi.getVariantTypes().contains(tfd.getTimescaleVariantType())) {
                        tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                    }

                    String timeframe = tfd.getTimeframeInfo().getShortName();
                    gv.changeChartSubTitleData(timeframe, tfd.getTimescaleVariantType(), tfd.getPriceType());
                    gv.subscribeHistoryData();

                    // Only an existing slot is overwritten. The list is indexed by graph ID and is
                    // not grown here, so an ID at or beyond its size, such as 200 in the positions
                    // chart, is not recorded.
                    if (graphStoreObjList.size() > gv.getGraphID()) {
                        GraphStoreObj obj = new GraphStoreObj(feedID, code);
                        graphStoreObjList.set(gv.getGraphID(), obj);
                    }

                    gv.postInvalidate();
                }
            }

            // Persists the updated feed and symbol list after all linked panes are done.
            storeGraphObj();

            ensureToolsDrawingOFF();

            GraphView gv = getSelectedGraphView();
            int graphID = gv.getGraphID();
            TimeframeData tfd = gv.getTimeframeData();

            if (!fi.getVariantTypes().contains(tfd.getTimescaleVariantType())) {
                tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
            }

            // SA feeds label the SA timeframe selector from the pane's override interval; other
            // feeds put the short timeframe name on the wheel button.
            if (ApplicationHost.isSAFeed()) {
                int intervalIdxinfo = tfd.getOverrideTimeInterval();
                String shortName = TimeframeInfo.rfpToSAShortName(intervalIdxinfo);
                tvSaTimeframe.setText(shortName);

            } else {
                String timeframe = tfd.getTimeframeInfo().getShortName();
                btnWheel.setText(timeframe);
            }

            // For the selected pane this hides the position edit panel, turns tools off and shows
            // the toolbars again, then moves the action container.
            hidePositionEditPanel(graphID);
            hidePositionModificationPanel(graphID);


            // Re-enters the current mode, which may have been set just before by show(feedID,
            // code, mode).
            changeToMode(mode);

            masterPane.doLayout();

            SubscriptionManager.Instance.addRealtimeListener(this);

            adjustOrientationMode();
            host.setCurrentView(this);
            requestLayout();

            updateRealtimeSubscription();

            checkTradingActionState();

            updateUIState();

            updateTL();

        }
    }

    /**
     * Runs the same loading sequence as show(feedID, code) for a signal. The code gets an _SB
     * suffix when there is no default account or its type is SB; for example ABC becomes ABC_SB.
     * After the screen is refreshed, it hands over to waitGraph, which applies the signal's levels
     * once the selected pane is ready and then opens the buy or sell flow.
     */
    public void showSignal(String feedID, String code, boolean buy, int status, int originalStatus, double price, double stopLoss, double takeProfit) {

        if(resetLimit)
            tradesOverlay.setLimit(Double.NaN, Double.NaN, Double.NaN, false, null);
        else resetLimit = true;



        restoreGraphObj();


        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        if (acc == null || acc.getTradingAccountType() == AccountImpl.TradingAccountType.SB)
            code = code.concat("_SB");


        MarketItem item = DataRepository.getMarketItem(feedID, code);

        FeedInfo fi = DataRepository.getFeedInfo(feedID);


        if (item != null && fi != null) {

            int[] linkedPanes = GraphViewLinker.getInstance().getLinkedCharts(getSelectedGraphView().getGraphID());
            for (int i = 0; i < linkedPanes.length; i++) {

                GraphView gv = this.getGraphView(linkedPanes[i]);

                if (gv != null) {

                    gv.unsubscribeHistoryData();

                    gv.isReady = false;
                    gv.postInvalidate();

                    gv.setCurrentMarketItem(item);
                    gv.resetState();
                    gv.clearSelectedPosition();

                    TimeframeData tfd = gv.getTimeframeData();

                    if (!fi.getVariantTypes().contains(tfd.getTimescaleVariantType())) {
                        tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                    }

                    String timeframe = tfd.getTimeframeInfo().getShortName();
                    gv.changeChartSubTitleData(timeframe, tfd.getTimescaleVariantType(), tfd.getPriceType());
                    gv.subscribeHistoryData();

                    if (graphStoreObjList.size() > gv.getGraphID()) {
                        GraphStoreObj obj = new GraphStoreObj(feedID, code);
                        graphStoreObjList.set(gv.getGraphID(), obj);
                    }

                    gv.postInvalidate();
                }
            }

            storeGraphObj();

            ensureToolsDrawingOFF();

            GraphView gv = getSelectedGraphView();
            int graphID = gv.getGraphID();
            TimeframeData tfd = gv.getTimeframeData();

            if (!fi.getVariantTypes().contains(tfd.getTimescaleVariantType())) {
                tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
            }

            if (ApplicationHost.isSAFeed()) {
                int intervalIdxinfo = tfd.getOverrideTimeInterval();
                String shortName = TimeframeInfo.rfpToSAShortName(intervalIdxinfo);
                tvSaTimeframe.setText(shortName);

            } else {
                String timeframe = tfd.getTimeframeInfo().getShortName();
                btnWheel.setText(timeframe);
            }

            // graphID was read from the selected pane a few lines above. This block gives the same
            // result as hidePositionEditPanel for that pane, and the relocation follows on the
            // next line.
            if (getSelectedGraphView().getGraphID() == graphID) {
                tradeManagePanel.setVisibility(GONE);
                ensureToolsDrawingOFF();
                toolbarContainer.setVisibility(VISIBLE);
                tabletToolbarContainer.setVisibility(VISIBLE);
            }

            relocateActionsComponents();

            hidePositionModificationPanel(graphID);

            changeToMode(mode);

            masterPane.doLayout();

            SubscriptionManager.Instance.addRealtimeListener(this);

            adjustOrientationMode();
            host.setCurrentView(this);
            requestLayout();

            updateRealtimeSubscription();

            checkTradingActionState();

            updateUIState();

            // The selected pane has just been resubscribed and is not ready yet, so the levels are
            // applied through polling rather than directly.
            waitGraph(buy, getSelectedGraphView(), status, originalStatus, price, stopLoss, takeProfit);


        }
    }

    /**
     * Retries every DELAY_MILLIS, re-posting itself with the same arguments, until the pane is
     * ready. It then waits one more delay, sets the overlay limit and clicks the matching side
     * panel. For status 9, originalStatus 13 or 14 passes whether the current price is below the
     * signal price, 15 or 16 whether it is at or above it, and any other value sets no limit.
     * Status 14 or 16 sets a LIMIT flagged true; every other status sets a STOP flagged true.
     */
    void waitGraph(boolean buy, GraphView gv, int status, int originalStatus, double price, double stopLoss, double takeProfit){
        if(!gv.isReady)
            this.postDelayed(() -> waitGraph(buy, gv, status, originalStatus, price, stopLoss, takeProfit),DELAY_MILLIS);
        else {

            this.postDelayed(() -> {

            switch (status) {
                case 9:

                    Log.d("cnvnmd","SHOW "+(getCurrentPrice(buy) >= price)+" "+price+" "+getCurrentPrice(buy));
                    switch (originalStatus) {
                        case 13:
                        case 14:
                            tradesOverlay.setLimit(takeProfit, stopLoss, price, getCurrentPrice(buy) < price, PositionType.LIMIT);
                            break;
                        case 15:
                        case 16:
                            // Example: a buy with ask 1.25 and price 1.20 passes true here,
                            // because 1.25 >= 1.20.
                            tradesOverlay.setLimit(takeProfit, stopLoss, price, getCurrentPrice(buy) >= price, PositionType.LIMIT);
                            break;
                    }

                    break;
                case 14:
                case 16:

                    tradesOverlay.setLimit(takeProfit, stopLoss, price, true, PositionType.LIMIT);

                    break;
                default:
                    tradesOverlay.setLimit(takeProfit, stopLoss, price, true, PositionType.STOP);
                    break;
            }

            // callOnClick runs the sell or buy listener from addListeners, so the trading flow
            // starts with the same account and deposit checks as a user tap.
            if (buy){
                buyPanel.callOnClick();
            } else {
                sellPanel.callOnClick();
            }

        }, DELAY_MILLIS);
        }
    }

    /**
     * Tablets are forced to landscape. Phones follow the system auto-rotate setting: a value of 1
     * leaves orientation unspecified, and any other value locks portrait.
     */
    void adjustOrientationMode() {

        if (host.isTablet()) {
            MainHost.setOrientationToLandscape();
            return;
        }

        try {

            boolean autoRotate = Settings.System.getInt(host.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;

            if (autoRotate) {
                MainHost.setOrientationToUnspecified();
                return;
            }

        } catch (Settings.SettingNotFoundException e) {
            // missing setting is treated as auto-rotation off
        }

        MainHost.setOrientationToPortrait();
    }

    public boolean isShowPositionsIcon() {
        return showPositionsIcon;
    }

    /**
     * Storing the flag immediately refreshes the positions button.
     */
    public void setShowPositionsIcon(boolean value) {
        this.showPositionsIcon = value;
        updatePositionsButtonState();
    }

    /**
     * The positions button shows only when trading actions are enabled, the icon is wanted, the
     * mode is not Alarms and the layout is a single pane. Its on or off icon reflects whether
     * trading mode, with positions shown, is active.
     */
    private void updatePositionsButtonState() {
        if (tradingActionsEnabled && showPositionsIcon && mode != ChartViewMode.Alarms && masterPane.getLayout() == PaneLayout.SingleCell) {
            btnPositions.setVisibility(VISIBLE);
            btnPositions.setImageResource(mode == ChartViewMode.AdvancedTrading ? R.drawable.ic_positions_on : R.drawable.ic_positions_off);
        } else {
            btnPositions.setVisibility(GONE);
        }
    }

    /**
     * Tablets and landscape phones lay the realtime content out in a row, with a wrapped symbol
     * name and padding of 30 dp at start and bottom and 3 dp on top. Portrait phones stack the
     * content vertically at full width with no padding. The orientation listener re-runs this on
     * every rotation.
     */
    private void applyRealtimeUI() {


        ViewGroup.LayoutParams lps = symbolNameWrap.getLayoutParams();

        if (host.isTablet() || host.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            realtimeContent.setOrientation(LinearLayout.HORIZONTAL);
            lps.width = ViewGroup.LayoutParams.WRAP_CONTENT;

            symbolNameWrap.setLayoutParams(lps);

            int top = (int) MainHost.getDIPSize(3);
            int lr = (int) MainHost.getDIPSize(30);
            realtimePanel.setPaddingRelative(lr, top, 0, lr);


        } else {
            realtimeContent.setOrientation(LinearLayout.VERTICAL);
            lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
            symbolNameWrap.setLayoutParams(lps);
            realtimePanel.setPaddingRelative(0, 0, 0, 0);
        }

    }

    /**
     * Posts its work to the UI thread, so callers on other threads can use it. It updates the
     * selected pane's subtitle and the timeframe label, then drops and resubscribes that pane's
     * history with the given timeframe, variant and price type. On SA feeds the label comes from
     * the pane's stored override interval, not from tfi, so callers must store the interval first.
     */
    public void changeTimeframe(final TimeframeInfo tfi, final TimescaleVariantType vartype, final Request.PriceType priceType) {
        host.runOnUiThread(() -> {
            String shortName = tfi.getShortName();
            GraphView gv = getSelectedGraphView();

            gv.changeChartSubTitleData(shortName, vartype, priceType);

            if (ApplicationHost.isSAFeed()) {
                TimeframeData tfd = gv.getTimeframeData();
                tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(tfd.getOverrideTimeInterval()));
            } else {
                btnWheel.setText(shortName);
            }

            gv.unsubscribeHistoryData();
            gv.postInvalidate();
            gv.subscribeHistoryData(tfi, vartype, priceType);
        });
    }

    /**
     * Selects the touched pane unless it is a popup graph. When the selection moves to another
     * pane, that pane shakes, the old pane's state is reset, tools turn off, the action container
     * moves and the realtime subscription switches to the new pane's item. Touching the pane that
     * is already selected only refreshes the label and layout.
     */
    @Override
    public void onTouchEvent(GraphView destGv) {
        if (!destGv.isPopupGraphView()) {
            GraphView oldGV = getSelectedGraphView();
            if (oldGV != destGv) {
                destGv.startAnimation(Animations.getShakeAnimation(host));
                oldGV.resetState();
                ensureToolsDrawingOFF();
                relocateActionsComponents();
            }

            masterPane.selectPaneByObject(destGv);

            TimeframeData tfd = destGv.getTimeframeData();
            if (tfd != null) {

                if (ApplicationHost.isSAFeed()) {
                    tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(tfd.getOverrideTimeInterval()));
                } else {
                    btnWheel.setText(tfd.getTimeframeInfo().getShortName());
                }

            }

            masterPane.update();
            boolean hasChanged = oldGV != destGv;

            if (hasChanged) {
                updateRealtimeSubscription();
            }
        }
    }

    /**
     * Hiding also unbinds the input, so later key events are dropped.
     */
    @Override
    public void hideFloatingKeyboard() {
        keyboard.setVisibility(INVISIBLE);
        keyboardBoundInput = null;
    }

    /**
     * Places the keyboard to the right of the bound input with an 8 dp gap, starting at the
     * input's vertical middle, and flips it above when it would run past this view's bottom.
     * Example with getDIPSize(8) = 8, this view at screen (0, 50), input at (100, 300) sized 200
     * by 40, keyboard 300 high, view 500 high: toX = 100 + 8 + 200 = 308 and toY = 250 + 20 = 270.
     * Since 570 > 500, toY becomes 270 − 300 − 8 = −38, and the y passed is −30.
     */
    @Override
    public void showFloatingKeyboard(EditText view) {
        // A repeated call for the same input while the keyboard is visible leaves it where it is.
        if (keyboard.getVisibility() == VISIBLE && keyboardBoundInput == view) return;

        keyboard.applyTemplate();

        keyboard.setVisibility(VISIBLE);
        keyboardBoundInput = view;

        int[] loc = new int[2];
        this.getLocationOnScreen(loc);
        int refX = loc[0];
        int refY = loc[1];

        view.getLocationOnScreen(loc);

        float gap = MainHost.getDIPSize(8);

        float toX = loc[0] - refX + gap;
        toX += keyboardBoundInput.getMeasuredWidth();

        // vertical middle of the bound input, relative to this view
        float toY = (float) (loc[1] - refY + keyboardBoundInput.getHeight() / 2.0);

        int h = getHeight();

        if (toY + keyboard.getHeight() > h) {
            toY = toY - keyboard.getHeight() - gap;
        }

        keyboard.setX(toX);
        keyboard.setY(toY + gap);

    };

    /**
     * Shows the edit bar for the selected tool and hides the header and realtime panel in its
     * place. The lock icon turns red while the tool is locked, and the visibility icon turns red
     * while the tool is hidden. The other icons take the template text color.
     */
    @Override
    public void showToolsEditPanel(AbstractTool tool) {
        toolPanelEdit.setVisibility(View.VISIBLE);

        GraphicUtils.updateToolBarButtonState(btnToolLock, "M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z", PathDataConstants.ICON_SIZE, tool.isLocked() ? Color.RED : StyleRepository.AppTemplate.getTextColor());
        GraphicUtils.updateToolBarButtonState(btnToolVisible, "M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.25 6.3 6 6.3 7.3 5.750 7.3 5 6.75 3.7 6 3.7z".replace("5.750", "5.75"), PathDataConstants.ICON_SIZE, tool.isVisible() ? StyleRepository.AppTemplate.getTextColor() : Color.RED);
        GraphicUtils.updateToolBarButtonState(btnToolCopy, "M0.78947371,3.9473686 L0.78947371,14.210526 11.052631,14.210526 11.052631,3.9473686 z M0.16291553,3.1578948 L11.67919,3.1578948 C11.769538,3.1578948 11.842106,3.2165246 11.842106,3.2888634 L11.842106,14.869032 C11.842106,14.93276 11.786251,14.985236 11.712019,14.99736 L11.679262,14.999994 0.16284358,14.999994 0.12997551,14.997339 C0.055559501,14.985128 0.0,14.932328 0,14.869032 L0,3.2888634 C0.0,3.2160308 0.072953016,3.1578948 0.16291553,3.1578948 z M3.1578947,0 L14.999985,0 14.999985,11.842106 12.631579,11.842106 12.631579,11.052632 14.210527,11.052632 14.210527,0.7894737 3.9473684,0.7894737 3.9473684,2.3684211 3.1578947,2.3684211 z", PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());
        GraphicUtils.updateToolBarButtonState(btnToolSettings, "M7.5003124,5.6244531 C6.4643855,5.6244531 5.6247654,6.4639335 5.6247654,7.4996877 5.6247654,8.5348167 6.4643855,9.3749218 7.5003124,9.3749218 8.535614,9.3749218 9.3758593,8.5348167 9.3758593,7.4996877 9.3758593,6.4645581 8.5362397,5.6244531 7.5003124,5.6244531 z M7.5003124,0 C7.8222814,0.0 7.9817033,0.016252032 7.9817033,0.016251953 8.237402,0.043755468 8.4774723,0.27440932 8.5131073,0.53006625 L8.659401,1.5483186 C8.6944104,1.8039756 8.9251032,2.0765095 9.1720496,2.1552694 L10.09732,2.5359421 C10.326137,2.655957 10.68124,2.6278284 10.887549,2.4728091 L11.71029,1.855232 C11.917851,1.7002125 12.244822,1.7133392 12.438003,1.8833606 L13.115701,2.5621953 C13.287001,2.7547193 13.298879,3.0822604 13.145083,3.2885361 L12.526153,4.1123891 C12.372358,4.3180399 12.344225,4.6743345 12.463635,4.9024878 L12.844371,5.828229 C12.923769,6.0732594 13.196349,6.3039131 13.452673,6.3407927 L14.469219,6.4851856 C14.725544,6.5220652 14.956237,6.762095 14.98312,7.0183773 14.98312,7.0183773 15,7.177772 15,7.4996877 15,7.8216028 14.98312,7.980998 14.98312,7.980998 14.956237,8.2379045 14.725544,8.4766846 14.469219,8.5135641 L13.452048,8.6585827 C13.195098,8.6948366 12.923143,8.9254913 12.843746,9.1711464 L12.46301,10.096262 C12.343599,10.325041 12.371733,10.681335 12.525528,10.88636 L13.144459,11.710214 C13.298253,11.91649 13.285749,12.243406 13.115075,12.437804 L12.438628,13.115389 C12.244822,13.28666 11.918475,13.298538 11.710916,13.144769 L10.886925,12.525941 C10.680615,12.370921 10.324886,12.342793 10.096695,12.462182 L9.1714249,12.844105 C8.9251032,12.92224 8.6944104,13.196025 8.6587754,13.451056 L8.5124827,14.469309 C8.4768477,14.724341 8.2367773,14.956245 7.9810777,14.983123 7.9810777,14.983123 7.840961,14.997957 7.5581522,14.999811 L7.4999633,15 7.4994121,15 7.4413324,14.999811 C7.1590386,14.997957 7.0189219,14.983123 7.0189219,14.983123 6.7619725,14.956245 6.5225272,14.724341 6.4862666,14.469309 L6.3405996,13.451056 C6.3049641,13.195399 6.0742712,12.92224 5.8279496,12.844105 L4.9026799,12.463433 C4.673863,12.342793 4.3187595,12.372171 4.1124492,12.525941 L3.2890842,13.144769 C3.0827742,13.298538 2.5588715,13.135392 2.431334,13.017877 2.3037968,12.900362 2.1975158,12.804101 2.1968906,12.80285 2.1962655,12.8016 1.882424,12.467184 1.7730172,12.331541 1.6629851,12.197149 1.700496,11.91649 1.8555411,11.710214 L2.4732213,10.88636 C2.6282664,10.681335 2.6563998,10.324415 2.53699,10.096262 L2.1550036,9.1711464 C2.0768557,8.926116 1.8030259,8.6954622 1.5479514,8.6585827 L0.52952954,8.5135641 C0.27445507,8.4766846 0.043762792,8.2379045 0.016880037,7.980998 0.016879952,7.980998 0.0,7.8216028 0,7.4996877 0.0,7.177772 0.016879952,7.0183773 0.016880037,7.0183773 0.043762792,6.7614703 0.27445507,6.5220652 0.52952954,6.4851856 L1.5479514,6.3407927 C1.803651,6.3045382 2.0768557,6.073884 2.1550036,5.828229 L2.53699,4.9018626 C2.6563998,4.6737094 2.6288917,4.3180399 2.4732213,4.111764 L1.8555411,3.2879112 C1.700496,3.0816352 1.7142499,2.7547193 1.8842995,2.5615702 L2.5619972,1.8827354 C2.7551785,1.7120889 3.0827742,1.6995875 3.2890842,1.8546069 L4.1130743,2.4728091 C4.3193851,2.6278284 4.6744881,2.6553319 4.9033051,2.5359421 L5.8285752,2.1552694 C6.0742712,2.0765095 6.3049641,1.8039756 6.3412242,1.5483186 L6.4868918,0.53006625 C6.5231529,0.27440932 6.7632227,0.043755468 7.019547,0.016251953 7.019547,0.016252032 7.1789689,0.0 7.5003124,0 z", PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());
        GraphicUtils.updateToolBarButtonState(btnToolRemove, "M2.2096987,0.0000001 C2.3573928,0.0000893 2.5049975,0.056003803 2.6170842,0.16783286 L7.0934167,4.6481375 C7.3175907,4.8725104 7.6845498,4.8725104 7.9080095,4.6488523 L12.388627,0.17069098 C12.611373,-0.052252362 12.978332,-0.052252362 13.203218,0.17069098 L14.832405,1.8006072 C15.055864,2.0242654 15.055864,2.3908357 14.832405,2.6144935 L10.351788,7.0947985 C10.128328,7.3177418 10.128328,7.685027 10.351788,7.9093994 L14.830263,12.391133 C15.053722,12.614792 15.053722,12.981362 14.830263,13.205734 L13.198935,14.832792 C13.10086,14.93033 12.975453,14.985195 12.846631,14.997388 L12.791292,15 12.735933,14.997388 C12.607111,14.985195 12.481705,14.93033 12.383629,14.832792 L7.9065819,10.351773 C7.6831221,10.128115 7.3154487,10.128115 7.091989,10.351773 L2.6113727,14.829934 C2.3879132,15.053593 2.0202396,15.053593 1.7967801,14.829934 L0.16759466,13.200732 C-0.055864886,12.977075 -0.055864886,12.610504 0.16759466,12.386132 L4.6496391,7.9065413 C4.8730988,7.683598 4.8730988,7.3163127 4.6496391,7.0919403 L0.17116446,2.6094915 C-0.053009209,2.3858339 -0.053009209,2.0185489 0.17116446,1.7948908 L1.8017777,0.16711828 C1.9142214,0.055646503 2.0620045,-0.0000893 2.2096987,0.0000001 z", PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());
        GraphicUtils.updateToolBarButtonState(btnToolRemoveAll, "M0,13.834182 L8.5714283,13.834182 8.5714283,19.022 0,19.022 z M0,6.9170907 L8.5714283,6.9170907 8.5714283,12.104909 0,12.104909 z M11.81391,3.9632218 C11.846585,3.9647839 11.879109,3.9723322 11.910185,3.9858587 11.950532,4.0032156 11.988397,4.0306976 12.020985,4.0683048 L15.034014,7.5787766 18.047041,4.0683048 C18.07963,4.0306976 18.117495,4.0032156 18.157843,3.9858587 18.268023,3.9381263 18.397133,3.9652469 18.485899,4.0686662 L19.909235,5.7269919 C19.997999,5.8304112 20.021585,5.9804776 19.980309,6.1092093 19.965099,6.1562183 19.941824,6.2003343 19.909235,6.2383029 L16.896206,9.7487748 19.909235,13.259247 C19.941824,13.297216 19.965099,13.341332 19.980309,13.38834 20.021585,13.51671 19.997999,13.667137 19.909235,13.770557 L18.485899,15.428883 C18.397133,15.532303 18.268333,15.559784 18.157843,15.51169 18.117495,15.493972 18.07963,15.466852 18.047041,15.428883 L15.034014,11.918411 12.020985,15.428883 C11.988397,15.466852 11.950532,15.493972 11.910185,15.51169 11.800004,15.559424 11.670893,15.532303 11.582128,15.428883 L10.158792,13.770557 C10.070027,13.667137 10.04644,13.51671 10.087718,13.38834 10.102926,13.341332 10.126514,13.297216 10.158792,13.259247 L13.171821,9.7487748 10.158792,6.2383029 C10.126204,6.2003343 10.102926,6.1562183 10.087718,6.1092093 10.04675,5.980839 10.070027,5.8304112 10.158792,5.7269919 L11.582128,4.0686662 C11.637606,4.0040295 11.708723,3.9690549 11.781235,3.9636557 11.792111,3.962846 11.80302,3.9627016 11.81391,3.9632218 z M0,0 L8.5714283,0 8.5714283,5.1878178 0,5.1878178 z", PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());

        hideHeader();
        realtimePanel.setVisibility(View.GONE);
    }

    /**
     * On a tablet with an SA feed, the price panel replaces both the header and the symbol name.
     * In every other case the header shows, except for FC feeds on tablets, and the price panel is
     * hidden.
     */
    void showHeader(){
        if (host.isTablet() && ApplicationHost.isSAFeed()) {
            pricePanel.setVisibility(View.VISIBLE);
            tvSymbolName.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
            return;
        }
        header.setVisibility(ApplicationHost.isFCFeed() && host.isTablet() ? View.GONE : View.VISIBLE);
        pricePanel.setVisibility(View.GONE);
    }
    void hideHeader(){
        header.setVisibility(View.GONE);
        pricePanel.setVisibility(View.GONE);
    }

    /**
     * Closing the edit bar brings back the header and the realtime panel; the realtime panel stays
     * hidden for FC feeds.
     */
    @Override
    public void hideToolsEditPanel() {
        toolPanelEdit.setVisibility(View.GONE);
        showHeader();
        realtimePanel.setVisibility(ApplicationHost.isFCFeed() ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the TP, SL and trailing-SL fields from the position, formatted with its decimal
     * precision. A TP or SL counts as set when it is not NaN and not zero, and a trailing offset
     * when it is positive. Set values take the positive, negative or trailing color; unset ones
     * show a localized placeholder in the default color. A null position changes nothing.
     */
    @Override
    public void updatePositionEditPanel(PositionEntity pos, boolean isTrailing) {
        if(pos == null){
            return;
        }
        this.isTrailing = isTrailing;
        DecimalFormat df = Localizer.getDecimalFormat(pos.getDecimalPrecision());
        int colorDefault = StyleRepository.AppTemplate.getTextColor();
        double tp = pos.getTakeProfit();
        tvTPLabel.setText(Localizer.getValue("TP_SHORT", "TP"));
        if (!Double.isNaN(tp) && (Double.compare(tp, 0d) != 0)) {
            int colorPositive = StyleRepository.AppTemplate.getPositiveColor();
            tvTPText.setText(df.format(tp));
            tvTPLabel.setTextColor(colorPositive);
            tvTPText.setTextColor(colorPositive);
        }
        else{
            tvTPText.setText(Localizer.getValue("TAKE_PROFIT", "Take Profit"));
            tvTPLabel.setTextColor(colorDefault);
            tvTPText.setTextColor(colorDefault);
        }
        // Japan users only get the plain stop loss, without the trailing stop line
        if (ApplicationHost.isJapanUser())
        {
            double sl = pos.getStopLoss();
            Log.d("laslsa","update sl "+sl);
            tvSLLabel.setText(Localizer.getValue("SL_SHORT", "SL"));
            if (!Double.isNaN(sl) && (Double.compare(sl, 0d) != 0))
            {
                int colorNegative = StyleRepository.AppTemplate.getNegativeColor();
                tvSLText.setText(df.format(sl));
                tvSLLabel.setTextColor(colorNegative);
                tvSLText.setTextColor(colorNegative);
            }
            else{
                tvSLText.setText(Localizer.getValue("STOP_LOSS", "Stop Loss"));
                tvSLLabel.setTextColor(colorDefault);
                tvSLText.setTextColor(colorDefault);
            }
        }
        else{
            // The trailing offset uses a fixed resource color and is shown as the formatted offset
            // followed by the lowercased localized word for pips.
            double tsl = pos.getTrailingStopOffset();
            tvTLLabel.setText(Localizer.getValue("TSL_SHORT", "TSL"));

            if (!Double.isNaN(tsl) && (Double.compare(tsl, 0d) > 0)) {
                int colorTsl = MainHost.getInstance().getResources().getColor(R.color.iproov__orange);
                String tslStr = String.format("%s %s", df.format(tsl), Localizer.getValue("PIPS", "pips").toLowerCase());
                tvTLText.setText(tslStr);
                tvTLLabel.setTextColor(colorTsl);
                tvTLText.setTextColor(colorTsl);
            }
            else{
                tvTLText.setText(Localizer.getValue("SL_TRAILING", "Trailing SL"));
                tvTLLabel.setTextColor(colorDefault);
                tvTLText.setTextColor(colorDefault);
            }

            double sl = pos.getStopLoss();
            Log.d("laslsa","update sl "+sl);
            tvSLLabel.setText(Localizer.getValue("SL_SHORT", "SL"));
            // While isTrailing is true, the plain stop loss shows its placeholder, so a trailing
            // stop appears only in the TSL field.
            if (!Double.isNaN(sl) && (Double.compare(sl, 0d) != 0) && !isTrailing) {
                int colorNegative = StyleRepository.AppTemplate.getNegativeColor();
                tvSLText.setText(df.format(sl));
                tvSLLabel.setTextColor(colorNegative);
                tvSLText.setTextColor(colorNegative);
            }
            else{
                tvSLText.setText(Localizer.getValue("STOP_LOSS", "Stop Loss"));
                tvSLLabel.setTextColor(colorDefault);
                tvSLText.setTextColor(colorDefault);
            }
        }
    }

    /**
     * Distance from openPrice to price in units of the value returned by
     * PositionUtils.getAbsolutePrice for the realtime item, with the sign flipped for anything but
     * BUY. Example: open 1.1000, price 1.0950, divisor 0.0001 gives 50 for BUY and −50 otherwise.
     * It needs realtimeMarketItem to be set.
     */
    private double priceToPips(double price, PositionSide position, double openPrice){
        double absolutePrice = PositionUtils.getAbsolutePrice(realtimeMarketItem);
        double sign = (position == PositionSide.BUY) ? 1d : -1d;
        Log.d("ncbcnw","Price "+openPrice+" "+price+" "+absolutePrice+" "+sign);
        return ((openPrice - price) / absolutePrice) * sign;
    }

	 /**
	  * On tablets this only clears the overlay's selected position and returns. On phones, when
	  * the position belongs to the selected pane, it turns off the tool, crosshair and pip
	  * measure, fills the edit panel, keeps Submit disabled until something changes, and swaps the
	  * toolbars for the trade panel. The action container moves in every phone case.
	  */
	 @Override
    public void showPositionEditPanel(int posGraphID) {

        if (host.isTablet()) {
        	tradesOverlay.setSelectedPosition(null);
            return;
        }

        GraphView graph = getSelectedGraphView();
        if (graph.getGraphID() == posGraphID) {
            PositionEntity pos = getSelectedGraphView().getSelectedPosition();
            Log.d("aaxdsd", "SHOW POS " + pos.getTrailingStopOffset() + " " + pos.getCode());
            graph.clearSelectedTool();
            graph.setCrossHairActive(false);
            graph.setPipMeasureActive(false);
            ensureToolsDrawingOFF();
            // A trailing stop with a stored SL gets its offset recomputed as the distance from the
            // current bid to the SL. For example, bid 1.2050 and SL 1.2000 give 0.0050.
            if (pos.getTrailingStopOffset() > 0 && !Double.isNaN(pos.getTrailingStopOffset()) && pos.getStopLoss() != 0.0 && !Double.isNaN(pos.getStopLoss())) {
                pos.setTrailingStopOffset(Math.abs(getCurrentPrice(false) - pos.getStopLoss()));
                updatePositionEditPanel(pos, true);
            } else {
                updatePositionEditPanel(pos, false);
            }
            disableSubmit();
            tradeManagePanel.setVisibility(View.VISIBLE);
            toolPanelEdit.setVisibility(View.GONE);
            toolbarContainer.setVisibility(View.GONE);
            tabletToolbarContainer.setVisibility(View.GONE);
        }
        relocateActionsComponents();
    }

    /**
     * Only the selected pane's panel is affected, but the action container always moves.
     */
    @Override
    public void hidePositionEditPanel(int posGraphID) {
        if (getSelectedGraphView().getGraphID() == posGraphID) {
            tradeManagePanel.setVisibility(View.GONE);
            ensureToolsDrawingOFF();
            toolbarContainer.setVisibility(View.VISIBLE);
            tabletToolbarContainer.setVisibility(View.VISIBLE);
        }
        relocateActionsComponents();
    }

    /**
     * Turns off the crosshair and pip-measure toolbar states, drops any tool that is armed for
     * drawing on the selected pane, and closes the tool edit bar, which brings the header and
     * realtime panel back. It runs before most mode, pane and tool changes, so no armed tool or
     * active measure survives them.
     */
    @Override
	public void ensureToolsDrawingOFF() {
		GraphView graph = getSelectedGraphView();

		aiCross.setActive(false);
		aiPipMeasure.setActive(false);
		if (graph.getToolDescriptor() != null) {
			graph.setToolDescriptor(null);
		}

		hideToolsEditPanel();
	}

	/**
	 * Leaves the selection mode on the selected pane and redraws it.
	 */
	@Override
	public void clearSelectionState() {
		GraphView graph = getSelectedGraphView();
		modificationMode = ModificationMode.None;
		graph.setInSelectionMode(false);
		graph.setSelectionType(GraphView.ChartSelectionType.None);
		graph.postInvalidate();
	}

	/**
	 * The collapse button is hidden on tablets and shown on phones; both orientations give the
	 * same result.
	 */
	protected void fixUI() {
		if (MainHost.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			if (host.isTablet())
				this.btnCollapse.setVisibility(View.GONE);
			else
				this.btnCollapse.setVisibility(View.VISIBLE);
		} else {
			if (host.isTablet()) {
				this.btnCollapse.setVisibility(View.GONE);
			} else {
				this.btnCollapse.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * Shows the cached quote for the item at once, or an empty quote when none is cached, so the
	 * panels never keep the previous item's prices. It then moves the realtime subscription from
	 * the old item to this one. The item must not be null.
	 */
	private void subscribeRealtime(MarketItem item) {
		PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(item.getName(), item.getFeedID());

		if (pq != null) {
			updateData(pq);
		} else {
			updateData(new PriceQuote(item.getFeedID(), item.getName()));
		}

		// Drop the subscription of the previously shown item
		if (realtimeMarketItem != null) {
			SubscriptionManager.Instance.unsubscribeRealTime(realtimeMarketItem.getName(),
					realtimeMarketItem.getFeedID());
		}
		realtimeMarketItem = item;
		SubscriptionManager.Instance.subscribeRealTime(item.getName(),
				item.getFeedID());

	}

	/**
	 * Unsubscribes the current item and forgets it. It is safe to call when nothing is subscribed.
	 */
	private void unsubscribeRealtime() {
		if (realtimeMarketItem != null) {
			SubscriptionManager.Instance.unsubscribeRealTime(realtimeMarketItem.getName(), realtimeMarketItem.getFeedID());
			realtimeMarketItem = null;
		}
	}

	/**
	 * Leaves trading or alarm mode. It removes alarm graphs and clears the indicator terms, brings
	 * back the layout saved on entering trading mode, shows the header and toolbars, and hides,
	 * disables and clears the trades overlay and the keyboard. It ends by redrawing every
	 * registered chart view.
	 */
	public void changeToChartMode() {
		ensureToolsDrawingOFF();
		mode = ChartViewMode.Chart;
		hideAlarmsPanel();
		fixUI();

		for (GraphPane gp : masterPane.getPaneList()) {
			GraphView gv = gp.getGraphView();
			gv.resetState();
			gv.removeAlarmGraph();
			gv.setDrawIndicators(true);
			gv.setDrawTools(true);
			gv.doLayout();
		}
		
		resetIndicatorAlarmTerms();

		// Restores without writing the layout file, so the layout saved on disk stays as it was.
		if (storedLayout != null) {
			changeTemplate(storedLayout, false);
			storedLayout = null;
		}

		showHeader();

		toolbarContainer.setVisibility(View.VISIBLE);
		tabletToolbarContainer.setVisibility(View.VISIBLE);
		toolPanelEdit.setVisibility(View.GONE);
		realtimePanel.setVisibility(ApplicationHost.isFCFeed() ? View.GONE : View.VISIBLE);
		tradeManagePanel.setVisibility(View.GONE);
		tradesOverlay.setVisibility(View.GONE);
		tradesOverlay.setEnabled(false);
		tradesOverlay.clear();
		hideFloatingKeyboard();

		invalidateAllScreens();
	}

	/**
	 * Saves the current layout the first time trading mode is entered, then removes alarm graphs
	 * and terms as chart mode does. The trades overlay is enabled only when the saved layout is a
	 * single pane, and it is bound to the selected pane, whose symbol name fills the realtime
	 * panel.
	 */
	protected void changeToTradingMode() {
		ensureToolsDrawingOFF();
		mode = ChartViewMode.AdvancedTrading;
		hideAlarmsPanel();
		fixUI();

		for (GraphPane gp : masterPane.getPaneList()) {
			GraphView gv = gp.getGraphView();
			gv.resetState();
			gv.removeAlarmGraph();
			gv.setDrawIndicators(true);
			gv.setDrawTools(true);
			gv.doLayout();
		}
		
		resetIndicatorAlarmTerms();
		if (storedLayout == null) {
			storedLayout = masterPane.getLayout();
		}

		GraphView g = getSelectedGraphView();

		tvSymbolName.setText(g.getSymbolDisplayName());

		realtimePanel.setVisibility(ApplicationHost.isFCFeed() ? View.GONE : View.VISIBLE);
		tradeManagePanel.setVisibility(View.GONE);
		keyboard.setVisibility(View.GONE);
		
		if(storedLayout == PaneLayout.SingleCell && mode == ChartViewMode.AdvancedTrading) {
			tradesOverlay.setVisibility(View.VISIBLE);
			tradesOverlay.setEnabled(true);
		} else {
			tradesOverlay.setVisibility(View.GONE);
			tradesOverlay.setEnabled(false);
		}
		
		tradesOverlay.setGraphView(g);

		
		showHeader();

		toolbarContainer.setVisibility(View.VISIBLE);
		tabletToolbarContainer.setVisibility(View.VISIBLE);

		toolPanelEdit.setVisibility(View.GONE);
		hideFloatingKeyboard();

		invalidateAllScreens();
	}

	/**
	 * Restores any layout saved by trading mode, gives every pane a new AlarmGraphImpl bound to
	 * this view, and shows the alarm chooser. Header, toolbars, realtime panel, trade panel and
	 * overlay are hidden while alarms are edited. Unlike the other modes, it does not reset the
	 * indicator terms.
	 */
	@Override
	public void changeToAlarmsMode() {
		ensureToolsDrawingOFF();
		mode = ChartViewMode.Alarms;
		showAlarmsPanel();
		fixUI();

		for (GraphPane gp : masterPane.getPaneList()) {
			GraphView gv = gp.getGraphView();
			gv.resetState();
			gv.setDrawIndicators(true);
			gv.setDrawTools(true);
			gv.doLayout();
		}

		if (this.storedLayout != null) {
			this.changeTemplate(storedLayout, false);
			this.storedLayout = null;
		}

		for (GraphPane gp : getMainPane().getPaneList()) {
			gp.getGraphView().setAlarmGraph(new AlarmGraphImpl(this));
		}

		hideHeader();

		toolbarContainer.setVisibility(View.GONE);
		tabletToolbarContainer.setVisibility(View.GONE);
		realtimePanel.setVisibility(View.GONE);
		tradeManagePanel.setVisibility(View.GONE);
		tradesOverlay.setVisibility(View.GONE);
		tradesOverlay.setEnabled(false);
		hideFloatingKeyboard();

		invalidateAllScreens();
	}

	/**
	 * Null-checked because the toolbar items may not have been built yet.
	 */
	@Override
	public void updateToolbarInfoIcon(boolean state) {
		if (aiInfo != null) {
			aiInfo.setActive(state);
		}
	}

	/**
	 * On tablets the toolbar moves out of its inflated parent into the tablet container, 50 dp
	 * wide and as tall as that container.
	 */
	protected void applyToolbarUI() {
		if (host.isTablet()) {
			ViewGroup vg = (ViewGroup) toolbar.getParent();
			vg.removeView(toolbar);
			tabletToolbarContainer.addView(toolbar);
			FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams((int)MainHost.getDIPSize(50.0f), ViewGroup.LayoutParams.MATCH_PARENT);
			toolbar.setLayoutParams(llp);
		}
	}

    /**
     * Rebuilds every toolbar action from scratch: the toolbar is reset, each ActionItem is created
     * with its icon and click handler, and all are added in a fixed order. The template and linker
     * items are added only in default mode, and the watchlist item only for EQ feeds. The account
     * logon listener calls this again for EQ accounts on SA feeds.
     */
    protected void createToolBarActions(){
        toolbar.reset();


        this.aiInfo = new ActionItem();
        this.aiInfo.setActive(getSelectedGraphView().isDrawInfo());
        this.aiInfo.setIcon(getResources().getDrawable(R.drawable.chart_info));
        // Toggles the info box on the selected pane and mirrors the new state on the icon.
        this.aiInfo.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            boolean draw = !gv.isDrawInfo();
            gv.setDrawInfo(draw);
            updateToolbarInfoIcon(draw);
        });

        this.aiCross = new ActionItem();
        aiCross.setIcon(getResources().getDrawable(R.drawable.chart_cross));
        aiCross.setActive(false);
        // Ignored until the selected pane is ready. Pip measure is switched off first, so only one
        // of the two measures is active at a time. A tap while the crosshair is on turns it off.
        this.aiCross.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            if(!gv.isReady)
                return;

            ensureToolsDrawingOFF();
            gv.setPipMeasureActive(false);
            if(gv.isCrossHairActive()){ // already active, so turn it off
                gv.setCrossHairActive(false);
                gv.invalidate();
            }else{
                gv.setCrossHairActive(true);
                aiCross.setActive(true);
                gv.invalidate();
            }

        });

        this.aiPipMeasure = new ActionItem();
        aiPipMeasure.setIcon(getResources().getDrawable(R.drawable.chart_pipmeasure));
        aiPipMeasure.setActive(false);
        // Same pattern as the crosshair item: not-ready panes are ignored, the crosshair is
        // switched off, and the tap toggles pip measure.
        this.aiPipMeasure.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            if(!gv.isReady)
                return;
            ensureToolsDrawingOFF();

            gv.setCrossHairActive(false);
            if(gv.isPipMeasureActive()){// turn it off
                gv.setPipMeasureActive(false);
                aiPipMeasure.setActive(false);
                gv.invalidate();
            }else{
                gv.setPipMeasureActive(true);
                aiPipMeasure.setActive(true);
                gv.invalidate();
            }

        });

        /******************************** CHART TYPES ACTIONS    *****************************/
        this.aiCandles = new ActionItem();
        // Each chart-type item sets its ChartType on the selected pane, redraws it and closes the
        // popup that aiChartType builds. Its icon is rendered from path data into a 30 dp square
        // bitmap.
        this.aiCandles.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiCandles.setTitle(Localizer.getValue("CHART_CANDLESTICKS", "Candlesticks"));

        Bitmap bmp = PathHelper.createBitmap("M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9zm-1 6h3v9H8v-9z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        BitmapDrawable d = new BitmapDrawable(this.getResources(), bmp);
        this.aiCandles.setIcon(d);
        this.aiCandles.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.CANDLE, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiBars = new ActionItem();
        this.aiBars.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiBars.setTitle(Localizer.getValue("CHART_BAR_CHART", "Bar Chart"));

        bmp = PathHelper.createBitmap("M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiBars.setIcon(d);
        this.aiBars.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.BAR, true);
            gv.postInvalidate();

            ((PopupWindow)aiBars.getParent()).dismiss();
        });

        this.aiLine = new ActionItem();
        this.aiLine.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiLine.setTitle(Localizer.getValue("CHART_LINE_CHART", "Line Chart"));

        bmp = PathHelper.createBitmap("M3.5027471,8.217123 C3.4355896,8.3321934 3.3700454,8.4445 3.30616,8.5539646 L3.30281,8.5597048 3.2638364,8.626483 C3.110641,8.8889751 2.9695418,9.1307411 2.8401747,9.3524046 L2.783565,9.4494028 2.7772057,9.4602985 2.7276297,9.5452442 2.6548772,9.6699018 C2.596014,9.7707605 2.5400383,9.8666716 2.4869049,9.9577131 L2.4339983,10.048366 2.4101527,10.089224 C2.3658903,10.165066 2.3235369,10.237636 2.2831376,10.306857 L2.2488844,10.365548 2.2018425,10.446152 C2.0550256,10.697715 1.9419079,10.891536 1.8605385,11.030958 L1.8329172,11.078285 1.8294337,11.084254 1.8279638,11.086773 1.8276038,11.08739 1.8270278,11.088377 1.8015026,11.132113 C1.7927415,11.147124 1.7845316,11.161192 1.7768786,11.174305 L1.771009,11.184361 1.7517838,11.217303 C1.7387201,11.239687 1.728157,11.257787 1.720049,11.271679 L1.7178547,11.275439 1.7121383,11.285233 C1.6966048,11.31185 1.6955626,11.313635 1.709723,11.289372 L1.7178547,11.275439 1.7231919,11.266294 C1.7317126,11.251695 1.7425292,11.233161 1.7555962,11.210772 L1.771009,11.184361 1.7732607,11.180504 C1.7810485,11.16716 1.7894673,11.152735 1.7985226,11.137218 L1.8270278,11.088377 1.8279638,11.086773 1.8329172,11.078285 1.8606381,11.030787 C1.9481838,10.880783 2.0702789,10.671579 2.2240109,10.408168 L2.2488844,10.365548 2.2668333,10.334794 C2.3115432,10.258185 2.3590271,10.176825 2.4093301,10.090633 L2.4339983,10.048366 2.477973,9.9730177 C2.5472133,9.8543787 2.6206977,9.728467 2.6982727,9.5955458 L2.7276297,9.5452442 2.7453432,9.5148935 2.783565,9.4494028 2.8588316,9.3204374 C2.9694462,9.1309052 3.0871508,8.929225 3.2115815,8.7160196 L3.30281,8.5597048 3.3810067,8.4257183 C3.4208231,8.3574953 3.4614015,8.2879667 3.5027471,8.217123 z M13.779189,0 L15,1.5666374 12.715487,6.782877 10.049793,6.782877 5.8619504,15 3.5027471,10.04413 1.0662775,14.21889 0,12.391881 2.5111606,8.0891438 3.5027471,6.2621365 5.8619504,11.218007 9.3646975,4.1747565 11.953124,4.1747565 z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiLine.setIcon(d);
        this.aiLine.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.LINE, true);
            gv.postInvalidate();

            ((PopupWindow)aiLine.getParent()).dismiss();
        });

        this.aiHighLow = new ActionItem();
        this.aiHighLow .setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiHighLow.setTitle(Localizer.getValue("CHART_HL", "High Low Chart"));

        bmp = PathHelper.createBitmap("M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiHighLow.setIcon(d);
        this.aiHighLow.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.HL, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiHighLowClose = new ActionItem();
        this.aiHighLowClose.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiHighLowClose.setTitle(Localizer.getValue("CHART_HLC", "HLC Chart"));

        bmp = PathHelper.createBitmap("M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiHighLowClose.setIcon(d);
        this.aiHighLowClose.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.HLC, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiHeikinAshi = new ActionItem();
        this.aiHeikinAshi.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiHeikinAshi.setTitle(Localizer.getValue("CHART_HEIKIN_ASHI", "Heikin Ashi"));

        bmp = PathHelper.createBitmap("M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiHeikinAshi.setIcon(d);
        this.aiHeikinAshi.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.HEIKINASHI, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiMountain = new ActionItem();
        this.aiMountain.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiMountain.setTitle(Localizer.getValue("CHART_MOUNTAIN", "Mountain"));

        bmp = PathHelper.createBitmap("M3.6168388,14.873537 L3.6100859,14.887448 C3.5325188,15.047215 3.5406322,15.030502 3.614813,14.87771 z M0.0065935386,10.458944 L0,10.468211 0,10.464504 z M5.7694992,10.439663 L5.6806253,10.62272 C5.5317186,10.929426 5.3918194,11.217579 5.2605704,11.487915 L5.231027,11.548767 5.3063892,11.393538 C5.4280309,11.14299 5.5518688,10.887919 5.6764387,10.631341 z M3.5033313,8.4843312 L5.2310256,11.548764 5.2155928,11.580552 C4.4778232,13.100147 3.8361749,14.421764 3.6270718,14.85246 L3.6168388,14.873537 0,14.873537 0,10.468211 1.0661198,12.010819 z M15,1.3201146 L15,14.873537 3.61684,14.873537 3.6230484,14.86075 C3.7872099,14.522625 4.2626742,13.543303 5.1828565,11.647985 L5.231027,11.548767 5.8636598,12.670876 10.051255,5.7291489 12.716555,5.7291489 z M13.782676,0 L15,1.3201146 11.496668,4.7353554 9.136341,4.9578462 5.8636598,10.575749 5.7694992,10.439664 5.7710527,10.436463 C5.8015579,10.373632 5.832426,10.310053 5.8636598,10.24572 L5.7694992,10.439663 3.6545362,7.3830004 0.0065935386,10.458944 2.588416,6.8304811 3.5776524,5.2878747 5.9379801,9.4744177 9.3669919,3.5264859 11.955408,3.5264859 z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiMountain.setIcon(d);
        this.aiMountain.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.MOUNTAIN, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiCandleVolume = new ActionItem();
        this.aiCandleVolume.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiCandleVolume.setTitle(Localizer.getValue("CHART_CANDLEVOLUME", "Candlevolume"));

        bmp = PathHelper.createBitmap("M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9zm-1 6h3v9H8v-9z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiCandleVolume.setIcon(d);
        this.aiCandleVolume.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.CANDLE_VOLUME, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiEquiVolume = new ActionItem();
        this.aiEquiVolume.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiEquiVolume.setTitle(Localizer.getValue("CHART_EQUIVOLUME", "Equivolume"));

        bmp = PathHelper.createBitmap("M8.5627527,6.0123968 L10.1417,6.0123968 10.1417,15 8.5627527,15 z M11.295547,1.1157026 L15,1.1157026 15,9.7314043 11.295547,9.7314043 z M0,0 L7.530364,0 7.530364,11.033057 0,11.033057 z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp );
        this.aiEquiVolume.setIcon(d);
        this.aiEquiVolume.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.EQUI_VOLUME, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiRenko = new ActionItem();
        this.aiRenko.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiRenko.setTitle(Localizer.getValue("CHART_RENKO", "Renko"));

        bmp = PathHelper.createBitmap("M10.457143,7.7837834 L15,7.7837834 15,14.999999 10.457143,14.999999 z M0,7.7837834 L4.5428572,7.7837834 4.5428572,14.999999 0,14.999999 z M5.2285714,0 L9.7714291,0 9.7714291,7.2162161 5.2285714,7.2162161 z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiRenko.setIcon(d);
        this.aiRenko.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.RENKO, true);
            gv.postInvalidate();

            ((PopupWindow)aiCandles.getParent()).dismiss();
        });

        this.aiPointAndFigure = new ActionItem();
        this.aiPointAndFigure.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiPointAndFigure.setTitle(Localizer.getValue("CHART_POINT_AND_FIGURE", "Point And Figure"));

        bmp = PathHelper.createBitmap("M4 4v1h1v1h1v1H5v1H4v1h2V8h1v1h2V8H8V7H7V6h1V5h1V4H7v1H6V4H4zm12 0v1h1v1h1v1h-1v1h-1v1h2V8h1v1h2V8h-1V7h-1V6h1V5h1V4h-2v1h-1V4h-2zM4 10v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4zm7 0v1h-1v3h1v1h3v-1h1v-3h-1v-1h-3zm5 0v1h1v1h1v1h-1v1h-1v1h2v-1h1v1h2v-1h-1v-1h-1v-1h1v-1h1v-1h-2v1h-1v-1h-2zm-4 1h1v1h1v1h-1v1h-1v-1h-1v-1h1v-1zm-8 5v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4z", (int)MainHost.getDIPSize(30.0F), (int)MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiPointAndFigure.setIcon(d);
        this.aiPointAndFigure.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.POINT_AND_FIGURE, true);
            gv.postInvalidate();

            ((PopupWindow) aiCandles.getParent()).dismiss();
        });

        this.aiKagi = new ActionItem();
        this.aiKagi.setTextGravity(Gravity.CENTER_VERTICAL);
        this.aiKagi.setTitle(Localizer.getValue( "CHART_KAGI", "Kagi"));

        bmp = PathHelper.createBitmap("M7,4 L7,21 5,21 5,17 4,17 4,22 8,22 8,6 10,6 10,17 18,17 17.924,10 20,10 20.019608,6.952 15,7 15,14 13,14 13,4 z", (int)MainHost.getDIPSize(30.0F), (int) MainHost.getDIPSize(30.0F), MainHost.getInstance().getResources(), 5, -1);
        d = new BitmapDrawable(this.getResources(), bmp);
        this.aiKagi.setIcon(d);
        this.aiKagi.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.setChartItemType(ChartType.KAGI, true);
            gv.postInvalidate();

            ((PopupWindow) aiCandles.getParent()).dismiss();
        });

        // Builds a fresh popup on each tap listing the twelve chart-type items created above.
        this.aiChartType = new ActionItem();
        aiChartType.setIcon(getResources().getDrawable(R.drawable.chart_type));
        this.aiChartType.setOnClickListener((View v)->{
            Popup popup =  new Popup(v, false, host.isTablet());
            popup.addActionItem(aiCandles);
            popup.addActionItem(aiBars);
            popup.addActionItem(aiLine);
            popup.addActionItem(aiHighLow);
            popup.addActionItem(aiHighLowClose);
            popup.addActionItem(aiHeikinAshi);
            popup.addActionItem(aiMountain);
            popup.addActionItem(aiCandleVolume);
            popup.addActionItem(aiEquiVolume);
            popup.addActionItem(aiRenko);
            popup.addActionItem(aiPointAndFigure);
            popup.addActionItem(aiKagi);

            popup.setAnimStyle(Popup.ANIM_AUTO);
            popup.setPopupTemplate(true);

            popup.show();

        });

        // Each layout item switches layouts through changeTemplate(layout), which also persists
        // the new layout, and then dismisses its popup.
        this.aiOneChart = new ActionItem();
        this.aiOneChart.setIcon(getResources().getDrawable(R.drawable.chart_template1));
        this.aiOneChart.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.SingleCell);
            ((android.widget.PopupWindow)aiOneChart.getParent()).dismiss();
        });

        this.aiTwoChartsH = new ActionItem();
        this.aiTwoChartsH.setIcon(getResources().getDrawable(R.drawable.chart_template2));
        this.aiTwoChartsH.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitColRow2x1);
            ((android.widget.PopupWindow)aiTwoChartsH.getParent()).dismiss();
        });

        this.aiTwoChartsV = new ActionItem();
        this.aiTwoChartsV.setIcon(getResources().getDrawable(R.drawable.chart_template3));
        this.aiTwoChartsV.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitColRow1x2);
            ((android.widget.PopupWindow)aiTwoChartsV.getParent()).dismiss();
        });

        this.aiThreeChartsH = new ActionItem();
        this.aiThreeChartsH.setIcon(getResources().getDrawable(R.drawable.chart_template4));
        this.aiThreeChartsH.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitColRow3x1);
            ((android.widget.PopupWindow)aiThreeChartsH.getParent()).dismiss();
        });

        this.aiRow2_1x2H = new ActionItem();
        this.aiRow2_1x2H.setIcon(getResources().getDrawable(R.drawable.chart_template5));
        this.aiRow2_1x2H.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitRow2x1x2);
            ((android.widget.PopupWindow)aiRow2_1x2H.getParent()).dismiss();
        });

        this.aiRow2_1x2V = new ActionItem();
        this.aiRow2_1x2V.setIcon(getResources().getDrawable(R.drawable.chart_template6));
        aiRow2_1x2V.setIcon(getResources().getDrawable(R.drawable.chart_template6));
        this.aiRow2_1x2V.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitCol2x1x2);
            ((android.widget.PopupWindow)aiRow2_1x2V.getParent()).dismiss();
        });

        this.aiFourCharts = new ActionItem();
        this.aiFourCharts.setIcon(getResources().getDrawable(R.drawable.chart_template7));
        this.aiFourCharts.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.Square);
            ((android.widget.PopupWindow)aiFourCharts.getParent()).dismiss();
        });

        this.aiRow2_1x3H = new ActionItem();
        this.aiRow2_1x3H.setIcon(getResources().getDrawable(R.drawable.chart_template8));
        this.aiRow2_1x3H.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitRow2x1x3);
            ((android.widget.PopupWindow)aiRow2_1x3H.getParent()).dismiss();
        });

        this.aiRow2_1x3V = new ActionItem();
        this.aiRow2_1x3V.setIcon(getResources().getDrawable(R.drawable.chart_template9));
        this.aiRow2_1x3V.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitCol2x1x3);
            ((android.widget.PopupWindow)aiRow2_1x3V.getParent()).dismiss();
        });

        this.aiRow2x3 = new ActionItem();
        this.aiRow2x3.setIcon(getResources().getDrawable(R.drawable.chart_template10));
        this.aiRow2x3.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitColRow3x2);
            ((android.widget.PopupWindow)aiRow2x3.getParent()).dismiss();
        });

        this.aiRow3x2 = new ActionItem();
        this.aiRow3x2.setIcon(getResources().getDrawable(R.drawable.chart_template11));
        this.aiRow3x2.setOnClickListener((View v)->{
            changeTemplate(PaneLayout.ExplicitColRow2x3);
            ((android.widget.PopupWindow)aiRow3x2.getParent()).dismiss();
        });

        // Tablets get all eleven layout items; phones get three: the single pane,
        // ExplicitColRow1x2 and Square.
        this.aiTemplates = new ActionItem();
        this.aiTemplates.setIcon(getResources().getDrawable(R.drawable.chart_layout));
        this.aiTemplates.setOnClickListener((View v)->{
            boolean isTablet = host.isTablet();
            Popup popup = new Popup(v, isTablet, isTablet);
            if(isTablet){
                popup.addActionItem(aiOneChart);
                popup.addActionItem(aiTwoChartsH);
                popup.addActionItem(aiTwoChartsV);
                popup.addActionItem(aiThreeChartsH);
                popup.addActionItem(aiRow2_1x2H);
                popup.addActionItem(aiRow2_1x2V);
                popup.addActionItem(aiFourCharts);
                popup.addActionItem(aiRow2_1x3H);
                popup.addActionItem(aiRow2_1x3V);
                popup.addActionItem(aiRow2x3);
                popup.addActionItem(aiRow3x2);
            } else {
                popup.addActionItem(aiOneChart);
                popup.addActionItem(aiTwoChartsV);
                popup.addActionItem(aiFourCharts);
            }
            popup.setPopupTemplate(false);
            popup.setAnimStyle(Popup.ANIM_AUTO);
            popup.show();
        });

        // Toggles snapping on the selected pane once it is ready, and mirrors the state on the
        // icon.
        this.aiMagnet = new ActionItem();
        this.aiMagnet.setIcon(getResources().getDrawable(R.drawable.chart_magnet));
        this.aiMagnet.setActive(false);
        this.aiMagnet.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            if(!gv.isReady)
                return;

            boolean isActive = gv.isSnapActive();
            if(isActive){
                gv.setSnapActive(false);
                aiMagnet.setActive(false);
            }else {
                gv.setSnapActive(true);
                aiMagnet.setActive(true);
            }
        });

        // Does nothing until both a default account and the view model's dialog flag exist. When
        // the flag is true, it shows the unlock dialog, whose action runs the host's account flow
        // and then closes the overlay on tablets or returns here on phones. Otherwise it opens the
        // gym screen with the view model's pending simulation name for the realtime symbol, or
        // with the symbol name when there is none, and starts a trace.
        this.aiGym = new ActionItem();
        this.aiGym.setIcon(getResources().getDrawable(com.pridevia.core.R.drawable.gym));
        this.aiGym.setActive(true);
        this.aiGym.setOnClickListener((View v)->{

            final Boolean showUnlockOpenAccountDialog = viewModel.getShowUnlockOpenAccountDialog();
            AccountImpl accountImpl = ServerTradingPlugin.Instance.getDefaultAccount();
            if (accountImpl == null || showUnlockOpenAccountDialog == null) {
                return;
            }

            if (showUnlockOpenAccountDialog) {
                new UnlockGymDialog(() -> {
                    MainHost.getInstance().onAccountAction(() -> {
                        if(MainHost.getInstance().isTablet()) {
                            MainHost.getInstance().dismissOverlayPanel();
                        } else {
                            show();
                        }
                    });
                    return null;
                }).show(host.getSupportFragmentManager(), "");
            } else {
                final String simulationToBeRun = viewModel.getInitialSimulationToBeRunName(realtimeMarketItem.getName());
                final Bundle navArguments = simulationToBeRun != null ?
                        BundleKt.bundleOf(
                                new Pair<>("simulationNameKey", simulationToBeRun)
                        ) :
                        BundleKt.bundleOf(
                                new Pair<>("symbolNameKey", realtimeMarketItem.getName())
                        );
                final RightAuxiliaryView mView =  new RightAuxiliaryView(this.getContext(), null, NavGraphRoot.GYM_GRAPH, navArguments);
                mView.show();

                AnswersHelper.trackForEnteringGym(TraceNames.enter_gym_chart.name());
                TraceHandler.INSTANCE.createTrace(TraceNames.enter_gym_chart.name());
                TraceHandler.INSTANCE.startTrace(TraceNames.enter_gym_chart.name(), true);
            }
        });

        // Opens the tools list. Choosing a tool resets the selected pane, stops any drawing, arms
        // the chosen descriptor, closes the popover on tablets and returns to this view.
        this.aiTools = new ActionItem();
        this.aiTools.setIcon(getResources().getDrawable(R.drawable.chart_tools));
        this.aiTools.setOnClickListener((View v)->{
            ToolsView toolsView = new ToolsView(host, null);
            toolsView.setBackButtonClickListener(() -> {
                this.show();
            });

            toolsView.addItemSelectedListener((dsc, type) -> {
                GraphView gv = getSelectedGraphView();
                gv.resetState();
                ensureToolsDrawingOFF();
                gv.setToolDescriptor(dsc);
                if(host.isTablet()) {
                    host.dismissPopover();
                }

                this.show();
            });

            toolsView.show();
        });

        this.aiToolsList = new ActionItem();
        this.aiToolsList.setIcon(getResources().getDrawable(R.drawable.chart_layers));
        // Opens the list of objects drawn on the selected pane; going back returns here.
        this.aiToolsList.setOnClickListener((View v)->{
            GraphView graph = this.getSelectedGraphView();
            GraphObjectsView gOV = new GraphObjectsView(graph, MainHost.getInstance(), null);
            gOV.setBackButtonClickListener(() -> {
                this.show();
            });
            gOV.show(false);
        });

        this.aiChartTemplates = new ActionItem();
        this.aiChartTemplates.setIcon(getResources().getDrawable(R.drawable.chart_templates));
        // Opens the saved chart templates for the selected pane; going back returns here.
        this.aiChartTemplates.setOnClickListener((View v)->{
            TemplatesView templatesView = new TemplatesView(host, null);
            templatesView.setBackButtonClickListener(() -> {
                this.show();
            });
            templatesView.show(getSelectedGraphView(), false);
        });

        // Toggles link mode on every pane. Turning it on hides the trades overlay; turning it off
        // shows the overlay again only in trading mode.
        this.aiLinker = new ActionItem();
        this.aiLinker.setIcon(getResources().getDrawable(R.drawable.chart_link));
        this.aiLine.setActive(false);
        this.aiLinker.setOnClickListener((View v)->{
            linkMode = !linkMode;
            this.aiLinker.setActive(linkMode);
            if(linkMode) {
                tradesOverlay.setVisibility(View.GONE);
            }
            else {
                if(mode == ChartViewMode.AdvancedTrading) {
                    tradesOverlay.setVisibility(View.VISIBLE);
                }
            }

            for(GraphPane pane: masterPane.getPaneList()){
                GraphView gv = pane.getGraphView();
                gv.setLinkMode(linkMode);
                gv.invalidate();
            }

            v.refreshDrawableState();
        });

        this.aiIndicators = new ActionItem();
        this.aiIndicators.setIcon(getResources().getDrawable(R.drawable.chart_indicators));
        // Resets the selected pane and stops tools before opening the indicator list for it.
        this.aiIndicators.setOnClickListener((View v)->{
            GraphView gv = getSelectedGraphView();
            gv.resetState();
            ensureToolsDrawingOFF();

            IndicatorsView indicatorsView = new IndicatorsView(host, null);
            indicatorsView.setBackButtonClickListener(() -> {
                this.show();
            });
            indicatorsView.show(gv, false);
        });

        // Settings chosen in the dialog are written into the selected pane's timeframe data,
        // applied through changeTimeframe and persisted with DataRepository.storeSettings. Back
        // closes the popover on tablets and returns here on phones.
        this.aiSettings = new ActionItem();
        this.aiSettings.setIcon(getResources().getDrawable(R.drawable.chart_settings));
        this.aiSettings.setOnClickListener((View v)->{
            ChartSettingsView settingsView = new ChartSettingsView(host, null);
            settingsView.addBackButtonClickListener(() -> {
                if(host.isTablet()) {
                    host.dismissPopover();
                } else{
                    this.show();
                }
            });

            settingsView.addItemSelectedListener((data, position) -> {
                getSelectedGraphView().setTimeframeData(data);
                changeTimeframe(data.getTimeframeInfo(), data.getTimescaleVariantType(), data.getPriceType());

                DataRepository.storeSettings();
            });

            settingsView.show(this);
        });

        this.aiShare = new ActionItem();
        this.aiShare.setIcon(getResources().getDrawable(R.drawable.chart_share));
        this.aiShare.setOnClickListener((View v)->{
            shareImage();
            v.refreshDrawableState();
        });

        // Opens theme selection for the selected pane; going back returns here.
        this.aiTheme = new ActionItem();
        this.aiTheme.setIcon(getResources().getDrawable(R.drawable.chart_themes));
        this.aiTheme.setOnClickListener((View v)->{
            ThemesView tv = new ThemesView(MainHost.getInstance(), null);
            tv.setBackButtonClickListener(() -> {
                this.show();
            });
            tv.show(getSelectedGraphView());
        });

        // SA feeds open the separate price alarm screen. Other feeds clear the pane state and
        // tools, then switch this view into alarm mode.
        this.aiAlarms = new ActionItem();
        this.aiAlarms.setIcon(getResources().getDrawable(R.drawable.bell_empty));
        this.aiAlarms.setOnClickListener((View v)->{
            if(ApplicationHost.isSAFeed()) {

                PriceAlarmView alarm = new PriceAlarmView(host, null);
                alarm.setBackButtonClickListener(() -> {
                    this.show();
                });

                alarm.show(null);
            }else{
                getSelectedGraphView().resetState();
                ensureToolsDrawingOFF();
                changeToMode(ChartViewMode.Alarms);
            }

        });

        // Opens the add-to-watchlist menu for the selected pane's item against the quotes view's
        // selected watchlist. A pane with no item does nothing.
        this.aiAddToWatchlist = new ActionItem();
        this.aiAddToWatchlist.setIcon(getResources().getDrawable(R.drawable.add_to_watchlist));
        this.aiAddToWatchlist.setOnClickListener((View v)->{
            host.hideKeyboard();
            QuotesView.Watchlist wl = ApplicationDataStorage.getQuotesViewInstance().getSelectedWatchlist();
            GraphView graph = getSelectedGraphView();

            if(graph != null && graph.getCurrentMarketItem() != null) {
                UIHelper.openNewContextMenu(graph.getCurrentMarketItem(), wl, host, this.bounds, null, this::show);
            }
        });

        //****************************** SET ACTIONS *****************************************
        this.toolbar.addActionItem(this.aiSettings);
        this.toolbar.addActionItem(this.aiInfo);
        this.toolbar.addActionItem(this.aiCross);
        this.toolbar.addActionItem(this.aiPipMeasure);
        this.toolbar.addActionItem(this.aiChartType);
        this.toolbar.addActionItem(this.aiIndicators);
        this.toolbar.addActionItem(this.aiGym);
        // The gym item is visible only on phones with a default account whose market type is
        // neither 1 nor 2. The account logon listener repeats the same test when the account
        // changes.
        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        if (!host.isTablet() && account != null && account.getAccountMarketType() != 2 && account.getAccountMarketType() != 1 )
        {
            this.aiGym.getRelatedView().setVisibility(View.VISIBLE);
        }
        else
        {
            this.aiGym.getRelatedView().setVisibility(View.GONE);
        }
        this.toolbar.addActionItem(this.aiMagnet);
        this.toolbar.addActionItem(this.aiTools);
        if(defaultMode) {
            this.toolbar.addActionItem(this.aiTemplates);
        }
        this.toolbar.addActionItem(this.aiTheme);
        this.toolbar.addActionItem(this.aiAlarms);
        this.toolbar.addActionItem(this.aiToolsList);
        this.toolbar.addActionItem(this.aiChartTemplates);
        if(defaultMode) {
            this.toolbar.addActionItem(this.aiLinker);
        }
        this.toolbar.addActionItem(this.aiShare);
        // The add-to-watchlist item exists only for EQ feeds.
        if(ApplicationHost.isEqFeed()) {
            this.toolbar.addActionItem(this.aiAddToWatchlist);
        }
    }

    /**
     * User-facing layout switch. It applies and persists the layout, moves the action container,
     * resubscribes realtime to the selected pane, updates the positions button, and shows the
     * trades overlay only for a single pane in trading mode.
     */
    @Override
    public void changeTemplate(PaneLayout layout) {
        changeTemplate(layout, true);
        relocateActionsComponents();
        updateRealtimeSubscription();
        updatePositionsButtonState();
        if (layout == PaneLayout.SingleCell && mode == ChartViewMode.AdvancedTrading) {
            tradesOverlay.setVisibility(View.VISIBLE);
        } else {
            tradesOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Always drops the current realtime subscription first, then subscribes to the selected pane's
     * item if it has one. Without an item, the symbol label reads N/A.
     */
    private void updateRealtimeSubscription() {
        unsubscribeRealtime();
        GraphView graphView = getSelectedGraphView();
        if (graphView.getCurrentMarketItem() != null) {
            tvSymbolName.setText(graphView.getSymbolDisplayName());
            subscribeRealtime(graphView.getCurrentMarketItem());
        } else {
            tvSymbolName.setText("N/A");
        }
    }

    /**
     * Drops history data for every pane except the selected one, unless that has already happened.
     * It runs on the Timer thread, so it locks this view, the same lock subscribeAll takes.
     */
    protected void unsubscribeAll() {
        synchronized (this) {
            if (!isUnsubscribed) {
                GraphPane selectedPane = getSelectedGraphPane();

                for (GraphPane pane : masterPane.getPaneList()) {
                    if (pane != selectedPane) {
                        pane.getGraphView().unsubscribeHistoryData();
                    }
                }
            }
        }
    }

    /**
     * Reverses unsubscribeAll after the timer has fired: every pane except the selected one
     * resubscribes and the flag is cleared. When the flag is false it does nothing, so repeated
     * calls do not subscribe twice.
     */
    protected void subscribeAll() {
        synchronized (this) {
            if (isUnsubscribed) {
                GraphPane selectedPane = getSelectedGraphPane();

                for (GraphPane pane : masterPane.getPaneList()) {
                    if (pane != selectedPane) {
                        pane.getGraphView().subscribeHistoryData();
                    }
                }
                isUnsubscribed = false;
            }
        }
    }

    /**
     * Restarts the countdown: any earlier timer is cancelled and a new one runs the unsubscribe
     * task after 2 * 60 * 1000 = 120000 ms, which is two minutes. A new Timer is needed each time
     * because a cancelled java.util.Timer cannot schedule again.
     */
    protected void runUnsubscribeTimer() {
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                unsubscribeAll();
                isUnsubscribed = true;
            }
        };

        timer.schedule(task, 2 * 60 * 1000);
    }

    /**
     * Stops a pending unsubscribe. It does not resubscribe anything that was already dropped;
     * subscribeAll does that.
     */
    protected void cancelUnsubscribeTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Sets each pane's X-scale type for the new layout and manages background history. The
     * single-pane layout starts the two-minute timer that unsubscribes hidden panes; every other
     * layout cancels it and resubscribes them. ExplicitColRow3x1, ExplicitRow2x1x3 and
     * ExplicitColRow3x2 always use the compact scale; Square, ExplicitCol2x1x3 and
     * ExplicitColRow2x3 use it only on phones; the rest use DataTime.
     */
    @Override
    public void changeTemplate(PaneLayout newLayout, boolean storeTemplate) {
        switch (newLayout) {
            case SingleCell:
                for (GraphPane pane : masterPane.getPaneList()) {
                    pane.getGraphView().getxScale().setScaleType(XScaleType.DataTime);
                }

                runUnsubscribeTimer();
                break;
            case Square:
                for (GraphPane pane : masterPane.getPaneList()) {
                    pane.getGraphView().getxScale().setScaleType(host.isTablet() ? XScaleType.DataTime : XScaleType.Compact);
                }

                cancelUnsubscribeTimer();
                subscribeAll();
                break;
            case ExplicitColRow2x1:
                for (GraphPane pane : masterPane.getPaneList()) {
                    pane.getGraphView().getxScale().setScaleType(XScaleType.DataTime);
                }
                cancelUnsubscribeTimer();
                subscribeAll();
                break;
            case ExplicitColRow1x2:
                for (GraphPane pane : masterPane.getPaneList()) {
                    pane.getGraphView().getxScale().setScaleType(XScaleType.DataTime);
                }
                cancelUnsubscribeTimer();
                subscribeAll();
                break;
            case ExplicitColRow3x1:
                for (GraphPane pane : masterPane.getPaneList()) {
                    pane.getGraphView().getxScale().setScaleType(XScaleType.Compact);
                }
                cancelUnsubscribeTimer();
                subscribeAll();
                break;
            case ExplicitRow2x1x2:
                for (GraphPane pane : masterPane.getPaneList()) {
                    pane.getGraphView().getxScale().setScaleType(XScaleType.DataTime);
                }
                cancelUnsubscribeTimer();
                subscribeAll();
                break;
            case ExplicitCol2x1x2:
                for (GraphPane pane : masterPane.getPaneList()) {
                    pane.getGraphView().getxScale().setScaleType(XScaleType.DataTime);
                }
                cancelUnsubscribeTimer();
                subscribeAll();
                break;
            case ExplicitRow2x1x3:
                for (GraphPane pane : masterPane.getPaneList()) {
                    pane.getGraphView().getxScale().setScaleType(XScaleType.Compact);
                }
                cancelUnsubscribeTimer();
                subscribeAll();
                break;
            case ExplicitCol2x1x3:
                for (GraphPane pane : masterPane.getPaneList()) {
                    pane.getGraphView().getxScale().setScaleType(host.isTablet() ? XScaleType.DataTime : XScaleType.Compact);
                }
                cancelUnsubscribeTimer();
                subscribeAll();
                break;
            case ExplicitColRow3x2:
                for (GraphPane pane : masterPane.getPaneList()) {
                    pane.getGraphView().getxScale().setScaleType(XScaleType.Compact);
                }
                cancelUnsubscribeTimer();
                subscribeAll();
                break;
            case ExplicitColRow2x3:
                for (GraphPane pane : masterPane.getPaneList()) {
                    pane.getGraphView().getxScale().setScaleType(host.isTablet() ? XScaleType.DataTime : XScaleType.Compact);
                }
                cancelUnsubscribeTimer();
                subscribeAll();
                break;
        }

        // The layout is set for every value; a value with no case above keeps the previous scale
        // types and timer state.
        masterPane.setLayout(newLayout);

        // Pass false when restoring a saved layout, so the file is not rewritten with the same
        // value.
        if (storeTemplate) {
            storeTemplate();
        }

        // Rebinds the overlay, since the layout change may change which pane is selected.
        tradesOverlay.setGraphView(getSelectedGraphView());
    }

    /**
     * Dispatches to the mode method, where any mode other than AdvancedTrading and Alarms becomes
     * chart mode. It then re-applies the orientation sizing together with the realtime panel's
     * visibility, moves the action container, clears the chosen trade side and refreshes the
     * positions button.
     */
    protected void changeToMode(ChartViewMode newMode) {
        switch (newMode){
            case AdvancedTrading:
                changeToTradingMode();
                break;
            case Alarms:
                changeToAlarmsMode();
                break;
            default:
                changeToChartMode();
        }

        updateUI(MainHost.getInstance().getOrientation(), true);
        relocateActionsComponents();
        clearTradingComponentState();
        updatePositionsButtonState();
    }

    /**
     * Each layout pass may post one container placement and one wheel placement, so they run after
     * this pass completes. The flags are cleared only when the posted work runs, so several layout
     * passes before that post the work several times.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (doRealocateAction) {
            post(() -> {
                layoutActionContainer();
                doRealocateAction = false;
            });
        }
        if (doRealocateWheel) {
            post(() -> {
                layoutWheel(r, b);
                doRealocateWheel = false;
            });
        }
    }

    /**
     * Centers a square of size rad on the wheel button, then pulls it back inside the view.
     * Example: view at window (0, 100), button at (500, 900) sized 80 by 40, rad 300: center (540,
     * 820), so x = 390 and y = 670. With maxWidth 600, 690 > 600 gives x = 300; with maxHeight
     * 900, 970 > 900 gives y = 600. Right-to-left layouts mirror the horizontal margins.
     */
    private void layoutWheel(int maxWidth, int maxHeight) {
        int[] location = new int[2];
        getLocationInWindow(location);
        int top = location[1];
        int left = location[0];

        btnWheel.getLocationInWindow(location);
        float centerX = (float) (location[0] + btnWheel.getMeasuredWidth() / 2.0) - left;
        float centerY = (float) (location[1] - top + btnWheel.getMeasuredHeight() / 2.0);

        float rad = getContext().getResources().getDimension(R.dimen.chart_outer_wheel);
        int x = (int) ( centerX - rad/2);
        int y = (int) ( centerY - rad/2);
        if (x + rad > maxWidth) {
            x = Math.round(maxWidth - rad);
        }
        // Only x is clamped at zero; y is bounded only at the bottom.
        if (x < 0) {
            x = 0;
        }

        if (y + rad > maxHeight) {
            y = (int) (maxHeight - rad);
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wheelLayout.getLayoutParams();
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            int startMargin = Math.round(maxWidth - (x + rad));
            layoutParams.setMargins(x, y, startMargin, 0);
            layoutParams.setMarginStart(startMargin);
            layoutParams.setMarginEnd(x);
        } else {
           layoutParams.setMargins(x, y, 0, 0);
           layoutParams.setMarginStart(x);
           layoutParams.setMarginEnd(0);
        }
        wheelLayout.requestLayout();
    }

    /**
     * Places the action container along the bottom of the selected pane's main area, as wide as
     * the pane minus its Y-scale width, leaving the scale side free. It rebuilds the wheel first.
     * When the selected pane has changed since the last call, it moves the Y-scale width listener
     * to the new pane, so a later scale change relocates the container.
     */
    private void layoutActionContainer() {
        initWheel();
        chartActionsContainer.setVisibility(VISIBLE);

        int[] location = new int[2];
        getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int maxWidth = left + getWidth();

        GraphView graphView = getSelectedGraphView();

        if (lastRealocationId != graphView.getGraphID()) {
            for (GraphPane graphPane : masterPane.getPaneList()) {
                graphPane.getGraphView().setYScaleWidthListener(null);
            }
            lastRealocationId = graphView.getGraphID();
            graphView.setYScaleWidthListener((scaleValue, scaleWidth) -> {
                if (scaleValue != scaleWidth) {
                    chartActionsContainer.setVisibility(View.VISIBLE);
                    relocateActionsComponents();
                }
            });
        }

        int scaleWidth = Math.round(graphView.getMaxYScaleWidth());
        graphView.getLocationInWindow(location);


        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) chartActionsContainer.getLayoutParams();
        layoutParams.width = graphView.getWidth() - scaleWidth;
        // Example: pane at window y 300, this view at 100, container 40 high, main area 500 high,
        // and 1 dp equal to 2 px: y = 300 − 100 − 40 + 500 − 2 = 658, floored to a whole pixel.
        float y = location[1] - top - chartActionsContainer.getHeight() + graphView.getMasterPaneRectangle().height() - MainHost.getDIPSize(1f);
        y = (float) Math.floor(y);

        // In right-to-left layouts, start is the right edge: the start margin covers the gap to
        // the right of the pane plus the scale width, and the end margin covers the gap on the
        // left. In the left-to-right case a pane at the view's left edge with scale width 60 gets
        // start 0 and end 60.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            int marginStart = Math.abs(maxWidth - (location[0] + graphView.getWidth())) + scaleWidth;
            int marginEnd = Math.round(location[0] - left);
            layoutParams.setMargins(marginEnd, (int) y, marginStart, 0);
            layoutParams.setMarginStart(marginStart);
            layoutParams.setMarginEnd(marginEnd);
        } else {
            int marginStart = Math.round(location[0] - left);
            int marginEnd = scaleWidth;
            layoutParams.setMargins(marginStart, (int) y, marginEnd, 0);
            layoutParams.setMarginStart(marginStart);
            layoutParams.setMarginEnd(marginEnd);
        }
        chartActionsContainer.requestLayout();
    }

    /**
     * Hides the wheel and places the container three times: at once, on the next layout through
     * the flag, and again after DELAY_MILLIS. The later passes pick up sizes that only settle
     * after panels have been shown or hidden.
     */
    private void relocateActionsComponents() {
        hideWheel();
        doRealocateAction = true;
        requestLayout();
        layoutActionContainer();
        doRealocateAction = true;
        postDelayed(() -> {
            layoutActionContainer();
            doRealocateAction = true;
        }, DELAY_MILLIS);
    }

    /**
     * Performs the same three placements as relocateActionsComponents.
     */
    private void relocateActionsComponentsFromSignal(boolean buy, int status,
                                                     int originalStatus, double entryPrice,
                                                     double stopLoss, double takeProfit) {
        hideWheel();
        doRealocateAction = true;
        requestLayout();
        layoutActionContainer();
        doRealocateAction = true;
        postDelayed(() -> {
            layoutActionContainer();
            doRealocateAction = true;
        }, DELAY_MILLIS);
    }

    /**
     * Any size change, such as a rotation, re-places the action container.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relocateActionsComponents();
    }

    /**
     * When set, this listener replaces the default return to the quotes view in backButtonAction.
     */
    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    /**
     * Leaves the chart: link mode off, every pane unsubscribed, reset and stored, tools off,
     * quotes no longer received, overlay cleared, and the graph store marked for restore on the
     * next show. Phones go back to portrait. A registered back listener then takes over; without
     * one, the quotes view is shown. It always returns true, so the back press counts as handled.
     */
    @Override
    public boolean backButtonAction() {
        linkMode = false;
        if (defaultMode) {
            aiLinker.setActive(false);
        }
        for (GraphPane pane : masterPane.getPaneList()) {
            GraphView graphView = pane.getGraphView();
            // Only initialized panes are unsubscribed, but every pane is marked not ready and
            // stored.
            if (graphView.isInitialized()) graphView.unsubscribeHistoryData();
            graphView.isReady = false;
            graphView.setLinkMode(false);
            graphView.resetState();
            graphView.storeChartData();
        }
        ensureToolsDrawingOFF();
        SubscriptionManager.Instance.removeRealtimeListener(this);
        shouldRestoreGraphs = true;
        tradesOverlay.clear();
        unsubscribeRealtime();

        if (!host.isTablet()) {
            MainHost.setOrientationToPortrait();
        }

        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        ApplicationDataStorage.getQuotesViewInstance().show(false);
        return true;
    }

    /**
     * Wires all listeners once, from the constructor: orientation, account logon, position
     * changes, and every button, panel, keyboard and wheel in the layout. aiCrossover and the two
     * other condition items are also created here, so they do not exist before this runs.
     */
    protected void addListeners() {
        // Rotation re-sizes the panels without touching realtime panel visibility, then re-runs
        // the realtime layout.
        MainHost.getInstance().addOrientationChangedListener(orientation -> {
            updateUI(orientation, false);
            applyRealtimeUI();
        });
        // Repeats the gym visibility rule. For an EQ account it disables trading actions,
        // rebuilding the toolbar first on SA feeds; any other account re-enables them. A null
        // account only updates the gym item.
        ServerTradingPlugin.Instance.addAccountLoggedOnListener(impl -> {
            if (!host.isTablet() && impl != null && impl.getAccountMarketType() != 2 && impl.getAccountMarketType() != 1) {
                aiGym.getRelatedView().setVisibility(View.VISIBLE);
            } else {
                aiGym.getRelatedView().setVisibility(View.GONE);
            }
            if (impl == null) {
                return;
            }
            if (impl.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
                if (ApplicationHost.isSAFeed()) {
                    createToolBarActions();
                }
                disableTradingActions();
                return;
            }
            enableTradingActions();
        });
        ServerTradingPlugin.Instance.addPositionChangedListener(new PositionChangedListener() {
            @Override
            public void Action(PositionEntity position) {
                tradesOverlay.onPositionChanged(position);
            }
        });
        // A closed position is removed from the overlay and unselected in every pane that still
        // holds it.
        ServerTradingPlugin.Instance.addPositionClosedListener(entity -> {
            tradesOverlay.positionClosed(entity);
            for (GraphPane pane : masterPane.getPaneList()) {
                GraphView graphView = pane.getGraphView();
                if (entity.equals(graphView.getSelectedPosition())) {
                    graphView.setSelectedPosition(null);
                }
            }
        });
        // Asks about unsaved overlay edits first. Then, in trading mode, it discards overlay
        // edits, clears the trade side and runs the back action.
        btnCollapse.setOnClickListener(view -> checkForTradeModification(() -> {
            if (mode == ChartViewMode.AdvancedTrading) {
                tradesOverlay.discard();
            }
            clearTradingComponentState();
            backButtonAction();
        }));
        // Warns when the item is not tradable. Otherwise, when the preferred feed has a trading
        // account, it runs the deposit check and opens the EQ trading view, coming back here
        // afterwards.
        pricePanel.setInvestActionListener(view -> {
            MarketItem currentMarketItem = getSelectedGraphView().getCurrentMarketItem();
            if (currentMarketItem != null) {
                if (!currentMarketItem.isTradable()) {
                    String s = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), currentMarketItem.getDisplayName());
                    host.showInfoDialog(s, Localizer.getValue("WARNING", "Warning"), null);
                    return;
                }
                if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(ApplicationHost.getPreferredFeed())) {
                    UIHelper.checkForPotentialDeposit(() -> show(), () -> TradingViewEQ.show(currentMarketItem, false, () -> show()));
                }
            }
        });
        // Asks about unsaved edits, then opens the symbol picker filled from the first feed's
        // items. Nothing opens when no feeds are loaded.
        btnSearch.setOnClickListener(view -> checkForTradeModification(() -> {
            List<FeedInfo> feeds = DataRepository.getFeeds();
            if (feeds != null && feeds.size() > 0) {
                ChangeSymbolView view1 = new ChangeSymbolView(host, null);
                view1.setBackButtonClickListener(() -> show());
                // The choice is shown in the chart view held by ApplicationDataStorage, which need
                // not be this instance.
                view1.setSelectionListener(item2 -> ApplicationDataStorage.getChartView().show(item2.getFeedID(), item2.getName()));
                view1.show(DataRepository.getMarketItemsList(feeds.get(0)));
            }
        }));
        btnToolCopy.setOnClickListener(view -> getSelectedGraphView().copySelectedTool());
        btnToolLock.setOnClickListener(view -> {
            boolean toggleSelectedToolLockState = getSelectedGraphView().toggleSelectedToolLockState();
            // −65536 is the ARGB int of opaque red, the same value as Color.RED, used while the
            // tool is locked.
            GraphicUtils.updateToolBarButtonState(btnToolLock, "M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z", PathDataConstants.ICON_SIZE, toggleSelectedToolLockState ? -65536 : StyleRepository.AppTemplate.getTextColor());
        });
        btnToolVisible.setOnClickListener(view -> {
            boolean toggleSelectedToolVisibleState = getSelectedGraphView().toggleSelectedToolVisibleState();
            GraphicUtils.updateToolBarButtonState(btnToolVisible, "M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.250 6.3 6 6.3 7.3 5.75 7.3 5 6.75 3.7 6 3.7z".replace("S5.250", "S5.25"), PathDataConstants.ICON_SIZE, toggleSelectedToolVisibleState ? StyleRepository.AppTemplate.getTextColor() : -65536);
        });
        btnToolSettings.setOnClickListener(view -> {
            AbstractTool selectedTool = getSelectedGraphView().getSelectedTool();
            if (selectedTool != null) {
                ToolPropertiesView view1 = new ToolPropertiesView(host, null);
                view1.setBackButtonVisibility(!host.isTablet());
                view1.setBackButtonClickListener(() -> show());
                view1.show(selectedTool);
            }
        });
        // Removing the selected tool also closes its edit bar through ensureToolsDrawingOFF.
        btnToolRemove.setOnClickListener(view -> {
            getSelectedGraphView().removeSelectedTool();
            ensureToolsDrawingOFF();
        });
        // Asks for confirmation; only Yes removes every tool from the selected pane and closes the
        // edit bar.
        btnToolRemoveAll.setOnClickListener(view -> MainHost.getInstance().showInfoDialog(
                Localizer.getValue("CHART_DELETE_ALL_TOOLS_QUESTION", "Are you sure you want to remove all tools?"),
                Localizer.getValue("QUESTION", "Question"),
                Localizer.getValue("YES", "Yes"),
                (dialog, which) -> {
                    getSelectedGraphView().toolRemoveAll();
                    ensureToolsDrawingOFF();
                },
                Localizer.getValue("NO", "No"),
                null));
        // Puts every pane into PRICE selection, so the next touch on a chart picks the alarm
        // level, as the panel caption tells the user.
        btnAddPriceAlarm.setOnClickListener(view -> {
            showPriceAlarmPanel();
            for (GraphPane pane : masterPane.getPaneList()) {
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.PRICE);
            }
        });
        btnAddIndicatorAlarm.setOnClickListener(view -> showIndicatorAlarmPanel());
        // Done returns to the chooser and turns level picking off on every pane.
        btnPriceAlarmsDone.setOnClickListener(view -> {
            showAlarmsChoosePanel();
            for (GraphPane pane : masterPane.getPaneList()) {
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.NONE);
            }
        });
        // Cancel drops the terms being built, returns to the chooser and turns picking off.
        btnIndicatorAlarmsAlarmsToolbarCancel.setOnClickListener(view -> {
            resetIndicatorAlarmTerms();
            showAlarmsChoosePanel();
            for (GraphPane pane : masterPane.getPaneList()) {
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.NONE);
            }
        });
        // Closing the alarm toolbar leaves alarm mode for chart mode.
        btnAlarmsToolbarClose.setOnClickListener(view -> changeToMode(ChartViewMode.Chart));
        // Three entries for the condition popup: less-or-equal, crossover and greater-or-equal.
        // Each stores the relation, writes its label on the condition button and closes the popup.
        final ActionItem item = new ActionItem();
        item.setTextGravity(Gravity.CENTER);
        item.setTitle(AlarmCondition.AlarmRelation.LESS_THAN_EQ.getNotation());
        item.setOnClickListener(view -> {
            setRelation(AlarmCondition.AlarmRelation.LESS_THAN_EQ);
            btnCondition.setText(item.getTitle());
            ((PopupWindow) item.getParent()).dismiss();
        });
        aiCrossover = new ActionItem();
        aiCrossover.setTextGravity(Gravity.CENTER);
        aiCrossover.setTitle(Localizer.getValue("CROSSOVER", "Crossover"));
        aiCrossover.setOnClickListener(view -> {
            setRelation(AlarmCondition.AlarmRelation.CROSSOVER);
            btnCondition.setText(Localizer.getValue("CROSSOVER", "Crossover"));
            ((PopupWindow) aiCrossover.getParent()).dismiss();
        });
        final ActionItem item1 = new ActionItem();
        item1.setTextGravity(Gravity.CENTER);
        item1.setTitle(AlarmCondition.AlarmRelation.GREATER_THAN_EQ.getNotation());
        item1.setOnClickListener(view -> {
            setRelation(AlarmCondition.AlarmRelation.GREATER_THAN_EQ);
            btnCondition.setText(item1.getTitle());
            ((PopupWindow) item1.getParent()).dismiss();
        });
        btnCondition.setOnClickListener(view -> {
            Popup qaPopup = new Popup(view, false, false);
            qaPopup.addActionItem(item);
            qaPopup.addActionItem(aiCrossover);
            qaPopup.addActionItem(item1);
            qaPopup.setAnimStyle(Popup.ANIM_GROW_FROM_CENTER);
            qaPopup.show();
        });
        // Every pane is told which kind of value the next pick supplies and that it fills the left
        // term. The term type panel then lets the user change the kind.
        btnLeftTerm.setOnClickListener(view -> {
            AlarmGraph.AlarmSelectorType selectorType = getSelectorTypeByIndex();
            for (GraphPane pane : masterPane.getPaneList()) {
                GraphView graphView = pane.getGraphView();
                graphView.setAlarmsGraphSelectorType(selectorType);
                graphView.setAlarmsGraphTermSelectorType(AlarmGraph.AlarmTermSelectorType.LEFT);
            }
            showIndicatorAlarmTermTypePanel();
        });
        // Mirror of the left term button for the right term.
        btnRightTerm.setOnClickListener(view -> {
            AlarmGraph.AlarmSelectorType type1 = getSelectorTypeByIndex();
            for (GraphPane pane : masterPane.getPaneList()) {
                GraphView graphView = pane.getGraphView();
                graphView.setAlarmsGraphSelectorType(type1);
                graphView.setAlarmsGraphTermSelectorType(AlarmGraph.AlarmTermSelectorType.RIGHT);
            }
            showIndicatorAlarmTermTypePanel();
        });
        // Uses the same index mapping as getSelectorTypeByIndex; any other index falls back to
        // NONE.
        rpTermType.setOnItemClickListener(position -> {
            AlarmGraph.AlarmSelectorType type = AlarmGraph.AlarmSelectorType.NONE;
            switch (position) {
                case 0:
                    type = AlarmGraph.AlarmSelectorType.VALUE;
                    break;
                case 1:
                    type = AlarmGraph.AlarmSelectorType.INDICATOR;
                    break;
                case 2:
                    type = AlarmGraph.AlarmSelectorType.CLOSE_PRICE;
                    break;
            }
            for (GraphPane pane : masterPane.getPaneList()) {
                pane.getGraphView().setAlarmsGraphSelectorType(type);
            }
        });
        // Stops picking on every pane and returns to the indicator alarm panel.
        btnCloseIndicatorAlarmTermTypePanel.setOnClickListener(view -> {
            for (GraphPane pane : masterPane.getPaneList()) {
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.NONE);
            }
            showIndicatorAlarmPanel();
        });
        // Requires both terms and rejects two constant terms. It builds the commit entry from
        // relation and terms and commits it through AlarmsPlugin, showing the exception message on
        // AlarmException. The chooser returns and the terms reset whether or not the commit
        // succeeded.
        btnIndicatorAlarmsAlarmsToolbarSave.setOnClickListener(view -> {
            if (leftTerm == null) {
                host.showInfoDialog(Localizer.getValue("ALARMS_NO_LEFT_TERM", "Please select Left Expression"),
                        Localizer.getValue("ERROR", "Error"), null);
                return;
            }
            if (rightTerm == null) {
                host.showInfoDialog(Localizer.getValue("ALARMS_NO_RIGHT_TERM", "Please select Right Expression"),
                        Localizer.getValue("ERROR", "Error"), null);
                return;
            }
            if (leftTerm instanceof ConstantTerm && rightTerm instanceof ConstantTerm) {
                host.showInfoDialog(Localizer.getValue("ALARMS_INVALID_EXPRESSION", "Invalid Expression"),
                        Localizer.getValue("ERROR", "Error"), null);
                return;
            }
            AlarmCommitEntry entry = AlarmUtils.createAlarm(relation, leftTerm, rightTerm);
            try {
                AlarmsPlugin.Instance.commit(entry);
            } catch (AlarmException e) {
                MainHost.getInstance().showErrorDialog(e.getMessage());
            }
            showAlarmsChoosePanel();
            resetIndicatorAlarmTerms();
        });
        // Acts only when a trading account serves the selected pane's feed. After the deposit
        // check, tablets open a separate trading window. Phones first switch Square or
        // ExplicitColRow1x2 to a single pane and enter trading mode, then, if the pane is ready,
        // mark SELL, refresh the panel from the cached quote and start the overlay's sell flow.
        // With no default account at all, host.onTradingAction runs, then closes the overlay on
        // tablets or returns here.
        sellPanel.setOnClickListener(view -> {
            final GraphView selectedGraphView = getSelectedGraphView();
            if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(selectedGraphView.getCurrentFeedId())) {
                UIHelper.checkForPotentialDeposit(() -> show(), () -> {
                    if (host.isTablet()) {
                        TradingWrapView.showNewTradingWindow(host, selectedGraphView.getCurrentMarketItem(), TradingView.Mode.SELL, selectedGraphView);
                    } else {
                        if (!MainHost.getInstance().isTablet() && (masterPane.getLayout() == PaneLayout.Square || masterPane.getLayout() == PaneLayout.ExplicitColRow1x2)) {
                            changeTemplate(PaneLayout.SingleCell);
                        }
                        if (mode != ChartViewMode.AdvancedTrading) {
                            changeToMode(ChartViewMode.AdvancedTrading);
                        }
                        MainHost.getInstance().runOnUiThread(() -> {
                            if (selectedGraphView.isReady) {
                                tradingPanelMode = TradingPanelMode.SELL;
                                triggerUpdateDataForTradingComponent();
                                tradesOverlay.onSellClicked();
                            }
                        });
                    }
                });
            } else if (ServerTradingPlugin.Instance.getDefaultAccount() == null) {
                host.onTradingAction(() -> {
                    if (MainHost.getInstance().isTablet()) {
                        MainHost.getInstance().dismissOverlayPanel();
                        return;
                    }
                    show();
                });
            }
        });
        // Mirror of the sell panel, using BUY, TradingView.Mode.BUY and onBuyClicked.
        buyPanel.setOnClickListener(view -> {
            final GraphView selectedGraphView = getSelectedGraphView();
            if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(selectedGraphView.getCurrentFeedId())) {
                UIHelper.checkForPotentialDeposit(() -> show(), () -> {
                    if (host.isTablet()) {
                        TradingWrapView.showNewTradingWindow(host, selectedGraphView.getCurrentMarketItem(), TradingView.Mode.BUY, selectedGraphView);
                    } else {
                        if (!MainHost.getInstance().isTablet() && (masterPane.getLayout() == PaneLayout.Square || masterPane.getLayout() == PaneLayout.ExplicitColRow1x2)) {
                            changeTemplate(PaneLayout.SingleCell);
                        }
                        if (mode != ChartViewMode.AdvancedTrading) {
                            changeToMode(ChartViewMode.AdvancedTrading);
                        }
                        MainHost.getInstance().runOnUiThread(() -> {
                            if (selectedGraphView.isReady) {
                                tradingPanelMode = TradingPanelMode.BUY;
                                triggerUpdateDataForTradingComponent();
                                tradesOverlay.onBuyClicked();
                            }
                        });
                    }
                });
            } else if (ServerTradingPlugin.Instance.getDefaultAccount() == null) {
                host.onTradingAction(() -> {
                    if (MainHost.getInstance().isTablet()) {
                        MainHost.getInstance().dismissOverlayPanel();
                        return;
                    }
                    show();
                });
            }
        });
        // SL, TP and Submit go straight to the trades overlay, which holds the edited levels.
        slPanel.setOnClickListener(view -> tradesOverlay.onSLClicked(false));
        tpPanel.setOnClickListener(view -> tradesOverlay.onTPClicked());
        btnSubmit.setOnClickListener(view -> tradesOverlay.submit());
        // After asking about edits, this discards them and reselects the position as the trading
        // plugin now stores it, so the overlay shows its saved levels again.
        btnDiscard.setOnClickListener(view -> checkForTradeModification(() -> {
            final PositionEntity selectedPosition = tradesOverlay.getSelectedPosition();
            tradesOverlay.discard();
            clearTradingComponentState();
            if (selectedPosition != null) {
                PositionEntity positionById = ServerTradingPlugin.Instance.getPositionById(
                        selectedPosition.getAccount(),
                        selectedPosition.getPositionId());
                tradesOverlay.setSelectedPosition(positionById);
            }
        }));
        // Drags the keyboard while keeping it inside this view. Example: view 1000 wide and
        // keyboard 300 wide clamp x to 0..700, so raw x 900 with dX −50 gives 850 and then 700.
        // Other actions, such as ACTION_UP, return false and are left unconsumed.
        keyboard.setDragTouchListener((view, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dX = keyboard.getX() - event.getRawX();
                    dY = keyboard.getY() - event.getRawY();
                    lastAction = MotionEvent.ACTION_DOWN;
                    break;
                case MotionEvent.ACTION_MOVE:
                    keyboard.setY(Math.max(0, Math.min(event.getRawY() + dY, getHeight() - keyboard.getHeight())));
                    keyboard.setX(Math.max(0, Math.min(event.getRawX() + dX, getWidth() - keyboard.getWidth())));
                    lastAction = MotionEvent.ACTION_MOVE;
                    break;
                default:
                    return false;
            }
            return true;
        });
        // Keys go to the bound input; with no input bound they are dropped.
        keyboard.setKeyEventListener(event -> {
            if (keyboardBoundInput != null)
                keyboardBoundInput.dispatchKeyEvent(event);
        });
        // Tablets, and phones with DataRepository.isWheel set, get the circular wheel, placed next
        // to the button at once and again after DELAY_MILLIS. Other phones get the drawer list.
        btnWheel.setOnClickListener(view -> {
            if(host.isTablet() || DataRepository.isWheel) {
                doRealocateWheel = true;

                requestLayout();
                showWheel();
                layoutWheel(getMeasuredWidth(), getMeasuredHeight());
                doRealocateWheel = true;
                postDelayed(() -> {
                    layoutWheel(getMeasuredWidth(), getMeasuredHeight());
                    doRealocateWheel = true;
                }, DELAY_MILLIS);
            }
            else
            {
                showStandardDrawer();

            }
        });
        // Builds a range popup of seven SA timeframe entries. Each entry passes a timeframe value
        // and an override interval to updateTimeframe. The selected pane's current override
        // interval marks the selected entry.
        saTimeframe.setOnClickListener(view -> {
            final ActionItem aiUser = new ActionItem();
            aiUser.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser.setTitle(TimeframeInfo.rfpToSAFullName(1));
            aiUser.setOnClickListener(view1 -> {
                updateTimeframe(1, 1);
                ((PopupWindow) aiUser.getParent()).dismiss();

            });
            final ActionItem aiUser0 = new ActionItem();
            aiUser0.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser0.setTitle(TimeframeInfo.rfpToSAFullName(2));
            aiUser0.setOnClickListener(view1 -> {
                updateTimeframe(4, 2);
                ((PopupWindow) aiUser0.getParent()).dismiss();

            });
            final ActionItem aiUser1 = new ActionItem();
            aiUser1.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser1.setTitle(TimeframeInfo.rfpToSAFullName(3));
            aiUser1.setOnClickListener(view1 -> {
                updateTimeframe(9, 3);
                ((PopupWindow) aiUser1.getParent()).dismiss();
            });
            final ActionItem aiUser5 = new ActionItem();
            aiUser5.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser5.setTitle(TimeframeInfo.rfpToSAFullName(5));
            aiUser5.setOnClickListener(view1 -> {
                updateTimeframe(9, 5);
                ((PopupWindow) aiUser5.getParent()).dismiss();

            });
            final ActionItem aiUser2 = new ActionItem();
            aiUser2.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser2.setTitle(TimeframeInfo.rfpToSAFullName(4));
            aiUser2.setOnClickListener(view1 -> {
                updateTimeframe(9, 4);
                ((PopupWindow) aiUser2.getParent()).dismiss();

            });
            final ActionItem aiUser3 = new ActionItem();
            aiUser3.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser3.setTitle(TimeframeInfo.rfpToSAFullName(6));
            aiUser3.setOnClickListener(view1 -> {
                updateTimeframe(10, 6);
                ((PopupWindow) aiUser3.getParent()).dismiss();

            });
            final ActionItem aiUser4 = new ActionItem();
            aiUser4.setTextGravity(Gravity.CENTER_VERTICAL);
            aiUser4.setTitle(TimeframeInfo.rfpToSAFullName(7));
            aiUser4.setOnClickListener(view1 -> {
                updateTimeframe(10, 7);
                ((PopupWindow) aiUser4.getParent()).dismiss();
            });
            final Popup qaPopup = new Popup(view, false, host.isTablet());
            qaPopup.setSelectedText(TimeframeInfo.rfpToSAFullName(getSelectedGraphView().getTimeframeData().getOverrideTimeInterval()));
            qaPopup.setTitle(Localizer.getValue("CHART_TIMEFRAME_RANGE", "Range"));
            qaPopup.addActionItem(aiUser);
            qaPopup.addActionItem(aiUser0);
            qaPopup.addActionItem(aiUser1);

            qaPopup.addActionItem(aiUser5);

            qaPopup.addActionItem(aiUser2);
            qaPopup.addActionItem(aiUser3);
            qaPopup.addActionItem(aiUser4);
            qaPopup.setAnimStyle(Popup.ANIM_GROW_FROM_CENTER);
            qaPopup.setPopupTemplate(true);
            qaPopup.show();
        });
        // The interval button in the middle of the wheel closes it.
        btnWheelInterval.setOnClickListener(view -> hideWheel());

        // The center label follows the item currently under the selector while the wheel turns.
        wheel.setOnItemSelectedListener((view, s) -> tvInterval.setText(s));
        wheel.setOnRotationFinishedListener(view -> {
            // the first rotation event comes from the initial wheel setup, not from the user
            if (firstInit) {
                firstInit = false;
                return;
            }
            // Only items that carry a TimeframeInfo change the selected pane's timeframe; the
            // variant and price type are kept.
            Object data = ((CircleTextView) view).getData();
            if (data instanceof TimeframeInfo) {
                TimeframeInfo info = (TimeframeInfo) data;
                GraphView selectedGraphView = getSelectedGraphView();
                TimeframeData timeframeData = selectedGraphView.getTimeframeData();
                timeframeData.setTimeframeInfo(info);
                selectedGraphView.setTimeframeData(timeframeData);
                changeTimeframe(info, timeframeData.getTimescaleVariantType(), timeframeData.getPriceType());
            }
        });
        // Toggles between trading mode, with positions shown, and chart mode, and persists the
        // choice in DataRepository.chartShowPositions. The toast depends on whether the default
        // account has an active position whose code and feed match the selected item, compared
        // case-insensitively.
        btnPositions.setOnClickListener(view -> {
            boolean hasPosition = false;
            AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
            if (account != null) {
                MarketItem currentMarketItem = getSelectedGraphView().getCurrentMarketItem();
                for (PositionEntity entity : account.getActivePositions()) {
                    if (entity.getCode().equalsIgnoreCase(currentMarketItem.getName()) && entity.getFeed().equalsIgnoreCase(currentMarketItem.getFeedID())) {
                        hasPosition = true;
                        break;
                    }
                }
            }
            if (mode == ChartViewMode.AdvancedTrading) {
                changeToMode(ChartViewMode.Chart);
                DataRepository.chartShowPositions = false;

                if (hasPosition) {
                    host.showToast(Localizer.getValue("CHART_POSITION_HIDDEN", "Your open positions and pending orders are now hidden in this chart."), Toast.LENGTH_LONG, Toaster.DURATION_SHORT);
                } else {
                    host.showToast(Localizer.getValue("CHART_NO_POSITION", "You have no open positions and pending orders for this instrument."), Toast.LENGTH_LONG, Toaster.DURATION_SHORT);
                }
            } else {
                changeToMode(ChartViewMode.AdvancedTrading);
                DataRepository.chartShowPositions = true;

                if (hasPosition) {
                    host.showToast(Localizer.getValue("CHART_POSITION_VISIBLE", "Your open positions and pending orders are now visible in this chart."), Toast.LENGTH_LONG, Toaster.DURATION_SHORT);
                } else {
                    host.showToast(Localizer.getValue("CHART_NO_POSITION", "You have no open positions and pending orders for this instrument."), Toast.LENGTH_LONG, Toaster.DURATION_SHORT);
                }
            }
            DataRepository.storeSettings();
        });
        // Toggles full-screen based on the host's current state, not on a local flag.
        btnFullScreen.setOnClickListener(v -> {
            if (MainHost.getInstance().isInFullScreen())
                changeFullScreenMode(false);
            else
                changeFullScreenMode(true);
        });

        // Warns when the item is not tradable. Otherwise it follows the same account and deposit
        // checks as the invest action and opens the EQ trading view.
        btnSaTrading.setOnClickListener(view -> {
            MarketItem currentMarketItem = getSelectedGraphView().getCurrentMarketItem();
            if (!currentMarketItem.isTradable()) {
                String s = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), currentMarketItem.getDisplayName());
                host.showInfoDialog(s, Localizer.getValue("WARNING", "Warning"), null);
                return;
            }
            if (ServerTradingPlugin.Instance.checkIfTradingAccountIsAvailable(currentMarketItem.getFeedID())) {
                UIHelper.checkForPotentialDeposit(() -> show(), () -> TradingViewEQ.show(currentMarketItem, () -> show()));
            } else if (ServerTradingPlugin.Instance.getDefaultAccount() == null) {
                host.onTradingAction(() -> {
                    if (MainHost.getInstance().isTablet()) {
                        MainHost.getInstance().dismissOverlayPanel();
                        return;
                    }
                    show();
                });
            }
        });
    }

    /**
     * Sets the timeframe found for the given value and the SA override interval on the selected
     * pane, then resubscribes. The override is stored before changeTimeframe runs because
     * changeTimeframe reads it for the SA label.
     */
    private void updateTimeframe(int value, int overrideTimeInterval) {
        TimeframeInfo tfi = TimeframeInfo.getTimeframeByValue(value);
        GraphView selectedChart = getSelectedGraphView();
        TimeframeData data = selectedChart.getTimeframeData();
        data.setTimeframeInfo(tfi);
        data.setOverrideTimeInterval(overrideTimeInterval);
        selectedChart.setTimeframeData(data);
        changeTimeframe(tfi, data.getTimescaleVariantType(), data.getPriceType());
    }

    /**
     * Shows the buy and sell buttons again and lifts the overlay's read-only state.
     */
    private void enableTradingActions() {
        tradingActionsEnabled = true;
        realtimeButtons.setVisibility(VISIBLE);
        tradesOverlay.clearReadOnlyState();
        updatePositionsButtonState();
    }

    /**
     * Makes the overlay read-only, switches to chart mode and hides the buy and sell buttons. The
     * flag is cleared first, so the updatePositionsButtonState call inside changeToMode already
     * hides the positions button.
     */
    private void disableTradingActions() {
        tradingActionsEnabled = false;
        tradesOverlay.setToReadOnly();
        changeToMode(ChartViewMode.Chart);
        realtimeButtons.setVisibility(GONE);
        updatePositionsButtonState();
    }

    /**
     * Runs the action at once when the overlay has no edits. Otherwise it asks: Discard drops the
     * edits, reselects the stored position and stays here, while the second button runs the action
     * unchanged.
     */
    private void checkForTradeModification(final Runnable run) {
        if (tradesOverlay.hasChanges()) {
            MainHost.getInstance().showInfoDialog(Localizer.getValue("DISCARD_CHANGES_QUESTION", "Discard Changes?"),
                    "",
                    Localizer.getValue("DISCARD", "Discard"), (dialog, which) -> {
                        PositionEntity selectedPosition = tradesOverlay.getSelectedPosition();
                        tradesOverlay.discard();
                        clearTradingComponentState();
                        if (selectedPosition != null) {
                            PositionEntity refreshedPosition = ServerTradingPlugin.Instance.getPositionById(
                                    selectedPosition.getAccount(),
                                    selectedPosition.getPositionId());
                            tradesOverlay.setSelectedPosition(refreshedPosition);
                        }
                    }, Localizer.getValue("DISCARD_CLOSE", "Discard and close"), (dialog1, which) -> run.run());
        } else {
            run.run();
        }
    }

    /**
     * Applies orientation sizes. Landscape gives buttons 40 dp on tablets and 35 dp on phones, and
     * the header and edit bar 45 dp and 40 dp; portrait always uses 40 dp and 45 dp. On tablets it
     * also moves the action container and clears the trade side. The realtime panel's visibility
     * is touched only when updateRealtimePanel is true.
     */
    private void updateUI(int orientation, boolean updateRealtimePanel) {
        if (updateRealtimePanel) {
            if (mode != ChartViewMode.Alarms) {
                this.realtimePanel.setVisibility(ApplicationHost.isFCFeed() ? GONE : VISIBLE);
            } else {
                this.realtimePanel.setVisibility(GONE);
            }
        }
        // TP and SL panels lay out their label and value side by side in landscape and stacked in
        // portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (this.host.isTablet()) {
                this.btnCollapse.setVisibility(GONE);
                relocateActionsComponents();
                clearTradingComponentState();
            } else {
                this.btnCollapse.setVisibility(VISIBLE);
            }
            this.tpPanel.setOrientation(LinearLayout.HORIZONTAL);
            this.slPanel.setOrientation(LinearLayout.HORIZONTAL);

            ViewGroup.LayoutParams paramsButton = this.btnSubmit.getLayoutParams();
            paramsButton.height = (int) (this.host.isTablet() ? MainHost.getDIPSize(40) : MainHost.getDIPSize(35));
            this.btnSubmit.setLayoutParams(paramsButton);

            ViewGroup.LayoutParams paramsButtonDisc = this.btnDiscard.getLayoutParams();
            paramsButtonDisc.height = (int) (this.host.isTablet() ? MainHost.getDIPSize(40) : MainHost.getDIPSize(35));
            this.btnDiscard.setLayoutParams(paramsButtonDisc);

            ViewGroup.LayoutParams paramsHeader = this.header.getLayoutParams();
            paramsHeader.height = (int) (this.host.isTablet() ? MainHost.getDIPSize(45) : MainHost.getDIPSize(40));
            this.header.setLayoutParams(paramsHeader);

            ViewGroup.LayoutParams paramsToolPanelEdit = this.toolPanelEdit.getLayoutParams();
            paramsToolPanelEdit.height = (int) (this.host.isTablet() ? MainHost.getDIPSize(45) : MainHost.getDIPSize(40));
            this.toolPanelEdit.setLayoutParams(paramsToolPanelEdit);
        } else {
            if (this.host.isTablet()) {
                this.btnCollapse.setVisibility(GONE);
                relocateActionsComponents();
                clearTradingComponentState();
            } else {
                this.btnCollapse.setVisibility(VISIBLE);
            }
            this.tpPanel.setOrientation(LinearLayout.VERTICAL);
            this.slPanel.setOrientation(LinearLayout.VERTICAL);

            ViewGroup.LayoutParams paramsButton = this.btnSubmit.getLayoutParams();
            paramsButton.height = (int) MainHost.getDIPSize(40);
            this.btnSubmit.setLayoutParams(paramsButton);

            ViewGroup.LayoutParams paramsButtonDisc = this.btnDiscard.getLayoutParams();
            paramsButtonDisc.height = (int) MainHost.getDIPSize(40);
            this.btnDiscard.setLayoutParams(paramsButtonDisc);

            ViewGroup.LayoutParams paramsHeader = this.header.getLayoutParams();
            paramsHeader.height = (int) MainHost.getDIPSize(45);
            this.header.setLayoutParams(paramsHeader);

            ViewGroup.LayoutParams paramsToolPanelEdit = this.toolPanelEdit.getLayoutParams();
            paramsToolPanelEdit.height = (int) MainHost.getDIPSize(45);
            this.toolPanelEdit.setLayoutParams(paramsToolPanelEdit);
        }
    }

    /**
     * Clearing the side and re-running updateData from the cached quote resets both panels to
     * their neutral look.
     */
    @Override
    public void clearTradingComponentState() {
        tradingPanelMode = null;
        triggerUpdateDataForTradingComponent();
    }

    /**
     * Sets the wheel to the selected pane's timeframe. The first call creates one CircleTextView
     * per timeframe and tells the circle how many items it has; later calls only recolor the items
     * and find the current one. firstInit is set before rotating, so the rotation callback ignores
     * this programmatic turn.
     */
    private void initWheel() {

        firstInit = true;
        String currentShortName = getSelectedGraphView().getTimeframeData().getTimeframeInfo().getShortName();

        CircleTextView selectedTextView = null;

        if (wheel.getChildCount() != 0) {
            for (int i = 0; i < wheel.getChildCount(); i++) {
                CircleTextView current = ((CircleTextView) wheel.getChildAt(i));
                if (current.getName().equals(currentShortName)) {
                    selectedTextView = current;
                }
                current.setTextColor(StyleRepository.AppTemplate.getTextColor());

            }
        } else {

            for (TimeframeInfo i : TimeframeInfo.getTimeframes()) {

                CircleTextView textView = new CircleTextView(this.host, null);
                String shortName = i.getShortName();
                textView.setText(Localizer.getValue(shortName.toUpperCase(), shortName));
                textView.setName(shortName);
                textView.setData(i);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView.setTextColor(StyleRepository.AppTemplate.getTextColor());
                wheel.addView(textView);
                if (currentShortName.equals(shortName)) {
                    selectedTextView = textView;
                }
            }
            circleLayout.setmItemCount(TimeframeInfo.getTimeframes().size());
        }

        if (selectedTextView != null) {
            wheel.rotateViewToCenter(selectedTextView);
        }

    }


    /**
     * While the wheel is open, a touch outside it closes the wheel and is intercepted from the
     * children; every other touch passes through.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (wheelVisible) {

            if (!UIHelper.hitTest(this, wheelLayout, event)) {
                hideWheel();
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Placement is handled separately by layoutWheel; this only shows the wheel and records its
     * state.
     */
    private void showWheel() {

        wheelLayout.setVisibility(VISIBLE);
        wheelVisible = true;
    }

    private void hideWheel() {

        wheelLayout.setVisibility(GONE);
        wheelVisible = false;
    }

    /**
     * Re-applies the cached quote of the realtime item, if any, so panel styling follows the
     * current trading side without waiting for a tick.
     */
    private void triggerUpdateDataForTradingComponent() {
        if (this.realtimeMarketItem != null) {
            PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(realtimeMarketItem.getName(), realtimeMarketItem.getFeedID());
            if (pq != null)
                updateData(pq);
        }
    }

    @Override
    public void enableSubmit() {
        this.btnSubmit.setEnabled(true);
    }

    @Override
    public void disableSubmit() {
        this.btnSubmit.setEnabled(false);
    }

    /**
     * Grabs the chart area's drawing cache on the UI thread, enabling it temporarily when needed.
     * It writes the bitmap as TISharedImage.png in the app files directory on a background
     * executor, then opens a share chooser for it. Errors are reported on the UI thread, and the
     * cache is switched back off there afterwards.
     */
    protected void shareImage() {
        boolean isCacheEnabled = this.chartWrap.isDrawingCacheEnabled();
        if (!isCacheEnabled) {
            this.chartWrap.setDrawingCacheEnabled(true);
            this.chartWrap.setDrawingCacheBackgroundColor(Color.BLACK);
            this.chartWrap.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
        }
        Bitmap b = this.chartWrap.getDrawingCache();

        DataRepository.getExecutor().submit(() -> {

            try {
                String filePath = Localizer.formatInvariant("%s/%s", this.getContext().getFilesDir().toString(), "TISharedImage.png");
                File f = new File(filePath);
                FileOutputStream fos = new FileOutputStream(f);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                this.host.runOnUiThread(() -> {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    // The file is shared through the app's content URI rather than a file path.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(FileProvider.CONTENT_URI + "TISharedImage.png"));
                    try {
                        this.host.startActivity(Intent.createChooser(shareIntent, "Share"));
                    } catch (ActivityNotFoundException e) {
                        MainHost.getInstance().showToast(Localizer.getValue("CHART_NO_SHARE_APP", "No application available to share images!"), Toaster.TYPE_ERROR, Toaster.DURATION_LONG);
                    }
                });

            } catch (IOException e1) {
                this.host.runOnUiThread(() -> this.host.showInfoDialog(Localizer.getValue("CHART_CAN_NOT_CREATE_IMAGE", "Unable to create image for sharing!"), Localizer.getValue("ERROR", "Error"), null));
            } finally {
                this.host.runOnUiThread(() -> {
                    if (!isCacheEnabled) {
                        this.chartWrap.setDrawingCacheEnabled(false);
                    }
                });
            }
        });
    }

    /**
     * Enters the alarm UI at the chooser step, with every sub-panel hidden.
     */
    protected void showAlarmsPanel() {
        this.alarmToolbar.setVisibility(VISIBLE);
        this.indicatorAlarmPhoneToolbar.setVisibility(GONE);
        this.alarmsPanel.setVisibility(VISIBLE);
        this.alarmsChoosePanel.setVisibility(VISIBLE);
        this.priceAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmTermTypePanel.setVisibility(GONE);
        relocateActionsComponents();
    }

    /**
     * Hides every alarm panel and toolbar and re-places the action container.
     */
    protected void hideAlarmsPanel() {
        this.alarmToolbar.setVisibility(GONE);
        this.indicatorAlarmPhoneToolbar.setVisibility(GONE);
        this.alarmsPanel.setVisibility(GONE);
        this.alarmsChoosePanel.setVisibility(GONE);
        this.priceAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmTermTypePanel.setVisibility(GONE);
        relocateActionsComponents();
    }

    /**
     * Returns to the chooser step without touching the terms.
     */
    @Override
    public void showAlarmsChoosePanel() {
        this.alarmToolbar.setVisibility(VISIBLE);
        this.indicatorAlarmPhoneToolbar.setVisibility(GONE);
        this.alarmsChoosePanel.setVisibility(VISIBLE);
        this.indicatorAlarmsPanel.setVisibility(GONE);
        this.priceAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmTermTypePanel.setVisibility(GONE);

    }

    /**
     * Shows only the price alarm step; the alarm toolbar stays as it was.
     */
    @Override
    public void showPriceAlarmPanel() {
        this.alarmsChoosePanel.setVisibility(GONE);
        this.indicatorAlarmsPanel.setVisibility(GONE);
        this.priceAlarmsPanel.setVisibility(VISIBLE);
        this.indicatorAlarmTermTypePanel.setVisibility(GONE);
    }

    /**
     * Shows the indicator alarm editor with its own toolbar, hiding the header and the general
     * alarm toolbar.
     */
    @Override
    public void showIndicatorAlarmPanel() {
        this.hideHeader();
        this.alarmToolbar.setVisibility(GONE);
        this.indicatorAlarmPhoneToolbar.setVisibility(VISIBLE);
        this.alarmsChoosePanel.setVisibility(GONE);
        this.indicatorAlarmsPanel.setVisibility(VISIBLE);
        this.priceAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmTermTypePanel.setVisibility(GONE);
    }

    /**
     * Shows the term type switch on its own, while a term is being picked.
     */
    public void showIndicatorAlarmTermTypePanel() {
        this.alarmsChoosePanel.setVisibility(GONE);
        this.indicatorAlarmsPanel.setVisibility(GONE);
        this.priceAlarmsPanel.setVisibility(GONE);
        this.indicatorAlarmTermTypePanel.setVisibility(VISIBLE);
    }

    /**
     * Updates the host's right panel and the button icon. Leaving full-screen on a tablet with an
     * SA feed also runs the back action.
     */
    @Override
    public void changeFullScreenMode(boolean enabled) {
        host.setRightPanelFullscreen(enabled);
        if (enabled) {
            btnFullScreen.setImageResource(R.drawable.compress);
        } else {
            btnFullScreen.setImageResource(com.pridevia.core.R.drawable.expand);
            if (this.host.isTablet() && ApplicationHost.isSAFeed()) {
                backButtonAction();
            }
        }
        btnFullScreen.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());

    }

    /**
     * On tablets this acts like a tap on the full-screen button; phones ignore it.
     */
    public void invokeFullscreen() {
        if (this.host.isTablet()) {
            this.btnFullScreen.performClick();
        }
    }

    @Override
    public void showMagnifier() {
        this.mgf.setVisibility(VISIBLE);
    }

    @Override
    public void hideMagnifier() {
        this.mgf.setVisibility(INVISIBLE);
    }

    @Override
    public void setMagnifierData(final Bitmap bmp, final float x, final float y) {
        if (this.mgf != null) {
            this.mgf.setBitmap(bmp, x, y);
        }
    }

    /**
     * Each quote is applied on the UI thread, because updateData changes views.
     */
    @Override
    public void priceQuoteReceived(final PriceQuote pq) {
        this.host.runOnUiThread(() -> updateData(pq));
    }

    @Override
    public MainPane getMainPane() {
        return this.masterPane;
    }

    /**
     * Serializes graphStoreObjList with Java serialization into the private app file named by
     * createStorageFileName. Failures are logged, not thrown. Closing the ObjectOutputStream also
     * closes the underlying file stream.
     */
    public void storeGraphObj() {

        FileOutputStream fileOutputStream = null;
        ObjectOutputStream out = null;
        try {
            fileOutputStream = MainHost.getInstance()
                    .openFileOutput(createStorageFileName("GraphStoreCacheV1.dat"), Context.MODE_PRIVATE);
            out = new ObjectOutputStream(fileOutputStream);
            out.writeObject(graphStoreObjList);
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "GraphStoreCacheV1.dat");
        } catch (IOException ioe) {
            Logger.write(ioe);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    /**
     * Runs only while shouldRestoreGraphs is set. It reads the saved feed and symbol list and
     * loads each pane in order, falling back first to the preferred feed and then to the initial
     * item. When the file is missing on the first attempt, it fills every pane from the initial
     * item and saves a new list. Finally, any pane still without an item gets the initial item
     * with the default timeframe.
     */
    @SuppressWarnings("unchecked")
    public void restoreGraphObj() {
        if (shouldRestoreGraphs) {
            ObjectInputStream fis = null;
            try {
                fis = new ObjectInputStream(MainHost.getInstance()
                        .openFileInput(createStorageFileName("GraphStoreCacheV1.dat")));
                // The saved list replaces graphStoreObjList outright. Entries are matched to panes
                // by position, not by graph ID.
                graphStoreObjList = (List<GraphStoreObj>) fis.readObject();
                if (graphStoreObjList.size() > 0) {
                    GraphPane selectedPane = getSelectedGraphPane();
                    int i = 0;
                    for (GraphPane pane : masterPane.getPaneList()) {
                        if (pane != null) {
                            GraphView gv = pane.getGraphView();
                            if (!gv.isTimeframeDataRestored()) {
                                gv.restoreTimeframeData();
                            }
                            if (graphStoreObjList.size() > i) {
                                GraphStoreObj gso = graphStoreObjList.get(i);

                                String symbol = gso.getSymbol();
                                String feedID = gso.getFeedId();

                                MarketItem mk = DataRepository.findMarketItem(feedID, symbol);
                                // Example: a symbol saved under another feed is looked up again
                                // under the preferred feed before falling back to the initial or
                                // first item.
                                if (mk == null && !feedID.equals(ApplicationHost.getPreferredFeed())) {
                                    feedID = ApplicationHost.getPreferredFeed();
                                    mk = DataRepository.findMarketItem(feedID, symbol);
                                }
                                if (mk == null) {
                                    mk = DataRepository.getInitialOrFirstMarketItem();
                                }

                                TimeframeData tfd = gv.getTimeframeData();
                                if (tfd == null) {
                                    // A pane with no timeframe data gets a new one with the
                                    // DEFAULT variant.
                                    if (DataRepository.getFeedInfo(mk.getFeedID()).getVariant() != null) {
                                        tfd = new TimeframeData();
                                        tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                                        gv.setTimeframeData(tfd);
                                    } else {
                                        tfd = new TimeframeData();
                                        tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                                        gv.setTimeframeData(tfd);
                                    }
                                }

                                // Both branches load the pane; only the selected pane also
                                // triggers a layout pass here.
                                if (selectedPane != pane) {
                                    if (shouldRestoreGraphs) {
                                        setGraphForGraphView(gv, mk, tfd);
                                    }
                                } else {
                                    if (shouldRestoreGraphs) {
                                        setGraphForGraphView(gv, mk, tfd);
                                    }
                                    masterPane.doLayout();
                                }
                            } else {
                                // When the list is shorter than the pane count, an empty entry is
                                // appended, so indices keep matching panes. The pane itself is
                                // left for the fill-in loop below.
                                GraphStoreObj gso = new GraphStoreObj(null, null);
                                graphStoreObjList.add(gso);
                            }
                        }
                        i++;
                    }
                }
                // Cleared only after a successful read, so a failed read is attempted again on the
                // next call.
                shouldRestoreGraphs = false;
                //setting SA Timeframe opening text
                masterPane.setSelectedPaneByIndex(masterPane.getSelectedPaneIndex());
                GraphView mainGraphView = masterPane.getSelectedPane().getGraphView();
                if (ApplicationHost.isSAFeed()) {
                    tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(mainGraphView.getTimeframeData().getOverrideTimeInterval()));
                } else {
                    btnWheel.setText(mainGraphView.getTimeframeData().getTimeframeInfo().getShortName());
                }
            } catch (FileNotFoundException e) {
                // Later missing-file failures return at once and leave shouldRestoreGraphs set, so
                // every later call tries the file again.
                if (!entered) {
                    entered = true;
                } else {
                    return;
                }
                Logger.write(Logger.Condition.ERROR, "Unable to open %s", "GraphStoreCacheV1.dat");
                if (shouldRestoreGraphs) {
                    MarketItem initialItem = DataRepository.getInitialOrFirstMarketItem();
                    if (initialItem != null) {
                        int timeframeIndex;
                        // SA and other feeds start from different base timeframes, looked up by
                        // value.
                        if (ApplicationHost.isSAFeed()) {
                            timeframeIndex = TimeframeInfo.getIndexByTfValue(9);
                        } else {
                            timeframeIndex = TimeframeInfo.getIndexByTfValue(5);
                        }

                        int i = 0;
                        for (GraphPane pane : masterPane.getPaneList()) {
                            if (pane != null) {
                                GraphStoreObj gso = new GraphStoreObj(
                                        initialItem.getFeedID(),
                                        initialItem.getName());

                                graphStoreObjList.add(gso);

                                TimeframeData tfd = new TimeframeData();
                                // Outside SA feeds each pane gets the next timeframe: pane 0 gets
                                // timeframeIndex, pane 1 gets timeframeIndex + 1, and so on. On SA
                                // feeds all panes share the base timeframe.
                                tfd.setTimeframeInfo(TimeframeInfo
                                        .getTimeframe((ApplicationHost.isSAFeed() ? 0 : i) + timeframeIndex));

                                FeedInfo feedInfo = DataRepository.getFeedInfo(initialItem.getFeedID());
                                if(feedInfo != null && feedInfo.getVariant() != null) {
                                    tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                                }

                                GraphView gv = pane.getGraphView();
                                gv.setTimeframeData(tfd);
                                setGraphForGraphView(gv, initialItem, tfd);

                            }
                            i++;
                        }

                        //setting SA Timeframe opening text
                        GraphView mainGraphView = masterPane.getSelectedPane().getGraphView();
                        if (ApplicationHost.isSAFeed()) {
                            tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(mainGraphView.getTimeframeData().getOverrideTimeInterval()));
                        } else {
                            btnWheel.setText(mainGraphView.getTimeframeData().getTimeframeInfo().getShortName());
                        }
                        // The new list is saved, so the next start finds the file.
                        storeGraphObj();
                        shouldRestoreGraphs = false;
                    } else {
                        Logger.write(Logger.Condition.ERROR, "Unable to find initial market item");
                        return;
                    }
                } else {
                    return;
                }
            } catch (IOException e) {
                Logger.write(Logger.Condition.ERROR, "Unable to open %s", "GraphStoreCacheV1.dat");
            } catch (Exception e) {
                Logger.write(e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Logger.write(e);
                    }
                }
            }
            // panes still without a market item get the initial item with the default timeframe
            for (GraphPane gp : masterPane.getPaneList()) {
                GraphView gv = gp.getGraphView();
                // Only panes still without an item are filled. With no initial item the loop stops
                // at the first such pane and leaves the rest empty.
                if (gv.getCurrentMarketItem() == null) {
                    TimeframeData tfd = new TimeframeData();
                    if (ApplicationHost.isSAFeed()) {
                        tfd.setTimeframeInfo(TimeframeInfo
                                .getTimeframe(TimeframeInfo.getIndexByTfValue(9)));
                    } else {
                        tfd.setTimeframeInfo(TimeframeInfo
                                .getTimeframe(TimeframeInfo.getIndexByTfValue(5)));
                    }
                    tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                    gv.setTimeframeData(tfd);
                    MarketItem initialItem = DataRepository.getInitialOrFirstMarketItem();
                    if (initialItem != null) {
                        setGraphForGraphView(gv, initialItem, tfd);
                    } else {
                        Logger.write(Logger.Condition.ERROR, "Unable to find initial market item");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Points a pane at an item and timeframe: it sets the subtitle and the timeframe label, marks
     * the pane not ready until data arrives, then subscribes its history and re-lays out the main
     * pane.
     */
    protected void setGraphForGraphView(GraphView gv, MarketItem mkitem, TimeframeData tfd) {
        String shortName = tfd.getTimeframeInfo().getShortName();
        gv.changeChartSubTitleData(shortName, tfd.getTimescaleVariantType(), tfd.getPriceType());
        if (ApplicationHost.isSAFeed()) {
            tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(tfd.getOverrideTimeInterval()));
        } else {
            btnWheel.setText(shortName);
        }
        gv.isReady = false;
        gv.setCurrentMarketItem(mkitem);
        gv.subscribeHistoryData();
        masterPane.doLayout();
    }

    /**
     * Serializes the current pane layout to the private layout file; errors are logged, not
     * thrown.
     */
    public void storeTemplate() {
        ObjectOutputStream fos = null;
        try {
            fos = new ObjectOutputStream(MainHost.getInstance()
                    .openFileOutput(createStorageFileName("TemplateCacheV1.dat"), Context.MODE_PRIVATE));
            fos.writeObject(masterPane.getLayout());
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "TemplateCacheV1.dat");
        } catch (IOException e) {
            Logger.write(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }

    }

    /**
     * Reads the saved layout and applies it without writing it back. A missing file only logs,
     * leaving the current layout as it is.
     */
    @Override
    public void restoreTemplate() {
        ObjectInputStream fis = null;
        try {
            fis = new ObjectInputStream(MainHost.getInstance()
                    .openFileInput(createStorageFileName("TemplateCacheV1.dat")));
            PaneLayout paneLayout = (PaneLayout) fis.readObject();
            changeTemplate(paneLayout, false);
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "TemplateCacheV1.dat");
        } catch (IOException e) {
            Logger.write(e);
        } catch (Exception e) {
            Logger.write(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }

    }

	/**
	 * Info is hidden for ExplicitColRow3x2, ExplicitRow2x1x3 and ExplicitColRow3x1 on every
	 * device, and for Square on phones only.
	 */
	@Override
	public boolean shouldHideInfo() {
		PaneLayout layout = masterPane.getLayout();
		return (!MainHost.getInstance().isTablet() && layout == PaneLayout.Square)
				|| layout == PaneLayout.ExplicitColRow3x2
				|| layout == PaneLayout.ExplicitRow2x1x3
				|| layout == PaneLayout.ExplicitColRow3x1;
	}

	@Override
	public void changeAIPipMeasureState(boolean active) {
		aiPipMeasure.setActive(active);
	}

	/**
	 * Stores the picked left term and shows its label on the button.
	 */
	@Override
	public void setLeftTerm(Term term, String label) {
		leftTerm = term;
		btnLeftTerm.setText(label);
	}

	@Override
	public void setRightTerm(Term term, String label) {
		rightTerm = term;
		btnRightTerm.setText(label);
	}

	public void setRelation(AlarmRelation relation) {
		this.relation = relation;
	}

	/**
	 * Clears both terms, restores the button captions and resets the relation to greater-or-equal,
	 * both in the field and on the condition button.
	 */
	public void resetIndicatorAlarmTerms() {
		leftTerm = null;
		rightTerm = null;
		btnLeftTerm.setText(Localizer.getValue("CHART_LEFT_EXPRESSION", "Left Expression"));
		btnRightTerm.setText(Localizer.getValue("CHART_RIGHT_EXPRESSION", "Right Expression"));
		relation = AlarmRelation.GREATER_THAN_EQ;
		btnCondition.setText(AlarmRelation.GREATER_THAN_EQ.getNotation());
	}

	/**
	 * Sets the flag on every registered view, so each one re-reads the graph store on its next
	 * show.
	 */
	public static void setShouldRestoreGraphs(boolean shouldRestoreGraphs) {
		for (ChartView view : instances) {
			view.shouldRestoreGraphs = shouldRestoreGraphs;
		}
	}

	/**
	 * Redraws only the selected pane of this view.
	 */
	public void invalidateCurrentScreen() {
		GraphView graph = getSelectedGraphView();
		if (graph != null) {
			graph.postInvalidate();
		}
	}

	@Override
	public void forceInvalidateAll() {
		ChartView.invalidateAllScreens();
	}

	/**
	 * Re-lays out and redraws every pane of every registered view. In paper trading mode the
	 * paper-trading chart views are redrawn as well.
	 */
	public static void invalidateAllScreens() {
		for (ChartView cp : instances) {
			for (GraphPane gp : cp.getMainPane().getPaneList()) {
				GraphView gv = gp.getGraphView();
				if (gv != null) {
					gv.doLayout();
					gv.postInvalidate();
				}
			}
			cp.getMainPane().doLayout();

		}
		if (ApplicationHost.getTradingMode() == TradingMode.PAPER) {
			PTChartView.invalidateAllScreens();
		}
	}

	/**
	 * Resets every pane of every registered view and turns indicator drawing on or off, whatever
	 * the view's mode.
	 */
	public static void forceChangeIndicatorLayout(boolean state) {
		for (ChartView cp : instances) {
			for (GraphPane gp : cp.masterPane.getPaneList()) {
				GraphView g = gp.getGraphView();
				g.resetState();
				g.setDrawIndicators(state);
				g.doLayout();
			}
		}
	}

	/**
	 * Only views currently in trading mode are changed; views in other modes keep their tool
	 * drawing state.
	 */
	public static void forceChangeToolsState(boolean state) {
		for (ChartView cp : instances) {
			if (cp.mode == ChartViewMode.AdvancedTrading) {
				for (GraphPane gp : cp.masterPane.getPaneList()) {
					GraphView g = gp.getGraphView();
					g.resetState();
					g.setDrawTools(state);
					g.doLayout();
				}
			}
		}
	}

	@Override
	public ModificationMode getModificationMode() {
		return modificationMode;
	}

	/**
	 * Ignores null positions and any whose state is CANCEL_REQUEST or later in PositionState's
	 * declaration order. Otherwise it gives the position expiration terms with a time-to-live of 0
	 * and commits it; the cast requires a PositionEntity.
	 */
	@Override
	public void updatePosition(Position position) {
		if (position == null || position.getState().compareTo(PositionState.CANCEL_REQUEST) >= 0)
			return;
		final ExpirationTermsEntity ete = new ExpirationTermsEntity();
		ete.setTimeToLive(0L);
		position.setExpirationTerms(ete);
		ServerTradingPlugin.Instance.commit((PositionEntity) position);
	}

	/**
	 * This and the following delegate callbacks have empty bodies in this class, so calls such as
	 * hidePositionModificationPanel from show have no effect here.
	 */
	@Override
	public void updatePositionInfo(int orderId) {
	}

	@Override
	public void showPositionModificationPanel(int orderId) {
	}

	@Override
	public void updateTradingView(GraphView g) {
	}

	@Override
	public void resetPositionInfo(int orderId) {
	}

	@Override
	public void hidePositionModificationPanel(int orderId) {
	}

	@Override
	public void onTPChanged(double newval) {
		// we don't care on tp change
	}

	@Override
	public void onSLChanged(double newval) {
		// we don't care on sl change
	}

	@Override
	public void onPriceChanged(double newval) {
		// we don't care on price change
	}

	@Override
	public void onAmountChanged(double newval) {
		// we don't care on amount change
	}

	@Override
	public void hide() {
	}

	/**
	 * Applies a quote only when its feed and code match the selected pane. It updates the price
	 * panel, splits bid and ask into three display parts each, shows the spread, and styles both
	 * sides from tradingPanelMode and the price directions. Finally it passes the quote to the
	 * trades overlay.
	 */
	public void updateData(PriceQuote quote) {
		GraphView gView = getSelectedGraphView();
		if (quote.getFeedID().equals(gView.getCurrentFeedId())
				&& quote.getCode().equals(gView.getSymbolName())) {
			MarketItem item = gView.getCurrentMarketItem();
			pricePanel.updateData(item, quote);

			// Both the precision and the formatter follow the selected item, so switching items
			// changes the digits on the next quote.
			int precision = item.getDecimalPrecision();
			priceFormatter = Localizer.getDecimalFormat(item.getDecimalPrecision());
			if (parts == null)
				parts = new String[3];

			double ask, bid;
			String tmp;

			bidPrice = bid = quote.getBid();
			tmp = priceFormatter.format(bid);
			String[] sellParts = DataRepository.split(parts, tmp, precision, item,
					priceFormatter.getDecimalFormatSymbols().getDecimalSeparator());
			// Each part is set only when its text differs, which avoids a text change on every
			// tick.
			if (!(tvSellPart1.getText().toString().equals(sellParts[0])))
				tvSellPart1.setText(sellParts[0]);
			if (!(tvSellPart2.getText().toString().equals(sellParts[1])))
				tvSellPart2.setText(sellParts[1]);
			if (!(tvSellPart3.getText().toString().equals(sellParts[2])))
				tvSellPart3.setText(sellParts[2]);

			// The sell values are written out before the ask is split, since both splits are
			// handed the same parts buffer.
			DataRepository.fixSizes(tmp, tvSellPart1, tvSellPart2, tvSellPart3, 13, 19);

			askPrice = ask = quote.getAsk();
			tmp = priceFormatter.format(ask);
			String[] buyParts = DataRepository.split(parts, tmp, precision, item,
					priceFormatter.getDecimalFormatSymbols().getDecimalSeparator());
			if (!(tvBuyPart1.getText().toString().equals(buyParts[0])))
				tvBuyPart1.setText(buyParts[0]);
			if (!(tvBuyPart2.getText().toString().equals(buyParts[1])))
				tvBuyPart2.setText(buyParts[1]);
			if (!(tvBuyPart3.getText().toString().equals(buyParts[2])))
				tvBuyPart3.setText(buyParts[2]);

			DataRepository.fixSizes(tmp, tvBuyPart1, tvBuyPart2, tvBuyPart3, 13, 19);

			// The spread is formatted with one decimal, so 1.26 shows as 1.3 in a locale that uses
			// a dot.
			tmp = Localizer.format("%.1f", UIHelper.calcSpread(bidPrice, askPrice, item));
			if (!(tvSpread.getText().toString().equals(tmp)))
				tvSpread.setText(tmp);

			tvSpread.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
			tvSpread.setBackgroundResource(StyleRepository.AppTemplate.getQuotesSpreadBackground());

			boolean rtl = (host.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
			int positiveC = StyleRepository.AppTemplate.getPositiveColor();
			int negativeC = StyleRepository.AppTemplate.getNegativeColor();
			int neutralC = StyleRepository.AppTemplate.getInvariantColor();

			// With no side chosen, both sides get direction backgrounds and unchecked icons. With
			// SELL chosen, the sell side is checked and the buy side gets the unselected
			// background, with its text colored by the ask direction. The BUY block below mirrors
			// this.
			if (tradingPanelMode == TradingPanelMode.SELL || tradingPanelMode == null) {
				imgBuyState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(false));
				if (tradingPanelMode == null)
					imgSellState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(false));

				sellPanel.setBackgroundResource(StyleRepository.AppTemplate.shapeByDirectionCVSell(
						quote.getBidDirection(), rtl));

				tvSellLabel.setTextColor(labelColor);
				tvSellPart1.setTextColor(partsColor);
				tvSellPart2.setTextColor(partsColor);
				tvSellPart3.setTextColor(partsColor);

				if (tradingPanelMode == TradingPanelMode.SELL) {

					imgSellState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(true));

					buyPanel.setBackgroundResource(StyleRepository.AppTemplate.getTradingInfoUnselectedBackgroundChartRight());

					if (quote.getAskDirection() == PriceDirectionType.DOWN) {
						tvBuyLabel.setTextColor(negativeC);
						tvBuyPart1.setTextColor(negativeC);
						tvBuyPart2.setTextColor(negativeC);
						tvBuyPart3.setTextColor(negativeC);
					} else if (quote.getAskDirection() == PriceDirectionType.UP) {
						tvBuyLabel.setTextColor(positiveC);
						tvBuyPart1.setTextColor(positiveC);
						tvBuyPart2.setTextColor(positiveC);
						tvBuyPart3.setTextColor(positiveC);
					} else {
						tvBuyLabel.setTextColor(neutralC);
						tvBuyPart1.setTextColor(neutralC);
						tvBuyPart2.setTextColor(neutralC);
						tvBuyPart3.setTextColor(neutralC);
					}
				}
			}

			// Mirror of the SELL block above: BUY checks the buy side and colors the sell side's
			// text by the bid direction.
			if (tradingPanelMode == TradingPanelMode.BUY || tradingPanelMode == null) {
				imgSellState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(false));
				if (tradingPanelMode == null)
					imgBuyState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(false));

				buyPanel.setBackgroundResource(StyleRepository.AppTemplate.shapeByDirectionCVBuy(
						quote.getAskDirection(), rtl));

				tvBuyLabel.setTextColor(labelColor);
				tvBuyPart1.setTextColor(partsColor);
				tvBuyPart2.setTextColor(partsColor);
				tvBuyPart3.setTextColor(partsColor);

				if (tradingPanelMode == TradingPanelMode.BUY) {
					imgBuyState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(true));

					sellPanel.setBackgroundResource(StyleRepository.AppTemplate.getTradingInfoUnselectedBackgroundChartLeft());

					// the sell side follows the bid direction
					if (quote.getBidDirection() == PriceDirectionType.DOWN) {
						tvSellLabel.setTextColor(negativeC);
						tvSellPart1.setTextColor(negativeC);
						tvSellPart2.setTextColor(negativeC);
						tvSellPart3.setTextColor(negativeC);
					} else if (quote.getBidDirection() == PriceDirectionType.UP) {
						tvSellLabel.setTextColor(positiveC);
						tvSellPart1.setTextColor(positiveC);
						tvSellPart2.setTextColor(positiveC);
						tvSellPart3.setTextColor(positiveC);
					} else {
						tvSellLabel.setTextColor(neutralC);
						tvSellPart1.setTextColor(neutralC);
						tvSellPart2.setTextColor(neutralC);
						tvSellPart3.setTextColor(neutralC);
					}
				}
			}

			// The overlay gets every matching quote, whatever the panel state.
			tradesOverlay.updateRealtimeData(quote);
		}
	}

	@Override
	public void updateTradesOverlay() {
		tradesOverlay.update();
	}

	/**
	 * In trading mode, for the main pane with an active position, the range is widened to take in
	 * the position's SL, TP and entry price. A pending order uses its order price; otherwise the
	 * open price from history is used. Each level can move only one bound, and NaN levels are
	 * skipped.
	 */
	@Override
	public void onOHLCCalculated(Pane pane) {
		if (getMode() == ChartViewMode.AdvancedTrading) {
			final PositionEntity activePosition = tradesOverlay.getActivePosition();
			if (pane.isMainPane() && activePosition != null) {
				double max = pane.getMaxHigh();
				double min = pane.getMinLow();

				double positionSL = activePosition.getStopLoss();
				if (!Double.isNaN(positionSL)) {
					if (positionSL > max) {
						max = positionSL;
					} else if (positionSL < min) {
						min = positionSL;
					}
				}

				double positionTP = activePosition.getTakeProfit();
				if (!Double.isNaN(positionTP)) {
					if (positionTP > max) {
						max = positionTP;
					} else if (positionTP < min) {
						min = positionTP;
					}
				}

				double positionOPR = (activePosition.getState() == PositionState.PENDING ? activePosition
						.getPrice() : activePosition.getHistory().getOpenPrice());
				if (!Double.isNaN(positionOPR)) {
					if (positionOPR > max) {
						max = positionOPR;
					} else if (positionOPR < min) {
						min = positionOPR;
					}
				}

				// widen the pane scale until the position levels fit, at most 300 steps
				double margin = (pane.getMaxHigh() - pane.getMinLow()) * pane.getScaleDistance() / 100.0;
				// Example: maxHigh 1.20, minLow 1.00 and scale distance 10 give a margin of 0.02,
				// so a TP at 1.23 is outside and the loop continues. Each pass calls
				// setScaleDistance(1) and recomputes the margin, stopping when the levels fit,
				// when the distance reaches 300, or after 301 passes.
				int attempts = 0;
				do {
					if (!(max > pane.getMaxHigh() + margin) && !(min < pane.getMinLow() - margin)) {
						return;
					}

					pane.setScaleDistance(1);
					attempts++;
					if (pane.getScaleDistance() >= 300) {
						return;
					}
					margin = (pane.getMaxHigh() - pane.getMinLow()) * pane.getScaleDistance() / 100.0;
				} while (attempts <= 300);
			}
		}
	}

	/**
	 * Sets every theme's text size to 10 × factor, where factor is 1 + percent / 100, or 1 for
	 * zero or negative input; for example 20 gives 12. Panes that use the theme get a clone of it,
	 * and each theme is saved under its key before all views are redrawn.
	 */
	public void changeFontSizeWithPercent(float percent) {
		float factor = (percent <= 0) ? 1 : (1 + percent / 100);
		GraphViewThemesManager tm = GraphViewThemesManager.getInstance();
		for (GraphViewTheme theme : tm.getThemes()) {
			theme.getCommonProps().setTextFontSize(10 * factor);
			for (GraphPane pane : getMainPane().getPaneList()) {
				if (pane.getGraphView().getTheme().equals(theme)) {
					pane.getGraphView().setTheme(theme.clone());
				}
				pane.getGraphView().updateYScaleFrame();
				pane.getGraphView().doLayout();
			}
			tm.saveTheme(theme, theme.getKey());
		}
		invalidateAllScreens();
	}

	/**
	 * Returns 0 on tablets or when the realtime panel or its buttons are hidden; otherwise a
	 * quarter of the panel's measured height, so 160 px gives 40.
	 */
	@Override
	public float getRealtimePanelOverlapDistance() {
		return host.isTablet()
				|| realtimePanel.getVisibility() == View.GONE
				|| realtimeButtons.getVisibility() == View.GONE ? 0 : realtimePanel
				.getMeasuredHeight() / 4f;
	}

	/**
	 * Tablets always lay this view out on the right; phones use the inherited choice.
	 */
	@Override
	public LayoutAction getLayoutAction() {
		return host.isTablet() ? LayoutAction.Right : super.getLayoutAction();
	}

	/**
	 * Only tablets open the modify window for a selected position; phones use the position edit
	 * panel instead.
	 */
	@Override
	public void onPositionSelected(PositionEntity position) {
		if (position != null && host.isTablet()) {
			GraphView gView = getSelectedGraphView();
			TradingWrapView.showTradingModifyWindow(host, position, gView);
		}
	}
}
