/*
 * Binds Koin factories that build a ResistanceCardResource for the front, side and back captures
 * of ResistanceCardPage, each keyed by IdDocumentShootingPage.qualifierName with that class and a
 * DetectType. All three share the same glare, whole-document and face-name checklist strings and
 * differ only in frame, guide image, instruction and frame label. Each lookup builds a new
 * instance, and no state is shared between them.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.ResistanceCardPage
import io.nordario.app.domain.model.document.type.ResistanceCardResource
import org.koin.core.qualifier.named
import org.koin.dsl.module

val resistanceCardResourceModule = module {

    // ResistanceCardPage#Front
    factory(named(IdDocumentShootingPage.qualifierName(ResistanceCardPage::class, DetectType.FRONT))) {
        // Adding a capture side means adding a factory with a qualifier for that DetectType; a
        // side with no definition here will not be found in this module.
        ResistanceCardResource(
            frameDrawable = R.drawable.nordario__frame_residence_card_front,
            guideDrawable = R.drawable.nordario__guide_zairyu_front,
            guideString = R.string.nordario__nomemoCardCapture_instruction_front,
            directionString = R.string.nordario__memoCardCapture_frame_front,
            check1 = R.string.nordario__commonCapture_checklist_glare,
            check2 = R.string.nordario__commonCapture_checklist_wholeDocument,
            check3 = R.string.nordario__commonCapture_checklist_faceName,
        )
    }

    // ResistanceCardPage#Side
    factory(named(IdDocumentShootingPage.qualifierName(ResistanceCardPage::class, DetectType.SIDE))) {
        // The three entries must keep distinct qualifiers, since a second definition with the same
        // qualifier is either rejected or overrides the first, depending on the Koin override
        // setting.
        ResistanceCardResource(
            frameDrawable = R.drawable.nordario__frame_residence_card_side,
            guideDrawable = R.drawable.nordario__guide_zairyu_side,
            guideString = R.string.nordario__nomemoCardCapture_instruction_side,
            directionString = R.string.nordario__memoCardCapture_frame_side,
            check1 = R.string.nordario__commonCapture_checklist_glare,
            check2 = R.string.nordario__commonCapture_checklist_wholeDocument,
            check3 = R.string.nordario__commonCapture_checklist_faceName,
        )
    }

    // ResistanceCardPage#Back
    factory(named(IdDocumentShootingPage.qualifierName(ResistanceCardPage::class, DetectType.BACK))) {
        ResistanceCardResource(
            frameDrawable = R.drawable.nordario__frame_residence_card_back,
            guideDrawable = R.drawable.nordario__guide_zairyu_back,
            guideString = R.string.nordario__nomemoCardCapture_instruction_back,
            directionString = R.string.nordario__memoCardCapture_frame_back,
            check1 = R.string.nordario__commonCapture_checklist_glare,
            check2 = R.string.nordario__commonCapture_checklist_wholeDocument,
            check3 = R.string.nordario__commonCapture_checklist_faceName,
        )
    }
}
