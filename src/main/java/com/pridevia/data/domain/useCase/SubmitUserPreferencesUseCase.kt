/*
 * Submits a user's preferences, an email plus a body string, through UserRepository and returns
 * its nullable Result.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.repository.UserRepository
import javax.inject.Inject

class SubmitUserPreferencesUseCase @Inject constructor(
    private val userRepository: UserRepository
) {

    /**
     * doItInAWork defaults to true and is passed through unchanged.
     */
    suspend operator fun invoke(
        doItInAWork: Boolean = true,
        email: String,
        body: String
    ): Result<String>? =
        userRepository.submitUserPreferences(doItInAWork, email, body)
}
