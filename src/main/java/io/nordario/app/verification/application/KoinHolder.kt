package io.nordario.app.verification.application

import android.content.Context
import io.nordario.core.di.CoreKoinModuleProvider
import io.nordario.core.di.commonKoinModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

object KoinHolder {

    var appContext: Context? = null

    @JvmStatic
    fun getKoin(): Koin = koinLazy.value.koin

    /**
     * Built on the first getKoin call. appContext must be set by then, or configureKoin throws
     * UninitializedPropertyAccessException.
     */
    var koinLazy: Lazy<KoinApplication> = lazy(::createKoinApplication)
        private set

    /**
     * Starts the container afresh for a new application context (a process that starts its
     * application again, as a test runner does): the old container is closed and the next getKoin
     * builds a new one on this context.
     */
    @Synchronized
    fun restart(context: Context) {
        if (koinLazy.isInitialized()) koinLazy.value.close()
        appContext = context
        koinLazy = lazy(::createKoinApplication)
    }

    fun createKoinApplication() = koinApplication {
        configureKoin(this)
    }

    fun configureKoin(koinApplication: KoinApplication) {
        koinApplication.androidContext(
            appContext ?: throw UninitializedPropertyAccessException("lateinit property appContext has not been initialized")
        )
        koinApplication.modules(commonKoinModules + VerificationKoinModules.modules.modules)
        // Core modules receive the same application context as this Koin application.
        CoreKoinModuleProvider.initialize(
            appContext ?: throw UninitializedPropertyAccessException("lateinit property appContext has not been initialized")
        )
    }
}
