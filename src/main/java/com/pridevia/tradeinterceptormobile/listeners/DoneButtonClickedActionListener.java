package com.pridevia.tradeinterceptormobile.listeners;

/**
 * Listener to handle done button action
 */
public interface DoneButtonClickedActionListener {

    /**
     * A class that also implements BackButtonClickedActionListener has one onClick() for both,
     * with no way to tell which button fired.
     */
    void onClick();

}
