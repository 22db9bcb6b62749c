/*
 * Names the smiling selfie flow's stages, each an in-progress state paired with its _COMPLETE
 * state: face, tilt left, right, front and smiling, then COMPLETE.
 */
package io.nordario.app.verification.shooting.normal.selfie.smiling

internal enum class SelfieRecordingState {
    DETECTING_FACE,
    DETECTING_FACE_COMPLETE,
    DETECTING_FACE_TILT_LEFT,
    DETECTING_FACE_TILT_LEFT_COMPLETE,
    DETECTING_FACE_TILT_RIGHT,
    DETECTING_FACE_TILT_RIGHT_COMPLETE,
    DETECTING_FACE_TILT_FRONT,
    DETECTING_FACE_TILT_FRONT_COMPLETE,
    DETECTING_FACE_SMILING,
    DETECTING_FACE_SMILING_COMPLETE,
    COMPLETE
}
