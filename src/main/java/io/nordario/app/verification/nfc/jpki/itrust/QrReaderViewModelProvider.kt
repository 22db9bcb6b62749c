/*
 * Resolves ItrustJpkiQrReaderViewModel through Koin, using the fragment's Koin scope and default
 * creation extras. The view model is stored in the store of whichever owner ownerProvider returns.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class QrReaderViewModelProvider(
    private val fragment: ItrustJpkiQrReaderFragment,
    private val ownerProvider: () -> ViewModelStoreOwner
) : () -> ItrustJpkiQrReaderViewModel {

    override fun invoke(): ItrustJpkiQrReaderViewModel {
        // The owner is asked for on each invoke. A store that already holds this view model
        // returns that instance.
        val viewModelStore = ownerProvider().viewModelStore

        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras

        val viewModelScope = fragment.getKoinScope()

        return resolveViewModel(
            ItrustJpkiQrReaderViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = viewModelScope,
            parameters = null
        )
    }
}
