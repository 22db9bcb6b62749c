/*
 * Binds one DrivingHistoryCertificateResource per DetectType (front, side, back) for
 * DrivingHistoryCertificatePage in Koin, each under a qualifier built by
 * IdDocumentShootingPage.qualifierName from the page class and the side. Every entry sets a single
 * frame drawable, a guide image, an instruction string, a direction string and three checklist
 * strings. Only the first four vary with the side, while check1 to check3 are the same glare,
 * whole-document and face/name items on all three.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.DrivingHistoryCertificatePage
import io.nordario.app.domain.model.document.type.DrivingHistoryCertificateResource
import org.koin.core.qualifier.named
import org.koin.dsl.module

val drivingHistoryCertificateCardResourceModule = module {

  // All three bindings share the same type, so resolving DrivingHistoryCertificateResource reaches
  // this front entry only with this exact qualifier.
  factory<DrivingHistoryCertificateResource>(named(
      IdDocumentShootingPage.qualifierName(
        DrivingHistoryCertificatePage::class,
        DetectType.FRONT
      ))) {
    DrivingHistoryCertificateResource(
      frameDrawable = R.drawable.nordario__frame_drivers_license_front,
      guideDrawable = R.drawable.nordario__guide_driver_front,
      guideString = R.string.nordario__nomemoCardCapture_instruction_front,
      directionString = R.string.nordario__memoCardCapture_frame_front,
      check1 = R.string.nordario__commonCapture_checklist_glare,
      check2 = R.string.nordario__commonCapture_checklist_wholeDocument,
      check3 = R.string.nordario__commonCapture_checklist_faceName
    )
  }

  factory<DrivingHistoryCertificateResource>(
    named(
      IdDocumentShootingPage.qualifierName(
        DrivingHistoryCertificatePage::class,
        DetectType.SIDE
      )
    )
  ) {
    // The frame and guide here are side-specific drawables, unlike the side entries in the normal
    // modules, which set no frame at all.
    DrivingHistoryCertificateResource(
      frameDrawable = R.drawable.nordario__frame_drivers_license_side,
      guideDrawable = R.drawable.nordario__guide_driver_side,
      guideString = R.string.nordario__nomemoCardCapture_instruction_side,
      directionString = R.string.nordario__memoCardCapture_frame_side,
      check1 = R.string.nordario__commonCapture_checklist_glare,
      check2 = R.string.nordario__commonCapture_checklist_wholeDocument,
      check3 = R.string.nordario__commonCapture_checklist_faceName
    )
  }

  factory<DrivingHistoryCertificateResource>(
    named(
      IdDocumentShootingPage.qualifierName(
        DrivingHistoryCertificatePage::class,
        DetectType.BACK
      )
    )
  ) {
    // The back entry uses the back counterparts of the front resources and keeps the same three
    // checklist items.
    DrivingHistoryCertificateResource(
      frameDrawable = R.drawable.nordario__frame_drivers_license_back,
      guideDrawable = R.drawable.nordario__guide_driver_back,
      guideString = R.string.nordario__nomemoCardCapture_instruction_back,
      directionString = R.string.nordario__memoCardCapture_frame_back,
      check1 = R.string.nordario__commonCapture_checklist_glare,
      check2 = R.string.nordario__commonCapture_checklist_wholeDocument,
      check3 = R.string.nordario__commonCapture_checklist_faceName
    )
  }
}
