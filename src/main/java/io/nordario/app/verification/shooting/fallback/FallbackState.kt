package io.nordario.app.verification.shooting.fallback

import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.model.document.shooting.ResidenceCardIcChipReadingShootingData

/**
 * What the fallback screens do next, posted once by ShootingFallbackViewModel (the camera and the
 * confirm fragments share it through the activity).
 */
sealed class FallbackState

/** Back to the fallback camera for the next page (count-number shooting or a multi-page card). */
data class FallbackCameraStep(val cardData: ShootingData) : FallbackState() {
    override fun toString(): String = "FallbackCamera(cardData=$cardData)"
}

/** A page was shot: show it for confirmation. */
data class ConfirmStep(val cardData: ShootingData) : FallbackState() {
    override fun toString(): String = "Confirm(cardData=$cardData)"
}

/** フォールバック画面の種類：在留カードのICチップ読み取り (the card goes on to the IC chip tutorial). */
data class ResidenceCardIcChipReadingFallback(
    val shootingData: ResidenceCardIcChipReadingShootingData,
) : FallbackState() {
    override fun toString(): String = "ResidenceCardIcChipReading(shootingData=$shootingData)"
}

/** The shooting is submitted: the process flow goes on to its next step. */
object DefaultFallbackState : FallbackState()
