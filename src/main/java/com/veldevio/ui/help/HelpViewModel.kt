/*
 * Holds the help screen's state: a header title, back-button visibility and a list of row options
 * with at most one selected entry. Clicks come in through triggerEvent, are queued on a channel
 * and handled by a single collector started in init. start must run before any click, because
 * optionClicked indexes into the row list that start builds. The selected index is mirrored into
 * the SavedStateHandle, so start can reapply it after the state is restored.
 */
package com.veldevio.ui.help

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.localization.Localizer
import com.veldevio.navigation.MoreNavigation
import com.veldevio.ui.RowNavigationOption
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class HelpViewModel(
    private val isAJapanUser: Boolean = false,
    private val isTabletMode: Boolean = false,
    private val savedStateHandle: androidx.lifecycle.SavedStateHandle

) : ViewModel() {

    data class UiState(
        val rowOptions: List<RowNavigationOption> = arrayListOf(),
        val headerTitle: String = "",
        val isBackButtonVisible: Boolean = false,
    )

    sealed class ActionIntent {
        class OptionClicked(val index: Int) : ActionIntent()
    }

    /**
     * -1 means no row is selected, and it is also the default when nothing was saved.
     */
    private var currentSelected: Int = savedStateHandle["currentSelected"] ?: -1

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * With UNLIMITED capacity, send never suspends, so queued clicks are not dropped;
     * consumeAsFlow allows only one collector.
     */
    private val actionIntents = Channel<ActionIntent>(Channel.UNLIMITED)

    /**
     * Returns at once; the intent is handled later by the collector in handleIntent.
     */
    fun triggerEvent(intent: ActionIntent) {
        viewModelScope.launch {
            actionIntents.send(intent)
        }
    }

    init {
        handleIntent()
    }

    private fun handleIntent() {
        viewModelScope.launch {
            actionIntents.consumeAsFlow().collect { intent ->
                when (intent) {
                    is ActionIntent.OptionClicked -> optionClicked(intent.index)
                }
            }
        }
    }

    private fun setCurrentSelected(newSelected: Int) {
        currentSelected = newSelected
        savedStateHandle["currentSelected"] = newSelected
    }

    fun start(navController: NavController) {
        val key = LocaleUtils.CurrentLanguageTokenKey.NAVIGATION_HELP
        val title = Localizer.getValue(key.name, key.fallBackValue)!!
        // On tablets the back button is hidden.
        val isBackVisible = !isTabletMode
        val options = MoreNavigation.getHelpRowNavigationOptions(
            isJapanUser = isAJapanUser,
            isTabletMode = isTabletMode,
            navController
        )
        // For example, a saved value of 1 marks the second row as selected when the screen is
        // rebuilt.
        if (currentSelected != -1) {
            options[currentSelected].isSelected = true
        }
        _uiState.value = _uiState.value.copy(
            rowOptions = options,
            headerTitle = title,
            isBackButtonVisible = isBackVisible
        )
    }

    private fun optionClicked(index: Int) {
        if (currentSelected == 2 && index == 2 && isTabletMode) return // on tablets a repeated click on option 2 does nothing
        // Selection changes only when a different row is clicked. For example, moving from 0 to 3
        // copies row 0 with isSelected false and row 3 with true, then publishes the new list.
        if (index != currentSelected) {
            val mutableOptions = uiState.value.rowOptions.toMutableList()
            if (currentSelected != -1) {
                mutableOptions[currentSelected] = mutableOptions[currentSelected].copy(isSelected = false)
            }
            mutableOptions[index] = mutableOptions[index].copy(isSelected = true)
            setCurrentSelected(index)

            _uiState.value = _uiState.value.copy(rowOptions = mutableOptions)
        }
        // Runs on every click, even a repeated one, except the tablet case returned above.
        _uiState.value.rowOptions[index].onClick.invoke()
    }
}
