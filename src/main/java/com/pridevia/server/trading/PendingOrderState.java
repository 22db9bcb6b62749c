/*
 * Four kinds of pending order: limit or stop, on the buy or sell side.
 */
package com.pridevia.server.trading;

public enum PendingOrderState {
	BuyLimit, SellLimit, BuyStop, SellStop;
}
