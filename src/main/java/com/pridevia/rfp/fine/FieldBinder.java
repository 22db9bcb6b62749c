package com.pridevia.rfp.fine;

import com.pridevia.rfp.fine.binder.SourceReturnBinder;

/**
 * Reads a field's value from an object and writes it into one.
 */
public interface FieldBinder {
    /**
     * Binder that hands back the object itself.
     */
    FieldBinder SOURCE_RETURN = new SourceReturnBinder();

    Object get(Object o);

    void set(Object o, Object value);
}
