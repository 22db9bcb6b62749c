/*
 * Resolves TutorialResidenceCardReadingViewModel through Koin into the activity's ViewModelStore
 * with its creation extras and Koin scope, so the activity and any fragment resolving from that
 * store share one instance.
 */
package io.nordario.app.verification.tutorial.icchipreading.residencecard

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

class TutorialResidenceCardViewModelFactory(
    private val activity: TutorialResidenceCardReadingActivity
) : () -> TutorialResidenceCardReadingViewModel {
    override fun invoke(): TutorialResidenceCardReadingViewModel {
        return resolveViewModel(
            TutorialResidenceCardReadingViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope()
        )
    }
}
