/*
 * Serializable pair of integer stop-loss and take-profit values; both have no default, so decoding
 * requires each.
 */
package com.pridevia.data.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Pips(
    val stopLoss: Int,
    val takeProfit: Int
)
