package io.nordario.app.verification.shooting.detector.base

interface ResultProcessor {
    fun filterResults(items: List<BoundingBoxed>): List<BoundingBoxed>

    /**
     * By default an item list matches when filtering leaves at least one item.
     */
    fun containsMatch(items: List<BoundingBoxed>): Boolean = filterResults(items).isNotEmpty()

    /** Joins two processors into one chain, flattening any chains already present. */
    fun combine(element: ResultProcessor): FilterChain {
        // Flattening keeps chains one level deep while preserving filter order.
        val first = if (this is FilterChain) filters else listOf(this)
        val second = if (element is FilterChain) element.filters else listOf(element)
        return FilterChain(first + second)
    }
}
