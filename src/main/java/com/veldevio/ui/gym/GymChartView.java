package com.veldevio.ui.gym;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pridevia.core.utility.MemoryRepository;
import com.pridevia.data.domain.model.Position;
import com.pridevia.data.domain.model.RecordType;
import com.pridevia.more.gym.HistoryTickHandler;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphStoreObj;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GymTradesOverlay;
import com.pridevia.tradeinterceptormobile.chart.Magnifier;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.ModificationMode;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.pt.GymPositionManager;
import com.pridevia.tradeinterceptormobile.pt.positions.GymPosition;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.components.ActionItem;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.Drawer;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.PricePanelLine;
import com.veldevio.components.Wheel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Chart view for gym trading. Each position event from GymPositionManager is mirrored into
 * MemoryRepository, and each copy is stamped with this view's spread and the handler's simulation
 * id.
 */
public class GymChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate
{
    private enum TradingPanelMode
    {
        SELL, BUY
    }
    /**
     * Shared by all instances. The raw HashSet gives no ordering and holds each view at most once.
     */
    protected static Set<GymChartView> instances = new HashSet();

    // TEXTS FOR ICONS ----------------------------------------
    public static final String LINE_ICON = "M3.5027471,8.217123 C3.4355896,8.3321934 3.3700454,8.4445 3.30616,8.5539646 L3.30281,8.5597048 3.2638364,8.626483 C3.110641,8.8889751 2.9695418,9.1307411 2.8401747,9.3524046 L2.783565,9.4494028 2.7772057,9.4602985 2.7276297,9.5452442 2.6548772,9.6699018 C2.596014,9.7707605 2.5400383,9.8666716 2.4869049,9.9577131 L2.4339983,10.048366 2.4101527,10.089224 C2.3658903,10.165066 2.3235369,10.237636 2.2831376,10.306857 L2.2488844,10.365548 2.2018425,10.446152 C2.0550256,10.697715 1.9419079,10.891536 1.8605385,11.030958 L1.8329172,11.078285 1.8294337,11.084254 1.8279638,11.086773 1.8276038,11.08739 1.8270278,11.088377 1.8015026,11.132113 C1.7927415,11.147124 1.7845316,11.161192 1.7768786,11.174305 L1.771009,11.184361 1.7517838,11.217303 C1.7387201,11.239687 1.728157,11.257787 1.720049,11.271679 L1.7178547,11.275439 1.7121383,11.285233 C1.6966048,11.31185 1.6955626,11.313635 1.709723,11.289372 L1.7178547,11.275439 1.7231919,11.266294 C1.7317126,11.251695 1.7425292,11.233161 1.7555962,11.210772 L1.771009,11.184361 1.7732607,11.180504 C1.7810485,11.16716 1.7894673,11.152735 1.7985226,11.137218 L1.8270278,11.088377 1.8279638,11.086773 1.8329172,11.078285 1.8606381,11.030787 C1.9481838,10.880783 2.0702789,10.671579 2.2240109,10.408168 L2.2488844,10.365548 2.2668333,10.334794 C2.3115432,10.258185 2.3590271,10.176825 2.4093301,10.090633 L2.4339983,10.048366 2.477973,9.9730177 C2.5472133,9.8543787 2.6206977,9.728467 2.6982727,9.5955458 L2.7276297,9.5452442 2.7453432,9.5148935 2.783565,9.4494028 2.8588316,9.3204374 C2.9694462,9.1309052 3.0871508,8.929225 3.2115815,8.7160196 L3.30281,8.5597048 3.3810067,8.4257183 C3.4208231,8.3574953 3.4614015,8.2879667 3.5027471,8.217123 z M13.779189,0 L15,1.5666374 12.715487,6.782877 10.049793,6.782877 5.8619504,15 3.5027471,10.04413 1.0662775,14.21889 0,12.391881 2.5111606,8.0891438 3.5027471,6.2621365 5.8619504,11.218007 9.3646975,4.1747565 11.953124,4.1747565 z";
    public static final String BAR_ICON = "M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z";
    public static final String CANDLESTICKS_ICON = "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9zm-1 6h3v9H8v-9z";
    public static final String CANDLE_VOLUME_ICON = "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9zm-1 6h3v9H8v-9z";
    public static final String HEIKIN_ASHI_ICON = "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9z";
    public static final String HLC_ICON = "M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z";
    public static final String HL_ICON = "M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z";
    public static final String EQUI_VOLUME_ICON = "M8.5627527,6.0123968 L10.1417,6.0123968 10.1417,15 8.5627527,15 z M11.295547,1.1157026 L15,1.1157026 15,9.7314043 11.295547,9.7314043 z M0,0 L7.530364,0 7.530364,11.033057 0,11.033057 z";
    public static final String RENKO_ICON = "M10.457143,7.7837834 L15,7.7837834 15,14.999999 10.457143,14.999999 z M0,7.7837834 L4.5428572,7.7837834 4.5428572,14.999999 0,14.999999 z M5.2285714,0 L9.7714291,0 9.7714291,7.2162161 5.2285714,7.2162161 z";
    public static final String KAGI_ICON = "M7,4 L7,21 5,21 5,17 4,17 4,22 8,22 8,6 10,6 10,17 18,17 17.924,10 20,10 20.019608,6.952 15,7 15,14 13,14 13,4 z";
    public static final String MOUNTAIN_ICON = "M3.6168388,14.873537 L3.6100859,14.887448 C3.5325188,15.047215 3.5406322,15.030502 3.614813,14.87771 z M0.0065935386,10.458944 L0,10.468211 0,10.464504 z M5.7694992,10.439663 L5.6806253,10.62272 C5.5317186,10.929426 5.3918194,11.217579 5.2605704,11.487915 L5.231027,11.548767 5.3063892,11.393538 C5.4280309,11.14299 5.5518688,10.887919 5.6764387,10.631341 z M3.5033313,8.4843312 L5.2310256,11.548764 5.2155928,11.580552 C4.4778232,13.100147 3.8361749,14.421764 3.6270718,14.85246 L3.6168388,14.873537 0,14.873537 0,10.468211 1.0661198,12.010819 z M15,1.3201146 L15,14.873537 3.61684,14.873537 3.6230484,14.86075 C3.7872099,14.522625 4.2626742,13.543303 5.1828565,11.647985 L5.231027,11.548767 5.8636598,12.670876 10.051255,5.7291489 12.716555,5.7291489 z M13.782676,0 L15,1.3201146 11.496668,4.7353554 9.136341,4.9578462 5.8636598,10.575749 5.7694992,10.439664 5.7710527,10.436463 C5.8015579,10.373632 5.832426,10.310053 5.8636598,10.24572 L5.7694992,10.439663 3.6545362,7.3830004 0.0065935386,10.458944 2.588416,6.8304811 3.5776524,5.2878747 5.9379801,9.4744177 9.3669919,3.5264859 11.955408,3.5264859 z";
    /**
     * Pane limits differ by device class: 4 on a phone, 6 on a tablet.
     */
    private static final int GRAPH_PANE_MAX_NUMBER_PHONE = 4;
    public static final String POINT_AND_FIGURE_ICON = "M4 4v1h1v1h1v1H5v1H4v1h2V8h1v1h2V8H8V7H7V6h1V5h1V4H7v1H6V4H4zm12 0v1h1v1h1v1h-1v1h-1v1h2V8h1v1h2V8h-1V7h-1V6h1V5h1V4h-2v1h-1V4h-2zM4 10v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4zm7 0v1h-1v3h1v1h3v-1h1v-3h-1v-1h-3zm5 0v1h1v1h1v1h-1v1h-1v1h2v-1h1v1h2v-1h-1v-1h-1v-1h1v-1h1v-1h-2v1h-1v-1h-2zm-4 1h1v1h1v1h-1v1h-1v-1h-1v-1h1v-1zm-8 5v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4z";
    private static final int GRAPH_PANE_MAX_NUMBER_TABLET = 6;
    public static final int DELAY_MILLIS = 200;
    private static final String GRAPH_STORE_CACHE = "GraphStoreCacheV1.dat";
    private static final String TEMPLATE_CACHE = "TemplateCacheV1.dat";
    private static final int GRAPH_PANE_NONDEFAULT_MODE_NUMBER = 1;

