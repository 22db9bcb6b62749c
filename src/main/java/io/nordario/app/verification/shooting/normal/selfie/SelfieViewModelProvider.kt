package io.nordario.app.verification.shooting.normal.selfie

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

/**
 * Resolves the view model through Koin into the store of whichever owner ownerProvider returns.
 */
internal class SelfieViewModelProvider(
    private val fragment: ShootingNormalCameraSelfieFragment,
    private val ownerProvider: SelfieFragmentProvider
) : () -> ShootingNormalSelfieViewModel {
    override fun invoke(): ShootingNormalSelfieViewModel {
        // Throws ClassCastException if the provided owner is not a ViewModelStoreOwner.
        val owner = ownerProvider.invoke() as ViewModelStoreOwner
        val ownerStore = owner.viewModelStore
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // Passes no key, qualifier or parameters. Repeated calls with the same owner return the
        // instance already in its store.
        return resolveViewModel(
            ShootingNormalSelfieViewModel::class,
            ownerStore,
            null,
            defaultViewModelCreationExtras,
            null,
            scope,
            null
        )
    }
}
