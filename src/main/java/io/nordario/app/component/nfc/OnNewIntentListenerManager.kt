/*
 * A ListenerManager that hands each Intent to a listener's onNewIntent.
 */
package io.nordario.app.component.nfc

import android.content.Intent

class OnNewIntentListenerManager :
    ListenerManager<OnNewIntentListener, Intent>({ listener, arg ->
        listener.onNewIntent(arg)
    })
