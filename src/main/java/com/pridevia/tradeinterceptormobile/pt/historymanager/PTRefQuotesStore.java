/*
 * Keeps reference-quote ticks per request id and turns them into conversion rates: HistoryManager
 * appends decoded ticks, and getPriceAtCurrency takes the list under the original request's
 * reference key and uses the tick closing at or just before a timestamp.
 */
package com.pridevia.tradeinterceptormobile.pt.historymanager;

import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PTRefQuotesStore {
	
	public static final PTRefQuotesStore Instance = new PTRefQuotesStore();
	
	Map<String, List<HistoryTickItem>> refQuotes;
	
	
	
	private PTRefQuotesStore() {
		this.refQuotes = new HashMap<String, List<HistoryTickItem>>();
	}
	
	
	/**
	 * Creates the list for a new id on first use.
	 */
	public void addHistoryRecord(HistoryTickItem obj, String requestId) {
		List<HistoryTickItem> list = this.refQuotes.get(requestId);
		if (list == null) {
			list = new ArrayList<HistoryTickItem>();
		}
		
		list.add(obj);
		this.refQuotes.put(requestId, list);
		
	}
	
	public void addHistoryRecords(List<HistoryTickItem> items, String requestId) {
		for (HistoryTickItem item : items) {
			this.addHistoryRecord(item, requestId);
		}
	}
	
	
	
	/**
	 * Returns 1.0 for equal currencies and NaN when no list or tick is found. A JPY trade currency
	 * inverts the close, so 150 gives 1/150.
	 */
	public double getPriceAtCurrency(String tradeCurrency, String accountCurrency, long timestamp, String reqId) {
		if (tradeCurrency.equals(accountCurrency)) {
			return 1.0d;
		}
		
		String refRequestId = HistoryManager.buildRefQuoteKey(reqId);
		List<HistoryTickItem> items = this.refQuotes.get(refRequestId);
		
		if (items != null) {
			
			HistoryTickItem item = this.search(items, timestamp);
			
			if (item != null) {
				if (tradeCurrency.equals("JPY"))
			    {
					return 1.0d / item.getClose();
			    } 
			    else 
			    {
					return item.getClose();
			    }				
			}
			
		}
		return Double.NaN;
	}
	
	/**
	 * Needs the list sorted ascending by close time. After a miss h equals l - 1, so the index is
	 * the last tick closing before timestamp: for closes 10, 20, 30 and 25 it is 1; for 5 it is -1
	 * and clamps to 0. An empty list keeps -1, whose get throws, giving null.
	 */
	private HistoryTickItem search(List<HistoryTickItem> list, long timestamp) {
        int l = 0;
        int h = list.size() - 1;

        while (l <= h) {
            int m = (l + h) / 2;
            long key2;
            
            key2 = list.get(m).getCloseTime();

            if (key2 < timestamp) {
                l = m + 1;
            } else if (key2 > timestamp) {
                h = m - 1;
            } else {
                return list.get(m);
            }
        }
        
        // no exact match: fall back to the nearest item within the list bounds
        try 
        {
        	int index = Math.min(l, h);
			index = (index < 0 && list.size() > 0) ? 0 : index ;
			index = index >= list.size() && list.size() > 0 ? list.size() - 1 : index;
			
			return list.get(index);
		} 
        catch (Exception e) 
        {
			return null;
		}
    }
	
	
	public void clear() {
		this.refQuotes = new HashMap<String, List<HistoryTickItem>>();
	}
	
	
}
