/*
 * Immutable holder of two values, either of which may be null, with value equality and a hash that
 * agrees with it.
 */
package com.pridevia.util;

/**
 * Two values held together; equal when both values are equal.
 */
public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair p = (Pair) o;
        return Equals.equals(first, p.first) && Equals.equals(second, p.second);
    }

    public int hashCode() {
        // A null value counts as 0; order matters, e.g. hashes 1 and 2 give 33 but swapped give
        // 32.
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
