/*
 * Holds a date as era, era year, month and day, formats it in Japanese, and converts between
 * Gregorian and era years. Month and day always pass through conversion unchanged. The Era enum
 * supplies labels, start years, valid year ranges and picker labels.
 */
package io.nordario.app.domain.model.nfc.icchipreading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EraYmd(
        val era: Era,
        val year: Int,
        val month: Int,
        val day: Int,
) : Parcelable {

    /**
     * For example, HEISEI year 5, month 3, day 7 gives "平成5年03月07日", and era year 1 shows as 元.
     */
    fun displayText(): String = yearDisplayText() + monthDisplayText(zerofill = true) + dayDisplayText(zerofill = true)

    fun yearDisplayText(): String = era.yearDisplayText(year)

    fun monthDisplayText(zerofill: Boolean = false): String =
        if (zerofill) "${month.toString().padStart(2, '0')}月" else "${month}月"

    fun dayDisplayText(zerofill: Boolean = false): String =
        if (zerofill) "${day.toString().padStart(2, '0')}日" else "${day}日"

    /**
     * Gives the last two digits of the year, then the padded month and day: 2024-3-7 gives
     * "240307", and era year 1 gives "01".
     */
    fun yyMmDdString(): String =
        year.toString().takeLast(2).padStart(2, '0') + month.toString().padStart(2, '0') + day.toString().padStart(2, '0')

    /**
     * Dates before 1868-01-25 keep the Gregorian era. For example, 2020-04-01 maps to REIWA with
     * year 2020 - 2019 + 1 = 2.
     */
    fun toJapaneseCalendar(): EraYmd {
        if (era != Era.GREGORIAN) return this
        val newEra = Era.fromGregorianYmd(year, month, day) ?: return this
        return EraYmd(
            era = newEra,
            year = year - newEra.firstGregorianYear() + 1,
            month = month,
            day = day
        )
    }

    /**
     * For example, HEISEI 31 becomes 1989 + 31 - 1 = 2019. firstGregorianYear cannot throw here
     * because GREGORIAN has already returned.
     */
    fun toGregorianCalendar(): EraYmd {
        if (era == Era.GREGORIAN) return this
        return EraYmd(
            era = Era.GREGORIAN,
            year = era.firstGregorianYear() + year - 1,
            month = month,
            day = day
        )
    }

    companion object {
        val DEFAULT_JAPANESE_ERA = Era.HEISEI
    }

    enum class Era {
        MEIJI, TAISHO, SHOWA, HEISEI, REIWA, GREGORIAN;

        fun displayText(): String = when (this) {
            MEIJI -> "明治"
            TAISHO -> "大正"
            SHOWA -> "昭和"
            HEISEI -> "平成"
            REIWA -> "令和"
            GREGORIAN -> ""
        }

        fun firstGregorianYear(): Int = when (this) {
            MEIJI -> 1868
            TAISHO -> 1912
            SHOWA -> 1926
            HEISEI -> 1989
            REIWA -> 2019
            else -> throw IllegalArgumentException("Cannot convert to Gregorian calendar: $this")
        }

        fun yearDisplayText(year: Int, withEra: Boolean = true): String {
            // Year 1 and any lower value show as 元, while Gregorian years always print the number.
            val yearString: Any = if (year > 1) year else "元"
            return when (this) {
                GREGORIAN -> "${year}年"
                else -> if (withEra) "${displayText()}${yearString}年" else "${yearString}年"
            }
        }

        /**
         * REIWA's upper end depends on the given year: 2025 gives 1..7.
         */
        fun yearRange(maxGregorianYear: Int): IntRange = when (this) {
            MEIJI -> 1..45
            TAISHO -> 1..15
            SHOWA -> 1..64
            HEISEI -> 1..31
            REIWA -> 1..(maxGregorianYear - REIWA.firstGregorianYear() + 1)
            GREGORIAN -> 1868..maxGregorianYear
        }

        val isJapaneseCalendar by lazy { this != GREGORIAN }

        companion object {
            val japaneseEras = entries.filter { it != GREGORIAN }

            /**
             * Compares zero-padded date strings, which orders correctly only for four-digit years.
             * Each boundary is inclusive, so 1989-01-08 is already HEISEI.
             */
            fun fromGregorianYmd(year: Int, month: Int, day: Int): Era? {
                infix fun String.isAfter(other: String) = compareTo(other) >= 0
                val date = "$year-${month.toString().padStart(2, '0')}-${day.toString().padStart(2, '0')}"
                return when {
                    date isAfter "2019-05-01" -> REIWA
                    date isAfter "1989-01-08" -> HEISEI
                    date isAfter "1926-12-25" -> SHOWA
                    date isAfter "1912-07-30" -> TAISHO
                    date isAfter "1868-01-25" -> MEIJI
                    else -> null
                }
            }
        }

        /**
         * Builds era-less labels for a year picker; for example, HEISEI gives 元年, 2年 up to 31年.
         */
        fun createDisplayYears(maxGregorianYear: Int) =
            (yearRange(maxGregorianYear = maxGregorianYear))
                .map { yearDisplayText(it, withEra = false) }
                .toTypedArray()
    }
}
