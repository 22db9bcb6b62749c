/*
 * Drives the OAuth browser screen: onLoadMainPage sets the page title, starts OAuth for the
 * current process and posts the authorization URL as a one-shot Event. shootingData must be set
 * before that call. markDismissed and onDismissedBrowser share browserDismissed as a guard so
 * that, after the tab is shown, returning from the browser fetches the result once and posts
 * whether it succeeded.
 */
package io.nordario.app.verification.oauth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.OAuthResultValue
import io.nordario.app.domain.model.document.shooting.OAuthShootingData
import io.nordario.app.domain.usecase.OAuthUseCase
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.verification.R

class OAuthViewModel(
    app: Application,
    internal val processManagementUseCase: ProcessManagementUseCase,
    private val oAuthUseCase: OAuthUseCase
) : AndroidViewModel(app) {

    var shootingData: OAuthShootingData? = null

    /** The process settings the screens check. */
    internal val processManagement: ProcessManagementUseCase get() = processManagementUseCase

    internal val pageTitleState = MutableLiveData<CommonTitleResource>()
    val pageTitle: LiveData<String> = pageTitleState.map(::resolvePageTitle)

    private fun resolvePageTitle(title: CommonTitleResource): String {
        return getApplication<Application>().getString(title.activityTitle)
    }

    private val urlEvent = MutableLiveData<Event<String>>()
    val url: LiveData<Event<String>> get() = urlEvent

    /**
     * True means the browser was shown and its result is not yet fetched; false means a fetch has
     * started since then; null means neither call has happened, which onDismissedBrowser treats
     * like true.
     */
    private val browserDismissed = MutableLiveData<Event<Boolean>>()

    private val completionResult = MutableLiveData<Event<Boolean>>()
    val completion: LiveData<Event<Boolean>> get() = completionResult

    suspend fun onLoadMainPage() {
        pageTitleState.postValue(
            CommonTitleResource(R.string.nordario__bankConnecting_pageTitle)
        )

        val idDocumentType = shootingData?.idDocumentType
            ?: throw AppError.IllegalState()

        val processId = processManagementUseCase.currentProcess()?.id
            ?: throw AppError.IllegalState()
        oAuthUseCase.start(processId)

        val url = oAuthUseCase.createUrl(processId, idDocumentType)
        urlEvent.postValue(Event(url.url))
    }

    fun markDismissed() {
        if (browserDismissed.value?.content != true) {
            browserDismissed.postValue(Event(true))
        }
    }

    suspend fun onDismissedBrowser() {
        // Example: markDismissed posts true, the first onDismissedBrowser posts false and fetches,
        // and a second call sees false and returns until markDismissed runs again.
        if (browserDismissed.value?.content == false) return
        browserDismissed.postValue(Event(false))

        val processId = processManagementUseCase.currentProcess()?.id
            ?: throw AppError.IllegalState()
        // Exceptions from the fetch propagate to the caller; completion is then not posted, though
        // false has already been posted to browserDismissed.
        val isCompleted = fetchResultIsCompleted(processId)

        completionResult.postValue(Event(isCompleted))
    }

    /**
     * The browser tab was closed: the result is fetched as when returning to the screen (once per
     * markDismissed).
     */
    suspend fun onClosedBrowser() = onDismissedBrowser()

    private suspend fun fetchResultIsCompleted(processId: String): Boolean {
        return oAuthUseCase.fetchResult(processId).value == OAuthResultValue.SUCCEEDED
    }

}
