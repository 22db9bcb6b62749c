package com.pridevia.tradeinterceptormobile.chart;

import com.pridevia.quotepump.compress.ItemFactory;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;

import java.util.List;

/**
 * Receives history data for one request ID. ChartHistoryDownloader holds consumers only through
 * weak references, so the caller must keep its own strong reference or data stops arriving.
 */
public interface ChartHistoryConsumer
{
	/**
	 * Returns the request ID used to match incoming history data
	 * to this consumer.
	 */
	public String getRequestID();
	
	/**
	 * Returns the transport item factory, used to instantiate
	 * a valid QuotePump decoder.
	 */
	public ItemFactory getItemFactory();
	
	/**
	 * Adds new history ticks to the consumer. Important notes:
	 * <ol>
	 * <li> Do not manipulate or store the reference received.</li>
	 * <li> Method should return as quickly as possible and not
	 * into any lengthy processing.</li>
	 * <li> List may be empty.</li>
	 * </ol>
	 */
	public void addHistoryTicks(List<? extends HistoryTickItem> ticks);
	
	/**
	 * Consumer has an opportunity to provide this downloader a bulk
	 * of ticks to be processed in one go when the 
	 * {@link #addHistoryTicks(List)} method is called. 
	 */
	public List<HistoryTickItem> addTickToBulk(HistoryTickItem tick, boolean hasNextTickSet);
	
}
