/*
 * Holds the state of a trade-date picker that offers both a slider and a calendar, and keeps the
 * two in step. UI actions go through triggerEvent into an unbounded channel, and one coroutine
 * started at construction handles them in arrival order. Handlers update uiState or dateState and,
 * where the other control must follow, post a one-shot event on onceEventChannel.
 */
package com.pridevia.more.gym.simulation.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pridevia.core.utility.DateUtils
import com.pridevia.core.utility.LocaleUtils

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.joda.time.DateTime

class ChooseTradeDateViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()
    private val _dateState = MutableStateFlow(DateTime.now())
    val dateState = _dateState.asStateFlow()

    /**
     * Unlimited capacity means send never suspends, so intents queue up instead of waiting.
     */
    private val actionIntents = Channel<ActionIntent>(Channel.UNLIMITED)
    private val _onceEventChannel = Channel<OnceEvent>(Channel.UNLIMITED)
    /**
     * A channel rather than a flow, so each event goes to one receiver and is consumed once.
     */
    val onceEventChannel: ReceiveChannel<OnceEvent> = _onceEventChannel

    /**
     * Starts the only collector of actionIntents; it runs until viewModelScope is cancelled.
     */
    init {
        handleIntent()
    }

    /**
     * Both sync events are sent from one coroutine, so the slider event always comes before the
     * calendar event.
     */
    fun start(currentDate: DateTime, currentInterval: Pair<DateTime, DateTime>) {
        _uiState.value = _uiState.value.copy(interval = currentInterval)
        _dateState.value = currentDate
        viewModelScope.launch {
            _onceEventChannel.send(OnceEvent.SynchronizeSliderSelector(currentDate, currentInterval))
            _onceEventChannel.send(OnceEvent.SynchronizeCalendar(currentDate))
        }
    }

    private fun handleIntent() {
        viewModelScope.launch {
            actionIntents.consumeAsFlow().collect {
                when (it) {
                    is ActionIntent.CirclePressed -> onCirclePressed()
                    is ActionIntent.CircleDragged -> onCircleDragged(it.percent)
                    is ActionIntent.CircleReleased -> onCircleReleased()
                    is ActionIntent.DateSelectedByCalendar -> onDateSelectedByCalendar(it.date)
                }
            }
        }
    }

    /**
     * scrollEnable stays false until a CircleReleased intent is handled.
     */
    private fun onCirclePressed() {
        _uiState.value = _uiState.value.copy(scrollEnable = false)
    }

    /**
     * Until start runs, the interval is the default pair of two now values. The calendar is not
     * told of each drag, only on release.
     */
    private fun onCircleDragged(percent: Int) {
        _dateState.value = DateUtils.getDateByPercentProportion(_uiState.value.interval.first, _uiState.value.interval.second, percent)
    }

    /**
     * Pushes the date from the last drag to the calendar.
     */
    private fun onCircleReleased() {
        _uiState.value = _uiState.value.copy(scrollEnable = true)
        viewModelScope.launch {
            _onceEventChannel.send(OnceEvent.SynchronizeCalendar(_dateState.value))
        }
    }

    /**
     * Only the slider is synced, since the calendar already shows this date.
     */
    private fun onDateSelectedByCalendar(date: DateTime) {
        _dateState.value = date
        viewModelScope.launch {
            _onceEventChannel.send(OnceEvent.SynchronizeSliderSelector(date, _uiState.value.interval))
        }
    }

    fun triggerEvent(intent: ActionIntent) {
        viewModelScope.launch {
            actionIntents.send(intent)
        }
    }

    /**
     * Takes a fresh now for both the date and the default interval. Events already queued on
     * either channel stay queued.
     */
    fun reset() {
        _uiState.value = UiState().copy()
        _dateState.value = DateTime.now()
    }

    sealed class ActionIntent {
        data object CirclePressed : ActionIntent()
        class CircleDragged(val percent: Int) : ActionIntent()
        data object CircleReleased : ActionIntent()
        class DateSelectedByCalendar(val date: DateTime) : ActionIntent()
    }

    sealed class OnceEvent {
        class SynchronizeSliderSelector(val date: DateTime, val interval: Pair<DateTime, DateTime>) : OnceEvent()
        class SynchronizeCalendar(val date: DateTime) : OnceEvent()
    }

    /**
     * The labels are read from the current language each time an instance is built with defaults,
     * as reset does.
     */
    data class UiState(
        val title: String = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.SIMULATION_TRADE_DATE),
        val description: String = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TRADE_DATE_DESCRIPTION),
        val startDateLabel: String = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.SIMULATION_START_DATE),
        val selectLabel: String = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.SELECT),
        val cancelLabel: String = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.CANCEL),
        val interval: Pair<DateTime, DateTime> = Pair(DateTime.now(), DateTime.now()),
        val scrollEnable: Boolean = true
    )
}
