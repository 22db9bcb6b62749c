/*
 * An EventObject with a public integer id that subclasses and listeners use to tell event kinds
 * apart.
 */
package com.pridevia.server.alarms;

import java.util.EventObject;

public class AlarmEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public final int id;

    public AlarmEvent(Object source, int id) {
        super(source);
        this.id = id;
    }
}
