/*
 * Hosts a Compose list of trading simulations inside a classic Android view and routes what the
 * user does either to a shared view model or to host callbacks. SimulationListView wraps a
 * PermanentBottomSheet whose content is GroupedList. groupedListContent maps the view model's
 * uiState entries to sticky simulation cards and to position, order, closed, total and button
 * rows. Taps travel up as ActionIntent values through viewModel.triggerEvent, and the view model
 * answers with OnceEvent values on a channel that GroupedList drains to scroll, resize the sheet
 * or drive the chart. On attach the view opens a coroutine scope and starts the view model; on
 * detach it cancels that scope and persists simulations and positions through the host activity.
 */
package com.pridevia.more.gym.simulation.list

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.pridevia.core.interactors.AppModuleBaseHostMediator
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.customViews.PermanentBottomSheet
import com.pridevia.core.utility.ActivityUtils
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.model.SpeedValues
import com.pridevia.more.gym.PermanentBottomSheet
import com.pridevia.more.gym.simulation.list.SimulationListViewModel.ActionIntent
import com.pridevia.rfp.connection.clientsdk.MarketItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.CancelAllOrdersItemUi
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.ClosedItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.CreateButtonItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.EmptyListItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.OrderItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.PositionItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.ShowMoreItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.SimulationItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.TotalItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListViewModel.OnceEvent
import com.pridevia.more.gym.simulation.list.SimulationListViewModel.SimulationTabIndex
import kotlinx.coroutines.channels.ReceiveChannel
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import kotlin.Pair
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.pridevia.core.utility.DateUtils
import com.pridevia.more.R
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.pridevia.more.gym.InstrumentAssetUtility
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.TextButton
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import com.pridevia.core.utility.LocaleUtils
import kotlin.text.startsWith
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.rotate
import androidx.compose.foundation.layout.BoxScope

