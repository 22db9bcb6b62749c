package com.pridevia.tradeinterceptormobile.utils;

/**
 * Kind of document image the live-account application asks the user for: proof of identity or
 * proof of address.
 */
public enum ImageType {
    ID,
    ADDRESS
}
