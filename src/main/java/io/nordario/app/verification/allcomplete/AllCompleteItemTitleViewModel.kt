/*
 * A list row that holds nothing but its TITLE type.
 */
package io.nordario.app.verification.allcomplete

class AllCompleteItemTitleViewModel : AllCompleteItemViewModel() {
    override val type: AllCompleteItemType = AllCompleteItemType.TITLE
}
