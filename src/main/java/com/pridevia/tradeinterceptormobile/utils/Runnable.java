package com.pridevia.tradeinterceptormobile.utils;

/**
 * A callback that takes one value (for example the error message of a failed request).
 */
public interface Runnable<T> {
    void run(T value);
}
