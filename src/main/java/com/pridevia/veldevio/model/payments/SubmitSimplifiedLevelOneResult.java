/*
 * Immutable wrapper around one long application id, which SubmitSimplifiedLevelTwoResult extends
 * with a status string.
 */
package com.pridevia.veldevio.model.payments;

public class SubmitSimplifiedLevelOneResult {

    public static final String APPLICATION_ID = "applicationId";

    private final long applicationId;

    public SubmitSimplifiedLevelOneResult(long applicationId) {

        this.applicationId = applicationId;
    }

    public long getApplicationId() {

        return applicationId;
    }
}
