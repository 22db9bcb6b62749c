package io.nordario.app.domain.model

import java.io.Serializable

/**
 * One corner of a detected frame, in pixels of the shot image (origin at the lower left).
 */
data class Point(val x: Int, val y: Int) : Serializable
