/*
 * Holds the ShootingData argument of the fallback screen under the key "shootingData" and converts
 * it to and from a Bundle. toBundle writes the value as Parcelable or Serializable according to
 * what the ShootingData type implements. fromBundle restores it and throws
 * IllegalArgumentException when the key is missing or holds null. ShootingFallBackFragment reads
 * this class through its navArgs delegate.
 */
package io.nordario.app.verification.shooting.fallback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.ShootingData
import java.io.Serializable

data class ShootingFallBackFragmentArgs(
    val shootingData: ShootingData
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Decided by the declared ShootingData type rather than by the value. Parcelable takes
        // precedence, and a type implementing neither interface throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putParcelable("shootingData", this.shootingData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putSerializable("shootingData", this.shootingData as Serializable)
        } else {
            throw UnsupportedOperationException(ShootingData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShootingFallBackFragmentArgs {
            // This class loader is what the Bundle uses when it unparcels the ShootingData value.
            bundle.classLoader = ShootingFallBackFragmentArgs::class.java.classLoader
            val __shootingData : ShootingData?
            if (bundle.containsKey("shootingData")) {
                if (Parcelable::class.java.isAssignableFrom(ShootingData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ShootingData::class.java)) {
                    __shootingData = bundle.get("shootingData") as ShootingData?
                } else {
                    throw UnsupportedOperationException(ShootingData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key mapped to null is rejected here, separately from a missing key.
                if (__shootingData == null) {
                    throw IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue")
            }
            return ShootingFallBackFragmentArgs(__shootingData)
        }
    }
}
