package com.veldevio.ui.gym;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridevia.charting.api.Request;
import com.pridevia.data.domain.model.PlayerData;
import com.pridevia.data.domain.model.TimeFrameOption;
import com.pridevia.more.gym.HistoryTickHandler;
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
import com.pridevia.tradeinterceptormobile.chart.GraphStoreObj;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphViewLinker;
import com.pridevia.tradeinterceptormobile.chart.GymTradesOverlay;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.trading.api.PositionType;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.FloatingKeyboard;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GymChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {
    private String feeId;
    /**
     * Indexed by graph ID. Entries are replaced only, never added, by the loaders below.
     */
    private List<GraphStoreObj> graphStoreObjList = new ArrayList<>();
    public HistoryTickHandler handler;
    private Function1<Boolean, Unit> showTradeBar;
    private EditText keyboardBoundInput;

    /**
     * Switches every chart linked to the selected one to the simulation's instrument on the given
     * feed, then starts the history player.
     */
    public void showFromSimulation(String feedId, TimeFrameOption beforeResetTimeframe) {
        this.feeId = feedId;
        // If resetLimit is false, the overlay keeps its current limit for this one call, and the
        // flag is re-armed so the next call clears it.
        if (resetLimit)
            tradesOverlay.setLimit(Double.NaN, Double.NaN, Double.NaN, false, null);
        else
            resetLimit = true;


        MarketItem marketItem = DataRepository.getMarketItem(feedId, handler.getSimulation().getInstrument());
        FeedInfo feedInfo = DataRepository.getFeedInfo(feedId);

        // Returns after the limit step but before any view, listener or player setup. An unknown
        // feed or instrument leaves the charts as they were.
        if (marketItem == null || feedInfo == null)
            return;
        int[] links = GraphViewLinker.getInstance().getLinkedCharts(getSelectedGraphView().getGraphID());
        for (int i = 0; i < links.length; i++) {
            GraphView view = getGraphView(links[i]);
            if (view != null) {
                view.unsubscribeHistoryData();
                // Marks the view not ready before it is given the new market item. waitGraph polls
                // this flag.
                view.isReady = false;
                view.postInvalidate();
                view.setCurrentMarketItem(marketItem);
                view.resetState();
                view.clearSelectedPosition();

                TimeframeData data = view.getTimeframeData();
                // Falls back to DEFAULT when the feed does not offer the view's current variant
                // type.
                if (!feedInfo.getVariantTypes().contains(data.getTimescaleVariantType())) {
                    data.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                }

                String timeframe;
                timeframe = data.getTimeframeInfo().getShortName();
                view.changeChartSubTitleData(timeframe, data.getTimescaleVariantType(), data.getPriceType());
                // Only graph IDs below the list size are recorded. A larger ID gets no stored
                // entry, and the list is never grown here.
                if (graphStoreObjList.size() > view.getGraphID()) {
                    GraphStoreObj graphStoreObj = new GraphStoreObj(feedId, handler.getSimulation().getInstrument());
                    graphStoreObjList.set(view.getGraphID(), graphStoreObj);
                }
                view.postInvalidate();
            }
        }
        // Uses the timeframe from before the reset when one is given, otherwise the simulation's
        // own timeframe.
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
            // SA feeds show the override interval in their own label, while other feeds show the
            // timeframe's short name on the wheel button.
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
        // Positions visibility is checked again 2 seconds later, not right away.
        postDelayed(() -> checkModeToShowPositionsOrHideIt(), 2000);
        GymTradingManager.INSTANCE.getDefaultAccount().getPositionManager().addPositionManagerListener(positionListener);
        // The player starts last, after the charts, listeners and subscriptions are set up.
        handler.initPlayer(beforeResetTimeframe);


    }

    /**
     * Same setup as showFromSimulation, but the timeframe and player state come from saved player
     * data.
     */
    public void restore(String feedId, PlayerData playerData) {
        this.feeId = feedId;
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
                if (graphStoreObjList.size() > view.getGraphID()) {
                    GraphStoreObj graphStoreObj = new GraphStoreObj(feedId, handler.getSimulation().getInstrument());
                    graphStoreObjList.set(view.getGraphID(), graphStoreObj);
                }
                view.postInvalidate();
            }
        }
        // The timeframe is taken from the saved player data, not from the simulation.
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
     * Loads a signal's instrument on the linked charts, then waits for the selected chart to mark
     * the signal's price, SL and TP, and opens the buy or sell panel.
     */
    @Deprecated
    public void showSignal(String feedId, String code, boolean buy, int status, int originalStatus, double price, double sl, double tp) {

        if (resetLimit)
            tradesOverlay.setLimit(Double.NaN, Double.NaN, Double.NaN, false, null);
        else
            resetLimit = true;

        restoreGraphObj();


        AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
        // When there is no default account, or it is an SB account, the instrument code gets the
        // "_SB" suffix.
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
                // Only this loader resubscribes history inside the loop. The other two leave it to
                // the timeframe and player setup.
                view.subscribeHistoryData();
                if (graphStoreObjList.size() > view.getGraphID()) {
                    GraphStoreObj graphStoreObj = new GraphStoreObj(feedId, code);
                    graphStoreObjList.set(view.getGraphID(), graphStoreObj);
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
        host.setCurrentView(this);
        requestLayout();
        updateRealtimeSubscription();
        checkTradingActionState();
        updateUIState();

        // Passes the view selected at this point, so a later change of selection does not move the
        // signal.
        waitGraph(buy, getSelectedGraphView(), status, originalStatus, price, sl, tp);

    }

    // Polls until the graph is ready, then shows the signal's limits and opens the matching trade panel.
    void waitGraph(boolean buy, GraphView view, int status, int originalStatus, double price, double sl, double tp) {
        // Rechecks every 200 ms until the view is ready, with no cap. The loader methods set
        // isReady to false on each linked view, so this must run after them.
        if (!view.isReady) {
            postDelayed(() -> waitGraph(buy, view, status, originalStatus, price, sl, tp), 200);
            return;
        }
        // A further 200 ms delay after readiness, before the overlay limits are set and a trade
        // panel is opened.
        postDelayed(() -> {


            // With status 9, the limit's flag depends on which side of the signal price the
            // current price sits. For originalStatus 13/14 it is true below the price; for 15/16
            // it is true at or above it. Any other originalStatus sets no limit.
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
                // For any other status, 14 and 16 draw a LIMIT line and every other value draws a
                // STOP line, with the flag always true.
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

            // Simulates a tap on the matching side's panel, so its click handling runs as if the
            // user pressed it.
            if (buy)
                buyPanel.callOnClick();
            else
                sellPanel.callOnClick();

        }, 200);

    }

    /**
     * Tablets are always locked to landscape. Phones follow the system auto-rotate setting, and a
     * missing setting counts as off, which gives portrait.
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


    protected MainPane masterPane;

    private FrameLayout tabletToolbarContainer;
    private boolean resetLimit = true;


    public boolean isShowPositionsIcon() {
        return showPositionsIcon;
    }

    public void setShowPositionsIcon(boolean show) {
        showPositionsIcon = show;
        updatePositionsButtonState();
    }

    private void updatePositionsButtonState() {
        // The button is hidden unless trading actions are on, the icon is allowed, the mode is not
        // Alarms and the pane shows a single cell. The "on" icon marks AdvancedTrading mode.
        if (!tradingActionsEnabled || !showPositionsIcon || mode == ChartViewMode.Alarms || masterPane.getLayout() != PaneLayout.SingleCell) {
            btnPositions.setVisibility(View.GONE);
        } else {
            btnPositions.setVisibility(View.VISIBLE);
            btnPositions.setImageResource(mode == ChartViewMode.AdvancedTrading
                    ? R.drawable.ic_positions_on
                    : R.drawable.ic_positions_off);
        }
    }

    private LinearLayout realtimePanel;
    private LinearLayout realtimeContent;
    private FrameLayout symbolNameWrap;

    private void applyRealtimeUI() {
        ViewGroup.LayoutParams nameLP = symbolNameWrap.getLayoutParams();

        // Tablets and landscape phones lay the price row out horizontally with a wrapped name,
        // 30dp start and bottom padding and 3dp top padding. Portrait uses a vertical stack with a
        // full-width name and no padding.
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

    private LinearLayout buyPanel;
    private LinearLayout sellPanel;

    private Button btnWheel;


    private ImageButton btnPositions;


    GymTradesOverlay tradesOverlay;


    public void changeTimeframe(TimeframeInfo tfi, TimescaleVariantType vartype, Request.PriceType priceType) {
        // Posted to the UI thread because it changes views and labels.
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

    protected ChartViewMode mode = ChartViewMode.AdvancedTrading;
    private boolean showPositionsIcon = true;
    private boolean tradingActionsEnabled = true;
    private TextView tvSaTimeframe;


    @Override
    public void onTouchEvent(GraphView gv) {
        // Touches on popup graph views never change the selection.
        if (gv.isPopupGraphView())
            return;

        GraphView oldView = getSelectedGraphView();
        // The shake, state reset and toolbar relocation only happen when the selection changes.
        // The same goes for the realtime update further down.
        if (oldView != gv) {
            gv.startAnimation(Animations.getShakeAnimation(host));

            oldView.resetState();
            ensureToolsDrawingOFF();

            relocateActionsComponents();
        }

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

        if (oldView != gv) {
            updateRealtimeSubscription();
        }
    }

    private FloatingKeyboard keyboard;

@Override public void hideFloatingKeyboard() {
        // INVISIBLE keeps the keyboard's layout space. Clearing the bound input makes the next
        // show always reposition it.
        keyboard.setVisibility(View.INVISIBLE);
        keyboardBoundInput = null;
        }

@Override public void showFloatingKeyboard(EditText relatedView) {
            // Showing again for the same input while visible is a no-op, which avoids re-layout.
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
        // Places the keyboard 8dp right of the input and at its vertical centre, both relative to
        // this view. Example at density 1: input at (100, 400), width 200, height 60 gives x = 308
        // and y = 430.
        float x = parentLoc[0] - parentX + pad + keyboardBoundInput.getMeasuredWidth();
        float y = (float) parentLoc[1] - parentY + keyboardBoundInput.getHeight() / 2f;
        float h = getHeight();
        float kh = keyboard.getHeight();

        // Flips above if it would overflow the bottom. With h = 600 and kh = 250, 430 + 250 > 600,
        // so y becomes 172 and setY gets 180. Without overflow, setY gets 438.
        if (y + kh > h) y = y - keyboard.getHeight() - pad;
        keyboard.setX(x);
        keyboard.setY(y + pad);
        }
}
