/*
 * Encodes the final preferences on the Default dispatcher and passes them to
 * submitUserPreferencesUseCase with the login email. A null encoding returns without submitting,
 * and submission happens only when preferenceDataSource reports that user preferences were
 * requested.
 */
package com.pridevia.core

import com.pridevia.util.ApplicationHost
import io.ktor.util.InternalAPI
import kotlin.time.ExperimentalTime
import kotlin.uuid.ExperimentalUuidApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.JsonElement

@ExperimentalUuidApi
@ExperimentalTime
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class, InternalAPI::class)
suspend fun UserPreferencesService.submitPreferenceBody(finalPreferences: JsonElement) {
    val bodyToSend = withContext(Dispatchers.Default) {
         bodyToSend(finalPreferences)
    } ?: return

    if (preferenceDataSource.wasUserPreferencesRequested()) {
        submitUserPreferencesUseCase(
            email = ApplicationHost.LoginInfo.getEmail(),
            body = bodyToSend,
        )
    }
}
