/*
 * The two position types, LIMIT and STOP, read and set through Position.
 */
package com.pridevia.trading.api;

public enum PositionType {
	LIMIT, STOP
}
