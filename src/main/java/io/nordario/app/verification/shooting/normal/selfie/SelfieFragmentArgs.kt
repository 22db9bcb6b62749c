/*
 * Carries the ShootingData argument for the selfie screen to and from a navigation Bundle under
 * the key "cardData". toBundle picks Parcelable or Serializable storage by checking the
 * ShootingData class at runtime. fromBundle hands all reading to SelfieArgsParser.
 */
package io.nordario.app.verification.shooting.normal.selfie

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.ShootingData
import java.io.Serializable

internal data class SelfieFragmentArgs(
    val cardData: ShootingData
) : NavArgs {

    /**
     * Converts this instance to a [Bundle] to be used by the navigation
     * framework.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type that implements both is stored as a
        // parcelable. If neither matches, the exception is thrown and no bundle is returned.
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

    override fun toString(): String = "ShootingNormalCameraSelfieFragmentArgs(cardData=$cardData)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelfieFragmentArgs {
            return SelfieArgsParser.fromBundle(bundle)
        }
    }
}
