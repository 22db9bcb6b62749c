/*
 * Immutable status record for one application: status, organization id, appropriateness level,
 * whether pre-KYC is required, the approval value, whether the client is boarded, and gidStatus.
 * String constants name keys for these values, plus two reference gidStatus values. The class
 * reads none of the constants itself.
 */
package com.pridevia.veldevio.model;

public class ApplicationStatus {

    public static final String APPLICATION_STATUS = "application_status";
    public static final String ORGANIZATION_ID = "organizationId";
    public static final String APPROPRIATENESS_LEVEL = "appropriateness_level";

    public static final String PRE_KYC_REQUIRED = "preKycRequired";
    public static final String APPLICATION_APPROVAL = "application_approval";
    public static final String CLIENT_BOARDED_GREEN_ID = "client_boarded_green_id";
    public static final String GREEN_ID_STATUS = "green_id_status";
    /**
     * Reference values for gidStatus. getGidStatus returns the raw string, so callers must compare
     * it themselves, and equals will match case exactly.
     */
    public static final String GREEN_ID_ABORTED = "ABORTED";
    public static final String GREEN_ID_LOCKED_OUT = "LOCKED_OUT";

    private final String status;
    private final String organizationId;
    private final String appropriateness_level;

    private final boolean preKycRequired;
    private final String application_approval;
    private final boolean boarded;
    private final String gidStatus;

    /**
     * Four String and two boolean parameters are positional. Status, organizationId,
     * appropriateness_level and application_approval are all Strings, so swapping them at a call
     * site still compiles.
     */
    public ApplicationStatus(String status,
                             String organizationId,
                             String appropriateness_level,
                             boolean preKycRequired,
                             String application_approval,
                             boolean boarded,
                             String gidStatus) {
        this.status = status;
        this.organizationId = organizationId;
        this.appropriateness_level = appropriateness_level;
        this.preKycRequired = preKycRequired;
        this.application_approval = application_approval;
        this.boarded = boarded;
        this.gidStatus = gidStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getAppropriateness_level() {
        return appropriateness_level;
    }

    public boolean isPreKycRequired() {
        return preKycRequired;
    }

    public String getApplication_approval() {
        return application_approval;
    }

    public boolean isBoarded() {
        return boarded;
    }

    public String getGidStatus() {
        return gidStatus;
    }
}
