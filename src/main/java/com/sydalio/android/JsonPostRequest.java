/*
 * ApiRequest subclass fixed to HTTP POST with a JSON body format; the remaining superclass
 * constructor arguments are passed as null.
 */
package com.sydalio.android;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JsonPostRequest extends ApiRequest {

    public String body;
    public List<String> keys;

    public JsonPostRequest(){
        super(null,HttpMethod.POST, BodyFormat.JSON, null, null, null);
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public void setBody(JSONObject object) {

    }

    @Override
    public String getBodyText() {
        return null;
    }
}
