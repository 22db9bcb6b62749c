package io.nordario.app.infrastructure.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Names are required because IO and DEFAULT share the CoroutineDispatcher type; createdAtStart
 * builds all three when Koin starts.
 */
val coroutineDispatchersModule = module {
    single<CoroutineDispatcher>(named(CoroutineDispatchers.IO), createdAtStart = true) {
        Dispatchers.IO
    }
    // default thread pool
    single<CoroutineDispatcher>(named(CoroutineDispatchers.DEFAULT), createdAtStart = true) {
        Dispatchers.Default
    }
    // The main thread for use when a thread is required to interact with the Android framework
    single<MainCoroutineDispatcher>(named(CoroutineDispatchers.MAIN), createdAtStart = true) {
        Dispatchers.Main
    }
}
