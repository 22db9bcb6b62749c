/*
 * Callback reporting a chosen int color plus a boolean positive flag.
 */
package com.pridevia.tradeinterceptormobile.listeners;

public interface ColorSelectedListener {

    void colorSelected(int color, boolean positive);

}
