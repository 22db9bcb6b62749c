/*
 * Exposes the two steps the process flow needs: fetching the verification configuration and
 * starting identification submissions for given params. The fetched Result becomes either a
 * returned value or a thrown exception. Starting is cold, so nothing runs until the returned Flow
 * is collected, and each new collection calls start again.
 */
package io.nordario.sdk.view.navigator

import androidx.lifecycle.ViewModel
import io.nordario.app.domain.model.VerificationConfiguration
import io.nordario.app.domain.model.VerificationParams
import io.nordario.app.domain.usecase.IdentificationSubmissionsUseCase
import io.nordario.app.domain.usecase.StoreSubmissionInformationUseCase
import io.nordario.app.domain.usecase.VerificationConfigurationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class SDKProcessFlowViewModel constructor(
    storeSubmissionInformationUseCase: StoreSubmissionInformationUseCase,
    val verificationConfigurationUseCase : VerificationConfigurationUseCase,
    val identificationSubmissionsUseCase : IdentificationSubmissionsUseCase
): ViewModel() {

    // Unwraps the fetched Result: returns the configuration or throws its failure
    suspend fun getVerificationConfiguration(): VerificationConfiguration {
        val result = verificationConfigurationUseCase.fetchVerificationConfiguration()
        // The Result is already complete, so the continuation resumes immediately inside the
        // block; only one branch fires because a Result holds either a value or a failure.
        return suspendCoroutine { continuation ->
            result.onSuccess { configuration ->
                continuation.resume(configuration)
            }
            result.exceptionOrNull()?.let { e ->
                continuation.resumeWithException(e)
            }
        }
    }

    fun startWithVerificationParams(verificationParams: VerificationParams): Flow<Unit> = flow {
        // Runs in the collector's coroutine; if start throws, the flow fails and no Unit is
        // emitted.
        identificationSubmissionsUseCase.start(verificationParams.id, verificationParams.plans)

        // The single Unit tells the collector that start has returned.
        emit(Unit)
    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
