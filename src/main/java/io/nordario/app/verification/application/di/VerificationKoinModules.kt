/*
 * Registers the view models of the verification screens with Koin, plus factories for two JPKI NFC
 * clients. Koin builds each entry when it is requested and fills constructor parameters from the
 * graph with get(). The two clients are built by reflection from fully qualified class names, so
 * those classes must exist at runtime under exactly those names. resolveShootingFallbackUseCase
 * maps a ShootingData's process type to a ShootingFallbackUseCaseSubType and fetches the use case
 * bound under that qualifier, the same qualifier scheme used for the individual card confirm view
 * model.
 */
package io.nordario.app.verification.application.di

import io.nordario.app.domain.model.ShootingImage
import android.app.Application
import android.content.ComponentCallbacks
import io.nordario.app.component.nfc.OnNewIntentListenable
import io.nordario.app.component.nfc.TisJpkiClient
import io.nordario.app.component.nfc.itrust.ItrustEkycClient
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.RegisterDataHashUseCase
import io.nordario.app.domain.usecase.ShootingFallbackUseCase
import io.nordario.app.domain.usecase.ShootingFallbackUseCaseSubType
import io.nordario.app.domain.usecase.ShootingImageUseCase
import io.nordario.app.domain.usecase.getShootingType
import io.nordario.app.verification.allcomplete.AllCompleteForSDKViewModel
import io.nordario.app.verification.common.error.CommonErrorViewModel
import io.nordario.app.verification.common.menu.NordarioMenuProviderViewModel
import io.nordario.app.verification.nfc.icchipreading.driverslicense.ReadingDriversLicenseViaNfcViewModel
import io.nordario.app.verification.nfc.icchipreading.individualcard.ReadIndividualCardViaNfcViewModel
import io.nordario.app.verification.nfc.icchipreading.individualcard.ReadingIndividualCardInputPinViewModel
import io.nordario.app.verification.nfc.icchipreading.residencecard.ReadResidenceCardViaNfcViewModel
import io.nordario.app.verification.nfc.icchipreading.residencecard.ReadingResidenceCardInputIdViewModel
import io.nordario.app.verification.nfc.jpki.itrust.ItrustJpkiQrReaderViewModel
import io.nordario.app.verification.nfc.jpki.itrust.ItrustJpkiReadViaNfcViewModel
import io.nordario.app.verification.nfc.jpki.itrust.ItrustJpkiReadingInputSignerPinViewModel
import io.nordario.app.verification.nfc.jpki.itrust.ItrustJpkiSigningTextConfirmViewModel
import io.nordario.app.verification.nfc.jpki.tis.TisJpkiReadingInputSignerPinViewModel
import io.nordario.app.verification.nfc.jpki.tis.TisJpkiSigningTextConfirmViewModel
import io.nordario.app.verification.oauth.OAuthResultViewModel
import io.nordario.app.verification.oauth.OAuthViewModel
import io.nordario.app.verification.selectidentity.SelectIdentityViewModel
import io.nordario.app.verification.shooting.countnumberofshooting.CountNumberOfShootingViewModel
import io.nordario.app.verification.shooting.detector.mynumber.MyNumberHelper
import io.nordario.app.verification.shooting.detector.ocr.DocumentOcrDetector
import io.nordario.app.verification.shooting.fallback.ShootingFallbackViewModel
import io.nordario.app.verification.shooting.fallback.help.ShootingFallbackHelpDialogViewModel
import io.nordario.app.verification.shooting.fallback.mynumber.MyNumberCameraConfirmFallbackViewModel
import io.nordario.app.verification.shooting.normal.frontback.ShootingNormalFrontBackConfirmViewModel
import io.nordario.app.verification.shooting.normal.frontback.ShootingNormalPhotoViewModel
import io.nordario.app.verification.shooting.normal.frontback.ShootingNormalViewModel
import io.nordario.app.verification.shooting.normal.frontback.passport.ShootingNormalPassportViewModel
import io.nordario.app.verification.shooting.normal.help.ShootingNormalHelpDialogViewModel
import io.nordario.app.verification.shooting.normal.mynumber.ShootingNormalCameraMyNumberActivityViewModel
import io.nordario.app.verification.shooting.normal.mynumber.ShootingNormalCameraMyNumberConfirmViewModel
import io.nordario.app.verification.shooting.normal.selfie.ShootingNormalSelfieViewModel
import io.nordario.app.verification.shooting.normal.selfie.smiling.ShootingNormalSelfieSmilingViewModel
import io.nordario.app.verification.stop.StopVerificationViewModel
import io.nordario.app.verification.tutorial.TutorialViewModel
import io.nordario.app.verification.tutorial.icchipreading.driverslicense.TutorialDriversLicenseReadingViewModel
import io.nordario.app.verification.tutorial.icchipreading.individualcard.TutorialIndividualCardReadingViewModel
import io.nordario.app.verification.tutorial.icchipreading.residencecard.TutorialResidenceCardReadingViewModel
import io.nordario.app.verification.tutorial.jpki.itrust.TutorialItrustJpkiReadingViewModel
import io.nordario.app.verification.tutorial.jpki.tis.TutorialTisJpkiReadingViewModel
import java.io.File
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * viewModelOf entries resolve every constructor parameter by its type. The explicit viewModel
 * blocks below pass a qualifier, build an argument by hand, or name the arguments; an unresolvable
 * parameter only fails when that view model is first requested, not when the module loads.
 */
