/*
 * Recovers the stored preferences JSON by undoing Base64 and then URI-component encoding, and
 * falls back to the parsed initial template for the app version when that yields nothing.
 */
package com.pridevia.core

import com.pridevia.core.utility.decodeBase64
import com.pridevia.core.utility.decodeURIComponent
import com.pridevia.core.utility.tryToObtainJsonElement
import io.ktor.util.InternalAPI
import kotlin.time.ExperimentalTime
import kotlin.uuid.ExperimentalUuidApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.JsonElement

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class, InternalAPI::class)
@ExperimentalUuidApi
@ExperimentalTime
internal suspend fun UserPreferencesService.getPreferencesModel(
    appVersion: String,
    encodedPreferences: String,
): JsonElement {
    // Any exception from the Base64 decode, the URI decode or the JSON parse becomes null, which
    // sends control to the template fallback.
    val rawData = try {
        val rawObject = decodeBase64(encodedPreferences)
        val decodeURIComponent = decodeURIComponent(rawObject)
        tryToObtainJsonElement(decodeURIComponent)
    } catch (exception: Exception) {
         null
    }

    // Stored preferences that can't be decoded fall back to the initial template
    val model = rawData ?: run {
        val defaultTemplate = getInitialUserPreferencesTemplate(appVersion)
        tryToObtainJsonElement(defaultTemplate)
    }
   // Throws NullPointerException if the template also parses to null.
   return model!!
}
