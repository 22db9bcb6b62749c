package com.veldevio.ui.gym;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.data.domain.model.Position;
import com.pridevia.localization.Localizer;
import com.pridevia.more.gym.HistoryTickHandler;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GymTradesOverlay;
import com.pridevia.tradeinterceptormobile.chart.ModificationMode;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;
import com.pridevia.tradeinterceptormobile.pt.PTChartView;
import com.pridevia.tradeinterceptormobile.pt.accounts.GymAccount;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryManager;
import com.pridevia.tradeinterceptormobile.pt.positions.GymPosition;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.components.PricePanelLine;
import com.veldevio.utils.UIHelper;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A chart screen for the gym. It shows a sell/buy price panel built from history ticks rather than
 * live quotes, and it tracks every instance in a static set for screen-wide updates.
 */
public class GymChartView extends SingleItemView implements
    SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {

    /** The modification indicator. */
    protected ModificationMode modificationMode = ModificationMode.None;

    /** The realtime response handler. */
    public HistoryTickHandler handler;


    protected Button btnLeftTerm;


    protected Button btnCondition;


    protected Button btnRightTerm;

    private Term leftTerm = null;
    private Term rightTerm = null;

    private AlarmCondition.AlarmRelation relation = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;


    /** Trading panel state. */
    private enum TradingPanelMode {SELL, BUY}


    PriceQuote prevPriceQuote;

    GymTradesOverlay tradesOverlay;


    /** Restore graphs configuration upon next charts initialization. */
    protected boolean shouldRestoreGraphs = true;


    /** Bid price. */
    private double bidPrice;

    /** Ask price */
    private double askPrice;

    /** Spread. */
    public double spread;

    /** Current trading panel state. */
    private TradingPanelMode tradingPanelMode;


    /** Instances collection */
    protected static Set<GymChartView> instances = new HashSet<GymChartView>();

    private PricePanelLine pricePanel;

    public void setRelation(AlarmCondition.AlarmRelation relation) {
        this.relation = relation;
    }

    /**
     * Restores the same defaults as the field initialisers: no terms, placeholder button texts and
     * GREATER_THAN_EQ.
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
     * Applies to every live instance in the static set, not just this one.
     */
    public static void setShouldRestoreGraphs(boolean flag) {
        for (GymChartView view : instances) {
            view.shouldRestoreGraphs = flag;
        }
    }


    /** Invalidates current screen.  */
    public void invalidateCurrentScreen() {
        // No graph may be selected, and then nothing is redrawn.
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
     * Re-lays out every graph pane of every open instance, then the main pane. In paper mode the
     * PT chart views are refreshed as well.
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

    private int labelColor;



    private int partsColor;


    @Override
    public ModificationMode getModificationMode() {
        return modificationMode;
    }


    public void updateGymPosition(GymPosition position) {
        if (position==null) return;
        // Only record types declared before CLOSE in the enum are applied, so the enum's order
        // matters here. An id the manager does not know is opened as a new order. A known id is
        // modified, after the overlay flags are cleared.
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

        GraphView selected = getSelectedGraphView();

        // Only quotes for the selected graph's feed and symbol are used, and all others are
        // ignored. A graph must be selected.
        if (pq.getFeedID().equals(selected.getCurrentFeedId())
            && pq.getCode().equals(selected.getSymbolName())) {

            bidPrice = pq.getBid();
            askPrice = pq.getAsk();
            // The spread is kept in price units, and updatePrizes adds it to the close to form the
            // ask.
            spread = askPrice - bidPrice;
            // The displayed spread is calculated by UIHelper from the market item, so it can
            // differ from the raw ask - bid.
            String s = Localizer.format("%.1f", UIHelper.calcSpread(bidPrice, askPrice, selected.getCurrentMarketItem()));
            if (!tvSpread.getText().toString().equals(s)) {
                tvSpread.setText(s);
            }

            tvSpread.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
            tvSpread.setBackgroundResource(StyleRepository.AppTemplate.getQuotesSpreadBackground());
        }

    }


    protected DecimalFormat priceFormatter;
    private String[] parts;

    public void updatePrizes(boolean isRealtimeTick) {
        GraphView selected = getSelectedGraphView();
        String feedId = selected.getCurrentFeedId();
        String symbolName = selected.getSymbolName();


        if (selected.getHistoryData().size() > 0) {
            HistoryTickItem tick = (HistoryTickItem) selected.getHistoryData().get(selected.getHistoryData().size() - 1);

            // The direction is UP for the first tick, because there is no previous quote yet. It
            // is DOWN only when the close is below the previous bid. A NaN close also gives DOWN,
            // since the negated >= is then true.
            PriceDirectionType direction = (prevPriceQuote != null && !(tick.getClose() >= prevPriceQuote.getBid())
                ? PriceDirectionType.DOWN : PriceDirectionType.UP);
            PriceQuote priceQuote = null;
            if (isRealtimeTick) {
                priceQuote = new PriceQuote(feedId,
                    symbolName,
                    tick.getClose(),
                    tick.getClose() + spread,
                    tick.getHigh(),
                    tick.getLow(),
                    tick.getCloseTime(),
                    direction, direction);
            } else {
                // A non-realtime refresh redraws the last realtime quote. Only realtime ticks
                // advance prevPriceQuote.
                priceQuote = prevPriceQuote;
            }

            if (isRealtimeTick) {
                prevPriceQuote = priceQuote;
            }

            MarketItem item = selected.getCurrentMarketItem();
            pricePanel.updateData(item, priceQuote);


            int digits = item.getDecimalPrecision();

            priceFormatter = Localizer.getDecimalFormat(item.getDecimalPrecision());

            if (parts == null) {
                // This buffer is kept between calls and shared by the sell and buy splits. The
                // sell views are set from the first result before split is called again with the
                // same buffer.
                parts = new String[3];
            }

            bidPrice = priceQuote.getBid();
            String str = priceFormatter.format(bidPrice);
            String[] parsedParts = DataRepository.split(parts, str, digits, item, priceFormatter.getDecimalFormatSymbols().getDecimalSeparator());

            // Text is set only when it changes. This avoids layout work on every tick, because the
            // price usually differs in only a few digits.
            if (!tvSellPart1.getText().toString().equals(parsedParts[0])) {
                tvSellPart1.setText(parsedParts[0]);
            }
            if (!tvSellPart2.getText().toString().equals(parsedParts[1])) {
                tvSellPart2.setText(parsedParts[1]);
            }
            if (!tvSellPart3.getText().toString().equals(parsedParts[2])) {
                tvSellPart3.setText(parsedParts[2]);
            }

            DataRepository.fixSizes(str, tvSellPart1, tvSellPart2, tvSellPart3, 13, 19);

            askPrice = priceQuote.getAsk();
            str = priceFormatter.format(askPrice);
            parsedParts = DataRepository.split(parts, str, digits, item, priceFormatter.getDecimalFormatSymbols().getDecimalSeparator());

            if (!tvBuyPart1.getText().toString().equals(parsedParts[0])) {
                tvBuyPart1.setText(parsedParts[0]);
            }
            if (!tvBuyPart2.getText().toString().equals(parsedParts[1])) {
                tvBuyPart2.setText(parsedParts[1]);
            }
            if (!tvBuyPart3.getText().toString().equals(parsedParts[2])) {
                tvBuyPart3.setText(parsedParts[2]);
            }

            DataRepository.fixSizes(str, tvBuyPart1, tvBuyPart2, tvBuyPart3, 13, 19);
            boolean rtl = host.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

            int positive = StyleRepository.AppTemplate.getPositiveColor();
            int negative = StyleRepository.AppTemplate.getNegativeColor();
            int neutral = StyleRepository.AppTemplate.getInvariantColor();


            // A null mode means nothing is selected, and both indicators are unchecked. Each block
            // then styles its own side by price direction. SELL checks the sell indicator and
            // gives the buy side the unselected background and direction colours. BUY does the
            // same the other way round.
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



            tradesOverlay.updateRealtimeData(priceQuote);
        }


    }



    private LinearLayout realtimePanel;
    private FrameLayout realtimeButtons;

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
    public void onPositionSelected(PositionEntity premarketPosition) {

    }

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

    @Override
    public void onOHLCCalculated(Pane pane) {

        // Only the main pane in AdvancedTrading mode, with an active position in the overlay, is
        // rescaled. Other panes and modes keep the range they calculated.
        if (getMode() == ChartViewMode.AdvancedTrading) {
            GymPosition activePosition = tradesOverlay.getActivePosition();
            if (pane.isMainPane() && activePosition != null) {
                // Starts from the pane's own range and stretches it to include stop loss, take
                // profit and open price. NaN means a level is not set, and such a level is
                // skipped. The else-if is enough only while maxValue >= minValue, because then a
                // value above the max cannot also be below the min.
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
                // Widens the pane until every level fits inside maxHigh + dist and minLow - dist,
                // where dist = (maxHigh - minLow) * scaleDistance / 100. For example, high 1.2000,
                // low 1.1000 and scale distance 20 give dist 0.0200, so the visible range is
                // 1.0800 to 1.2200. The loop depends on setScaleDistance(1) changing
                // getScaleDistance on each pass. It always ends, either at a scale distance of 300
                // or after 301 passes, even if the levels never fit.
                while ((maxValue > pane.getMaxHigh() + dist)
                    || (minValue < pane.getMinLow() - dist)) {
                    pane.setScaleDistance(1);
                    i++;
                    sc = pane.getScaleDistance();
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


    @Override
    public float getRealtimePanelOverlapDistance() {
        if (!host.isTablet()) {
            if (realtimePanel.getVisibility()==View.GONE || realtimeButtons.getVisibility()==View.GONE) {
                return 0;
            }
            // On phones, the chart may slide under a quarter of the realtime panel's height. This
            // is 0 when the panel or its buttons are gone, and always 0 on tablets.
            return realtimePanel.getMeasuredHeight() / 4f;
        }

        return 0;

    }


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


    public void closePositionOrder(Position p) {
        GymPosition gymPosition = GymTradingManager.INSTANCE.getPositionById(p.getId());
        // Pending and open positions are closed through the overlay, and closed ones are removed
        // from it. Any other state is ignored.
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

    public void closeOpenPositionsOrders(final List<Position> positions) {
        // Positions are closed one at a time, 50 ms apart, on a private single-thread scheduler.
        // Each close is posted to the UI thread. The next step is scheduled only after the current
        // one has been posted. The executor shuts itself down after the last position, or at once
        // for an empty list. The list is read from the scheduler thread while the closes are
        // running.
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // This is an atomic counter because it is read and advanced from the scheduler thread.
        final AtomicInteger index = new AtomicInteger(0);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                int i = index.getAndIncrement();
                if (i < positions.size()) {
                    final Position p = positions.get(i);
                    MainHost.getInstance().runOnUiThread(() -> tradesOverlay.closePositionWithoutDialogConfirmation(GymTradingManager.INSTANCE.getPositionById(p.getId())));

                    executor.schedule(this, 50, TimeUnit.MILLISECONDS);
                } else {
                    executor.shutdown();
                }
            }
        };
        executor.schedule(task, 0, TimeUnit.MILLISECONDS);
    }

    public void closeChart(Boolean savePrevPlayerData) {
        // The handler is cleaned before the history manager is cleared.
        handler.clean(savePrevPlayerData);
        HistoryManager.Instance.clear();


        GymAccount account = GymTradingManager.INSTANCE.getDefaultAccount();
        if (account != null) {
            // The listener is removed before the accounts are stored, so the store does not
            // trigger callbacks into this closing view.
            account.getPositionManager().removePositionManagerListener(positionListener);
        }

        GymTradingManager.INSTANCE.storeAccountFactory2();


        // Unsaved overlay edits are discarded. The selection is then looked up again by account
        // and position id, so the overlay holds the manager's current instance rather than the
        // edited one.
        if (tradesOverlay.hasChanges()) {
            GymPosition gymPosition = tradesOverlay.getSelectedPosition();
            tradesOverlay.discard();
            clearTradingComponentState();
            // This redraws the price panel from the last realtime quote after the trading state is
            // cleared.
            updatePrizes(false);
            if (gymPosition != null) {
                gymPosition = GymTradingManager.INSTANCE.getPositionById(gymPosition.getAccountId(), gymPosition.getPositionId());
                tradesOverlay.setSelectedPosition(gymPosition);
            }

        }


    }

    public void reset() {
        // The selected graph must be a GymGraphView. Its previous history is emptied before the
        // handler is reset.
        GymGraphView graph = (GymGraphView) getSelectedGraphView();
        graph.updatePrevHistory(Collections.EMPTY_LIST);

        checkModeToShowPositionsOrHideIt();

        handler.reset();
    }
}
