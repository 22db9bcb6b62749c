/*
 * String keys used to pass the chosen theme alias back as a fragment result.
 */
@file:JvmName("SettingsFragmentKt")

package com.pridevia.more.settings

const val RECEIVE_RESULT_KEY = "receiveResultKey"
const val THEME_RESULT_BUNDLE_KEY = "themeResultBundleKey"
