/*
 * List-style access to primitive doubles: append, indexed get and set, size, and a DoubleIterator.
 */
package com.pridevia.indicators;

public interface DoubleAccess {

    public abstract void add(double value);

    public abstract double get(int index);

    public abstract void set(int index, double value);

    int size();

    public abstract DoubleIterator iterator();

}
