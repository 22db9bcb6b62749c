/*
 * Data object describing a failed add: the request id, an ErrorEnum code and a text message, each
 * stored only after assertConfigurable is called. It implements AlarmRequestIdErrorObject, so code
 * holding that interface can read all three values without knowing which kind of failure it has.
 * The constructor fixes the data object type as RESERVED_EXTERNAL.
 */
package com.pridevia.server.alarms.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

public class AlarmAddingErrorObj extends DataObject implements AlarmRequestIdErrorObject
{

    private static final long serialVersionUID = 1L;

    private Long requestId;
    /**
     * Null until setErrorCode is called; ErrorEnum.OK is one of the values it can hold.
     */
    private ErrorEnum errorCode;
    private String errorMessage;

    public AlarmAddingErrorObj()
    {
        super( DataObjectType.RESERVED_EXTERNAL );
    }

    @Override
    public Long getRequestId()
    {
        return requestId;
    }

    public void setRequestId( Long requestId )
    {
        assertConfigurable();
        this.requestId = requestId;
    }

    @Override
    public ErrorEnum getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode( ErrorEnum errorCode )
    {
        assertConfigurable();
        this.errorCode = errorCode;
    }

    @Override
    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage( String errorMessage )
    {
        assertConfigurable();
        this.errorMessage = errorMessage;
    }
}
