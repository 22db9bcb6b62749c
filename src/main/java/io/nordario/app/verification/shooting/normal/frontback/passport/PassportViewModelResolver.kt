/*
 * Supplies ShootingNormalPassportViewModel through Koin each time it is invoked. It asks the
 * provider for the store owner at that moment and uses the fragment's creation extras and Koin
 * scope. The store decides sharing, because an instance already in it is returned instead of a new
 * one.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class PassportViewModelResolver(
    private val fragment: ShootingNormalCameraPassportFragment,
    private val viewModelStoreOwnerProvider: PassportFragmentProvider,
) : () -> ShootingNormalPassportViewModel {
    override fun invoke(): ShootingNormalPassportViewModel {
        return resolveViewModel(
            ShootingNormalPassportViewModel::class,
            viewModelStoreOwnerProvider().viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
