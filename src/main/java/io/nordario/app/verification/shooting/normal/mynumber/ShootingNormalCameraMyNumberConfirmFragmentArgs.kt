/*
 * Carries the ShootingData argument of the confirm screen to and from a Bundle under the key
 * "shootingData". toBundle picks the put method from the types ShootingData implements and throws
 * if it has neither, while fromBundle hands reading to MyNumberArgs.
 */
package io.nordario.app.verification.shooting.normal.mynumber

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.ShootingData
import java.io.Serializable

data class ShootingNormalCameraMyNumberConfirmFragmentArgs(
    val shootingData: ShootingData,
) : NavArgs {

    fun toBundle(): Bundle {
        return Bundle()
            .apply {
                // Parcelable is checked first, so a type implementing both interfaces is stored as
                // Parcelable.
                if (Parcelable::class.java.isAssignableFrom(ShootingData::class.java)) {
                    putParcelable("shootingData", this@ShootingNormalCameraMyNumberConfirmFragmentArgs.shootingData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ShootingData::class.java)) {
                    putSerializable("shootingData", this@ShootingNormalCameraMyNumberConfirmFragmentArgs.shootingData as Serializable)
                } else {
                    // The check is on the class at run time, so an unsupported type fails only
                    // when toBundle is called.
                    throw UnsupportedOperationException("${ShootingData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ShootingNormalCameraMyNumberConfirmFragmentArgs {
            return MyNumberArgs.fromBundle(bundle)
        }
    }
}
