/*
 * Resolves ItrustJpkiReadViaNfcViewModel through Koin, using the fragment's Koin scope. The view
 * model is stored in the store of the owner that ownerProvider returns when invoked.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class ReadViaNfcViewModelProvider(
    private val fragment: ItrustJpkiReadViaNfcFragment,
    private val ownerProvider: () -> ViewModelStoreOwner
) : () -> ItrustJpkiReadViaNfcViewModel {

    override fun invoke(): ItrustJpkiReadViaNfcViewModel {
        val owner = ownerProvider()

        val viewModelStore = owner.viewModelStore

        // When the owner is an activity, its creation extras are used so that they match its
        // store. Any other owner falls back to the fragment's extras.
        val defaultViewModelCreationExtras = (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras

        val viewModelScope = fragment.getKoinScope()

        return resolveViewModel(
            ItrustJpkiReadViaNfcViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = viewModelScope,
            parameters = null
        )
    }
}
