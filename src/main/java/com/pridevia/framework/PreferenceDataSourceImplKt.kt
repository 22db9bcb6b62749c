/*
 * Holds the preference key strings used by PreferenceDataSourceImpl. The JvmName annotation fixes
 * the name of the Java facade class, so Java callers reach these constants under that name.
 */
@file:JvmName("PreferenceDataSourceImplKt")

package com.pridevia.framework

const val INSTRUMENT_NAME_KEY = "instrumentNameKey"

internal const val SIMULATIONS_PENDING_FOR_RESET_KEY = "simulationsPendingForResetKey"
/**
 * Used as a suffix after the user's email, not as a standalone key, so each user gets a distinct
 * entry.
 */
const val LAST_USED_WATCH_LIST_KEY = "lastUsedWatchList"
const val WATCH_LISTS_SORT_DATA_KEY = "watchListsSortData"
const val REGISTER_SHARED_PREFERENCES_FILE_NAME = "LA_REGISTER_SUBMIT"
/**
 * Stored inside caller-named files, not in the default preferences.
 */
const val TRADING_MODE_KEY = "FROM_LIVE"
const val ACCOUNT_TYPE_KEY = "SUBT_TYPE"
internal const val USER_PREFERENCES_KEY = "userPreferencesKey"
internal const val WAS_USER_PREFERENCES_REQUESTED_KEY = "wasUserPreferencesRequestedKey"

const val NEED_TO_APPLY_USER_PREFERENCES_LAST_LOGGED_ACT_KEY = "needToApplyUserPreferencesLastLoggedAct"
const val NEED_TO_APPLY_USER_PREFERENCES_LANG_KEY = "needToApplyUserPreferencesLang"
const val NEED_TO_APPLY_USER_PREFERENCES_WATCH_LISTS_KEY = "needToApplyUserPreferencesWatchLists"
const val NEED_TO_APPLY_USER_PREFERENCES_SETTINGS_KEY = "needToApplyUserPreferencesSettings"
const val NEED_TO_APPLY_USER_PREFERENCES_TP_SL_OFFSET_KEY = "needToApplyUserPreferencesTPSLOffset"
internal const val NEED_TO_APPLY_USER_PREFERENCES_KEY = "needToApplyUserPreferences"
