package io.nordario.app.verification.shooting.normal

import io.nordario.app.domain.model.AppErrorDetail

/**
 * 個々の撮影画像に紐づく何らかのエラー状態を表す sealed クラス。
 */
sealed class ShootingError(
    val detail: AppErrorDetail?
) : RuntimeException(detail?.message, detail?.reason) {
    /** エラーが原因で撮影された画像がない。 */
    class NoPhoto : ShootingError(null)

    /** 撮影された写真にグレア（光の反射）があった。 */
    class Glare : ShootingError(null)

    /** 写真の領域が画面内に収まっていない。 */
    class LostTarget : ShootingError(null)

    /** 住基のQRがなかった */
    class NoJukiQR : ShootingError(null)

    /** QRのデコードができなかった/QRが存在しなかった */
    class NoQR : ShootingError(null)

    /** 不適切なタイプのQRが指定された */
    class InappropriateQR(detail: AppErrorDetail? = null) : ShootingError(detail)
}
