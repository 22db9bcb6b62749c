package io.nordario.app.infrastructure.api

import com.squareup.moshi.JsonClass

/**
 * エラー時のレスポンス
 *
 * @param message エラーメッセージ
 * @param detail エラーの詳細
 */
@JsonClass(generateAdapter = true)
data class ErrorResponseEntity(
    val message: String,
    val detail: ErrorResponseDetailEntity?
)
