/*
 * Pairs a Locale with an integer index in one immutable value.
 */
package io.nordario.app.infrastructure.di

import java.util.Locale

internal data class IndexLocale(
    val index: Int,
    val locale: Locale
)
