package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.normal.PassportReaderDataPageNormal
import io.nordario.app.domain.model.document.type.normal.PassportResourceNormal
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Front, side and back share one page class, so the DetectType in each qualifier is what tells
 * them apart.
 */
val passportResourceNormalModule = module {

    // PassportReaderDataPageNormal#Front
    factory(named(IdDocumentShootingPage.qualifierName(PassportReaderDataPageNormal::class, DetectType.FRONT))) {
        PassportResourceNormal(
            frameResId = R.drawable.nordario__frame_normal_passport_photo_page,
            guideResId = R.drawable.nordario__guide_normal_passport_front,
            instructionResId = R.string.nordario__passportCapture_instruction_face,
        )
    }

    // PassportReaderDataPageNormal#Side
    factory(named(IdDocumentShootingPage.qualifierName(PassportReaderDataPageNormal::class, DetectType.SIDE))) {
        // The side reuses the front's frame drawable; only the guide and the instruction change.
        PassportResourceNormal(
            frameResId = R.drawable.nordario__frame_normal_passport_photo_page,
            guideResId = R.drawable.nordario__guide_normal_passport_side,
            instructionResId = R.string.nordario__passportCapture_instruction_tilt,
        )
    }

    // PassportReaderDataPageNormal#Back
    factory(named(IdDocumentShootingPage.qualifierName(PassportReaderDataPageNormal::class, DetectType.BACK))) {
        // Only the back passes the three bearer checklist IDs. Front and side leave them to the
        // constructor's defaults.
        PassportResourceNormal(
            frameResId = R.drawable.nordario__frame_normal_passport_back,
            guideResId = R.drawable.nordario__guide_normal_passport_back,
            instructionResId = R.string.nordario__memoPassportCapture_instruction_bearer,
            bearerGlareChecklistResId = R.string.nordario__memoPassportCapture_checklist_bearerGlare,
            bearerWholeChecklistResId = R.string.nordario__memoPassportCapture_checklist_bearerWhole,
            bearerAddressChecklistResId = R.string.nordario__memoPassportCapture_checklist_bearerAddress,
        )
    }
}
