/*
 * Resolves the NFC driver's license reading view model through Koin each time it is invoked. The
 * store owner is fetched from the lambda at call time. Creation extras come from that owner when
 * it is an activity, or from the fragment otherwise. Dependencies come from the fragment's Koin
 * scope.
 */
package io.nordario.app.verification.tutorial.icchipreading.driverslicense

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import io.nordario.app.verification.nfc.icchipreading.driverslicense.ReadingDriversLicenseViaNfcViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

internal class DriversLicenseReadingViewModelProvider(
    val fragment: TutorialDriversLicenseReadingFragment,
    val ownerProvider: () -> ViewModelStoreOwner
) : () -> ReadingDriversLicenseViaNfcViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ReadingDriversLicenseViaNfcViewModel {
        // The owner is taken on every call, so the lambda must be able to supply one at that
        // moment; repeated calls with the same owner resolve against the same store, which keeps
        // one instance per view model class.
        val owner = ownerProvider()
        val viewModelStore = owner.viewModelStore
        // An activity owner supplies its own creation extras, otherwise the fragment's are used
        val extras = (owner as? ComponentActivity)?.defaultViewModelCreationExtras
                ?: fragment.defaultViewModelCreationExtras
        // With no qualifier and no parameters, the unqualified definition in the fragment's Koin
        // scope builds the instance the first time a store lacks it.
        return resolveViewModel(
                ReadingDriversLicenseViaNfcViewModel::class,
                viewModelStore,
                extras = extras,
                qualifier = null,
                scope = fragment.getKoinScope(),
                parameters = null)
    }
}
