/*
 * Each field is a string resource id for the stop screen's title, description and button text.
 * Serializable lets it travel as the "key_process" intent extra.
 */
package io.nordario.app.verification.stop

import androidx.annotation.Keep
import androidx.annotation.StringRes
import java.io.Serializable

@Keep
data class StopVerificationData(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @StringRes val buttonText: Int
) : Serializable
