/*
 * Holds the shooting data and the fixed header texts for the signing-text confirm screen. The
 * header type is the Grey enum's name.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.verification.R

class ItrustJpkiSigningTextConfirmViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * The fragment must assign this before reading it, or the read throws.
     */
    lateinit var shootingData: ItrustJpkiShootingData

    val subTitle: String = app.getString(R.string.nordario__nfcMNDigitalSign_subTitle)
    val headerType = MessageHeaderView.Type.Grey.toString()
}
