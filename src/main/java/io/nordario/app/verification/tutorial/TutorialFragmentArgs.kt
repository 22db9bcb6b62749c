/*
 * Navigation arguments holding the ShootingData passed to TutorialFragment, written to a Bundle by
 * toBundle and read back through fromBundle.
 */
package io.nordario.app.verification.tutorial

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.ShootingData
import java.io.Serializable

data class TutorialFragmentArgs(
  val shootingData: ShootingData
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check runs on ShootingData's class at runtime. Parcelable is preferred and Serializable
    // is the fallback; a type that is neither makes toBundle throw UnsupportedOperationException.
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
    fun fromBundle(bundle: Bundle): TutorialFragmentArgs {
      return TutorialFragmentArgsParser.fromBundle(bundle)
    }
  }
}
