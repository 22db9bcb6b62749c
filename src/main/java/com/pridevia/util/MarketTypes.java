package com.pridevia.util;

/**
 * The market type of a trading account, by the index the server sends as the account's
 * accountMarketType (TradingAccountObj); the names are what the user preferences store per
 * account type (core.UserPreferencesService: MarketTypes.entries[accountMarketType].name).
 * <p>
 * CFD is the default the preferences' accounts have, SB (spread betting, 4) and FX (5) are the
 * indices AccountImpl.getTradingAccountType reads; 1 and 2 are the equity accounts the views keep
 * the Traders Gym from, 3 the Japanese one (AccountsView).
 */
public enum MarketTypes {
    CFD,
    EQ,
    CE,
    JP,
    SB,
    FX;

    /** the market type of an index, CFD for one outside the list */
    public static MarketTypes of(int accountMarketType) {
        MarketTypes[] all = values();
        return accountMarketType >= 0 && accountMarketType < all.length ? all[accountMarketType] : CFD;
    }
}
