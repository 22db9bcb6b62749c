package com.pridevia.server.trading.msg.ti;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Quote and trading session times of one instrument for the seven days of the week from Monday,
 * in the server's time zone.
 */
public class SessionTimesMessage extends DataObject {
	private static final long serialVersionUID = 1L;

	private String symbol;
	private String serverTimeZone;
	private List<SessionTime> sessionTimes = Collections.emptyList();

	public SessionTimesMessage() {
		super(DataObjectType.RESERVED_EXTERNAL);
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		assertConfigurable();
		this.symbol = symbol;
	}

	public String getServerTimeZone() {
		return serverTimeZone;
	}

	public void setServerTimeZone(String serverTimeZone) {
		assertConfigurable();
		this.serverTimeZone = serverTimeZone;
	}

	public List<SessionTime> getSessionTimes() {
		return sessionTimes;
	}

	public void addSessionTime(SessionTime sessionTime) {
		assertConfigurable();
		if (sessionTimes.isEmpty()) {
			sessionTimes = new ArrayList<SessionTime>(7);
		}
		sessionTimes.add(sessionTime);
	}

	/**
	 * The sessions of one day, each a comma separated list of "HH:mm-HH:mm".
	 */
	public static class SessionTime implements Serializable {
		private static final long serialVersionUID = 1L;

		private String quotes = "";
		private String trading = "";

		public String getQuotes() {
			return quotes;
		}

		public void setQuotes(String quotes) {
			this.quotes = quotes;
		}

		public String getTrading() {
			return trading;
		}

		public void setTrading(String trading) {
			this.trading = trading;
		}
	}
}
