/*
 * Shows one or more chart panes for a replayed price simulation, with sell and buy price panels,
 * an overlay of simulated positions and panels for building price and indicator alarms. The
 * constructor builds the panes and restores their saved layout; showFromSimulation, restore or
 * show then binds a market item to the selected pane and its linked panes and subscribes data.
 * Position events from the simulated account are mirrored into MemoryRepository, while bars drive
 * the price panels through updatePrizes. The static instances set lets invalidateAllScreens and
 * setShouldRestoreGraphs reach every live view until closeChart removes it.
 */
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
import android.content.Context;
import android.util.AttributeSet;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.utils.PathDataConstants;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.data.domain.model.TimeFrameOption;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.AlarmGraph;
import com.pridevia.tradeinterceptormobile.chart.GraphViewLinker;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.util.ApplicationHost;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import com.veldevio.utils.Toaster;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.ViewGroup;
import com.pridevia.charting.api.Request;
import com.pridevia.data.domain.model.PlayerData;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;
import com.pridevia.trading.api.PositionType;
import android.graphics.Color;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.tradeinterceptormobile.chart.AlarmGraphImpl;
import com.pridevia.tradeinterceptormobile.chart.XScaleType;
import java.util.TimerTask;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.xml.request.AlarmCommitEntry;
import com.pridevia.server.alarms.AlarmException;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.tradeinterceptormobile.pt.accounts.GymAccount;
import com.pridevia.tradeinterceptormobile.utils.AlarmUtils;
import com.pridevia.tradeinterceptormobile.views.ToolPropertiesView;
import com.veldevio.components.CircleTextView;
import com.veldevio.components.Popup;
import com.veldevio.views.TradingView;
import com.veldevio.views.TradingWrapView;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.utils.FileProvider;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.pt.PTChartView;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryManager;
import com.pridevia.util.TradingMode;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Graph views, SubscriptionManager and the host call back into this view through the delegate,
 * quote listener and back-button interfaces. Most delegate methods act on whichever pane
 * masterPane currently has selected, so selection changes in onTouchEvent change what later
 * callbacks touch.
 */
public class GymChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate
{
    /**
     * Which trade panel is active. A null value means neither is active, and updatePrizes then
     * styles both panels from the price direction alone.
     */
    private enum TradingPanelMode
    {
        SELL, BUY
    }
    /**
     * Holds every view added by addToInstances. It is static, so invalidateAllScreens and
     * setShouldRestoreGraphs reach all live views; closeChart takes a view out again, and a view
     * that is never closed stays referenced here.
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
     * Pane count used in default mode on phones; initGraphPaneList chooses between this and the
     * tablet count.
     */
    private static final int GRAPH_PANE_MAX_NUMBER_PHONE = 4;
    public static final String POINT_AND_FIGURE_ICON = "M4 4v1h1v1h1v1H5v1H4v1h2V8h1v1h2V8H8V7H7V6h1V5h1V4H7v1H6V4H4zm12 0v1h1v1h1v1h-1v1h-1v1h2V8h1v1h2V8h-1V7h-1V6h1V5h1V4h-2v1h-1V4h-2zM4 10v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4zm7 0v1h-1v3h1v1h3v-1h1v-3h-1v-1h-3zm5 0v1h1v1h1v1h-1v1h-1v1h2v-1h1v1h2v-1h-1v-1h-1v-1h1v-1h1v-1h-2v1h-1v-1h-2zm-4 1h1v1h1v1h-1v1h-1v-1h-1v-1h1v-1zm-8 5v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4z";
    /**
     * Pane count used in default mode on tablets.
     */
    private static final int GRAPH_PANE_MAX_NUMBER_TABLET = 6;
    /**
     * Delay shared by the readiness poll and the delayed step in waitGraph, and by the second
     * layout pass for the action container and the wheel.
     */
    public static final int DELAY_MILLIS = 200;
    private static final String GRAPH_STORE_CACHE = "GraphStoreCacheV1.dat";
    private static final String TEMPLATE_CACHE = "TemplateCacheV1.dat";
    /**
     * Pane count when the view is built with a non-zero start index, so such a view holds a single
     * chart.
     */
    private static final int GRAPH_PANE_NONDEFAULT_MODE_NUMBER = 1;

    /**
     * Last drag action of the floating keyboard, recorded by its drag listener in addListeners.
     */
    int lastAction;
    /**
     * Quote built from the last bar by updatePrizes(true). Its bid sets the direction for the next
     * bar, and updatePrizes(false) reuses it instead of building a new one.
     */
    PriceQuote prevPriceQuote;
    /**
     * True while the timeframe wheel is shown; onInterceptTouchEvent uses it to close the wheel on
     * an outside touch.
     */
    boolean wheelVisible;
    /**
     * Offset between the keyboard's position and the finger at ACTION_DOWN, kept so dragging moves
     * the keyboard without a jump to the finger.
     */
    float dX;
    float dY;


    /**
     * Mode that show(feedId, code) and the simulation entry points pass to changeToMode.
     */
    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    protected ModificationMode modificationMode = ModificationMode.None;
    /**
     * When false, the next show, showSignal, showFromSimulation or restore call keeps the
     * overlay's limit lines once and sets this back to true. The signal overload of show clears it
     * before calling showSignal.
     */
    private boolean resetLimit = true;
    private boolean showPositionsIcon = true;
    /**
     * Cleared by backButtonAction together with each graph view's own link mode.
     */
    protected boolean linkMode;
    /**
     * Layout remembered when trading mode starts; chart and alarms modes reapply it through
     * changeTemplate without storing, then clear it.
     */
    protected PaneLayout storedLayout = null;

    private String feeId;
    /**
     * Ask minus bid from the last quote that matched the selected pane. It is copied onto every
     * Position mirrored to MemoryRepository, and updatePrizes adds it to the bar close to form the
     * ask.
     */
    public double spread;

    /**
     * Graph ID whose y-scale width listener is installed by layoutActionContainer; -1 means none
     * yet, so the first pass installs one.
     */
    private int lastRealocationId = -1;
    /**
     * Flags that make onLayout post one more placement pass for the action container or the wheel.
     * Each posted pass clears its flag, and relocateActionsComponents and the wheel button set
     * them again.
     */
    private boolean doRealocateAction = true;
    private boolean doRealocateWheel = true;

    /**
     * Mirrors simulated account events into MemoryRepository, stamping each Position with the
     * current spread and simulation id. showFromSimulation and restore register it on the default
     * account's position manager, and closeChart removes it.
     */
    private GymPositionManager.PositionManagerListener positionListener = new GymPositionManager.PositionManagerListener() {
        @Override
        public void positionOpened(GymPositionManager manager, GymPosition newPosition) {
            // The mode is re-checked first so the overlay matches the stored show-positions
            // setting before the prices are refreshed.
            checkModeToShowPositionsOrHideIt();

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
                // Precision 5 gives 10^4, so a pending price of 1.10250 against a last close of
                // 1.10000 stores 0.0025 × 10000 = 25 pips; precision 0 gives a factor of 1. The
                // pips are filled only when none are stored yet and both prices are non-zero and
                // not NaN.
                double pipFactor = (position.getDecimalPrecision() != 0)
                        ? Math.pow(10, position.getDecimalPrecision() - 1)
                        : Math.pow(10, position.getDecimalPrecision());
                position.setPendingPips(Math.abs(position.getPrice() - position.getLastDataClosePrice().doubleValue()) * pipFactor);
            }

            // Upsert keeps one record per position, so repeated open events for the same position
            // replace rather than add.
            MemoryRepository.INSTANCE.upsertPosition(position);
        }

        @Override
        public void positionClosed(GymPositionManager manager, GymPosition position) {

            // The overlay drops the position's views before the record is changed, whichever
            // branch follows.
            tradesOverlay.positionClosed(position);

            Position posit = position.toPosition();
            posit.setSpread(spread);
            posit.setSimulationId(handler.getSimulation().getId());

            // A pending order that closes is deleted from the repository outright; a filled
            // position is kept with state CLOSE. The early return means a closed pending order
            // does not clear any pane's selection below.
            if(position.isPending())
            {
                MemoryRepository.INSTANCE.deletePosition(position.getPositionId());
                return;
            } else
            {
                posit.setState(RecordType.CLOSE);
                MemoryRepository.INSTANCE.upsertPosition(posit);
            }

            // Any pane still showing the closed position as selected has its selection cleared, so
            // no pane keeps pointing at a closed position.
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
            MemoryRepository.INSTANCE.upsertPosition(pos);
            // The selected-position record is refreshed only when its id matches the updated one,
            // so an unrelated selection is left as it is; a null selection skips this.
            if(MemoryRepository.INSTANCE.getSelectedPositionFlow().getValue() != null  && MemoryRepository.INSTANCE.getSelectedPositionFlow().getValue().getId().equals(pos.getId()))
            {
                MemoryRepository.INSTANCE.upsertSelectedPosition(pos);
            }
        }

        @Override
        public void positionDeleted(GymPositionManager manager, GymPosition position) {
            // Deletion removes the record and the overlay's views for the position, with no state
            // change in between.
            MemoryRepository.INSTANCE.deletePosition(position.getPositionId());
            tradesOverlay.clearViews(position);
        }

