/*
 * Stores a trading-mode string per user in private shared preferences. The key is a fixed prefix
 * plus the SHA-256 hex of the email, so the raw email never appears in a key. Reads for unknown
 * users return LIVE.
 */
package com.veldevio.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.pridevia.util.TradingMode

import java.security.MessageDigest

class UserModeManager(context: Context) {
    private val sharedPrefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    
    private fun hashEmail(email: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(email.toByteArray())
        // Each byte becomes two lowercase hex digits, giving 64 characters. Emails that differ
        // only in case hash differently.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    fun saveUserMode(
        email: String?,
        mode: String
    ) {
        // A null email saves nothing.
        email?.let {
            val hashedEmail = hashEmail(it)
            sharedPrefs.edit { putString(KEY_MODE_PREFIX + hashedEmail, mode) }
        }
    }

    fun getUserMode(email: String): String {
        val hashedEmail = hashEmail(email)
        // A missing key yields DEFAULT_MODE; the elvis only guards the nullable return type.
        return sharedPrefs.getString(KEY_MODE_PREFIX + hashedEmail, DEFAULT_MODE) ?: DEFAULT_MODE
    }
    
    companion object {
        private const val PREFS_NAME = "user_prefs"
        private const val KEY_MODE_PREFIX = "user_mode_"
        private val DEFAULT_MODE = TradingMode.LIVE.toString() // Default mode if none saved
    }
}
