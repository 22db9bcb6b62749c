/*
 * Supplies the screen's view model through Koin. Each call takes the ViewModelStore of whatever
 * the provider returns, uses the fragment's default creation extras and Koin scope, and resolves
 * with no qualifier or parameters.
 */
package io.nordario.app.verification.shooting.countnumberofshooting

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

internal class ViewModelResolver(
    private val fragment: CountNumberOfShootingFragment,
    private val ownerProvider: () -> Any,
) : () -> CountNumberOfShootingViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): CountNumberOfShootingViewModel {
        // The provided owner must be a ViewModelStoreOwner, or this cast throws.
        val viewModelStore = (ownerProvider() as ViewModelStoreOwner).viewModelStore
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        return resolveViewModel(
            vmClass = CountNumberOfShootingViewModel::class, viewModelStore = viewModelStore,
            extras = defaultViewModelCreationExtras, qualifier = null,
            scope = scope, parameters = null
        )
    }
}
