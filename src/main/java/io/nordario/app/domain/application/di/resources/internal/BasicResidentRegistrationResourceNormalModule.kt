/*
 * Registers Normal-flow resources for the basic resident registration card, with one factory per
 * DetectType (front, side and back), keyed by BasicResidentRegistrationCardPageNormal. Front and
 * back pair a plain frame with an _ok frame through FrameDrawable, and add a card-specific guide
 * drawable and an instruction string. The side page relies on the class defaults for its frame.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.FrameDrawable
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.normal.BasicResidentRegistrationCardPageNormal
import io.nordario.app.domain.model.document.type.normal.BasicResidentRegistrationCardResourceNormal
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * These qualifiers use the Normal page class, so they stay separate from the same sides registered
 * for BasicResidentRegistrationCardPage in the base module.
 */
internal val basicResidentRegistrationResourceNormalModule = module {
    factory(named(IdDocumentShootingPage.qualifierName(BasicResidentRegistrationCardPageNormal::class, DetectType.FRONT))) {
        // FrameDrawable takes the regular frame first and its _ok variant second. Swapping them
        // would swap the two frames' roles.
        BasicResidentRegistrationCardResourceNormal(
            FrameDrawable(
                R.drawable.nordario__frame_normal_basic_residence_registration_card_front,
                R.drawable.nordario__frame_normal_basic_residence_registration_card_front_ok
            ),
            R.drawable.nordario__guide_normal_basic_residence_registration_card_front,
            R.string.nordario__commonCapture_instruction_front
        )
    }

    // The side page uses the default frame drawable
    factory(named(IdDocumentShootingPage.qualifierName(BasicResidentRegistrationCardPageNormal::class, DetectType.SIDE))) {
        // Named arguments are needed here because the leading frame parameter is skipped. The
        // guide is the generic nordario__guide_normal_side rather than a card-specific drawable.
        BasicResidentRegistrationCardResourceNormal(
            guideDrawable = R.drawable.nordario__guide_normal_side,
            guideString = R.string.nordario__commonCapture_instruction_side
        )
    }

    factory(named(IdDocumentShootingPage.qualifierName(BasicResidentRegistrationCardPageNormal::class, DetectType.BACK))) {
        // The back page mirrors the front, using a back-specific frame pair, guide and instruction
        // string.
        BasicResidentRegistrationCardResourceNormal(
            FrameDrawable(
                R.drawable.nordario__frame_normal_basic_residence_registration_card_back,
                R.drawable.nordario__frame_normal_basic_residence_registration_card_back_ok
            ),
            R.drawable.nordario__guide_normal_basic_residence_registration_card_back,
            R.string.nordario__commonCapture_instruction_back
        )
    }
}
