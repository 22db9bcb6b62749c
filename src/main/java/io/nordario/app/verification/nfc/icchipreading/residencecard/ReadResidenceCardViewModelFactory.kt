/*
 * Resolves the residence card NFC-reading ViewModel from Koin each time it is invoked, and stores
 * it in the ViewModelStore of whatever owner the provider returns at that moment. Creation extras
 * come from the owner when it is a ComponentActivity and from the fragment otherwise; the Koin
 * scope is always the fragment's.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard

import androidx.lifecycle.ViewModelStoreOwner

import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

/**
 * 在留カード読み取り専用ViewModelFactory
 */
internal class ReadResidenceCardViewModelFactory(
    private val fragment: ReadingResidenceCardInputIdFragment,
    private val ownerProvider: () -> ViewModelStoreOwner
) : Function0<ReadResidenceCardViaNfcViewModel> {

    override operator fun invoke(): ReadResidenceCardViaNfcViewModel {
        // The provider is called on every invocation, so the owner is not fixed at construction
        // and must be able to supply a ViewModelStore when this runs.
        val owner = ownerProvider()
        val viewModelStore = owner.viewModelStore

        @Suppress("DEPRECATION")
        val extras = if (owner is ComponentActivity) {
            owner.defaultViewModelCreationExtras
        } else {
            fragment.defaultViewModelCreationExtras
        }

        return resolveViewModel(
            vmClass = ReadResidenceCardViaNfcViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
