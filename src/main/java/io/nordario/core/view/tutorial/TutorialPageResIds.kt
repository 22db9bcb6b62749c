/*
 * Pairs an image id with a text id for one Position slot in TutorialContent.ngMap.
 */
package io.nordario.core.view.tutorial

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal class TutorialPageResIds(
    @DrawableRes val imageResId: Int,
    @StringRes val textResId: Int
)
