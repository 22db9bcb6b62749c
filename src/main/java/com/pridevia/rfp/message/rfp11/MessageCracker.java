/*
 * Routes a parsed message to a typed handler by reading MsgType from its header. crack delegates
 * to crack11, which matches "V", "W", "X" and "Y" to the four market-data classes and sends any
 * other value to the generic handler. Every handler here throws UnsupportedMessageType, so a
 * message is accepted only by a handler a subclass overrides.
 */
package com.pridevia.rfp.message.rfp11;

import com.pridevia.rfp.message.FieldNotFound;
import com.pridevia.rfp.message.IncorrectTagValue;
import com.pridevia.rfp.message.UnsupportedMessageType;
import com.pridevia.rfp.message.field.MsgType;

public class MessageCracker {
	public void onMessage(com.pridevia.rfp.message.Message message) throws FieldNotFound, UnsupportedMessageType, IncorrectTagValue {
		throw new UnsupportedMessageType();
	}

	public void onMessage(MarketDataRequest message) throws FieldNotFound, UnsupportedMessageType, IncorrectTagValue {
		throw new UnsupportedMessageType();
	}

	public void onMessage(MarketDataSnapshotFullRefresh message) throws FieldNotFound, UnsupportedMessageType, IncorrectTagValue {
		throw new UnsupportedMessageType();
	}

	public void onMessage(MarketDataIncrementalRefresh message) throws FieldNotFound, UnsupportedMessageType, IncorrectTagValue {
		throw new UnsupportedMessageType();
	}

	public void onMessage(MarketDataRequestReject message) throws FieldNotFound, UnsupportedMessageType, IncorrectTagValue {
		throw new UnsupportedMessageType();
	}

	public void crack(Message message) throws UnsupportedMessageType, FieldNotFound, IncorrectTagValue {
		crack11(message);
	}

	public void crack11(Message message) throws UnsupportedMessageType, FieldNotFound, IncorrectTagValue {
		MsgType type = new MsgType();
		message.getHeader().getField(type);

		String msgType = type.getValue();

		// Each cast requires the object's class to match its MsgType, which MessageFactory11 and
		// the MarketDataRequest constructor arrange for "V"; a mismatched header raises
		// ClassCastException.
		if (msgType.equals("V")) {
			onMessage((MarketDataRequest)message);
		} else if (msgType.equals("W")) {
			onMessage((MarketDataSnapshotFullRefresh)message);
		} else if (msgType.equals("X")) {
			onMessage((MarketDataIncrementalRefresh)message);
		} else if (msgType.equals("Y")) {
			onMessage((MarketDataRequestReject)message);
		} else {
			onMessage(message);
		}

	}
}
