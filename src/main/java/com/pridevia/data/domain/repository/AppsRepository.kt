/*
 * Declares suspending lookups of the user's apps and live apps, each returned as a Result.
 */
package com.pridevia.data.domain.repository

import com.pridevia.data.domain.model.AppsModel

interface AppsRepository {

    suspend fun getUserApps(): Result<AppsModel>

    suspend fun getUserLiveApps(): Result<AppsModel>

}
