/*
 * Pairs a latest version string with a customer version string, both fixed at construction; the
 * class does not compare them, so deciding whether they differ is left to callers.
 */
package com.pridevia.veldevio.model.payments;

public class TermsAndConditionStatus {

    public static final String LATEST_VERSION = "latestVersion";
    public static final String CUSTOMER_VERSION = "customerVersion";

    private final String latestVersion;
    private final String customerVersion;

    public TermsAndConditionStatus(String latestVersion, String customerVersion) {

        this.latestVersion = latestVersion;
        this.customerVersion = customerVersion;
    }

    public String getLatestVersion() {

        return latestVersion;
    }

    public String getCustomerVersion() {

        return customerVersion;
    }
}
