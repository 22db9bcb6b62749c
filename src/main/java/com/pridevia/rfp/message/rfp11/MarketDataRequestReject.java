/*
 * Builds and reads a message of type Y: construction sets the header MsgType, and typed methods
 * set, get and test the request id, reject reason and text on the message.
 */
package com.pridevia.rfp.message.rfp11;

import com.pridevia.rfp.message.FieldNotFound;
import com.pridevia.rfp.message.field.MDReqID;
import com.pridevia.rfp.message.field.MDReqRejReason;
import com.pridevia.rfp.message.field.MsgType;
import com.pridevia.rfp.message.field.Text;

/**
 * Rejection of a market data request, MsgType "Y": the request id, a reason code and a text.
 */
public class MarketDataRequestReject extends Message {
	static final long serialVersionUID = 20050617;

	public MarketDataRequestReject() {
		getHeader().setField(new MsgType("Y"));
	}

	/**
	 * this() runs first, so MsgType is set before the request id.
	 */
	public MarketDataRequestReject(MDReqID mdReqID) {
		this();
		setField(mdReqID);
	}

	public void set(MDReqID field) {
		setField(field);
	}

	/**
	 * Throws FieldNotFound when the message has no MDReqID.
	 */
	public MDReqID getMDReqID() throws FieldNotFound {
		return getField(new MDReqID());
	}

	/**
	 * 262 is the MDReqID tag; the reason and text checks below use 281 and 58 the same way.
	 */
	public boolean isSetMDReqID() {
		return isSetField(262);
	}

	public void set(MDReqRejReason field) {
		setField(field);
	}

	public MDReqRejReason getMDReqRejReason() throws FieldNotFound {
		return getField(new MDReqRejReason());
	}

	public boolean isSetMDReqRejReason() {
		return isSetField(281);
	}

	public void set(Text field) {
		setField(field);
	}

	public Text getText() throws FieldNotFound {
		return getField(new Text());
	}

	public boolean isSetText() {
		return isSetField(58);
	}
}
