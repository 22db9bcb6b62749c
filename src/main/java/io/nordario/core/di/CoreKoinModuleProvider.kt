/*
 * Loads every module in allKoinModules into Koin, together with one that exposes the given
 * context. An Application is registered as Application and any other context as Context, so
 * dependencies must ask for the matching type.
 */
package io.nordario.core.di

import android.app.Application
import android.content.Context
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module

internal object CoreKoinModuleProvider {
    fun initialize(
        androidContext: Context
    ) {
        if (androidContext is Application) {
            loadKoinModules(
                listOf(
                    module {
                        single<Application> { androidContext } bind Application::class
                    }
                ) + allKoinModules
            )
        } else {
            loadKoinModules(
                listOf(
                    module {
                        // Here no Application definition exists, so anything resolving Application
                        // will fail.
                        single<Context> { androidContext }
                    }
                ) + allKoinModules
            )
        }
    }
}
