/*
 * Lets an object receive the field it serves; Field.setBinder calls setField on binders that
 * implement it.
 */
package com.pridevia.rfp.fine;

public interface FieldSupport {
    public void setField(Field<?> field);
}
