/*
 * Shows a searchable, category-filtered list of instruments and reports the user's pick. Text
 * edits and item taps are sent as intents to ChooseInstrumentViewModel, and its uiState feeds the
 * instrument and category adapters. On attach the view creates a main-thread coroutine scope and
 * starts the view model with currentInstrument. It then collects state and one-time events in that
 * scope, and detaching cancels the scope. A SelectionDone event first calls dismissRequest, then
 * passes the chosen pair to onSelected.
 */
package com.pridevia.more.gym.simulation.create

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.core.interactors.AppModuleMediator
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.more.R
import com.pridevia.more.databinding.ViewChooseInstrumentBinding
import com.pridevia.more.gym.simulation.create.ChooseInstrumentViewModel.ActionIntent
import com.pridevia.more.gym.simulation.create.ChooseInstrumentViewModel.ActionIntent.FilterByCategory
import com.pridevia.more.gym.simulation.create.ChooseInstrumentViewModel.ActionIntent.PositionClicked
import com.pridevia.more.gym.simulation.create.ChooseInstrumentViewModel.OnceEvent.ScrollToFirstInstrument
import com.pridevia.more.gym.simulation.create.ChooseInstrumentViewModel.OnceEvent.SelectionDone
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChooseInstrumentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val currentInstrument: String,
    private val onSelected: ((Pair<String, String>) -> Unit),
) : Hilt_ChooseInstrumentView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var appModuleMediator: AppModuleMediator

    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    internal val binding =
        ViewChooseInstrumentBinding.bind(inflate(context, R.layout.view_choose_instrument, this))

    private val viewModel by lazy {
        // Lazy, so the owner is looked up only on first use in onAttachedToWindow, once the view
        // is in a tree. If no ViewModelStoreOwner is reachable, the !! throws.
        ViewModelProvider(this@ChooseInstrumentView.findViewTreeViewModelStoreOwner()!!)[ChooseInstrumentViewModel::class]
    }

    internal lateinit var instrumentAdapter: InstrumentsAdapter
    internal lateinit var categoriesAdapter: CategoryAdapter
    private var scope: CoroutineScope? = null

    init {
        // Uses the injected theme mediator, so it relies on the Hilt base constructor having
        // injected it before this block runs.
        applyCurrentTheme()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Must come before setupLists, which passes scope!! to the instruments adapter.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        viewModel.start(currentInstrument)

        // Both collectors start before setupLists assigns the lateinit adapters. This works
        // because Dispatchers.Main posts the coroutine bodies to run after this method returns.
        collectUiStates()
        collectOnceEvents()
        setListeners()
        setupLists()

        binding.searchEditText.hint =
            LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.SEARCH) + "..."
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops both collectors and anything the adapter launched in this scope. A
        // later attach builds a new scope.
        scope?.cancel()
        scope = null
    }

    private fun applyCurrentTheme() = binding.apply {
        // Only the top corners are rounded
        root.background = RoundCornersShapeFactory.create(
            context,
            appModuleThemeMediator.surfaceSecondary,
            cornerRadii = floatArrayOf(16f, 16f, 16f, 16f, 0f, 0f, 0f, 0f),
        )

        // All eight radii are equal, so every corner of the search bar is rounded.
        searchBar.background = RoundCornersShapeFactory.create(
            context,
            appModuleThemeMediator.surfaceTertiary,
            cornerRadii = floatArrayOf(10f, 10f, 10f, 10f, 10f, 10f, 10f, 10f),
        )

        searchEditText.setHintTextColor(appModuleThemeMediator.hintColor)
        searchEditText.setTextColor(appModuleThemeMediator.textColor)
    }

    override fun reset() {
        viewModel.reset()
    }

    private fun setupLists() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.categories.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        instrumentAdapter = InstrumentsAdapter(
            appModuleThemeMediator = appModuleThemeMediator,
            appModuleMediator = appModuleMediator,
            layoutId = R.layout.item_instrument_selection,
            scope = scope!!,
            getAssetUrl = viewModel::getUrlAsset,
            onItemClick = { position: Int ->
                viewModel.triggerEvent(PositionClicked(position))
            },
        )
        binding.recyclerView.adapter = instrumentAdapter

        categoriesAdapter = CategoryAdapter(
            appModuleThemeMediator = appModuleThemeMediator,
            layoutId = R.layout.item_category,
            onItemClick = { position: Int ->
                viewModel.triggerEvent(FilterByCategory(position))
            },
        )
        binding.categories.adapter = categoriesAdapter
    }

    private fun setListeners() {
        binding.searchEditText.addTextChangedListener(
            onTextChanged = { text: CharSequence?, _: Int, _: Int, _: Int -> viewModel.triggerEvent(ActionIntent.FilterByText(text.toString())) }
        )
    }

    private fun collectUiStates() = scope?.launch {
        viewModel.uiState.collect { state ->
            instrumentAdapter.submitList(state.items) {
                binding.recyclerView.layoutManager?.scrollToPosition(0)
            }
            categoriesAdapter.submitList(state.categories)
        }
    }

    private fun collectOnceEvents() = scope?.launch {
        // Suspends between events and ends when the channel closes or the scope is cancelled.
        for (event in viewModel.onceEventChannel) {
            when (event) {
                is SelectionDone -> {
                    // dismissRequest is nullable, so the sheet may simply stay open while the
                    // selection is still delivered.
                    dismissRequest?.invoke()
                    onSelected(event.instrument)
                }

                is ScrollToFirstInstrument ->
                    (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        event.firstInstrumentPosition,
                        0)
            }
        }
    }


}
