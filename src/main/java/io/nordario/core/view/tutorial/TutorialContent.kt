/*
 * Describes one tutorial screen as resource ids and derives from them what TutorialView reads: an
 * animation asset path, a visibility flag for each optional text, and an image and text id for
 * each Position in ngMap. resolveText turns an optional string id into display text.
 */
package io.nordario.core.view.tutorial

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class TutorialContent(
    val fileName: String,
    @DrawableRes val imageResId: Int? = null,
    @StringRes  val descriptionResId: Int,
    @StringRes  val subDescriptionResId: Int? = null,
    @StringRes  val remarkResId: Int? = null,
    @StringRes  val warningResId: Int? = null,
    val ngMap: Map<Tutorial.Position, TutorialPageResIds>? = null,
    @StringRes  val buttonResId: Int,
) {
    /**
     * Relative asset path built from fileName, e.g. fileName "guide.json" gives
     * "animation/guide.json".
     */
    val animationPath = "animation/${fileName}"
    /**
     * Optional texts use GONE rather than INVISIBLE, so a null id also frees the layout space that
     * text would take.
     */
    val subDescriptionVisibility = if (subDescriptionResId == null) View.GONE else View.VISIBLE
    val remarkVisibility = if (remarkResId == null) View.GONE else View.VISIBLE
    val warningVisibility = if (warningResId == null) View.GONE else View.VISIBLE

    /**
     * getValue throws NoSuchElementException for a missing key, so a non-null ngMap must hold all
     * three positions. A null map gives image id 0 and a null text id.
     */
    @DrawableRes val ngLeftImageResId = ngMap?.getValue(Tutorial.Position.Left)?.imageResId ?: 0
    @StringRes val ngLeftTextResId = ngMap?.getValue(Tutorial.Position.Left)?.textResId
    @DrawableRes val ngCenterImageResId = ngMap?.getValue(Tutorial.Position.Center)?.imageResId ?: 0
    @StringRes val ngCenterTextResId = ngMap?.getValue(Tutorial.Position.Center)?.textResId
    @DrawableRes val ngRightImageResId = ngMap?.getValue(Tutorial.Position.Right)?.imageResId ?: 0
    @StringRes val ngRightTextResId = ngMap?.getValue(Tutorial.Position.Right)?.textResId

    override fun toString(): String =
        "Tutorial(fileName=$fileName, imageResId=$imageResId, descriptionResId=$descriptionResId, " +
            "subDescriptionResId=$subDescriptionResId, remarkResId=$remarkResId, warningResId=$warningResId, " +
            "ngMap=$ngMap, buttonResId=$buttonResId)"

    companion object {
        /**
         * A null id, or an id of 0 or below, returns an empty string without calling getString.
         */
        fun resolveText(context: Context, @StringRes resId: Int?): String {
            return if (resId != null && resId > 0) {
                context.getString(resId)
            } else {
                ""
            }
        }
    }
}
