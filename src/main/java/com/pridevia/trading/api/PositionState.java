package com.pridevia.trading.api;

/**
 * Declaration order matters, because isActive and PositionSide compare ordinals.
 */
public enum PositionState {
    NEW,
	SENT,
    PENDING,
    OPEN,
	CANCEL_REQUEST,
	CLOSED,
	CANCELED,
	EVICTED;

	/** Active states lie strictly between SENT and CLOSED. */
	public boolean isActive() {
		return compareTo(SENT) > 0 && compareTo(CLOSED) < 0;
	}
}
