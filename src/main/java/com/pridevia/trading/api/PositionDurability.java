package com.pridevia.trading.api;

/**
 * How long a position is retained, from the input series up to storage.
 */
public enum PositionDurability {
	/**
	 * Keep within PositionManager, but cleanup whenever the input TimeSeries is getting new items to keep
	 * memory usage low.
	 */
	TIME_SERIES,
	
	/**
	 * Keep within PositionManager, but cleanup at each next position.
	 */
	POSITION_MANAGER,
	
	/**
	 * Store in DB.
	 */
	PERMANENT,
	
}
