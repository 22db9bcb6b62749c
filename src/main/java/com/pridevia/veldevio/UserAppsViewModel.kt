/*
 * Fetches once whether the user has a live approved account, caches the pair, and uses it with the
 * funded-trader flag to drive the unlock dialog and to create a gym trading account. Until start
 * has cached a result, the dialog flag depends only on the funded-trader flag. If no default
 * account exists yet, creation waits for a logon listener. reset clears the cache so the next
 * start fetches again.
 */
package com.pridevia.veldevio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.data.data.dataSource.PreferenceDataSource
import com.pridevia.data.domain.model.AppsModel
import com.pridevia.data.domain.useCase.GetInitialSimulationToRunByInstrumentUseCase
import com.pridevia.data.domain.useCase.GetInitialSimulationToRunUseCase
import com.pridevia.data.domain.useCase.UserGetLiveApprovedAccountUseCase
import com.pridevia.server.trading.ServerTradingPlugin
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager
import com.pridevia.util.ApplicationHost
import javax.inject.Inject
import kotlinx.coroutines.launch

class UserAppsViewModel @Inject constructor(
    private val preferenceDataSource: PreferenceDataSource,
    private val userGetLiveApprovedAccountUseCase: UserGetLiveApprovedAccountUseCase,
    private val initialSimulationToRunByInstrumentUseCase: GetInitialSimulationToRunByInstrumentUseCase,
    private val initialSimulationToRunUseCase: GetInitialSimulationToRunUseCase
) : ViewModel() {

    init {
        GymTradingManager as Any // forces the object to be initialized
    }

    private var userGetLiveApprovedAccountUseCaseResponse: Pair<Boolean, AppsModel>? = null
    /**
     * Never null despite its type: with no cached response or a false first value, it is true
     * unless the user is a funded trader.
     */
    val showUnlockOpenAccountDialog: Boolean?
        get() = userGetLiveApprovedAccountUseCaseResponse?.first != true && !ApplicationHost.getFundedTraderAcc()

    fun start() {
        if (userGetLiveApprovedAccountUseCaseResponse == null) {
            viewModelScope.launch {
                val result = userGetLiveApprovedAccountUseCase()
                // A failed result leaves the cache null, so a later start retries.
                result.getOrNull()?.let { data ->
                    userGetLiveApprovedAccountUseCaseResponse = data
                    // No default account yet, so creation waits for a logon callback; a null
                    // account passed there is ignored.
                    if (ServerTradingPlugin.Instance.defaultAccount == null) {
                        ServerTradingPlugin.Instance.addAccountLoggedOnListener { impl ->
                            impl?.let {
                                // Cannot be null here: this listener is registered only inside the
                                // getOrNull()?.let block.
                                val pair = result.getOrNull()!!
                                if (pair.first || ApplicationHost.getFundedTraderAcc()) {
                                    GymTradingManager.createTradingAccountIfAbsent(
                                        impl
                                    )
                                }
                            }
                        }
                    } else if (data.first || ApplicationHost.getFundedTraderAcc()) {
                        GymTradingManager.createTradingAccountIfAbsent(ServerTradingPlugin.Instance.defaultAccount)
                    }
                }
            }
        }
    }

    fun getInitialSimulationToBeRunName(instrument: String? = null): String? {
        // Without an instrument the general use case picks the simulation; the name is null when
        // the chosen use case returns null.
        return if (instrument == null) initialSimulationToRunUseCase()?.name
        else initialSimulationToRunByInstrumentUseCase(instrument)?.name
    }

    fun getFirstInstrumentName(): String? {
        return preferenceDataSource.getFirstInstrumentName()
    }

    fun reset() {
        userGetLiveApprovedAccountUseCaseResponse = null
    }
}