        @Override
        public void positionModified(GymPositionManager manager, GymPosition position)
        {
            // Gets the same pending-pips fill as positionOpened. The overlay is refreshed before
            // the repository is written, so overlay listeners see the change first.
            Position position2 = position.toPosition();
            position2.setSpread(spread);
            position2.setSimulationId(handler.getSimulation().getId());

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

            tradesOverlay.onPositionChanged(position);
            tradesOverlay.update();
            MemoryRepository.INSTANCE.upsertPosition(position2);

        }
        @Override
        public void marginCall(GymPositionManager manager) {
            // Margin calls are passed straight to the host callback given to the constructor.
            doOnMarginCall.invoke();
        }
    };

    /**
     * Set to false by disableTradingActions; updatePositionsButtonState then hides the positions
     * button, and the realtime buttons are hidden too.
     */
    private boolean tradingActionsEnabled = true;

    protected ActionItem aiCrossover;

    /**
     * Set by initWheel so the rotation that centres the current timeframe is not taken as a user
     * choice by the rotation-finished listener.
     */
    private boolean firstInit = true;

    /**
     * Called at the end of backButtonAction when set.
     */
    private BackButtonClickedActionListener backButtonListener;

    /**
     * Feed and symbol for each pane, indexed by pane position. storeGraphObj serializes it,
     * restoreGraphObj replaces it from the file, and the show paths overwrite entries for moved
     * panes.
     */
    private List<GraphStoreObj> graphStoreObjList = new ArrayList<>();


    /**
     * Lets the missing-cache setup in restoreGraphObj run at most once per view.
     */
    private boolean entered = false;

    /**
     * Written by the unsubscribe timer's own thread and read under the view's lock in
     * subscribeAll, so it is volatile.
     */
    private volatile boolean isUnsubscribed;

    /**
     * Item with an active realtime subscription, or null. updateRealtimeSubscription swaps it
     * whenever the selected pane or its item changes.
     */
    private MarketItem realtimeMarketItem;

    /**
     * Last bid and ask, written by updateData and updatePrizes and read by getCurrentPrice when a
     * signal's limits are drawn.
     */
    private double bidPrice;

    private double askPrice;

    /**
     * Rebuilt by updatePrizes for the item's decimal precision on each call.
     */
    protected DecimalFormat priceFormatter;

    /**
     * Condition used when the indicator alarm is saved; resetIndicatorAlarmTerms restores this
     * default.
     */
    private AlarmCondition.AlarmRelation relation = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;

    /**
     * While true, restoreGraphObj loads pane items from the cache file; it turns false after one
     * restore, and backButtonAction and setShouldRestoreGraphs turn it back on.
     */
    protected boolean shouldRestoreGraphs = true;

    /**
     * Source of the simulation id, instrument and timeframe, and the player that initPlayer, reset
     * and clean drive.
     */
    public HistoryTickHandler handler;

    /**
     * Host callbacks: margin-call handling, trade bar visibility, submit button state and the
     * phone timeframe picker.
     */
    private Function0<Unit> doOnMarginCall;

    private Function1<Boolean, Unit> showTradeBar;

    private Function1<Boolean, Unit> enableSubmitButton;

    /**
     * Expects at least four views used as TP label, TP value, SL label and SL value by
     * updateGymPositionEditPanel.
     */
    List<TextView> tradeManageTvs;

    private Function0<Unit> showTimeFramePicker;

    /**
     * Alarm expression terms picked on the chart. Saving needs both set and not both constants;
     * resetIndicatorAlarmTerms clears them.
     */
    private Term rightTerm;

    private Term leftTerm;

    /**
     * Timer for the delayed unsubscribe of non-selected panes; each runUnsubscribeTimer call
     * cancels the previous one first.
     */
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

    /**
     * Panel chosen by the last sell or buy tap; clearTradingComponentState sets it back to null.
     */
    private TradingPanelMode tradingPanelMode;
    /**
     * Three-slot buffer reused by DataRepository.split for both the bid and the ask text.
     */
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

    /**
     * True when the start index is 0. It selects the multi-pane count and unprefixed cache file
     * names.
     */
    boolean defaultMode;

    /**
     * Draws simulated positions and limit lines on the selected pane; only visible in trading mode
     * with a single-cell layout.
     */
    GymTradesOverlay tradesOverlay;

    /**
     * Input that receives the floating keyboard's key events; null while the keyboard is hidden.
     */
    private EditText keyboardBoundInput;

    /**
     * Start index given to the constructor, used as the cache file prefix when defaultMode is
     * false.
     */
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
    /**
     * Colors of the price parts and labels on the trade buttons, restored by updatePrizes whenever
     * a panel is styled by direction.
     */
    private int partsColor;
    private int labelColor;

    // Inflates the chart layout, binds the views, sets up the alarm and realtime panels,
    // and applies the template, localization and listeners.
    public GymChartView(Context context, AttributeSet attrs, HistoryTickHandler handler, int start,
                        List<TextView> manageButtons, Function0<Unit> doOnMarginCall, Function1<Boolean, Unit> showTradeBar,
                        Function1<Boolean, Unit> enableSubmitButton, Function0<Unit> showTimeFramePicker) {
        // The host used below to inflate and query the device comes from the superclass, so super
        // must run first.
        super(context, attrs);

        this.handler = handler;
        this.doOnMarginCall = doOnMarginCall;
        this.showTradeBar = showTradeBar;
        this.enableSubmitButton = enableSubmitButton;
        tradeManageTvs = manageButtons;
        this.showTimeFramePicker = showTimeFramePicker;
        // defaultMode and graphsStartIndex must be set before initGraphPaneList, which takes the
        // pane count and the cache file names from them.
        defaultMode = start == 0;
        graphsStartIndex = start;

        host.getLayoutInflater().inflate(R.layout.view_gym_chart, this);

        shouldRestoreGraphs = true;

        bounds = (FrameLayout) findViewById(R.id.bounds);

        chartHost = (LinearLayout) findViewById(R.id.charthost);


        // The main pane needs its chart host before any pane is added to it.
        masterPane = new MainPane();
        masterPane.setChartHost(chartHost);



        // Creates the panes and restores the saved layout; from here on getSelectedGraphView has a
        // pane to return.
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
        GraphicUtils.updateToolBarButtonState(btnToolCopy, "M0.78947371,3.9473686 L0.78947371,14.210526 11.052631,14.210526 11.052631,3.9473686 z M0.16291553,3.1578948 L11.67919,3.1578948 C11.769538,3.1578948 11.842106,3.2165246 11.842106,3.2888634 L11.842106,14.869032 C11.842106,14.93276 11.786251,14.985236 11.712019,14.99736 L11.679262,14.999994 0.16284358,14.999994 0.12997551,14.997339 C0.055559501,14.985128 0.0,14.932328 0,14.869032 L0,3.2888634 C0.0,3.2160308 0.072953016,3.1578948 0.16291553,3.1578948 z M3.1578947,0 L14.999985,0 14.999985,11.842106 12.631579,11.842106 12.631579,11.052632 14.210527,11.052632 14.210527,0.7894737 3.9473684,0.7894737 3.9473684,2.3684211 3.1578947,2.3684211 z", PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());

        btnToolLock = (ImageButton) findViewById(R.id.btnchartlock);
        GraphicUtils.updateToolBarButtonState(btnToolLock, "M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z", PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());

        btnToolVisible = (ImageButton) findViewById(R.id.btnchartvisible);
        GraphicUtils.updateToolBarButtonState(btnToolVisible, "M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.250 6.3 6 6.3 7.3 5.75 7.3 5 6.75 3.7 6 3.7z".replace("S5.250 ", "S5.25 "), PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());

        btnToolSettings = (ImageButton) findViewById(R.id.btnchartsettings);
        GraphicUtils.updateToolBarButtonState(btnToolSettings, "M7.5003124,5.6244531 C6.4643855,5.6244531 5.6247654,6.4639335 5.6247654,7.4996877 5.6247654,8.5348167 6.4643855,9.3749218 7.5003124,9.3749218 8.535614,9.3749218 9.3758593,8.5348167 9.3758593,7.4996877 9.3758593,6.4645581 8.5362397,5.6244531 7.5003124,5.6244531 z M7.5003124,0 C7.8222814,0.0 7.9817033,0.016252032 7.9817033,0.016251953 8.237402,0.043755468 8.4774723,0.27440932 8.5131073,0.53006625 L8.659401,1.5483186 C8.6944104,1.8039756 8.9251032,2.0765095 9.1720496,2.1552694 L10.09732,2.5359421 C10.326137,2.655957 10.68124,2.6278284 10.887549,2.4728091 L11.71029,1.855232 C11.917851,1.7002125 12.244822,1.7133392 12.438003,1.8833606 L13.115701,2.5621953 C13.287001,2.7547193 13.298879,3.0822604 13.145083,3.2885361 L12.526153,4.1123891 C12.372358,4.3180399 12.344225,4.6743345 12.463635,4.9024878 L12.844371,5.828229 C12.923769,6.0732594 13.196349,6.3039131 13.452673,6.3407927 L14.469219,6.4851856 C14.725544,6.5220652 14.956237,6.762095 14.98312,7.0183773 14.98312,7.0183773 15,7.177772 15,7.4996877 15,7.8216028 14.98312,7.980998 14.98312,7.980998 14.956237,8.2379045 14.725544,8.4766846 14.469219,8.5135641 L13.452048,8.6585827 C13.195098,8.6948366 12.923143,8.9254913 12.843746,9.1711464 L12.46301,10.096262 C12.343599,10.325041 12.371733,10.681335 12.525528,10.88636 L13.144459,11.710214 C13.298253,11.91649 13.285749,12.243406 13.115075,12.437804 L12.438628,13.115389 C12.244822,13.28666 11.918475,13.298538 11.710916,13.144769 L10.886925,12.525941 C10.680615,12.370921 10.324886,12.342793 10.096695,12.462182 L9.1714249,12.844105 C8.9251032,12.92224 8.6944104,13.196025 8.6587754,13.451056 L8.5124827,14.469309 C8.4768477,14.724341 8.2367773,14.956245 7.9810777,14.983123 7.9810777,14.983123 7.840961,14.997957 7.5581522,14.999811 L7.4999633,15 7.4994121,15 7.4413324,14.999811 C7.1590386,14.997957 7.0189219,14.983123 7.0189219,14.983123 6.7619725,14.956245 6.5225272,14.724341 6.4862666,14.469309 L6.3405996,13.451056 C6.3049641,13.195399 6.0742712,12.92224 5.8279496,12.844105 L4.9026799,12.463433 C4.673863,12.342793 4.3187595,12.372171 4.1124492,12.525941 L3.2890842,13.144769 C3.0827742,13.298538 2.5588715,13.135392 2.431334,13.017877 2.3037968,12.900362 2.1975158,12.804101 2.1968906,12.80285 2.1962655,12.8016 1.882424,12.467184 1.7730172,12.331541 1.6629851,12.197149 1.700496,11.91649 1.8555411,11.710214 L2.4732213,10.88636 C2.6282664,10.681335 2.6563998,10.324415 2.53699,10.096262 L2.1550036,9.1711464 C2.0768557,8.926116 1.8030259,8.6954622 1.5479514,8.6585827 L0.52952954,8.5135641 C0.27445507,8.4766846 0.043762792,8.2379045 0.016880037,7.980998 0.016879952,7.980998 0.0,7.8216028 0,7.4996877 0.0,7.177772 0.016879952,7.0183773 0.016880037,7.0183773 0.043762792,6.7614703 0.27445507,6.5220652 0.52952954,6.4851856 L1.5479514,6.3407927 C1.803651,6.3045382 2.0768557,6.073884 2.1550036,5.828229 L2.53699,4.9018626 C2.6563998,4.6737094 2.6288917,4.3180399 2.4732213,4.111764 L1.8555411,3.2879112 C1.700496,3.0816352 1.7142499,2.7547193 1.8842995,2.5615702 L2.5619972,1.8827354 C2.7551785,1.7120889 3.0827742,1.6995875 3.2890842,1.8546069 L4.1130743,2.4728091 C4.3193851,2.6278284 4.6744881,2.6553319 4.9033051,2.5359421 L5.8285752,2.1552694 C6.0742712,2.0765095 6.3049641,1.8039756 6.3412242,1.5483186 L6.4868918,0.53006625 C6.5231529,0.27440932 6.7632227,0.043755468 7.019547,0.016251953 7.019547,0.016252032 7.1789689,0.0 7.5003124,0 z", PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());

        btnToolRemove = (ImageButton) findViewById(R.id.btnchartremove);
        GraphicUtils.updateToolBarButtonState(btnToolRemove, "M2.2096987,0.0000001 C2.3573928,0.0000893 2.5049975,0.056003803 2.6170842,0.16783286 L7.0934167,4.6481375 C7.3175907,4.8725104 7.6845498,4.8725104 7.9080095,4.6488523 L12.388627,0.17069098 C12.611373,-0.052252362 12.978332,-0.052252362 13.203218,0.17069098 L14.832405,1.8006072 C15.055864,2.0242654 15.055864,2.3908357 14.832405,2.6144935 L10.351788,7.0947985 C10.128328,7.3177418 10.128328,7.685027 10.351788,7.9093994 L14.830263,12.391133 C15.053722,12.614792 15.053722,12.981362 14.830263,13.205734 L13.198935,14.832792 C13.10086,14.93033 12.975453,14.985195 12.846631,14.997388 L12.791292,15 12.735933,14.997388 C12.607111,14.985195 12.481705,14.93033 12.383629,14.832792 L7.9065819,10.351773 C7.6831221,10.128115 7.3154487,10.128115 7.091989,10.351773 L2.6113727,14.829934 C2.3879132,15.053593 2.0202396,15.053593 1.7967801,14.829934 L0.16759466,13.200732 C-0.055864886,12.977075 -0.055864886,12.610504 0.16759466,12.386132 L4.6496391,7.9065413 C4.8730988,7.683598 4.8730988,7.3163127 4.6496391,7.0919403 L0.17116446,2.6094915 C-0.053009209,2.3858339 -0.053009209,2.0185489 0.17116446,1.7948908 L1.8017777,0.16711828 C1.9142214,0.055646503 2.0620045,-0.0000893 2.2096987,0.0000001 z", PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());

        btnToolRemoveAll = (ImageButton) findViewById(R.id.btnchartremoveall);
        GraphicUtils.updateToolBarButtonState(btnToolRemoveAll, "M0,13.834182 L8.5714283,13.834182 8.5714283,19.022 0,19.022 z M0,6.9170907 L8.5714283,6.9170907 8.5714283,12.104909 0,12.104909 z M11.81391,3.9632218 C11.846585,3.9647839 11.879109,3.9723322 11.910185,3.9858587 11.950532,4.0032156 11.988397,4.0306976 12.020985,4.0683048 L15.034014,7.5787766 18.047041,4.0683048 C18.07963,4.0306976 18.117495,4.0032156 18.157843,3.9858587 18.268023,3.9381263 18.397133,3.9652469 18.485899,4.0686662 L19.909235,5.7269919 C19.997999,5.8304112 20.021585,5.9804776 19.980309,6.1092093 19.965099,6.1562183 19.941824,6.2003343 19.909235,6.2383029 L16.896206,9.7487748 19.909235,13.259247 C19.941824,13.297216 19.965099,13.341332 19.980309,13.38834 20.021585,13.51671 19.997999,13.667137 19.909235,13.770557 L18.485899,15.428883 C18.397133,15.532303 18.268333,15.559784 18.157843,15.51169 18.117495,15.493972 18.07963,15.466852 18.047041,15.428883 L15.034014,11.918411 12.020985,15.428883 C11.988397,15.466852 11.950532,15.493972 11.910185,15.51169 11.800004,15.559424 11.670893,15.532303 11.582128,15.428883 L10.158792,13.770557 C10.070027,13.667137 10.04644,13.51671 10.087718,13.38834 10.102926,13.341332 10.126514,13.297216 10.158792,13.259247 L13.171821,9.7487748 10.158792,6.2383029 C10.126204,6.2003343 10.102926,6.1562183 10.087718,6.1092093 10.04675,5.980839 10.070027,5.8304112 10.158792,5.7269919 L11.582128,4.0686662 C11.637606,4.0040295 11.708723,3.9690549 11.781235,3.9636557 11.792111,3.962846 11.80302,3.9627016 11.81391,3.9632218 z M0,0 L8.5714283,0 8.5714283,5.1878178 0,5.1878178 z", PathDataConstants.ICON_SIZE, StyleRepository.AppTemplate.getTextColor());

        mgf = (Magnifier) findViewById(R.id.magnifier);

        tabletToolbarContainer = (FrameLayout) findViewById(R.id.tablettoolbarcontainer);

        // Receives the ID of the pane initGraphPaneList selected.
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
        // Member ids 0 to 2 match the index switches in getSelectorTypeByIndex and the rpTermType
        // listener: value, indicator and close price.
        rmValue = new RadioPanel.RadioMember(0, "Value");
        rpTermType.addMember(rmValue);
        rmIndicator = new RadioPanel.RadioMember(1, "Indicator");
        rpTermType.addMember(rmIndicator);
        rmPrice = new RadioPanel.RadioMember(2, "Price");
        rpTermType.addMember(rmPrice);
        // The indicator term type is preselected.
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

        // Needs symbolNameWrap, realtimeContent and realtimePanel, so it runs only after they are
        // found.
        applyRealtimeUI();

        sellPanel = (LinearLayout) findViewById(R.id.sellwrap);
        buyPanel = (LinearLayout) findViewById(R.id.buywrap);

        tvSpread = (TextView) findViewById(com.pridevia.core.R.id.spread);

        imgSellState = (ImageView) findViewById(R.id.sellstate);
        // On tablets the check-state icons of both trade panels are hidden.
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

        keyboard = (FloatingKeyboard) findViewById(R.id.keyboard);

        tradesOverlay = (GymTradesOverlay) findViewById(R.id.tradesview);

        chartActionsContainer = (RelativeLayout) findViewById(R.id.actionscontainer);
        // Kept invisible until layoutActionContainer has placed it over the selected pane.
        chartActionsContainer.setVisibility(INVISIBLE);


        wheelActionWrap = (LinearLayout) findViewById(R.id.wheelActionWrap);
        btnWheel = (Button) findViewById(R.id.wheelAction);
        btnPositions = (ImageButton) findViewById(R.id.positionsAction);
        btnFullScreen = (ImageButton) findViewById(R.id.fullscreenAction);

        // The full-screen button exists only on tablets.
        if (!host.isTablet()) {
            btnFullScreen.setVisibility(GONE);
        }

        saTimeframe = (LinearLayout) findViewById(R.id.saTimeframe);
        tvSaTimeframe = (TextView) findViewById(R.id.saTimeframeLabel);
        ivSaTimeframe = (ImageView) findViewById(R.id.saTimeframeIcon);

        wheelLayout = (RelativeLayout) findViewById(R.id.wheelLayout);

        // The wheel starts hidden; the wheel button or layout passes show and place it.
        hideWheel();

        circleLayout = (CircleLayout) findViewById(R.id.chartCircle);
        wheel = (Wheel) findViewById(R.id.chartWheel);
        btnWheelInterval = (ImageView) findViewById(R.id.btnInterval);
        tvInterval = (TextView) findViewById(R.id.txtInterval);



        // colors of the price parts and labels on the trade buttons
        partsColor = host.getResources().getColor(com.pridevia.core.R.color.white);
        labelColor = host.getResources().getColor(R.color.tradebtn_label_color);


        // Template and localization run after every view is bound because both touch most fields;
        // applyTemplate also builds the wheel and, on phones, the timeframe drawer.
        applyTemplate();
        applyLocalization();

        // aiCrossover and the popup items are created inside addListeners, after the first
        // applyLocalization.
        addListeners();

        showHeader();



        // Registers the view for the static helpers and then wires the selected graph to the
        // history handler.
        addToInstances();
        (((GymGraphView) this.getSelectedGraphView())).createSubscriptionsToHistoryHandler();
    }

    /**
     * Called from the constructor, showFromSimulation and restore; the set holds each view once.
     */
    public void addToInstances() {
        if (!instances.contains(this)) {
            instances.add(this);
        }
    }

    /**
     * Recolors panels and buttons from the current template. It also recolors the wheel circles
     * through initWheel and rebuilds the phone drawer, so calling it again after a theme change
     * refreshes those too.
     */
    @Override
    public void applyTemplate() {

        final int surface = StyleRepository.AppTemplate.getSurfacePrimary();
        StyleRepository.AppTemplate.getTintColor();

        final int textColor = StyleRepository.AppTemplate.getTextColor();

        header.setBackgroundColor(surface);
        pricePanel.applyTemplate();
        this.toolPanelEdit.setBackgroundColor(surface);
        this.alarmsPanel.setBackgroundColor(surface);
        this.drawer.applyTemplate();
        this.alarmToolbar.setBackgroundColor(surface);
        this.indicatorAlarmPhoneToolbar.setBackgroundColor(surface);
        this.btnAlarmsToolbarClose.setTextColor(textColor);
        this.btnIndicatorAlarmsAlarmsToolbarCancel.setTextColor(textColor);
        this.btnIndicatorAlarmsAlarmsToolbarSave.setTextColor(textColor);
        this.tabletToolbarContainer.setBackgroundColor(surface);

        // The term-type switch gets the dark theme only for the BLACK template type; every other
        // type gets the white theme.
        if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) {
            rpTermType.setTheme(RadioPanel.Theme.DARK);
        } else {
            rpTermType.setTheme(RadioPanel.Theme.WHITE);
        }

        tvSymbolName.setBackgroundColor(surface);
        tvSymbolName.setTextColor(textColor);
        wheelActionWrap.setBackgroundColor(StyleRepository.AppTemplate.getChartActionsBackground());
        btnPositions.setBackgroundColor(StyleRepository.AppTemplate.getChartActionsBackground());
        btnWheel.setTextColor(textColor);
        btnWheel.setBackgroundResource(StyleRepository.AppTemplate.getWheelActionBackground());

        // The positions button's visibility depends on mode and layout, so it is recomputed along
        // with its colors.
        updatePositionsButtonState();
        btnPositions.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());


        btnFullScreen.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());


        tvSaTimeframe.setTextColor(textColor);
        ivSaTimeframe.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());

        btnWheelInterval.setImageResource(StyleRepository.AppTemplate.getWheelIntervalBackground());
        tvInterval.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());
        circleLayout.setCircleColorResource(StyleRepository.AppTemplate.getWheelCircleBackground());


        initWheel();
        if (!host.isTablet()) {
            initStandardDrawer();
        }

        final int templateButton = StyleRepository.AppTemplate.getEmptyButtonResource();
        this.btnAddPriceAlarm.setBackgroundResource(templateButton);
        this.btnAddPriceAlarm.setTextColor(textColor);

        this.btnAddIndicatorAlarm.setBackgroundResource(templateButton);
        this.btnAddIndicatorAlarm.setTextColor(textColor);

        this.btnLeftTerm.setBackgroundResource(templateButton);
        this.btnLeftTerm.setTextColor(textColor);

        this.btnRightTerm.setBackgroundResource(templateButton);
        this.btnRightTerm.setTextColor(textColor);

        tvAlarmsToolbarTitle.setTextColor(textColor);
        tvHeaderTitleIndicatorAlarm.setTextColor(textColor);
        tvPriceAlarmPanelCaption.setTextColor(textColor);

        btnPriceAlarmsDone.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnCondition.setBackgroundResource(TemplateResources.getComponentButtonBackground());
        btnCloseIndicatorAlarmTermTypePanel.setBackgroundResource(TemplateResources.getComponentButtonBackground());

        // Each graph view reloads its own theme after the shared panels are recolored.
        for (GraphPane graphPane : getMainPane().getPaneList()) {
            graphPane.getGraphView().restoreThemeKey();
        }
    }

    /**
     * Resets every visible text from Localizer, with the English text as fallback, and then asks
     * each graph view to do the same.
     */
    @Override
    public void applyLocalization() {
        this.pricePanel.applyLocalization();
        this.btnIndicatorAlarmsAlarmsToolbarCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        this.btnIndicatorAlarmsAlarmsToolbarSave.setText(Localizer.getValue("SAVE", "Save"));
        tvAlarmsToolbarTitle.setText(Localizer.getValue("CHART_ALARMS", "Alarms"));
        tvHeaderTitleIndicatorAlarm.setText(Localizer.getValue("CHART_INDICATOR_ALARM", "Indicator Alarm"));
        this.drawer.applyLocalization();

        this.tvPriceAlarmPanelCaption.setText(Localizer.getValue("CHART_PRICE_ALARM_EDIT_HINT", "Touch chart to define the alarm's level"));
        this.btnPriceAlarmsDone.setText(Localizer.getValue("DONE", "Done"));

        this.btnAddPriceAlarm.setText(Localizer.getValue("CHART_ADD_PRICE_ALARM", "Add Price Alarm"));
        this.btnAddIndicatorAlarm.setText(Localizer.getValue("CHART_ADD_INDICATOR_ALARM", "Add Indicator Alarm"));

        this.btnAlarmsToolbarClose.setText(Localizer.getValue("CLOSE_VIEW", "Close"));

        this.btnLeftTerm.setText(Localizer.getValue("CHART_LEFT_EXPRESSION", "Left Expression"));
        this.btnRightTerm.setText(Localizer.getValue("CHART_RIGHT_EXPRESSION", "Right Expression"));

        this.rmValue.setText(Localizer.getValue("VALUE", "Value"));
        this.rmIndicator.setText(Localizer.getValue("INDICATOR", "Indicator"));
        this.rmPrice.setText(Localizer.getValue("PRICE", "Price"));
        // aiCrossover is created in addListeners, which the constructor calls after this method,
        // so the first pass skips it.
        if (this.aiCrossover != null) {
            this.aiCrossover.setTitle(Localizer.getValue("CROSSOVER", "Crossover"));
        }

        this.tvSellLabel.setText(Localizer.getValue("SELL_ACTION", "Sell"));
        this.tvBuyLabel.setText(Localizer.getValue("BUY_ACTION", "Buy"));

        for (GraphPane graphPane : masterPane.getPaneList()) {
            graphPane.getGraphView().applyLocalization();
        }
    }

    /**
     * Builds the phone timeframe selector marked with the selected pane's timeframe. A pick writes
     * the timeframe into the selected pane's data, closes the drawer and drops the history
     * subscription through changeTimeframe.
     */
    private void initStandardDrawer() {
        GraphView view = getSelectedGraphView();
        TimeframeData data = view.getTimeframeData();
        TimeframeInfo tf = data.getTimeframeInfo();
        String currentTf = tf.getShortName();
        standardLayout = UIHelper.createFramesSelector(host, drawer, TimeframeInfo.getTimeframes(), currentTf, (index, timeframeInfo) -> {
            GraphView thisView = getSelectedGraphView();
            TimeframeData selectedData = thisView.getTimeframeData();
            selectedData.setTimeframeInfo(timeframeInfo);
            thisView.setTimeframeData(selectedData);

            drawer.hide();

            changeTimeframe(timeframeInfo, selectedData.getTimescaleVariantType(), selectedData.getPriceType());
        });
    }

    /**
     * The chart's timeframe and label change first, then the handler restarts from the beginning
     * with the new timeframe.
     */
    public void doOnSelectedTimeFrame(TimeFrameOption newTimeFrame) {
        setTimeframe(newTimeFrame.getRfpTimingInterval());
        handler.resetToStartWithANewTimeFrame(newTimeFrame);
    }

    /**
     * Writes the interval into the selected pane's data, subtitle and wheel button text; no
     * history subscription is changed here.
     */
    private void setTimeframe(int rfpTimingInterval) {
        GraphView view = getSelectedGraphView();
        TimeframeData data = view.getTimeframeData();
        TimeframeInfo newTimeFrameInfo = TimeframeInfo.getTimeframeByValue(rfpTimingInterval);
        data.setTimeframeInfo(newTimeFrameInfo);
        view.setTimeframeData(data);
        String tf = newTimeFrameInfo.getShortName();
        view.changeChartSubTitleData(tf, data.getTimescaleVariantType(), data.getPriceType());


        btnWheel.setText(tf);
    }

    /**
     * The drawer is sized from the default display's full height.
     */
    private void showStandardDrawer() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        drawer.showStandard(standardLayout, display.getHeight());
    }

    @Override
    public ChartViewMode getMode() {
        return this.mode;
    }

    /**
     * A non-default view prefixes the start index: start 2 turns GraphStoreCacheV1.dat into
     * 2_GraphStoreCacheV1.dat, so each such view keeps its own cache.
     */
    private String createStorageFileName(String fileName) {
        if (defaultMode) {
            return fileName;
        } else {
            return Localizer.formatInvariant("%d_%s", graphsStartIndex, fileName);
        }
    }

    /**
     * Maps the term-type switch index to a selector type; any index other than 0, 1 or 2 gives
     * NONE.
     */
    private AlarmGraph.AlarmSelectorType getSelectorTypeByIndex() {
        int selectedIndex = this.rpTermType.getActiveIndex();
        AlarmGraph.AlarmSelectorType selectedType = AlarmGraph.AlarmSelectorType.NONE;
        switch (selectedIndex) {
            case 0:
                selectedType = AlarmGraph.AlarmSelectorType.VALUE;
                break;
            case 1:
                selectedType = AlarmGraph.AlarmSelectorType.INDICATOR;
                break;
            case 2:
                selectedType = AlarmGraph.AlarmSelectorType.CLOSE_PRICE;
                break;
        }

        return selectedType;
    }

    /**
     * Builds the panes, marks linked ones and restores the layout before selecting the first pane.
     */
    protected void initGraphPaneList() {
        // default mode shows several charts (6 on tablets, 4 on phones), otherwise a single one
        int paneCount = defaultMode ? (host.isTablet() ? GRAPH_PANE_MAX_NUMBER_TABLET : GRAPH_PANE_MAX_NUMBER_PHONE) : GRAPH_PANE_NONDEFAULT_MODE_NUMBER;
        // Links are restored before the panes exist so each pane index can be checked with
        // contains.
        GraphViewLinker.getInstance().restoreChartLinks();

        // Pane IDs start at 1000: a tablet in default mode gets 1000 to 1005, a phone 1000 to
        // 1003, a non-default view only 1000.
        int startIndex = 1000;
        for (int m = 0; m < paneCount; m++) {
            int seqId = startIndex + m;

            GraphPane pane = createEmptyGraphPane(seqId);
            GymGraphView graphView = (GymGraphView) pane.getGraphView();
            graphView.restoreChartData();
            // The linker is queried with the loop index m, not with the pane's ID.
            if (GraphViewLinker.getInstance().contains(m)) {
                graphView.setLinked(true);

            }


            masterPane.addGraphPane(pane);
        }

        // The saved layout is applied before the first pane is selected and laid out.
        restoreTemplate();
        masterPane.setSelectedPaneByIndex(0);
        masterPane.doLayout();
    }

    /**
     * Each pane wraps a graph view that gets this view as its delegate and the given ID; the title
     * box is turned off.
     */
    protected GraphPane createEmptyGraphPane(int seqId) {

        GraphView view = new GymGraphView(this, MainHost.getInstance(), null, seqId);
        view.setDrawTitleBox(false);

        GraphPane emptyPane = new GraphPane(view);

        return emptyPane;
    }

    /**
     * Linear search by graph ID; null when no pane holds that ID.
     */
    public GraphView getGraphView(int i) {
        for (GraphPane pane : masterPane.getPaneList()) {
            GraphView graphView = pane.getGraphView();
            if (graphView.getGraphID() == i) {
                return graphView;
            }
        }
        return null;
    }

    /**
     * Position of the view's pane in the pane list, or -1 when no pane holds it.
     */
    private int getStoreIndex(GraphView view) {
        // Compares views by identity, so the index is the pane's position in the list.
        for (int i = 0; i < masterPane.getPaneList().size(); i++) {
            if (masterPane.getPaneList().get(i).getGraphView() == view) return i;
        }
        return -1;
    }

    /**
     * Returns whatever pane masterPane marks as selected; most methods here act on it.
     */
    public GraphPane getSelectedGraphPane() {
        return masterPane.getSelectedPane();
    }

    @Override
    public GraphView getSelectedGraphView() {
        return getSelectedGraphPane().getGraphView();
    }

    /**
     * The stored show-positions setting chooses between trading mode and plain chart mode.
     */
    public void checkModeToShowPositionsOrHideIt() {
        changeToMode(DataRepository.chartShowPositions ? ChartViewMode.AdvancedTrading : ChartViewMode.Chart);
    }

    /**
     * Re-entry point, used for instance when the tool settings view closes. Cached pane items are
     * reloaded only while shouldRestoreGraphs is set.
     */
    @Override
    public void show() {
        this.restoreGraphObj();
        adjustOrientationMode();
        masterPane.update();
        getSelectedGraphView().postInvalidateDelayed(10);
        requestLayout();
        checkTradingActionState();
        updateUIState();
    }

    /**
     * SA feeds swap the wheel button for the range selector.
     */
    private void updateUIState() {
        if (ApplicationHost.isSAFeed()) {
            btnWheel.setVisibility(View.GONE);
            saTimeframe.setVisibility(View.VISIBLE);
        } else {
            btnWheel.setVisibility(View.VISIBLE);
            saTimeframe.setVisibility(View.GONE);
        }
    }

    /**
     * An EQ default account disables trading actions once while they are still enabled. With no
     * default account, an EQ feed disables them regardless.
     */
    private void checkTradingActionState() {
        AccountImpl defAcc = ServerTradingPlugin.Instance.getDefaultAccount();
        if (defAcc != null) {
            if (defAcc.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
                if (tradingActionsEnabled) {
                    disableTradingActions();
                }
            }
        } else {
            if (ApplicationHost.isEqFeed()) {
                disableTradingActions();
            }
        }
    }

    /**
     * Sets the mode that show(feedId, code) then applies through changeToMode.
     */
    public void show(String feedId, String code, ChartViewMode mode) {
        this.mode = mode;
        show(feedId, code);
    }

    /**
     * Forces trading mode and keeps the current limit lines for the next show call before drawing
     * the signal.
     */
    public void show(String feedId, String code, boolean buy, int status, int originalStatus,
                     double entryPrice, double stopLoss, double takeProfit) {
        this.mode = ChartViewMode.AdvancedTrading;
        resetLimit = false;
        showSignal(feedId, code, buy, status, originalStatus, entryPrice, stopLoss, takeProfit);
    }

    /**
     * A long entry reads the ask and a short one the bid, both from the last updateData or
     * updatePrizes call.
     */
    private double getCurrentPrice(boolean isLong) {
        double retPrice;
        if (isLong) {
            retPrice = askPrice;
        } else {
            retPrice = bidPrice;
        }
        Log.d("adsad", "Current Price " + retPrice);
        return retPrice;

    }

    /**
     * Restores cached items first, then gives the selected pane the new timeframe before moving it
     * to the item.
     */
    public void show(String feedId, String code, TimeframeData newData) {
        this.restoreGraphObj();
        GraphView view = getSelectedGraphView();

        view.setTimeframeData(newData);

        show(feedId, code);
    }

    /**
     * Moves the selected pane and all panes linked to it to the given item, stores the pane items,
     * then resets panels, mode, layout and realtime subscription.
     */
    public void show(String feedId, String code) {
        // Limit lines are cleared unless a previous call asked to keep them once.
        if (resetLimit) {
            tradesOverlay.setLimit(Double.NaN, Double.NaN, Double.NaN, false, null);
        } else {
            resetLimit = true;
        }
        MarketItem newItem = DataRepository.getMarketItem(feedId, code);
        FeedInfo newFeed = DataRepository.getFeedInfo(feedId);
        // Nothing at all happens when the feed or the item is unknown.
        if (newItem != null && newFeed != null) {
            // Linked IDs whose pane cannot be found are skipped.
            int[] moveList = GraphViewLinker.getInstance().getLinkedCharts(getSelectedGraphView().getGraphID());

            for (int i = 0; i < moveList.length; i++) {
                GraphView graphView = getGraphView(moveList[i]);
                if (graphView != null) {
                    graphView.unsubscribeHistoryData();
                    graphView.isReady = false;
                    graphView.postInvalidate();

                    graphView.setCurrentMarketItem(newItem);
                    graphView.resetState();
                    graphView.clearSelectedPosition();

                    TimeframeData data = graphView.getTimeframeData();
                    // A variant the new feed does not offer falls back to the default variant.
                    if (!newFeed.getVariantTypes().contains(data.getTimescaleVariantType())) {
                        data.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                    }

                    graphView.changeChartSubTitleData(data.getTimeframeInfo().getShortName(), data.getTimescaleVariantType(), data.getPriceType());
                    graphView.subscribeHistoryData();
                    // The stored-object list is indexed by pane position and set() never grows
                    // it. A view whose position is not below the list size is skipped, and its
                    // item is not stored.
                    int storeIndex = getStoreIndex(graphView);
                    if (storeIndex >= 0 && graphStoreObjList.size() > storeIndex) {
                        GraphStoreObj obj = new GraphStoreObj(feedId, code);
                        graphStoreObjList.set(storeIndex, obj);
                    }
                    graphView.postInvalidate();
                }
            }
            // The updated pane items are written to the cache file before the panels change.
            this.storeGraphObj();

            ensureToolsDrawingOFF();

            GraphView graphView = getSelectedGraphView();
            int selectedId = graphView.getGraphID();
            TimeframeData data = graphView.getTimeframeData();
            if (!newFeed.getVariantTypes().contains(data.getTimescaleVariantType())) {
                data.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
            }


            if (ApplicationHost.isSAFeed()) {
                tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(data.getOverrideTimeInterval()));
            } else {
                String shortTimeframeName = data.getTimeframeInfo().getShortName();
                btnWheel.setText(shortTimeframeName);
            }
            this.hidePositionEditPanel(selectedId);
            this.hidePositionModificationPanel(selectedId);

            // Applies the mode set by the caller or left from before.
            changeToMode(mode);

            masterPane.doLayout();

            // The view listens for realtime quotes from here until backButtonAction removes it.
            SubscriptionManager.Instance.addRealtimeListener(this);

            adjustOrientationMode();
            requestLayout();
            updateRealtimeSubscription();
            checkTradingActionState();
            updateUIState();
        }
    }

    /**
     * Moves the selected and linked panes to the simulation's instrument without subscribing them
     * to history. It sets the timeframe from beforeResetTimeframe or the simulation, then attaches
     * the position listener and starts the player last.
     */
    public void showFromSimulation(String feedId, TimeFrameOption beforeResetTimeframe) {
        this.feeId = feedId;
        addToInstances();
        if (resetLimit)
            tradesOverlay.setLimit(Double.NaN, Double.NaN, Double.NaN, false, null);
        else
            resetLimit = true;


        MarketItem marketItem = DataRepository.getMarketItem(feedId, handler.getSimulation().getInstrument());
        FeedInfo feedInfo = DataRepository.getFeedInfo(feedId);

        // An unknown instrument or feed stops here, before the listener is attached or the player
        // starts.
        if (marketItem == null || feedInfo == null)
            return;
        int[] links = GraphViewLinker.getInstance().getLinkedCharts(getSelectedGraphView().getGraphID());
        for (int i = 0; i < links.length; i++) {
            GraphView view = getGraphView(links[i]);
            if (view != null) {
                view.unsubscribeHistoryData();
                view.isReady = false;
                view.postInvalidate();
                view.setCurrentMarketItem(marketItem);
                view.resetState();
                view.clearSelectedPosition();

                TimeframeData data = view.getTimeframeData();
                if (!feedInfo.getVariantTypes().contains(data.getTimescaleVariantType())) {
                    data.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                }

                String timeframe;
                timeframe = data.getTimeframeInfo().getShortName();
                view.changeChartSubTitleData(timeframe, data.getTimescaleVariantType(), data.getPriceType());
                // Only pane positions below the list size are recorded. A larger position gets
                // no stored entry, and the list is never grown here.
                int storeIndex = getStoreIndex(view);
                if (storeIndex >= 0 && graphStoreObjList.size() > storeIndex) {
                    GraphStoreObj graphStoreObj = new GraphStoreObj(feedId, handler.getSimulation().getInstrument());
                    graphStoreObjList.set(storeIndex, graphStoreObj);
                }
                view.postInvalidate();
            }
        }
        // A null beforeResetTimeframe falls back to the simulation's own timeframe.
        setTimeframe(beforeResetTimeframe == null ? handler.getSimulation().getTimeFrame().getRfpTimingInterval() : beforeResetTimeframe.getRfpTimingInterval());
        storeGraphObj();

        ensureToolsDrawingOFF();
        int graphId;
        {
            GraphView view = getSelectedGraphView();
            graphId = view.getGraphID();
            TimeframeData data = view.getTimeframeData();
            if (!feedInfo.getVariantTypes().contains(data.getTimescaleVariantType())) {
                data.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
            }
            if (ApplicationHost.isSAFeed()) {
                tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(data.getOverrideTimeInterval()));

            } else {
                String timeframe = data.getTimeframeInfo().getShortName();
                btnWheel.setText(timeframe);
            }
        }


        hidePositionEditPanel(graphId);
        hidePositionModificationPanel(graphId);
        changeToMode(mode);
        masterPane.doLayout();
        SubscriptionManager.Instance.addRealtimeListener(this);
        adjustOrientationMode();
        requestLayout();
        updateRealtimeSubscription();
        checkTradingActionState();
        updateUIState();
        // The show-positions mode is re-checked two seconds later, after the player has started.
        postDelayed(() -> checkModeToShowPositionsOrHideIt(), 2000);
        GymTradingManager.INSTANCE.getDefaultAccount().getPositionManager().addPositionManagerListener(positionListener);
        handler.initPlayer(beforeResetTimeframe);


    }

    /**
     * Same sequence as showFromSimulation, but the timeframe and the player's starting state come
     * from the saved PlayerData.
     */
    public void restore(String feedId, PlayerData playerData) {
        this.feeId = feedId;
        addToInstances();
        if (resetLimit)
            tradesOverlay.setLimit(Double.NaN, Double.NaN, Double.NaN, false, null);
        else
            resetLimit = true;


        MarketItem marketItem = DataRepository.getMarketItem(feedId, handler.getSimulation().getInstrument());
        FeedInfo feedInfo = DataRepository.getFeedInfo(feedId);

        if (marketItem == null || feedInfo == null)
            return;
        int[] links = GraphViewLinker.getInstance().getLinkedCharts(getSelectedGraphView().getGraphID());
        for (int i = 0; i < links.length; i++) {
            GraphView view = getGraphView(links[i]);
            if (view != null) {
                view.unsubscribeHistoryData();
                view.isReady = false;
                view.postInvalidate();
                view.setCurrentMarketItem(marketItem);
                view.resetState();
                view.clearSelectedPosition();

                TimeframeData data = view.getTimeframeData();
                if (!feedInfo.getVariantTypes().contains(data.getTimescaleVariantType())) {
                    data.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                }

                String timeframe;
                timeframe = data.getTimeframeInfo().getShortName();
                view.changeChartSubTitleData(timeframe, data.getTimescaleVariantType(), data.getPriceType());
                int storeIndex = getStoreIndex(view);
                if (storeIndex >= 0 && graphStoreObjList.size() > storeIndex) {
                    GraphStoreObj graphStoreObj = new GraphStoreObj(feedId, handler.getSimulation().getInstrument());
                    graphStoreObjList.set(storeIndex, graphStoreObj);
                }
                view.postInvalidate();
            }
        }
        // The timeframe saved with the player data is applied before the pane items are stored.
        int ti = playerData.getCurrentTimeframe().getRfpTimingInterval();
        setTimeframe(ti);

        storeGraphObj();

        ensureToolsDrawingOFF();
        int graphId;
        {
            GraphView view = getSelectedGraphView();
            graphId = view.getGraphID();
            TimeframeData data = view.getTimeframeData();
            if (!feedInfo.getVariantTypes().contains(data.getTimescaleVariantType())) {
                data.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
            }
            if (ApplicationHost.isSAFeed()) {
                tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(data.getOverrideTimeInterval()));
            } else {
                String timeframe = data.getTimeframeInfo().getShortName();
                btnWheel.setText(timeframe);
            }
        }


        hidePositionEditPanel(graphId);
        hidePositionModificationPanel(graphId);
        changeToMode(mode);
        masterPane.doLayout();
        SubscriptionManager.Instance.addRealtimeListener(this);
        adjustOrientationMode();
        requestLayout();
        updateRealtimeSubscription();
        checkTradingActionState();
        updateUIState();
        postDelayed(() -> checkModeToShowPositionsOrHideIt(), 2000);
        GymTradingManager.INSTANCE.getDefaultAccount().getPositionManager().addPositionManagerListener(positionListener);
        handler.initPlayer(playerData);


    }

    /**
     * Moves the selected and linked panes to the signal's instrument, subscribes their history,
     * resets the panels and then hands the signal's levels to waitGraph.
     */
    @Deprecated
    public void showSignal(String feedId, String code, boolean buy, int status, int originalStatus, double price, double sl, double tp) {

        if (resetLimit)
            tradesOverlay.setLimit(Double.NaN, Double.NaN, Double.NaN, false, null);
        else
            resetLimit = true;

        restoreGraphObj();


        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        // Without a default account, or with an SB account, the code gets the _SB suffix: EURUSD
        // becomes EURUSD_SB.
        if (account == null || account.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
            code = code.concat("_SB");
        }

        MarketItem marketItem = DataRepository.getMarketItem(feedId, code);
        FeedInfo feedInfo = DataRepository.getFeedInfo(feedId);

        if (marketItem == null || feedInfo == null)
            return;
        int[] links = GraphViewLinker.getInstance().getLinkedCharts(getSelectedGraphView().getGraphID());
        for (int i = 0; i < links.length; i++) {
            GraphView view = getGraphView(links[i]);
            if (view != null) {
                view.unsubscribeHistoryData();
                view.isReady = false;
                view.postInvalidate();
                view.setCurrentMarketItem(marketItem);
                view.resetState();
                view.clearSelectedPosition();

                TimeframeData data = view.getTimeframeData();
                if (!feedInfo.getVariantTypes().contains(data.getTimescaleVariantType())) {
                    data.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                }

                String timeframe;
                timeframe = data.getTimeframeInfo().getShortName();
                view.changeChartSubTitleData(timeframe, data.getTimescaleVariantType(), data.getPriceType());
                // Unlike the simulation paths, this path subscribes each moved pane to history.
                view.subscribeHistoryData();
                int storeIndex = getStoreIndex(view);
                if (storeIndex >= 0 && graphStoreObjList.size() > storeIndex) {
                    GraphStoreObj graphStoreObj = new GraphStoreObj(feedId, code);
                    graphStoreObjList.set(storeIndex, graphStoreObj);
                }
                view.postInvalidate();
            }
        }

        storeGraphObj();

        ensureToolsDrawingOFF();
        int graphId;
        {
            GraphView view = getSelectedGraphView();
            graphId = view.getGraphID();
            TimeframeData data = view.getTimeframeData();
            if (!feedInfo.getVariantTypes().contains(data.getTimescaleVariantType())) {
                data.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
            }
            if (ApplicationHost.isSAFeed()) {
                tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(data.getOverrideTimeInterval()));
            } else {
                String timeframe = data.getTimeframeInfo().getShortName();
                btnWheel.setText(timeframe);
            }
        }
        if (getSelectedGraphView().getGraphID() == graphId) {
            showTradeBar.invoke(false);

            ensureToolsDrawingOFF();

            tabletToolbarContainer.setVisibility(View.VISIBLE);
        }
        relocateActionsComponents();
        hidePositionModificationPanel(graphId);
        changeToMode(mode);
        masterPane.doLayout();
        SubscriptionManager.Instance.addRealtimeListener(this);
        adjustOrientationMode();
        // Makes this view the host's current view before the signal is drawn.
        host.setCurrentView(this);
        requestLayout();
        updateRealtimeSubscription();
        checkTradingActionState();
        updateUIState();

        // The signal's side and levels wait until the selected pane has loaded data.
        waitGraph(buy, getSelectedGraphView(), status, originalStatus, price, sl, tp);

    }

    // Polls until the graph is ready, then shows the signal's limits and opens the matching trade panel.
    void waitGraph(boolean buy, GraphView view, int status, int originalStatus, double price, double sl, double tp) {
        // Re-posts itself every DELAY_MILLIS until the pane is ready; the view reference is fixed
        // at the first call.
        if (!view.isReady) {
            postDelayed(() -> waitGraph(buy, view, status, originalStatus, price, sl, tp), DELAY_MILLIS);
            return;
        }
        postDelayed(() -> {


            // Status 9 draws a LIMIT line whose flag comes from the current price: originalStatus
            // 13 or 14 set it when the price is below the entry, 15 or 16 when it is at or above;
            // any other originalStatus draws nothing.
            if (status == 9) {

                Log.d("cnvnmd", "SHOW " + (getCurrentPrice(buy) >= price) + " " + price + " " + getCurrentPrice(buy));
                switch (originalStatus) {
                    case 13:
                    case 14:
                        tradesOverlay.setLimit(tp, sl, price, getCurrentPrice(buy) < price, PositionType.LIMIT);
                        break;
                    case 15:
                    case 16:
                        tradesOverlay.setLimit(tp, sl, price, getCurrentPrice(buy) >= price, PositionType.LIMIT);
                        break;
                }
            } else {
                // Other statuses draw a flagged line: 14 and 16 as LIMIT, anything else as STOP.
                switch (status) {
                    case 14:
                    case 16:
                        tradesOverlay.setLimit(tp, sl, price, true, PositionType.LIMIT);
                        break;
                    default:
                        tradesOverlay.setLimit(tp, sl, price, true, PositionType.STOP);
                        break;
                }


            }

            // Tapping the panel runs the same path as a user tap, opening the matching trade panel
            // for the signal.
            if (buy)
                buyPanel.callOnClick();
            else
                sellPanel.callOnClick();

        }, DELAY_MILLIS);

    }

    /**
     * Tablets are locked to landscape. Phones follow the system auto-rotate setting; a missing
     * setting counts as off and locks to portrait.
     */
    void adjustOrientationMode() {
        if (host.isTablet()) {
            MainHost.setOrientationToLandscape();
            return;
        }

        boolean rotationEnabled = false;
        try {
            rotationEnabled = Settings.System.getInt(host.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
        }

        if (rotationEnabled) {
            MainHost.setOrientationToUnspecified();

        } else {
            MainHost.setOrientationToPortrait();
        }

    }

    public boolean isShowPositionsIcon() {
        return showPositionsIcon;
    }

    /**
     * Changing the flag updates the button straight away.
     */
    public void setShowPositionsIcon(boolean show) {
        showPositionsIcon = show;
        updatePositionsButtonState();
    }

    /**
     * The button shows only with trading actions enabled, the icon flag set, a mode other than
     * Alarms and a single-cell layout; its icon reflects whether trading mode is on.
     */
    private void updatePositionsButtonState() {
        if (!tradingActionsEnabled || !showPositionsIcon || mode == ChartViewMode.Alarms || masterPane.getLayout() != PaneLayout.SingleCell) {
            btnPositions.setVisibility(View.GONE);
        } else {
            btnPositions.setVisibility(View.VISIBLE);
            btnPositions.setImageResource(mode == ChartViewMode.AdvancedTrading
                    ? R.drawable.ic_positions_on
                    : R.drawable.ic_positions_off);
        }
    }

    /**
     * Tablets and landscape phones lay the realtime content in a row with padding of 30 dip at
     * start and bottom and 3 dip at top; portrait phones stack it with no padding.
     */
    private void applyRealtimeUI() {
        ViewGroup.LayoutParams nameLP = symbolNameWrap.getLayoutParams();

        if (host.isTablet() || host.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            realtimeContent.setOrientation(LinearLayout.HORIZONTAL);
            nameLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            symbolNameWrap.setLayoutParams(nameLP);

            int p = (int) MainHost.getDIPSize(3);
            int pstart = (int) MainHost.getDIPSize(30);
            realtimePanel.setPaddingRelative(pstart, p, 0, pstart);
        } else {
            realtimeContent.setOrientation(LinearLayout.VERTICAL);
            nameLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            symbolNameWrap.setLayoutParams(nameLP);

            realtimePanel.setPaddingRelative(0, 0, 0, 0);


        }

    }

    /**
     * Posted to the UI thread. It updates the subtitle and label, then only unsubscribes the
     * selected pane's history and redraws it; no subscribe call follows in this method.
     */
    public void changeTimeframe(TimeframeInfo tfi, TimescaleVariantType vartype, Request.PriceType priceType) {
        host.runOnUiThread(() -> {

            String timeframe = tfi.getShortName();
            GraphView view = getSelectedGraphView();
            view.changeChartSubTitleData(timeframe, vartype, priceType);

            if (ApplicationHost.isSAFeed()) {
                tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(view.getTimeframeData().getOverrideTimeInterval()));
            } else {
                btnWheel.setText(timeframe);
            }


            view.unsubscribeHistoryData();
            view.postInvalidate();

        });
    }

    /**
     * Touches from popup graph views are ignored. Switching to a different pane shakes it, resets
     * the old one, turns tool drawing off and moves the action container.
     */
    @Override
    public void onTouchEvent(GraphView gv) {
        if (gv.isPopupGraphView())
            return;

        GraphView oldView = getSelectedGraphView();
        if (oldView != gv) {
            gv.startAnimation(Animations.getShakeAnimation(host));

            oldView.resetState();
            ensureToolsDrawingOFF();

            relocateActionsComponents();
        }

        // The touched pane becomes the selected one before its timeframe label is shown.
        masterPane.selectPaneByObject(gv);
        TimeframeData data = gv.getTimeframeData();
        if (data != null) {
            if (ApplicationHost.isSAFeed()) {
                tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(data.getOverrideTimeInterval()));
            } else {
                btnWheel.setText(data.getTimeframeInfo().getShortName());
            }
        }

        masterPane.update();

        // The realtime subscription follows the selection only when it really changed.
        if (oldView != gv) {
            updateRealtimeSubscription();
        }
    }

