/*
 * Resolves OAuthResultViewModel through Koin into the ViewModelStore of the owner that the
 * provider returns, using the fragment's Koin scope. The owner is looked up only when invoke runs.
 */
package io.nordario.app.verification.oauth

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

/**
 * ownerProvider の ViewModelStore から Koin で OAuthResultViewModel を取得する。
 */
class OAuthResultViewModelFactory(
    private val fragment: OAuthResultFragment,
    private val ownerProvider: () -> ViewModelStoreOwner
) : () -> OAuthResultViewModel {

    override fun invoke(): OAuthResultViewModel {
        val store = ownerProvider().viewModelStore
        // Creation extras always come from the fragment, even when the store belongs to a
        // different owner.
        val extras = fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            OAuthResultViewModel::class,
            store,
            extras = extras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null,
        )
    }
}
