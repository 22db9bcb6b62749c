/*
 * Navigation event carrying the shooting data to PIN entry, emitted when no signing text was
 * fetched.
 */
package io.nordario.app.verification.tutorial.jpki.tis

import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData

/**
 * 署名用PINの入力画面へ遷移するイベント。
 */
data class InputSignerPinEvent(val shootingData: TisJpkiShootingData) : NavigationEventNames() {
    override fun toString(): String = "InputSignerPin(shootingData=$shootingData)"
}
