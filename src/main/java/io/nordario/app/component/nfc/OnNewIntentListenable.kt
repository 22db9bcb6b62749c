/*
 * A lifecycle owner that exposes its AppCompatActivity and lets OnNewIntentListener instances be
 * added and removed.
 */
package io.nordario.app.component.nfc

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

interface OnNewIntentListenable : LifecycleOwner {
    fun addOnNewIntentListener(listener: OnNewIntentListener)
    val appCompatActivity: AppCompatActivity
    fun removeOnNewIntentListener(listener: OnNewIntentListener)
}
