package com.pridevia.rfp.connection.clientsdk;

/**
 * Data structure with historical tick information.
 */
public class HistoryCloseTick extends RequestAwareTick {
	/**
	 * Same fields as RequestAwareTick, tagged HS_CLOSE_TICK.
	 */
	public HistoryCloseTick() {
		super(DataObjectType.HS_CLOSE_TICK);
	}	
}
