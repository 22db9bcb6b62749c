/*
 * Supplies the confirm fragment's view model through Koin. The ViewModelStore comes from the owner
 * returned by ownerProvider, while the creation extras and the Koin scope come from the fragment
 * itself, so the model is tied to that owner's store rather than to the fragment's own.
 */
package io.nordario.app.verification.shooting.normal.frontback

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class ConfirmViewModelProvider(
    private val fragment: ShootingNormalCameraFrontBackConfirmFragment,
    private val ownerProvider: FrontBackConfirmFragmentProvider
) : Function0<ShootingNormalFrontBackConfirmViewModel> {
    override fun invoke(): ShootingNormalFrontBackConfirmViewModel = run {
        val owner = ownerProvider()
        val context = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        resolveViewModel(
            ShootingNormalFrontBackConfirmViewModel::class,
            owner.viewModelStore,
            extras = context,
            scope = scope,
            parameters = null
        )
    }
}
