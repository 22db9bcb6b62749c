/*
 * Holds the driver's license shooting data as navigation arguments for the tutorial fragment.
 * Reading a bundle is handed to a separate parser. Writing stores the data under the key
 * "shootingData" as either a Parcelable or a Serializable, chosen by the data class's runtime
 * type.
 */
package io.nordario.app.verification.tutorial.icchipreading.driverslicense

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.shooting.DriversLicenseIcChipReadingShootingData
import java.io.Serializable

data class TutorialDriversLicenseReadingFragmentArgs(
    val shootingData: DriversLicenseIcChipReadingShootingData
) : NavArgs {

  companion object {

    /**
     * Marked static so Java and generated navigation code can call it on the class without the
     * companion.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): TutorialDriversLicenseReadingFragmentArgs =
        DriversLicenseFragmentArgsParser.fromBundle(bundle)

  }

  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a data class implementing both interfaces is written as a
    // Parcelable and must be read back that way.
    if (Parcelable::class.java.isAssignableFrom(DriversLicenseIcChipReadingShootingData::class.java)) {
      result.putParcelable("shootingData", this.shootingData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DriversLicenseIcChipReadingShootingData::class.java)) {
      result.putSerializable("shootingData", this.shootingData as Serializable)
    } else {
      // Reached only when the class implements neither interface; the bundle is never returned in
      // that case.
      throw UnsupportedOperationException(DriversLicenseIcChipReadingShootingData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

}
