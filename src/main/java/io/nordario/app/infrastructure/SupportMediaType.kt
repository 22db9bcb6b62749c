/*
 * Parses each content type once from a fixed string and marks the binary ones that must not appear
 * in request logs.
 */
package io.nordario.app.infrastructure

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * 対応するファイルのContentTypeをまとめたもの
 */
object SupportMediaType {

    val json: MediaType? = "application/json".toMediaTypeOrNull()

    val text: MediaType? = "text/plain".toMediaTypeOrNull()

    val jpegImage: MediaType? = "image/jpeg".toMediaTypeOrNull()

    val tiffImage: MediaType? = "image/tiff".toMediaTypeOrNull()

    val video: MediaType? = "video/mp4".toMediaTypeOrNull()

    val multipart: MediaType? = "multipart/form-data".toMediaTypeOrNull()

    /**
     * CurlFormatter checks multipart parts against this array and replaces matching binary content
     * with a placeholder.
     */
    val unloggableContentTypeList = arrayOf(
        jpegImage,
        tiffImage,
        video
    )
}
