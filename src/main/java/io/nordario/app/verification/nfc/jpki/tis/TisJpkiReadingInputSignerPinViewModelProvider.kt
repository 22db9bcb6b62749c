/*
 * Acts as a zero-argument function that yields the ViewModel. The ViewModelStore comes from
 * storeOwnerProvider, while the creation extras and the Koin scope come from the fragment passed
 * in, which need not be the same fragment.
 */
package io.nordario.app.verification.nfc.jpki.tis

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

// FragmentのKoinスコープからTisJpkiReadingInputSignerPinViewModelを解決する
internal class TisJpkiReadingInputSignerPinViewModelProvider(
    private val fragment: TisJpkiReadingInputSignerPinFragment,
    private val storeOwnerProvider: () -> TisJpkiReadingInputSignerPinFragment
) : () -> TisJpkiReadingInputSignerPinViewModel {

    /**
     * storeOwnerProvider is called again on each invoke, so the store is looked up at call time
     * rather than captured when the provider is built.
     */
    override fun invoke(): TisJpkiReadingInputSignerPinViewModel =
        // ホスティングFragmentのViewModelStoreと一致させる
        storeOwnerProvider().viewModelStore.let {
            resolveViewModel(
                vmClass = TisJpkiReadingInputSignerPinViewModel::class,
                viewModelStore = it,
                extras = fragment.defaultViewModelCreationExtras,
                scope = fragment.getKoinScope()
            )
        }
}
