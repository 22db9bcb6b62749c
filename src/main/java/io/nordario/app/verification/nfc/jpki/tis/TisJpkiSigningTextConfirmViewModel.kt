/*
 * Holds the confirm screen's shooting data and signing text. displayedText is the same object as
 * tbsText, only exposed read-only.
 */
package io.nordario.app.verification.nfc.jpki.tis

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData

internal class TisJpkiSigningTextConfirmViewModel(
    val app: Application
) : AndroidViewModel(app) {

    /**
     * Set by the fragment in onCreateView; reading it before then throws.
     */
    internal lateinit var shootingData: TisJpkiShootingData

    val tbsText: MutableLiveData<String> = MutableLiveData("")

    val displayedText: LiveData<String> = tbsText
}
