/*
 * Holds the resources for the back-only individual number page. It is like the normal resource but
 * also carries an optional directionString, which is passed on to CardDataResource.
 */
package io.nordario.app.domain.model.document.type.normal

import androidx.annotation.StringRes
import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class IndividualNumberResourceNormalBack(
    frameDrawable: FrameDrawable? = null,
    guideDrawable: Int? = null,
    @StringRes
    guideString: Int,
    directionString: Int? = null
) : CardDataResource(
    frameDrawable = frameDrawable,
    guideDrawable = guideDrawable,
    guideString = guideString,
    directionString = directionString
)
