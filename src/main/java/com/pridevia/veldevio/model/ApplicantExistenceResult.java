/*
 * Answer to an applicant lookup: whether the applicant exists and has live accounts, applications
 * and ST demo accounts, plus organization and country ids as strings. Values are set once in the
 * constructor and only read afterwards, since there are no setters.
 */
package com.pridevia.veldevio.model;

public class ApplicantExistenceResult {

    /**
     * Key-name constants. The first four use snake case while the two id keys use camel case, so
     * they must be matched exactly as written.
     */
    public static final String APPLICANT_EXISTS = "applicant_exists";
    public static final String APPLICANT_DOES_NOT_HAVE_LIVE_ACCOUNTS = "applicant_does_not_have_live_accounts";
    public static final String APPLICANT_DOES_NOT_HAVE_APPLICATIONS = "applicant_does_not_have_applications";
    public static final String APPLICANT_DOES_NOT_HAVE_ST_DEMO_ACCOUNTS = "applicant_does_not_have_st_demo_accounts";
    public static final String APPLICANT_ORGANIZATION_ID = "applicantOrganizationId";
    public static final String APPLICANT_COUNTRY_ID = "applicantCountryId";

    private boolean applicantExists;
    private boolean applicantHasLiveAccounts;
    private boolean applicantHasApplications;
    private boolean applicantHasSTDemoAccounts;
    private String applicantOrganizationId;
    private String applicantCountryId;

    /**
     * The four booleans are positional and adjacent, so call sites must pass them as exists, live
     * accounts, applications, ST demo accounts. Any other order still compiles.
     */
    public ApplicantExistenceResult(
            boolean applicantExists,
            boolean applicantHasLiveAccounts,
            boolean applicantHasApplications,
            boolean applicantHasSTDemoAccounts,
            String applicantOrganizationId,
            String applicantCountryId){
        this.applicantExists = applicantExists;
        this.applicantHasLiveAccounts = applicantHasLiveAccounts;
        this.applicantHasApplications = applicantHasApplications;
        this.applicantHasSTDemoAccounts = applicantHasSTDemoAccounts;
        this.applicantOrganizationId = applicantOrganizationId;
        this.applicantCountryId = applicantCountryId;
    }


    public boolean isApplicantExists() {
        return applicantExists;
    }

    public boolean isApplicantHasLiveAccounts() {
        return applicantHasLiveAccounts;
    }

    public boolean isApplicantHasApplications() {
        return applicantHasApplications;
    }

    public boolean isApplicantHasSTDemoAccounts() {
        return applicantHasSTDemoAccounts;
    }

    public String getApplicantOrganizationId() {
        return applicantOrganizationId;
    }

    public String getApplicantCountryId() {
        return applicantCountryId;
    }
}
