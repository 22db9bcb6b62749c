/*
 * Response with an id and a payload list that may be null.
 */
package com.pridevia.veldevio.retrofit.model

data class BlockedAmountResponse (
    val id:      String,
    val payload: List<Payload>?
)
