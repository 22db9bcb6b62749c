/*
 * Holds one ShootingData navigation argument and moves it to and from a Bundle. toBundle stores it
 * under the key shootingData, while fromBundle hands reading entirely to
 * ShootingNormalFrontBackArgsReader. Equality and hash depend on shootingData alone.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.ShootingData
import java.io.Serializable
import kotlin.jvm.JvmStatic

class ShootingNormalCameraPhotoConfirmFragmentArgs(
    val shootingData: ShootingData
) : NavArgs {

    @Suppress("DEPRECATION")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test inspects the declared ShootingData class, not the runtime value, so every
        // instance takes the same branch. Parcelable is checked first, so a type implementing both
        // interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putParcelable("shootingData", this.shootingData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putSerializable("shootingData", this.shootingData as Serializable)
        } else {
            // Reached only when ShootingData implements neither interface, and then toBundle
            // throws for every instance.
            throw UnsupportedOperationException(ShootingData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShootingNormalCameraPhotoConfirmFragmentArgs) return false
        if (shootingData != other.shootingData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shootingData.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShootingNormalCameraPhotoConfirmFragmentArgs(shootingData=$shootingData)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShootingNormalCameraPhotoConfirmFragmentArgs {
            return ShootingNormalFrontBackArgsReader.fromBundle(bundle)
        }
    }
}
