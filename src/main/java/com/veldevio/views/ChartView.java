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

/**
 * Chart screen that also acts as a price quote listener, back button handler, template holder and
 * chart delegate, so its state can change from several kinds of callbacks.
 */
public class ChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {
    /**
     * Tells which side the trading panel is set up for. The field holding it starts as null, so
     * code reading it must handle the state before either side is chosen.
     */
    private enum TradingPanelMode {
        SELL,
        BUY,
    }

    public static final int DELAY_MILLIS = 200;

    /**
     * BAR_ICON, HL_ICON and HLC_ICON hold identical path strings. They are still separate
     * constants, so editing one leaves the others unchanged.
     */
    public static final String BAR_ICON = "M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z";
    /**
     * CANDLESTICKS_ICON and CANDLE_VOLUME_ICON hold identical path strings but are independent
     * constants.
     */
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
     * Static and shared by every ChartView. A view held here stays reachable, with its whole view
     * tree, until it is removed from the set. HashSet is not synchronized, so it should only be
     * touched from one thread.
     */
    protected static Set<ChartView> instances = new HashSet<>();

    private static final String TEMPLATE_CACHE = "TemplateCacheV1.dat";
    private static final String GRAPH_STORE_CACHE = "GraphStoreCacheV1.dat";

    private static final int GRAPH_PANE_MAX_NUMBER_TABLET = 6;

    private static final int GRAPH_PANE_MAX_NUMBER_PHONE = 4;

    private static final int GRAPH_PANE_NONDEFAULT_MODE_NUMBER = 1;

    private UserAppsViewModel viewModel;
    /**
     * DecimalFormat is not synchronized. It must not be used at the same moment from the quote
     * callback thread and the UI thread.
     */
    protected DecimalFormat priceFormatter;
    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    private boolean defaultMode;
    private int graphsStartIndex;
    protected ModificationMode modificationMode = ModificationMode.None;
    private boolean resetLimit = true;
    private boolean isTrailing = false;
    private boolean showPositionsIcon = true;
    /**
     * Null until a layout has been stored.
     */
    protected PaneLayout storedLayout = null;
    /**
     * Starts at -1 until the first value is recorded.
     */
    private int lastRealocationId = -1;
    private boolean doRealocateAction = true;
    private boolean doRealocateWheel = true;
    private boolean tradingActionsEnabled = true;
    /**
     * True only until the first initialization has run.
     */
    private boolean firstInit = true;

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
     * java.util.Timer runs its tasks on its own background thread, not the UI thread. Android
     * views changed from such a task have to be updated through the UI thread.
     */
    private Timer timer;

    /**
     * Starts as an empty list rather than null, so it can be iterated before anything is stored.
     */
    private List<GraphStoreObj> graphStoreObjList = new ArrayList<>();

    private LinearLayout standardLayout;

    private boolean entered = false;

    private BackButtonClickedActionListener backButtonListener;

    protected LinearLayout chartHost;
    protected MainPane masterPane;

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

    private TradesOverlay tradesOverlay;
    private RelativeLayout chartActionsContainer;
    private EditText keyboardBoundInput;

    private LinearLayout wheelActionWrap;
    private Button btnWheel;
    private ImageButton btnPositions;
    private ImageButton btnFullScreen;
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
     * Null until a market item is assigned.
     */
    private MarketItem realtimeMarketItem;
    private Term leftTerm, rightTerm;
    /**
     * New alarm conditions start as greater-than-or-equal until a different relation is chosen.
     */
    private AlarmCondition.AlarmRelation relation = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;
    /**
     * Both are 0.0 until the first quote is assigned, so a zero here can mean no price has arrived
     * yet.
     */
    private double bidPrice, askPrice;
    /**
     * These four fields have package access, so other classes in this package can read and change
     * them.
     */
    boolean wheelVisible;
    float dX, dY;
    int lastAction;

    private int partsColor;
    private int labelColor;

    /**
     * Null until assigned.
     */
    private String[] parts;
    /**
     * Volatile, so a write from one thread is seen by reads on other threads without locking. A
     * check followed by a separate update is still not atomic.
     */
    private volatile boolean isUnsubscribed;

    /**
     * Static, so the referenced view and everything it holds stay in memory after the screen that
     * created it is gone, until the field is cleared.
     */
    private static ChartView cachedPosChartView;
}
