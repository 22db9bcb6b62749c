/*
 * Resolves the NFC individual-card reading view model through Koin in the tutorial activity's view
 * model store, so repeated invoke calls on one activity return the same instance.
 */
package io.nordario.app.verification.tutorial.icchipreading.individualcard

import io.nordario.app.verification.nfc.icchipreading.individualcard.ReadIndividualCardViaNfcViewModel
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

internal class ReadIndividualCardActivityViewModelFactory(private val activity: TutorialIndividualCardReadingActivity) :
    Function0<ReadIndividualCardViaNfcViewModel> {
    /**
     * No qualifier or parameters are passed, so Koin's default definition is used.
     */
    override fun invoke() = resolveViewModel<ReadIndividualCardViaNfcViewModel>(
        vmClass = ReadIndividualCardViaNfcViewModel::class,
        viewModelStore = activity.viewModelStore,
        extras = activity.defaultViewModelCreationExtras,
        qualifier = null,
        scope = activity.getKoinScope(),
        parameters = null
    )
}