    int lastAction;
    PriceQuote prevPriceQuote;
    boolean wheelVisible;
    float dX;
    float dY;


    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    protected ModificationMode modificationMode = ModificationMode.None;
    private boolean resetLimit = true;
    private boolean showPositionsIcon = true;
    protected boolean linkMode;
    protected PaneLayout storedLayout = null;

    private String feeId;
    /**
     * Copied onto every Position built from a gym event. It stays 0 until assigned.
     */
    public double spread;

    private int lastRealocationId = -1;
    private boolean doRealocateAction = true;
    private boolean doRealocateWheel = true;

    /**
     * Every callback reads handler.getSimulation().getId(), so handler and its simulation must be
     * set before the manager can fire any event.
     */
    private GymPositionManager.PositionManagerListener positionListener = new GymPositionManager.PositionManagerListener() {
        @Override
        public void positionOpened(GymPositionManager manager, GymPosition newPosition) {
            checkModeToShowPositionsOrHideIt();

            // The overlay and prizes are refreshed before the repository copy is written.
            updatePrizes(false);

            Position position = newPosition.toPosition();
            position.setSpread(spread);
            position.setSimulationId(handler.getSimulation().getId());

            // Pending orders get their distance from the last close expressed in pips
            if (position.getState() == RecordType.PENDING
                    && position.getLastDataClosePrice().doubleValue() != 0
                    && !Double.isNaN(position.getLastDataClosePrice().doubleValue())
                    && position.getPrice() != 0 && !Double.isNaN(position.getPrice())
                    && position.getPendingPips() == 0)
            {
                // One pip is taken as the tenth-last decimal. With precision 5 the factor is 10^4,
                // so a price of 1.10250 against a last close of 1.10000 gives 0.0025 * 10000 = 25
                // pips. With precision 0 the factor is 1.
                double pipFactor = (position.getDecimalPrecision() != 0)
                        ? Math.pow(10, position.getDecimalPrecision() - 1)
                        : Math.pow(10, position.getDecimalPrecision());
                // The absolute value makes the distance positive whether the order sits above or
                // below the last close.
                position.setPendingPips(Math.abs(position.getPrice() - position.getLastDataClosePrice().doubleValue()) * pipFactor);
            }

            // Runs for every opened position, pending or not, so the repository entry always
            // exists after an open.
            MemoryRepository.INSTANCE.upsertPosition(position);
        }

        @Override
        public void positionClosed(GymPositionManager manager, GymPosition position) {

            // The overlay is told first, so its views drop the position even when the repository
            // copy is deleted.
            tradesOverlay.positionClosed(position);

            Position posit = position.toPosition();
            posit.setSpread(spread);
            posit.setSimulationId(handler.getSimulation().getId());

            // A pending order that closes never became a trade, so it is removed rather than kept
            // as a CLOSE record. The early return also skips the pane selection cleanup below.
            if(position.isPending())
            {
                MemoryRepository.INSTANCE.deletePosition(position.getPositionId());
                return;
            } else
            {
                // A filled position is kept with state CLOSE, so it stays in the repository as
                // history.
                posit.setState(RecordType.CLOSE);
                MemoryRepository.INSTANCE.upsertPosition(posit);
            }

            // Clears the selection in any pane still pointing at the closed position, so no pane
            // keeps a reference to a closed trade.
            for (GraphPane pane : masterPane.getPaneList())
            {
                GraphView graphView = pane.getGraphView();
                if (position.equals(graphView.getSelectedPosition()))
                    graphView.setSelectedPosition(null);
            }
        }

        @Override
        public void positionUpdated(GymPositionManager manager, GymPosition position) {

            Position pos = position.toPosition();
            pos.setSpread(spread);
            pos.setSimulationId(handler.getSimulation().getId());
            // The repository copy is replaced on every update.
            MemoryRepository.INSTANCE.upsertPosition(pos);
            // The selected-position flow is refreshed only when it holds the same id. An empty
            // selection, or a different selected position, is left untouched.
            if(MemoryRepository.INSTANCE.getSelectedPositionFlow().getValue() != null  && MemoryRepository.INSTANCE.getSelectedPositionFlow().getValue().getId().equals(pos.getId()))
            {
                MemoryRepository.INSTANCE.upsertSelectedPosition(pos);
            }
        }

        @Override
        public void positionDeleted(GymPositionManager manager, GymPosition position) {
            // Unlike a close, a deletion removes the record outright and clears the overlay's
            // views for it without writing any state.
            MemoryRepository.INSTANCE.deletePosition(position.getPositionId());
            tradesOverlay.clearViews(position);
        }

        @Override
        public void positionModified(GymPositionManager manager, GymPosition position)
        {
            Position position2 = position.toPosition();
            position2.setSpread(spread);
            position2.setSimulationId(handler.getSimulation().getId());

            // Same pending-pips rule as on open. A modification that moves the price of a pending
            // order without pips set yet gets its distance computed here.
            if (position2.getState() == RecordType.PENDING
                    && position2.getLastDataClosePrice().doubleValue() != 0
                    && !Double.isNaN(position2.getLastDataClosePrice().doubleValue())
                    && position2.getPrice() != 0 && !Double.isNaN(position2.getPrice())
                    && position2.getPendingPips() == 0)
            {
                double pipFactor = (position2.getDecimalPrecision() != 0)
                        ? Math.pow(10, position2.getDecimalPrecision() - 1)
                        : Math.pow(10, position2.getDecimalPrecision());
                position2.setPendingPips(Math.abs(position2.getPrice() - position2.getLastDataClosePrice().doubleValue()) * pipFactor);
            }

            // The overlay is updated from the GymPosition before the converted copy is stored.
            tradesOverlay.onPositionChanged(position);
            tradesOverlay.update();
            MemoryRepository.INSTANCE.upsertPosition(position2);

        }
        @Override
        public void marginCall(GymPositionManager manager) {
            // doOnMarginCall has no default, so it must be assigned before a margin call can
            // arrive.
            doOnMarginCall.invoke();
        }
    };

