/*
 * Unions what each filter keeps from the same input and drops equal duplicates, keeping first-seen
 * order. containsMatch needs every filter to match, so it is true when there are no filters.
 */
package io.nordario.app.verification.shooting.detector.base

internal data class MatchAllFilter(val filters: List<ResultProcessor>) : ResultProcessor {
    override fun filterResults(items: List<BoundingBoxed>): List<BoundingBoxed> =
        filters.flatMap { it.filterResults(items) }.toSet().toList()

    override fun containsMatch(items: List<BoundingBoxed>) = filters.all { it.containsMatch(items) }
}
