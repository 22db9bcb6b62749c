/*
 * Data object describing one alarm replaced by another: the old and new alarm ids, the request id
 * and the new alarm's XML bytes. Each setter calls assertConfigurable before storing its value.
 */
package com.pridevia.server.alarms.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

public class AlarmReplacedObj extends DataObject
{
    private static final long serialVersionUID = 1L;

    private long oldId;

    private long newId;

    /**
     * Boxed, so null until set, while oldId and newId read 0.
     */
    private Long requestId;

    /**
     * Stored by reference, so the caller's array is not copied.
     */
    private byte[] newXml;

    public AlarmReplacedObj()
    {
        super( DataObjectType.RESERVED_EXTERNAL );
    }

    public long getOldId()
    {
        return oldId;
    }

    public void setOldId( long oldId )
    {
        assertConfigurable();
        this.oldId = oldId;
    }

    public long getNewId()
    {
        return newId;
    }

    public void setNewId( long newId )
    {
        assertConfigurable();
        this.newId = newId;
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

    public byte[] getNewXml()
    {
        return newXml;
    }

    public void setNewXml( byte[] newXml )
    {
        assertConfigurable();
        this.newXml = newXml;
    }
}
