/*
 * Resolves the tutorial individual-card view model for the tutorial fragment and places it in
 * whichever store the supplied owner provides, so the fragment and its host can share one
 * instance.
 */
package io.nordario.app.verification.tutorial.icchipreading.individualcard

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class TutorialIndividualCardFragmentViewModelFactory(
        private val fragment: TutorialIndividualCardReadingFragment, private val ownerProvider: () -> ViewModelStoreOwner) :
        Function0<TutorialIndividualCardReadingViewModel> {
    override fun invoke(): TutorialIndividualCardReadingViewModel {
        val owner = ownerProvider()
        // Extras always come from the fragment, even when the owner is an activity.
        return resolveViewModel<TutorialIndividualCardReadingViewModel>(
            vmClass = TutorialIndividualCardReadingViewModel::class,
            viewModelStore = owner.viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
