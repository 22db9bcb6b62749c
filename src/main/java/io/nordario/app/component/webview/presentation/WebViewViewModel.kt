/*
 * Signals the activity to close: requestClose sets the LiveData value to Unit, and WebViewActivity
 * finishes on each observed value.
 */
package io.nordario.app.component.webview.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class WebViewViewModel : ViewModel() {
    private val mutableCloseEvent = MutableLiveData<Unit>()
    val closeEvent: LiveData<Unit> = mutableCloseEvent

    fun requestClose() {
        mutableCloseEvent.value = Unit
    }
}
