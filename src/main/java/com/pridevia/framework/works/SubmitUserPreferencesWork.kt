package com.pridevia.framework.works

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.pridevia.data.data.dataSource.SuspendingPreferenceDataSource
import com.pridevia.framework.network.UserPreferencesRetrofitApi
import com.pridevia.framework.network.dto.UserPreferencesDTO
import com.pridevia.framework.network.performRequest
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Sends the locally stored user preferences of the user whose email came in the input data under
 * "email". A failed request is retried by WorkManager; missing input fails the work.
 */
class SubmitUserPreferencesWork @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val preferenceDataSource: SuspendingPreferenceDataSource,
    private val userPreferencesRetrofitApi: UserPreferencesRetrofitApi
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val email = inputData.getString("email") ?: return Result.failure()
        val preferences = preferenceDataSource.getUserPreferences()
        if (preferences.isEmpty()) return Result.failure()
        val response = performRequest(
            request = {
                userPreferencesRetrofitApi.submitUserPreferences(email, UserPreferencesDTO(email, preferences))
            },
            mapper = { it }
        )
        return if (response.isSuccess) Result.success() else Result.retry()
    }
}
