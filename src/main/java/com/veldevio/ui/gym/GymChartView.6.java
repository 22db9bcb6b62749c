package com.veldevio.ui.gym;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.chart.AlarmGraphImpl;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GymTradesOverlay;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.XScaleType;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.FloatingKeyboard;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GymChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {

    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    protected PaneLayout storedLayout = null;
    private int lastRealocationId = -1;
    private boolean doRealocateAction = true;
    private boolean doRealocateWheel = true;

    protected boolean linkMode;

    protected boolean shouldRestoreGraphs = true;
    private Function1<Boolean, Unit> showTradeBar;
    private BackButtonClickedActionListener backButtonListener;

    protected MainPane masterPane;
    protected LinearLayout toolPanelEdit;

    private FrameLayout tabletToolbarContainer;

    private LinearLayout realtimePanel;
    private TextView tvSymbolName;

    private FloatingKeyboard keyboard;

    GymTradesOverlay tradesOverlay;

    private RelativeLayout chartActionsContainer;
    private Button btnWheel;
    private RelativeLayout wheelLayout;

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

        // The remembered layout is restored without being stored again, and cleared so a later
        // trading-mode entry captures the layout current at that time.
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

        // The layout is captured only once. Repeated trading-mode calls keep the first layout, and
        // chart or alarm mode restores it and clears it to null.
        if (storedLayout == null) storedLayout = this.masterPane.getLayout();

        GraphView graphView = getSelectedGraphView();
        // Make sure that the correct info is shown in real Time Info Panel
        tvSymbolName.setText(graphView.getSymbolDisplayName());
        realtimePanel.setVisibility(ApplicationHost.isFCFeed() ? View.GONE : View.VISIBLE);
        showTradeBar.invoke(false);
        keyboard.setVisibility(View.GONE);


        // The trades overlay is enabled only when the remembered layout is a single cell.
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

        // The stored layout is restored before the alarm graphs are attached below, so every pane
        // of the restored layout receives one.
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

    private void updateRealtimeSubscription() {
        // The previous symbol's stream is dropped first, so only the selected graph's item stays
        // subscribed. With no market item, the label shows "N/A" and nothing is subscribed.
        unsubscribeRealtime();
        GraphView graphView = getSelectedGraphView();
        if (graphView.getCurrentMarketItem() != null) {
            tvSymbolName.setText(graphView.getSymbolDisplayName());
            subscribeRealtime(graphView.getCurrentMarketItem());
        } else {
            tvSymbolName.setText("N/A");
        }
    }

    private volatile boolean isUnsubscribed;
    /**
     * The selected pane is always skipped, so the graph on screen keeps its history feed.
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

    protected void subscribeAll() {
        synchronized (this) {
            // Resubscribes only panes that the timer unsubscribed, and clears the flag so a
            // repeated call does not subscribe twice.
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

    private Timer timer;
    /**
     * Launch 2 min timer that unsubscribes from other history graphs
     */
    protected void runUnsubscribeTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                unsubscribeAll();
                // The flag is set only here, after the unsubscribe loop, so subscribeAll does
                // nothing until the timer has actually fired at least once.
                isUnsubscribed = true;
            }
        }, 2*60*1000);
    }

    protected void cancelUnsubscribeTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void changeTemplate(PaneLayout paneLayout, boolean store) {


        // SingleCell starts the two-minute unsubscribe timer. Every multi-pane layout cancels it
        // and resubscribes the hidden panes, because they become visible again. Denser layouts use
        // the Compact x scale, and some switch to DataTime on tablets, where there is more width.
        switch (paneLayout) {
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


        // The layout is applied after the scale types are set. store is false when a stored layout
        // is being restored, so restoring does not overwrite the saved template.
        masterPane.setLayout(paneLayout);
        if (store) storeTemplate();
        // The selected graph can change with the layout, so the overlay is rebound to it.
        tradesOverlay.setGraphView(getSelectedGraphView());
    }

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
        // The UI is refreshed only after the mode field and panels have been switched, so it sees
        // the new mode.
        updateUI(MainHost.getInstance().getOrientation(), true);
        relocateActionsComponents();

        clearTradingComponentState();
        updatePositionsButtonState();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The work is posted so it runs after this layout pass, when child positions are final.
        // Clearing the flags afterwards limits repositioning to once per request.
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

    private void layoutWheel(int right, int bottom) {
        int[] root_location = new int[2];
        getLocationInWindow(root_location);
        int rootY = root_location[1];
        int rootX = root_location[0];
        btnWheel.getLocationInWindow(root_location);
        // This is the button's centre relative to this view's origin in window coordinates.
        float centerX = (float) (root_location[0] + btnWheel.getMeasuredWidth() / 2d) - rootX;
        float centerY = (float) (root_location[1] - rootY + btnWheel.getMeasuredHeight() / 2d);
        float wheelRadius = getContext().getResources().getDimension(R.dimen.chart_outer_wheel);
        // The dimension is used as the wheel's full width, so half of it offsets the centre to the
        // top-left corner. For example, with centre x 300 and dimension 200, leftMargin is 200. If
        // right is 350, it becomes 150.
        float layoutRadius = wheelRadius / 2;
        int leftMargin = (int) (centerX - layoutRadius);
        int topMargin = (int) (centerY - layoutRadius);

        if (leftMargin + wheelRadius > right) {
            leftMargin = Math.round(right - wheelRadius);
        }
        // Applied after the right-edge clamp, so on a view narrower than the wheel the left edge
        // wins.
        if (leftMargin < 0) {
            leftMargin = 0;
        }
        if (topMargin + wheelRadius > bottom) {
            topMargin = (int) (bottom - wheelRadius);
        }
        ViewGroup.MarginLayoutParams frame = (ViewGroup.MarginLayoutParams) wheelLayout.getLayoutParams();

        //Change layout params regarding layout direction
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        if (layoutDirection != View.LAYOUT_DIRECTION_RTL) {
            frame.setMargins(leftMargin, topMargin, 0, 0);
            frame.setMarginStart(leftMargin);
            frame.setMarginEnd(0);
        } else {
            // In RTL, margins are mirrored, so the distance from the right edge becomes the start
            // margin.
            int rightMargin = Math.round(right - (leftMargin + wheelRadius));
            frame.setMargins(leftMargin, topMargin, rightMargin, 0);
            frame.setMarginStart(rightMargin);
            frame.setMarginEnd(leftMargin);
        }
        wheelLayout.requestLayout();
    }

    private void layoutActionContainer() {
        initWheel();
        chartActionsContainer.setVisibility(View.VISIBLE);
        int[] root_location = new int[2];
        getLocationInWindow(root_location);
        int rootX = root_location[0];
        int rootY = root_location[1];
        int right = getWidth() + rootX;
        GraphView gv = getSelectedGraphView();

        // The listener is re-registered only when the selected graph changes. All other panes are
        // cleared so only the selected graph's y-scale width triggers relocation.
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
        // The container spans the plot area only, so it never covers the y scale on the right.
        lp.width = gv.getWidth() - yScaleWidth;

        // This places the container's bottom 1 dp above the bottom of the graph's master pane
        // rectangle. For example, with graph top 100, rectangle height 500 and container height
        // 48, the margin is 552 minus 1 dp.
        int topMargin = (int) Math.floor(root_location[1] - rootY
                - chartActionsContainer.getHeight()
                + gv.getMasterPaneRectangle().height()
                - MainHost.getDIPSize(1f));

        //Change layout params regarding layout direction
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        if (layoutDirection != View.LAYOUT_DIRECTION_RTL) {
            int startMargin = Math.round(root_location[0] - rootX);
            lp.setMargins(startMargin, topMargin, yScaleWidth, 0);
            lp.setMarginStart(startMargin);
            lp.setMarginEnd(yScaleWidth);
        } else {
            // In RTL, the end margin covers any gap between the graph and this view's right edge,
            // plus the y scale.
            int rightMargin = Math.abs(right - (root_location[0] + gv.getWidth())) + yScaleWidth;
            int endMargin = Math.round(root_location[0] - rootX);
            lp.setMargins(endMargin, topMargin, rightMargin, 0);
            lp.setMarginStart(rightMargin);
            lp.setMarginEnd(endMargin);
        }

        chartActionsContainer.requestLayout();
    }

    private void relocateActionsComponents() {
        hideWheel();
        doRealocateAction = true;
        requestLayout();
        // This positions the container immediately, lets onLayout do it again after the requested
        // layout, and repeats after 200 ms, to catch a y-scale width that settles late.
        layoutActionContainer();
        doRealocateAction = true;
        postDelayed(() -> {
            layoutActionContainer();
            doRealocateAction = true;
        }, 200);
    }

    private void relocateActionsComponentsFromSignal(boolean buy, int status, int originalStatus, double entryPrice, double stopLoss, double takeProfit) {
        hideWheel();
        doRealocateAction = true;
        requestLayout();
        layoutActionContainer();
        doRealocateAction = true;
        postDelayed(() -> {
            layoutActionContainer();
            doRealocateAction = true;
        }, 200);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relocateActionsComponents();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        linkMode = false;
        for (GraphPane paneView : this.masterPane.getPaneList()) {
            GraphView gv = paneView.getGraphView();
            // History is unsubscribed only on initialized graphs. Chart data is stored after the
            // state reset, so the reset state is what gets saved.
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

        // Phones are returned to portrait before the listener runs. Tablets keep their
        // orientation.
        if (!host.isTablet()) MainHost.setOrientationToPortrait();
        if (backButtonListener != null) backButtonListener.onClick();

        // The back press is always reported as handled.
        return true;
    }
}
