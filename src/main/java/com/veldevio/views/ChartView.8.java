package com.veldevio.views;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.TradesOverlay;
import com.pridevia.tradeinterceptormobile.chart.XScaleType;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.components.ActionItem;
import java.util.Timer;
import java.util.TimerTask;

public class ChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {

    protected boolean linkMode;

    protected ActionItem aiLinker;

    protected MainPane masterPane;
    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;

    private boolean defaultMode;

    private TextView tvSymbolName;

    private TradesOverlay tradesOverlay;
    private RelativeLayout chartActionsContainer;
    private Button btnWheel;
    private RelativeLayout wheelLayout;
    private int lastRealocationId = -1;
    private boolean doRealocateAction = true;
    private boolean doRealocateWheel = true;

    private Timer timer;

    protected boolean shouldRestoreGraphs = true;

    @Override
    public void changeTemplate(PaneLayout layout) {
        changeTemplate(layout, true);
        relocateActionsComponents();
        updateRealtimeSubscription();
        updatePositionsButtonState();
        // The trades overlay is shown only for a single pane in advanced trading mode.
        if (layout == PaneLayout.SingleCell && mode == ChartViewMode.AdvancedTrading) {
            tradesOverlay.setVisibility(View.VISIBLE);
        } else {
            tradesOverlay.setVisibility(View.GONE);
        }
    }

    private void updateRealtimeSubscription() {
        // Dropping the old subscription first keeps at most one realtime subscription, the one for
        // the selected graph.
        unsubscribeRealtime();
        GraphView graphView = getSelectedGraphView();
        if (graphView.getCurrentMarketItem() != null) {
            tvSymbolName.setText(graphView.getSymbolDisplayName());
            subscribeRealtime(graphView.getCurrentMarketItem());
        } else {
            tvSymbolName.setText("N/A");
        }
    }

    protected void unsubscribeAll() {
        synchronized (this) {
            if (!isUnsubscribed) {
                GraphPane selectedPane = getSelectedGraphPane();

                for (GraphPane pane : masterPane.getPaneList()) {
                    // The selected pane is skipped because it stays on screen in the single-cell
                    // layout and keeps its history.
                    if (pane != selectedPane) {
                        pane.getGraphView().unsubscribeHistoryData();
                    }
                }
            }
        }
    }

    protected void subscribeAll() {
        synchronized (this) {
            // Acts only after the timer has run, so leaving single-cell before two minutes
            // subscribes nothing twice.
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

    protected void runUnsubscribeTimer() {
        // A cancelled Timer cannot schedule again, so any earlier timer is cancelled and a fresh
        // one is built; only one pending unsubscribe exists at a time.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                unsubscribeAll();
                // Set after the panes are unsubscribed so that subscribeAll sees the flag and
                // restores them.
                isUnsubscribed = true;
            }
        };

        // Fires once, two minutes (2 * 60 * 1000 = 120000 ms) after entering the single-cell
        // layout, and drops history subscriptions for every pane except the selected one.
        timer.schedule(task, 2 * 60 * 1000);
    }

    protected void cancelUnsubscribeTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private volatile boolean isUnsubscribed;

    @Override
    public void changeTemplate(PaneLayout newLayout, boolean storeTemplate) {
        // SingleCell starts the unsubscribe countdown; every multi-pane layout cancels it and
        // resubscribes the hidden panes. Denser grids use the compact time scale, and some switch
        // to it only on phones.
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

        // The layout is applied after the scale types are set, and the overlay is pointed at the
        // selected graph only once the new layout decides which graph that is.
        masterPane.setLayout(newLayout);

        if (storeTemplate) {
            storeTemplate();
        }

        tradesOverlay.setGraphView(getSelectedGraphView());
    }

    protected void changeToMode(ChartViewMode newMode) {
        switch (newMode){
            case AdvancedTrading:
                changeToTradingMode();
                break;
            case Alarms:
                changeToAlarmsMode();
                break;
            // Any mode other than trading or alarms falls back to plain chart mode.
            default:
                changeToChartMode();
        }

        updateUI(MainHost.getInstance().getOrientation(), true);
        relocateActionsComponents();
        clearTradingComponentState();
        updatePositionsButtonState();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Work is posted so it runs after this layout pass has placed the children. Each flag is
        // cleared afterwards, so later layouts move nothing until a relocation sets it again.
        if (doRealocateAction) {
            post(() -> {
                layoutActionContainer();
                doRealocateAction = false;
            });
        }
        // doRealocateWheel is never set back to true, so the wheel is positioned once per view
        // instance.
        if (doRealocateWheel) {
            post(() -> {
                layoutWheel(r, b);
                doRealocateWheel = false;
            });
        }
    }

