/*
 * Runs the tutorial step of a verification process. start() reads the stored shootingData, picks a
 * submission path by fallback state and process type, calls the matching use case, and then
 * publishes a TutorialDirections destination. Callers must set shootingData, and fallbackUseCase
 * for fallback data, before calling start(). Results come back through LiveData: submitStatus
 * carries success or the caught error, navigationEvent or shootingEvent carries the destination
 * wrapped in an Event, and loading tracks work in progress. createTutorialScreen maps the process
 * type and card data to the destination for both paths.
 */
package io.nordario.app.verification.tutorial

import io.nordario.app.domain.model.ShootingImage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission.Process
import io.nordario.app.domain.model.VerificationSubmission.Process.ProcessType
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.model.document.type.IndividualNumberReaderDataBack
import io.nordario.app.domain.model.document.type.NotificationCardReaderData
import io.nordario.app.domain.model.document.type.ResidenceCertificateReaderData
import io.nordario.app.domain.model.document.type.normal.IndividualNumberReaderDataNormalBack
import io.nordario.app.domain.model.document.type.normal.isFallback
import io.nordario.app.domain.usecase.IndividualNumberDocumentShootingUseCase
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.ShootingFallbackUseCase
import io.nordario.app.domain.usecase.nfc.ResidenceCardIcChipReadingUseCase
import io.nordario.app.domain.usecase.normal.IdDocumentShootingUseCase
import io.nordario.app.domain.usecase.normal.SelfieShootingUseCase
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.R
import kotlinx.coroutines.launch

/**
 * Holds per-screen submission state; the use cases are injected, and processManagementUseCase is
 * internal so module code can query the current process alongside this model.
 */
