/*
 * Routes history data between the app and the connection layer: the single instance registers with
 * MainHost for data objects, keeps one HistoryDataStore per request id and subscribes requests
 * through MainHost. Each incoming compressed bulk is decoded into HistoryTickItem objects,
 * appended to the matching store and given recomputed open times. The result then goes to
 * PTRefQuotesStore when the id carries the reference-quote prefix, or otherwise to every
 * registered listener. A size report of zero tells listeners the request was rejected, and
 * requestRefQuotes derives a second request for a pair that converts the quote currency to the
 * account currency.
 */
package com.pridevia.tradeinterceptormobile.pt.historymanager;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.quotepump.compress.CodecException;
import com.pridevia.quotepump.compress.Decoder;
import com.pridevia.quotepump.compress.HistoryItem;
import com.pridevia.quotepump.compress.ItemFactory;
import com.pridevia.quotepump.compress.MainHistoryDecoder;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.HistoryCompressedBulk;
import com.pridevia.rfp.connection.clientsdk.HistorySizeInfo;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.util.MarketItemsPair;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistoryManager implements DataObjectListener {

	
	public interface HistoryManagerListener {
		
		void historyDataUpdated(List<HistoryTickItem> ticks, String reqId);
		void historyDataRejected(String reqId);
	}
	
	
	/**
	 * Built during class initialization, so the MainHost registration in init happens on first use
	 * of this class.
	 */
	public static final HistoryManager Instance = new HistoryManager();
	
	/**
	 * Keyed by request id; bulks whose id has no store here are ignored.
	 */
	private Map<String, HistoryDataStore> data;
	/**
	 * A set, so adding the same listener twice registers it once.
	 */
	private Set<HistoryManagerListener> listeners;
	
	public static final String kTPRefQuotes = "kRQ";
	
	private HistoryManager() {
		this.init();
	}
	
	
	
	private void init() {
		this.data = new HashMap<String, HistoryDataStore>();
		this.listeners = new HashSet<HistoryManager.HistoryManagerListener>();
		MainHost.getInstance().addOnDataObjectListener(this);
	}
	
	/**
	 * Drops every store and all reference quotes; listeners stay registered.
	 */
	public void clear() {
		this.data = new HashMap<String, HistoryDataStore>();
		PTRefQuotesStore.Instance.clear();
	}
	
	public void addHistoryManagerListener(HistoryManagerListener listener) {
		this.listeners.add(listener);
	}
	
	public void removeHistoryManagerListener(HistoryManagerListener listener) {
		this.listeners.remove(listener);
	}
	
	/**
	 * Reuses an existing store for the same id, so earlier ticks are kept, but subscribes through
	 * MainHost on every call.
	 */
	public void requestHistoryData(HistoryRequest request) {
		HistoryDataStore dataStore = this.data.get(request.getRequestId());
		if (dataStore == null) {
			dataStore = new HistoryDataStore();
			dataStore.setRequest(request);
			this.data.put(request.getRequestId(), dataStore);
		}

		MainHost.getInstance().subscribeHistory(request);
	}
	
	/**
	 * Yields "kRQ_<reqId>"; processHistoryCompressedBulk treats any id starting with kRQ as
	 * reference-quote data.
	 */
	public static String buildRefQuoteKey(String reqId) {
		return Localizer.formatInvariant("%s_%s", kTPRefQuotes, reqId);
	}
	
	
	/**
	 * Does nothing when the market item or either currency is null or the two currencies match.
	 * Pairs are tried as quote+account, account+quote, account+base, base+account; for a EUR/JPY
	 * item and a USD account that is JPYUSD, USDJPY, USDEUR, EURUSD. If none exists, the first
	 * item of a common pair found by DataRepository is used.
	 */
	public void requestRefQuotes(MarketItem marketItem, String accountCurrency, HistoryRequest requestTemplate)
	{
	    if (marketItem != null)
	    {
	    	String requestId = requestTemplate.getRequestId();
	    	String feedId = requestTemplate.getFeedId();
	        String quoteCurrency = marketItem.getQuoteCurrency();

	        if (quoteCurrency != null && accountCurrency != null && !quoteCurrency.equals(accountCurrency))
	        {
	        	MarketItem refMarketItem = DataRepository.getMarketItem(feedId, Localizer.formatInvariant("%s%s", quoteCurrency, accountCurrency));
	        	if (refMarketItem == null) {
	        		refMarketItem = DataRepository.getMarketItem(feedId, Localizer.formatInvariant("%s%s", accountCurrency, quoteCurrency));
	        	} 
	        	if (refMarketItem == null) {
	        		refMarketItem = DataRepository.getMarketItem(feedId, Localizer.formatInvariant("%s%s", accountCurrency, marketItem.getBaseCurrency()));
	        		if (refMarketItem == null) {
	        			refMarketItem = DataRepository.getMarketItem(feedId, Localizer.formatInvariant("%s%s", marketItem.getBaseCurrency(), accountCurrency));
	        		}
	        	}
        		
	        	//if there is no simple conversion pair available lets search for item
	        	if (refMarketItem == null) {
	        		
	        		//searching for common item
	        		MarketItemsPair commonItem = DataRepository.Instance.findCommonMarketItem(feedId, quoteCurrency, accountCurrency);
	        		if (commonItem != null) {
	        			MarketItem mi = DataRepository.getMarketItem(feedId, commonItem.getFirst().getName());
	        			if (mi != null) {
	        				
	        				// The clone's generated id is replaced at once by the reference key,
	        				// so this request can later be found from the original id alone.
	        				HistoryRequest refQuoteRequest = requestTemplate.cloneWithNewRequestId();
	        				refQuoteRequest.setRequestId(buildRefQuoteKey(requestId));
	        				refQuoteRequest.setSymbol(mi.getName());
	        				refQuoteRequest.setFeedId(mi.getFeedID());

	        				// Intervals 10 and 11 are kept from the template; any other value
	        				// becomes 9.
	        				if (refQuoteRequest.getTimeInterval() == 10 || refQuoteRequest.getTimeInterval() == 11) {
	        					//request information at time frame
	        				} else {
	        					//all other time intervals request information in minutes
	        					refQuoteRequest.setTimeInterval(9);
	        				}
	        				
	        				// No subscription when a store for this reference key already exists,
	        				// so repeated calls for the same original id subscribe once until
	        				// clear.
	        				HistoryDataStore dataStore = this.data.get(refQuoteRequest.getRequestId());
	        				if (dataStore == null) {
	        					this.requestHistoryData(refQuoteRequest);
	        				}
	        			}
	        		}
	        	} else if (refMarketItem != null) {
	        		HistoryRequest refQuoteRequest = requestTemplate.cloneWithNewRequestId();
	        		refQuoteRequest.setRequestId(buildRefQuoteKey(requestId));
	        		refQuoteRequest.setSymbol(refMarketItem.getName());
	        		refQuoteRequest.setFeedId(refMarketItem.getFeedID());

        			if (refQuoteRequest.getTimeInterval() == 10 || refQuoteRequest.getTimeInterval() == 11) {
        				//request information at time frame
        			} else {
        				//all other time intervals request information in minutes
        				refQuoteRequest.setTimeInterval(9);
        			}
	        		
        			HistoryDataStore dataStore = this.data.get(refQuoteRequest.getRequestId());
        			if (dataStore == null) {
        				this.requestHistoryData(refQuoteRequest);
        			}
	        	}	        	
	        } 
	    }
	}
	
	
	/**
	 * Only bulks and size reports are handled. Every size report is consumed, and a zero size is
	 * reported to each listener as a rejection of that request id.
	 */
	@Override
	public void onDataObject(DataObject dataObject) {
		DataObjectType doType = dataObject.getDoType();
		switch (doType) {
			case HS_DATA_BULK:
				processHistoryCompressedBulk((HistoryCompressedBulk)dataObject);
				break;
			case HS_SIZE_INFO:
				HistorySizeInfo sizeInfo = ((HistorySizeInfo) dataObject);
				if (sizeInfo.getSize() == 0) {
					
					for(HistoryManagerListener listener : this.listeners) {
						listener.historyDataRejected(sizeInfo.getReqID());
					}
				}
				sizeInfo.consume();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Lets the decoder build HistoryTickItem objects tagged with the request id, each with
	 * continuous flag 1.
	 */
	private class HistoryTickItemFactory implements ItemFactory {

		private final String reqId;
		private final int timeInterval;
		
		public HistoryTickItemFactory(String reqId, int timeInterval) {
			this.reqId = reqId;
			this.timeInterval = timeInterval;
		}

		@Override
		public HistoryItem createHistoryItem(long timeMs, double open, double high,
				double low, double close, long volume) {
			
			HistoryTickItem historyTickItem = new HistoryTickItem();
			historyTickItem.setReqID(this.reqId);
			historyTickItem.setClose(close);
			historyTickItem.setTime(new Date(timeMs));
			historyTickItem.setOpen(open);
			historyTickItem.setHigh(high);
			historyTickItem.setLow(low);
			historyTickItem.setVolume(volume);
			historyTickItem.setContinousFlag(1);
			return historyTickItem;
		}
	}

	
	
	/**
	 * A CodecException is logged and that batch is dropped, but open times are still recomputed
	 * and the ticks already stored are still delivered.
	 */
	private void processHistoryCompressedBulk(HistoryCompressedBulk dataObject) {
		HistoryDataStore dataStore = this.data.get(dataObject.getReqID());
		if (dataStore != null) {
			ByteBuffer buffer = ByteBuffer.wrap(dataObject.getBulk());
			try {
				Decoder dec = MainHistoryDecoder.getDecoder(buffer);
				dec.setBuffer(buffer);
				dec.setItemFactory(new HistoryTickItemFactory(dataObject.getReqID(), dataStore.getRequest().getTimeInterval()));
				// Capacity hint is the decoder's expected tick count, never below 8.
				ArrayList retval=	dec.readAll(new ArrayList<HistoryItem>(Math.max(8, dec.getExpectedTicks()))); 
				
	            int itemsCount = retval.size();
	           	
	            if (itemsCount > 0) {
	                HistoryTickItem tickItem = (HistoryTickItem) retval.get(itemsCount - 1);
	                // Leaves the last tick of each bulk with flag 2 while the rest keep 1.
	                tickItem.setContinousFlag(2);
	            }
	            
	            dataStore.addDataItems(retval);
			} catch (CodecException cex) {
				Logger.write(cex);
			}
			
			
			if (dataStore.getDataItems() != null) {

				// Open times are recomputed over the whole store after every bulk, each from the
				// previous item's close time; the first item gets 0.
				int timeInterval = dataStore.getRequest().getTimeInterval();
				long prevCloseTime = 0;
				for (HistoryTickItem item : dataStore.getDataItems()) {
					if (prevCloseTime == 0) {
						item.calcOpenTime(timeInterval, 0);
					} else {
						item.calcOpenTime(timeInterval, prevCloseTime);
					}
					prevCloseTime = item.getCloseTime();
				}
			}
			
			// Reference-quote data goes only to PTRefQuotesStore; listeners never receive it.
			if (dataObject.getReqID().startsWith(kTPRefQuotes)) {
				PTRefQuotesStore.Instance.addHistoryRecords(dataStore.getDataItems(), dataObject.getReqID());
			} else {
				for(HistoryManagerListener listener : this.listeners) {
					if (listener != null && dataStore != null) {
						// Each listener gets its own new list, so resizing it leaves the store
						// intact, though the tick objects are shared.
						listener.historyDataUpdated(new ArrayList<HistoryTickItem>(dataStore.getDataItems()), dataObject.getReqID());
					}
				}
			}
		}
	}
	
	/**
	 * Returns null for an id with no store, including after clear.
	 */
	public HistoryRequest getHistoryRequestByRequestId(String requestId) {
		HistoryDataStore dataStore = this.data.get(requestId);
		
		if (dataStore != null) {
			return dataStore.getRequest();
		}
		
		return null;
	}
	
}
