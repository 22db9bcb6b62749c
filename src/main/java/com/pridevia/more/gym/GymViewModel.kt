/*
 * Holds the gym screen's selected simulation and turns user intents into one-shot events for the
 * screen. Callers push ActionIntent values through triggerEvent into an unbounded channel. A
 * single coroutine started in init drains that channel and routes each intent to an on… handler.
 * Each handler either calls a data use case or sends a OnceEvent on a second unbounded channel,
 * which the screen reads. currentSimulation and the saved flag are shared by the handlers. The
 * shared MemoryRepository map of simulations pending reset is restored from preferences at
 * construction and written back in onCleared.
 */
package com.pridevia.more.gym

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.core.ui.customViews.PermanentBottomSheet
import com.pridevia.core.utility.MemoryRepository
import com.pridevia.data.data.dataSource.PreferenceDataSource
import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.RecordType
import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.model.TimeFrameOption
import com.pridevia.data.domain.useCase.ChangeSimulationNameUseCase
import com.pridevia.data.domain.useCase.ClearGymUseCase
import com.pridevia.data.domain.useCase.GetAllPositionsUseCase
import com.pridevia.data.domain.useCase.GetPlayerData
import com.pridevia.data.domain.useCase.GetSimulationByIdUseCase
import com.pridevia.data.domain.useCase.GetSimulationByNameUseCase
import com.pridevia.data.domain.useCase.RemovePlayerDataAndPositionsUseCase
import com.pridevia.data.domain.useCase.RemoveSimulationUseCase
import com.pridevia.data.domain.useCase.SaveSimulationUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import org.joda.time.DateTime

/**
 * Separates entries in the stored pending-reset string. The save and restore code below uses the
 * same three-semicolon literal directly, so both sides must change together.
 */
internal const val SEPARATOR = ";;;"

internal const val SIMULATION_NAME_KEY = "simulationNameKey"

