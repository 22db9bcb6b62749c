/*
 * An alarm event raised by an AlarmFactory. Its id is one of the three constants below, and it
 * carries the affected alarm and, for a replacement, the alarm that was replaced.
 */
package com.pridevia.server.alarms;

import com.pridevia.rfp.alarms.model.ServerAlarm;

public class AlarmFactoryEvent extends AlarmEvent {
    public static final int ALARM_ADDED = 1000;
    public static final int ALARM_REMOVED = 1001;
    public static final int ALARM_REPLACED = 1002;

    private static final long serialVersionUID = 1L;
    public final ServerAlarm serverAlarm;
    /** Used only in case of a "replace event" */
    final ServerAlarm oldServerAlarm;

    public AlarmFactoryEvent(AlarmFactory factory, int id, ServerAlarm serverAlarm) {
        this(factory, id, serverAlarm, null);
    }

    /**
     * Package-private, so only code in this package can attach an old alarm; the public
     * constructor passes null for it.
     */
    AlarmFactoryEvent(AlarmFactory factory, int id, ServerAlarm serverAlarm, ServerAlarm oldServerAlarm) {
        super(factory, id);
        this.serverAlarm = serverAlarm;
        this.oldServerAlarm = oldServerAlarm;
    }

    @Override
    public AlarmFactory getSource() {
        return (AlarmFactory) super.getSource();
    }

    public ServerAlarm getServerAlarm() {
        return serverAlarm;
    }

    public ServerAlarm getOldServerAlarm() {
        return oldServerAlarm;
    }
}
