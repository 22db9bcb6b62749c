/*
 * Declares retrieval of the user's apps and live apps, each as a Result.
 */
package com.pridevia.data.data.dataSource

import com.pridevia.data.domain.model.AppsModel

interface UserAppsDataSource {

    suspend fun getUserApps(): Result<AppsModel>

    suspend fun getUserLiveApps(): Result<AppsModel>


}
