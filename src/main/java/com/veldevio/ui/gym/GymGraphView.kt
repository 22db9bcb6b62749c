/*
 * Drives one chart graph in a simulated trading session: it builds history requests and folds the
 * returned ticks into the inherited historyData list. When this graph is its chart view's selected
 * one, five callbacks go to the chart view's handler, which then decides when to request data and
 * when to replace or extend the bars. Every request built here is stored in paperTradingRequest,
 * and addHistoryTicks passes on only ticks whose request ID matches it. The two update methods
 * post their list work to the UI thread through MainHost, so historyData is changed there.
 */
package com.veldevio.ui.gym

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import com.pridevia.data.domain.model.TimeFrameOption
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem
import com.pridevia.rfp.connection.clientsdk.MarketItem
import com.pridevia.rfp.message.field.custom.RFPTimingInterval
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.chart.GraphView
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryManager
import com.pridevia.tradeinterceptormobile.pt.historymanager.HistoryRequest
import java.util.Date

class GymGraphView(chartview: GymChartView, context: Context?, attr: AttributeSet?, id: Int) : GraphView(chartview, context, attr, id) {
    private val chartview: GymChartView = chartview

    /**
     * Latest request sent by any of the three request builders; each new one replaces it, so ticks
     * answering an older request stop matching in addHistoryTicks.
     */
    var paperTradingRequest: HistoryRequest? = null

    /**
     * Graphs that are not selected register nothing. In order, the callbacks route to the initial
     * window request, the ranged reload, the follow-on request, the full replacement of bars and
     * the single-tick update.
     */
    fun createSubscriptionsToHistoryHandler() {
        if (this == chartview.selectedGraphView) {
            chartview.handler.createGraphSubscriptionsToHistoryHandler(
                { x -> makeAuxiliaryInitialRequestHistory(x) },
                { timeFrameOption, range ->
                    makeRequestHistory(timeFrameOption, range)
                },
                { x -> requestNewHistoryData(x) },
                { x -> updatePrevHistory(x) },
                { x -> updateHistory(x) }
            )
        }
    }

    /**
     * Subscribes to a window centred on tradeCurrentDate, at interval code 1 and with a freshly
     * generated request ID: a trade date T gives start T − 259,200,000 ms and end T + 259,200,000
     * ms. With an empty feed ID or symbol it returns before any request. Unlike makeRequestHistory
     * it keeps the existing graph data.
     */
    private fun makeAuxiliaryInitialRequestHistory(tradeCurrentDate: Long) {
        Log.d("qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq", "makeRequestHistory")

        noData = false
        val rfpSymbol = symbolName
        val rfpFeedID = currentFeedId
        if (TextUtils.isEmpty(rfpFeedID) || TextUtils.isEmpty(rfpSymbol)) {
            return
        }
        // Clearing the snapshot close keeps updatePrevHistory from stamping an older value onto
        // the last bar of the new data.
        pendingCloseFromSnapshot = Double.NaN
        unsubscribeHistoryData()
        val historyVariant = timeframeData.timescaleVariantType.code

        currentRequestID = generateHistoryRequestID()

        val request = HistoryRequest()
        request.feedId = rfpFeedID
        request.symbol = rfpSymbol
        request.requestId = currentRequestID
        request.timeInterval = 1
        request.variant = historyVariant

        // three days around the trade date
        val timeOffset = 3 * 24 * 60 * 60 * 1000L
        request.startDate = Date(tradeCurrentDate - timeOffset)
        request.endDate = Date(tradeCurrentDate + timeOffset)

        request.priceType = timeframeData.priceType
        paperTradingRequest = request
        MainHost.getInstance().subscribeHistory(request)
    }

