/*
 * Int field carried under tag 5002, the same number as CustomFieldID.FID_CONTINUOUS_FLAG; the
 * constants 0, 1 and 2 are the named values for it.
 */
package com.pridevia.rfp.message.field.custom;

import com.pridevia.rfp.message.field.IntField;

public class RFPContinuousFlag extends IntField {
    static final long serialVersionUID = 20050617L;
    public static final int FIELD = 5002;

    public static final int RFP_CONTINUOUS_FLAG_SINGLE_MSG = 0;
    public static final int RFP_CONTINUOUS_FLAG_PACKET_MSG = 1;
    public static final int RFP_CONTINUOUS_FLAG_END_PACKET_MSG = 2;
    
    public RFPContinuousFlag() {
        super(FIELD);
    }

    public RFPContinuousFlag(int data) {
        super(FIELD, data);
    }
}
