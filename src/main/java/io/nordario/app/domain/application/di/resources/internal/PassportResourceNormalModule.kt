/*
 * Binds Koin factories that build PassportResourceNormal objects for the front, side and back
 * captures of PassportReaderDataPageNormal. Each is keyed by IdDocumentShootingPage.qualifierName
 * with that class and a DetectType, and each lookup creates a fresh instance.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.normal.PassportReaderDataPageNormal
import io.nordario.app.domain.model.document.type.normal.PassportResourceNormal
import org.koin.core.qualifier.named
import org.koin.dsl.module

val passportResourceNormalModule = module {

    // PassportReaderDataPageNormal#Front
    factory(named(IdDocumentShootingPage.qualifierName(PassportReaderDataPageNormal::class, DetectType.FRONT))) {
        // The front page passes no checklist entries, so check1 to check3 take the constructor's
        // defaults.
        PassportResourceNormal(
            frameDrawable = R.drawable.nordario__frame_normal_passport_photo_page,
            guideDrawable = R.drawable.nordario__guide_normal_passport_front,
            guideString = R.string.nordario__passportCapture_instruction_face,
        )
    }

    // PassportReaderDataPageNormal#Side
    factory(named(IdDocumentShootingPage.qualifierName(PassportReaderDataPageNormal::class, DetectType.SIDE))) {
        // The side capture reuses the front's frame drawable and differs from it only in its guide
        // image and instruction string, so changing the shared frame changes both pages.
        PassportResourceNormal(
            frameDrawable = R.drawable.nordario__frame_normal_passport_photo_page,
            guideDrawable = R.drawable.nordario__guide_normal_passport_side,
            guideString = R.string.nordario__passportCapture_instruction_tilt,
        )
    }

    // PassportReaderDataPageNormal#Back
    factory(named(IdDocumentShootingPage.qualifierName(PassportReaderDataPageNormal::class, DetectType.BACK))) {
        // Only the back page fills all three checklist entries, and its frame drawable is the only
        // one in this module not shared with another page.
        PassportResourceNormal(
            frameDrawable = R.drawable.nordario__frame_normal_passport_back,
            guideDrawable = R.drawable.nordario__guide_normal_passport_back,
            guideString = R.string.nordario__memoPassportCapture_instruction_bearer,
            check1 = R.string.nordario__memoPassportCapture_checklist_bearerGlare,
            check2 = R.string.nordario__memoPassportCapture_checklist_bearerWhole,
            check3 = R.string.nordario__memoPassportCapture_checklist_bearerAddress,
        )
    }
}
