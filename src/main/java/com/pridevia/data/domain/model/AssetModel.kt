/*
 * Bundles a list of AssetPayload entries with identifiers, a token and a numeric transmission
 * time.
 */
package com.pridevia.data.domain.model

data class AssetModel(
    val id: String,
    val payload: List<AssetPayload>,
    val prv_id: String,
    val session_id: String,
    val token: String,
    val transmission_time: Long
)
