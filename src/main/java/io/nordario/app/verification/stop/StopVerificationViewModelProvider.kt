/*
 * Resolves StopVerificationViewModel through Koin each time it is invoked. The fragment supplies
 * the creation extras and the Koin scope, and ownerProvider supplies the store, so the model's
 * lifetime follows that owner rather than the fragment.
 */
package io.nordario.app.verification.stop

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

/** ownerProvider の ViewModelStore から StopVerificationViewModel を解決する */
internal class StopVerificationViewModelProvider(
    private val fragment: StopVerificationFragment,
    private val ownerProvider: FragmentProvider
) : () -> StopVerificationViewModel {

    /**
     * ownerProvider is called on every invoke, so the store is whichever owner it returns at that
     * moment.
     */
    override fun invoke(): StopVerificationViewModel {
        return resolveViewModel(
            StopVerificationViewModel::class,
            ownerProvider().viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
