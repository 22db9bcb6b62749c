/*
 * Binds Koin factories that each build a PassportResource of drawable and string resource IDs for
 * one passport capture page, found by a string qualifier. The front and back pages are keyed
 * through IdDocumentShootingPage.qualifierName with PassportReaderPage and a DetectType, while the
 * hologram page is keyed by the JVM name of PassportReaderPageHolo, with no DetectType in the key.
 * Because these are factory definitions, each lookup builds a new object, and the module must be
 * loaded into Koin before any lookup.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.PassportReaderPage
import io.nordario.app.domain.model.document.type.PassportReaderPageHolo
import io.nordario.app.domain.model.document.type.PassportResource
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * A caller must resolve with exactly the same qualifier string used here; a page whose qualifier
 * has no definition will not be found in this module.
 */
val passportResourceModule = module {

    // PassportReaderPage#Front
    factory(named(IdDocumentShootingPage.qualifierName(PassportReaderPage::class, DetectType.FRONT))) {
        PassportResource(
            frameDrawable = R.drawable.nordario__frame_passport_front,
            guideDrawable = R.drawable.nordario__guide_passport_a1,
            guideString = R.string.nordario__nomemoPassportCapture_instruction_facePhoto,
            directionString = R.string.nordario__memoPassportCapture_frame_facePhoto,
            check1 = R.string.nordario__commonCapture_checklist_glare,
            check3 = R.string.nordario__commonCapture_checklist_faceName,
        )
    }

    // PassportReaderPageHolo
    factory(named(PassportReaderPageHolo::class.java.name)) {
        // check2 is left out here and in the other two entries, so it takes the constructor's
        // default value.
        PassportResource(
            frameDrawable = R.drawable.nordario__frame_passport_holo,
            guideDrawable = R.drawable.nordario__guide_passport_a2,
            guideString = R.string.nordario__memoPassportCapture_instruction_hologram,
            directionString = R.string.nordario__memoPassportCapture_frame_hologram,
            check1 = R.string.nordario__commonCapture_checklist_glare,
            check3 = R.string.nordario__memoPassportCapture_checklist_hologram,
        )
    }

    // PassportReaderPage#Back
    factory(named(IdDocumentShootingPage.qualifierName(PassportReaderPage::class, DetectType.BACK))) {
        PassportResource(
            frameDrawable = R.drawable.nordario__frame_passport_back,
            guideDrawable = R.drawable.nordario__guide_passport_b,
            guideString = R.string.nordario__nomemoPassportCapture_instruction_bearer,
            directionString = R.string.nordario__memoPassportCapture_frame_bearer,
            check1 = R.string.nordario__memoPassportCapture_checklist_bearerGlare,
            check3 = R.string.nordario__memoPassportCapture_checklist_bearerAddress,
        )
    }
}
