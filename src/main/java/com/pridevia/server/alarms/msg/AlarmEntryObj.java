/*
 * One alarm entry: its id, its definition as raw XML bytes, an enabled flag and a last-fired
 * value. AlarmObj gathers these entries into a list for a single request.
 */
package com.pridevia.server.alarms.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

public class AlarmEntryObj extends DataObject
{

    private static final long serialVersionUID = 1L;

    private long alarmId;

    /**
     * Held by reference as given, so later changes to the caller's array show through getXml.
     */
    private byte[] xml;

    private boolean enabled;

    /**
     * Boxed, so it is null until setLastFired is called.
     */
    private Long lastFired;

    public AlarmEntryObj()
    {
        super( DataObjectType.RESERVED_EXTERNAL );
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

    public byte[] getXml()
    {
        return xml;
    }

    public void setXml( byte[] xml )
    {
        assertConfigurable();
        this.xml = xml;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Returns the same field as isEnabled.
     */
    public boolean getEnabled()
    {
        return enabled;
    }

    public void setEnabled( boolean enabled )
    {
        assertConfigurable();
        this.enabled = enabled;
    }

    public void setLastFired( Long lastFired )
    {
        this.lastFired = lastFired;
    }

    public Long getLastFired()
    {
        return lastFired;
    }
}
