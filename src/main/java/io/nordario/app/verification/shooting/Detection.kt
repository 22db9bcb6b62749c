/*
 * Wraps one detector and turns each detection into a match flag through the filter. It keeps a
 * running tally of recent matches that decides whether this detection has passed. Frames go to the
 * detector through detectAsync, and detect then reads the detector's result, stores it in
 * lastResult and updates counter. isPassed only reads counter, so it reflects the detect calls
 * made so far.
 */
package io.nordario.app.verification.shooting

import io.nordario.app.verification.shooting.detector.DetectorSize
import io.nordario.app.verification.shooting.detector.base.BoundingBoxed
import io.nordario.app.verification.shooting.detector.base.ResultProcessor
import io.nordario.app.verification.shooting.detector.base.RotationDirection
import io.nordario.app.verification.shooting.detector.base.ShootingDetector
import io.nordario.app.verification.shooting.normal.frontback.DetectionResult
import android.graphics.Bitmap
import io.nordario.app.camera.ImageMetadata
import kotlin.math.max

data class Detection(
    private val detector: ShootingDetector,
    private val rotationDirection: RotationDirection,
    private val filter: ResultProcessor,
    private val detectorOption: Any?
) {

    /**
     * Holds the matched (ok) and unmatched (no) counts; detect keeps their sum at most
     * COUNTER_LIMIT.
     */
    val counter = DetectorSize()

    /** Hands one camera frame to the detector, with this detection's rotation and option. */
    fun detectAsync(input: Bitmap?, imageMetadata: ImageMetadata) {
        detector.detectAsync(input, rotationDirection, imageMetadata, detectorOption)
    }
    var lastResult: DetectionResult? = null

    /**
     * 값을 가공해서 만족한 영역에 대해 허용
     */
    fun isPassed(): Boolean {
        val total = counter.ok + counter.no

        // Fewer than 3 results (a quarter of 12) never pass; otherwise ok is divided by at least
        // 12, so 3 matches out of 3 give 3/12 = 0.25 and pass, while 2 of 3 give about 0.17 and
        // fail.
        val ratio = if (total < (COUNTER_LIMIT * 0.25)) 0.0 else {
            counter.ok.toDouble() / max(total, COUNTER_LIMIT)
        }

        return ratio >= 0.25
    }

    /**
     * 인식시켜서 결과를 반환 하지만 전역에서 관리 시키기 위해 전역으로 저장한다.
     */
    suspend fun detect(): Boolean {
        @Suppress("UNCHECKED_CAST")
        val result = (detector.detect() as? List<BoundingBoxed>).orEmpty()
        val isMatched = filter.containsMatch(result)
        lastResult = DetectionResult(isMatched)

        // Once the tally is full, each result moves one count between ok and no, so the sum stays
        // at 12; a match with ok already at 12, or a miss with ok at 0, changes nothing.
        if (counter.ok + counter.no >= COUNTER_LIMIT) {
            if (isMatched) {
                if (counter.ok < COUNTER_LIMIT) {
                    ++counter.ok
                    --counter.no
                }
            } else {
                if (counter.ok > 0) {
                    --counter.ok
                    ++counter.no
                }
            }
        } else if (isMatched) {
            ++counter.ok
        } else {
            ++counter.no
        }

        return isMatched
    }

    companion object {
        const val COUNTER_LIMIT = 12 // number of recent detection results kept in the counter
    }
}
