/*
 * Describes an item by symbol, assetId, decPrec, description and icon, with an optional slug.
 */
package com.pridevia.veldevio.retrofit.model

data class ItemModel(
    val symbol: String,
    val assetId: Int,
    val decPrec: Int,
    val description: String,
    val icon: String,
    val slug: String?
)