/**
 * Adapts the simulation list to the view system. The constructor takes the initial simulation and
 * the host callbacks, and the public methods let the host push progress, currency, quantity
 * formatting and sheet states in, or read counts back. onChangeRunningGraphState and
 * setSimulationSpeed are vars, and the composable wraps each in a lambda that reads the property
 * at call time, so a function assigned after construction is used for later events. The other
 * callbacks are captured as they were passed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@AndroidEntryPoint
class SimulationListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val initialSimulation: Simulation?,
    private val getMarketItem: (String) -> MarketItem,
    var onChangeRunningGraphState: (Boolean) -> Unit = {},
    private val isSimulationReadyToRun: () -> Boolean,
    private val requestCreatingNewSimulation: () -> Unit,
    private val changeSimulationChart: (String, Boolean) -> Unit,
    var setSimulationSpeed: (SpeedValues) -> Unit = {},
    private val bottomSheetStateChanged: (PermanentBottomSheet.State) -> Unit,
    private val onCloseAllOpenPositions: () -> Unit,
    private val onCancelAllOrders: () -> Unit,
    private val onClosePositionOrder: (Position) -> Unit,
    private val onPositionCellClicked: (Position) -> Unit,
    private val showSimulationActions: (Int) -> Unit,
) : Hilt_SimulationListView(context, attrs, defStyleAttr) {
    // Read inside setContent, which runs when the ComposeView composes rather than while init
    // runs. It must therefore be injected before the view is attached and composed, or the
    // lateinit access throws.
    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    // The owner is looked up on first access. viewModel must not be read before the view sits in a
    // tree that has a ViewModelStoreOwner, or the !! throws. ViewModelProvider hands back the
    // instance the owner already stores, so re-attaching to the same owner reuses the same list
    // state.
    private val viewModel: SimulationListViewModel by lazy {
        findViewTreeViewModelStoreOwner()!!.let {
            ViewModelProvider(it)[SimulationListViewModel::class]
        }
    }

    // Non-null only between onAttachedToWindow and onDetachedFromWindow. collectBottomSheetState
    // launches into it, so the flows it collects stop when the view detaches.
    private var scope: CoroutineScope? = null

    init {
        val composeView = ComposeView(context).apply {
            setContent {
                PermanentBottomSheet(
                    135,
                    Color(appModuleThemeMediator.surfacePrimary),
                    Color(appModuleThemeMediator.surfaceTertiary),
                    bottomSheetStateChanged = { sheetValue, prev ->
                        if (sheetValue == SheetValue.PartiallyExpanded && prev != SheetValue.Expanded) {
                            // COLLAPSED is reported only when the sheet settles on
                            // PartiallyExpanded from a state other than Expanded. Every other
                            // change reports FULLSCREEN. For example, Hidden to PartiallyExpanded
                            // gives COLLAPSED, while any change into Expanded, or from Expanded
                            // down to PartiallyExpanded, gives FULLSCREEN.
                            val state = PermanentBottomSheet.State.COLLAPSED
                            // The same state goes to the view model first and to the host callback
                            // second, in both branches.
                            viewModel.triggerEvent(
                                ActionIntent.PermanentBottomSheetStateChanged(
                                    state
                                )
                            )
                            bottomSheetStateChanged(state)
                        } else {
                            val state = PermanentBottomSheet.State.FULLSCREEN
                            viewModel.triggerEvent(
                                ActionIntent.PermanentBottomSheetStateChanged(
                                    state
                                )
                            )
                            bottomSheetStateChanged(state)
                        }
                    }
                ) { bottomSheetState ->
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // rememberSaveable keeps the footer flag through saved-state restoration.
                        // footerMustBeShowed writes it, and the footer's own button clears it.
                        val showFooter = rememberSaveable { mutableStateOf(false) }
                        // Scope tied to this composition, used to run the suspending sheet
                        // animations requested by the list.
                        val coroutineScope = rememberCoroutineScope()
                        // Each view-model call site is wrapped in a small lambda that turns UI
                        // callbacks into ActionIntent events. The host callbacks that need no
                        // translation are passed straight through.
                        GroupedList(
                            items = viewModel.uiState,
                            appModuleThemeMediator = appModuleThemeMediator,
                            getAssetUrl = { name ->
                                withContext(Dispatchers.IO) {
                                    // The asset lookup runs on Dispatchers.IO, because
                                    // GlideImageWithBlackCircle calls it from a LaunchedEffect on
                                    // the main thread.
                                    viewModel.getUrlAsset(name)
                                }
                            },
                            getMarketItem = getMarketItem,
                            positionsOrdersCountState = viewModel.positionsOrdersCount,
                            onceEvents = viewModel.onceEventChannel,
                            getCurrentHeaderAndShowLessIndexes = viewModel::getDataForSetFooterVisibility,
                            showFooter = showFooter,
                            userScrollEnabled = viewModel.scrollingAllowed.value,
                            isSimulationReadyToRun = isSimulationReadyToRun ,
                            changeSimulationChart = changeSimulationChart,
                            onChangeSpeed = {
                                viewModel.triggerEvent(ActionIntent.SpeedClicked)
                            },
                            setSimulationSpeed = { speedValue ->
                                setSimulationSpeed(speedValue)
                            },
                            onSelect = { id ->
                                viewModel.triggerEvent(
                                    ActionIntent.ItemMoreClicked(id)
                                )
                            },
                            showSimulationActions = showSimulationActions,
                            onControlClicked = { id ->
                                viewModel.triggerEvent(ActionIntent.SimulationControlClicked)
                            },
                            onChangeRunningGraphState = { state ->
                                onChangeRunningGraphState(state)
                            },
                            onShowAllClicked = {
                                viewModel.triggerEvent(ActionIntent.ShowAllButtonClicked)
                            },
                            onTabChanged = { tabType ->
                                viewModel.triggerEvent(ActionIntent.TabChanged(tabType))
                            },
                            requestCreatingNewSimulation = requestCreatingNewSimulation,
                            onExpandDialog = {
                                coroutineScope.launch {
                                    // The Int height carried by ExpandDialog is not used here.
                                    // expand() animates the sheet to its expanded state.
                                    bottomSheetState.expand()
                                }
                            },
                            collapseDialog = {
                                coroutineScope.launch {
                                    // partialExpand() returns the sheet to its peek height, which
                                    // the state callback above then reports as COLLAPSED or
                                    // FULLSCREEN depending on the previous value.
                                    bottomSheetState.partialExpand()
                                }
                            },
                            onCloseAllOpenPositions = onCloseAllOpenPositions,
                            onCancelAllOrders = onCancelAllOrders,
                            onPositionCellClicked = { id ->
                                viewModel.getPosition(id)?.let {
                                    // The id is the row's index in uiState. viewModel.getPosition
                                    // resolves it, and when it returns null the tap is dropped
                                    // without calling the host.
                                    onPositionCellClicked(it)
                                }
                            },
                            onClosePositionOrder = { id ->
                                viewModel.getPosition(id)?.let {
                                    onClosePositionOrder(it)
                                }
                            },
                            onCardClicked = { id, clickedByUser ->
                                // Save the positions of the currently selected simulation before switching to another one
                                if (viewModel.currentSimulationIndex.intValue != -1 &&
                                    viewModel.currentSimulationIndex.intValue != id) {
                                    // -1 means no simulation is selected yet, and tapping the card
                                    // that is already selected skips the save. The check compares
                                    // currentSimulationIndex with the tapped list index, while the
                                    // save is keyed by currentSimulationId; a missing positions
                                    // entry saves an empty list. The cast requires the hosting
                                    // activity to implement AppModuleBaseHostMediator, or it
                                    // throws ClassCastException.
                                    val activity = ActivityUtils.getActivity(
                                        this@apply
                                    ) as AppModuleBaseHostMediator
                                    activity.savePositions(
                                        viewModel.currentSimulationId.intValue,
                                        viewModel.positions[viewModel.currentSimulationId.intValue] ?: listOf()
                                    )
                                }
                                viewModel.triggerEvent(
                                    ActionIntent.SimulationClicked(id, clickedByUser)
                                )
                            }
                        )
                        // The footer overlays the list only while the flag is set and scrolling is
                        // allowed, so disabling scrolling hides it even if the flag is still true.
                        if (showFooter.value && viewModel.scrollingAllowed.value) {
                            // The amount comes from the first TotalItemUiState in uiState. With no
                            // such entry the footer shows an empty amount.
                            val value = (viewModel.uiState.firstOrNull { it is SimulationListUiItem.TotalItemUiState }
                                    as? SimulationListUiItem.TotalItemUiState)
                                ?.amount ?: ""
                            Footer(
                                amount = value,
                                appModuleThemeMediator = appModuleThemeMediator,
                                scope = this@Box
                            ) {
                                // The flag is cleared before the intent is sent, so the footer
                                // disappears in the same frame as the tap, whatever the view model
                                // does next.
                                showFooter.value = false
                                viewModel.triggerEvent(ActionIntent.ShowAllButtonClicked)
                            }
                        }
                    }
                }
            }
        }
        // The ComposeView is this view's only child. Its content composes once the view is
        // attached to a window.
        addView(composeView)
    }

    // Forwards playback progress as an intent. The view model turns it into the fraction drawn in
    // the selected card's speed bar.
    fun onProgressChanged(progress: Float) {
        viewModel.triggerEvent(
            ActionIntent.ProgressChanged(progress)
        )
    }

    // With changeJustRunningState true, the intent asks the view model to reset only the running
    // state of the selected simulation rather than its whole UI state.
    fun resetSelectedSimulationUiState(
        changeJustRunningState: Boolean = false
    ) {
        viewModel.triggerEvent(
            ActionIntent.ResetCurrentSimulationUiState(changeJustRunningState)
        )
    }

    // Runs on every attach, so a view that is detached and re-attached gets a fresh scope and
    // another start call.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // SupervisorJob keeps one failed child from cancelling its siblings. Dispatchers.Main lets
        // collectors trigger UI intents directly.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // A null name is passed when no initial simulation was given.
        viewModel.start(initialSimulation?.name)
    }

    // The scope is cancelled before saving, so collectors started through collectBottomSheetState
    // stop before the simulations are persisted.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
        saveGym()
    }

    // The in-memory repository is updated first, so the activity's saveSimulations sees the latest
    // list. The positions of the current simulation are then saved under currentSimulationId, and
    // an empty list is saved when the map has no entry. Both casts throw if the activity does not
    // implement AppModuleBaseHostMediator.
    fun saveGym() {
        viewModel.storeSimulationsInMemoryRepository()
        val activity = ActivityUtils.getActivity(this) as AppModuleBaseHostMediator
        activity.saveSimulations()
        (ActivityUtils.getActivity(this) as AppModuleBaseHostMediator).savePositions(
            viewModel.currentSimulationId.intValue,
            viewModel.positions[viewModel.currentSimulationId.intValue] ?: listOf()
        )
    }

    // Returns the collecting Job, or null without collecting anything when the view is not
    // attached. The collection runs until the flow completes or the view detaches, and it turns
    // each emitted state into a PermanentBottomSheetStateChanged intent.
    fun collectBottomSheetState(
        states: Flow<PermanentBottomSheet.State>
    ) = scope?.launch {
        states.collect { state: PermanentBottomSheet.State ->
            viewModel.triggerEvent(
                ActionIntent.PermanentBottomSheetStateChanged(state)
            )
        }
    }

    // Passed straight to the view model; this view keeps no copy.
    fun setBaseCurrency(baseCurrency: String) {
        viewModel.setBaseCurrency(baseCurrency)
    }

    // The function is stored by the view model and used to format a position's quantity text.
    fun setGetQuantityTextFunction(getQuantityTex: (Position) -> String) {
        viewModel.setGetQuantityTextFunction(getQuantityTex)
    }

    // Counts the view model's items list, not uiState. uiState also holds rows for positions,
    // totals and buttons.
    fun getSimulationsCount(): Int {
       return viewModel.items.size
    }

    // First half of the positions and orders pair. It is the same value the Positions tab badge
    // shows.
    fun getSimulationOpenPositionsCount(): Int {
        return viewModel.positionsOrdersCount.value.first
    }

    // Second half of the same pair, also shown on the Orders tab badge.
    fun getSimulationOrdersCount(): Int {
        return viewModel.positionsOrdersCount.value.second
    }
}

/**
 * Draws the grouped list and owns its scroll state. Every Int that reaches onSelect,
 * onCardClicked, onClosePositionOrder and onPositionCellClicked is the item's index in items,
 * which groupedListContent keeps equal to the LazyColumn index. The composable also consumes the
 * view model's one-off events and keeps showFooter in sync with what is on screen.
 */
