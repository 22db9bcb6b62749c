/*
 * Builds the smiling selfie view model on demand by resolving it through Koin into the view model
 * store of whichever owner ownerProvider returns at call time.
 */
package io.nordario.app.verification.shooting.normal.selfie.smiling

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class SmilingSelfieViewModelProvider(
    private val fragment: ShootingNormalCameraSelfieSmilingFragment,
    private val ownerProvider: SmilingFragmentProvider
) : () -> ShootingNormalSelfieSmilingViewModel {
    override fun invoke(): ShootingNormalSelfieSmilingViewModel {
        val owner = ownerProvider.invoke()
        val ownerStore = owner.viewModelStore
        // Creation extras and the Koin scope come from the fragment even when the store belongs to
        // another owner. The remaining arguments are passed as null.
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            ShootingNormalSelfieSmilingViewModel::class,
            ownerStore,
            null,
            defaultViewModelCreationExtras,
            null,
            scope,
            null
        )
    }
}
