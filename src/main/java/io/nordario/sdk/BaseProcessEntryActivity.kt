/*
 * Base screen whose dependencies come from KoinHolder's container; when its intent sets
 * is_process_entry_activity, back presses go to CanceledBackPressCallback, which cancels the flow
 * through eventManager.
 */
package io.nordario.sdk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.nordario.app.verification.application.KoinHolder
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class BaseProcessEntryActivity : AppCompatActivity(), KoinComponent {

    override fun getKoin(): Koin = KoinHolder.getKoin()

    internal val eventManager: SDKEventManager by inject()
    internal var isProcessEntry = false
        private set
    private val backPressCallback = CanceledBackPressCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as false, which leaves the normal back behaviour.
        isProcessEntry = intent.getBooleanExtra("is_process_entry_activity", false)
        backPressCallback.isEnabled = isProcessEntry
        // The callback is bound to this lifecycle, so it is removed on destroy.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }
}
