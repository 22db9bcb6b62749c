/*
 * Resolves the reading view model for a fragment through Koin, in the ViewModelStore of whatever
 * owner the supplied lambda returns. The fragment can therefore share a model with its activity or
 * keep its own.
 */
package io.nordario.app.verification.tutorial.jpki.tis

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

internal class ReadingFragmentViewModelProvider(
    fragment: TutorialTisJpkiReadingFragment,
    ownerProvider: () -> ViewModelStoreOwner,
) : () -> TutorialTisJpkiReadingViewModel {

    private val fragment = fragment

    private val ownerProvider = ownerProvider

    @OptIn(KoinInternalApi::class)
    override fun invoke(): TutorialTisJpkiReadingViewModel {
        // The owner is fetched on each invoke rather than stored, so the lambda picks the store at
        // resolution time.
        val owner = ownerProvider()

        return resolveViewModel(
            TutorialTisJpkiReadingViewModel::class,
            owner.viewModelStore,
            extras = (if (owner is ComponentActivity) {
                owner.defaultViewModelCreationExtras
            } else {
                fragment.defaultViewModelCreationExtras
            }),
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null,
        )
    }

}
