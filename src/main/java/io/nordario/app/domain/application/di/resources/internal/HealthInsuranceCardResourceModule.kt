/*
 * Registers three Koin factories that build a HealthInsuranceCardResource for the front, side and
 * back captures of HealthInsuranceCardPage, each under a qualifier from
 * IdDocumentShootingPage.qualifierName with the page class and a DetectType. A caller resolving
 * the resource type must pass the matching qualifier to pick a side, and a fresh instance is
 * created on each lookup. Every entry carries the same three checklist strings, while the frame,
 * guide image, instruction and direction strings follow the side.
 */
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

  factory<HealthInsuranceCardResource>(named(IdDocumentShootingPage.qualifierName(HealthInsuranceCardPage::class, DetectType.FRONT))) {
    // Front and back both use the frame named for the residence certificate. Only the side view
    // has its own frame, nordario__frame_document_side.
    HealthInsuranceCardResource(
      frameDrawable = R.drawable.nordario__frame_residence_certificate,
      guideDrawable = R.drawable.nordario__guide_health_insurance_front,
      guideString = R.string.nordario__nomemoCardCapture_instruction_front,
      directionString = R.string.nordario__memoCardCapture_frame_front,
      check1 = R.string.nordario__commonCapture_checklist_glare,
      check2 = R.string.nordario__commonCapture_checklist_wholeDocument,
      check3 = R.string.nordario__commonCapture_checklist_faceName
    )
  }
  // In the side entry, the guide image and the instruction and direction strings switch to their
  // side forms, alongside the separate side frame.
  factory<HealthInsuranceCardResource>(named(IdDocumentShootingPage.qualifierName(HealthInsuranceCardPage::class, DetectType.SIDE))) {
    HealthInsuranceCardResource(
      frameDrawable = R.drawable.nordario__frame_document_side,
      guideDrawable = R.drawable.nordario__guide_health_insurance_side,
      guideString = R.string.nordario__nomemoCardCapture_instruction_side,
      directionString = R.string.nordario__memoCardCapture_frame_side,
      check1 = R.string.nordario__commonCapture_checklist_glare,
      check2 = R.string.nordario__commonCapture_checklist_wholeDocument,
      check3 = R.string.nordario__commonCapture_checklist_faceName
    )
  }
  // The back entry shares the front's frame drawable, so changing that drawable changes both
  // captures; only the guide and the two strings differ.
  factory<HealthInsuranceCardResource>(named(IdDocumentShootingPage.qualifierName(HealthInsuranceCardPage::class, DetectType.BACK))) {
    HealthInsuranceCardResource(
      frameDrawable = R.drawable.nordario__frame_residence_certificate,
      guideDrawable = R.drawable.nordario__guide_health_insurance_back,
      guideString = R.string.nordario__nomemoCardCapture_instruction_back,
      directionString = R.string.nordario__memoCardCapture_frame_back,
      check1 = R.string.nordario__commonCapture_checklist_glare,
      check2 = R.string.nordario__commonCapture_checklist_wholeDocument,
      check3 = R.string.nordario__commonCapture_checklist_faceName
    )
  }
}
