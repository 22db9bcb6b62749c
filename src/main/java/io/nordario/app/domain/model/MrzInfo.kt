/*
 * Builds a serializable passport record from a passport number and two six-digit MRZ date strings,
 * each turned into a LocalDate or null. The factory passes both strings and one reference day to
 * private helpers, which reject filler characters, prefix a century and parse with the yyyyMMdd
 * pattern.
 */
package io.nordario.app.domain.model

import io.nordario.app.domain.extension.toLocalDate
import java.io.Serializable
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeParseException

/**
 * MRZ information (passport information read from the machine readable zone)
 */
data class MrzInfo(
    val passportNumber: String,
    val dateOfBirth: LocalDate?,
    val dateOfExpiry: LocalDate?
) : Serializable {

    companion object {
        private const val DATE_FORMAT = "yyyyMMdd"

        private fun toDateOfBirth(
            dateOfBirthString: String,
            today: LocalDate
        ): LocalDate? {
            // A '<' filler means there is no readable date, so parsing is skipped.
            if (containFillerChar(dateOfBirthString)) return null

            return try {
                // Both century versions must parse, and a null from either makes the birth date
                // null.
                val date1900s = createNineteenLocalDate(dateOfBirthString)
                    ?: return null
                val date2000s = createTwentyLocalDate(dateOfBirthString)
                    ?: return null
                // A 2000s date wins only if it is not after today. For example, 990101 gives a
                // 2099 date, which is later than today, so the 1999 one is kept.
                if (date2000s.isBefore(today) || date2000s.isEqual(today)) {
                    date2000s
                } else {
                    date1900s
                }
            } catch (e: DateTimeParseException) {
                null
            }
        }

        private fun toDateOfExpiry(
            dateOfExpiryString: String,
            today: LocalDate
        ): LocalDate? {
            if (containFillerChar(dateOfExpiryString)) {
                return null
            }
            return try {
                // Expiry always uses the 2000s, and today is not consulted.
                val twenty = createTwentyLocalDate(dateOfExpiryString)
                    ?: return null
                twenty
            } catch (e: DateTimeParseException) {
                null
            }
        }

        private fun containFillerChar(dateString: String) =
            dateString.contains("<")

        private fun createNineteenLocalDate(dateString: String) =
            "19${dateString}".toLocalDate(DATE_FORMAT)

        private fun createTwentyLocalDate(dateString: String) =
            "20${dateString}".toLocalDate(DATE_FORMAT)

        /**
         * Today defaults to the current date, so pass a fixed day for repeatable results.
         */
        fun factory(
            passportNumber: String,
            dateOfBirthString: String,
            dateOfExpiryString: String,
            today: LocalDate = LocalDate.now()
        ): MrzInfo =
            MrzInfo(
                passportNumber = passportNumber,
                dateOfBirth = toDateOfBirth(dateOfBirthString, today),
                dateOfExpiry = toDateOfExpiry(dateOfExpiryString, today)
            )
    }
}
