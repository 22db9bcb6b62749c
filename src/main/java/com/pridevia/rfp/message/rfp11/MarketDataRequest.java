/*
 * Typed wrapper for the message whose header MsgType is "V". Each body field gets five accessors:
 * set, get into a supplied instance, get into a new instance, and two presence checks, all
 * delegating to the inherited setField, getField and isSetField. Two nested Group classes describe
 * repeating entries, one holding MDEntryType and one holding Symbol. MessageFactory11 builds this
 * class for "V" and MessageCracker.crack11 casts to it for "V", so the header value set in the
 * constructor ties the three together.
 */
package com.pridevia.rfp.message.rfp11;

import com.pridevia.rfp.message.FieldNotFound;
import com.pridevia.rfp.message.field.Group;
import com.pridevia.rfp.message.field.MDEntryType;
import com.pridevia.rfp.message.field.MDReqID;
import com.pridevia.rfp.message.field.MarketDepth;
import com.pridevia.rfp.message.field.MsgType;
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

public class MarketDataRequest extends Message {
	/**
	 * Repeating entry holding one MDEntryType, with the same five-accessor pattern as the
	 * message-level fields.
	 */
	public static class NoMDEntryTypes extends Group {
		public NoMDEntryTypes() {
			// The first argument is 267, the tag the message's isSetNoMDEntryTypes tests, and the
			// second is 269, the tag isSetMDEntryType tests below.
			super(267, 269, new int[] {269, 0} );
		}

		public void set(MDEntryType field) {
			setField(field);
		}

		/**
		 * Fills the caller's MDEntryType through getField and returns that same object, so nothing
		 * new is allocated; a FieldNotFound from getField passes straight through.
		 */
		public MDEntryType get(MDEntryType field) throws FieldNotFound {
			getField(field);
			return field;
		}

		/**
		 * Unlike get, allocates a new MDEntryType on each call before filling it.
		 */
		public MDEntryType getMDEntryType() throws FieldNotFound {
			MDEntryType field = new MDEntryType();
			getField(field);
			return field;
		}

		public boolean isSet(MDEntryType field) {
			return isSetField(field);
		}

		/**
		 * Tests the literal tag 269 rather than a field object, so it has to match the MDEntryType
		 * tag for the two isSet forms to agree.
		 */
		public boolean isSetMDEntryType() {
			return isSetField(269);
		}
	}

	/**
	 * Repeating entry holding one Symbol, built the same way as NoMDEntryTypes.
	 */
	public static class NoRelatedSym extends Group {
		public NoRelatedSym() {
			// Passes 146, the tag isSetNoRelatedSym tests, then 55, the tag isSetSymbol tests.
			super(146, 55, new int[] {55, 0} );
		}

		public void set(Symbol field) {
			setField(field);
		}

		public Symbol get(Symbol field) throws FieldNotFound {
			getField(field);
			return field;
		}

		public Symbol getSymbol() throws FieldNotFound {
			Symbol field = new Symbol();
			getField(field);
			return field;
		}

		public boolean isSet(Symbol field) {
			return isSetField(field);
		}

		public boolean isSetSymbol() {
			return isSetField(55);
		}
	}

	/**
	 * Serialization version; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	static final long serialVersionUID = 20050617;

	/**
	 * Putting MsgType "V" in the header lets crack11 route this object to the MarketDataRequest
	 * handler, and it matches the type MessageFactory11 creates for "V".
	 */
	public MarketDataRequest() {
		getHeader().setField(new MsgType("V"));
	}

	/**
	 * Calls this() first so the header carries MsgType "V" before the three body fields are
	 * stored.
	 */
	public MarketDataRequest(MDReqID mdReqID, SubscriptionRequestType subscriptionRequestType, MarketDepth marketDepth) {
		this();
		setField(mdReqID);
		setField(subscriptionRequestType);
		setField(marketDepth);
	}

	public void set(MDReqID field) {
		setField(field);
	}

	/**
	 * Same pattern for every body field below: get fills and returns the caller's instance, the
	 * named getter allocates a new one, and both let FieldNotFound from getField through.
	 */
	public MDReqID get(MDReqID field) throws FieldNotFound {
		getField(field);
		return field;
	}

