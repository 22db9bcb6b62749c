/*
 * Abstract base for one document's shooting flow, built on ShootingData with a fixed lens and an
 * optional document type. Subclasses hold the current page in cardData, advance it through the use
 * case, and keep the captured image files. init() starts each run by clearing those files.
 */
package io.nordario.app.domain.model.document

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.VerificationSubmission.Process.ProcessType
import io.nordario.app.domain.usecase.ProcessManagementUseCase

import java.io.File

import org.threeten.bp.LocalDateTime

abstract class CardData<T : Page<out CardDataResource>>(
  processType: ProcessType,
  val lensFacing: CameraLensFacing,
  val idDocumentType: IdDocumentType?
) :
  ShootingData(
    processType = processType
  ) {
  /**
   * The page currently shown, typed by subclass; null until a subclass assigns it.
   */
  var cardData: T? = null

  var writableTextPattern: String? = null
  /**
   * Overrides should call super so earlier captures are dropped before a new run.
   */
  open fun init() {
    clearImages()
  }

  abstract fun next(useCase: ProcessManagementUseCase): T?
  abstract fun choiceImage(useCase: ProcessManagementUseCase): ShootingImage?
  abstract val imageFileList: List<File>
  abstract val currentImage: File?
  abstract fun moveNext(useCase: ProcessManagementUseCase)
  open fun isConfirmImmediately(useCase: ProcessManagementUseCase): Boolean = false
  open fun requireMyNumber(): Boolean = false

  open fun shouldSaveImageFile(useCase: ProcessManagementUseCase): Boolean = false

  abstract fun putImage(file: File)
  abstract fun clearImages()

  /**
   * Gives the current local clock as an ISO-8601 string, with no zone attached.
   */
  fun createImageName(): String {
    return LocalDateTime.now().toString()
  }
}
