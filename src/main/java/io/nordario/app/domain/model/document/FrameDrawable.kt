/*
 * Serializable pair of frame drawables: a required normal image and an optional ok-state image.
 */
package io.nordario.app.domain.model.document

import androidx.annotation.DrawableRes
import java.io.Serializable

data class FrameDrawable(
  @DrawableRes
  val normal: Int,
  @DrawableRes
  val ok: Int? = null,
) : Serializable
