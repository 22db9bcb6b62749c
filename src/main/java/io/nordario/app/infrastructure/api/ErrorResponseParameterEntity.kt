package io.nordario.app.infrastructure.api

import com.squareup.moshi.JsonClass

/**
 * エラーレスポンスパラメータ情報
 *
 * @param name 項目
 * @param code コード名
 */
@JsonClass(generateAdapter = true)
data class ErrorResponseParameterEntity(
    val name: String,
    val code: String,
)
