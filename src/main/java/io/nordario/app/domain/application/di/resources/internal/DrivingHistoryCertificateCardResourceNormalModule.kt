/*
 * Supplies Koin factories for the three capture sides of DrivingHistoryCertificatePageNormal, each
 * keyed by IdDocumentShootingPage.qualifierName with the page class and a DetectType. The front
 * and back resources pair a normal and an ok frame drawable with a guide image and an instruction
 * string. They reuse the exact drawable and string IDs of the normal drivers card module; only the
 * bound type and the page class in the qualifier differ.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.FrameDrawable
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.normal.DrivingHistoryCertificatePageNormal
import io.nordario.app.domain.model.document.type.normal.DrivingHistoryCertificateResourceNormal
import org.koin.core.qualifier.named
import org.koin.dsl.module

val drivingHistoryCertificateCardResourceNormalModule = module {

  factory<DrivingHistoryCertificateResourceNormal>(named(
    IdDocumentShootingPage.qualifierName(
      DrivingHistoryCertificatePageNormal::class,
      DetectType.FRONT
    ))) {
    DrivingHistoryCertificateResourceNormal(
      frameDrawable = FrameDrawable(
          normal = R.drawable.nordario__frame_normal_drivers_license_front,
          ok = R.drawable.nordario__frame_normal_drivers_license_front_ok)
        ,
      guideDrawable = R.drawable.nordario__guide_normal_drivers_license_front,
      guideString = R.string.nordario__commonCapture_instruction_front,
    )
  }

  factory<DrivingHistoryCertificateResourceNormal>(
    named(
      IdDocumentShootingPage.qualifierName(
        DrivingHistoryCertificatePageNormal::class,
        DetectType.SIDE
      )
    )
  ) {
    // No frameDrawable is given, so the side resource falls back to the constructor's default for
    // that parameter.
    DrivingHistoryCertificateResourceNormal(
      guideDrawable = R.drawable.nordario__guide_normal_side,
      guideString = R.string.nordario__commonCapture_instruction_side,
    )
  }

  factory<DrivingHistoryCertificateResourceNormal>(
    named(
      IdDocumentShootingPage.qualifierName(
        DrivingHistoryCertificatePageNormal::class,
        DetectType.BACK
      )
    )
  ) {
    // The back entry uses the same resources as the front entry, with back replacing front in
    // every ID.
    DrivingHistoryCertificateResourceNormal(
      frameDrawable = FrameDrawable(
        normal = R.drawable.nordario__frame_normal_drivers_license_back,
        ok = R.drawable.nordario__frame_normal_drivers_license_back_ok)
      ,
      guideDrawable = R.drawable.nordario__guide_normal_drivers_license_back,
      guideString = R.string.nordario__commonCapture_instruction_back,
    )
  }
}
