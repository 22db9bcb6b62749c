/*
 * Abstract, serializable set of optional UI resource ids for one document page. Every field
 * defaults to null, so subclasses set only what their page shows.
 */
package io.nordario.app.domain.model.document

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

abstract class CardDataResource(
  val frameDrawable: FrameDrawable? = null,
  @DrawableRes val guideDrawable: Int? = null,
  @StringRes val guideString: Int? = null,
  @StringRes val directionString: Int? = null,
  @StringRes val check1: Int? = null,
  @StringRes val check2: Int? = null,
  @StringRes val check3: Int? = null,
) : Serializable
