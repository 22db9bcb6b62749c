/*
 * Binds each domain use-case interface to one implementation class in a Koin module, so that
 * screens and other layers can ask for the interface and get the implementation. Every binding
 * uses factory, so each injection builds a new instance and no use case holds state that outlives
 * its caller. Constructor arguments come from get(), which looks each one up by type among the
 * definitions in the loaded Koin modules. This module must be loaded together with the modules
 * that supply those types, or resolution fails when a use case is first requested.
 */
package io.nordario.app.domain.application.di

import io.nordario.app.domain.usecase.FetchSubmissionInformationForSDKUseCase
import io.nordario.app.domain.usecase.FetchSubmissionInformationForSDKUseCaseImpl
import io.nordario.app.domain.usecase.IdentificationSubmissionsSdkUseCaseImpl
import io.nordario.app.domain.usecase.IdentificationSubmissionsUseCase
import io.nordario.app.domain.usecase.IndividualNumberDocumentShootingFallbackUseCaseImpl
import io.nordario.app.domain.usecase.IndividualNumberDocumentShootingUseCase
import io.nordario.app.domain.usecase.IndividualNumberDocumentShootingUseCaseImpl
import io.nordario.app.domain.usecase.OAuthUseCase
import io.nordario.app.domain.usecase.OauthUseCaseImpl
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.ProcessManagementUseCaseImpl
import io.nordario.app.domain.usecase.RegisterDataHashUseCase
import io.nordario.app.domain.usecase.RegisterDataHashUseCaseImpl
import io.nordario.app.domain.usecase.ResidenceCardIcChipReadingFallbackUseCaseImpl
import io.nordario.app.domain.usecase.SelfieShootingFallbackUseCaseImpl
import io.nordario.app.domain.usecase.SettingsUseCase
import io.nordario.app.domain.usecase.SettingsUseCaseImpl
import io.nordario.app.domain.usecase.ShootingDataTempUseCase
import io.nordario.app.domain.usecase.ShootingDataTempUseCaseImpl
import io.nordario.app.domain.usecase.ShootingFallbackUseCase
import io.nordario.app.domain.usecase.ShootingFallbackUseCaseImpl
import io.nordario.app.domain.usecase.ShootingFallbackUseCaseSubType
import io.nordario.app.domain.usecase.ShootingImageUseCase
import io.nordario.app.domain.usecase.ShootingImageUseCaseImpl
import io.nordario.app.domain.usecase.StoreSubmissionInformationUseCase
import io.nordario.app.domain.usecase.StoreSubmissionInformationUseCaseImpl
import io.nordario.app.domain.usecase.SubDocumentShootingFallbackUseCaseImpl
import io.nordario.app.domain.usecase.VerificationConfigurationSdkUseCaseImpl
import io.nordario.app.domain.usecase.VerificationConfigurationUseCase
import io.nordario.app.domain.usecase.nfc.CheckNfcUseCase
import io.nordario.app.domain.usecase.nfc.CheckNfcUseCaseImpl
import io.nordario.app.domain.usecase.nfc.DriversLicenseReadingUseCase
import io.nordario.app.domain.usecase.nfc.DriversLicenseReadingUseCaseImpl
import io.nordario.app.domain.usecase.nfc.IndividualCardReadingUseCase
import io.nordario.app.domain.usecase.nfc.IndividualCardReadingUseCaseImpl
import io.nordario.app.domain.usecase.nfc.ResidenceCardIcChipReadingUseCase
import io.nordario.app.domain.usecase.nfc.ResidenceCardIcChipReadingUseCaseImpl
import io.nordario.app.domain.usecase.nfc.SubmitNordarioJpkiUseCase
import io.nordario.app.domain.usecase.nfc.SubmitNordarioJpkiUseCaseImpl
import io.nordario.app.domain.usecase.nfc.SubmitNordarioTisJpkiUseCase
import io.nordario.app.domain.usecase.nfc.SubmitNordarioTisJpkiUseCaseImpl
import io.nordario.app.domain.usecase.normal.IdDocumentShootingUseCase
import io.nordario.app.domain.usecase.normal.IdDocumentShootingUseCaseImpl
import io.nordario.app.domain.usecase.normal.SelfieShootingUseCase
import io.nordario.app.domain.usecase.normal.SelfieShootingUseCaseImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin stores these definitions when the module is loaded but runs the lambdas only on injection,
 * so a missing dependency shows up at the first request for that use case, not at startup.
 */
