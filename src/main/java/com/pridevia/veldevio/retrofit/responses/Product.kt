/*
 * Immutable product description compared by value; logo is typed Any, so callers must check its
 * runtime type before using it.
 */
package com.pridevia.veldevio.retrofit.responses

data class Product(val id: String, val name: String, val slug: String,
                   val scale_factor: Double, val market_id_name: String,
                   val tradable_name: String, val chart_widget: String,
                   val trading_view_symbol: String, val logo: Any, val description:String)
