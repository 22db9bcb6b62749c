package com.veldevio.onboarding;

/**
 * A value with the text that shows it. Equality and hash use only the value; toString gives the
 * display text.
 */
public class ItemPair<T, V> {
    private T display;
    private V value;

    public ItemPair(T display, V value) {
        this.display = display;
        this.value = value;
    }

    public T getDisplay() {
        return display;
    }

    public void setDisplay(T display) {
        this.display = display;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return display.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemPair<?, ?> itemPair = (ItemPair<?, ?>) o;
        return value.equals(itemPair.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
