/*
 * Back handler, created disabled, that tells listeners of a cancel, flags the intent with
 * is_finish and finishes with RESULT_CANCELED.
 */
package io.nordario.sdk

import android.app.Activity
import androidx.activity.OnBackPressedCallback

internal class CanceledBackPressCallback(
    private val activity: BaseProcessEntryActivity
) : OnBackPressedCallback(false) {

    override fun handleOnBackPressed() {
        activity.eventManager.notifyCanceled(Canceled())
        activity.intent.putExtra("is_finish", true)
        activity.setResult(Activity.RESULT_CANCELED, activity.intent)
        activity.finish()
    }
}
