package com.pridevia.config;

import com.pridevia.androidlog.Logger;

/**
 * Decoders can be assigned to the desired class for converting content of
 * config elements to class instances other than reflection is used.
 */
public abstract class Decoder {
    /** Do not use this field unless you really know what for. */
    protected CfgReader owner;

    /**
     * Package-private and final, so only this package assigns the reader.
     */
    final void setOwner(final CfgReader owner) {
        this.owner = owner;
    }

    protected final void logError(final String msg) {
        if (Logger.isActive()) {
            Logger.write(Logger.Condition.ERROR, getClass().getName(), msg);
        }
    }

    /**
     * A null here leaves DecoderEntry.clazz null unless it was set beforehand. Subclasses return
     * their target type.
     */
    protected Class getClazz() {
        // just stub value
        return null;
    }

    /**
     * Convert specified source value to the desired type.
     * Source is stored as string - any type specific information must be
     * hard-coded in decoder logic.
     * @param source Source value in text format
     * @return Decoded result as java.lang.Object. Note: primitives will be
     * wrapped.
     */
    public abstract Object decode(final String source);
}
