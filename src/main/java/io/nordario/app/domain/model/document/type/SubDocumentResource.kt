/*
 * Resource ids for supplemental documents. The frame id is wrapped in FrameDrawable, and
 * directionStrings holds one direction string id per photo index, read by SubDocumentReaderPage.
 */
package io.nordario.app.domain.model.document.type

import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.FrameDrawable

class SubDocumentResource(
    frameDrawable: Int,
    guideDrawable: Int,
    guideString: Int,
    check1: Int,
    check2: Int,
    val directionStrings: Array<Int>
) : CardDataResource(
    frameDrawable = FrameDrawable(frameDrawable),
    guideDrawable = guideDrawable,
    guideString = guideString,
    check1 = check1,
    check2 = check2
)
