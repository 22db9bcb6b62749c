/*
 * Lets callers reach the wrapped PreferenceDataSource from coroutines, with every call run on
 * Dispatchers.IO rather than the caller's thread. Each method forwards exactly one call to the
 * wrapped source and hands back its result unchanged. Nothing is cached or stored here, so the
 * wrapped source decides what each read returns and what each write keeps.
 */
package com.pridevia.framework

import com.pridevia.data.data.dataSource.PreferenceDataSource
import com.pridevia.data.data.dataSource.SuspendingPreferenceDataSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SuspendingPreferenceDataSourceImpl @Inject constructor(
    private val preferenceDataSource: PreferenceDataSource
): SuspendingPreferenceDataSource {

    /**
     * withContext suspends the caller until the wrapped call has finished on an IO thread, then
     * returns its value; an exception thrown there reaches the caller.
     */
    override suspend fun wasUserPreferencesRequested(): Boolean = withContext(Dispatchers.IO) {
        preferenceDataSource.wasUserPreferencesRequested()
    }

    override suspend fun getUserPreferences(): String = withContext(Dispatchers.IO) {
        preferenceDataSource.getUserPreferences()
    }

    /**
     * No return type is declared, so it is inferred from what the wrapped setter returns.
     */
    override suspend fun setUserPreferences(preferences: String) = withContext(Dispatchers.IO) {
        preferenceDataSource.setUserPreferences(preferences)
    }

    override suspend fun setUserPreferencesRequested() = withContext(Dispatchers.IO) {
        preferenceDataSource.setUserPreferencesRequested()
    }

    /**
     * The flag is passed through unchanged; each setter below handles one separate flag in the
     * wrapped source.
     */
    override suspend fun setNeedToApplyUserPreferences(flag: Boolean) = withContext(Dispatchers.IO) {
        preferenceDataSource.setNeedToApplyUserPreferences(flag)
    }

    override suspend fun setNeedToApplyUserPreferencesLastLoggedAct(flag: Boolean) = withContext(Dispatchers.IO) {
        preferenceDataSource.setNeedToApplyUserPreferencesLastLoggedAct(flag)
    }

    override suspend fun setNeedToApplyUserPreferencesWatchLists(flag: Boolean) = withContext(Dispatchers.IO) {
        preferenceDataSource.setNeedToApplyUserPreferencesWatchLists(flag)
    }

    override suspend fun setNeedToApplyUserPreferencesLang(flag: Boolean) = withContext(Dispatchers.IO) {
        preferenceDataSource.setNeedToApplyUserPreferencesLang(flag)
    }

    override suspend fun setNeedToApplyUserPreferencesSettings(flag: Boolean) = withContext(Dispatchers.IO) {
        preferenceDataSource.setNeedToApplyUserPreferencesSettings(flag)
    }

    override suspend fun setNeedToApplyUserPreferencesTPSLOffset(flag: Boolean) = withContext(Dispatchers.IO) {
        preferenceDataSource.setNeedToApplyUserPreferencesTPSLOffset(flag)
    }

    /**
     * This reads a property instead of calling a method, but the read still runs on the IO
     * dispatcher.
     */
    override suspend fun getWatchListsSortData(): String = withContext(Dispatchers.IO) {
        preferenceDataSource.watchListsSortData
    }

}
