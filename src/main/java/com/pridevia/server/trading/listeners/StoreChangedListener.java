/*
 * Callback receiving only a long account value through its single Action method.
 */
package com.pridevia.server.trading.listeners;

public interface StoreChangedListener {

	void Action(long account);

}
