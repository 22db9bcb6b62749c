/*
 * Fetches the user's live apps and reports whether any result in the first payload entry is
 * approved, paired with the full model.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.domain.model.AppsModel
import com.pridevia.data.domain.repository.AppsRepository
import javax.inject.Inject

class UserGetLiveApprovedAccountUseCase @Inject constructor(
    private val appsRepository: AppsRepository
) {
    suspend operator fun invoke(): Result<Pair<Boolean, AppsModel>> {
        val apps = appsRepository.getUserLiveApps()
        if (apps.isSuccess) {
            return runCatching {
                val payload = apps.getOrThrow()
                // Only payload[0] is read; a non-OK status, or an empty list raising an index
                // error, becomes a failure through runCatching.
                if (payload.payload[0].status != "OK")
                    throw Exception("Unknown Error")

                val isApproved =
                    payload.payload[0].result.any { it.status == "approved" }

                isApproved to payload
            }
        }

        // Reached only when the repository call failed, so its exception is passed on.
        return Result.failure(apps.exceptionOrNull()!!)
    }
}
