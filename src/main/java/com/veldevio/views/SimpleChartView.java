/*
 * Shows one chart pane for a single market item, together with a TradesOverlay for entering or
 * editing a position, a draggable floating keypad, and a rotary wheel for choosing the timeframe.
 * The constructor inflates the layout, builds one GraphPane inside a MainPane and wires the
 * listeners. init registers position and realtime listeners, switches to AdvancedTrading mode, and
 * subscribes the selected graph to history and live quotes; dispose removes those registrations
 * again. priceQuoteReceived posts each quote to the UI thread, and updateData forwards it to the
 * overlay only when it matches the chart's feed and symbol. The action bar and wheel are placed in
 * window coordinates after layout, guarded by flags that are re-armed whenever a relocation is
 * requested.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.LayoutDirection;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.charting.api.Request;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.rfp.connection.clientsdk.historymanager.ChartHistoryDownloader;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionClosedListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.ModificationMode;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.TradesOverlay;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewDefaultThemes;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.veldevio.components.CircleLayout;
import com.veldevio.components.CircleTextView;
import com.veldevio.components.FloatingKeyboard;
import com.veldevio.components.Wheel;
import com.veldevio.utils.UIHelper;
import com.veldevio.views.interfaces.PositionValueChanged;

import java.util.List;

/**
 * Acts as the ChartViewDelegate of its own GraphView, and as the price-quote listener and
 * position-value listener for it, so graph and overlay callbacks come back into this view.
 */
public class SimpleChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, Template, LocalizedView, ChartViewDelegate
{
    /**
     * Lets the owner react to a position chosen on the chart; onPositionSelected forwards to it
     * only when one is set.
     */
    public interface PositionSelectedListener {
        public void onPositionSelected(PositionEntity position);
    }

    protected LinearLayout   chartHost;
    protected MainPane       masterPane;
    /**
     * The view starts in Chart mode; init moves it to AdvancedTrading, and onOHLCCalculated fits
     * position levels to the scale only in that mode.
     */
    protected ChartViewMode mode = ChartViewMode.Chart;
    protected ModificationMode modificationMode = ModificationMode.None;
    /**
     * Holds the pane layout from before the first switch to trading mode, so chart mode can
     * restore it; null means nothing is waiting to be restored.
     */
    protected PaneLayout     storedLayout = null;
    /**
     * When true, the next rotation-finished event from the wheel is swallowed instead of changing
     * the timeframe; initWheel sets it before centring the current timeframe.
     */
    private boolean          firstInit = true;
    /**
     * ID of the graph that currently carries the Y-scale width listener; -1 means
     * layoutActionContainer has not attached one yet.
     */
    private int              lastRealocationId = -1;
    /**
     * Tells onLayout to post a layoutActionContainer pass. The posted pass clears it, and every
     * relocation request sets it again.
     */
    private boolean          doRealocateAction = true;

    /**
     * Same one-shot guard as doRealocateAction, but for posting layoutWheel from onLayout.
     */
    private boolean          doRealocateWheel = true;
    protected RelativeLayout chartWrap;
    private FloatingKeyboard keyboard;
    private EditText etKeyboard;
    private TradesOverlay tradesOverlay;

    private RelativeLayout       chartActionsContainer;
    private FrameLayout wheelActionWrap;
    private Button btnWheel;
    private ImageButton btnPositions;

    private RelativeLayout wheelLayout;
    private CircleLayout circleLayout;
    private Wheel wheel;
    private ImageView btnWheelInterval;
    private TextView tvInterval;

    private MarketItem realtimeMarketItem;
    private PositionSelectedListener positionSelectedListener;
    private PositionValueChanged positionValueChangedListener;

    /**
     * Offset between the keypad's position and the finger's raw screen position, captured on
     * ACTION_DOWN so that a drag keeps the grab point under the finger.
     */
    float dX;
    float dY;
    int lastAction;
    /**
     * Mirrors whether wheelLayout is visible; only showWheel and hideWheel change it, and
     * onInterceptTouchEvent reads it.
     */
    boolean wheelVisible;

    /**
     * Graph ID given to the only GraphView this view creates.
     */
    int linkedGraphId;

    public SimpleChartView(Context context) {
        // Uses a fixed graph ID when the caller does not supply one.
        this(context, 911);
    }

