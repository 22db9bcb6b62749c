package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.model.PositionEntity;

/**
 * Callback invoked with the position once it has been opened.
 */
public interface PositionOpenedListener {

	/**
	 * Call this method on position open
	 * @param position - opened position
	 */
	void Action(PositionEntity position);
	
}
