/*
 * Holds the contact-us screen's content as one immutable UiState published through a read-only
 * StateFlow. The init block calls loadTexts once during construction; it resolves the localized
 * labels, picks the phone numbers and their subtitles by the isAJapanUser flag, and then emits a
 * single state. Phones and subtitles are parallel lists, with one entry in the Japan case and four
 * otherwise, and each subtitle matches the phone at the same index.
 */
package com.veldevio.ui.help.contactus

import androidx.lifecycle.ViewModel
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.localization.Localizer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * and that constructor gives the four-number list.
 */
class ContactUsViewModel(
    private val isAJapanUser: Boolean = false
) : ViewModel() {

    /**
     * The empty defaults exist only until loadTexts replaces them during construction.
     */
    data class UiState(
        val headerTitle: String = "",
        val phones: List<Pair<String, String>> = emptyList(), // Pair(display text, dial URI)
        val phoneSubtitles: List<String> = emptyList(),
        val emailText: String = "",
        val liveChatText: String = "",
        val callTimeText: String = ""
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * This block must stay below the _uiState declaration, since Kotlin runs initializers in
     * textual order and loadTexts writes to that field.
     */
    init {
        loadTexts()
    }

    private fun loadTexts() {
        // Single entry point for all contact-us textual content.
        val headerTitleKey =
            LocaleUtils.CurrentLanguageTokenKey.NAVIGATION_CONTACTUS
        val headerTitle =
            Localizer.getValue(
                headerTitleKey.name,
                headerTitleKey.fallBackValue
            )

        val emailSubtitleKey =
            LocaleUtils.CurrentLanguageTokenKey.CONTACTUS_EMAIL_SUBTITLE
        val emailText =
            Localizer.getValue(
                emailSubtitleKey.name,
                emailSubtitleKey.fallBackValue
            )

        val liveChatKey =
            LocaleUtils.CurrentLanguageTokenKey.NAVIGATION_LIVECHAT
        val liveChatText =
            Localizer.getValue(
                liveChatKey.name,
                liveChatKey.fallBackValue
            )

        val callTimeKey =
            LocaleUtils.CurrentLanguageTokenKey.CONTACTUS_CALL_TIME
        val callTimeText =
            Localizer.getValue(
                callTimeKey.name,
                callTimeKey.fallBackValue
            )

        // Both lists come from the same flag, so their lengths and orders stay aligned.
        val phones = getPhonesList()
        val phoneSubtitles = getPhoneSubtitles()

        // Copying the current value and assigning it once produces a single emission that contains
        // every field.
        _uiState.value = _uiState.value.copy(
            headerTitle = headerTitle,
            phones = phones,
            phoneSubtitles = phoneSubtitles,
            emailText = emailText,
            liveChatText = liveChatText,
            callTimeText = callTimeText,
        )
    }

    private fun getPhonesList(): List<Pair<String, String>> {
        // Each pair holds a display string and a tel: URI with separators removed, for example
        // "+44 20 7946 0958" becomes "tel:+442079460958".
        return if (isAJapanUser) {
            listOf(
                "03-1234-5678" to "tel:0312345678"
            )
        } else {
            listOf(
                "+44 20 7946 0958" to "tel:+442079460958",
                "+61 3 5550 1234" to "tel:+61355501234",
                "+27 10 000 0000" to "tel:+27100000000",
                "+357 25 00 0000" to "tel:+35725000000"
            )
        }
    }

    private fun getPhoneSubtitles(): List<String> {

        val phoneSubTitleKey =
            LocaleUtils.CurrentLanguageTokenKey.CONTACTUS_PHONE_SUBTITLE
        // The label is looked up once and reused, so a label L becomes "L - UK" and so on for each
        // region.
        val label =
            Localizer.getValue(phoneSubTitleKey.name,
                phoneSubTitleKey.fallBackValue)

        return if (isAJapanUser) {
            listOf(label)
        } else {
            // This order must match getPhonesList, because the screen pairs subtitles and phones
            // by index.
            listOf(
                "$label - UK",
                "$label - Australia",
                "$label - South Africa",
                "$label - Cyprus"
            )
        }
    }
}
