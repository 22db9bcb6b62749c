/*
 * Turns an account into five labelled, currency-formatted rows and publishes them through a
 * read-only StateFlow that the view collects. loadItems replaces the row list in one assignment,
 * so collectors see either the old list or the new one, never a partial list. A separate unlimited
 * channel carries action intents: triggerEvent sends them, and a single collector started in init
 * consumes them in viewModelScope.
 */
package com.pridevia.more.gym.accountStatus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.core.modelUtils.AccountInterface
import com.pridevia.core.utility.CurrencyFormatter
import com.pridevia.core.utility.LocaleUtils
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class GymAccountViewModel :
    ViewModel() {

    /**
     * status stays null on every row except profit/loss.
     */
    data class ItemUiState(
        val label: String = "",
        val amount: String = "",
        val status: Status? = null
    )

    data class UiState(
        val items: List<ItemUiState> = emptyList()
    )

    enum class Status() {
        BAD,
        NOT_GOOD,
        GOOD
    }

    sealed class ActionIntent
    /**
     * Only loadItems writes this. UiState and ItemUiState are data classes, so loading an account
     * whose formatted values are unchanged yields an equal state, and StateFlow emits nothing.
     */
    private val _state = MutableStateFlow(UiState())
    val state = _state.asStateFlow()
    /**
     * UNLIMITED capacity means send never suspends for lack of buffer space.
     */
    private val _actionIntents = Channel<GymAccountViewModel.ActionIntent>(Channel.UNLIMITED)
    init {
        handleIntent()
    }

    fun loadItems(
        account: AccountInterface
    ) {
        // Row order is fixed: margin, available margin, cash balance, profit/loss, equity, each
        // formatted in the account's base currency. Profit/loss is BAD below zero and GOOD
        // otherwise, so -0.01 gives BAD and 0.0 gives GOOD; NOT_GOOD is never assigned here.
        _state.value = _state.value.copy(
                items = listOf(
                    ItemUiState(
                        label = LocaleUtils.getCurrentLanguageToken(
                            LocaleUtils.CurrentLanguageTokenKey.MARGIN
                        ),
                        amount = CurrencyFormatter.format(account.getMargin(), account.getBaseCurrency())

                    ),
                    ItemUiState(
                        label = LocaleUtils.getCurrentLanguageToken(
                            LocaleUtils.CurrentLanguageTokenKey.AVAILABLE_MARGIN
                        ),
                        amount = CurrencyFormatter.format(account.getAvailableMargin(), account.getBaseCurrency())

                    ),
                    ItemUiState(
                        label = LocaleUtils.getCurrentLanguageToken(
                            LocaleUtils.CurrentLanguageTokenKey.CASH_BALANCE
                        ),
                        amount =CurrencyFormatter.format(account.getCashBalance(), account.getBaseCurrency())

                    ), ItemUiState(
                        label = LocaleUtils.getCurrentLanguageToken(
                            LocaleUtils.CurrentLanguageTokenKey.PROFIT_LOSS
                        ),
                        amount = CurrencyFormatter.format(account.getProfitLoss(), account.getBaseCurrency())
                            ,
                        status = if (account.getProfitLoss() < 0.0) Status.BAD else Status.GOOD

                    ), ItemUiState(
                        label = LocaleUtils.getCurrentLanguageToken(
                            LocaleUtils.CurrentLanguageTokenKey.EQUITY
                        ),
                        amount = CurrencyFormatter.format(account.getGetBaseEquity(), account.getBaseCurrency())

                    ),
                )
            )
    }

    private fun onResetButtonPressed( ) {

    }


    private fun handleIntent() {
        viewModelScope.launch {
            // consumeAsFlow can be collected only once, so this single collector, started from
            // init, is the only reader of the channel.
            _actionIntents.consumeAsFlow().collect { intent ->
                when (intent) {
                    else -> {}
                }
            }
        }
    }

    fun triggerEvent(intent: GymAccountViewModel.ActionIntent) {
        viewModelScope.launch {
            _actionIntents.send(intent)
        }
    }

}
