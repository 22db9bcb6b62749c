/*
 * Supplies the reading view model for an activity through Koin. It resolves the model in the
 * activity's own ViewModelStore, so repeated calls and configuration changes return the same
 * instance.
 */
package io.nordario.app.verification.tutorial.jpki.tis

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

internal class ReadingActivityViewModelProvider(
    activity: TutorialTisJpkiReadingActivity,
) : () -> TutorialTisJpkiReadingViewModel {
    private val activity = activity

    /**
     * The activity's default creation extras and Koin scope are used, with no qualifier or
     * parameters.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): TutorialTisJpkiReadingViewModel = resolveViewModel(
        TutorialTisJpkiReadingViewModel::class,
        activity.viewModelStore,
        extras = activity.defaultViewModelCreationExtras,
        qualifier = null,
        scope = activity.getKoinScope(),
        parameters = null,
    )
}
