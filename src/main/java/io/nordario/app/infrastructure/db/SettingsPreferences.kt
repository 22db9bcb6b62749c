/*
 * Writes settings to the private "settings" preferences file: two policy URLs kept as strings, a
 * permission flag and an account-deleted marker. Each setter uses apply(), so the value is visible
 * in memory at once and reaches disk asynchronously.
 */
package io.nordario.app.infrastructure.db

import android.content.Context
import android.content.SharedPreferences

import java.net.URI

internal class SettingsPreferences(context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * These defaults are fixed values that this class never writes to the file.
     */
    val defaultTermsOfUseUrl: String = "https://biz.sdkvendor.example/terms/identity/"

    val defaultPrivacyPolicyUrl: String = "https://biz.sdkvendor.example/privacy/identity/"

    fun setPrivacyPolicyUrl(value: URI) {
        preferences.edit().putString("privacyPolicyUrl", value.toString()).apply()
    }

    fun setTermsOfUseUrl(value: URI) {
        preferences.edit().putString("termsOfUseUrl", value.toString()).apply()
    }

    fun setPostPermissionRequired(value: Boolean) {
        preferences.edit().putBoolean("postPermissionRequired", value).apply()
    }

    /**
     * The marker is only ever set to true; nothing here clears it.
     */
    fun markAccountDeletedBefore() {
        preferences.edit().putBoolean("isAccountDeletedBefore", true).apply()
    }
}
