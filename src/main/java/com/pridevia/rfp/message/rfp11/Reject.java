package com.pridevia.rfp.message.rfp11;

import com.pridevia.rfp.message.FieldNotFound;
import com.pridevia.rfp.message.field.MsgType;
import com.pridevia.rfp.message.field.RefSeqNum;
import com.pridevia.rfp.message.field.Text;

/**
 * Session level reject, MsgType "3": the sequence number of the rejected message and a text.
 */
public class Reject extends Message {
	static final long serialVersionUID = 20050617;

	public Reject() {
		getHeader().setField(new MsgType("3"));
	}

	public RefSeqNum getRefSeqNum() throws FieldNotFound {
		return getField(new RefSeqNum());
	}

	public Text getText() throws FieldNotFound {
		return getField(new Text());
	}

	public boolean isSetText() {
		return isSetField(58);
	}
}
