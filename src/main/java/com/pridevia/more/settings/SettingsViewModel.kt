/*
 * Holds the settings screen's UI state and turns user intents into theme changes and one-shot
 * navigation events. Callers pass ActionIntent values to triggerEvent, which queues them on an
 * unbounded channel. A single coroutine started in init drains that channel in order and sends
 * each intent to its handler. start fills the state with localized labels and the mediator's
 * current theme, and throws if that theme is null. A picked theme that differs from the one shown
 * updates the state, is saved through the mediators and is then announced as ChangeTheme on the
 * once-event channel.
 */
package com.pridevia.more.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.core.interactors.AppModuleMediator
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.style.ApplicationTemplateType
import com.pridevia.core.utility.LocaleUtils
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    private val appModuleMediator: AppModuleMediator,
    private val appModuleThemeMediator: AppModuleThemeMediator
) : ViewModel() {


    data class UiState(
        val showBackButton: Boolean = true,
        val headerTitle: String = "",
        val appSettingsLabel: String = "",
        val themeLabel: String = "",
        val themeValue: ApplicationTemplateType = ApplicationTemplateType.WHITE
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The back button shows only outside tablet mode, so isTabletMode = true gives showBackButton
     * = false.
     */
    fun start(isTabletMode: Boolean) {
        _uiState.value = _uiState.value.copy(
            showBackButton = (!isTabletMode),
            headerTitle = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.NAVIGATION_SETTINGS),
            appSettingsLabel = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.APPLICATION_SETTINGS),
            themeLabel = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.THEME),
            themeValue = appModuleThemeMediator.applicationTemplateType!!
        )
    }

    /**
     * Unlimited capacity means send never suspends, so events sent while no view is collecting
     * wait in the channel until read. Each event reaches only one receiver.
     */
    private val _onceEventChannel = Channel<OnceEvent>(capacity = Channel.UNLIMITED)
    val onceEventChannel: ReceiveChannel<OnceEvent> = _onceEventChannel

    sealed class OnceEvent {
        class NavigateToChooseTheme : OnceEvent()

        class ChangeTheme(val themeType: ApplicationTemplateType) : OnceEvent()
    }

    sealed class ActionIntent {
        class ReturnFromThemeResult(val result: ApplicationTemplateType) : ActionIntent()
        class ChangeThemeClicked() : ActionIntent()
    }

    private val actionIntents = Channel<ActionIntent>(capacity = Channel.UNLIMITED)

    init {
        handleIntent()
    }

    /**
     * One collector handles intents one at a time in the order they were sent. consumeAsFlow lets
     * the channel be collected only once.
     */
    private fun handleIntent() {

        viewModelScope.launch {
            actionIntents.consumeAsFlow().collect { intent ->
                when (intent) {
                    is ActionIntent.ReturnFromThemeResult -> {
                        onReturnFromThemeResult(intent.result)
                    }

                    is ActionIntent.ChangeThemeClicked -> {
                        onChangeThemeClicked()
                    }
                }
            }
        }

    }

    internal fun onReturnFromThemeResult(result: ApplicationTemplateType) {
        // Picking the theme that is already shown does nothing: nothing is stored and no event is
        // sent.
        if (result != _uiState.value.themeValue) {
            _uiState.value = _uiState.value.copy(
                themeValue = result
            )

            // The mediator's theme is set before storeSettings so the new value is saved. The
            // ChangeTheme event is sent only after the default-key reset.
            viewModelScope.launch {
                appModuleThemeMediator.applicationTemplateType = result
                appModuleMediator.storeSettings()
                appModuleMediator.resetDefaultThemeKey()
                _onceEventChannel.send(OnceEvent.ChangeTheme(result))
            }
        }
    }

    internal fun onChangeThemeClicked() {
        viewModelScope.launch {
            _onceEventChannel.send(OnceEvent.NavigateToChooseTheme())
        }
    }

    /**
     * Builds the token key from the uppercased alias, so alias "dark" looks up "APP_THEME_DARK".
     * The alias itself is passed as the second argument.
     */
    fun getThemeValueText() =
        _uiState.value.themeValue.alias.let{ label ->
            LocaleUtils.getCurrentLanguageToken(
                "APP_THEME_${label.uppercase()}",
                label
            )
        }

    /**
     * Because the intent channel is unlimited, sending queues the intent without waiting for it to
     * be handled.
     */
    fun triggerEvent(intent: ActionIntent) {
        viewModelScope.launch {
            actionIntents.send(intent)
        }
    }

}
