/*
 * Checks and cuts fields of a 44-character MRZ second line using check digits weighted 7, 3, 1.
 * Each DataElement range runs from a field's start to its check digit, with checkDigitPosition
 * just after it. verifyField therefore checks range.first until range.last against the digit at
 * range.last, and verifyOptionalCheck and verifyComposite build strings of that shape before
 * delegating.
 */
package io.nordario.app.verification.shooting.detector.ocr

import io.nordario.app.library.common.timber.Timber

class MrzChecker {

    companion object {

        /**
         * For example, the document number checks positions 0–8 against the digit at 9, and the
         * birth date checks 13–18 against the digit at 19.
         */
        val documentNumberField = DataElement(0..9, 10)
        val birthDateField = DataElement(13..19, 20)
        val expiryDateField = DataElement(21..27, 28)
        val optionalDataField = DataElement(28..42, 43)
        val compositeField = DataElement(0..39, 40)
    }

    fun verifyField(mrzString: String, element: DataElement): Boolean {
        return try {
            val field = mrzString.substring(element.range.first, element.range.last)
            val checkDigitStr =
                mrzString.substring(element.range.last, element.checkDigitPosition)

            val numCharOfCd = checkDigitStr.find { c -> c !in '0'..'9' }

            if (numCharOfCd == null) {
                val cd = checkDigitStr.toInt()
                computeCheckDigit(field) == cd
            } else {
                false
            }
        } catch (e: IllegalArgumentException) {
            Timber.w(e)
            false
        }
    }

    /**
     * A '<' filler in the optional check digit counts as 0, so an all-filler optional field, whose
     * weighted sum is 0, passes.
     */
    fun verifyOptionalCheck(mrz: String): Boolean {
        val optionalData = mrz.substring(0 until 42)
        val hashObj = mrz.substring(42..43)
        val chkData =
            optionalData + hashObj.replace(
                regex = "<".toRegex(),
                replacement = "0"
            )
        return verifyField(chkData, optionalDataField)
    }

    fun verifyComposite(mrz: String): Boolean {
        // The three pieces give 40 characters, so compositeField checks the first 39 against the
        // last, which is position 43 of the line.
        val docNumber = mrz.substring(0, 10) // contains documentNumberCheck
        val dateOfBirth = mrz.substring(13, 20) // contains dateOfBirthCheck
        val specificationOfExpiration = mrz.substring(21, 44) // contains expiryDateCheck
        return verifyField(docNumber + dateOfBirth + specificationOfExpiration, compositeField)
    }

    fun extractField(mrz: String, element: DataElement): String {
        return mrz.substring(element.range.first, element.range.last)
    }

    fun computeCheckDigit(string: String): Int {

        // For example, "AB1" gives 10·7 + 11·3 + 1·1 = 104, so the check digit is 4.
        val weight = arrayOf(7, 3, 1)
        return string
            .map { c -> charToValue(c) }
            .mapIndexed { i, value -> weight[i % 3] * value }
            .sum() % 10
    }

    /**
     * '0'–'9' map to 0–9 and 'A'–'Z' to 10–35; other letters throw, which verifyField turns into
     * false.
     */
    fun charToValue(c: Char): Int {
        return when (c) {
            '<' -> 0
            // '9' 以下の文字は '0' からの差を値とする
            in Char.MIN_VALUE..'9' -> c.code - 48
            in 'A'..'Z' -> c.code - 55
            else -> throw IllegalArgumentException("変換対象ではありません。 ( $c )")
        }
    }
}
