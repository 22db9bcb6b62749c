/*
 * Adapts the notification card's raw resource ids into the shared card resource, wrapping the
 * frame id in a FrameDrawable and passing check1 and check2 with no third check.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class NotificationCardResource(
    frameDrawable: Int,
    guideDrawable: Int,
    guideString: Int,
    directionString: Int,
    check1: Int,
    check2: Int,
) : CardDataResource(
    frameDrawable = FrameDrawable(frameDrawable),
    guideDrawable = guideDrawable,
    guideString = guideString,
    directionString = directionString,
    check1 = check1,
    check2 = check2
)
