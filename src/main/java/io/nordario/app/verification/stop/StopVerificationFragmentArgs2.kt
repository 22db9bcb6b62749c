/*
 * Converts the single StopVerificationData navigation argument to and from a Bundle under the key
 * "stopVerificationData". toBundle picks Parcelable or Serializable storage from the interfaces of
 * the data class, and fromBundle reads the value back with this class's class loader.
 */
package io.nordario.app.verification.stop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class StopVerificationFragmentArgs2(
    val stopVerificationData: StopVerificationData,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        // The check is made on the declared class, not the instance, so every call takes the same
        // branch. If StopVerificationData implements neither interface, every call throws.
        if (Parcelable::class.java.isAssignableFrom(StopVerificationData::class.java)) {
            putParcelable("stopVerificationData", this@StopVerificationFragmentArgs2.stopVerificationData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StopVerificationData::class.java)) {
            putSerializable("stopVerificationData", this@StopVerificationFragmentArgs2.stopVerificationData as Serializable)
        } else {
            throw UnsupportedOperationException(StopVerificationData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    override fun toString(): String =
        "StopVerificationFragmentArgs(stopVerificationData=$stopVerificationData)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StopVerificationFragmentArgs2 {
            bundle.setClassLoader(StopVerificationFragmentArgs2::class.java.classLoader)
            // A missing key and a value of another type both become null here, so both throw the
            // same IllegalArgumentException.
            val stopVerificationData = bundle.get("stopVerificationData") as? StopVerificationData
                ?: throw IllegalArgumentException("stopVerificationData is required")
            return StopVerificationFragmentArgs2(stopVerificationData)
        }
    }
}
