/*
 * Describes one field; only orderNo and values may be null.
 */
package com.pridevia.veldevio.retrofit.responses

data class Field(
        val fieldName: String,
        val optional: Boolean,
        val orderNo: Int?,
        val values: List<String>?
)
