/*
 * Resolves CommonErrorViewModel through Koin each time it is invoked, using the ViewModelStore of
 * the owner from viewModelOwnerProvider and the fragment's creation extras and Koin scope.
 * Instances are cached in that store, so the owner sets the view model's lifetime.
 */
package io.nordario.app.verification.common.error

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class CommonErrorViewModelProvider(
    private val fragment: CommonErrorFragment,
    private val viewModelOwnerProvider: CommonErrorFragmentProvider
) : Function0<Any?> {

    override fun invoke(): Any? {
        val viewModelStore = viewModelOwnerProvider.invoke().viewModelStore
        val creationExtras = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            CommonErrorViewModel::class,
            viewModelStore,
            null,
            creationExtras,
            null,
            scope,
            null,
        )
    }

}
