/*
 * Loads in-memory state from the final preferences. Trading account types and watchlists are read
 * from paths under user_prefs. The last logged account is refreshed even when the preferences are
 * null.
 */
package com.pridevia.core

import com.pridevia.data.domain.model.Watchlists
import io.ktor.util.InternalAPI
import kotlin.time.ExperimentalTime
import kotlin.uuid.ExperimentalUuidApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

@OptIn(InternalAPI::class, ExperimentalSerializationApi::class)
@ExperimentalTime
@ExperimentalUuidApi
internal suspend fun UserPreferencesService.initUserPreferences(finalPreferences: JsonElement?) {
    finalPreferences?.let {
        tradingAccounts = getJsonElementAtPath(it, listOf("user_prefs", "platform", "accountTypes"))
        try {
            getJsonElementAtPath(it, listOf("user_prefs", "watchlists"))?.let {
                watchlists = json.decodeFromJsonElement<Watchlists>(it)
            }
        } catch (exception: Exception) {
            // If reading or decoding the watchlists throws, they become an empty Watchlists. A
            // missing watchlists path leaves the current value unchanged.
            watchlists = Watchlists(mutableListOf())
        }
    }
    lastLoggedAct = getLastLoggedAccount()
}
