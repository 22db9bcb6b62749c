/*
 * Resolves the camera fragment's ShootingNormalViewModel from Koin in the ViewModelStore of
 * whichever owner ownerProvider returns, using the fragment's default creation extras and Koin
 * scope.
 */
package io.nordario.app.verification.shooting.normal.frontback

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class ShootingNormalViewModelProvider(
    private val fragment: ShootingNormalCameraFrontBackFragment,
    private val ownerProvider: FrontBackCameraFragmentProvider
) : Function0<ShootingNormalViewModel> {
    override fun invoke(): ShootingNormalViewModel = run {
        // The owner is looked up on every invocation, not once at construction.
        val owner = ownerProvider()
        val context = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        resolveViewModel(
            ShootingNormalViewModel::class,
            owner.viewModelStore,
            extras = context,
            scope = scope,
            parameters = null
        )
    }
}
