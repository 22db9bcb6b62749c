package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.model.PositionEntity;

/**
 * Adapter with empty bodies for both callbacks, so a subclass overrides only the one it needs;
 * unoverridden calls do nothing.
 */
public abstract class PositionChangedListener implements
		IPositionChangedListener {

	/**
	 * The implementation of this method has a vacuum, which must be redefined
	 * in the subclass if necessary.
	 * 
	 * Call method when position was changed.
	 */
	@Override
	public void Action(PositionEntity position) {
	}

	/**
	 * The implementation of this method has a vacuum, which must be redefined
	 * in the subclass if necessary.
	 * 
	 * Call method when position was changed on server side.
	 */
	@Override
	public void serverAction(PositionEntity position) {
	}
}
