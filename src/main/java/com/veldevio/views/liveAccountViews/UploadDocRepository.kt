/*
 * Builds JSON requests for a backend and sends them through the injected ApiInterface, returning
 * each result as a cold Flow of ApiResponse. Most methods wrap one request object of module,
 * action and parameters in a one-element payload array. Some add session_id and token beside the
 * payload. The org.json tree is then re-parsed into a Gson JsonObject for the api call. Only HTTP
 * 200 becomes Success, every other code becomes Failure with the response message, and exceptions
 * are turned into Failure by catch; uploadFile instead sends the file as a single multipart chunk
 * and emits locally built FileData.
 */
package com.veldevio.views.liveAccountViews

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.TMManager
import com.pridevia.veldevio.model.FileAndTypePair
import com.pridevia.veldevio.model.FileData
import com.pridevia.veldevio.retrofit.ApiInterface
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.createArray
import com.pridevia.veldevio.retrofit.createObject
import com.pridevia.veldevio.retrofit.responses.AnyResultModel
import com.pridevia.veldevio.retrofit.responses.AppStatusModel
import com.pridevia.veldevio.retrofit.responses.DocumentsModel
import com.pridevia.veldevio.retrofit.responses.FileUploadConfirmationModel
import com.pridevia.veldevio.retrofit.responses.NordaRioModel
import java.io.File
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * Holds only the injected api and no mutable state; each call builds fresh request objects, and
 * nothing is sent until the returned flow is collected.
 */
class UploadDocRepository @Inject constructor(private val api: ApiInterface) {

    /**
     * Checks the application status based on the provided applicationId.
     *
     * @param applicationId The unique identifier of the application.
     * @param session The session identifier.
     * @param token The authentication token.
     * @return A Flow emitting ApiResponse containing the AppStatusModel.
     */
    suspend fun checkAppStatus(
        applicationId: Int,
        session: String,
        token: String,
    ): Flow<ApiResponse<Response<AppStatusModel>>> = flow {
        // Payload paramatres
        val payload = JSONArray()
        // The request body is a one-element array, e.g.
        // [{"module":"application","action":"check_application_status_by_id","parameters":{"applicationId":7}}],
        // placed under "payload" beside the session fields.
        val request = JSONObject()
        val parameters = JSONObject()
        parameters.put("applicationId", applicationId)
        request.put("module", "application")
        request.put("action", "check_application_status_by_id")
        request.put("parameters", parameters)
        payload.put(request)

        //query parameters
        val queryParam = JSONObject()
        queryParam.put("payload", payload)
        queryParam.put("session_id", session)
        queryParam.put("token", token)

        // ApiInterface takes a Gson JsonObject while the body is built with org.json, so it is
        // round-tripped through its string form; the cast holds because the top level is always an
        // object.
        val queryParamObject = JsonParser().parse(queryParam.toString()) as JsonObject

        val response = api.checkAppStatus(queryParamObject)
        // Only 200 counts as success, so other 2xx codes such as 201 are reported as Failure too.
        when (response.code()) {
            200 -> {
                emit(ApiResponse.Success(response))
            }

            400 -> {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }


            else -> {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }
        }
    }.catch {
        // Exceptions thrown while building the request or calling the api, such as network errors,
        // reach the collector as a Failure value instead of being thrown.
        emit(ApiResponse.Failure(it.message ?: "Unknown Error"))
    }

    suspend fun getNordaRio(
        applicationId: Int,
        session: String,
        token: String,
    ): Flow<ApiResponse<Response<NordaRioModel>>> = flow {
        // Payload paramatres
        val payload = JSONArray()
        val request = JSONObject()
        val parameters = JSONObject()
        parameters.put("applicationId", applicationId)
        // Unlike the other session calls, this request also tags its parameters with source
        // "mobile".
        parameters.put("source", "mobile")
        request.put("module", "application")
        request.put("action", "get_trust_dock_verification_id")
        request.put("parameters", parameters)
        payload.put(request)

        //query parameters
        val queryParam = JSONObject()
        queryParam.put("payload", payload)
        queryParam.put("session_id", session)
        queryParam.put("token", token)

        val queryParamObject = JsonParser().parse(queryParam.toString()) as JsonObject

        val response = api.getNordaRio(queryParamObject)
        when (response.code()) {
            200 -> {
                emit(ApiResponse.Success(response))
            }

            400 -> {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }


            else -> {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }
        }
    }.catch {
        emit(ApiResponse.Failure(it.message ?: "Unknown Error"))
    }

    /**
     * Sends no session_id or token; the request is keyed by countryId alone.
     */
    suspend fun getKYCProvider(
        countryId: Long,
    ): Flow<ApiResponse<Response<AnyResultModel>>> = flow {
        // Payload paramatres
        val payload = JSONArray()
        val request = JSONObject()
        val parameters = JSONObject()
        request.put("module", "utility")
        request.put("action", "getkycprovider")
        parameters.put("countryId", countryId)
        request.put("parameters", parameters)
        payload.put(request)

        //query parameters
        val queryParam = JSONObject()
        queryParam.put("payload", payload)

        val queryParamObject = JsonParser().parse(queryParam.toString()) as JsonObject

        val response = api.getKYCProvider(queryParamObject)
        when (response.code()) {
            200 -> {
                emit(ApiResponse.Success(response))
            }

            400 -> {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }


            else -> {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }
        }
    }.catch {
        emit(ApiResponse.Failure(it.message ?: "Unknown Error"))
    }

