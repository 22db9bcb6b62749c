/*
 * Builds the reading view model on demand for a lazy delegate. The provider supplies the store
 * owner, and that owner's store keeps the instance. Koin resolves the instance in the fragment's
 * scope, using creation extras taken from the owner when it is an activity and from the fragment
 * otherwise.
 */
package io.nordario.app.verification.tutorial.jpki.itrust

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

class ReadingViewModelInitializer(
    private val fragment: TutorialItrustJpkiReadingFragment,
    private val ownerProvider: JpkiFragmentActivityProvider,
) : () -> TutorialItrustJpkiReadingViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): TutorialItrustJpkiReadingViewModel {
        // The provider's result must implement ViewModelStoreOwner, or this cast throws
        // ClassCastException.
        val owner = ownerProvider.invoke() as ViewModelStoreOwner
        val viewModelStore = owner.viewModelStore
        // Prefer the owner's extras when it is an activity, otherwise use the fragment's
        val extras = (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        // Later calls against the same owner store return the instance already held there instead
        // of creating a new one.
        return resolveViewModel(
            TutorialItrustJpkiReadingViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null,
        )
    }
}
