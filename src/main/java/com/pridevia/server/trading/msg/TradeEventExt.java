/*
 * Carries the result of one trading request. The setters fill in the request, order and account
 * ids while the object can still be configured, and addEvent appends one entry at a time.
 * getEvents hands back the live list itself, not a copy.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one trading request (its request id, the order and the account), as a list of
 * events: event type 0 for success, 1 for an error.
 */
public class TradeEventExt extends DataObject {
	private static final long serialVersionUID = 1L;

	private String requestId;
	private String orderId;
	private Long accountId;
	/**
	 * Null until addEvent first runs, so getEvents returns null rather than an empty list for an
	 * object with no events.
	 */
	private List<TradeEventEntry> events;

	public TradeEventExt() {
		super(DataObjectType.RESERVED_EXTERNAL);
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		assertConfigurable();
		this.requestId = requestId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		assertConfigurable();
		this.orderId = orderId;
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		assertConfigurable();
		this.accountId = accountId;
	}

	public List<TradeEventEntry> getEvents() {
		return events;
	}

	public void addEvent(TradeEventEntry event) {
		assertConfigurable();
		if (events == null) {
			// Created on the first add with capacity 2; later adds grow it the usual ArrayList
			// way.
			events = new ArrayList<TradeEventEntry>(2);
		}
		events.add(event);
	}

	public static class TradeEventEntry implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * An entry whose type is never set keeps the int default 0, which the class comment calls
		 * success.
		 */
		private int eventType;
		private String message;

		public int getEventType() {
			return eventType;
		}

		/**
		 * The entry setters do not call assertConfigurable, unlike the outer setters, so an entry
		 * can still be changed after addEvent has stored it.
		 */
		public void setEventType(int eventType) {
			this.eventType = eventType;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}
}
