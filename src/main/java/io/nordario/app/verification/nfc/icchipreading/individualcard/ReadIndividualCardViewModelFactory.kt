/*
 * Supplies the card-reading view model through Koin, resolved in the view-model store of the owner
 * returned by ownerProvider, with the fragment's Koin scope.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class ReadIndividualCardViewModelFactory(
    private val fragment: ReadIndividualCardViaNfcFragment,
    private val ownerProvider: ReadIndividualCardViaNfcActivityProvider
) : Function0<ReadIndividualCardViaNfcViewModel> {
    override fun invoke(): ReadIndividualCardViaNfcViewModel {
        val owner = ownerProvider() as ViewModelStoreOwner
        val store = owner.viewModelStore
        // Creation extras come from the owner when it is a ComponentActivity, otherwise from the
        // fragment.
        val extras = if (owner is ComponentActivity) owner.defaultViewModelCreationExtras else fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            ReadIndividualCardViaNfcViewModel::class,
            store,
            null,
            extras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
