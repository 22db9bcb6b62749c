/*
 * Navigation event whose equality and hash come only from shootingData. TutorialFragment's
 * shooting handler passes it to showShootingFallback, while its card handler throws on it.
 */
package io.nordario.app.verification.tutorial

import io.nordario.app.domain.model.document.CardData

internal class MemoEvent(val shootingData: CardData<*>) : TutorialDirections() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemoEvent) return false

        if (shootingData != other.shootingData) return false

        return true
    }

    override fun hashCode(): Int {
        return shootingData.hashCode()
    }

    override fun toString(): String {
        return "Memo(shootingData=$shootingData)"
    }
}
