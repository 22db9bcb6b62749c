/*
 * Keeps the state of a list of trading simulations in which one row is selected and, while the
 * bottom sheet is open, followed by that simulation's open positions, pending orders or closed
 * positions. Screen actions arrive as ActionIntent values on one queue that a single collector
 * handles in order, and one-off requests to the screen go out as OnceEvent values on a second
 * queue. The simulation flow and the positions flow both funnel into fixUiItemsList, which strips
 * every child row and rebuilds them under the selected simulation. currentSimulationIndex is an
 * index into the flat uiState list, so it must be recomputed whenever rows are added or removed,
 * while currentSimulationId stays the stable key.
 */
package com.pridevia.more.gym.simulation.list

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.core.ui.customViews.PermanentBottomSheet
import com.pridevia.core.utility.CurrencyFormatter
import com.pridevia.core.utility.LocaleUtils.CurrentLanguageTokenKey
import com.pridevia.core.utility.LocaleUtils.getCurrentLanguageToken
import com.pridevia.core.utility.MemoryRepository
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.RecordType
import com.pridevia.data.domain.model.Side
import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.model.SpeedValues
import com.pridevia.data.domain.useCase.GetAssetUrlUseCase
import com.pridevia.data.domain.useCase.GetSimulationByNameUseCase
import com.pridevia.data.domain.useCase.GetSimulationListUseCase
import com.pridevia.localization.Localizer
import com.pridevia.localization.Localizer.getValue
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.CancelAllOrdersItemUi
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.ClosedItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.CreateButtonItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.EmptyListItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.LastItemSpace
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.OrderItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.PositionItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.ShowMoreItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.SimulationItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.TotalItemUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SimulationListViewModel @Inject constructor(
    private val getSimulationListUseCase: GetSimulationListUseCase,
    private val getSimulationByNameUseCase: GetSimulationByNameUseCase,
    private val getAssetUrlUseCase: GetAssetUrlUseCase,
) : ViewModel() {
    /**
     * Relaunched on every start call; the reference is only overwritten, never cancelled here.
     */
    private lateinit var listJob: Job
    /**
     * Null until the first start; the check in start keeps a single collector of the positions
     * flow however often start is called.
     */
    var positionsJob: Job? = null
    /**
     * Set in init and cleared on the first simulation emission, so only that emission picks the
     * initial or first simulation instead of reacting to added or deleted ones.
     */
    private var isStartingForFirstTime: Boolean = false

    /**
     * Capacity Int.MAX_VALUE makes send never suspend, so intents queue in the order triggerEvent
     * launched them.
     */
    private val actionIntents = Channel<ActionIntent>(Int.MAX_VALUE)
    private val _onceEventChannel = Channel<OnceEvent>(Int.MAX_VALUE)
    val onceEventChannel: ReceiveChannel<OnceEvent> = _onceEventChannel
    /**
     * Mirrors the last emitted simulation list and is used to find newly added simulations by id.
     */
    val items: MutableList<Simulation> = ArrayList()
    /**
     * Flat list of SimulationItemUiState rows, plus child rows under the selected one when the
     * sheet is not collapsed, then a create button and, when collapsed, a trailing space row.
     */
    val uiState = mutableStateListOf<SimulationListUiItem>().toMutableStateList()
    private var baseCurrency: String? = null
    private var getQuantityTex: ((position: Position) -> String)? = null
    /**
     * First is the number of OPEN positions, second the number of PENDING ones, both for the
     * selected simulation; refreshed at the end of every fixUiItemsList.
     */
    val positionsOrdersCount = mutableStateOf(0 to 0)
    /**
     * -1 means no simulation is selected; otherwise it indexes uiState, not items.
     */
    val currentSimulationIndex = mutableIntStateOf(-1)
    /**
     * 0 means no simulation is selected.
     */
    val currentSimulationId = mutableIntStateOf(0)
    private var currentBottomSheetState = PermanentBottomSheet.State.COLLAPSED
    /**
     * Starts false because the sheet starts COLLAPSED; updated only by
     * onPermanentBottomSheetStateChanged.
     */
    val scrollingAllowed = mutableStateOf(currentBottomSheetState != PermanentBottomSheet.State.COLLAPSED)
    /**
     * Keyed by simulation id; a missing key is treated as an empty list everywhere below.
     */
    var positions: Map<Int, List<Position>> = HashMap()

    init {
        // The intent collector must exist before any triggerEvent call so queued intents are
        // handled.
        handleIntent()
        isStartingForFirstTime = true
    }

    fun start(initialSimulationName: String?) {
        initialSimulationName?.let {
            // A name that resolves to nothing leaves the id at 0, i.e. no selection.
            val simulation = getSimulationByNameUseCase(it)
            currentSimulationId.intValue = simulation?.id ?: 0
        }
        listJob = viewModelScope.launch {
            // A failed use case result yields null, so nothing is collected and the list stays
            // empty.
            getSimulationListUseCase().getOrNull()?.collect { simulations ->
                val oldStates = ArrayList(uiState)
                // Only the first simulation absent from the previous items counts as added; on the
                // very first emission items is empty, so this is the first simulation, but the
                // first-time branch wins.
                val addedSimulation = simulations.firstOrNull { simulation -> items.none { it.id == simulation.id } }
                val isCurrentDeleted = currentSimulationId.intValue != 0 &&
                        simulations.none { it.id == currentSimulationId.intValue }
                // From here uiState holds simulation rows only, in the same order as items, so an
                // index in items is also an index in uiState until fixUiItemsList adds child rows.
                items.clear()
                items.addAll(simulations)
                uiState.clear()
                uiState.addAll(getNewUiStates(oldStates, simulations))
                // Priority is first start, then an added simulation, then deletion of the selected
                // one, then a plain refresh.
                if (isStartingForFirstTime) {
                    isStartingForFirstTime = false
                    (simulations.firstOrNull { it.name == initialSimulationName } ?: simulations.firstOrNull())?.let {
                        onSimulationAdded(it)
                        _onceEventChannel.send(OnceEvent.ChangeSimulationChart(it.name))
                    }
                } else if (addedSimulation != null) {
                    onSimulationAdded(addedSimulation)
                    _onceEventChannel.send(OnceEvent.ChangeSimulationChart(addedSimulation.name))
                } else if (isCurrentDeleted) {
                    onCurrentSimulationDeleted(oldStates)
                } else {
                    // The list now holds only simulation items, so the selected index may have moved
                    val index = uiState.indexOfFirst { it is SimulationItemUiState && it.id == currentSimulationId.intValue }
                    if (index >= 0)
                        setCurrentSimulation(index, uiState)
                }
                // Rebuilds child rows, the footer rows and the counts for whatever selection the
                // branches above left.
                fixUiItemsList()
            }
        }
        // the simulations' positions, as the gym's chart keeps them
        if (positionsJob == null) {
            positionsJob = viewModelScope.launch {
                MemoryRepository.positionsFlow.collect {
                    positions = it
                    // Every positions update rebuilds the child rows and totals of the selected
                    // simulation.
                    fixUiItemsList()
                }
            }
        }
    }

    /**
     * Keeps each existing row's expanded, selected, running, tab and speed state and takes only
     * the name from the new data; simulations without a previous row get a fresh state.
     */
    private fun getNewUiStates(
        oldListStates: List<SimulationListUiItem>,
        simulations: List<Simulation>,
    ): List<SimulationListUiItem> {
        return simulations.map { simulation ->
            oldListStates.firstOrNull { it is SimulationItemUiState && it.id == simulation.id }?.let { oldState ->
                (oldState as SimulationItemUiState).copy(name = simulation.name)
            } ?: simulation.getUiStateFromSimulation()
        }
    }

    /**
     * Returns the id to select after the selected one is removed: the next simulation row, or the
     * previous one if it was last. For ids [3, 5, 9] and selection 5 it returns 9; for selection 9
     * it returns 5. Returns -1 when at most one simulation row existed, so nothing remains.
     */
    private fun getNextSimulationAsSelected(
        oldListStates: List<SimulationListUiItem>
    ): Int {
        val simulationItems = oldListStates.filterIsInstance<SimulationItemUiState>()
        if (simulationItems.size <= 1) {
            return -1
        }
        val currentIndex = simulationItems.indexOfFirst { it.id == currentSimulationId.intValue }

        return if (currentIndex == simulationItems.lastIndex)
            simulationItems[currentIndex - 1].id
        else
            simulationItems[currentIndex + 1].id
    }

    /**
     * Works on a copy of uiState and publishes it at the end, so the screen sees the deselection
     * and the new selection in one replacement.
     */
    private suspend fun onSimulationAdded(newSimulation: Simulation) {
        val itemsCopy = ArrayList(uiState)
        // With no current selection there is no old row to reset.
        if (currentSimulationId.intValue != 0) {
            (
                    itemsCopy.firstOrNull { it is SimulationItemUiState && it.isSelected} as SimulationItemUiState?
            )?.let {
                val wasRunning = it.isRunning
                // The previous selection collapses, stops running, returns to the first speed
                // value used here and shows the short list again.
                itemsCopy[itemsCopy.indexOf(it)] = it.copy(
                    isExpanded = false,
                    isSelected = false,
                    showingAllButtonState = true,
                    progress = 0f,
                    isRunning = false,
                    speed = SpeedValues.v2
                )
                if (wasRunning)
                    // Emitted only when the previous row was running at the moment it was
                    // deselected.
                    _onceEventChannel.send(OnceEvent.ChangeRunningGraphState(true))
            }
        }
        // The added simulation is expected among the rows that uiState was just rebuilt from.
        val indexToBeSelected = itemsCopy.indexOfFirst { it is SimulationItemUiState && it.id == newSimulation.id }
        setCurrentSimulation(indexToBeSelected, itemsCopy)
        // The new selection starts collapsed with zero progress, whatever the sheet state.
        itemsCopy[currentSimulationIndex.intValue] = (itemsCopy[currentSimulationIndex.intValue] as SimulationItemUiState).copy(
            isExpanded = false,
            isSelected = true,
            progress = 0f
        )
        uiState.clear()
        uiState.addAll(itemsCopy)
    }

    /**
     * Relies on uiState holding only simulation rows in items order, so the index found in items
     * addresses the same simulation in uiState.
     */
    private suspend fun onCurrentSimulationDeleted(
        oldStates: List<SimulationListUiItem>
    ) {
        val nextSimulationAsSelected = getNextSimulationAsSelected(oldStates)
        if (nextSimulationAsSelected >= 0) {
            val indexToBeSelected = items.indexOfFirst { it.id == nextSimulationAsSelected }
            setCurrentSimulation(indexToBeSelected, uiState)
            uiState[currentSimulationIndex.intValue] = (uiState[currentSimulationIndex.intValue] as SimulationItemUiState).copy(
                isExpanded = currentBottomSheetState != PermanentBottomSheet.State.COLLAPSED,
                isSelected = true
            )
            _onceEventChannel.send(
                OnceEvent.ChangeSimulationChart(
                    (uiState[currentSimulationIndex.intValue] as SimulationItemUiState).name,
                    false
                )
            )
        } else {
            // the last simulation is gone: none is selected
            currentSimulationIndex.intValue = -1
            currentSimulationId.intValue = 0
        }
    }

    /**
     * The single collector runs handlers one at a time, so no two handlers change uiState at once.
     */
    private fun handleIntent() {
        viewModelScope.launch {
            actionIntents
                .consumeAsFlow()
                .collect { intent ->
                    when (intent) {
                        is ActionIntent.SimulationControlClicked -> onSimulationControlClicked()
                        is ActionIntent.SpeedClicked -> onSpeedClicked()
                        is ActionIntent.SimulationClicked -> onSimulationClicked(intent.position, intent.offset)
                        is ActionIntent.PermanentBottomSheetStateChanged -> onPermanentBottomSheetStateChanged(intent.state)
                        is ActionIntent.ItemMoreClicked -> onItemMoreClicked(intent.position)
                        is ActionIntent.ShowAllButtonClicked -> onShowAllButtonClicked()
                        is ActionIntent.ResetCurrentSimulationUiState -> onResetCurrentSimulationUiState(intent.changeJustRunningState)
                        is ActionIntent.TabChanged -> onTabChanged(intent.simulationTabIndex)
                        is ActionIntent.ProgressChanged -> onProgressChanged(intent.progress)
                    }
                }
        }
    }

    /**
     * Does nothing without a selection; changeJustRunningState true stops the run but keeps the
     * progress, false also resets progress to 0.
     */
    private fun onResetCurrentSimulationUiState(
        changeJustRunningState: Boolean,
    ) {
        if (currentSimulationIndex.intValue > -1) {
            (uiState[currentSimulationIndex.intValue] as SimulationItemUiState).run {
                uiState[currentSimulationIndex.intValue] = this.copy(
                    isRunning = false,
                    progress = if (changeJustRunningState) this.progress else 0f
                )
            }
        }
    }

    /**
     * Progress is written to the selected row only; without a selection it is dropped.
     */
    private fun onProgressChanged(progress: Float) {
        if (currentSimulationIndex.intValue >= 0) {
            (uiState[currentSimulationIndex.intValue] as SimulationItemUiState).run {
                uiState[currentSimulationIndex.intValue] = this.copy(progress = progress)
            }
        }
    }

    /**
     * Speed advances through the SpeedValues entries in declaration order and wraps from the last
     * back to the first.
     */
    private fun onSpeedClicked() {
        (uiState[currentSimulationIndex.intValue] as SimulationItemUiState).let {
            uiState[currentSimulationIndex.intValue] = it.copy(speed = SpeedValues.entries[(it.speed.ordinal + 1) % SpeedValues.entries.size])
        }
        viewModelScope.launch {
            // Reads the speed back from uiState, so the event carries the value just stored.
            _onceEventChannel.send(OnceEvent.ChangeSimulationSpeed((uiState[currentSimulationIndex.intValue] as SimulationItemUiState).speed))
        }
    }

    private fun onSimulationControlClicked() {
        (uiState[currentSimulationIndex.intValue] as SimulationItemUiState).apply {
            // Toggles running on the selected row, and the event tells the chart the new state.
            uiState[currentSimulationIndex.intValue] = this.copy(isRunning = !this.isRunning)
        }
        viewModelScope.launch {
            _onceEventChannel.send(
                OnceEvent.ChangeRunningGraphState((uiState[currentSimulationIndex.intValue] as SimulationItemUiState).isRunning)
            )
        }

    }

    /**
     * The tab decides which positions fixUiItemsList shows under the selected row.
     */
    private fun onTabChanged(simulationTabIndex: SimulationTabIndex) {
        (uiState[currentSimulationIndex.intValue] as SimulationItemUiState).let  {
            uiState[currentSimulationIndex.intValue] = it.copy(currentTab = simulationTabIndex)
        }

        fixUiItemsList()
    }

    /**
     * showingAllButtonState true shows at most five child rows; false shows all of them.
     */
    private fun onShowAllButtonClicked() {
        (uiState[currentSimulationIndex.intValue] as SimulationItemUiState).let {
            uiState[currentSimulationIndex.intValue] = it.copy(showingAllButtonState = !it.showingAllButtonState)
        }
        fixUiItemsList()
    }

    /**
     * Resolves the row at position to a Simulation by name, not by id; first throws if no
     * simulation has that name.
     */
    private fun onItemMoreClicked(
        position: Int
    ) {
        viewModelScope.launch {
            val simulation = items.first { (uiState[position] as SimulationItemUiState).name == it.name }
            _onceEventChannel.send(OnceEvent.ShowSimulationActions(simulation))
        }
    }

    private fun onPermanentBottomSheetStateChanged(state: PermanentBottomSheet.State) {
        // Repeated states and changes with nothing selected are ignored, and in the latter case
        // the stored sheet state is not updated either.
        if (currentBottomSheetState != state && currentSimulationIndex.intValue > -1) {
            currentBottomSheetState = state
            (uiState[currentSimulationIndex.intValue] as SimulationItemUiState).apply {
                uiState[currentSimulationIndex.intValue] =
                    this.copy(isExpanded = state != PermanentBottomSheet.State.COLLAPSED)
            }

            // A collapsed sheet drops all child rows, an open one shows them, so the list is
            // rebuilt after the stored state changes.
            fixUiItemsList()
            if (state == PermanentBottomSheet.State.COLLAPSED)
                viewModelScope.launch {
                    // After collapsing, the list scrolls so the selected row is at the top with no
                    // offset.
                    _onceEventChannel.send(OnceEvent.ScrollToPosition(currentSimulationIndex.intValue, 0))
                }
            scrollingAllowed.value = state != PermanentBottomSheet.State.COLLAPSED
        }
    }

    /**
     * With the sheet collapsed, a click only asks to expand the dialog sized for the selected
     * simulation; with it open, clicking another row switches the selection and clicking the
     * selected row does nothing.
     */
    private fun onSimulationClicked(position: Int, offset: Int) {
        if (currentBottomSheetState == PermanentBottomSheet.State.COLLAPSED) {
            viewModelScope.launch {
                val itemsSize = when ((uiState[currentSimulationIndex.intValue] as SimulationItemUiState).currentTab) {
                    // Counts every position of the simulation, whatever its state, while the other
                    // two tabs count zero.
                    SimulationTabIndex.POSITION_INDEX -> positions[currentSimulationId.intValue]?.size ?: 0
                    SimulationTabIndex.CLOSED_INDEX -> 0
                    SimulationTabIndex.ORDER_INDEX -> 0
                }

                val maxItemHeightInDeepLink = 64
                val spaceBetween = 64

                // Example: three positions give 3 * 64 + 64 = 256 and a requested height of 256 +
                // 126 + 64 = 446; no positions give 160 + 190 = 350; five or more cap the list at
                // 5 * 64 + 119 = 439.
                val listHeight = when {
                    itemsSize == 0 -> 160
                    itemsSize < 5 -> itemsSize * spaceBetween + maxItemHeightInDeepLink
                    else -> 5 * spaceBetween + 119
                }
                _onceEventChannel.send(OnceEvent.ExpandDialog(listHeight + 126 + 64))
            }
        } else  {
            if (currentSimulationIndex.intValue != position) {
                (uiState[currentSimulationIndex.intValue] as SimulationItemUiState).let {
                    uiState[currentSimulationIndex.intValue] = it.copy(
                        isExpanded = false,
                        isSelected = false,
                        showingAllButtonState = true,
                        isRunning = false
                    )
                    // Emitted only when the row being left was running.
                    if (it.isRunning) {
                        viewModelScope.launch {
                            _onceEventChannel.send(OnceEvent.ChangeRunningGraphState(true))
                        }
                    }
                }

                setCurrentSimulation(position, uiState)
                uiState[currentSimulationIndex.intValue] = (uiState[currentSimulationIndex.intValue] as SimulationItemUiState).copy(
                    isSelected = true,
                    isExpanded = true,
                    progress = 0f
                )
                // Captured before fixUiItemsList inserts child rows, while the index still
                // addresses this row.
                val selectedState = uiState[currentSimulationIndex.intValue] as SimulationItemUiState
                fixUiItemsList()
                viewModelScope.launch {
                    _onceEventChannel.send(OnceEvent.ChangeSimulationChart(selectedState.name))
                    // Sent after the rebuild, so the scroll target is the selected row's index in
                    // the new list.
                    _onceEventChannel.send(OnceEvent.ScrollToPosition(currentSimulationIndex.intValue, offset))
                }
            }
        }
    }

    /**
     * Returns the selected row's index and, when more than five child rows are listed in full, the
     * index of the show-more row; otherwise the second value is -1. Example: selection at 2 with
     * eight open positions shown in full gives (2, 11), where fixUiItemsList placed the show-more
     * row.
     */
    fun getDataForSetFooterVisibility(): Pair<Int, Int> {
        if (currentSimulationIndex.intValue == -1)
            return Pair(-1, -1)
        val simulationItemUiState = uiState[currentSimulationIndex.intValue] as SimulationItemUiState
        val itemsSize = when (simulationItemUiState.currentTab) {
            SimulationTabIndex.POSITION_INDEX -> positions[currentSimulationId.intValue]?.count { it.state == RecordType.OPEN }  ?: 0
            SimulationTabIndex.CLOSED_INDEX -> positions[currentSimulationId.intValue]?.count { it.state == RecordType.CLOSE }  ?: 0
            SimulationTabIndex.ORDER_INDEX -> positions[currentSimulationId.intValue]?.count { it.state == RecordType.PENDING }  ?: 0
        }
        val firstIndex = currentSimulationIndex.intValue
        val secondIndex = if (itemsSize > 5 && !simulationItemUiState.showingAllButtonState) {
                currentSimulationIndex.intValue + itemsSize + 1
            } else {
                -1
            }

        return Pair(firstIndex, secondIndex)
    }

    /**
     * Rebuilds uiState from its simulation rows: sets the total, forces the selection flag, drops
     * child rows, then, when the sheet is open and a simulation is selected, inserts the current
     * tab's rows after the selected row.
     */
    private fun fixUiItemsList() {
        val itemsListCopy = ArrayList(uiState)
        // An absent map entry becomes an empty list, so the total is zero rather than null.
        val positionsList = if (positions.containsKey(currentSimulationId.intValue)) positions[currentSimulationId.intValue] else ArrayList()
        setTotalAmountString(
            itemsListCopy,
            positionsList?.filter { it.state == RecordType.OPEN }?.sumOf { it.profit  }
        )

        // Keeps the selected row flagged as selected after any rebuild.
        if(currentSimulationId.intValue != 0 && currentSimulationIndex.intValue != -1 && !(itemsListCopy[currentSimulationIndex.intValue] as SimulationItemUiState).isSelected) {
            itemsListCopy[currentSimulationIndex.intValue] =
                (itemsListCopy[currentSimulationIndex.intValue] as SimulationItemUiState).copy(isSelected = true)
        }


        if (currentBottomSheetState == PermanentBottomSheet.State.COLLAPSED) {
            // A collapsed sheet shows only simulation rows.
            itemsListCopy.removeAll { it !is SimulationItemUiState }
        } else if (currentSimulationIndex.intValue != -1) {
            val state = ((itemsListCopy[currentSimulationIndex.intValue]) as SimulationItemUiState)
            itemsListCopy.removeAll { it !is SimulationItemUiState }
            // Finds the selected row by identity after child rows are removed so the index matches
            // the stripped list.
            itemsListCopy.forEachIndexed { index, simulationItemUiState ->
                if (state === simulationItemUiState) {
                    setCurrentSimulation(index, itemsListCopy)
                    return@forEachIndexed
                }
            }

            val newItems = ArrayList<SimulationListUiItem>()
            positionsList!!.apply {
                val filteredPositions = when (state.currentTab) {
                    SimulationTabIndex.POSITION_INDEX -> filter { it.state == RecordType.OPEN }
                    SimulationTabIndex.CLOSED_INDEX -> filter { it.state == RecordType.CLOSE }
                    SimulationTabIndex.ORDER_INDEX -> filter { it.state == RecordType.PENDING }
                }

                newItems.addAll(filteredPositions.map {
                    getPositionOrderUi(it, state.currentTab)
                })
            }
            // An empty tab gets one label row directly under the selected simulation.
            if (newItems.isEmpty()) {
                val emptyItemUi = EmptyListItemUiState(
                    label = when (state.currentTab) {
                        SimulationTabIndex.POSITION_INDEX -> getCurrentLanguageToken(CurrentLanguageTokenKey.NO_OPEN_POSITIONS)
                        SimulationTabIndex.CLOSED_INDEX -> getCurrentLanguageToken(CurrentLanguageTokenKey.NO_CLOSED_POSITIONS)
                        SimulationTabIndex.ORDER_INDEX -> getCurrentLanguageToken(CurrentLanguageTokenKey.NO_PENDING_ORDERS_LABEL)
                    },
                    tab = state.currentTab
                )
                itemsListCopy.add(currentSimulationIndex.intValue + 1, emptyItemUi)
            } else {
                // Example: selection at 1 with seven open positions, short view: rows 2 to 6 hold
                // five positions, the total goes to 1 + min(8, 6) = 7, then show-more is inserted
                // at 7 and pushes the total to 8.
                itemsListCopy.addAll(currentSimulationIndex.intValue + 1, if (state.showingAllButtonState) newItems.take(5) else newItems)
                // Only the positions tab gets a total row and only the orders tab a cancel-all
                // row; the closed tab gets neither.
                if (state.currentTab ==  SimulationTabIndex.POSITION_INDEX)
                    itemsListCopy.add(
                        currentSimulationIndex.intValue + if (state.showingAllButtonState)
                        min(newItems.size + 1, 6)
                    else
                        newItems.size + 1,
                        TotalItemUiState(state.amount)
                    )
                else if (state.currentTab ==  SimulationTabIndex.ORDER_INDEX)
                    itemsListCopy.add(
                        currentSimulationIndex.intValue + if (state.showingAllButtonState)
                            min(newItems.size + 1, 6)
                        else
                            newItems.size + 1,
                        CancelAllOrdersItemUi
                    )
                // Show-more appears only when there are more than five rows; it goes after the
                // fifth in the short view or after the last in the full view.
                if (newItems.size > 5) {
                    val index = if (state.showingAllButtonState)
                        currentSimulationIndex.intValue + 5 + 1
                    else
                        currentSimulationIndex.intValue + newItems.size + 1
                    itemsListCopy.add(index, ShowMoreItemUiState(state.showingAllButtonState))
                }
            }
        }

        // Every rebuild ends with the create button; the spacer row is added only while collapsed.
        itemsListCopy.add(CreateButtonItemUiState())
        if (currentBottomSheetState == PermanentBottomSheet.State.COLLAPSED) {
            itemsListCopy.add(LastItemSpace)
        }
        uiState.clear()
        uiState.addAll(itemsListCopy)
        positionsOrdersCount.value = Pair(
            positions[currentSimulationId.intValue]?.count { it.state == RecordType.OPEN } ?: 0,
            positions[currentSimulationId.intValue]?.count { it.state == RecordType.PENDING } ?: 0
        )
    }

    /**
     * Writes the amount onto the selected state object in place rather than by copy; that object
     * is shared with uiState, and the later clear and addAll publish it. Without a base currency
     * or total the amount is an empty string.
     */
    private fun setTotalAmountString(itemsCopy: List<SimulationListUiItem>, total: Double?) {
        val totalString = if (total != null && baseCurrency != null) CurrencyFormatter.format(total, baseCurrency) else ""
        if (currentSimulationIndex.intValue > -1 && itemsCopy.isNotEmpty()) {
            (itemsCopy[currentSimulationIndex.intValue] as SimulationItemUiState).amount = totalString
        }
    }

    /**
     * Builds one child row: the side label, with the order type added for pending positions, then
     * code and quantity text, the entry price, the last price and, depending on the tab, profit or
     * pips left.
     */
    private fun getPositionOrderUi(position: Position, currentTab: SimulationTabIndex): SimulationListUiItem {
        var typeString = Localizer.getValue(position.side.name, position.side.name)
        if (position.state == RecordType.PENDING)
            typeString = Localizer.format("%s %s", typeString, Localizer.getValue(Localizer.format("TYPE_%s", position.type.name), position.type.name))

        val priceFormat = Localizer.getDecimalFormat(position.decimalPrecision)
        val pipsFormat = Localizer.getDecimalFormat(1)

        val priceString = priceFormat.format(position.price)
        // BUY positions show the last close price plus the spread; a missing or NaN price shows
        // N/A.
        val lastPrice = position.lastDataClosePrice?.let {
            if (it.isNaN())
                "N/A"
            else
                priceFormat.format(it + if (position.side == Side.BUY) position.spread else 0.0)
        } ?: "N/A"

        // Closed rows add the commission to the profit; open and pending rows show the profit
        // alone.
        val amount = position.profit + (if (currentTab == SimulationTabIndex.CLOSED_INDEX) position.commission else 0.0)
        val profitString = CurrencyFormatter.format(amount, baseCurrency)
        val pipsString = pipsFormat.format(position.pendingPips)
        // Exactly 1.0 pips uses the singular wording, any other value the plural.
        val pipString = if (position.pendingPips == 1.0) {
            // The account's first space-separated token must parse as an integer, or toInt throws;
            // a value of 4 switches to point wording.
            if (position.account.split(" ")[0].toInt() == 4)
                getValue("POINT_LEFT", "point left")
            else
                getValue("PIP_LEFT", "pip left")
        }
        else {
            if (position.account.split(" ")[0].toInt() == 4)
                getValue("POINTS_LEFT", "points left")
            else
                getValue("PIPS_LEFT", "pips left")
        }

        return when (currentTab) {
            SimulationTabIndex.POSITION_INDEX -> PositionItemUiState(
                position.id,
                "$typeString ${position.code} ${getQuantityTex?.invoke(position)}",
                "@ $priceString",
                lastPrice,
                profitString
            )
            SimulationTabIndex.CLOSED_INDEX -> ClosedItemUiState(
                position.id,
                "$typeString ${position.code} ${getQuantityTex?.invoke(position)}",
                "@ $priceString",
                lastPrice,
                profitString
            )
            SimulationTabIndex.ORDER_INDEX -> OrderItemUiState(
                position.id,
                "$typeString ${position.code} ${getQuantityTex?.invoke(position)}",
                "@ $priceString",
                lastPrice,
                "$pipsString $pipString"
            )
        }

    }

    /**
     * Both values come from the same row so the index and the id stay consistent; the row must be
     * a SimulationItemUiState.
     */
    private fun setCurrentSimulation(index: Int, items: List<SimulationListUiItem>) {
        currentSimulationIndex.intValue = index
        currentSimulationId.intValue = (items[index] as SimulationItemUiState).id
    }

    /**
     * Maps a flat list index to a position in the selected tab. Example: selection at 2 and index
     * 4 give element 4 - 2 - 1 = 1 of the filtered list. Any failure, such as no selection, no
     * positions entry or an index outside the list, returns null.
     */
    fun getPosition(index: Int): Position? {
        return try {
            val tab = (uiState[currentSimulationIndex.intValue] as SimulationItemUiState).currentTab
            positions[currentSimulationId.intValue]!!.filter { tab == SimulationTabIndex.POSITION_INDEX && it.state == RecordType.OPEN ||
                    tab == SimulationTabIndex.ORDER_INDEX && it.state == RecordType.PENDING ||
                    tab == SimulationTabIndex.CLOSED_INDEX && it.state == RecordType.CLOSE }[
                index - currentSimulationIndex.intValue - 1]
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Copies each simulation with the name, speed and progress from its row; every item must have
     * a row, or first throws.
     */
    fun storeSimulationsInMemoryRepository() {
        MemoryRepository.simulationsToSave = (
            items.map {
                val uiState = uiState.first { state ->
                    state is SimulationItemUiState && state.id == it.id
                } as SimulationItemUiState
                it.copy(
                    name = uiState.name,
                    speed = uiState.speed,
                    progress = uiState.progress
                )
            }
        )
    }

    fun setBaseCurrency(baseCurrency: String) {
        this.baseCurrency = baseCurrency
    }

    fun setGetQuantityTextFunction(getQuantityTex: (position: Position) -> String) {
        this.getQuantityTex = getQuantityTex
    }

    /**
     * A missing URL is returned as an empty string.
     */
    suspend fun getUrlAsset(assetName: String): String = getAssetUrlUseCase(assetName) ?: ""

    /**
     * Launching keeps the caller from suspending; handling happens later, in the order of sends,
     * on the collector from handleIntent.
     */
    fun triggerEvent(intent: ActionIntent) {
        viewModelScope.launch {
            actionIntents.send(intent)
        }
    }

    sealed class OnceEvent {
        class ChangeSimulationSpeed(val speedValue: SpeedValues) : OnceEvent()
        class ScrollToPosition(val position: Int, val offset: Int) : OnceEvent()
        class ChangeRunningGraphState(val doPlay: Boolean) : OnceEvent()
        class ChangeSimulationChart(val simulationName: String, val savePrevPlayerData: Boolean = true) : OnceEvent()
        class ShowSimulationActions(val simulation: Simulation) : OnceEvent()
        class ExpandDialog(val height: Int) : OnceEvent()
        class CollapseDialog : OnceEvent()
    }

    sealed class ActionIntent {
        data object SimulationControlClicked: ActionIntent()
        data object SpeedClicked: ActionIntent()
        class SimulationClicked(val position: Int, val offset: Int) : ActionIntent()
        class PermanentBottomSheetStateChanged(val state: PermanentBottomSheet.State) : ActionIntent()
        class ItemMoreClicked(
            val position: Int,
        ) : ActionIntent()
        data object ShowAllButtonClicked: ActionIntent()
        class ResetCurrentSimulationUiState(val changeJustRunningState: Boolean) : ActionIntent()

        class TabChanged(val simulationTabIndex: SimulationTabIndex) : ActionIntent()
        class ProgressChanged(val progress: Float) : ActionIntent()
    }

    enum class SimulationTabIndex {
        POSITION_INDEX,
        ORDER_INDEX,
        CLOSED_INDEX;

        /**
         * Follows declaration order: positions 0, orders 1, closed 2.
         */
        val value: Int = ordinal
    }
}
