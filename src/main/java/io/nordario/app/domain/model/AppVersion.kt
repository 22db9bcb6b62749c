/*
 * Pairs a dotted numeric version name with a numeric code, and orders names by comparing
 * dot-separated numbers segment by segment, so "1.10" sorts after "1.2" and "1" equals "1.0".
 */
package io.nordario.app.domain.model

import kotlin.math.abs

data class AppVersion(
    val name: Name,
    val code: Code,
) {
    data class Name(
        val value: String
    ) : Comparable<Name> {

        // Parsed eagerly so that an invalid version fails at construction
        private val splitValues: List<Int> = splitImpl()

        /**
         * Any character other than a digit or dot raises NumberFormatException, and toInt also
         * throws for an empty segment such as in "1..2" or for one too large for Int.
         */
        private fun splitImpl(): List<Int> {
            if (value.indexOfFirst {
                    numberChars.contains(it).not()
                } != -1
            ) {
                throw NumberFormatException("$value contains non-number characters.")
            }
            return value.split(".").map(String::toInt)
        }

        override fun equals(other: Any?): Boolean {
            // Besides identity, names that compare as 0 count as equal, so trailing zero segments
            // are ignored.
            return other is Name && (super.equals(other) || compareTo(other) == 0)
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun compareTo(other: Name): Int {

            return when {
                value == other.value -> 0
                else -> {
                    var a = this.splitValues
                    var b = other.splitValues
                    // The shorter list gets zeros appended up to equal length: [1] against [1,0,1]
                    // becomes [1,0,0] against [1,0,1], giving -1.
                    val zeroPadding = MutableList(abs(a.size - b.size)) { 0 }

                    when {
                        a.size < b.size -> a += zeroPadding
                        a.size > b.size -> b += zeroPadding
                    }

                    // The first differing segment decides the result.
                    for ((first, second) in a.zip(b)) {
                        return when {
                            first < second -> -1
                            first > second -> 1
                            else -> continue
                        }
                    }

                    0
                }
            }
        }

        companion object {
            private val numberChars = "0123456789.".toCharArray()
        }
    }

    data class Code(val value: Long)
}
