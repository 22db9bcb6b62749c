/*
 * Names the selfie flow's stages for face detection, face tilt and voice reading, plus their
 * sending, retry and completion states.
 */
package io.nordario.app.verification.shooting.normal.selfie

internal enum class SelfieRecordingState {
    DETECTING_FACE,
    DETECT_FACE_COMPLETE,
    DETECTING_FACES_TILT,
    DETECTING_FACES_TILT_SENDING,
    DETECTING_FACES_TILT_COMPLETE,
    READY_VOICE_DETECT,
    VOICE_DETECT_RETRY,
    DETECTING_VOICE,
    DETECT_VOICE_SENDING,
    DETECT_VOICE_COMPLETE,
    COMPLETE
}
