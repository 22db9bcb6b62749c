/*
 * Maps one signal record for Gson; @SerializedName binds the JSON keys Phrase, Product and Report
 * to lower-case properties, while all other properties keep their JSON names.
 */
package com.pridevia.veldevio.retrofit.responses

import com.google.gson.annotations.SerializedName

/**
 * T2Phrase is typed Any, so its shape is left to whatever the parser builds.
 */
data class Signal(
    val id: String,
    val language: String,
    val _rid: String,
    val BuyPhrase: List<String>,
    val Group: Group,
    val Period: Period,
    @SerializedName("Phrase") val phrase: List<String>,
    @SerializedName("Product") val product: Product,
    @SerializedName("Report") val report: Report,
    val SellPhrase: List<String>,
    val T1Phrase: T1Phrase,
    val T2Phrase: Any,
    val _attachments: String,
    val _etag: String,
    val _self: String,
    val _ts: Int
)
