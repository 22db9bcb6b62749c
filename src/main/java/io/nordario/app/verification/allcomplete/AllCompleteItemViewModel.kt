/*
 * A sealed base class, so every row kind sets its own type.
 */
package io.nordario.app.verification.allcomplete

import androidx.lifecycle.ViewModel

sealed class AllCompleteItemViewModel : ViewModel() {
    abstract val type: AllCompleteItemType
}
