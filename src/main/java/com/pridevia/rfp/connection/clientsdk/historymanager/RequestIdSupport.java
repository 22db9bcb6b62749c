package com.pridevia.rfp.connection.clientsdk.historymanager;

import com.pridevia.charting.api.Request;

/**
 * An extension to the {@link Request.RequestParameters} that
 * provides the support for a request id.
 *
 */
public interface RequestIdSupport extends Request.RequestParameters {
    String getRequestId();
    /**
     * RequestParametersImpl accepts this only once per instance.
     */
    void setRequestId(String reqId);
}
