/*
 * A list row that holds the header message in LiveData, which already has its value when the row
 * is built.
 */
package io.nordario.app.verification.allcomplete

import androidx.lifecycle.MutableLiveData

class AllCompleteItemMessageHeaderViewModel(
    messageImpl: String
) : AllCompleteItemViewModel() {
    val message: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = messageImpl
    }
    override val type: AllCompleteItemType = AllCompleteItemType.MESSAGE_HEADER
}
