/*
 * Parses JSON with the default strict Json instance, turning null input and any parse exception
 * into false or null.
 */
package com.pridevia.core.utility

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

fun isValidJson(jsonString: String?): Boolean = try {
    if (jsonString != null) {
        // Parsing yields an element or throws, so the result depends only on whether it throws.
        Json.parseToJsonElement(jsonString) != null
    } else {
        false
    }
} catch (e: Exception) {
    // Swallow exceptions and assume invalid JSON
    false
}

fun tryToObtainJsonElement(jsonString: String?): JsonElement? = try {
    if (jsonString != null) {
        Json.parseToJsonElement(jsonString)
    } else {
        null
    }
} catch (e: Exception) {
    // Swallow exceptions and assume invalid JSON
    null
}

inline fun <reified T> tryParseJson(jsonString: String?): T? {
    return try {
        if (jsonString != null) {
            // Looks up T's serializer; a type without one or a key T lacks throws, giving null.
            Json.decodeFromString(Json.serializersModule.serializer<T>(), jsonString)
        } else {
            null
        }
    } catch (e: Exception) {
        // Swallow exceptions and assume invalid JSON
        null
    }
}
