/*
 * Drives a community web screen. start fetches the page through the use case and publishes header,
 * back-button and loading state through uiState. It hands the page content or an error message to
 * the view as one-shot events on onceEventChannel. The view reports page-load completion through
 * triggerEvent, which queues the intent for a single coroutine started in init. Loading is cleared
 * either on fetch failure or when the finished URL matches one fixed address.
 */
package com.veldevio.ui.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.data.domain.useCase.GetCommunityWebPageUseCase
import com.pridevia.localization.Localizer
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CommunityViewModel @Inject constructor(
    private val getCommunityWebPageUseCase: GetCommunityWebPageUseCase
) : ViewModel() {
    private val _uiState: MutableStateFlow<UiState> =
        MutableStateFlow(
            UiState()
        )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    /**
     * The unlimited buffer means send never suspends, and events wait until the view receives
     * them; each event reaches only one receiver.
     */
    private val _onceEventChannel: Channel<OnceEvent> =
        Channel(Channel.UNLIMITED)
    val onceEventChannel: ReceiveChannel<OnceEvent> = _onceEventChannel
    private val actionIntents: Channel<ActionIntent> =
        Channel(Channel.UNLIMITED)

    init {
        // consumeAsFlow allows only one collection, so the single collector is started here and
        // lives as long as viewModelScope.
        handleIntent()
    }

    private fun handleIntent() {
        viewModelScope.launch {
            actionIntents.consumeAsFlow().collect { intent ->
                when (intent) {
                    is ActionIntent.PageFinished ->
                        onPageFinished(intent.url)
                }
            }
        }
    }

    fun start(isTabletMode: Boolean) {
        val headerTitle = Localizer.getValue(
            LocaleUtils.CurrentLanguageTokenKey.COMMUNITY_TITLE.name,
            LocaleUtils.CurrentLanguageTokenKey.COMMUNITY_TITLE.fallBackValue
        )
        val loadingLabel = Localizer.getValue(
            LocaleUtils.CurrentLanguageTokenKey.PLEASE_WAIT.name,
            LocaleUtils.CurrentLanguageTokenKey.PLEASE_WAIT.fallBackValue
        )
        _uiState.value = _uiState.value.copy(
            showBackButton = !isTabletMode,
            headerTitle,
            showLoading = true,
            loadingLabel
        )

        viewModelScope.launch {
            // On success loading stays on; it is cleared later, when a matching PageFinished
            // intent arrives.
            getCommunityWebPageUseCase.invoke()
                .onSuccess { page ->
                    _onceEventChannel.send(OnceEvent.LoadWebViewData(page))
                }.onFailure { error ->
                    _onceEventChannel.send(OnceEvent.ShowInfoDialog(error.message.toString()))
                    // No page will load after a failure, so the spinner is cleared here; a null
                    // error message reaches the dialog as the text "null" through toString.
                    _uiState.value =
                        _uiState.value.copy(showLoading = false)
                }
        }
    }

    // Loading ends once the community home page has finished loading
    private fun onPageFinished(url: String?) {
        // This is an exact string match, so a null url, or one differing by a query or trailing
        // slash, leaves loading on.
        val recompute = url.equals("https://community.example/")
        if (recompute) {
            _uiState.value = _uiState.value.copy(
                showLoading = false
            )
        }
    }

    /**
     * The title is looked up on every read, so it follows the current language.
     */
    val errorTitle: String
        get() = Localizer.getValue(
            LocaleUtils.CurrentLanguageTokenKey.ERROR.name,
            LocaleUtils.CurrentLanguageTokenKey.ERROR.fallBackValue
        )

    fun triggerEvent(intent: ActionIntent) {
        viewModelScope.launch {
            // Intents are handled one at a time by the collector started in init.
            actionIntents.send(intent)
        }
    }

    /**
     * data holds the page content or the dialog message, depending on the subclass.
     */
    sealed class OnceEvent(val data: String) {
        class LoadWebViewData(
            page: String
        ) : OnceEvent(page)

        class ShowInfoDialog(
            message: String
        ) : OnceEvent(message)
    }

    data class UiState(
        val showBackButton: Boolean = true,
        val headerTitle: String = "",
        val showLoading: Boolean = false,
        val loadingLabel: String = ""
    )

    sealed class ActionIntent {
        class PageFinished(val url: String?) : ActionIntent()
    }
}
