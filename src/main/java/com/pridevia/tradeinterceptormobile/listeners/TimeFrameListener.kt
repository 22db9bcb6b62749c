/*
 * Declares a Serializable callback whose onChange receives a single isWheel flag.
 */
package com.pridevia.tradeinterceptormobile.listeners

import java.io.Serializable

interface TimeFrameListener : Serializable {
    fun onChange(isWheel: Boolean)
}
