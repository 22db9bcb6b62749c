/*
 * An AlarmChangeListener whose two methods do nothing, so a subclass overrides only the one it
 * needs.
 */
package com.pridevia.server.alarms.event;

public class AlarmChangeAdapter implements AlarmChangeListener {

    public void alarmChanged(AlarmChangeEvent<AlarmChangeEntry> e) {
    }

    public void priceChanged(AlarmChangeEvent<PriceChangeEntry> e) {
    }

}
