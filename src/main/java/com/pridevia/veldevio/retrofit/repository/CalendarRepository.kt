/*
 * Fetches calendar text from a URL through the injected API as a cold Flow on the IO dispatcher:
 * HTTP 200 gives Success, other codes and exceptions give Failure.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.androidlog.Logger
import com.pridevia.veldevio.retrofit.ApiInterface
import com.pridevia.veldevio.retrofit.ApiResponse
import java.io.BufferedReader
import java.io.IOException
import java.io.StringReader
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CalendarRepository @Inject constructor(
    private val api: ApiInterface
) {

    suspend fun getCalendar(url: String): Flow<ApiResponse<String>> = flow {
        val response = api.getCalendar(url)
        when(response.code()) {
            HttpURLConnection.HTTP_OK -> {
                // A null body makes this cast throw, which the catch below reports.
                val reader = BufferedReader(StringReader(response.body() as String))
                val result = StringBuilder()
                try {
                    // Lines are appended with no separator, so a body "a\nb" becomes "ab".
                    reader.use { it.lineSequence().forEach { line ->  result.append(line) } }
                } catch (e: IOException) {
                    emit(ApiResponse.Failure("Unable to parse data"))
                } finally {
                    try { reader.close() } catch (e: IOException) { Logger.write(e) }
                }
                emit(ApiResponse.Success(result.toString()))
            } else -> {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }
        }
    }.catch {
        // Catches upstream exceptions, the API call's included, using "Unknown Error" when the
        // exception carries no message.
        emit(ApiResponse.Failure(it.message ?: "Unknown Error"))
    }.flowOn(Dispatchers.IO)

}
