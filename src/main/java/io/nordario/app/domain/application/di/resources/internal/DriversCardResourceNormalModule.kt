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
  // Each side is its own definition, keyed by a qualifier built from the page class and
  // DetectType. A lookup must build the same qualifier or resolution fails. Being a factory, it
  // creates a new resource on every request.
  factory<DriversCardResourceNormal>(named(IdDocumentShootingPage.qualifierName(DriversCardReaderDataPageNormal::class, DetectType.FRONT))) {
    DriversCardResourceNormal(
      cardImage = FrameDrawable(
          outFrame = R.drawable.nordario__frame_normal_drivers_license_front,
          inFrame = R.drawable.nordario__frame_normal_drivers_license_front_ok)
        ,
        instructionDrawable = R.drawable.nordario__guide_normal_drivers_license_front,
        instructionTitle = R.string.nordario__commonCapture_instruction_front,
    )
  }
  // The side view passes no cardImage, so the constructor default is used instead of a frame pair.
  factory<DriversCardResourceNormal>(named(IdDocumentShootingPage.qualifierName(DriversCardReaderDataPageNormal::class, DetectType.SIDE))) {
    DriversCardResourceNormal(
        instructionDrawable = R.drawable.nordario__guide_normal_side,
        instructionTitle = R.string.nordario__commonCapture_instruction_side,
    )
  }
  factory<DriversCardResourceNormal>(named(IdDocumentShootingPage.qualifierName(DriversCardReaderDataPageNormal::class, DetectType.BACK))) {
    DriversCardResourceNormal(
      cardImage = FrameDrawable(
          outFrame = R.drawable.nordario__frame_normal_drivers_license_back,
          inFrame = R.drawable.nordario__frame_normal_drivers_license_back_ok)
        ,
        instructionDrawable = R.drawable.nordario__guide_normal_drivers_license_back,
        instructionTitle = R.string.nordario__commonCapture_instruction_back,
    )
  }
}
