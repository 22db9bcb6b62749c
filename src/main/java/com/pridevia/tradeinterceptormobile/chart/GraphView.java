/*
 * Android chart view that turns streamed history bars into a multi-pane price chart. It also
 * handles touch input for scrolling, pinch zoom, y-scale rescaling, cross hair, pip measuring,
 * drawing tools, alarms and position selection, and saves each chart's settings under its graphID.
 * Bars arrive through the ChartHistoryConsumer callbacks: addTickToBulk batches them, and
 * addHistoryTicks appends only those for the current request ID on the UI thread, marks the view
 * ready and refreshes the graph indicator, scroller and layout. onDraw paints into the canvas from
 * db.getGraphics() and finishes with db.render, while zooming, scroller and historyData decide
 * which bars are visible. subscribeHistoryData must run before data can arrive: it drops the
 * previous request, clears the data and issues a fresh request ID.
 */
package com.pridevia.tradeinterceptormobile.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Request;
import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.core.utility.HistoryItemTimeType;
import com.pridevia.localization.Localizer;
import com.pridevia.quotepump.compress.HistoryItem;
import com.pridevia.quotepump.compress.ItemFactory;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.rfp.connection.clientsdk.historymanager.ChartHistoryConsumer;
import com.pridevia.rfp.connection.clientsdk.historymanager.ChartHistoryDownloader;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.IndicatorGroupStore;
import com.pridevia.tradeinterceptormobile.appstorage.IndicatorStore;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolDescriptor;
import com.pridevia.tradeinterceptormobile.chart.customindicators.TradingIndicator;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.Bar;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.CandleStick;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.CandleVolume;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.EquiVolume;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.HeikinAshi;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.HighLow;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.HighLowClose;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.Kagi;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.Line;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.MainIndicator;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.Mountain;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.PointAndFigure;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.Renko;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewThemesManager;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewCommonProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewGridProps;
import com.pridevia.tradeinterceptormobile.chart.toolsx.special.CrossHair;
import com.pridevia.tradeinterceptormobile.chart.toolsx.special.PipMeasure;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.FloatValueChangedListener;
import com.pridevia.tradeinterceptormobile.listeners.ValueSelectedListener;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryRequest;
import com.pridevia.tradeinterceptormobile.pt.positions.GymPosition;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.tradeinterceptormobile.svg.PathHelper;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.tradeinterceptormobile.utils.UserDataStorage;
import com.pridevia.tradeinterceptormobile.views.IndicatorPropertiesView;
import com.pridevia.tradeinterceptormobile.wrappers.IndicatorData;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.DataSubscriber;
import com.pridevia.util.Equals;
import com.veldevio.components.ActionItem;
import com.veldevio.components.ContextPopup;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Three roles meet here. The constructor registers the view with ChartHistoryDownloader.Instance,
 * which delivers history through the consumer methods. The scroller calls doInvalidate when its
 * window moves. applyLocalization relabels the x scale.
 */
@RemoteViews.RemoteView
public class GraphView extends View implements ChartScroller.InvalidateListener, ChartHistoryConsumer, LocalizedView {

    /**
     * Drives price picking on the chart. None is the only value under which Positions mode
     * hit-tests positions on move and up, and onUpAction puts it back to None after firing a
     * selection.
     */
    public enum ChartSelectionType {
        None, Price, PendingPrice, SL, TP
    }

    /**
     * The id passed as def_style becomes graphID. graphID is part of the theme key, the pane list
     * key and every file name built by buildPersistanceFileName, so two views with the same id
     * read and overwrite the same stored state.
     */
    public final static int DEFAULT_SIMPLE_GRAPH_ID = 911;

    public final static int TRADING_VIEW_GRAPH_ID = 888;
    /**
     * With this id buildPersistanceFileName returns the bare prefix, with no id, extension or feed
     * suffix.
     */
    public final static int BLANK_GRAPH_ID = -1;
    public final static int TRADING_POPUP_GRAPH_ID = 999;

    public final static int PAPER_TRADING_POPUP_GRAPH_ID = 998;

    public final static int INVEST_GRAPH_ID = 2000;

    public final static int THEMES_GRAPH_ID = 1999;
    /**
     * Set on construction and by reset. zoomAction will not lower the zoom below this value on
     * pinch-out, and it caps pinch-in at 3000.
     */
    public final static int DEFAULT_ZOOM_LEVEL = 4;
    /**
     * One accepted vertical drag on a y scale passes -STEP (finger moving up) or STEP (finger
     * moving down) to the pane's setScaleDistance.
     */
    public final static int STEP = 5;
    /**
     * File name prefixes for the persisted state. Each save method writes a fixed field order that
     * its restore method reads back, so changing a layout also needs a new prefix, or old files
     * will be misread.
     */
    private final static String CHART_DATA_CACHE = "ChartDataV1";
    private final static String CHART_TIMEFRAME_DATA = "ChartTimeframeDataV2";
    private final static String INDICATORS_LAYOUT_CACHE = "IndicatorsLayoutCacheV2";
    private final static String RESCALE_VALUES_CACHE = "RescaleValuesCacheV2";
    // gesture modes
    private final static int NONE = 0;
    /**
     * ZOOM is set on a second finger down when the fingers are more than 10 px apart and pip
     * measure is off, and then every move goes to zoomAction. MEASURE makes the two fingers
     * position the two pip measure ends.
     */
    private final static int ZOOM = 2;
    private final static int MEASURE = 3;
    // minimal finger movement before a drag / scroll is accepted
    private final static float SPACER_DRAG = 5f;
    private final static float SPACER_SCROLL = 10f;
    /**
     * addTickToBulk hands the buffered ticks back once this many have gathered, or earlier on a
     * flush.
     */
    private final static int bulkSize = 512;
    // BEGIN: IDs
    protected int graphID;
    // END: IDs
    public double distanceItem;
    /**
     * Set by onNoData and cleared at the start of each subscribe. While the view is not ready it
     * chooses the "No data available" text over the loading text.
     */
    public boolean noData;
    /**
     * Host delegate that gets panel show and hide calls, magnifier updates and mode queries. Most
     * touch and draw paths read its getMode().
     */
    protected ChartViewDelegate chartView;
    /**
     * collections *
     */
    protected ArrayList<Pane> paneList;
    /**
     * When null, the symbol and feed getters return "", and subscribeHistoryData returns without
     * requesting anything.
     */
    protected MarketItem currentMarketItem;
    /**
     * Built lazily by initGraphIndicator from chartItemType. It is set back to null by
     * resetGraphViewIndicatorData and by chart type changes, and the next getGraphIndicator call
     * rebuilds it.
     */
    protected MainIndicator graphIndicator;
    /**
     * Bars in time order. The static search methods binary-search it by time, so appends must keep
     * times ascending. resetGraphViewData replaces the list rather than clearing it.
     */
    protected ArrayList<HistoryTickItem> historyData;
    protected ChartScroller scroller;
    /**
     * Stays -1 until subscribeHistoryData stores tfi.getTfValue(). It is passed to unsubscribe
     * and, through getHistoryTimeInterval, to calcOpenTime.
     */
    protected int currentTimeInterval;
    /**
     * clipRect, frameRect and drawingSize are created only in onSizeChanged, next to the call to
     * db.createDoubleBuffer.
     */
    private RectF clipRect;
    private RectF frameRect;
    private Rect drawingSize;
    private Rect mainWorkingArea;
    /**
     * An empty string means no active subscription. addHistoryTicks skips ticks whose request ID
     * differs from it, and HistoryTickItemFactory copies it when the factory is created.
     */
    protected volatile String currentRequestID;
    protected ChartDoubleBuffer db;
    protected CrossHair crossHair;
    protected PipMeasure pipMeasure;
    /**
     * The trading and gym selections are set from other code through their setters. Each setter
     * shows or hides the position edit panel.
     */
    protected volatile TradingPosition ptSelectedPosition;
    protected volatile GymPosition gymSelectedPosition;
    public Pane mainPane;
    /**
     * Last and current touch points. invalidateLocationPoints sets both to (-1, -1) after a finger
     * lifts.
     */
    private PointF oldLocationPoint;
    private PointF newLocationPoint;
    /**
     * Volatile buffer for addTickToBulk. That method reads it once into a local, so one call works
     * on a single list reference.
     */
    protected volatile ArrayList<HistoryTickItem> bulkTicks;
    protected boolean isInitialized = false;
    protected boolean isPopupGraphView = false;
    /**
     * NaN means no pending value. It holds a snapshot close that arrived before the view was
     * ready, and the continuous flag 2 branch of addHistoryTicks applies it to the last bar.
     */
    protected double pendingCloseFromSnapshot = Double.NaN;
    private int gesturemode = NONE;
    /**
     * Time of the last counted down. Two downs less than 300 ms apart make a double tap.
     * doubleTapAction sets it to -1 so a third quick tap does not chain.
     */
    private long lastTouchTime = -1;
    private boolean drawIndicators = true;
    private boolean drawTools = true;
    private boolean compactData;
    private boolean silentMode;
    protected boolean drawInfo = true;
    /**
     * Restored by restoreSettings, which falls back to CANDLE. It picks the MainIndicator subclass
     * in createMainIndicatorByType.
     */
    private ChartType chartItemType;
    private String timeframeName = "";
    private String priceTypeName = "";
    private String timescaleName = "";
    private GraphViewSlider slider;
    /**
     * setTimeframeData saves it immediately, unless the view is in silent mode.
     */
    protected TimeframeData timeframeData = new TimeframeData();
    /**
     * In link mode every down flips isLinked, adds or removes this graphID in GraphViewLinker, and
     * onDraw shows the link screen instead of the chart.
     */
    private boolean isLinked;
    private boolean linkMode;
    private Paint linkPaint;
    private volatile boolean isInSelectionMode;
    private volatile ChartSelectionType selectionType = ChartSelectionType.None;
    private volatile PositionEntity selectedPosition;
    private Paint toolStroke = new Paint();
    private Rect wrap = new Rect();
    /**
     * Shared decode options. inScaled is set to false before each decode, so resource bitmaps keep
     * their stored pixel size.
     */
    private BitmapFactory.Options opt = new BitmapFactory.Options();
    PointF start = new PointF();
    /**
     * On a second finger down, mid gets the midpoint and oldDist the finger spacing. oldDist only
     * gates entry into ZOOM, because zoomAction measures from prevFirstPoint and prevSecondPoint
     * instead.
     */
    PointF mid = new PointF();
    float oldDist = 1f;
    /**
     * Set by doubleTapAction so onMoveAction ignores the rest of that gesture. onUpAction clears
     * it.
     */
    private boolean isDoubleTap = false;
    /**
     * -1 means no pane chosen. Cross hair and pip measure drawing skip in that case, while the
     * alarm graph falls back to the main pane.
     */
    protected int selectedPaneIndex = -1;
    /**
     * A value of -1 means no baseline yet. isValidScroll records only X (leaving Y at -1) and
     * isValidDrag records only Y, so the first call of either sets a baseline instead of accepting
     * movement.
     */
    float oldTouchX = -1, oldTouchY = -1;
    /**
     * One Rect shared by getTextSize and getTextSizeF. Every call overwrites it, which is why
     * onDraw measures again before each string it draws.
     */
    private Rect textBoundsRect = new Rect();
    private boolean xScaleVisible = true;
    private boolean drawTitle = true;
    private boolean drawTitleBox = false;
    /**
     * Set on every down and cleared when a double tap ends. When it is still set, onUpAction
     * resets the divider and saves the pane heights.
     */
    private boolean restoreGraph;
    private GraphViewTheme theme;
    /**
     * While set, mappingChart draws only the expanded pane, and storeCustomLayout and
     * restoreCustomLayout do nothing, so the heights of an expanded layout are never saved.
     */
    private boolean isSinglePaneExpanded;
    /**
     * Finger positions at the last zoom step that was applied. zoomAction measures index shifts
     * and distance change against them.
     */
    private PointF prevFirstPoint;
    private PointF prevSecondPoint;
    /**
     * Pane whose y scale the current drag rescales. canDoRescale sets it, and resetRescaleValues
     * clears it.
     */
    private Pane rescaledPane;
    /**
     * layout *
     */
    private Border border;
    private AdvancedXScale xScale;
    private GraphDivider graphDivider;
    private LayoutManager layoutManager;
    /**
     * Marks a gesture that started on a y scale. Moves then change scale distance instead of
     * scrolling, and the final up saves the rescale values.
     */
    private boolean captureRescale;
    /**
     * A HashSet, so registering the same listener twice keeps one entry, and the notification
     * order is not defined.
     */
    private Set<ValueSelectedListener> selectionListeners;
    /**
     * A non-empty message replaces the whole chart with that text, centred and sized to the view
     * width.
     */
    private String chartCustomMessage;
    private Paint backgroundPaint;
    private FloatValueChangedListener yScaleWidthListener;
    /**
     * Widest y-scale label width across panes, recomputed by updateYScaleFrame. The listener gets
     * the old and new widths.
     */
    private float maxYScaleWidth;
    /**
     * When set, the continuous flag 2 branch of addHistoryTicks calls zoomToFit once the full
     * history has arrived.
     */
    private boolean shouldZoomToFit;
    private ChartZooming zooming;
    private boolean isTimeframeDataRestored;
    /**
     * Reused for each position drawn. Its bounds are rewritten from the main pane rect every time.
     */
    private RectF tiRect;
    /**
     * manipulate - others *
     */
    private ToolDescriptor toolDescriptor;
    /**
     * At most one tool is selected. Every path that selects a new tool deselects the previous one
     * first.
     */
    private AbstractTool selectedTool;
    private AlarmGraph alarmGraph;
    private boolean crossHairActive;
    private boolean pipMeasureActive;
    /**
     * Becomes true when a tick with continuous flag 0 or 2 arrives. Until then touches are ignored
     * after the delegate is notified, and onDraw shows the loading screen. mappingChart sets it
     * back to false when historyData is empty.
     */
    public boolean isReady;
    private boolean isSnapActive;

    /**
     * def_style is used as the graph ID, not as a style. The order matters. The theme is restored
     * before the border and panes are built. restorePanes must create mainPane before ChartZooming
     * is built, because getMasterPaneRectangle and updateZoom read mainPane. mainWorkingArea is
     * still empty here, so panes start with an empty rect until onSizeChanged lays them out.
     */
    public GraphView(ChartViewDelegate chartview, Context context, AttributeSet attrs, int def_style) {
        super(context, attrs);
        chartView = chartview;
        setGraphID(def_style);
        paneList = new ArrayList<>();
        restoreThemeKey();
        border = new Border(ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()), 2, false);
        scroller = new ChartScroller();
        scroller.addValueChangedListener(this);

        slider = new GraphViewSlider(scroller);
        slider.setGraphId(graphID);

        xScale = new AdvancedXScale();
        crossHair = new CrossHair("", 0);
        pipMeasure = new PipMeasure("", 0);
        graphDivider = new GraphDivider();
        layoutManager = new LayoutManager();
        mainWorkingArea = new Rect();
        currentTimeInterval = -1;
        db = new ChartDoubleBuffer();
        oldLocationPoint = new PointF(0, 0);
        newLocationPoint = new PointF(0, 0);
        historyData = new ArrayList<>(500);
        currentRequestID = "";
        isReady = false;
        isSnapActive = false;
        selectedPosition = null;
        ptSelectedPosition = null;
        gymSelectedPosition = null;
        selectionListeners = new HashSet<>();
        setDrawIndicators(true);
        setDrawTools(true);
        // From here on the view is a consumer of the shared downloader and can receive history
        // callbacks on other threads.
        ChartHistoryDownloader.Instance.addConsumer(this);

