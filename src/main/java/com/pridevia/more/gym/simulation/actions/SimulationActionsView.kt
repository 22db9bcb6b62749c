/*
 * Shows the actions card for one simulation: its amount, name, interval, instrument and image,
 * plus rename, reset and remove entries that call back to the host. The constructor inflates the
 * layout and colours it from the injected theme mediator. Nothing is loaded until the view is
 * attached: onAttachedToWindow creates a main-thread scope, starts the view model with it and
 * collects its UI state into the views. Detaching cancels that scope, which stops collection and
 * image loading until the next attach.
 */
package com.pridevia.more.gym.simulation.actions

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.core.utility.DateUtils
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.data.domain.model.Simulation
import com.pridevia.more.R
import com.pridevia.more.databinding.ViewSimulationActionsBinding
import com.pridevia.more.gym.InstrumentAssetUtility
import com.pridevia.rfp.connection.clientsdk.MarketItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.joda.time.DateTime

@AndroidEntryPoint
class SimulationActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val baseCurrency: String?,
    private val simulationId: Int,
    private val getMarketItem: (String) -> MarketItem,
    private val onRenameClicked: (Simulation) -> Unit,
    private val onResetClicked: (Simulation) -> Unit,
    private val onRemoveClicked: (Simulation) -> Unit,
) : Hilt_SimulationActionsView(context, attrs, defStyleAttr) {

    /**
     * The key includes simulationId, so each simulation id gets its own view model in the owner's
     * store, and views with the same id share one. It needs a ViewModelStoreOwner in the view
     * tree, which is looked up on first access, normally during onAttachedToWindow.
     */
    private val viewModel: SimulationActionsViewModel by lazy {
        ViewModelProvider(this@SimulationActionsView.findViewTreeViewModelStoreOwner()!!)
            .get("${SimulationActionsViewModel::class.java.name}:$simulationId", SimulationActionsViewModel::class)
    }

    /**
     * Read by applyCurrentTheme from the init block, so it must already be injected when the
     * constructor body runs.
     */
    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    private val binding: ViewSimulationActionsBinding

    /**
     * Non-null only between attach and detach; each attach builds a new scope because the previous
     * one was cancelled.
     */
    private var scope: CoroutineScope? = null

    init {
        // Passing this as the root adds the layout's children to this view, so bind finds them
        // here.
        binding =
            ViewSimulationActionsBinding.bind(
                inflate(
                    context,
                    R.layout.view_simulation_actions,
                    this,
                ),
            )
        applyCurrentTheme()
    }

    private fun applyCurrentTheme() {
        listOf(binding.instrument, binding.rename).forEach {
            it.setTextColor(appModuleThemeMediator.textPrimary)
        }
        listOf(binding.name, binding.interval).forEach {
            it.setTextColor(appModuleThemeMediator.textSecondary)
        }
        binding.left.setColorFilter(appModuleThemeMediator.iconSecondary)
        binding.icon1.setColorFilter(appModuleThemeMediator.iconPrimary)
        listOf(binding.icon2, binding.icon3).forEach { iconView ->
            iconView.setColorFilter(appModuleThemeMediator.iconAlert)
        }
        listOf(binding.separator1, binding.separator2).forEach { separator ->
            separator.setBackgroundColor(appModuleThemeMediator.borderSecondary)
        }
        listOf(binding.reset, binding.remove).forEach {
            it.setTextColor(appModuleThemeMediator.textAlert)
        }
        binding.info.background = RoundCornersShapeFactory.create(
            context = context,
            backgroundColor = appModuleThemeMediator.surfaceSecondary,
            cornerRadius = 12,
        )
        binding.card.background = RoundCornersShapeFactory.create(
            context = context,
            backgroundColor = appModuleThemeMediator.surfaceSecondary,
            strokeWidth = 1,
            strokeColor = appModuleThemeMediator.borderSecondary,
            cornerRadius = 12,
        )

        binding.rename.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.RENAME_SIMULATION)
        binding.reset.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.RESET_SIMULATION)
        binding.remove.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.REMOVE)
    }

    /**
     * Called on every state emission, so the callbacks always receive the latest Simulation.
     */
    private fun setListeners(simulation: Simulation) {
        binding.renameContainer.setOnClickListener {
            onRenameClicked(simulation)
        }
        binding.resetContainer.setOnClickListener {
            onResetClicked(simulation)
        }
        binding.removeContainer.setOnClickListener {
            onRemoveClicked(simulation)
        }
    }

    /**
     * Yields null without collecting when the view is detached. The Job is not kept, and
     * collection ends when the scope is cancelled.
     */
    private fun collectUiStates(): Job? = scope?.launch {
        viewModel.uiState.collect { uiState ->
            binding.amount.setTextColor(
                if (uiState.amount.startsWith("-")) appModuleThemeMediator.textNegative
                else appModuleThemeMediator.textPositive
            )

            // The sign decides the colour above: "-12.5" uses textNegative, while "0" or "12.5"
            // use textPositive.
            binding.amount.text = uiState.amount
            binding.name.text = " \u2022 ${uiState.item?.name}"
            // A missing interval bound falls back to the current time, so both ends then show
            // today's date.
            binding.interval.text = "${uiState.item?.timeFrame?.name} \u2022 ${
                DateUtils.displayDate(DateTime(uiState.item?.dateInterval?.first ?: DateTime.now()))
            } - ${
                DateUtils.displayDate(DateTime(uiState.item?.dateInterval?.second ?: DateTime.now()))}"
            binding.instrument.text = uiState.item?.instrumentDisplayName

            // Listeners and the image are only set once a simulation is present.
            uiState.item?.let { simulation ->
                setListeners(simulation)
                // Passing the collector's scope ties image loading to this view's lifetime.
                InstrumentAssetUtility.setAssetImage(
                    view = binding.image,
                    defaultPlaceHolderColor = appModuleThemeMediator.surfaceTertiary,
                    getImageUrl = { viewModel.getUrlAsset(simulation.instrumentDisplayName) },
                    getMarketItem = { getMarketItem(simulation.instrument) },
                    scope = this
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // SupervisorJob keeps one failing child from cancelling the others, and Main allows direct
        // view updates.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // The view model is handed the view's scope, so its work shares the view's attach
        // lifetime.
        viewModel.start(simulationId, baseCurrency, scope!!)
        collectUiStates()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling ends the state collection and any image loads started from it.
        scope?.cancel()
        scope = null
    }

    /**
     * Forwards to the view model; the view's listeners and scope are left as they are.
     */
    override fun reset() {
        viewModel.reset()
    }
}