    public SimpleChartView(Context context, int linkedGraphId) {
        super(context, null);
        this.linkedGraphId = linkedGraphId;

        // Inflation must come before any findViewById, and the pane list must exist before
        // resetPositionInfo, because that call reads the selected graph's ID.
        host.getLayoutInflater().inflate(R.layout.tm_simplechartlayout, this);

        chartHost = findViewById(R.id.charthost);
        masterPane = new MainPane();
        masterPane.setChartHost(chartHost);
        masterPane.setLayout(PaneLayout.SingleCell);

        initGraphPaneList();
        resetPositionInfo(getSelectedGraphView().getGraphID());

        chartWrap = findViewById(R.id.chartwrap);

        keyboard = findViewById(R.id.keyboard);

        tradesOverlay = findViewById(R.id.tradesview);
        tradesOverlay.setTradingTabletMode(true);

        chartActionsContainer = findViewById(R.id.actionscontainer);
        chartActionsContainer.setVisibility(View.INVISIBLE);
        wheelActionWrap = findViewById(R.id.wheelActionWrap);
        btnWheel = findViewById(R.id.wheelAction);
        btnPositions = findViewById(R.id.positionsAction);
        wheelLayout = findViewById(R.id.wheelLayout);
        // Runs right after wheelLayout is looked up, so the wheel starts hidden and wheelVisible
        // starts false.
        hideWheel();
        circleLayout = findViewById(R.id.chartCircle);
        wheel = findViewById(R.id.chartWheel);
        btnWheelInterval = findViewById(R.id.btnInterval);
        tvInterval = findViewById(R.id.txtInterval);

        // applyTemplate calls initWheel, which needs the wheel views found above and the timeframe
        // data restored by initGraphPaneList, so these calls must stay at the end of the
        // constructor.
        applyTemplate();
        applyLocalization();

        addListeners();
    }

