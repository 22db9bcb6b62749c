/*
 * Defines serializable navigation destinations, some carrying optional arguments, plus a localized
 * title used as the PDF route's default header.
 */
package com.pridevia.core.navigation

import com.pridevia.core.utility.LocaleUtils
import com.pridevia.localization.Localizer
import kotlinx.serialization.Serializable

object Routes {

    val userGuideToken =
        LocaleUtils.CurrentLanguageTokenKey.USER_GUIDE
    /**
     * Evaluated once when Routes is first initialized, so every Pdf built without a headerTitle
     * reuses that same string.
     */
    val pdfScreenTitle =
        Localizer.getValue(userGuideToken.name, userGuideToken.fallBackValue)

    @Serializable data object Selector
    @Serializable data object Settings
    @Serializable data object About
    @Serializable data object Help
    @Serializable data object ContactUs
    @Serializable data object Community
    @Serializable data object LiveChat
    /**
     * Arguments default to null, so these routes can be created without any.
     */
    @Serializable data class Simulation(val symbolName: String? = null)
    @Serializable data class Gym(val simulationName: String? = null)
    @Serializable data class Pdf(
        val url: String =
            "https://guides.example/media/img/pdf/Jp-Trading-Guide.pdf",
        val headerTitle: String = pdfScreenTitle,
        val isPopup: Boolean = true,
    )
}
