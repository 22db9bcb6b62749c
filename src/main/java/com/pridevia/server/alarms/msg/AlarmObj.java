/*
 * Data object carrying a request id and the AlarmEntryObj entries that go with it, added one at a
 * time with addAlarmEntry.
 */
package com.pridevia.server.alarms.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class AlarmObj extends DataObject
{

    private static final long serialVersionUID = 1L;

    /* List of alarm entries */
    private Collection<AlarmEntryObj> alarmEntries = Collections.emptyList();

    private long requestId;

    public AlarmObj()
    {
        super( DataObjectType.RESERVED_EXTERNAL );
    }

    public long getRequestId()
    {
        return requestId;
    }

    public void setRequestId( long requestId )
    {
        assertConfigurable();
        this.requestId = requestId;
    }

    public void addAlarmEntry( AlarmEntryObj obj )
    {
        assertConfigurable();
        // The initial empty list rejects add, so the first call copies it into an ArrayList. Later
        // calls skip the copy and append directly.
        if( !( alarmEntries instanceof ArrayList ) )
        {
            alarmEntries = new ArrayList<AlarmEntryObj>( alarmEntries );
        }
        alarmEntries.add( obj );
    }

    /**
     * Before any addAlarmEntry this returns the immutable empty list, so adding through it fails.
     */
    public Collection<AlarmEntryObj> getAlarmEntries()
    {
        return alarmEntries;
    }
}
