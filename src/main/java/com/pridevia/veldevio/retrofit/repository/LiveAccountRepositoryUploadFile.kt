/*
 * Uploads one local file as a single-chunk resumable multipart request and reports the result on
 * the given collector. The file's size and name feed a server-side name, an identifier and a
 * FileData record, all built before the network call. On HTTP 200 that prepared FileData is
 * emitted as the success value; otherwise a failure carries the response message.
 */
package com.pridevia.veldevio.retrofit.repository

import com.pridevia.localization.Localizer
import com.pridevia.veldevio.TMManager
import com.pridevia.veldevio.model.FileAndTypePair
import com.pridevia.veldevio.model.FileData
import com.pridevia.veldevio.retrofit.ApiResponse

import java.io.File
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.flow.FlowCollector

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun LiveAccountRepository.uploadFile(
    fileTypePair: FileAndTypePair,
    response: FlowCollector<ApiResponse<FileData>>
) {
    val reqFile = File(fileTypePair.name)
    val filename = reqFile.name
    val size = reqFile.length()
    // Sent as resumableChunkSize and always 1000 more than the file size, so a 5000-byte file
    // gives 6000 and the whole file goes as chunk number 1.
    val totalChunks = size + 1000
    // Dots are stripped from the name, so 5000 bytes of "photo.jpg" gives "5000-photojpg".
    val identifier = Localizer.formatInvariant("%d-%s", size, filename.replace(".", ""))
    val shortUUID = UUID.randomUUID().toString().substring(0, 4)
    // Prefixed with four characters of a random UUID, e.g. "a1b2-5000-photo.jpg", so uploading the
    // same file twice gives different names.
    val mfilename = Localizer.formatInvariant("%s-%d-%s", shortUUID, size, filename)
    val fileData = FileData().apply {
        name = mfilename
        length = size
        fileTypes = fileTypePair.fileTypes
        // The extension is lowercased before the lookup; an extension missing from the table gives
        // "unknown".
        mimeType = TMManager.MIME_TYPES.get(reqFile.extension.lowercase(Locale.getDefault())) ?: "unknown"
    }
    val resumableChunkNumber = MultipartBody.Part.createFormData(
        "resumableChunkNumber",
        "1"
    )
    val resumableChunkSize = MultipartBody.Part.createFormData(
        "resumableChunkSize",
        totalChunks.toString()
    )
    val resumableCurrentChunkSize = MultipartBody.Part.createFormData(
        "resumableCurrentChunkSize",
        size.toString()
    )
    val resumableTotalSize = MultipartBody.Part.createFormData(
        "resumableTotalSize",
        size.toString()
    )
    val resumableIdentifier = MultipartBody.Part.createFormData(
        "resumableIdentifier",
        identifier
    )
    val resumableFilename = MultipartBody.Part.createFormData(
        "resumableFilename",
        mfilename
    )
    val resumableRelativePath = MultipartBody.Part.createFormData(
        "resumableRelativePath",
        filename
    )
    // The part declares image/jpeg whatever mimeType was worked out above.
    val file = reqFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
    val fileUp = MultipartBody.Part.createFormData("file", reqFile.name, file)

    val res = api.uploadFile(
        resumableChunkNumber,
        resumableChunkSize,
        resumableCurrentChunkSize,
        resumableTotalSize,
        resumableIdentifier,
        resumableFilename,
        resumableRelativePath,
        fileUp
    )
    // Only status 200 counts as success; exceptions from api.uploadFile are not caught here.
    if (res.code() == 200) {
        response.emit(
            ApiResponse.Success(
                fileData
            )
        )
    } else {
        response.emit(
            ApiResponse.Failure(
                res.message() ?: "Unknown Error"
            )
        )
    }
}
