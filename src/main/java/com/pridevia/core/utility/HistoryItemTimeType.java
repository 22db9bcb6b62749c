/*
 * Two time kinds whose toString looks up a localized label on every call, with an English default.
 */
package com.pridevia.core.utility;

import com.pridevia.localization.Localizer;

public enum HistoryItemTimeType {
    OPEN {
        @Override
        public String toString() {
            return Localizer.getValue("BAR_TIME_OPEN", "Open");
        }
    }, CLOSE {
        @Override
        public String toString() {
            return Localizer.getValue("BAR_TIME_CLOSE", "Close");
        }
    }
}
