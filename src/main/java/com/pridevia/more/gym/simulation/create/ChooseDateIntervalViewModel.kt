/*
 * Holds the state of a screen where a start and end date are picked, either by dragging two
 * circles along an available range or by choosing a date on a calendar. Taps, drags and calendar
 * picks come in as ActionIntent values through triggerEvent. They are queued on an unbounded
 * channel and handled one at a time by the collector that init starts. Each handler updates
 * uiState and dateIntervalState, then sends OnceEvent values so the range selector and the
 * calendar can redraw to match. start must be called before any release or calendar intent,
 * because the limit checks read the lateinit currentTimeframe.
 */
package com.pridevia.more.gym.simulation.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pridevia.core.utility.DateUtils
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.data.domain.model.TimeFrameOption

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Minutes

internal class ChooseDateIntervalViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Defaults to the last ten years up to now, the same span as UiState.availableInterval, until
     * start or reset replaces it.
     */
    private val _dateIntervalState =
        MutableStateFlow(DateTime.now().minusYears(10) to DateTime.now())
    val dateIntervalState = _dateIntervalState.asStateFlow()

    /**
     * Supplies staticLimit, a maximum span in days that is skipped when null, and minutesCount, a
     * minimum span in minutes; both clamps read it.
     */
    private lateinit var currentTimeframe: TimeFrameOption

    fun start(
        currentInterval: Pair<DateTime, DateTime>,
        availableInterval: Pair<DateTime, DateTime>,
        currentTimeframe: TimeFrameOption,
    ) {
        this.currentTimeframe = currentTimeframe
        // Focus starts on the start date, so the calendar event sent below shows
        // currentInterval.first.
        _uiState.value = _uiState.value.copy(availableInterval = availableInterval, startFocused = true)
        _dateIntervalState.value = currentInterval
        // Both sends run in one coroutine, so the range selector event is queued ahead of the
        // calendar event.
        viewModelScope.launch {
            _onceEventChannel.send(OnceEvent.SynchronizeRangeSelector(currentInterval, availableInterval))
            _onceEventChannel.send(OnceEvent.SynchronizeCalendar(currentInterval.first))
        }
    }

    /* Intent Handling */

    private val actionIntents = Channel<ActionIntent>(Channel.UNLIMITED)

    /**
     * With an unlimited buffer, send never suspends, and events wait until the UI receives them;
     * each event goes to a single receiver.
     */
    private val _onceEventChannel = Channel<OnceEvent>(Channel.UNLIMITED)
    val onceEventChannel: ReceiveChannel<OnceEvent> = _onceEventChannel

    /**
     * Must stay below the actionIntents declaration, because property initializers and init blocks
     * run in textual order.
     */
    init {
        handleIntent()
    }

    sealed class ActionIntent {
        class CirclePressed(val isStart: Boolean) : ActionIntent()
        class CircleDragged(val percent: Int, val isFirstCircle: Boolean) : ActionIntent()
        data object CircleReleased : ActionIntent()
        class DateOptionSelected(val isStart: Boolean) : ActionIntent()
        class DateSelectedByCalendar(val date: DateTime) : ActionIntent()
    }

    sealed class OnceEvent {
        class SynchronizeRangeSelector(
            val interval: Pair<DateTime, DateTime>,
            val availableInterval: Pair<DateTime, DateTime>,
            val isStart: Boolean? = null
        ) : OnceEvent()

        class SynchronizeCalendar(
            val date: DateTime,
        ) : OnceEvent()
    }

    /**
     * The single collector applies intents strictly in arrival order, so no two handlers change
     * the state at once.
     */
    private fun handleIntent() {
        viewModelScope.launch {
            actionIntents.consumeAsFlow().collect { intent ->
                when (intent) {
                    is ActionIntent.CirclePressed -> onCirclePressed(intent.isStart)
                    is ActionIntent.CircleDragged -> onCircleDragged(intent.percent, intent.isFirstCircle)
                    is ActionIntent.CircleReleased -> onCircleReleased()
                    is ActionIntent.DateOptionSelected -> onDateOptionSelected(intent.isStart)
                    is ActionIntent.DateSelectedByCalendar -> onDateSelectedByCalendar(intent.date)
                }
            }
        }
    }

    private fun onCirclePressed(isStart: Boolean) {
        // Scrolling is turned off while a circle is held, so the drag is not taken as a scroll.
        _uiState.value = _uiState.value.copy(startFocused = isStart, scrollEnable = false)
    }

    /**
     * The percent is mapped onto availableInterval by DateUtils, and only the dragged end is
     * replaced. Limits are applied on release, not here, and nothing here checks that start stays
     * before end.
     */
    private fun onCircleDragged(percent: Int, isFirstCircle: Boolean) {
        _dateIntervalState.value = if (isFirstCircle) {
            DateUtils.getDateByPercentProportion(
                _uiState.value.availableInterval.first,
                _uiState.value.availableInterval.second,
                percent,
            ) to _dateIntervalState.value.second
        } else {
            _dateIntervalState.value.first to DateUtils.getDateByPercentProportion(
                _uiState.value.availableInterval.first,
                _uiState.value.availableInterval.second,
                percent,
            )
        }
    }

    private fun onCircleReleased() {
        _uiState.value = _uiState.value.copy(scrollEnable = true)
        // Check if interval is bigger than max-days limit
        val intervalSizeLimitBroken = currentTimeframe.staticLimit != null &&
            Days.daysBetween(_dateIntervalState.value.first, _dateIntervalState.value.second).days >
                    currentTimeframe.staticLimit!!
        // Check if interval is smaller the minimum-minute limit
        val intervalMinLimitBroken = currentTimeframe.minutesCount > Minutes.minutesBetween(
            _dateIntervalState.value.first,
            _dateIntervalState.value.second,
        ).minutes
        if (intervalSizeLimitBroken) {
            // Example with staticLimit 30 and start focused: 1 Jan to 15 Mar spans 73 days, so the
            // end becomes 31 Jan. With end focused, the start moves to 30 days before the end
            // instead.
            _dateIntervalState.value = if (_uiState.value.startFocused) {
                _dateIntervalState.value.first to _dateIntervalState.value.first.plusDays(
                    currentTimeframe.staticLimit!!,
                )
            } else {
                _dateIntervalState.value.second.minusDays(currentTimeframe.staticLimit!!) to _dateIntervalState.value.second
            }
            // isStart is the opposite of focus, which names the circle that was just moved.
            viewModelScope.launch {
                _onceEventChannel.send(
                    OnceEvent.SynchronizeRangeSelector(
                        _dateIntervalState.value,
                        _uiState.value.availableInterval,
                        !_uiState.value.startFocused,
                    ),
                )
            }
        }
        if (intervalMinLimitBroken) {
            // Example with minutesCount 60, a 20-minute span and start focused: the start moves to
            // 60 minutes before the end. With end focused, the end moves to 60 minutes after the
            // start.
            _dateIntervalState.value = if (_uiState.value.startFocused) {
                _dateIntervalState.value.second.minusMinutes(currentTimeframe.minutesCount) to _dateIntervalState.value.second
            } else {
                _dateIntervalState.value.first to _dateIntervalState.value.first.plusMinutes(currentTimeframe.minutesCount)
            }
            // Here the moved circle is the start exactly when start is focused, so focus is passed
            // as is.
            viewModelScope.launch {
                _onceEventChannel.send(
                    OnceEvent.SynchronizeRangeSelector(
                        _dateIntervalState.value,
                        _uiState.value.availableInterval,
                        _uiState.value.startFocused,
                    ),
                )
            }
        }

        // Sent on every release, after any correction events, so the calendar shows the final date
        // of the focused end.
        viewModelScope.launch {
            _onceEventChannel.send(
                OnceEvent.SynchronizeCalendar(
                    if (_uiState.value.startFocused) {
                        _dateIntervalState.value.first
                    } else {
                        _dateIntervalState.value.second
                    },
                ),
            )
        }
    }

    private fun onDateOptionSelected(isStart: Boolean) {
        // Only focus changes; the interval stays as it is and the calendar jumps to the chosen
        // end.
        _uiState.value = _uiState.value.copy(startFocused = isStart)

        viewModelScope.launch {
            _onceEventChannel.send(
                OnceEvent.SynchronizeCalendar(
                    if (isStart) {
                        _dateIntervalState.value.first
                    } else {
                        _dateIntervalState.value.second
                    },
                ),
            )
        }
    }

    private fun onDateSelectedByCalendar(date: DateTime) {
        // The picked date replaces whichever end is focused, and then the same two clamps as on
        // release are applied.
        _dateIntervalState.value = if (_uiState.value.startFocused) {
            date to _dateIntervalState.value.second
        } else {
            _dateIntervalState.value.first to date
        }

        // Check if interval is bigger than max-days limit
        val intervalSizeLimitBroken = currentTimeframe.staticLimit != null &&
            Days.daysBetween(_dateIntervalState.value.first, _dateIntervalState.value.second).days >
                    currentTimeframe.staticLimit!!
        // Check if interval is smaller the minimum-minute limit
        val intervalMinLimitBroken = currentTimeframe.minutesCount > Minutes.minutesBetween(
            _dateIntervalState.value.first,
            _dateIntervalState.value.second,
        ).minutes
        if (intervalSizeLimitBroken) {
            _dateIntervalState.value = if (_uiState.value.startFocused) {
                _dateIntervalState.value.first to _dateIntervalState.value.first.plusDays(
                    currentTimeframe.staticLimit!!,
                )
            } else {
                _dateIntervalState.value.second.minusDays(currentTimeframe.staticLimit!!) to _dateIntervalState.value.second
            }
            // Corrections here sync the calendar rather than the range selector, because the range
            // selector gets one event after all checks are done.
            viewModelScope.launch {
                _onceEventChannel.send(
                    OnceEvent.SynchronizeCalendar(
                        if (_uiState.value.startFocused) {
                            _dateIntervalState.value.first
                        } else {
                            _dateIntervalState.value.second
                        },
                    ),
                )
            }
        }
        if (intervalMinLimitBroken) {
            _dateIntervalState.value = if (_uiState.value.startFocused) {
                _dateIntervalState.value.second.minusMinutes(currentTimeframe.minutesCount) to _dateIntervalState.value.second
            } else {
                _dateIntervalState.value.first to _dateIntervalState.value.first.plusMinutes(currentTimeframe.minutesCount)
            }
            viewModelScope.launch {
                _onceEventChannel.send(
                    OnceEvent.SynchronizeCalendar(
                        if (_uiState.value.startFocused) {
                            _dateIntervalState.value.first
                        } else {
                            _dateIntervalState.value.second
                        },
                    ),
                )
            }
        }

        // isStart is null when the maximum-days clamp fired and otherwise follows focus.
        viewModelScope.launch {
            _onceEventChannel.send(
                OnceEvent.SynchronizeRangeSelector(
                    _dateIntervalState.value,
                    _uiState.value.availableInterval,
                    isStart = if (intervalSizeLimitBroken) {
                        null
                    } else {
                        _uiState.value.startFocused
                    },
                ),
            )
        }
    }

    /* API */

    fun triggerEvent(intent: ActionIntent) {
        // Sending from a coroutine keeps this call non-blocking; the unlimited buffer means the
        // send never waits.
        viewModelScope.launch {
            actionIntents.send(intent)
        }
    }

    /* Reset */
    fun reset() {
        // Labels, focus, scroll and both intervals return to their defaults. currentTimeframe and
        // the running collector are left as they are.
        _uiState.value = UiState()
        _dateIntervalState.value = DateTime.now().minusYears(10) to DateTime.now()
    }

    /**
     * The text defaults come from LocaleUtils, which is called each time a UiState is created with
     * defaults, including on every reset.
     */
    data class UiState(
        val title: String = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TRADERS_GYM_INTERVAL),
        val description: String = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.DATE_INTERVAL_DESCRIPTION),
        val startLabel: String = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.SIMULATION_START_DATE),
        val endLabel: String = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.SIMULATION_END_DATE),
        val selectLabel: String = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.SELECT),
        val cancelLabel: String = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.CANCEL),
        val availableInterval: Pair<DateTime, DateTime> = DateTime.now().minusYears(10) to DateTime.now(),
        val startFocused: Boolean = true,
        val scrollEnable: Boolean = true,
    )
}
