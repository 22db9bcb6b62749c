/*
 * Registers resources for the basic resident registration card, with one Koin factory for each
 * shooting side: front, side and back. Each factory is keyed by BasicResidentRegistrationCardPage
 * paired with a DetectType, and builds a fresh BasicResidentRegistrationCardResource from drawable
 * and string resource IDs in R.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.BasicResidentRegistrationCardPage
import io.nordario.app.domain.model.document.type.BasicResidentRegistrationCardResource
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Only these three sides are defined, so a request for this page class with any other DetectType
 * finds no definition here.
 */
internal val basicResidentRegistrationResourceModule = module {
    // This qualifier must equal the one built at lookup time from the same page class and
    // DetectType, or the factory is never found.
    factory(named(IdDocumentShootingPage.qualifierName(BasicResidentRegistrationCardPage::class, DetectType.FRONT))) {
        // The arguments are positional: frame drawable, guide drawable, instruction string, frame
        // text string, then three checklist strings.
        BasicResidentRegistrationCardResource(
            R.drawable.nordario__frame_basic_residence_registration_card_front,
            R.drawable.nordario__guide_juki_front,
            R.string.nordario__nomemoCardCapture_instruction_front,
            R.string.nordario__memoCardCapture_frame_front,
            R.string.nordario__commonCapture_checklist_glare,
            R.string.nordario__commonCapture_checklist_wholeDocument,
            R.string.nordario__commonCapture_checklist_faceName
        )
    }

    // The side page differs from the front only in its side-specific frame, guide, instruction and
    // frame text resources.
    factory(named(IdDocumentShootingPage.qualifierName(BasicResidentRegistrationCardPage::class, DetectType.SIDE))) {
        BasicResidentRegistrationCardResource(
            R.drawable.nordario__frame_basic_residence_registration_card_side,
            R.drawable.nordario__guide_juki_side,
            R.string.nordario__nomemoCardCapture_instruction_side,
            R.string.nordario__memoCardCapture_frame_side,
            R.string.nordario__commonCapture_checklist_glare,
            R.string.nordario__commonCapture_checklist_wholeDocument,
            R.string.nordario__commonCapture_checklist_faceName
        )
    }

    factory(named(IdDocumentShootingPage.qualifierName(BasicResidentRegistrationCardPage::class, DetectType.BACK))) {
        // The last three checklist strings are the same on all three sides, so a checklist change
        // must be repeated in each factory.
        BasicResidentRegistrationCardResource(
            R.drawable.nordario__frame_basic_residence_registration_card_back,
            R.drawable.nordario__guide_juki_back,
            R.string.nordario__nomemoCardCapture_instruction_back,
            R.string.nordario__memoCardCapture_frame_back,
            R.string.nordario__commonCapture_checklist_glare,
            R.string.nordario__commonCapture_checklist_wholeDocument,
            R.string.nordario__commonCapture_checklist_faceName
        )
    }
}
