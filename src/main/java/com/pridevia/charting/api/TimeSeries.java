/*
 * Variable that also carries a Request, a history cap and indexed data items.
 */
package com.pridevia.charting.api;

public interface TimeSeries<T> extends Variable<T> {

	void setRequest(Request request);
	void setMaxHistory(int maxHistory);

	Request getRequest();
	Item getDataItem(int index);
	Item getDataItem();
}
