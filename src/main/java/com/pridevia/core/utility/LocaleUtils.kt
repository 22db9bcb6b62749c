/*
 * Maps the current app language to a support page address and reads translated UI strings by key.
 * The language code from Localizer is lowercased and matched against SupportedLanguage, falling
 * back to English. isSupportUrl reuses the same table so a WebView can tell support hosts from
 * other sites. Text lookups go through getCurrentLanguageToken, which hands Localizer either an
 * enum entry's name with its English fallback or a free-form key and fallback. Nothing is cached
 * here: every read asks Localizer again.
 */
package com.pridevia.core.utility

import android.net.Uri
import com.pridevia.localization.Localizer

object LocaleUtils {

    /**
     * Each code is compared by exact equality with the lowercased current language code, so codes
     * must stay lowercase and include any region part. For example, a current code of pt matches
     * nothing and gets the English page, while PT-BR lowercases to pt-br and matches PORTUGUESE.
     * The address is handed out as is by zDCUrl, and its host also decides what isSupportUrl
     * accepts.
     */
    enum class SupportedLanguage(val code: String, val zdcUrl: String) {
        ENGLISH("en", "https://www.broker.example/en/support/"),
        CHINESE_SIMPLIFIED("zh-hans", "https://www.broker-cn.example/support/"),
        CHINESE_TRADITIONAL("zh-hant", "https://www.broker.example/tw/support/"),
        GERMAN("de", "https://www.broker.example/de/support/"),
        VIETNAMESE("vi", "https://www.broker.example/vn/support/"),
        THAI("th", "https://www.broker.example/th/support/"),
        PORTUGUESE("pt-br", "https://www.broker.example/pt/support/"),
        ARABIC("ar-sa", "https://www.broker.example/ar/support/"),
        JAPANESE("ja", "https://www.broker.example/jp/support/contact-us/")
    }

    /**
     * Worked out on every read, so a language switch shows up at once. Example: a current code of
     * ZH-HANS lowercases to zh-hans and picks the simplified Chinese page, while fr finds no entry
     * and falls back to the English page.
     */
    val zDCUrl: String
        get() = SupportedLanguage.entries.find { it.code == Localizer.getCurrentLanguageCode().lowercase() }?.zdcUrl
            ?: SupportedLanguage.ENGLISH.zdcUrl

    /**
     * True for an https address on the host of one of the support pages above, in any language.
     */
    @JvmStatic
    fun isSupportUrl(uri: Uri?): Boolean = uri != null && "https".equals(uri.scheme, ignoreCase = true) &&
        SupportedLanguage.entries.any { Uri.parse(it.zdcUrl).host.equals(uri.host, ignoreCase = true) }

    /**
     * The enum entry's name is the lookup key, so renaming an entry changes which translation is
     * read. All, for instance, is looked up as All, not ALL.
     */
    fun getCurrentLanguageToken(currentLanguageTokenKey: CurrentLanguageTokenKey): String {
        return Localizer.getValue(
            currentLanguageTokenKey.name,
            currentLanguageTokenKey.fallBackValue
        )
    }

    /**
     * Same lookup for keys outside the enum; the caller supplies both the key and the text to fall
     * back on.
     */
    fun getCurrentLanguageToken(currentLanguageTokenKey: String, fallBack: String): String {
        return Localizer.getValue(
            currentLanguageTokenKey,
            fallBack
        )
    }

    /**
     * Each entry names a translation key and carries English text used as its fallback. Several
     * texts hold markers that nothing here fills: %s slots, {{length}} in
     * CLOSE_OPEN_POSITIONS_TITLE, and HTML tags such as <b> and <br />. Callers substitute and
     * render these, so a changed marker here affects each caller that fills it.
     */
    enum class CurrentLanguageTokenKey(val fallBackValue: String) {
        LOADING("Loading ..."),
        NAVIGATION_CONTACTUS("Contact Us"),
        NAVIGATION_HELP("Help"),
        NAVIGATION_ABOUT("About"),
        NAVIGATION_LIVECHAT("Live Chat"),
        USER_GUIDE("User Guide"),
        ABOUT_RESERVED("All Rights Reserved"),
        CONTACTUS_PHONE_SUBTITLE("Contact us by phone"),
        CONTACTUS_EMAIL_SUBTITLE("Contact us by email"),
        CONTACTUS_CALL_TIME("Contact us anytime 24/7"),
        COMMUNITY_TITLE("Community"),
        PLEASE_WAIT("Please wait..."),
        ERROR("Error"),
        NAVIGATION_SETTINGS("Settings"),
        APPLICATION_SETTINGS("Application Settings"),
        THEME("Theme"),
        MORE_SWITCH_GYM("Traders Gym"),
        UNLOCK_GYM_TITLE("Unlock Traders' Gym"),
        GYM_DESCRIPTION("Gain access with a registered and approved live trading account. Create one now to test and refine your strategies in a simulated market environment."),
        TRADERS_GYM_OPEN_ACCOUNT("Open Account"),
        SEARCH("Search"),
        All("All"),
        TIMEFRAME("Timeframe"),
        MINUTES("Minutes"),
        TIMEFRAME_CONSTRAIN("The interval is limited to %s days"),
        HOURS("Hours"),
        DAYS("Days"),
        TIMEFRAME_DESCRIPTION("Determines the time periods on which the chart candles are built. Choosing a different timeframe may affect the interval length of the simulation."),

