package io.nordario.app.verification.shooting.normal.mynumber

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class FragmentViewModelInitializer(
    private val fragment: ShootingNormalCameraMyNumberConfirmFragment,
    private val ownerProvider: ConfirmFragmentProvider,
) : Function0<ShootingNormalCameraMyNumberConfirmViewModel> {

    override fun invoke(): ShootingNormalCameraMyNumberConfirmViewModel {
        // The store comes from ownerProvider, not the fragment, so the instance lives as long as
        // that owner.
        return resolveViewModel(
            ShootingNormalCameraMyNumberConfirmViewModel::class,
            this.ownerProvider.invoke().viewModelStore,
            null,
            this.fragment.defaultViewModelCreationExtras,
            null,
            this.fragment.getKoinScope(),
            null
        )
    }
}
