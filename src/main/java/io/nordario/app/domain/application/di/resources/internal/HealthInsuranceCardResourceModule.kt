package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.HealthInsuranceCardPage
import io.nordario.app.domain.model.document.type.HealthInsuranceCardResource
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * 健康保険証リソースモジュール
 *
 */
val healthInsuranceCardResourceModule = module {

  // This module follows the same page-class-plus-DetectType qualifier as the other resource
  // modules. Resolving a side that has no definition here fails at lookup.
  factory<HealthInsuranceCardResource>(named(IdDocumentShootingPage.qualifierName(HealthInsuranceCardPage::class, DetectType.FRONT))) {
    // Front and back both use the frame named for the residence certificate. Only the side view
    // has its own frame, nordario__frame_document_side.
    HealthInsuranceCardResource(
      cardImage = R.drawable.nordario__frame_residence_certificate,
      instructionDrawable = R.drawable.nordario__guide_health_insurance_front,
      instructionTitle = R.string.nordario__nomemoCardCapture_instruction_front,
      judgeDescriptionString = R.string.nordario__memoCardCapture_frame_front,
      certificateCheckLightString = R.string.nordario__commonCapture_checklist_glare,
      certificateCheckCornerString = R.string.nordario__commonCapture_checklist_wholeDocument,
      certificateCheckDescriptionString = R.string.nordario__commonCapture_checklist_faceName
    )
  }
  factory<HealthInsuranceCardResource>(named(IdDocumentShootingPage.qualifierName(HealthInsuranceCardPage::class, DetectType.SIDE))) {
    // The glare, whole-document and face/name checklist strings are the same on all three sides.
    // They also match those in the driving history certificate module.
    HealthInsuranceCardResource(
      cardImage = R.drawable.nordario__frame_document_side,
      instructionDrawable = R.drawable.nordario__guide_health_insurance_side,
      instructionTitle = R.string.nordario__nomemoCardCapture_instruction_side,
      judgeDescriptionString = R.string.nordario__memoCardCapture_frame_side,
      certificateCheckLightString = R.string.nordario__commonCapture_checklist_glare,
      certificateCheckCornerString = R.string.nordario__commonCapture_checklist_wholeDocument,
      certificateCheckDescriptionString = R.string.nordario__commonCapture_checklist_faceName
    )
  }
  factory<HealthInsuranceCardResource>(named(IdDocumentShootingPage.qualifierName(HealthInsuranceCardPage::class, DetectType.BACK))) {
    HealthInsuranceCardResource(
      cardImage = R.drawable.nordario__frame_residence_certificate,
      instructionDrawable = R.drawable.nordario__guide_health_insurance_back,
      instructionTitle = R.string.nordario__nomemoCardCapture_instruction_back,
      judgeDescriptionString = R.string.nordario__memoCardCapture_frame_back,
      certificateCheckLightString = R.string.nordario__commonCapture_checklist_glare,
      certificateCheckCornerString = R.string.nordario__commonCapture_checklist_wholeDocument,
      certificateCheckDescriptionString = R.string.nordario__commonCapture_checklist_faceName
    )
  }
}
