/*
 * Declares a Koin module whose factory binding creates a fresh WebViewViewModel on every request.
 */
package io.nordario.app.component.webview.internal.di

import io.nordario.app.component.webview.presentation.WebViewViewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

object WebViewModule {
    fun createWebViewViewModel(scope: Scope, parameters: ParametersHolder) = WebViewViewModel()

    fun defineBindings(module: Module) {
        with(module) {
            factory { createWebViewViewModel(this, it) }
        }
    }

    /**
     * Built by handing the module DSL receiver to defineBindings, so all bindings are declared in
     * one place.
     */
    val webViewModule = module {
        defineBindings(this)
    }
}
