/*
 * Data object listing alarm ids for one request, built up with addId or replaced with setIds. The
 * Long request id is null until set. The list starts as the immutable empty list and is copied
 * into an ArrayList before it is first changed or returned.
 */
package com.pridevia.server.alarms.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AlarmIdsObj extends DataObject
{

    private static final long serialVersionUID = 1L;
    private Long requestId;
    private List<AlarmId> ids = Collections.emptyList();

    public AlarmIdsObj()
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
        // Returns the live list, so additions made through it land in this object without passing
        // through addId or assertConfigurable.
        return ids;
    }

    public void setIds( List<AlarmId> ids )
    {
        this.ids = ids;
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
}
