package io.nordario.app.domain.model

import java.io.Serializable

/**
 * エラー詳細情報
 */
data class AppErrorDetail(
    val debugDescription: String? = null,
    val reason: Throwable? = null,
    /** HTTPステータスコード */
    val httpStatusCode: Int? = null,
    val message: String? = null,
    val errorParameters: List<Map<String, Any>>? = null
) : Serializable
