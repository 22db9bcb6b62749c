/*
 * One entry of an AssetModel payload list, made of four required strings.
 */
package com.pridevia.data.domain.model

data class AssetPayload(
    val action: String,
    val module: String,
    val result: String,
    val status: String
)
