/*
 * The two trade directions; a Position stores one in its read-only side.
 */
package com.pridevia.data.domain.model

enum class Side {
    BUY,
    SELL
}
