/*
 * Holds one ShootingData navigation argument and converts it to and from a Bundle. toBundle writes
 * it under the key shootingData, and fromBundle delegates reading to
 * ShootingNormalCameraPhotoArgsReader. Equality and hash use shootingData only.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.ShootingData
import java.io.Serializable
import kotlin.jvm.JvmStatic

class ShootingNormalCameraPhotoFragmentArgs(
    val shootingData: ShootingData
) : NavArgs {

    @Suppress("DEPRECATION")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Decided from the static ShootingData type, so the branch is fixed for all instances.
        // When both Parcelable and Serializable apply, the Parcelable path wins.
        if (Parcelable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putParcelable("shootingData", this.shootingData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putSerializable("shootingData", this.shootingData as Serializable)
        } else {
            // Only reached if ShootingData is neither Parcelable nor Serializable, which makes
            // every toBundle call fail.
            throw UnsupportedOperationException(ShootingData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShootingNormalCameraPhotoFragmentArgs) return false
        if (shootingData != other.shootingData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shootingData.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShootingNormalCameraPhotoFragmentArgs(shootingData=$shootingData)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShootingNormalCameraPhotoFragmentArgs {
            return ShootingNormalCameraPhotoArgsReader.fromBundle(bundle)
        }
    }
}
