/*
 * Checks that converting an OkHttp request to a curl command logs that command through Timber. The
 * test turns on the SDK's logging property, plants a tree that collects every message, and builds
 * a JSON POST. It then calls toCurl and compares the collected messages with the exact expected
 * text.
 */
package io.nordario.app.infrastructure.api

import io.nordario.app.library.common.timber.Timber
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test

class CurlFormatterTest {

    @Test
    fun anOutgoingRequestIsLoggedAsACurlCommand() {
        // With the SDK's logging switched on (read once, when its logger is first used).
        System.setProperty("NordarioLogging", "true")
        val logged = mutableListOf<String>()
        // The tree keeps only the message, so the assertion compares text and ignores priority,
        // tag and throwable.
        Timber.plant(object : timber.log.Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logged += message
            }
        })
        val request = Request.Builder().url("http://127.0.0.1:8080/submissions")
            .post("""{"a":1}""".toRequestBody("application/json".toMediaType())).build()

        // run makes CurlFormatter the receiver of the block so request.toCurl() resolves in its
        // scope; the return value is not checked, only what was logged.
        CurlFormatter.run { request.toCurl() }

        // One entry means the whole command is logged as a single message, matched character for
        // character, including its double spaces, backslash-newline continuations and trailing
        // newline.
        assertEquals(
            listOf("curl  -X POST \\\n -d '{\"a\":1}' \\\n-H 'Content-Type: application/json'  \\\n 'http://127.0.0.1:8080/submissions'\n"),
            logged,
        )
    }
}
