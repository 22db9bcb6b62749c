/*
 * Holds a generic minimum, maximum and step for an editable value, plus an optional count of
 * decimal places. For example, 0.5 to 10 in steps of 0.5 with one decimal.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.properties;

import java.io.Serializable;

public class ValueRange<T> implements Serializable, Cloneable {

    /**
     * -1 marks decimalPrecision as not given; the three-argument constructor leaves it at this
     * value.
     */
    private static final int NOT_SET = -1;

    private static final long serialVersionUID = 1L;

    private T minVal;

    private T maxVal;

    private T increment;

    private int decimalPrecision = NOT_SET;

    /**
     * Only clone uses this, and clone fills every field itself.
     */
    private ValueRange() {

    }

    public ValueRange(T minVal, T maxVal, T increment) {
        super();
        this.minVal = minVal;
        this.maxVal = maxVal;
        this.increment = increment;
    }

    public ValueRange(T minVal, T maxVal, T increment, int decimalPrecision) {
        this(minVal, maxVal, increment);
        this.decimalPrecision = decimalPrecision;
    }

    public T getMinVal() {
        return minVal;
    }

    public void setMinVal(T minVal) {
        this.minVal = minVal;
    }

    public T getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(T maxVal) {
        this.maxVal = maxVal;
    }

    public T getIncrement() {
        return increment;
    }

    public void setIncrement(T increment) {
        this.increment = increment;
    }

    public int getDecimalPrecision() {
        return decimalPrecision;
    }

    public void setDecimalPrecision(int decimalPrecision) {
        this.decimalPrecision = decimalPrecision;
    }

    @Override
    public ValueRange<T> clone() {
        // Copies the four fields into a new range; min, max and step are shared references, not
        // copies of the T values.
        ValueRange<T> clone = new ValueRange<T>();
        clone.minVal = this.minVal;
        clone.maxVal = this.maxVal;
        clone.increment = this.increment;
        clone.decimalPrecision = this.decimalPrecision;
        return clone;
    }

}
