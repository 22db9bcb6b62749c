/*
 * Resolves OAuthViewModel through Koin against the activity's ViewModelStore, creation extras and
 * Koin scope, so every caller invoking it gets the instance that store keeps.
 */
package io.nordario.app.verification.oauth

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

internal class OAuthViewModelProvider(
    private val activity: OAuthBrowserActivity
) : () -> OAuthViewModel {

    /**
     * resolveViewModel is marked KoinInternalApi, so opting in is required to call it.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): OAuthViewModel {
        val viewModelStore = activity.viewModelStore
        val extras = activity.defaultViewModelCreationExtras
        val koinScope = activity.getKoinScope()
        return resolveViewModel(
            OAuthViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = koinScope,
            parameters = null
        )
    }
}
