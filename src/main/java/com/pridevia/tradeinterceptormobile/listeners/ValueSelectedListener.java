package com.pridevia.tradeinterceptormobile.listeners;

/**
 * Notifies that new value has been selected and provides information about it
 */
public interface ValueSelectedListener {

    /**
     * Passes only the chosen value, unlike DoubleValueChangedListener, which also supplies the
     * previous one.
     */
    void valueSelected(double value);

}
