/*
 * An AlarmFactory that reads alarms from the AlarmsPlugin and reports changes as
 * AlarmFactoryEvents to weakly held listeners. Each change method builds an event and passes it to
 * fire. fire posts a task to the host's UI thread, and that task hands the event to the listener
 * list. The list's doFire override then routes the event by id to the matching listener method.
 * Creating alarms is not supported here.
 */
package com.pridevia.server.alarms;

import com.pridevia.rfp.alarms.model.ServerAlarm;
import com.pridevia.server.alarms.persist.ServerAlarmEntity;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.WeakListenerList;

import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;

public class AlarmFactoryImpl implements AlarmFactory {

    private WeakListenerList listeners;
    private AlarmsPlugin alarmsPlugin;

    public AlarmFactoryImpl(AlarmsPlugin alarmsPlugin) {
        this.alarmsPlugin = alarmsPlugin;
        this.listeners = new WeakListenerList() {
            @Override
            protected void doFire(EventListener listener, Object eventObj) {
                fireImpl((AlarmFactoryListener) listener, (AlarmFactoryEvent) eventObj);
            }
        };
    }

    /**
     * Dispatches on the event id; an id other than the three constants reaches no listener method.
     */
    private void fireImpl(AlarmFactoryListener listener, AlarmFactoryEvent event) {
        switch (event.id) {
            case AlarmFactoryEvent.ALARM_ADDED:
                listener.alarmAdded(event);
                break;
            case AlarmFactoryEvent.ALARM_REMOVED:
                listener.alarmRemoved(event);
                break;
            case AlarmFactoryEvent.ALARM_REPLACED:
                listener.alarmReplaced(event);
                break;
        }
    }

    @Override
    public ServerAlarmEntity getAlarmById(Object id) {
        return alarmsPlugin.getAlarmById(id);
    }

    @Override
    public Collection<ServerAlarmEntity> getAlarms() {
        // Wraps the plugin's list in a read-only view, so callers cannot add or remove entries
        // through it.
        return Collections.unmodifiableCollection(alarmsPlugin.listAlarms());
    }

    @Override
    public void removeAlarm(ServerAlarm alarm) throws AlarmException {
        fire(new AlarmFactoryEvent(this, AlarmFactoryEvent.ALARM_REMOVED, alarm));
    }

    @Override
    public void replaceAlarm(final ServerAlarm alarm, ServerAlarm oldAlarm) throws AlarmException {
        fire(new AlarmFactoryEvent(this, AlarmFactoryEvent.ALARM_REPLACED, alarm, oldAlarm));
    }

    @Override
    public ServerAlarm createAlarm() throws AlarmException {
        throw new UnsupportedOperationException();
    }

    /**
     * Listeners are called inside the task given to the host's runOnUiThread. They therefore run
     * on whatever thread that host method uses, which may not be the caller's thread.
     */
    private void fire(final AlarmFactoryEvent alarmFactoryEvent) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                listeners.fire(alarmFactoryEvent);
            }

        };
        ApplicationHost.currentHost.runOnUiThread(task);
    }

    @Override
    public void removeAlarmFactoryListener(AlarmFactoryListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addAlarmFactoryListener(AlarmFactoryListener listener) {
        listeners.add(listener);
    }

    /**
     * Package-level hooks that emit the same events as the public methods. Other classes in this
     * package use them to report added, removed or replaced alarms.
     */
    void alarmRemoved(ServerAlarm alarm) {
        fire(new AlarmFactoryEvent(this, AlarmFactoryEvent.ALARM_REMOVED, alarm));
    }

    void alarmAdded(ServerAlarm alarm) {
        fire(new AlarmFactoryEvent(this, AlarmFactoryEvent.ALARM_ADDED, alarm));
    }

    void alarmReplaced(ServerAlarm alarm, ServerAlarm oldAlarm) {
        fire(new AlarmFactoryEvent(this, AlarmFactoryEvent.ALARM_REPLACED, alarm, oldAlarm));
    }
}
