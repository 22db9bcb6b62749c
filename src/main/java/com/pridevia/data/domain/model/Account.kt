/*
 * Serializable account with a fixed _type and mutable accountType, lastUsedId and watchlist.
 */
package com.pridevia.data.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Account(
    val _type: String,
    var accountType: String = "CFD",
    var lastUsedId: String = "",
    var watchlist: List<Watchlist>
)
