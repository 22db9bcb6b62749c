package io.nordario.app.domain.model

/**
 * Data container showing the notification registration status
 *
 * @property notificationSetting Indicates whether notifications are enabled or not.
 * @property isPostPermissionRequired `true` if a POST notification permission prompt is needed.
 */
data class NotificationRegistrationStatus(
    val notificationSetting: NotificationSetting,
    val isPostPermissionRequired: Boolean = false
)
