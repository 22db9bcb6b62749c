package io.nordario.app.verification.shooting.fallback.mynumber

import androidx.lifecycle.ViewModel
import io.nordario.app.verification.R

/**
 * マイナンバーカードの撮影（フォールバック側）表裏確認画面（[MyNumberCameraConfirmFallbackActivity]）のViewModelクラス。
 */
class MyNumberCameraConfirmFallbackViewModel : ViewModel() {
    /** カード裏面撮影画面の遷移先ID */
    val cardBackCaptureId = R.id.shootingFallBackCameraFragment

    /** カード裏面確認画面の遷移先ID */
    val cardBackImageConfirmId = R.id.shootingFallBackCameraConfirmFragment
}
