/*
 * Exposes the current default locale list, read afresh on each access, as one language-tag string
 * or as a list of Locale values.
 */
package io.nordario.app.library.common.locale

import androidx.core.os.LocaleListCompat
import java.util.Locale

class LocaleListWrapper {
  private val localeList: LocaleListCompat get() = LocaleListCompat.getDefault()

  val languageTags: String get() = localeList.toLanguageTags()

  val settingLanguageList: List<Locale>
    get() = mutableListOf<Locale>().apply {
      for (i in 0 until localeList.size()) {
        // Null entries are skipped, so the list can be shorter than size().
        localeList.get(i)?.let {
          add(it)
        }
      }
    }

  companion object {
    val instance = LocaleListWrapper()
  }
}
