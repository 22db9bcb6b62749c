/*
 * An alarm change entry that also carries a price; it is the element type of the price-change
 * events fired by AlarmChangeManager.
 */
package com.pridevia.server.alarms.event;

import com.pridevia.rfp.alarms.model.IServerAlarm;

public class PriceChangeEntry extends AlarmChangeEntry {

    private final double price;

    public PriceChangeEntry(IServerAlarm alarm, double price) {
        super(alarm);
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
