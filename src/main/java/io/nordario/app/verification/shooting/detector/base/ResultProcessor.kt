package io.nordario.app.verification.shooting.detector.base

interface ResultProcessor {
    fun filterResults(items: List<BoundingBoxed>): List<BoundingBoxed>

    /**
     * By default an item list matches when filtering leaves at least one item.
     */
    fun containsMatch(items: List<BoundingBoxed>): Boolean = filterResults(items).isNotEmpty()

    /** Joins two processors into one chain, flattening any chains already present. */
    infix fun combine(element: ResultProcessor): FilterChain {
        // Flattening keeps chains one level deep while preserving filter order.
        val first = if (this is FilterChain) filters else listOf(this)
        val second = if (element is FilterChain) element.filters else listOf(element)
        return FilterChain(first + second)
    }
}

/** The default test of containsMatch, for overrides that check something first: filtering leaves an item. */
fun ResultProcessor.matches(items: List<BoundingBoxed>): Boolean = filterResults(items).isNotEmpty()

/** The same test in the object form some filters call: FilterUtils.matches(this, items). */
object FilterUtils {
    fun matches(processor: ResultProcessor, items: List<BoundingBoxed>): Boolean = processor.matches(items)

    fun combine(first: ResultProcessor, second: ResultProcessor): FilterChain = first combine second
}
