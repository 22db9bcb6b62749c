/*
 * A FallbackState that carries one ShootingData as cardData, with data-class equality.
 */
package io.nordario.app.verification.shooting.fallback

import io.nordario.app.domain.model.document.ShootingData

data class Confirm(val cardData: ShootingData) : FallbackState()
