/*
 * Paper-trading chart view that shows replayed history bars and draws simulated positions over
 * them. setHistoryRequest sets up the timeframe and market and clears the data; addHistoryTicks
 * then installs the bars and refreshes layout and indicators. After that, updateDataItem and
 * syncData fold the player's bars into the shown series, with currentTradeIndex pointing into
 * localDataItems. Drawing and touch selection read the active and closed positions from the
 * PTTradingIndicator singleton, filtered by symbol and feed. A price picked on the chart is
 * written back as TP, SL or pending open price through TradingManager.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.pridevia.charting.api.Request;
import com.pridevia.core.utility.HistoryItemTimeType;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.chart.ChartViewMode;
import com.pridevia.tradeinterceptormobile.chart.GraphObject;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.ModificationMode;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.specialindicators.PivotPointsIndicator;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;
import com.pridevia.tradeinterceptormobile.listeners.ValueSelectedListener;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryManager;
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryRequest;
import com.pridevia.tradeinterceptormobile.pt.player.Player;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.veldevio.components.ActionItem;
import com.veldevio.components.ContextPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@Deprecated
public class PTGraphView extends GraphView {

    /**
     * Source of replayed bars for syncData, which reads it without a null check once its early
     * returns are passed, so it must be set first.
     */
    private Player player;
    /**
     * One-shot guard for syncData; stays true until setDidSyncData(false) is called.
     */
    private boolean didSyncData;
    /**
     * Index into localDataItems of the bar being built now; updateDataItem advances it and
     * syncData decrements it while trimming bars.
     */
    private int currentTradeIndex;
    /**
     * Request this view was set up with; syncData compares its time interval with the player's
     * request.
     */
    private HistoryRequest paperTradingRequest;
    /**
     * Copied from setHistoryRequest's flag; when true, this view did not ask HistoryManager for
     * data itself.
     */
    private boolean isWaitingForDefaultData;
    /**
     * Full bar series at this view's timeframe; updateDataItem takes bar times from it and may
     * overwrite a bar's close in place.
     */
    private List<HistoryTickItem> localDataItems;
    /**
     * Close time that findTradeDataIndex looks up in localDataItems.
     */
    private long currentTradeTime;


    public PTGraphView(Context context, AttributeSet attrs) {
        this(null, context, attrs, -1);
    }

    public PTGraphView(PTChartView chartview, Context context, AttributeSet attrs, int defStyle) {
        super(chartview, context, attrs, defStyle);

        // Applies a price the user picks on the chart to the selected position, then refreshes the
        // edit panel and clears the chart's selection state.
        addSelectionListener(new ValueSelectedListener()
        {
            @Override
            public void valueSelected(double value) {
                TradingPosition selectedPosition = getPtSelectedPosition();
                // Returning here also skips the panel refresh, so nothing changes unless a
                // modification mode is active and a position is selected.
                if (chartView.getModificationMode() == ModificationMode.None || selectedPosition == null) {
                    return;
                }

                // The selection type decides which field gets the price; other types change
                // nothing but still reach the panel refresh, which casts chartView to PTChartView.
                switch (getSelectionType()) {
                    case TP:
                        selectedPosition.setTp(value);
                        TradingManager.Instance.modifyPosition(selectedPosition);
                        break;
                    case SL:
                        selectedPosition.setSl(value);
                        TradingManager.Instance.modifyPosition(selectedPosition);
                        break;
                    // A new pending price must lie strictly between SL and TP: above SL and below
                    // TP for BUY LIMIT or STOP, the reverse for SELL. Example: BUY LIMIT, SL
                    // 1.1000, TP 1.1200; 1.1100 is accepted, 1.0950 fails because it is at or
                    // below SL. A NaN SL or TP skips its check, and other trade types are always
                    // accepted.
                    case PendingPrice:
                        boolean valueEdge = true;
                        double sl = selectedPosition.getSl();
                        double tp = selectedPosition.getTp();

                        if (!Double.isNaN(sl)) {
                            if ((selectedPosition.getSide() == TradingPosition.Side.BUY && (selectedPosition.getTradeType() == TradingPosition.TradeType.LIMIT ||
                                    selectedPosition.getTradeType() == TradingPosition.TradeType.STOP))) {
                                if (Double.compare(value, sl) <= 0) {
                                    valueEdge = false;
                                }
                            }
                            else if (selectedPosition.getSide() == TradingPosition.Side.SELL && (selectedPosition.getTradeType() == TradingPosition.TradeType.LIMIT ||
                                    selectedPosition.getTradeType() == TradingPosition.TradeType.STOP)) {
                                if (Double.compare(value, sl) >= 0) {
                                    valueEdge = false;
                                }
                            }
                        }

                        // The TP bound is checked only if the SL bound passed.
                        if (valueEdge && !Double.isNaN(tp)) {
                            if (selectedPosition.getSide() == TradingPosition.Side.BUY && (selectedPosition.getTradeType() == TradingPosition.TradeType.LIMIT ||
                                    selectedPosition.getTradeType() == TradingPosition.TradeType.STOP)) {
                                if (Double.compare(value, tp) >= 0) {
                                    valueEdge = false;
                                }
                            }
                            else if (selectedPosition.getSide() == TradingPosition.Side.SELL && (selectedPosition.getTradeType() == TradingPosition.TradeType.LIMIT ||
                                    selectedPosition.getTradeType() == TradingPosition.TradeType.STOP)) {
                                if (Double.compare(value, tp) <= 0) {
                                    valueEdge = false;
                                }
                            }
                        }

                        if (valueEdge) {
                            selectedPosition.setOpenPrice(value);
                            TradingManager.Instance.modifyPosition(selectedPosition);
                        }
                        else {
                            // A rejected price leaves the position as it was and shows a localized
                            // warning; the edit panel is still refreshed below.
                            MainHost.getInstance().showInfoDialog(Localizer.getValue("CHART_INVALID_PRICE", "Invalid Price!"), Localizer.getValue("WARNING", "Warning"), null);
                        }
                        break;
                }

                ((PTChartView) chartView).updatePositionEditPanel(selectedPosition);
                chartView.clearSelectionState();
            }
        });
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public int getCurrentTradeIndex() {
        return currentTradeIndex;
    }

    public void setCurrentTradeIndex(int currentTradeIndex) {
        this.currentTradeIndex = currentTradeIndex;
    }

    public long getCurrentTradeTime() {
        return currentTradeTime;
    }

    public void setCurrentTradeTime(long currentTradeTime) {
        this.currentTradeTime = currentTradeTime;
    }

    public void setPaperTradingRequest(HistoryRequest paperTradingRequest) {
        this.paperTradingRequest = paperTradingRequest;
    }

    public boolean isWaitingForDefaultData() {
        return isWaitingForDefaultData;
    }

    public void setWaitingForDefaultData(boolean waitingForDefaultData) {
        isWaitingForDefaultData = waitingForDefaultData;
    }

    /**
     * Order matters here: the request, market item and timeframe are set first, then the data is
     * reset and isReady cleared until addHistoryTicks supplies bars. Only a non-default request
     * asks HistoryManager for history; a default request just marks the view as waiting.
     */
    public void setHistoryRequest(HistoryRequest request, boolean isDefaultRequest) {
        setChartCustomMessage(null);
        this.paperTradingRequest = request;
        this.isWaitingForDefaultData = isDefaultRequest;
        // The trade time comes from the request, so findTradeDataIndex afterwards searches for the
        // request's current trade time.
        this.currentTradeTime = paperTradingRequest.getCurrentTradeTime();
        currentRequestID = request.getRequestId();
        currentMarketItem = DataRepository.getMarketItem(request.getFeedId(), request.getSymbol());
        TimeframeData timeframeData = getTimeframeData();
        timeframeData.setPriceType(request.getPriceType());
        timeframeData.setTimeframeInfo(TimeframeInfo.getTimeframeByValue(request.getTimeInterval()));
        currentTimeInterval = request.getTimeInterval();
        changeChartSubTitleData(timeframeData.getTimeframeInfo().getShortName(), timeframeData.getTimescaleVariantType(), request.getPriceType());
        resetGraphViewData();
        isReady = false;
        isInitialized = true;

        if (!isDefaultRequest) {
            HistoryManager.Instance.requestHistoryData(request);
        }

        // Runs after resetGraphViewData so saved chart objects are attached to the cleared view.
        restoreGraphObjects();

        invalidate();
    }

    public HistoryRequest getPaperTradingRequest() {
        return paperTradingRequest;
    }

    @Override
    public void addHistoryTicks(List<? extends HistoryTickItem> historyItems) {
        // Copies into a new list so later appends by updateDataItem and syncData do not change the
        // caller's list; the bar objects themselves are shared.
        this.historyData = new ArrayList<HistoryTickItem>(historyItems);
        isReady = true;

        // Refresh order: scroller, Y scale, indicator, scroller again, layout, zoom, then
        // postInvalidate, which can be called off the UI thread; the chart view is told last.
        initScroller();
        updateYScaleFrame();
        updateGraphIndicator();
        updateScroller();
        doLayout();
        updateZoom();
        postInvalidate();
        chartView.updateTradingView(this);
    }

    @Override
    public void resetGraphViewIndicatorData() {
        // Clears the computed results of every indicator on every pane except pivot-point
        // indicators, which keep theirs, then resets the graph indicator and clears it.
        for (Pane pane : paneList) {
            List<AbstractIndicator> indcllst = pane.getAllIndicators(true);
            for (AbstractIndicator ind : indcllst) {
                if (ind instanceof PivotPointsIndicator) {
                    continue;
                }

                ind.resetResult();
            }
        }

        if (graphIndicator != null) {
            graphIndicator.resetResult();
        }

        setGraphIndicator(null);
    }

    public int findTradeDataIndex() {
         // Math.abs folds a negative result from search into a non-negative index; for example, a
         // result of -5 becomes 5.
         return Math.abs(search(localDataItems, currentTradeTime));
    }

    public List<HistoryTickItem> getLocalDataItems() {
        return localDataItems;
    }

    public void setLocalDataItems(List<HistoryTickItem> localDataItems) {
        this.localDataItems = localDataItems;
    }

    @Override
    protected ContextPopup createContextMenu(final Pane pane) {
        ContextPopup cmenu = new ContextPopup(this);

        final ActionItem scrollItem = new ActionItem();
        scrollItem.setIcon(getResources().getDrawable(R.drawable.cmenu_autoscroll));       //here we set icon
        scrollItem.setTitle(Localizer.getValue("CHART_SHIFT_CHART", "Shift Chart"));                //set the title
        scrollItem.setOnClickListener(new ActionItemClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the chart to the newest bar.
                scroller.moveToLast();
                PopupWindow prevnt = (PopupWindow) scrollItem.getParent();
                prevnt.dismiss();
            }
        });

        final ActionItem expandItem = new ActionItem();
        expandItem.setIcon(getResources().getDrawable(R.drawable.cmenu_expand));       //here we set icon
        expandItem.setTitle(Localizer.getValue("CHART_EXPAND", "Expand"));                //set the title
        expandItem.setOnClickListener(new ActionItemClickListener() {
            @Override
            public void onClick(View v) {
                    // Turns pip measuring off unless it is active and both of its ends are in this
                    // pane, since expanding the pane hides the others.
                    if (isPipMeasureActive() == false || pipMeasure.getPane1() != pipMeasure.getPane2() || pipMeasure.getPane1() != pane) {
                        setPipMeasureActive(false);
                        chartView.changeAIPipMeasureState(false);
                    }

                    expandPane(pane);
                    PopupWindow prevnt = (PopupWindow) expandItem.getParent();
                    prevnt.dismiss();
            }
        });

        final ActionItem collapseItem = new ActionItem();
        collapseItem.setIcon(getResources().getDrawable(R.drawable.cmenu_collapse));       //here we set icon
        collapseItem.setTitle(Localizer.getValue("CHART_COLLAPSE", "Collapse"));                //set the title
        collapseItem.setOnClickListener(new ActionItemClickListener() {
            @Override
            public void onClick(View v) {
                collapsePane(pane);
                PopupWindow prevnt = (PopupWindow) collapseItem.getParent();
                prevnt.dismiss();
            }
        });

        final ActionItem scaleItem = new ActionItem();
        scaleItem.setIcon(getResources().getDrawable(R.drawable.cmenu_scale));       //here we set icon
        scaleItem.setTitle(Localizer.getValue("CHART_SCALE", "Scale"));                //set the title
        scaleItem.setOnClickListener(new ActionItemClickListener() {
            @Override
            public void onClick(View v) {
                scalePane(pane);
                PopupWindow prevnt = (PopupWindow) scaleItem.getParent();
                prevnt.dismiss();
            }
        });

        final ActionItem removeItem = new ActionItem();
        removeItem.setIcon(getResources().getDrawable(R.drawable.cmenu_remove));       //here we set icon
        removeItem.setTitle(Localizer.getValue("CHART_REMOVE", "Remove"));                //set the title
        removeItem.setOnClickListener(new ActionItemClickListener() {
            @Override
            public void onClick(View v) {
                // Works on selectedPaneIndex, not on the pane the menu was opened for; index 0 is
                // never affected. Indicators are removed first, and the pane is destroyed only if
                // it is not the main pane.
                if (selectedPaneIndex != -1 && selectedPaneIndex > 0) {
                    Pane pane = paneList.get(selectedPaneIndex);
                    pane.removeAllGraphObjects(GraphObject.GraphObjectType.Indicator, false);
                    if (!pane.isMainPane()) {
                        pane.destroy();
                    }
                }
                PopupWindow prevnt = (PopupWindow) removeItem.getParent();
                prevnt.dismiss();
            }
        });

        final ActionItem fullScreanItem = new ActionItem();
        fullScreanItem.setIcon(getResources().getDrawable(R.drawable.cmenu_fullscreen));       //here we set icon
        fullScreanItem.setTitle(Localizer.getValue("CHART_FULL_SCREAN", "Full Screen"));                //set the title
        fullScreanItem.setOnClickListener(new ActionItemClickListener() {
            @Override
            public void onClick(View v) {
                goFullScreen();
                PopupWindow prevnt = (PopupWindow) fullScreanItem.getParent();
                prevnt.dismiss();
            }
        });

        final ActionItem normalScreenItem = new ActionItem();
        normalScreenItem.setIcon(getResources().getDrawable(R.drawable.cmenu_normalscreen));       //here we set icon
        normalScreenItem.setTitle(Localizer.getValue("CHART_NORMAL_SCREEN", "Normal Screen"));                //set the title
        normalScreenItem.setOnClickListener(new ActionItemClickListener() {
            @Override
            public void onClick(View v) {
                goNormalScreen();
                PopupWindow prevnt = (PopupWindow) normalScreenItem.getParent();
                prevnt.dismiss();
            }
        });

        // Shift Chart is always the first item.
        cmenu.addActionItem(scrollItem);

        // Main pane: Scale only when there are other panes and indicators are drawn, plus Collapse
        // or Expand. Other panes: only Collapse when expanded, otherwise Scale, Expand and Remove.
        if (pane.isMainPane()) {
            if (paneList.size() > 1 && getDrawIndicators()) {
                cmenu.addActionItem(scaleItem);
            }

            if (pane.isExpanded()) {
                cmenu.addActionItem(collapseItem);
            }
            else {
                cmenu.addActionItem(expandItem);
            }
        }
        else {
            if (pane.isExpanded()) {
                cmenu.addActionItem(collapseItem);
            }
            else {
                cmenu.addActionItem(scaleItem);
                cmenu.addActionItem(expandItem);
                cmenu.addActionItem(removeItem);
            }
        }

        // The full-screen toggle is offered only on tablets and shows the opposite of the current
        // state.
        if (MainHost.getInstance().isTablet()) {
            if (MainHost.getInstance().isInFullScreen()) {
                cmenu.addActionItem(normalScreenItem);
            }
            else {
                cmenu.addActionItem(fullScreanItem);
            }
        }

        return cmenu;
    }

    /**
     * Folds one player bar into historyData, using localDataItems[currentTradeIndex] as the
     * current bar and comparing close times. Nothing happens when the index is negative, the local
     * list is null, or the index equals its size.
     */
    public void updateDataItem(HistoryTickItem item) {
        long playerTime = item.getCloseTime();

        if (currentTradeIndex >= 0 && localDataItems != null && currentTradeIndex != localDataItems.size()) {
            HistoryTickItem localItem = localDataItems.get(currentTradeIndex);
            long localTime = localItem.getCloseTime();

            // The player has passed the current bar. If a next local bar exists, the index moves
            // to it and a clone of the player bar is appended with that bar's open and close
            // times; the clone keeps the player's own item unchanged. At the last local bar the
            // player bar is dropped. Example: local closes 1000 and 2000, index 0, player close
            // 1500 gives index 1 and a new bar closing at 2000.
            if (localTime < playerTime) {			//Add new item
                if (localDataItems.size() > currentTradeIndex + 1) {
                    currentTradeIndex++;
                    HistoryTickItem dataTradeItem = localDataItems.get(currentTradeIndex);
                    item = item.clone();
                    item.setTime(new Date(dataTradeItem.getCloseTime()));
                    item.setOpenTime(new Date(dataTradeItem.getOpenTime()));
                    historyData.add(item);

                }
            }
            else if (localTime == playerTime) {
                // Same close time: the last shown bar is replaced by the local bar, whose close is
                // overwritten in localDataItems too.
                int size = historyData.size();
                if (size > 0) {
                    historyData.remove(size - 1);	//Remove last item
                }

                localItem.setClose(item.getClose());

                historyData.add(localItem);        //Add new item with updated close
            }
            else {
                // The local bar closes later, so the player bar falls inside it. The last shown
                // bar takes the new close, widens high and low (high 1.20 and 1.25 gives 1.25),
                // and has its volume replaced, not summed.
                int size = historyData.size();
                if (size > 0) {
                    HistoryTickItem graphItem = historyData.get(size - 1);
                    graphItem.setClose(item.getClose());
                    graphItem.setHigh(Math.max(graphItem.getHigh(), item.getHigh()));
                    graphItem.setLow(Math.min(graphItem.getLow(), item.getLow()));
                    graphItem.setVolume(item.getVolume());
                }
            }
        }
    }

    public boolean isDidSyncData() {
        return didSyncData;
    }

    public void setDidSyncData(boolean didSyncData) {
        this.didSyncData = didSyncData;
    }

    /**
     * One-time reconciliation of the shown bars with the player's position when the two use
     * different intervals. didSyncData is set before the early returns, so a skipped sync is not
     * retried until it is reset.
     */
    public void syncData() {
        if (didSyncData) {
            return;
        }

        didSyncData = true;
        // Nothing to sync when there are no bars or currentTradeIndex is at or past the bar count.
        if (getHistoryRecordCount() <= 0 || getHistoryRecordCount() <= currentTradeIndex) {
            return;
        }

        // With equal intervals the player's bars and this view's bars line up, so there is nothing
        // to merge.
        if (player.getRequest().getTimeInterval() == paperTradingRequest.getTimeInterval()) {
            return;
        }

        // Compares the last shown bar's close time with the close time of the player's current
        // bar.
        long localTime = historyData.get(historyData.size()-1).getCloseTime();
        if (player.getPlayerDataItems() != null) {
            int playerItemIndex = (int) player.getPlayerItemIndex();
            HistoryTickItem item = player.getPlayerDataItems().get(playerItemIndex);
            long playerTime = item.getCloseTime();

            // The view is behind. From the player bar matching the last local close, bars up to,
            // but not including, the player's index are replayed through updateDataItem. A
            // negative search result skips both the replay and the refresh.
            if (localTime < playerTime) { 			//Add item to local running data
                int index = search(player.getPlayerDataItems(), localTime, HistoryItemTimeType.CLOSE);
                if (index > -1) {
                    while (index < player.getPlayerItemIndex()) {
                        HistoryTickItem playerItem = player.getPlayerDataItems().get(index);
                        updateDataItem(playerItem);
                        index++;
                    }

                    resetGraphViewIndicatorData();
                    forceScrollToLastBar();
                }
            }
            else if (localTime > playerTime) {		//Remove last item from history
                // The view is ahead. Bars are popped from the end, and the index decremented,
                // until the last bar closes at or before the player time or the list runs out.
                do  {
                    historyData.remove(historyData.size() - 1);
                    currentTradeIndex--;

                    item =  historyData.size() > 0 ? historyData.get(historyData.size() - 1) : null;
                    if (item == null) {
                        break;
                    }

                    localTime = item.getCloseTime();
                } while (localTime > playerTime);

                int index = search(player.getPlayerDataItems(), localTime, HistoryItemTimeType.CLOSE);
                if (index > -1) {
                    // The replay always runs upward through updateDataItem, from the smaller of
                    // the found index and the player index through the larger, both ends included.
                    if (index > player.getPlayerItemIndex()) {
                        int playerIndex = (int) player.getPlayerItemIndex();

                        while (playerIndex <= index) {
                            HistoryTickItem playerItem = player.getPlayerDataItems().get(playerIndex);
                            updateDataItem(playerItem);
                            playerIndex++;
                        }
                    }
                    else {
                        while (index <= player.getPlayerItemIndex()) {
                            HistoryTickItem playerItem = player.getPlayerDataItems().get(index);				//Add item to local running data
                            updateDataItem(playerItem);
                            index++;
                        }
                    }

                    resetGraphViewIndicatorData();
                    forceScrollToLastBar();
                }
            }
            else {
                // Equal close times: the player's current bar is merged into the last bar
                // directly.
                updateDataItem(item);
            }
        }
    }

    /**
     * No live subscription: this view receives data only through setHistoryRequest,
     * addHistoryTicks and the player.
     */
    @Override
    public void subscribeHistoryData(TimeframeInfo tfi, TimescaleVariantType typeVariant, Request.PriceType type) {

    }

    /**
     * Empty for the same reason as the overload above.
     */
    @Override
    public void subscribeHistoryData() {

    }

    /**
     * Empty, since nothing is subscribed.
     */
    @Override
    public void unsubscribeHistoryData() {

    }

    /**
     * Draws position markers only in Chart or Positions mode and never in a popup graph view. With
     * a selection, other positions fade to alpha 35 and the selected one is drawn last at full
     * opacity; closed positions use the same alpha.
     */
    @Override
    protected void drawTradeIndicator() {
        if (chartView.getMode() != ChartViewMode.Chart && chartView.getMode() != ChartViewMode.Positions) {
            return;
        }

        if (isPopupGraphView) {
            return;
        }

        int alpha = 255;
        if (ptSelectedPosition != null) {
            alpha = 35;
        }

        List<TradingPosition> activePositions = PTTradingIndicator.getInstance().getActivePositions();
        if (ptSelectedPosition != null) {

            for (int i = 0; i < activePositions.size(); i++) {
                // Skips the selected position here so it is drawn only once, on top.
                if (ptSelectedPosition.equals(activePositions.get(i)) == false) {
                    drawTradingIndicatorForPosition(activePositions.get(i), false, alpha);
                }
            }

            drawTradingIndicatorForPosition(ptSelectedPosition, true, 255);

            // In Positions mode the edit panels follow the selection: shown and updated when a
            // position is selected, hidden and reset when none is.
            if (chartView.getMode() == ChartViewMode.Positions) {
                chartView.showPositionEditPanel(graphID);
                chartView.showPositionModificationPanel(graphID);
                chartView.updatePositionInfo(graphID);
            }
        }
        else {
            for (int i = 0; i < activePositions.size(); i++) {
                drawTradingIndicatorForPosition(activePositions.get(i), false, alpha);
            }

            if (chartView.getMode() == ChartViewMode.Positions) {
                chartView.hidePositionEditPanel(graphID);
                chartView.hidePositionModificationPanel(graphID);
                chartView.resetPositionInfo(graphID);
            }
        }

        drawTradingIndicatorForClosedPositions(alpha);
    }

    /**
     * Draws each closed trade for this symbol and feed from its open point to its close point;
     * deposit and withdraw records have no price line and are skipped.
     */
    protected void drawTradingIndicatorForClosedPositions(int alpha) {
        List<TradingPosition> closedPositions = PTTradingIndicator.getInstance().getClosedPositions();

        Iterator<TradingPosition> iter = closedPositions.iterator();
        while (iter.hasNext()) {
            TradingPosition position = iter.next();

            if (position.getRecordType() == TradingPosition.RecordType.DEPOSIT || position.getRecordType() == TradingPosition.RecordType.WITHDRAW) {
                continue;
            }

            if (position.getSymbol().equals(getSymbolName()) == false || position.getFeedId().equals(getCurrentFeedId()) == false) {
                continue;
            }

            double price = position.getOpenPrice();
            double closePrice = position.getClosePrice();

            PointF openPoint = null;
            PointF closePoint = null;
            // A failed point lookup is swallowed and leaves that point null, which is passed on to
            // drawClosedPosition as is.
            try {
                openPoint = GraphUtil.findPoint(mainPane,  price, position.getOpenTime().getTime());
                closePoint = GraphUtil.findPoint(mainPane,  closePrice, position.getCloseTime().getTime());
            }
            catch (Exception e) {
            }

            PTTradingIndicator.drawClosedPosition(db.getGraphics(), this, position.getSide() == TradingPosition.Side.BUY, getMainPaneRect(), openPoint, closePoint, position.getProfit(), alpha, drawInfo);
        }
    }

    /**
     * Draws the open-price line of one position on this view's symbol and feed, then its SL and TP
     * lines when they are set and positive. Each line is drawn only when checkInterval accepts its
     * price.
     */
    protected void drawTradingIndicatorForPosition(TradingPosition pos, boolean isSelected, int alpha) {
        String symbol = pos.getSymbol();
        if (symbol.equals(getSymbolName()) == false || pos.getFeedId().equals(getCurrentFeedId()) == false) {
            return;
        }

        double price = pos.getOpenPrice();
        boolean isPending = (pos.getRecordType() == TradingPosition.RecordType.PENDING);

        float y = mainPane.getYPositionAtPrice(price);

        PointF openPoint = null;

        try {
            openPoint = GraphUtil.findPoint(mainPane,  price, pos.getOpenTime().getTime());
        }
        catch (Exception e) {
        }

        RectF mainPaneRect = getMainPaneRect();
        // One rectangle spans the main pane from x = 4 and is reused, with top moved to the y of
        // each price that is drawn.
        RectF drawRect = new RectF(mainPaneRect);
        drawRect.top = y;
        drawRect.left = 4.0f;

        // Labels use the market's decimal precision.
        DecimalFormat df = Localizer.getDecimalFormat(currentMarketItem.getDecimalPrecision());

        if (checkInterval(price)) {
            String info = pos.getSideDescription();
            if (isPending) {
                // Pending orders also show their trade type, such as side plus LIMIT.
                info = Localizer.format("%s %s", pos.getSideDescription(), pos.getTradeTypeDescription());
            }

            PTTradingIndicator.drawPosition(db.getGraphics(), this, drawRect, info, pos.getSide() == TradingPosition.Side.BUY,
                    alpha, df.format(price), openPoint);
        }

        double sl = pos.getSl();
        if (!Double.isNaN(sl) && sl > 0) {
            drawRect.top = mainPane.getYPositionAtPrice(sl);

            if (checkInterval(sl)) {
                PTTradingIndicator.drawPositionSL(db.getGraphics(), this, drawRect, pos.getSide() == TradingPosition.Side.BUY, alpha, df.format(sl));
            }
        }

        double tp = pos.getTp();
        if (!Double.isNaN(tp) && tp > 0) {
            drawRect.top = mainPane.getYPositionAtPrice(tp);

            if (checkInterval(tp)) {
                PTTradingIndicator.drawPositionTP(db.getGraphics(), this, drawRect, pos.getSide() == TradingPosition.Side.BUY, alpha, df.format(tp));
            }
        }
    }

    @Override
    protected void findSelectedPosition(PointF point) {
        // Selects the position whose open-price line lies closest to the touch, within 15 units of
        // y; SL and TP lines are not hit-tested. Example: lines at y 100 and 110 and a touch at
        // 107 give distances 7 and 3, so the second wins. On a tie the earlier one is kept.
        float minDistance = Float.MAX_VALUE;
        boolean didFind = false;

        List<TradingPosition> activePositions = PTTradingIndicator.getInstance().getActivePositions();

        Iterator<TradingPosition> iter = activePositions.iterator();
        while (iter.hasNext()) {
            TradingPosition position = iter.next();

            if (position.getSymbol().equals(getSymbolName()) == false || position.getFeedId().equals(getCurrentFeedId()) == false) {
                continue;
            }

            double price = position.getOpenPrice();
            float y = mainPane.getYPositionAtPrice(price);

            float yRange = 15;
            if (y + yRange >= point.y && y - yRange <= point.y) {
                float distance = Math.abs(point.y - y);
                if (distance < minDistance) {
                    ptSelectedPosition = position;
                    minDistance = distance;
                    didFind = true;
                }
            }
        }

        // A touch away from every line clears the selection.
        if (didFind == false) {
            ptSelectedPosition = null;
        }
    }
}
