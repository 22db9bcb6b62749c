/*
 * Resolves the NFC individual-card reading view model for the tutorial fragment and lets a
 * supplied owner choose the view model store, so the fragment can share an instance with its
 * activity.
 */
package io.nordario.app.verification.tutorial.icchipreading.individualcard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import io.nordario.app.verification.nfc.icchipreading.individualcard.ReadIndividualCardViaNfcViewModel
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class ReadIndividualCardFragmentViewModelFactory(
        private val fragment: TutorialIndividualCardReadingFragment,
        private val ownerProvider: () -> ViewModelStoreOwner) :
        Function0<ReadIndividualCardViaNfcViewModel> {
    override fun invoke(): ReadIndividualCardViaNfcViewModel {
        // The provider runs on each invoke. A ComponentActivity owner supplies its own creation
        // extras, and any other owner falls back to the fragment's.
        val owner = ownerProvider()
        return resolveViewModel<ReadIndividualCardViaNfcViewModel>(
            vmClass = ReadIndividualCardViaNfcViewModel::class,
            viewModelStore = owner.viewModelStore,
            extras = (owner as? ComponentActivity)?.defaultViewModelCreationExtras
                ?: fragment.defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
