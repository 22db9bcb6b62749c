/*
 * Registers in Koin how to build the capture resources for the back of the card page typed
 * IndividualNumberBackPage. One factory is keyed by that page class together with DetectType.BACK,
 * and it returns a new IndividualNumberBackResource of drawable and string ids each time it is
 * resolved.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.IndividualNumberBackPage
import io.nordario.app.domain.model.document.type.IndividualNumberBackResource
import org.koin.core.qualifier.named
import org.koin.dsl.module

val individualNumberBackResourceModule = module {
    // A lookup reaches this definition only if it passes this same page class and DetectType.BACK
    // to qualifierName.
    factory<IndividualNumberBackResource>(
        named(IdDocumentShootingPage.qualifierName(IndividualNumberBackPage::class, DetectType.BACK))
    ) {
        IndividualNumberBackResource(
            frameDrawable = R.drawable.nordario__frame_individual_number_card_back,
            guideDrawable = R.drawable.nordario__guide_mynumber_back,
            guideString = R.string.nordario__memoCardCapture_instruction_back,
            individualGuideString = R.string.nordario__nomemoCardCapture3_instruction_myNumber,
            directionString = R.string.nordario__memoCardCapture_frame_back,
            check1 = R.string.nordario__commonCapture_checklist_glare,
            check2 = R.string.nordario__commonCapture_checklist_wholeDocument,
            check3 = R.string.nordario__commonCapture_checklist_faceName
        )
    }
}