@Composable
fun GroupedList(
    items: List<SimulationListUiItem>,
    appModuleThemeMediator: AppModuleThemeMediator,
    getAssetUrl: suspend (String) -> String,
    getMarketItem: (String) -> MarketItem?,
    positionsOrdersCountState: State<Pair<Int, Int>>,
    onceEvents: ReceiveChannel<OnceEvent>,
    getCurrentHeaderAndShowLessIndexes: () -> Pair<Int, Int>,
    showFooter: MutableState<Boolean>,
    userScrollEnabled: Boolean,
    isSimulationReadyToRun: () -> Boolean,
    changeSimulationChart: (String, Boolean) -> Unit,
    onChangeSpeed: () -> Unit,
    setSimulationSpeed: (SpeedValues) -> Unit,
    onSelect: (Int) -> Unit = {},
    showSimulationActions: (Int) -> Unit,
    onControlClicked: (Boolean) -> Unit,
    onChangeRunningGraphState: (Boolean) -> Unit,
    onShowAllClicked: () -> Unit,
    onTabChanged: (SimulationTabIndex) -> Unit,
    requestCreatingNewSimulation: () -> Unit,
    onExpandDialog: (Int) -> Unit,
    collapseDialog: () -> Unit,
    onCloseAllOpenPositions: () -> Unit,
    onCancelAllOrders: () -> Unit,
    onPositionCellClicked: (Int) -> Unit,
    onClosePositionOrder: (Int) -> Unit,
    onCardClicked: (Int, Int) -> Unit
) {
    // One state object serves three readers: header taps read card offsets from it,
    // footerMustBeShowed reads visibility from it, and ScrollToPosition events scroll it.
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 12.dp),
        reverseLayout = false,
        userScrollEnabled = userScrollEnabled
    ) {
        // Builds the rows from items on each recomposition. Keys keep rows stable when items are
        // inserted or removed.
        groupedListContent(
            items,
            appModuleThemeMediator,
            getAssetUrl,
            getMarketItem,
            positionsOrdersCountState,
            listState,
            isSimulationReadyToRun,
            onChangeSpeed,
            onSelect,
            onControlClicked,
            onTabChanged,
            onCardClicked,
            onClosePositionOrder,
            onPositionCellClicked,
            onCloseAllOpenPositions,
            onCancelAllOrders,
            onShowAllClicked,
            requestCreatingNewSimulation
        )
    }
    // With no items there is no header to measure, so the footer logic is skipped and showFooter
    // keeps its last value.
    if(items.isNotEmpty()) {
        footerMustBeShowed(getCurrentHeaderAndShowLessIndexes, listState, showFooter)
    }
    // Handles one-off events sent by the view model for the whole lifetime of the list
    LaunchedEffect(true) {
        // The key true never changes, so a single loop runs for as long as GroupedList stays in
        // composition. It ends when the channel is closed or the composable leaves, and each event
        // is received once. The event offset is negated before scrolling, so an offset of 40 calls
        // scrollToItem with -40.
        for (event in onceEvents) {
            when (event) {
                is OnceEvent.ScrollToPosition -> listState.scrollToItem(
                    event.position,
                    -event.offset
                )

                is OnceEvent.CollapseDialog -> collapseDialog()
                is OnceEvent.ShowSimulationActions -> showSimulationActions(event.simulation.id)
                is OnceEvent.ExpandDialog -> onExpandDialog(event.height)
                is OnceEvent.ChangeRunningGraphState -> onChangeRunningGraphState(event.doPlay)
                is OnceEvent.ChangeSimulationSpeed -> setSimulationSpeed(event.speedValue)
                is OnceEvent.ChangeSimulationChart -> changeSimulationChart(
                    event.simulationName,
                    event.savePrevPlayerData
                )
            }
        }
    }


}

