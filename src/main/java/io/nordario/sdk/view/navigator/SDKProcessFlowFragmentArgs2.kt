/*
 * Carries an optional VerificationParams as navigation arguments, writing it into a Bundle under
 * the key "verificationParams" and reading it back through SDKProcessFlowFragmentArgs.fromBundle.
 * Equality and hashing depend on that one value only.
 */
package io.nordario.sdk.view.navigator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.nordario.app.domain.model.VerificationParams
import java.io.Serializable

class SDKProcessFlowFragmentArgs2(val verificationParams: VerificationParams?): NavArgs {


    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type implementing both is stored as
        // Parcelable; a null value is still written under the key.
        if (Parcelable::class.java.isAssignableFrom(VerificationParams::class.java)) {
            result.putParcelable("verificationParams", this.verificationParams as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(VerificationParams::class.java)) {
            result.putSerializable("verificationParams", this.verificationParams as Serializable?)
        } else {
            // The check is on the class, not the value, so this fails the same way even when
            // verificationParams is null.
            throw UnsupportedOperationException(VerificationParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SDKProcessFlowFragmentArgs2 {
            return SDKProcessFlowFragmentArgs.fromBundle(bundle)
        }
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is SDKProcessFlowFragmentArgs2) return false

        if (verificationParams != other.verificationParams) return false

        return true
    }

    override fun hashCode(): Int {
        // Null params hash to 0, consistent with equals treating two null params as equal.
        return verificationParams?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SDKProcessFlowFragmentArgs(verificationParams=$verificationParams)"
    }
}
