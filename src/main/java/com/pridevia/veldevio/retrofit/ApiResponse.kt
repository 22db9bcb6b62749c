package com.pridevia.veldevio.retrofit

/**
 * What a repository flow emits for one client-portal call: Success with what the call returned
 * (mostly the whole Retrofit Response), or Failure with a message to show.
 */
sealed class ApiResponse<out T> {

    data class Success<out T>(val data: T?) : ApiResponse<T>()

    data class Failure(val errorMessage: String) : ApiResponse<Nothing>()
}