/**
 * Emits exactly one lazy item per entry, including the empty else branch. This keeps the list
 * index i equal to the LazyColumn index that the header and footer logic look up in LazyListState.
 * LazyColumn rejects duplicate keys, so simulation names must be unique, and so must position,
 * order and closed ids.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.groupedListContent(
    items: List<SimulationListUiItem>,
    appModuleThemeMediator: AppModuleThemeMediator,
    getAssetUrl: suspend (String) -> String,
    getMarketItem: (String) -> MarketItem?,
    positionsOrdersCountState: State<Pair<Int, Int>>,
    listState: LazyListState,
    isSimulationReadyToRun: () -> Boolean,
    onChangeSpeed: () -> Unit,
    onSelect: (Int) -> Unit,
    onControlClicked: (Boolean) -> Unit,
    onTabChanged: (SimulationTabIndex) -> Unit,
    onCardClicked: (Int, Int) -> Unit,
    onClosePositionOrder: (Int) -> Unit,
    onPositionCellClicked: (Int) -> Unit,
    onCloseAllOpenPositions: () -> Unit,
    onCancelAllOrders: () -> Unit,
    onShowAllClicked: () -> Unit,

    requestCreatingNewSimulation: () -> Unit,
) {
    items.forEachIndexed { i, ei ->
        when (ei) {
            is SimulationItemUiState -> stickyHeader(key = ei.name) {
                // A stickyHeader stays pinned at the top while the rows that follow it scroll
                // underneath. StickyHeaderSimulationItem is built from the card state, the list
                // index and the callbacks, then invoked in this item's scope.
                with(StickyHeaderSimulationItem(
                    ei,
                    i,
                    positionsOrdersCountState,
                    listState,
                    appModuleThemeMediator,
                    getAssetUrl,
                    getMarketItem,
                    isSimulationReadyToRun,
                    onChangeSpeed,
                    onSelect,
                    onControlClicked,
                    onTabChanged,
                    onCardClicked
                )) { invoke() }
            }

            is PositionItemUiState -> item(key = ei.id) {
                // The list index i, not ei.id, is what the row's remove and click callbacks
                // report.
                PositionItem(
                    i,
                    ei,
                    appModuleThemeMediator,
                    onClosePositionOrder,
                    onPositionCellClicked
                )
            }

            is OrderItemUiState -> item(key = ei.id) {
                OrderItem(
                    i,
                    ei,
                    appModuleThemeMediator,
                    onClosePositionOrder,
                    onPositionCellClicked
                )
            }

            is ClosedItemUiState -> item(key = ei.id) {
                // A closed row reports its index through onClosePositionOrder, which the host
                // resolves with viewModel.getPosition.
                ClosedItem(
                    i,
                    ei,
                    appModuleThemeMediator,
                    onClosePositionOrder
                )
            }

            is TotalItemUiState -> item(key = ei::class.java.name) {
                // A class-name key is identical for all instances of the type. At most one
                // TotalItemUiState may appear in items; the same holds for CancelAllOrdersItemUi
                // and ShowMoreItemUiState below.
                with(TotalItemSlot(
                    ei,
                    appModuleThemeMediator,
                    onCloseAllOpenPositions
                )) { invoke() }
            }

            is CancelAllOrdersItemUi -> item(key = ei::class.java.name) {
                // CancelAllOrdersSlot receives only the theme and the cancel callback; the row
                // carries no data of its own.
                with(CancelAllOrdersSlot(appModuleThemeMediator, onCancelAllOrders)) { invoke() }
            }

            is ShowMoreItemUiState -> item(key = ei::class.java.name) {
                // ShowMoreSlot receives the item state, which lets it decide between the expanded
                // and collapsed label.
                with(ShowMoreSlot(ei, appModuleThemeMediator, onShowAllClicked)) { invoke() }
            }

            is EmptyListItemUiState -> item(key = ei.hashCode()) {
                // hashCode keys depend on the item's equality. Two equal empty items would produce
                // the same key.
                with(EmptyItemSlot(ei, appModuleThemeMediator)) { invoke() }
            }

            is CreateButtonItemUiState -> item(key = ei.hashCode()) {
                // Same hashCode keying as the empty item. CreateButtonSlot gets the host's
                // creation request directly.
                with(CreateButtonSlot(appModuleThemeMediator, requestCreatingNewSimulation)) { invoke() }
            }

            else -> item { }
        }
    }
}

// Lays out a single simulation item as a card: its header, its selected
// or spacer row, and its expanded content.
@Composable
fun SimulationItem(
    index: Int,
    simulation: SimulationListUiItem.SimulationItemUiState,
    positionsOrdersCountState: State<Pair<Int, Int>>,
    lazyColumnState: LazyListState,
    appModuleThemeMediator: AppModuleThemeMediator,
    getAssetUrl: suspend (String) -> String,
    getMarketItem: (String) -> MarketItem?,
    isSimulationReadyToRun: () -> Boolean,
    onChangeSpeed: () -> Unit,
    onPositionChanged: (Int) -> Unit = {},
    onToggle: (Boolean) -> Unit = {},
    onTabSelected: (SimulationListViewModel.SimulationTabIndex) -> Unit = {},
    onCardClicked: (Int, Int) -> Unit
) {
    // When expanded, only the top corners are rounded, so the card's bottom edge meets the tab row
    // and the rows below it squarely.
    val radius = if (simulation.isExpanded) {
        RoundedCornerShape(
            topStart = 12.dp,
            topEnd = 12.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        )
    } else {
        RoundedCornerShape(12.dp)
    }
    // The border is added before the background and only in the expanded state. The 12dp top
    // padding sits inside both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (simulation.isExpanded) {
                    // Drawn with the same shape as the background, so the 1dp outline follows the
                    // rounded top corners.
                    Modifier.border(
                        width = 1.dp,
                        color = Color(appModuleThemeMediator.borderPrimary),
                        shape = radius
                    )
                } else {
                    Modifier
                }
            )
            .background(
                color = Color(appModuleThemeMediator.surfaceSecondary),
                shape = radius
            )
            .padding(
                top = 12.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onPositionChanged is wired to the header's "more" button and onToggle to its play or
        // pause button.
        SimulationCardHeader(
            index = index,
            simulation = simulation,
            lazyColumnState = lazyColumnState,
            appModuleThemeMediator = appModuleThemeMediator,
            resolveImage = getAssetUrl,
            marketItemFor = getMarketItem,
            onMoreClicked = onPositionChanged,
            onControlClicked = onToggle,
            onCardClicked = onCardClicked,
            isSimulationReadyToRun = isSimulationReadyToRun
        )
        // Only the selected card shows the speed and progress row. Other cards get a 12dp spacer
        // so their bottom padding matches.
        if (simulation.isSelected) {
            SimulationCardSelectedContent(
                speedValue = simulation.speed,
                fraction = simulation.progress,
                onChangeSpeed = onChangeSpeed,
                appModuleThemeMediator = appModuleThemeMediator
            )
        } else {
            Spacer(
                modifier = Modifier.height(12.dp)
            )
        }
        // The tab row appears only for an expanded card. Its position, order and closed rows are
        // separate lazy items emitted after this header.
        if (simulation.isExpanded) {
            SimulationCardExpandedContent(
                simulation = simulation,
                positionsOrdersCountState = positionsOrdersCountState,
                appModuleThemeMediator = appModuleThemeMediator,
                onTabChanged = onTabSelected
            )
        }
    }
}

// Header of a simulation card: instrument image, name texts, "more" button, amount and run control.
@Composable
private fun SimulationCardHeader(
    index: Int,
    simulation: SimulationListUiItem.SimulationItemUiState,
    lazyColumnState: LazyListState,
    appModuleThemeMediator: AppModuleThemeMediator,
    resolveImage: suspend (String) -> String?,
    marketItemFor: (String) -> MarketItem?,
    isSimulationReadyToRun: () -> Boolean,
    onMoreClicked: (Int) -> Unit = {},
    onControlClicked: (Boolean) -> Unit = {},
    onCardClicked: (Int, Int) -> Unit
) {
    // The header is a fixed 34dp high. The name line and the timeframe line below each take half
    // of it through weight(0.5f).
    val modifierHeader =
        Modifier
            .fillMaxWidth()
            .height(34.dp)
            .padding(horizontal = 12.dp)
    // The offset comes from the list's current layout. For example, a card drawn 120px below the
    // viewport start reports onCardClicked(index, 120), and a card that is not laid out reports 0.
    Row(
        modifier = modifierHeader.clickable {
            // Offset of this card among the visible items, or 0 when it is not visible
            val topOffset = lazyColumnState.layoutInfo
                .visibleItemsInfo.firstOrNull { it.index == index }
                ?.offset ?: 0
            onCardClicked(index, topOffset)
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Two names are used: the display name to look up the image URL, and the instrument name
        // to find a market item whose bundled icon may replace the placeholder.
        GlideImageWithBlackCircle(
            Modifier.size(28.dp),
            resolveImage,
            marketItemFor,
            simulation.instrumentDisplayName,
            appModuleThemeMediator.surfaceTertiary,
            simulation.instrumentName
        )

        // fillMaxHeight inside the 34dp row gives the two weighted children a definite height to
        // split.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 8.dp)
        ) {
            Row(
                modifier = Modifier
                    .weight(0.5f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = simulation.instrumentDisplayName,
                    style = TextStyle(
                        color = Color(
                            appModuleThemeMediator.textPrimary
                        ),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                // The simulation's own name follows the instrument, joined by a bullet and drawn
                // in the secondary colour.
                Text(
                    text = " \u2022 ${simulation.name}",
                    style = TextStyle(
                        color = Color(
                            appModuleThemeMediator.textSecondary
                        ),
                        fontSize = 14.sp,
                    )
                )
                // Reports the card's list index, which the host turns into ItemMoreClicked.
                IconButton(
                    onClick = { onMoreClicked(index) },
                    modifier = Modifier.size(16.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_more),
                        contentDescription = "More",
                        tint = Color(appModuleThemeMediator.iconPrimary)
                    )
                }
            }
            // Shows the original timeframe and the interval's start and end dates formatted by
            // DateUtils. The line switches to the live colour while the card is selected.
            Text(
                modifier =
                    Modifier
                        .weight(0.5f)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                text = simulation.originalTimeframe.name +
                        " \u2022 ${
                            DateUtils.displayDate(
                                simulation.interval.first
                            )
                        } - ${
                            DateUtils.displayDate(
                                simulation.interval.second
                            )
                        }",
                style = TextStyle(
                    color = if (
                        simulation.isSelected
                    ) {
                        Color(
                            appModuleThemeMediator.textLive
                        )
                    } else {
                        Color(
                            appModuleThemeMediator.textSecondary
                        )
                    },
                    fontSize = 12.sp,
                )
            )
        }

        // The weighted spacer takes all free width, pushing the amount and the control button to
        // the trailing edge.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )

        // The colour follows the text: any amount string starting with "-" is negative, everything
        // else, including an empty string, is positive. Long amounts are cut to one line with an
        // ellipsis.
        Text(
            text = simulation.amount,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = if (simulation.amount.startsWith("-"))
                    Color(
                        appModuleThemeMediator.textNegative
                    ) else Color(appModuleThemeMediator.textPositive),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        )

        // The play and pause control exists only on the selected card. A tap does nothing while
        // isSimulationReadyToRun() returns false; otherwise it reports the opposite of the current
        // running state.
        if (simulation.isSelected) {
            IconButton(
                onClick = {
                    if (isSimulationReadyToRun()) {
                        onControlClicked(!simulation.isRunning)
                    }
                }
            ) {
                Icon(
                    painter =
                        painterResource(
                            if (simulation.isRunning) {
                                R.drawable.pause
                            } else {
                                R.drawable.play
                            }
                        ),
                    contentDescription = "Control",
                    tint = Color(appModuleThemeMediator.iconPrimary)
                )
            }
        }
    }
}

/**
 * Forwards the card index to onAction unchanged.
 */
