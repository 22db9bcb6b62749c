/*
 * Fetches the verification configuration on the main dispatcher and reports it through callbacks.
 * When params are present, it first stores the caller's token as a submission agreement. Its use
 * cases are injected lazily from the SDK's own Koin instance, which getKoin supplies.
 */
package io.nordario.sdk.infrastructure

import io.nordario.app.domain.model.AccessToken
import io.nordario.app.domain.model.SubmissionAgreement
import io.nordario.app.domain.model.VerificationConfiguration
import io.nordario.app.domain.model.VerificationParams
import io.nordario.app.domain.usecase.StoreSubmissionInformationUseCase
import io.nordario.app.domain.usecase.VerificationConfigurationUseCase
import io.nordario.app.verification.application.KoinHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VerificationConfigurationClient(
    val params: VerificationParams?
): KoinComponent {
    private val storeSubmissionInformationUseCase: StoreSubmissionInformationUseCase by inject()
    private val verificationConfigurationUseCase: VerificationConfigurationUseCase by inject()
    /**
     * Both callbacks run on the main dispatcher because each fetch is launched in this scope.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    fun getVerificationConfiguration(onSuccess: (VerificationConfiguration) -> Unit, onError: (Throwable) -> Unit) {
        if (params != null) {
            // The token is saved synchronously, before the coroutine is launched.
            storeSubmissionInformationUseCase.save(SubmissionAgreement(AccessToken(params.token)))
        }

        scope.launch {
            try {
                val result = verificationConfigurationUseCase.fetchVerificationConfiguration()
                // A failed Result passes its exception to onError. Exceptions thrown by the fetch
                // or by onSuccess reach the catch block and also go to onError.
                if (result.isSuccess)
                    onSuccess(result.getOrThrow())
                result.exceptionOrNull()?.let { onError(it) }
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }

    // Resolves dependencies from the SDK's own Koin instance
    override fun getKoin(): Koin = KoinHolder.getKoin()
}
