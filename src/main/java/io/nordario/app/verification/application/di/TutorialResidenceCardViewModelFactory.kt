/*
 * Koin factory whose invoke ignores scope and parameters and returns a fresh
 * TutorialResidenceCardReadingViewModel each time, with no constructor arguments and nothing
 * shared.
 */
package io.nordario.app.verification.application.di

import io.nordario.app.verification.tutorial.icchipreading.residencecard.TutorialResidenceCardReadingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TutorialResidenceCardViewModelFactory : (Scope, ParametersHolder) -> TutorialResidenceCardReadingViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TutorialResidenceCardReadingViewModel {
        return TutorialResidenceCardReadingViewModel()
    }
}
