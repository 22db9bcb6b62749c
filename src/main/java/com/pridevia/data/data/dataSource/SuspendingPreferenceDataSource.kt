/*
 * Declares a suspending counterpart to part of PreferenceDataSource: the requested mark, the
 * serialized preferences string, watch list sort data and the six need-to-apply flags. Here those
 * flags can only be set, not read, and every call must come from a coroutine.
 */
package com.pridevia.data.data.dataSource

interface SuspendingPreferenceDataSource {
    suspend fun wasUserPreferencesRequested(): Boolean
    suspend fun setUserPreferencesRequested()


    suspend fun getUserPreferences(): String
    suspend fun setUserPreferences(preferences: String)

    suspend fun getWatchListsSortData(): String

    suspend fun setNeedToApplyUserPreferences(flag: Boolean)
    suspend fun setNeedToApplyUserPreferencesSettings(flag: Boolean)
    suspend fun setNeedToApplyUserPreferencesLang(flag: Boolean)
    suspend fun setNeedToApplyUserPreferencesLastLoggedAct(flag: Boolean)
    suspend fun setNeedToApplyUserPreferencesTPSLOffset(flag: Boolean)
    suspend fun setNeedToApplyUserPreferencesWatchLists(flag: Boolean)



}
