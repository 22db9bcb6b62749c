/*
 * Enumerates how long an order stays valid. Each constant gets a display name in toString, made by
 * passing a key and English text to Localizer, and a fixed abbreviation. getShortText falls back
 * to toString for every constant except DATE, which has its own shorter localized label.
 */
package com.pridevia.server.trading.msg.fc;

import com.pridevia.localization.Localizer;

public enum TimeValidity {

    GOOD_FOR_DAY {

        @Override
        public String toString() {
            return Localizer.getValue("DAY", "Day");
        }

        @Override
        public String getAbbreviation() {
            return "Day";
        }
    },
    GOOD_TIL_CANCEL {

        @Override
        public String toString() {
            return Localizer.getValue("GOOD_TILL_CANCEL", "Good Till Cancel");
        }

        @Override
        public String getAbbreviation() {
            return "GTC";
        }
    },
    DATE {

        @Override
        public String toString() {
            return Localizer.getValue("GOOD_TILL_DATE", "Good Till Date");
        }

        @Override
        public String getShortText() {
            return Localizer.getValue("GOOD_TILL_DATE_SHORT", "Good Till");
        }

        @Override
        public String getAbbreviation() {
            return "GTD";
        }
    },
    FILL_OR_KILL {

        @Override
        public String toString() {
            return Localizer.getValue("FILL_OR_KILL", "Fill Or Kill");
        }

        @Override
        public String getAbbreviation() {
            return "FK";
        }
    },
    IMMEDIATE_OR_CANCEL {

        @Override
        public String toString() {
            return Localizer.getValue("IMMEDIATE_OR_CANCEL", "Immediate Or Cancel");
        }

        @Override
        public String getAbbreviation() {
            return "IC";
        }
    };

    /**
     * Defaults to the full display name; DATE is the only constant that overrides it.
     */
    public String getShortText() {
        return toString();
    }

    /**
     * Abstract, so every constant must supply one; these codes are string literals and never go
     * through Localizer.
     */
    public abstract String getAbbreviation();
}
