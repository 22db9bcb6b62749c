/*
 * Converts the navigation argument to a Bundle under the key "shootingData", using putParcelable
 * or putSerializable depending on which interface TisJpkiShootingData implements, and throws
 * UnsupportedOperationException if it implements neither; reading it back is delegated to
 * ConfirmArgsFactory.fromBundle.
 */
package io.nordario.app.verification.nfc.jpki.tis

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData
import java.io.Serializable

internal data class TisJpkiSigningTextConfirmFragmentArgs(val shootingData: TisJpkiShootingData) :
    NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored with
        // putParcelable. The test looks at the declared class, so every call takes the same
        // branch.
        if (Parcelable::class.java.isAssignableFrom(TisJpkiShootingData::class.java)) {
            result.putParcelable("shootingData", this.shootingData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TisJpkiShootingData::class.java)) {
            result.putSerializable("shootingData", this.shootingData as Serializable)
        } else {
            throw UnsupportedOperationException(TisJpkiShootingData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TisJpkiSigningTextConfirmFragmentArgs =
            ConfirmArgsFactory.fromBundle(bundle)
    }
}
