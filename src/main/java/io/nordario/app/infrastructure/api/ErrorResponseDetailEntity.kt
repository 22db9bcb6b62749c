/*
 * Holds the error_parameters list of an error body and flattens it into plain maps for
 * AppErrorDetail.
 */
package io.nordario.app.infrastructure.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * エラーの詳細
 *
 * @param errorParameters エラーレスポンスパラメータ情報セット
 */
@JsonClass(generateAdapter = true)
data class ErrorResponseDetailEntity(
    @Json(name = "error_parameters")
    val errorParameters: List<ErrorResponseParameterEntity>
) {
    /**
     * Each entry becomes a two-key map, e.g. name "email" and code "invalid" give {name=email,
     * code=invalid}; an empty list stays empty.
     */
    fun toMapList(): List<Map<String, String>> = errorParameters.map {
        mapOf(
            "name" to it.name,
            "code" to it.code
        )
    }
}
