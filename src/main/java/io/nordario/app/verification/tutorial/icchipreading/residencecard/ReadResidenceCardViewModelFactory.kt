/*
 * Resolves ReadResidenceCardViaNfcViewModel through Koin into the activity's own ViewModelStore,
 * with the activity's default creation extras and Koin scope. Repeated calls against that same
 * store get the instance already kept there, so the function can serve as a lazy initializer.
 */
package io.nordario.app.verification.tutorial.icchipreading.residencecard

import io.nordario.app.verification.nfc.icchipreading.residencecard.ReadResidenceCardViaNfcViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

class ReadResidenceCardViewModelFactory(
    private val activity: TutorialResidenceCardReadingActivity
) : () -> ReadResidenceCardViaNfcViewModel {
    override fun invoke(): ReadResidenceCardViaNfcViewModel {
        return resolveViewModel(
            ReadResidenceCardViaNfcViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope()
        )
    }
}
