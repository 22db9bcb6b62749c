/*
 * Resolves ReadResidenceCardViaNfcViewModel through Koin each time it is invoked, using the view
 * model store of the owner that ownerProvider returns. Callers therefore get the instance held by
 * that owner, not one held by the fragment.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

class ReadResidenceCardViaNfcViewModelProvider(
    val fragment: ReadResidenceCardViaNfcFragment,
    val ownerProvider: ReadResidenceCardActivityProvider
) : () -> ReadResidenceCardViaNfcViewModel {
    override fun invoke(): ReadResidenceCardViaNfcViewModel {
        val owner = ownerProvider.invoke() as ViewModelStoreOwner
        val store = owner.viewModelStore
        val ownerActivity = owner as? ComponentActivity
        // Creation extras come from the owner when it is a ComponentActivity; otherwise the
        // fragment's own extras are used.
        val extras = ownerActivity?.defaultViewModelCreationExtras ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            ReadResidenceCardViaNfcViewModel::class,
            store,
            extras = extras,
            qualifier = null,
            scope = koinScope,
            parameters = null
        )
    }
}
