/*
 * Runs the trading-simulation screen: a list of simulations in a permanent bottom sheet, one chart
 * for the chosen simulation, a trade panel and an account badge drawn with Compose. Taps in the
 * child views are forwarded to GymViewModel as ActionIntent values. The fragment turns the view
 * model's once-events into dialogs, bottom sheets and chart swaps. The mutable chart field is
 * shared by almost every callback, so they all reach it through safe calls. The account listener
 * is added in onCreate and removed in onDestroy. GymToolbarHandler's static hooks are set in
 * onViewCreated and cleared in onDestroyView, and player state is saved in onPause and again when
 * a chart closes.
 */
package com.veldevio.ui.gym

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.pridevia.core.interactors.AppModuleBaseHostMediator
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.BaseFragment
import com.pridevia.core.ui.collectInStartedState
import com.pridevia.core.ui.customViews.BottomSheetView
import com.pridevia.core.ui.style.LayoutAction
import com.pridevia.core.utility.AnimationUtils
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.core.utility.MemoryRepository
import com.pridevia.core.utility.dp
import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.model.TimeFrameOption
import com.pridevia.firebasePerformance.TraceHandler
import com.pridevia.localization.Localizer
import com.pridevia.more.gym.GymViewModel
import com.pridevia.more.gym.GymViewModel.ActionIntent
import com.pridevia.more.gym.HistoryTickHandler
import com.pridevia.more.gym.accountStatus.GymAccountView
import com.pridevia.more.gym.accountStatus.GymAccountViewModel
import com.pridevia.more.gym.operation.OperationDetailsView
import com.pridevia.more.gym.position.PositionView
import com.pridevia.more.gym.simulation.actions.AlertSimulationDialog
import com.pridevia.more.gym.simulation.actions.RenameDialog
import com.pridevia.more.gym.simulation.actions.SimulationActionsView
import com.pridevia.more.gym.simulation.create.ChooseTimeFrameView
import com.pridevia.more.gym.simulation.create.CreateSimulationView
import com.pridevia.more.gym.simulation.list.SimulationListView
import com.pridevia.rfp.connection.clientsdk.FeedInfo
import com.pridevia.server.trading.AccountImpl
import com.pridevia.server.trading.PositionUtils
import com.pridevia.server.trading.ServerTradingPlugin
import com.pridevia.server.trading.TradingAccount
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentGymBinding
import com.pridevia.tradeinterceptormobile.pt.GymAccountFactory
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager
import com.pridevia.tradeinterceptormobile.pt.accounts.GymAccount
import com.pridevia.util.ApplicationHost
import com.pridevia.util.QuantityType
import com.veldevio.utils.TemplateResources
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap

/**
 * Hilt injects appModuleThemeMediator before onCreate runs, so onCreate's dialog lambdas and every
 * theme call can read it.
 */
@AndroidEntryPoint
class GymFragment : Hilt_GymFragment() {

    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    /**
     * Takes every ActionIntent and exposes uiState and onceEventChannel. Its accountProgressFlow
     * is written by this fragment and read by the account badge composable.
     */
    private val viewModel: GymViewModel by viewModels()
    /**
     * Used only to build accountView; the fragment never calls it directly.
     */
    private val accountViewModel: GymAccountViewModel by viewModels()
    private lateinit var binding: FragmentGymBinding
    private lateinit var simulationListView: SimulationListView
    /**
     * Stays null until a StartSimulation event arrives and is rebuilt on each chart change. It is
     * set back to null when the whole gym is reset or the last simulation is removed. Every use
     * goes through safe calls, so actions taken without a chart do nothing.
     */
    private var chart: GymChartView? = null
    private lateinit var accountView: GymAccountView
    /**
     * Set in onViewCreated and read at the end of changeSimulationChart, so it must exist before a
     * chart is built.
     */
    private lateinit var toolbarHandler: GymToolbarHandler

