/*
 * Carries the shooting data as a navigation argument. It writes the data into a Bundle under the
 * key shootingData and leaves reading it back to a separate parser.
 */
package io.nordario.app.verification.tutorial.icchipreading.individualcard

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.shooting.IndividualCardIcChipReadingShootingData
import java.io.Serializable

data class TutorialIndividualCardReadingFragmentArgs(
    val shootingData: IndividualCardIcChipReadingShootingData
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The type is checked by reflection at run time. Parcelable wins over Serializable, and a
        // type that implements neither makes toBundle throw.
        if (Parcelable::class.java.isAssignableFrom(IndividualCardIcChipReadingShootingData::class.java)) {
            result.putParcelable("shootingData", this.shootingData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(IndividualCardIcChipReadingShootingData::class.java)) {
            result.putSerializable("shootingData", this.shootingData as Serializable)
        } else {
            throw UnsupportedOperationException(IndividualCardIcChipReadingShootingData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        /**
         * Delegates to IndividualCardReadingArgsParser, so that parser must read the same key this
         * class writes.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = IndividualCardReadingArgsParser.fromBundle(bundle)
    }
}
