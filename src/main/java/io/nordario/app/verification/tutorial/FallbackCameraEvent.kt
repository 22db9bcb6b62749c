/*
 * Navigation event carrying card data and compared by value: equals and hashCode use only
 * cardData. TutorialFragment's shooting handler routes it, while its card handler throws on it.
 */
package io.nordario.app.verification.tutorial

import io.nordario.app.domain.model.document.CardData

internal class FallbackCameraEvent(val cardData: CardData<*>) : TutorialDirections() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FallbackCameraEvent) return false

        if (cardData != other.cardData) return false

        return true
    }

    override fun hashCode(): Int {
        return cardData.hashCode()
    }

    override fun toString(): String {
        return "FallbackCamera(cardData=$cardData)"
    }
}
