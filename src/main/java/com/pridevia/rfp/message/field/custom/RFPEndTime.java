/*
 * Time-only field with tag 5006, built from a UTCTimeOnly through toDate(); the three-argument
 * form also passes the millisecond choice on to UtcTimeOnlyField.
 */
package com.pridevia.rfp.message.field.custom;

import com.pridevia.rfp.message.field.UtcTimeOnlyField;

public class RFPEndTime extends UtcTimeOnlyField {
    public static final int FIELD = 5006;

    public RFPEndTime() {
        super(FIELD);
    }

    public RFPEndTime(UTCTimeOnly data) {
        super(FIELD, data.toDate());
    }

    public RFPEndTime(UTCTimeOnly data, boolean includeMilliseconds) {
        super(FIELD, data.toDate(), includeMilliseconds);
    }
}
