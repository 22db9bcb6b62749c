/*
 * Lists how an alarm fires: ask each time, on a closed bar, or in real time. Each constant renders
 * as a localized label with an English fallback.
 */
package com.pridevia.util;

import com.pridevia.localization.Localizer;

import java.util.Arrays;
import java.util.List;

public enum AlarmTriggerMode {
    ALWAYS_ASK {
        @Override
        public String toString() {
            return Localizer.getValue("ALWAYS_ASK", "Always ask");
        }
    },
    CLOSED_BAR {
        @Override
        public String toString() {
            return Localizer.getValue("TRIGGER_ON_CLOSED_BAR", "Trigger on closed bar");
        }
    },
    REALTIME {
        @Override
        public String toString() {
            return Localizer.getValue("TRIGGER_IN_REAL_TIME", "Trigger in real time");
        }
    };

    /**
     * Builds a new fixed-size list on each call, in declaration order, matching values() but as a
     * List.
     */
    public static List<AlarmTriggerMode> getAvailableValues() {
        return Arrays.asList(ALWAYS_ASK, CLOSED_BAR, REALTIME);
    }
}
