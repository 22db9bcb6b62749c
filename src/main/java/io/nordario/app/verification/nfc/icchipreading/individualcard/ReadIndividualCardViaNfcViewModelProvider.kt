/*
 * Fetches the shared view model through Koin, keeping it in the store of whichever owner the
 * lambda returns, so screens asking with the same owner get the same instance.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

class ReadIndividualCardViaNfcViewModelProvider(
    private val fragment: ReadingIndividualCardInputPinFragment,
    private val ownerProvider: () -> ViewModelStoreOwner,
) : () -> ReadIndividualCardViaNfcViewModel {

    override fun invoke(): ReadIndividualCardViaNfcViewModel {
        // The owner is looked up at each call, not when the provider is built.
        val owner = ownerProvider()
        // Creation extras come from the owner when it is a ComponentActivity and from the fragment
        // otherwise; the Koin scope always comes from the fragment.
        return resolveViewModel(
            vmClass = ReadIndividualCardViaNfcViewModel::class,
            viewModelStore = owner.viewModelStore,
            extras = (owner as? ComponentActivity)?.defaultViewModelCreationExtras
                ?: fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null,
        )
    }
}
