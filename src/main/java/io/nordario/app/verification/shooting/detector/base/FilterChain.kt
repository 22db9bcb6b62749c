/*
 * Runs the filters in list order, with each filter's output feeding the next. An empty chain
 * returns its input unchanged, and containsMatch on it is true.
 */
package io.nordario.app.verification.shooting.detector.base

class FilterChain(val filters: List<ResultProcessor>) : ResultProcessor {
    override fun filterResults(items: List<BoundingBoxed>): List<BoundingBoxed> {
        var result = items
        filters.forEach { result = it.filterResults(result) }
        return result
    }

    override fun containsMatch(items: List<BoundingBoxed>): Boolean {
        var result = items
        var containsMatch = true
        // Every filter is checked; matching filters narrow the items for the next one.
        filters.forEach {
            if (it.containsMatch(result)) {
                result = it.filterResults(result)
            } else {
                // A failing filter makes the result false but does not narrow the items passed to
                // later filters.
                containsMatch = false
            }
        }
        return containsMatch
    }
}
