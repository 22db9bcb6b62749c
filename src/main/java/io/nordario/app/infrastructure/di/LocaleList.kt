/*
 * Builds a comma-joined language-tag string that puts one preferred tag ahead of the wrapper's
 * full tag list. Matching compares only the language part, so region and script are ignored.
 */
package io.nordario.app.infrastructure.di

import io.nordario.app.library.common.extension.getLanguageCode
import io.nordario.app.library.common.locale.LocaleListWrapper
import java.util.Locale

class LocaleList {
    fun getLanguageTags(
        supportedLanguages: Array<String>,
        localeListWrapper: LocaleListWrapper
    ): String {
        // first setting locale whose language is supported, or en-US when none is
        val primaryLanguageTag =
            localeListWrapper.settingLanguageList.mapIndexed { index, locale ->
                supportedLanguages.firstOrNull { lang ->
                    locale.language == Locale(lang.getLanguageCode()).language
                }?.let { lang ->
                    IndexLocale(index, locale)
                }
            }.filterNotNull().sortedBy { it.index }
                .let {
                    // Example: settings [fr-FR, de-AT] with supported [de] gives de-AT.
                    if (it.isEmpty()) Locale.US.toLanguageTag()
                    else it.first().locale.toLanguageTag()
                }

        // The preferred tag may also appear again inside languageTags.
        return listOf(primaryLanguageTag, localeListWrapper.languageTags).joinToString(",")
    }

    companion object {
        val instance = LocaleList()
    }
}
