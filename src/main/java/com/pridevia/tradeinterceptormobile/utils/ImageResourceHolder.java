package com.pridevia.tradeinterceptormobile.utils;

/**
 * An item that is shown with an icon (a drawable resource) in selector lists.
 */
public interface ImageResourceHolder {
    int getImageResourceID();
}
