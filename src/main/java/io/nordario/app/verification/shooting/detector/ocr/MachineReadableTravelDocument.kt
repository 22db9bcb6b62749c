package io.nordario.app.verification.shooting.detector.ocr

/**
 * The machine readable zone of a travel document (ICAO 9303 TD3, two lines of 44 characters), as
 * DocumentOcrDetector reads it: each position has a character type that decides which of the OCR
 * candidates for it are accepted.
 */
object MachineReadableTravelDocument {
    /** Order as in MrzCharTypeMapping's table. */
    enum class CharType {
        /** Line 1 position 0: always 'P'. */
        documentType,
        /** Always the filler '<'. */
        separator,
        /** First digit of a month: 0 or 1. */
        monthLeft,
        /** First digit of a day: 0 to 3. */
        dateLeft,
        /** M, F or '<'. */
        sex,
        numeric,
        alphabet,
        optionalData,
        documentTypeAdditional,
        /** Any candidate. */
        both,
        countryCode1,
        countryCode2,
        countryCode3,
        /** A digit or '<'. */
        optionalCheckDigit,
    }
}
