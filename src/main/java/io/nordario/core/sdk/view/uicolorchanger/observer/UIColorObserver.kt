package io.nordario.core.sdk.view.uicolorchanger.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.nordario.app.domain.model.VerificationConfiguration
import io.nordario.app.domain.usecase.VerificationConfigurationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Loads the verification configuration once, when the owner is created, and hands the result to
 * the subclass.
 */
internal abstract class UIColorObserver :
    DefaultLifecycleObserver,
    KoinComponent {
    private val useCaseLazy: Lazy<VerificationConfigurationUseCase> = inject()
    /**
     * Main dispatcher, so applyConfiguration touches views on the main thread. It has its own Job,
     * so cancel affects only this observer.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Main)

    override fun onCreate(owner: LifecycleOwner) {
        coroutineScope.launch {
            // The outer runCatching also catches exceptions thrown by the use case call or inside
            // applyConfiguration. Those, including cancellation, go to onError as well.
            runCatching {
                useCaseLazy.value.getVerificationConfigurationOrNull()
                    .onSuccess { applyConfiguration(it) }
                    .onFailure { onError(it) }
            }.onFailure { onError(it) }
        }
        // Runs straight after the launch, before the configuration arrives. The observer is
        // removed at once, so later lifecycle events do not load it again.
        unregister()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (coroutineScope.isActive) {
            coroutineScope.cancel()
        }
    }

    /**
     * A function to override in order to apply [VerificationConfiguration] values when parent activity is created.
     */
    abstract fun applyConfiguration(configuration: VerificationConfiguration?)

    /**
     * A function to override in order to unregister the observer after applying values.
     * This makes sure that the dynamic change only occur when the parent is created.
     */
    abstract fun unregister()

    /**
     * A function to override in order to handle errors.
     */
    abstract fun onError(e: Throwable)
}
