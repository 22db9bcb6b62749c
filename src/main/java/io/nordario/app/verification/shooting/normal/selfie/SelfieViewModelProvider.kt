package io.nordario.app.verification.shooting.normal.selfie

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

/**
 * Resolves the view model through Koin into the store of whichever owner ownerProvider returns;
 * the creation extras and the Koin scope come from the fragment.
 */
internal class SelfieViewModelProvider(
    private val fragment: ShootingNormalCameraSelfieFragment,
    private val ownerProvider: () -> ViewModelStoreOwner,
) : () -> ShootingNormalSelfieViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ShootingNormalSelfieViewModel =
        resolveViewModel(
            ShootingNormalSelfieViewModel::class,
            ownerProvider().viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
}
