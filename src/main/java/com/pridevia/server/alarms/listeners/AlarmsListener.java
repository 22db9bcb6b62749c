package com.pridevia.server.alarms.listeners;

public interface AlarmsListener
{
    /**
     * Receives each change event; only the change type is available from it.
     */
    void Action( AlarmsChangedEvent event );
}
