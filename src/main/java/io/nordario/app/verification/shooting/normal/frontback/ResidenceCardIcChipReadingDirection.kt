/*
 * Carries one ResidenceCardIcChipReadingShootingData value as a ShootingAction. Equals, hashCode
 * and toString depend only on that value, so instances built from equal data are interchangeable
 * in comparisons and hashed collections.
 */
package io.nordario.app.verification.shooting.normal.frontback

import io.nordario.app.domain.model.document.shooting.ResidenceCardIcChipReadingShootingData

class ResidenceCardIcChipReadingDirection(val shootingData: ResidenceCardIcChipReadingShootingData) : ShootingAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResidenceCardIcChipReadingDirection) return false
        if (shootingData != other.shootingData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shootingData.hashCode()
        return result
    }

    override fun toString(): String {
        // Printed under the shorter label ResidenceCardIcChipReading rather than the class name.
        return "ResidenceCardIcChipReading(shootingData=$shootingData)"
    }
}
