/*
 * Carries the ShootingData that the confirm screen receives as its navigation argument. toBundle
 * stores it under the key shootingData and chooses Parcelable or Serializable by checking the
 * ShootingData class at runtime; it throws UnsupportedOperationException when the class is
 * neither. fromBundle passes reading to ShootingNormalFrontBackConfirmArgsReader.
 */
package io.nordario.app.verification.shooting.normal.frontback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.ShootingData
import java.io.Serializable

data class ShootingNormalCameraFrontBackConfirmFragmentArgs(
  val shootingData: ShootingData,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The Parcelable check comes first, so a type implementing both interfaces is stored as
    // Parcelable.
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

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ShootingNormalCameraFrontBackConfirmFragmentArgs = ShootingNormalFrontBackConfirmArgsReader.fromBundle(bundle)
  }
}
