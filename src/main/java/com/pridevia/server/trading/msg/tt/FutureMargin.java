package com.pridevia.server.trading.msg.tt;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

public class FutureMargin extends DataObject
{
    private String reqId;
    /**
     * The margin is boxed, so it stays null until set. Unboxing an unset margin throws
     * NullPointerException.
     */
    private Double margin;

    public FutureMargin()
    {
        super(DataObjectType.FUTURE_MARGIN);
    }

    /**
     * @return the reqId
     */
    public String getReqId()
    {
        return reqId;
    }

    /**
     * @param reqId the reqId to set
     */
    public void setReqId(String reqId)
    {
        this.reqId = reqId;
    }

    /**
     * @return the margin
     */
    public Double getMargin()
    {
        return margin;
    }

    /**
     * @param margin the margin to set
     */
    public void setMargin(Double margin)
    {
        this.margin = margin;
    }
}
