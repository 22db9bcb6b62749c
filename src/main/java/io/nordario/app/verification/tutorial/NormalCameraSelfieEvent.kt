/*
 * Navigation event with value equality on cardData. TutorialFragment's card handler opens the
 * smiling selfie camera for it, while its shooting handler throws on it.
 */
package io.nordario.app.verification.tutorial

import io.nordario.app.domain.model.document.CardData

internal class NormalCameraSelfieEvent(val cardData: CardData<*>) : TutorialDirections() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NormalCameraSelfieEvent) return false

        if (cardData != other.cardData) return false

        return true
    }

    override fun hashCode(): Int {
        return cardData.hashCode()
    }

    override fun toString(): String {
        return "NormalCameraSelfie(cardData=$cardData)"
    }
}
