/*
 * Defines one analytics backend. The two convenience logEvent overloads wrap either no parameters
 * or a single key-value pair into the map form that implementers must supply.
 */
package io.nordario.app.library.common.analyzer

import androidx.fragment.app.Fragment

internal interface AnalyzerTree {
    fun setCurrentScreen(fragment: Fragment)

    fun logEvent(event: String, items: Map<String, String>)

    fun logEvent(event: String) {
        logEvent(event, emptyMap())
    }

    fun logEvent(event: String, key: String, value: String) {
        logEvent(event, mapOf(key to value))
    }
}
