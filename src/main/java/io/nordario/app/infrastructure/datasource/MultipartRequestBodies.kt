/*
 * Builds OkHttp multipart parts and request bodies, picking the media type from the kind of
 * data-source part. File parts are streamed from disk, and JSON parts are sent from their string
 * value.
 */
package io.nordario.app.infrastructure.datasource

import io.nordario.app.infrastructure.SupportMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

fun File.createFormDataPart(
    partName: String,
): MultipartBody.Part {
    // Any file passed here is sent as JPEG under its own file name, whatever its real content or
    // extension.
    val imagePart = ImagePart(this)
    return MultipartBody.Part.createFormData(
        partName, name, imagePart.toRequestBody(),
    )
}

/**
 * The `is` branches have no else, so a new `DataSourceBase` subtype needs a branch here.
 */
internal fun DataSourceBase.toRequestBody() = when (this) {
    is VideoPart -> this.file.asRequestBody(SupportMediaType.video)
    is ImagePart -> this.file.asRequestBody(SupportMediaType.jpegImage)
    is JsonPart -> this.value.toRequestBody(SupportMediaType.json)
    // The platform part always carries the fixed value "android"
    is StringPart -> "android".toRequestBody(SupportMediaType.text)
}
