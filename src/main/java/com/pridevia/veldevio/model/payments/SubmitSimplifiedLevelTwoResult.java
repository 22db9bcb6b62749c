/*
 * Adds an application status string to the inherited application id; the id goes to the parent
 * constructor, so getApplicationId and APPLICATION_ID come from SubmitSimplifiedLevelOneResult.
 */
package com.pridevia.veldevio.model.payments;

public class SubmitSimplifiedLevelTwoResult extends SubmitSimplifiedLevelOneResult {

    public static final String APPLICATION_STATUS = "applicationStatus";

    private final String applicationStatus;

    public SubmitSimplifiedLevelTwoResult(
            long applicationId, String applicationStatus) {

        super(applicationId);

        this.applicationStatus = applicationStatus;
    }

    public String getApplicationStatus() {

        return applicationStatus;
    }
}
