/*
 * Extends the shared card resource set with individualGuideString, which IndividualNumberBackPage
 * returns as its guide text. The other ids reach CardDataResource the same way as in the other
 * card resources.
 */
package io.nordario.app.domain.model.document.type

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class IndividualNumberBackResource(
    @DrawableRes frameDrawable: Int,
    @DrawableRes guideDrawable: Int,
    @StringRes guideString: Int,
    @StringRes directionString: Int,
    @StringRes check1: Int,
    @StringRes check2: Int,
    @StringRes check3: Int,
    @StringRes val individualGuideString: Int
) : CardDataResource(
    FrameDrawable(frameDrawable),
    guideDrawable,
    guideString,
    directionString,
    check1,
    check2,
    check3
)
