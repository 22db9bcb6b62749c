/*
 * Lists three trading modes: live, demo and paper.
 */
package com.pridevia.util;

public enum TradingMode {
	LIVE, DEMO, PAPER
}
