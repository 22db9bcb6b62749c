/*
 * Resolves the signing text confirmation view model through Koin each time it is invoked, using
 * the ViewModelStore of the owner from storeOwnerProvider together with the fragment's creation
 * extras and Koin scope.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

/**
 * [ItrustJpkiSigningTextConfirmViewModel]のprovider.
 *
 * @param fragment Fragment
 * @param storeOwnerProvider ViewModelStoreOwnerのprovider
 */
class ItrustJpkiSigningTextConfirmViewModelProvider(
    private val fragment: ItrustJpkiSigningTextConfirmFragment,
    private val storeOwnerProvider: ItrustJpkiSigningTextConfirmFragmentProvider
) : () -> ItrustJpkiSigningTextConfirmViewModel {
    override fun invoke(): ItrustJpkiSigningTextConfirmViewModel {
        // Sharing the store owner's ViewModelStore ties the view model's lifetime to that owner
        // rather than to this fragment.
        return resolveViewModel(
            vmClass = ItrustJpkiSigningTextConfirmViewModel::class,
            viewModelStore = storeOwnerProvider.invoke().viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
