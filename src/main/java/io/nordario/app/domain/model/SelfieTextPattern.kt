/*
 * Wraps a list of strings; equality compares the lists element by element, in order.
 */
package io.nordario.app.domain.model

data class SelfieTextPattern(val texts: List<String>)
