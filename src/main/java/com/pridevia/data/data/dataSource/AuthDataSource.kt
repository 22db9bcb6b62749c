/*
 * Declares retrieval of auth data, with any failure carried in the returned Result.
 */
package com.pridevia.data.data.dataSource

import com.pridevia.data.domain.utils.TfboAuthResponse

interface AuthDataSource {

    suspend fun getTfboAuthData(): Result<TfboAuthResponse>

}
