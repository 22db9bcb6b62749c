/*
 * Public entry point of the SDK. init starts an empty Koin context if none exists and deletes
 * stored shooting images in the background. registerListener and unregisterListener manage the
 * callbacks held by SDKEventManager. start turns the public params into domain VerificationParams,
 * asks VerificationConfigurationClient for the configuration, and opens SDKProcessFlowActivity
 * whether that request succeeds or fails, logging a failure only as a warning. Listener callbacks
 * reach only the listeners registered when SDKEventManager sends them.
 */
package io.nordario.sdk

import android.content.Context
import android.content.Intent
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.Plan
import io.nordario.app.domain.model.VerificationParams
import io.nordario.app.domain.usecase.ShootingImageUseCase
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.application.KoinHolder
import io.nordario.sdk.infrastructure.VerificationConfigurationClient
import io.nordario.sdk.view.navigator.SDKProcessFlowActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

public class NordarioVerificationSDK {
    /**
     * Each init call builds a new instance, so each gets its own scope on Dispatchers.Default.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    private fun start() {
        // キャッシュのクリア
        if (GlobalContext.getOrNull() == null) {
            // startKoin throws when a global context already exists, hence the getOrNull check;
            // the empty config registers no modules.
            startKoin(::emptyKoinConfig)
        }

        // This runs on Dispatchers.Default without being awaited, so init returns before deleteAll
        // finishes.
        scope.launch {
            val shootingImageUseCase = KoinHolder.getKoin().get<ShootingImageUseCase>()
            shootingImageUseCase.deleteAll()
        }
    }

    private fun emptyKoinConfig(koinApplication: KoinApplication) {
        // 依存関係を設定しない空のkoinApplicationを起動するための関数
    }

    /**
     * Callbacks for the host app; SDKEventManager stores listeners as ScopeOwner and calls only
     * those that implement this interface.
     */
    public interface Listener : ScopeOwner {
        public fun onDocumentSubmitted()

        public fun onCanceled(e: NordarioVerificationException)

        public fun onCompleted()
    }

    public companion object {
        @JvmStatic
        public fun init() {
            // The instance is thrown away after start; only its side effects matter.
            NordarioVerificationSDK().start()
        }

        @JvmStatic
        public fun registerListener(listener: Listener) {
            // listeners is a set, so registering the same instance twice adds it only once;
            // notifications follow insertion order.
            KoinHolder.getKoin().get<SDKEventManager>().listeners.add(listener)
        }

        @JvmStatic
        public fun unregisterListener() {
            // Takes no argument and removes every registered listener, not a single one.
            KoinHolder.getKoin().get<SDKEventManager>().also {
                // The scope is left running, so the image deletions launched by notifyCompleted
                // and notifyCanceled finish after the listener is gone.
                it.listeners.clear()
            }
        }

        @JvmStatic
        public fun start(
            context: Context,
            params: NordarioVerificationParams
        ) {
            // Copies the public params into the domain model, so nativeAppSdkToken becomes token
            // and publicId becomes id. For example, a plan with excludeIdDocumentTypes =
            // [Passport] maps to [IdDocumentType.Passport], while null stays null through the safe
            // call rather than becoming an empty list.
            val verificationParams = VerificationParams(
                token = params.nativeAppSdkToken,
                id = params.publicId,
                plans = params.plans.map {
                    // documentSourcePlanId passes through unchanged, null included.
                    Plan(
                        id = it.id,
                        documentSourcePlanId = it.documentSourcePlanId,
                        excludeIdDocumentTypes = it.excludeIdDocumentTypes?.map {
                            // Used as an expression, so this when must be exhaustive; a new
                            // NordarioIdDocumentType constant without a branch fails to compile.
                            when (it) {
                                // Each public constant maps to the domain constant of the same
                                // name.
                                NordarioIdDocumentType.Passport -> IdDocumentType.Passport
                                NordarioIdDocumentType.DriversLicense -> IdDocumentType.DriversLicense
                                NordarioIdDocumentType.IndividualNumberCard -> IdDocumentType.IndividualNumberCard
                                NordarioIdDocumentType.BasicResidentRegistrationCard -> IdDocumentType.BasicResidentRegistrationCard
                                NordarioIdDocumentType.ResidenceCard -> IdDocumentType.ResidenceCard
                                NordarioIdDocumentType.DrivingHistoryCertificate -> IdDocumentType.DrivingHistoryCertificate
                                NordarioIdDocumentType.SpecialPermanentResidentCertificate -> IdDocumentType.SpecialPermanentResidentCertificate
                                NordarioIdDocumentType.HealthInsuranceCard -> IdDocumentType.HealthInsuranceCard
                            }
                        },
                    )
                },
            )
            // SDK内利用に当たっては、レスポンス内容を直接利用しないため処理結果は無視
            VerificationConfigurationClient(
                params = verificationParams,
            ).getVerificationConfiguration(
                onSuccess = {
                    startFirstActivity(context, verificationParams)
                },
                onError = {
                    Timber.w(it)
                    startFirstActivity(context, verificationParams)
                }
            )
        }

        /**
         * If SDKProcessFlowActivity is already in the task, CLEAR_TOP closes the screens above it
         * instead of stacking a second flow. The domain params travel under
         * key_verification_params, so the receiving screen must read that same key.
         */
        private fun startFirstActivity(
            context: Context,
            verificationParams: VerificationParams,
        ) = Intent(context, SDKProcessFlowActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Started from a non-activity context (the application), the screen needs a task of
            // its own.
            .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            .putExtra("key_verification_params", verificationParams)
            .let { context.startActivity(it) }
    }
}
