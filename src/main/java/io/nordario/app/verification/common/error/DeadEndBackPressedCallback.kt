/*
 * Consumes back presses for DeadEndErrorActivity, enabled from construction, ending the flow as a
 * cancellation.
 */
package io.nordario.app.verification.common.error

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import io.nordario.sdk.Canceled

/**
 * 戻る操作時にキャンセルを通知して画面を終了する
 */
class DeadEndBackPressedCallback(
    private val activity: DeadEndErrorActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.sdkEventManager.notifyCanceled(Canceled())
        // The result is set before finish() so the caller gets RESULT_CANCELED, with the
        // activity's intent reused and flagged is_finish.
        activity.setResult(Activity.RESULT_CANCELED, activity
            .intent.apply {
                putExtra("is_finish", true)
            }
        )

        activity.finish()
    }
}