    /**
     * Reloads the graph for the millisecond range [range.first, range.second] at the option's
     * interval. Graph data and bulkTicks are reset before sending. The request ID is the
     * simulation's id, so ticks for this simulation match in addHistoryTicks. Only after sending
     * does it set currentTimeInterval, restore graph objects and mark the graph initialized.
     */
    private fun makeRequestHistory(timeFrameOption: TimeFrameOption, range: Pair<Long, Long>) {
        Log.d("qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq", "makeRequestHistory")

        noData = false
        val rfpSymbol = symbolName
        val rfpFeedID = currentFeedId
        if (TextUtils.isEmpty(rfpFeedID) || TextUtils.isEmpty(rfpSymbol)) {
            return
        }
        pendingCloseFromSnapshot = Double.NaN
        unsubscribeHistoryData()
        val historyVariant = timeframeData.timescaleVariantType.code
        resetGraphViewData()

        bulkTicks = null

        currentRequestID = chartview.handler.simulation.id.toString()

        val tfValue = timeframeData.timeframeInfo.tfValue

        val request = HistoryRequest().apply {
            feedId = rfpFeedID
            symbol = rfpSymbol
            requestId = currentRequestID
            timeInterval = timeFrameOption.rfpTimingInterval
            variant = historyVariant
            startDate = Date(range.first)
            endDate = Date(range.second)
            priceType = timeframeData.priceType
        }
        paperTradingRequest = request

        HistoryManager.Instance.requestHistoryData(request)

        val marketItem: MarketItem = DataRepository.getMarketItem(rfpFeedID, rfpSymbol)

        val acc = GymTradingManager.defaultAccount

        // Reference quotes are requested only when a default account exists, in that account's
        // base currency.
        if (acc != null){
            HistoryManager.Instance.requestRefQuotes(
                marketItem,
                acc.baseCurrency,
                paperTradingRequest
            )
        }

        currentTimeInterval = tfValue

        restoreGraphObjects()

        isInitialized = true
    }

    /**
     * Extends the history past endTickItem without clearing anything. The window starts one
     * interval after the tick's close and runs for 7,500 intervals (5000 × 1.5).
     */
    private fun requestNewHistoryData(endTickItem: HistoryTickItem) {
        Log.d("qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq","requestNewHistoryData")

        noData = false
        val rfpSymbol = symbolName
        val rfpFeedID = currentFeedId
        if (TextUtils.isEmpty(rfpFeedID) || TextUtils.isEmpty(rfpSymbol)) {
            return
        }

        val historyVariant = timeframeData.timescaleVariantType.code
        currentRequestID = this.generateHistoryRequestID()
        val request = HistoryRequest()
        request.feedId = rfpFeedID
        request.symbol = rfpSymbol
        request.requestId = currentRequestID
        request.timeInterval = 1
        request.variant = historyVariant
        request.priceType = timeframeData.priceType

        val intervalMS = RFPTimingInterval.getSecondsFromInterval(request.timeInterval) * 1000L
        val startD = Date(endTickItem.closeTime + intervalMS)
        // With a 10 s interval, intervalMS is 10,000, so start is closeTime + 10,000 and end is
        // start + 75,000,000 ms.
        val endD = Date(startD.time + (intervalMS * 5000 * 1.5).toLong())

        request.startDate = startD
        request.endDate = endD
        paperTradingRequest = request

        HistoryManager.Instance.requestHistoryData(request)
    }

    /**
     * Hands a batch to the handler's setAllData instead of drawing it here. Only the first tick's
     * reqID is checked, and an empty batch is ignored.
     */
    override fun addHistoryTicks(historyTicks: MutableList<out HistoryTickItem>) {
        if (!historyTicks.isEmpty()) {
            if (historyTicks[0].reqID == paperTradingRequest?.requestId) {
                chartview.handler.setAllData(historyTicks)
            }
        }
    }

    @Synchronized
    fun updatePrevHistory(historyTicks: List<HistoryTickItem>) {
        MainHost.getInstance().runOnUiThread(Runnable {
            val reqID = currentRequestID

            if (historyData != null && !historyData.isEmpty()) {
                historyData.clear()
            }

            for (i in historyTicks) {
                if (i.continousFlag == 0) {
                    val index = historyData.size - 1
                    if (index > -1) {
                        if (historyData[index] == i) {
                            historyData[index] = i
                        } else {
                            historyData.add(i)
                        }
                    } else {
                        // first item
                        historyData.add(i)
                    }
                    isReady = true //for inner update
                    updateGraphIndicator()
                    updateScroller()
                } else if (i.continousFlag == 1) {
                    // Flag 1 marks the graph not ready, so a run of flag-1 ticks is not redrawn
                    // until a flag 0 or 2 tick arrives.
                    historyData.add(i)
                    isReady = false
                } else if (i.continousFlag == 2) {
                    val index = historyData.size - 1
                    if (index > -1) {
                        if (historyData[index] == i) {
                            historyData[index] = i
                        } else {
                            historyData.add(i)
                        }
                        // A pending snapshot close overrides this tick's close and widens its
                        // range. Example: open 1.10, low 1.09, high 1.12, snapshot 1.08 gives
                        // close 1.08 and low 1.08, since 1.10 > 1.08 and 1.08 < 1.09; high stays
                        // 1.12. This only happens when historyData already held a bar.
                        if (!pendingCloseFromSnapshot.isNaN()){
                            i.close = pendingCloseFromSnapshot

                            if (i.open > pendingCloseFromSnapshot && pendingCloseFromSnapshot < i.low)  {
                                i.low = pendingCloseFromSnapshot
                            }

                            if (i.open < pendingCloseFromSnapshot && pendingCloseFromSnapshot > i.high) {
                                i.high = pendingCloseFromSnapshot
                            }
                        }
                    } else {
                        // first item
                        historyData.add(i)
                    }
                    isReady = true //for inner initialize view
                    initScroller()
                    scroller.moveToLast()
                    updateYScaleFrame()
                    doLayout()
                    updateZoom()

                    if (isShouldZoomToFit) {
                        zoomToFit()
                    }
                }
                if (isReady) {
                    postInvalidate()
                }

            }

            // This closing pass also runs for an empty tick list, leaving an empty chart marked
            // ready.
            isReady = true
            initScroller()
            scroller.moveToLast()
            updateYScaleFrame()
            doLayout()
            updateZoom()

            if (isShouldZoomToFit) {
                zoomToFit()
            }

            chartview.updatePrizes(true)

        })
    }

