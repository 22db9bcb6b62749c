/*
 * Immutable snapshot of a subscription: three tier names and a status string, all set once by the
 * constructor. The first group of constants are key names for the four fields; the second group
 * lists status words, but the constructor accepts any string and checks it against none of them.
 */
package com.pridevia.veldevio.model.payments;

public class SubscriptionStatus {

    public static final String CURRENT_SUBSCRIPTION_TIER = "currentSubscriptionTier";
    public static final String BILLING_SUBSCRIPTION_TIER = "billingSubscriptionTier";
    public static final String NEXT_SUBSCRIPTION_TIER = "nextSubscriptionTier";
    public static final String STATUS = "status";

    /**
     * NO_RECORD is camel case while the other status values are upper case, so a case-sensitive
     * comparison against a status must use each constant's exact spelling.
     */
    public static final String NO_RECORD = "noRecord";
    public static final String EXISTING = "EXISTING";
    public static final String ACTIVE = "ACTIVE";
    public static final String INCOMPLETE = "INCOMPLETE";
    public static final String SUSPENDED = "SUSPENDED";
    public static final String CANCELED = "CANCELED";
    public static final String STOPPED = "STOPPED";
    public static final String TERMINATED = "TERMINATED";
    public static final String UNPAID = "UNPAID";

    private final String currentSubscriptionTier;
    private final String billingSubscriptionTier;
    private final String nextSubscriptionTier;
    private final String status;

    public SubscriptionStatus(
            String currentSubscriptionTier, String billingSubscriptionTier,
            String nextSubscriptionTier, String status ) {

        this.currentSubscriptionTier = currentSubscriptionTier;
        this.billingSubscriptionTier = billingSubscriptionTier;
        this.nextSubscriptionTier = nextSubscriptionTier;
        this.status = status;
    }

    public String getCurrentSubscriptionTier() {

        return currentSubscriptionTier;
    }

    public String getBillingSubscriptionTier() {

        return billingSubscriptionTier;
    }

    public String getNextSubscriptionTier() {

        return nextSubscriptionTier;
    }

    public String getStatus() {

        return status;
    }
}
