/*
 * Loads the main screen's startup data. start applies the stored theme preference once, then
 * launches separate coroutines that collect the repository's apps, account-stats and (in release
 * builds only) user flows into LiveData for the UI to observe. Two preference flags gate one-time
 * work, one for the theme and one for settings, and this class reads and clears both. reset
 * empties all three LiveData.
 */
package com.pridevia.tradeinterceptormobile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pridevia.core.BuildConfig
import com.pridevia.core.UserPreferencesService
import com.pridevia.core.ui.style.ApplicationTemplateType
import com.pridevia.data.data.dataSource.PreferenceDataSource
import com.pridevia.veldevio.BuildVariants
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.util.TradingMode
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
    private val repository: MainRepository,
    private val preferenceDataSource: PreferenceDataSource,
    private val userPreferencesService: UserPreferencesService,
) : ViewModel() {

    private var _appsResponse = MutableLiveData<ApiResponse<Any>>()
    val appsResponse: LiveData<ApiResponse<Any>> get() = _appsResponse

    private var _accountStatsResponse = MutableLiveData<ApiResponse<Any>>()
    val accountStatsResponse: LiveData<ApiResponse<Any>> get() = _accountStatsResponse

    private var _userResponse = MutableLiveData<ApiResponse<Any>>()
    val userResponse: LiveData<ApiResponse<Any>> get() = _userResponse


    fun start(
        session: String,
        token: String,
        accountType: TradingMode?,
        applyUserPreferences: (ApplicationTemplateType?) -> Unit
    ) = viewModelScope.launch {
        // This runs synchronously, so the theme callback fires before any network collection
        // starts.
        applyUserPreferencesTheme(applyUserPreferences)
        // Each get call launches its own child coroutine, so the three requests run concurrently
        // and this coroutine does not wait for their results.
        getApps(session, token)
        getAccountStats(session, token, accountType)
        // User data is only fetched for the release build type
        if (BuildConfig.BUILD_TYPE == BuildVariants.RELEASE.toString()) {
            getUser(session, token)
        }
    }


    /** The theme of the user's preferences, applied once: at the portal session, or when they arrive after it. */
    fun applyUserPreferencesTheme(applyUserPreferences: (ApplicationTemplateType?) -> Unit) {
        // The flag is cleared before the callback runs, so a repeated or concurrent start applies
        // the theme at most once. A null stored theme still invokes the callback, with null.
        if (preferenceDataSource.needToApplyUserPreferences()) {
            preferenceDataSource.setNeedToApplyUserPreferences(false)
            userPreferencesService.getTheme().let { theme ->
                applyUserPreferences(
                    theme?.let {
                        ApplicationTemplateType.getFromAlias(
                            it
                        )
                    }
                )
            }
        }
    }

    fun getApps(session: String, token: String) = viewModelScope.launch {
        repository.getApps(session, token).collect {
            // postValue is usable off the main thread. If several values are posted before the
            // main thread dispatches them, observers see only the last one.
            _appsResponse.postValue(it)
        }
    }

    fun getAccountStats(session: String, token: String, accountType: TradingMode?) =
        viewModelScope.launch {
            repository.getAccountStats(session, token, accountType).collect {
                _accountStatsResponse.postValue(it)
            }
        }

    fun getUser(session: String, token: String) = viewModelScope.launch {
        repository.getUser(session, token).collect {
            _userResponse.postValue(it)
        }
    }


    /**
     * This only reads the settings flag. Callers clear it separately through
     * setNeedToApplyUserPreferencesSettingsFalse.
     */
    fun needToApplyUserPreferencesSettings(): Boolean {
        return preferenceDataSource.needToApplyUserPreferencesSettings()
    }

    fun setNeedToApplyUserPreferencesSettingsFalse() {
        preferenceDataSource.setNeedToApplyUserPreferencesSettings(false)
    }

    fun reset() {
        // Assigning value directly requires the main thread, unlike the postValue calls above.
        _accountStatsResponse.value = null
        _appsResponse.value = null
        _userResponse.value = null
        onCleared()
    }
}