        TIMING_INTERVAL_ONE_MIN("1 min"),
        TIMING_INTERVAL_FIVE_MIN("5 min"),
        TIMING_INTERVAL_TEN_MIN("10 min"),
        TIMING_INTERVAL_FIFTEEN_MIN("15 min"),
        TIMING_INTERVAL_THIRTY_MIN("30 min"),
        TIMING_INTERVAL_SIXTY_MIN("1 hour"),
        TIMING_INTERVAL_FOUR_HOURS("4 hours"),
        TIMING_INTERVAL_ONE_DAY("1 day"),
        TIMING_INTERVAL_ONE_WEEK("1 week"),
        TIMING_INTERVAL_ONE_MONTH("1 month"),

        DATE_INTERVAL_DESCRIPTION("Sets the starting and ending dates for the historical data your simulation will use."),
        SIMULATION_START_DATE("Start Date"),
        SIMULATION_END_DATE("End Date"),
        SELECT("Select"),
        CANCEL("Cancel"),
        SIMULATION_TRADE_DATE("Trade Date"),
        /**
         * Joined into one string at compile time; the <br /> acts as a line break only where the
         * text is rendered as HTML.
         */
        TRADE_DATE_DESCRIPTION(
            "Represents a date within the interval you've chosen.<br />" +
                    "Data before this date is pre-populated, while data after it will be simulated."
        ),
        RESET_GYM("Reset gym"),
        RESET_GYM_TITLE("Reset Traders Gym"),
        RESET_GYM_TEXT("Are you sure you want to reset your Traders Gym account? This action will permanently remove all your simulations and open positions, pending orders, and the history associated with them."),
        CLOSE_POSITIONS_GYM("Close Positions"),
        /**
         * Uses {{length}} rather than %s, so String.format leaves this marker untouched.
         */
        CLOSE_OPEN_POSITIONS_TITLE("Are you sure you want to close all <b>{{length}} positions</b>?"),
        TRADES_CANCEL_GROUP_CONFIRM("Are you sure you want to cancel all %s orders?"),
        RESET_SIMULATION("Reset Simulation"),
        /**
         * Two %s slots, filled in order and separated by a bullet inside typographic quotes;
         * REMOVE_SIMULATION_TITLE has the same shape.
         */
        RESET_SIMULATION_TITLE("Are you sure you want to reset <b>”%s • %s”</b> simulation?"),
        RESET_SIMULATION_TEXT("This action will permanently remove all your open positions, pending orders, and history associated with this simulation."),
        REMOVE_GYM_SIMULATION("Remove Simulation"),
        REMOVE_SIMULATION_TITLE("Are you sure you want to delete <b>”%s • %s”</b> simulation?"),
        REMOVE_SIMULATION_TEXT("This action will permanently remove all your open positions, pending orders, and history associated with this simulation."),
        DELETE_POSITION_TITLE("Remove Position?"),
        DELETE_POSITION_TEXT("This action will permanently remove your open position and its impact on your simulation balance."),
        SIMULATION_ENDED("The simulation has finished."),
        NO_TIMEFRAME_OPTIONS("The timeframe switch is not available because the simulation is nearing its end."),
        POSITIONS_TITLE("Positions"),
        ORDERS_TITLE("Orders"),
        CLOSED_TITLE("Closed"),
        VIEW_LESS("View Less"),
        VIEW_ALL("View All"),
        TOTAL_LABEL("Total"),
        CREATE_SIMULATION("Create simulation"),
        NO_OPEN_POSITIONS("You have no open positions."),
        NO_PENDING_ORDERS_LABEL("You have no pending orders."),
        NO_CLOSED_POSITIONS("You have no closed positions."),
        TRADES_CANCEL_ALL_ORDERS("Cancel All Orders"),
        GYM_ACCOUNT_STATUS("Status"),
        ESTIMATED("Estimated"),
        GYM_STOP_OUT("Stop Out"),
        MARGIN_CALL_LABEL("Margin Call"),
        MARGIN("Margin"),
        AVAILABLE_MARGIN("Available Margin"),
        CASH_BALANCE("Cash Balance"),
        PROFIT_LOSS("Profit/Loss"),
        EQUITY("Equity"),
        RENAME_SIMULATION("Rename"),
        REMOVE("Remove"),
        TRADERS_GYM_CREATE_SIMULATION("Create New Simulation"),
        INSTRUMENT("Instrument"),
        NAME("Name"),
        TRADERS_GYM_INTERVAL("Interval"),
        RENAME_SIMULATION_TITLE("Rename simulation"),
        ACCOUNT_ID("Account Id"),
        POSITION_ID("Position Id"),
        ORDER_ID("Order Id"),
        STATE("State"),
        QUANTITY("Quantity"),
        SIDE("Side"),
        ORDER_TYPE("Order Type"),
        SYMBOL("Symbol"),
        OPEN_TIME("Open Time"),
        PRICE("Price"),
        TAKE_PROFIT("Take Profit"),
        STOP_LOSS("Stop Loss"),
        EXPIRY("Expiry"),
        NET_PL("Net P/L"),
        EXPIRATION("Expiration"),
        TRADES_MODIFY_ORDER("Modify Order"),
        TRADES_MODIFY_POSITION("Modify Position"),
        TRADES_ORDER_DETAILS("Order Details"),
        TRADES_POSITION_DETAILS("Position Details"),
        TRADES_CLOSE_POSITION("Close Position"),
        TRADES_CANCEL_ORDER("Cancel Order"),
        CURRENT_PRICE("Current Price"),
        TP_LABEL("Take profit at"),
        SL_LABEL("Stop loss at"),
        PIPS("Pips"),
        POTENTIAL_PROFIT("Potential profit"),
    }
}
