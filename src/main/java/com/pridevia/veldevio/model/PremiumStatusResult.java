/*
 * Immutable result of a premium-status lookup for one account: account id and email, whether
 * premium applies, its price and a success flag, plus key-name constants that nothing in this
 * class reads.
 */
package com.pridevia.veldevio.model;

public class PremiumStatusResult {

    public static final String ACCOUNT_ID = "accountId";
    public static final String ACCOUNT_EMAIL = "accountEmail";
    public static final String PREMIUM_STATUS = "premiumStatus";
    /**
     * The key string is premiumCost although the field and getter are named price, so this
     * constant pairs price with premiumCost rather than with the word price.
     */
    public static final String PRICE = "premiumCost";
    public static final String SUCCESS = "success";

    private final String accountId;
    private final String accountEmail;

    private final boolean premiumStatus;
    private final double price;
    private final boolean success;

    public PremiumStatusResult(String accountId, String accountEmail, boolean premiumStatus, double price, boolean success) {
        this.accountId = accountId;
        this.accountEmail = accountEmail;
        this.premiumStatus = premiumStatus;
        this.price = price;
        this.success = success;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public boolean isPremiumStatus() {
        return premiumStatus;
    }

    public double getPrice() {
        return price;
    }

    public boolean isSuccess() {
        return success;
    }
}
