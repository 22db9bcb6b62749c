package com.pridevia.tradeinterceptormobile.listeners;

/**
 * Listener to handle back button action
 */
public interface BackButtonClickedActionListener {

    /**
     * Same signature as DoneButtonClickedActionListener.onClick(). A class implementing both has a
     * single onClick() serving both, so it cannot tell back from done.
     */
    void onClick();

}
