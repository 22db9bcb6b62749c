/*
 * Koin factory whose invoke ignores scope and parameters and returns a fresh
 * ReadingResidenceCardInputIdViewModel each time, with no constructor arguments and nothing
 * shared.
 */
package io.nordario.app.verification.application.di

import io.nordario.app.verification.nfc.icchipreading.residencecard.ReadingResidenceCardInputIdViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ReadingResidenceCardInputIdViewModelFactory : (Scope, ParametersHolder) -> ReadingResidenceCardInputIdViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReadingResidenceCardInputIdViewModel {
        return ReadingResidenceCardInputIdViewModel()
    }
}
