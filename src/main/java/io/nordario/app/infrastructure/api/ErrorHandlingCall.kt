/*
 * Wraps a Retrofit call so that asynchronous requests go through RetryingCallback, which retries
 * failures and turns error responses into AppError values before the caller's callback runs. The
 * other Call methods forward to the wrapped call, so cancel and state checks act on that original
 * request.
 */
package io.nordario.app.infrastructure.api

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ErrorHandlingCall(
    private val delegate: Call<Any>,
    private val adapter: ErrorHandlingCallAdapter
) : Call<Any> {
    override fun cancel() {
        delegate.cancel()
    }

    override fun enqueue(callback: Callback<Any>) {
        delegate.enqueue(RetryingCallback(adapter, delegate, callback))
    }

    override fun execute(): Response<Any> {
        return delegate.execute()
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun clone(): Call<Any> {
        return delegate.clone()
    }
}
