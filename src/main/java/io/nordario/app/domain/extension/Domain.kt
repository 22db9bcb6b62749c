/*
 * Converts each CameraLensFacing value into the matching camera2 CameraMetadata lens-facing
 * constant.
 */
package io.nordario.app.domain.extension

import android.hardware.camera2.CameraMetadata
import io.nordario.app.domain.model.document.CameraLensFacing

internal fun CameraLensFacing.toCameraMetadata(): Int = when (this) {
    CameraLensFacing.LENS_FACING_FRONT -> CameraMetadata.LENS_FACING_FRONT
    CameraLensFacing.LENS_FACING_BACK -> CameraMetadata.LENS_FACING_BACK
}
