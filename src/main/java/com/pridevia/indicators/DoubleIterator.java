/*
 * Cursor over primitive doubles that moves both ways and can overwrite a value.
 */
package com.pridevia.indicators;

public interface DoubleIterator {

    public boolean hasNext();

    public boolean hasPrevious();

    public double next();

    public double previous();

    public void set(double value);

}
