/*
 * Maps each ShootingError subtype to the string resource shown as its capture subtitle; the when
 * is exhaustive over the sealed class, so a new subtype fails to compile until it gets a branch
 * here.
 */
package io.nordario.app.verification.shooting.normal

import androidx.annotation.StringRes
import io.nordario.app.verification.R

@StringRes
internal fun ShootingError.subtitleResource(): Int {
    return when (this) {
        is ShootingError.Glare, -> {
            R.string.nordario__passportCapture_subTitle_glare
        }
        is ShootingError.LostTarget -> {
            R.string.nordario__cardCapture_subTitle_frame
        }
        is ShootingError.NoPhoto -> {
            R.string.nordario__cardCapture_subTitle_noPhoto
        }
        is ShootingError.InappropriateQR -> {
            // InappropriateQR's detail does not affect the chosen text.
            R.string.nordario__common_popupDescription_qrcode
        }
        is ShootingError.NoJukiQR -> {
            R.string.nordario__cardCapture_subTitle_noQR
        }
        is ShootingError.NoQR -> {
            R.string.nordario__mnCardCapture_subTitle_noQR
        }
    }
}
