/*
 * Saves and removes string values in a private preferences file of its own, keyed by each entity's
 * preferenceKey.
 */
package io.nordario.app.infrastructure.db

import android.content.Context
import android.content.SharedPreferences

internal class VerificationPreferences(context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("io.nordario.verification.preference", Context.MODE_PRIVATE)

    /**
     * A new value overwrites any earlier one under the same key.
     */
    fun setValue(key: DataStoreKeyEntity, value: String) = preferences.edit().putString(key.preferenceKey, value).apply()
    fun removeValue(key: DataStoreKeyEntity) = preferences.edit().remove(key.preferenceKey).apply()
}
