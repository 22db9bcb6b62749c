/*
 * An EventObject that carries a collection of change entries and is tagged as either an alarm
 * change or a price change.
 */
package com.pridevia.server.alarms.event;

import java.util.Collection;
import java.util.EventObject;

public class AlarmChangeEvent<C extends AlarmChangeEntry> extends EventObject {

    private static final long serialVersionUID = 1L;

    public static final int ID_ALARM_CHANGE = 0;
    public static final int ID_PRICE_CHANGE = 1;
    final int id;
    final Collection<C> changes;

    public AlarmChangeEvent(Object source, Collection<C> changes) {
        this(source, ID_ALARM_CHANGE, changes);
    }

    public AlarmChangeEvent(Object source, int id, Collection<C> changes) {
        super(source);
        // Only the two ID constants are accepted, which lets listeners split on id with a plain
        // if/else. For example, id 2 throws IllegalArgumentException.
        if (id != ID_ALARM_CHANGE && id != ID_PRICE_CHANGE) {
            throw new IllegalArgumentException("invalid id: " + id);
        }
        this.id = id;
        this.changes = changes;
    }

    public Collection<C> getChanges() {
        return changes;
    }

    public int getId() {
        return id;
    }
}
