package com.veldevio.views.liveAccountViews

import android.text.TextUtils
import android.util.Log
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.retrofit.showInfoDialog
import io.nordario.sdk.NordarioVerificationException
import io.nordario.sdk.NordarioVerificationSDK

class UploadDocListener internal constructor(private val fragment: UploadDocFragment) :
    NordarioVerificationSDK.Listener {

    override fun onDocumentSubmitted() {
    }

    /**
     * A cancel with a message shows an info dialog and stays on this screen. Without one, the flow
     * backs out if the fragment is still attached.
     */
    override fun onCanceled(e: NordarioVerificationException) {
        Log.d("sjksd","Trust Dock Canceled "+e.cause)
        if(!TextUtils.isEmpty(e.message)) {
            // The dialog is shown only while the fragment has an activity.
            fragment.activity?.supportFragmentManager?.let { fm ->
                showInfoDialog(
                    e.message,
                    Localizer.getValue("INFO", "Info"),null, fm)
            }
        } else {
            Log.d("sjksd","Trust Dock Finish ")
           if(fragment.activity!=null) {
               (fragment.activity as LiveAccountActivity).onBackPressed()
           }

        }

    }

    /**
     * Hides the wait panel and marks documents confirmed before the host advances past
     * "DOCUMENTS_UPLOAD". The host advances only while a LiveAccountActivity is attached.
     */
    override fun onCompleted() {
        Log.d("sjksd","Trust Dock Completed ")
        fragment.hideWaitPanel()
        fragment.allDocumentsConfirmed = true
        (fragment.activity as? LiveAccountActivity)?.let { it.showStep(it.nextStep("DOCUMENTS_UPLOAD"), false) }
    }

}
