/*
 * Receives AlarmFactory events, with one method for each event kind: added, removed or replaced
 * alarm.
 */
package com.pridevia.server.alarms;

import java.util.EventListener;

public interface AlarmFactoryListener extends EventListener {
    void alarmAdded(AlarmFactoryEvent event);

    void alarmRemoved(AlarmFactoryEvent event);

    void alarmReplaced(AlarmFactoryEvent event);
}
