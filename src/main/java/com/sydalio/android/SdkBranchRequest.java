/*
 * Describes the SDK fetch for one app key, optionally for a branch. The path adds /branch/<name>
 * when a branch is set, the headers carry lastVersion and accept gzip, and setBody reorders the
 * requestedData object by key.
 */
package com.sydalio.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkBranchRequest extends ApiRequest {

    public final String appKey;
    public final String lastVersion;
    public final String branch;

    public SdkBranchRequest(String appKey, String lastVersion, String branch, String apiUrl, HashMap<String, Object> params, HttpMethod2 method, ResponseListener callback) {
        super("213374411", method, BodyFormat.JSON, params, callback, apiUrl);
        this.appKey = appKey;
        this.lastVersion = lastVersion;
        this.branch = branch;
    }

    /**
     * Collects requestedData's keys, sorts them, and reinserts the values into a new object in
     * that order, e.g. keys c, a, b are put as a, b, c.
     */
    @Override
    public void setBody(JSONObject body) {
        try {
            JSONObject bodyContent = body.getJSONObject("requestedData");
            ArrayList<String> list = new ArrayList<>();
            Iterator<?> iter = bodyContent.keys();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                list.add(key);
            }
            Collections.sort(list);
            JSONObject orderedJson = new JSONObject();

            for (String key : list) {
                orderedJson.put(key, bodyContent.get(key));
            }
            body.put("requestedData", orderedJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("lastversion", lastVersion);
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }


    @Override
    public String getPath() {
        // E.g. appKey "k1" and branch "dev" give "v4/mobile-apps/sdk/k1/branch/dev"; with a null
        // branch the path stops after the key.
        String subPath = String.format("v4/mobile-apps/sdk/%s", this.appKey);
        if (this.branch != null) {
            subPath += String.format("/branch/%s", this.branch);
        }
        return subPath;
    }
}