class GymViewModel @Inject constructor(
    private val simulationByIdUseCase: GetSimulationByIdUseCase,
    private val simulationByNameUseCase: GetSimulationByNameUseCase,
    private val changeSimulationNameUseCase: ChangeSimulationNameUseCase,
    private val removeSimulationUseCase: RemoveSimulationUseCase,
    private val saveSimulationUseCase: SaveSimulationUseCase,
    private val getPlayerData: GetPlayerData,
    private val removePlayerDataAndPositionsUseCase: RemovePlayerDataAndPositionsUseCase,
    private val preferenceDataSource: PreferenceDataSource,
    private val getAllPositionsUseCase: GetAllPositionsUseCase,
    private val clearGymUseCase: ClearGymUseCase,
) : ViewModel() {

    /**
     * Becomes true once the current simulation has been saved after a play request. It is cleared
     * whenever another simulation is selected, so each selection is saved at most once.
     */
    private var currentSimulationWasSaved: Boolean = false
    /**
     * The simulation the player is showing. It stays null until start, a chart change or a
     * creation finds one by name, and several handlers do nothing while it is null.
     */
    var currentSimulation: Simulation? = null

    /**
     * STATE
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Events
     */
    private val actionIntents = Channel<ActionIntent>(Channel.UNLIMITED)

    /**
     * The channel is unbounded, so send never suspends and events queue until the screen receives
     * them. Each event goes to one receiver. It is internal so the handler extensions in this
     * package can send on it.
     */
    internal val _onceEventChannel = Channel<OnceEvent>(capacity = Channel.UNLIMITED)
    val onceEventChannel: ReceiveChannel<OnceEvent> = _onceEventChannel
    val accountProgressFlow = MutableStateFlow(100)

    data class UiState(
        val toolbarCollapsed: Boolean = false
    )
    /**
     * Starts the intent collector before anything can be triggered, then reloads the pending
     * resets saved by an earlier instance.
     */
    init {
        handleIntent()
        restoreSimulationsToResetList()
    }

    /**
     * Intents are queued rather than handled inline, so they run one at a time on the collector
     * coroutine, in the order they reach the channel.
     */
    fun triggerEvent(intent: ActionIntent) {
        viewModelScope.launch {
            actionIntents.send(intent)
        }
    }

    /**
     * Looks the simulation up by name. On a hit it makes that simulation current and sends
     * StartSimulation with its stored player data and any pending-reset timeframe. On a miss it
     * asks the screen to open simulation creation, prefilled with the first stored instrument
     * name, or an empty string when none is stored.
     */
    fun start(simulationName: String) {
        simulationByNameUseCase.invoke(simulationName)?.let {
            currentSimulation = it
            currentSimulationWasSaved = false
            viewModelScope.launch(Dispatchers.IO) {
                val data =
                    getPlayerData.invoke(it.id)
                val timeframe = MemoryRepository.simulationsPendingForReset[it.id.toString()]
                _onceEventChannel.send(
                    OnceEvent.StartSimulation(
                        simulation = it,
                        playerData = data,
                        pendingReset = timeframe
                    )
                )
                // The pending entry is removed after the send, so the event still carries the
                // timeframe and the reset is handed over only once.
                MemoryRepository.simulationsPendingForReset.remove(it.id.toString())
            }
            return
        }
        viewModelScope.launch {
            _onceEventChannel.send(
                OnceEvent.NavigateToCreateSimulation(
                    preferenceDataSource.getFirstInstrumentName() ?: ""
                )
            )
        }
    }

    /**
     * Loads every position once and seeds the shared in-memory store. A failed load gives a null
     * result and leaves the store untouched.
     */
    fun initPositionsList() {
        viewModelScope.launch {
            val list = getAllPositionsUseCase().getOrNull()
            if (list != null) {
                MemoryRepository.initPositions(list)
            }
        }
    }

    /**
     * Walks the TimeFrameOption entries from the last declared to the first. It returns the first
     * one whose step from currentDate still ends before the simulation's end time, the second
     * value of dateInterval. For example, with 30 minutes left, a 60-minute timeframe is skipped.
     * Returns null when there is no current simulation or no step fits.
     */
    fun findLastAvailableTimeframe(currentDate: DateTime): TimeFrameOption? {
        val simulation: Simulation = currentSimulation ?: return null
        return TimeFrameOption.entries.reversed().firstOrNull { timeframe ->
            val newDate = currentDate.plusMinutes(timeframe.minutesCount)
            newDate.isBefore(simulation.dateInterval.second.toLong())
        }
    }

    /**
     * The collector never ends on its own; it runs until viewModelScope is cancelled.
     */
    private fun handleIntent() {
        viewModelScope.launch {
            // Dispatches each incoming intent to its handler
            actionIntents.consumeAsFlow().collect { intent ->
                when (intent) {
                    is ActionIntent.SimulationChartChangeRequested ->
                        onSimulationChartChangeRequested(intent.simulationName, intent.savePrevPlayerData)
                    is ActionIntent.SimulationCreated -> onSimulationCreated(intent.simulationName)
                    is ActionIntent.RenameClicked -> onRenameClicked(intent.simulationName)
                    is ActionIntent.ResetClicked -> onResetClicked(intent.simulation)
                    is ActionIntent.RemoveClicked -> onRemoveClicked(intent.simulation)
                    is ActionIntent.ResetWasConfirmed -> onResetWasConfirmed(intent.simulation)
                    is ActionIntent.RemoveSimulation -> onRemoveSimulation(intent.simulationName)
                    is ActionIntent.ChangeName -> onChangeName(intent.newName, intent.oldName)
                    is ActionIntent.PermanentBottomSheetStateChanged ->
                        onPermanentBottomSheetStateChanged(intent.state)
                    is ActionIntent.RequestCreatingNewSimulation -> onRequestCreatingNewSimulation()
                    is ActionIntent.PlayWasRequestedToThePlayer -> onPlayWasRequestedToThePlayer()
                    is ActionIntent.CellPositionOrderWasClicked -> onCellPositionOrderWasClicked(intent.position)
                    is ActionIntent.ClosePositionOrderWasClicked -> onClosePositionOrderWasClicked(intent.position)
                    is ActionIntent.CloseOpenPositionsWasRequested -> onCloseOpenPositionsWasRequested()
                    is ActionIntent.CancelOrdersWasRequested -> onCancelOrdersWasRequested()
                    is ActionIntent.ResetGymClicked -> onResetGymClicked()
                }
            }
        }
    }

    /**
     * Wipes the gym through the use case. No event is sent, so the screen gets no notice from
     * here.
     */
    internal fun onResetGymClicked() {
        viewModelScope.launch {
            clearGymUseCase.invoke()
        }
    }


    /**
     * Sends the current simulation's open positions from the in-memory store, or an empty list
     * when the store has nothing for its id. Nothing is sent when there is no current simulation.
     */
    internal fun onCloseOpenPositionsWasRequested() {
        viewModelScope.launch {
            currentSimulation?.let {
                val positions = MemoryRepository.positionsFlow.value[it.id]?.filter {
                    position -> position.state == RecordType.OPEN
                } ?: listOf()
                _onceEventChannel.send(OnceEvent.CloseOpenPositions(positions))
            }
        }
    }

    /**
     * Works like closing open positions, but selects PENDING positions as the orders to cancel.
     */
    internal fun onCancelOrdersWasRequested() {
        viewModelScope.launch {
            currentSimulation?.let {
                val positions = MemoryRepository.positionsFlow.value[it.id]?.filter {
                    position -> position.state ==  RecordType.PENDING
                } ?: listOf()
                _onceEventChannel.send(OnceEvent.CancelOrders(positions))
            }
        }
    }

    /**
     * Open and pending positions are selected and shown as live details. Any other state gets the
     * closed-position details.
     */
    internal fun onCellPositionOrderWasClicked(position: Position) {
        viewModelScope.launch {
            if (position.state == RecordType.OPEN || position.state == RecordType.PENDING) {
                handleCellPositionOrderWasClicked(position)
            } else {
                _onceEventChannel.send(OnceEvent.ShowClosedPositionDetails(position))
            }
        }

    }

    /**
     * Always asks the screen to close the position, whatever its state.
     */
    internal fun onClosePositionOrderWasClicked(position: Position) {
        viewModelScope.launch {
            _onceEventChannel.send(OnceEvent.ClosePositionOrder(position))
        }
    }

    /**
     * Reads the player data before deleting it, because its timeframe is needed afterwards.
     */
    internal fun onResetWasConfirmed(simulation: Simulation) {
        viewModelScope.launch {
            val playerData = getPlayerData.invoke(simulation.id)
            removePlayerDataAndPositionsUseCase(simulation.id)
            MemoryRepository.deleteSimulationPositions(simulation.id)

            // A simulation that is not on screen is only marked: its timeframe is recorded as a
            // pending reset, which start or a chart change hands over on the next open. An
            // existing mark is kept, and nothing is marked when no player data was stored. The
            // simulation on screen is reset at once through ResetSimulationState.
            if (currentSimulation == null || simulation.id !=
                (currentSimulation as? Simulation)?.id
            ) {
                if (!MemoryRepository.simulationsPendingForReset.containsKey(
                        simulation.id.toString()
                    ) && playerData != null
                ) {
                    MemoryRepository.simulationsPendingForReset[simulation.id.toString()] =
                        playerData.currentTimeframe
                }
            } else {
                _onceEventChannel.send(OnceEvent.ResetSimulationState)
            }
        }
    }

    /**
     * The flag is set before launching, so repeated play requests save only once per selection.
     * The simulation is reloaded by id before saving, and nothing is saved if the reload finds
     * none.
     */
    internal fun onPlayWasRequestedToThePlayer() {
        if (!currentSimulationWasSaved) {
            currentSimulation?.let {
                currentSimulationWasSaved = true
                viewModelScope.launch {
                    val freshSimulation = simulationByIdUseCase.invoke(currentSimulation!!.id)
                    if (freshSimulation != null) {
                        saveSimulationUseCase.invoke(freshSimulation)
                    }
                }
            }
        }
    }

    /**
     * Prefills creation with the current simulation's instrument and does nothing when there is no
     * current simulation.
     */
    internal fun onRequestCreatingNewSimulation() {
        viewModelScope.launch {
            currentSimulation?.let { simulation ->
                _onceEventChannel.send(
                    OnceEvent.NavigateToCreateSimulation(simulation.instrument)
                )
            }
        }
    }


    internal fun onRemoveSimulation(simulationName: String) {
        viewModelScope.launch {
            removeSimulationUseCase.invoke(simulationName)
        }
    }

    internal fun onChangeName(newName: String, oldName: String) {
        viewModelScope.launch {
            changeSimulationNameUseCase.invoke(newName, oldName)
        }
    }

    /**
     * Unlike start, a name that is not found clears currentSimulation and sends nothing. The
     * savePrevPlayerData flag is carried through to StartSimulation.
     */
    internal fun onSimulationChartChangeRequested(simulationName: String, savePrevPlayerData: Boolean) {
        val simulation = simulationByNameUseCase.invoke(simulationName)
        currentSimulation = simulation
        currentSimulationWasSaved = false
        simulation?.let {
            viewModelScope.launch(Dispatchers.IO) {
                val data =
                    getPlayerData.invoke(it.id)
                val timeframe = MemoryRepository.simulationsPendingForReset[it.id.toString()]
                _onceEventChannel.send(
                    OnceEvent.StartSimulation(
                        simulation = it,
                        playerData = data,
                        pendingReset = timeframe,
                        savePrevPlayerData = savePrevPlayerData
                    )
                )
                MemoryRepository.simulationsPendingForReset.remove(it.id.toString())
            }
        }
    }

    /**
     * A freshly created simulation gets no pending reset: the event carries null and the pending
     * map is left alone.
     */
    internal fun onSimulationCreated(simulationName: String) {
        val simulation = simulationByNameUseCase.invoke(simulationName)
        currentSimulation = simulation
        currentSimulationWasSaved = false
        simulation?.let {
            viewModelScope.launch(Dispatchers.IO) {
                val data =
                    getPlayerData.invoke(it.id)
                _onceEventChannel.send(
                    OnceEvent.StartSimulation(
                        simulation = it,
                        playerData = data,
                        pendingReset = null,
                    )
                )
            }
        }
    }

    internal fun onRenameClicked(simulationName: String) {
        viewModelScope.launch {
            _onceEventChannel.send(OnceEvent.ShowRename(currentSimulationName = simulationName))
        }
    }

    internal fun onResetClicked(simulation: Simulation) {
        viewModelScope.launch {
            _onceEventChannel.send(OnceEvent.ShowResetConfirmation(simulation))
        }
    }

    internal fun onRemoveClicked(simulation: Simulation) {
        viewModelScope.launch {
            _onceEventChannel.send(OnceEvent.ShowCloseConfirmation(simulation))
        }
    }

    /**
     * toolbarCollapsed becomes true for every sheet state except COLLAPSED.
     */
    internal fun onPermanentBottomSheetStateChanged(state: PermanentBottomSheet.State) {
        _uiState.value = _uiState.value.copy(
            toolbarCollapsed = state != PermanentBottomSheet.State.COLLAPSED
        )
    }

    /**
     * Inputs the screen sends through triggerEvent. Each subtype is routed to one on… handler.
     */
    sealed class ActionIntent {
        class SimulationChartChangeRequested(
            val simulationName: String,
            val savePrevPlayerData: Boolean = true,
        ) : ActionIntent()
        class SimulationCreated(val simulationName: String) : ActionIntent()
        class RenameClicked(val simulationName: String) : ActionIntent()
        class ResetClicked(val simulation: Simulation) : ActionIntent()
        class RemoveClicked(val simulation: Simulation) : ActionIntent()
        class ResetWasConfirmed(val simulation: Simulation) : ActionIntent()
        class RemoveSimulation(val simulationName: String) : ActionIntent()
        class ChangeName(val newName: String, val oldName: String) : ActionIntent()
        class PermanentBottomSheetStateChanged(val state: PermanentBottomSheet.State) : ActionIntent()
        class RequestCreatingNewSimulation : ActionIntent()
        data object PlayWasRequestedToThePlayer : ActionIntent()
        class CellPositionOrderWasClicked(
            val position: Position
        ) : ActionIntent()
        class ClosePositionOrderWasClicked(
            val position: Position
        ) : ActionIntent()
        data object CloseOpenPositionsWasRequested : ActionIntent()
        data object CancelOrdersWasRequested : ActionIntent()
        data object ResetGymClicked : ActionIntent()
    }

    /**
     * One-shot instructions for the screen, sent on the once-event channel.
     */
    sealed class OnceEvent {
        /**
         * pendingReset carries a timeframe that onResetWasConfirmed recorded for a simulation that
         * was not on screen. It is null when no reset is pending.
         */
        class StartSimulation(
            val simulation: Simulation,
            val playerData: PlayerData?,
            val pendingReset: TimeFrameOption?,
            val savePrevPlayerData: Boolean = true,
        ) : OnceEvent()
        data object ShowPositionDetails : OnceEvent()
        class ShowClosedPositionDetails(val position: Position) : OnceEvent()
        class ShowRename(val currentSimulationName: String) : OnceEvent()
        class ShowResetConfirmation(val simulation: Simulation) : OnceEvent()
        class ShowCloseConfirmation(val simulation: Simulation) : OnceEvent()
        class NavigateToCreateSimulation(val instrument: String) : OnceEvent()
        data object ResetSimulationState : OnceEvent()
        class ClosePositionOrder(val position: Position) : OnceEvent()
        class CloseOpenPositions(val positions: List<Position>) : OnceEvent()
        class CancelOrders(val orders: List<Position>) : OnceEvent()

    }

    /**
     * Flattens the pending map into one string. Each entry becomes the id, a comma and a space,
     * then the timeframe's enum name, and entries are joined by three semicolons. Ids 3 and 9 give
     * two such entries with the separator between them.
     */
    private fun saveSimulationsToReset() {
        preferenceDataSource.setSimulationsPendingForReset(
            MemoryRepository.simulationsPendingForReset.toList()
                .map { "${it.first}, ${it.second.name}" }.joinToString(";;;")
        )
    }

    /**
     * Reverses saveSimulationsToReset. It splits on the entry separator, then on the comma and
     * space, and maps each name back with TimeFrameOption.valueOf. Empty or missing stored data
     * adds nothing, and restored entries overwrite any existing key.
     */
    private fun restoreSimulationsToResetList() {
        val data = preferenceDataSource.getSimulationsPendingForReset() ?: ""
        if (data.isNotEmpty()) {
            data.split(";;;").map {
                val parts = it.split(", ")
                parts[0] to parts[1]
            }.forEach {
                MemoryRepository.simulationsPendingForReset[it.first] =
                    TimeFrameOption.valueOf(it.second)
            }
        }
    }

    /**
     * Persists pending resets when the view model is destroyed, so the next instance restores them
     * in init.
     */
    override fun onCleared() {
        super.onCleared()
        saveSimulationsToReset()
    }
}
