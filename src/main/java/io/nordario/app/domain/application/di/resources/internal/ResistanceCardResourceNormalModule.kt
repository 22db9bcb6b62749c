/*
 * Registers, in a Koin module, the drawable and string resource IDs that a
 * ResistanceCardPageNormal shooting page uses for its FRONT, SIDE and BACK detect types. Each
 * entry is a factory keyed by a name built from the page class and a DetectType. A lookup must
 * build the same qualifier through IdDocumentShootingPage.qualifierName to get the matching
 * bundle.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.FrameDrawable
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.normal.ResistanceCardPageNormal
import io.nordario.app.domain.model.document.type.normal.ResistanceCardResourceNormal
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val resistanceCardResourceNormalModule: Module = module {

    // FRONT pairs a frame drawable with its "_ok" variant in a FrameDrawable. Koin's factory
    // builds a fresh instance on every request.
    factory(named(IdDocumentShootingPage.qualifierName(ResistanceCardPageNormal::class, DetectType.FRONT))) {
        ResistanceCardResourceNormal(
            FrameDrawable(
                R.drawable.nordario__frame_normal_residence_card_front,
                R.drawable.nordario__frame_normal_residence_card_front_ok
            ),
            R.drawable.nordario__guide_normal_residence_card_front,
            R.string.nordario__commonCapture_instruction_front
        )
    }
    factory(named(IdDocumentShootingPage.qualifierName(ResistanceCardPageNormal::class, DetectType.SIDE))) {
        // The SIDE step passes null instead of a FrameDrawable, so code using this resource must
        // handle a missing frame for SIDE.
        ResistanceCardResourceNormal(
            null,
            R.drawable.nordario__guide_normal_side,
            R.string.nordario__commonCapture_instruction_side
        )
    }
    factory(named(IdDocumentShootingPage.qualifierName(ResistanceCardPageNormal::class, DetectType.BACK))) {
        // BACK has the same shape as FRONT, with back-specific frame, guide and instruction IDs.
        ResistanceCardResourceNormal(
            FrameDrawable(
                R.drawable.nordario__frame_normal_residence_card_back,
                R.drawable.nordario__frame_normal_residence_card_back_ok
            ),
            R.drawable.nordario__guide_normal_residence_card_back,
            R.string.nordario__commonCapture_instruction_back
        )
    }
}
