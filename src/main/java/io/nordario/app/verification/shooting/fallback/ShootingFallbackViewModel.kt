/*
 * Runs a fallback camera flow for identity documents. Each captured image file is stored in the
 * current card data, and sometimes in a temporary store as well. Events then tell the screen to
 * shoot again, confirm, read a residence card IC chip, or finish. shootingData must be set before
 * anything else runs, because cardData, currentPage and every handler are derived from it. The
 * usual order is: set shootingData, call onImageCaptured, load the preview, then call
 * onClickConfirmButton, which registers image hashes before it picks the next step.
 */
package io.nordario.app.verification.shooting.fallback

import io.nordario.app.domain.model.ShootingImage
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.AppErrorDetail
import io.nordario.app.domain.model.ShootingDataWrapper
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.model.document.MultiImagesConfirmationCardData
import io.nordario.app.domain.model.document.Page
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.model.document.ShootingMode
import io.nordario.app.domain.model.document.shooting.CountNumberShootingData
import io.nordario.app.domain.model.document.shooting.ResidenceCardIcChipReadingShootingData
import io.nordario.app.domain.model.document.type.PassportReaderPage
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.RegisterDataHashUseCase
import io.nordario.app.domain.usecase.ShootingDataTempUseCase
import io.nordario.app.domain.usecase.ShootingFallbackUseCase
import io.nordario.app.domain.usecase.ShootingImageUseCase
import io.nordario.app.library.common.extension.rotate
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShootingFallbackViewModel(
    private val app: Application,
    private val processManagementUseCase: ProcessManagementUseCase,
    private val registerDataHashUseCase: RegisterDataHashUseCase,
    private val shootingDataTempUseCase: ShootingDataTempUseCase,
    private val shootingImageUseCase: ShootingImageUseCase,
) : AndroidViewModel(app) {
    /**
     * Backing field for shootingData; it stays null until the setter runs, which is what lets the
     * getter detect that it was never set.
     */
    private var currentShootingData: ShootingData? = null

    /**
     * Must be set before any getter or handler runs; reading it earlier throws
     * UninitializedPropertyAccessException. Setting it consumes any undelivered event, so a step
     * posted for the previous shooting data is not replayed after switching to new data.
     */
    var shootingData: ShootingData
        get() = currentShootingData ?: throw UninitializedPropertyAccessException("shootingData has not been set")
        set(value) {
            currentShootingData = value
            eventState.value?.getContentIfNotHandled()
        }

    /**
     * The shooting data as card data; shooting data that is not CardData yields null, which turns
     * most operations here into no-ops.
     */
    val cardData: CardData<*>?
        get() = currentShootingData as? CardData<*>

    /** The page being shot. */
    val currentPage: Page<*>?
        get() = cardData?.cardData

    /** The process settings (randomness, process type ...) the screens read. */
    internal val config: ProcessManagementUseCase get() = processManagementUseCase
    /**
     * config and processManagement both return the same injected use case, as does
     * tempShootingData for its store, so screens can reach these through either name.
     */
    internal val processManagement: ProcessManagementUseCase get() = processManagementUseCase
    internal val tempShootingData: ShootingDataTempUseCase get() = shootingDataTempUseCase
    internal val context: Application get() = app

    internal val progressVisibility = MutableLiveData(false)
    val progressVisibilityState: LiveData<Boolean> get() = progressVisibility

    internal val resultLiveData = MutableLiveData<Result<Unit>>()
    val resultState: LiveData<Result<Unit>> get() = resultLiveData

    /**
     * Must be assigned before the default branch of onClickConfirmButton reaches
     * completeSubmitting; if it is not, the access throws inside that try block and is posted as a
     * failure result.
     */
    lateinit var shootingFallbackUseCase: ShootingFallbackUseCase<ShootingImage>

    /** Visibility of the captured-image list on the confirm screen. */
    internal val pendingLiveData = MutableLiveData<Int>()

    /**
     * Holds null when there is no current page, or when the page has no direction text.
     */
    internal val directionStringsResLiveData = MutableLiveData<Int?>()
    /**
     * Writes LiveData values directly, so it must run on the main thread and after shootingData is
     * set. A PassportReaderPage gets the negative margin, and every other page, or no page at all,
     * gets the 32dp margin.
     */
    fun updateLayoutValues() {
        val context = getApplication<Application>()
        marginLiveData.value = context.resources.getDimensionPixelOffset(
            when (currentPage) {
                is PassportReaderPage -> R.dimen.nordario__margin_minus64dp
                else -> R.dimen.nordario__margin_32dp
            }
        )
        directionStringsResLiveData.value = currentPage?.directionStringsRes
    }

    /**
     * Starts at 0 and only changes when updateLayoutValues runs.
     */
    internal val marginLiveData = MutableLiveData(0)

    private val eventLiveData = MutableLiveData<Event<FallbackState>>()
    val eventState: LiveData<Event<FallbackState>> get() = eventLiveData

    /** Hides the progress indicator, on the main thread. */
    suspend fun hideProgress() {
        // Switching to Main lets background coroutines call this, because setting LiveData.value
        // is only allowed on the main thread.
        withContext(Dispatchers.Main) {
            progressVisibility.value = false
        }
    }

    /** The image shown large on the confirm screen. */
    suspend fun loadPreviewImage(): Bitmap? = getCurrentBitmap()

    /** The thumbnails of every captured image, for the confirm screen. */
    suspend fun loadCapturedImages(): List<Bitmap> = getBitmapList()

    /**
     * For CountNumberShootingData the preview is always the first captured file. For other data it
     * is the card's current image. Null is returned when there is no card or no file, so no bitmap
     * is ever loaded for a missing image.
     */
    suspend fun getCurrentBitmap(): Bitmap? {
        val shootingData = this.shootingData
        val imageFile = when (shootingData) {
            is CountNumberShootingData -> cardData?.imageFileList
                ?.first()

            else -> {
                // When the card confirms immediately in Fallback mode, the file that
                // onImageCaptured saved to the temp store is put into the card once. The flag
                // stops a second preview load from adding the same file again.
                cardData?.let { card ->
                    if (card.isConfirmImmediately(processManagementUseCase) &&
                        shootingDataTempUseCase.get().shootingMode == ShootingMode.Fallback &&
                        !imageSavedForFallback
                    ) {
                        card.putImage(shootingDataTempUseCase.get().imageFile)
                        imageSavedForFallback = true
                    }
                }
                cardData?.currentImage
            }
        } ?: return null
        val bitmap = shootingImageUseCase.loadBitmap(imageFile.name)
        // The loaded bitmap is passed through the rotate extension together with its source file
        // before it is returned.
        return bitmap.rotate(imageFile)
    }

    /**
     * Registers the hash of every confirmation image in parallel.
     */
    private suspend fun registerDataHashes() {
        // The submission id is checked first, so a missing id throws even when there is no card to
        // register.
        val submissionId = processManagementUseCase.submissionId ?: throw AppError.IllegalState(
            AppErrorDetail(message = "can not get submissionId")
        )
        val card = cardData ?: return
        // Multi-image cards register every confirmation image. Other cards register only their
        // current image, and if that is null the method returns without registering anything.
        val imageList = when (card) {
            is MultiImagesConfirmationCardData -> card.currentConfirmationImagesList
            else -> listOf(card.currentImage ?: return)
        }
        // coroutineScope waits for all registrations. If one fails, the others are cancelled and
        // the exception reaches the catch in onClickConfirmButton.
        coroutineScope {
            imageList.map { image ->
                async {
                    registerDataHashUseCase.execute(submissionId, image)
                }
            }.awaitAll()
        }
    }

    /**
     * A missing process, process id, card or chosen image makes this return quietly, and the
     * caller still posts success.
     */
    private suspend fun completeSubmitting() {
        val currentProcess = processManagementUseCase.currentProcess() ?: return
        val submission = currentProcess.id ?: return
        val image = cardData?.choiceImage(processManagementUseCase) ?: return
        shootingFallbackUseCase.completeSubmitting(submission, image)
    }

    /**
     * Bitmaps are loaded one after another in list order. No card gives an empty list.
     */
    suspend fun getBitmapList(): List<Bitmap> {
        val images = cardData?.imageFileList ?: return listOf()
        return images.map { image ->
            val bitmap = shootingImageUseCase.loadBitmap(image.name)
            bitmap.rotate(image)
        }
    }

    /**
     * Uses postValue, so it can be called from any thread. Its outcome is an event, or a failure
     * result when an exception occurs.
     */
    fun onImageCaptured(imageUri: Uri) {
        try {
            val shootingData = this.shootingData
            cardData?.let { card ->
                val file = imageUri.toFile()
                // The file goes to the temp store marked Fallback only when the card asks for it.
                // getCurrentBitmap later checks exactly that mode.
                if (cardData?.shouldSaveImageFile(processManagementUseCase) == true) {
                    shootingDataTempUseCase.put(ShootingDataWrapper(file, ShootingMode.Fallback))
                }
                card.putImage(file)
            }
            // Count-number data moves to its next page on each capture and reopens the camera.
            // Once there is no next page, the flow moves on to confirmation.
            if (shootingData is CountNumberShootingData &&
                cardData?.next(processManagementUseCase) != null
            ) {
                shootingData.moveNext(processManagementUseCase)
                eventLiveData.postValue(Event<FallbackState>(FallbackCamera(shootingData)))
            } else {
                eventLiveData.postValue(Event<FallbackState>(Confirm(shootingData)))
            }
        } catch (e: Throwable) {
            // An unset shootingData lands here too, because the getter throws inside the try
            // block.
            resultLiveData.postValue(Result.failure(e))
        }
    }

    /**
     * Hashes are registered before the next step is chosen, so every confirmed image is registered
     * whichever of the three paths follows.
     */
    fun onClickConfirmButton() {
        viewModelScope.launch {
            try {
                registerDataHashes()
                // Only non-count data moves to its next page here, since count-number data already
                // moved during capture. For example, a two-page card confirmed on page one returns
                // to the camera for page two.
                this@ShootingFallbackViewModel.shootingData.let { shootingData ->
                    if (shootingData !is CountNumberShootingData &&
                        cardData?.next(processManagementUseCase) != null
                    ) {
                        cardData?.moveNext(processManagementUseCase)
                        eventLiveData.postValue(Event<FallbackState>(FallbackCamera(shootingData)))
                        withContext(Dispatchers.Main) {
                            progressVisibility.value = false
                        }
                        return@launch
                    }
                }
                val currentProcess = processManagementUseCase.currentProcess()
                when (currentProcess?.type) {
                    // The IC chip reading process hands the card off for chip reading and skips
                    // completeSubmitting. A null card ends the coroutine without posting any
                    // event.
                    VerificationSubmission.Process.ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING -> ResidenceCardIcChipReadingShootingData(
                        cardData = cardData
                            ?: return@launch,
                    ).let { shootingData ->
                        eventLiveData.postValue(Event<FallbackState>(ResidenceCardIcChipReading(shootingData)))
                        withContext(Dispatchers.Main) {
                            progressVisibility.value = false
                        }
                        return@launch
                    }

                    else -> {
                        // Submission is completed first, then success and the default state are
                        // posted, in that order.
                        completeSubmitting()
                        resultLiveData.postValue(Result.success(Unit))
                        eventLiveData.postValue(Event<FallbackState>(DefaultFallbackState))
                    }
                }
            } catch (e: Throwable) {
                // Logs the error, posts it as a failure, and hides the progress indicator on the
                // main thread.
                Timber.e(e)
                resultLiveData.postValue(Result.failure(e))
                withContext(Dispatchers.Main) {
                    progressVisibility.value = false
                }
            }
        }
    }

    /**
     * Set once the temp-store image has been put into the card in getCurrentBitmap.
     */
    private var imageSavedForFallback = false
    internal var confirmationPending = false

    init {
        CoroutineExceptionHandler { _, throwable ->
            progressVisibility.value = false
            resultLiveData.value = Result.failure(throwable)
        }
    }
}
