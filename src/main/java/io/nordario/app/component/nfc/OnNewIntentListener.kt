/*
 * Callback that receives an Intent delivered as a new intent.
 */
package io.nordario.app.component.nfc

import android.content.Intent

interface OnNewIntentListener {
    fun onNewIntent(intent: Intent)
}
