package com.pridevia.tradeinterceptormobile.utils;

/**
 * Lets an adapter report whether the row at a position is a group header.
 */
public interface GroupAdapter {
    boolean isGroupHeader(int position);
}
