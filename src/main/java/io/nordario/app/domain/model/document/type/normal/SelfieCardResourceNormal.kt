/*
 * Selfie card resource that wraps a raw drawable id in FrameDrawable and passes it on with the
 * guide string.
 */
package io.nordario.app.domain.model.document.type.normal

import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class SelfieCardResourceNormal(frameDrawable: Int, guideString: Int) :
    CardDataResource(frameDrawable = FrameDrawable(frameDrawable), guideString = guideString)
