package com.pridevia.server.trading.listeners;

import com.pridevia.server.trading.model.PositionEntity;

import java.util.List;

/**
 * Receives the full position list of one account whenever its positions change.
 */
public interface TradingReportPositionListener {

	/**
	 * Notify about any positions changed
	 * 
	 * @param accId
	 * 			- Account id for which positions changed 
	 * @param positions
	 *            - positions of the account
	 */
	void Action(String accId, List<PositionEntity> positions);

}
