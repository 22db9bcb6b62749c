/*
 * Builds the signer PIN view model through Koin when invoked, taking the ViewModelStore from the
 * owner that storeOwnerProvider returns and the creation extras and Koin scope from the fragment.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

/**
 * [ItrustJpkiReadingInputSignerPinViewModel]のprovider.
 *
 * @param fragment Fragment
 * @param storeOwnerProvider ViewModelStoreOwnerのprovider
 */
internal class ItrustJpkiReadingInputSignerPinViewModelProvider(
    private val fragment: ItrustJpkiReadingInputSignerPinFragment,
    private val storeOwnerProvider: ItrustJpkiSignerPinFragmentProvider
) : () -> ItrustJpkiReadingInputSignerPinViewModel {
    override fun invoke(): ItrustJpkiReadingInputSignerPinViewModel {
        // The store owner, not the fragment, decides how long the view model lives and which
        // screens get the same instance from that store.
        return resolveViewModel(
            vmClass = ItrustJpkiReadingInputSignerPinViewModel::class,
            viewModelStore = storeOwnerProvider.invoke().viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
