package io.nordario.app.domain.model

/**
 * Indicates whether notifications are enabled or not
 */
enum class NotificationSetting {
    /**
     * Only two states, so a when over this enum needs both branches.
     */
    On, Off
}
