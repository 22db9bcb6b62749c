/*
 * Holds one row: its row type, optional timeframe info, title and mutable selection.
 */
package com.pridevia.veldevio.model

import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo

data class StandardFrameModel(
    val typeRow: Int,
    val info: TimeframeInfo?,
    val title: String?,
    var selected: Boolean,
)