val VerificationKoinModules = module {
    viewModelOf(::SelectIdentityViewModel)
    viewModelOf(::TutorialViewModel)
    viewModelOf(::TutorialItrustJpkiReadingViewModel)
    viewModelOf(::TutorialTisJpkiReadingViewModel)
    viewModelOf(::ItrustJpkiSigningTextConfirmViewModel)
    viewModelOf(::ItrustJpkiReadingInputSignerPinViewModel)
    viewModelOf(::TutorialDriversLicenseReadingViewModel)
    viewModelOf(::TutorialResidenceCardReadingViewModel)
    viewModelOf(::TutorialIndividualCardReadingViewModel)
    viewModelOf(::ReadResidenceCardViaNfcViewModel)
    viewModelOf(::ReadingResidenceCardInputIdViewModel)
    viewModelOf(::ReadIndividualCardViaNfcViewModel)
    viewModelOf(::ReadingIndividualCardInputPinViewModel)
    viewModelOf(::ShootingFallbackViewModel)
    viewModelOf(::CountNumberOfShootingViewModel)
    viewModelOf(::AllCompleteForSDKViewModel)
    viewModelOf(::MyNumberCameraConfirmFallbackViewModel)
    viewModelOf(::ShootingNormalCameraMyNumberActivityViewModel)
    viewModelOf(::OAuthViewModel)
    viewModelOf(::OAuthResultViewModel)
    // The arguments are matched to constructor parameters by name and each is resolved by type;
    // the lambda ignores any parameters passed at injection.
    viewModel { _ -> ItrustJpkiReadViaNfcViewModel(app = get(), submitUseCase = get(), processManagementUseCase = get()) }
    viewModelOf(::TisJpkiSigningTextConfirmViewModel)
    viewModelOf(::TisJpkiReadingInputSignerPinViewModel)
    viewModelOf(::ReadingDriversLicenseViaNfcViewModel)
    viewModelOf(::ShootingNormalViewModel)
    // Each time this view model is resolved, a new DocumentOcrDetector rooted at the application's
    // filesDir is created.
    viewModel {
        val application: Application = get()
        val processManagementUseCase: ProcessManagementUseCase = get()
        val registerDataHashUseCase: RegisterDataHashUseCase = get()
        val shootingImageUseCase: ShootingImageUseCase = get()
        val filesDir: File = application.filesDir
        val ocrDetector = DocumentOcrDetector(filesDir)
        // initTesseract runs before the view model is constructed, so the view model always
        // receives a detector that has already gone through this call.
        ocrDetector.initTesseract(application)
        ShootingNormalPassportViewModel(application, processManagementUseCase, registerDataHashUseCase, shootingImageUseCase, ocrDetector)
    }
    viewModelOf(::ShootingNormalPhotoViewModel)
    viewModelOf(::ShootingNormalFrontBackConfirmViewModel)
    viewModelOf(::ShootingNormalSelfieViewModel)
    // The positional get() calls are resolved by the type of each constructor parameter, in
    // constructor order.
    viewModel { ShootingNormalHelpDialogViewModel(get(), get()) }
    viewModelOf(::ShootingFallbackHelpDialogViewModel)
    viewModel { ShootingNormalSelfieSmilingViewModel(get(), get(), get(), get(), get()) }
    // MyNumberHelper is created directly, not taken from Koin, so each view model instance gets
    // its own helper.
    viewModel { ItrustJpkiQrReaderViewModel(MyNumberHelper()) }
    // The fallback use case for individual (My Number) cards is registered under its sub type qualifier
    viewModel { ShootingNormalCameraMyNumberConfirmViewModel(get(), get(), get(), get(named(ShootingFallbackUseCaseSubType.INDIVIDUAL)), get(), get()) }
    viewModel { NordarioMenuProviderViewModel(get(), get()) }
    viewModelOf(::StopVerificationViewModel)
    viewModel { CommonErrorViewModel(get(), get()) }
    // Callers must pass an OnNewIntentListenable as an injection parameter (for example with
    // parametersOf); every request builds a new client.
    factory { (onOnNewIntentListenable: OnNewIntentListenable) -> createItrustEkycClient(onOnNewIntentListenable) }
    // A factory, so every injection creates a new client instance.
    factory { createTisJpkiClient() }
}

// region jpki clients
// Implementation classes are looked up by name at runtime.

private fun Scope.createItrustEkycClient(onOnNewIntentListenable: OnNewIntentListenable): ItrustEkycClient {
    // Class.forName throws ClassNotFoundException if this class is not on the classpath; nothing
    // here catches it, so the failure surfaces at injection.
    val clazz: Class<*> = Class.forName("io.nordario.app.component.itrustjpki.AutoItrustEkycClient")
    // Requires a public constructor that takes exactly one OnNewIntentListenable; otherwise
    // getConstructor throws NoSuchMethodException.
    val constructor = clazz.getConstructor(
        OnNewIntentListenable::class.java,
    )
    // The cast throws ClassCastException if the loaded class does not implement ItrustEkycClient.
    return constructor.newInstance(onOnNewIntentListenable) as ItrustEkycClient
}

private fun Scope.createTisJpkiClient(): TisJpkiClient {
    // Needs a public no-argument constructor on this class for the newInstance call below.
    val clazz: Class<*> = Class.forName("io.nordario.app.component.tisjpki.TisJpkiClientImpl")
    return clazz.newInstance() as TisJpkiClient
}
// endregion

fun ComponentCallbacks.resolveShootingFallbackUseCase(data: ShootingData): ShootingFallbackUseCase<ShootingImage>? {
    // NONE means this process type has no fallback flow, so callers receive null instead of a
    // lookup failure.
    val shootingType = data.processType.getShootingType()
    if (shootingType == ShootingFallbackUseCaseSubType.NONE) {
        return null
    }

    // getKoinScope returns the Koin scope tied to this component, so a binding declared in that
    // scope or visible from it is used.
    val scope = getKoinScope()
    return scope.get(named(shootingType))
}
