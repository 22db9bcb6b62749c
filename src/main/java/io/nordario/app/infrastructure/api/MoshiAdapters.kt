package io.nordario.app.infrastructure.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for type with no qualifier annotations, passing name as the field name.
 */
inline fun Moshi.adapterFor(
    type:Class<*>,
    name:String,
    expression:String
): JsonAdapter<Any> = adapter<Any>(
    type,
    emptySet(),
    name
)
