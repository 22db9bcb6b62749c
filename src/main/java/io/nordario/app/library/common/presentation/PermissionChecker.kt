/*
 * Requests one runtime permission for a fragment and sends the outcome to one of three callbacks:
 * granted, denied with a rationale to show, or denied without one. createAndBind builds the
 * checker and registers it as a lifecycle observer. The observer's onDestroy drops the fragment
 * and callbacks, so results that arrive later do nothing. The result launcher is registered when
 * the checker is constructed, so the checker must be created early enough in the fragment's
 * lifecycle for registerForActivityResult to be allowed.
 */
package io.nordario.app.library.common.presentation

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PermissionChecker private constructor(
  private var fragment: Fragment?,
  private var permission: String,
  private var onGranted: (() -> Unit)?,
  private var onRationale: (() -> Unit)?,
  private var onNotDisplay: (() -> Unit)?,
) : DefaultLifecycleObserver {

  // The callback reads the properties so that it sees the values cleared in onDestroy
  private val requestPermissionLauncher: ActivityResultLauncher<String>? = fragment?.registerForActivityResult(
    ActivityResultContracts.RequestPermission()
  ) { isGranted -> if (isGranted) this.onGranted?.invoke() else {
    // After a denial, true means the user may still be asked again with an explanation; false goes
    // to onNotDisplay.
    if (this.fragment?.shouldShowRequestPermissionRationale(this.permission) == true) {
      this.onRationale?.invoke()
    } else {
      this.onNotDisplay?.invoke()
    }
  }
  }

  override fun onDestroy(owner: LifecycleOwner) {
    fragment = null
    onGranted = null
    onRationale = null
    onNotDisplay = null
  }

  /**
   * An already granted permission calls onGranted directly without showing a dialog; otherwise the
   * system request is launched. Nothing happens after onDestroy or when the fragment was null.
   */
  fun request() {
    fragment?.let { f ->
      requestPermissionLauncher?.let { l ->
        if (ContextCompat.checkSelfPermission(
            f.requireActivity(), permission
          ) == PackageManager.PERMISSION_GRANTED
        ) {
          onGranted?.invoke()
          return
        }
        if (f.shouldShowRequestPermissionRationale(permission)) {
          l.launch(permission)
          return
        }

        l.launch(permission)
      }
    }
  }

  companion object {
    fun createAndBind(
      fragment: Fragment?,
      lifecycleOwner: LifecycleOwner,
      permission: String,
      onGranted: (() -> Unit),
      onRationale: (() -> Unit),
      onNotDisplay: (() -> Unit)
    ): PermissionChecker {
      return PermissionChecker(
        fragment = fragment,
        permission = permission,
        onGranted = onGranted,
        onRationale = onRationale,
        onNotDisplay = onNotDisplay
      ).also {
        // The observer is what clears the references in onDestroy; lifecycleOwner may be a
        // different owner than the fragment itself.
        lifecycleOwner.lifecycle.addObserver(it)
      }
    }
  }
}
