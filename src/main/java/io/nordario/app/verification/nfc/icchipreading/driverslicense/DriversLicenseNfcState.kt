package io.nordario.app.verification.nfc.icchipreading.driverslicense

import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.verification.R

/**
 * What the driving licence PIN screen shows in its header: the plain prompt (Init), or a wrong
 * first or second PIN with the tries left (plural subtitle, count used for the form and as the
 * format argument).
 */
sealed class DriversLicenseNfcState(
    val type: MessageHeaderView.Type,
    val availableCount: Int,
    val pluralSubtitleRes: Int?,
) {
    /** The singular subtitle is the same for every state. */
    val subtitleRes: Int = R.string.nordario__nfcDLPin_subTitle

    object Init : DriversLicenseNfcState(MessageHeaderView.Type.Grey, 0, null) {
        override fun toString(): String = "Init"
    }
}

data class FirstPinError(val restCount: Int) :
    DriversLicenseNfcState(MessageHeaderView.Type.Error, restCount, R.plurals.nordario__nfcDLWrongPin1_subTitle)

data class SecondPinError(val restCount: Int) :
    DriversLicenseNfcState(MessageHeaderView.Type.Error, restCount, R.plurals.nordario__nfcDLWrongPin2_subTitle)
