/*
 * Registers three Koin factories that hand a SpecialPermanentResidentCertificatePage its resources
 * for the FRONT, SIDE and BACK shots. Each bundle holds a frame drawable, a guide drawable, an
 * instruction string, a frame-label string and the same three checklist strings. Only the first
 * four differ by side. The qualifiers come from IdDocumentShootingPage.qualifierName, so the code
 * that resolves them must pass the same class and DetectType. Unlike the normal variant, SIDE here
 * gets a real frame drawable rather than null.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.SpecialPermanentResidentCertificatePage
import io.nordario.app.domain.model.document.type.SpecialPermanentResidentCertificateResource
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val specialPermanentResidentCertificateResourceModule: Module = module {

    // Arguments are positional. Swapping two R.string or two R.drawable IDs still compiles,
    // because all of them are Int, but the page then shows the wrong text or image.
    factory(named(IdDocumentShootingPage.qualifierName(SpecialPermanentResidentCertificatePage::class, DetectType.FRONT))) {
        SpecialPermanentResidentCertificateResource(
            R.drawable.nordario__frame_special_residence_card_front,
            R.drawable.nordario__guide_eiju_front,
            R.string.nordario__nomemoCardCapture_instruction_front,
            R.string.nordario__memoCardCapture_frame_front,
            R.string.nordario__commonCapture_checklist_glare,
            R.string.nordario__commonCapture_checklist_wholeDocument,
            R.string.nordario__commonCapture_checklist_faceName,
        )
    }
    // The three checklist strings repeat unchanged in every factory here, so changing the
    // checklist means editing each copy.
    factory(named(IdDocumentShootingPage.qualifierName(SpecialPermanentResidentCertificatePage::class, DetectType.SIDE))) {
        SpecialPermanentResidentCertificateResource(
            R.drawable.nordario__frame_special_residence_card_side,
            R.drawable.nordario__guide_eiju_side,
            R.string.nordario__nomemoCardCapture_instruction_side,
            R.string.nordario__memoCardCapture_frame_side,
            R.string.nordario__commonCapture_checklist_glare,
            R.string.nordario__commonCapture_checklist_wholeDocument,
            R.string.nordario__commonCapture_checklist_faceName,
        )
    }
    // BACK follows FRONT and SIDE and differs only in its back-specific frame, guide, instruction
    // and frame-label IDs.
    factory(named(IdDocumentShootingPage.qualifierName(SpecialPermanentResidentCertificatePage::class, DetectType.BACK))) {
        SpecialPermanentResidentCertificateResource(
            R.drawable.nordario__frame_special_residence_card_back,
            R.drawable.nordario__guide_eiju_back,
            R.string.nordario__nomemoCardCapture_instruction_back,
            R.string.nordario__memoCardCapture_frame_back,
            R.string.nordario__commonCapture_checklist_glare,
            R.string.nordario__commonCapture_checklist_wholeDocument,
            R.string.nordario__commonCapture_checklist_faceName,
        )
    }
}
