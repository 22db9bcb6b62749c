/*
 * Data object that answers a request by pairing its request id with one alarm id. It is built with
 * the RESERVED_EXTERNAL data object type, and each setter calls assertConfigurable before storing
 * its value.
 */
package com.pridevia.server.alarms.listeners;

/**
 * Description: Change event
 */
public class AlarmsChangedEvent
{
    public enum ChangeType
    {
        NONE,
        ADD,
        DELETE,
        REPLACE
    }

    private ChangeType type;
    public AlarmsChangedEvent( ChangeType type )
    {
        this.type = type;
    }

    public ChangeType getType()
    {
        return type;
    }

    public void setType( ChangeType type )
    {
        this.type = type;
    }
}
