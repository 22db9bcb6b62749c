/*
 * Stores app settings in Android SharedPreferences. Most values go to the default preferences
 * file, while trading mode and account type go to a file the caller names. Per-user values use
 * keys that start with the logged user's email, as returned by the mediator and turned to text, so
 * switching users changes which entries are read and written. Every setter commits with apply,
 * which writes to disk in the background.
 */
package com.pridevia.framework

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.pridevia.core.interactors.AppModuleMediator
import com.pridevia.data.data.dataSource.PreferenceDataSource
import com.pridevia.data.domain.useCase.INITIAL_COMMUNITY_REGISTER_TIMEOUT
import javax.inject.Inject

class PreferenceDataSourceImpl @Inject constructor(
    private val context: Context,
    private val appModuleMediator: AppModuleMediator
) : PreferenceDataSource {
    /**
     * The default preferences for the context, fetched once per instance and shared by all getters
     * and setters except the ones that take a file name.
     */
    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Falls back to "EURUSD" when nothing is saved. The !! relies on the non-null default being
     * returned for a missing key.
     */
    override fun getFirstInstrumentName(): String =
        sharedPreferences.getString(INSTRUMENT_NAME_KEY, "EURUSD")!!

    override fun setFirstInstrumentName(name: String) {
        with(sharedPreferences.edit()) {
            putString(INSTRUMENT_NAME_KEY, name)
            apply()
        }
    }

    /**
     * The key is the email text with "1" appended, so each user keeps a separate timeout. Without
     * a stored value, INITIAL_COMMUNITY_REGISTER_TIMEOUT is returned.
     */
    override fun getCommunityRegisterTimeout(): Int =
        sharedPreferences.getInt(
            appModuleMediator.getLoggedUserEmail()
                .toString() + "1", INITIAL_COMMUNITY_REGISTER_TIMEOUT
        )

    /**
     * Must build the same email-plus-"1" key as the getter, or the stored timeout is never read
     * back.
     */
    override fun setCommunityRegisterTimeout(timeout: Int) {
        with(sharedPreferences.edit()) {
            putInt(
                appModuleMediator.getLoggedUserEmail()
                    .toString() + "1", timeout
            )
            apply()
        }
    }

    /**
     * Not scoped by user, so one value is shared across logins. Returns an empty string when
     * unset.
     */
    override fun getSimulationsPendingForReset(): String =
        sharedPreferences.getString(SIMULATIONS_PENDING_FOR_RESET_KEY, "")!!

    override fun setSimulationsPendingForReset(simulationsPendingForReset: String) {
        with(sharedPreferences.edit()) {
            putString(SIMULATIONS_PENDING_FOR_RESET_KEY, simulationsPendingForReset)
            apply()
        }
    }

    /**
     * The per-user key is the email text followed by LAST_USED_WATCH_LIST_KEY. Returns an empty
     * string when no id was saved for the current user.
     */
    override fun getLastUsedWatchListId(): String =
        sharedPreferences.getString(
            appModuleMediator.getLoggedUserEmail()
                .toString() + LAST_USED_WATCH_LIST_KEY, ""
        )!!

    override fun setLastUsedWatchListId(lastUsedWatchListId: String) {
        with(sharedPreferences.edit()) {
            putString(
                appModuleMediator.getLoggedUserEmail().toString() + LAST_USED_WATCH_LIST_KEY,
                lastUsedWatchListId
            )
            apply()
        }
    }

    /**
     * The getter and setter each read the current email at call time, so a value set for one user
     * is not visible after another user logs in.
     */
    override var watchListsSortData: String
        get() {
        val email = appModuleMediator.getLoggedUserEmail()
        return sharedPreferences.getString("$email$WATCH_LISTS_SORT_DATA_KEY", "")!!
    }
        set(watchListsSortData) {
        val email = appModuleMediator.getLoggedUserEmail()
        sharedPreferences.edit().apply {
            putString("$email$WATCH_LISTS_SORT_DATA_KEY", watchListsSortData)
            apply()
        }
    }

    /**
     * Reads from the file named by the caller rather than the default file, and returns false when
     * the key is absent.
     */
    override fun getTradingMode(preferencesFileName: String): Boolean =
        context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE)
            .getBoolean(TRADING_MODE_KEY, false)

    /**
     * Opening the file by name on each call is cheap, since Android keeps one SharedPreferences
     * instance per name.
     */
    override fun setTradingMode(preferencesFileName: String, fromLive: Boolean) {
        with(context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE).edit()) {
            putBoolean(TRADING_MODE_KEY, fromLive)
            apply()
        }
    }

    /**
     * Returns an empty string when no account type was stored in that file.
     */
    override fun getAccountType(preferencesFileName: String): String =
        context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE)
            .getString(ACCOUNT_TYPE_KEY, "")!!

    override fun setAccountType(preferencesFileName: String, accountType: String) {
        with(context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE).edit()) {
            putString(ACCOUNT_TYPE_KEY, accountType)
            apply()
        }
    }

    /**
     * The per-user preferences string, empty when none was saved for the current email.
     */
    override fun getUserPreferences(): String =
        sharedPreferences.getString(
            appModuleMediator.getLoggedUserEmail()
                .toString() + USER_PREFERENCES_KEY, ""
        )!!

    override fun setUserPreferences(userPreferences: String) {
        with(sharedPreferences.edit()) {
            putString(
                appModuleMediator.getLoggedUserEmail().toString() + USER_PREFERENCES_KEY,
                userPreferences
            )
            apply()
        }
    }

    /**
     * Only ever set to true here, and nothing in this class clears it, so once set it stays true
     * for that user.
     */
    override fun wasUserPreferencesRequested(): Boolean =
        sharedPreferences.getBoolean(
            appModuleMediator.getLoggedUserEmail()
                .toString() + WAS_USER_PREFERENCES_REQUESTED_KEY, false
        )

    override fun setUserPreferencesRequested() {
        with(sharedPreferences.edit()) {
            putBoolean(
                appModuleMediator.getLoggedUserEmail()
                    .toString() + WAS_USER_PREFERENCES_REQUESTED_KEY, true
            )
            apply()
        }
    }


    /**
     * The needToApply flags below are global, not prefixed by email, and each defaults to false.
     */
    override fun needToApplyUserPreferences(): Boolean =
        sharedPreferences.getBoolean(NEED_TO_APPLY_USER_PREFERENCES_KEY, false)

    override fun setNeedToApplyUserPreferences(value: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(NEED_TO_APPLY_USER_PREFERENCES_KEY, value)
            apply()
        }
    }

    override fun needToApplyUserPreferencesLastLoggedAct(): Boolean =
        sharedPreferences.getBoolean(NEED_TO_APPLY_USER_PREFERENCES_LAST_LOGGED_ACT_KEY, false)


    override fun setNeedToApplyUserPreferencesLastLoggedAct(value: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(NEED_TO_APPLY_USER_PREFERENCES_LAST_LOGGED_ACT_KEY, value)
            apply()
        }
    }


    override fun needToApplyUserPreferencesWatchLists(): Boolean =
        sharedPreferences.getBoolean(NEED_TO_APPLY_USER_PREFERENCES_WATCH_LISTS_KEY, false)

    override fun setNeedToApplyUserPreferencesWatchLists(value: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(NEED_TO_APPLY_USER_PREFERENCES_WATCH_LISTS_KEY, value)
            apply()
        }
    }


    override fun needToApplyUserPreferencesLang(): Boolean =
        sharedPreferences.getBoolean(NEED_TO_APPLY_USER_PREFERENCES_LANG_KEY, false)

    override fun setNeedToApplyUserPreferencesLang(value: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(NEED_TO_APPLY_USER_PREFERENCES_LANG_KEY, value)
            apply()
        }
    }


    override fun needToApplyUserPreferencesSettings(): Boolean =
        sharedPreferences.getBoolean(NEED_TO_APPLY_USER_PREFERENCES_SETTINGS_KEY, false)

    override fun setNeedToApplyUserPreferencesSettings(value: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(NEED_TO_APPLY_USER_PREFERENCES_SETTINGS_KEY, value)
            apply()
        }
    }

    override fun needToApplyUserPreferencesTPSLOffset(): Boolean =
        sharedPreferences.getBoolean(NEED_TO_APPLY_USER_PREFERENCES_TP_SL_OFFSET_KEY, false)

    override fun setNeedToApplyUserPreferencesTPSLOffset(value: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(NEED_TO_APPLY_USER_PREFERENCES_TP_SL_OFFSET_KEY, value)
            apply()
        }
    }
}
