/*
 * Holds one history request and the ticks received for it so far, appending each decoded batch and
 * trimming ticks that close after the request's end time. It also offers a binary search by open
 * or close time.
 */
package com.pridevia.tradeinterceptormobile.pt.historymanager;

import com.pridevia.core.utility.HistoryItemTimeType;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryDataStore {
	
	/**
	 * Request used to prompt quotes data.
	 */
	private HistoryRequest request;

	/**
	 * History tick items.
	 */
	private List<HistoryTickItem> dataItems = new ArrayList<HistoryTickItem>();
	
	
	public HistoryRequest getRequest() {
		return request;
	}

	public void setRequest(HistoryRequest request) {
		this.request = request;
	}

	public List<HistoryTickItem> getDataItems() {
		return dataItems;
	}

	/**
	 * Requires a request to be set first. Only the tail is trimmed: with an end of 100 and
	 * trailing close times 90, 110, 120, the loop removes 120 and 110 and stops at 90.
	 */
	public void addDataItems(List<HistoryTickItem> dataItems) {
		this.dataItems.addAll(dataItems);
		
		//lets remove all items with bars that happen after the end range of the request
		while(this.dataItems.size() > 0) {
			HistoryTickItem historyTickItem = this.dataItems.get(this.dataItems.size() - 1);
			if (historyTickItem.getCloseTime() <= this.request.getEndDateInMillis()) {
				break;
			} else {
				this.dataItems.remove(historyTickItem);
			}
		}
	}

	
	public void clearAll() {
		this.dataItems = new ArrayList<HistoryTickItem>();
		this.request = null;
	}

	
	/**
	 * Expects the list sorted ascending by the chosen time. On a miss it returns -(insertion point
	 * + 1): for close times 10, 20, 30 and key 25, l ends at 2, giving -3.
	 */
	public  int search(List<HistoryTickItem> list, long key, HistoryItemTimeType type) {
        int l = 0;
        int h =  list.size() - 1;

        while (l <= h) {
            int m = (l + h) / 2;
            long key2;
            if (type == HistoryItemTimeType.OPEN) {
                key2 = list.get(m).getOpenTime();
            } else {
                key2 = list.get(m).getCloseTime();
            }

            if (key2 < key) {
                l = m + 1;
            } else if (key2 > key) {
                h = m - 1;
            } else {
                return m;
            }
        }
        
        return -(l + 1); 
    }
}
