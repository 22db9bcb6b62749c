/*
 * Receives change events from AlarmChangeManager, with one method for alarm changes and one for
 * price changes.
 */
package com.pridevia.server.alarms.event;

import java.util.EventListener;

public interface AlarmChangeListener extends EventListener {
	void alarmChanged(AlarmChangeEvent<AlarmChangeEntry> e);

	void priceChanged(AlarmChangeEvent<PriceChangeEntry> e);
}