    suspend fun uploadFile(
        pair: FileAndTypePair,
    ): Flow<ApiResponse<FileData>> = flow {
        // pair.name is treated as a full path; if no file exists there, length() gives 0 and
        // reading the body during the upload throws, which catch turns into Failure.
        val file = File(pair.name)
        val fileName = file.name
        val length = file.length()
        // Declares a chunk size 1000 bytes above the file length, so the single chunk sent,
        // numbered 1, never exceeds the declared chunk size; a 2048-byte file declares 3048.
        val reservedChunkSize = length + 1000
        // The identifier is the length plus the file name with its dots removed, e.g. 2048 and
        // "scan.photo.png" give "2048-scanphotopng".
        val identifier = Localizer.formatInvariant("%d-%s", length, fileName.replace(".", ""))
        val uuid = UUID.randomUUID().toString()
        // The stored name prefixes the first four characters of a random UUID to the length and
        // original name, e.g. "ab12-2048-scan.photo.png", so repeated uploads of one file get
        // different names.
        val newName = Localizer.formatInvariant("%s-%d-%s", uuid.substring(0, 4), length, fileName)
        val fileData = FileData()
        fileData.name = newName
        fileData.length = length
        fileData.fileTypes = pair.fileTypes
        // The extension is lowercased before lookup, so "PNG" and "png" match the same entry;
        // extensions absent from MIME_TYPES yield "unknown".
        fileData.mimeType = TMManager.MIME_TYPES[file.extension.lowercase(Locale.getDefault())] ?: "unknown"
        // Chunk number 1 with current size and total size both equal to the file length describes
        // the whole file as one chunk.
        val chunkNumber = MultipartBody.Part.createFormData("resumableChunkNumber", "1")
        val chunkSize = MultipartBody.Part.createFormData("resumableChunkSize", "$reservedChunkSize")
        val currentChunkSize = MultipartBody.Part.createFormData("resumableCurrentChunkSize", "$length")
        val totalSize = MultipartBody.Part.createFormData("resumableTotalSize", "$length")
        val Identifier = MultipartBody.Part.createFormData("resumableIdentifier", identifier.toString())
        val filename = MultipartBody.Part.createFormData("resumableFilename", newName)
        val resumableRelativePath = MultipartBody.Part.createFormData("resumableRelativePath", fileName)
        val requestFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        // The file part keeps the original name, while resumableFilename carries the UUID-prefixed
        // name recorded in fileData.
        val multiPart = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val response = api.uploadFile(chunkNumber, chunkSize, currentChunkSize, totalSize, Identifier, filename, resumableRelativePath, multiPart)
        when (response.code()) {
            200 -> {
                // Success carries the FileData built before the call, not the response body, which
                // is not read.
                emit(ApiResponse.Success(fileData))
            }

            400 -> {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }

            else -> {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }
        }
    }.catch {
        emit(ApiResponse.Failure(it.message ?: "Unknown Error"))
    }

    suspend fun fileUploadConfirmation(
        params: Map<String, Any?>,
    ): Flow<ApiResponse<Response<FileUploadConfirmationModel>>> = flow {
        // Payload paramatres
        val payload = JSONArray()
        val request = JSONObject()
        val parameters = JSONObject()
        request.put("module", "application")
        request.put("action", "claim")
        // Lists and maps are converted with createArray and createObject so they nest as JSON
        // arrays and objects; other values go in as they are.
        params.forEach { (key, value) ->
            when (value) {
                is List<*> -> {
                    parameters.put(key, createArray(value))
                }

                is Map<*, *> -> {
                    // The cast is unchecked, so the map's keys are taken to be strings without a
                    // check here.
                    parameters.put(key, createObject(value as Map<String, Any?>))
                }

                else -> {
                    // org.json's put removes the key when value is null, so null entries are left
                    // out of the parameters.
                    parameters.put(key, value)
                }
            }
        }
        request.put("parameters", parameters)
        payload.put(request)
        //query parameters
        val queryParam = JSONObject()
        // Like getKYCProvider, this request carries no session_id or token beside the payload.
        queryParam.put("payload", payload)
        //convert from JSONOBJECT to JsonObject to pass in api call
        val queryParamObject = JsonParser().parse(queryParam.toString()) as JsonObject
        val response = api.sendFileUploadConfirmation(queryParamObject)

        when (response.code()) {
            200 -> {
                emit(ApiResponse.Success(response))
            }

            400 -> {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }


            else -> {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }
        }
    }.catch {
        emit(ApiResponse.Failure(it.message ?: "Unknown Error"))
    }

    /**
     * Uses the same envelope and session fields as checkAppStatus, with the get_documents action.
     */
    suspend fun getDocuments(
        applicationId: Int,
        session: String,
        token: String,

        ): Flow<ApiResponse<Response<DocumentsModel>>> = flow {
        // Payload paramatres
        val payload = JSONArray()
        val request = JSONObject()
        val parameters = JSONObject()
        parameters.put("applicationId", applicationId)
        request.put("module", "application")
        request.put("action", "get_documents")
        request.put("parameters", parameters)
        payload.put(request)

        //query parameters
        val queryParam = JSONObject()
        queryParam.put("payload", payload)
        queryParam.put("session_id", session)
        queryParam.put("token", token)

        val queryParamObject = JsonParser().parse(queryParam.toString()) as JsonObject

        val response = api.getDocuments(queryParamObject)
        when (response.code()) {
            200 -> {
                emit(ApiResponse.Success(response))
            }

            400 -> {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }


            else -> {
                emit(ApiResponse.Failure(response.message() ?: "Unknown Error"))
            }
        }
    }.catch {
        emit(ApiResponse.Failure(it.message ?: "Unknown Error"))
    }
}
