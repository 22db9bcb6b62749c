/*
 * Declares what a hosting activity supplies to feature code: form factor, theme state as a flow
 * and as LiveData, a focus-loss event stream, navigation back from fragments, status bar and
 * template changes, and saving simulations, positions and player data. BaseFragment casts its
 * activity to this type and reapplies its theme whenever currentThemeType emits.
 */
package com.pridevia.core.interactors

import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData
import com.pridevia.core.ui.style.ApplicationTemplateType
import com.pridevia.core.ui.style.LayoutAction
import com.pridevia.core.webSocketReceiver.StartDateHistoryReceiver
import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.model.Position
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface AppModuleBaseHostMediator {

    fun isTablet(): Boolean
    val currentThemeType: StateFlow<ApplicationTemplateType?>
    val currentThemeTypeLiveData: LiveData<ApplicationTemplateType>

    val appLoosingFocus: SharedFlow<Any>

    val getFeedId: String

    fun backFromFragment(location: LayoutAction)

    fun changeStatusBarColor(@ColorInt color: Int)
    fun changeAppTemplate()

    fun saveSimulations()
    fun savePositions(simulationId: Int, positions: List<Position>)
    fun savePlayerData(playerData: PlayerData)
    fun setStartDateHistoryListener(receiver: StartDateHistoryReceiver?)
}
