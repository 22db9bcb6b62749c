package com.pridevia.tradeinterceptormobile.utils;

/**
 * Contract for objects that can be told to hide themselves.
 */
public interface Hideable {
    void hide();
}
