/*
 * Date-only field with tag 5003; the UTCDate constructor stores data.toDate(), so data must be
 * non-null.
 */
package com.pridevia.rfp.message.field.custom;

import com.pridevia.rfp.message.field.UtcDateOnlyField;

public class RFPStartDate extends UtcDateOnlyField {
    public static final int FIELD = 5003;

    public RFPStartDate() {
        super(FIELD);
    }

    public RFPStartDate(UTCDate data) {
        super(FIELD, data.toDate());
    }
}
