/*
 * Carries the ShootingData argument for the smiling selfie screen to and from a navigation Bundle
 * under the key "cardData". toBundle chooses Parcelable or Serializable storage by a runtime check
 * on the ShootingData class. fromBundle leaves all reading to SmilingArgsParser.
 */
package io.nordario.app.verification.shooting.normal.selfie.smiling

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.ShootingData
import java.io.Serializable

internal data class SmilingSelfieFragmentArgs(
    val cardData: ShootingData
) : NavArgs {

    /**
     * Converts this instance to a [Bundle] to be used by the navigation
     * framework.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as a
        // parcelable. A type implementing neither makes the call throw rather than return a
        // bundle.
        if (Parcelable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putParcelable("cardData", this.cardData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putSerializable("cardData", this.cardData as Serializable)
        } else {
            throw UnsupportedOperationException(
                    ShootingData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun toString(): String = "ShootingNormalCameraSelfieSmilingFragmentArgs(cardData=$cardData)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmilingSelfieFragmentArgs {
            return SmilingArgsParser.fromBundle(bundle)
        }
    }
}