val domainModule =
    module {
        factory<FetchSubmissionInformationForSDKUseCase> { FetchSubmissionInformationForSDKUseCaseImpl(get()) }
        // The two get() calls are resolved separately by their parameter types. Two parameters of
        // the same type would both receive a definition of that type.
        factory<IdentificationSubmissionsUseCase> { IdentificationSubmissionsSdkUseCaseImpl(get(), get()) }
        factory<StoreSubmissionInformationUseCase> { StoreSubmissionInformationUseCaseImpl(get()) }
        factory<RegisterDataHashUseCase> { RegisterDataHashUseCaseImpl(get()) }
        factory<ProcessManagementUseCase> { ProcessManagementUseCaseImpl(get(), get()) }
        // The five ShootingFallbackUseCase bindings share the star-projected type, so only the
        // named qualifier tells them apart. A caller must pass the same
        // ShootingFallbackUseCaseSubType qualifier, for example DOCUMENT, to receive
        // ShootingFallbackUseCaseImpl rather than another variant.
        factory<ShootingFallbackUseCase<*>>(named(ShootingFallbackUseCaseSubType.DOCUMENT)) {
            ShootingFallbackUseCaseImpl(get())
        }
        factory<ShootingFallbackUseCase<*>>(named(ShootingFallbackUseCaseSubType.SELFIE)) {
            SelfieShootingFallbackUseCaseImpl(get())
        }
        factory<ShootingFallbackUseCase<*>>(
            named(ShootingFallbackUseCaseSubType.INDIVIDUAL),
        ) {
            IndividualNumberDocumentShootingFallbackUseCaseImpl(get())
        }
        factory<ShootingFallbackUseCase<*>>(
            named(ShootingFallbackUseCaseSubType.SUB_DOCUMENT),
        ) {
            SubDocumentShootingFallbackUseCaseImpl(get())
        }
        factory<ShootingFallbackUseCase<*>>(
            named(ShootingFallbackUseCaseSubType.RESIDENCE_CARD_IC),
        ) {
            ResidenceCardIcChipReadingFallbackUseCaseImpl(get())
        }
        factory<CheckNfcUseCase> { CheckNfcUseCaseImpl(get()) }
        factory<DriversLicenseReadingUseCase> { DriversLicenseReadingUseCaseImpl(get()) }
        factory<SubmitNordarioJpkiUseCase> { SubmitNordarioJpkiUseCaseImpl(get()) }
        factory<SubmitNordarioTisJpkiUseCase> { SubmitNordarioTisJpkiUseCaseImpl(get()) }
        factory<ResidenceCardIcChipReadingUseCase> { ResidenceCardIcChipReadingUseCaseImpl(get()) }
        factory<IndividualCardReadingUseCase> { IndividualCardReadingUseCaseImpl(get()) }
        factory<IndividualNumberDocumentShootingUseCase> { IndividualNumberDocumentShootingUseCaseImpl(get()) }
        factory<ShootingDataTempUseCase> { ShootingDataTempUseCaseImpl(get()) }
        factory<OAuthUseCase> { OauthUseCaseImpl(get()) }
        factory<IdDocumentShootingUseCase> { IdDocumentShootingUseCaseImpl(get()) }
        factory<SelfieShootingUseCase> { SelfieShootingUseCaseImpl(get()) }
        // This uses the SDK variant of the verification-configuration implementation, which needs
        // two injected dependencies.
        factory<VerificationConfigurationUseCase> { VerificationConfigurationSdkUseCaseImpl(get(), get()) }
        factory<SettingsUseCase> { SettingsUseCaseImpl(get()) }
        factory<ShootingImageUseCase> { ShootingImageUseCaseImpl(get()) }
    }
