/*
 * Adapts the passport's raw resource ids into the shared card resource with check1 and check3 and
 * no check2, matching the two labels the passport page reads.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class PassportResource(
    frameDrawable: Int,
    guideDrawable: Int,
    guideString: Int,
    directionString: Int,
    check1: Int,
    check3: Int,
) : CardDataResource(
    frameDrawable = FrameDrawable(frameDrawable),
    guideDrawable = guideDrawable,
    guideString = guideString,
    directionString = directionString,
    check1 = check1,
    check3 = check3,
)
