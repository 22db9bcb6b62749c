package com.pridevia.tradeinterceptormobile.listeners;

/**
 * Handles generic action with no parameters
 */
public interface ActionListener {

    /**
     * Has the same no-argument shape as the back and done button callbacks, but it is a distinct
     * type, so an implementation of one is not accepted where another is expected.
     */
    void onAction();

}
