package com.veldevio.views;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridevia.charting.api.Request;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphStoreObj;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphViewLinker;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.TradesOverlay;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.trading.api.PositionType;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.FloatingKeyboard;
import java.util.ArrayList;
import java.util.List;

public class ChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {

    private double bidPrice;
    private double askPrice;
    private EditText keyboardBoundInput;

    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    protected MainPane masterPane;
    protected HorizontalScrollView toolbarContainer;



    private boolean resetLimit = true;

    private LinearLayout saTimeframe;
    private TextView tvSaTimeframe;

    private ImageButton btnPositions;
    private LinearLayout tradeManagePanel;
    private LinearLayout tlPanel;
    private LinearLayout buyPanel;
    private LinearLayout sellPanel;
    private boolean showPositionsIcon = true;
    private boolean tradingActionsEnabled = true;
    private FrameLayout tabletToolbarContainer;

    private FrameLayout symbolNameWrap;
    private LinearLayout realtimePanel;
    private LinearLayout realtimeContent;

    private Button btnWheel;
    private Button btnSaTrading;
    private FloatingKeyboard keyboard;
    private TradesOverlay tradesOverlay;

    private List<GraphStoreObj> graphStoreObjList = new ArrayList<>();

    /**
     * Returns null when no pane has this ID, and callers skip that case.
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

    /**
     * This assumes a pane is always selected, since there is no null check.
     */
    @Override
    public GraphView getSelectedGraphView() {
        return getSelectedGraphPane().getGraphView();
    }

    /**
     * The starting mode follows the saved positions preference. Tablets register for realtime
     * quotes at once.
     */
    public void init() {
        boolean chartTradingOn = DataRepository.chartShowPositions;
        changeToMode(chartTradingOn ? ChartViewMode.AdvancedTrading : ChartViewMode.Chart);
        if (host.isTablet()) {
            SubscriptionManager.Instance.addRealtimeListener(this);
        }


    }

    /**
     * This re-displays the current item without changing the market item or the subscriptions of
     * the linked charts.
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
     * For Japan users the listener is removed as well as hidden, so the TL panel cannot be
     * triggered.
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

    private void updateUIState() {

        // btnSaTrading is hidden in both branches.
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
     * This only ever disables trading actions. An EQ account, or no account on an EQ feed, turns
     * them off, and nothing here turns them back on.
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

    public void show(String feedID, String code, ChartViewMode modeToSwitch) {
        mode = modeToSwitch;
        show(feedID, code);
    }

    public void show(String feedID, String code, boolean buy, int status, int originalStatus, double price, double stopLoss, double takeProfit) {
        mode = ChartViewMode.AdvancedTrading;

        // This is a one-shot flag: showSignal sees false, skips clearing the overlay limit once,
        // and turns the flag back to true.
        resetLimit = false;
        showSignal(feedID, code, buy, status, originalStatus, price, stopLoss, takeProfit);
    }

    /**
     * Buy compares against the ask and sell against the bid. Both are 0.0 until assigned.
     */
    private double getCurrentPrice(boolean buy){
        double price = (buy ? askPrice : bidPrice);
        Log.d("adsad","Current Price "+price);
        return price;
    }

    /**
     * The timeframe is set before show(feedID, code) so that the linked-chart loop subscribes with
     * it.
     */
    public void show(String feedID, String code, TimeframeData tfd) {
        restoreGraphObj();
        getSelectedGraphView().setTimeframeData(tfd);
        show(feedID, code);
    }

