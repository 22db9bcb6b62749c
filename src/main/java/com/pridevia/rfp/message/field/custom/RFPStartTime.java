/*
 * Time-only field with tag 5004 built from a UTCTimeOnly via toDate(); the constructor with a
 * boolean forwards the millisecond choice to UtcTimeOnlyField.
 */
package com.pridevia.rfp.message.field.custom;

import com.pridevia.rfp.message.field.UtcTimeOnlyField;

public class RFPStartTime extends UtcTimeOnlyField {
    public static final int FIELD = 5004;

    public RFPStartTime() {
        super(FIELD);
    }

    public RFPStartTime(UTCTimeOnly data) {
        super(FIELD, data.toDate());
    }

    public RFPStartTime(UTCTimeOnly data, boolean includeMilliseconds) {
        super(FIELD, data.toDate(), includeMilliseconds);
    }
}
