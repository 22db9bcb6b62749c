/*
 * Lists two camera modes, OnlyCapture and Detection, which carry no further state.
 */
package io.nordario.app.camera

enum class CameraType {
    OnlyCapture,
    Detection
}
