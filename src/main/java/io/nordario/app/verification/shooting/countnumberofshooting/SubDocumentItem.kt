/*
 * Holds one sub-document name in LiveData for a list row.
 */
package io.nordario.app.verification.shooting.countnumberofshooting

import androidx.lifecycle.MutableLiveData

class SubDocumentItem(data: String) {
    val valueLiveData: MutableLiveData<String> = MutableLiveData(data)
}
