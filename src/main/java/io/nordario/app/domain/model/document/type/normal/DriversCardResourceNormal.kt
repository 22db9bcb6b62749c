/*
 * Resource ids for the normal driver's license. guideString is mandatory, while the frame and
 * guide drawable are optional and stay null unless given.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class DriversCardResourceNormal(
    frameDrawable: FrameDrawable? = null,
    guideDrawable: Int? = null,
    guideString: Int,
) : CardDataResource(
    frameDrawable = frameDrawable,
    guideDrawable = guideDrawable,
    guideString = guideString
)
