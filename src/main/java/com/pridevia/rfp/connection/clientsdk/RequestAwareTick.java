/*
 * Feed data object that adds a request ID. The caller chooses the DataObjectType, and the ID
 * setter calls assertConfigurable first.
 */
package com.pridevia.rfp.connection.clientsdk;

public class RequestAwareTick extends FeedDataObject {
    private String reqID;

    public RequestAwareTick(DataObjectType type) {
        super(type);
    }

    public String getReqID() {
        return reqID;
    }

    public void setReqID(String reqID) {
        assertConfigurable();
        this.reqID = reqID;
    }
}
