/*
 * Immutable holder for a public id, a list of plan ids and an SDK token, with key-name constants
 * that this class does not read itself.
 */
package com.pridevia.veldevio.model;

import java.util.Collections;
import java.util.List;

public class NordaRioData {
    public static final String PUBLIC_ID = "publicId";
    public static final String PLAN_IDS = "planIds";
    public static final String SDK_TOKEN = "sdkToken";

    private final String publicId;
    private final List<String> planIds;
    private final String sdkToken;

    public NordaRioData(String publicId, List<String> planIds, String sdkToken) {
        this.publicId = publicId;
        // Wraps rather than copies, so a null list throws NullPointerException here, and later
        // changes to the caller's list still show through getPlanIds.
        this.planIds = Collections.unmodifiableList(planIds);
        this.sdkToken = sdkToken;
    }

    public String getPublicId() {
        return publicId;
    }

    public List<String> getPlanIds() {
        return planIds;
    }

    public String getSdkToken() {
        return sdkToken;
    }
}
