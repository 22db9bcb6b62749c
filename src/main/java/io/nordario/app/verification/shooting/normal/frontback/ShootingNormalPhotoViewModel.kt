/*
 * Drives the photo step of a document capture flow. Each captured image, from a file URI or a
 * bitmap, is stored on the shared shooting data and its hash is registered under the current
 * submission. The screen is then sent a ConfirmDirection event. A failed hash registration is
 * recorded on the shooting data rather than thrown; submit retries those files in parallel,
 * registers the video hash, and sends the front/thickness/back submission.
 * idDocumentShootingNormalData must be assigned before any other call.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.nordario.app.domain.model.DetectedData
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.RegisterDataHashUseCase
import io.nordario.app.domain.usecase.ShootingImageUseCase
import io.nordario.app.domain.usecase.normal.IdDocumentShootingUseCase
import io.nordario.app.library.common.extension.rotate
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.timber.Timber
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@SuppressWarnings("TooManyFunctions")
class ShootingNormalPhotoViewModel(
    app: Application,
    private val processManagementUseCase: ProcessManagementUseCase,
    private val registerDataHashUseCase: RegisterDataHashUseCase,
    private val idDocumentShootingUseCase: IdDocumentShootingUseCase,
    private val shootingImageUseCase: ShootingImageUseCase,
) : AndroidViewModel(app) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * capture, load and submit method depends on it.
     */
    lateinit var idDocumentShootingNormalData: IdDocumentShootingNormalData
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Same LiveData instance as loading, so a value posted to either is seen by observers of both.
     */
    val isLoading: MutableLiveData<Boolean> = loading
    val submitResult: MutableLiveData<Result<Unit>> = MutableLiveData()
    /**
     * Alias of submitResult, not a separate stream.
     */
    val result: MutableLiveData<Result<Unit>> = submitResult
    val captureEvent: MutableLiveData<Event<ShootingEvent>> = MutableLiveData()
    /**
     * event, captureEvent and mutableCaptureEvent all return one instance.
     */
    val event: MutableLiveData<Event<ShootingEvent>> = captureEvent
    /** The screen's name for captureEvent. */
    val mutableCaptureEvent: MutableLiveData<Event<ShootingEvent>> get() = captureEvent

    /**
     * Stores and hashes the image but posts no event; callers that need navigation use
     * onCaptureCompleted(bitmap).
     */
    suspend fun saveBitmap(bitmap: Bitmap) {
        val name = idDocumentShootingNormalData.createImageName()
        val file = shootingImageUseCase.save(bitmap = bitmap, fileName = name)
        idDocumentShootingNormalData.putImage(file)
        registerDataHashOnCaptured(file)
    }

    /**
     * toFile accepts only file-scheme URIs and throws IllegalArgumentException for others, before
     * anything is stored.
     */
    suspend fun onCaptureCompleted(uri: Uri) {
        val file = uri.toFile()
        idDocumentShootingNormalData.putImage(file)
        registerDataHashOnCaptured(file)
        // move next
        captureEvent.postValue(Event<ShootingEvent>(ConfirmDirection(idDocumentShootingNormalData)))
    }

    suspend fun onCaptureCompleted(bitmap: Bitmap) {
        saveBitmap(bitmap)
        captureEvent.postValue(Event<ShootingEvent>(ConfirmDirection(idDocumentShootingNormalData)))
    }

    suspend fun getCurrentBitmap(): Bitmap {
        // With no current image this throws IllegalStateException instead of returning a
        // placeholder.
        val imageFile = idDocumentShootingNormalData.currentImage ?: error("image not found")
        val bitmap = shootingImageUseCase.loadBitmap(imageFile.name)
        return bitmap.rotate(imageFile)
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    suspend fun registerDataHashOnCaptured(file: File) {
        // A missing submission id and any failure from the use case both end in the catch, so
        // capture never fails because of hashing.
        try {
            val submissionId = processManagementUseCase.submissionId ?: throw IllegalStateException()
            registerDataHashUseCase.execute(submissionId = submissionId, file = file)
        } catch (e: Throwable) {
            // Records the file so that submit can retry its hash later.
            idDocumentShootingNormalData.setHashRegistrationError(file)
        }
    }

    /**
     * Unlike registerDataHashOnCaptured, failures here propagate to the caller.
     */
    private suspend fun registerVideoHash(file: File) {
        val submissionId = processManagementUseCase.submissionId ?: throw IllegalStateException()
        registerDataHashUseCase.execute(submissionId = submissionId, file = file)
    }

    private suspend fun CoroutineScope.registerAllHashes() {
        // Null entries are dropped, so for example two recorded failures give two parallel
        // retries.
        val failedFiles = idDocumentShootingNormalData.hashRegistrationError.values.filterNotNull()
        failedFiles.map {
            // If one retry throws, awaitAll rethrows it and the enclosing scope cancels the rest.
            async { registerVideoHash(it) }
        }.awaitAll()
    }

    fun submit(video: File, currentProcess: VerificationSubmission.Process, detectedData: DetectedData) {
        viewModelScope.launch {
            try {
                // coroutineScope supplies the receiver for async and returns only after every
                // retry finishes, so any failure reaches the catch before the video is hashed.
                coroutineScope {
                    registerAllHashes()
                }
                registerVideoHash(video)
                idDocumentShootingUseCase.submitFrontThicknessBackVideo(
                    process = currentProcess,
                    idDocumentDetectedData = detectedData.toIdDocumentDetectedData(
                        processId = currentProcess.id,
                        idDocumentType = idDocumentShootingNormalData.type,
                    )
                )
                // The success result is posted before the confirm event; loading is not reset on
                // this path.
                submitResult.postValue(Result.success(Unit))
                captureEvent.postValue(Event<ShootingEvent>(ShootingEventConfirm))
            } catch (e: Throwable) {
                Timber.e(e)
                // On failure loading is cleared and the exception is passed to observers through
                // submitResult.
                loading.postValue(false)
                submitResult.postValue(Result.failure(e))
            }
        }
    }
}
