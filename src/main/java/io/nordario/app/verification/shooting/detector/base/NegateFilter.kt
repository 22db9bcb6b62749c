/*
 * Keeps the items, compared by equality, that the wrapped filter removes.
 */
package io.nordario.app.verification.shooting.detector.base

internal data class NegateFilter(val originalFilter: ResultProcessor) : ResultProcessor {
    override fun filterResults(items: List<BoundingBoxed>): List<BoundingBoxed> {
        val filteredResults = originalFilter.filterResults(items)
        return items.filter { it !in filteredResults }
    }

    /**
     * This inverts only the wrapped test: if the wrapped filter keeps 1 of 3 items, filterResults
     * here returns 2 items but containsMatch is false.
     */
    override fun containsMatch(items: List<BoundingBoxed>): Boolean = !originalFilter.containsMatch(items)
}
