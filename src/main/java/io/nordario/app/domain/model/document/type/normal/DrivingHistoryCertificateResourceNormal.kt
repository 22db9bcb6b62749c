/*
 * Resource ids for the normal driving history certificate. It needs only guideString; the frame
 * and guide drawable default to null and go to the base class as given.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class DrivingHistoryCertificateResourceNormal(
    frameDrawable: FrameDrawable? = null,
    guideDrawable: Int? = null,
    guideString: Int,
) : CardDataResource(
    frameDrawable = frameDrawable,
    guideDrawable = guideDrawable,
    guideString = guideString
)
