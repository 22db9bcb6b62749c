package com.pridevia.tradeinterceptormobile.listeners;

/**
 * Provides information in case when new double value has been set or updated
 */
public interface DoubleValueChangedListener {

    /**
     * Provide information regarding value change
     *
     * @param oldValue old selected value
     * @param newValue new selected value
     */
    void valueChanged(double oldValue, double newValue);

}
