/*
 * Built by ErrorHandlingCallAdapterFactory, the adapter's adapt wraps each call in an
 * ErrorHandlingCall, and its factory and retrofit fields serve RetryingCallback's error
 * conversion.
 */
package io.nordario.app.infrastructure.api

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

internal class ErrorHandlingCallAdapter(
    val factory: ErrorHandlingCallAdapterFactory,
    val retrofit: Retrofit,
    private val responseType: Type
) : CallAdapter<Any, Any> {
    override fun adapt(call: Call<Any>): Any {
        return ErrorHandlingCall(
            delegate = call,
            adapter = this
        )
    }

    override fun responseType(): Type = responseType
}
