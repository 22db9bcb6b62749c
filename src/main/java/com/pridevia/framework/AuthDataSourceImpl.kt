/*
 * Fetches TFBO authentication data from the mediator while holding a mutex, so concurrent callers
 * run one after another. Any exception thrown during the call becomes a failed Result.
 */
package com.pridevia.framework

import com.pridevia.core.interactors.AppModuleMediator
import com.pridevia.data.data.dataSource.AuthDataSource
import com.pridevia.data.domain.utils.TfboAuthResponse
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

class AuthDataSourceImpl @Inject constructor(private val appModuleMediator: AppModuleMediator) :
    AuthDataSource {

    private val mutex = Mutex()
    /**
     * The deferred for the call in progress. It is set before the mediator call and reset to null
     * in finally on every exit.
     */
    var runningJob: CompletableDeferred<Result<TfboAuthResponse>>? = null


    override suspend fun getTfboAuthData(): Result<TfboAuthResponse> = coroutineScope {
        mutex.lock()
        try {
            val job = runningJob
            if (job == null) {
                val newJob = CompletableDeferred<Result<TfboAuthResponse>>()
                runningJob = newJob
                val result = appModuleMediator.performTFBOAuth()
                newJob.complete(result)
                result
            } else {
                job.await()
            }
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            runningJob = null
            mutex.unlock()
        }
    }
}
