/*
 * Wraps one IdDocumentShootingNormalData value as a ShootingEvent. Equality, hash and text all
 * come from that single value, so two instances carrying equal data compare equal and hash alike.
 */
package io.nordario.app.verification.shooting.normal.frontback

import io.nordario.app.domain.model.document.shooting.IdDocumentShootingNormalData

class ConfirmDirection(val shootingData: IdDocumentShootingNormalData) : ShootingEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmDirection) return false
        if (shootingData != other.shootingData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shootingData.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed label is Confirm, not the class name, so logs show that shorter name.
        return "Confirm(shootingData=$shootingData)"
    }
}
