/*
 * Holds the four corner points of a detected frame as one Serializable value.
 */
package io.nordario.app.domain.model

import java.io.Serializable

data class DetectedFramePoint(
    val topLeft: Point,
    val topRight: Point,
    val bottomLeft: Point,
    val bottomRight: Point,
) : Serializable
