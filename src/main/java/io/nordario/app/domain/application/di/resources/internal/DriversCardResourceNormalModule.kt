/*
 * Registers three Koin factory bindings that build a DriversCardResourceNormal for the front, side
 * and back captures of DriversCardReaderDataPageNormal. Each binding's qualifier comes from
 * IdDocumentShootingPage.qualifierName with the page class and a DetectType, so a caller must
 * resolve with that same pair to get the matching frames, guide image and instruction text. A
 * factory builds a new object on each lookup.
 */
package io.nordario.app.domain.application.di.resources.internal

import io.nordario.app.domain.R
import io.nordario.app.domain.model.DetectType
import io.nordario.app.domain.model.document.FrameDrawable
import io.nordario.app.domain.model.document.shooting.IdDocumentShootingPage
import io.nordario.app.domain.model.document.type.normal.DriversCardReaderDataPageNormal
import io.nordario.app.domain.model.document.type.normal.DriversCardResourceNormal
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * 運転免許証リソースモジュール
 *
 */
val driversCardResourceNormalModule = module {
  factory<DriversCardResourceNormal>(named(IdDocumentShootingPage.qualifierName(DriversCardReaderDataPageNormal::class, DetectType.FRONT))) {
    DriversCardResourceNormal(
      frameDrawable = FrameDrawable(
          normal = R.drawable.nordario__frame_normal_drivers_license_front,
          ok = R.drawable.nordario__frame_normal_drivers_license_front_ok)
        ,
        guideDrawable = R.drawable.nordario__guide_normal_drivers_license_front,
        guideString = R.string.nordario__commonCapture_instruction_front,
    )
  }
  // The side entry passes no frameDrawable, so the constructor's default for that parameter
  // applies; only the guide image and text are side-specific here.
  factory<DriversCardResourceNormal>(named(IdDocumentShootingPage.qualifierName(DriversCardReaderDataPageNormal::class, DetectType.SIDE))) {
    DriversCardResourceNormal(
        guideDrawable = R.drawable.nordario__guide_normal_side,
        guideString = R.string.nordario__commonCapture_instruction_side,
    )
  }
  // The back entry mirrors the front, swapping each front resource for its back counterpart,
  // including both the normal and the ok frame.
  factory<DriversCardResourceNormal>(named(IdDocumentShootingPage.qualifierName(DriversCardReaderDataPageNormal::class, DetectType.BACK))) {
    DriversCardResourceNormal(
      frameDrawable = FrameDrawable(
          normal = R.drawable.nordario__frame_normal_drivers_license_back,
          ok = R.drawable.nordario__frame_normal_drivers_license_back_ok)
        ,
        guideDrawable = R.drawable.nordario__guide_normal_drivers_license_back,
        guideString = R.string.nordario__commonCapture_instruction_back,
    )
  }
}
