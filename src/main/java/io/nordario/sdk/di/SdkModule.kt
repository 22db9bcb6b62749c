/*
 * Registers the SDK's Koin bindings: a new error mapper and flow view model for each request, and
 * one shared event manager.
 */
package io.nordario.sdk.di

import io.nordario.sdk.SDKEventManager
import io.nordario.sdk.infrastructure.NordarioErrorMapper
import io.nordario.sdk.view.navigator.SDKProcessFlowViewModel
import org.koin.dsl.module

object SdkModule {
    val module = module {
        factory { NordarioErrorMapper() }
        single { SDKEventManager(get(), get()) }
        factory { SDKProcessFlowViewModel(get(), get(), get()) }
    }
}