    private boolean tradingActionsEnabled = true;

    protected ActionItem aiCrossover;

    private boolean firstInit = true;

    private BackButtonClickedActionListener backButtonListener;

    private List<GraphStoreObj> graphStoreObjList = new ArrayList<>();


    private boolean entered = false;

    /**
     * Volatile, so a change made on one thread is seen by the others without locking.
     */
    private volatile boolean isUnsubscribed;

    private MarketItem realtimeMarketItem;

    private double bidPrice;

    private double askPrice;

    protected DecimalFormat priceFormatter;

    /**
     * Alarm relation starts as greater-than-or-equal until changed.
     */
    private AlarmCondition.AlarmRelation relation = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;

    protected boolean shouldRestoreGraphs = true;

    public HistoryTickHandler handler;

    private Function0<Unit> doOnMarginCall;

    private Function1<Boolean, Unit> showTradeBar;

    private Function1<Boolean, Unit> enableSubmitButton;

    List<TextView> tradeManageTvs;

    private Function0<Unit> showTimeFramePicker;

    private Term rightTerm;

    private Term leftTerm;

    private Timer timer;

    private LinearLayout standardLayout;

    protected LinearLayout chartHost;

    protected MainPane masterPane;

    protected LinearLayout header;

    private PricePanelLine pricePanel;

