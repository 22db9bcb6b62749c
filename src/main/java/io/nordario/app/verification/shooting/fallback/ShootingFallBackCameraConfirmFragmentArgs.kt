/*
 * Carries the single required ShootingData argument for the fallback camera confirm destination
 * under the key "cardData" and converts it to and from a Bundle. toBundle stores the value as
 * Parcelable or Serializable, depending on which of the two the ShootingData type implements.
 * fromBundle reads the value back and rejects a missing key or a null value with
 * IllegalArgumentException.
 */
package io.nordario.app.verification.shooting.fallback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.ShootingData
import java.io.Serializable

data class ShootingFallBackCameraConfirmFragmentArgs(
    val cardData: ShootingData
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared ShootingData type, not on the runtime class of cardData.
        // Parcelable wins when both apply, and a type implementing neither throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putParcelable("cardData", this.cardData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putSerializable("cardData", this.cardData as Serializable)
        } else {
            throw UnsupportedOperationException(ShootingData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShootingFallBackCameraConfirmFragmentArgs {
            // Setting the class loader lets the Bundle unparcel ShootingData classes through this
            // app's loader.
            bundle.classLoader = ShootingFallBackCameraConfirmFragmentArgs::class.java.classLoader
            val __cardData : ShootingData?
            if (bundle.containsKey("cardData")) {
                if (Parcelable::class.java.isAssignableFrom(ShootingData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ShootingData::class.java)) {
                    __cardData = bundle.get("cardData") as ShootingData?
                } else {
                    throw UnsupportedOperationException(ShootingData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null fails here, apart from the missing-key
                // case below.
                if (__cardData == null) {
                    throw IllegalArgumentException("Argument \"cardData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardData\" is missing and does not have an android:defaultValue")
            }
            return ShootingFallBackCameraConfirmFragmentArgs(__cardData)
        }
    }
}
