/*
 * Immutable result of a migration check: eligibility and review flags, source and target
 * organizations, and the user's response, all set once in the constructor.
 */
package com.pridevia.veldevio.model;

/**
 * This class holds data regarding the migration status.
 */
public class MigrationStatusResult {

    public static final String IS_ELIGIBLE = "isEligible";
    public static final String IS_REVIEW = "isReview";
    public static final String FROM_ORG = "fromOrg";
    public static final String TO_ORG = "toOrg";
    public static final String USER_MIGRATION_RESPONSE = "userMigrationResponse";
    /**
     * ACCEPT and DECLINE are plain string values. This class never compares the stored response
     * with them, so any string is kept as given.
     */
    public static final String ACCEPT = "ACCEPT";
    public static final String DECLINE = "DECLINE";

    private final boolean eligible;

    private final boolean review;

    private final String fromOrg;

    private final String toOrg;

    private final String userMigrationResponse;

    /**
     * The first two parameters are both plain booleans, so swapping eligible and review still
     * compiles.
     */
    public MigrationStatusResult(boolean eligible, boolean review, String fromOrg, String toOrg,
                                 String userMigrationResponse) {
        this.eligible = eligible;
        this.review = review;
        this.fromOrg = fromOrg;
        this.toOrg = toOrg;
        this.userMigrationResponse = userMigrationResponse;
    }

    //region Public Methods

    public boolean isEligible() {
        return eligible;
    }

    public boolean isReview() {
        return review;
    }

    public String getFromOrg() {
        return fromOrg;
    }

    public String getToOrg() {
        return toOrg;
    }

    public String getUserMigrationResponse() {
        return userMigrationResponse;
    }

    //endregion
}