    private void layoutWheel(int maxWidth, int maxHeight) {
        int[] location = new int[2];
        getLocationInWindow(location);
        int top = location[1];
        int left = location[0];

        btnWheel.getLocationInWindow(location);
        // Both centres are taken relative to this view's own window position.
        float centerX = (float) (location[0] + btnWheel.getMeasuredWidth() / 2.0) - left;
        float centerY = (float) (location[1] - top + btnWheel.getMeasuredHeight() / 2.0);

        float rad = getContext().getResources().getDimension(R.dimen.chart_outer_wheel);
        // A square of side rad is centred on the button, then clamped to the right, left and
        // bottom edges; the top is not clamped. With centerX 230, rad 200 and maxWidth 300, x
        // starts at 130, and 330 > 300 moves it to 100.
        int x = (int) ( centerX - rad/2);
        int y = (int) ( centerY - rad/2);
        if (x + rad > maxWidth) {
            x = Math.round(maxWidth - rad);
        }
        if (x < 0) {
            x = 0;
        }

        if (y + rad > maxHeight) {
            y = (int) (maxHeight - rad);
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wheelLayout.getLayoutParams();
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // In RTL the start margin is measured from the right edge, so it is the gap between
            // the wheel's right side and maxWidth.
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

    private void layoutActionContainer() {
        initWheel();
        chartActionsContainer.setVisibility(VISIBLE);

        int[] location = new int[2];
        getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        // This is the window x of this view's right edge, the reference for the RTL margins below.
        int maxWidth = left + getWidth();

        GraphView graphView = getSelectedGraphView();

        // Only the selected graph keeps a y-scale width listener. Listeners on the others are
        // cleared, and a new one is attached only when the selected graph ID changes.
        if (lastRealocationId != graphView.getGraphID()) {
            for (GraphPane graphPane : masterPane.getPaneList()) {
                graphPane.getGraphView().setYScaleWidthListener(null);
            }
            lastRealocationId = graphView.getGraphID();
            graphView.setYScaleWidthListener((scaleValue, scaleWidth) -> {
                // Relocates only when the two reported values differ, which keeps relocation from
                // re-triggering when they match.
                if (scaleValue != scaleWidth) {
                    chartActionsContainer.setVisibility(View.VISIBLE);
                    relocateActionsComponents();
                }
            });
        }

        int scaleWidth = Math.round(graphView.getMaxYScaleWidth());
        graphView.getLocationInWindow(location);


        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) chartActionsContainer.getLayoutParams();
        // The bar spans the graph width minus the y-scale, sitting 1dp above the bottom of the
        // master pane rectangle. The value is floored so it never overlaps by a fractional pixel.
        layoutParams.width = graphView.getWidth() - scaleWidth;
        float y = location[1] - top - chartActionsContainer.getHeight() + graphView.getMasterPaneRectangle().height() - MainHost.getDIPSize(1f);
        y = (float) Math.floor(y);

        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // In RTL the y-scale width is added to the start side, on the right.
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

    private void relocateActionsComponents() {
        hideWheel();
        doRealocateAction = true;
        requestLayout();
        // Laid out immediately and again after 200 ms, which catches sizes that settle only after
        // the requested layout. The flag is raised each time so the next onLayout repositions too.
        layoutActionContainer();
        doRealocateAction = true;
        postDelayed(() -> {
            layoutActionContainer();
            doRealocateAction = true;
        }, 200);
    }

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
        }, 200);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relocateActionsComponents();
    }


    private BackButtonClickedActionListener backButtonListener;

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        linkMode = false;
        if (defaultMode) {
            aiLinker.setActive(false);
        }
        for (GraphPane pane : masterPane.getPaneList()) {
            GraphView graphView = pane.getGraphView();
            // History is unsubscribed only for initialized graphs; every graph is still reset and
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

        // Phones are returned to portrait; tablets keep their orientation.
        if (!host.isTablet()) {
            MainHost.setOrientationToPortrait();
        }

        // A registered listener replaces the default return to the quotes view. Either way the
        // back press is always reported as handled.
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        ApplicationDataStorage.getQuotesViewInstance().show(false);
        return true;
    }

}
