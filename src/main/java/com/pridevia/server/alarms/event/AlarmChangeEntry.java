/*
 * One changed alarm inside an AlarmChangeEvent; PriceChangeEntry extends it to add a price.
 */
package com.pridevia.server.alarms.event;

import com.pridevia.rfp.alarms.model.IServerAlarm;

public class AlarmChangeEntry {
    private final IServerAlarm alarm;

    public AlarmChangeEntry(IServerAlarm alarm) {
        this.alarm = alarm;
    }

    public IServerAlarm getAlarm() {
        return alarm;
    }
}
