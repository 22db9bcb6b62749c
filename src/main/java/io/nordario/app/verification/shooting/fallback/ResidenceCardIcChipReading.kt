package io.nordario.app.verification.shooting.fallback

import io.nordario.app.domain.model.document.shooting.ResidenceCardIcChipReadingShootingData

/**
 * フォールバック画面の種類：在留カードのICチップ読み取り
 */
internal data class ResidenceCardIcChipReading(
  val shootingData: ResidenceCardIcChipReadingShootingData,
) : FallbackState()
