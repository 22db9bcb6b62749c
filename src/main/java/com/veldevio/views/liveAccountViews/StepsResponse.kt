/*
 * Holds one answer: question and answer numbers plus optional free text.
 */
package com.veldevio.views.liveAccountViews

data class StepsResponse(
    var question: Int,
    var answer: Int,
    var others: String = ""
)
