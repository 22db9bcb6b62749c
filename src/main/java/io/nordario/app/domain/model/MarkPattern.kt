package io.nordario.app.domain.model

/**
 * This class represents a Mark Pattern
 */
data class MarkPattern(
    private val marks: List<Int>
) {

    /**
     * For each of the 9 mark positions, the 1-based order in which it appears in [marks], or 0 if absent
     */
    val challenges: List<Int> = MutableList(9) {
        0
    }.apply {
        var index = 0
        marks.forEach {
            // Orders are 1-based: marks [3, 1] give challenges [2, 0, 1, 0, 0, 0, 0, 0, 0].
            index++
            this[it - 1] = index
        }
    }
}
