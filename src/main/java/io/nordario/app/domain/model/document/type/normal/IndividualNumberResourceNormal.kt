/*
 * Holds the resources for one normal individual number page: an optional frame, an optional guide
 * drawable, and a required guide string. All three go unchanged to CardDataResource.
 */
package io.nordario.app.domain.model.document.type.normal

import androidx.annotation.StringRes
import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class IndividualNumberResourceNormal(
    frameDrawable: FrameDrawable? = null,
    guideDrawable: Int? = null,
    @StringRes
    guideString: Int,
) : CardDataResource(
    frameDrawable = frameDrawable,
    guideDrawable = guideDrawable,
    guideString = guideString
)
