/*
 * String field whose tag is taken from CustomFieldID, 5000; FIELD_STR is that same tag as the
 * string "5000", also taken from CustomFieldID.
 */
package com.pridevia.rfp.message.field.custom;

import com.pridevia.rfp.message.field.StringField;

public class RFPFeedID extends StringField {
    static final long serialVersionUID = 20050617L;
    public static final int FIELD = CustomFieldID.FID_FEED_ID;
    public static final String FIELD_STR = CustomFieldID.FID_FEED_ID_STR;

    public RFPFeedID() {
        super(FIELD);
    }

    public RFPFeedID(String data) {
        super(FIELD, data);
    }
}
