/*
 * Builds the final preferences JSON by taking the model from getPreferencesModel and passing it
 * through three modifyJsonFinalValueAtPath calls, each with a path under user_prefs and a value:
 * the app version, a fixed id, then the OS name. If any call returns null, the chain stops and the
 * result is null.
 */
package com.pridevia.core

import io.ktor.util.InternalAPI
import kotlin.time.ExperimentalTime
import kotlin.uuid.ExperimentalUuidApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.JsonElement

@ExperimentalUuidApi
@ExperimentalTime
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class, InternalAPI::class)
internal suspend fun UserPreferencesService.buildFinalPreferences(
    appVersion: String,
    encodedPreferences: String,
): JsonElement? =
    getPreferencesModel(appVersion, encodedPreferences)?.let { defaultModel ->
        modifyJsonFinalValueAtPath(defaultModel, listOf("user_prefs", "meta", "app_version"), appVersion)
    }?.let { defaultModel ->
        modifyJsonFinalValueAtPath(defaultModel, listOf("user_prefs", "meta", "id"), "tt_android")
    }?.let { defaultModel ->
        modifyJsonFinalValueAtPath(defaultModel, listOf("user_prefs", "platform", "os", "name"), "Android")
    }
