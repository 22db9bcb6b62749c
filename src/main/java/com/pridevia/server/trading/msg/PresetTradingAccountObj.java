/*
 * Message object carrying a login name, a password, a trading provider id, a request id and an
 * expired flag. It is built with the no-argument constructor, which passes
 * DataObjectType.RESERVED_EXTERNAL up, and then filled through setters. Each setter first calls
 * the inherited assertConfigurable.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

public class PresetTradingAccountObj extends DataObject {
	private static final long serialVersionUID = 1L;
	private String loginName;
	private String password;
	private Long tradingProviderId;
	private String requestId;
	/**
	 * Defaults to false until setExpired is called.
	 */
	private boolean expired;

	public PresetTradingAccountObj() {
		super(DataObjectType.RESERVED_EXTERNAL);
	}

	public void setRequestId(String requestId) {
		assertConfigurable();
		this.requestId = requestId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setTradingProviderId(Long id) {
		assertConfigurable();
		this.tradingProviderId = id;
	}

	public Long getTradingProviderId() {
		return tradingProviderId;
	}

	/**
	 * The parameter named description is stored as the password.
	 */
	public void setPassword(String description) {
		assertConfigurable();
		this.password = description;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The parameter named uniqueName is stored as the login name.
	 */
	public void setLoginName(String uniqueName) {
		assertConfigurable();
		this.loginName = uniqueName;
	}

	public String getLoginName() {
		return loginName;
	}

	public boolean getExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		assertConfigurable();
		this.expired = expired;
	}

}
