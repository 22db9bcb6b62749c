package com.pridevia.veldevio.retrofit

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan

/**
 * Texts to show together in one text view. "eachTextNewLine" puts each text on its own line,
 * preceded by the span model's first drawable.
 */
data class ValuesModel(
    val type: String,
    val text: ArrayList<String>,
    val spanModel: SpanStyleModel
) {

    fun format(): CharSequence {
        val builder = SpannableStringBuilder()
        text.forEachIndexed { index, entry ->
            if (type == "eachTextNewLine" && index > 0) builder.append('\n')
            spanModel.drawables.firstOrNull()?.let { drawable ->
                val start = builder.length
                builder.append(' ')
                builder.setSpan(ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            builder.append(entry)
        }
        return builder
    }
}
