/*
 * Tracks failed logins per email in encrypted shared preferences, keyed by the string
 * HashUtils.hashEmail returns for that email. recordFailedAttempt raises a counter and, from the
 * fifth failure on, stamps a lock time. isLockedOut and getRemainingLockTime read that stamp
 * against a 30-minute window. resetAttempts clears the counter and stamp and sets the captcha flag
 * to false. An empty hash makes the attempt and lock methods do nothing and report no lock.
 */
package com.pridevia.tradeinterceptormobile.utils

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.KeyStoreException

class LoginAttemptManager(context: Context) {

    private val PREF_NAME = "secure_prefs"

    private val ATTEMPT_PREFIX = "attempts_"

    private val LOCK_TIME_PREFIX = "locktime_"

    private val MAX_ATTEMPTS = 5

    /**
     * 1,800,000 ms, held as an Int and compared against Long elapsed times.
     */
    private val LOCK_DURATION = 30 * 60 * 1000 // 30 mins

    private val sharedPreferences = createSecurePrefs(context.applicationContext)

    /**
     * Only errors that shouldRecoverFromKeyStoreError accepts are recovered from; any other
     * exception escapes the constructor.
     */
    private fun createSecurePrefs(ctx: Context): SharedPreferences {
        return try {
            val key = MasterKey.Builder(ctx)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .setUserAuthenticationRequired(false)
                .build()

            EncryptedSharedPreferences.create(
                ctx,
                PREF_NAME,
                key,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            if (shouldRecoverFromKeyStoreError(e)) {
                Log.w("xzsdsd", "Corrupted Keystore or prefs detected. Resetting.", e)
                // Deleting the file drops every stored counter, lock time and captcha flag for all
                // emails.
                ctx.deleteSharedPreferences(PREF_NAME)

                val recoveryKey = MasterKey.Builder(ctx)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()

                EncryptedSharedPreferences.create(
                    ctx,
                    PREF_NAME,
                    recoveryKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            } else {
                throw e
            }
        }
    }

    /**
     * Matches by exception type, or by the text "Invalid key blob" in the error's message or its
     * direct cause's message; deeper causes are not checked.
     */
    private fun shouldRecoverFromKeyStoreError(error: Exception): Boolean {
        if (
            error is KeyStoreException || error is KeyPermanentlyInvalidatedException
        ) {
            return true
        }

        if (error.message?.contains("Invalid key blob", ignoreCase = true) == true) {
            return true
        }

        val cause = error.cause
        return cause != null && cause.message?.contains(
            "Invalid key blob",
            ignoreCase = true
        ) == true
    }

    /**
     * Returns the same instance this manager writes to, so callers share its keys.
     */
    fun getPreferences(): SharedPreferences = sharedPreferences

    fun recordFailedAttempt(email: String) {
        val hashedEmail = HashUtils.hashEmail(email)
        if (hashedEmail.isEmpty()) {
            return
        }

        // A missing counter reads as 0, so the first failure stores 1.
        val attempts = sharedPreferences.getInt(ATTEMPT_PREFIX + hashedEmail, 0) + 1

        sharedPreferences.edit()
            .putInt(ATTEMPT_PREFIX + hashedEmail, attempts)
            .apply()

        // The stamp is rewritten on every failure at or past five, so a sixth failure restarts the
        // 30-minute window.
        if (attempts >= MAX_ATTEMPTS) {
            sharedPreferences.edit()
                .putLong(LOCK_TIME_PREFIX + hashedEmail, System.currentTimeMillis())
                .apply()
        }
    }

    fun isLockedOut(email: String): Boolean {
        val hashedEmail = HashUtils.hashEmail(email)
        if (hashedEmail.isEmpty()) {
            return false
        }

        val lockTime = sharedPreferences.getLong(LOCK_TIME_PREFIX + hashedEmail, 0)
        Log.d("xzsdsd", "Lock time $lockTime -- $email")
        if (lockTime == 0L) {
            return false
        }


        val elapsed = System.currentTimeMillis() - lockTime
        Log.d("xzsdsd", "Elapsed time $elapsed")
        // Strictly greater: at exactly 1,800,000 ms the account still counts as locked.
        if (elapsed > LOCK_DURATION) {
            // Expiry is only acted on here, so an expired lock keeps its counter until this runs.
            resetAttempts(email)
            return false
        }

        return true
    }

    fun getRemainingLockTime(email: String): Long {
        val hashedEmail = HashUtils.hashEmail(email)
        if (hashedEmail.isEmpty()) {
            return 0
        }

        val lockTime = sharedPreferences.getLong(LOCK_TIME_PREFIX + hashedEmail, 0)

        if (lockTime == 0L) return 0

        val elapsed = System.currentTimeMillis() - lockTime
        // Integer division truncates, e.g. 1,799,000 ms left gives 29, and under a minute gives 0
        // while isLockedOut still returns true.
        return maxOf(0, LOCK_DURATION - elapsed) / (60 * 1000) // Return in minutes
    }

    fun getRemainingAttempts(email: String): Int {
        val hashedEmail = HashUtils.hashEmail(email)
        if (hashedEmail.isEmpty()) {
            return MAX_ATTEMPTS
        }

        val attempts = sharedPreferences.getInt(ATTEMPT_PREFIX + hashedEmail, 0)
        // The counter keeps growing past five, so six failures give -1.
        return MAX_ATTEMPTS - attempts
    }

    fun saveCaptchaRequired(email: String) {
        // Unlike the methods around it, there is no empty-hash check, so an empty hash still
        // writes the key "CaptchaRequired_".
        val captchaRequired = "CaptchaRequired_" + HashUtils.hashEmail(email)
        sharedPreferences.edit().putBoolean(captchaRequired, true).apply()
    }

    fun isCaptchaRequired(email: String): Boolean {
        val captchaRequired = "CaptchaRequired_" + HashUtils.hashEmail(email)
        return sharedPreferences.getBoolean(captchaRequired, false)
    }

    fun resetAttempts(email: String) {
        val hashedEmail = HashUtils.hashEmail(email)
        if (hashedEmail.isEmpty()) {
            return
        }

        sharedPreferences.edit()
            .remove(ATTEMPT_PREFIX + hashedEmail)
            .remove(LOCK_TIME_PREFIX + hashedEmail)
            .apply()

        val captchaRequired = "CaptchaRequired_" + hashedEmail
        // The flag is stored as false rather than removed, which isCaptchaRequired reads the same
        // as absent.
        sharedPreferences.edit().putBoolean(captchaRequired, false).apply()
    }

}
