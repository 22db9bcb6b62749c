/*
 * Holds one answered question as two integers plus free text in others.
 */
package com.pridevia.veldevio.retrofit.responses

data class AccountApplicationQuestion(
    val question: Int,
    val answer: Int,
    val others: String
)