        restorePanes();
        zooming = new ChartZooming(getMasterPaneRectangle());
        zooming.setZoom(DEFAULT_ZOOM_LEVEL);
        updateZoom();
        applyLocalization();
    }

    public AdvancedXScale getxScale() {
        return xScale;
    }

    /**
     * Constructor used for inflation from XML. It has no delegate and uses BLANK_GRAPH_ID, so
     * files are named by bare prefix.
     */
    public GraphView(Context context, AttributeSet attrs) {
        this(null, context, attrs, BLANK_GRAPH_ID);
    }

    @Override
    public void applyLocalization() {

        if (xScale != null) {
            xScale.applyLocalization();
        }

    }

    public GraphViewTheme getTheme() {
        return theme;
    }

    /**
     * The key is stored only when the themes manager reports that default theme keys are
     * persisted, and storeThemeKey itself does nothing in silent mode.
     */
    public void setTheme(GraphViewTheme theme) {
        this.theme = theme;
        if (theme != null) {
            if (GraphViewThemesManager.getInstance().isDefThemeKeyPersisted()) {
                storeThemeKey();
            }
        }
    }

    /**
     * Example: graphID 888 gives "GraphViewThemeKey_v2-888".
     */
    private String buildGraphViewThemeKey() {
        return Localizer.formatInvariant("GraphViewThemeKey_v2-%s", graphID);
    }

    private void storeThemeKey() {
        if (silentMode) {
            return;
        }
        String key = buildGraphViewThemeKey();
        try {
            UserDataStorage.storeObject(key, theme.getKey());
        } catch (IOException ex) {
            Logger.write(ex);
        }
    }

    /**
     * Falls back in three steps. A stored key is looked up by key. With no stored key the default
     * theme is used. If the result is still null, the first registered theme is used. A stored key
     * that matches no theme therefore ends on the first theme, not on the default.
     */
    public void restoreThemeKey() {
        String key = buildGraphViewThemeKey();
        String storedThemeKey = null;
        try {
            storedThemeKey = (String) UserDataStorage.readObject(key);
        } catch (IOException ex) {
            Logger.write(ex);
        } catch (ClassNotFoundException ex) {
            Logger.write(ex);
        }
        if (storedThemeKey != null) {
            setTheme(GraphViewThemesManager.getInstance().getThemeWithKey(storedThemeKey));
        }
        if (storedThemeKey == null) {
            setTheme(GraphViewThemesManager.getInstance().getDefaultTheme());
        }
        if (theme == null) {
            setTheme(GraphViewThemesManager.getInstance().getThemes().get(0));
        }
    }

    public ChartViewDelegate getChartView() {
        return chartView;
    }

    public void setChartView(ChartViewDelegate multiChartView) {
        chartView = multiChartView;
    }

    public boolean isLinkMode() {
        return linkMode;
    }

    public void setLinkMode(boolean value) {
        linkMode = value;
    }

    public boolean isLinked() {
        return isLinked;
    }

    public void setLinked(boolean value) {
        isLinked = value;
    }

    public boolean isSinglePaneExpanded() {
        return isSinglePaneExpanded;
    }

    public void setSinglePaneExpanded(boolean value) {
        isSinglePaneExpanded = value;
    }

    public PointF getOldLocationPoint() {
        return oldLocationPoint;
    }

    public void setOldLocationPoint(PointF oldPoint) {
        oldLocationPoint = oldPoint;
    }

    public PointF getNewLocationPoint() {
        return newLocationPoint;
    }

    public void setNewLocationPoint(PointF newPoint) {
        newLocationPoint = newPoint;
    }

    public TimeframeData getTimeframeData() {
        return timeframeData;
    }

    public void setTimeframeData(TimeframeData timeframeData) {
        // Saves the new data at once, so callers need not call storeTimeframeData afterwards.
        this.timeframeData = timeframeData;

        storeTimeframeData();
    }

    public Bitmap getBitmap() {
        return db.memoryBitmap;
    }

    public boolean isCompactData() {
        return compactData;
    }

    public void setCompactData(boolean isCompactData) {
        this.compactData = isCompactData;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public void setSilentMode(boolean isSilentMode) {
        this.silentMode = isSilentMode;
    }

    /**
     * Close-time variant, used for lookups by bar end time.
     */
    public static int search(List<HistoryTickItem> items, long time) {
        return search(items, time, HistoryItemTimeType.CLOSE);
    }

    /**
     * Binary search over bars that must be sorted ascending by the chosen time. It returns the
     * index of a match, or -(insertion point + 1). Example: close times 10, 20, 30 and time 25
     * give mid 1 (20 < 25, low 2), then mid 2 (30 > 25, high 1), so the result is -3, meaning
     * insert at index 2. With duplicate times any one matching index may come back.
     */
    public static int search(List<HistoryTickItem> items, long time, HistoryItemTimeType hIt) {
        int low = 0;
        int high = items.size() - 1;

        while (low <= high) {
            final int mid = (low + high) / 2;
            long midVal;
            if (hIt == HistoryItemTimeType.OPEN) {
                midVal = items.get(mid).getOpenTime();
            } else {
                midVal = items.get(mid).getCloseTime();
            }

            if (midVal < time) {
                low = mid + 1;
            } else if (midVal > time) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // Negative result when the time is absent, also for an empty list: -(0 + 1) = -1.
        return -(low + 1);
    }

    public Border getBorder() {
        return border;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    public int getGraphID() {
        return graphID;
    }

    public void setGraphID(int graphID) {
        this.graphID = graphID;
    }

    public String getTimeframeName() {
        return timeframeName;
    }

    public void setTimeframeName(String value) {
        timeframeName = value;
    }

    public String getPriceTypeName() {
        return priceTypeName;
    }

    public void setPriceTypeName(String value) {
        priceTypeName = value;

    }

    public String getTimescaleName() {
        return timescaleName;
    }

    public void setTimescaleName(String value) {
        timescaleName = value;
    }

    public boolean isDrawInfo() {
        return drawInfo;
    }

    /**
     * Saves and redraws only on an actual change, so repeated calls with the same value cost
     * nothing.
     */
    public void setDrawInfo(boolean value) {
        if (drawInfo != value) {
            drawInfo = value;
            storeSettings();
            postInvalidate();
        }

    }

    public ArrayList<HistoryTickItem> getHistoryData() {
        return historyData;
    }

    /**
     * Renko, point-and-figure and Kagi charts count the entries of the indicator's derived data
     * source, not raw bars. When that source is null or empty it triggers one recalculation and
     * returns 0 if the list it first read is still empty. Other chart types return the historyData
     * size.
     */
    public int getHistoryRecordCount() {
        switch (getGraphIndicator().getIndicatorType()) {
            case RENKO:
            case POINT_AND_FIGURE:
            case KAGI: {
                List<Object> dataSource = getGraphIndicator().getDataSource();
                if (dataSource == null || dataSource.size() == 0) {
                    updateGraphIndicator();
                    if (dataSource == null || dataSource.size() == 0) {
                        return 0;
                    }
                }
                return getGraphIndicator().getDataSource().size();
            }
            default: {
                return historyData != null ? historyData.size() : 0;
            }
        }
    }

    public ChartSelectionType getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(ChartSelectionType value) {
        selectionType = value;
    }

    public void addSelectionListener(ValueSelectedListener listener) {
        selectionListeners.add(listener);
    }

    /**
     * onUpAction calls this with the price under the finger when price selection ends.
     */
    public void fireSelection(double price) {
        for (ValueSelectedListener listener : selectionListeners) {
            listener.valueSelected(price);
        }
    }

    public PositionEntity getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Beyond storing the position, shows the delegate's edit panel for this graph when the
     * position is non-null and hides it on null.
     */
    public void setSelectedPosition(PositionEntity pe) {
        selectedPosition = pe;

        if (selectedPosition != null) {
            chartView.showPositionEditPanel(graphID);
        } else {
            chartView.hidePositionEditPanel(graphID);
        }

    }

    public TradingPosition getPtSelectedPosition() {
        return ptSelectedPosition;
    }

    public GymPosition getGymSelectedPosition() {
        return gymSelectedPosition;
    }

    public void setPtSelectedPosition(TradingPosition pe) {
        ptSelectedPosition = pe;

        if (ptSelectedPosition != null) {
            chartView.showPositionEditPanel(graphID);
        } else {
            chartView.hidePositionEditPanel(graphID);
        }

    }

    public void setGymSelectedPosition(GymPosition pe) {
        gymSelectedPosition = pe;

        if (gymSelectedPosition != null) {
            chartView.showPositionEditPanel(graphID);
        } else {
            chartView.hidePositionEditPanel(graphID);
        }

    }

    /**
     * Clears all three selections without touching the edit panel, unlike the individual setters.
     */
    public void clearSelectedPosition() {
        selectedPosition = null;
        ptSelectedPosition = null;
        gymSelectedPosition = null;
    }

    public boolean isInSelectionMode() {
        return isInSelectionMode;
    }

    public void setInSelectionMode(boolean value) {
        isInSelectionMode = value;
    }


    /**
     * Turns off cross hair and pip measure, which also empties their point data, cancels a pending
     * tool placement, clears the position selections and deselects the current tool.
     */
    public void resetState() {
        setCrossHairActive(false);
        setPipMeasureActive(false);
        toolDescriptor = null;
        selectedPosition = null;
        ptSelectedPosition = null;
        gymSelectedPosition = null;
        clearSelectedTool();
    }

    public void clearSelectedTool() {
        if (selectedTool != null) {
            selectedTool.setSelected(false);
            selectedTool = null;
        }

    }

    /**
     * Builds one group per pane that has indicators, labelled as main chart or indicator window.
     * Panes without indicators add no group, so group positions line up with paneList only when
     * every pane has indicators.
     */
    public ArrayList<IndicatorGroup> getGroups() {
        ArrayList<IndicatorGroup> grs = new ArrayList<>();
        for (int i = 0; i < paneList.size(); i++) {
            Pane p = paneList.get(i);
            ArrayList<IndicatorData> indDatas = new ArrayList<IndicatorData>();
            List<AbstractIndicator> inds = p.getAllIndicators(true);
            for (AbstractIndicator ind : inds) {
                IndicatorHelper indHelp = ind.getIndicatorHelper();
                IndicatorData indData = new IndicatorData(indHelp, ind);
                indDatas.add(indData);
            }
            if (indDatas.size() > 0) {
                String groupName = "";
                if (p.isMainPane()) {
                    groupName = Localizer.getValue("SECTION_MAIN_CHART", "Main Chart");
                } else {
                    groupName = Localizer.getValue("SECTION_INDICATOR_WINDOW", "Indicator Window");
                }
                IndicatorGroup gr = new IndicatorGroup(groupName, indDatas, p.isMainPane());
                grs.add(gr);
            }
        }
        return grs;
    }

    /**
     * Every stored indicator is stamped with version 8, which is the top version that
     * convertStoreGroupToIndicatorGroup upgrades to, so stores written here need no upgrade on
     * load.
     */
    public ArrayList<IndicatorGroupStore> generateIndicatorStoreGroups() {
        ArrayList<IndicatorGroupStore> grs = new ArrayList<IndicatorGroupStore>();
        ArrayList<IndicatorGroup> indicatorGroups = getGroups();
        for (IndicatorGroup indicatorGroup : indicatorGroups) {
            ArrayList<IndicatorStore> inds = new ArrayList<IndicatorStore>();
            IndicatorGroupStore dg = new IndicatorGroupStore(indicatorGroup.getGroupName(), indicatorGroup.isMainGroup(), inds);
            for (IndicatorData data : indicatorGroup.getIndicators()) {
                IndicatorStore indStore = new IndicatorStore(data.getIndHelper(), 8, data.getIndicator().getProperties());
                inds.add(indStore);
            }
            grs.add(dg);
        }

        return grs;
    }

    public String getCurrentFeedName() {
        if (currentMarketItem != null) {
            return DataRepository.getFeedName(getCurrentFeedId());
        } else {
            return "";
        }
    }

    public String getCurrentFeedId() {
        if (currentMarketItem != null) {
            return currentMarketItem.getFeedID();
        } else {
            return "";
        }
    }

    public String getSymbolName() {
        if (currentMarketItem != null) {
            return currentMarketItem.getName();
        } else {
            return "";
        }
    }

    public String getSymbolDisplayName() {
        if (currentMarketItem != null) {
            return currentMarketItem.getDisplayName();
        } else {
            return "";
        }
    }

    public String getCurrentRequestID() {
        return currentRequestID;
    }

    public int getCurrentTimeInterval() {
        return currentTimeInterval;
    }

    public void setCurrentTimeInterval(int newTimeInterval) {
        currentTimeInterval = newTimeInterval;
    }

    public MarketItem getCurrentMarketItem() {
        return currentMarketItem;
    }

    /**
     * In isSAFeed mode the view keeps a clone with decimal precision 0, leaving the caller's item
     * untouched. If cloning throws, the original item is kept with its own precision.
     */
    public void setCurrentMarketItem(MarketItem currentMarketItem) {
        if (ApplicationHost.isSAFeed()) {
            try {
                this.currentMarketItem = currentMarketItem.clone();
                this.currentMarketItem.setDecimalPrecision(0);

            } catch (Throwable e) {
                this.currentMarketItem = currentMarketItem;
            }

        } else {
            this.currentMarketItem = currentMarketItem;
        }
    }

    public ChartScroller getScroller() {
        return scroller;
    }

    public Rect getMainWorkingArea() {
        return mainWorkingArea;
    }

    public void setMainWorkingArea(Rect rc) {
        mainWorkingArea = rc;
    }

    public ToolDescriptor getToolDescriptor() {
        return toolDescriptor;
    }

    public void setToolDescriptor(ToolDescriptor toolDescriptor) {
        this.toolDescriptor = toolDescriptor;
    }

    public boolean isSnapActive() {
        return isSnapActive;
    }

    public void setSnapActive(boolean value) {
        isSnapActive = value;
    }

    /**
     * Does nothing when the pane is not in paneList.
     */
    public void addTool(AbstractTool t, Pane p) {
        int paneIdx = paneList.indexOf(p);
        if (paneIdx != -1) {
            addTool(t, paneIdx);
        }
    }

    /**
     * paneID is an index into paneList and must be valid. The new tool becomes the only selected
     * tool, ends any pending placement and is added to that pane's graph objects.
     */
    public void addTool(AbstractTool t, int paneID) {
        if (selectedTool != null) {
            selectedTool.setSelected(false);
        }
        selectedTool = t;
        selectedTool.setSelected(true);
        toolDescriptor = null;
        Pane p = paneList.get(paneID);
        selectedTool.setPane(p);
        p.addGraphObject(t);
    }

    /**
     * True when the price lies in the inclusive range from the main pane's lowest low to its
     * highest high. NaN makes both comparisons false, so NaN passes, which is why callers test
     * isNaN separately.
     */
    protected boolean checkInterval(double spPrice) {
        return !((spPrice > mainPane.getMaxHigh()) || (spPrice < mainPane.getMinLow()));
    }

    /**
     * Runs on every frame. AdvancedTrading hands the work to the delegate. Positions mode outside
     * popups draws each position. When a position is selected, the others are drawn at alpha 35
     * and the selected one at full alpha with its panels shown; otherwise all are drawn at alpha
     * 255 and the panels are hidden and reset.
     */
    protected void drawTradeIndicator() {
        if (chartView.getMode() == ChartViewMode.AdvancedTrading) {
            chartView.updateTradesOverlay();
        } else if (chartView.getMode() == ChartViewMode.Positions && !isPopupGraphView) {
            boolean isEditorMode = selectedPosition != null;
            int alpha = 255;
            if (isEditorMode) {
                alpha = 35;
            }

            ArrayList<PositionEntity> currentPositions = TradingIndicator.getInstance().getPositions();
            if (isEditorMode) {
                for (int i = 0; i < currentPositions.size(); i++) {
                    if (!selectedPosition.equals(currentPositions.get(i))) //draw small lines for other positions
                    {
                        drawTradingIndicatorForPosition(currentPositions.get(i), false, alpha);
                    }
                }

                drawTradingIndicatorForPosition(selectedPosition, true, 255);
                chartView.showPositionEditPanel(graphID);
                chartView.showPositionModificationPanel(graphID);
                chartView.updatePositionInfo(graphID);
            } else {
                for (int i = 0; i < currentPositions.size(); i++) {
                    drawTradingIndicatorForPosition(currentPositions.get(i), false, alpha);
                }
                chartView.hidePositionEditPanel(graphID);
                chartView.hidePositionModificationPanel(graphID);
                chartView.resetPositionInfo(graphID);
            }
        }
    }

    /**
     * Draws only positions for this chart's symbol and feed. Pending orders are drawn at their
     * order price and open positions at their history open price. Stop loss, take profit and
     * trailing lines follow when their value is in range and positive.
     */
    protected void drawTradingIndicatorForPosition(PositionEntity position, boolean isEditor, int alpha) {
        if (position.getCode().equals(getSymbolName()) && position.getFeed().equals(getCurrentFeedId())) {
            boolean isPandingPosition = position.getState() == PositionState.PENDING;
            double spPrice = isPandingPosition ? position.getPrice() : position.getHistory().getOpenPrice();
            float y = mainPane.getYPositionAtPrice(spPrice);
            PointF spPoint = null;
            try {
                // When no point can be found, spPoint stays null and drawPosition gets null for
                // it.
                spPoint = GraphUtil.findPoint(mainPane, spPrice, position.getHistory().getOpenDate().getTime());
            } catch (Exception e) {

            }

            // Reused instead of allocated for each position. It starts as the main pane rect, then
            // top moves to the price line and left to 4 px.
            if (tiRect == null) {
                tiRect = new RectF(getMainPaneRect());
            } else {
                RectF rc = getMainPaneRect();
                tiRect.left = rc.left;
                tiRect.top = rc.top;
                tiRect.bottom = rc.bottom;
                tiRect.right = rc.right;
            }
            tiRect.top = y;
            tiRect.left = 4;


            DecimalFormat df = Localizer.getDecimalFormat(currentMarketItem.getDecimalPrecision());
            if (checkInterval(spPrice)) {
                String side = position.getSide().name();
                String title = isPandingPosition ? Localizer.format("%s %s", Localizer.getValue(side, side), Localizer.getValue(Localizer.format("TYPE_%s", position.getType().name()), position.getType().name())) : Localizer.getValue(side, side);
                double netProfit = position.getNetProfit();
                String pl = "";
                // Pending orders show no profit. For open positions swap and commission are
                // subtracted first. Example: net 120.50, swap 2.00, commission 3.50 gives 115.00,
                // formatted with grouping and two decimals.
                if (!isPandingPosition && Double.isNaN(netProfit) == false) {
                    netProfit -= position.getHistory().getSwap();
                    netProfit -= position.getHistory().getCommission();
                    pl = Localizer.format("%,.2f", netProfit);
                }
                TradingIndicator.drawPosition(db.getGraphics(), this, tiRect, title, position.isBuy(), alpha, df.format(spPrice), spPoint, pl);
            }

            double spSL = position.getStopLoss();
            // NaN passes checkInterval, so the isNaN and greater-than-zero tests are what skip
            // unset values. A zero or negative stop draws nothing.
            if (checkInterval(spSL) && Double.isNaN(spSL) == false && spSL > 0) {
                y = mainPane.getYPositionAtPrice(spSL);
                tiRect.top = y;
                String slPL = "";
                if (!Double.isNaN(position.getSlPL())) {
                    slPL = Localizer.format("%,.2f", position.getSlPL());
                } else {
                    slPL = Localizer.getValue("n/a", "n/a");
                }

                TradingIndicator.drawPositionSL(db.getGraphics(), this, tiRect, position.isBuy(), alpha, df.format(spSL), slPL);
            }

            double spTP = position.getTakeProfit();
            if (checkInterval(spTP) && Double.isNaN(spTP) == false && spTP > 0) {
                y = mainPane.getYPositionAtPrice(spTP);
                tiRect.top = y;
                String tpPL = "";
                if (!Double.isNaN(position.getTpPL())) {
                    tpPL = Localizer.format("%,.2f", position.getTpPL());
                } else {
                    tpPL = Localizer.getValue("n/a", "n/a");
                }
                TradingIndicator.drawPositionTP(db.getGraphics(), this, tiRect, position.isBuy(), alpha, df.format(spTP), tpPL);
            }

            // The trailing amount is placed on the price axis with getYPositionAtPrice, like the
            // other levels.
            double spTS = position.getTrailingAmount();
            if (checkInterval(spTS) && Double.isNaN(spTS) == false && spTS > 0) {
                y = mainPane.getYPositionAtPrice(spTS);
                tiRect.top = y;

                TradingIndicator.drawPositionTS(db.getGraphics(), this, tiRect, position.isBuy(), alpha, df.format(spTS));
            }
        }

    }

    /**
     * Picks the position of this symbol and feed whose price line lies within 15 px of the touch,
     * choosing the nearest. Example: lines at y 100 and 110 with a touch at 104 give distances 4
     * and 6, so the first wins, and on equal distance the earlier one stays. With nothing in range
     * the selection becomes null. It sets the field directly, and drawTradeIndicator updates the
     * panels on the next frame.
     */
    protected void findSelectedPosition(PointF p) {
        boolean isFound = false;
        float cury = Float.MAX_VALUE;
        ArrayList<PositionEntity> currentPositions = TradingIndicator.getInstance().getPositions();
        for (PositionEntity position : currentPositions) {
            if (position.getCode().equals(getSymbolName()) && position.getFeed().equals(getCurrentFeedId())) {
                boolean isPandingPosition = position.getState() == PositionState.PENDING;
                double spPrice = isPandingPosition ? position.getPrice() : position.getHistory().getOpenPrice();
                float y = mainPane.getYPositionAtPrice(spPrice);
                int gap = 15;
                if ((y + gap) >= p.y && (y - gap) <= p.y) {
                    isFound = true;
                    float a = Math.abs(p.y - y);
                    if (a < cury) {
                        selectedPosition = position;
                        cury = a;
                    }
                }
            }

        }

        if (isFound == false) {
            selectedPosition = null;
        }

    }

    /**
     * Adds bar widths from the main pane's left edge until the running sum reaches the touch x,
     * and returns that bar edge with the same y. Example: left 0, widths of 10 and x 25 give sums
     * 10, 20 and 30, so the result is (30, y). Past the last bar the full sum comes back.
     */
    public PointF snapLine(PointF p) {
        float width = mainPane.getRect().left;
        int start = mainPane.getGraphView().getScroller().getStart();
        int numItem = mainPane.getGraphView().getScroller().getEnd();
        numItem += mainPane.getGraphView().getNumVisibleItems();
        for (int n = start; n < numItem; ++n) {
            width += mainPane.getGraphView().getBarWidthAtIndex(n - start);
            if (width >= p.x) {
                break;
            }
        }
        return new PointF(width, p.y);
    }

    /**
     * Draws nothing until a down has chosen a pane.
     */
    private void drawCrossHair(Canvas cv) {
        if (selectedPaneIndex == -1) {
            return;
        }

        Pane currPane = paneList.get(selectedPaneIndex);

        crossHair.draw(cv, currPane);
    }

    /**
     * Uses the main pane when no pane has been chosen yet.
     */
    private void drawAlarmGraph(Canvas cv) {
        if (alarmGraph == null) {
            return;
        }

        Pane currPane;

        if (selectedPaneIndex == -1) {
            currPane = getMainPane();
        } else {
            currPane = paneList.get(selectedPaneIndex);
        }

        alarmGraph.draw(cv, currPane);
    }

    private void drawPipMeasure(Canvas cv) {
        if (selectedPaneIndex == -1) {
            return;
        }

        Pane currPane = paneList.get(selectedPaneIndex);

        pipMeasure.draw(cv, currPane);
    }

    /**
     * Draws the selector only while the finger is inside the main pane. The price is formatted
     * with the market item's decimal precision.
     */
    private void drawPriceSelector(Canvas cv) {

        RectF mainPaneRec = new RectF(getMainPaneRect());

        if (mainPaneRec.contains(newLocationPoint.x, newLocationPoint.y)) {
            double price = mainPane.getPriceAtYPosition(newLocationPoint.y);
            Pane currPane = getMainPane();
            String priceString = Localizer.getDecimalFormat(currentMarketItem.getDecimalPrecision()).format(price);
            PriceSelector.draw(cv, currPane, newLocationPoint, getMainPaneRect(), priceString);
        }
    }

    /**
     * Heikin Ashi charts without original OHLC use the last value of the calculated close series.
     * All other cases use the last raw bar's close, which needs historyData to be non-empty. The
     * pixel value is cut to an int.
     */
    public int getClosePriceY() {
        float yLine = 0;
        if (chartItemType == ChartType.HEIKINASHI && !DataRepository.showOriginalOHLC) {

            double clpr = getGraphIndicator().getResult()[CalculationSource.CLOSE.ordinal()].last();
            yLine = mainPane.getYPositionAtPrice(clpr);

        } else {
            HistoryItem it = historyData.get(historyData.size() - 1);
            yLine = mainPane.getYPositionAtPrice(it.getClose());
        }
        return (int) yLine;
    }

    /**
     * The frame rect is one pixel smaller so the border's right and bottom edges fall on the last
     * pixel. If the working area already equals the new size, the method returns after refreshing
     * the rects. Otherwise, for a non-zero size, it rebuilds the buffer first, then y-scale
     * widths, layout and zoom, because zoom reads the laid-out master pane rect.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipRect = new RectF(0, 0, getWidth(), getHeight());
        frameRect = new RectF(0, 0, getWidth() - 1, getHeight() - 1);
        drawingSize = new Rect();
        getDrawingRect(drawingSize);
        Rect wRect = new Rect(0, 0, w, h);
        if (mainWorkingArea.equals(wRect)) {
            return;
        }
        // Set window region to  Drawing size
        if ((h > 0) && (w > 0)) {
            mainWorkingArea = new Rect(0, 0, w, h);
            db.createDoubleBuffer(w, h);
            updateYScaleFrame();

            doLayout();

            updateZoom();

            postInvalidate();
        }
    }

    /**
     * Everything is painted into db.getGraphics() and then pushed with db.render. A custom
     * message, the link screen and the not-ready screen each return early, in that order of
     * priority, before the full chart is drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (db.getGraphics() == null) {
            return;
        }
        if (backgroundPaint == null) {
            backgroundPaint = new Paint();
            backgroundPaint.setStyle(Paint.Style.FILL);
        }
        if (linkPaint == null) {
            linkPaint = new Paint();
            linkPaint.setStyle(Paint.Style.FILL);
            linkPaint.setColor(Color.RED);

        }

        int bgColor = getTheme().getCommonProps().getBackgroundColor();
        backgroundPaint.setColor(GraphicUtils.getTransparentColor(255, bgColor));

        if (chartCustomMessage != null && chartCustomMessage.length() > 0) {
            db.getGraphics().drawRect(clipRect, backgroundPaint);
            Paint bgPaint = new Paint();
            bgPaint.setColor(Color.WHITE);
            bgPaint.setAntiAlias(true);
            bgPaint.setTextSize(100f);
            bgPaint.setTextScaleX(1);
            Rect bounds = getTextSize(bgPaint, chartCustomMessage);
            int w = bounds.right - bounds.left;

            // Text is measured at size 100, then scaled so its width fills 95% of the view.
            // Example: 500 px measured in a 1000 px view gives 0.95 × 1000 / 500 × 100 = 190.
            float desiredSize = 0.95f * drawingSize.width() / w * 100;
            bgPaint.setTextSize(desiredSize);
            bounds = getTextSize(bgPaint, chartCustomMessage);
            // drawText takes a baseline y, so adding the text height moves the text down from the
            // centre.
            db.getGraphics().drawText(chartCustomMessage, drawingSize.width() / 2 - bounds.width() / 2, drawingSize.height() / 2 + bounds.height(), bgPaint);
            db.render(canvas);
            return;
        }

        if (linkMode) {
            Paint bgColorPaint = isLinked ? linkPaint : backgroundPaint;
            db.getGraphics().drawRect(clipRect, bgColorPaint);
            GraphViewGridProps grProps = theme.getGridProps();
            GraphViewCommonProps commonProps = theme.getCommonProps();
            GraphicUtils.drawRect(db.getGraphics(), frameRect,
                    (float) grProps.getBorderWidth(), grProps.getBorderColor(),
                    0);

            String symbolTitle = Localizer.format("%s, %s, %s", getSymbolDisplayName(), priceTypeName, timeframeName);
            String status = isLinked ? Localizer.getValue("CHART_ALREADY_LINKED", "Chart is already linked.") : Localizer.getValue("CHART_NOT_LINKED", "Chart is not linked to any other chart.");
            String actionText = isLinked ? Localizer.getValue("CHART_TAP_TO_UNLINK", "Tap here to unlink it.") : Localizer.getValue("CHART_TAP_TO_LINK", "Tap here to link it.");

            Paint thePaint = commonProps.getTextPaint();

            opt.inScaled = false;
            // The lock or unlock bitmap is decoded on every frame and recycled right after
            // drawing, so no bitmap is held between frames.
            Bitmap linkState = BitmapFactory.decodeResource(MainHost.getInstance().getResources(), (isLinked ? R.drawable.lock : R.drawable.unlock), opt);
            linkState.setDensity(opt.inTargetDensity);
            db.getGraphics().drawBitmap(linkState, drawingSize.width() / 2 - linkState.getWidth() / 2, drawingSize.bottom - linkState.getHeight() - 2, null);
            linkState.recycle();

            Rect bounds = getTextSize(thePaint, symbolTitle);
            float heightOffset = drawingSize.top;
            // The first line sits below the top by its own height plus 5 px plus the realtime
            // panel overlap, and each later line adds its height plus 2 px.
            heightOffset += bounds.height() + 5 + getChartView().getRealtimePanelOverlapDistance();
            db.getGraphics().drawText(symbolTitle, drawingSize.width() / 2 - bounds.width() / 2, heightOffset, thePaint);

            bounds = getTextSize(thePaint, status);
            heightOffset += bounds.height() + 2;
            db.getGraphics().drawText(status, drawingSize.width() / 2 - bounds.width() / 2, heightOffset, thePaint);

            bounds = getTextSize(thePaint, actionText);
            heightOffset += bounds.height() + 2;
            db.getGraphics().drawText(actionText, drawingSize.width() / 2 - bounds.width() / 2, heightOffset, thePaint);

            db.render(canvas);
            return;
        }

        // The titles depend on noData: a no-data title with an empty second line, or a loading
        // title with a please-wait line.
        if (!isReady) {

            db.getGraphics().drawRect(clipRect, backgroundPaint);

            String titleStr = noData ? Localizer.getValue("CHART_NO_DATA", "No data available") : Localizer.getValue("LOADING", "Loading...");

            String loadStr = noData ? "" : Localizer.getValue("PLEASE_WAIT", "Please wait!");

            int loadingColor = theme.getCommonProps().getForegroundColor();
            Paint paint = new Paint();
            paint.setTypeface(Typeface.SANS_SERIF);
            paint.setAntiAlias(true);
            paint.setColor(loadingColor);
            paint.setTextSize(MainHost.getDIPSize(20));
            paint.setStyle(Paint.Style.FILL);

            Rect bounds = getTextSize(paint, titleStr);

            db.getGraphics().drawText(titleStr, drawingSize.width() / 2f - bounds.width() / 2f, drawingSize.height() / 2f - bounds.height(), paint);

            paint.setColor(loadingColor);
            paint.setTextSize(MainHost.getDIPSize(15));

            bounds = getTextSize(paint, loadStr);

            db.getGraphics().drawText(loadStr, drawingSize.width() / 2f - bounds.width() / 2f, drawingSize.height() / 2f + bounds.height(), paint);

            db.render(canvas);
            return;
        }

        try {
            // When canDoubleBuffer is false nothing is rendered for this frame.
            if (db.canDoubleBuffer()) {
                db.getGraphics().drawRect(clipRect, backgroundPaint);
                // If history is empty, mappingChart clears isReady but the overlays below are
                // still drawn in this frame.
                mappingChart();
                // The border is skipped in a single-cell layout and when it is hidden.
                if (chartView.getMainPane().getLayout() != PaneLayout.SingleCell && border.isVisible()) {
                    border.draw(db.getGraphics(), clipRect);
                }
                drawTradeIndicator();
                graphDivider.draw(db.getGraphics());
                if (crossHairActive) {
                    drawCrossHair(db.getGraphics());
                }
                if (pipMeasureActive) {
                    drawPipMeasure(db.getGraphics());
                }

                if (isInSelectionMode) {
                    drawPriceSelector(db.getGraphics());
                }

                drawAlarmGraph(db.getGraphics());

                // The tool icon replaces the settings icon while a placement is pending.
                // drawSettingsIcon itself draws only for brick chart types.
                if (toolDescriptor != null) {
                    drawToolIcon(db.getGraphics());
                } else if (MainHost.getInstance().isTablet() && !isPopupGraphView) {
                    drawSettingsIcon(db.getGraphics());
                }
                // The magnifier gets the freshly painted bitmap while a tool is selected or the
                // magnifying cross hair is on. The slider is drawn only in the other case, in
                // Chart or AdvancedTrading mode outside popups.
                if (selectedTool != null || (crossHairActive && DataRepository.showMagnifyingOnCrossHair)) {
                    chartView.setMagnifierData(db.memoryBitmap, newLocationPoint.x, newLocationPoint.y);
                } else if (chartView.getMode() == ChartViewMode.Chart || chartView.getMode() == ChartViewMode.AdvancedTrading) {
                    /** slider */
                    if (!isPopupGraphView)
                        slider.draw(db.getGraphics(), this);
                }
                db.render(canvas);
            }
        } catch (Exception ex) {
            Logger.write(ex);
        }

    }

    /**
     * Draws a framed box right of the main pane, as tall as the x scale at the bottom, with the
     * tool's icon path rendered into a bitmap that is recycled after use. onDownAction treats a
     * fixed 36 px high area in that corner as cancel.
     */
    private void drawToolIcon(Canvas cv) {
        if (toolDescriptor != null) {
            opt.inScaled = false;

            Rect mWorkingArea = getMainWorkingArea();
            wrap.left = (int) mainPane.getRect().right + 1;
            wrap.top = mWorkingArea.bottom - (xScaleVisible ? (int) xScale.getRect().height() : 0);
            wrap.right = mWorkingArea.right - 2;
            wrap.bottom = mWorkingArea.bottom - 1;
            toolStroke.setColor(ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()));
            toolStroke.setStyle(Paint.Style.STROKE);
            cv.drawRect(wrap, toolStroke);

            Bitmap b = PathHelper.createBitmap(toolDescriptor.getIconPath(), wrap.width(), wrap.height() - 1, MainHost.getInstance().getResources(), 2, StyleRepository.AppTemplate.getTextColor());
            cv.drawBitmap(b, wrap.left, wrap.top + 1, null);
            b.recycle();

        }
    }

    /**
     * Only Renko, Kagi and point-and-figure charts get the icon, centred horizontally in the strip
     * right of the main pane at the bottom. On tablets onDownAction opens indicator properties
     * when that corner is tapped.
     */
    private void drawSettingsIcon(Canvas cv) {
        ChartType ct = getGraphIndicator().getIndicatorType();
        if (ct != ChartType.RENKO && ct != ChartType.KAGI
                && ct != ChartType.POINT_AND_FIGURE) {
            return;
        }
        opt.inScaled = false;
        Bitmap linkState = BitmapFactory.decodeResource(MainHost.getInstance().getResources(), R.drawable.settingsicon, opt);
        linkState.setDensity(opt.inTargetDensity);
        Rect mWorkingArea = getMainWorkingArea();
        wrap.left = (int) mainPane.getRect().right + 1;
        wrap.top = mWorkingArea.bottom - linkState.getHeight() - 2;
        wrap.right = mWorkingArea.right - 1;
        wrap.bottom = mWorkingArea.bottom - 2;
        int rectWidth = mWorkingArea.right - wrap.left;

        cv.drawBitmap(linkState, wrap.left + (rectWidth - linkState.getWidth()) / 2, wrap.top, null);
        linkState.recycle();
    }

    public int getZoom() {
        return zooming.getZoom();
    }

    /**
     * Does nothing while zooming is null. Otherwise it recomputes zoom from the master rect,
     * resizes the scroller window and updates distanceItem.
     */
    public void updateZoom() {
        if (zooming != null) {
            zooming.updateZoom(getMasterPaneRectangle());
            scroller.setVisible(getNumVisibleItems());
            distanceItem = zooming.getDistanceItem(mainPane.getWidth());
        }
    }

    /**
     * v is the total number of bars both fingers moved since the last applied step. Zero ends the
     * call, so small moves add up until a finger crosses a bar. Pinching in raises zoom by v (up
     * to 3000) and scrolls left, and pinching out lowers it by v (down to the default) and scrolls
     * right, both by v × countProc. Example: start 100, fingers on 120 and 140 give middle 130,
     * and 60 visible gives proc 50; with 10 columns countProc is 5, so v 2 moves 10.
     */
    public void zoomAction(MotionEvent event) {
        PointF firstFinger, secondFinger;
        ViewParent vp = getParent();
        if (vp != null) {
            // Keeps scrolling parents from taking over the two-finger gesture.
            vp.requestDisallowInterceptTouchEvent(true);
        }
        try {
            firstFinger = new PointF(event.getX(0), event.getY(0));
            secondFinger = new PointF(event.getX(1), event.getY(1));
        } catch (IllegalArgumentException ex) {
            return;
        }
        double newDist = GraphicUtils.getDistance(firstFinger, secondFinger);
        double oldDist = GraphicUtils.getDistance(prevFirstPoint, prevSecondPoint);
        int ii3 = GraphUtil.findIndex(firstFinger, mainPane);
        int ii4 = GraphUtil.findIndex(secondFinger, mainPane);
        int ii1 = GraphUtil.findIndex(prevFirstPoint, mainPane);
        int ii2 = GraphUtil.findIndex(prevSecondPoint, mainPane);
        int startIndex = scroller.getStart();
        double proc = ((ii3 + ii4) / 2 - startIndex) * 100.0 / zooming.getNumVisibleItems();
        int countProc = (int) Math.round(zooming.getColumnCount() * proc / 100.0);
        int v = Math.abs(ii3 - ii1) + Math.abs(ii4 - ii2);
        if (v == 0) {
            return;
        }
        prevFirstPoint = new PointF(firstFinger.x, firstFinger.y);
        prevSecondPoint = new PointF(secondFinger.x, secondFinger.y);
        if (newDist < oldDist) {
            if ((zooming.getZoom() + v) <= 3000) {
                zooming.setZoom(zooming.getZoom() + v);
                updateZoom();
                int moveStep = v * countProc;
                moveLeftWithStep(moveStep);
            }
        } else if (newDist > oldDist) {
            if ((zooming.getZoom() - v) >= DEFAULT_ZOOM_LEVEL) {
                zooming.setZoom(zooming.getZoom() - v);
                updateZoom();
                int moveStep = v * countProc;
                moveRightWithStep(moveStep);
            }
        }
        postInvalidate();
        // Settings are written to a file on every applied zoom step.
        storeSettings();

    }

    public AbstractTool getSelectedTool() {
        return selectedTool;
    }

    /**
     * The clone goes into the same pane and becomes the selected tool through addTool. Any
     * exception during cloning is ignored.
     */
    public void copySelectedTool() {
        if (selectedTool != null) {
            try {
                AbstractTool newTool = selectedTool.cloneTool();
                selectedTool.setSelected(false);
                addTool(newTool, selectedTool.getPane());
                postInvalidate();
            } catch (Exception ex) {

            }
        }

    }

    /**
     * Returns the new lock state, or false when no tool is selected.
     */
    public boolean toggleSelectedToolLockState() {
        if (selectedTool != null) {
            boolean isLocked = selectedTool.toggleLockState();
            invalidate();
            return isLocked;
        }
        return false;
    }

    /**
     * Returns the new visibility state, or false when no tool is selected.
     */
    public boolean toggleSelectedToolVisibleState() {
        if (selectedTool != null) {
            boolean isVisible = selectedTool.toggleVisibleState();
            invalidate();
            return isVisible;
        }
        return false;
    }

    /**
     * The selected tool goes through removeSelectedTool, which also clears the selection and
     * redraws. Any other tool is only taken out of its pane.
     */
    public void RemoveTool(AbstractTool t) {
        if (t == selectedTool) {
            removeSelectedTool();
        } else {
            t.getPane().removeGraphObject(t);
        }

    }

    public void removeSelectedTool() {
        if (selectedTool != null) {
            Pane p = selectedTool.getPane();
            if (p != null) {
                p.removeGraphObject(selectedTool);
            }
            clearSelectedTool();
            postInvalidate();
        }

    }

    /**
     * resetState runs first, so no selection or pending placement points at a removed tool. Then
     * every Tool-type object is removed from every pane.
     */
    public void toolRemoveAll() {
        resetState();
        for (Pane p : paneList) {
            p.removeAllGraphObjects(GraphObject.GraphObjectType.Tool);
        }
        postInvalidate();
    }

    /**
     * Returns the distance between the first two pointers. Without a second pointer it returns
     * 9999, which is above the 10 px threshold checked on pointer down.
     */
    private float spacing(MotionEvent event) {
        float x, y;
        try {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException ex) {
            return 9999;
        }
    }

    /**
     * Falls back to the first pointer's position when the second is missing.
     */
    private void midPoint(PointF point, MotionEvent event) {
        try {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        } catch (IllegalArgumentException ex) {
            point.set(event.getX(0), event.getY(0));
        }
    }


    ///////////////////////////////////////////////////////////////////////
    /// Events                                                         ///
    ///////////////////////////////////////////////////////////////////////
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A disabled view consumes events without acting on them.
        if (!isEnabled()) {
            return true;
        }
        // The delegate hears about every touch, even before data is ready, and the event is
        // consumed after that.
        chartView.onTouchEvent(this);
        if (!isReady) {
            return true;
        }
        int action = event.getAction();
        // The mask strips the pointer index bits, so pointer down and up compare equal for any
        // finger.
        int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN: {
                onDownAction(event);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // onUpAction runs only if no multi-touch mode is still set when the last finger
                // lifts. A y-scale drag is saved on this final up.
                int zm = gesturemode;
                gesturemode = NONE;
                if (zm == NONE) {
                    onUpAction(event);
                }
                if (captureRescale) {
                    storeRescaleValues();
                }
                ViewParent vp = getParent();
                if (vp != null) {
                    vp.requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (gesturemode == ZOOM) {
                    zoomAction(event);
                } else {
                    onMoveAction(event);
                }
                break;
            }
            // Lifting one of several fingers ends the current mode and any rescale capture, and
            // releases the pip measure's chosen end.
            case MotionEvent.ACTION_POINTER_UP: {
                if (pipMeasureActive) {
                    pipMeasure.resetToolSelection();
                }
                resetRescaleValues();
                gesturemode = NONE;
                break;
            }
            // Both finger positions are recorded as the zoom baseline. Pip measure then takes
            // two-finger measuring. Otherwise the fingers must be more than 10 px apart to enter
            // zoom.
            case MotionEvent.ACTION_POINTER_DOWN: {
                oldTouchX = -1;
                oldTouchY = -1;
                prevFirstPoint = new PointF(event.getX(0), event.getY(0));
                prevSecondPoint = new PointF(event.getX(1), event.getY(1));
                if (isPipMeasureActive()) {
                    gesturemode = MEASURE;
                } else {
                    resetRescaleValues();
                    oldDist = spacing(event);
                    if (oldDist > 10f) {
                        midPoint(mid, event);
                        gesturemode = ZOOM;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                slider.cancelAction(newLocationPoint, this);
                resetRescaleValues();
                ViewParent vp = getParent();
                if (vp != null) {
                    vp.requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            // Any other action drops a pending y-scale rescale.
            default:
                resetRescaleValues();
        }

        return true;
    }

    /**
     * Returns the first pane in list order whose rect contains the point, or -1 if none does.
     */
    public int findPaneIndexByPoint(PointF p) {
        for (int n = 0; n < paneList.size(); ++n) {
            if (paneList.get(n).getRect().contains(p.x, p.y)) {
                return n;
            }
        }
        return -1;
    }

    /**
     * Same rule as findPaneIndexByPoint but returns the pane, or null.
     */
    public Pane findPaneByPoint(PointF p) {
        Pane ans = null;
        for (int n = 0; n < paneList.size(); ++n) {
            Pane cp = paneList.get(n);
            if (cp.getRect().contains(p.x, p.y)) {
                ans = cp;
                break;
            }
        }
        return ans;
    }

    private void resetRescaleValues() {
        captureRescale = false;
        rescaledPane = null;
    }

    /**
     * The main pane's y scale is checked first, then the other panes from index 1, and
     * rescaledPane is set as a side effect. The scan stops at a null pane and skips panes whose y
     * scale has no rect.
     */
    private boolean canDoRescale(float xx, float yy) {
        boolean rsc = false;
        if (mainPane.getYScale().getRect().contains(xx, yy)) {
            rescaledPane = mainPane;
            rsc = true;
        } else {
            int z = 1;
            while (z < paneList.size()) {
                Pane sPane = paneList.get(z);
                if (sPane == null) {
                    break;
                }
                if (sPane.getYScale().getRect() != null) {
                    if (sPane.getYScale().getRect().contains(xx, yy)) {
                        rescaledPane = sPane;
                        rsc = true;
                        break;
                    }
                }
                ++z;
            }
        }
        return rsc;
    }

    /**
     * Restores the default zoom and every pane's scale distance, puts the slider back to default,
     * scrolls to the last bar and saves the settings.
     */
    private void reset() {
        zooming.setZoom(DEFAULT_ZOOM_LEVEL);
        updateZoom();
        for (Pane pp : paneList) {
            pp.resetScaleDistance();
        }
        slider.setToDefault();
        invalidate();
        scroller.moveToLast();
        storeSettings();
    }

    /**
     * isInDefaultScale returns true when some pane is off the value 5, so this method allows a
     * reset when zoom is not default, the view is not at the end, any pane is rescaled or the
     * slider is moved.
     */
    private boolean canReset() {
        boolean scd = isInDefaultScale();
        return !(zooming.getZoom() == DEFAULT_ZOOM_LEVEL && scroller.isAtEnd() && !scd && slider.isInDefaultState());
    }

    private boolean isInDefaultScale() {
        for (Pane pp : paneList) {
            if (pp.getScaleDistance() != 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * All items are built but only some are added. Main pane: scale and expand or collapse, only
     * with more than one pane and indicators shown. Other panes: collapse when expanded, otherwise
     * scale, expand and remove. Tablets get a full or normal screen item, and alarms appear unless
     * isSAFeed. Each listener closes the popup through its parent cast to PopupWindow.
     */
    protected ContextPopup createContextMenu(final Pane pane) {
        ContextPopup contextMenu = new ContextPopup(this);
        final ActionItem shiftChartItem = new ActionItem();
        shiftChartItem.setIcon(getResources().getDrawable(R.drawable.ic_shift));
        shiftChartItem.setTitle(Localizer.getValue("CHART_SHIFT_CHART", "Shift Chart"));
        final ActionItem resetItem = new ActionItem();
        resetItem.setIcon(getResources().getDrawable(R.drawable.ic_refresh));
        resetItem.setTitle(Localizer.getValue("RESET", "Reset"));
        final ActionItem expandItem = new ActionItem();
        expandItem.setIcon(getResources().getDrawable(R.drawable.ic_expand));
        expandItem.setTitle(Localizer.getValue("CHART_EXPAND", "Expand"));
        final ActionItem collapseItem = new ActionItem();
        collapseItem.setIcon(getResources().getDrawable(R.drawable.ic_collapse));
        collapseItem.setTitle(Localizer.getValue("CHART_COLLAPSE", "Collapse"));
        final ActionItem scaleItem = new ActionItem();
        scaleItem.setIcon(getResources().getDrawable(R.drawable.ic_scale));
        scaleItem.setTitle(Localizer.getValue("CHART_SCALE", "Scale"));
        final ActionItem removeItem = new ActionItem();
        removeItem.setIcon(getResources().getDrawable(R.drawable.ic_remove));
        removeItem.setTitle(Localizer.getValue("CHART_REMOVE", "Remove"));
        final ActionItem toFullScreanItem = new ActionItem();
        toFullScreanItem.setIcon(getResources().getDrawable(R.drawable.ic_fullscreen));
        toFullScreanItem.setTitle(Localizer.getValue("CHART_FULL_SCREAN", "Full Screen"));
        final ActionItem toNormalScreanItem = new ActionItem();
        toNormalScreanItem.setIcon(getResources().getDrawable(R.drawable.ic_fullscreen_exit));
        toNormalScreanItem.setTitle(Localizer.getValue("CHART_NORMAL_SCREEN", "Normal Screen"));
        final ActionItem alarmsItem = new ActionItem();
        alarmsItem.setIcon(getResources().getDrawable(R.drawable.ic_alarm));
        alarmsItem.setTitle(Localizer.getValue("CHART_ALARMS", "Alarms"));

        // Shift and reset act only when active, so tapping an inactive one leaves the popup open.
        shiftChartItem.setOnClickListener(new ActionItemClickListener() {
            public void onClick(View v) {
                if (shiftChartItem.isActive()) {
                    scroller.moveToLast();
                    ((PopupWindow) shiftChartItem.getParent()).dismiss();
                }
            }
        });
        resetItem.setOnClickListener(new ActionItemClickListener() {
            public void onClick(View v) {
                if (resetItem.isActive()) {
                    reset();
                    ((PopupWindow) resetItem.getParent()).dismiss();
                }
            }
        });
        expandItem.setOnClickListener(new ActionItemClickListener() {
            public void onClick(View v) {
                // Pip measure is turned off unless both its ends lie on the pane being expanded.
                if (!isPipMeasureActive() || pipMeasure.getPane1() != pipMeasure.getPane2() || pipMeasure.getPane1() != pane) {
                    setPipMeasureActive(false);
                    chartView.changeAIPipMeasureState(false);
                }

                expandPane(pane);
                ((PopupWindow) expandItem.getParent()).dismiss();
            }
        });
        collapseItem.setOnClickListener(new ActionItemClickListener() {
            public void onClick(View v) {
                collapsePane(pane);
                ((PopupWindow) collapseItem.getParent()).dismiss();
            }
        });
        scaleItem.setOnClickListener(new ActionItemClickListener() {
            public void onClick(View v) {
                scalePane(pane);
                ((PopupWindow) scaleItem.getParent()).dismiss();
            }
        });
        removeItem.setOnClickListener(new ActionItemClickListener() {
            public void onClick(View v) {

                // Works from selectedPaneIndex, which doubleTapAction set to the tapped pane, and
                // index 0 is excluded. The pane's indicators are removed first and the pane is
                // destroyed only if it is not the main pane.
                if (selectedPaneIndex != -1 && selectedPaneIndex > 0) { //Only allowed if not main pane
                    Pane pane = paneList.get(selectedPaneIndex);
                    pane.removeAllGraphObjects(GraphObject.GraphObjectType.Indicator, false);
                    if (!pane.isMainPane()) {
                        pane.destroy();
                    }
                }
                ((PopupWindow) removeItem.getParent()).dismiss();
            }
        });
        toFullScreanItem.setOnClickListener(new ActionItemClickListener() {
            public void onClick(View v) {
                goFullScreen();
                ((PopupWindow) toFullScreanItem.getParent()).dismiss();
            }
        });
        toNormalScreanItem.setOnClickListener(new ActionItemClickListener() {
            public void onClick(View v) {
                goNormalScreen();
                ((PopupWindow) toNormalScreanItem.getParent()).dismiss();
            }
        });
        alarmsItem.setOnClickListener(new ActionItemClickListener() {
            public void onClick(View v) {
                chartView.changeToAlarmsMode();
                ((PopupWindow) alarmsItem.getParent()).dismiss();
            }
        });

        contextMenu.addActionItem(shiftChartItem);
        shiftChartItem.setActive(!scroller.isAtEnd());
        contextMenu.addActionItem(resetItem);
        resetItem.setActive(canReset());
        if (pane.isMainPane()) {
            if (paneList.size() > 1 && getDrawIndicators()) {
                contextMenu.addActionItem(scaleItem);
                if (pane.isExpanded()) {
                    contextMenu.addActionItem(collapseItem);
                } else {
                    contextMenu.addActionItem(expandItem);
                }
            }
        } else {
            if (pane.isExpanded()) {
                contextMenu.addActionItem(collapseItem);
            } else {
                contextMenu.addActionItem(scaleItem);
                contextMenu.addActionItem(expandItem);
                contextMenu.addActionItem(removeItem);
            }
        }
        if (MainHost.getInstance().isTablet()) {
            if (MainHost.getInstance().isInFullScreen()) {
                contextMenu.addActionItem(toNormalScreanItem);
            } else {
                contextMenu.addActionItem(toFullScreanItem);
            }
        }
        if (!ApplicationHost.isSAFeed()) {
            contextMenu.addActionItem(alarmsItem);
        }
        contextMenu.setPopupTemplate(true);

        return contextMenu;
    }

    public void setAlarmGraph(AlarmGraph ag) {
        alarmGraph = ag;
    }

    public void removeAlarmGraph() {
        if (alarmGraph != null) {
            alarmGraph.dispose();
            alarmGraph = null;
        }

    }

    public void setAlarmsGraphSelectorType(AlarmGraph.AlarmSelectorType type) {
        if (alarmGraph != null) {
            alarmGraph.setAlarmSelectorType(type);
        }
    }

    public void setAlarmsGraphTermSelectorType(AlarmGraph.AlarmTermSelectorType type) {
        if (alarmGraph != null) {
            alarmGraph.setAlarmTermSelectorType(type);
        }
    }

    /**
     * On phones in Square or 1x2 layouts a double tap only switches to a single cell. Otherwise it
     * selects the tapped pane and, in Chart or AdvancedTrading outside popups, shows its menu,
     * ignoring errors from the popup. lastTouchTime goes back to -1 and isDoubleTap blocks the
     * rest of the gesture.
     */
    private void doubleTapAction(final float x, final float y) {
        MainPane msPane = chartView.getMainPane();
        if (!MainHost.getInstance().isTablet() && (msPane.getLayout() == PaneLayout.Square || msPane.getLayout() == PaneLayout.ExplicitColRow1x2)) {
            chartView.changeTemplate(PaneLayout.SingleCell);
            return;
        }
        Pane tappedPane = findPaneByPoint(new PointF(x, y));
        if (tappedPane == null) {
            return;
        }

        selectedPaneIndex = paneList.indexOf(tappedPane);

        if (chartView.getMode() == ChartViewMode.Chart || chartView.getMode() == ChartViewMode.AdvancedTrading) {
            if (!isPopupGraphView()) {
                try {
                    final ContextPopup contextMenu = createContextMenu(tappedPane);
                    contextMenu.show(x, y);
                } catch (Throwable e) {

                }
            }
        }

        lastTouchTime = -1;
        isDoubleTap = true;
    }

    /**
     * Handles a down in order: link toggling, double tap, y-scale capture, alarm graph, slider,
     * the cancel and settings corners, then cross hair, pip measure, tool selection or tool
     * placement. Several branches return early, and some of them do so before lastTouchTime is
     * updated.
     */
    private void onDownAction(MotionEvent event) {
        if (linkMode) {
            isLinked = !isLinked;
            if (isLinked) {
                GraphViewLinker.getInstance().addGraphView(graphID);
            } else {
                GraphViewLinker.getInstance().removeGraphView(graphID);
            }
            invalidate();
            return;
        }
        oldTouchX = -1;
        oldTouchY = -1;
        resetRescaleValues();
        float x = event.getX(), y = event.getY();
        long currentTime = System.currentTimeMillis();
        isDoubleTap = false;
        restoreGraph = true;
        // Example: a previous down at 1000 ms and this one at 1250 ms differ by 250, which is
        // under 300, so this is a double tap unless a tool placement is pending.
        if (((currentTime - lastTouchTime) < 300) && (toolDescriptor == null)) {
            if (selectedTool != null) {
                oldLocationPoint = new PointF(x, y);
                newLocationPoint = new PointF(x, y);
                selectedTool.doubleTap(newLocationPoint);
            } else {
                doubleTapAction(x, y);
            }
            return;
        }
        // A down on any y scale starts rescaling, deselects the tool and still counts toward
        // double-tap timing.
        if (canDoRescale(x, y) && toolDescriptor == null) {
            captureRescale = true;
            clearSelectedTool();
            lastTouchTime = currentTime;
            return;
        }

        oldLocationPoint = new PointF(x, y);
        newLocationPoint = new PointF(x, y);

        if (alarmGraph != null) {
            selectedPaneIndex = findPaneIndexByPoint(new PointF(newLocationPoint.x, newLocationPoint.y));
            if (selectedPaneIndex != -1) {
                Pane currPane = paneList.get(selectedPaneIndex);
                alarmGraph.onDownAction(event, this, currPane);
            }
        }

        if (chartView.getMode() == ChartViewMode.Chart || chartView.getMode() == ChartViewMode.AdvancedTrading) {
            /** analise slider */
            slider.downAction(newLocationPoint, this);
        }
        if (toolDescriptor != null) {

            Rect mWorkingArea = getMainWorkingArea();
            // Cancel area for a pending tool: right of the main pane, 39 to 3 px above the bottom.
            RectF cancelIconRect = new RectF(mainPane.getRect().right + 1, mWorkingArea.bottom - 39, mWorkingArea.right - 4, mWorkingArea.bottom - 3);
            if (cancelIconRect.contains(newLocationPoint.x, newLocationPoint.y)) {
                resetState();
                chartView.ensureToolsDrawingOFF();
                return;
            }
        }

        ChartType ct = getGraphIndicator().getIndicatorType();
        if (MainHost.getInstance().isTablet() && (ct == ChartType.RENKO || ct == ChartType.KAGI || ct == ChartType.POINT_AND_FIGURE) && toolDescriptor == null) {
            Rect mWorkingArea = getMainWorkingArea();
            // Same corner as the settings icon, 34 to 2 px above the bottom, checked only on
            // tablets for brick chart types with no pending tool.
            RectF cancelIconRect = new RectF(mainPane.getRect().right + 1, mWorkingArea.bottom - 34, mWorkingArea.right - 1, mWorkingArea.bottom - 2);
            if (cancelIconRect.contains(newLocationPoint.x, newLocationPoint.y)) {
                final IndicatorPropertiesView indicatorPropertiesView = new IndicatorPropertiesView(MainHost.getInstance(), null);
                IndicatorHelper indHelp = new IndicatorHelper(graphIndicator.getName(), graphIndicator.getName(), (graphIndicator.getClass().getSimpleName()), 0, "com.pridevia.tradeinterceptormobile.chart.graphtypes.");
                IndicatorData indData = new IndicatorData(indHelp, graphIndicator);
                indicatorPropertiesView.setBackButtonClickListener(new BackButtonClickedActionListener() {
                    @Override
                    public void onClick() {
                        chartView.show();
                    }
                });
                indicatorPropertiesView.show(indData);
                return;
            }
        }
        // Picks the pane under the finger and seeds the cross hair with that single point. Errors
        // while filling its values are ignored.
        if (crossHairActive) {
            if (DataRepository.showMagnifyingOnCrossHair) {
                chartView.showMagnifier();
            }
            selectedPaneIndex = findPaneIndexByPoint(new PointF(newLocationPoint.x, newLocationPoint.y));
            if (selectedPaneIndex == -1) {
                return;
            }

            Pane currPane = paneList.get(selectedPaneIndex);
            crossHair.setPane(currPane);

            ArrayList<PointF> points = new ArrayList<>(1);

            points.add(newLocationPoint);

            try {
                crossHair.fillValuesForPane(points);
            } catch (Exception e) {

            }
        } else if (pipMeasureActive) {

            pipMeasure.resetToolSelection();

            ArrayList<Double> priceDatas = pipMeasure.getPriceArray();
            ArrayList<Long> dateDatas = pipMeasure.getDates();

            selectedPaneIndex = findPaneIndexByPoint(new PointF(newLocationPoint.x, newLocationPoint.y));
            if (selectedPaneIndex == -1) {
                return;
            }

            Pane currPane = paneList.get(selectedPaneIndex);
            pipMeasure.setPane(currPane);

            // With no stored points, both ends start at the touch in this pane. Otherwise
            // touchDown lets the existing measure react to the touch.
            if (priceDatas == null || priceDatas.size() == 0 || dateDatas == null || dateDatas.size() == 0) {
                ArrayList<PointF> points = new ArrayList<>(1);

                points.add(newLocationPoint);
                points.add(newLocationPoint);

                try {
                    pipMeasure.fillValuesForPane(points);
                    pipMeasure.setPane1(currPane);
                    pipMeasure.setPane2(currPane);
                    pipMeasure.touchDown(newLocationPoint);
                } catch (Exception e) {

                }

            } else {
                pipMeasure.touchDown(newLocationPoint);
            }
        } else if (toolDescriptor == null) {
            // A selected tool that is not finalized keeps receiving downs as drawing input and the
            // method returns. A finalized one is deselected before searching for a tool under the
            // finger.
            if (selectedTool != null) {
                if (!selectedTool.isFinalized()) {
                    selectedTool.setSelected(true);
                    if (!selectedTool.isLocked()) {
                        chartView.showMagnifier();
                        selectedTool.touchDown(newLocationPoint);
                    }
                    lastTouchTime = currentTime;
                    return;
                } else {
                    selectedTool.setSelected(false);
                }
            }
            // No tool hit test happens in Alarms mode.
            if (!(chartView.getMode() == ChartViewMode.Alarms)) {
                try {
                    selectedTool = findToolByPoint(newLocationPoint, true);
                } catch (Exception e) {
                    Logger.write(e);
                }
                if (selectedTool != null) {
                    chartView.showToolsEditPanel(selectedTool);
                    selectedTool.setSelected(true);
                    if (!selectedTool.isLocked()) {
                        chartView.showMagnifier();
                        selectedTool.touchDown(newLocationPoint);
                    }
                    return;
                } else {
                    chartView.hideToolsEditPanel();
                }
            }
        } else {
            // Placement path. A tool that belongs only on the main pane is refused on indicator
            // panes with a dialog, and the placement is cancelled. With snapping on, both points
            // move onto graph objects. Both points are equal at this moment, and addTool makes the
            // new tool the selected one before it receives touchDown.
            selectedPaneIndex = findPaneIndexByPoint(newLocationPoint);

            if (selectedPaneIndex == -1) {
                return;
            }

            Pane currPane = paneList.get(selectedPaneIndex);
            AbstractTool t = toolDescriptor.createToolInstance(getSymbolName(), graphID);
            if (t != null && t.isMainPaneTool() && !currPane.isMainPane()) {
                MainHost.getInstance().showErrorDialog(Localizer.getValue("CHART_ONLY_TOOL", "This tool can be added to chart only!"));
                toolDescriptor = null;
                return;
            }
            chartView.showMagnifier();
            if (t != null) {
                t.setPane(currPane);
                if (isSnapActive) {
                    oldLocationPoint = snapToGraphObject(oldLocationPoint);
                    newLocationPoint = snapToGraphObject(newLocationPoint);
                }
                ArrayList<PointF> points = new ArrayList<>(2);
                points.add(newLocationPoint);
                points.add(oldLocationPoint);

                try {
                    t.fillValuesForPane(points);

                    addTool(t, selectedPaneIndex);
                    if (selectedTool != null && !selectedTool.isLocked()) {
                        selectedTool.touchDown(newLocationPoint);
                    }
                    chartView.showToolsEditPanel(selectedTool);
                } catch (Exception e) {
                }

            }
        }
        lastTouchTime = currentTime;
    }

    /**
     * The first call records only the horizontal baseline and returns false. Later calls return
     * true once the finger is more than 10 px from it. Example: baseline x 200 gives false at 208
     * and true at 212.
     */
    private boolean isValidScroll() {
        boolean topBool = false;
        if (oldTouchX == -1 && oldTouchY == -1) {
            topBool = false;
            oldTouchX = newLocationPoint.x;
            oldTouchY = -1;
        } else {
            topBool = (Math.abs(oldTouchX - newLocationPoint.x) > SPACER_SCROLL);
        }
        return topBool;
    }

    /**
     * Vertical counterpart with a 5 px threshold. The first call records only Y.
     */
    private boolean isValidDrag() {
        boolean topBool = false;
        if (oldTouchX == -1 && oldTouchY == -1) {
            topBool = false;
            oldTouchX = -1;
            oldTouchY = newLocationPoint.y;
        } else {
            topBool = (Math.abs(oldTouchY - newLocationPoint.y) > SPACER_DRAG);
        }
        return topBool;
    }

    /**
     * Moves are ignored after a double tap and in link mode.
     */
    private void onMoveAction(MotionEvent ev) {

        if (isDoubleTap || linkMode) {
            return;
        }

        float x = ev.getX(), y = ev.getY();
        if (captureRescale && isValidDrag()) {
            ViewParent vp = getParent();
            if (vp != null) {
                vp.requestDisallowInterceptTouchEvent(true);
            }
            // Example: baseline y 300 and a move to 294 is 6 px, more than 5, so -5 is applied and
            // the baseline becomes 294 for the next step.
            int subDist = y < oldTouchY ? -STEP : STEP;
            oldTouchX = x;
            oldTouchY = y;
            if (rescaledPane != null) {
                rescaledPane.setScaleDistance(subDist);
                invalidate();
            }
        } else {
            // Other handlers get the move first. The alarm graph consumes it while its selector is
            // active, and a draggable divider consumes it too. After that cross hair, pip measure
            // or the selected tool react.
            newLocationPoint = new PointF(x, y);

            if (alarmGraph != null) {
                selectedPaneIndex = findPaneIndexByPoint(new PointF(newLocationPoint.x, newLocationPoint.y));
                if (selectedPaneIndex != -1) {
                    Pane currPane = paneList.get(selectedPaneIndex);
                    alarmGraph.onMoveAction(ev, this, currPane);

                    if (alarmGraph.getAlarmSelectorType() != AlarmGraph.AlarmSelectorType.NONE) {
                        return;
                    }
                }
            }

            if (graphDivider.isAllowsDraging()) {
                graphDivider.touchMove(new PointF(x, y));
                invalidate();
                return;
            }
            if (crossHairActive) {
                // The cross hair keeps one point, and element 0 of its price and date lists is
                // overwritten with values read from the pane under the finger.
                try {
                    if (selectedPaneIndex != -1) {
                        Pane currPane = findPaneByPoint(new PointF(ev.getX(), ev.getY()));
                        crossHair.setValuesPane(currPane);
                        double nPrice = currPane.getPriceAtYPosition(newLocationPoint.y);
                        long nDate = GraphUtil.findDate(currPane, newLocationPoint);
                        ArrayList<Double> priceDatas = crossHair.getPriceArray();
                        priceDatas.set(0, nPrice);
                        crossHair.getDates().set(0, nDate);
                    }
                } catch (Exception e) {
                    Logger.write(e);
                }
            } else if (pipMeasureActive) {
                try {

                    // In measure mode each finger sets one end: price and date from the pane it is
                    // over. The move is skipped if either finger is outside every pane or no
                    // points exist.
                    if (gesturemode == MEASURE) {
                        PointF firstFinger = new PointF(ev.getX(0), ev.getY(0));
                        PointF secondFinger = new PointF(ev.getX(1), ev.getY(1));
                        Pane cPane1 = findPaneByPoint(firstFinger);
                        Pane cPane2 = findPaneByPoint(secondFinger);
                        if (cPane1 == null || cPane2 == null) {
                            return;
                        }
                        ArrayList<Double> priceDatas = pipMeasure.getPriceArray();
                        ArrayList<Long> dateDatas = pipMeasure.getDates();
                        if (priceDatas == null || priceDatas.size() == 0) {
                            return;
                        }
                        if (dateDatas == null || dateDatas.size() == 0) {
                            return;
                        }
                        try {
                            long nDate = GraphUtil.findDate(cPane1, firstFinger);
                            double nPrice = cPane1.getPriceAtYPosition(firstFinger.y);
                            pipMeasure.setPane1(cPane1);
                            priceDatas.set(0, nPrice);
                            dateDatas.set(0, nDate);
                            nDate = GraphUtil.findDate(cPane2, secondFinger);
                            nPrice = cPane2.getPriceAtYPosition(secondFinger.y);
                            pipMeasure.setPane2(cPane2);
                            priceDatas.set(1, nPrice);
                            dateDatas.set(1, nDate);
                        } catch (Exception ex) {
                            return;
                        }
                    } else {
                        pipMeasure.touchMove(newLocationPoint);
                    }
                } catch (Exception e) {
                    Logger.write(e);
                }
            } else if (selectedTool != null) {
                if (!selectedTool.isLocked()) {
                    if (selectedTool.getPane() != null) {
                        selectedTool.touchMove(newLocationPoint);
                    }
                }
            }

            // In Positions mode the position under the finger is tracked while moving, unless a
            // price is being picked.
            if (chartView.getMode() == ChartViewMode.Positions && selectionType == ChartSelectionType.None) {
                findSelectedPosition(newLocationPoint);
            }

            // Panning runs only with no pending tool, no price picking, no cross hair or pip
            // measure, and no unlocked selected tool. After the threshold, the step is the bar
            // index difference since the last applied point. Example: bars 50 then 47 with the
            // finger moving left calls moveRightWithStep(3).
            if (toolDescriptor == null && !isInSelectionMode() && !crossHairActive && !pipMeasureActive) {

                if (selectedTool == null || selectedTool.isLocked())
                {
                    /** slider */
                    slider.moveAction(newLocationPoint, this);
                    if (isValidScroll()) {
                        ViewParent vp = getParent();
                        if (vp != null) {
                            vp.requestDisallowInterceptTouchEvent(true);
                        }
                        if (!slider.isActive()) {
                            int fi1 = GraphUtil.findIndex(oldLocationPoint, mainPane);
                            int fi2 = GraphUtil.findIndex(newLocationPoint, mainPane);
                            int step = Math.abs(fi1 - fi2);

                            if (step != 0 && oldTouchX >= 0) {
                                if (newLocationPoint.x > oldTouchX) {
                                    moveLeftWithStep(step);
                                } else if (newLocationPoint.x < oldTouchX) {
                                    moveRightWithStep(step);
                                }
                            }
                            oldLocationPoint = new PointF(newLocationPoint.x, newLocationPoint.y);
                        }
                        oldTouchX = newLocationPoint.x;
                        oldTouchY = newLocationPoint.y;
                    }
                }

            }
            invalidate();
        }
    }

    /**
     * Left means a negative step for the scroller.
     */
    private void moveLeftWithStep(int step) {
        scroller.moveWithStep(-step);
    }

    private void moveRightWithStep(int step) {
        scroller.moveWithStep(step);
    }

    /**
     * Ends a single-finger gesture in order. The magnifier hides and the slider gets the up. A
     * double tap is cleared and suppresses layout saving. A pending price pick fires, using 0 if
     * lookup fails. Positions are hit-tested, or the tool finishes and is stored, locked or not. A
     * pending placement ends, the touch points reset, and the divider resets with heights saved.
     */
    private void onUpAction(MotionEvent event) {
        resetRescaleValues();
        chartView.hideMagnifier();


        slider.upAction(newLocationPoint, this);

        if (isDoubleTap) {
            isDoubleTap = false;
            restoreGraph = false;
        }

        if (alarmGraph != null) {
            if (selectedPaneIndex != -1) {
                Pane currPane = paneList.get(selectedPaneIndex);
                alarmGraph.onUpAction(event, this, currPane);
            }
        }

        if (isInSelectionMode) {
            double value = 0;
            try {
                value = mainPane.getPriceAtYPosition(newLocationPoint.y);
            } catch (ArrayIndexOutOfBoundsException ignore) {

            }
            fireSelection(value);
            isInSelectionMode = false;
            selectionType = ChartSelectionType.None;
        }

        if (chartView.getMode() == ChartViewMode.Positions && selectionType == ChartSelectionType.None) {
            findSelectedPosition(newLocationPoint);
        } else if (selectedTool != null) {
            if (!selectedTool.isLocked()) {
                selectedTool.touchUp(newLocationPoint);
            }
            selectedTool.storeObject();
        }

        toolDescriptor = null;
        if (selectedTool != null) {
            selectedTool.resetToolSelection();
        }

        invalidateLocationPoints();
        if (restoreGraph) {
            graphDivider.reset();
            storeCustomLayout();
        }
        postInvalidate();
    }

    //============= Layout =======================//

    protected void scalePane(Pane pane) {
        // For the main pane the divider targets pane 1, which exists because the menu offers
        // scaling on the main pane only when there is more than one pane.
        Pane sPane = pane.isMainPane() ? paneList.get(1) : pane;
        graphDivider.setAllowsDraging(true);
        graphDivider.setSelectedPane(sPane);
        graphDivider.setChart(this);
        postInvalidate();
    }

    protected void expandPane(Pane pane) {
        pane.setExpanded(true);
        isSinglePaneExpanded = true;
        doLayout();
        invalidate();
    }

    /**
     * Stored heights are reloaded before layout so the pane goes back to its saved size.
     */
    protected void collapsePane(Pane pane) {
        pane.setExpanded(false);
        isSinglePaneExpanded = false;
        restoreCustomLayout();
        doLayout();
        invalidate();
    }

    /**
     * Clears expansion on every pane and then lays out with the saved heights.
     */
    public void ensureExpandedPanes() {
        for (Pane p : paneList) {
            if (p != null) {
                p.setExpanded(false);
            }

        }
        isSinglePaneExpanded = false;
        restoreCustomLayout();
        doLayout();
        invalidate();
    }

    protected void goFullScreen() {
        chartView.changeFullScreenMode(true);
        invalidate();
    }

    protected void goNormalScreen() {
        chartView.changeFullScreenMode(false);
        invalidate();
    }
    //============= Mapping =======================//

    private void mappingChart() {
        if (historyData.size() <= 0) {
            isReady = false;
            return;
        }

        Canvas cv = db.getGraphics();
        updateGraphIndicator();

        if (xScaleVisible) {
            xScale.draw(cv);
        }

        if (isSinglePaneExpanded) {
            for (Pane pane : paneList) {
                if (pane.isExpanded()) {
                    if (pane.isMainPane()) {
                        if (getDrawIndicators()) {
                            updateIndicators();
                        }
                        pane.draw(cv);
                    } else {
                        updateIndicators();
                        pane.draw(cv);
                    }
                    return;
                }
            }

        } else {
            if (getDrawIndicators()) {
                updateIndicators();
            }
            for (Pane pane : paneList) {
                pane.draw(cv);
            }
        }
    }

    /**
     * Needs a market item. The main pane is attached on first use, and calculation index errors
     * are logged instead of thrown. getGraphIndicator may create the indicator here.
     */
    public void updateGraphIndicator() {
        if (currentMarketItem == null) {
            return;
        }
        try {
            MainIndicator mi = getGraphIndicator();
            if (mi.getPane() == null) {
                mi.setPane(mainPane);
            }
            mi.update(this);
        } catch (ArrayIndexOutOfBoundsException ex) {
            Logger.write(Logger.Condition.ERROR, "Error in GraphIndicator calculation. Message: %s", ex);
        }
    }

    /**
     * A failing indicator is logged and the remaining ones still update.
     */
    public void updateIndicators() {
        for (Pane pane : paneList) {
            List<AbstractIndicator> graphIndicators = pane.getAllIndicators(true);
            for (AbstractIndicator ai : graphIndicators) {
                try {
                    ai.update(this);
                } catch (Exception e) {
                    Logger.write(e);
                }
            }
        }
    }

    public Rect getTextSizeF() {
        // Measures a sample price string with the theme's text paint into the shared Rect. Without
        // a theme the previous bounds come back.
        return getTextSizeF("0.00000");
    }

    public Rect getTextSizeF(String text) {
        if (theme != null) {
            theme.getCommonProps().getTextPaint().getTextBounds(text, 0, text.length(), textBoundsRect);
        }

        return textBoundsRect;
    }

    public Rect getTextSize(Paint paint, String text) {
        paint.getTextBounds(text, 0, text.length(), textBoundsRect);
        return textBoundsRect;
    }

    public int getChartAreaWidth() {
        return getWidth();
    }

    public int getChartAreaHeight() {
        return getHeight();
    }

    /**
     * Example: an 800 x 600 view with a 30 px x scale gives (0, 0, 800, 570). As a side effect,
     * the x scale is bound to the main pane and given the full view rect.
     */
    public RectF getMasterPaneRectangle() {
        RectF qRect = new RectF(0, 0, getChartAreaWidth(), getChartAreaHeight());
        xScale.setPane(mainPane);
        xScale.setRect(new RectF(qRect));
        qRect.bottom -= xScaleVisible ? xScale.getRect().height() : 0;
        return qRect;
    }

    public RectF getMainPaneRect() {
        return mainPane.getRect();
    }

    //============= Interfaces =======================//

    @Override
    public void onNoData() {
        noData = true;
        postInvalidate();
    }

    @Override
    public List<HistoryTickItem> addTickToBulk(HistoryTickItem tick, boolean onFlush) {
        ArrayList<HistoryTickItem> tmp = bulkTicks;
        if (tmp == null) {
            if (onFlush) {
                return Collections.singletonList(tick);
            }
            tmp = new ArrayList<>(GraphView.bulkSize);
            bulkTicks = tmp;
        }
        tmp.add(tick);

        if (tmp.size() >= GraphView.bulkSize || onFlush) {
            bulkTicks = null;
            return tmp;
        }

        return null;
    }

    @Override
    public ItemFactory getItemFactory() {
        return new HistoryTickItemFactory();
    }

    @Override
    public String getRequestID() {
        return currentRequestID;
    }

    @Override
    public int getHistoryTimeInterval() {
        return currentTimeInterval;
    }

    @Override
    public void addHistoryTicks(final List<? extends HistoryTickItem> historyTicks) {
        MainHost.getInstance().runOnUiThread(() -> {
            String reqId = currentRequestID;
            HistoryTickItem prevTick = null;

            if (historyData != null && historyData.size() > 0) {
                prevTick = historyData.get(historyData.size() - 1);
            }

            for (HistoryTickItem hrti : historyTicks) {

                if (!Equals.equals(reqId, hrti.getReqID())) {
                    continue;
                }

                switch (hrti.getContinousFlag()) {
                    case 0: {
                        int max = historyData.size() - 1;
                        if (max > -1) {
                            if (historyData.get(max).equals(hrti)) {
                                historyData.set(max, hrti);
                            } else {
                                historyData.add(hrti);
                            }
                        } else {
                            historyData.add(hrti);
                        }
                        isReady = true;
                        updateGraphIndicator();
                        updateScroller();
                        break;
                    }
                    case 1: {
                        //concatenating array
                        historyData.add(hrti);
                        isReady = false;
                        break;
                    }
                    case 2: {
                        int max = historyData.size() - 1;
                        if (max > -1) {

                            if (historyData.get(max).equals(hrti)) {
                                historyData.set(max, hrti);
                            } else {
                                historyData.add(hrti);
                            }
                            if (!Double.isNaN(pendingCloseFromSnapshot)) {
                                // A snapshot close received before readiness becomes this bar's
                                // close, widening the bar when needed. Example: open 1.10, low
                                // 1.09 and pending 1.08 give close and low 1.08. Pending 1.12 over
                                // high 1.11 sets high 1.12.
                                hrti.setClose(pendingCloseFromSnapshot);

                                if (hrti.getOpen() > pendingCloseFromSnapshot && pendingCloseFromSnapshot < hrti.getLow()) {
                                    hrti.setLow(pendingCloseFromSnapshot);
                                }
                                if (hrti.getOpen() < pendingCloseFromSnapshot && pendingCloseFromSnapshot > hrti.getHigh()) {
                                    hrti.setHigh(pendingCloseFromSnapshot);
                                }
                            }

                        } else {
                            historyData.add(hrti);
                        }
                        isReady = true;
                        initScroller();
                        scroller.moveToLast();
                        updateYScaleFrame();
                        doLayout();
                        updateZoom();
                        if (shouldZoomToFit)
                            zoomToFit();
                        break;
                    }
                }

                // prevTick is the last bar held before this batch. A tick that differs from it
                // takes its open time from the previous bar's close, using the bar before the last
                // when prevTick now sits last. An equal tick copies prevTick's open time.
                if (prevTick == null) {
                    hrti.calcOpenTime(getHistoryTimeInterval(), 0);
                } else {
                    if (!hrti.equals(prevTick)) {
                        HistoryTickItem prevHti = historyData.get(historyData.size() - 1);

                        if (prevTick.getCloseTime() == prevHti.getCloseTime()) {
                            if (historyData.size() >= 2) {
                                prevTick = historyData.get(historyData.size() - 2);
                            }
                        }
                        hrti.calcOpenTime(getHistoryTimeInterval(), prevTick.getCloseTime());

                    } else {
                        hrti.setOpenTime(new Date(prevTick.getOpenTime()));
                    }
                }

                // Redraws after each tick once the view is ready.
                if (isReady) {
                    postInvalidate();
                }
            }
        });
    }

    /**
     * When ready, the last bar's close is set at once and any pending value cleared. Otherwise the
     * value is kept for the flag 2 branch of addHistoryTicks.
     */
    public void updateFromSnapshot(double snapshotCell) {
        if (isReady) {
            int max = historyData.size() - 1;
            if (max > -1) {
                historyData.get(max).setClose(snapshotCell);
            }
            pendingCloseFromSnapshot = Double.NaN;
        } else {
            pendingCloseFromSnapshot = snapshotCell;
        }

        postInvalidate();
    }

    public float getMaxYScaleWidth() {
        return maxYScaleWidth;
    }

    /**
     * Runs only when ready. Indicators are recalculated, then the widest y-scale label across
     * panes is found, starting from the smallest positive float, and the listener hears the old
     * and new widths before each pane updates its scale.
     */
    public void updateYScaleFrame() {
        if (isReady) {
            updateGraphIndicator();
            updateIndicators();
            if (isReady) {
                float oldWidth = maxYScaleWidth;
                maxYScaleWidth = Float.MIN_VALUE;
                for (Pane pane : paneList) {
                    maxYScaleWidth = Math.max(maxYScaleWidth, pane.getYScale().calcYScaleMaxWidth());
                }
                if (yScaleWidthListener != null) {
                    yScaleWidthListener.valueChanged(oldWidth, maxYScaleWidth);
                }
                for (Pane pane : paneList) {
                    pane.updateYScale();
                }
            }
        }
    }

    public void setYScaleWidthListener(FloatValueChangedListener listener) {
        yScaleWidthListener = listener;
    }

    public int getTimeframe() {
        return getTimeframeData().getTimeframeInfo().getTfValue();
    }

    public void subscribeHistoryData() {
        subscribeHistoryData(timeframeData.getTimeframeInfo(), timeframeData.getTimescaleVariantType(), timeframeData.getPriceType());
    }

    /**
     * Requests a fixed range without live updates; the start comes from getActualPrevDays(now, 3).
     */
    public void snapshotHistoryData() {
        subscribeHistoryData(timeframeData.getTimeframeInfo(), timeframeData.getTimescaleVariantType(), timeframeData.getPriceType(), false);
    }

    /**
     * Draws on the shared counter in DataSubscriber, so IDs do not repeat between views in one
     * process. Example: "hsReq-42".
     */
    protected String generateHistoryRequestID() {
        return "hsReq-" + DataSubscriber.REQ_ID.incrementAndGet();

    }

    public void subscribeHistoryData(TimeframeInfo tfi, TimescaleVariantType timescaleVariantType, Request.PriceType priceType) {
        subscribeHistoryData(tfi, timescaleVariantType, priceType, true);
    }

    /**
     * The extra day depends on getFirstDayOfWeek(), which stays the same for every pass. With
     * Sunday or Saturday as first day each pass moves back two days, otherwise one. The result is
     * cut to midnight. Example: count 3 with Monday first moves back three days.
     */
    protected Calendar getActualPrevDays(Calendar cal, int count) {
        while (count != 0) {
            if (cal.getFirstDayOfWeek() == Calendar.SUNDAY) {
                cal.add(Calendar.DATE, -1);
            }

            if (cal.getFirstDayOfWeek() == Calendar.SATURDAY) {
                cal.add(Calendar.DATE, -1);
            }

            cal.add(Calendar.DATE, -1);

            --count;
        }

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal;
    }

    /**
     * Returns early without a symbol or feed, after clearing noData. Then it drops the old request
     * and pending snapshot, resets data and buffer, and issues a new ID before subscribing.
     * isSAFeed uses the override interval for the request, but currentTimeInterval always takes
     * tfi's value. Pane objects are restored afterwards.
     */
    public void subscribeHistoryData(TimeframeInfo tfi, TimescaleVariantType timescaleVariantType, Request.PriceType priceType, boolean isUpdatesRequested) {
        noData = false;
        String name = getSymbolName();
        String feedId = getCurrentFeedId();
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(name)) {
            return;
        }

        pendingCloseFromSnapshot = Double.NaN;

        unsubscribeHistoryData();

        String vrtCode = timescaleVariantType.getCode();
        int timeInt;

        resetGraphViewData();
        bulkTicks = null;
        currentRequestID = generateHistoryRequestID();
        if (ApplicationHost.isSAFeed()) {
            timeInt = timeframeData.getOverrideTimeInterval();
        } else {
            timeInt = tfi.getTfValue();
        }

        if(isUpdatesRequested){
            MainHost.getInstance().subscribeHistory(name, feedId, timeInt, currentRequestID, DataRepository.historyRecordsCount, vrtCode, priceType);
        }else {
            HistoryRequest hr = new HistoryRequest();

            hr.setFeedId(feedId);
            hr.setSymbol(name);
            hr.setRequestId(currentRequestID);
            hr.setTimeInterval(timeInt);
            hr.setVariant(vrtCode);
            final Calendar prevCalendar = (getActualPrevDays(Calendar.getInstance(),3));
            hr.setStartDate(new Date(prevCalendar.getTime().getTime()));
            hr.setEndDate(new Date());
            hr.setPriceType(priceType);

            MainHost.getInstance().subscribeHistory(hr);
        }

        setCurrentTimeInterval(tfi.getTfValue());

        restoreGraphObjects();

        isInitialized = true;
    }

    /**
     * Skipped when there is no symbol, feed or request ID. It uses the stored interval and variant
     * so the server side matches the original request, then resets data and readiness.
     */
    public void unsubscribeHistoryData() {
        String name = getSymbolName();

        String feedId = getCurrentFeedId();
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(name) || currentRequestID == "") {
            return;
        }

        String vrtCode = timeframeData.getTimescaleVariantType().getCode();

        bulkTicks = null;
        String reqId = currentRequestID;
        MainHost.getInstance().unsubscribeHistory(name, feedId, reqId, currentTimeInterval, vrtCode);
        currentRequestID = "";

        resetGraphViewData();
        isReady = false;
        isInitialized = false;
    }

    /**
     * After clearing every result, the graph indicator is dropped so the next getGraphIndicator
     * builds it again from chartItemType.
     */
    public void resetGraphViewIndicatorData() {
        for (Pane p : paneList) {
            List<AbstractIndicator> indicators = p.getAllIndicators(true);
            for (AbstractIndicator indicator : indicators) {
                indicator.resetResult();
            }
        }
        if (graphIndicator != null) {
            graphIndicator.resetResult();
        }
        setGraphIndicator(null);
    }

    /**
     * Replaces the bar list and clears all indicator results. Readiness is left unchanged.
     */
    public void resetGraphViewData() {
        historyData = new ArrayList<>(500);
        resetGraphViewIndicatorData();
    }

    public int getNumVisibleItems() {
        return zooming.getNumVisibleItems();
    }

    public void zoomIn() {
        zooming.zoomIn(getMasterPaneRectangle());
        updateZoom();
        postInvalidate();
        storeSettings();
    }

    public void zoomOut() {
        zooming.zoomOut(getMasterPaneRectangle());
        updateZoom();
        postInvalidate();
        storeSettings();
    }

    public boolean isShouldZoomToFit() {
        return shouldZoomToFit;
    }

    public void setShouldZoomToFit(boolean value) {
        shouldZoomToFit = value;
    }

    /**
     * Fits all bars into the view and scrolls to the last bar. distanceItem is recomputed directly
     * instead of through updateZoom.
     */
    public void zoomToFit() {
        zooming.setupZoom(getMasterPaneRectangle(), historyData.size());
        forceScrollToLastBar();
        distanceItem = zooming.getDistanceItem(mainPane.getWidth());
        postInvalidate();
        storeSettings();
    }

    public void setSliderToMaxValue() {
        slider.setMaxValue();
    }

    public void setChartItemType(ChartType itType, boolean storeAfterSetType) {
        setChartItemType(itType);
        if (storeAfterSetType) {
            storeSettings();
        }
    }

    /**
     * Returns null for any chart type without a case here.
     */
    public static MainIndicator createMainIndicatorByType(ChartType itemType)
    {
        MainIndicator ans =null;
        switch (itemType)
        {
            case BAR:
                ans = new Bar(Localizer.getValue("CHART_BAR_CHART", "Bar Chart"), 0);
                break;

            case HLC:
                ans = new HighLowClose(Localizer.getValue("CHART_HLC", "HLC Chart"), 0);
                break;
            case HL:
                ans = new HighLow(Localizer.getValue("CHART_HL", "High Low Chart"), 0);
                break;
            case LINE:
                ans = new Line(Localizer.getValue("CHART_LINE_CHART", "Line Chart"), 0);
                break;
            case CANDLE:
                ans = new CandleStick(Localizer.getValue("CHART_CANDLESTICKS", "Candlesticks"), 0);
                break;
            case HEIKINASHI:
                ans = new HeikinAshi(Localizer.getValue("CHART_HEIKIN_ASHI", "Heikin Ashi"), 0);
                break;
            case MOUNTAIN:
                ans = new Mountain(Localizer.getValue("CHART_MOUNTAIN", "Mountain"), 0);
                break;
            case RENKO:
                ans = new Renko(Localizer.getValue("CHART_RENKO", "Renko"), 0);
                break;
            case POINT_AND_FIGURE:
                ans = new PointAndFigure(Localizer.getValue("CHART_POINT_AND_FIGURE", "Point And Figure"), 0);
                break;
            case KAGI:
                ans = new Kagi(Localizer.getValue("CHART_KAGI", "Kagi"), 0);
                break;
            case CANDLE_VOLUME:
                ans = new CandleVolume(Localizer.getValue("CHART_CANDLEVOLUME", "Candlevolume"), 0);
                break;
            case EQUI_VOLUME:
                ans = new EquiVolume(Localizer.getValue("CHART_EQUIVOLUME", "Equivolume"), 0);
                break;
        }
        return ans;
    }

    /**
     * Does nothing once an indicator exists. The new one replaces the main pane's main indicator,
     * takes bar colours from the last indicator that redefines them, and loads settings saved for
     * this graphID. It recalculates only when a market item is set.
     */
    public void initGraphIndicator() {
        if (graphIndicator != null) {
            return;
        }
        graphIndicator = createMainIndicatorByType(chartItemType);

        graphIndicator.setPane(mainPane);
        mainPane.replaceMainIndicator(graphIndicator);

        List<AbstractIndicator> indicatorList = mainPane.getAllIndicators(true);
        for (int i = indicatorList.size() - 1; i >= 0; --i) {
            AbstractIndicator indicator = indicatorList.get(i);
            if (indicator.isBarColorRedefiner()) {
                graphIndicator.setIndicatorColorBars(indicator);
                break;
            }
        }
        graphIndicator.restoreIndicatorSettings(graphID);


        if (currentMarketItem != null) {
            updateGraphIndicator();
            updateScroller();
            doLayout();
        }

        invalidateLocationPoints();
    }

    /**
     * Getter with a side effect: it may create and attach the indicator.
     */
    public MainIndicator getGraphIndicator() {
        initGraphIndicator();
        return graphIndicator;
    }

    public void setGraphIndicator(MainIndicator newIndicator) {
        graphIndicator = newIndicator;
    }

    public ChartType getChartItemType() {
        return chartItemType;
    }

    /**
     * The indicator is rebuilt only if one already existed. Otherwise the type takes effect on the
     * next lazy build. The type is saved either way.
     */
    public void setChartItemType(ChartType itType) {
        chartItemType = itType;
        if (graphIndicator != null) {
            graphIndicator = null;
            initGraphIndicator();
            postInvalidate();
        }
        storeSettings();
        doLayout();
    }

    /**
     * Sets both touch points to (-1, -1) so no stale position is reused.
     */
    private void invalidateLocationPoints() {
        oldLocationPoint.x = -1;
        oldLocationPoint.y = -1;
        newLocationPoint.x = -1;
        newLocationPoint.y = -1;
    }

    @Override
    public void doInvalidate() {
        postInvalidate();
    }

    public void doLayout() {
        layoutManager.doLayout(this);
    }

    protected void initScroller() {
        scroller.setMax(getHistoryRecordCount());
        scroller.setVisible(getNumVisibleItems());
        scroller.moveToLast();
    }

    /**
     * The view follows new bars only if it was already showing the end. Example: end 100, shift 0
     * and max 100 count as at the end, so after a new bar max becomes 101 and the scroller moves
     * to last.
     */
    public void updateScroller() {
        boolean isMovedEnd = (int) (scroller.getEnd() - scroller.getShift()) >= scroller.getMax();
        int itemCounter = getHistoryRecordCount();
        scroller.setMax(itemCounter);
        scroller.setVisible(getNumVisibleItems());
        if (isMovedEnd) {
            scroller.moveToLast();
        }
    }

    public void forceScrollToLastBar() {
        initScroller();
    }

    /**
     * Replaces every indicator with the template's groups and heights. If any stored indicator was
     * upgraded, the template's groups are regenerated from the delegate's selected graph view so
     * the next load needs no upgrade.
     */
    public void applyChartTemplate(final TemplateInfo ti) {
        removeAllIndicators();
        setStoredHeights(ti.isDefaultLayout(), ti.getHeights());
        boolean mustSaveTemplate = convertStoreGroupToIndicatorGroup(ti.getIndicatorStoreGroups());
        if (mustSaveTemplate) {
            ti.setIndicatorStoreGroups(chartView.getSelectedGraphView().generateIndicatorStoreGroups());
        }
        graphDivider.reset();
        updateGraphIndicator();

        storeChartData();
    }

    /**
     * A stand-alone indicator gets a new pane: the full working area in the default layout,
     * otherwise 20% of the master rect height, before doLayout sizes it. The pane list is saved at
     * once. The indicator keeps an existing pane and ID and gets new ones only if it had none.
     */
    public void AddIndicator(AbstractIndicator indicator) {
        final Pane newPane;
        if (indicator.isStandAlone()) {
            RectF rc;
            if (layoutManager.isDefaultLayout()) {
                rc = new RectF(mainWorkingArea);
            } else {
                rc = getMasterPaneRectangle();
                rc.bottom = rc.top + rc.height() * 0.2f;
            }
            String generatedId = Pane.GenerateUniquePaneId();
            newPane = new Pane(rc, this, false, generatedId);
            if (indicator.getPane() == null) {
                indicator.setPane(newPane);
                indicator.setGraphObjectId(AbstractIndicator.generateUniqueObjectId());
            }
            newPane.addGraphObject(indicator);
            newPane.setHorizontalNumberLine(2);
            paneList.add(newPane);
            storePanes();
            updateYScaleFrame();
        } else {
            newPane = mainPane;
            if (indicator.getPane() == null) {
                indicator.setPane(newPane);
                indicator.setGraphObjectId(AbstractIndicator.generateUniqueObjectId());
            }
            newPane.addGraphObject(indicator);
        }
        doLayout();
        storeCustomLayout();
        postInvalidate();
    }

    private void removeAllIndicators() {
        for (int i = 0; i < paneList.size(); i++) {
            Pane p = paneList.get(i);
            p.removeAllGraphObjects(GraphObject.GraphObjectType.Indicator, false);
            // Emptied non-main panes are destroyed, and the index steps back so the loop checks
            // the same position again.
            if (!p.isMainPane() && p.getAllIndicators(true).size() == 0) {
                p.destroy();
                i--;
            }
        }
        updateYScaleFrame();
        doLayout();

    }

    /**
     * Removes the indicator from the first pane that holds it. The refresh and save run even when
     * nothing was found.
     */
    public void removeIndicator(final AbstractIndicator indicator) {
        if (indicator != null) {
            for (int i = 0; i < paneList.size(); i++) {
                Pane p = paneList.get(i);
                if (p.containGraphObject(indicator)) {
                    p.removeGraphObject(indicator);
                    break;
                }
            }
        }

        graphDivider.reset();
        updateGraphIndicator();
        storeChartData();
        updateYScaleFrame();
        doLayout();

        invalidate();
    }

    /**
     * Returns null when the point falls outside the bar range.
     */
    public HistoryTickItem getRecordByLocation(PointF point) {
        int ii = GraphUtil.findIndex(point, mainPane);
        if (ii >= 0 && ii < historyData.size()) {
            return historyData.get(ii);
        }
        return null;
    }

    public HistoryTickItem getRecordByIndex(int index) {
        if (index >= 0 && index < historyData.size()) {
            return historyData.get(index);
        }
        return null;
    }

    /**
     * Reads the field without creating the indicator, so it returns false before the first build.
     * Brick chart types never draw indicators.
     */
    public boolean getDrawIndicators() {
        if (graphIndicator == null) {
            return false;
        }

        switch (graphIndicator.getIndicatorType()) {
            case RENKO:
            case POINT_AND_FIGURE:
            case KAGI:
                return false;
            default:
                return drawIndicators;
        }
    }

    public boolean getShouldShowIndicatorPriceLabel()
    {
        return DataRepository.showIndicatorValues;
    }

    public void setDrawIndicators(boolean value) {

        drawIndicators = value;

    }

    public boolean getDrawTools() {
        return drawTools;
    }

    public void setDrawTools(boolean b) {
        drawTools = b;
    }

    public ArrayList<Pane> getPaneList() {
        return paneList;
    }

    public Pane getMainPane() {
        return mainPane;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setStoredHeights(boolean isDefault, List<Float> heights) {
        layoutManager.setStoredHeights(isDefault, heights);
    }

    /**
     * Values are assigned to panes in list order. Fewer values than panes throws
     * IndexOutOfBoundsException, which restoreRescaleValues catches and logs.
     */
    public void setRescaleValues(ArrayList<Integer> rescaleValues) {
        if (rescaleValues == null || rescaleValues.size() == 0)
            return;
        int c = 0;
        for (Pane p : paneList) {
            p.setScaleDistance(rescaleValues.get(c));
            c++;
        }
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public void setInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    /**
     * Example: graphID 888 with "ChartDataV1" gives "888-ChartDataV1.dat", and
     * "888-ChartDataV1-SA_v1.dat" in isSAFeed mode. BLANK_GRAPH_ID returns the bare prefix.
     */
    public String buildPersistanceFileName(String pref) {
        String isSaPostfix = "";
        if (ApplicationHost.isSAFeed()) {
            isSaPostfix = "-SA_v1";
        }
        if (graphID != GraphView.BLANK_GRAPH_ID) {
            return Localizer.formatInvariant("%s-%s%s.dat", String.valueOf(graphID), pref, isSaPostfix);
        } else {
            return pref;
        }
    }

    /**
     * Writes a boolean first: true for a single pane or the default layout. Only when it is false
     * does the list of pane heights in pane order follow. Nothing is written in silent mode or
     * while a pane is expanded.
     */
    public void storeCustomLayout() {
        if (silentMode) {
            return;
        }
        if (isSinglePaneExpanded) {
            return;
        }
        String layoutCacheId = buildPersistanceFileName(GraphView.INDICATORS_LAYOUT_CACHE);
        ArrayList<Float> graphHeights = new ArrayList<>();
        List<Pane> panes = getPaneList();
        for (Pane p : panes) {
            graphHeights.add(p.getRect().height());
        }

        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(MainHost.getInstance().openFileOutput(layoutCacheId, Context.MODE_PRIVATE));
            boolean b = graphHeights.size() == 1;
            if (!b) {
                b = getLayoutManager().isDefaultLayout();
            }
            os.writeBoolean(b);
            if (!b) {
                os.writeObject(graphHeights);
            }
        } catch (FileNotFoundException ex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", layoutCacheId);
        } catch (IOException ex) {
            Logger.write(ex);
        } finally {

            if (os != null)
                try {
                    os.close();
                } catch (IOException ex) {
                    Logger.write(ex);
                }
        }
        return;
    }


    /**
     * Reads the format written by storeCustomLayout. A missing or unreadable file is logged and
     * the current stored heights stay.
     */
    public void restoreCustomLayout() {
        if (isSinglePaneExpanded) {
            return;
        }
        String layoutCacheId = buildPersistanceFileName(GraphView.INDICATORS_LAYOUT_CACHE);
        ObjectInputStream oInputStream = null;
        boolean c = false;
        try {
            oInputStream = new ObjectInputStream(MainHost.getInstance().openFileInput(layoutCacheId));
            c = oInputStream.readBoolean();
            setStoredHeights(c, c ? null : (ArrayList) oInputStream.readObject());
        } catch (FileNotFoundException ex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open", layoutCacheId);
        } catch (IOException ex) {
            Logger.write(ex);
        } catch (ClassNotFoundException ex) {
            Logger.write(ex);
        } finally {

            if (oInputStream != null)
                try {
                    oInputStream.close();
                } catch (IOException ex) {
                    Logger.write(ex);
                }
        }


        return;
    }

    /**
     * Writes each pane's scale distance in pane order, which setRescaleValues relies on when
     * reading back.
     */
    public void storeRescaleValues() {
        if (silentMode) {
            return;
        }
        String layoutCacheId = buildPersistanceFileName(GraphView.RESCALE_VALUES_CACHE);
        ArrayList<Integer> values = new ArrayList<>();
        List<Pane> panes = getPaneList();
        for (Pane p : panes) {
            values.add(p.getScaleDistance());
        }

        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(MainHost.getInstance().openFileOutput(layoutCacheId, Context.MODE_PRIVATE));
            os.writeObject(values);
        } catch (FileNotFoundException ex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open", layoutCacheId);
        } catch (IOException ex) {
            Logger.write(ex);
        } finally {

            if (os != null)
                try {
                    os.close();
                } catch (IOException ex) {
                    Logger.write(ex);
                }
        }
        return;
    }


    /**
     * Each stored indicator is built from its helper, given its properties, upgraded through every
     * version after the stored one up to 8, and given its properties again. Example: version 6
     * runs updateVersion(7) and updateVersion(8). Returns true if any upgrade reported a change.
     */
    private boolean convertStoreGroupToIndicatorGroup(List<IndicatorGroupStore> groups) {
        boolean wasUpdated = false;
        if (groups != null) {
            ArrayList<IndicatorGroup> indGroups = new ArrayList<>();
            for (IndicatorGroupStore ds : groups) {
                IndicatorGroup iGr = new IndicatorGroup(ds.name, new ArrayList<IndicatorData>(), ds.isMainGroup);
                for (IndicatorStore is : ds.indicators) {
                    AbstractIndicator indicator = IndicatorHelper.createIndicator(is.indicatorHelper);
                    indicator.setProperties(is.properties);
                    for (int i = is.version + 1; i <= 8; i++) {
                        if (indicator.updateVersion(i)) {
                            wasUpdated = true;
                        }
                    }
                    AbstractIndicator.reapplyProperties(indicator, is.properties);
                    iGr.getIndicators().add(new IndicatorData(is.indicatorHelper, indicator));
                }
                indGroups.add(iGr);
            }
            setIndicatorsGroup(indGroups);
        }
        return wasUpdated;
    }

    public boolean isTimeframeDataRestored() {
        return isTimeframeDataRestored;
    }

    /**
     * Serializes the whole TimeframeData object, which restoreTimeframeData reads back.
     */
    public void storeTimeframeData() {
        if (silentMode) {
            return;
        }
        String layoutCacheId = buildPersistanceFileName(GraphView.CHART_TIMEFRAME_DATA);
        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(MainHost.getInstance().openFileOutput(layoutCacheId, Context.MODE_PRIVATE));
            os.writeObject(timeframeData);
        } catch (FileNotFoundException ex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", layoutCacheId);
        } catch (IOException ex) {
            Logger.write(ex);
        } finally {

            if (os != null)
                try {
                    os.close();
                } catch (IOException ex) {
                    Logger.write(ex);
                }
        }
        return;
    }

    /**
     * Any failure, including too few values for the panes, is logged and leaves the current
     * scales.
     */
    public void restoreRescaleValues() {
        String layoutCacheId = buildPersistanceFileName(GraphView.RESCALE_VALUES_CACHE);
        ObjectInputStream oInputStream = null;
        try {
            oInputStream = new ObjectInputStream(MainHost.getInstance().openFileInput(layoutCacheId));
            setRescaleValues((ArrayList<Integer>) oInputStream.readObject());
        } catch (FileNotFoundException ex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", layoutCacheId);
        } catch (IOException ex) {
            Logger.write(ex);
        } catch (ClassNotFoundException ex) {
            Logger.write(ex);
        } catch (Exception ex) {
            Logger.write(ex);
        } finally {

            if (oInputStream != null)
                try {
                    oInputStream.close();
                } catch (IOException ex) {
                    Logger.write(ex);
                }
        }


        return;
    }

    /**
     * A stored object is validated before use. If nothing was restored in isSAFeed mode, a fixed
     * override interval and timeframe are applied to the default data.
     */
    public void restoreTimeframeData() {
        String layoutCacheId = buildPersistanceFileName(GraphView.CHART_TIMEFRAME_DATA);
        ObjectInputStream oInputStream = null;
        try {
            oInputStream = new ObjectInputStream(MainHost.getInstance().openFileInput(layoutCacheId));
            timeframeData = (TimeframeData) oInputStream.readObject();
            timeframeData.validateTimeframeInfo();
            isTimeframeDataRestored = true;
        } catch (FileNotFoundException ex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", layoutCacheId);
        } catch (IOException ex) {
            Logger.write(ex);
        } catch (Exception ex) {
            Logger.write(ex);
        } finally {

            if (oInputStream != null)
                try {
                    oInputStream.close();
                } catch (IOException ex) {
                    Logger.write(ex);
                }
        }

        if (ApplicationHost.isSAFeed() && !isTimeframeDataRestored) {
             timeframeData.setOverrideTimeInterval(3);
             timeframeData.setTimeframeInfo(TimeframeInfo.getTimeframeByValue(9));
        }

    }

    /**
     * Stamps every item with the captured request ID and continuous flag 1, which addHistoryTicks
     * treats as bulk history to append.
     */
    private class HistoryTickItemFactory implements ItemFactory {
        final String reqId;

        public HistoryTickItemFactory() {
            reqId = currentRequestID;
        }

        @Override
        public HistoryItem createHistoryItem(long time, double open,
                                             double high, double low, double close, long vol) {
            HistoryTickItem hti = new HistoryTickItem();
            hti.setReqID(reqId);
            hti.setClose(close);
            hti.setTime(new Date(time));
            hti.setOpen(open);
            hti.setHigh(high);
            hti.setLow(low);
            hti.setVolume(vol);
            hti.setContinousFlag(1);
            return hti;
        }
    }

    /**
     * Field order: int zoom, boolean drawInfo, float slider value, then the ChartType object.
     * restoreSettings reads them in the same order.
     */
    public void storeSettings() {
        if (silentMode) {
            return;
        }
        String layoutCacheId = buildPersistanceFileName(GraphView.CHART_DATA_CACHE);
        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(MainHost.getInstance().openFileOutput(layoutCacheId, Context.MODE_PRIVATE));
            os.writeInt(zooming.getZoom());
            os.writeBoolean(drawInfo);
            os.writeFloat(slider.getValue());
            os.writeObject(chartItemType);
        } catch (FileNotFoundException ex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", layoutCacheId);
        } catch (IOException ex) {
            Logger.write(ex);
        } finally {

            if (os != null)
                try {
                    os.close();
                } catch (IOException ex) {
                    Logger.write(ex);
                }
        }
        return;
    }

    /**
     * Each value is applied as it is read, so a failure part way keeps the earlier values. A
     * missing or unreadable type falls back to CANDLE.
     */
    private void restoreSettings() {
        String layoutCacheId = buildPersistanceFileName(GraphView.CHART_DATA_CACHE);

        ObjectInputStream oInputStream = null;
        try {
            oInputStream = new ObjectInputStream(MainHost.getInstance().openFileInput(layoutCacheId));
            int zoomLevel = oInputStream.readInt();
            zooming.setZoom(zoomLevel);
            updateZoom();
            drawInfo = oInputStream.readBoolean();
            float sValue = oInputStream.readFloat();
            slider.setValue(sValue);
            scroller.moveToLast();
            chartItemType = (ChartType) oInputStream.readObject();
        } catch (FileNotFoundException ex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", layoutCacheId);
        } catch (IOException ex) {
            Logger.write(ex);
        } catch (Exception ex) {
            Logger.write(ex);
        } finally {

            if (oInputStream != null)
                try {
                    oInputStream.close();
                } catch (IOException ex) {
                    Logger.write(ex);
                }
        }

        if (chartItemType == null) {
            chartItemType = ChartType.CANDLE;
        }
    }

    /**
     * Popup graph views never save their layout.
     */
    public void storeChartData() {
        if (isPopupGraphView) {
            return;
        }
        storeCustomLayout();
    }

    /**
     * Settings come first so zoom and chart type exist before heights and pane scales are applied.
     */
    public void restoreChartData() {
        restoreSettings();
        restoreCustomLayout();
        restoreRescaleValues();
    }

    /**
     * Group i goes into pane i, with every indicator recalculated and given a new ID. Extra groups
     * create panes: full working area in the default layout, otherwise 30% of the master height.
     * Panes past the group count, never index 0, lose their tools and are dropped. Example: three
     * panes and two groups removes the pane at index 2.
     */
    public void setIndicatorsGroup(List<IndicatorGroup> indicatorsGroups) {
        for (int i = 0; i < indicatorsGroups.size(); i++) {

            IndicatorGroup indicatorGroup = indicatorsGroups.get(i);
            for (IndicatorData data : indicatorGroup.getIndicators()) {
                data.getIndicator().update(this);
            }

            if (paneList.size() > i) {

                Pane pane = paneList.get(i);
                for (IndicatorData data : indicatorGroup.getIndicators()) {
                    data.getIndicator().setGraphObjectId(GraphObject.generateUniqueObjectId());
                    pane.addGraphObject(data.getIndicator());
                }
            } else {

                RectF rc;
                if (layoutManager.isDefaultLayout()) {
                    rc = new RectF(mainWorkingArea);
                } else {
                    rc = getMasterPaneRectangle();
                    rc.bottom = rc.top + rc.height() * 0.3f;
                }

                String generatedId = Pane.GenerateUniquePaneId();
                Pane pane = new Pane(rc, this, false, generatedId);
                for (IndicatorData data : indicatorGroup.getIndicators()) {
                    AbstractIndicator graph = data.getIndicator();
                    graph.setGraphObjectId(GraphObject.generateUniqueObjectId());
                    pane.addGraphObject(graph);
                }
                pane.setHorizontalNumberLine(2);
                paneList.add(pane);
                storePanes();
            }
        }

        for (int i = 1; i < paneList.size(); i++) {
            if (indicatorsGroups.size() <= i) {
                paneList.get(i).removeAllGraphObjects(GraphObject.GraphObjectType.Tool);
                paneList.remove(i);
                i--;
            }
        }
        doLayout();
        invalidate();
    }

    /**
     * A null variant gives an empty timescale name.
     */
    public void changeChartSubTitleData(String timeframeName, TimescaleVariantType timescaleVariantType, Request.PriceType priceType) {
        this.setTimeframeName(timeframeName);
        this.setPriceTypeName(priceType.toStringLocalized());
        this.setTimescaleName(timescaleVariantType != null ? timescaleVariantType.getShortName() : "");
    }

    public boolean isPopupGraphView() {
        return isPopupGraphView;
    }

    public void setPopupGraphView(boolean value) {
        this.isPopupGraphView = value;
    }

    public boolean isCrossHairActive() {
        return crossHairActive;
    }

    /**
     * Switching off empties the stored points, so the next activation starts fresh.
     */
    public void setCrossHairActive(boolean value) {
        if (!value) {
            crossHair.setPriceArray(new ArrayList<Double>());
            crossHair.setDates(new ArrayList<Long>());
        }
        crossHairActive = value;
    }

    public boolean isPipMeasureActive() {
        return pipMeasureActive;
    }

    /**
     * Switching off empties both arrays, which makes the next down start a new measure with both
     * ends at the touch.
     */
    public void setPipMeasureActive(boolean pipMeasureActive) {
        if (!pipMeasureActive) {
            pipMeasure.setPriceArray(new ArrayList<>());
            pipMeasure.setDates(new ArrayList<>());
        }
        this.pipMeasureActive = pipMeasureActive;
    }

    /**
     * Delegates to the graph indicator, creating it if needed.
     */
    public float getBarWidthAtIndex(int index) {
        return getGraphIndicator().getBarWidthAtIndex(index);
    }

    public void setChartCustomMessage(String message) {
        chartCustomMessage = message;
    }

    /**
     * Same bar-edge walk as snapLine, using this view's scroller and bar widths directly.
     */
    public PointF snapToXScale(PointF point) {

        float width = mainPane.getRect().left;
        int start = scroller.getStart();
        int numItem = scroller.getEnd();
        numItem += getNumVisibleItems();
        for (int n = start; n < numItem; ++n) {
            width += getBarWidthAtIndex(n - start);
            if (width >= point.x) {
                break;
            }
        }
        return new PointF(width, point.y);
    }

    /**
     * Returns the point unchanged while distanceItem is zero or when it lies outside every pane.
     * Otherwise the pane under it does the snapping.
     */
    public PointF snapToGraphObject(PointF point) {
        PointF ans = point;
        if (distanceItem != 0) {
            Pane selectedPane = findPaneByPoint(point);
            if (selectedPane != null) {
                ans = selectedPane.snapToGraphObject(point);
            }
        }
        return ans;
    }

    private ArrayList<String> getPaneListIds() {
        ArrayList<String> paneIds = new ArrayList<>();

        for (int i = 0; i < paneList.size(); i++) {
            paneIds.add(paneList.get(i).getPaneID());
        }
        return paneIds;
    }

    /**
     * Saves the pane IDs in list order under "PANES_FOR_GRAPH_VIEW_" plus graphID. restorePanes
     * rebuilds the panes from this list.
     */
    public void storePanes() {
        final ArrayList<String> storePanes = getPaneListIds();

        final String uiuid = "PANES_FOR_GRAPH_VIEW_" + graphID;
        try {
            UserDataStorage.storeObject(uiuid, storePanes);
        } catch (Exception e) {
            Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to restore Pane list - graph view: %s", graphID));
        }
    }

    /**
     * The first stored ID always becomes the main pane. With none stored, a new ID is generated
     * and saved at once. All panes start with the working-area rect, which is empty during
     * construction, and their content loads later through restoreGraphObjects.
     */
    private void restorePanes() {
        final String uiuid = "PANES_FOR_GRAPH_VIEW_" + graphID;
        List<String> ids = null;
        if (UserDataStorage.contains(uiuid)) {
            try {
                ids = (List<String>) UserDataStorage.readObject(uiuid);
            } catch (Exception e) {
                Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to restore Pane list - graph view: %s", graphID));
            }
        }

        if (ids == null || ids.size() == 0) {
            ids = new ArrayList<>();
            ids.add(Pane.GenerateUniquePaneId());
            mainPane = new Pane(new RectF(mainWorkingArea), this, true, ids.get(0));
            mainPane.setMainPane(true);
            paneList.add(mainPane);
            storePanes();
        } else {
            mainPane = new Pane(new RectF(mainWorkingArea), this, true, ids.get(0));
            mainPane.setMainPane(true);
            paneList.add(mainPane);
        }

        for (int i = 1; i < ids.size(); i++) {
            Pane pane = new Pane(new RectF(mainWorkingArea), this, false, ids.get(i));
            paneList.add(pane);
        }
    }

    /**
     * Called by subscribeHistoryData after a new request, so each pane reloads its saved objects
     * for the current symbol.
     */
    public void restoreGraphObjects() {

        for (Pane pane : paneList) {
            pane.restore();
        }
    }

    /**
     * The pane is matched by identity. Indicators, layout and saved layout are refreshed even if
     * no match was found.
     */
    public void removePane(Pane pane) {
        if (pane.isMainPane()) //The main pane is never removed
        {
            return;
        }
        for (int i = 0; i < paneList.size(); i++) {
            final Pane p = paneList.get(i);

            if (p == pane) {
                removePaneAtIndex(i);
                break;
            }

        }

        updateIndicators();
        updateGraphIndicator();
        doLayout();
        storeChartData();
        invalidate();
    }

    /**
     * Deletes the pane's stored data, removes it, leaves expanded mode and saves the new ID list.
     * An index at or past the end is ignored.
     */
    public void removePaneAtIndex(int index) {
        if (paneList.size() > index) {
            Pane pane = paneList.get(index);
            pane.deleteStore();
            paneList.remove(index);
            if (isSinglePaneExpanded) {
                isSinglePaneExpanded = false;
            }
            storePanes();
        }
    }

    /**
     * The current selection is cleared first, so a miss leaves no tool selected. Errors are logged
     * and return null.
     */
    public AbstractTool findToolByPoint(PointF p, boolean allowVisible) {
        clearSelectedTool();
        if (shouldHideTools()) {
            return null;
        }
        try {
            AbstractTool tool = null;
            int selectedPaneIdx = findPaneIndexByPoint(p);
            if (selectedPaneIdx != -1) {
                Pane pane = paneList.get(selectedPaneIdx);
                tool = pane.findToolByPoint(p, allowVisible);
            }
            return tool;

        } catch (Exception ex) {
            Logger.write(ex);
        }
        return null;
    }

    private boolean shouldHideTools() {
        return false;
    }

    public void setXScaleVisible(boolean xScaleVisible) {
        this.xScaleVisible = xScaleVisible;
    }

    public void setDrawTitle(boolean value) {
        drawTitle = value;
    }

    public boolean getDrawTitle() {
        return drawTitle;
    }

    public boolean getDrawTitleBox() {
        return drawTitleBox;
    }

    public void setDrawTitleBox(boolean drawTitleBox) {
        this.drawTitleBox = drawTitleBox;
    }



    public void onOHLCCalculated(Pane calcPane) {
        chartView.onOHLCCalculated(calcPane);
    }

    /**
     * Unlike zoomIn and zoomOut, this neither redraws nor saves settings.
     */
    public void setZoom(int zoom) {
        zooming.setZoom(zoom);
        updateZoom();
    }
}
