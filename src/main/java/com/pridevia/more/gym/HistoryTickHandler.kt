/*
 * Replays a simulation's history candles one at a time at a chosen speed and reports progress.
 * Requests for data go out on shared flows whose collectors are wired by
 * createGraphSubscriptionsToHistoryHandler, and the answers come back through setAllData.
 * setAllData decides whether the answer is a first start, a restore, a timeframe change or a
 * top-up. The run loop drains historyTickData, emits each candle and asks for more as the queue
 * runs low. clean cancels every job and can save the position as PlayerData for a later
 * initPlayer.
 */
package com.pridevia.more.gym

import android.util.Log
import com.pridevia.core.utility.HistoryItemTimeType
import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.model.SpeedValues
import com.pridevia.data.domain.model.TimeFrameOption
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * The queue size, after an emit, that triggers a request for more candles. The check is for
 * equality, so one request fires each time the queue drains through this size.
 */
private const val NEW_REQUEST_THRESHOLD = 50

/**
 * clean clears the scope. Every later coroutineScope?.launch is then skipped, so a cleaned handler
 * emits nothing more.
 */
class HistoryTickHandler(
    private var coroutineScope: CoroutineScope?,
    val simulation: Simulation,
    var speedValue: SpeedValues = SpeedValues.v2,
    var doOnFinish: () -> Unit,
    private val saveHistoryTickHandlerData: (PlayerData) -> Unit,
    private val applyProgress: (Float) -> Unit
) {


    /**
     * Every candle loaded for the current timeframe, in time order. The indices and the binary
     * searches all refer to this list.
     */
    val allSimulationHistoryData = mutableListOf<HistoryTickItem>()

//  Important properties that use by the HistoryTickHandler.
//  tradeCurrentIndex property -  useful to personalize the handler in the periods between destruction and recreation
//  of it, it will use it to recover the flow to the trade.
//  initialTradeIndex property - useful to calculate the percent of the current progress.


    private var _tradeCurrentIndex: Int = -1
    /**
     * Setting through this property reports progress; code that assigns the backing field directly
     * skips the report. Progress is (current − initial) / (size − initial + 0.1). With initial
     * 100, current 150 and 300 loaded candles it is 50 / 200.1, about 0.25. The extra 0.1 keeps
     * the divisor nonzero when the initial index equals the size.
     */
    var tradeCurrentIndex
        get() = _tradeCurrentIndex
        set(value) {
            _tradeCurrentIndex = value
            // calculate the progress of the run, only if the initialTradeIndex has already a value.
            initialTradeIndex?.let { initialValue ->
                val endIndex = allSimulationHistoryData.size.toFloat()
                val progress =
                    (_tradeCurrentIndex - initialValue) / (endIndex - initialValue + 0.1f)
                applyProgress(progress)
            }
        }

    private var initialTradeIndex: Int? = null

    // important properties for successfully start flow of the data from the restored point that saved in the player data,
    // or even turning on the player for the first time.
    private var waitingForInitialHistory: Boolean = false
    /**
     * The candle most recently emitted, or the one playback will resume after. setAllData uses
     * whether it is null to tell a first start from a timeframe change. The run loop stops once
     * this candle reaches the last loaded candle's time.
     */
    var prevLastHistoryTickItem: HistoryTickItem? = null
    /**
     * Saved state waiting for a restore. It is cleared once the restore has emitted its data.
     */
    private var playerData: PlayerData? = null


    /**
     * Candles waiting to be emitted. They are filled under the write lock and drained both by the
     * run loop and by the coroutines that send previous history.
     */
    var historyTickData = ConcurrentLinkedQueue<HistoryTickItem>()
    /**
     * These flows have no replay or buffer, so anything emitted before
     * createGraphSubscriptionsToHistoryHandler starts collecting is dropped. The subscriptions
     * must therefore be in place before initPlayer.
     */
    val prevHistoryDataFlow = MutableSharedFlow<List<HistoryTickItem>>()
    val newHistoryTickItemFlow = MutableSharedFlow<HistoryTickItem>()
    val requestInitialHistoryFlow = MutableSharedFlow<Pair<TimeFrameOption, Pair<Long, Long>>>()
    val requestAuxiliaryInitialHistoryFlow = MutableSharedFlow<Long>()
    val requestMoreFlow = MutableSharedFlow<HistoryTickItem>()

    // important job for starting the collection from the historyTickData.
    private var runJob: Job? = null

    private var collectPrevHistoryJob: Job? = null
    private var collectNewHistoryJob: Job? = null
    private var requestInitialHistoryJob: Job? = null
    private var requestMoreJob: Job? = null
    private var requestAuxiliaryInitialHistoryJob: Job? = null

    var currentTimeframe = simulation.timeFrame

    // Requests the auxiliary initial history starting from the trade date.
    fun initPlayer(beforeResetTimeframe: TimeFrameOption?) {
        // A timeframe recorded before a reset replaces the simulation's own one.
        beforeResetTimeframe?.let { currentTimeframe = beforeResetTimeframe }
        // With no player data and no last emitted candle, the next setAllData takes the
        // first-start path.
        waitingForInitialHistory = true
        coroutineScope?.launch {
            requestAuxiliaryInitialHistoryFlow.emit(simulation.tradeDate)
        }
    }

    /**
     * Restores the playback state saved by toPlayerData and asks for the saved timeframe's
     * history. Because playerData is set, the next setAllData takes the restore path.
     */
    fun initPlayer(playerData: PlayerData) {
        // important for working properly with lock on setAllData function.
        waitingForInitialHistory = true
        this.playerData = playerData
        speedValue = playerData.speedValue
        // The backing field is set directly, so no progress is reported until the restore runs.
        _tradeCurrentIndex = playerData.tradeCurrentIndex
        currentTimeframe = playerData.currentTimeframe
        initialTradeIndex = playerData.initialTradeIndex
        prevLastHistoryTickItem = playerData.lastHistoryTickEmitted
        coroutineScope?.launch {
            requestInitialHistoryFlow.emit(
                currentTimeframe to simulation.dateInterval
            )
        }
    }

    /**
     * Serialises the setAllData calls.
     */
    private val lock = ReentrantReadWriteLock()


    fun setAllData(items: List<HistoryTickItem>) {

        // A read lock cannot be upgraded to the write lock, so this thread's read holds are
        // released first and taken back before the write lock is released. The count is zero when
        // the thread already holds the reentrant write lock.
        lock.readLock().let { readLock ->
            val readHoldCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
            repeat(readHoldCount) { readLock.unlock() }
            val writeLock = lock.writeLock()
            writeLock.lock()
            try {
                // Branch order matters. Saved player data wins. Otherwise a missing last candle
                // means a first start, and any other waiting state means a new timeframe. When not
                // waiting, the data is a top-up of the queue.
                if (waitingForInitialHistory && playerData != null) {
                    waitingForInitialHistory = false
                    onRestoreFromPlayerData(items)
                } else if (waitingForInitialHistory && prevLastHistoryTickItem == null) {
                    waitingForInitialHistory = false
                    onReceiveInitialHistoryData(items)
                } else if (waitingForInitialHistory) {
                    // when the timeframe changes.
                    waitingForInitialHistory = false
                    onReceiveInitialHistoryDataDueTimeframeChange(items)
                } else {
                    // when fill the historyTickData after the initial collection.
                    onReceivePeriodicalHistoryData(items)
                }
            } finally {
                repeat(readHoldCount) { readLock.lock() }
                writeLock.unlock()
            }
        }

    }

    /**
     * Queues the candles before the saved index plus the saved last graph candle, and hands them
     * to the screen in one list. It then asks for the candles after the last emitted tick. An
     * index outside the loaded data queues nothing.
     */
    private fun onRestoreFromPlayerData(items: List<HistoryTickItem>) {
        allSimulationHistoryData.addAll(items)
        setOpenTimeToTheCollection()
        if (_tradeCurrentIndex >= 0 && _tradeCurrentIndex < allSimulationHistoryData.size) {
            val oldData =
                allSimulationHistoryData.subList(0, _tradeCurrentIndex)
            val lastLivingCandle =
                playerData!!.lastGraphHistoryTick
            historyTickData.addAll(oldData)
            // adding to the queue the last living candle.
            historyTickData.add(lastLivingCandle)
            coroutineScope?.launch {
                val list = mutableListOf<HistoryTickItem>()
                repeat(historyTickData.size) {
                    list.add(historyTickData.poll())
                }
                prevHistoryDataFlow.emit(list)
                // asking for more candles from the last tick emitted that restored from the player data.
                requestMoreFlow.emit(playerData!!.lastHistoryTickEmitted)
                playerData = null
            }
            // Repeats the progress formula, because the index was set through the backing field.
            initialTradeIndex?.let { initialValue ->
                val endIndex = allSimulationHistoryData.size.toFloat()
                val progress =
                    (_tradeCurrentIndex - initialValue) / (endIndex - initialValue + 0.1f)
                applyProgress(progress)
            }
        }
    }

    /**
     * First start: finds the trade date among the close times and records the candle there as the
     * last emitted one. It then clears everything and requests the same timeframe again. Because
     * the last candle is now set, that second answer goes through the timeframe-change path, which
     * builds the queue.
     */
    private fun onReceiveInitialHistoryData(items: List<HistoryTickItem>) {

        allSimulationHistoryData.addAll(items)

        setOpenTimeToTheCollection()

        _tradeCurrentIndex =
            abs(searchHistoryItemByTime(simulation.tradeDate))
        initialTradeIndex = _tradeCurrentIndex
        if (tradeCurrentIndex >= 0 && tradeCurrentIndex < allSimulationHistoryData.size) {
            val historyData =
                allSimulationHistoryData.subList(0, _tradeCurrentIndex + 1)
            // important for having a reference to the last candle emitted when start the collection.
            prevLastHistoryTickItem = historyData.last()
            coroutineScope?.launch { resetToStartWithANewTimeFrame(currentTimeframe) }
        }
    }


    /**
     * Aligns newly loaded candles to the last emitted one. The current index is where that
     * candle's close time falls, and the initial index is where the trade date falls.
     */
    private fun onReceiveInitialHistoryDataDueTimeframeChange(items: List<HistoryTickItem>) {
        allSimulationHistoryData.addAll(items)
        setOpenTimeToTheCollection()

        _tradeCurrentIndex =
            abs(searchIndexOfHistoryItemByCloseTime(prevLastHistoryTickItem!!.closeTime))
        initialTradeIndex =
            abs(searchHistoryItemByTime(simulation.tradeDate))

        if (tradeCurrentIndex >= 0 && tradeCurrentIndex < allSimulationHistoryData.size) {
            val historyData =
                allSimulationHistoryData.subList(0, _tradeCurrentIndex + 1)
            historyTickData.addAll(historyData)
            /* The last queued candle is replaced by one that keeps
               the close value of the last candle emitted before. */
            val initialCandle = createStartCandleDueTimeframeChange()
            historyTickData.remove(historyTickData.last())
            historyTickData.add(initialCandle)
            coroutineScope?.launch {
                val list = mutableListOf<HistoryTickItem>()
                repeat(historyTickData.size) {
                    list.add(historyTickData.poll())
                }
                prevHistoryDataFlow.emit(list)
                // asking for more candles from the initial candle.
                requestMoreFlow.emit(initialCandle)
            }
        } else if (tradeCurrentIndex >= 0 && tradeCurrentIndex == allSimulationHistoryData.size) {
            // the index is past the last item, so all the loaded data is sent as previous history.
            historyTickData.addAll(allSimulationHistoryData)
            coroutineScope?.launch {
                val list = mutableListOf<HistoryTickItem>()
                repeat(historyTickData.size) {
                    list.add(historyTickData.poll())
                }
                prevHistoryDataFlow.emit(list)
            }
        }

    }

    /**
     * When the new timeframe's candle closes at a different time, a copy takes the time and close
     * of the last emitted candle. Its low and high are rebuilt from open and close alone: open 10
     * and close 12 give low 10 and high 12. Otherwise the last queued candle is copied as it is.
     */
    private fun createStartCandleDueTimeframeChange(): HistoryTickItem {
        return if (prevLastHistoryTickItem!!.closeTime != historyTickData.last().closeTime) {
            val clone = historyTickData.last().clone()
            clone.time = prevLastHistoryTickItem!!.time
            clone.close = prevLastHistoryTickItem!!.close
            clone.low = minOf(clone.open, clone.close)
            clone.high = maxOf(clone.open, clone.close)
            clone
        } else {
            historyTickData.last().clone()
        }
    }


    /**
     * Passes each candle the timeframe interval and the previous candle's close time (0 for the
     * first) to compute its open time. It runs after every load.
     */
    private fun setOpenTimeToTheCollection() {
        var prevItem: HistoryTickItem? = null
        allSimulationHistoryData.forEach { historyItem ->
            historyItem.calcOpenTime(currentTimeframe.rfpTimingInterval, prevItem?.closeTime ?: 0L)
            prevItem = historyItem
        }
    }

    /**
     * A running loop is stopped and restarted after the new candles are queued. When paused, the
     * candles are only queued and wait for play.
     */
    private fun onReceivePeriodicalHistoryData(items: List<HistoryTickItem>) {
        if (runJob?.isActive == true) {
            runJob?.cancel()
            historyTickData.addAll(items)
            run()
        } else {
            historyTickData.addAll(items)
        }
    }

    /**
     * Throws while the index is −1 or past the loaded data.
     */
    val getCurrentTradeHistoryItem: HistoryTickItem
        get() = allSimulationHistoryData[_tradeCurrentIndex]

    /**
     * Starts the loop only when none is running, so repeated calls do not start parallel loops.
     */
    fun play() {
        Log.d("qqqqqqqqqqqqqqqqqqq", "Player $this")
        if (runJob == null || runJob?.isCancelled == true || runJob?.isCompleted == true) {
            run()
        }
    }

    /**
     * Each step takes the head as the last emitted candle, emits it and waits the speed's delay.
     * The loop stops when the queue empties, or once the last emitted candle's time is no longer
     * before the last loaded candle's time. Only the second case counts as finished, calls
     * doOnFinish and pauses.
     */
    private fun run() {
        runJob = coroutineScope?.launch {
            while (historyTickData.isNotEmpty() && prevLastHistoryTickItem != null && DateTime(
                    prevLastHistoryTickItem!!.time.time
                )
                    .isBefore(DateTime(allSimulationHistoryData.last().time.time))
            ) {
                prevLastHistoryTickItem = historyTickData.first()
                newHistoryTickItemFlow.emit(historyTickData.poll())
                // when the historyTickData reach such level ask for more news.
                if (historyTickData.size == NEW_REQUEST_THRESHOLD) {
                    requestMoreFlow.emit(historyTickData.last())
                }
                delay(speedValue.delay.toLong())
            }
            if (isFinished()) {
                doOnFinish()
                pause()
            }
        }
    }

    fun isFinished(): Boolean {
        return prevLastHistoryTickItem != null && allSimulationHistoryData.isNotEmpty() &&
                !DateTime(prevLastHistoryTickItem!!.time.time).isBefore(
                    DateTime(
                        allSimulationHistoryData.last().time.time
                    )
                )
    }

    fun pause() {
        runJob?.cancel()
    }


    fun isRunning() = runJob?.isActive == true

    private fun searchHistoryItemByTime(time: Long): Int {
        return searchHistoryItemByTimeAndHistoryItemTimeType(time)
    }

    private fun searchHistoryItemByTimeAndHistoryItemTimeType(
        time: Long,
        itemTimeType: HistoryItemTimeType = HistoryItemTimeType.CLOSE
    ): Int {
        // Binary search over candles sorted by the chosen time; an exact match returns its index.
        var left = 0
        var right = allSimulationHistoryData.size - 1

        while (left <= right) {
            val middle = (left + right) / 2
            val currentTime = if (itemTimeType == HistoryItemTimeType.OPEN) {
                allSimulationHistoryData[middle].openTime
            } else {
                allSimulationHistoryData[middle].closeTime
            }

            if (currentTime < time) {
                left = middle + 1
            } else if (currentTime > time) {
                right = middle - 1
            } else {
                return middle
            }
        }
        // A miss returns -(insertion point). Callers take abs(), so a time between the close
        // times of items 3 and 4 yields 4. A time after every item yields size, which fails
        // the range checks.
        return -left
    }

    /**
     * The same search as the close-time variant above. It places the last emitted candle in new
     * data.
     */
    private fun searchIndexOfHistoryItemByCloseTime(time: Long): Int {
        var left = 0
        var right = allSimulationHistoryData.size - 1

        while (left <= right) {
            val middle = (left + right) / 2
            val closeTime = allSimulationHistoryData[middle].closeTime
            if (closeTime < time) {
                left = middle + 1
            } else if (closeTime > time) {
                right = middle - 1
            } else {
                return middle
            }
        }
        return -left
    }

    /**
     * Each flow gets its own collecting job in the handler's scope. The job is kept so clean can
     * cancel it. The callbacks run on that job's coroutine.
     */
    fun createGraphSubscriptionsToHistoryHandler(
        onRequestAuxiliaryInitialHistory: (Long) -> Unit,
        onRequestInitialHistory: (TimeFrameOption, Pair<Long, Long>) -> Unit,
        onRequestMore: (HistoryTickItem) -> Unit,
        onReceivePrevHistory: (List<HistoryTickItem>) -> Unit,
        onReceiveNewHistory: (HistoryTickItem) -> Unit
    ) {
        requestAuxiliaryInitialHistoryJob = coroutineScope?.launch {
            requestAuxiliaryInitialHistoryFlow.collect {
                onRequestAuxiliaryInitialHistory(it)
            }
        }

        requestInitialHistoryJob = coroutineScope?.launch {
            requestInitialHistoryFlow.collect {
                onRequestInitialHistory(it.first, it.second)
            }
        }

        requestMoreJob = coroutineScope?.launch {
            requestMoreFlow.collect {
                onRequestMore(it)
            }
        }
        collectPrevHistoryJob = coroutineScope?.launch {
            prevHistoryDataFlow.collect {
                onReceivePrevHistory(it)
            }
        }

        collectNewHistoryJob = coroutineScope?.launch {
            newHistoryTickItemFlow.collect {
                onReceiveNewHistory(it)
            }
        }

    }

    /**
     * Stops playback and every subscription, then drops the scope so nothing more is launched.
     * State is saved only when asked and only when a candle has been emitted, since toPlayerData
     * needs one.
     */
    fun clean(savePrevPlayerData: Boolean) {
        runJob?.cancel()
        requestAuxiliaryInitialHistoryJob?.cancel()
        requestInitialHistoryJob?.cancel()
        requestMoreJob?.cancel()
        collectPrevHistoryJob?.cancel()
        collectNewHistoryJob?.cancel()
        coroutineScope = null
        if (savePrevPlayerData && prevLastHistoryTickItem != null) {
            saveHistoryTickHandlerData(toPlayerData())
        }
    }

    /**
     * Keeps the current index and the last emitted candle. The reloaded data therefore goes
     * through the timeframe-change path and resumes from that candle.
     */
    fun resetToStartWithANewTimeFrame(newTimeFrame: TimeFrameOption) {
        runJob?.cancel()
        waitingForInitialHistory = true
        allSimulationHistoryData.clear()
        historyTickData.clear()
        initialTradeIndex = null
        currentTimeframe = newTimeFrame
        coroutineScope?.launch {
            requestInitialHistoryFlow.emit(
                currentTimeframe to simulation.dateInterval
            )
        }
    }

    /**
     * Forgets all progress and requests history from the trade date again, as on a first start.
     */
    fun reset() {
        runJob?.cancel()
        waitingForInitialHistory = true
        allSimulationHistoryData.clear()
        historyTickData.clear()
        _tradeCurrentIndex = -1
        initialTradeIndex = null
        prevLastHistoryTickItem = null
        playerData = null
        initPlayer(null)
    }

    /**
     * This throws when prevLastHistoryTickItem is null. A new empty HistoryTickItem stands in for
     * the last graph candle, which the saver replaces with the chart's last candle.
     */
    fun toPlayerData(): PlayerData {
        return PlayerData(
            simulation.id,
            speedValue,
            tradeCurrentIndex,
            currentTimeframe,
            initialTradeIndex,
            HistoryTickItem(),
            prevLastHistoryTickItem!!
        )
    }

}
