/*
 * Carries the ShootingData navigation argument and stores it in a Bundle under the key cardData.
 * toBundle chooses Parcelable or Serializable storage from the declared ShootingData class, and
 * fromBundle passes the reading back to CountNumberOfShootingArgsParser.
 */
package io.nordario.app.verification.shooting.countnumberofshooting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.ShootingData
import java.io.Serializable

data class CountNumberOfShootingFragmentArgs(
    val cardData: ShootingData
) : NavArgs {
    @SuppressWarnings("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check looks only at the declared type, so every instance takes the same branch, and
        // Parcelable wins when both would apply.
        if (Parcelable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putParcelable("cardData", cardData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShootingData::class.java)) {
            result.putSerializable("cardData", cardData as Serializable)
        } else {
            throw UnsupportedOperationException(
                ShootingData::class.java.name +
                    " must implement Parcelable or Serializable or must" +
                    " be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        @SuppressWarnings("CyclomaticComplexMethod")
        fun fromBundle(bundle: Bundle): CountNumberOfShootingFragmentArgs {
            return CountNumberOfShootingArgsParser.fromBundle(bundle)
        }
    }
}
