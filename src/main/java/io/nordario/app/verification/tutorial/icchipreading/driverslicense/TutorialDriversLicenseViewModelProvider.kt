/*
 * Resolves the tutorial driver's license view model through Koin in the store of whichever owner
 * the lambda returns at call time. Unlike the reading provider, it always uses the fragment's own
 * creation extras and the fragment's Koin scope.
 */
package io.nordario.app.verification.tutorial.icchipreading.driverslicense

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

internal class TutorialDriversLicenseViewModelProvider(
    val fragment: TutorialDriversLicenseReadingFragment,
    val ownerProvider: () -> ViewModelStoreOwner
) : () -> TutorialDriversLicenseReadingViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): TutorialDriversLicenseReadingViewModel {
        val viewModelStore = ownerProvider().viewModelStore
        return resolveViewModel(
            TutorialDriversLicenseReadingViewModel::class,
            viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null)
    }
}
