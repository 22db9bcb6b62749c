package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

/**
 * A message of the trading server about an account's orders or positions: an info (event type 0)
 * or an error (event type 1), with its time.
 */
public class TradeEvent extends DataObject {
	private static final long serialVersionUID = 1L;

	private int eventType;
	private long time;
	private String message;

	public TradeEvent() {
		super(DataObjectType.RESERVED_EXTERNAL);
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		assertConfigurable();
		this.eventType = eventType;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		assertConfigurable();
		this.time = time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		assertConfigurable();
		this.message = message;
	}

	public boolean isError() {
		return eventType == 1;
	}
}
