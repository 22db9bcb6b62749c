/*
 * Declares synchronous access to stored user preferences. These are a serialized preferences
 * string, one need-to-apply flag per preference area, and single values such as the first
 * instrument name, community register timeout, simulations pending reset and last used watch list.
 * Getters with a nullable String return may yield null, which callers must handle.
 */
package com.pridevia.data.data.dataSource

interface PreferenceDataSource {

    fun getUserPreferences(): String
    fun setUserPreferences(userPreferences: String)

    fun getFirstInstrumentName(): String?
    fun setFirstInstrumentName(name: String)
    fun getCommunityRegisterTimeout(): Int
    fun setCommunityRegisterTimeout(timeout: Int)
    fun getSimulationsPendingForReset(): String?
    fun setSimulationsPendingForReset(simulationsPendingForReset: String)
    /**
     * Exposed as a read-write property, unlike the get/set method pairs around it.
     */
    var watchListsSortData: String
    fun getLastUsedWatchListId(): String?
    fun setLastUsedWatchListId(lastUsedWatchListId: String)


    fun needToApplyUserPreferences(): Boolean
    fun setNeedToApplyUserPreferences(value: Boolean)
    fun needToApplyUserPreferencesSettings(): Boolean
    fun setNeedToApplyUserPreferencesSettings(value: Boolean)
    fun needToApplyUserPreferencesLang(): Boolean
    fun setNeedToApplyUserPreferencesLang(value: Boolean)
    fun needToApplyUserPreferencesLastLoggedAct(): Boolean
    fun setNeedToApplyUserPreferencesLastLoggedAct(value: Boolean)
    fun needToApplyUserPreferencesTPSLOffset(): Boolean
    fun setNeedToApplyUserPreferencesTPSLOffset(value: Boolean)
    fun needToApplyUserPreferencesWatchLists(): Boolean
    fun setNeedToApplyUserPreferencesWatchLists(value: Boolean)


    /**
     * Only an argument-free setter exists, so the requested mark can be raised through this
     * interface but not cleared.
     */
    fun wasUserPreferencesRequested(): Boolean
    fun setUserPreferencesRequested()

    /**
     * Trading mode and account type are keyed by a preferences file name passed in, so each file
     * holds its own value. The Boolean read here is the one written through the fromLive flag of
     * setTradingMode.
     */
    fun getTradingMode(preferencesFileName: String): Boolean

    fun setTradingMode(preferencesFileName: String, fromLive: Boolean)

    fun getAccountType(preferencesFileName: String): String?
    fun setAccountType(preferencesFileName: String, accountType: String)


}
