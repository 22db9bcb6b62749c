/*
 * Serializable watchlist model with feed and list identifiers, a name, sort settings and its
 * instruments.
 */
package com.pridevia.data.domain.model

import kotlinx.serialization.Serializable

/**
 * Only the sort order and sort value can be reassigned; sort order goes through a custom
 * serializer.
 */
@Serializable
data class Watchlist(
    val _feedId: String,
    val _id: String,
    val _name: String,
    @Serializable(with = SortOrderSerializer::class)
    var _sortOrder: SortOrder,
    var _sortValue: String,
    val instrument: List<Instrument>
)
