/*
 * Collects the frame, guide, direction and three check-item resource ids for individual number
 * card capture. IndividualNumberPage shows check1 with check2 or check3, depending on the side.
 */
package io.nordario.app.domain.model.document.type

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class IndividualNumberResource(
    @DrawableRes frameDrawable: Int,
    @DrawableRes guideDrawable: Int,
    @StringRes guideString: Int,
    @StringRes directionString: Int,
    @StringRes check1: Int,
    @StringRes check2: Int,
    @StringRes check3: Int
) : CardDataResource(
    FrameDrawable(frameDrawable),
    guideDrawable,
    guideString,
    directionString,
    check1,
    check2,
    check3
)