    /**
     * Only accountUpdated does work. It refreshes the account sheet and recomputes the badge
     * percentage with the same formula as onCreate.
     */
    private val accountsListener = object : GymAccountFactory.AccountFactoryListener {
        override fun accountUpdated(account: GymAccount?) {
            if (account != null) {
                accountView.updateDetails(account)
                // Below the base equity the share is equity/(equity+margin); otherwise it is
                // equity/margin/2. For example, equity 1000.0 with margin 250.0 gives 80, and
                // margin 2000.0 gives 25. At margin equal to equity both formulas give 50, and
                // margin 0 gives 100.
                viewModel.accountProgressFlow.value = if (account.margin < account.getBaseEquity) {
                    ((account.getBaseEquity / (account.getBaseEquity + account.margin))* 100).toInt()
                } else {
                    ((account.getBaseEquity / account.margin / 2)* 100).toInt()
                }
            }
        }

        override fun accountAdded(account: GymAccount?) {
            // no-op
        }

        override fun accountRemoved(account: GymAccount?) {
            // no-op
        }

        override fun defaultAccountChanged(account: GymAccount?) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, before any view exists, so the listener and the badge can update it
        // early. The trailing lambda is the action behind the sheet's reset-gym button.
        accountView = GymAccountView(requireContext(), null, 0, accountViewModel)  {
            val dialog = AlertSimulationDialog()

            dialog.show(requireActivity().supportFragmentManager, headerText = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.RESET_GYM_TITLE),
                bodyText = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.RESET_GYM_TEXT), actionButtonText = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.RESET_GYM), appModuleThemeMediator = appModuleThemeMediator) {
                // Order matters here: stored positions are deleted and the view model is told
                // before the chart is torn down. That leaves no chart to save or replay the
                // deleted state.
                dialog.dismiss()
                GymTradingManager.deleteAllSimulationPositions()
                viewModel.triggerEvent(ActionIntent.ResetGymClicked)

                // clean(false) empties the handler, and the view is dropped from the static
                // instance list. Clearing the field makes isSimulationReadyToRun report false from
                // then on.
                chart?.handler?.clean(false)
                chart?.let { GymChartView.instances.remove(it) }
                chart = null
                accountView.dismissRequest?.invoke()
                lifecycleScope.launch {
                    binding.chartContainer.removeAllViews()
                }
            }
        }

        // Seeds the sheet and the badge from the current default account so they show values
        // before the first accountUpdated call. With no default account, the flow keeps its
        // initial value.
        GymTradingManager.defaultAccount?.let {
            accountView.updateDetails(it)
            viewModel.accountProgressFlow.value = if (it.margin < it.getBaseEquity) {
                ((it.getBaseEquity / (it.getBaseEquity + it.margin))* 100).toInt()
            } else {
                ((it.getBaseEquity / it.margin / 2)* 100).toInt()
            }
        }
        // Must stay paired with removeAccountFactoryListener in onDestroy, or the factory keeps a
        // reference to this fragment's views.
        GymTradingManager.accountFactory?.addAccountFactoryListener(accountsListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGymBinding.inflate(inflater, container, false)
        // Runs each time the view is created. It decides between resuming a named simulation and
        // opening the create screen.
        checkIfInitialCreateNewSimulationIsNeeded()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarHandler = GymToolbarHandler(binding.toolbar)
        binding.permanentBottomSheet.visibility = View.VISIBLE
        // These are static members of GymToolbarHandler that outlive this fragment. They are
        // replaced with empty lambdas in onDestroyView so they stop reaching this binding.
        GymToolbarHandler.gymStarted = true
        // Removes one toolbar screen, and hides the container only once its last child is gone.
        GymToolbarHandler.goBack = {
            binding.toolbarItemsScreenContainer.removeView(it)
            if (binding.toolbarItemsScreenContainer.childCount == 0) {
                binding.toolbarItemsScreenContainer.visibility = View.GONE
            }
        }
        GymToolbarHandler.showContainer = {
            binding.toolbarItemsScreenContainer.addView(it)
            binding.toolbarItemsScreenContainer.visibility = View.VISIBLE
        }
        // Each list callback either forwards an intent to the view model or opens a dialog or
        // bottom sheet; none changes the chart directly.
        simulationListView = SimulationListView(
            requireContext(),
            initialSimulation = viewModel.currentSimulation,
            getMarketItem = {
                DataRepository.getMarketItem((DataRepository.getFeeds()[0] as FeedInfo).feedID, it)
            },
            isSimulationReadyToRun = {
                if (chart != null && chart?.selectedGraphView?.isReady == true && chart?.handler?.allSimulationHistoryData?.isNotEmpty() == true) {
                    // True only when a chart exists, its selected graph is ready and the handler
                    // holds non-empty history. A null anywhere along the chain makes the checks
                    // false.
                    true
                } else {
                    false
                }
            },
            requestCreatingNewSimulation = {
                viewModel.triggerEvent(ActionIntent.RequestCreatingNewSimulation())
            },
            changeSimulationChart = { simulation, bringToFront  ->
                viewModel.triggerEvent(ActionIntent.SimulationChartChangeRequested(simulation, bringToFront))
            },
            bottomSheetStateChanged = {
                viewModel.triggerEvent(ActionIntent.PermanentBottomSheetStateChanged(it))
            },
            onCloseAllOpenPositions = {
                var message = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.CLOSE_OPEN_POSITIONS_TITLE)
                message = message.replace("{{length}}", simulationListView.getSimulationOpenPositionsCount().toString())

                val dialog = AlertSimulationDialog()
                dialog.show(requireActivity().supportFragmentManager, headerText = message, actionButtonText = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.CLOSE_POSITIONS_GYM), appModuleThemeMediator = appModuleThemeMediator) {
                    // The header replaces every "{{length}}" in the localized title with the
                    // list's open-position count. Confirming dismisses the dialog and only
                    // forwards the request to the view model.
                    dialog.dismiss()
                    viewModel.triggerEvent(ActionIntent.CloseOpenPositionsWasRequested)
                }
            },
            onCancelAllOrders = {
                val message = String.format(
                    LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TRADES_CANCEL_GROUP_CONFIRM)
                    , simulationListView.getSimulationOrdersCount())
                val dialog = AlertSimulationDialog()
                dialog.show(requireActivity().supportFragmentManager, headerText = message, actionButtonText = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TRADES_CANCEL_ALL_ORDERS), appModuleThemeMediator = appModuleThemeMediator) {
                    // The count is filled into the localized text by String.format. Confirming
                    // forwards the cancel request without touching the chart.
                    dialog.dismiss()
                    viewModel.triggerEvent(ActionIntent.CancelOrdersWasRequested)
                }
            },
            onClosePositionOrder = {
                viewModel.triggerEvent(ActionIntent.ClosePositionOrderWasClicked(it))
            },
            onPositionCellClicked = {
                viewModel.triggerEvent(ActionIntent.CellPositionOrderWasClicked(it))
            },
            showSimulationActions = {
                showBottomSheet(container = binding.bottomSheetContainer,
                    content = SimulationActionsView(
                        requireContext(),
                        null,
                        0,
                        GymTradingManager.defaultAccount?.baseCurrency,
                        it,
                        /* getMarketItem = */ {
                            // Looks up instruments in the first feed only. It needs at least one
                            // feed whose entry is a FeedInfo, or the index or the cast throws.
                            DataRepository.getMarketItem((DataRepository.getFeeds()[0] as FeedInfo).feedID, it)
                        },
                        /* onRenameAction = */ {
                            // Only the name is sent; the rename dialog opens when the view model
                            // emits ShowRename.
                            viewModel.triggerEvent(ActionIntent.RenameClicked(it.name))
                        },
                        /* onResetAction = */ {
                            viewModel.triggerEvent(ActionIntent.ResetClicked(it))
                        },
                        /* onRemoveAction = */{
                            // Nothing is deleted here; the simulation is only forwarded to the
                            // view model.
                            viewModel.triggerEvent(ActionIntent.RemoveClicked(it))
                        }
                    )
                )
            }
        )
        // The list must be attached before checkForDefaultAccount, which configures it.
        binding.permanentBottomSheet.addView(simulationListView)

        // Must run after simulationListView is built, because it installs the quantity formatter
        // and base currency on it.
        checkForDefaultAccount()
        GymTradingManager.defaultAccount?.let {
            // The badge is only composed when a default account exists. Its flag image comes from
            // that account's base currency.
            binding.accountIcon.setContent {
                // collectAsState recomposes the badge whenever accountProgressFlow gets a new
                // value from either progress formula.
                val progressState = viewModel.accountProgressFlow.collectAsState()
                CircularProgressImage(
                    appModuleThemeMediator = appModuleThemeMediator,
                    progress = progressState,
                    imageRes = Flag.fromString(it.baseCurrency).getImageResource()
                )
            }
        }
        setListeners()
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as AppModuleBaseHostMediator).changeStatusBarColor(appModuleThemeMediator.surfacePrimary)
    }

    override fun onPause() {
        super.onPause()
        // The player is only paused when at least one simulation exists.
        if (simulationListView.getSimulationsCount() > 0)
            stopPlayer()

        // The list is saved before the player state. Player data is only saved when the graph is
        // ready, so an unloaded chart does not overwrite stored data.
        simulationListView.saveGym()
        if (chart?.selectedGraphView?.isReady == true) {
            chart?.handler?.toPlayerData()?.let { requestSavingPlayerData(it) }
        }
        GymTradingManager.storeAccountFactoryInBackground()
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as AppModuleBaseHostMediator).changeStatusBarColor(appModuleThemeMediator.headerColor)
    }

    private fun checkForDefaultAccount() {
        // Needs a non-null default account on the plugin; a null one throws here.
        ServerTradingPlugin.Instance.defaultAccount!!.let {
            setQuantityTextFunction(it)
            simulationListView.setBaseCurrency(it.baseCurrencyCode)
            viewModel.initPositionsList()
        }
    }

    private fun setQuantityTextFunction(account: AccountImpl) {
        // The account is captured when this runs; later changes to the plugin's default account do
        // not reach this formatter.
        simulationListView.setGetQuantityTextFunction {
            getQuantityText(it, account)
        }
    }

    override fun applyCurrentTheme() {
        // Applies the mediator's colours to the root, toolbar, trade panel labels and the discard
        // and submit buttons.
        binding.root.setBackgroundColor(appModuleThemeMediator.surfacePrimary)

        binding.toolbarContainer.setBackgroundColor(appModuleThemeMediator.surfacePrimary)
        binding.close.setColorFilter(appModuleThemeMediator.iconPrimary)

        binding.tradeManagePanel.setBackgroundColor(appModuleThemeMediator.surfacePrimary)
        binding.tplabel.setTextColor(appModuleThemeMediator.textPrimary)
        binding.tptext.setTextColor(appModuleThemeMediator.textPrimary)
        binding.sllabel.setTextColor(appModuleThemeMediator.textPrimary)
        binding.sltext.setTextColor(appModuleThemeMediator.textPrimary)
        binding.tllabel.setTextColor(appModuleThemeMediator.textPrimary)
        binding.tltext.setTextColor(appModuleThemeMediator.textPrimary)

        binding.discard.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource())
        binding.discard.setTextColor(appModuleThemeMediator.textPrimary)

        binding.submit.setBackgroundResource(TemplateResources.getComponentButtonBackground())
    }

    private fun setListeners() {
        binding.closeContainer.setOnClickListener {
            if (chart != null) {
                // Leaving goes through checkForTradeModification first; the lambda runs once that
                // check lets it continue.
                chart?.checkForTradeModification {
                    // If the nav controller cannot pop, the host activity handles the back step
                    // instead.
                    if (!findNavController().navigateUp()) {
                        (requireActivity() as? AppModuleBaseHostMediator)?.backFromFragment(LayoutAction.None)
                    }
                }
            } else {
                if (!findNavController().navigateUp()) {
                    (requireActivity() as? AppModuleBaseHostMediator)?.backFromFragment(LayoutAction.None)
                }
            }
        }
        binding.root.setOnClickListener {
            // consumes clicks on the root so they don't reach the views underneath
        }
        // The account sheet opens only while GymTradingManager has a default account.
        binding.accountIconContainer.setOnClickListener {
            if (GymTradingManager.defaultAccount != null) {
                showBottomSheet(container = binding.bottomSheetContainer, content = accountView)
            }
        }
    }

    internal fun checkIfInitialCreateNewSimulationIsNeeded() {
        // Reads a Bundle stored under "args" in the current back-stack entry's saved state; it is
        // null when nothing was stored.
        val simulationNameInitialArguments = findNavController().currentBackStackEntry?.savedStateHandle?.get<Bundle>("args")
        val simulationName = simulationNameInitialArguments?.getString("simulationNameKey")
        // A simulation name resumes that simulation. Otherwise the create screen opens for
        // symbolNameKey, and an absent key becomes the text "null" through toString().
        if (simulationName != null) {
            viewModel.start(simulationName)
        } else {
            navigateToCreateNewSimulation(simulationNameInitialArguments?.getString("symbolNameKey").toString())
        }
    }

    /**
     * Shows nothing when the name is not found in the first feed.
     */
    private fun navigateToCreateNewSimulation(instrumentName: String) {
        val instrument = DataRepository.getMarketItem((DataRepository.getFeeds()[0] as FeedInfo).feedID, instrumentName)
        instrument?.let {
            // closeViewWithResult gets the new simulation on success and null on cancel. The
            // fragment is passed as the ViewModelStoreOwner so the view's view model lives as long
            // as this fragment.
            val createSimulationView = CreateSimulationView(
                instrument = Pair(first = instrument.displayName, second = instrument.name), context = requireActivity(), viewModelStoreOwner = this,
                appModuleThemeMediator = appModuleThemeMediator,
                getMarketItem = {
                    DataRepository.getMarketItem((DataRepository.getFeeds()[0] as FeedInfo).feedID, it)
                },
                closeViewWithResult = {
                    if (it != null) {
                        // A created simulation goes to the view model, which replies with
                        // StartSimulation to build its chart.
                        viewModel.triggerEvent(ActionIntent.SimulationChartChangeRequested(it))
                    } else {
                        // Cancelling with no chart yet leaves the gym entirely, since there would
                        // be nothing to show. With a chart, the overlay just closes.
                        if (chart == null) {
                            navigateBackFromCreateNewNavigation()
                            if (!findNavController().navigateUp()) {
                                (requireActivity() as? AppModuleBaseHostMediator)?.backFromFragment(LayoutAction.None)
                            }
                        }
                    }
                    navigateBackFromCreateNewNavigation()
                }
            )

            // Old create views are removed first so only one is ever stacked in the container.
            binding.createSimulationContainer.removeAllViews()
            binding.createSimulationContainer.addView(createSimulationView)
            lifecycleScope.launch {
                // The container becomes visible 10 ms after the view is added, inside the
                // lifecycle scope, so it does not run after the fragment is destroyed.
                delay(10)
                binding.createSimulationContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun navigateBackFromCreateNewNavigation() {
        // Hides the create overlay and drops its view; it is called on both success and cancel.
        binding.createSimulationContainer.visibility = View.GONE
        binding.createSimulationContainer.removeAllViews()
    }

    override fun collectUIStates() {
        collectInStartedState(viewModel.uiState) {
            if (it.toolbarCollapsed) {
                // A collapsed toolbar slides out and an expanded one slides back in, each over 44
                // dp converted to pixels.
                AnimationUtils.slide(binding.toolbarContainer, false, 44.dp(resources))
            } else {
                AnimationUtils.slide(binding.toolbarContainer, true, 44.dp(resources))
            }
        }
    }

    override fun collectOnceEvents() {
        collectInStartedState(viewModel.onceEventChannel) {
            // Each event type maps to exactly one branch; unknown types are ignored.
            if (it is GymViewModel.OnceEvent.ShowRename) {

                val dialog = RenameDialog()
                // The dialog returns both the new and the current name so the view model can find
                // the simulation to rename.
                dialog.show(requireActivity().supportFragmentManager, simulationCurrentName = it.currentSimulationName, appModuleThemeMediator = appModuleThemeMediator) { newSimulationName, currentSimulationName ->
                    viewModel.triggerEvent(ActionIntent.ChangeName(newSimulationName, currentSimulationName))
                }
            } else if (it is GymViewModel.OnceEvent.ShowResetConfirmation) {
                val dialog = AlertSimulationDialog()
                // The localized title takes two arguments in order: the instrument, then the
                // simulation name.
                dialog.show(requireActivity().supportFragmentManager, headerText = String.format(
                    LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.RESET_SIMULATION_TITLE),
                    it.simulation.instrument, it.simulation.name),
                    bodyText = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.RESET_SIMULATION_TEXT), actionButtonText = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.RESET_SIMULATION), appModuleThemeMediator = appModuleThemeMediator) {

                    dialog.dismiss()
                    // Positions for this simulation id are deleted before the view model resets
                    // the simulation itself.
                    GymTradingManager.deleteAllSimulationPositions(it.simulation.id)
                    viewModel.triggerEvent(ActionIntent.ResetWasConfirmed(it.simulation))
                }
            } else if (it is GymViewModel.OnceEvent.ShowCloseConfirmation) {
                val dialog = AlertSimulationDialog()
                dialog.show(requireActivity().supportFragmentManager, headerText = String.format(
                    LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.REMOVE_SIMULATION_TITLE),
                    it.simulation.instrument, it.simulation.name),
                    bodyText = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.REMOVE_SIMULATION_TEXT), actionButtonText = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.REMOVE_GYM_SIMULATION), appModuleThemeMediator = appModuleThemeMediator) {
                    // When this is the last simulation, the chart is torn down first, the same way
                    // a gym reset does it, so no chart remains for a removed simulation.
                    if (simulationListView.getSimulationsCount() == 1) {
                        chart?.handler?.clean(false)
                        chart?.let { GymChartView.instances.remove(it) }
                        chart = null
                        lifecycleScope.launch {
                            binding.chartContainer.removeAllViews()
                        }
                    }
                    dialog.dismiss()
                    GymTradingManager.deleteAllSimulationPositions(it.simulation.id)
                    // Removal is keyed by name. Next, the first child of bottomSheetContainer is
                    // cast to BottomSheetView, so the actions sheet must still be showing.
                    viewModel.triggerEvent(ActionIntent.RemoveSimulation(it.simulation.name))
                    (binding.bottomSheetContainer.getChildAt(0) as BottomSheetView).dismissBottomSheet()
                }
            } else if (it is GymViewModel.OnceEvent.StartSimulation) {
                // Swaps the chart. playerData restores a saved state, pendingReset picks a time
                // frame for a fresh start, and savePrevPlayerData decides whether the old chart is
                // saved.
                changeSimulationChart(it.simulation, it.playerData, it.pendingReset, it.savePrevPlayerData)
            } else if (it is GymViewModel.OnceEvent.NavigateToCreateSimulation) {
                navigateToCreateNewSimulation(it.instrument)
            } else if (it is GymViewModel.OnceEvent.ResetSimulationState) {
                // Clears the list's running state and resets the current chart, if one exists.
                simulationListView.resetSelectedSimulationUiState()
                chart?.reset()
            } else if (it is GymViewModel.OnceEvent.ClosePositionOrder) {
                chart?.closePositionOrder(it.position)
            } else if (it is GymViewModel.OnceEvent.ShowClosedPositionDetails) {
                // Takes quantities through the public getQuantityText, which reads the plugin's
                // default account at call time.
                showBottomSheet(container = binding.bottomSheetContainer,
                    content = OperationDetailsView(
                        requireContext(),
                        null,
                        0,
                        ServerTradingPlugin.Instance.defaultAccount.baseCurrencyCode,
                        this@GymFragment::getQuantityText
                    )
                )
            } else if (it is GymViewModel.OnceEvent.ShowPositionDetails) {
                showBottomSheet(container = binding.bottomSheetContainer,
                    content = PositionView(
                        requireContext(),
                        null,
                        0,
                        ServerTradingPlugin.Instance.defaultAccount.baseCurrencyCode,
                        /* onOpenPositionClicked = */  {
                            // The details sheet replaces the position sheet rather than stacking
                            // on it.
                            binding.bottomSheetContainer.removeAllViews()
                            showBottomSheet(container = binding.bottomSheetContainer,
                                content = OperationDetailsView(
                                    requireContext(),
                                    null,
                                    0,
                                    ServerTradingPlugin.Instance.defaultAccount.baseCurrencyCode,
                                    this@GymFragment::getQuantityText
                                )
                            )
                        },
                        /* onModifyButtonClicked = */  {
                            // The sheet is cleared and the player paused before the modify view
                            // opens.
                            binding.bottomSheetContainer.removeAllViews()
                            // The player is paused while a position is modified.
                            stopPlayer()
                            showBottomSheet(container = binding.bottomSheetContainer,
                                content = ModifyPositionView(
                                    requireContext(),
                                    null,
                                    0,
                                    ServerTradingPlugin.Instance.defaultAccount.baseCurrencyCode,
                                    this@GymFragment::getTradePipsText,
                                    this@GymFragment::getQuantityText
                                ))
                        },
                        /* onDirectCloseClicked = */ {
                            // Closes whatever position MemoryRepository holds as selected; it does
                            // nothing if none is selected.
                            MemoryRepository.selectedPositionFlow.value?.let {
                                chart?.closePositionOrder(it)
                            }
                        },
                        /* onDeleteButtonClicked = */  {
                            val dialog = AlertSimulationDialog()

                            dialog.show(requireActivity().supportFragmentManager, headerText = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.DELETE_POSITION_TITLE),
                                bodyText = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.DELETE_POSITION_TEXT), actionButtonText = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.REMOVE), appModuleThemeMediator = appModuleThemeMediator) {

                                // Deletes the selected position by id directly in
                                // GymTradingManager once confirmed.
                                MemoryRepository.selectedPositionFlow.value?.let {
                                    GymTradingManager.deletePosition(it.id)
                                }
                            }
                        },
                        this@GymFragment::getTradePipsText,
                        this@GymFragment::getQuantityText
                    )
                )
            } else if (it is GymViewModel.OnceEvent.CloseOpenPositions) {
                // Open positions and pending orders both go through the chart's same
                // closeOpenPositionsOrders call.
                chart?.closeOpenPositionsOrders(it.positions)
            } else if (it is GymViewModel.OnceEvent.CancelOrders) {
                chart?.closeOpenPositionsOrders(it.orders)
            }
        }
    }

    private fun stopPlayer() {
        // pause is only called on a handler that is running. The list's selected row is reset with
        // true every time, even when nothing was playing.
        if (chart?.handler != null && chart?.handler?.isRunning() == true) {
            chart?.handler?.pause()
        }
        simulationListView.resetSelectedSimulationUiState(true)
    }

    /**
     * Reads the plugin's default account at each call and requires it to be a TradingAccount. Lots
     * or the SB account type convert the quantity to MT4 lots with the lot formatter; otherwise
     * the raw quantity uses the amount formatter. Either falls back to a 5-decimal format when the
     * instrument is unknown.
     */
    internal fun getQuantityText(position: Position): String {
        val defaultAccount = ServerTradingPlugin.Instance.defaultAccount
        val account = defaultAccount as TradingAccount
        val instrument = account.getInstrumentInfo(position.code)
        val amount: Double
        val quantityFormatter = if (DataRepository.getQuantityType() == QuantityType.LOTS
            || defaultAccount.tradingAccountType == AccountImpl.TradingAccountType.SB ) {
            amount = PositionUtils.convertAmountToMT4Lot(position.quantity, account, position.code)
            instrument?.lotFormatter ?: Localizer.getDecimalFormat(5)
        } else {
            amount = position.quantity
            instrument?.amountFormatter ?: Localizer.getDecimalFormat(5)
        }
        var formatted = quantityFormatter.format(amount)
        // For market type 4, every "/" in the localized unit text gets the amount put before it.
        // For example, "1.5" with the default text gives "£1.5/Point".
        if (defaultAccount.accountMarketType == 4) {
            formatted = Localizer.getValue("POUND_PER_POINT", "£/Point").replace("/", "$formatted/")
        }

        return formatted
    }

    /**
     * Same rules as the public overload, but for the account captured by setQuantityTextFunction
     * rather than the plugin's current one.
     */
    private fun getQuantityText(position: Position, account: AccountImpl): String {
        val tradingAccount = account as TradingAccount
        val instrument = tradingAccount.getInstrumentInfo(position.code)
        val amount: Double
        val quantityFormatter = if (DataRepository.getQuantityType() == QuantityType.LOTS
            || account.tradingAccountType == AccountImpl.TradingAccountType.SB ) {
            amount = PositionUtils.convertAmountToMT4Lot(position.quantity, tradingAccount, position.code)
            instrument?.lotFormatter ?: Localizer.getDecimalFormat(5)
        } else {
            amount = position.quantity
            instrument?.amountFormatter ?: Localizer.getDecimalFormat(5)
        }

        var formatted = quantityFormatter.format(amount)
        if (account.accountMarketType == 4) {
            formatted = Localizer.getValue("POUND_PER_POINT", "£/Point").replace("/", "$formatted/")
        }

        return formatted
    }

    /**
     * The SB account type gives profit to one decimal times the lot amount, after the escaped
     * currency sign. Other types give profit plus a Pip or Pips label.
     */
    internal fun getTradePipsText(position: Position): String {
        val account = ServerTradingPlugin.Instance.defaultAccount
        // Only values above 1 are plural. For example, 2.0 gives "Pips", while 1, 0 and -3 all
        // give "Pip".
        val tripsLabel = if (position.profitInPips > 1) Localizer.getValue("PIPS", "Pips")
            else Localizer.getValue("PIP", "Pip")

        return if (account.tradingAccountType == AccountImpl.TradingAccountType.SB) {
            val profitInPips = position.profitInPips
            val profit = Localizer.getDecimalFormat(1).format(profitInPips.toDouble())
            val tradingAccount = account as TradingAccount
            val amount = PositionUtils.convertAmountToMT4Lot(position.quantity, tradingAccount, position.code)
            val instrument = tradingAccount.getInstrumentInfo(position.code)
            val formattedAmount = (if (instrument != null) instrument.lotFormatter else Localizer.getDecimalFormat(5))
                .format(amount)
            "$profit points x \u20a4 $formattedAmount"
        } else {
            val profitInPips = position.profitInPips
            val profit = Localizer.getDecimalFormat(1).format(profitInPips.toDouble())
            Localizer.format("%s %s", profit, tripsLabel)
        }
    }

    private fun changeSimulationChart(newSimulation: Simulation, playerData: PlayerData?, pendingToRestore: TimeFrameOption?, savePrevPlayerData: Boolean) {
        // The feed id is taken before anything changes, with the same first-feed precondition as
        // the market lookups.
        val feedId = (DataRepository.getFeeds()[0] as FeedInfo).feedID
        // The previous chart closes first, saving its player data only when asked, before the
        // field points at the new one.
        chart?.closeChart(savePrevPlayerData)
        // The HistoryTickHandler drives playback. On finish it shows a toast and pauses; its
        // periodic save and progress callbacks feed requestSavingPlayerData and the list.
        chart = GymChartView(requireActivity(), null,
            /* handler = */ HistoryTickHandler(lifecycleScope, newSimulation,
                doOnFinish = {
                    Toast.makeText(requireContext(),
                        LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.SIMULATION_ENDED), Toast.LENGTH_SHORT).show()
                    stopPlayer()
                },
                saveHistoryTickHandlerData = {
                    requestSavingPlayerData(it)
                },
                applyProgress = {
                    simulationListView.onProgressChanged(it)
                }
            ),
            0,
            /* positionDetailsViews = */ listOf(binding.tplabel, binding.tptext,
                                            binding.sllabel, binding.sltext,
                                            binding.tllabel, binding.tltext),
            /* onCloseChart = */ {
                // Mirrors onPause: pause, save the list, save ready player data, then store
                // accounts in the background.
                stopPlayer()
                simulationListView.saveGym()

                if (chart?.selectedGraphView?.isReady == true) {
                    chart?.handler?.toPlayerData()?.let { requestSavingPlayerData(it) }
                }
                GymTradingManager.storeAccountFactoryInBackground()
            },
            /* onZoomSlideAnimation = */ { isInfoVisible ->
                val tradeManagePanel = binding.tradeManagePanel
                // The trade panel slides only when its visibility disagrees with the wanted state,
                // so repeated calls do not animate twice.
                if (!isInfoVisible && tradeManagePanel.visibility == View.VISIBLE) {
                    AnimationUtils.slide(tradeManagePanel, false, 44.dp(resources))
                } else if (isInfoVisible && tradeManagePanel.visibility == View.GONE) {
                    AnimationUtils.slide(tradeManagePanel, true, 44.dp(resources))
                }
            },
            /* isSubmitEnabled = */ { enabled ->
                binding.submit.isEnabled = enabled
            },
            /* onToolbarTimeframesClicked = */ {
                // Finds the last time frame the data allows at the previous last tick's time. The
                // chooser opens only when one exists and the simulation's own time frame is not
                // above it; the range runs from the simulation's time frame to that one.
                val position = viewModel.findLastAvailableTimeframe(DateTime(chart?.handler?.prevLastHistoryTickItem?.time))
                if (position != null && newSimulation.timeFrame <= position) {
                    showBottomSheet(container = binding.bottomSheetContainer,
                        content = ChooseTimeFrameView(requireContext(), null, 0, chart?.handler?.currentTimeframe ?: TimeFrameOption.H1, Pair(newSimulation.timeFrame, position)) {
                            val currentTimeframe = chart?.handler?.currentTimeframe
                            // Picking the current time frame again changes nothing. A different
                            // one reloads the chart and resets the list's running state.
                            if (it != currentTimeframe) {
                                chart?.doOnSelectedTimeFrame(it)
                                simulationListView.resetSelectedSimulationUiState(true)
                            }
                        }
                    )
                } else {
                    Toast.makeText(requireContext(), LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.NO_TIMEFRAME_OPTIONS), Toast.LENGTH_SHORT).show()
                }
            })
        // These list hooks are reassigned for each new chart. They reach the handler through the
        // field, so they always act on the current chart.
        simulationListView.setSimulationSpeed = { value ->
            chart?.handler?.speedValue = value
        }
        simulationListView.onChangeRunningGraphState = { isRunning ->
            if (isRunning) {
                chart?.handler?.play()
                // The view model is told only on play; pause is handled locally.
                viewModel.triggerEvent(ActionIntent.PlayWasRequestedToThePlayer)
            } else {
                chart?.handler?.pause()
            }
        }

        // The container holds only the newest chart.
        binding.chartContainer.removeAllViews()
        binding.chartContainer.addView(chart)

        // With no saved player data the chart starts fresh, optionally at pendingToRestore;
        // otherwise it resumes from the saved state.
        if (playerData == null) {
            chart?.showFromSimulation(feedId, pendingToRestore)
        } else {
            chart?.restore(feedId, playerData)
        }

        updateTL()
        setTradeManageListeners()
        // chart was just assigned above, so the non-null assertion holds here.
        toolbarHandler.createToolBarActions(requireActivity(), resources, chart!!)
    }

    /**
     * Reassigned for each chart. The lambdas read the field, so they would reach a later chart
     * anyway.
     */
    private fun setTradeManageListeners() {
        binding.slpanel.setOnClickListener {
            chart?.tradesOverlay?.onSLClicked(false)
        }
        binding.tppanel.setOnClickListener {
            chart?.tradesOverlay?.onTPClicked()
        }
        binding.submit.setOnClickListener {
            chart?.tradesOverlay?.submit()
        }
        binding.discard.setOnClickListener {
            // Before discarding, the selected position is kept. Afterwards it is reselected from
            // GymTradingManager by account and position id, so the overlay shows stored values
            // instead of the discarded edits.
            chart?.checkForTradeModification {
                val position = chart?.tradesOverlay?.selectedPosition
                chart?.tradesOverlay?.discard()
                chart?.clearTradingComponentState()
                chart?.updatePrizes(false)
                position?.let {
                    val realPosition = GymTradingManager.getPositionById(it.accountId, it.positionId)
                    chart?.tradesOverlay?.selectedPosition = realPosition
                }
            }
        }
    }

    private fun updateTL() {
        // For users where isJapanUser is true, the TL panel is hidden and its click listener
        // removed.
        if (!ApplicationHost.isJapanUser()) {
            binding.tlpanel.visibility = View.VISIBLE
            binding.tlpanel.setOnClickListener {
                chart?.tradesOverlay?.onTLClicked(true)
            }
        } else {
            binding.tlpanel.setOnClickListener(null)
            binding.tlpanel.visibility = View.GONE
        }
    }

    private fun requestSavingPlayerData(playerData: PlayerData) {
        // Requires a chart whose selected graph has history data, or the assertions throw. Empty
        // history saves nothing; otherwise the saved copy's last tick is replaced with the graph's
        // newest one.
        val chartHistory = chart!!.selectedGraphView.historyData!!
        if (chartHistory.isNotEmpty()) {
            (requireActivity() as AppModuleBaseHostMediator).savePlayerData(
                playerData.copy(
                    lastGraphHistoryTick = chartHistory.last()
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the static toolbar hooks to empty lambdas so they no longer hold this view's
        // binding.
        GymToolbarHandler.gymStarted = false
        GymToolbarHandler.goBack = {

        }
        GymToolbarHandler.showContainer = {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // true saves the chart's player state as the fragment goes away.
        chart?.closeChart(true)
        // Undoes the registration made in onCreate.
        GymTradingManager.accountFactory?.removeAccountFactoryListener(accountsListener)
        TraceHandler.stopPendingTrace()

        // Non-tablet devices are set back to portrait when the gym closes.
        if (!(requireActivity() as MainHost).isTablet()) {
            MainHost.setOrientationToPortrait()
        }
    }
}

/**
 * Draws a progress ring behind a circular flag image. The ring's colour and sweep follow the int
 * percentage in progress, and only the draw phase reads it.
 */
@Composable
fun CircularProgressImage(
    appModuleThemeMediator: AppModuleThemeMediator,
    progress: State<Int>,
    imageRes: Int,
    modifier: Modifier = Modifier,
    progressWidth: Dp = 10.dp,
    imageSize : Dp = 200.dp,
    ) {
    // With isJapanUser both thresholds move up: 0.50 and 0.54 instead of 0.25 and 0.50.
    val positiveThresholdPercentage = if (ApplicationHost.isJapanUser()) 0.50f else 0.25f
    val averageThresholdPercentage = if (ApplicationHost.isJapanUser()) 0.54f else 0.50f
    // remember has no key, so the border colour is fixed at the first composition.
    val progressColor = remember { Color(appModuleThemeMediator.surfacePrimary) }

    Box(
        modifier = modifier.size(imageSize),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier
            .size(imageSize)
            .drawBehind {
                // Outside Japan, progress above 50 is positive, above 25 is indifferent and
                // anything else is negative. For example, 80 is positive, 50 is indifferent and 25
                // is negative.
                val calculatedProgressColor = when {
                    progress.value > averageThresholdPercentage * 100 -> Color(
                        appModuleThemeMediator.surfacePositive
                    )

                    progress.value > positiveThresholdPercentage * 100 -> Color(
                        appModuleThemeMediator.surfaceIndifferent
                    )

                    else -> Color(
                        appModuleThemeMediator.surfaceNegative
                    )
                }
                // Reading progress.value inside drawBehind means a new value redraws the ring
                // without recomposing the whole Box.
                drawProgressArc(progress, calculatedProgressColor, progressWidth)
            }) {
        }

        // The image is padded 2.5 dp, clipped to a circle and bordered 2 dp, so it sits inside the
        // ring.
        val image = getImageBitmap(imageRes)

        Image(
            bitmap = image,
            contentDescription = null,
            modifier = Modifier
                .padding(2.5.dp)
                .size(imageSize)
                .clip(CircleShape)
                .border(2.dp, progressColor, CircleShape),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
private fun getImageBitmap(imageRes: Int): ImageBitmap {
    // getDrawable runs on every composition, but remember keeps the first bitmap. A changed
    // imageRes keeps showing the old image, and a null drawable throws.
    val context = LocalContext.current
    val drawable = context.getDrawable(imageRes)
    val bitmap = remember {
        drawable!!.toBitmap().asImageBitmap()
    }
    return bitmap
}

private fun DrawScope.drawProgressArc(
    progress: State<Int>,
    progressColor: Color,
    progressWidth: Dp
) {
    // 100 percent sweeps a full -360 degrees. For example, 80 gives -288, drawn anticlockwise from
    // the start angle.
    val sweepAngle = (progress.value * -360f) / 100
    val progressWidthPx = progressWidth.toPx()
    // Half the stroke width is taken off the radius so the whole stroke stays inside the canvas.
    // For example, a 200 px canvas with a 10 px stroke gives radius 95.
    val radius = size.minDimension / 2 - progressWidthPx / 2
    val center = Offset(size.width / 2, size.height / 2)
    val topLeft = Offset(center.x - radius, center.y - radius)

    // Compose measures angles clockwise from three o'clock, so -100 starts just anticlockwise of
    // twelve. The square cap extends each end by half the stroke width.
    drawArc(
        color = progressColor,
        startAngle = -100f,
        sweepAngle = sweepAngle,
        useCenter = false,
        topLeft = topLeft,
        size = Size(radius * 2, radius * 2),
        style = Stroke(
            width = progressWidthPx,
            cap = StrokeCap.Square
        )
    )
}
