/*
 * Immutable data class grouping lists of attributes with a brand name and a hidden flag; every
 * list is non-null.
 */
package com.pridevia.veldevio.retrofit.responses

data class Feature(
        val accountTradingTypes: List<Int>,
        val accountTypes: List<String>,
        val brand: String,
        val countries: List<String>,
        val currencies: List<String>,
        val hidden: Boolean,
        val leverages: List<String>,
        val organizations: List<String>,
        val platforms: List<String>
)
