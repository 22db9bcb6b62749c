package com.pridevia.tradeinterceptormobile.listeners;

/**
 * Provides functionality for back button handling
 */
public interface BackButtonHandler {

    boolean backButtonAction();

}
