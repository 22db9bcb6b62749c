package com.pridevia.config;

/**
 * Intermediate class to initiate references from XML configuration.
 * All of its APIs do nothing.
 */
public final class References {
    /** Generic API for adding the created object to the references; currently does nothing.
     * @param mixed Any object.
     */
    public void addRefernce(final Object mixed) {
    }

    /**
     * Spelled as shown. A matching element name must expand to exactly this name, e.g. "refernce"
     * gives setRefernce.
     */
    public void setRefernce(final Object mixed) {
    }
}
