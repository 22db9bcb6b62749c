/*
 * Returns the same view model class for the PIN input fragment, from the store of the owner that
 * ownerProvider returns at call time. When that owner matches the NFC fragment's, both screens
 * share one instance. That is how PINs typed here reach readCard.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

// Resolves the view model from the owner's store through Koin
internal class PinFragmentViewModelProvider(
    private val fragment: ReadingDriversLicenseInputPinFragment,
    private val ownerProvider: () -> ViewModelStoreOwner,
) : () -> ReadingDriversLicenseViaNfcViewModel {
    override fun invoke(): ReadingDriversLicenseViaNfcViewModel {
        val store = ownerProvider()
        // Extras come from the owner if it is an activity, otherwise from this fragment.
        return resolveViewModel(
            vmClass = ReadingDriversLicenseViaNfcViewModel::class,
            viewModelStore = store.viewModelStore,
            extras = (store as? ComponentActivity)?.defaultViewModelCreationExtras ?: fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
