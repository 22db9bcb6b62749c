/*
 * Navigation event carrying the shooting data to text confirmation, emitted when signing text was
 * fetched.
 */
package io.nordario.app.verification.tutorial.jpki.tis

import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData

/**
 * 署名用テキストを確認させる画面へ遷移するイベント。
 */
data class SigningTextConfirmEvent(val shootingData: TisJpkiShootingData) : NavigationEventNames() {
    override fun toString(): String = "SigningTextConfirm(shootingData=$shootingData)"
}