    public void show(String feedID, String code) {

        if(resetLimit)
            tradesOverlay.setLimit(Double.NaN, Double.NaN, Double.NaN, false, null);
        else resetLimit = true;

        restoreGraphObj();

        MarketItem item = DataRepository.getMarketItem(feedID, code);

        FeedInfo fi = DataRepository.getFeedInfo(feedID);


        // If the item or the feed info is unknown, only the limit reset and restoreGraphObj take
        // effect. The view is not shown.
        if (item != null && fi != null) {

            int[] linkedPanes = GraphViewLinker.getInstance().getLinkedCharts(getSelectedGraphView().getGraphID());
            for (int i = 0; i < linkedPanes.length; i++) {

                GraphView gv = this.getGraphView(linkedPanes[i]);

                if (gv != null) {

                    // Unsubscribe before switching the market item so that history for the old
                    // item does not reach the reset view. isReady = false also holds waitGraph
                    // until fresh data arrives.
                    gv.unsubscribeHistoryData();

                    gv.isReady = false;
                    gv.postInvalidate();

                    gv.setCurrentMarketItem(item);
                    gv.resetState();
                    gv.clearSelectedPosition();

                    TimeframeData tfd = gv.getTimeframeData();

                    // Variant types the new feed does not offer fall back to DEFAULT before the
                    // subtitle and subscription use them.
                    if (!fi.getVariantTypes().contains(tfd.getTimescaleVariantType())) {
                        tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                    }

                    String timeframe = tfd.getTimeframeInfo().getShortName();
                    gv.changeChartSubTitleData(timeframe, tfd.getTimescaleVariantType(), tfd.getPriceType());
                    gv.subscribeHistoryData();

                    // Only graph IDs below the list size are recorded. Other IDs are skipped, not
                    // appended.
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

            // The same fallback is applied to the selected view, because its timeframe drives the
            // toolbar label below.
            if (!fi.getVariantTypes().contains(tfd.getTimescaleVariantType())) {
                tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
            }

            // SA feeds show the override interval in their own label. Other feeds put the short
            // name on the wheel button.
            if (ApplicationHost.isSAFeed()) {
                int intervalIdxinfo = tfd.getOverrideTimeInterval();
                String shortName = TimeframeInfo.rfpToSAShortName(intervalIdxinfo);
                tvSaTimeframe.setText(shortName);

            } else {
                String timeframe = tfd.getTimeframeInfo().getShortName();
                btnWheel.setText(timeframe);
            }

            hidePositionEditPanel(graphID);
            hidePositionModificationPanel(graphID);


            changeToMode(mode);

            masterPane.doLayout();

            // On phones the realtime listener is registered here rather than in init.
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

    public void showSignal(String feedID, String code, boolean buy, int status, int originalStatus, double price, double stopLoss, double takeProfit) {

        if(resetLimit)
            tradesOverlay.setLimit(Double.NaN, Double.NaN, Double.NaN, false, null);
        else resetLimit = true;



        restoreGraphObj();


        AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
        // With no default account, or an SB account, the "_SB" code is used both for the lookup
        // and for the stored GraphStoreObj entries.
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

            waitGraph(buy, getSelectedGraphView(), status, originalStatus, price, stopLoss, takeProfit);


        }
    }

    /**
     * This polls every 200 ms with no retry cap, and keeps rescheduling while gv.isReady stays
     * false. Once the view is ready, it waits a further 200 ms before it applies the limit and
     * opens the buy or sell panel.
     */
    void waitGraph(boolean buy, GraphView gv, int status, int originalStatus, double price, double stopLoss, double takeProfit){
        if(!gv.isReady)
            this.postDelayed(() -> waitGraph(buy, gv, status, originalStatus, price, stopLoss, takeProfit),200);
        else {

            this.postDelayed(() -> {

            switch (status) {
                // For status 9, the last flag to setLimit depends on the current price. It uses
                // price < current for originalStatus 13 and 14, and current >= price for 15 and
                // 16. Any other originalStatus leaves the overlay limit untouched.
                case 9:

                    Log.d("cnvnmd","SHOW "+(getCurrentPrice(buy) >= price)+" "+price+" "+getCurrentPrice(buy));
                    switch (originalStatus) {
                        case 13:
                        case 14:
                            tradesOverlay.setLimit(takeProfit, stopLoss, price, getCurrentPrice(buy) < price, PositionType.LIMIT);
                            break;
                        case 15:
                        case 16:
                            tradesOverlay.setLimit(takeProfit, stopLoss, price, getCurrentPrice(buy) >= price, PositionType.LIMIT);
                            break;
                    }

                    break;
                case 14:
                case 16:

                    tradesOverlay.setLimit(takeProfit, stopLoss, price, true, PositionType.LIMIT);

                    break;
                // Every status other than 9, 14 and 16 is drawn as a STOP with the flag set to
                // true.
                default:
                    tradesOverlay.setLimit(takeProfit, stopLoss, price, true, PositionType.STOP);
                    break;
            }

            if (buy){
                buyPanel.callOnClick();
            } else {
                sellPanel.callOnClick();
            }

        }, 200);
        }
    }

    /**
     * Tablets are always landscape. Phones follow the system auto-rotate setting, and a missing
     * setting leads to portrait.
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

    public void setShowPositionsIcon(boolean value) {
        this.showPositionsIcon = value;
        updatePositionsButtonState();
    }

    private void updatePositionsButtonState() {
        // The icon shows only when trading is enabled, the icon is wanted, the mode is not Alarms
        // and a single pane is laid out. It shows "on" only in AdvancedTrading.
        if (tradingActionsEnabled && showPositionsIcon && mode != ChartViewMode.Alarms && masterPane.getLayout() == PaneLayout.SingleCell) {
            btnPositions.setVisibility(VISIBLE);
            btnPositions.setImageResource(mode == ChartViewMode.AdvancedTrading ? R.drawable.ic_positions_on : R.drawable.ic_positions_off);
        } else {
            btnPositions.setVisibility(GONE);
        }
    }

    private void applyRealtimeUI() {


        ViewGroup.LayoutParams lps = symbolNameWrap.getLayoutParams();

        // Tablets and landscape phones lay out the realtime content in one row. The padding is 3dp
        // on top and 30dp on the start and bottom edges.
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
     * The work is posted to the UI thread because the labels and the graph view are touched. The
     * old history is unsubscribed before subscribing with the new timeframe.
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

    @Override
    public void onTouchEvent(GraphView destGv) {
        // Popup graph views never take the selection.
        if (!destGv.isPopupGraphView()) {
            GraphView oldGV = getSelectedGraphView();
            // The shake, reset and toolbar relocation happen only when another view becomes
            // selected. The realtime subscription is refreshed only in that case too.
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

    @Override
    public void hideFloatingKeyboard() {
        keyboard.setVisibility(INVISIBLE);
        keyboardBoundInput = null;
    }

    @Override
    public void showFloatingKeyboard(EditText view) {
        // Re-showing for the input that is already bound is a no-op, so the keyboard is not
        // repositioned or re-templated.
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

        // The keyboard goes to the right of the input, in this view's coordinates. For example, an
        // input at x 50 that is 200 wide, in a view at x 0, gives 50 + 8 + 200 = 258.
        float toX = loc[0] - refX + gap;
        toX += keyboardBoundInput.getMeasuredWidth();

        // vertical middle of the bound input, relative to this view
        float toY = (float) (loc[1] - refY + keyboardBoundInput.getHeight() / 2.0);

        int h = getHeight();

        if (toY + keyboard.getHeight() > h) {
            toY = toY - keyboard.getHeight() - gap;
        }

        keyboard.setX(toX);
        // The gap is added after the overflow check, so the example ends at Y 30 when flipped and
        // at Y 338 when not.
        keyboard.setY(toY + gap);

    }



}
