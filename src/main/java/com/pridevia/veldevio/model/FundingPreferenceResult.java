package com.pridevia.veldevio.model;

/**
 * This class holds data regarding the account funding preference.
 */
public class FundingPreferenceResult {

    /**
     * Key name for the preference. The value is held as a raw string and is not checked.
     */
    public static final String ACCOUNT_FUNDING_PREFERENCE = "accountFundingPreference";

    private final String value;

    public FundingPreferenceResult(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