private fun reportMoreClicked(
    onAction: (Int) -> Unit,
    index: Int,
) {
    onAction(index)
}

private fun reportControlClicked(
    isSimulationReadyToRun: () -> Boolean,
    onAction: (Boolean) -> Unit,
    simulation: SimulationListUiItem.SimulationItemUiState,
) {
    if (isSimulationReadyToRun())
        onAction(simulation.isRunning)
}

/**
 * Shows an instrument picture with a tinted fallback. The URL is resolved asynchronously and the
 * image is fetched by Glide into bitmapState. Until a bitmap arrives, or after an error, the
 * tinted placeholder or a bundled category icon is drawn instead.
 */
@Composable
fun GlideImageWithBlackCircle(
    modifier: Modifier = Modifier,
    getAssetUrl: suspend (instrumentName: String) -> String?,
    getMarketItem: (instrumentName: String) -> MarketItem?,
    instrumentDisplayName: String,
    imgPlaceHolderTintColor: Int,
    instrumentName: String,
) {
    // These states are remembered without keys, so they persist when the instrument changes. The
    // effects below refresh them.
    val bitmapState = remember {
        mutableStateOf<Bitmap?>(null)
    }
    val error = remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current

    val urlState = remember {
        mutableStateOf<String?>(null)
    }

    // Fetch instrument image URL
    LaunchedEffect(instrumentDisplayName) {
        // Re-runs whenever the display name changes. A null result counts as no image.
        urlState.value = getAssetUrl(instrumentDisplayName)
    }

    // Load the image into a Bitmap using Glide
    LaunchedEffect(urlState.value) {
        // Keyed on the URL, so each new URL starts a new Glide request. GlideImageTarget receives
        // both the bitmap and the error states.
        if (urlState.value != null) {
            Glide.with(context)
                .asBitmap()
                .load(urlState.value)
                .into(GlideImageTarget(bitmapState, error))
        } else {
            // A null URL clears any earlier bitmap and sets the error flag, which selects the
            // fallback below.
            bitmapState.value = null
            error.value = true
        }

    }

    // Tint the placeholder drawable
    var imageDrawable: Drawable? =
        AppCompatResources.getDrawable(context, R.drawable.instrument_placeholder)
    // The placeholder resource is fetched on every recomposition, and the !! throws if it cannot
    // be loaded. The tint colour is applied with SRC_IN.
    val wrappedDrawable = DrawableCompat.wrap(imageDrawable!!)
    DrawableCompat.setTint(wrappedDrawable, imgPlaceHolderTintColor)
    DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)

    // If there is an asset for this instrument, use its icon instead of the placeholder
    val marketItem = getMarketItem(instrumentName)
    // The bundled icon replaces the placeholder only when the market item exists and its isin is a
    // key in categoryAssetsUrls. That drawable is loaded fresh after the tint step above.
    if (marketItem != null && InstrumentAssetUtility.categoryAssetsUrls.contains(marketItem.isin)) {
        imageDrawable = AppCompatResources.getDrawable(
            context,
            InstrumentAssetUtility.categoryAssetsUrls[marketItem.isin]!!
        )
    }

    // The loaded bitmap wins only when no error was flagged and a bitmap is present; in all other
    // cases the fallback drawable is rasterised.
    Image(
        painter = BitmapPainter(
            if (!error.value && bitmapState.value != null) bitmapState.value!!.asImageBitmap()
            // Show the fallback image instead of the loaded image
            else imageDrawable!!.toBitmap().asImageBitmap()
        ),
        contentDescription = "Loaded Image",
    )
}

/**
 * The selected card's second row: a speed label that doubles as a button, and a progress bar.
 */
@Composable
private fun SimulationCardSelectedContent(
    speedValue: SpeedValues,
    fraction: Float,
    appModuleThemeMediator: AppModuleThemeMediator,
    onChangeSpeed: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(20.dp)
            .padding(top = 4.dp)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 30dp width with zero content padding keeps the label compact. A tap only sends
        // SpeedClicked, and the label changes when the view model supplies a new speed.
        TextButton(
            onClick = onChangeSpeed,
            modifier = Modifier.width(30.dp),
            contentPadding = PaddingValues(0.dp)
        ) {
            Text(
                text = speedValue.displayName,
                style = TextStyle(
                    color = Color(appModuleThemeMediator.textAccent),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.W600
                )
            )
        }
        Spacer(Modifier.width(8.dp))
        // Track of the speed bar, filled up to the given fraction
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .height(4.dp)
                .background(Color(appModuleThemeMediator.surfaceTertiary), RoundedCornerShape(50))
        ) {
            // Fills the given share of the track. fraction is expected between 0 and 1; for
            // example, 0.25 fills a quarter of the width.
            Box(
                Modifier
                    .fillMaxWidth(fraction)
                    .fillMaxHeight()
                    .background(Color(appModuleThemeMediator.surfaceInvert), RoundedCornerShape(50))
            )
        }
    }
}

/**
 * The tab row of an expanded card. The order of the tab titles must match the order of
 * SimulationTabIndex.entries, because a tap at position i maps to entries[i].
 */
