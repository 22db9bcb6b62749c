/*
 * Holds the passport page resources. The frame is a required drawable id that is wrapped in
 * FrameDrawable here, while guide drawable and up to three check labels are optional.
 */
package io.nordario.app.domain.model.document.type.normal

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class PassportResourceNormal(
    @DrawableRes frameDrawable: Int,
    guideDrawable: Int? = null,
    @StringRes
    guideString: Int,
    check1: Int? = null,
    check2: Int? = null,
    check3: Int? = null,
) : CardDataResource(
    frameDrawable = FrameDrawable(frameDrawable),
    guideDrawable = guideDrawable,
    guideString = guideString,
    check1 = check1,
    check2 = check2,
    check3 = check3
)
