/*
 * Date-only field with tag 5005; the UTCDate constructor stores data.toDate(), so data must be
 * non-null.
 */
package com.pridevia.rfp.message.field.custom;

import com.pridevia.rfp.message.field.UtcDateOnlyField;

public class RFPEndDate extends UtcDateOnlyField {
    public static final int FIELD = 5005;

    public RFPEndDate() {
        super(FIELD);
    }

    public RFPEndDate(UTCDate data) {
        super(FIELD, data.toDate());
    }
}
