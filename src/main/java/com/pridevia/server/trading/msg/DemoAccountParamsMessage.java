/*
 * Carries one list of DemoAccountParam entries with a default code. msgType is a plain Integer
 * that stays null until set, and nothing here checks it against the three MSG_TYPE_ constants.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.util.ArrayList;
import java.util.List;

public class DemoAccountParamsMessage extends DataObject {
	public static final int MSG_TYPE_CCYS = 1;
	public static final int MSG_TYPE_LEVERAGES = 2;
	public static final int MSG_TYPE_DEPOSITS = 3;
	
	private Integer msgType;
	private String defaultCode;
	/**
	 * Starts with room for 16 entries; neither addInstruments nor getInstruments calls
	 * assertConfigurable(), and the getter returns this live list, so callers can change it
	 * directly.
	 */
	private List<DemoAccountParam> infos = new ArrayList<DemoAccountParam>(16);

	public DemoAccountParamsMessage() {
		super(DataObjectType.RESERVED_EXTERNAL);
	}
	
	public Integer getMsgType() {
		return msgType;
	}
	
	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}

	public String getDefaultCode() {
		return defaultCode;
	}

	public void setDefaultCode(String defaultCode) {
		this.defaultCode = defaultCode;
	}

	public void addInstruments(DemoAccountParam params) {
		this.infos.add(params);
	}

	public List<DemoAccountParam> getInstruments() {
		return infos;
	}

}
