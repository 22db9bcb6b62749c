/*
 * Declares access to the logged-in user and to preferences stored per email.
 */
package com.pridevia.data.domain.repository

import com.pridevia.data.domain.model.UserModel

interface UserRepository {

    suspend fun getLoggedUser(): Result<UserModel>

    /**
     * The return itself is nullable, so callers must handle null as well as a failed Result.
     */
    suspend fun submitUserPreferences(
        doItInAWork: Boolean,
        email: String,
        body: String,
    ): Result<String>?

    suspend fun getUserPreferences(
        email: String
    ): Result<String>

}
