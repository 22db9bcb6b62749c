/*
 * Returns the drivers-licence NFC view model for the NFC fragment. It is resolved only when
 * invoked, from the ViewModelStore of whatever owner ownerProvider returns at that moment. Callers
 * on the same owner get the same stored instance.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

// Resolves the view model from the owner's store through Koin
internal class NfcFragmentViewModelProvider(
  private val fragment: ReadingDriversLicenseViaNfcFragment,
  private val ownerProvider: () -> ViewModelStoreOwner,
) : () -> ReadingDriversLicenseViaNfcViewModel {
  override fun invoke(): ReadingDriversLicenseViaNfcViewModel {
    val store = ownerProvider()
    // Creation extras come from the owner when it is an activity, otherwise from the fragment's
    // defaults. The fragment's Koin scope supplies dependencies.
    return resolveViewModel(
      vmClass = ReadingDriversLicenseViaNfcViewModel::class,
      viewModelStore = store.viewModelStore,
      extras =
        (store as? ComponentActivity)?.defaultViewModelCreationExtras
          ?: fragment.defaultViewModelCreationExtras,
      qualifier = null,
      scope = fragment.getKoinScope(),
      parameters = null)
  }
}
