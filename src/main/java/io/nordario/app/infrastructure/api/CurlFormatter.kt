/*
 * Rebuilds an OkHttp request as a cURL command string and writes it to the debug log, without
 * sending or changing the request. The body is read by copying it into an okio Buffer and decoding
 * it as UTF-8, and each piece becomes one -d argument. Multipart bodies are read part by part,
 * with binary parts replaced by a placeholder. Headers follow the Content-Type option as -H
 * options.
 */
package io.nordario.app.infrastructure.api

import io.nordario.app.infrastructure.SupportMediaType
import io.nordario.app.library.common.timber.Timber
import java.io.IOException
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer

object CurlFormatter {

    private val unloggableContentTypes =
        SupportMediaType.unloggableContentTypeList

    /**
     * 指定のリクエストからcURLコマンドの文字列を組み立て、ログに出力します。
     */
    fun Request.toCurl() {
        // URLの取得
        val url = this.url.toString()
        // HTTPメソッドの取得
        val method = this.method
        // リクエストボディの取得
        val requests = mutableListOf<String>()
        val body: RequestBody? = this.body
        val contentType = body?.contentType()
        val contentTypeCommand: String
        val typeStr: String
        if (body != null && contentType != null) {
            // Built from type and subtype only, so parameters such as a boundary or charset are
            // dropped: "multipart/form-data; boundary=abc" gives "multipart/form-data" and is
            // treated as multipart below.
            typeStr = "${contentType.type}/${contentType.subtype}"
            contentTypeCommand = "-H 'Content-Type: $typeStr'"
        } else {
            typeStr = ""
            contentTypeCommand = ""
        }
        val isMultipart = typeStr == "multipart/form-data"
        if (isMultipart) {
            // マルチパートの場合は分割して1つずつ表示
            val body = this.body as? MultipartBody
            body?.parts?.forEach {
                val ct = it.body.contentType()
                // Compares whole MediaType values from SupportMediaType, not the type/subtype
                // string built above.
                if (ct != null && ct in unloggableContentTypes) {
                    // バイナリ系のコンテンツの場合は非表示にする
                    requests.add("<${ct}が含まれているため、表示しません。>")
                } else {
                    val requestBody =
                        it.body
                            ?.let { body ->
                                try {
                                    val buffer =
                                        Buffer()
                                    // Writing into a Buffer reads the part's content; an
                                    // IOException is logged and the part becomes an empty string
                                    // instead of stopping the log.
                                    body.writeTo(buffer)
                                    buffer.readUtf8()
                                } catch (e: IOException) {
                                    Timber.e(e)
                                    null
                                }
                            }
                    requests.add(requestBody ?: "")
                }
            }
        } else {
            val requestBody =
                body?.let {
                    try {
                        val buffer =
                            Buffer()
                        it.writeTo(buffer)
                        buffer.readUtf8()
                    } catch (e: IOException) {
                        Timber.e(e)
                        null
                    }
                }
            // An absent body still adds an empty entry, so outside the multipart case the command
            // always carries at least -d ''.
            requests.add(requestBody ?: "")
        }
        // ヘッダーの取得
        val headers: Headers = this.headers
        var headersCommand =
            buildString {
                for (i in 0 until headers.size) {
                    val name: String = headers.name(i)
                    val value: String = headers.value(i)
                    // Accept-Encoding is left out; every other header, including repeated names,
                    // is kept in its original order.
                    if (name != "Accept-Encoding") {
                        val header = "-H '$name: $value'"
                        append(" ").append(header)
                    }
                }
            }
        // Example: a GET with one header X: 1 yields curl -X GET, then -d '', then -H 'X: 1' and
        // the quoted URL, on lines joined by backslash continuations.
        val curlCommand =
            "curl  -X $method \\\n" +
                " ${requests.joinToString(" ") { "-d '$it'" }} " +
                "\\\n$contentTypeCommand $headersCommand \\\n '$url'\n"
        Timber.d(curlCommand)
    }
}
