/*
 * Holds the timeframe picker's display state in one StateFlow. The localized texts are read once,
 * when the ViewModel is created; start sets the selection and a limit notice; reset clears only
 * the selection.
 */
package com.pridevia.more.gym.simulation.create

import androidx.lifecycle.ViewModel
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.data.domain.model.TimeFrameOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ChooseTimeFrameViewModel(): ViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        _uiState.value = _uiState.value.copy(
            title = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TIMEFRAME),
            description = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TIMEFRAME_DESCRIPTION),
            minutes = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.MINUTES),
            hours = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.HOURS),
            days = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.DAYS),
        )
    }

    fun start(currentTimeFrame: TimeFrameOption) {
        // The notice appears only for timeframes that come before H4 in enum order and is
        // formatted with that timeframe's staticLimit; from H4 on it is an empty string.
        _uiState.value = _uiState.value.copy(
            constrain = if (currentTimeFrame < TimeFrameOption.H4) String.format(LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.TIMEFRAME_CONSTRAIN), currentTimeFrame.staticLimit) else "",
            selectedOption = currentTimeFrame
        )
    }

    fun reset() {
        // Builds a default state and copies back every text field, constrain included, so
        // selectedOption is the only value reset changes, returning it to null.
        _uiState.value = UiState().copy(
            title = _uiState.value.title,
            description = _uiState.value.description,
            minutes = _uiState.value.minutes,
            constrain = _uiState.value.constrain,
            hours = _uiState.value.hours,
            days = _uiState.value.days,
        )
    }

    /**
     * Every string defaults to empty and selectedOption to null, so a state before start shows no
     * highlighted card.
     */
    data class UiState(
        val title: String = "",
        val description: String = "",
        val minutes: String = "",
        val constrain: String = "",
        val hours: String = "",
        val days: String = "",
        val selectedOption: TimeFrameOption? = null,
    )
}
