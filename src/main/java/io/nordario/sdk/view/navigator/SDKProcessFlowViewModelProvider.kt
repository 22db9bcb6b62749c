/*
 * Resolves SDKProcessFlowViewModel through Koin on each invoke, keeping it in the viewModelStore
 * of ownerProvider's fragment while taking creation extras and the Koin scope from the given
 * fragment, so calls using one store get one instance.
 */
package io.nordario.sdk.view.navigator

import org.koin.android.ext.android.getKoinScope

internal class SDKProcessFlowViewModelProvider(
    private val fragment: SDKProcessFlowFragment,
    private val ownerProvider: FlowFragmentProvider
) : Function0<SDKProcessFlowViewModel> {
    override operator fun invoke(): SDKProcessFlowViewModel {
        return org.koin.viewmodel.resolveViewModel(
            SDKProcessFlowViewModel::class, ownerProvider.fragment.viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null, scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
