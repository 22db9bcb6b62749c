/*
 * Holds the single required shootingData navigation argument and converts it to and from a Bundle
 * under the key shootingData. toBundle chooses Parcelable or Serializable storage from the
 * argument's class. fromBundle reverses this and throws IllegalArgumentException when the value is
 * missing or null.
 */
package io.nordario.app.verification.tutorial.jpki.tis

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData
import java.io.Serializable

public data class TutorialTisJpkiReadingFragmentArgs(
    public val shootingData: TisJpkiShootingData,
) : NavArgs {

    public fun toBundle(): Bundle {
        val result = Bundle()
        return result.apply {
            // The check runs on the declared class, so every instance takes the same branch. A
            // class that implements neither interface makes toBundle throw instead of returning a
            // bundle.
            if (Parcelable::class.java.isAssignableFrom(TisJpkiShootingData::class.java)) {
                putParcelable("shootingData",
                    this@TutorialTisJpkiReadingFragmentArgs.shootingData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TisJpkiShootingData::class.java)) {
                putSerializable("shootingData",
                    this@TutorialTisJpkiReadingFragmentArgs.shootingData as Serializable)
            } else {
                throw UnsupportedOperationException(TisJpkiShootingData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): TutorialTisJpkiReadingFragmentArgs {
            // Setting the class loader lets the bundle unparcel the app's own shootingData class.
            bundle.classLoader = TutorialTisJpkiReadingFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("shootingData")) {
                throw IllegalArgumentException("Required argument \"shootingData\" is missing")
            }
            // A key that is present but holds null still fails, because the argument is non-null.
            @Suppress("DEPRECATION")
            val shootingData = bundle.get("shootingData") as TisJpkiShootingData?
                ?: throw IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.")
            return TutorialTisJpkiReadingFragmentArgs(shootingData)
        }
    }
}
