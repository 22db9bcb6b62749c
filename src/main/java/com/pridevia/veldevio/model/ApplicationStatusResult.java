/*
 * Immutable record of an application's status, organization and appropriateness level. Its key
 * constants hold the same strings as the matching constants in ApplicationStatus.
 */
package com.pridevia.veldevio.model;

public class ApplicationStatusResult {

    public static final String APPLICATION_STATUS = "application_status";
    public static final String ORGANIZATION_ID = "organizationId";
    public static final String APPROPRIATENESS_LEVEL = "appropriateness_level";

    private final String applicationStatus;
    private final String organization;
    private final String appropriatenessLevel;

    /**
     * All three arguments are Strings, so call sites must keep the order status, organization,
     * level; the compiler cannot catch a swap.
     */
    public ApplicationStatusResult(String applicationStatus,
                                   String organization,
                                   String appropriatenessLevel) {
        this.applicationStatus = applicationStatus;
        this.organization = organization;
        this.appropriatenessLevel = appropriatenessLevel;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public String getOrganization() {
        return organization;
    }

    public String getAppropriatenessLevel() {
        return appropriatenessLevel;
    }
}
