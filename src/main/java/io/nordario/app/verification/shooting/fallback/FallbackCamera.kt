/*
 * Another FallbackState variant holding one ShootingData as cardData, compared by value.
 */
package io.nordario.app.verification.shooting.fallback

import io.nordario.app.domain.model.document.ShootingData

data class FallbackCamera(val cardData: ShootingData) : FallbackState()
