package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.model.PositionEntity;

/**
 * Callback invoked with the position once it has been closed.
 */
public interface PositionClosedListener {

	/**
	 * Call this method on position close
	 * @param position - closed position
	 */
	void Action(PositionEntity position);

}
