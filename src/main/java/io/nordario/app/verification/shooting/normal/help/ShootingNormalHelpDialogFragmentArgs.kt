/*
 * Converts the help dialog's single navigation argument, shootingData, between a Bundle and a
 * typed object. toBundle and fromBundle use the same key. Both pick the Parcelable or Serializable
 * path from the declared type ShootingData, not from the runtime value.
 */
package io.nordario.app.verification.shooting.normal.help

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.ShootingData
import java.io.Serializable

public data class ShootingNormalHelpDialogFragmentArgs(
    val shootingData: ShootingData
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    public fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the class, so every instance goes through the same branch; if
        // ShootingData implements neither interface, writing throws UnsupportedOperationException.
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
        public fun fromBundle(bundle: Bundle): ShootingNormalHelpDialogFragmentArgs {
            // Setting the class loader lets the stored object be restored with the app's classes.
            bundle.setClassLoader(ShootingNormalHelpDialogFragmentArgs::class.java.classLoader)
            val __shootingData : ShootingData?
            if (bundle.containsKey("shootingData")) {
                if (Parcelable::class.java.isAssignableFrom(ShootingData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ShootingData::class.java)) {
                    __shootingData = bundle.get("shootingData") as ShootingData?
                } else {
                    throw UnsupportedOperationException(ShootingData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key with a null value and an absent key both end in
                // IllegalArgumentException, so a built instance always holds non-null data.
                if (__shootingData == null) {
                    throw IllegalArgumentException("Argument \"shootingData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shootingData\" is missing and does not have an android:defaultValue")
            }
            return ShootingNormalHelpDialogFragmentArgs(__shootingData)
        }
    }
}
