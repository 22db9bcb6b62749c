/*
 * Carries the shooting data into the signer PIN entry screen as navigation arguments and moves it
 * to and from a Bundle. Reading is handed to ItrustJpkiSignerPinArgsFactory, while toBundle stores
 * the value itself under the key "shootingData", which the reading side must look up.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData
import java.io.Serializable

/**
 * iTrustによる署名用暗証番号入力画面のための引数.
 *
 * NavArgsに準拠する.
 */
data class ItrustJpkiReadingInputSignerPinFragmentArgs(
    val shootingData: ItrustJpkiShootingData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ItrustJpkiReadingInputSignerPinFragmentArgs =
            ItrustJpkiSignerPinArgsFactory.fromBundle(bundle)
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        when {
            // If the shooting data type is neither Parcelable nor Serializable, no bundle is
            // produced and the else branch throws UnsupportedOperationException.
            Parcelable::class.java.isAssignableFrom(ItrustJpkiShootingData::class.java) -> {
                result.putParcelable(
                    "shootingData",
                    this.shootingData as Parcelable
                )
            }
            Serializable::class.java.isAssignableFrom(ItrustJpkiShootingData::class.java) -> {
                result.putSerializable("shootingData", this.shootingData as Serializable)
            }
            else -> throw UnsupportedOperationException(
                "${ItrustJpkiShootingData::class.java.name} must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }
}