	public MDReqID getMDReqID() throws FieldNotFound {
		MDReqID field = new MDReqID();
		getField(field);
		return field;
	}

	public boolean isSet(MDReqID field) {
		return isSetField(field);
	}

	public boolean isSetMDReqID() {
		// Presence by literal tag: 262 here, then 263 and 264 for the next two fields, and 267 and
		// 146 for the two group fields.
		return isSetField(262);
	}

	public void set(SubscriptionRequestType field) {
		setField(field);
	}

	public SubscriptionRequestType get(SubscriptionRequestType field) throws FieldNotFound {
		getField(field);
		return field;
	}

	public SubscriptionRequestType getSubscriptionRequestType() throws FieldNotFound {
		SubscriptionRequestType field = new SubscriptionRequestType();
		getField(field);
		return field;
	}

	public boolean isSet(SubscriptionRequestType field) {
		return isSetField(field);
	}

	public boolean isSetSubscriptionRequestType() {
		return isSetField(263);
	}

	public void set(MarketDepth field) {
		setField(field);
	}

	public MarketDepth get(MarketDepth field) throws FieldNotFound {
		getField(field);
		return field;
	}

	public MarketDepth getMarketDepth() throws FieldNotFound {
		MarketDepth field = new MarketDepth();
		getField(field);
		return field;
	}

	public boolean isSet(MarketDepth field) {
		return isSetField(field);
	}

	public boolean isSetMarketDepth() {
		return isSetField(264);
	}

	/**
	 * Fully qualified because inside this class the simple name NoMDEntryTypes means the nested
	 * Group class; these methods handle the field from the field package, not a group entry.
	 */
	public void set(com.pridevia.rfp.message.field.NoMDEntryTypes field) {
		setField(field);
	}

	public com.pridevia.rfp.message.field.NoMDEntryTypes get(com.pridevia.rfp.message.field.NoMDEntryTypes field) throws FieldNotFound {
		getField(field);
		return field;
	}

	public com.pridevia.rfp.message.field.NoMDEntryTypes getNoMDEntryTypes() throws FieldNotFound {
		com.pridevia.rfp.message.field.NoMDEntryTypes field = new com.pridevia.rfp.message.field.NoMDEntryTypes();
		getField(field);
		return field;
	}

	public boolean isSet(com.pridevia.rfp.message.field.NoMDEntryTypes field) {
		return isSetField(field);
	}

	public boolean isSetNoMDEntryTypes() {
		return isSetField(267);
	}

	/**
	 * Qualified for the same reason as the NoMDEntryTypes field methods, since NoRelatedSym is
	 * also a nested class name here.
	 */
	public void set(com.pridevia.rfp.message.field.NoRelatedSym field) {
		setField(field);
	}

	public com.pridevia.rfp.message.field.NoRelatedSym get(com.pridevia.rfp.message.field.NoRelatedSym field) throws FieldNotFound {
		getField(field);
		return field;
	}

	public com.pridevia.rfp.message.field.NoRelatedSym getNoRelatedSym() throws FieldNotFound {
		com.pridevia.rfp.message.field.NoRelatedSym field = new com.pridevia.rfp.message.field.NoRelatedSym();
		getField(field);
		return field;
	}

	public boolean isSet(com.pridevia.rfp.message.field.NoRelatedSym field) {
		return isSetField(field);
	}

	public boolean isSetNoRelatedSym() {
		return isSetField(146);
	}

	/**
	 * The RFP-prefixed fields from the custom package follow the same five-accessor pattern and
	 * are checked by tags 5000, 5001 and 5003 through 5008.
	 */
	public void set(RFPFeedID field) {
		setField(field);
	}

	public RFPFeedID get(RFPFeedID field) throws FieldNotFound {
		getField(field);
		return field;
	}

	/**
	 * Returns a new RFPFeedID on each call; to reuse an instance, pass it to get instead.
	 */
	public RFPFeedID getRFPFeedID() throws FieldNotFound {
		RFPFeedID field = new RFPFeedID();
		getField(field);
		return field;
	}

	public boolean isSet(RFPFeedID field) {
		return isSetField(field);
	}

