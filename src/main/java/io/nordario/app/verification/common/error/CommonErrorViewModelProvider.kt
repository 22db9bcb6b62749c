package io.nordario.app.verification.common.error

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class CommonErrorViewModelProvider(
    private val fragment: CommonErrorFragment,
    private val viewModelOwnerProvider: CommonErrorFragmentProvider
) : Function0<Any?> {

    /**
     * The ViewModel is stored in the owner returned by viewModelOwnerProvider, so it is shared
     * there. Extras and Koin scope come from this fragment.
     */
    override fun invoke(): Any? {
        // Throws ClassCastException if the provided owner is not a ViewModelStoreOwner.
        val viewModelStore = (viewModelOwnerProvider.invoke() as ViewModelStoreOwner).viewModelStore
        val creatinoExtras = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            CommonErrorViewModel::class,
            viewModelStore,
            null,
            creatinoExtras,
            null,
            scope,
            null,
        )
    }

}
