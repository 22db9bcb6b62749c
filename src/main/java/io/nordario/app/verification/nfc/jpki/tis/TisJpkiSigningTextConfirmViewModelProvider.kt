/*
 * Acts as a zero-argument function that yields the ViewModel. The ViewModelStore comes from
 * storeOwnerProvider, while the creation extras and the Koin scope come from the given fragment,
 * which need not be the same one.
 */
package io.nordario.app.verification.nfc.jpki.tis

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

// FragmentのKoinスコープからTisJpkiSigningTextConfirmViewModelを解決する
internal class TisJpkiSigningTextConfirmViewModelProvider(
    private val fragment: TisJpkiSigningTextConfirmFragment,
    private val storeOwnerProvider: () -> TisJpkiSigningTextConfirmFragment
) : () -> TisJpkiSigningTextConfirmViewModel {

    /**
     * storeOwnerProvider is called again on each invoke, so the store is looked up at call time
     * rather than fixed when the provider is built.
     */
    override fun invoke(): TisJpkiSigningTextConfirmViewModel =
        // ホスティングFragmentのViewModelStoreと一致させる
        storeOwnerProvider().viewModelStore.let {
            resolveViewModel(
                vmClass = TisJpkiSigningTextConfirmViewModel::class,
                viewModelStore = it,
                extras = fragment.defaultViewModelCreationExtras,
                scope = fragment.getKoinScope()
            )
        }
}
