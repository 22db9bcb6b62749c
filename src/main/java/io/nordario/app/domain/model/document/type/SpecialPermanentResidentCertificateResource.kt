package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

/**
 * One directionString id is forwarded, and three check labels are passed on.
 */
class SpecialPermanentResidentCertificateResource(
    frameDrawable: Int,
    guideDrawable: Int,
    guideString: Int,
    directionString: Int,
    check1: Int,
    check2: Int,
    check3: Int
) : CardDataResource(
    frameDrawable = FrameDrawable(frameDrawable),
    guideDrawable = guideDrawable,
    guideString = guideString,
    directionString = directionString,
    check1 = check1,
    check2 = check2,
    check3 = check3
)
