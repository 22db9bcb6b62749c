/*
 * Implements UserRepository by delegating to UserDataSource and copying preference strings into
 * SuspendingPreferenceDataSource. Fetched preferences are stored locally only when the fetch
 * succeeds, while submitted ones are stored before sending.
 */
package com.pridevia.data.data.repositoryImpl

import com.pridevia.data.data.dataSource.SuspendingPreferenceDataSource
import com.pridevia.data.data.dataSource.UserDataSource
import com.pridevia.data.domain.model.UserModel
import com.pridevia.data.domain.repository.UserRepository
import javax.inject.Inject

class UserRepositoryImpl @Inject constructor(
    private val userDataSource: UserDataSource,
    private val preferenceDataSource: SuspendingPreferenceDataSource
) : UserRepository {

    override suspend fun getLoggedUser(): Result<UserModel> = userDataSource.getUser()

    override suspend fun getUserPreferences(email: String): Result<String> {
        val preference = userDataSource.getUserPreferences(email)
        // On success this marks preferences as requested, then stores the value; the !! holds
        // because a successful Result<String> carries a non-null string.
        if (preference.isSuccess) {
            preferenceDataSource.setUserPreferencesRequested()
            preferenceDataSource.setUserPreferences(preference.getOrNull()!!)
        }
        return preference
    }

    override suspend fun submitUserPreferences(
        doItInAWork: Boolean,
        email: String,
        body: String
    ): Result<String>? {
        // Saved before submitting, so the local copy changes even if submission later fails.
        preferenceDataSource.setUserPreferences(body)
        if (doItInAWork) {
            userDataSource.submitUserPreferencesInAWork(email, body)
        } else {
            return userDataSource.submitUserPreferences(email, body)
        }
        // The work path gives no immediate result, so callers receive null.
        return null
    }
}
