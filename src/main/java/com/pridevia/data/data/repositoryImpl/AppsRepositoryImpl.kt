/*
 * Implements AppsRepository by forwarding both app lookups to the injected UserAppsDataSource
 * unchanged. Success and failure Results therefore come straight from the data source.
 */
package com.pridevia.data.data.repositoryImpl

import com.pridevia.data.data.dataSource.UserAppsDataSource
import com.pridevia.data.domain.model.AppsModel
import com.pridevia.data.domain.repository.AppsRepository
import javax.inject.Inject

class AppsRepositoryImpl @Inject constructor(
    private val userAppsDataSource: UserAppsDataSource
): AppsRepository {

    override suspend fun getUserApps(): Result<AppsModel> {
        return userAppsDataSource.getUserApps()
    }

    override suspend fun getUserLiveApps(): Result<AppsModel> {
        return userAppsDataSource.getUserLiveApps()
    }
}
