/*
 * Wraps a single FaceDirection, chosen from four enum constants.
 */
package io.nordario.app.domain.model

data class FaceDirectionPattern(
    val faceDirection: FaceDirection
) {
    enum class FaceDirection {
        LEFT,
        RIGHT,
        FRONT,
        JOY,
    }
}
