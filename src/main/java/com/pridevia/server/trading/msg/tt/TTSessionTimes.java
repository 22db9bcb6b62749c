package com.pridevia.server.trading.msg.tt;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

/**
 * Trading session times of a VT instrument as the server sends them, with its time zone.
 */
public class TTSessionTimes extends DataObject {
	private static final long serialVersionUID = 1L;

	private String trading;
	private String serverTimeZone;

	public TTSessionTimes() {
		super(DataObjectType.RESERVED_EXTERNAL);
	}

	public String getTrading() {
		return trading;
	}

	public void setTrading(String trading) {
		assertConfigurable();
		this.trading = trading;
	}

	public String getServerTimeZone() {
		return serverTimeZone;
	}

	public void setServerTimeZone(String serverTimeZone) {
		assertConfigurable();
		this.serverTimeZone = serverTimeZone;
	}
}
