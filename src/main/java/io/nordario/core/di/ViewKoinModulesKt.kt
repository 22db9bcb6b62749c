/*
 * Declares factory definitions for the two colour changers and the tutorial factory, then appends
 * a module holding them to the common modules to form allKoinModules. The definitions are added to
 * a module passed in rather than building their own, so any module can carry them.
 * CoreKoinModuleProvider loads the resulting list.
 */
package io.nordario.core.di

import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.core.sdk.view.uicolorchanger.changer.ActivityColorChanger
import io.nordario.core.sdk.view.uicolorchanger.changer.ButtonColorChanger
import io.nordario.core.view.tutorial.TutorialFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal fun Scope.provideColorChanger(
    parameters: ParametersHolder
): ActivityColorChanger {
    return ActivityColorChanger()
}

internal fun Scope.provideUiColorChanger(
    parameters: ParametersHolder
): ButtonColorChanger {
    return ButtonColorChanger()
}

internal fun Scope.provideTutorialPresenter(
    parameters: ParametersHolder
): TutorialFactory {
    // Resolves ProcessManagementUseCase from the same scope, so a module defining it must be
    // loaded as well.
    return TutorialFactory(get<ProcessManagementUseCase>())
}

fun declareViewDefinitions(module: Module) {
    // Each factory creates a new instance on every lookup, and the providers ignore the parameters
    // they receive.
    module.factory { provideColorChanger(it) }
    module.factory { provideUiColorChanger(it) }
    module.factory { provideTutorialPresenter(it) }
}

val allKoinModules = commonKoinModules + listOf(
    module { declareViewDefinitions(this) }
)
