/*
 * Answers device and app questions for the domain layer by querying Android system services and
 * the settings preferences: the app version from the package manager, the default notification
 * channel, whether notifications can reach the user, and whether NFC is on. The version is read
 * once and cached, while the other members query the system on every call. getNotificationStatus
 * counts a missing default channel as enabled, so until createNotificationChannel has run its
 * result rests only on the app-level notification switch. The post-permission flag is read from
 * preferences only on API 33 and later.
 */
package io.nordario.app.infrastructure.datasource

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.nfc.NfcManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.PackageInfoCompat
import io.nordario.app.domain.model.AppVersion
import io.nordario.app.domain.model.NotificationRegistrationStatus
import io.nordario.app.domain.model.NotificationSetting
import io.nordario.app.domain.repository.DeviceInfoRepository
import io.nordario.app.infrastructure.R
import io.nordario.app.infrastructure.db.SettingsPreferences

internal class DeviceInfoRepositoryImpl(
    private val app: Application,
    private val settingsPref: SettingsPreferences,
) : DeviceInfoRepository {
    /**
     * Built on first access and then kept. If versionName is null, the IllegalStateException
     * reaches the caller, and because Kotlin's lazy does not cache a failure, the next access
     * tries again.
     */
    private val appVersionLazy: Lazy<AppVersion> = lazy {
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        val packageVersionName = info.versionName ?: throw IllegalStateException("PackageInfo.versionName is null")
        AppVersion(name = AppVersion.Name(packageVersionName), code = AppVersion.Code(PackageInfoCompat.getLongVersionCode(info)))
    }

    override suspend fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // すでに作られてたら作らない
            val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val foundChannel = manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id))
            // Returning here leaves an existing channel untouched, including any importance the
            // user has changed.
            if (foundChannel != null) return

            val id = app.getString(R.string.default_notification_channel_id)
            val name = app.getString(R.string.nordario__androidSyetem_notificationsCategory_results)
            val channel =
                NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH) // 音をなしにしたり詳細を設定可能IMPORTANCE_LOW
            manager.createNotificationChannel(channel)
        }
    }

    override val currentAppVersion: AppVersion get() {
        return appVersionLazy.value
    }

    override suspend fun getNotificationStatus(): NotificationRegistrationStatus {
        val enabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8, API 26 以降はチャンネルの重要度もチェックする
            val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id))
            // A null channel gives null != IMPORTANCE_NONE, which is true, so a channel that does
            // not exist yet counts as enabled.
            val enabledChannel = channel?.importance != NotificationManager.IMPORTANCE_NONE
            enabledChannel && notificationManagerCompat().areNotificationsEnabled()
        } else {
            notificationManagerCompat().areNotificationsEnabled()
        }
        val setting = if (enabled) NotificationSetting.On else NotificationSetting.Off
        return NotificationRegistrationStatus(
            notificationSetting = setting,
            isPostPermissionRequired = isPostPermissionRequired,
        )
    }

    override val isNfcAvailable: Boolean get() {
        val nfcManager = app.getSystemService(Context.NFC_SERVICE) as? NfcManager
        // Gives false when the NFC service is absent, when the device has no adapter, or when NFC
        // is switched off.
        return nfcManager?.defaultAdapter?.isEnabled ?: false
    }

    override var isPostPermissionRequired: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13, API 33 以降はパーミッションが必要
            settingsPref.preferences.getBoolean("postPermissionRequired", true)
        } else {
            // Below API 33 the stored flag is ignored and this branch returns false.
            false
        }
        set(required) {
            // The getter reads key postPermissionRequired with a default of true, so on API 33+ a
            // flag that was never written means the permission is still required.
            settingsPref.setPostPermissionRequired(required)
        }

    private fun notificationManagerCompat(): NotificationManagerCompat = NotificationManagerCompat.from(app)
}
