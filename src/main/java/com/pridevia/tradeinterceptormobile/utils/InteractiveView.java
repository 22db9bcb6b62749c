package com.pridevia.tradeinterceptormobile.utils;

/**
 * For views that listen to data while they are on screen: activate when shown, deactivate when the
 * panel holding them is dismissed.
 */
public interface InteractiveView {
    void activate();

    void deactivate();
}
