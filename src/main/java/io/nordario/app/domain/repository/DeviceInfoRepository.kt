/*
 * Declares device-side values the app reads: the running app version, NFC availability and
 * notification permission state. It also has a writable permission-required flag and a suspending
 * call that sets up the notification channel.
 */
package io.nordario.app.domain.repository

import io.nordario.app.domain.model.AppVersion
import io.nordario.app.domain.model.NotificationRegistrationStatus

interface DeviceInfoRepository {
    /**
     * 現在のアプリバージョンを取得
     */
    val currentAppVersion: AppVersion

    /**
     * NFCが利用可能かどうかの判定
     *
     * @return NFCが利用可能ならtrue、不可能、または判断不能ならfalse
     */
    val isNfcAvailable: Boolean

    /**
     * ポスト通知許諾状態の取得
     *
     * @return 通知許諾状態
     */
    suspend fun getNotificationStatus(): NotificationRegistrationStatus

    /**
     * ポスト通知許諾が必要かどうか
     */
    var isPostPermissionRequired: Boolean

    /**
     * 通知用チャンネルの作成
     */
    suspend fun createNotificationChannel()
}
