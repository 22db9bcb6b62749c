/*
 * Wraps count-shooting card data as a CountNumberOfShootingHolder and prints it as
 * Camera(cardData=…).
 */
package io.nordario.app.verification.shooting.countnumberofshooting

import io.nordario.app.domain.model.document.shooting.CountNumberShootingData

data class CameraItem(val cardData: CountNumberShootingData) : CountNumberOfShootingHolder() {
    override fun toString(): String = "Camera(cardData=$cardData)"
}
