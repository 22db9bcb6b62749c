/*
 * Maps currency code strings to entries, and each entry to its flag image resource.
 */
package com.veldevio.ui.gym

import com.pridevia.tradeinterceptormobile.R

enum class Flag {
    NONE,
    AUD,
    CAD,
    CHF,
    EUR,
    GBP,
    NZD,
    SGD,
    USD,
    ZAR,
    JPY;

    /**
     * NONE hits the else branch and returns the platform transparent color, so every entry yields
     * a resource id.
     */
    fun getImageResource(): Int {
        return when (this) {
            AUD -> R.drawable.flag_aud
            CAD -> R.drawable.flag_cad
            CHF -> R.drawable.flag_chf
            EUR -> R.drawable.flag_eur
            GBP -> R.drawable.flag_gbp
            NZD -> R.drawable.flag_nzd
            SGD -> R.drawable.flag_sgd
            USD -> R.drawable.flag_usd
            ZAR -> R.drawable.flag_zar
            JPY -> R.drawable.flag_jpy
            else -> android.R.color.transparent
        }
    }

    companion object {
        fun fromString(currency: String?): Flag {
            // Match is exact and case-sensitive: null or "usd" gives NONE.
            return entries.find { it.name == currency } ?: NONE
        }
    }
}
