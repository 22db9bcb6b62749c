/*
 * Adds detection metadata to normal ID document shooting: the detected card frame in a
 * bottom-left-origin system, per-side capture times, an optional video and hash registration error
 * files. initializeDetectedData bundles the images, frame, video and times into detectedData.
 * detectedData and detectedDataForApi may only be read after that call; before it, the lateinit
 * property throws UninitializedPropertyAccessException. The page order is the same as in the
 * parent.
 */
package io.nordario.app.domain.model.document.shooting

import android.graphics.Rect
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.DetectedData
import io.nordario.app.domain.model.DetectedFramePoint
import io.nordario.app.domain.model.DetectedTime
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.Point
import io.nordario.app.domain.model.RegisterHashType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.type.normal.Normalable
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import java.io.File

abstract class IdDocumentShootingNormalData(
    idDocumentType: IdDocumentType,
    processType: VerificationSubmission.Process.ProcessType =
        VerificationSubmission.Process.ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING
) : IdDocumentShootingData(idDocumentType, processType), Normalable {

    /**
     * Null until setDetectedFramePoint is called; each call replaces the previous frame.
     */
    private var detectedFramePoint: DetectedFramePoint? = null

    /**
     * Defaults to true; subclasses can turn it off.
     */
    open val recordVideo: Boolean = true

    var videoFile: File? = null

    /**
     * Set only by initializeDetectedData.
     */
    lateinit var detectedData: DetectedData

    /**
     * One file per hash type; a later error for the same side overwrites the earlier file.
     */
    val hashRegistrationError = HashMap<RegisterHashType, File>()

    private val detectedTime = DetectedTime()

    /**
     * Returns the stored data unchanged by default; the use case is unused here but is there for
     * overrides.
     */
    open fun detectedDataForApi(processManagementUseCase: ProcessManagementUseCase): DetectedData {
        return detectedData
    }

    /**
     * FRONT goes to SIDE when thickness is required, otherwise to BACK; SIDE goes to BACK; BACK
     * and no page end the sequence with null.
     */
    override fun next(useCase: ProcessManagementUseCase): IdDocumentShootingPage<*>? {
        return when (cardData?.detectType) {
            DetectType.FRONT -> {
                if (useCase.isThicknessRequired()) {
                    getSide()
                } else {
                    getBack()
                }
            }
            DetectType.SIDE -> getBack()
            DetectType.BACK -> null
            null -> null
        }
    }

    /**
     * 検出した枠を追加する
     * @param idFrame 検出対象
     * @param base 読み取り基準
     */
    fun setDetectedFramePoint(idFrame: Rect, base: Rect) {
        // y座標のアプリ内、セーブデータ上の原点は左上
        // DetectedFramePointは左下が原点である

        val baseOfIdHeightLowerY = base.height() - (idFrame.top + idFrame.height())
        // Example: base height 1000 and frame top 200, height 300 give a lower y of 1000 - 500 =
        // 500 and an upper y of 800.
        val idHeightUpperY = baseOfIdHeightLowerY + idFrame.height()

        detectedFramePoint = DetectedFramePoint(
            topLeft = Point(idFrame.left, idHeightUpperY),
            topRight = Point(idFrame.right, idHeightUpperY),
            bottomLeft = Point(idFrame.left, baseOfIdHeightLowerY),
            bottomRight = Point(idFrame.right, baseOfIdHeightLowerY),
        )
    }

    /**
     * detectedDataに関する撮影時刻を記録する
     */
    fun setFrontDetectedTime() {
        // The timer starts at front detection, so it must be called before the side and back
        // setters.
        detectedTime.startTimer()
        detectedTime.setFrontTime()
    }

    fun setSideDetectedTime() {
        detectedTime.setSideTime()
    }

    fun setBackDetectedTime() {
        detectedTime.setBackTime()
    }

    /**
     * Every DetectType maps to a hash type, so this never returns null.
     */
    private fun DetectType.toRegisterHashType(): RegisterHashType? {
        return when (this) {
            DetectType.FRONT -> RegisterHashType.Front
            DetectType.SIDE -> RegisterHashType.Thickness
            DetectType.BACK -> RegisterHashType.Back
        }
    }

    /**
     * Records the error under the current page's side; nothing is recorded when there is no
     * current page.
     */
    fun setHashRegistrationError(file: File) {
        val type = cardData?.detectType?.toRegisterHashType()
        if (type != null) {
            hashRegistrationError[type] = file
        }
    }

    /**
     * Captures the current frame point and video file, so call it after they are set; later
     * reassignment of those fields is not reflected.
     */
    fun initializeDetectedData() {
        detectedData = DetectedData(
            imageMap = imageMap,
            framePoint = detectedFramePoint,
            video = videoFile,
            detectedTime = detectedTime
        )
    }
}
