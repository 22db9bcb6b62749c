/*
 * Holds one question with its code, display text, translated answer options and the matching
 * untranslated answers.
 */
package com.veldevio.views.liveAccountViews

import java.io.Serializable

data class QuestionModel (val questionCode: Int,
                          val questionText: String,
                          val possibleAnswers: List<String>,
                          val untranslatedAnswers: List<String>): Serializable
