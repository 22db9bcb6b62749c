/*
 * A list row that shows the animation stored at a fixed asset path.
 */
package io.nordario.app.verification.allcomplete

class AllCompleteItemAnimationViewModel : AllCompleteItemViewModel() {
    val animationAsset = "animation/nordario__all_complete.json"
    override val type: AllCompleteItemType = AllCompleteItemType.ANIMATION
}
