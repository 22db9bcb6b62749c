/*
 * Toggles a capture button from a fragment, posting the change to the main thread within the
 * fragment's view lifecycle.
 */
package io.nordario.app.verification.util

import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 버튼을 활성화/비활성화한다.
 */
fun Fragment.setCaptureButtonEnabled(
    button: Button,
    enabled: Boolean
) {
    // Reading viewLifecycleOwner without a view throws, so the call is dropped instead.
    if (this.view == null) {
        return
    }
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
        // Skips the change if the host activity is gone or finishing.
        if (activity == null || activity?.isFinishing == true) return@launch
        button.isEnabled = enabled
    }
}
