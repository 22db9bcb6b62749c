/*
 * Holds the registered callbacks and relays flow events to each one that is a
 * NordarioVerificationSDK.Listener. Completion and cancel first launch deleteAll on scope without
 * waiting, then call the listeners, so the deletion may still be running while they react.
 */
package io.nordario.sdk

import io.nordario.app.domain.usecase.ShootingImageUseCase
import io.nordario.sdk.infrastructure.NordarioErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SDKEventManager(
    private val errorMapper: NordarioErrorMapper,
    private val shootingImageUseCase: ShootingImageUseCase,
) {
    val scope = CoroutineScope(Dispatchers.Default)
    val listeners = mutableSetOf<ScopeOwner>()

    /**
     * filterIsInstance builds a new list, so a listener that unregisters inside its callback does
     * not disturb the loop.
     */
    fun notifyDocumentSubmitted() = listeners.filterIsInstance<NordarioVerificationSDK.Listener>()
        .forEach {
            it.onDocumentSubmitted()
        }

    fun notifyCompleted() = listeners.filterIsInstance<NordarioVerificationSDK.Listener>()
        .also {
            scope.launch {
                shootingImageUseCase.deleteAll()
            }
        }
        .forEach {
            it.onCompleted()
        }

    fun notifyCanceled(e: Throwable) = listeners.filterIsInstance<NordarioVerificationSDK.Listener>()
        .also {
            scope.launch {
                shootingImageUseCase.deleteAll()
            }
        }
        .forEach {
            // The error is mapped again for each listener.
            it.onCanceled(errorMapper.mapToSdkException(e))
        }
}
