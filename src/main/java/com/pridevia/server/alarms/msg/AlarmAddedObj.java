package com.pridevia.server.alarms.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

public class AlarmAddedObj extends DataObject
{

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it stays null until setRequestId is called, while alarmId reads 0 until set.
     */
    private Long requestId;

    private long alarmId;

    public AlarmAddedObj()
    {
        super( DataObjectType.RESERVED_EXTERNAL );
    }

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
}
