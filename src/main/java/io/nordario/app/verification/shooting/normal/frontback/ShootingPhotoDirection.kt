/*
 * Wraps one IdDocumentShootingNormalData value as a ShootingAction. Equality, hash and text depend
 * only on that value, so two directions built from equal data compare equal and hash alike.
 */
package io.nordario.app.verification.shooting.normal.frontback

import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData

class ShootingPhotoDirection(val shootingData: IdDocumentShootingNormalData) : ShootingAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShootingPhotoDirection) return false
        if (shootingData != other.shootingData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shootingData.hashCode()
        return result
    }

    override fun toString(): String {
        // Labelled ShootingPhoto rather than with the full class name.
        return "ShootingPhoto(shootingData=$shootingData)"
    }
}
