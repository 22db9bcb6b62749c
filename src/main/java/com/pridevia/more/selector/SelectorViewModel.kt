/*
 * Holds the state for a screen that picks one string from a list. On creation it sets the header
 * title from the current language token for THEME, with one item per ApplicationTemplateType
 * alias. Clicks are queued as intents on an unbounded channel, and a single coroutine handles them
 * in order. Each click sends the chosen string as a one-time finish event, which the screen reads
 * from onceEventChannel.
 */
package com.pridevia.more.selector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.core.ui.style.ApplicationTemplateType
import com.pridevia.core.utility.LocaleUtils
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SelectorViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun triggerEvent(intent: ActionIntent) {
        viewModelScope.launch {
            actionIntents.send(intent)
        }
    }

    /**
     * This is set before the init block below starts collecting, because Kotlin runs property
     * initializers and init blocks in source order.
     */
    private val actionIntents = Channel<ActionIntent>(Channel.UNLIMITED)
    private val _onceEventChannel = Channel<OnceEvent>(Channel.UNLIMITED)
    val onceEventChannel: ReceiveChannel<OnceEvent> = _onceEventChannel

    init {
        handleIntent()
        _uiState.value = _uiState.value.copy(
            headerTitle = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.THEME),
            items = ApplicationTemplateType.entries.map { it.alias }
        )
    }

    private fun handleIntent() {
        viewModelScope.launch {
            actionIntents.consumeAsFlow().collect {
                when (it) {
                    is ActionIntent.ItemClick -> onItemClick(itemIndex = it.itemIndex)
                }
            }
        }
    }

    private fun onItemClick(itemIndex: Int) {
        viewModelScope.launch {
            // An index outside items throws here, inside the launched coroutine.
            val item = _uiState.value.items[itemIndex]
            _onceEventChannel.send(element = OnceEvent.FinishWithResult(result = item))
        }
    }

    sealed class ActionIntent {
        class ItemClick(val itemIndex: Int) : ActionIntent()
    }

    sealed class OnceEvent {
        class FinishWithResult(val result: String) : OnceEvent()
    }

    data class UiState(
        val headerTitle: String = "",
        val items: List<String> = emptyList(),
    )
}
