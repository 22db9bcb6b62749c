/*
 * Lazily supplies the ItrustJpkiReadViaNfcViewModel for the given activity. It resolves it through
 * Koin using the activity's ViewModelStore, default creation extras and Koin scope, so repeated
 * invocations for one activity return the instance held in that store.
 */
package io.nordario.app.verification.tutorial.jpki.itrust

import io.nordario.app.verification.nfc.jpki.itrust.ItrustJpkiReadViaNfcViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

class ItrustJpkiReadViaNfcViewModelProvider(private val activity: TutorialItrustJpkiReadingActivity) :
    () -> ItrustJpkiReadViaNfcViewModel {
    override fun invoke(): ItrustJpkiReadViaNfcViewModel {
        val viewModelStore = activity.viewModelStore
        val extras = activity.defaultViewModelCreationExtras
        val koinScope = activity.getKoinScope()
        // No qualifier or parameters are given, so Koin must be able to build this view model from
        // scope definitions only.
        return resolveViewModel(
            ItrustJpkiReadViaNfcViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = koinScope,
            parameters = null,
        )
    }
}
