/*
 * Holds weakly referenced AlarmChangeListeners for an AlarmsPlugin and delivers batches of alarm
 * and price changes to them. Both fire methods post a task to the host's UI thread. That task
 * wraps the batch in an AlarmChangeEvent tagged with its id. The listener list's doFire override
 * then sends the event to alarmChanged or priceChanged.
 */
package com.pridevia.server.alarms.event;

import com.pridevia.androidlog.Logger;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.WeakListenerList;

import java.util.Collection;
import java.util.EventListener;

public class AlarmChangeManager {
    private final AlarmsPlugin owner;
    private final WeakListenerList changeListeners;

    public AlarmChangeManager(AlarmsPlugin owner) {
        this.owner = owner;
        changeListeners = new WeakListenerList() {
            @SuppressWarnings("unchecked")
            @Override
            protected void doFire(EventListener listener, Object eventObj) {
                AlarmChangeListener alarmListener = (AlarmChangeListener) listener;
                AlarmChangeEvent<AlarmChangeEntry> event = (AlarmChangeEvent<AlarmChangeEntry>) eventObj;
                // Any exception from a listener is logged here instead of being thrown out of
                // doFire.
                try {
                    if (event.getId() == AlarmChangeEvent.ID_ALARM_CHANGE) {
                        alarmListener.alarmChanged(event);
                    } else {
                        // Only firePriceChange builds events with id ID_PRICE_CHANGE, and its
                        // entries are PriceChangeEntry objects. The cast goes through the wildcard
                        // type because the two generic event types cannot be converted directly.
                        alarmListener.priceChanged((AlarmChangeEvent<PriceChangeEntry>) (AlarmChangeEvent<?>) event);
                    }
                } catch (Exception e) {
                    Logger.write(e);
                }
            }
        };
    }

    public void addAlarmChangeListener(AlarmChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeAlarmChangeListener(AlarmChangeListener listener) {
        changeListeners.remove(listener);
    }

    public void firePriceChange(final Collection<? extends PriceChangeEntry> changes) {
        ApplicationHost.currentHost.runOnUiThread(new Runnable() {

            public void run() {
                fireChangeEvent(changes, AlarmChangeEvent.ID_PRICE_CHANGE);
            }

        });
    }

    public void fireAlarmChange(final Collection<? extends AlarmChangeEntry> changes) {
        ApplicationHost.currentHost.runOnUiThread(new Runnable() {

            public void run() {
                fireChangeEvent(changes, AlarmChangeEvent.ID_ALARM_CHANGE);
            }

        });
    }

    private void fireChangeEvent(Collection<? extends AlarmChangeEntry> changes, int id) {
        // The unchecked cast only adjusts the element type to match the event's declared type; the
        // same collection reference is passed on, not copied.
        @SuppressWarnings("unchecked")
        AlarmChangeEvent<AlarmChangeEntry> event = new AlarmChangeEvent<>(this, id, (Collection<AlarmChangeEntry>) changes);
        changeListeners.fire(event);
    }

    public AlarmsPlugin getAlarmPlugin() {
        return owner;
    }
}
