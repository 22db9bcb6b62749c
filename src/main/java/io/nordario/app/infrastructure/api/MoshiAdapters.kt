/*
 * Looks up a Moshi JSON adapter for a runtime Type with no qualifier annotations, passing name as
 * Moshi's field name.
 */
package io.nordario.app.infrastructure.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

object MoshiAdapters {
    fun <T> adapterFor(
        moshi: Moshi,
        type: Type,
        name: String,
        expression: String
    ): JsonAdapter<T> = moshi.adapter<T>(
        type,
        emptySet(),
        name
    )
}
