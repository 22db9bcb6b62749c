/*
 * Resource ids for the selfie card. The frame id is wrapped in FrameDrawable for the base class,
 * and two extra ids supply the page's non-randomness guide string and its randomness frame.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class SelfieCardResource(
    frameDrawable: Int,
    guideString: Int,
    check1: Int,
    check2: Int,
    val fitToGuideString: Int,
    val randomnessFrameDrawable: Int,
) : CardDataResource(
    frameDrawable = FrameDrawable(frameDrawable),
    guideString = guideString,
    check1 = check1,
    check2 = check2
)