@Composable
private fun SimulationCardExpandedContent(
    simulation: SimulationListUiItem.SimulationItemUiState,
    appModuleThemeMediator: AppModuleThemeMediator,
    positionsOrdersCountState: State<Pair<Int, Int>?>,
    onTabChanged: (SimulationListViewModel.SimulationTabIndex) -> Unit,
) {
    // The indicator is drawn only when the selected index is within the measured tabs; otherwise
    // no indicator is shown.
    TabRow(
        selectedTabIndex = simulation.currentTab.value,
        modifier = Modifier.fillMaxWidth(),
        containerColor = Color(appModuleThemeMediator.surfaceSecondary),
        indicator = { tabPositions: List<TabPosition> ->
            if (simulation.currentTab.value < tabPositions.size) {
                TabRowDefaults.SecondaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[simulation.currentTab.value]).drawWithContent {
                        drawRoundRect(
                            color = Color(appModuleThemeMediator.surfaceAccent),
                            cornerRadius = CornerRadius(5.dp.toPx()),
                            style = Stroke(width = 2.dp.toPx()),
                        )
                    }
                )
            }
        },
    ) {
        // Titles are fetched for the current language. The first two carry two trailing spaces,
        // next to which the count badges are drawn.
        listOf(
            LocaleUtils.getCurrentLanguageToken(
                LocaleUtils.CurrentLanguageTokenKey.POSITIONS_TITLE
            )+"  ",
            LocaleUtils.getCurrentLanguageToken(
                LocaleUtils.CurrentLanguageTokenKey.ORDERS_TITLE
            )+"  ",
            LocaleUtils.getCurrentLanguageToken(
                LocaleUtils.CurrentLanguageTokenKey.CLOSED_TITLE
            )
        ).forEachIndexed { i, s ->
            Tab(
                selected = i == simulation.currentTab.value,
                onClick = {
                    if (simulation.currentTab != SimulationListViewModel.SimulationTabIndex.entries[i]) {
                        // A tap on the tab that is already current sends nothing, so re-selecting
                        // a tab causes no TabChanged intent.
                        onTabChanged(SimulationListViewModel.SimulationTabIndex.entries[i])
                    }
                },
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(
                        color = Color.Blue
                    )
                ) {},
                text = {
                    var fontWeight = FontWeight.W500
                    if (i == simulation.currentTab.value) {
                        fontWeight = FontWeight.W700
                    }
                    Box(contentAlignment = Alignment.Center) {
                        Text(
                            modifier = Modifier.padding(horizontal = 5.dp),
                            text = s,
                            textAlign = TextAlign.Center,
                            fontSize = 12.sp,
                            lineHeight = 14.sp,
                            fontWeight = fontWeight,
                        )
                        // The positions count badge is shifted 40dp to the right of the centred
                        // title. A null pair shows an empty badge.
                        if (i == 0) {
                            Text(
                                text = positionsOrdersCountState.value?.first?.toString()
                                    ?: "",
                                modifier = Modifier.offset(x = 40.dp),
                                color = Color(appModuleThemeMediator.textSecondary),
                                textAlign = TextAlign.Center,
                                fontSize = 8.sp,
                                lineHeight = 14.sp,
                                fontWeight = FontWeight.W400,
                            )
                        }
                        // The orders count badge uses a 32dp offset. The closed tab has no badge.
                        if (i == 1) {
                            Text(
                                text = positionsOrdersCountState.value?.second?.toString()
                                    ?: "",
                                modifier = Modifier.offset(x = 32.dp),
                                color = Color(appModuleThemeMediator.textSecondary),
                                textAlign = TextAlign.Center,
                                fontSize = 8.sp,
                                lineHeight = 14.sp,
                                fontWeight = FontWeight.W400,
                            )
                        }
                    }
                },
                selectedContentColor = Color(0xFF1EB5CA),
            )
        }
    }
}

/**
 * One open-position row. position is the item's list index, which both callbacks report unchanged.
 */
@Composable
internal fun PositionItem(
    position: Int,
    state: SimulationListUiItem.PositionItemUiState,
    appModuleThemeMediator: AppModuleThemeMediator,
    onRemove: (Int) -> Unit = {},
    onClick: (Int) -> Unit = {},
) {
    // The outer box paints the border colour, and the 1dp padding on the left, bottom and right
    // lets it show around the inner surface as a three-sided border. The click lambda is
    // remembered per callback and index.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color(appModuleThemeMediator.borderPrimary))
            .padding(start = 1.dp, bottom = 1.dp, end = 1.dp)
            .clickable(onClick = remember(onClick, position) { { onClick(position) } }),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color(appModuleThemeMediator.surfacePrimary))
                .padding(vertical = 8.dp)
                .padding(start = 16.dp, end = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .height(36.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = state.name,
                    modifier = Modifier.weight(0.5f).wrapContentHeight(Alignment.CenterVertically),
                    style = TextStyle(color = Color(appModuleThemeMediator.textPrimary),
                        fontSize = 13.sp),
                )
                Row(
                    modifier = Modifier.weight(0.5f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = state.from,
                        style = TextStyle(color = Color(appModuleThemeMediator.textSecondary),
                            fontSize = 14.sp))
                    Icon(painter = painterResource(R.drawable.right_arrow),
                        modifier = Modifier.padding(horizontal = 3.dp),
                        contentDescription = "",
                        tint = Color(appModuleThemeMediator.iconSecondary))
                    // The target value is coloured by the sign of the amount, not by its own text.
                    Text(
                        text = state.to,
                        style = TextStyle(color = if (state.amount.startsWith("-"))
                            Color(appModuleThemeMediator.textNegative)
                        else Color(appModuleThemeMediator.textPositive),
                            fontSize = 14.sp)
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = state.amount,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = if (state.amount.startsWith("-"))
                        Color(appModuleThemeMediator.textNegative)
                    else Color(appModuleThemeMediator.textPositive),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold))
            // Reports the list index to onRemove, which the list wires to the close callback.
            IconButton(
                onClick = {
                    onRemove(position)
                },
            ) {
                Icon(painter = painterResource(R.drawable.circle_remove),
                    contentDescription = "",
                    tint = Color(appModuleThemeMediator.iconPrimary))
            }
        }
    }
}

// Forward a position index to the given callback.

private fun positionItemCallback(block: (Int) -> Unit, position: Int) = block(position)

private fun positionItemNestedCallback(block: (Int) -> Unit, position: Int) = block(position)

// Draws one order row: its name, its from and to values, its amount, and a remove button.
@Composable
internal fun OrderItem(
    position: Int,
    state: SimulationListUiItem.OrderItemUiState,
    appModuleThemeMediator: AppModuleThemeMediator,
    onRemove: (Int) -> Unit = {},
    onClick: (Int) -> Unit = {},
) {
    // Same three-sided border layout as PositionItem. Here the click lambda is rebuilt on each
    // recomposition.
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(Color(appModuleThemeMediator.borderPrimary))
        .padding(start = 1.dp, end = 1.dp, bottom = 1.dp)
        .clickable {
            onClick(position)
        }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(appModuleThemeMediator.surfacePrimary))
                .padding(vertical = 8.dp)
                .padding(start = 16.dp, end = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier
                .fillMaxHeight()
                .height(36.dp)) {
                Text(
                    modifier = Modifier
                        .weight(0.5f)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    text = state.name,
                    style = TextStyle(
                        color = Color(appModuleThemeMediator.textPrimary),
                        fontSize = 13.sp
                    )
                )

                Row(
                    modifier = Modifier
                        .weight(0.5f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = state.from,
                        style = TextStyle(
                            color = Color(appModuleThemeMediator.textSecondary),
                            fontSize = 14.sp
                        )
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.right_arrow),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(horizontal = 3.dp),
                        tint = Color(appModuleThemeMediator.iconSecondary)
                    )
                    Text(
                        text = state.to,
                        style = TextStyle(
                            color =
                            if (state.amount.startsWith("-"))
                                Color(appModuleThemeMediator.textNegative)
                            else
                                Color(appModuleThemeMediator.textPositive),
                            fontSize = 14.sp
                        )
                    )
                }
            }
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
            // Unlike positions, an order's amount uses the primary text colour and normal weight,
            // whatever its sign.
            Text(
                state.amount,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = Color(appModuleThemeMediator.textPrimary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            )

            // Reports the list index to onRemove, which groupedListContent wires to the close
            // callback.
            IconButton(onClick = {
                onRemove(position)
            }) {
                Icon(
                    painter = painterResource(id = R.drawable.circle_remove),
                    tint = Color(appModuleThemeMediator.iconPrimary),
                    contentDescription = ""
                )
            }
        }
    }
}

