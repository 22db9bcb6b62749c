/*
 * Resolves the fragment's AllCompleteForSDKViewModel through Koin each time it is invoked, using
 * the fragment's default creation extras and Koin scope, with no qualifier or parameters; as a
 * Function0 it can serve as a view-model factory.
 */
package io.nordario.app.verification.allcomplete

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.resolveViewModel

internal class AllCompleteViewModelProvider(val fragment: AllCompleteForSDKFragment, val ownerProvider: FragmentProvider) : Function0<AllCompleteForSDKViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AllCompleteForSDKViewModel {
        // The owner is asked for on each call, so the view model lives in whatever store that
        // owner has at that moment.
        val viewModelStore: ViewModelStore = ownerProvider.invoke().viewModelStore
        val creationExtras: CreationExtras = fragment.defaultViewModelCreationExtras
        val koinScope: Scope = fragment.getKoinScope()
        return resolveViewModel(
            AllCompleteForSDKViewModel::class,
            viewModelStore,
            extras = creationExtras,
            qualifier = null,
            scope = koinScope,
            parameters = null
        )
    }
}
