package com.pridevia.framework.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.net.HttpURLConnection

// Runs the request on the IO dispatcher; any failure, including a thrown request, ends up in the Result.
suspend fun <T, K> performRequest(
    request: suspend () -> Response<T?>,
    mapper: (T) -> K
) : Result<K> {
    return withContext(Dispatchers.IO) {
        // A mapper that throws also yields a failed Result.
        runCatching {
            validateRequest(request()).getOrThrow()
        }.mapCatching { mapper(it) }
    }
}

fun <T> validateRequest(response: Response<T?>): Result<T> = runCatching {
    val responseBody = response.body()
    // Only HTTP 200 with a body counts as success; 201, 204 or a null body become failures.
    if (response.code() != HttpURLConnection.HTTP_OK || responseBody == null) {
        throw Exception(response.message() ?: "Unknown Error")
    }
    return@runCatching responseBody
}
