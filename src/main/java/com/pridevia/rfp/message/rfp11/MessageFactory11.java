/*
 * Maps a MsgType string to a new empty message of the matching class: the letters
 * MessageCracker.crack11 dispatches on, plus "3" and "j". Any other value, including null because
 * the constant is compared first, yields a plain Message.
 */
package com.pridevia.rfp.message.rfp11;

import com.pridevia.rfp.message.IMessageFactory;

public class MessageFactory11 implements IMessageFactory {
	public com.pridevia.rfp.message.Message create(String beginString, String msgType) {
		if ("3".equals(msgType)) {
			return new Reject();
		} else if ("j".equals(msgType)) {
			return new BusinessMessageReject();
		} else if ("V".equals(msgType)) {
			return new MarketDataRequest();
		} else if ("W".equals(msgType)) {
			return new MarketDataSnapshotFullRefresh();
		} else if ("X".equals(msgType)) {
			return new MarketDataIncrementalRefresh();
		} else if ("Y".equals(msgType)) {
			return new MarketDataRequestReject();
		}
		return new Message();
	}
}
