/*
 * Returns ja-JP and th-TH locales unchanged and maps every other locale to English.
 */
package io.nordario.app.domain.extension

import java.util.Locale

fun Locale.toSpeechRecognizable(): Locale {
    return when (this) {
        Locale.forLanguageTag("ja-JP") -> this
        Locale.forLanguageTag("th-TH") -> this
        else -> Locale.ENGLISH
    }
}
