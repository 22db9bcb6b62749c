/*
 * Resolves TutorialResidenceCardReadingViewModel through Koin into the ViewModelStore of an owner
 * fetched on each call, so the fragment shares its host's instance while using the fragment's own
 * Koin scope.
 */
package io.nordario.app.verification.tutorial.icchipreading.residencecard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

class FragmentViewModelProvider(
    private val fragment: TutorialResidenceCardReadingFragment,
    private val ownerProvider: () -> ViewModelStoreOwner
) : () -> TutorialResidenceCardReadingViewModel {

    override fun invoke(): TutorialResidenceCardReadingViewModel {
        val owner = ownerProvider.invoke()
        return resolveViewModel(
            TutorialResidenceCardReadingViewModel::class,
            owner.viewModelStore,
            extras = (owner as? ComponentActivity)?.defaultViewModelCreationExtras
                ?: fragment.defaultViewModelCreationExtras,
            scope = fragment.getKoinScope()
        )
    }
}
