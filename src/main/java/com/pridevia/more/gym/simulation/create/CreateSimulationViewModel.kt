/*
 * Keeps the state of a screen that builds a simulation from an instrument, a timeframe, a date
 * interval, a trade date and a name, then saves it. The UI passes ActionIntent objects to
 * triggerEvent; one collector coroutine hands them to the on* handlers, and each handler replaces
 * the immutable UiState held in a StateFlow. One-shot navigation and default-name events leave
 * through a separate channel. start must run first, because feedId is lateinit and the handlers
 * pass it to the start-date history command. The StartDateHistoryResultReceived intent then
 * narrows the interval to where data begins.
 */
package com.pridevia.more.gym.simulation.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.core.utility.DateUtils
import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.model.TimeFrameOption
import com.pridevia.data.domain.useCase.ExecStartDateHistoryCommandUseCase
import com.pridevia.data.domain.useCase.GetAllSimulationNamesUseCase
import com.pridevia.data.domain.useCase.GetAssetUrlUseCase
import com.pridevia.data.domain.useCase.SaveSimulationUseCase
import com.pridevia.rfp.connection.clientsdk.StartDatePerInstrument
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Minutes

class CreateSimulationViewModel @Inject constructor(
    private val saveSimulationUseCase: SaveSimulationUseCase,
    private val execStartDateHistoryCommandUseCase: ExecStartDateHistoryCommandUseCase,
    private val getAllSimulationNamesUseCase: GetAllSimulationNamesUseCase,
    private val getAssetUrlUseCase: GetAssetUrlUseCase
) : ViewModel() {
    /**
     * Handlers replace the whole UiState through copy and read _uiState.value again at each step,
     * so a helper called inside a handler sees the changes made earlier in that handler.
     */
    internal val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * UNLIMITED capacity means send never suspends. Unlike the StateFlow, each event is buffered
     * until one collector takes it, and it is delivered once.
     */
    internal val _onceEventChannel = Channel<OnceEvent>(Channel.UNLIMITED)
    val onceEventChannel: ReceiveChannel<OnceEvent> = _onceEventChannel

    // Intents are queued and handled one after another in handleIntent()
    private val actionIntents = Channel<ActionIntent>(Channel.UNLIMITED)
    /**
     * Reading this before start has run throws UninitializedPropertyAccessException. The
     * time-frame, instrument and history-result handlers all read it.
     */
    private lateinit var feedId: String

    /**
     * Stays null until the lookup in getValidDefaultName succeeds, and also stays null if that
     * lookup fails. While it is null, onNameChanged keeps the create button inactive.
     */
    private var allSimulationNames: List<String>? = null

    init {
        handleIntent()
    }

    /**
     * Only a non-null instrument triggers a history request at the H1 scale, using the pair's
     * second element as the code. A default name is proposed either way.
     */
    fun start(
        instrument: Pair<String, String>?,
        feedId: String
    ) {
        this.feedId = feedId
        instrument?.let {
            execStartDateHistoryCommandUseCase(
                feedId = feedId,
                code = it.second,
                timeScale = TimeFrameOption.H1.minutesCount
            )
            _uiState.value = _uiState.value.copy(
                instrument = it,
            )
        }
        getValidDefaultName()
    }

    private fun handleIntent() {
        viewModelScope.launch {
            // consumeAsFlow allows only one collector, and intents are handled in the order they
            // are received. Handlers that launch their own coroutine, such as create and button
            // clicks, can still finish out of order.
            actionIntents.consumeAsFlow().collect {
                when (it) {
                    is ActionIntent.ButtonClicked -> onButtonClicked(it.buttonIndex)
                    is ActionIntent.InstrumentSelected -> onInstrumentSelected(it.selected)
                    is ActionIntent.TimeFrameSelected -> onTimeFrameSelected(it.timeFrame)
                    is ActionIntent.NameChanged -> onNameChanged(it.name)
                    is ActionIntent.DateIntervalSelected -> onDateIntervalSelected(it.interval)
                    is ActionIntent.TradeDateSelected -> onTradeDateSelected(it.date)
                    is ActionIntent.CreateSimulationButtonClicked -> onCreateSimulationButtonClicked()
                    is ActionIntent.StartDateHistoryResultReceived -> onStartDateHistoryResultReceived(
                        it.startDatePerInstrument
                    )
                }
            }
        }
    }

    internal fun onStartDateHistoryResultReceived(startDatePerInstrument: StartDatePerInstrument) {
        with(startDatePerInstrument) {
            // If the data starts after the current interval start, the start moves forward to that
            // date and the end is kept. This can also recompute the trade date. Example: an
            // interval running from day 0 to day 7, with data from day 3, becomes day 3 to day 7.
            if (date > _uiState.value.interval.first.millis) {
                onDateIntervalSelected(
                    DateTime(date)
                            to DateTime(_uiState.value.interval.second)
                )
            }
            // The available start is set to the received date even when that date is earlier than
            // the current one.
            _uiState.value = _uiState.value.copy(
                availableInterval = DateTime(date) to _uiState.value.availableInterval.second

            )
            // A result for any other timescale triggers one request at M1. A result whose
            // timescale equals M1 ends the chain.
            if (timescale != TimeFrameOption.M1.minutesCount) {
                execStartDateHistoryCommandUseCase(
                    feedId = feedId,
                    code = _uiState.value.instrument.second,
                    timeScale = TimeFrameOption.M1.minutesCount
                )
            }
        }
    }

    internal fun onCreateSimulationButtonClicked() {
        viewModelScope.launch {
            // The id is passed as 0, and the interval ends are stored as millis. Every other field
            // is read from the state at the moment of the click.
            val simulation = Simulation(
                0,
                _uiState.value.name,
                _uiState.value.instrument.first,
                _uiState.value.instrument.second,
                _uiState.value.interval.first.millis to _uiState.value.interval.second.millis,
                _uiState.value.date.millis,
                _uiState.value.timeFrame,
            )
            saveSimulationUseCase.invoke(simulation)
            // This is sent only after the save call returns.
            _onceEventChannel.send(OnceEvent.NavigateToGym(_uiState.value.name))
        }
    }

    internal fun onTradeDateSelected(date: DateTime) {
        _uiState.value = _uiState.value.copy(
            date = date
        )
    }

    internal fun onDateIntervalSelected(interval: Pair<DateTime, DateTime>) {
        // A trade date on either interval end counts as inside and is kept. Otherwise it is
        // recomputed from the two ends by DateUtils.getMiddleDate.
        val safeTradeDate =
            if (!_uiState.value.date.isBefore(interval.first)
                && !_uiState.value.date.isAfter(interval.second)
            ) {
                _uiState.value.date
            } else {
                DateUtils.getMiddleDate(interval.first, interval.second)
            }

        _uiState.value = _uiState.value.copy(
            interval = interval,
            date = safeTradeDate
        )
    }


    /**
     * The button is active only when the name is not blank, the names list is loaded, and the list
     * does not contain the name by exact equals. Example: with ["Simulation 1"], "Simulation 1"
     * gives false and "Simulation 2" gives true.
     */
    internal fun onNameChanged(name: String) {
        _uiState.value = _uiState.value.copy(
            name = name,
            createButtonActive = if (name.isNotBlank()) allSimulationNames?.contains(name)?.not()
                ?: false else false
        )
    }


    internal fun onTimeFrameSelected(timeFrame: TimeFrameOption) {
        _uiState.value = _uiState.value.copy(
            timeFrame = timeFrame
        )
        // staticLimit is a limit in whole days. A longer interval keeps its start and ends at
        // start plus the limit. Example: a limit of 7 turns a 10-day interval into start to
        // start+7.
        timeFrame.staticLimit?.let {
            if (Days.daysBetween(
                    _uiState.value.interval.first,
                    _uiState.value.interval.second
                ).days > it
            ) {
                onDateIntervalSelected(_uiState.value.interval.first to _uiState.value.interval.first.plusDays(it))
            }
        }
        // An interval shorter than one bar of the timeframe is widened backwards from its end.
        // Example: for 60 minutes, a 30-minute span becomes end−60min to end.
        if (timeFrame.minutesCount > Minutes.minutesBetween(
                _uiState.value.interval.first,
                _uiState.value.interval.second
            ).minutes
        ) {
            onDateIntervalSelected(
                _uiState.value.interval.second.minusMinutes(timeFrame.minutesCount) to _uiState.value.interval.second
            )
        }
        // This request runs for every timeframe selection, after both adjustments above.
        execStartDateHistoryCommandUseCase(
            feedId = feedId,
            code = _uiState.value.instrument.second,
            timeScale = timeFrame.minutesCount
        )
    }

    /**
     * Indexes 0, 2, 3 and 4 send navigation events. Any other index, 1 included, sends nothing but
     * is still stored as selectedCard.
     */
    internal fun onButtonClicked(buttonIndex: Int) {
        viewModelScope.launch {
            when (buttonIndex) {
                0 -> _onceEventChannel.send(
                    OnceEvent.NavigateToChooseInstrument(_uiState.value.instrument)
                )
                2 -> _onceEventChannel.send(
                    OnceEvent.NavigateToChooseTimeFrame(_uiState.value.timeFrame)
                )
                3 -> _onceEventChannel.send(
                    OnceEvent.NavigateToChooseInterval(
                        currentInterval = _uiState.value.interval,
                        availableInterval = _uiState.value.availableInterval,
                        currentTimeframe = _uiState.value.timeFrame
                    )
                )
                4 -> _onceEventChannel.send(
                    OnceEvent.NavigateToChooseTradeDate(
                        currentDate = _uiState.value.date,
                        currentInterval = _uiState.value.interval
                    )
                )
            }
            _uiState.value = _uiState.value.copy(
                selectedCard = buttonIndex
            )
        }
    }

    internal fun onInstrumentSelected(selected: Pair<String, String>?) {
        // Only the first elements are compared, so a pair with the same first element and a
        // different second is ignored. A null selection while the current first is "" still
        // differs, so it stores "" to "" and requests history for an empty code.
        if (selected?.first != _uiState.value.instrument.first) {
            _uiState.value = _uiState.value.copy(
                instrument = selected ?: ("" to "")
            )
            execStartDateHistoryCommandUseCase(
                feedId = feedId,
                code = _uiState.value.instrument.second,
                timeScale = _uiState.value.timeFrame.minutesCount
            )
        }

    }

    /**
     * Only the UI state is restored, with fresh now-based defaults. feedId, allSimulationNames and
     * any queued events are left as they are.
     */
    fun reset() {
        _uiState.value = UiState()
    }

    // Proposes the first "Simulation N" name that is not taken yet
    private fun getValidDefaultName() {
        viewModelScope.launch {
            allSimulationNames = getAllSimulationNamesUseCase().getOrNull()
            // If the lookup failed, the list is null, the loop never runs, and the name is
            // "Simulation 1". Example: with "Simulation 1" and "Simulation 2" taken, the proposal
            // is "Simulation 3".
            var incrementedValue = 1
            while (allSimulationNames?.contains("Simulation $incrementedValue") == true) {
                incrementedValue++
            }
            _onceEventChannel.send(OnceEvent.SetSimulationDefaultName("Simulation $incrementedValue"))
        }
    }

    /**
     * A null asset URL becomes an empty string.
     */
    suspend fun getUrlAsset(assetName: String): String {
        return getAssetUrlUseCase(assetName) ?: ""
    }


    /**
     * Sending happens inside viewModelScope, so intents triggered after the ViewModel is cleared
     * are not delivered.
     */
    fun triggerEvent(intent: ActionIntent) {
        viewModelScope.launch {
            actionIntents.send(intent)
        }
    }

    /**
     * Each DateTime.now() is evaluated separately, so the defaults can differ by a few
     * milliseconds. They throw if H1 has no staticLimit. The default trade date is the middle of
     * the default interval.
     */
    data class UiState(
        val headerTitle: String = "",
        val instrument: Pair<String, String> = "" to "",
        val name: String = "",
        val timeFrame: TimeFrameOption = TimeFrameOption.H1,
        val interval: Pair<DateTime, DateTime> = DateTime.now()
            .minusDays(TimeFrameOption.H1.staticLimit!!) to DateTime.now(),
        val availableInterval: Pair<DateTime, DateTime> = DateTime.now()
            .minusDays(TimeFrameOption.H1.staticLimit!!) to DateTime.now(),
        val date: DateTime = DateUtils.getMiddleDate(
            DateTime.now()
                .minusDays(TimeFrameOption.H1.staticLimit!!), DateTime.now()
        ),
        val selectedCard: Int? = null,
        val createButtonActive: Boolean = false,
    )

    /**
     * These events are consumed once from onceEventChannel. Each one carries the current values
     * that the target screen starts from.
     */
    sealed class OnceEvent {
        class NavigateToChooseInstrument(val currentInstrument: Pair<String, String>) : OnceEvent()
        class NavigateToChooseTimeFrame(val currentTimeFrame: TimeFrameOption) : OnceEvent()
        class NavigateToChooseInterval(
            val currentInterval: Pair<DateTime, DateTime>,
            val availableInterval: Pair<DateTime, DateTime>,
            val currentTimeframe: TimeFrameOption
        ) :
            OnceEvent()

        class NavigateToChooseTradeDate(
            val currentDate: DateTime,
            val currentInterval: Pair<DateTime, DateTime>
        ) : OnceEvent()

        class NavigateToGym(val simulationName: String) : OnceEvent()
        class SetSimulationDefaultName(val defaultName: String) : OnceEvent()
    }

    /**
     * Every subclass is dispatched by handleIntent to the matching on* handler.
     */
    sealed class ActionIntent {
        class ButtonClicked(val buttonIndex: Int) : ActionIntent()
        class InstrumentSelected(val selected: Pair<String, String>?) : ActionIntent()
        class TimeFrameSelected(val timeFrame: TimeFrameOption) : ActionIntent()
        class NameChanged(val name: String) : ActionIntent()
        class DateIntervalSelected(val interval: Pair<DateTime, DateTime>) : ActionIntent()
        class TradeDateSelected(val date: DateTime) : ActionIntent()
        class CreateSimulationButtonClicked : ActionIntent()
        class StartDateHistoryResultReceived(val startDatePerInstrument: StartDatePerInstrument) :
            ActionIntent()
    }

}