/**
 * One closed-position row. Both the row and its info button report the same index through onClick.
 */
@Composable
fun ClosedItem(
    index: Int,
    state: SimulationListUiItem.ClosedItemUiState,
    appModuleThemeMediator: AppModuleThemeMediator,
    onClick: (Int) -> Unit = { }
) {
    // Remembered per callback and index, so the row's click handler is stable across
    // recompositions with the same inputs.
    val onChange: () -> Unit = remember(onClick, index) { { onClick(index) } }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color(appModuleThemeMediator.borderPrimary))
            .padding(start = 1.dp, end = 1.dp, bottom = 1.dp)
            .clickable(onClick = onChange)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color(appModuleThemeMediator.surfacePrimary))
                .padding(vertical = 8.dp)
                .padding(start = 16.dp, end = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier
                .fillMaxHeight()
                .height(36.dp)) {
                Text(
                    text = state.name, modifier = Modifier
                        .weight(0.5f)
                        .wrapContentHeight(Alignment.CenterVertically),
                    style = TextStyle(
                        fontSize = 13.sp,
                        color = Color(appModuleThemeMediator.textPrimary)
                    )
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically, modifier = Modifier.weight(0.5f)
                ) {
                    Text(
                        text = state.from, style = TextStyle(
                            fontSize = 14.sp,
                            color = Color(appModuleThemeMediator.textSecondary)
                        )
                    )
                    Icon(
                        painter = painterResource(R.drawable.right_arrow),
                        contentDescription = "",
                        modifier = Modifier.padding(horizontal = 3.dp),
                        tint = Color(appModuleThemeMediator.iconSecondary)
                    )
                    Text(
                        text = state.to, style = TextStyle(
                            fontSize = 14.sp,
                            color = if (state.amount.startsWith("-")) Color(
                                appModuleThemeMediator.textNegative
                            ) else Color(
                                appModuleThemeMediator.textPositive
                            )
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = state.amount,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = if (state.amount.startsWith("-")) Color(
                        appModuleThemeMediator.textNegative
                    ) else Color(
                        appModuleThemeMediator.textPositive
                    )
                )
            )
            // A second remembered lambda with the same keys and the same effect as onChange, bound
            // to the info button.
            val onClickInner: () -> Unit = remember(onClick, index) { { onClick(index) } }
            IconButton(onClickInner) {
                Icon(
                    painter = painterResource(R.drawable.ic_info), contentDescription = "", tint = Color(appModuleThemeMediator.iconPrimary)
                )
            }
        }
    }
}

/**
 * A pill button that toggles between the full and shortened list. When expanded is false the label
 * reads VIEW_LESS, and when it is true it reads VIEW_ALL.
 */
@Composable
internal fun ShowMoreItem(
    expanded: Boolean,
    appModuleThemeMediator: AppModuleThemeMediator,
    onButtonClicked: () -> Unit
) {
    // Chevron points down when expanded and is turned over otherwise
    val rotationAngle by animateFloatAsState(
        targetValue = if (expanded) 0f else 180f,
        label = ""
    )

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(appModuleThemeMediator.borderPrimary))
            .padding(horizontal = 1.dp)
            .padding(bottom = 1.dp)
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(appModuleThemeMediator.surfacePrimary))
                .padding(4.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .height(34.dp)
                    .background(
                        color = Color(appModuleThemeMediator.buttonNeutralHover),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .clickable {
                        onButtonClicked()
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                // The label key is chosen from expanded on each recomposition, while the chevron
                // angle animates between 0 and 180 degrees.
                Text(
                    text = LocaleUtils.getCurrentLanguageToken(
                        if(!expanded) LocaleUtils.CurrentLanguageTokenKey.VIEW_LESS
                        else LocaleUtils.CurrentLanguageTokenKey.VIEW_ALL),
                    color = Color(appModuleThemeMediator.textInvert),
                    modifier = Modifier.padding(end = 8.dp)
                )
                Icon(
                    painterResource(R.drawable.chevron_down),
                    contentDescription = "Show More Indicator",
                    modifier = Modifier
                        .rotate(rotationAngle),
                    tint = Color(appModuleThemeMediator.iconInvert)
                )
            }
        }
    }
}

/**
 * Total row with the bottom corners rounded. The remove button calls onClick, which defaults to a
 * no-op.
 */
@Composable
internal fun TotalItem(amount: String, appModuleThemeMediator: AppModuleThemeMediator, onClick:()->Unit = {}) {
    // RoundedCornerShape with Int arguments takes percentages, so 15 rounds each bottom corner by
    // 15 percent of the shorter side.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color(appModuleThemeMediator.borderPrimary),
                shape = RoundedCornerShape(0, 0, 15, 15)
            )
            .padding(horizontal = 1.dp)
            .padding(bottom = 1.dp),

        ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color(appModuleThemeMediator.surfacePrimary),
                    shape = RoundedCornerShape(0, 0, 15, 15)
                )
                .padding(vertical = 8.dp)
                .padding(start = 16.dp, end = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TOTAL_LABEL),
                modifier = Modifier,
                style = TextStyle(
                    color = Color(appModuleThemeMediator.textPrimary),
                    fontSize = 13.sp
                )
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = amount,
                style = TextStyle(
                    color = if (amount.startsWith("-"))Color(appModuleThemeMediator.textNegative) else  Color(appModuleThemeMediator.textPositive),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // The callback is passed as is; callers that give no onClick get a button that does
            // nothing.
            IconButton(
                onClick = onClick
            ) {
                Icon(
                    painter = painterResource(R.drawable.circle_remove),
                    contentDescription = "",
                    tint = Color(appModuleThemeMediator.iconPrimary)
                )
            }
        }
    }
}



/**
 * Same framed row shape as TotalItem, showing only the cancel-all label and a button that calls
 * onClick.
 */
@Composable
internal fun CancelAllOrdersRow(appModuleThemeMediator: AppModuleThemeMediator, onClick: () -> Unit = {}) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color(appModuleThemeMediator.borderPrimary),
                shape = RoundedCornerShape(0, 0, 15, 15)
            )
            .padding(horizontal = 1.dp)
            .padding(bottom = 1.dp),

        ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color(appModuleThemeMediator.surfacePrimary),
                    shape = RoundedCornerShape(0, 0, 15, 15)
                )
                .padding(vertical = 8.dp)
                .padding(start = 16.dp, end = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TRADES_CANCEL_ALL_ORDERS),
                modifier = Modifier,
                style = TextStyle(
                    color = Color(appModuleThemeMediator.textPrimary),
                    fontSize = 13.sp
                )
            )

            Spacer(modifier = Modifier.weight(1f))

            IconButton(
                onClick = onClick
            ) {
                Icon(
                    painter = painterResource(R.drawable.circle_remove),
                    contentDescription = "",
                    tint = Color(appModuleThemeMediator.iconPrimary)
                )
            }
        }
    }
}

