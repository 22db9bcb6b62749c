/*
 * String helpers that build underline spans, parse color strings and cut a language code out of a
 * locale tag.
 */
package io.nordario.app.library.common.extension

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import androidx.annotation.ColorInt

fun String.addHashPrefixIfNeeded(): String =
  if (!startsWith("#")) "#$this" else this

fun String.addUnderline(args: List<String>): CharSequence =
  SpannableStringBuilder(this).apply {
    // Only the first occurrence of each arg is underlined; args not found are skipped.
    args.forEach { arg ->
      val start = indexOf(arg)
      if (start >= 0) setSpan(
        UnderlineSpan(), start, start + arg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
  }

fun String.addUnderline(): CharSequence =
  SpannableStringBuilder(this).apply {
    setSpan(
      android.text.style.UnderlineSpan(), 0, length, 0
    )
  }

@ColorInt
fun String.asColor() = if (startsWith("#")) {
  try {
    Color.parseColor(this)
  } catch (e: IllegalArgumentException) {
    null
  }
} else {
  null
}

/**
 * For example, "en_US" and "pt-BR" give "en" and "pt", and text without either separator is
 * returned whole.
 */
fun String.getLanguageCode() = split("_", "-").firstOrNull().orEmpty()
