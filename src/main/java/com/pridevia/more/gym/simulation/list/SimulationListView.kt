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
import androidx.lifecycle.ViewTreeViewModelStoreOwner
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
    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    // Resolved on first use, not at construction, because a ViewModelStoreOwner is only found once
    // the view sits in an attached tree. Touching viewModel before then throws a
    // NullPointerException from the !!.
    private val viewModel: SimulationListViewModel by lazy {
        ViewTreeViewModelStoreOwner.get(this)!!.let {
            ViewModelProvider(it)[SimulationListViewModel::class]
        }
    }

    private var scope: CoroutineScope? = null

    init {
        val composeView = ComposeView(context).apply {
            setContent {
                PermanentBottomSheet(
                    135,
                    Color(appModuleThemeMediator.surfacePrimary),
                    Color(appModuleThemeMediator.surfaceTertiary),
                    onSheetContentStateChanged = { sheetValue, prev ->
                        if (sheetValue == SheetValue.PartiallyExpanded && prev != SheetValue.Expanded) {
                            val state = PermanentBottomSheet.State.COLLAPSED
                            // The view model is updated before the outer callback, so a listener
                            // reading view-model state sees the new sheet state.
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
                        // rememberSaveable keeps the footer flag across configuration changes and
                        // recreation.
                        val showFooter = rememberSaveable { mutableStateOf(false) }
                        val coroutineScope = rememberCoroutineScope()
                        GroupedList(
                            items = viewModel.uiState,
                            appModuleThemeMediator = appModuleThemeMediator,
                            getUrlAssetFunction = { name ->
                                withContext(Dispatchers.IO) {
                                    viewModel.getUrlAsset(name)
                                }
                            },
                            getMarketItem = getMarketItem,
                            positionsOrdersCount = viewModel.positionsOrdersCount,
                            onceEventChannel = viewModel.onceEventChannel,
                            updateFooterVisibility = viewModel::getDataForSetFooterVisibility,
                            showFooter = showFooter,
                            showFooterVisibility = viewModel.scrollingAllowed.value,
                            isSimulationReadyToRun = isSimulationReadyToRun ,
                            changeSimulationChart = changeSimulationChart,
                            onSpeedClicked = {
                                viewModel.triggerEvent(ActionIntent.SpeedClicked)
                            },
                            onSpeedChanged = { speedValue ->
                                setSimulationSpeed(speedValue)
                            },
                            onItemMoreClicked = { id ->
                                viewModel.triggerEvent(
                                    ActionIntent.ItemMoreClicked(id)
                                )
                            },
                            showSimulationActions = showSimulationActions,
                            onStopRunClicked = { id ->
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
                            expandTabResult = {
                                coroutineScope.launch {
                                    // expand and partialExpand are suspend functions. They run in
                                    // the composition's scope, so they are cancelled if this
                                    // content leaves composition.
                                    bottomSheetState.expand()
                                }
                            },
                            closeTab = {
                                coroutineScope.launch {
                                    bottomSheetState.partialExpand()
                                }
                            },
                            onCloseAllOpenPositionsClicked = onCloseAllOpenPositions,
                            onCancelAllOrdersClicked = onCancelAllOrders,
                            onRowClicked = { id ->
                                viewModel.getPosition(id)?.let {
                                    onPositionCellClicked(it)
                                }
                            },
                            onRowCloseClicked = { id ->
                                viewModel.getPosition(id)?.let {
                                    onClosePositionOrder(it)
                                }
                            },
                            onSimulationClicked = { id, clickedByUser ->
                                // Save the positions of the currently selected simulation before switching to another one
                                if (viewModel.currentSimulationIndex.intValue != -1 &&
                                    viewModel.currentSimulationIndex.intValue != id) {
                                    // The cast throws ClassCastException unless the hosting
                                    // activity implements AppModuleBaseHostMediator. The same
                                    // applies in saveGym.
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
                        // The footer needs both the list's own flag and the view model's scrolling
                        // permission. Either being false hides it.
                        if (showFooter.value && viewModel.scrollingAllowed.value) {
                            // With no TotalItemUiState in the list, the footer shows an empty
                            // string.
                            val value = (viewModel.uiState.firstOrNull { it is SimulationListUiItem.TotalItemUiState }
                                    as? SimulationListUiItem.TotalItemUiState)
                                ?.amount ?: ""
                            Footer(
                                value = value,
                                appModuleThemeMediator = appModuleThemeMediator,
                                boxScope = this@Box
                            ) {
                                // The footer hides itself before requesting the full list, so it
                                // does not stay visible on top of it.
                                showFooter.value = false
                                viewModel.triggerEvent(ActionIntent.ShowAllButtonClicked)
                            }
                        }
                    }
                }
            }
        }
        addView(composeView)
    }

    fun onProgressChanged(progress: Float) {
        viewModel.triggerEvent(
            ActionIntent.ProgressChanged(progress)
        )
    }

    fun resetSelectedSimulationUiState(
        changeJustRunningState: Boolean = false
    ) {
        viewModel.triggerEvent(
            ActionIntent.ResetCurrentSimulationUiState(changeJustRunningState)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The scope lives only while the view is attached. It is rebuilt on every attach and
        // cancelled on detach, so collectors launched through it never outlive the window.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Runs on every attach. A null name is passed when no initial simulation was given.
        viewModel.start(initialSimulation?.name)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
        // Persists on every detach, after the scope is cancelled. That includes configuration
        // changes and plain removal from the hierarchy.
        saveGym()
    }

    fun saveGym() {
        // The in-memory repository is filled first, so saveSimulations works from the current
        // list.
        viewModel.storeSimulationsInMemoryRepository()
        val activity = ActivityUtils.getActivity(this) as AppModuleBaseHostMediator
        activity.saveSimulations()
        (ActivityUtils.getActivity(this) as AppModuleBaseHostMediator).savePositions(
            viewModel.currentSimulationId.intValue,
            viewModel.positions[viewModel.currentSimulationId.intValue] ?: listOf()
        )
    }

    // Returns null and collects nothing if called while detached, because scope is null then. Call
    // it after onAttachedToWindow, and again after each re-attach.
    fun collectBottomSheetState(
        states: Flow<PermanentBottomSheet.State>
    ) = scope?.launch {
        states.collect { state: PermanentBottomSheet.State ->
            viewModel.triggerEvent(
                ActionIntent.PermanentBottomSheetStateChanged(state)
            )
        }
    }

    fun setBaseCurrency(baseCurrency: String) {
        viewModel.setBaseCurrency(baseCurrency)
    }

    fun setGetQuantityTextFunction(getQuantityTex: (Position) -> String) {
        viewModel.setGetQuantityTextFunction(getQuantityTex)
    }

    fun getSimulationsCount(): Int {
       return viewModel.items.size
    }

    fun getSimulationOpenPositionsCount(): Int {
        // The pair holds the open-position count first and the order count second.
        return viewModel.positionsOrdersCount.value.first
    }

    fun getSimulationOrdersCount(): Int {
        return viewModel.positionsOrdersCount.value.second
    }
}
