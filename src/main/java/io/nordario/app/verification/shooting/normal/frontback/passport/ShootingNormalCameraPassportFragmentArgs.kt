/*
 * Moves the screen's one required argument, shootingData, into and out of a Bundle under the same
 * key. toBundle picks Parcelable or Serializable from ShootingData's class. fromBundle throws
 * instead of building an object without the value.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.ShootingData
import java.io.Serializable

data class ShootingNormalCameraPassportFragmentArgs(
    val shootingData: ShootingData,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the class, not on the value, so every instance takes the same
        // branch. Parcelable wins when both interfaces apply.
        if (Parcelable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putParcelable("shootingData", this.shootingData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putSerializable("shootingData", this.shootingData as Serializable)
        } else {
            throw UnsupportedOperationException(ShootingData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ShootingNormalCameraPassportFragmentArgs {
            // The key is the one toBundle writes; a missing or null value is an error.
            bundle.setClassLoader(ShootingNormalCameraPassportFragmentArgs::class.java.classLoader)
            require(bundle.containsKey("shootingData")) {
                "Required argument \"shootingData\" is missing and does not have an android:defaultValue"
            }
            // Because of as?, a value of some other type also ends in this null-value error.
            val shootingData = bundle.get("shootingData") as? ShootingData
                ?: throw IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.")
            return ShootingNormalCameraPassportFragmentArgs(shootingData)
        }
    }
}
