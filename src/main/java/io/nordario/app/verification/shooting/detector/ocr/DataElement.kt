/*
 * Holds an integer range and a check digit position, compared by value.
 */
package io.nordario.app.verification.shooting.detector.ocr

data class DataElement(val range: IntRange, val checkDigitPosition: Int)
