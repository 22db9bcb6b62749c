/*
 * Screen resource for the special permanent resident certificate page. It takes optional frame and
 * guide drawables plus a required guide string resource, all passed straight to CardDataResource.
 */
package io.nordario.app.domain.model.document.type.normal

import androidx.annotation.StringRes
import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class SpecialPermanentResidentCertificateResourceNormal(
        frameDrawable: FrameDrawable? = null,
        guideDrawable: Int? = null,
        @StringRes guideString: Int
) : CardDataResource(
        frameDrawable = frameDrawable,
        guideDrawable = guideDrawable,
        guideString = guideString
)
