/*
 * Chooses which holder type wraps a captured bitmap, based on the shooting step that produced it.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.graphics.Bitmap

object ConfirmImageStateFactory {

    /**
     * The when must cover every ShootingStepWithNext case to compile as an expression, so a new
     * step needs a branch here.
     */
    fun createBitmapState(state: ShootingStepWithNext, bitmap: Bitmap): CapturedBitmapHolder {
        return when (state) {
            ShootingStepFront -> FrontImageState(bitmap)
            ShootingStepBack -> BackImageState(bitmap)
            ShootingStepSide -> ThicknessImageState(bitmap)
        }
    }
}
