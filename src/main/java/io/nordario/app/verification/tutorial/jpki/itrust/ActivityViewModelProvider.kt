/*
 * Supplies a TutorialItrustJpkiReadingViewModel on demand by implementing a no-argument function
 * type, resolving it through Koin against the given activity's ViewModelStore, so the instance is
 * kept by and shared within that activity.
 */
package io.nordario.app.verification.tutorial.jpki.itrust

import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel

class ActivityViewModelProvider(private val activity: TutorialItrustJpkiReadingActivity) :
    () -> TutorialItrustJpkiReadingViewModel {
    override fun invoke(): TutorialItrustJpkiReadingViewModel {
        val viewModelStore = activity.viewModelStore
        val extras = activity.defaultViewModelCreationExtras
        // The activity's own Koin scope is passed, with no qualifier or parameters, so the
        // definition must be resolvable from that scope alone.
        val koinScope = activity.getKoinScope()
        return resolveViewModel(
            TutorialItrustJpkiReadingViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = koinScope,
            parameters = null,
        )
    }
}
