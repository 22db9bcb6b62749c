/*
 * Adapts the residence card's raw resource ids into the shared card resource, wrapping the frame
 * id in a FrameDrawable and passing all three checks.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class ResistanceCardResource(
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
