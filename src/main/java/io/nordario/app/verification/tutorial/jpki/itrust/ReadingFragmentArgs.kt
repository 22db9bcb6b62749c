package io.nordario.app.verification.tutorial.jpki.itrust

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData
import java.io.Serializable

/**
 * @method |fromBundle| Creates a [ReadingFragmentArgs] object from an [android.os.Bundle]
 * @method |toBundle| to return the data held by this [ReadingFragmentArgs] instance as an [android.os.Bundle]
 * @property |shootingData| to access the shooting data of this [ReadingFragmentArgs] instance
 */
public data class ReadingFragmentArgs(
    public val shootingData: ItrustJpkiShootingData,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is always
        // stored as Parcelable under "shootingData".
        if (Parcelable::class.java.isAssignableFrom(ItrustJpkiShootingData::class.java)) {
            result.putParcelable("shootingData", this.shootingData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ItrustJpkiShootingData::class.java)) {
            result.putSerializable("shootingData", this.shootingData as Serializable)
        } else {
            // Neither interface is implemented, so this throws instead of returning a bundle
            // without the required argument.
            throw UnsupportedOperationException(ItrustJpkiShootingData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("TutorialItrustJpkiReadingFragmentArgs(")
        sb.append("shootingData=")
        sb.append(shootingData)
        sb.append(")")
        return sb.toString()
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ReadingFragmentArgs =
            JpkiReadingArgsParser.fromBundle(bundle)
    }
}
