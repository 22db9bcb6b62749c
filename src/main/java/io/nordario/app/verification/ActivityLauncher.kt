package io.nordario.app.verification

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

/**
 * Launches activities through [activityResultLauncher].
 */
internal class ActivityLauncher(
    private val activityResultLauncher: ActivityResultLauncher<Intent>,
) {
    /**
     * Launch specified intent, marking it as a process entry when [isProcessEntry] is set.
     */
    fun launchIntent(intent: Intent, isProcessEntry: Boolean) {

        // Modifies the caller's intent; when false, no extra is added and any existing one is
        // kept.
        if (isProcessEntry) {
            intent.putExtra("is_process_entry_activity", true)
        }

        activityResultLauncher.launch(intent)
    }
}
