/*
 * Fans analytics calls out to every planted AnalyzerTree. Callers plant trees first, and then
 * screen changes and events sent to this singleton reach each tree in planting order. Event, Key
 * and Value hold the string constants used as event names, parameter keys and parameter values. A
 * tree planted after a call never receives that call, and with no trees planted every call does
 * nothing.
 */
package io.nordario.app.library.common.analyzer

import androidx.fragment.app.Fragment

internal object Analyzer : AnalyzerTree {

    object Event {
        const val SHOOTING_NORMAL_FRONT_BACK = "shooting_normal_front_back"
        const val INVALID_PREPARATION = "rectangleDetector_invalid_preparation"
        const val ACTIVITY_FOREGROUND = "activity_foreground"
        const val ACTIVITY_BACKGROUND = "activity_background"
        const val NEXT_BUTTON_CLICK_ON_READING_INDIVIDUAL_CARD_INPUT_SIGNER_PIN_FRAGMENT = "next_button_click_on_reading_individual_card_input_signer_pin_fragment"
        const val SIGN_AND_GET_BASIC_INFO_ON_READ_INDIVIDUAL_CARD_VIA_NFC_FRAGMENT = "sign_and_get_basic_info_on_read_individual_card_via_nfc_fragment"
        const val INDIVIDUAL_RESPONSE_DONE_ON_READ_INDIVIDUAL_CARD_VIA_NFC_FRAGMENT = "individual_response_done_on_read_individual_card_via_nfc_fragment"
        const val INDIVIDUAL_READ_ERROR_ON_READ_INDIVIDUAL_CARD_VIA_NFC_FRAGMENT = "individual_read_error_on_read_individual_card_via_nfc_fragment"
    }

    object Key {
        const val ACTIVITY_NAME = "activity_name"
        const val VIDEO = "video"
        const val CONFIRM_VIDEO = "confirm_video"
        const val DETAIL = "detail"
    }

    object Value {
        const val START_RECORDING = "start_recording"
        const val STOP_RECORDING = "stop_recording"
    }

    /**
     * Duplicates are kept, so a tree planted twice receives every call twice.
     */
    private var forest: MutableList<AnalyzerTree> = mutableListOf()

    fun plant(tree: AnalyzerTree) {
        forest.add(tree)
    }

    override fun setCurrentScreen(fragment: Fragment) {
        forest.forEach { it.setCurrentScreen(fragment) }
    }

    override fun logEvent(event: String, items: Map<String, String>) {
        forest.forEach { it.logEvent(event, items) }
    }
}
