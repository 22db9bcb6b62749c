/*
 * Turns the verification SDK's callbacks into updates on the live-account activity: completion
 * marks all documents confirmed and shows the DONE step, and some cancellations close the form.
 */
package com.veldevio.views.liveAccountViews

import android.text.TextUtils
import io.nordario.sdk.NordarioVerificationException
import io.nordario.sdk.NordarioVerificationSDK

class VerificationListener internal constructor(
    private val activity: LiveAccountActivity
) : NordarioVerificationSDK.Listener {
    override fun onCompleted() {
        activity.hideWaitPanel()
        activity.allDocumentsConfirmed = true
        activity.showStep("DONE", false)
    }

    /**
     * Individual submissions change nothing; only completion updates the activity.
     */
    override fun onDocumentSubmitted() {
    }

    // The form is closed only when the cancellation carries no message.
    override fun onCanceled(e: NordarioVerificationException) {
        // TextUtils.isEmpty counts both a null and an empty message as no message.
        if (TextUtils.isEmpty(e.message)) {
            activity.closeForm()
        }
    }
}