    private Drawer drawer;

    protected View chartModePanel;

    protected LinearLayout toolPanelEdit;
    protected ImageButton btnToolCopy;

    protected ImageButton btnToolLock;

    protected ImageButton btnToolVisible;

    protected ImageButton btnToolSettings;

    protected ImageButton btnToolRemove;

    protected ImageButton btnToolRemoveAll;

    protected Magnifier mgf;

    private FrameLayout tabletToolbarContainer;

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

    private TradingPanelMode tradingPanelMode;
    private String[] parts;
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
    private LinearLayout realtimePanel;
    private LinearLayout realtimeContent;
    private FrameLayout realtimeButtons;
    private FrameLayout symbolNameWrap;
    private TextView tvSymbolName;
    private LinearLayout sellPanel;
    private LinearLayout buyPanel;
    private TextView tvSpread;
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

    private FloatingKeyboard keyboard;

    boolean defaultMode;

    GymTradesOverlay tradesOverlay;

    private EditText keyboardBoundInput;

    private int graphsStartIndex;

    private RelativeLayout chartActionsContainer;
    private LinearLayout wheelActionWrap;

    private Button btnWheel;
    private ImageButton btnPositions;
    private ImageButton btnFullScreen;
    private LinearLayout saTimeframe;
    private TextView tvSaTimeframe;
    private FrameLayout bounds;

    private ImageView ivSaTimeframe;
    private RelativeLayout wheelLayout;
    private CircleLayout circleLayout;
    private Wheel wheel;
    private ImageView btnWheelInterval;
    private TextView tvInterval;
    private int partsColor;
    private int labelColor;

}
