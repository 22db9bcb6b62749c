/*
 * Wraps one ErrorMessage as navigation arguments: toBundle stores it under the key errorMessage,
 * and fromBundle hands reading back to CommonErrorFragmentArgsParser.
 */
package io.nordario.app.verification.common.error

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class CommonErrorFragmentArgs(
    val errorMessage: ErrorMessage
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        // Parcelable is checked first; since ErrorMessage extends Serializable, a message that is
        // not also Parcelable is stored with putSerializable.
        if (Parcelable::class.java.isAssignableFrom(ErrorMessage::class.java)) {
            __result.putParcelable("errorMessage", this.errorMessage as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ErrorMessage::class.java)) {
            __result.putSerializable("errorMessage", this.errorMessage as Serializable)
        } else {
            throw UnsupportedOperationException(ErrorMessage::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommonErrorFragmentArgs =
            CommonErrorFragmentArgsParser.fromBundle(bundle)
    }
}
