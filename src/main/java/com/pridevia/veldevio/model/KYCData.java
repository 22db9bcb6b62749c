/*
 * Holds the name of a KYC provider as a single immutable string.
 */
package com.pridevia.veldevio.model;

/**
 * This class holds data regarding the eKYC provider.
 */
public class KYCData {

    // KYC providers.
    public static final String NORDARIO = "NORDARIO";
    /**
     * Provider name constants. The constructor accepts any string and does not check it against
     * them.
     */
    public static final String SUMSUB = "SUMSUB";
    public static final String GREENID = "GREENID";
    public static final String GBG = "GBG";
    public static final String IDSCAN = "IDSCAN";
    public static final String JUMIO = "JUMIO";

    /**
     * RESULT is a key name and is separate from the provider names.
     */
    public static final String RESULT = "result";

    private final String provider;

    public KYCData(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
