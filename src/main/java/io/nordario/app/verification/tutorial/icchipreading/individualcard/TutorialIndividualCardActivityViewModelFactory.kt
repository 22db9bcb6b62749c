/*
 * Resolves the tutorial individual-card view model through Koin in the tutorial activity's view
 * model store, so each invoke on one activity returns the same instance.
 */
package io.nordario.app.verification.tutorial.icchipreading.individualcard

import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class TutorialIndividualCardActivityViewModelFactory(val activity: TutorialIndividualCardReadingActivity) :
        Function0<TutorialIndividualCardReadingViewModel> {
    /**
     * Qualifier and parameters are null, so Koin's unqualified definition is used.
     */
    override fun invoke() = resolveViewModel<TutorialIndividualCardReadingViewModel>(
        vmClass = TutorialIndividualCardReadingViewModel::class,
        viewModelStore = activity.viewModelStore,
        extras = activity.defaultViewModelCreationExtras,
        qualifier = null,
        scope = activity.getKoinScope(),
        parameters = null
    )
}
