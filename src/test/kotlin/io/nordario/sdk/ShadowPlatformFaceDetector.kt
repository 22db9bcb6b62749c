package io.nordario.sdk

import android.graphics.Bitmap
import android.media.FaceDetector
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/**
 * The platform face finder (android.media.FaceDetector, native on a device) as the selfie tests
 * need it: the person in front of the stand-in camera - one face in the middle of the picture's
 * width, [centerY] down, its eyes a sixth of the picture's width apart, its head as upright as [roll] says.
 */
@Implements(FaceDetector::class)
class ShadowPlatformFaceDetector {
    @Implementation
    protected fun __constructor__(width: Int, height: Int, maxFaces: Int) {
    }

    @Implementation
    protected fun findFaces(bitmap: Bitmap, faces: Array<FaceDetector.Face?>): Int {
        if (!present || faces.isEmpty()) return 0
        val face = ReflectionHelpers.callConstructor(FaceDetector.Face::class.java,
            ReflectionHelpers.ClassParameter.from(FaceDetector::class.java, null))
        ReflectionHelpers.setField(face, "mConfidence", 0.9f)
        ReflectionHelpers.setField(face, "mMidPointX", bitmap.width / 2f)
        ReflectionHelpers.setField(face, "mMidPointY", bitmap.height * centerY)
        ReflectionHelpers.setField(face, "mEyesDist", bitmap.width / 6f)
        ReflectionHelpers.setField(face, "mPoseEulerZ", Math.toRadians(roll.toDouble()).toFloat())
        faces[0] = face
        return 1
    }

    companion object {
        /** Whether someone is in front of the camera. */
        @JvmStatic
        var present = true

        /**
         * How far down the picture the face is, as a fraction of its height: 0.57 puts it in the
         * middle of the selfie camera's frame on the tests' phone screen (the frame sits in the
         * middle of the preview, which shows the picture's width across the screen).
         */
        @JvmStatic
        var centerY = 0.57f

        /** The head's roll in degrees (tilts to the left or right). */
        @JvmStatic
        var roll = 0f
    }
}
