/*
 * Keeps the most recent values, up to bound of them. The newest slot is overwritten in place until
 * advance is called, and the next update then appends a new slot instead.
 */
package com.pridevia.indicators;

import com.pridevia.indicators.queues.Advanceable;

public class AdvancableObjectList<T> extends ObjectList<T> implements Advanceable {

    protected final int bound;
    private boolean advanced;

    public AdvancableObjectList(int bound) {
        // The spare slot lets the list hold bound items without push doubling the array.
        super(bound + 1);
        this.bound = bound;
    }

    public final void advance() {
        if (!advanced) {
            advanced = true;
            // Drops the oldest value only when the list is full, so the push made by the next
            // update brings the size back to bound.
            if (isFull()) {
                pop();
            }
        }
    }

    private boolean isFull() {
        return size() == bound;
    }

    protected boolean isAdvanced() {
        return this.advanced;
    }

    public void update(T value) {
        if (!isAdvanced()) {
            set(size()-1, value);
        } else {
            this.advanced = false;
            push(value);
        }
    }

    public final void setLast(T last) {
        update(last);
    }
}
