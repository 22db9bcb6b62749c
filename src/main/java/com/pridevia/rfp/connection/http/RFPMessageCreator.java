/*
 * Builds RFP 1.1 MarketDataRequest messages (type "V"). The four public createMDRequest variants
 * fill unused options with null, -1 or 0 and pass to one private builder. That builder sets the
 * request id, subscription type, depth, entry types, symbol groups, feed and interval, and adds
 * each date, time and snapshot count only when it is given. createMDRequestUnsubscribe builds a
 * shorter unsubscribe request and returns it as a string.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.rfp.message.field.MDReqID;
import com.pridevia.rfp.message.field.MarketDepth;
import com.pridevia.rfp.message.field.NoRelatedSym;
import com.pridevia.rfp.message.field.SubscriptionRequestType;
import com.pridevia.rfp.message.field.Symbol;
import com.pridevia.rfp.message.field.custom.RFPEndDate;
import com.pridevia.rfp.message.field.custom.RFPEndTime;
import com.pridevia.rfp.message.field.custom.RFPFeedID;
import com.pridevia.rfp.message.field.custom.RFPMDEntryTypeSet;
import com.pridevia.rfp.message.field.custom.RFPNoSnapshots;
import com.pridevia.rfp.message.field.custom.RFPStartDate;
import com.pridevia.rfp.message.field.custom.RFPStartTime;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;
import com.pridevia.rfp.message.field.custom.UTCDate;
import com.pridevia.rfp.message.field.custom.UTCTimeOnly;
import com.pridevia.rfp.message.rfp11.MarketDataRequest;
import com.pridevia.rfp.message.rfp11.Message;
import com.pridevia.rfp.message.rfp11.MessageFactory11;

public class RFPMessageCreator {

	/**
	 * Mode values map to SubscriptionRequestType: 1 gives '1', 2 gives '0', 3 gives '2'. Any other
	 * value leaves the field unset.
	 */
	public static int MODE_SUBSCRIBE = 1;
	public static int MODE_SNAPSHOT = 2;
	public static int MODE_UNSUBSCRIBE = 3;
	
	private static MessageFactory11 msgFactory11 = new MessageFactory11();
	
	/**
	 * The only variant that passes a caller's market depth. It sets no dates or times.
	 */
	public static Message createMDRequestNoSnapshots(String reqID, int mode, String symbols[], 
			int interval, int noSnapshots, RFPMDEntryTypeSet entryTypes, RFPFeedID feedID, int marketDepth) { 
		return createMDRequest(reqID, mode, symbols, interval, noSnapshots, entryTypes, feedID, null, null, null,
				null, marketDepth);
	}
	
	public static Message createMDRequestStartDateTime(String reqID, int mode, String symbols[], 
			int interval, RFPMDEntryTypeSet entryTypes, UTCDate startDate, UTCTimeOnly startTime, RFPFeedID feedID) {
		// A noSnapshots of -1 leaves the snapshot field out, and market depth is fixed at 0. The
		// same holds for the other two date variants.
		return createMDRequest(reqID, mode, symbols, interval, -1, entryTypes, feedID,
				startDate, startTime, null, null, 0);
	}
	
	public static Message createMDRequestEndDateTime(String reqID, int mode, String symbols[], 
			int interval, RFPMDEntryTypeSet entryTypes, UTCDate endDate, UTCTimeOnly endTime, RFPFeedID feedID) {
		return createMDRequest(reqID, mode, symbols, interval, -1, entryTypes, feedID, null, null,
				endDate, endTime, 0);
	}
	
	public static Message createMDRequestStartEndDateTime(String reqID, int mode, String symbols[], 
			int interval, RFPMDEntryTypeSet entryTypes, UTCDate startDate, UTCTimeOnly startTime,
			UTCDate endDate, UTCTimeOnly endTime, RFPFeedID feedID) {
		return createMDRequest(reqID, mode, symbols, interval, -1, entryTypes, feedID, startDate, startTime,
				endDate, endTime, 0);
	}
	
	/**
	 * symbols must not be null because its length is read. feedID is set exactly as passed.
	 */
	private static Message createMDRequest(String reqID, int mode, String symbols[], int timingInterval, int noSnapshots,
			RFPMDEntryTypeSet entryTypes, RFPFeedID feedID, UTCDate startDate, UTCTimeOnly startTime,
			UTCDate endDate, UTCTimeOnly endTime, int marketDepth) {
		// The cast relies on the factory returning a MarketDataRequest for version "RFP.1.1" and
		// type "V".
		MarketDataRequest marketDataRequest = (MarketDataRequest) msgFactory11.create("RFP.1.1", "V");

		marketDataRequest.set(new MDReqID(reqID));
		if(mode == MODE_SUBSCRIBE) {
			marketDataRequest.set(new SubscriptionRequestType('1'));
		} else if (mode == MODE_SNAPSHOT)
			marketDataRequest.set(new SubscriptionRequestType('0'));
		else if(mode == MODE_UNSUBSCRIBE) {
			marketDataRequest.set(new SubscriptionRequestType('2'));
		}

		marketDataRequest.set(new MarketDepth(marketDepth));

		// A default entry type set is substituted, so the field is always present in the message.
		if(entryTypes == null)
			entryTypes = new RFPMDEntryTypeSet(4);
		marketDataRequest.set(entryTypes);

		// The count field comes first, then one group per symbol in array order. Example:
		// {"A","B"} gives NoRelatedSym 2 and two Symbol groups.
		marketDataRequest.set(new NoRelatedSym(symbols.length));
		for(int i = 0; i < symbols.length; i++) {
			MarketDataRequest.NoRelatedSym relatedSyms = new MarketDataRequest.NoRelatedSym();
			Symbol symbol = new Symbol(symbols[i]);
			relatedSyms.set(symbol);
			marketDataRequest.addGroup(relatedSyms);
		}

		marketDataRequest.set(feedID);
		marketDataRequest.set(new RFPTimingInterval(timingInterval));


		if(startDate != null)
			marketDataRequest.set(new RFPStartDate(startDate));

		if(startTime != null)
			marketDataRequest.set(new RFPStartTime(startTime));

		if(endDate != null)
			marketDataRequest.set(new RFPEndDate(endDate));

		if(endTime != null)
			marketDataRequest.set(new RFPEndTime(endTime));

		// A value of 0 is still sent. Only a negative value such as the -1 used by the date
		// variants leaves the field out.
		if(noSnapshots > -1)
			marketDataRequest.set(new RFPNoSnapshots(noSnapshots));
		
		return marketDataRequest;
	}
	
	/**
	 * Unlike createMDRequest, this sets no entry types, dates or snapshot count, and it returns
	 * the message text, not a Message.
	 */
	public static String createMDRequestUnsubscribe(String reqID, int unsubRequestNumber, 
			String symbols[], int interval, RFPFeedID feedID) {
		
		MarketDataRequest marketDataRequest = (MarketDataRequest) msgFactory11.create("RFP.1.1", "V");
		
		// Example: reqID "r7" with unsubRequestNumber 3 gives MDReqID "r7-3".
		marketDataRequest.set(new MDReqID(reqID + "-" + unsubRequestNumber));
		marketDataRequest.set(new SubscriptionRequestType('2'));
		
		marketDataRequest.set(new MarketDepth(0));
		
		marketDataRequest.set(new NoRelatedSym(symbols.length));
		for(int i = 0; i < symbols.length; i++) {
			MarketDataRequest.NoRelatedSym relatedSyms = new MarketDataRequest.NoRelatedSym();
			Symbol symbol = new Symbol(symbols[i]);
			relatedSyms.set(symbol);
			marketDataRequest.addGroup(relatedSyms);
		}
		
		marketDataRequest.set(feedID);
		
		marketDataRequest.set(new RFPTimingInterval(interval));
		
		return marketDataRequest.toString();
	}
}
