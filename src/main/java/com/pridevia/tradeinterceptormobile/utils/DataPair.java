/*
 * Mutable holder pairing a shown value with an underlying value. toString returns the display
 * part, so widgets that print objects show it.
 */
package com.pridevia.tradeinterceptormobile.utils;

public class DataPair<T, K> {
    private T display;
    private K value;

    public DataPair(T d, K v) {
        display = d;
        value = v;
    }

    public T getDisplay() {
        return display;
    }

    public void setDisplay(T display) {
        this.display = display;
    }

    public K getValue() {
        return value;
    }

    public void setValue(K value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Throws NullPointerException when display is null.
        return display.toString();
    }
}
