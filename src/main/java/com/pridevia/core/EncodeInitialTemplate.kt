/*
 * Encodes the initial preferences template for the given app version with the same two layers as
 * bodyToSend, URI-component encoding and then Base64, which getPreferencesModel reverses.
 */
package com.pridevia.core

import com.pridevia.core.utility.encodeToBase64
import com.pridevia.core.utility.encodeURIComponent
import kotlin.time.ExperimentalTime
import kotlin.uuid.ExperimentalUuidApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@ExperimentalUuidApi
@ExperimentalTime
internal suspend fun UserPreferencesService.encodeInitialTemplate(appVersion: String): String =
    encodeToBase64(encodeURIComponent(getInitialUserPreferencesTemplate(appVersion)))
