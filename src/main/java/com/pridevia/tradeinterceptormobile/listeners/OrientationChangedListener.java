package com.pridevia.tradeinterceptormobile.listeners;

/**
 * Notify user on orientation changed
 */
public interface OrientationChangedListener {

    void onOrientationChanged(int orientation);

}