	public boolean isSetRFPFeedID() {
		return isSetField(5000);
	}

	public void set(RFPTimingInterval field) {
		setField(field);
	}

	public RFPTimingInterval get(RFPTimingInterval field) throws FieldNotFound {
		getField(field);
		return field;
	}

	public RFPTimingInterval getRFPTimingInterval() throws FieldNotFound {
		RFPTimingInterval field = new RFPTimingInterval();
		getField(field);
		return field;
	}

	public boolean isSet(RFPTimingInterval field) {
		return isSetField(field);
	}

	public boolean isSetRFPTimingInterval() {
		return isSetField(5001);
	}

	public void set(RFPStartDate field) {
		setField(field);
	}

	public RFPStartDate get(RFPStartDate field) throws FieldNotFound {
		getField(field);
		return field;
	}

	public RFPStartDate getRFPStartDate() throws FieldNotFound {
		RFPStartDate field = new RFPStartDate();
		getField(field);
		return field;
	}

	public boolean isSet(RFPStartDate field) {
		return isSetField(field);
	}

	public boolean isSetRFPStartDate() {
		return isSetField(5003);
	}

	public void set(RFPStartTime field) {
		setField(field);
	}

	public RFPStartTime get(RFPStartTime field) throws FieldNotFound {
		getField(field);
		return field;
	}

	public RFPStartTime getRFPStartTime() throws FieldNotFound {
		RFPStartTime field = new RFPStartTime();
		getField(field);
		return field;
	}

	public boolean isSet(RFPStartTime field) {
		return isSetField(field);
	}

	public boolean isSetRFPStartTime() {
		return isSetField(5004);
	}

	/**
	 * The end date and time mirror the start pair, tested at 5005 and 5006 against 5003 and 5004.
	 */
	public void set(RFPEndDate field) {
		setField(field);
	}

	public RFPEndDate get(RFPEndDate field) throws FieldNotFound {
		getField(field);
		return field;
	}

	public RFPEndDate getRFPEndDate() throws FieldNotFound {
		RFPEndDate field = new RFPEndDate();
		getField(field);
		return field;
	}

	public boolean isSet(RFPEndDate field) {
		return isSetField(field);
	}

	public boolean isSetRFPEndDate() {
		return isSetField(5005);
	}

	public void set(RFPEndTime field) {
		setField(field);
	}

	public RFPEndTime get(RFPEndTime field) throws FieldNotFound {
		getField(field);
		return field;
	}

	public RFPEndTime getRFPEndTime() throws FieldNotFound {
		RFPEndTime field = new RFPEndTime();
		getField(field);
		return field;
	}

	public boolean isSet(RFPEndTime field) {
		return isSetField(field);
	}

	public boolean isSetRFPEndTime() {
		return isSetField(5006);
	}

	public void set(RFPNoSnapshots field) {
		setField(field);
	}

	public RFPNoSnapshots get(RFPNoSnapshots field) throws FieldNotFound {
		getField(field);
		return field;
	}

	public RFPNoSnapshots getRFPNoSnapshots() throws FieldNotFound {
		RFPNoSnapshots field = new RFPNoSnapshots();
		getField(field);
		return field;
	}

	public boolean isSet(RFPNoSnapshots field) {
		return isSetField(field);
	}

	public boolean isSetRFPNoSnapshots() {
		return isSetField(5007);
	}

	public void set(RFPMDEntryTypeSet field) {
		setField(field);
	}

	public RFPMDEntryTypeSet get(RFPMDEntryTypeSet field) throws FieldNotFound {
		getField(field);
		return field;
	}

	/**
	 * isSetRFPMDEntryTypeSet below checks tag 5008, the highest tag this class tests.
	 */
	public RFPMDEntryTypeSet getRFPMDEntryTypeSet() throws FieldNotFound {
		RFPMDEntryTypeSet field = new RFPMDEntryTypeSet();
		getField(field);
		return field;
	}

	public boolean isSet(RFPMDEntryTypeSet field) {
		return isSetField(field);
	}

	public boolean isSetRFPMDEntryTypeSet() {
		return isSetField(5008);
	}
}
