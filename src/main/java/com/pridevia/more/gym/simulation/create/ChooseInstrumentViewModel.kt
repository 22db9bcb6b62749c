/*
 * Backs an instrument picker screen. It loads instruments grouped by category, exposes the visible
 * list and the category tabs as a state flow, and emits one-off events for scrolling and for the
 * final pick. UI actions arrive through triggerEvent and are queued on an unbounded channel. A
 * single collector started in init takes them in arrival order. The filters and category switching
 * depend on allItems, which only start fills and reset empties.
 */
package com.pridevia.more.gym.simulation.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pridevia.core.utility.LocaleUtils
import com.pridevia.data.domain.useCase.GetAssetUrlUseCase
import com.pridevia.data.domain.useCase.GetInstrumentsUseCase
import com.pridevia.rfp.connection.clientsdk.MarketItem

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow

class ChooseInstrumentViewModel @Inject constructor(
    private val getInstrumentsUseCase: GetInstrumentsUseCase,
    private val getAssetUrlUseCase: GetAssetUrlUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Each ItemUi whose displayName equals this value is built with selected set to true.
     */
    private var currentInstrument: String? = null
    /**
     * Kept so that a new text filter can cancel one that is still running.
     */
    private var filterJob: Job? = null
    /**
     * Instruments keyed by category name, taken from the use case result in start. Empty before
     * that and again after reset.
     */
    private var allItems: Map<String, List<MarketItem>> = mutableMapOf()

    /**
     * An unlimited buffer means send never suspends, so events wait until the screen collects
     * them.
     */
    private val _onceEventChannel = Channel<OnceEvent>(Channel.UNLIMITED)
    val onceEventChannel: ReceiveChannel<OnceEvent> = _onceEventChannel

    private val actionIntents = Channel<ActionIntent>(Channel.UNLIMITED)

    init {
        handleIntent()
    }

    private fun handleIntent() {
        // Intents are dispatched one at a time in arrival order. Handlers that launch their own
        // coroutine return at once, so their work may overlap with later intents.
        viewModelScope.launch {
            actionIntents.consumeAsFlow()
                .collect {
                    when (it) {
                        is ActionIntent.FilterByText -> onFilterByText(it.text)
                        is ActionIntent.PositionClicked -> onPositionClicked(it.position)
                        is ActionIntent.FilterByCategory -> onFilterByCategory(it.position)
                    }
                }
        }
    }

    fun start(currentInstrument: String) {
        this.currentInstrument = currentInstrument
        viewModelScope.launch {
            // A failed load leaves the state and allItems untouched and sends no scroll event.
            val instruments = getInstrumentsUseCase().getOrNull() ?: return@launch
            // Only the selected category's items are shown. If no key equals categorySelected,
            // items is empty while the tabs are still filled.
            _uiState.value = _uiState.value.copy(
                items = instruments[_uiState.value.categorySelected]
                    ?.map {
                        ItemUi(
                            it.displayName,
                            it.name,
                            it.fullName,
                            it.displayName == currentInstrument
                        )
                    }
                    .orEmpty(),
                categories = instruments.keys.map {
                    ItemUi(
                        it,
                        selected = it == _uiState.value.categorySelected
                    )
                })
            allItems = instruments
            // The scroll event is sent 100 ms after the new items are published.
            delay(100)
            // indexOfFirst gives -1 when the current instrument is not in the shown list. For
            // example, items A, B, C with current instrument B give 1.
            _onceEventChannel.send(
                OnceEvent.ScrollToFirstInstrument(_uiState.value.items.indexOfFirst {
                    it.displayName == currentInstrument
                })
            )
        }
    }

    private fun onPositionClicked(position: Int) {
        viewModelScope.launch {
            // position indexes the currently filtered list, not the full category. The event pairs
            // displayName with name.
            val item = _uiState.value.items[position]
            _onceEventChannel.send(OnceEvent.SelectionDone(item.displayName to item.name))
        }
    }

    private fun onFilterByText(text: String) {
        // Cancelling first means only the newest text writes the list.
        filterJob?.let { if (it.isActive) it.cancel() }
        filterJob = viewModelScope.launch {
            // Until start has loaded data, this stores nothing, not even filterText.
            if (allItems.isNotEmpty()) {
                // Matching is case-insensitive on displayName or fullName. For example, "eur"
                // matches "EURUSD", and an empty text keeps every item.
                _uiState.value = _uiState.value.copy(
                    items = allItems[_uiState.value.categorySelected]
                        ?.filter {
                            // Items stop matching once a newer filter has cancelled this job
                            isActive && (it.displayName.lowercase().contains(text.lowercase())
                                    || it.fullName.lowercase().contains(text.lowercase()))
                        }?.map {
                            ItemUi(
                                it.displayName,
                                it.name,
                                it.fullName,
                                it.displayName == currentInstrument
                            )
                        }
                        .orEmpty(),
                    filterText = text
                )
            }
        }
    }

    private fun onFilterByCategory(position: Int) {
        // Tapping the category that is already selected changes nothing.
        if (_uiState.value.categorySelected != _uiState.value.categories[position].displayName) {
            // The tabs are rebuilt from the keys of allItems, with only the tapped one marked
            // selected.
            _uiState.value = _uiState.value.copy(
                items = allItems[_uiState.value.categories[position].displayName]!!
                    .map {
                        ItemUi(
                            it.displayName,
                            it.name,
                            it.fullName,
                            it.displayName == currentInstrument
                        )
                    },
                categories = allItems.keys.map {
                    ItemUi(
                        it,
                        selected = it == _uiState.value.categories[position].displayName
                    )
                },
                categorySelected = _uiState.value.categories[position].displayName
            )
            // The assignment above shows the whole category, so the stored text filter is applied
            // again to it.
            onFilterByText(_uiState.value.filterText)
        }
    }

    /**
     * A null from the use case becomes an empty string.
     */
    suspend fun getUrlAsset(assetName: String): String =
        getAssetUrlUseCase(assetName) ?: ""

    fun triggerEvent(intent: ActionIntent) {
        viewModelScope.launch {
            actionIntents.send(intent)
        }
    }

    fun reset() {
        // Restores the defaults, including the LocaleUtils category and an empty filterText.
        // currentInstrument is kept.
        this._uiState.value = UiState()
        allItems = mutableMapOf()
    }

    sealed class ActionIntent {
        class FilterByText(val text: String) : ActionIntent()
        class PositionClicked(val position: Int) : ActionIntent()
        class FilterByCategory(val position: Int) : ActionIntent()
    }

    data class UiState(
        val items: List<ItemUi> = listOf(),
        val categories: List<ItemUi> = listOf(),
        val categorySelected: String = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.All),
        val filterText: String = "",
    )

    sealed class OnceEvent {
        class ScrollToFirstInstrument(val firstInstrumentPosition: Int) : OnceEvent()
        /**
         * first is displayName, second is name.
         */
        class SelectionDone(val instrument: Pair<String, String>) : OnceEvent()
    }

    data class ItemUi(
        val displayName: String = "",
        val name: String = "",
        val fullName: String = "",
        var selected: Boolean = false
    )
}
