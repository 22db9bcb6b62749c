/*
 * Data object describing a failed delete: the request id, the alarm id concerned, an ErrorEnum
 * code and a text message. Through AlarmRequestIdErrorObject it exposes the request id, code and
 * message. The alarm id is read only through this class's own getAlarmId.
 */
package com.pridevia.server.alarms.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

public class AlarmDeletingErrorObj extends DataObject implements AlarmRequestIdErrorObject
{

    private static final long serialVersionUID = 1L;

    private Long requestId;
    /**
     * Primitive, so it reads 0 until setAlarmId is called, whereas requestId, being a Long, reads
     * null.
     */
    private long alarmId;
    private ErrorEnum errorCode;
    private String errorMessage;

    public AlarmDeletingErrorObj()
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

    public long getAlarmId()
    {
        return alarmId;
    }

    public void setAlarmId( long alarmId )
    {
        assertConfigurable();
        this.alarmId = alarmId;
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
