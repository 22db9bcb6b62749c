package com.sydalio.android;

import com.sydalio.android.util.ResponseReader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to the strings server, sent by ApiClient. The answer goes to callback: first the body
 * (onResponse), then the outcome (onFetched).
 */
public abstract class ApiRequest {

    /** What ApiClient reports to while it runs a request. */
    public interface FetchListener {
        void onChangesFetched(FetchResult result);

        void onResponse(ResponseReader reader);
    }

    /** Receives the answer of a request. */
    public interface ResponseListener {
        void onResponse(ResponseReader response);

        void onFetched(FetchResult result);
    }

    /** A ResponseListener that reads the body; onResult gets the outcome. */
    public abstract static class ContentType implements ResponseListener {
        @Override
        public abstract void onResponse(ResponseReader response);

        @Override
        public void onFetched(FetchResult result) {
            onResult(result);
        }

        public void onResult(FetchResult result) {
        }
    }

    /** Parameters describing the device and the app, sent with a request. */
    public static class ExtraParams {
        public final Map<String, String> values = new HashMap<>();
    }

    /**
     * Stands in as the listener until the real one is set, and supplies the device parameters
     * the request carries.
     */
    public static class HeaderProvider implements ResponseListener {
        private final ALDeviceUtil deviceUtil;

        public HeaderProvider(ALDeviceUtil deviceUtil) {
            this.deviceUtil = deviceUtil;
        }

        public ExtraParams getExtraParams() {
            ExtraParams params = new ExtraParams();
            if (deviceUtil != null) {
                params.values.putAll(deviceUtil.getDeviceParameters());
            }
            return params;
        }

        @Override
        public void onResponse(ResponseReader response) {
        }

        @Override
        public void onFetched(FetchResult result) {
        }
    }

    public final String id;
    public final HttpMethod2 method;
    public final BodyFormat bodyFormat;
    public final String baseUrl;
    /** Seconds since 1970 at creation; sent as a header and signed with the body. */
    public final String timestamp;
    public HashMap<String, Object> params;
    public ExtraParams extraParams;
    public ResponseListener callback;

    public final FetchListener listener = new FetchListener() {
        @Override
        public void onChangesFetched(FetchResult result) {
            if (callback != null) {
                callback.onFetched(result);
            }
        }

        @Override
        public void onResponse(ResponseReader reader) {
            if (callback != null) {
                callback.onResponse(reader);
            }
        }
    };

    public ApiRequest(String id, HttpMethod2 method, BodyFormat bodyFormat, HashMap<String, Object> params,
                      ResponseListener callback, String baseUrl) {
        this.id = id;
        this.method = method;
        this.bodyFormat = bodyFormat;
        this.params = params != null ? params : new HashMap<String, Object>();
        this.callback = callback;
        this.baseUrl = baseUrl;
        this.timestamp = Long.toString(System.currentTimeMillis() / 1000L);
        if (callback instanceof HeaderProvider) {
            this.extraParams = ((HeaderProvider) callback).getExtraParams();
        }
    }

    /** Path of the request under the server's address. */
    public String getPath() {
        return "";
    }

    public abstract Map<String, String> getHeaders();

    /** Last changes to the JSON body before it is sent and signed. */
    public void setBody(JSONObject body) {
    }

    public final void prepareBody(JSONObject body) {
        setBody(body);
    }

    public String getBodyText() {
        return new JSONObject(params).toString();
    }
}
