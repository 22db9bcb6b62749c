/*
 * Turns the preferences JSON into its string form, URI-component encodes it, then Base64 encodes
 * it; null input gives null.
 */
package com.pridevia.core

import com.pridevia.core.utility.encodeToBase64
import com.pridevia.core.utility.encodeURIComponent
import kotlinx.serialization.json.JsonElement

internal suspend fun bodyToSend(finalPreferences: JsonElement?): String? =
    finalPreferences
        ?.toString()
        .orEmpty()
        .takeIf { it.isNotEmpty() }
        ?.let { prefs -> encodeToBase64(encodeURIComponent(prefs)) }
