/*
 * A list row that holds the text of one agreement requirement.
 */
package io.nordario.app.verification.allcomplete

class AllCompleteItemContentViewModel(val content: String) : AllCompleteItemViewModel() {
    override val type: AllCompleteItemType = AllCompleteItemType.CONTENT
}
