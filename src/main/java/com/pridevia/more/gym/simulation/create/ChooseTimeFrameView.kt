/*
 * Shows ten timeframe cards, lets the user tap one that lies inside an allowed ordinal range, and
 * reports the choice through onSelected. Card i stands for TimeFrameOption.entries[i], so card
 * positions and enum ordinals must line up. On attach it opens a main-thread coroutine scope and
 * starts the shared ChooseTimeFrameViewModel with the current timeframe. It then hands each
 * UiState to UiStateCollector, which writes the texts and calls setOptionsBackground; detaching
 * cancels that scope. Card clicks are handled directly in init and never pass through the
 * ViewModel.
 */
package com.pridevia.more.gym.simulation.create

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.data.domain.model.TimeFrameOption
import com.pridevia.more.R
import com.pridevia.more.databinding.ViewChooseTimeframeBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChooseTimeFrameView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val currentTimeFrame: TimeFrameOption = TimeFrameOption.H1,
    private val availableTimeframeInterval: Pair<TimeFrameOption, TimeFrameOption> = TimeFrameOption.min to TimeFrameOption.max,
    private val onSelected: (TimeFrameOption) -> Unit,
) : Hilt_ChooseTimeFrameView(context, attrs, defStyleAttr) {

    /**
     * Secondary constructors fill in the defaults for callers that pass fewer arguments; each one
     * still requires onSelected, and all of them allow the whole min-to-max range.
     */
    constructor (context: Context, onSelected: (TimeFrameOption) -> Unit): this(context, null, 0, TimeFrameOption.H1, TimeFrameOption.min to TimeFrameOption.max, onSelected)
    constructor (context: Context, set: AttributeSet?, onSelected: (TimeFrameOption) -> Unit): this(context, set, 0, TimeFrameOption.H1, TimeFrameOption.min to TimeFrameOption.max, onSelected)
    constructor (context: Context, set: AttributeSet?, i: Int, onSelected: (TimeFrameOption) -> Unit): this(context, set, i, TimeFrameOption.H1, TimeFrameOption.min to TimeFrameOption.max, onSelected)
    constructor (context: Context, set: AttributeSet?, i: Int, currentTimeFrame: TimeFrameOption, onSelected: (TimeFrameOption) -> Unit): this(context, set, i, currentTimeFrame, TimeFrameOption.min to TimeFrameOption.max, onSelected)
    /**
     * Resolved lazily on first use (attach or reset) from the nearest ViewModelStoreOwner in the
     * view tree, so it must only be touched once the view sits in such a tree, or the !! throws;
     * the instance belongs to that owner and outlives this view.
     */
    private val viewModel: ChooseTimeFrameViewModel by lazy {
        findViewTreeViewModelStoreOwner()?.let {
            ViewModelProvider(it)[ChooseTimeFrameViewModel::class]
        }!!
    }
    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator
    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow; the UiState collection
     * lives in it.
     */
    private var scope: CoroutineScope? = null
    /**
     * Internal so UiStateCollector can write texts straight into the inflated layout.
     */
    internal val binding = ViewChooseTimeframeBinding.bind(inflate(context, R.layout.view_choose_timeframe, this))
    /**
     * Both lists are indexed alike: entry i of each is the label and the card for
     * TimeFrameOption.entries[i].
     */
    private val optionTextViews: List<TextView> =
        listOf(binding.option1Label, binding.option2Label, binding.option3Label, binding.option4Label, binding.option5Label, binding.option6Label, binding.option7Label, binding.option8Label, binding.option9Label, binding.option10Label)
    private val options: List<FrameLayout> =
        listOf(binding.option1, binding.option2, binding.option3, binding.option4, binding.option5, binding.option6, binding.option7, binding.option8, binding.option9, binding.option10)
    /**
     * This block reads the injected theme mediator, so the field must already be set when it runs,
     * or the lateinit access throws.
     */
    init {
        binding.title.setTextColor(appModuleThemeMediator.textColor)
        binding.description.setTextColor(appModuleThemeMediator.textSecondaryColor)
        binding.constrainLabel.setTextColor(appModuleThemeMediator.textSecondaryColor)
        binding.minutesLabel.setTextColor(appModuleThemeMediator.textSecondaryColor)
        binding.hoursLabel.setTextColor(appModuleThemeMediator.textSecondaryColor)
        binding.daysLabel.setTextColor(appModuleThemeMediator.textSecondaryColor)
        // Assumes TimeFrameOption has at least ten entries and that, for each display name, some
        // language token has an equal fallback; otherwise the indexing or first() throws.
        optionTextViews.forEachIndexed { i, it ->
            it.setTextColor(appModuleThemeMediator.textColor)
            // The label is the localized token whose fallback matches the option's display name
            it.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.entries.first { token -> token.fallBackValue == TimeFrameOption.entries[i].displayName })
            options[i].setOnClickListener {
                val minOrdinal = availableTimeframeInterval.first.ordinal
                val maxOrdinal = availableTimeframeInterval.second.ordinal
                // The range check is by ordinal and inclusive. With an interval whose ordinals are
                // 2 and 5, cards 2 to 5 dismiss and report their option, while a tap on card 6
                // does nothing.
                if (i in minOrdinal..maxOrdinal){
                    // The dismiss request, if one is set, is invoked before onSelected reports the
                    // choice.
                    dismissRequest?.invoke()
                    onSelected(TimeFrameOption.entries[i])
                }
            }
        }
    }

    /**
     * Clears the selection in the shared ViewModel but keeps its texts; the collector then redraws
     * every card as unselected.
     */
    override fun reset() {
        viewModel.reset()
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh scope is made on each attach; SupervisorJob keeps one failed child from
        // cancelling the whole scope.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // start runs on every attach, so reattaching re-applies currentTimeFrame as the selection,
        // and the StateFlow gives the new collector the current state at once.
        viewModel.start(currentTimeFrame)
        collectUiStates()
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the collection so no updates reach a detached view; setting it to null
        // lets the next attach build a new scope.
        scope?.cancel()
        scope = null
    }

    /**
     * The selected border takes precedence over the theme border, and alpha is set on its own. A
     * card that is selected but outside the range keeps the highlight yet is faded to 0.3. A null
     * selection gives every card its theme border.
     */
    internal fun setOptionsBackground(selectedOption: TimeFrameOption?) {
        options.forEachIndexed { it, view ->
            view.setBackgroundResource(when {
                selectedOption != null && it == selectedOption.ordinal -> R.drawable.selected_card_border
                appModuleThemeMediator.isLightTemplate -> R.drawable.normal_light_card_border
                else -> R.drawable.normal_dark_card_border
            })
            val minOrdinal = availableTimeframeInterval.first.ordinal
            val maxOrdinal = availableTimeframeInterval.second.ordinal
            view.alpha = if (it in minOrdinal..maxOrdinal){
                1f
            } else {
                0.3f
            }
        }
    }

    /**
     * Runs on Dispatchers.Main inside scope; if scope is null, nothing is launched.
     */
    private fun collectUiStates() = scope?.launch { viewModel.uiState.collect(UiStateCollector(this@ChooseTimeFrameView)) }
}
