/*
 * Registers one Koin factory that yields the back-side resources for
 * IndividualNumberReaderDataPageNormalBack, resolved through the qualifier built from that page
 * class and DetectType.BACK.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.FrameDrawable
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.normal.IndividualNumberReaderDataPageNormalBack
import io.nordario.app.domain.model.document.type.normal.IndividualNumberResourceNormalBack
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * IndividualNumberBackNormal情報（裏）を取得するモジュール
 */
val individualNumberBackResourceNormalModule = module {
    factory<IndividualNumberResourceNormalBack>(
        named(IdDocumentShootingPage.qualifierName(IndividualNumberReaderDataPageNormalBack::class, DetectType.BACK))
    ) {
        // The arguments are positional: a frame pair of the normal frame and then its _ok variant,
        // then the guide drawable, then the instruction string. The last two are both plain
        // resource ints, so swapping them would still compile.
        IndividualNumberResourceNormalBack(
            FrameDrawable(R.drawable.nordario__frame_normal_individual_number_card_back, R.drawable.nordario__frame_normal_individual_number_card_back_ok),
            R.drawable.nordario__guide_normal_individual_number_card_back,
            R.string.nordario__mnCardBackCapture_instruction
        )
    }
}
