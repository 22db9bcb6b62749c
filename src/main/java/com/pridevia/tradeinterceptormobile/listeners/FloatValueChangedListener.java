package com.pridevia.tradeinterceptormobile.listeners;

/**
 * Provides information in case when new float value has been set or updated
 */
public interface FloatValueChangedListener {

    /**
     * Overloads with the int and double variants if one class implements several. For example,
     * valueChanged(1, 2) resolves to the int version, and valueChanged(1f, 2f) resolves to this
     * one.
     */
    void valueChanged(float oldValue, float newValue);

}