/**
 * Unbinding the input stops key events from reaching it.
 */
@Override public void hideFloatingKeyboard() {
        keyboard.setVisibility(View.INVISIBLE);
        keyboardBoundInput = null;
        }

/**
 * A second call for the same input while the keyboard is shown does nothing. Otherwise the
 * keyboard sits right of the input, at its vertical centre plus padding.
 */
@Override public void showFloatingKeyboard(EditText relatedView) {
            if (keyboard.getVisibility() == View.VISIBLE && keyboardBoundInput == relatedView) {
                return;
            }
            keyboard.applyTemplate();
        keyboard.setVisibility(View.VISIBLE);
        keyboardBoundInput = relatedView;
        int[] parentLoc = new int[2];
        getLocationOnScreen(parentLoc);
        int parentX = parentLoc[0];
        int parentY = parentLoc[1];
        keyboardBoundInput.getLocationOnScreen(parentLoc);

        float pad = MainHost.getDIPSize(8);
        float x = parentLoc[0] - parentX + pad + keyboardBoundInput.getMeasuredWidth();
        float y = (float) parentLoc[1] - parentY + keyboardBoundInput.getHeight() / 2f;
        float h = getHeight();
        float kh = keyboard.getHeight();

        // Input at y 800 relative to this view with height 80 gives y 840; with view height 1200,
        // keyboard height 500 and pad 24, 840 + 500 overflows, so y becomes 316 and the keyboard
        // is placed at 340.
        if (y + kh > h) y = y - keyboard.getHeight() - pad;
        keyboard.setX(x);
        keyboard.setY(y + pad);
        }

    /**
     * Hides both the header and the price panel, whichever of them showShowHeader would have
     * shown.
     */
    void hideHeader()
    {
        header.setVisibility( View.GONE );
        pricePanel.setVisibility( View.GONE );
    }

    /**
     * Show the toolbar panel!
     */
    @Override
    public void showToolsEditPanel(AbstractTool tool)
    {
        // Refreshes the tool buttons for the tool just selected: the lock icon turns red when the
        // tool is locked, the visibility icon turns red when it is hidden.
        toolPanelEdit.setVisibility( View.VISIBLE );

        // lock icon
        GraphicUtils.updateToolBarButtonState(
            btnToolLock,
            "M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z",
            PathDataConstants.ICON_SIZE,
            (tool.isLocked() ? Color.RED : StyleRepository.AppTemplate.getTextColor()) );

        // visible icon
        GraphicUtils.updateToolBarButtonState(
            btnToolVisible,
            "M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.25 6.3 6 6.3 7.3 5.75 7.3 5 6.75 3.7 6 3.7z",
            PathDataConstants.ICON_SIZE,
            (tool.isVisible() ? StyleRepository.AppTemplate.getTextColor() : Color.RED) );

        // copy icon
        GraphicUtils.updateToolBarButtonState(
            btnToolCopy,
            "M0.78947371,3.9473686 L0.78947371,14.210526 11.052631,14.210526 11.052631,3.9473686 z M0.16291553,3.1578948 L11.67919,3.1578948 C11.769538,3.1578948 11.842106,3.2165246 11.842106,3.2888634 L11.842106,14.869032 C11.842106,14.93276 11.786251,14.985236 11.712019,14.99736 L11.679262,14.999994 0.16284358,14.999994 0.12997551,14.997339 C0.055559501,14.985128 0.0,14.932328 0,14.869032 L0,3.2888634 C0.0,3.2160308 0.072953016,3.1578948 0.16291553,3.1578948 z M3.1578947,0 L14.999985,0 14.999985,11.842106 12.631579,11.842106 12.631579,11.052632 14.210527,11.052632 14.210527,0.7894737 3.9473684,0.7894737 3.9473684,2.3684211 3.1578947,2.3684211 z",
            PathDataConstants.ICON_SIZE,
            StyleRepository.AppTemplate.getTextColor() );

        // settings icon
        GraphicUtils.updateToolBarButtonState(
            btnToolSettings,
            "M7.5003124,5.6244531 C6.4643855,5.6244531 5.6247654,6.4639335 5.6247654,7.4996877 5.6247654,8.5348167 6.4643855,9.3749218 7.5003124,9.3749218 8.535614,9.3749218 9.3758593,8.5348167 9.3758593,7.4996877 9.3758593,6.4645581 8.5362397,5.6244531 7.5003124,5.6244531 z M7.5003124,0 C7.8222814,0.0 7.9817033,0.016252032 7.9817033,0.016251953 8.237402,0.043755468 8.4774723,0.27440932 8.5131073,0.53006625 L8.659401,1.5483186 C8.6944104,1.8039756 8.9251032,2.0765095 9.1720496,2.1552694 L10.09732,2.5359421 C10.326137,2.655957 10.68124,2.6278284 10.887549,2.4728091 L11.71029,1.855232 C11.917851,1.7002125 12.244822,1.7133392 12.438003,1.8833606 L13.115701,2.5621953 C13.287001,2.7547193 13.298879,3.0822604 13.145083,3.2885361 L12.526153,4.1123891 C12.372358,4.3180399 12.344225,4.6743345 12.463635,4.9024878 L12.844371,5.828229 C12.923769,6.0732594 13.196349,6.3039131 13.452673,6.3407927 L14.469219,6.4851856 C14.725544,6.5220652 14.956237,6.762095 14.98312,7.0183773 14.98312,7.0183773 15,7.177772 15,7.4996877 15,7.8216028 14.98312,7.980998 14.98312,7.980998 14.956237,8.2379045 14.725544,8.4766846 14.469219,8.5135641 L13.452048,8.6585827 C13.195098,8.6948366 12.923143,8.9254913 12.843746,9.1711464 L12.46301,10.096262 C12.343599,10.325041 12.371733,10.681335 12.525528,10.88636 L13.144459,11.710214 C13.298253,11.91649 13.285749,12.243406 13.115075,12.437804 L12.438628,13.115389 C12.244822,13.28666 11.918475,13.298538 11.710916,13.144769 L10.886925,12.525941 C10.680615,12.370921 10.324886,12.342793 10.096695,12.462182 L9.1714249,12.844105 C8.9251032,12.92224 8.6944104,13.196025 8.6587754,13.451056 L8.5124827,14.469309 C8.4768477,14.724341 8.2367773,14.956245 7.9810777,14.983123 7.9810777,14.983123 7.840961,14.997957 7.5581522,14.999811 L7.4999633,15 7.4994121,15 7.4413324,14.999811 C7.1590386,14.997957 7.0189219,14.983123 7.0189219,14.983123 6.7619725,14.956245 6.5225272,14.724341 6.4862666,14.469309 L6.3405996,13.451056 C6.3049641,13.195399 6.0742712,12.92224 5.8279496,12.844105 L4.9026799,12.463433 C4.673863,12.342793 4.3187595,12.372171 4.1124492,12.525941 L3.2890842,13.144769 C3.0827742,13.298538 2.5588715,13.135392 2.431334,13.017877 2.3037968,12.900362 2.1975158,12.804101 2.1968906,12.80285 2.1962655,12.8016 1.882424,12.467184 1.7730172,12.331541 1.6629851,12.197149 1.700496,11.91649 1.8555411,11.710214 L2.4732213,10.88636 C2.6282664,10.681335 2.6563998,10.324415 2.53699,10.096262 L2.1550036,9.1711464 C2.0768557,8.926116 1.8030259,8.6954622 1.5479514,8.6585827 L0.52952954,8.5135641 C0.27445507,8.4766846 0.043762792,8.2379045 0.016880037,7.980998 0.016879952,7.980998 0.0,7.8216028 0,7.4996877 0.0,7.177772 0.016879952,7.0183773 0.016880037,7.0183773 0.043762792,6.7614703 0.27445507,6.5220652 0.52952954,6.4851856 L1.5479514,6.3407927 C1.803651,6.3045382 2.0768557,6.073884 2.1550036,5.828229 L2.53699,4.9018626 C2.6563998,4.6737094 2.6288917,4.3180399 2.4732213,4.111764 L1.8555411,3.2879112 C1.700496,3.0816352 1.7142499,2.7547193 1.8842995,2.5615702 L2.5619972,1.8827354 C2.7551785,1.7120889 3.0827742,1.6995875 3.2890842,1.8546069 L4.1130743,2.4728091 C4.3193851,2.6278284 4.6744881,2.6553319 4.9033051,2.5359421 L5.8285752,2.1552694 C6.0742712,2.0765095 6.3049641,1.8039756 6.3412242,1.5483186 L6.4868918,0.53006625 C6.5231529,0.27440932 6.7632227,0.043755468 7.019547,0.016251953 7.019547,0.016252032 7.1789689,0.0 7.5003124,0 z",
            PathDataConstants.ICON_SIZE,
            StyleRepository.AppTemplate.getTextColor() );

        // delete icon
        GraphicUtils.updateToolBarButtonState(
            btnToolRemove,
            "M2.2096987,0.0000001 C2.3573928,0.0000893 2.5049975,0.056003803 2.6170842,0.16783286 L7.0934167,4.6481375 C7.3175907,4.8725104 7.6845498,4.8725104 7.9080095,4.6488523 L12.388627,0.17069098 C12.611373,-0.052252362 12.978332,-0.052252362 13.203218,0.17069098 L14.832405,1.8006072 C15.055864,2.0242654 15.055864,2.3908357 14.832405,2.6144935 L10.351788,7.0947985 C10.128328,7.3177418 10.128328,7.685027 10.351788,7.9093994 L14.830263,12.391133 C15.053722,12.614792 15.053722,12.981362 14.830263,13.205734 L13.198935,14.832792 C13.10086,14.93033 12.975453,14.985195 12.846631,14.997388 L12.791292,15 12.735933,14.997388 C12.607111,14.985195 12.481705,14.93033 12.383629,14.832792 L7.9065819,10.351773 C7.6831221,10.128115 7.3154487,10.128115 7.091989,10.351773 L2.6113727,14.829934 C2.3879132,15.053593 2.0202396,15.053593 1.7967801,14.829934 L0.16759466,13.200732 C-0.055864886,12.977075 -0.055864886,12.610504 0.16759466,12.386132 L4.6496391,7.9065413 C4.8730988,7.683598 4.8730988,7.3163127 4.6496391,7.0919403 L0.17116446,2.6094915 C-0.053009209,2.3858339 -0.053009209,2.0185489 0.17116446,1.7948908 L1.8017777,0.16711828 C1.9142214,0.055646503 2.0620045,-0.0000893 2.2096987,0.0000001 z",
            PathDataConstants.ICON_SIZE,
            StyleRepository.AppTemplate.getTextColor() );

        GraphicUtils.updateToolBarButtonState(
            btnToolRemoveAll,
            "M0,13.834182 L8.5714283,13.834182 8.5714283,19.022 0,19.022 z M0,6.9170907 L8.5714283,6.9170907 8.5714283,12.104909 0,12.104909 z M11.81391,3.9632218 C11.846585,3.9647839 11.879109,3.9723322 11.910185,3.9858587 11.950532,4.0032156 11.988397,4.0306976 12.020985,4.0683048 L15.034014,7.5787766 18.047041,4.0683048 C18.07963,4.0306976 18.117495,4.0032156 18.157843,3.9858587 18.268023,3.9381263 18.397133,3.9652469 18.485899,4.0686662 L19.909235,5.7269919 C19.997999,5.8304112 20.021585,5.9804776 19.980309,6.1092093 19.965099,6.1562183 19.941824,6.2003343 19.909235,6.2383029 L16.896206,9.7487748 19.909235,13.259247 C19.941824,13.297216 19.965099,13.341332 19.980309,13.38834 20.021585,13.51671 19.997999,13.667137 19.909235,13.770557 L18.485899,15.428883 C18.397133,15.532303 18.268333,15.559784 18.157843,15.51169 18.117495,15.493972 18.07963,15.466852 18.047041,15.428883 L15.034014,11.918411 12.020985,15.428883 C11.988397,15.466852 11.950532,15.493972 11.910185,15.51169 11.800004,15.559424 11.670893,15.532303 11.582128,15.428883 L10.158792,13.770557 C10.070027,13.667137 10.04644,13.51671 10.087718,13.38834 10.102926,13.341332 10.126514,13.297216 10.158792,13.259247 L13.171821,9.7487748 10.158792,6.2383029 C10.126204,6.2003343 10.102926,6.1562183 10.087718,6.1092093 10.04675,5.980839 10.070027,5.8304112 10.158792,5.7269919 L11.582128,4.0686662 C11.637606,4.0040295 11.708723,3.9690549 11.781235,3.9636557 11.792111,3.962846 11.80302,3.9627016 11.81391,3.9632218 z M0,0 L8.5714283,0 8.5714283,5.1878178 0,5.1878178 z",
            PathDataConstants.ICON_SIZE,
            StyleRepository.AppTemplate.getTextColor() );

        // The header and the realtime panel give way to the tool panel while a tool is edited.
        hideHeader();
        realtimePanel.setVisibility( View.GONE );
    }

    /**
     * Show the header panel!
     */
    void showHeader()
    {
        // on SA feed tablets the price panel replaces the header
        if ( host.isTablet() && ApplicationHost.isSAFeed() )
        {
            // SA feeds on tablets show the price panel and hide both the header and the symbol
            // name.
            pricePanel.setVisibility( View.VISIBLE );
            tvSymbolName.setVisibility( View.GONE );
            header.setVisibility( View.GONE );
        }
        else
        {
            // FC feeds on tablets show no header at all.
            header.setVisibility( ApplicationHost.isFCFeed() && host.isTablet() ? View.GONE : View.VISIBLE );
            pricePanel.setVisibility( View.GONE );

        }
    }

    /**
     * Hide the toolbar panel!
     */
    @Override
    public void hideToolsEditPanel()
    {
        // Restores the header and, except on FC feeds, the realtime panel.
        toolPanelEdit.setVisibility( View.GONE );
        showHeader();

        realtimePanel.setVisibility( ApplicationHost.isFCFeed() ? View.GONE : View.VISIBLE );
    }

    /**
     * Fills the four trade-manage views from the position. A take profit or stop loss that is NaN
     * or 0 counts as unset and shows its full name in the neutral text color; a set value is
     * formatted with the position's digits and colored positive or negative.
     */
    public void updateGymPositionEditPanel(GymPosition pos)
    {
        if ( pos == null )
        {
            return;
        }

        DecimalFormat df = Localizer.getDecimalFormat( pos.getDigits() );
        int tpsl_color = StyleRepository.AppTemplate.getTextColor();
        double tp = pos.getTakeProfit();

        tradeManageTvs.get(0).setText( Localizer.getValue( "TP_SHORT", "TP" ) );
        if ( !Double.isNaN( tp ) && Double.compare( tp, 0 ) != 0 )
        {
            int tp_color = StyleRepository.AppTemplate.getPositiveColor();
            tradeManageTvs.get(1).setText( df.format( tp ) );

            tradeManageTvs.get(0).setTextColor( tp_color );
            tradeManageTvs.get(1).setTextColor( tp_color );
        } else {
            tradeManageTvs.get(1).setText( Localizer.getValue( "TAKE_PROFIT", "Take Profit" ) );
            tradeManageTvs.get(0).setTextColor( tpsl_color );
            tradeManageTvs.get(1).setTextColor( tpsl_color );

        }

        double sl = pos.getStopLoss();
        Log.d("laslsa", "update sl " + sl);

        tradeManageTvs.get(2).setText( Localizer.getValue( "SL_SHORT", "SL" ) );
        if ( !Double.isNaN( sl ) && Double.compare( sl, 0 ) != 0 )
        {
            int sl_color = StyleRepository.AppTemplate.getNegativeColor();
            tradeManageTvs.get(3).setText( df.format( sl ) );
            tradeManageTvs.get(2).setTextColor( sl_color );
            tradeManageTvs.get(3).setTextColor( sl_color );
        }
        else {
            tradeManageTvs.get(3).setText( Localizer.getValue( "STOP_LOSS", "Stop Loss" ) );
            tradeManageTvs.get(2).setTextColor( tpsl_color );
            tradeManageTvs.get(3).setTextColor( tpsl_color );
        }

    }

    /**
     * Distance from price to currentPrice in pip units, signed by side. With a pip value of
     * 0.0001, current 1.1010 and price 1.1000 give 10 for BUY and -10 for SELL.
     */
    private double priceToPips(double price, PositionSide positionSide, double currentPrice )
    {

        double pipValue = PositionUtils.getAbsolutePrice( realtimeMarketItem );
        double multiplier = positionSide == PositionSide.BUY ? 1:-1;
        Log.d("ncbcnw", "Price " + currentPrice + " " + price + " " + pipValue + " " + multiplier);
        return (currentPrice - price)/pipValue * multiplier;

    }

    /**
     * Tablets only clear the overlay's selection. On phones, when the ID is the selected pane,
     * selection tools are switched off, the edit panel is filled, submit starts disabled and the
     * trade bar replaces the toolbars.
     */
    @Override
    public void showPositionEditPanel( int graphId )
    {
        if ( host.isTablet() )
        {
            tradesOverlay.setSelectedPosition( null );
            return;
        }

        GraphView graphView = getSelectedGraphView();
        if ( graphView.getGraphID() == graphId )
        {
            GymPosition pos = getSelectedGraphView().getGymSelectedPosition();

            graphView.clearSelectedTool();
            graphView.setCrossHairActive( false );
            graphView.setPipMeasureActive( false );

            ensureToolsDrawingOFF();
            updateGymPositionEditPanel(pos);
            disableSubmit();
            showTradeBar.invoke(true);
            toolPanelEdit.setVisibility( View.GONE );
            tabletToolbarContainer.setVisibility( View.GONE );
        }
        // Action components are moved for any ID, since the trade bar can change the space left
        // for them.
        relocateActionsComponents();
    }

    /**
     * Only the selected pane's ID hides the trade bar and brings the tablet toolbar back; action
     * components are moved either way.
     */
    @Override
    public void hidePositionEditPanel( int graphId )
    {
        if ( getSelectedGraphView().getGraphID() == graphId )
        {
            showTradeBar.invoke(false);

            ensureToolsDrawingOFF();
            tabletToolbarContainer.setVisibility( View.VISIBLE );
        }
        relocateActionsComponents();

    }

    /**
     * Drops the selected pane's active drawing tool, if any, and closes the tool edit panel.
     */
    @Override
    public void ensureToolsDrawingOFF()
    {
        GraphView graphView = getSelectedGraphView();

        if ( graphView.getToolDescriptor() != null )
        {
            graphView.setToolDescriptor( null );
        }
        hideToolsEditPanel();
    }

    /**
     * Resets the modification mode and takes the selected pane out of selection mode.
     */
    @Override
    public void clearSelectionState()
    {
        GraphView graphView = getSelectedGraphView();
        // clear flags
        modificationMode = ModificationMode.None;

        graphView.setInSelectionMode( false );
        graphView.setSelectionType( GraphView.ChartSelectionType.None );
        graphView.postInvalidate();
    }

    /**
     * The panels are filled at once from the cached quote, or from an empty quote when none is
     * cached. The previous subscription is dropped before the new item is stored and subscribed.
     */
    private void subscribeRealtime( MarketItem item )
    {
        PriceQuote priceQuote = SubscriptionManager.Instance.getPriceQuote( item.getName(), item.getFeedID() );
        if ( priceQuote != null )
        {
            updateData( priceQuote );
        }
        else
        {
            updateData( new PriceQuote( item.getFeedID(), item.getName() ) );
        }

        // drop the previous subscription before switching items
        if ( realtimeMarketItem != null )
        {
            SubscriptionManager.Instance.unsubscribeRealTime( realtimeMarketItem.getName(), realtimeMarketItem.getFeedID() );
        }

        this.realtimeMarketItem = item;
        SubscriptionManager.Instance.subscribeRealTime( item.getName(), item.getFeedID() );
    }

    /**
     * Clears realtimeMarketItem, so a later subscribeRealtime has nothing left to unsubscribe.
     */
    private void unsubscribeRealtime()
    {
        if ( this.realtimeMarketItem != null )
        {
            SubscriptionManager.Instance.unsubscribeRealTime(
                realtimeMarketItem.getName(),
                realtimeMarketItem.getFeedID() );

            this.realtimeMarketItem = null;
        }
    }

    /**
     * Plain chart mode: alarms are removed from every pane, the saved layout is reapplied without
     * storing, and the trades overlay is hidden, disabled and cleared.
     */
    public void changeToChartMode() {
        ensureToolsDrawingOFF();
        mode = ChartViewMode.Chart;

        hideAlarmsPanel();
        for (GraphPane pane : this.masterPane.getPaneList()) {
            GraphView g = pane.getGraphView();
            g.resetState();
            g.removeAlarmGraph();
            g.setDrawIndicators(true);
            g.setDrawTools(true);
            g.doLayout();
        }
        resetIndicatorAlarmTerms();

        if (storedLayout != null) {
            changeTemplate(storedLayout, false);
            storedLayout = null;
        }

        showHeader();

        tabletToolbarContainer.setVisibility(View.VISIBLE);
        this.toolPanelEdit.setVisibility(View.GONE);

        realtimePanel.setVisibility(ApplicationHost.isFCFeed() ? View.GONE : View.VISIBLE);
        showTradeBar.invoke(false);

        tradesOverlay.setVisibility(GONE);
        tradesOverlay.setEnabled(false);
        tradesOverlay.clear();

        hideFloatingKeyboard();

        invalidateAllScreens();
    }

    /**
     * Trading mode: alarm state is cleared, the current layout is remembered, and the overlay is
     * enabled only for a single-cell layout and bound to the selected pane.
     */
    protected void changeToTradingMode() {
        ensureToolsDrawingOFF();
        mode = ChartViewMode.AdvancedTrading;

        hideAlarmsPanel();
        for (GraphPane pane : this.masterPane.getPaneList()) {
            GraphView g = pane.getGraphView();
            g.resetState();
            g.removeAlarmGraph();
            g.setDrawIndicators(true);
            g.setDrawTools(true);
            g.doLayout();
        }
        resetIndicatorAlarmTerms();

        // Only the first entry into trading mode records the layout, so switching to trading mode
        // twice keeps the earlier one.
        if (storedLayout == null) storedLayout = this.masterPane.getLayout();

        GraphView graphView = getSelectedGraphView();
        // Make sure that the correct info is shown in real Time Info Panel
        tvSymbolName.setText(graphView.getSymbolDisplayName());
        realtimePanel.setVisibility(ApplicationHost.isFCFeed() ? View.GONE : View.VISIBLE);
        showTradeBar.invoke(false);
        keyboard.setVisibility(View.GONE);


        if (storedLayout == PaneLayout.SingleCell && mode == ChartViewMode.AdvancedTrading) {
            tradesOverlay.setVisibility(VISIBLE);
            tradesOverlay.setEnabled(true);
        } else {
            tradesOverlay.setVisibility(GONE);
            tradesOverlay.setEnabled(false);
        }
        tradesOverlay.setGraphView(graphView);


        showHeader();

        tabletToolbarContainer.setVisibility(View.VISIBLE);
        this.toolPanelEdit.setVisibility(View.GONE);

        hideFloatingKeyboard();

        invalidateAllScreens();
    }

    /**
     * Alarms mode: the saved layout is reapplied, each pane gets a new alarm graph bound to this
     * view, and the header, toolbar, realtime panel and overlay are hidden.
     */
    @Override
    public void changeToAlarmsMode() {
        ensureToolsDrawingOFF();
        mode = ChartViewMode.Alarms;

        showAlarmsPanel();
        for (GraphPane pane : this.masterPane.getPaneList()) {
            GraphView g = pane.getGraphView();
            g.resetState();
            g.setDrawIndicators(true);
            g.setDrawTools(true);
            g.doLayout();
        }

        if (storedLayout != null) {
            changeTemplate(storedLayout, false);
            storedLayout = null;
        }

        for (GraphPane pane : getMainPane().getPaneList()) {
            pane.getGraphView().setAlarmGraph(new AlarmGraphImpl(this));
        }

        hideHeader();
        tabletToolbarContainer.setVisibility(View.GONE);
        realtimePanel.setVisibility(View.GONE);
        showTradeBar.invoke(false);
        tradesOverlay.setVisibility(GONE);
        tradesOverlay.setEnabled(false);

        hideFloatingKeyboard();

        invalidateAllScreens();
    }

    /**
     * The user-facing layout switch: it stores the layout, then moves action components,
     * resubscribes realtime data and shows the overlay only for a single cell in trading mode.
     */
    @Override
    public void changeTemplate(PaneLayout paneLayout) {
        changeTemplate(paneLayout, true);
        relocateActionsComponents();
        updateRealtimeSubscription();
        updatePositionsButtonState();

        if (paneLayout == PaneLayout.SingleCell && mode == ChartViewMode.AdvancedTrading) {
            tradesOverlay.setVisibility(VISIBLE);
        } else {
            tradesOverlay.setVisibility(GONE);
        }
    }

    /**
     * Unsubscribes first, then subscribes the selected pane's item; a pane with no item shows N/A
     * and leaves no subscription.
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
     * Drops history for every pane except the selected one, under the view's lock; nothing happens
     * once isUnsubscribed is set.
     */
    protected void unsubscribeAll() {
        synchronized (this) {
            if (!isUnsubscribed) {
                GraphPane selectedGraphPane = getSelectedGraphPane();
                for (GraphPane pane : masterPane.getPaneList()) {
                    if (pane != selectedGraphPane) {
                        pane.getGraphView().unsubscribeHistoryData();
                    }
                }
            }
        }
    }

    /**
     * Resubscribes the non-selected panes and clears the flag, under the same lock, only after an
     * unsubscribe has happened.
     */
    protected void subscribeAll() {
        synchronized (this) {
            if (isUnsubscribed) {
                GraphPane selectedGraphPane = getSelectedGraphPane();
                for (GraphPane pane : masterPane.getPaneList()) {
                    if (pane != selectedGraphPane) {
                        pane.getGraphView().subscribeHistoryData();
                    }
                }
                isUnsubscribed = false;
            }
        }
    }

    /**
     * Launch 2 min timer that unsubscribes from other history graphs
     */
    protected void runUnsubscribeTimer() {
        // Cancelling first keeps a single pending timer.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread 2 × 60 × 1000 = 120000 ms later; the flag is set after
                // the panes are unsubscribed.
                unsubscribeAll();
                isUnsubscribed = true;
            }
        }, 2*60*1000);
    }

    protected void cancelUnsubscribeTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Sets each pane's time axis for the layout and changes the layout, storing it when asked. A
     * single cell starts the delayed unsubscribe of the other panes; multi-pane layouts cancel it
     * and resubscribe them.
     */
    @Override
    public void changeTemplate(PaneLayout paneLayout, boolean store) {


        switch (paneLayout) {
            case SingleCell:
                for (GraphPane pane : masterPane.getPaneList()) {
                    pane.getGraphView().getxScale().setScaleType(XScaleType.DataTime);
                }
                runUnsubscribeTimer();
                break;
            case Square:

                for (GraphPane pane : masterPane.getPaneList()) {
                    // Square uses the full time axis on tablets and the compact one on phones.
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


        // A layout with no case above leaves scales and subscriptions as they were.
        masterPane.setLayout(paneLayout);
        if (store) storeTemplate();
        // The overlay is rebound to the selected pane after any layout change.
        tradesOverlay.setGraphView(getSelectedGraphView());
    }

    /**
     * Chart mode and any mode other than trading and alarms go through changeToChartMode; the
     * realtime panel, action components, trade panels and positions button are then refreshed for
     * the new mode.
     */
    protected void changeToMode(ChartViewMode mode) {
        switch (mode) {
            case AdvancedTrading:
                changeToTradingMode();
                break;
            case Alarms:
                changeToAlarmsMode();
                break;
            default:
                changeToChartMode();
                break;
        }
        updateUI(MainHost.getInstance().getOrientation(), true);
        relocateActionsComponents();

        clearTradingComponentState();
        updatePositionsButtonState();
    }

    /**
     * Each layout may post one placement pass for the action container and one for the wheel; the
     * posted pass clears its flag so later layouts skip it until it is set again.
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
     * Centres the wheel on the wheel button and keeps it inside the view. Button at window (900,
     * 1500), size 100×60, view at (0, 200) and dimension 300 give margins 800 and 1180; with right
     * 1080 and bottom 1400 they clamp to 780 and 1100.
     */
    private void layoutWheel(int right, int bottom) {
        int[] root_location = new int[2];
        getLocationInWindow(root_location);
        int rootY = root_location[1];
        int rootX = root_location[0];
        btnWheel.getLocationInWindow(root_location);
        float centerX = (float) (root_location[0] + btnWheel.getMeasuredWidth() / 2d) - rootX;
        float centerY = (float) (root_location[1] - rootY + btnWheel.getMeasuredHeight() / 2d);
        float wheelRadius = getContext().getResources().getDimension(R.dimen.chart_outer_wheel);
        float layoutRadius = wheelRadius / 2;
        int leftMargin = (int) (centerX - layoutRadius);
        int topMargin = (int) (centerY - layoutRadius);

        if (leftMargin + wheelRadius > right) {
            leftMargin = Math.round(right - wheelRadius);
        }
        if (leftMargin < 0) {
            leftMargin = 0;
        }
        if (topMargin + wheelRadius > bottom) {
            topMargin = (int) (bottom - wheelRadius);
        }
        ViewGroup.MarginLayoutParams frame = (ViewGroup.MarginLayoutParams) wheelLayout.getLayoutParams();

        //Change layout params regarding layout direction
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        // In RTL the end margin is the space right of the wheel, 1080 − (780 + 300) = 0 in the
        // example above.
        if (layoutDirection != View.LAYOUT_DIRECTION_RTL) {
            frame.setMargins(leftMargin, topMargin, 0, 0);
            frame.setMarginStart(leftMargin);
            frame.setMarginEnd(0);
        } else {
            int rightMargin = Math.round(right - (leftMargin + wheelRadius));
            frame.setMargins(leftMargin, topMargin, rightMargin, 0);
            frame.setMarginStart(rightMargin);
            frame.setMarginEnd(leftMargin);
        }
        wheelLayout.requestLayout();
    }

    /**
     * Places the action container across the selected pane, left of its y scale, with its bottom 1
     * dip above the main pane area, and makes it visible.
     */
    private void layoutActionContainer() {
        initWheel();
        chartActionsContainer.setVisibility(View.VISIBLE);
        int[] root_location = new int[2];
        getLocationInWindow(root_location);
        int rootX = root_location[0];
        int rootY = root_location[1];
        int right = getWidth() + rootX;
        GraphView gv = getSelectedGraphView();

        // When the selected pane changes, the y-scale width listener moves from the old pane to
        // the new one; a width change then places the container again.
        if (lastRealocationId != gv.getGraphID()) {
            for (GraphPane p : this.masterPane.getPaneList()) {
                p.getGraphView().setYScaleWidthListener(null);
            }
            lastRealocationId = gv.getGraphID();
            gv.setYScaleWidthListener((oldWidth, newWidth) -> {
                if (oldWidth != newWidth) {
                    chartActionsContainer.setVisibility(View.VISIBLE);
                    relocateActionsComponents();
                }
            });
        }

        int yScaleWidth = Math.round(gv.getMaxYScaleWidth());

        gv.getLocationInWindow(root_location);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) chartActionsContainer.getLayoutParams();
        lp.width = gv.getWidth() - yScaleWidth;

        // Pane at window y 300, view at y 100, container 40 tall, pane area 500 tall and 1 dip = 3
        // px give floor(300 − 100 − 40 + 500 − 3) = 657.
        int topMargin = (int) Math.floor(root_location[1] - rootY
                - chartActionsContainer.getHeight()
                + gv.getMasterPaneRectangle().height()
                - MainHost.getDIPSize(1f));

        //Change layout params regarding layout direction
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        // In LTR the start margin is the pane's left offset and the end margin is the y-scale
        // width.
        if (layoutDirection != View.LAYOUT_DIRECTION_RTL) {
            int startMargin = Math.round(root_location[0] - rootX);
            lp.setMargins(startMargin, topMargin, yScaleWidth, 0);
            lp.setMarginStart(startMargin);
            lp.setMarginEnd(yScaleWidth);
        } else {
            int rightMargin = Math.abs(right - (root_location[0] + gv.getWidth())) + yScaleWidth;
            int endMargin = Math.round(root_location[0] - rootX);
            lp.setMargins(endMargin, topMargin, rightMargin, 0);
            lp.setMarginStart(rightMargin);
            lp.setMarginEnd(endMargin);
        }

        chartActionsContainer.requestLayout();
    }

    /**
     * Hides the wheel and places the container now, once more on the next layout, and again after
     * DELAY_MILLIS, so it settles after the layout has changed.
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
     * Runs the same three placement passes as relocateActionsComponents.
     */
    private void relocateActionsComponentsFromSignal(boolean buy, int status, int originalStatus, double entryPrice, double stopLoss, double takeProfit) {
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
     * A size change moves the action components to the new bounds.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relocateActionsComponents();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    /**
     * Stops history on every initialized pane, stores each pane's chart data, drops realtime
     * listening and the overlay, and lets the cached items be restored on the next show. Phones go
     * back to portrait before the listener runs.
     */
    @Override
    public boolean backButtonAction() {
        linkMode = false;
        for (GraphPane paneView : this.masterPane.getPaneList()) {
            GraphView gv = paneView.getGraphView();
            if(gv.isInitialized()) gv.unsubscribeHistoryData();
            gv.isReady = false;
            gv.setLinkMode(false);
            gv.resetState();
            gv.storeChartData();
        }

        ensureToolsDrawingOFF();

        SubscriptionManager.Instance.removeRealtimeListener(this);

        shouldRestoreGraphs = true;

        tradesOverlay.clear();

        unsubscribeRealtime();

        if (!host.isTablet()) MainHost.setOrientationToPortrait();
        if (backButtonListener != null) backButtonListener.onClick();

        return true;
    }

    /**
     * Wires every button, panel, keyboard and wheel listener; the constructor calls it once.
     */
    protected void addListeners() {
        // An orientation change refreshes the tablet action components and the realtime layout,
        // but leaves the realtime panel's visibility alone.
        MainHost.getInstance().addOrientationChangedListener(orientation -> {
            updateUI(orientation, false);
            applyRealtimeUI();
        });
        // The invest action only warns when the selected item is not tradable.
        pricePanel.setInvestActionListener(v -> {
            MarketItem currentMarketItem = getSelectedGraphView().getCurrentMarketItem();
            if (currentMarketItem != null && !currentMarketItem.isTradable()) {
                String msg = Localizer.format(Localizer.getValue("INSTRUMENT_NOT_TRADABLE", "This instrument [%s] is not tradable"), currentMarketItem.getDisplayName());
                host.showInfoDialog(msg, Localizer.getValue("WARNING", "Warning"), null);
            }
        });

        btnToolCopy.setOnClickListener(v->{
           getSelectedGraphView().copySelectedTool();
        });

        // The lock icon's color follows the new state: red when locked.
        btnToolLock.setOnClickListener(v->{
            boolean isLocked = getSelectedGraphView().toggleSelectedToolLockState();
            String path = "M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z";
            GraphicUtils.updateToolBarButtonState(btnToolLock, path, PathDataConstants.ICON_SIZE, isLocked ? Color.RED : StyleRepository.AppTemplate.getTextColor());
        });

        btnToolVisible.setOnClickListener(v->{
            boolean isVisible = getSelectedGraphView().toggleSelectedToolVisibleState();
            String path = "M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.25 6.3 6 6.3 7.3 5.75 7.3 5 6.75 3.7 6 3.7z";
            GraphicUtils.updateToolBarButtonState(btnToolVisible, path, PathDataConstants.ICON_SIZE, isVisible ? StyleRepository.AppTemplate.getTextColor() : Color.RED);
        });

        // Tool settings open only when a tool is selected; closing them returns through show().
        btnToolSettings.setOnClickListener(v->{
            AbstractTool selectedTool = getSelectedGraphView().getSelectedTool();
            if (selectedTool != null) {
                ToolPropertiesView tpv = new ToolPropertiesView(host, null);
                tpv.setBackButtonVisibility(!host.isTablet());
                tpv.setBackButtonClickListener(()-> show());
                tpv.show(selectedTool);
            }
        });

        btnToolRemove.setOnClickListener(v->{
            getSelectedGraphView().removeSelectedTool();
            ensureToolsDrawingOFF();
        });
        // Removing all tools asks for confirmation first; No does nothing.
        btnToolRemoveAll.setOnClickListener(v->{
            MainHost.getInstance().showInfoDialog(Localizer.getValue("CHART_DELETE_ALL_TOOLS_QUESTION", "Are you sure you want to remove all tools?"),
                    Localizer.getValue("QUESTION", "Question"), Localizer.getValue("YES", "Yes"), (dialog, which) -> {
                        getSelectedGraphView().toolRemoveAll();
                        ensureToolsDrawingOFF();
                    }, Localizer.getValue("NO", "No"), null);
        });

        // Price alarms put every pane into price-selection mode until Done resets it to NONE.
        btnAddPriceAlarm.setOnClickListener(v->{
            showPriceAlarmPanel();
            for(GraphPane pane : masterPane.getPaneList()){
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.PRICE);
            }
        });

        btnAddIndicatorAlarm.setOnClickListener(v->{
            showIndicatorAlarmPanel();
        });

        btnPriceAlarmsDone.setOnClickListener(v->{
            showAlarmsChoosePanel();
            for(GraphPane pane : masterPane.getPaneList()){
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.NONE);
            }
        });

        btnIndicatorAlarmsAlarmsToolbarCancel.setOnClickListener(v->{
            resetIndicatorAlarmTerms();
            showAlarmsChoosePanel();
            for(GraphPane pane : masterPane.getPaneList()){
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.NONE);
            }
        });
        btnAlarmsToolbarClose.setOnClickListener(v->{
            changeToMode(ChartViewMode.Chart);
        });

        // Each condition item sets the relation, shows its label on the condition button and
        // closes the popup that contains it.
        ActionItem TEAI1 = new ActionItem();
        TEAI1.setTextGravity(Gravity.CENTER);
        TEAI1.setTitle(AlarmCondition.AlarmRelation.LESS_THAN_EQ.getNotation());
        TEAI1.setOnClickListener(v->{
            setRelation(AlarmCondition.AlarmRelation.LESS_THAN_EQ);
            btnCondition.setText(TEAI1.getTitle());
            ((PopupWindow)TEAI1.getParent()).dismiss();
        });

        aiCrossover = new ActionItem();
        aiCrossover.setTextGravity(Gravity.CENTER);
        aiCrossover.setTitle(Localizer.getValue("CROSSOVER", "Crossover"));
        aiCrossover.setOnClickListener(v->{
            setRelation(AlarmCondition.AlarmRelation.CROSSOVER);
            btnCondition.setText(Localizer.getValue("CROSSOVER", "Crossover"));
            ((PopupWindow)aiCrossover.getParent()).dismiss();
        });

        ActionItem TEAI2 = new ActionItem();
        TEAI2.setTextGravity(Gravity.CENTER);
        TEAI2.setTitle(AlarmCondition.AlarmRelation.GREATER_THAN_EQ.getNotation());
        TEAI2.setOnClickListener(v->{
            setRelation(AlarmCondition.AlarmRelation.GREATER_THAN_EQ);
            btnCondition.setText(TEAI2.getTitle());
            ((PopupWindow)TEAI2.getParent()).dismiss();
        });

        btnCondition.setOnClickListener(v->{
            Popup popup = new Popup(v, false, false);
            popup.addActionItem(TEAI1);
            popup.addActionItem(aiCrossover);
            popup.addActionItem(TEAI2);
            popup.setAnimStyle(Popup.ANIM_GROW_FROM_CENTER);
            popup.show();
        });

        // The left and right expression buttons put every pane into term selection for that side,
        // using the type chosen in the term-type switch.
        btnLeftTerm.setOnClickListener(v->{
            AlarmGraph.AlarmSelectorType type = getSelectorTypeByIndex();
            for(GraphPane pane: masterPane.getPaneList()){
                GraphView gv = pane.getGraphView();
                gv.setAlarmsGraphSelectorType(type);
                gv.setAlarmsGraphTermSelectorType(AlarmGraph.AlarmTermSelectorType.LEFT);
            }
            showIndicatorAlarmTermTypePanel();
        });

        btnRightTerm.setOnClickListener(v->{
            AlarmGraph.AlarmSelectorType type = getSelectorTypeByIndex();
            for(GraphPane pane: masterPane.getPaneList()){
                GraphView gv = pane.getGraphView();
                gv.setAlarmsGraphSelectorType(type);
                gv.setAlarmsGraphTermSelectorType(AlarmGraph.AlarmTermSelectorType.RIGHT);
            }
            showIndicatorAlarmTermTypePanel();
        });

        rpTermType.setOnItemClickListener(index -> {
            AlarmGraph.AlarmSelectorType type = AlarmGraph.AlarmSelectorType.NONE;
            switch(index){
            case 0: type = AlarmGraph.AlarmSelectorType.VALUE; break;
            case 1: type = AlarmGraph.AlarmSelectorType.INDICATOR; break;
            case 2: type = AlarmGraph.AlarmSelectorType.CLOSE_PRICE; break;
            }

            for(GraphPane pane: masterPane.getPaneList()){
                GraphView gv = pane.getGraphView();
                gv.setAlarmsGraphSelectorType(type);
            }
        });

        btnCloseIndicatorAlarmTermTypePanel.setOnClickListener(v->{
            for(GraphPane pane: masterPane.getPaneList()){
                pane.getGraphView().setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType.NONE);
            }
            showIndicatorAlarmPanel();
        });

        // Saving needs a left and a right expression that are not both constants; a commit failure
        // shows its message, and either way the panel goes back to the choose view with cleared
        // terms.
        btnIndicatorAlarmsAlarmsToolbarSave.setOnClickListener(v->{
            if(leftTerm == null) {
                host.showInfoDialog(Localizer.getValue("ALARMS_NO_LEFT_TERM", "Please select Left Expression"), Localizer.getValue("ERROR", "Error"), null);
                return;
            } else if(rightTerm == null){
                host.showInfoDialog(Localizer.getValue("ALARMS_NO_RIGHT_TERM", "Please select Right Expression"), Localizer.getValue("ERROR", "Error"), null);
                return;
            } else if(leftTerm instanceof ConstantTerm && rightTerm instanceof ConstantTerm){
                host.showInfoDialog(Localizer.getValue("ALARMS_INVALID_EXPRESSION", "Invalid Expression"), Localizer.getValue("ERROR", "Error"), null);
                return;
            }

            AlarmCommitEntry alert = AlarmUtils.createAlarm(relation, leftTerm, rightTerm);
            try {
                AlarmsPlugin.Instance.commit(alert);
            } catch (AlarmException e) {
                MainHost.getInstance().showErrorDialog(e.getMessage());
            }

            showAlarmsChoosePanel();
            resetIndicatorAlarmTerms();
        });

        // Dragging keeps the keyboard inside the view. With the keyboard at y 300 and the finger
        // down at 350, dY is −50; moving the finger to 900 asks for 850, clamped to view height
        // minus keyboard height, for instance 1200 − 500 = 700.
        keyboard.setDragTouchListener((v, me)->{
            switch(me.getActionMasked()){
                case MotionEvent.ACTION_DOWN:
                    dX = keyboard.getX() - me.getRawX();
                    dY = keyboard.getY() - me.getRawY();
                    lastAction = MotionEvent.ACTION_DOWN;
                    break;
                case MotionEvent.ACTION_MOVE:
                    keyboard.setY(Math.max(0, Math.min(me.getRawY() + dY, getHeight()-keyboard.getHeight())));
                    keyboard.setX(Math.max(0, Math.min(me.getRawX() + dX, getWidth()-keyboard.getWidth())));
                    lastAction = MotionEvent.ACTION_MOVE;
                    break;
                default: return false;
            }
           return true;
        });

        keyboard.setKeyEventListener(keyEvent->{
            if(keyboardBoundInput != null){
                keyboardBoundInput.dispatchKeyEvent(keyEvent);
            }
        });

        // Phones without the wheel setting open the host's timeframe picker instead. Otherwise the
        // wheel is shown and placed now, on the next layout and again after DELAY_MILLIS.
        btnWheel.setOnClickListener((v)->{
            if (!host.isTablet() && !DataRepository.isWheel) {
                showTimeFramePicker.invoke();
                return;
            }
            doRealocateWheel = true;
            requestLayout();
            GymChartView.this.showWheel();
            GymChartView.this.layoutWheel(GymChartView.this.getMeasuredWidth(), GymChartView.this.getMeasuredHeight());
            doRealocateWheel = true;
            postDelayed(()->{
                GymChartView.this.layoutWheel(GymChartView.this.getMeasuredWidth(), GymChartView.this.getMeasuredHeight());
                doRealocateWheel = true;
            }, DELAY_MILLIS);
        });

        // Builds the range popup: each item pairs a timeframe value with an override interval,
        // titled from that interval, and the current interval is shown as selected.
        saTimeframe.setOnClickListener((view)->{
            ActionItem ai1 = new ActionItem();
            ai1.setTextGravity(Gravity.CENTER_VERTICAL);
            ai1.setTitle(TimeframeInfo.rfpToSAFullName(1));
            ai1.setOnClickListener((v)->{
                updateTimeframe(1, 1);
                ((PopupWindow) ai1.getParent()).dismiss();
            });

            ActionItem ai2 = new ActionItem();
            ai2.setTextGravity(Gravity.CENTER_VERTICAL);
            ai2.setTitle(TimeframeInfo.rfpToSAFullName(2));
            ai2.setOnClickListener((v)->{
                updateTimeframe(4, 2);
                ((PopupWindow) ai2.getParent()).dismiss();
            });

            ActionItem ai3 = new ActionItem();
            ai3.setTextGravity(Gravity.CENTER_VERTICAL);
            ai3.setTitle(TimeframeInfo.rfpToSAFullName(3));
            ai3.setOnClickListener((v)->{
                updateTimeframe(9, 3);
                ((PopupWindow) ai3.getParent()).dismiss();
            });

            ActionItem ai4 = new ActionItem();
            ai4.setTextGravity(Gravity.CENTER_VERTICAL);
            ai4.setTitle(TimeframeInfo.rfpToSAFullName(5));
            ai4.setOnClickListener((v)->{
                updateTimeframe(9, 5);
                ((PopupWindow) ai4.getParent()).dismiss();
            });

            ActionItem ai5 = new ActionItem();
            ai5.setTextGravity(Gravity.CENTER_VERTICAL);
            ai5.setTitle(TimeframeInfo.rfpToSAFullName(4));
            ai5.setOnClickListener((v)->{
                updateTimeframe(9, 4);
                ((PopupWindow) ai5.getParent()).dismiss();
            });

            ActionItem ai6 = new ActionItem();
            ai6.setTextGravity(Gravity.CENTER_VERTICAL);
            ai6.setTitle(TimeframeInfo.rfpToSAFullName(6));
            ai6.setOnClickListener((v)->{
                updateTimeframe(10, 6);
                ((PopupWindow) ai6.getParent()).dismiss();
            });

            ActionItem ai7 = new ActionItem();
            ai7.setTextGravity(Gravity.CENTER_VERTICAL);
            ai7.setTitle(TimeframeInfo.rfpToSAFullName(7));
            ai7.setOnClickListener((v)->{
                updateTimeframe(10, 7);
                ((PopupWindow) ai7.getParent()).dismiss();
            });

            Popup popup = new Popup(view, false, host.isTablet());
            popup.setSelectedText(TimeframeInfo.rfpToSAFullName(getSelectedGraphView().getTimeframeData().getOverrideTimeInterval()));
            popup.setTitle(Localizer.getValue("CHART_TIMEFRAME_RANGE", "Range"));
            popup.addActionItem(ai1);
            popup.addActionItem(ai2);
            popup.addActionItem(ai3);
            popup.addActionItem(ai4);
            popup.addActionItem(ai5);
            popup.addActionItem(ai6);
            popup.addActionItem(ai7);
            popup.setAnimStyle(Popup.ANIM_GROW_FROM_CENTER);
            popup.setPopupTemplate(true);
            popup.show();
        });

        btnWheelInterval.setOnClickListener((v)->{
            GymChartView.this.hideWheel();
        });

        // The centre label follows the circle under the selector while the wheel turns.
        wheel.setOnItemSelectedListener((view, s)->{
            tvInterval.setText(s);
        });
        // The first finished rotation after initWheel only centres the current timeframe and is
        // skipped; later ones apply the chosen timeframe to the selected pane.
        wheel.setOnRotationFinishedListener((view)->{
            if (firstInit) {
                firstInit = false;
                return;
            }
            Object data = ((CircleTextView) view).getData();
            if (data instanceof TimeframeInfo){
                TimeframeInfo timeframeInfo = ((TimeframeInfo) data);
                GraphView gv = GymChartView.this.getSelectedGraphView();
                TimeframeData tData = gv.getTimeframeData();

                tData.setTimeframeInfo(timeframeInfo);
                gv.setTimeframeData(tData);
                changeTimeframe(timeframeInfo, tData.getTimescaleVariantType(), tData.getPriceType());
            }
        });
        // With a trading account available, tablets open a trading window. Phones switch Square or
        // 1×2 layouts to a single cell, enter trading mode and, once the pane is ready, mark the
        // sell panel and start a sell on the overlay.
        sellPanel.setOnClickListener(v->{
            GraphView graphView = getSelectedGraphView();
            if(GymTradingManager.INSTANCE.checkIfTradingAccountIsAvailable()){
                if (host.isTablet()){
                    TradingWrapView.showNewTradingWindow(host, graphView.getCurrentMarketItem(), TradingView.Mode.SELL, graphView);
                } else {
                    if(!MainHost.getInstance().isTablet()) {
                        if(masterPane.getLayout() == PaneLayout.Square || masterPane.getLayout() == PaneLayout.ExplicitColRow1x2) {
                            changeTemplate(PaneLayout.SingleCell);
                        }
                    }
                    if (mode != ChartViewMode.AdvancedTrading) {
                        changeToMode(ChartViewMode.AdvancedTrading);
                    }
                    MainHost.getInstance().runOnUiThread(()->{
                        if(graphView.isReady) {
                            tradingPanelMode = TradingPanelMode.SELL;
                            triggerUpdateDataForTradingComponent();
                            tradesOverlay.onSellClicked();
                        }
                    });
                }
                updatePrizes(false);
            }
        });

        // Mirror of the sell panel for the buy side.
        buyPanel.setOnClickListener(v->{
            GraphView graphView = getSelectedGraphView();
            if(GymTradingManager.INSTANCE.checkIfTradingAccountIsAvailable()){
                if (host.isTablet()){
                    TradingWrapView.showNewTradingWindow(host, graphView.getCurrentMarketItem(), TradingView.Mode.BUY, graphView);
                } else {
                    if(!MainHost.getInstance().isTablet()) {
                        if(masterPane.getLayout() == PaneLayout.Square || masterPane.getLayout() == PaneLayout.ExplicitColRow1x2) {
                            changeTemplate(PaneLayout.SingleCell);
                        }
                    }
                    if (mode != ChartViewMode.AdvancedTrading) {
                        changeToMode(ChartViewMode.AdvancedTrading);
                    }
                    MainHost.getInstance().runOnUiThread(()->{
                        if(graphView.isReady) {
                            tradingPanelMode = TradingPanelMode.BUY;
                            triggerUpdateDataForTradingComponent();
                            tradesOverlay.onBuyClicked();
                        }
                    });
                }
                updatePrizes(false);
            }
        });


        // Toggles between trading and chart mode, stores the show-positions setting and reports
        // whether this simulation has positions on the selected item.
        btnPositions.setOnClickListener(v->{
            GymAccount defaultAccount = GymTradingManager.INSTANCE.getDefaultAccount();
            String message;
            boolean tradeExist = false;
            if (defaultAccount != null) {
                MarketItem marketItem = getSelectedGraphView().getCurrentMarketItem();
                // A position counts only when symbol and feed match case-insensitively and its id
                // is the current simulation's id followed by a generated position id (13-digit
                // millis, '-', a number). With no default account, tradeExist stays false.
                for (GymPosition position : defaultAccount.getPositionManager().getActivePostions()) {
                    if (position.getSymbol().equalsIgnoreCase(marketItem.getName()) &&
                            position.getFeedId().equalsIgnoreCase(marketItem.getFeedID()) &&
                            com.pridevia.tradeinterceptormobile.pt.positions.PositionUtils.isSimulationPosition(position.getPositionId(), handler.getSimulation().getId())) {
                        tradeExist = true;
                        break;
                    }
                }
            }
            if(mode == ChartViewMode.AdvancedTrading){
                changeToMode(ChartViewMode.Chart);
                DataRepository.chartShowPositions = false;
                updatePrizes(false);
                if(tradeExist){
                    message = Localizer.getValue("CHART_POSITION_HIDDEN", "Your open positions and pending orders are now hidden in this chart.");
                } else {
                    message = Localizer.getValue("CHART_NO_POSITION", "You have no open positions and pending orders for this instrument.");
                }
            } else {
                changeToMode(ChartViewMode.AdvancedTrading);
                DataRepository.chartShowPositions = true;
                if(tradeExist){
                    message = Localizer.getValue("CHART_POSITION_VISIBLE", "Your open positions and pending orders are now visible in this chart.");
                } else {
                    message = Localizer.getValue("CHART_NO_POSITION", "You have no open positions and pending orders for this instrument.");
                }
            }
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            DataRepository.storeSettings();
        });

        btnFullScreen.setOnClickListener(v->{
            if (MainHost.getInstance().isInFullScreen()) {
                changeFullScreenMode(false);
            } else {
                changeFullScreenMode(true);
            }
        });
    }

    /**
     * Sets both the timeframe and the SA override interval on the selected pane, then drops its
     * history subscription through changeTimeframe.
     */
    private void updateTimeframe(int id, int intervalVal)
    {
        TimeframeInfo tfi;
        tfi = TimeframeInfo.getTimeframeByValue(id);

        GraphView gv = getSelectedGraphView();

        TimeframeData td = gv.getTimeframeData();
        td.setTimeframeInfo(tfi);
        td.setOverrideTimeInterval(intervalVal);
        gv.setTimeframeData(td);

        changeTimeframe(tfi, td.getTimescaleVariantType(), td.getPriceType());
    }

    /**
     * Restores the trading buttons and the overlay's write access.
     */
    private void enableTradingActions()
    {
        tradingActionsEnabled = true;
        realtimeButtons.setVisibility(View.VISIBLE);
        tradesOverlay.clearReadOnlyState();
        updatePositionsButtonState();
    }

    /**
     * Switches to chart mode and makes the overlay read-only, so positions can no longer be edited
     * here.
     */
    private void disableTradingActions()
    {
        tradingActionsEnabled = false;
        tradesOverlay.setToReadOnly();
        changeToMode(ChartViewMode.Chart);
        realtimeButtons.setVisibility(View.GONE);
        updatePositionsButtonState();
    }

    /**
     * Runs the callback at once when the overlay has no pending edits. Otherwise Discard drops the
     * edits and reloads the selected position by id; Discard and close runs the callback instead.
     */
    public void checkForTradeModification(Runnable callback) {
        if (tradesOverlay.hasChanges())
            MainHost.getInstance().showInfoDialog(Localizer.getValue("DISCARD_CHANGES_QUESTION", "Discard Changes?"), "", Localizer.getValue("DISCARD", "Discard"),
                    (dialogInterface, i) -> {
                        var selectedPosition = tradesOverlay.getSelectedPosition();
                        tradesOverlay.discard();
                        clearTradingComponentState();
                        updatePrizes(false);
                        if (selectedPosition != null) {
                            var position = GymTradingManager.INSTANCE.getPositionById(selectedPosition.getAccountId(), selectedPosition.getPositionId());
                            tradesOverlay.setSelectedPosition(position);
                        }
                    }, Localizer.getValue("DISCARD_CLOSE", "Discard and close"),
                    ((dialogInterface, i) -> {
                        callback.run();
                    }));
        else
            callback.run();
    }

    /**
     * Both orientations do the same: tablets move the action components and clear the trade panel
     * state, phones do neither.
     */
    private void updateUI(int orientation, boolean updateRealtimePanel) {
        if (updateRealtimePanel) {
            if (mode != ChartViewMode.Alarms)
                realtimePanel.setVisibility(ApplicationHost.isFCFeed() ? View.GONE : View.VISIBLE);
            else
                realtimePanel.setVisibility(View.GONE);
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (host.isTablet()) {
                relocateActionsComponents();
                clearTradingComponentState();
            }
        } else {
            if (host.isTablet()) {
                relocateActionsComponents();
                clearTradingComponentState();
            }
        }
    }

    /**
     * Feeds a bar to the simulated positions of the realtime item. realtimeMarketItem must be set,
     * since it is read whenever an account is available.
     */
    public void updateTradingManager(HistoryTickItem ht) {
        if (GymTradingManager.INSTANCE.checkIfTradingAccountIsAvailable())
            GymTradingManager.INSTANCE.updatePositionsWithDataItem(ht,
                    realtimeMarketItem.getFeedID(),
                    realtimeMarketItem.getName(),
                    handler.getSimulation().getId());
    }

    /**
     * Clearing the panel mode and refreshing from the cached quote leaves neither trade panel
     * marked.
     */
    @Override
    public void clearTradingComponentState() {
        tradingPanelMode = null;
        triggerUpdateDataForTradingComponent();
    }

    /**
     * Builds the timeframe circles on first use and only recolors them later; in both cases the
     * circle for the selected pane's timeframe is rotated to the centre.
     */
    private void initWheel() {
        firstInit = true;
        var activeTimeframe = getSelectedGraphView().getTimeframeData().getTimeframeInfo().getShortName();
        CircleTextView selectedCircle = null;

        if (wheel.getChildCount() != 0) {
            for (var i = 0; i < wheel.getChildCount(); i++) {
                var circle = (CircleTextView) wheel.getChildAt(i);
                if (circle.getName().equals(activeTimeframe))
                    selectedCircle = circle;
                circle.setTextColor(StyleRepository.AppTemplate.getTextColor());
            }
        } else {
            for (var timeframe : TimeframeInfo.getTimeframes()) {
                var circle = new CircleTextView(host, null);
                String shortName = timeframe.getShortName();
                circle.setText(Localizer.getValue(shortName.toUpperCase(), shortName));
                circle.setName(shortName);
                circle.setData(timeframe);
                circle.setTextSize(2, 11.0f);
                circle.setTextColor(StyleRepository.AppTemplate.getTextColor());
                wheel.addView(circle);
                if (activeTimeframe.equals(shortName))
                    selectedCircle = circle;
            }
            // The circle layout is told how many items to place around the wheel.
            circleLayout.setmItemCount(TimeframeInfo.getTimeframes().size());
        }

        if (selectedCircle != null)
            wheel.rotateViewToCenter(selectedCircle);
    }

    /**
     * While the wheel is open, a touch outside it closes the wheel and is consumed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (wheelVisible && !UIHelper.hitTest(this, wheelLayout, motionEvent)) {
            hideWheel();
            return true;
        }
        return false;
    }

    private void showWheel() {
        wheelLayout.setVisibility(View.VISIBLE);
        wheelVisible = true;

    }

    private void hideWheel() {
        wheelLayout.setVisibility(View.GONE);
        wheelVisible = false;
    }

    /**
     * Refreshes the panels from the cached quote of the realtime item; no item or no cached quote
     * leaves them as they are.
     */
    private void triggerUpdateDataForTradingComponent() {
        if (realtimeMarketItem != null) {
            var priceQuote = SubscriptionManager.Instance.getPriceQuote(realtimeMarketItem.getName(), realtimeMarketItem.getFeedID());
            if (priceQuote != null)
                updateData(priceQuote);
        }
    }

    @Override
    public void enableSubmit() {
        enableSubmitButton.invoke(true);
    }

    @Override
    public void disableSubmit() {
        enableSubmitButton.invoke(false);
    }

    /**
     * Snapshots the chart into a PNG in the app's files directory on the executor thread, then
     * offers it through a share chooser. The drawing cache is turned off again afterwards only if
     * it was off before.
     */
    protected void shareImage()
    {
        boolean flag = chartWrap.isDrawingCacheEnabled();
        if (!flag) {
            chartWrap.setDrawingCacheEnabled(true);
            chartWrap.setDrawingCacheBackgroundColor(0xff000000);
            chartWrap.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
        }

        final Bitmap b = chartWrap.getDrawingCache();

        // Writes the chart snapshot off the UI thread, then offers it to a share target
        DataRepository.getExecutor().submit(() ->
                {
                    try
                    {
                        String filePath = Localizer.formatInvariant("%s/%s", getContext().getFilesDir().toString(), "TISharedImage.png");

                        var file = new File(filePath);
                        var fos = new FileOutputStream(file);
                        // Quality 100 is passed to compress; for PNG output it is a required
                        // argument.
                        b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();

                        host.runOnUiThread(() ->
                        {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/png");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(FileProvider.CONTENT_URI + "TISharedImage.png"));

                            try {
                                host.startActivity(Intent.createChooser(shareIntent, "Share"));
                            }
                            catch (ActivityNotFoundException anfex)
                            {
                                MainHost.getInstance().showToast(Localizer.getValue("CHART_NO_SHARE_APP", "No application available to share images!"), Toaster.TYPE_ERROR, Toaster.DURATION_LONG);
                            }
                        });
                    }
                    catch (IOException ex) {
                        host.runOnUiThread(() -> host.showInfoDialog(Localizer.getValue("CHART_CAN_NOT_CREATE_IMAGE", "Unable to create image for sharing!"), Localizer.getValue("ERROR", "Error"), null));
                    }
                    finally
                    {
                        // Runs on the UI thread whether the write succeeded or failed.
                        host.runOnUiThread(() ->
                        {
                            if (!flag)
                                chartWrap.setDrawingCacheEnabled(false);
                        });
                    }
                }
        );
    }

    /**
     * Opens the alarm toolbar and the choose panel and hides the editing panels; action components
     * move for the changed space.
     */
    protected void showAlarmsPanel() {
            alarmToolbar.setVisibility(View.VISIBLE);
            indicatorAlarmPhoneToolbar.setVisibility(View.GONE);
            alarmsPanel.setVisibility(View.VISIBLE);
            alarmsChoosePanel.setVisibility(View.VISIBLE);
            priceAlarmsPanel.setVisibility(View.GONE);
            indicatorAlarmsPanel.setVisibility(View.GONE);
            indicatorAlarmTermTypePanel.setVisibility(View.GONE);
            relocateActionsComponents();
        }

    /**
     * Hides every alarm panel and toolbar.
     */
    protected void hideAlarmsPanel() {
        alarmToolbar.setVisibility(View.GONE);
        indicatorAlarmPhoneToolbar.setVisibility(View.GONE);
        alarmsPanel.setVisibility(View.GONE);
        alarmsChoosePanel.setVisibility(View.GONE);
        priceAlarmsPanel.setVisibility(View.GONE);
        indicatorAlarmsPanel.setVisibility(View.GONE);
        indicatorAlarmTermTypePanel.setVisibility(View.GONE);
        relocateActionsComponents();
    }

    @Override
    public void showAlarmsChoosePanel() {
        alarmToolbar.setVisibility(View.VISIBLE);
        indicatorAlarmPhoneToolbar.setVisibility(View.GONE);
        alarmsChoosePanel.setVisibility(View.VISIBLE);
        indicatorAlarmsPanel.setVisibility(View.GONE);
        priceAlarmsPanel.setVisibility(View.GONE);
        indicatorAlarmTermTypePanel.setVisibility(View.GONE);
    }

    @Override
    public void showPriceAlarmPanel() {
        alarmsChoosePanel.setVisibility(View.GONE);
        indicatorAlarmsPanel.setVisibility(View.GONE);
        priceAlarmsPanel.setVisibility(View.VISIBLE);
        indicatorAlarmTermTypePanel.setVisibility(View.GONE);
    }

    /**
     * The indicator alarm editor replaces the header and the plain alarm toolbar with its own save
     * and cancel toolbar.
     */
    @Override
    public void showIndicatorAlarmPanel() {
        hideHeader();
        alarmToolbar.setVisibility(View.GONE);
        indicatorAlarmPhoneToolbar.setVisibility(View.VISIBLE);
        alarmsChoosePanel.setVisibility(View.GONE);
        indicatorAlarmsPanel.setVisibility(View.VISIBLE);
        priceAlarmsPanel.setVisibility(View.GONE);
        indicatorAlarmTermTypePanel.setVisibility(View.GONE);
    }

    public void showIndicatorAlarmTermTypePanel() {
        alarmsChoosePanel.setVisibility(View.GONE);
        indicatorAlarmsPanel.setVisibility(View.GONE);
        priceAlarmsPanel.setVisibility(View.GONE);
        indicatorAlarmTermTypePanel.setVisibility(View.VISIBLE);
    }

    /**
     * Leaving full screen on an SA tablet also runs backButtonAction.
     */
    @Override
    public void changeFullScreenMode(boolean isFull)
    {
        this.host.setRightPanelFullscreen(isFull);
        if (isFull)
            btnFullScreen.setImageResource(R.drawable.compress);
        else
        {
            btnFullScreen.setImageResource(com.pridevia.core.R.drawable.expand);
            if (this.host.isTablet() && ApplicationHost.isSAFeed())
                backButtonAction();
        }
        btnFullScreen.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());
    }

    /**
     * Only tablets have the full-screen button, so this does nothing on phones.
     */
    public void invokeFullscreen() {
        if (this.host.isTablet())
            btnFullScreen.performClick();
    }

    @Override
    public void showMagnifier() {
        mgf.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMagnifier() {
        mgf.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setMagnifierData(Bitmap bitmap, float x, float y) {
        if (mgf != null)
            mgf.setBitmap(bitmap, x, y);
    }

    /**
     * Quotes are handed to the UI thread before any view is touched.
     */
    @Override
    public void priceQuoteReceived(final PriceQuote pq) {
        host.runOnUiThread(() -> updateData(pq));
    }

    @Override
    public MainPane getMainPane() {
        return masterPane;
    }

    /**
     * Serializes the pane item list to this view's private cache file; failures are logged and the
     * file may be left out of date.
     */
    public void storeGraphObj() {
        ObjectOutputStream out = null;
        try {
            FileOutputStream fis = MainHost.getInstance().openFileOutput(createStorageFileName("GraphStoreCacheV1.dat"), MainHost.MODE_PRIVATE);
            out = new ObjectOutputStream(fis);
            out.writeObject(graphStoreObjList);
        } catch (FileNotFoundException fnfe) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "GraphStoreCacheV1.dat");
        } catch (IOException ioe) {
            Logger.write(ioe);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioe) {
                    Logger.write(ioe);
                }
            }
        }
    }

    /**
     * Loads pane items from the cache file while shouldRestoreGraphs is set and binds each pane to
     * its item. A missing file sets every pane up with the initial item once; any pane still
     * without an item gets a default timeframe and item.
     */
    public void restoreGraphObj() {
        if (shouldRestoreGraphs) {
            ObjectInputStream objInput = null;
            try {
                FileInputStream fin;
                int paneNumber;
                GraphPane pane;
                GraphView gView;
                boolean dataRestored;
                fin = MainHost.getInstance().openFileInput(createStorageFileName(
                        "GraphStoreCacheV1.dat"));
                objInput = new ObjectInputStream(fin);
                graphStoreObjList = (List<GraphStoreObj>) objInput.readObject();

                // An empty stored list leaves the panes as they are but still clears the restore
                // flag below.
                if (graphStoreObjList.size() > 0) {
                    GraphPane selectedPane = getSelectedGraphPane();
                    for (paneNumber = 0; paneNumber < masterPane.getPaneList().size(); paneNumber++) {
                        pane = masterPane.getPaneList().get(paneNumber);
                        if (pane != null) {
                            gView = pane.getGraphView();
                            dataRestored = gView.isTimeframeDataRestored();
                            if (!dataRestored) {
                                gView.restoreTimeframeData();
                            }
                            if (this.graphStoreObjList.size() > paneNumber) {
                                GraphStoreObj gStoreObj = this.graphStoreObjList.get(paneNumber);
                                String symbolName = gStoreObj.getSymbol();
                                String feedId = gStoreObj.getFeedId();
                                MarketItem mkItem = DataRepository.findMarketItem(feedId, symbolName);
                                // fall back to the preferred feed when the stored feed has no such item
                                if (mkItem == null && !feedId.equals(ApplicationHost.getPreferredFeed())) {
                                    mkItem = DataRepository.findMarketItem(ApplicationHost.getPreferredFeed(), symbolName);
                                }

                                if (mkItem == null) {
                                    mkItem = DataRepository.getInitialOrFirstMarketItem();
                                }

                                TimeframeData tfd = gView.getTimeframeData();
                                FeedInfo feedInfo;
                                // A pane without timeframe data gets new data with the default
                                // variant.
                                if (tfd == null) {
                                    feedInfo = DataRepository.getFeedInfo(mkItem.getFeedID());
                                    if (feedInfo.getVariant() != null) {
                                        tfd = new TimeframeData();
                                        tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                                        gView.setTimeframeData(tfd);
                                    } else {
                                        tfd = new TimeframeData();
                                        tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                                        gView.setTimeframeData(tfd);
                                    }
                                }
                                if (selectedPane != pane) {
                                    if (shouldRestoreGraphs) {
                                        setGraphForGraphView(gView, mkItem, tfd);
                                    }
                                } else {
                                    if (shouldRestoreGraphs) {
                                        setGraphForGraphView(gView, mkItem, tfd);
                                    }
                                    masterPane.doLayout();
                                }
                            } else {
                                // A pane beyond the stored list gets an empty entry, so the list
                                // grows to match the panes.
                                GraphStoreObj gStoreObj = new GraphStoreObj(null, null);
                                graphStoreObjList.add(gStoreObj);
                            }

                        }
                    }

                }
                // Set after a successful read, so later show calls skip the file until the flag is
                // set again.
                shouldRestoreGraphs = false;
                masterPane.setSelectedPaneByIndex(masterPane.getSelectedPaneIndex());

                gView = masterPane.getSelectedPane().getGraphView();
                if (ApplicationHost.isSAFeed()) {
                    tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(gView.getTimeframeData().getOverrideTimeInterval()));
                } else {
                    btnWheel.setText(gView.getTimeframeData().getTimeframeInfo().getShortName());
                }
            } catch (FileNotFoundException e) {
                // no cache file yet: set every pane up with the initial market item, only once
                if (!entered) {
                    entered = true;
                    Logger.write(Logger.Condition.ERROR, "Unable to open %s",
                            "GraphStoreCacheV1.dat");
                    if (shouldRestoreGraphs) {
                        MarketItem mkItem = DataRepository.getInitialOrFirstMarketItem();
                        if (mkItem != null) {
                            int tfIndex;
                            if (ApplicationHost.isSAFeed()) {
                                // SA feeds start every pane at the index of timeframe value 9,
                                // others at value 5 plus the pane number: pane 3 uses that index
                                // plus 3.
                                tfIndex = TimeframeInfo.getIndexByTfValue(9);
                            } else {
                                tfIndex = TimeframeInfo.getIndexByTfValue(5);
                            }
                            for (int paneNumber = 0; paneNumber < masterPane.getPaneList().size(); paneNumber++) {
                                GraphPane pane = masterPane.getPaneList().get(paneNumber);
                                if (pane != null) {
                                    GraphStoreObj gStoreObj = new GraphStoreObj(
                                            mkItem.getFeedID(),
                                            mkItem.getName());
                                    graphStoreObjList.add(gStoreObj);

                                    TimeframeData tfd = new TimeframeData();
                                    // SA feeds use the same timeframe for every pane
                                    int increment = ApplicationHost.isSAFeed() ? 0 : paneNumber;
                                    tfd.setTimeframeInfo(TimeframeInfo.getTimeframe(tfIndex + increment));
                                    FeedInfo info = DataRepository.getFeedInfo(mkItem.getFeedID());
                                    if (info != null) {
                                        if (info.getVariant() != null) {
                                            tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                                        }
                                    }
                                    GraphView gView = pane.getGraphView();
                                    gView.setTimeframeData(tfd);
                                    setGraphForGraphView(gView, mkItem, tfd);

                                }
                            }
                            GraphView gView = masterPane.getSelectedPane().getGraphView();
                            if (ApplicationHost.isSAFeed()) {
                                tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(gView.getTimeframeData().getOverrideTimeInterval()));
                            } else {
                                btnWheel.setText(gView.getTimeframeData().getTimeframeInfo().getShortName());
                            }
                            // The new entries are stored at once, so the next restore finds the
                            // file.
                            storeGraphObj();
                            shouldRestoreGraphs = false;
                        } else {
                            Logger.write(Logger.Condition.ERROR, "Unable to find initial market item");
                            return;
                        }
                    } else {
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
                if (objInput != null) {
                    try {
                        objInput.close();
                    } catch (IOException e) {
                        Logger.write(e);
                    }
                }
            }
            // Any pane still without an item gets a default timeframe and the initial item; if no
            // initial item exists, the remaining panes are left empty.
            for (GraphPane pane : masterPane.getPaneList()) {
                GraphView gv = pane.getGraphView();
                MarketItem mi = gv.getCurrentMarketItem();
                if (mi == null) {
                    TimeframeData tfd = new TimeframeData();
                    tfd.setTimeframeInfo(TimeframeInfo.getTimeframe(ApplicationHost.isSAFeed() ? TimeframeInfo.getIndexByTfValue(9) : TimeframeInfo.getIndexByTfValue(5)));
                    tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                    gv.setTimeframeData(tfd);
                    mi = DataRepository.getInitialOrFirstMarketItem();
                    if (mi == null) {
                        Logger.write(Logger.Condition.ERROR, "Unable to find initial market item");
                        return;
                    }

                    setGraphForGraphView(gv, mi, tfd);
                }
            }
        }
    }

    /**
     * Sets the subtitle and timeframe label, marks the pane not ready, binds the item and
     * subscribes its history, then lays out the main pane.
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
     * Stores the current pane layout in the template cache file.
     */
    public void storeTemplate() {

        // Writes the current layout to this view's template cache file; failures are only logged.
        ObjectOutputStream objOut = null;
        FileOutputStream fOut;

        try {
            fOut = MainHost.getInstance().openFileOutput(createStorageFileName(
                    "TemplateCacheV1.dat"), Context.MODE_PRIVATE);
            objOut = new ObjectOutputStream(fOut);
            objOut.writeObject(masterPane.getLayout());
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "TemplateCacheV1.dat");
        } catch (IOException e) {
            Logger.write(e);
        } finally {
            if (objOut != null) {
                try {
                    objOut.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    /**
     * Restores the pane layout from the template cache file.
     */
    @Override
    public void restoreTemplate() {

        // The saved layout is applied without storing it again; a missing or unreadable file
        // leaves the current layout and is logged.
        ObjectInputStream objInput = null;
        try {
            FileInputStream fin;
            fin = MainHost.getInstance().openFileInput(createStorageFileName(
                    "TemplateCacheV1.dat"));
            objInput = new ObjectInputStream(fin);
            PaneLayout layoutObj = (PaneLayout) objInput.readObject();
            changeTemplate(layoutObj, false);
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "TemplateCacheV1.dat");
        } catch (IOException e) {
            Logger.write(e);
        } catch (Exception e) {
            Logger.write(e);

        } finally {
            if (objInput != null) {
                try {
                    objInput.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    /**
     * Stores the chosen term and shows its label on the expression button.
     */
    @Override
    public void setRightTerm(Term term, String label) {
        rightTerm = term;
        btnRightTerm.setText(label);
    }

    @Override
    public void setLeftTerm(Term term, String label) {
        leftTerm = term;
        btnLeftTerm.setText(label);
    }

    /**
     * Because && binds first, this is true for Square only on phones, and for 3×2, 2×1×3 and 3×1
     * on any device.
     */
    @Override
    public boolean shouldHideInfo() {
        PaneLayout p = masterPane.getLayout();

        return !MainHost.getInstance().isTablet() && p == PaneLayout.Square ||
                p == PaneLayout.ExplicitColRow3x2 || p == PaneLayout.ExplicitRow2x1x3
                || p == PaneLayout.ExplicitColRow3x1;

    }

    public void setRelation(AlarmCondition.AlarmRelation relation) {
        this.relation = relation;
    }

    /**
     * Clears both terms and restores the default relation and the button texts.
     */
    public void resetIndicatorAlarmTerms() {
        leftTerm = null;
        rightTerm = null;

        btnLeftTerm.setText(Localizer.getValue("CHART_LEFT_EXPRESSION", "Left Expression"));
        btnRightTerm.setText(Localizer.getValue("CHART_RIGHT_EXPRESSION", "Right Expression"));

        relation = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;
        btnCondition.setText(relation.getNotation());
    }

    /**
     * Static, so one call sets the restore flag on every registered view.
     */
    public static void setShouldRestoreGraphs(boolean flag) {
        for (GymChartView view : instances) {
            view.shouldRestoreGraphs = flag;
        }
    }

    /** Invalidates current screen.  */
    public void invalidateCurrentScreen() {
        // Only the selected pane is redrawn.
        GraphView graph = getSelectedGraphView();
        if (graph != null) {

            graph.postInvalidate();
        }
    }

    @Override
    public void forceInvalidateAll() {
        invalidateAllScreens();
    }

    /**
     * Lays out and redraws every pane of every registered view, then each main pane; in paper
     * trading mode the paper chart views are refreshed too.
     */
    public static void invalidateAllScreens() {

        for (GymChartView view : instances) {
            for (GraphPane pane : view.getMainPane().getPaneList()) {
                GraphView graph = pane.getGraphView();
                if (graph != null) {
                    graph.doLayout();
                    graph.postInvalidate();

                }
            }
            view.getMainPane().doLayout();
        }

        if (ApplicationHost.getTradingMode() == TradingMode.PAPER) {
            PTChartView.invalidateAllScreens();
        }

    }

    @Override
    public void changeAIPipMeasureState(boolean state) {

    }

    @Override
    public ModificationMode getModificationMode() {
        return modificationMode;
    }

    /**
     * Only record types ordered before CLOSE are sent on. An unknown id opens a new order; a known
     * one clears the overlay flags and modifies the existing position.
     */
    public void updateGymPosition(GymPosition position) {
        if (position==null) return;
        if (position.getRecordType().compareTo(GymPosition.RecordType.CLOSE)<0) {
            GymPosition gymPosition = GymTradingManager.INSTANCE.getPositionById(position.getPositionId());
            if (gymPosition==null) {
                GymTradingManager.INSTANCE.openOrder(position);
            } else {
                tradesOverlay.clearFlags();
                GymTradingManager.INSTANCE.modifyPosition(position);
            }
        }
    }

    /** Updates data.
     * @param pq price quote
     *
     */
    public void updateData(PriceQuote pq) {

        // Quotes for any other feed or symbol than the selected pane's are ignored.
        GraphView selected = getSelectedGraphView();

        if (pq.getFeedID().equals(selected.getCurrentFeedId())
            && pq.getCode().equals(selected.getSymbolName())) {

            bidPrice = pq.getBid();
            askPrice = pq.getAsk();
            // The spread text is formatted with one decimal from UIHelper.calcSpread and set only
            // when it changed, which avoids relayouts on every tick.
            spread = askPrice - bidPrice;
            String s = Localizer.format("%.1f", UIHelper.calcSpread(bidPrice, askPrice, selected.getCurrentMarketItem()));
            if (!tvSpread.getText().toString().equals(s)) {
                tvSpread.setText(s);
            }

            tvSpread.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
            tvSpread.setBackgroundResource(StyleRepository.AppTemplate.getQuotesSpreadBackground());
        }

    }

    /**
     * Builds a quote from the selected pane's last bar and shows it on both trade panels. Empty
     * history does nothing; a call with isRealtimeTick false reuses the previous quote and does
     * nothing if there is none.
     */
    public void updatePrizes(boolean isRealtimeTick) {
        GraphView selected = getSelectedGraphView();
        String feedId = selected.getCurrentFeedId();
        String symbolName = selected.getSymbolName();


        if (selected.getHistoryData().size() > 0) {
            HistoryTickItem tick = selected.getHistoryData().get(selected.getHistoryData().size() - 1);

            // With a previous bid of 1.1000, a close of 1.0995 gives DOWN and a close of 1.1000
            // gives UP; the first bar, with no previous quote, is UP.
            PriceDirectionType direction = (prevPriceQuote != null && !(tick.getClose() >= prevPriceQuote.getBid())
                ? PriceDirectionType.DOWN : PriceDirectionType.UP);
            PriceQuote priceQuote = null;
            if (isRealtimeTick) {
                // The bid is the bar close and the ask is close plus spread: close 1.1000 and
                // spread 0.0002 give ask 1.1002.
                priceQuote = new PriceQuote(feedId,
                    symbolName,
                    tick.getClose(),
                    tick.getClose() + spread,
                    tick.getHigh(),
                    tick.getLow(),
                    tick.getCloseTime(),
                    direction, direction);
            } else {
                priceQuote = prevPriceQuote;
                if (priceQuote == null) return;
            }

            if (isRealtimeTick) {
                prevPriceQuote = priceQuote;
            }

            MarketItem item = selected.getCurrentMarketItem();
            pricePanel.updateData(item, priceQuote);


            int digits = item.getDecimalPrecision();

            priceFormatter = Localizer.getDecimalFormat(item.getDecimalPrecision());

            if (parts == null) {
                parts = new String[3];
            }

            bidPrice = priceQuote.getBid();
            String priceText = priceFormatter.format(bidPrice);
            // The formatted bid is split into three parts for the three text views; each view is
            // updated only when its part changed.
            String[] parsedParts = DataRepository.split(parts, priceText, digits, item, priceFormatter.getDecimalFormatSymbols().getDecimalSeparator());

            if (!tvSellPart1.getText().toString().equals(parsedParts[0])) {
                tvSellPart1.setText(parsedParts[0]);
            }
            if (!tvSellPart2.getText().toString().equals(parsedParts[1])) {
                tvSellPart2.setText(parsedParts[1]);
            }
            if (!tvSellPart3.getText().toString().equals(parsedParts[2])) {
                tvSellPart3.setText(parsedParts[2]);
            }

            DataRepository.fixSizes(priceText, tvSellPart1, tvSellPart2, tvSellPart3, 13, 19);

            askPrice = priceQuote.getAsk();
            priceText = priceFormatter.format(askPrice);
            parsedParts = DataRepository.split(parts, priceText, digits, item, priceFormatter.getDecimalFormatSymbols().getDecimalSeparator());

            if (!tvBuyPart1.getText().toString().equals(parsedParts[0])) {
                tvBuyPart1.setText(parsedParts[0]);
            }
            if (!tvBuyPart2.getText().toString().equals(parsedParts[1])) {
                tvBuyPart2.setText(parsedParts[1]);
            }
            if (!tvBuyPart3.getText().toString().equals(parsedParts[2])) {
                tvBuyPart3.setText(parsedParts[2]);
            }

            DataRepository.fixSizes(priceText, tvBuyPart1, tvBuyPart2, tvBuyPart3, 13, 19);
            boolean rtl = host.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

            int positive = StyleRepository.AppTemplate.getPositiveColor();
            int negative = StyleRepository.AppTemplate.getNegativeColor();
            int neutral = StyleRepository.AppTemplate.getInvariantColor();


            // With no panel chosen, both panels get direction-based backgrounds and plain colors.
            // With SELL chosen, the sell panel keeps that style and the buy panel gets the
            // unselected background, its texts colored by the ask direction.
            if (this.tradingPanelMode == TradingPanelMode.SELL
                || this.tradingPanelMode == null) {


                imgBuyState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(false));
                if (this.tradingPanelMode == null) {
                    imgSellState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(false));
                }
                sellPanel.setBackgroundResource(StyleRepository.AppTemplate.shapeByDirectionCVSell(priceQuote.getBidDirection(), rtl));
                tvSellLabel.setTextColor(this.labelColor);
                tvSellPart1.setTextColor(this.partsColor);
                tvSellPart2.setTextColor(this.partsColor);
                tvSellPart3.setTextColor(this.partsColor);

                if (this.tradingPanelMode == TradingPanelMode.SELL) {
                    this.imgSellState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(true));
                    this.buyPanel.setBackgroundResource(StyleRepository.AppTemplate.getTradingInfoUnselectedBackgroundChartRight());

                    if (priceQuote.getAskDirection() == PriceDirectionType.DOWN) {
                        this.tvBuyLabel.setTextColor(negative);
                        this.tvBuyPart1.setTextColor(negative);
                        this.tvBuyPart2.setTextColor(negative);
                        this.tvBuyPart3.setTextColor(negative);
                    } else if (priceQuote.getAskDirection() == PriceDirectionType.UP) {
                        this.tvBuyLabel.setTextColor(positive);
                        this.tvBuyPart1.setTextColor(positive);
                        this.tvBuyPart2.setTextColor(positive);
                        this.tvBuyPart3.setTextColor(positive);
                    } else {
                        this.tvBuyLabel.setTextColor(neutral);
                        this.tvBuyPart1.setTextColor(neutral);
                        this.tvBuyPart2.setTextColor(neutral);
                        this.tvBuyPart3.setTextColor(neutral);
                    }

                }
            }

            // With BUY chosen, the buy panel keeps the direction style and the sell panel gets the
            // unselected background, its texts colored by the ask direction.
            if (this.tradingPanelMode == TradingPanelMode.BUY
                || this.tradingPanelMode == null) {
                imgSellState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(false));
                if (this.tradingPanelMode == null) {
                    imgBuyState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(false));
                }
                buyPanel.setBackgroundResource(StyleRepository.AppTemplate.shapeByDirectionCVBuy(priceQuote.getAskDirection(), rtl));

                tvBuyLabel.setTextColor(labelColor);
                tvBuyPart1.setTextColor(partsColor);
                tvBuyPart2.setTextColor(partsColor);
                tvBuyPart3.setTextColor(partsColor);

                if (this.tradingPanelMode == TradingPanelMode.BUY) {
                    this.imgBuyState.setImageDrawable(StyleRepository.AppTemplate.getPricePanelCheckingButtonImg(true));
                    this.sellPanel.setBackgroundResource(StyleRepository.AppTemplate.getTradingInfoUnselectedBackgroundChartLeft());
                    if (priceQuote.getAskDirection() == PriceDirectionType.DOWN) {
                        this.tvSellLabel.setTextColor(negative);
                        this.tvSellPart1.setTextColor(negative);
                        this.tvSellPart2.setTextColor(negative);
                        this.tvSellPart3.setTextColor(negative);
                    } else if (priceQuote.getAskDirection() == PriceDirectionType.UP) {
                        this.tvSellLabel.setTextColor(positive);
                        this.tvSellPart1.setTextColor(positive);
                        this.tvSellPart2.setTextColor(positive);
                        this.tvSellPart3.setTextColor(positive);
                    } else {
                        this.tvSellLabel.setTextColor(neutral);
                        this.tvSellPart1.setTextColor(neutral);
                        this.tvSellPart2.setTextColor(neutral);
                        this.tvSellPart3.setTextColor(neutral);
                    }

                }

            }



            // The overlay gets the same quote so its lines follow the panels.
            tradesOverlay.updateRealtimeData(priceQuote);
        }


    }

    @Override
    public void updateTradingView(GraphView graph) {

    }

    @Override
    public void updatePosition(com.pridevia.trading.api.Position p) {

    }

    @Override
    public void updateToolbarInfoIcon(boolean isVisible) {

    }

    @Override
    public void resetPositionInfo(int position) {

    }

    @Override
    public void updatePositionInfo(int position) {

    }

    @Override
    public void showPositionModificationPanel(int position) {

    }

    @Override
    public void hidePositionModificationPanel(int position) {

    }

    @Override
    public void updatePositionEditPanel(PositionEntity pos, boolean isTailingAllowed) {

    }

    @Override
    public void onPositionSelected(PositionEntity position) {

    }

    /**
     * Lets graph views ask for an overlay refresh through the delegate.
     */
    @Override
    public void updateTradesOverlay() {
        tradesOverlay.update();
    }

    @Override
    public void onSLChanged(double sl) {

    }

    @Override
    public void onTPChanged(double tp) {

    }

    @Override
    public void onPriceChanged(double price) {

    }

    @Override
    public void onAmountChanged(double amount) {

    }

    /**
     * In trading mode, widens the main pane's range until the active position's stop loss, take
     * profit and open price fit. NaN levels are left out.
     */
    @Override
    public void onOHLCCalculated(Pane pane) {

        if (getMode() == ChartViewMode.AdvancedTrading) {
            GymPosition activePosition = tradesOverlay.getActivePosition();
            if (pane.isMainPane() && activePosition != null) {
                double maxValue = pane.getMaxHigh();
                double minValue = pane.getMinLow();

                double stopLoss = activePosition.getStopLoss();
                if (!Double.isNaN(stopLoss)) {
                    if (stopLoss > maxValue) {
                        maxValue = stopLoss;
                    } else if (stopLoss < minValue) {
                        minValue = stopLoss;
                    }
                }

                double takeProfit = activePosition.getTakeProfit();
                if (!Double.isNaN(takeProfit)) {
                    if (takeProfit > maxValue) {
                        maxValue = takeProfit;
                    } else if (takeProfit < minValue) {
                        minValue = takeProfit;
                    }
                }

                double price = !activePosition.isPending() ? activePosition.getOpenPrice() : activePosition.getOpenPrice();
                if (!Double.isNaN(price)) {
                    if (price > maxValue) {
                        maxValue = price;
                    } else if (price < minValue) {
                        minValue = price;
                    }
                }

                // Widen the pane's scale until the position's price levels fit into the visible range
                double sc, dist = (pane.getMaxHigh() - pane.getMinLow()) * pane.getScaleDistance() / 100.0;
                int i = 0;
                while ((maxValue > pane.getMaxHigh() + dist)
                    || (minValue < pane.getMinLow() - dist)) {
                    pane.setScaleDistance(1);
                    i++;
                    sc = pane.getScaleDistance();
                    // The loop stops once the scale distance reaches 300 or after more than 300
                    // passes, whichever comes first.
                    if (sc >= 300) {
                        break;
                    }
                    dist = (pane.getMaxHigh() - pane.getMinLow()) * pane.getScaleDistance() / 100.0;

                    if (i > 300) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * On phones, a visible realtime panel with visible buttons overlaps the chart by a quarter of
     * its height: 160 px gives 40. Tablets report no overlap.
     */
    @Override
    public float getRealtimePanelOverlapDistance() {
        if (!host.isTablet()) {
            if (realtimePanel.getVisibility()==View.GONE || realtimeButtons.getVisibility()==View.GONE) {
                return 0;
            }
            return realtimePanel.getMeasuredHeight() / 4f;
        }

        return 0;

    }

    /**
     * Tablets lay this view out on the right; phones keep the superclass choice.
     */
    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) return LayoutAction.Right;
        return super.getLayoutAction();
    }

    public void onGymPositionSelected(GymPosition gymPosition) {
        if (gymPosition==null) return;
        if (host.isTablet()) {
            getSelectedGraphView();
        }
    }

    @Override
    public void hide() {

    }

    /**
     * Open and pending records are closed through the overlay; closed ones are removed from it.
     * Other states do nothing.
     */
    public void closePositionOrder(Position p) {
        GymPosition gymPosition = GymTradingManager.INSTANCE.getPositionById(p.getId());
        switch (p.getState()) {
            case PENDING:
            case OPEN:
                tradesOverlay.closePosition(gymPosition);
                break;
            case CLOSE:
                tradesOverlay.removePosition(gymPosition);
                break;
        }
    }

    /**
     * Closes positions one by one on the UI thread, 50 ms apart, without confirmation. Three
     * positions are handled at 0, 50 and 100 ms, and the executor shuts down on the following
     * step; an empty list shuts it down at once.
     */
    public void closeOpenPositionsOrders(final List<Position> positions) {
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        final AtomicInteger index = new AtomicInteger(0);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                int i = index.getAndIncrement();
                if (i < positions.size()) {
                    final Position p = positions.get(i);
                    // Each position is looked up by id when its turn comes, not when the list was
                    // passed in.
                    MainHost.getInstance().runOnUiThread(() -> tradesOverlay.closePositionWithoutDialogConfirmation(GymTradingManager.INSTANCE.getPositionById(p.getId())));

                    executor.schedule(this, 50, TimeUnit.MILLISECONDS);
                } else {
                    executor.shutdown();
                }
            }
        };
        executor.schedule(task, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * Cleans the player and history, removes the position listener and this view's registration,
     * and saves the accounts in the background. Pending overlay edits are then discarded and the
     * selected position is reloaded by id.
     */
    public void closeChart(Boolean savePrevPlayerData) {
        handler.clean(savePrevPlayerData);
        HistoryManager.Instance.clear();


        GymAccount account = GymTradingManager.INSTANCE.getDefaultAccount();
        if (account != null) {
            account.getPositionManager().removePositionManagerListener(positionListener);
        }

        instances.remove(this);

        GymTradingManager.INSTANCE.storeAccountFactoryInBackground();


        if (tradesOverlay.hasChanges()) {
            GymPosition gymPosition = tradesOverlay.getSelectedPosition();
            tradesOverlay.discard();
            clearTradingComponentState();
            updatePrizes(false);
            if (gymPosition != null) {
                gymPosition = GymTradingManager.INSTANCE.getPositionById(gymPosition.getAccountId(), gymPosition.getPositionId());
                tradesOverlay.setSelectedPosition(gymPosition);
            }

        }


    }

    /**
     * Empties the selected pane's previous history, re-checks the show-positions mode and then
     * resets the player.
     */
    public void reset() {
        GymGraphView graph = (GymGraphView) getSelectedGraphView();
        graph.updatePrevHistory(Collections.EMPTY_LIST);

        checkModeToShowPositionsOrHideIt();

        handler.reset();
    }
}
