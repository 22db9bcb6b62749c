/*
 * Resolves OAuthViewModel through Koin into the ViewModelStore of the owner that the provider
 * returns, using the browser fragment's Koin scope. Callers that pass the same owner get the
 * instance already held in its store. The provider is called on each invoke.
 */
package io.nordario.app.verification.oauth

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

/**
 * ownerProvider の ViewModelStore から Koin で OAuthViewModel を取得する。
 */
internal class OAuthViewModelFactory(
    private val fragment: OAuthBrowserMainFragment,
    private val ownerProvider: () -> ViewModelStoreOwner
) : () -> OAuthViewModel {

    override fun invoke(): OAuthViewModel {
        val owner = ownerProvider.invoke()
        val store = owner.viewModelStore
        // An activity owner supplies its own creation extras. Any other owner falls back to the
        // fragment's extras.
        val extras = (owner as? ComponentActivity)?.defaultViewModelCreationExtras ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            OAuthViewModel::class,
            store,
            extras = extras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null,
        )
    }
}
