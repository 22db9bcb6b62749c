/*
 * Holds the fragment's stop data and loading flag. stopData is the same instance as
 * mutableStopData, exposed read-only. isLoading starts as false.
 */
package io.nordario.app.verification.stop

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class StopVerificationViewModel(app: Application) : AndroidViewModel(app) {
    val mutableStopData: MutableLiveData<StopVerificationData> = MutableLiveData()
    val stopData: LiveData<StopVerificationData> = mutableStopData
    val isLoading = MutableLiveData(false)
}
