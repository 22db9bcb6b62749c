/*
 * Lists the two connection states a BrokerConnectionStatus can carry.
 */
package com.pridevia.server.trading.msg;

public enum BrokerConnectionStatusType {
	OFFLINE,
	ONLINE;
}
