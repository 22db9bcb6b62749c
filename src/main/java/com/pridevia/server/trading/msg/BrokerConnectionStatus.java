/*
 * Reports the connection state for one trading provider and account, pairing the two ids with an
 * OFFLINE or ONLINE status. Every setter calls the inherited assertConfigurable() before writing,
 * while the two-id constructor stores the ids directly.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.io.Serializable;

public class BrokerConnectionStatus extends DataObject implements Serializable {
	private static final long serialVersionUID = -1L;
	
	/**
	 * Provider id
	 */
	private Long tradingProviderId;
	
	/**
	 * Account id
	 */
	private Long accountId;
	
	/**
	 * Current connection state
	 */
	private BrokerConnectionStatusType status;
	
	public BrokerConnectionStatus() {
		super(DataObjectType.RESERVED_EXTERNAL);
	}
	
	/**
	 * Chains to this() first so the superclass is built with RESERVED_EXTERNAL before the ids are
	 * stored; status stays null until setStatus is called.
	 */
	public BrokerConnectionStatus(Long tradingProviderId, Long accountId) {
		this();
		this.tradingProviderId = tradingProviderId;
		this.accountId = accountId;
	}
	
	public Long getTradingProviderId() {
		return tradingProviderId;
	}
	
	public void setTradingProviderId(Long tradingProviderId) {
		assertConfigurable();
		this.tradingProviderId = tradingProviderId;
	}
	
	public Long getAccountId() {
		return accountId;
	}
	
	public void setAccountId(Long accountId) {
		assertConfigurable();
		this.accountId = accountId;
	}
	
	public BrokerConnectionStatusType getStatus() {
		return status;
	}
	
	public void setStatus(BrokerConnectionStatusType status) {
		assertConfigurable();
		this.status = status;
	}

}