    @Override
    public void applyTemplate() {
        // Recolours the action bar, wheel button and interval label from the current application
        // template. It ends by calling initWheel, which builds the wheel items on the first call
        // and only refreshes their text colour on later calls.
        int textcolor = StyleRepository.AppTemplate.getTextColor();
        wheelActionWrap.setBackgroundColor(StyleRepository.AppTemplate.getChartActionsBackground());
        btnPositions.setBackgroundColor(StyleRepository.AppTemplate.getChartActionsBackground());
        btnWheel.setTextColor(textcolor);
        btnWheel.setBackgroundResource(StyleRepository.AppTemplate.getWheelActionBackground());
        updatePositionsButtonState();
        btnPositions.setColorFilter(StyleRepository.AppTemplate.getPositionActionBackgroundColor());
        btnWheelInterval.setImageResource(StyleRepository.AppTemplate.getWheelIntervalBackground());
        tvInterval.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());
        circleLayout.setCircleColorResource(StyleRepository.AppTemplate.getWheelCircleBackground());
        initWheel();
    }

    private void updatePositionsButtonState() {
        // Hides the positions button every time, whatever state it was in.
        btnPositions.setVisibility(View.GONE);
    }

    public void applyLocalization() {
        // Passes localization on to each pane's GraphView; this view has no labels of its own to
        // translate.
        for(GraphPane pane : masterPane.getPaneList()) {
            GraphView gview = pane.getGraphView();
            gview.applyLocalization();
        }
    }

    protected GraphPane createEmptyGraphPane(int id) {
        // Hands this view to the GraphView as its host, which is how chart events such as
        // onTouchEvent and onOHLCCalculated come back here.
        GraphView gview = new GraphView(this,MainHost.getInstance(), null, id);
        gview.setDrawTitleBox(false);
        GraphPane pane = new GraphPane(gview);

        return pane;
    }

    protected void initGraphPaneList() {
        GraphPane pane = createEmptyGraphPane(linkedGraphId);
        GraphView graphview = pane.getGraphView();

        // Silent mode is switched on before restoreChartData, and the theme is chosen from the
        // template type: BLACK gets the dark theme, anything else the light one.
        graphview.setSilentMode(true);
        graphview.restoreChartData();

        if(StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) {
            graphview.setTheme(GraphViewDefaultThemes.darkTheme());
        }
        else {
            graphview.setTheme(GraphViewDefaultThemes.lightTheme());
        }

        // Adds exactly one pane and selects index 0; getGraphView and clearGraphViewSubscribers
        // depend on the chart always being at index 0.
        masterPane.addGraphPane(pane);
        masterPane.setSelectedPaneByIndex(0);
        masterPane.doLayout();
    }

    public GraphView getGraphView() {
        return masterPane.getGraphPaneByIndex(0).getGraphView();
    }

    public void clearGraphViewSubscribers() {
        GraphView gview = masterPane.getGraphPaneByIndex(0).getGraphView();
        // Detaches the graph from the shared history downloader, so no further history data is
        // delivered to it.
        ChartHistoryDownloader.Instance.removeConsumer(gview);

    }

    public ChartViewMode getMode() {
        return mode;
    }

    public GraphPane getSelectedGraphPane() {
        return masterPane.getSelectedPane();
    }

    public GraphView getSelectedGraphView() {
        return getSelectedGraphPane().getGraphView();
    }

    public void changeTimeframe(TimeframeInfo tfi, TimescaleVariantType vartype, Request.PriceType priceType) {

        // Runs on the UI thread so callers on any thread can change the timeframe. The old history
        // subscription is dropped before the new one is made, so data for the previous timeframe
        // is not fed to the graph any more.
        host.runOnUiThread(() -> {
            String timeframeNameShort = tfi.getShortName();

            GraphView view = getSelectedGraphView();
            view.changeChartSubTitleData(timeframeNameShort, vartype, priceType);

            btnWheel.setText(timeframeNameShort);

            view.unsubscribeHistoryData();
            view.postInvalidate();
            view.subscribeHistoryData(tfi, vartype, priceType);
        });
    }

    public void onTouchEvent(GraphView gv) {
        // init marks the selected graph as a popup graph, so once it has run, touches on that
        // graph return here without changing the selection.
        if(gv.isPopupGraphView()) {
            return;
        }

        GraphView prevSelectedView = getSelectedGraphView();

        // This is a reference comparison. Only when a different graph is touched does the code
        // shake it, reset the previous graph, turn off tool drawing, re-place the action bar and,
        // further down, resubscribe realtime quotes.
        if(prevSelectedView != gv) {
            gv.startAnimation(Animations.getShakeAnimation(host));
            prevSelectedView.resetState();
            ensureToolsDrawingOFF();
            relocateActionsComponents();
        }

        masterPane.selectPaneByObject(gv);

        TimeframeData timeframeDate =  gv.getTimeframeData();
        // The wheel button's label is refreshed only when the touched graph has timeframe data.
        if(timeframeDate != null) {
            btnWheel.setText(timeframeDate.getTimeframeInfo().getShortName());
        }

        masterPane.update();

        if(prevSelectedView != gv) {
            updateRealtimeSubscription();
        }
    }

    public void hideFloatingKeyboard() {
        keyboard.setVisibility(View.INVISIBLE);
        etKeyboard = null;
    }

    public void showFloatingKeyboard(EditText editText) {

        // Showing the keypad again for the field that already owns it does nothing, so a repeated
        // tap does not move the keypad away from where the user dragged it.
        if(keyboard.getVisibility() == View.VISIBLE && this.etKeyboard == editText) {
            return;
        }

        keyboard.applyTemplate();

        keyboard.setVisibility(View.VISIBLE);
        etKeyboard = editText;

        int[] vrecords = new int[2];
        vrecords[0] = 0;
        vrecords[1] = 0;
        // Both screen positions are read into the same array and subtracted, which turns the
        // field's screen position into coordinates local to this view.
        getLocationOnScreen(vrecords);
        int offx = vrecords[0];
        int offy = vrecords[1];


        etKeyboard.getLocationOnScreen(vrecords);
        float offset = MainHost.getDIPSize(8.0f);
        // Puts the keypad to the right of the field, one offset past its right edge. For example,
        // with this view at screen x 0, the field at x 40 and 200 px wide, and an offset of 16 px:
        // 40 + 16 + 200 = 256.
        keyboard.setX((vrecords[0] - offx) + offset + etKeyboard.getMeasuredWidth());

        // The vertical anchor is the middle of the field. With this view at screen y 100, the
        // field at y 300 and 40 px tall: 200 + 20 = 220. In a 500 px view with a 250 px keypad,
        // 470 fits, so the keypad goes to 236.
        float y = (vrecords[1] - offy) + etKeyboard.getHeight() / 2;
        int localHeight = getHeight();
        // place the keyboard above the field when it would not fit below
        if(y + keyboard.getHeight() > localHeight) {
            float newY = y - keyboard.getHeight() - offset;
            keyboard.setY(newY);
        } else {
            keyboard.setY(y + offset);
        }
    }

    @Override
    public void showToolsEditPanel(AbstractTool tool) {

    }

    @Override
    public void hideToolsEditPanel() {

    }

    /**
     * Clears the selected graph's active drawing tool, if there is one, so a tool left half-drawn
     * is dropped before a mode or selection change.
     */
    public void ensureToolsDrawingOFF() {
        GraphView view = getSelectedGraphView();

        if(view.getToolDescriptor() != null) {
            view.setToolDescriptor(null);
        }

        hideToolsEditPanel();
    }

    @Override
    public void clearTradingComponentState() {

    }

    /**
     * Resets both this view's modification mode and the selected graph's selection flags, then
     * redraws.
     */
    public void clearSelectionState() {
        GraphView view = getSelectedGraphView();

        modificationMode = ModificationMode.None;
        view.setInSelectionMode(false);
        view.setSelectionType(GraphView.ChartSelectionType.None);
        view.postInvalidate();
    }

    public void changeToChartMode() {
        ensureToolsDrawingOFF();
        this.mode = ChartViewMode.Chart;

        // Every pane is reset, loses its alarm graph and has indicators and tools switched back on
        // before being laid out again.
        for(GraphPane pane: masterPane.getPaneList()) {
            GraphView gview = pane.getGraphView();

            gview.resetState();
            gview.removeAlarmGraph();

            gview.setDrawIndicators(true);
            gview.setDrawTools(true);
            gview.doLayout();
        }

        // Restores the layout saved by changeToTradingMode without storing it again, then clears
        // it so a later switch to trading mode saves afresh.
        if(storedLayout != null) {
           changeTemplate(storedLayout, false);
           storedLayout = null;
        }

        // Chart mode hides, disables and clears the trades overlay and closes the keypad.
        tradesOverlay.setVisibility(GONE);
        tradesOverlay.setEnabled(false);
        tradesOverlay.clear();
        hideFloatingKeyboard();
        getMainPane().doLayout();
    }

    protected void changeToTradingMode() {
        ensureToolsDrawingOFF();

        this.mode = ChartViewMode.AdvancedTrading;

        for(GraphPane pane: masterPane.getPaneList()) {
            GraphView gview = pane.getGraphView();

            gview.resetState();
            gview.removeAlarmGraph();
            gview.setDrawIndicators(true);
            gview.setDrawTools(true);
            gview.doLayout();
        }

        // The layout is saved only while nothing is stored, so switching to trading mode twice
        // keeps the layout from before the first switch.
        if(storedLayout == null) {
            storedLayout = masterPane.getLayout();
        }

        // Trading mode always uses a single cell, and the overlay is bound to the graph that is
        // selected after that change.
        changeTemplate(PaneLayout.SingleCell, false);

        GraphView view = getSelectedGraphView();
        keyboard.setVisibility(GONE);
        tradesOverlay.setVisibility(View.VISIBLE);
        tradesOverlay.setEnabled(true);


        tradesOverlay.setGraphView(view);
        hideFloatingKeyboard();
        getMainPane().doLayout();
    }

    public void restoreTemplate() {

    }

    public void changeFullScreenMode(boolean isFullScreen) {
    }

    private void updateRealtimeSubscription() {
        // Drops any current realtime subscription before subscribing to the selected graph's
        // market item.
        unsubscribeRealtime();

        GraphView gview = getSelectedGraphView();
        MarketItem item = gview.getCurrentMarketItem();

        subscribeRealtime(item);
    }

    protected void changeToMode(ChartViewMode value) {
        // Only AdvancedTrading selects trading mode; every other ChartViewMode value falls through
        // to chart mode.
        switch(value) {
            case AdvancedTrading: changeToTradingMode(); break;
            default: changeToChartMode(); break;
        }
        updateUI(MainHost.getInstance().getOrientation());
        relocateActionsComponents();
        this.clearTradingComponentState();

        updatePositionsButtonState();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The work is posted so that it runs after this layout pass has finished and the child
        // views have their final positions. Each flag makes sure only one such pass is queued
        // until a relocation request sets it again.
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
     * Centres the wheel on the wheel button, then clamps it into a right-by-bottom box. Example:
     * the button centre is at window (300, 600), this view at (0, 100), and the wheel diameter d
     * is 200. That gives x = 300 − 100 = 200 and y = 500 − 100 = 400. With bottom = 550, y + d =
     * 600 exceeds it, so y becomes 350.
     */
    private void layoutWheel(int right, int bottom) {
        int[] location = new int[2];
        getLocationInWindow(location);
        int top = location[1];
        int left = location[0];
        btnWheel.getLocationInWindow(location);
        float btnLeft = location[0] + btnWheel.getMeasuredWidth() / 2f;
        float btnTop = location[1] + btnWheel.getMeasuredHeight() / 2f;
        float wRelative = btnLeft - left;
        float hRelative = btnTop - top;

        float d = getContext().getResources().getDimension(R.dimen.chart_outer_wheel);
        float mid = d / 2;

        int x = (int) (wRelative - mid);
        int y = (int) (hRelative - mid);

        if (x + d >= right) {
            x = Math.round(right - d);
        }

        // The left edge is clamped to zero, but the top edge is not: y can stay negative when the
        // button sits close to the top.
        if (x < 0) {
            x = 0;
        }

        if (y + d > bottom) {
            y = (int) (bottom - d);
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) wheelLayout.getLayoutParams();
        // In right-to-left layouts the start margin becomes the gap between the wheel and the
        // right edge (right − (x + d)), and the end margin becomes x, so the wheel keeps its place
        // under the button.
        if (getResources().getConfiguration().getLayoutDirection() == LayoutDirection.RTL) {
            int l = Math.round(right - (x + d));
            params.setMargins(x, y, l, 0);
            params.setMarginStart(l);
            params.setMarginEnd(x);
        } else {
            params.setMargins(x, y, 0, 0);
            params.setMarginStart(x);
            params.setMarginEnd(0);
        }

        wheelLayout.requestLayout();
    }

    /**
     * Sizes the action bar to the selected graph's width minus its Y-scale width, and places it so
     * its bottom edge lines up with the bottom of the graph's main pane area.
     */
    private void layoutActionContainer() {

        initWheel();
        chartActionsContainer.setVisibility(View.VISIBLE);

        int [] gloffs = new int[2];
        gloffs[0] = 0;
        gloffs[1] = 0;
        getLocationInWindow(gloffs);
        int offsy = gloffs[1];
        int offsx = gloffs[0];

        int right = getWidth() + offsx;

        GraphView gview = getSelectedGraphView();
        // The Y-scale width listener is moved only when the selected graph changes. It is removed
        // from every pane first, so only the selected graph's scale changes trigger relocation.
        if (lastRealocationId != gview.getGraphID()) {
            for (GraphPane pane : masterPane.getPaneList()) {
                pane.getGraphView().setYScaleWidthListener(null);
            }
            lastRealocationId = gview.getGraphID();
            gview.setYScaleWidthListener((oldWidth, newWidth) -> {
                if (oldWidth != newWidth) {
                    chartActionsContainer.setVisibility(View.VISIBLE);
                    relocateActionsComponents();
                }
            });
        }

        int scaleWidth = Math.round(gview.getMaxYScaleWidth());

        ViewGroup.MarginLayoutParams lparams = (ViewGroup.MarginLayoutParams)chartActionsContainer.getLayoutParams();
        lparams.width = gview.getWidth() - scaleWidth;

        gview.getLocationInWindow(gloffs);
        // Example: the graph is at window y 150, this view at y 100, the bar is 48 px tall, the
        // main pane rectangle is 400 px high and 1 dip is 2 px. Then top = 150 − 100 − 48 + 400 −
        // 2 = 400.
        int top = (int) Math.floor((gloffs[1] - offsy - chartActionsContainer.getHeight() + gview.getMasterPaneRectangle().height() - MainHost.getDIPSize(1)));
        if (getResources().getConfiguration().getLayoutDirection() == LayoutDirection.RTL) {
            // In right-to-left layouts the end-side margin is the gap from the graph's right edge
            // to this view's right edge, plus the scale width, so the bar stays clear of the Y
            // scale.
            int l = Math.abs((right - (gloffs[0] + gview.getWidth()))) + scaleWidth;
            int start = Math.round(gloffs[0] - offsx);
            lparams.setMargins(start, top, l, 0);
            lparams.setMarginStart(l);
            lparams.setMarginEnd(start);
        } else {
            int left = Math.round(gloffs[0] - offsx);
            lparams.setMargins(left, top, scaleWidth, 0);
            lparams.setMarginStart(left);
            lparams.setMarginEnd(scaleWidth);
        }
        chartActionsContainer.requestLayout();
    }

    /**
     * Hides the wheel, whose anchor may move, then lays out the bar three times: right away, after
     * the next layout through the re-armed flag, and again 500 ms later. That catches sizes that
     * settle late, such as a new Y-scale width.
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
        }, 500);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A size change moves the graph and its Y scale, so the action bar is placed again.
        relocateActionsComponents();
    }

    @Override
    public float getRealtimePanelOverlapDistance() {
        return 0;
    }


    protected void addListeners() {

        // Dragging clamps the keypad inside this view. Example: the keypad is at x 50 and the
        // finger goes down at raw x 300, so dX = −250. Moving to raw x 800 gives 550, which is
        // clamped to width − keypad width, say 600 − 200 = 400.
        keyboard.setDragTouchListener((v, event) -> {
            float x;
            float y;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dX = keyboard.getX() - event.getRawX();
                    dY = keyboard.getY() - event.getRawY();
                    lastAction = MotionEvent.ACTION_DOWN;
                    break;
                case MotionEvent.ACTION_MOVE:
                    y = event.getRawY() + dY;
                    y = Math.max(0, Math.min(y, (getHeight() - keyboard.getHeight())));
                    keyboard.setY(y);
                    x = event.getRawX() + dX;
                    x = Math.max(0, Math.min(x, (getWidth() - keyboard.getWidth())));
                    keyboard.setX(x);
                    lastAction = MotionEvent.ACTION_MOVE;
                    break;
                // Any other action returns false, so up and cancel events are left unconsumed.
                default:
                    return false;
            }
            return true;
        });

        keyboard.setKeyEventListener(event -> {
            // Key presses go only to the field that opened the keypad; once hideFloatingKeyboard
            // clears that field, they are dropped.
            if (etKeyboard != null) {
                etKeyboard.dispatchKeyEvent(event);
            }
        });

        // Opening the wheel follows the same three-step placement as relocateActionsComponents:
        // right away, after the next layout, and 500 ms later. Each step uses the measured size of
        // this view as the clamping box.
        btnWheel.setOnClickListener(v -> {
            doRealocateWheel = true;
            requestLayout();
            showWheel();
            layoutWheel(getMeasuredWidth(), getMeasuredHeight());
            doRealocateWheel = true;
            postDelayed(() -> {
                layoutWheel(getMeasuredWidth(), getMeasuredHeight());
                doRealocateWheel = true;
            }, 500);
        });

        btnWheelInterval.setOnClickListener(v -> {
            hideWheel();
        });

        wheel.setOnItemSelectedListener((view, name) -> {
            tvInterval.setText(name);
        });

        wheel.setOnRotationFinishedListener(view -> {
            // Skips the first rotation-finished event after initWheel has re-armed the flag, so
            // only a later rotation changes the timeframe.
            if (firstInit) {
                firstInit = false;
                return;
            }

            CircleTextView item = (CircleTextView) view;
            Object data = item.getData();
            // Only items that carry a TimeframeInfo change the timeframe. The graph's
            // TimeframeData is changed in place and set back, and its variant type and price type
            // are kept for the resubscription.
            if (data != null && data instanceof TimeframeInfo) {
                TimeframeInfo tfi = ((TimeframeInfo) data);
                GraphView gview = getSelectedGraphView();
                TimeframeData tfd = gview.getTimeframeData();
                tfd.setTimeframeInfo(tfi);
                gview.setTimeframeData(tfd);
                changeTimeframe(tfi, tfd.getTimescaleVariantType(), tfd.getPriceType());
            }
        });
    }

    private void updateUI(int orientation) {
        // Both orientation branches do the same thing: on tablets they re-place the action bar and
        // clear the trading component state; on other devices nothing happens.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (host.isTablet()) {
                this.relocateActionsComponents();
                this.clearTradingComponentState();
            }
        } else {
            if (host.isTablet()) {
                this.relocateActionsComponents();
                this.clearTradingComponentState();
            }
        }
    }

    private void initWheel() {
        Log.d("xsdsd", "LAYOUT simple");
        firstInit = true;
        GraphView gview = getSelectedGraphView();

        // Needs the selected graph to have timeframe data with timeframe info; if either is null,
        // this line throws.
        String tfName = gview.getTimeframeData().getTimeframeInfo().getShortName();
        CircleTextView selected = null;
        // The items are built only once, when the wheel is empty. Each item shows the localized
        // label, looked up by its upper-cased short name with the raw name as fallback, while
        // setName keeps the raw short name for later matching.
        if (wheel.getChildCount() == 0) {
            List<TimeframeInfo> intervals = TimeframeInfo.getTimeframes();
            for (final TimeframeInfo info : intervals) {
                CircleTextView item = new CircleTextView(host, null);
                String intervalName = info.getShortName();
                String nmlc = Localizer.getValue(intervalName.toUpperCase(), intervalName);
                item.setText(nmlc);
                item.setName(intervalName);
                item.setData(info);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                item.setTextColor(StyleRepository.AppTemplate.getTextColor());
                wheel.addView(item);

                if (tfName.equals(intervalName)) {
                    selected = item;
                }
            }
            circleLayout.setmItemCount(TimeframeInfo.getTimeframes().size());
        } else {
            // On later calls the existing items only get the current text colour, and the one
            // matching the graph's timeframe is found again.
            for (int i = 0; i < wheel.getChildCount(); i++) {
                CircleTextView child = (CircleTextView) wheel.getChildAt(i);
                if (child.getName().equals(tfName)) {
                    selected = child;
                }
                child.setTextColor(StyleRepository.AppTemplate.getTextColor());
            }
        }
        // When no item matches the current timeframe, the wheel is left where it was.
        if (selected != null) {
            wheel.rotateViewToCenter(selected);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the wheel is open, a touch outside wheelLayout closes it and is consumed, so the
        // child views never receive it. Touches inside the wheel pass through.
        if (!wheelVisible)
            return false;

        boolean intercept = !UIHelper.hitTest(this, wheelLayout, ev);
        if (intercept) {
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

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    @Override
    public void priceQuoteReceived(final PriceQuote pq) {
        // Hands each incoming quote to updateData on the UI thread.
        host.runOnUiThread(()->updateData(pq));
    }

    @Override
    public MainPane getMainPane() {
        return masterPane;
    }

    @Override
    public ModificationMode getModificationMode() {
        return modificationMode;
    }

    @Override
    public LayoutAction getLayoutAction() {
        // On tablets this view is always laid out on the right; other devices use the inherited
        // action.
        if (host.isTablet())
            return LayoutAction.Right;
        else
            return super.getLayoutAction();
    }

    public void disableDrag() {
        tradesOverlay.setDragEnabled(false);
    }

    public void setMarketMode(boolean value) {
        tradesOverlay.setMarketMode(value);
    }

    @Override
    public void enableSubmit() {

    }

    @Override
    public void disableSubmit() {

    }

    public void preventPendingSelection() {
        tradesOverlay.setPendingSelectionAllowed(false);
    }

    @Override
    public void forceInvalidateAll() {

    }

    @Override
    public void setLeftTerm(Term term, String label) {

    }

    @Override
    public void setRightTerm(Term term, String label) {

    }

    @Override
    public void showPriceAlarmPanel() {

    }

    @Override
    public void showIndicatorAlarmPanel() {

    }

    @Override
    public boolean shouldHideInfo() {
        return false;
    }

    @Override
    public void showAlarmsChoosePanel() {

    }

    @Override
    public void changeToAlarmsMode() {

    }

    @Override
    public void changeTemplate(PaneLayout layout) {

    }

    @Override
    public void changeTemplate(PaneLayout layout, boolean doStore) {

    }

    @Override
    public void setMagnifierData(Bitmap bitmap, float x, float y) {

    }

    @Override
    public void hideMagnifier() {

    }

    @Override
    public void showMagnifier() {
    }

    public PositionSelectedListener getPositionSelectedListener() {
        return positionSelectedListener;
    }

    public void setPositionSelectedListener(PositionSelectedListener positionSelectedListener) {
        this.positionSelectedListener = positionSelectedListener;
    }

    @Override
    public void onPositionSelected(PositionEntity pe) {
        if (positionSelectedListener != null) {
            positionSelectedListener.onPositionSelected(pe);
        }
    }

    public PositionValueChanged getPositionValueChangedListener() {
        return positionValueChangedListener;
    }

    public void setPositionValueChangedListener(PositionValueChanged positionValueChangedListener) {
        this.positionValueChangedListener = positionValueChangedListener;
    }

    public TradesOverlay getTradesOverlay() {
        return tradesOverlay;
    }

    public void updateData(final PriceQuote pq) {
        GraphView gview = getSelectedGraphView();
        // Forwards only quotes whose feed ID and symbol both match the selected graph; all others
        // are ignored.
        if (pq.getFeedID().equals(gview.getCurrentFeedId()) && pq.getCode().equals(gview.getSymbolName())) {
            tradesOverlay.updateRealtimeData(pq);
        }
    }

    public void updateTradesOverlay() {
        tradesOverlay.update();
    }

    @Override
    public void updatePosition(Position position) {

    }

    public void updatePrice(double price) {
        tradesOverlay.updatePrice(price);
    }

    public void updateTP(double tp) {
        tradesOverlay.updateTP(tp);
    }

    public void updateSL(double sl) {
        tradesOverlay.updateSL(sl);
    }

    public void updateAmount(double amount) {
        tradesOverlay.updateAmount(amount);
    }

    public void updateSide(PositionSide side) {
        tradesOverlay.updateSide(side);
    }

    /**
     * When a position closes, the overlay is told, and any graph that still shows that position as
     * selected has its selection cleared.
     */
    private PositionClosedListener positionClosedListener = entity -> {
        tradesOverlay.positionClosed(entity);
        for (GraphPane pane : masterPane.getPaneList()) {
            GraphView view = pane.getGraphView();
            PositionEntity selected = view.getSelectedPosition();
            if (selected != null) {
                if (entity.equals(selected)) {
                    view.setSelectedPosition(null);
                }
            }
        }
    };

    /**
     * Passes every position change reported by the trading plugin on to the overlay.
     */
    private PositionChangedListener positionChangedListener = new PositionChangedListener() {
        @Override
        public void Action(PositionEntity positionEntity) {
            tradesOverlay.onPositionChanged(positionEntity);
        }
    };

    @Override
    public void onPriceChanged(double result) {
        // Each value callback from the overlay is forwarded to the owner's listener, if one is
        // set, and dropped otherwise.
        if (positionValueChangedListener != null) {
            positionValueChangedListener.onPriceChanged(result);
        }
    }

    @Override
    public void onTPChanged(double result) {
        if (positionValueChangedListener != null) {
            positionValueChangedListener.onTPChanged(result);
        }
    }

    @Override
    public void onSLChanged(double result) {
        if (positionValueChangedListener != null) {
            positionValueChangedListener.onSLChanged(result);
        }
    }

    @Override
    public void onAmountChanged(double result) {
        if (positionValueChangedListener != null) {
            positionValueChangedListener.onAmountChanged(result);
        }
    }

    public void buyAction() {
        tradesOverlay.onBuyClicked();
    }

    public void sellAction() {
        tradesOverlay.onSellClicked();
    }

    @Override
    public void showPositionModificationPanel(int graphID) {

    }

    @Override
    public void hidePositionModificationPanel(int graphID) {

    }

    @Override
    public void showPositionEditPanel(int graphID) {

    }

    @Override
    public void updatePositionEditPanel(PositionEntity position, boolean hasExchangeMode) {

    }

    @Override
    public void hidePositionEditPanel(int graphID) {

    }

    @Override
    public void resetPositionInfo(int graphID) {

    }

    @Override
    public void updatePositionInfo(int graphID) {

    }

    @Override
    public void updateToolbarInfoIcon(boolean withPosition) {

    }

    @Override
    public void onOHLCCalculated(Pane pane) {
        // Only in trading mode, and only for the main pane while the overlay has an active
        // position, does the scale get fitted to the position's levels.
        if (getMode() == ChartViewMode.AdvancedTrading) {
            PositionEntity active = tradesOverlay.getActivePosition();
            if (pane.isMainPane() && active != null) {

                double high = pane.getMaxHigh();
                double low = pane.getMinLow();

                // Widens high and low to take in the stop loss, then the take profit, then the
                // entry price. NaN levels are skipped. For example, with high 110, low 100 and a
                // stop loss of 95, low becomes 95.
                double stopLoss = active.getStopLoss();
                if (!Double.isNaN(stopLoss)) {
                    if (stopLoss > high) {
                        high = stopLoss;
                    } else if (stopLoss < low) {
                        low = stopLoss;
                    }
                }

                double takeProfit = active.getTakeProfit();
                if (!Double.isNaN(takeProfit)) {
                    if (takeProfit > high) {
                        high = takeProfit;
                    } else if (takeProfit < low) {
                        low = takeProfit;
                    }
                }

                double price;
                // A pending order uses its requested price; any other state uses the open price
                // from the position's history.
                if (active.getState() == PositionState.PENDING) {
                    price = active.getPrice();
                } else {
                    price = active.getHistory().getOpenPrice();
                }
                if (!Double.isNaN(price)) {
                    if (price > high) {
                        high = price;
                    } else if (price < low) {
                        low = price;
                    }
                }


                int loops = 0;
                // diff is the padding that the current scale distance adds, as a percentage of the
                // price range. With a range of 100 to 110 and a scale distance of 10, diff = 10 ×
                // 10 / 100 = 1, so a low of 95 is below 99 and the loop runs.
                double diff = (pane.getMaxHigh() - pane.getMinLow()) * pane.getScaleDistance() / 100.0;

                // widen the scale until the position levels fit into the visible range
                while ((high > pane.getMaxHigh() + diff || low < pane.getMinLow() - diff)) {

                    pane.setScaleDistance(1);
                    loops++;
                    // The loop stops once the scale distance reaches 300 or after 301 passes,
                    // whichever comes first.
                    if (pane.getScaleDistance() >= 300) {
                        break;
                    }
                    diff = (pane.getMaxHigh() - pane.getMinLow()) * pane.getScaleDistance() / 100.0;
                    if (loops > 300) {
                        break;
                    }
                }
            }
        }
    }



    @Override
    public void updateTradingView(GraphView view) {

    }

    private void subscribeRealtime(MarketItem item) {
        // Sends a cached quote to updateData right away if there is one, or else a new quote built
        // from the item's feed and name, before the live subscription starts.
        PriceQuote quote = SubscriptionManager.Instance.getPriceQuote(item.getName(), item.getFeedID());
        if (quote != null) {
            updateData(quote);
        } else {
            updateData(new PriceQuote(item.getFeedID(), item.getName()));
        }

        if(realtimeMarketItem != null) {
            SubscriptionManager.Instance.unsubscribeRealTime(item.getName(), item.getFeedID());
        }

        // Records the item so that unsubscribeRealtime can later cancel this exact subscription.
        realtimeMarketItem = item;
        SubscriptionManager.Instance.subscribeRealTime(item.getName(), item.getFeedID());
    }

    private void unsubscribeRealtime() {
        // Does nothing when no subscription is active, so calling it twice is harmless.
        if(realtimeMarketItem != null) {
            SubscriptionManager.Instance.unsubscribeRealTime(realtimeMarketItem.getName(), realtimeMarketItem.getFeedID());
            realtimeMarketItem = null;
        }
    }

    public void init(MarketItem item, TimeframeData td) {
        // Position listeners are registered before the mode change, so the overlay set up by
        // changeToTradingMode receives position events from the start. Each call adds them again,
        // so every init needs its own dispose.
        ServerTradingPlugin.Instance.addPositionClosedListener(positionClosedListener);
        ServerTradingPlugin.Instance.addPositionChangedListener(positionChangedListener);
        changeToMode(ChartViewMode.AdvancedTrading);
        SubscriptionManager.Instance.addRealtimeListener(this);
        String tname = td.getTimeframeInfo().getShortName();

        GraphView gview = getSelectedGraphView();

        gview.setPopupGraphView(true);
        gview.setDrawIndicators(true);
        gview.setDrawTools(true);
        gview.setDrawTitle(true);
        gview.changeChartSubTitleData(tname, td.getTimescaleVariantType(), td.getPriceType());
        btnWheel.setText(tname);

        // The graph is marked not ready before the timeframe and market item are set, and history
        // is subscribed only after both are in place.
        gview.isReady = false;

        gview.setTimeframeData(td);
        gview.setCurrentMarketItem(item);
        gview.clearSelectedPosition();
        gview.subscribeHistoryData();

        masterPane.doLayout();
        masterPane.update();

        requestLayout();

        // Subscribes live quotes last, once the selected graph holds the new market item that
        // updateRealtimeSubscription reads.
        updateRealtimeSubscription();
    }

    public void dispose() {
        // Undoes init: removes the position listeners, history data, realtime subscription and
        // quote listener, so the view stops receiving updates.
        ServerTradingPlugin.Instance.removePositionClosedListener(positionClosedListener);
        ServerTradingPlugin.Instance.removePositionChangedListener(positionChangedListener);
        getSelectedGraphView().unsubscribeHistoryData();
        unsubscribeRealtime();
        SubscriptionManager.Instance.removeRealtimeListener(this);
    }

    public void changeAIPipMeasureState(boolean value) {

    }
}
