/*
 * Kinds of trading account an Account reports: live, demo or paper.
 */
package com.pridevia.trading.api.accounts;

public enum AccountType {
    LIVE, DEMO, PAPER
}
