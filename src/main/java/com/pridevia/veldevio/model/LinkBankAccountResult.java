/*
 * Immutable holder for a single boolean result of linking a bank account, returned by getValue.
 */
package com.pridevia.veldevio.model;

public class LinkBankAccountResult {

    public static final String RESULT = "result";

    private final boolean value;

    public LinkBankAccountResult(boolean value) {
        this.value = value;
    }

    //region Public Methods

    public boolean getValue() {
        return value;
    }

    //endregion
}
