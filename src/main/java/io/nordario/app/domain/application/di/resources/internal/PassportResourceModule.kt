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
 * Each entry is a Koin factory, so every lookup builds a new resource object. The qualifier string
 * is the only key, so a lookup must build it exactly the same way.
 */
val passportResourceModule = module {

    // PassportReaderPage#Front
    factory(named(IdDocumentShootingPage.qualifierName(PassportReaderPage::class, DetectType.FRONT))) {
        PassportResource(
            frameResId = R.drawable.nordario__frame_passport_front,
            guideResId = R.drawable.nordario__guide_passport_a1,
            instructionResId = R.string.nordario__nomemoPassportCapture_instruction_facePhoto,
            frameMessageResId = R.string.nordario__memoPassportCapture_frame_facePhoto,
            checklistResId = R.string.nordario__commonCapture_checklist_glare,
            holoChecklistResId = R.string.nordario__commonCapture_checklist_faceName,
        )
    }

    // PassportReaderPageHolo
    factory(named(PassportReaderPageHolo::class.java.name)) {
        // This one is keyed by the plain class name, not by qualifierName with a DetectType.
        // Callers must resolve it with PassportReaderPageHolo::class.java.name.
        PassportResource(
            frameResId = R.drawable.nordario__frame_passport_holo,
            guideResId = R.drawable.nordario__guide_passport_a2,
            instructionResId = R.string.nordario__memoPassportCapture_instruction_hologram,
            frameMessageResId = R.string.nordario__memoPassportCapture_frame_hologram,
            checklistResId = R.string.nordario__commonCapture_checklist_glare,
            holoChecklistResId = R.string.nordario__memoPassportCapture_checklist_hologram,
        )
    }

    // PassportReaderPage#Back
    factory(named(IdDocumentShootingPage.qualifierName(PassportReaderPage::class, DetectType.BACK))) {
        // Unlike the front, the back uses bearer-specific strings in both checklist slots.
        PassportResource(
            frameResId = R.drawable.nordario__frame_passport_back,
            guideResId = R.drawable.nordario__guide_passport_b,
            instructionResId = R.string.nordario__nomemoPassportCapture_instruction_bearer,
            frameMessageResId = R.string.nordario__memoPassportCapture_frame_bearer,
            checklistResId = R.string.nordario__memoPassportCapture_checklist_bearerGlare,
            holoChecklistResId = R.string.nordario__memoPassportCapture_checklist_bearerAddress,
        )
    }
}
