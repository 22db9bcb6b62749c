/*
 * Holds one trading signal as a data class, so equality and copy come from its fields;
 * description, price, originalStatusText and both targets may be null.
 */
package com.pridevia.veldevio.retrofit.model

data class SignalModel(
    val signalTitle: String,
    val marketName: String,
    val asset: String,
    val percentage: Int,
    val description: String?,
    val date: String,
    val price: Double?,
    val status: Int,
    val statusText: String,
    val originalStatus: Int,
    val originalStatusText: String?,
    val expires: String,
    val target1: Double?,
    val target2: Double?,
    val stopLoss: Double,
    val details: List<String>,
    val resistance: List<Double>,
    val support: List<Double>
)
