/*
 * Read-only view of a trading account: its identity and type, balance, equity and margin figures,
 * preferred feed, online state, base currency, and an open map of options plus user properties.
 */
package com.pridevia.trading.api.accounts;

import com.pridevia.trading.api.AccountUserProperties;

import java.util.Map;

public interface Account {
	
    Object getId();

    AccountType getAccountType();

    double getBalance();

    double getNetAssetValue();

    double getEquity();

    double getFreeMargin();

    double getMargin();

    double getMarginLevel();

    String getPreferredFeed();

    String getName();

    boolean isOnline();

    String getBaseCurrencyCode();

    Map<String,Object> getAccountOptions();

    AccountUserProperties getUserProperties();

}
