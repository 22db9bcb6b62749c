/*
 * Contract for a source of server alarms: listing stored alarm entities, looking one up,
 * registering listeners, and removing, replacing or creating alarms. The mutating calls are
 * declared to throw AlarmException.
 */
package com.pridevia.server.alarms;

import com.pridevia.rfp.alarms.model.ServerAlarm;
import com.pridevia.server.alarms.persist.ServerAlarmEntity;

import java.util.Collection;

public interface AlarmFactory {
    Collection<ServerAlarmEntity> getAlarms();

    /**
     * @param id
     *            Some identifier
     */
    ServerAlarmEntity getAlarmById(Object id);

    void addAlarmFactoryListener(AlarmFactoryListener listener);

    void removeAlarmFactoryListener(AlarmFactoryListener listener);

    void removeAlarm(ServerAlarm alarm) throws AlarmException;

    void replaceAlarm(ServerAlarm alarm, ServerAlarm oldAlarm) throws AlarmException;

    ServerAlarm createAlarm() throws AlarmException;
}
