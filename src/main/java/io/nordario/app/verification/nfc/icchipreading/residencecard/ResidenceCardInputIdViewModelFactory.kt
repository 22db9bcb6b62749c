/*
 * Resolves the residence card ID-input ViewModel through Koin when invoked, and keys it to the
 * ViewModelStore of the owner the provider returns at call time. Unlike the reading factory, it
 * always takes creation extras from the fragment, whatever owner is supplied.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard

import androidx.lifecycle.ViewModelStoreOwner

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

/**
 * 在留カードID読み取りViewModelFactory
 */
internal class ResidenceCardInputIdViewModelFactory(
    private val fragment: ReadingResidenceCardInputIdFragment,
    private val ownerProvider: () -> ViewModelStoreOwner
) : Function0<ReadingResidenceCardInputIdViewModel> {

    override operator fun invoke(): ReadingResidenceCardInputIdViewModel =
        resolveViewModel(
            vmClass = ReadingResidenceCardInputIdViewModel::class,
            viewModelStore = ownerProvider().viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
}
