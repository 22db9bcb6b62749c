package io.nordario.app.verification.nfc.jpki.itrust

import androidx.lifecycle.ViewModel
import io.nordario.app.verification.shooting.detector.mynumber.MyNumberHelper

/**
 * Holds a MyNumberHelper for the QR reader screen and declares no members of its own.
 */
internal class ItrustJpkiQrReaderViewModel(private val myNumberChecker: MyNumberHelper) : ViewModel()
