/*
 * Binds, per DetectType, the resources shown while shooting a
 * SpecialPermanentResidentCertificatePageNormal. FRONT and BACK each get a FrameDrawable that
 * pairs a plain frame with its "_ok" counterpart, plus a guide drawable and an instruction string.
 * SIDE gets no frame at all. Each binding is a Koin factory under a qualifierName key, so each
 * resolution constructs a new object.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.FrameDrawable
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.normal.SpecialPermanentResidentCertificatePageNormal
import io.nordario.app.domain.model.document.type.normal.SpecialPermanentResidentCertificateResourceNormal
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val specialPermanentResidentCertificateResourceNormalModule: Module = module {

    // These instruction string IDs are the same ones the ResistanceCardPageNormal module uses, so
    // changing their text affects both documents.
    factory(named(IdDocumentShootingPage.qualifierName(SpecialPermanentResidentCertificatePageNormal::class, DetectType.FRONT))) {
        SpecialPermanentResidentCertificateResourceNormal(
            FrameDrawable(
                R.drawable.nordario__frame_normal_special_residence_card_front,
                R.drawable.nordario__frame_normal_special_residence_card_front_ok
            ),
            R.drawable.nordario__guide_normal_special_residence_card_front,
            R.string.nordario__commonCapture_instruction_front
        )
    }
    factory(named(IdDocumentShootingPage.qualifierName(SpecialPermanentResidentCertificatePageNormal::class, DetectType.SIDE))) {
        // SIDE reuses the generic side guide and leaves the frame null, the same as the
        // ResistanceCardPageNormal SIDE binding.
        SpecialPermanentResidentCertificateResourceNormal(
            null,
            R.drawable.nordario__guide_normal_side,
            R.string.nordario__commonCapture_instruction_side
        )
    }
    factory(named(IdDocumentShootingPage.qualifierName(SpecialPermanentResidentCertificatePageNormal::class, DetectType.BACK))) {
        // BACK mirrors FRONT, with the back frame, its "_ok" variant and the back guide.
        SpecialPermanentResidentCertificateResourceNormal(
            FrameDrawable(
                R.drawable.nordario__frame_normal_special_residence_card_back,
                R.drawable.nordario__frame_normal_special_residence_card_back_ok
            ),
            R.drawable.nordario__guide_normal_special_residence_card_back,
            R.string.nordario__commonCapture_instruction_back
        )
    }
}
