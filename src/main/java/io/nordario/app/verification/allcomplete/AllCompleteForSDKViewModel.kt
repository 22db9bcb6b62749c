/*
 * Loads the data that the completion screen shows. onLoad runs in viewModelScope: it raises the
 * loading flag, deletes all captured images, fetches the agreement, then lowers the flag and
 * publishes a success or failure Result. The fragment watches loading and result, and reaches the
 * public use case fields directly for its finish step.
 */
package io.nordario.app.verification.allcomplete

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import io.nordario.app.domain.model.Agreement
import io.nordario.app.domain.usecase.FetchSubmissionInformationForSDKUseCase
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.ShootingImageUseCase
import io.nordario.app.domain.usecase.StoreSubmissionInformationUseCase
import kotlinx.coroutines.launch

/**
 * The use cases are public so the fragment can clear the token and the process data itself.
 */
internal class AllCompleteForSDKViewModel(
    app: Application,
    val storeSubmissionInformationUseCase: StoreSubmissionInformationUseCase,
    val fetchSubmissionInformationForSDKUseCase: FetchSubmissionInformationForSDKUseCase,
    val processManagementUseCase: ProcessManagementUseCase,
    val shootingImageUseCase: ShootingImageUseCase,
) : AndroidViewModel(app) {

    private val loadingState = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState

    private val resultState = MutableLiveData<Result<Agreement>>()
    /**
     * Has no value until the first load, and it does not pass on a Result that equals the one
     * before it.
     */
    val result = resultState.distinctUntilChanged()

    fun onLoad() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so value can be set directly instead of
            // through postValue.
            loadingState.value = true
            try {
                // 撮影画像を削除する
                shootingImageUseCase.deleteAll()
                // 提出情報を取得する
                val agreement = fetchSubmissionInformationForSDKUseCase.execute()
                // Loading is lowered before the result is published, so the progress display is
                // hidden before the list fills or an error shows.
                loadingState.value = false
                resultState.value = Result.success(agreement)
            } catch (e: Throwable) {
                loadingState.value = false
                resultState.value = Result.failure(e)
            }
        }
    }
}
