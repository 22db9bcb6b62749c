package com.pridevia.tradeinterceptormobile.listeners;

/**
 * Provides information in case when new int value has been set or updated
 */
public interface ValueChangedListener {

    /**
     * Provide information regarding value change
     *
     * @param oldValue old selected value
     * @param newValue new selected value
     */
    void valueChanged(int oldValue, int newValue);

}
