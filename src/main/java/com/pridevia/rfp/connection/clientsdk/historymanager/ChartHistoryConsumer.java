package com.pridevia.rfp.connection.clientsdk.historymanager;

import com.pridevia.quotepump.compress.ItemFactory;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;

import java.util.List;

/**
 * A consumer of history data identified by its request id;
 * only the data objects that carry this request id are
 * dispatched to it.
 *
 */
public interface ChartHistoryConsumer {
	/**
	 * Returns the factory used to create the decoded history items.
	 */
	ItemFactory getItemFactory();

    /**
     * Incoming history objects are routed by comparing their request id with this value, and the
     * last match is cached, so it must not change while registered.
     */
    String getRequestID();

	/**
     * Accepts tick series.
     *
     * @param seriesTick a tick series from a HS_DATA_SA or HS_DATA_BULK data object
     */
    void addHistoryTicks(List<? extends HistoryTickItem> seriesTick);

    /**
     * Accepts the history tick; builds a bulk of ticks if needed.
     * May return null if the bulk is not complete.
     * 
     * @param tick a history tick event from a HS_DATA object
     * @param atomic if set then the pending ticks are returned, or a single value
     *      list if there are none; if false and the amount of events is less than
     *      the bulk size then a null value is returned; if it is equal or greater
     *      than the bulk size then all values must be returned
     */
	List<HistoryTickItem> addTickToBulk(HistoryTickItem tick, boolean atomic);

    /**
     * Notifies the consumer that no data available.
     */
    void onNoData();

	/**
	 * Retrieve the time interval desired for the historical stream.
	 */
	int getHistoryTimeInterval();

}
