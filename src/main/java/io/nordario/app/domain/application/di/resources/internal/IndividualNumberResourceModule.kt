/*
 * Registers three Koin factories for IndividualNumberResource, one each for DetectType FRONT, SIDE
 * and BACK, all keyed by IndividualNumberPage plus that side. Each resolve builds a fresh object
 * of resource ids. A caller picks the side by passing the matching DetectType to qualifierName,
 * and asking for a side or page class not listed here finds no definition from this module.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.IndividualNumberPage
import io.nordario.app.domain.model.document.type.IndividualNumberResource
import org.koin.core.qualifier.named
import org.koin.dsl.module

val individualNumberResourceModule = module {
    // The three entries share the type and the page class, so only the DetectType keeps their
    // qualifiers distinct. The same three commonCapture checklist strings are passed for every
    // side.
    factory<IndividualNumberResource>(qualifier = named(
        IdDocumentShootingPage.qualifierName(IndividualNumberPage::class, DetectType.FRONT))
    ) {
        IndividualNumberResource(
            frameDrawable = R.drawable.nordario__frame_individual_number_card_front,
            guideDrawable = R.drawable.nordario__guide_mynumber_front,
            guideString = R.string.nordario__nomemoCardCapture_instruction_front,
            directionString = R.string.nordario__memoCardCapture_frame_front,
            check1 = R.string.nordario__commonCapture_checklist_glare,
            check2 = R.string.nordario__commonCapture_checklist_wholeDocument,
            check3 = R.string.nordario__commonCapture_checklist_faceName
        )
    }

    factory<IndividualNumberResource>(named(
        IdDocumentShootingPage.qualifierName(IndividualNumberPage::class, DetectType.SIDE))
    ) {
        IndividualNumberResource(
            frameDrawable = R.drawable.nordario__frame_individual_number_card_side,
            guideDrawable = R.drawable.nordario__guide_mynumber_side,
            guideString = R.string.nordario__nomemoCardCapture_instruction_side,
            directionString = R.string.nordario__memoCardCapture_frame_side,
            check1 = R.string.nordario__commonCapture_checklist_glare,
            check2 = R.string.nordario__commonCapture_checklist_wholeDocument,
            check3 = R.string.nordario__commonCapture_checklist_faceName
        )
    }

    // This BACK key uses IndividualNumberPage, whereas IndividualNumberBackResourceModule
    // registers its back resource under IndividualNumberBackPage, so the two are reached through
    // different page classes. This entry also uses the nomemoCardCapture back instruction and has
    // no individualGuideString.
    factory<IndividualNumberResource>(
        named(IdDocumentShootingPage.qualifierName(IndividualNumberPage::class, DetectType.BACK))
    ) {
        IndividualNumberResource(
            frameDrawable = R.drawable.nordario__frame_individual_number_card_back,
            guideDrawable = R.drawable.nordario__guide_mynumber_back,
            guideString = R.string.nordario__nomemoCardCapture_instruction_back,
            directionString = R.string.nordario__memoCardCapture_frame_back,
            check1 = R.string.nordario__commonCapture_checklist_glare,
            check2 = R.string.nordario__commonCapture_checklist_wholeDocument,
            check3 = R.string.nordario__commonCapture_checklist_faceName
        )
    }
}
