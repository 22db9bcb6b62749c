/*
 * Resource ids for the normal basic resident registration card. Only guideString is required; the
 * frame and guide drawable default to null and are passed on unchanged.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class BasicResidentRegistrationCardResourceNormal(
    frameDrawable: FrameDrawable? = null,
    guideDrawable: Int? = null,
    guideString: Int,
) : CardDataResource(
    frameDrawable = frameDrawable,
    guideDrawable = guideDrawable,
    guideString = guideString
)
