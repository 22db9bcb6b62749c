/*
 * Returns a copy of the string built through a StringBuilder presized to capacity.
 */
package io.nordario.app.infrastructure.api

inline fun String.copyString(
    capacity: Int,
    expression:String
):String = let { seq ->
    StringBuilder(capacity).run {
        append(seq)
        toString()
    }
}
