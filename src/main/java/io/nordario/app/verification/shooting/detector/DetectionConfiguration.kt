/*
 * Groups up to four optional detections and combines their results into one per-frame answer and
 * one cumulative answer.
 */
package io.nordario.app.verification.shooting.detector

import io.nordario.app.verification.shooting.Detection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

data class DetectionConfiguration(
    val rectDetection: Detection?,
    val faceDetection: Detection?,
    val textDetection: Detection?,
    val barcodeDetection: Detection?,
) {
    /**
     * Runs every configured detection in parallel and returns whether all of them
     * detected in this pass, paired with whether all of them have passed.
     */
    suspend fun processAllDetections(): Pair<Boolean, Boolean> {
        // Every async starts before any await, so the detect calls overlap. Null detections are
        // dropped before all, so a configuration with none yields true.
        val temporaryFullyDetected =
            withContext(Dispatchers.IO) {
                listOfNotNull(
                    faceDetection?.let { async { it.detect() } },
                    textDetection?.let { async { it.detect() } },
                    rectDetection?.let { async { it.detect() } },
                    barcodeDetection?.let { async { it.detect() } },
                ).map { it.await() }.all { it }
            }

        // Evaluated on the caller's context only after every detect has returned. It also yields
        // true when all four detections are null.
        val permanentFullyDetected =
            listOfNotNull(
                faceDetection?.isPassed(),
                textDetection?.isPassed(),
                rectDetection?.isPassed(),
                barcodeDetection?.isPassed(),
            ).all { it }

        return Pair(temporaryFullyDetected, permanentFullyDetected)
    }
}
