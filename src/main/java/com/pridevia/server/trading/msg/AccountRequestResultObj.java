/*
 * Holds the outcome of an account request: userID and pass, error page and broker error text, the
 * trading provider id and an ok flag. The constructor tags it with
 * DataObjectType.RESERVED_EXTERNAL, and plain getters and setters move each field in and out
 * without calling assertConfigurable().
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

public class AccountRequestResultObj extends DataObject
{
	private static final long serialVersionUID = 1L;
	
	private String userID;
	private String pass;
	private String errorPage;
	private String brokerError;
	private Long tradingProviderId;
	/**
	 * Defaults to false, so a result that is never marked stays not ok; errorPage and brokerError
	 * stay null unless set.
	 */
	private boolean ok; 
	
	public AccountRequestResultObj()
	{
		super(DataObjectType.RESERVED_EXTERNAL);
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getErrorPage() {
		return errorPage;
	}

	public void setErrorPage(String errorPage) {
		this.errorPage = errorPage;
	}

	public String getBrokerError() {
		return brokerError;
	}

	public void setBrokerError(String brokerError) {
		this.brokerError = brokerError;
	}

	public Long getTradingProviderId() {
		return tradingProviderId;
	}

	public void setTradingProviderId(Long tradingProviderId) {
		this.tradingProviderId = tradingProviderId;
	}

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}
}
