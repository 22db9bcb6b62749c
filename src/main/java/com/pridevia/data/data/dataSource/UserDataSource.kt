/*
 * Declares remote user calls, with preferences keyed by email. submitUserPreferencesInAWork
 * returns nothing, so unlike submitUserPreferences its caller gets no Result.
 */
package com.pridevia.data.data.dataSource

import com.pridevia.data.domain.model.UserModel

interface UserDataSource {

    suspend fun getUser(): Result<UserModel>

    suspend fun getUserPreferences(email: String): Result<String>

    suspend fun submitUserPreferences(email: String, body: String): Result<String>

    suspend fun submitUserPreferencesInAWork(email: String, body: String)


}
