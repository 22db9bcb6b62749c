/*
 * Int field with tag 5007; both the Integer and the int constructor hand the value to IntField
 * under that tag.
 */
package com.pridevia.rfp.message.field.custom;

import com.pridevia.rfp.message.field.IntField;

public class RFPNoSnapshots extends IntField {

    public static final int FIELD = 5007;

    public RFPNoSnapshots() {
        super(FIELD);
    }

    public RFPNoSnapshots(Integer data)
    {
        super (FIELD, data);
    }

    public RFPNoSnapshots(int data)
    {
        super (FIELD, data);
    }
}
