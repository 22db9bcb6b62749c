/*
 * Data object holding a request id and a list of AlarmId values. The list is grown one id at a
 * time with addId or replaced whole with setIds.
 */
package com.pridevia.server.alarms.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AlarmDeletedObj extends DataObject
{

    private static final long serialVersionUID = 1L;

    /**
     * Starts as the immutable empty list, which rejects add. addId and getIds copy it into an
     * ArrayList before changing it or handing it out, so adding to a fresh object works.
     */
    private List<AlarmId> ids = Collections.emptyList();

    private long requestId;

    public AlarmDeletedObj()
    {
        super( DataObjectType.RESERVED_EXTERNAL );
    }

    public void addId( AlarmId id )
    {
        assertConfigurable();
        if( !( ids instanceof ArrayList ) )
        {
            ids = new ArrayList<AlarmId>( ids );
        }
        ids.add( id );
    }

    public Collection<AlarmId> getIds()
    {
        if( !( ids instanceof ArrayList ) )
        {
            ids = new ArrayList<AlarmId>( ids );
        }

        return ids;
    }

    /**
     * Stores the given list itself. A later addId or getIds copies it only if it is not an
     * ArrayList, for example a LinkedList.
     */
    public void setIds( List<AlarmId> ids )
    {
        this.ids = ids;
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
}
