/*
 * Message object carrying a string id, a content type, a raw byte payload and nullable account and
 * trading provider ids. It is built with the no-argument constructor, which passes
 * DataObjectType.RESERVED_EXTERNAL up, and then filled through setters. Each setter first calls
 * the inherited assertConfigurable.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

public class CaptchaObj extends DataObject {
	private static final long serialVersionUID = 1L;
	private String id;
	private String contentType;
	/**
	 * Holds the caller's array reference itself, so getData returns that same array and later
	 * changes to it show through.
	 */
	private byte[] data;
	private Long accountId;
	private Long tradingProviderId;

	public CaptchaObj() {
		super(DataObjectType.RESERVED_EXTERNAL);
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		assertConfigurable();
		this.accountId = accountId;
	}

	public Long getTradingProviderId() {
		return tradingProviderId;
	}

	public void setTradingProviderId(Long tradingProviderId) {
		assertConfigurable();
		this.tradingProviderId = tradingProviderId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		assertConfigurable();
		this.id = id;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		assertConfigurable();
		this.contentType = contentType;
	}

	public void setData(byte[] data) {
		assertConfigurable();
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