// Placeholder shown when a simulation tab has no entries; the icon depends on the tab.
@Composable
internal fun EmptyItem(text: String, tab: SimulationListViewModel.SimulationTabIndex,
    appModuleThemeMediator: AppModuleThemeMediator) {
    // The height is fixed at 158dp, whatever the message length, and the inner column centres the
    // icon and text in it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(158.dp)
            .background(
                color = Color(appModuleThemeMediator.borderPrimary), shape = RoundedCornerShape(
                    0, 0, 10, 10
                )
            )
            .padding(
                horizontal = 1.dp
            )
            .padding(bottom = 1.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = Color(appModuleThemeMediator.surfacePrimary), shape = RoundedCornerShape(
                        0, 0, 10, 10
                    )
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The when covers all three tabs without an else, so adding a SimulationTabIndex entry
            // requires a new branch here before the code compiles.
            val emptyIcon = when (tab) {
                SimulationListViewModel.SimulationTabIndex.POSITION_INDEX -> R.drawable.open_positions_empty_icon
                SimulationListViewModel.SimulationTabIndex.ORDER_INDEX -> R.drawable.orders_empty_icon
                SimulationListViewModel.SimulationTabIndex.CLOSED_INDEX -> R.drawable.closed_positions_empty_icon
            }
            Icon(
                painter = painterResource(id = emptyIcon),
                contentDescription = "",
                tint = Color(appModuleThemeMediator.iconTertiary)
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = text,
                modifier = Modifier,
                style = TextStyle(
                    color = Color(appModuleThemeMediator.textSecondary),
                    fontSize = 16.sp
                ))
        }
    }
}

// Clickable row that starts creating a new simulation.
@Composable
internal fun CreateButton(appModuleThemeMediator: AppModuleThemeMediator, onCreate: () -> Unit) {

    // The background is applied before the padding and therefore fills the whole 44dp row.
    // clickable comes after the padding, so taps on the 12dp and 8dp padding ring do not call
    // onCreate.
    val modifier = Modifier
        .fillMaxWidth()
        .height(44.dp)
        .background(
            color = Color(appModuleThemeMediator.surfaceSecondary), shape = RoundedCornerShape(
                12
            )
        )
        .padding(
            horizontal = 12.dp,
            vertical = 8.dp
        )
        .clickable { onCreate() }

    Row(modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(id = R.drawable.add_simulation),
            contentDescription = "More",
            tint = Color(appModuleThemeMediator.iconPrimary)
        )
        Text(
            text = LocaleUtils.getCurrentLanguageToken(
                LocaleUtils.CurrentLanguageTokenKey.CREATE_SIMULATION),
            modifier = Modifier.padding(start = 8.dp),
            style = TextStyle(
                color = Color(appModuleThemeMediator.textPrimary),
                fontSize = 12.sp
            )
        )
    }
}

/**
 * Overlay pinned to the bottom of the host Box, drawing a view-less pill above a copy of the total
 * row.
 */
@Composable
private fun Footer(
    amount: String,
    appModuleThemeMediator: AppModuleThemeMediator,
    scope: BoxScope,
    onButtonClicked: () -> Unit,
) {
    // align comes from the BoxScope passed in, which is why the caller hands over this@Box.
    Column(
        modifier = with(scope) { Modifier.fillMaxWidth().align(Alignment.BottomCenter) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Unified border container for the button
        Box(
            modifier =
            Modifier.fillMaxWidth()
                .background(Color(appModuleThemeMediator.borderPrimary))
                .padding(horizontal = 1.dp, vertical = 0.dp)
        ) {
            // Content inside the border
            Box(
                modifier =
                Modifier.fillMaxWidth()
                    .background(Color(appModuleThemeMediator.surfacePrimary))
                    .padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier =
                    Modifier.height(34.dp)
                        .background(
                            color = Color(appModuleThemeMediator.buttonNeutralHover),
                            shape = RoundedCornerShape(20.dp)
                        )
                        .clickable { onButtonClicked() }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The label is always VIEW_LESS and the chevron is always turned by 180
                    // degrees.
                    Text(
                        text =
                            LocaleUtils.getCurrentLanguageToken(
                                LocaleUtils.CurrentLanguageTokenKey.VIEW_LESS
                            ),
                        modifier = Modifier.padding(end = 8.dp),
                        color = Color(appModuleThemeMediator.textInvert)
                    )
                    Icon(
                        painter = painterResource(R.drawable.chevron_down),
                        contentDescription = "Show More Indicator",
                        modifier = Modifier.rotate(180f),
                        tint = Color(appModuleThemeMediator.iconInvert)
                    )
                }
            }
        }

        // No onClick is passed, so the total's remove button in the footer uses TotalItem's no-op
        // default.
        TotalItem(
            amount,
            appModuleThemeMediator
        )
    }
}

// The footer is shown while the header is completely visible and the "show less" item is not.
@Composable
private fun footerMustBeShowed(
    getCurrentHeaderAndShowLessIndexes: () -> Pair<Int, Int>,
    lazyColumnState: LazyListState,
    showFooter: MutableState<Boolean>
) {
    // The first index is the current header to watch and the second the show-less row. Both are
    // LazyColumn indexes, and -1 for the show-less row means there is none.
    val (currentBuyWithSellHeaderForHideIndex, showLessIndex) = getCurrentHeaderAndShowLessIndexes()
    // Reading layoutInfo during composition makes this function recompose as the list scrolls.
    val headerItemVisible = lazyColumnState.layoutInfo.visibleItemsInfo
        .any {
            // The header counts only when it is entirely inside the viewport. For example, with a
            // viewport from 0 to 800, an item at offset 0 with size 80 counts, while one at offset
            // -10 or offset 760 with size 80 does not.
            it.index == currentBuyWithSellHeaderForHideIndex &&
                    it.offset >= lazyColumnState.layoutInfo.viewportStartOffset &&
                    it.offset + it.size <= lazyColumnState.layoutInfo.viewportEndOffset
        }

    // Defaults to true, so with no show-less row, or with the header out of view, the effect below
    // resolves to no footer.
    var showLessItemVisible = true

    // While the header is fully visible, the footer depends only on whether the show-less row is
    // on screen.
    if (headerItemVisible) {
        // When showLessIndex is -1 nothing is written here, and the flag stays true.
        if (showLessIndex > -1) {
            // Any partial visibility counts here, unlike the full-visibility test used for the
            // header.
            showLessItemVisible = lazyColumnState.layoutInfo.visibleItemsInfo
                .any { it.index == showLessIndex }
            // The write happens only when the value would change. For example, a flag of false
            // with the show-less row off screen becomes true.
            if (showFooter.value == showLessItemVisible) {
                showFooter.value = !showLessItemVisible
            }
        }
    } else if (showFooter.value) {
        // A header that is not fully visible hides the footer immediately, during this
        // composition.
        showFooter.value = false
    }

    // Re-runs only when either visibility flag changes, and then settles the flag to header
    // visible and show-less not visible.
    LaunchedEffect(headerItemVisible, showLessItemVisible) {
        showFooter.value = headerItemVisible && !showLessItemVisible
    }
}

/**
 * Sets the bitmap state to the given bitmap.
 */
private fun setBitmapState(state: MutableState<Bitmap>, bitmap: Bitmap) {
    state.value = bitmap
}

/**
 * Sets the URL state to the given string.
 */
private fun setUrlState(state: MutableState<String>, s: String) {
    state.value =
        s
}

/**
 * Reads the current value of a float state.
 */
private fun currentFloat(state: State<Float>): Float =
    state.value
