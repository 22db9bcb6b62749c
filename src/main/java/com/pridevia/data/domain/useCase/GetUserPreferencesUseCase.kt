/*
 * Suspends to fetch the stored preferences string for an email through the user repository,
 * returning its Result unchanged.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.repository.UserRepository

import javax.inject.Inject

class GetUserPreferencesUseCase @Inject constructor(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(email: String): Result<String?> {
        return userRepository.getUserPreferences(email)
    }
}
