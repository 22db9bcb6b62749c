/*
 * Turns one Boolean completion status into the title, icon, description and button text of the
 * OAuth result screen, and can refresh that status from the server. checkSubmissionStatusIfNeeded
 * fetches the OAuth result for the current process and posts true only on success. Each mapped
 * LiveData then picks its resources from contentByResult and resolves strings through the
 * application context.
 */
package io.nordario.app.verification.oauth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.OAuthResultValue
import io.nordario.app.domain.usecase.OAuthUseCase
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.verification.R

class OAuthResultViewModel(
    app: Application,
    private val processManagementUseCase: ProcessManagementUseCase,
    private val oAuthUseCase: OAuthUseCase
) : AndroidViewModel(app) {

    /**
     * Stays empty until a fetch succeeds; this class only posts true to it, so a failed or pending
     * result leaves the screen without a status.
     */
    internal val completionLiveData = MutableLiveData<Boolean>()
    internal val completionStatus: LiveData<Boolean> get() = completionLiveData

    val titleTextLiveData: LiveData<String> = completionStatus.map(::getTitleText)
    val iconResLiveData: LiveData<Int> = completionStatus.map(::getIconResId)
    val descriptionTextLiveData: LiveData<String> = completionStatus.map(::getDescriptionText)
    val buttonTextLiveData: LiveData<String> = completionStatus.map(::getButtonText)

    private fun getTitleText(isCompleted: Boolean): String {
        return getApplication<Application>().getString(getContent(isCompleted).title)
    }

    private fun getIconResId(isCompleted: Boolean): Int {
        return getContent(isCompleted).imageSrc
    }

    private fun getDescriptionText(isCompleted: Boolean): String {
        return getApplication<Application>().getString(getContent(isCompleted).description)
    }

    private fun getButtonText(isCompleted: Boolean): String {
        return getApplication<Application>().getString(getContent(isCompleted).buttonText)
    }

    /**
     * Both true and false are keys of contentByResult, so the error branch is not reached for a
     * Boolean input.
     */
    private fun getContent(isCompleted: Boolean): ResourceInfo {
        return contentByResult.value?.get(isCompleted) ?: error("Unexpected error")
    }

    // Screen content for a completed (true) or an incomplete (false) result.
    private val contentByResult: Lazy<Map<Boolean, ResourceInfo>> = lazy {
        mapOf(
            true to ResourceInfo(
                R.string.nordario__bankComplete_contentTitle,
                R.drawable.ic_check,
                R.string.nordario__bankComplete_contentDescription,
                R.string.nordario__common_button_complete
            ),
            false to ResourceInfo(
                R.string.nordario__bankError_contentTitle_incomplete,
                R.drawable.nordario__ic_alert_grey,
                R.string.nordario__bankError_contentDescription_retry,
                R.string.nordario__commonCaptureError_button_restart
            )
        )
    }

    suspend fun checkSubmissionStatusIfNeeded() {
        // Once completion is true, no further fetch is made; postValue lands on the main thread
        // later, so a call right after a post may still fetch.
        if (completionLiveData.value == true) return

        // A missing current process is thrown to the caller, while an IllegalState from the fetch
        // only ends the check quietly.
        val processId = processManagementUseCase.currentProcess()?.id
            ?: throw AppError.IllegalState()
        val isCompleted = try {
            fetchResultIsCompleted(processId)
        } catch (e: AppError.IllegalState) {
            return
        }

        // A result other than success posts nothing, keeping any earlier value.
        if (isCompleted) {
            completionLiveData.postValue(true)
        }
    }

    private suspend fun fetchResultIsCompleted(processId: String): Boolean {
        return oAuthUseCase.fetchResult(processId).value == OAuthResultValue.SUCCEEDED
    }

}