class TutorialViewModel(
    internal val processManagementUseCase: ProcessManagementUseCase,
    private val idDocumentShootingUseCase: IdDocumentShootingUseCase,
    private val selfieShootingUseCase: SelfieShootingUseCase,
    private val residenceCardIcChipReadingUseCase: ResidenceCardIcChipReadingUseCase,
    private val individualNumberDocumentShootingUseCase: IndividualNumberDocumentShootingUseCase,
) : ViewModel() {
    /**
     * Input set by the caller before start(); when it is null or not a CardData, start() posts
     * nothing at all.
     */
    var shootingData: ShootingData? = null
    /**
     * Only consulted when shootingData reports isFallback(); if it is null there, the fallback
     * path returns without posting any event.
     */
    var fallbackUseCase: ShootingFallbackUseCase<ShootingImage>? = null

    private val mutableSubmitStatus: MutableLiveData<Result<Unit>> = MutableLiveData()
    val submitStatus: LiveData<Result<Unit>>
        get() = mutableSubmitStatus

    /**
     * Filled by the non-fallback paths through postNavigationEvent, while the fallback path fills
     * shootingEvent instead, so observers can tell which path produced a destination.
     */
    private val mutableNavigationEvent: MutableLiveData<Result<Event<TutorialDirections>>> = MutableLiveData()
    val navigationEvent: LiveData<Result<Event<TutorialDirections>>>
        get() = mutableNavigationEvent

    private val mutableShootingEvent: MutableLiveData<Result<Event<TutorialDirections>>> = MutableLiveData()
    val shootingEvent: LiveData<Result<Event<TutorialDirections>>>
        get() = mutableShootingEvent

    /**
     * Starts at false; every path that sets it true clears it again on success, on a null early
     * return inside the try, and on failure.
     */
    private val mutableLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() = mutableLoading

    fun start() {
        viewModelScope.launch {
            val data = shootingData
            // Fallback data skips the process-type dispatch below and is handled entirely by
            // startFallbackSubmitting.
            if (data != null && data.isFallback()) {
                startFallbackSubmitting()
            } else {
                // Non-card data ends the coroutine here with no loading change and no events.
                val cardData = shootingData as? CardData<*> ?: return@launch
                cardData.init()
                // A health insurance card takes the fallback screen mapping even when isFallback()
                // is false; for example, with an ID document shooting process and randomness
                // required, it gets a MemoEvent.
                val tutorialScreen = createTutorialScreen(useFallbackSubmitting = cardData.idDocumentType == IdDocumentType.HealthInsuranceCard || cardData.isFallback(), cardData)
                val process = processManagementUseCase.currentProcess() ?: return@launch
                // The dispatch reads process.type, while createTutorialScreen above chose the
                // screen from processManagementUseCase.processType.
                when (process.type) {
                    ProcessType.NORDARIO_SELFIE_SHOOTING -> startNormalSubmittingForSelfieShooting(process, tutorialScreen)
                    ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING -> startSubmittingForIndividualNumberCardShooting(process, cardData, tutorialScreen)
                    ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING -> startSubmittingForResidenceCardIcChipReading(process, cardData, tutorialScreen)
                    else -> startNormalSubmittingForIdDocumentShooting(
                        process,
                        cardData,
                        tutorialScreen
                    )
                }
            }
        }
    }

    /**
     * Calls start before submitType, both with the same process id, and posts the destination only
     * after both return; a null document type returns with no events posted.
     */
    private suspend fun startSubmittingForIndividualNumberCardShooting(
        process: Process,
        cardData: CardData<*>,
        tutorialScreen: TutorialDirections
    ) {
        val idDocumentType = cardData.idDocumentType ?: return
        @Suppress("TooGenericExceptionCaught")
        try {
            individualNumberDocumentShootingUseCase.start(process.id)
            individualNumberDocumentShootingUseCase.submitType(process.id, idDocumentType)

            postNavigationEvent(tutorialScreen)
        } catch (e: Throwable) {
            mutableSubmitStatus.postValue(Result.failure(e))
            mutableLoading.value = false
        }
    }

    /**
     * Same start-then-submitType order as the individual number path, but with loading raised
     * first so the UI shows progress during both calls.
     */
    private suspend fun startSubmittingForResidenceCardIcChipReading(
        process: Process,
        cardData: CardData<*>,
        tutorialScreen: TutorialDirections
    ) {
        val idDocumentType = cardData.idDocumentType ?: return
        mutableLoading.value = true
        @Suppress("TooGenericExceptionCaught")
        try {
            residenceCardIcChipReadingUseCase.start(process.id)
            residenceCardIcChipReadingUseCase.submitType(process.id, idDocumentType)

            postNavigationEvent(tutorialScreen)
        } catch (e: Throwable) {
            mutableSubmitStatus.postValue(Result.failure(e))
            mutableLoading.value = false
        }
    }

    /**
     * Returns false in only two cases: the fallback tutorial fragment during selfie shooting, and
     * the fallback tutorial fragment during supplemental document shooting whose totalStep is not
     * 1. For example, supplemental with totalStep 2 on tutorialFallbackFragment gives false, and
     * with totalStep 1 it gives true.
     */
    fun isFallbackFragmentAllowed(currentFragmentId: Int): Boolean {
        if (processManagementUseCase.processType == ProcessType.NORDARIO_SELFIE_SHOOTING && currentFragmentId == R.id.tutorialFallbackFragment) return false
        if (processManagementUseCase.processType == ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING && processManagementUseCase.totalStep != 1) {
            if (currentFragmentId == R.id.tutorialFallbackFragment) return false
        }
        return true
    }

    private suspend fun startNormalSubmittingForIdDocumentShooting(
        process: Process,
        cardData: CardData<*>,
        tutorialScreen: TutorialDirections
    ) {
        mutableLoading.value = true
        @Suppress("TooGenericExceptionCaught")
        try {
            // This return is inside the try, so loading is cleared before it when the type is null.
            val type = cardData.idDocumentType ?: run {
                mutableLoading.value = false
                return
            }
            // Navigation is posted only after this call returns, so a thrown error leaves
            // navigationEvent untouched and reports through submitStatus.
            idDocumentShootingUseCase.startSubmitting(process, type)

            postNavigationEvent(tutorialScreen)
        } catch (e: Throwable) {
            mutableSubmitStatus.postValue(Result.failure(e))
            mutableLoading.value = false
        }
    }

    /**
     * Unlike the document paths, this one needs no document type, so there is no null check before
     * submitting.
     */
    private suspend fun startNormalSubmittingForSelfieShooting(process: Process, tutorialScreen: TutorialDirections) {
        mutableLoading.value = true
        @Suppress("TooGenericExceptionCaught")
        try {
            selfieShootingUseCase.startSubmitting(process)
            postNavigationEvent(tutorialScreen)
        } catch (e: Throwable) {
            mutableSubmitStatus.postValue(Result.failure(e))
            mutableLoading.value = false
        }
    }

    /**
     * Destination and success are queued with postValue, while loading is cleared at once with
     * value, so observers may see loading turn false before the posted values arrive.
     */
    private fun postNavigationEvent(tutorialScreen: TutorialDirections) {
        mutableNavigationEvent.postValue(Result.success(Event(tutorialScreen)))
        mutableSubmitStatus.postValue(Result.success(Unit))
        mutableLoading.value = false
    }

    /**
     * When useFallbackSubmitting is true, fallback camera, memo or number-selection screens are
     * chosen; otherwise normal camera screens are chosen. Within the individual number process,
     * the card subclass decides, and any other subclass throws IllegalStateException.
     */
    private fun createTutorialScreen(useFallbackSubmitting: Boolean, cardData: CardData<*>): TutorialDirections {
        return if (useFallbackSubmitting) {
            when (processManagementUseCase.processType) {
                ProcessType.NORDARIO_SELFIE_SHOOTING,
                ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING,
                ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING -> if (processManagementUseCase.isRandomnessRequired()) {
                    MemoEvent(cardData)
                } else {
                    FallbackCameraEvent(cardData)
                }
                ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING -> when (cardData) {
                    is IndividualNumberReaderDataBack -> FallbackCameraEvent(cardData)
                    is NotificationCardReaderData -> FallbackCameraEvent(cardData)
                    is ResidenceCertificateReaderData -> SelectNumberOfShootingEvent(cardData)
                    else -> throw IllegalStateException("番号取得業務では、現在は通知カードと、住民票のみサポート")
                }
                // Supplemental documents always open number-of-shots selection in the fallback
                // branch, whatever the card subclass.
                ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING -> SelectNumberOfShootingEvent(cardData)
                // These process types are expected to reach neither branch; error() throws
                // IllegalStateException if one does.
                ProcessType.NORDARIO_IC_CHIP_READING,
                ProcessType.NORDARIO_INDIVIDUAL_CARD_IC_CHIP_READING,
                ProcessType.NORDARIO_JPKI,
                ProcessType.TIS_JPKI,
                ProcessType.NORDARIO_FEDERATION,
                ProcessType.IPROOV_SELFIE_SHOOTING,
                ProcessType.KINEGRAM_IC_CHIP_READING -> error("ここには来ない")
            }
        } else {
            when (processManagementUseCase.processType) {
                ProcessType.NORDARIO_SELFIE_SHOOTING -> NormalCameraSelfieEvent(cardData)
                // The normal branch matches IndividualNumberReaderDataNormalBack, whereas the
                // fallback branch matches IndividualNumberReaderDataBack.
                ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING -> when (cardData) {
                    is IndividualNumberReaderDataNormalBack -> NormalCameraEvent(cardData)
                    is NotificationCardReaderData -> FallbackCameraEvent(cardData)
                    is ResidenceCertificateReaderData -> SelectNumberOfShootingEvent(cardData)
                    else -> throw IllegalStateException("番号取得業務では、現在は通知カードと、住民票のみサポート")
                }
                ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING -> throw NotImplementedError()
                ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING,
                ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING -> NormalCameraEvent(cardData)
                ProcessType.NORDARIO_IC_CHIP_READING,
                ProcessType.NORDARIO_INDIVIDUAL_CARD_IC_CHIP_READING,
                ProcessType.NORDARIO_JPKI,
                ProcessType.TIS_JPKI,
                ProcessType.NORDARIO_FEDERATION,
                ProcessType.IPROOV_SELFIE_SHOOTING,
                ProcessType.KINEGRAM_IC_CHIP_READING -> error("各専用のTutorial Fragmentを使用するため、ここには来ない")
            }
        }
    }

    /**
     * Asks the fallback use case for a text pattern, stores it on the card data, re-initialises
     * the card, and posts the resulting screen on shootingEvent.
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    private suspend fun startFallbackSubmitting() {
        // Both guards return before loading is raised, so nothing is posted when either is
        // missing.
        val useCase = fallbackUseCase ?: return
        val cardData = shootingData as? CardData<*> ?: return
        // Computed before the use case call, from the card's state before writableTextPattern is
        // replaced.
        val useFallbackSubmitting = cardData.idDocumentType == IdDocumentType.HealthInsuranceCard || cardData.isFallback()
        mutableLoading.value = true
        try {
            // With no current process this returns after clearing loading.
            val process = processManagementUseCase.currentProcess() ?: run {
                mutableLoading.value = false
                return
            }
            val result = useCase.startSubmitting(process, cardData.idDocumentType)
            // A null result stores null, clearing any earlier pattern.
            cardData.writableTextPattern = result?.text
            // init() runs after the pattern is assigned, so the card is initialised with the new
            // text in place before the screen is chosen.
            cardData.init()
            mutableShootingEvent.postValue(Result.success(Event(createTutorialScreen(useFallbackSubmitting = useFallbackSubmitting, cardData))))
            mutableSubmitStatus.postValue(Result.success(Unit))
            mutableLoading.value = false
        } catch (e: Throwable) {
            // The error is logged here and also reported through submitStatus; no destination is
            // posted on failure.
            Timber.e(e, "error writable text")
            mutableSubmitStatus.postValue(Result.failure(e))
            mutableLoading.value = false
        }
    }
}