    /**
     * Plays one tick against the handler's cursor tradeCurrentIndex. With no bars yet, the tick is
     * appended as is. Otherwise nothing happens when the cursor is negative, the simulation data
     * is empty, or the cursor equals its size.
     */
    fun updateHistory(playerDataItem: HistoryTickItem) {
        val simulation = chartview.handler

        MainHost.getInstance().runOnUiThread(Runnable {
            if(historyData != null && historyData.size > 0) {
                val index = historyData[historyData.size-1]
            }

            if (historyData.size - 1 > -1) {
                if(simulation.tradeCurrentIndex < 0 ||
                    simulation.allSimulationHistoryData.isEmpty() ||
                    simulation.tradeCurrentIndex == simulation.allSimulationHistoryData.size
                ) return@Runnable
                val lastTimeCloseStamp = playerDataItem.closeTime
                val currentTradeHistoryCloceStamp = simulation.getCurrentTradeHistoryItem

                // A tick closing after the current trade item advances the cursor and appends a
                // clone stamped with the next item's open and close times, but only if a next item
                // exists.
                if (currentTradeHistoryCloceStamp.closeTime < lastTimeCloseStamp) {
                    if(simulation.allSimulationHistoryData.size > simulation.tradeCurrentIndex + 1) {
                        simulation.tradeCurrentIndex = simulation.tradeCurrentIndex + 1
                        val nextTrade = simulation.allSimulationHistoryData[simulation.tradeCurrentIndex]
                        var item = playerDataItem.clone()
                        item.setTime(Date(nextTrade.closeTime))
                        try {
                            item.setOpenTime(Date(nextTrade.openTime))
                        }catch (err: Exception){
                            // If setting the open time fails, the clone keeps a null open time and
                            // is still appended.
                            item.setOpenTime(null)
                        }
                        historyData.add(item)
                    }
                }else if(currentTradeHistoryCloceStamp.closeTime == lastTimeCloseStamp){
                    // Same close time: the last bar is replaced by the current trade item, which
                    // takes the tick's close.
                    val size = historyData.size
                    if(size > 0)
                        historyData.removeAt(size-1)

                    currentTradeHistoryCloceStamp.close = playerDataItem.close

                    historyData.add(currentTradeHistoryCloceStamp)
                }
                else {
                    // An earlier tick merges into the last bar: close and volume are replaced,
                    // high takes the max and low the min. Example: bar high 1.20, low 1.10 with
                    // tick high 1.22, low 1.12 becomes high 1.22, low 1.10.
                    val size = historyData.size
                    if(size > 0) {
                        val item = historyData[size-1]
                        item.close = playerDataItem.close
                        item.high = item.high.coerceAtLeast(playerDataItem.high)
                        item.low = item.low.coerceAtMost(playerDataItem.low)
                        item.volume = playerDataItem.volume
                    }
                }
            }
            else {
                historyData.add(playerDataItem)
            }

            isReady = true

            updateGraphIndicator()
            updateScroller()
            chartview.updatePrizes(true)
            chartview.updateTradingManager(playerDataItem)

            postInvalidate()

        })
    }
}
