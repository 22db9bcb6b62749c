/*
 * Receives the outcome of a Retrofit call, retries failures and reports the final result to the
 * caller's callback. onFailure retries up to three times, one second apart, each time on a fresh
 * clone of the original call with this same callback, so retryCount counts across all attempts.
 * Non-2xx responses are not retried: onResponse maps them through toAppError and delivers the
 * AppError through onFailure.
 */
package io.nordario.app.infrastructure.api

import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.AppErrorDetail
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

internal class RetryingCallback(
    private val adapter: ErrorHandlingCallAdapter,
    private val call: Call<Any>,
    private val callback: Callback<Any>
) : Callback<Any> {
    // 재시도 횟수 카운터
    private val retryCount = AtomicInteger(0)

    private companion object {
        // All instances share one daemon thread for the delayed retries, so pending retries do not
        // keep the JVM alive.
        val retryScheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "retry").apply { isDaemon = true }
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Attempts 1 to 3 schedule a retry, so a request runs at most four times. The fourth
        // failure is reported, as is any failure once the failing clone or the original call is
        // canceled.
        val attempt = retryCount.incrementAndGet()
        if (attempt <= 3 && !call.isCanceled && !this.call.isCanceled) { // 최대 재시도 횟수
            retryScheduler.schedule(Runnable {
                // A cancel during the pause ends the retries; the caller gets this failure.
                if (this.call.isCanceled) onFailure(call, t) else this.call.clone().enqueue(this) // 새로운 Call을 사용해야 함
            }, 1, TimeUnit.SECONDS) // 재시도 간격
        } else {
            val retrofit = adapter.retrofit
            val adapterFactory = adapter.factory


            // SocketTimeoutException is checked before IOException because it is a subclass, and
            // an HttpException without a response becomes Server.
            val appError = when (t) {
                is HttpException -> {
                    t.response()?.let { response ->
                        adapterFactory.toAppError(response, retrofit, t)
                    } ?: AppError.Server(
                        detail = AppErrorDetail(
                            reason = t
                        )
                    )
                }

                is SocketTimeoutException -> AppError.Timeout(
                    detail = AppErrorDetail(
                        reason = t
                    )
                )

                is IOException -> AppError.Io(
                    detail = AppErrorDetail(
                        reason = t
                    )
                )

                else -> AppError.Unknown(
                    detail = AppErrorDetail(
                        reason = t
                    )
                )
            }

            // Here call is the clone that failed last, which need not be the original call.
            callback.onFailure(call, appError)
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            callback.onResponse(call, response)
        } else {
            val retrofit = adapter.retrofit
            val adapterFactory = adapter.factory
            val appError = adapterFactory.toAppError(response, retrofit, null)
            callback.onFailure(call, appError)
        }
    }
}
