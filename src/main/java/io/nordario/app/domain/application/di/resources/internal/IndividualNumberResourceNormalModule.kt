/*
 * Registers Koin factories for IndividualNumberResourceNormal, keyed by
 * IndividualNumberReaderDataPageNormal plus FRONT, SIDE or BACK, and each one builds a new object
 * of resource ids on every resolve.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.FrameDrawable
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.normal.IndividualNumberReaderDataPageNormal
import io.nordario.app.domain.model.document.type.normal.IndividualNumberResourceNormal
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * IndividualNumberNormal情報（表・側面・裏）を取得するモジュール
 */
val individualNumberResourceNormalModule = module {
    factory<IndividualNumberResourceNormal>(
        qualifier = named(IdDocumentShootingPage.qualifierName(IndividualNumberReaderDataPageNormal::class, DetectType.FRONT))
    ) {
        // The positional order is the frame pair (normal frame, then the _ok frame), then the
        // guide drawable, then the instruction string. The drawable and string ids are both ints,
        // so a swap would not be caught at compile time.
        IndividualNumberResourceNormal(
            FrameDrawable(R.drawable.nordario__frame_normal_individual_number_card_front, R.drawable.nordario__frame_normal_individual_number_card_front_ok),
            R.drawable.nordario__guide_normal_individual_number_card_front,
            R.string.nordario__commonCapture_instruction_front
        )
    }

    factory<IndividualNumberResourceNormal>(
        named(IdDocumentShootingPage.qualifierName(IndividualNumberReaderDataPageNormal::class, DetectType.SIDE))
    ) {
        // SIDE passes only the guide drawable and the instruction, by name, and leaves every other
        // constructor parameter, including the frame, at whatever default the constructor gives.
        IndividualNumberResourceNormal(
            guideDrawable = R.drawable.nordario__guide_normal_side,
            guideString = R.string.nordario__commonCapture_instruction_side
        )
    }

    factory<IndividualNumberResourceNormal>(
        named(IdDocumentShootingPage.qualifierName(IndividualNumberReaderDataPageNormal::class, DetectType.BACK))
    ) {
        IndividualNumberResourceNormal(
            FrameDrawable(R.drawable.nordario__frame_normal_individual_number_card_back, R.drawable.nordario__frame_normal_individual_number_card_back_ok),
            R.drawable.nordario__guide_normal_individual_number_card_back,
            R.string.nordario__commonCapture_instruction_back
        )
    }
}
