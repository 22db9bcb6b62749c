/*
 * Serializable wrapper around a mutable list of accounts.
 */
package com.pridevia.data.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Watchlists(
    val account: MutableList<Account>
)
