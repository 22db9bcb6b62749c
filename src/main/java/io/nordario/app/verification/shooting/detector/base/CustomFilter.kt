/*
 * Keeps the items for which expression returns true. A null expression passes the list through
 * unchanged, and containsMatch uses the interface default.
 */
package io.nordario.app.verification.shooting.detector.base

internal data class CustomFilter(val expression: ((BoundingBoxed) -> Boolean)?, val debugDrawExpression: ((BoundingBoxed) -> Boolean)? = null) : ResultProcessor {
    override fun filterResults(items: List<BoundingBoxed>) : List<BoundingBoxed> {
        return expression?.let { items.filter(it) } ?: items
    }
}
