/*
 * Immutable snapshot of one trading account: ids, group, organization, balances and currency,
 * fixed at construction and read through getters. The string constants are key names for these
 * values; this class never reads them itself. The account type is kept as a numeric id and turned
 * into a TradingAccountType name or display text each time it is read.
 */
package com.pridevia.veldevio.model;

import com.pridevia.server.trading.AccountImpl;

public class AccountStatsResult {

    public static final String ACCOUNT = "account";
    public static final String WD_BALANCE = "wdbalance";

    public static final String BALANCE = "balance";
    public static final String MARGIN_FREE = "marginFree";
    public static final String BALANCE_IN_USD = "balanceInUSD";

    /**
     * GROUP holds the same string as ACCOUNT, and ACC_ID and ACCOUNT_TRADING_TYPE_ID both hold
     * "id", so code that matches keys by value cannot tell these pairs apart.
     */
    public static final String GROUP = "account";
    public static final String ACC_ID = "id";
    public static final String ACC_ACCOUNT_NUMBER = "accountNumber";
    public static final String CURRENCY = "currency";
    public static final String CURR_CODE = "code";
    public static final String ORGANIZATION = "organization";
    public static final String ACCOUNT_TRADING_TYPE = "accountTradingType";
    public static final String ACCOUNT_TRADING_TYPE_ID = "id";

    private final long accountId;
    private final long accountNumber;
    private final String group;
    private final String orgId;
    private final double wdBalance;

    private final double balance;
    private final double freeMargin;
    private final double balanceInUsd;

    private final String currency;
    private final int accountTypeId;

    /**
     * Arguments are positional and several share a type (two longs, three adjacent doubles).
     * Swapping balance, freeMargin and balanceInUSD at a call site still compiles.
     */
    public AccountStatsResult(long accountId, long accountNumber, String group, String orgId,
                              double wdbalance,
                              double balance, double freeMargin,double balanceInUSD,
                              String currency,
                              int accountTypeId) {
        this.accountId = accountId;
        this.accountNumber = accountNumber;
        this.group = group;
        this.orgId = orgId;
        this.wdBalance = wdbalance;

        this.freeMargin = freeMargin;
        this.balance = balance;
        this.balanceInUsd = balanceInUSD;
        this.currency = currency;
        this.accountTypeId = accountTypeId;
    }

    public long getAccountId() {
        return accountId;
    }

    public long getAccountNumber() {
        return accountNumber;
    }

    public String getGroup() {
        return group;
    }

    public String getOrgId() {
        return orgId;
    }

    public double getWdBalance() {
        return wdBalance;
    }

    public double getBalance(){
        return balance;
    }

    public double getFreeMargin() {
        return freeMargin;
    }

    public double getBalanceInUsd() {
        return balanceInUsd;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Ids 2 and 3 map to EQ; every other value, including 0 or an unknown id, falls back to CFD.
     * For example, id 3 gives EQ.name() and id 1 gives CFD.name().
     */
    public String getAccountType(){
        if (accountTypeId == 2 || accountTypeId == 3) {
            return AccountImpl.TradingAccountType.EQ.name();
        } else {
            return AccountImpl.TradingAccountType.CFD.name();
        }
    }

    /**
     * Uses the same 2-or-3 test as getAccountType, so the name and the display text come from the
     * same enum constant. Keep both tests in step when adding a type.
     */
    public String getAccountTypeDisplay(){
        if (accountTypeId == 2 || accountTypeId == 3) {
            return AccountImpl.TradingAccountType.EQ.getDisplayText();
        } else {
            return AccountImpl.TradingAccountType.CFD.getDisplayText();
        }
    }
}
