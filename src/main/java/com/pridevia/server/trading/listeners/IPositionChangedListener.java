package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.model.PositionEntity;

/**
 * Two position callbacks: one for any change, one for changes made on the server side.
 */
public interface IPositionChangedListener {

	/**
	 * Notify that position was changed
	 * 
	 * @param position - changed position
	 */
	public abstract void Action(PositionEntity position);

	/**
	 * Notify that position was changed on server side
	 * 
	 * @param position - changed position
	 */
	public abstract void serverAction(PositionEntity position);

}
