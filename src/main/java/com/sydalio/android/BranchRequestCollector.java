/*
 * Collects branch names passed to addBranch and sends them as one JSON POST through ApiClient when
 * execute runs. A request target exists when a project key was given, or, when deviceUtil.v()
 * returns true, when the session's projectId is non-blank; addBranch drops branches otherwise.
 * execute reports NO_REQUEST_SENT through the listener when nothing is pending or no body can be
 * built, and otherwise forwards the fetch result; the state-change hooks do nothing.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.Resources;

import com.sydalio.android.util.ResponseReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BranchRequestCollector implements TranslationTask {
    public final ApiClient requestHelper;
    public final String projectKey;
    public final UpdateConfig sessionData;
    public final ALDeviceUtil deviceUtil;
    public Set<String> pendingBranches = new HashSet<>();

    public BranchRequestCollector(String project, UpdateConfig sessionData, ALDeviceUtil preferences, ApiClient requestHelper) {
        this.projectKey = project;
        this.sessionData = sessionData;
        this.deviceUtil = preferences;
        this.requestHelper = requestHelper;
    }

    public final boolean hasRequestTarget() {
        if (this.projectKey != null) {
            return true;
        } else {
            if (deviceUtil.v()) {
                return sessionData.projectId != null && sessionData.projectId.trim().length() > 0;
            }
        }
        return false;
    }


    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void execute(final TaskListener listener) {
        // Nothing has been collected since the last send or reset, so the listener is told at once
        // and ApiClient is not used.
        if (pendingBranches.size() == 0) {
            listener.onComplete(FetchResult.NO_REQUEST_SENT);
            return;
        }
        final String body;
        if (this.projectKey != null) {
            body = this.projectKey;
        } else {
            if (sessionData.projectId == null) {
                listener.onComplete(FetchResult.NO_REQUEST_SENT);
                return;
            }
            // Without a project key the body is the session projectId followed directly by
            // ALDeviceUtil.f, with no separator.
            body = String.format("%s%s", sessionData.projectId, ALDeviceUtil.f);
        }

        JsonPostRequest jsonRequest = new JsonPostRequest();
        jsonRequest.body = body;
        // The keys are copied into a new list, so clearing the set below does not empty the
        // request.
        jsonRequest.keys = new ArrayList<>(pendingBranches);
        jsonRequest.callback = new ApiRequest.ContentType() {
            @Override
            public void onFetched(FetchResult result) {
                listener.onComplete(result);
            }

            // The response body is ignored; only the fetch result reaches the listener, through
            // onFetched.
            @Override
            public void onResponse(ResponseReader responseReader) {
            }
        };
        requestHelper.send(jsonRequest);
        // Cleared right after sending rather than in the callback, so branches added while the
        // request is in flight go into the next batch.
        pendingBranches.clear();
    }

    @Override
    public void addBranch(String appKey, String branch, String apiUrl) {
        if (!hasRequestTarget()) return;
        pendingBranches.add(branch);
    }

    @Override
    public void reset(Map<String, String> ignored, Map<String, String> ignored2) {
        pendingBranches = new HashSet<>();
    }

    @Override
    public void onStateChanged(Context context, String ignored, String ignored2, String ignored3, String ignored4, String ignored5, Integer ignored6, Resources ignored7) {

    }

    @Override
    public void onStateChanged(Context context, String projectId, String ignored, String ignored2, String ignored3, String ignored4, String ignored5, String ignored6, Integer ignored7, Resources ignored8) {

    }

    @Override
    public void onStateChanged(Context context, String projectId, String ignored, String ignored2, String ignored3, String ignored4, Integer ignored5, String s, Integer revision, Resources resources) {

    }

}
