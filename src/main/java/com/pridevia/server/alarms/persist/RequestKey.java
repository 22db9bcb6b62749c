/*
 * Turns a Request into a map key. The feed id, quote code, timescale and parameters are copied
 * once in the constructor, and hashCode and equals use only those copies. The key's hash therefore
 * stays fixed even if the wrapped request is changed later.
 */
package com.pridevia.server.alarms.persist;

import com.pridevia.charting.api.Request;

public class RequestKey {
	private final String feedID;

	private final String quoteCode;

	private final int timescale;

	private final Request.RequestParameters requestParameters;

	/**
	 * Kept only so getRequest can hand back the original request; it plays no part in equality or
	 * hashing.
	 */
	private Request request;

	public RequestKey(final Request request) {
		this.feedID = request.getFeedID();
		this.quoteCode = request.getQuoteCode();
		this.timescale = request.getTimescale();
		this.requestParameters = request.getRequestParameters();
		this.request = request;
	}

	public Request getRequest() {
		return request;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((feedID == null) ? 0 : feedID.hashCode());
		result = prime * result
				+ ((quoteCode == null) ? 0 : quoteCode.hashCode());
		result = prime
				* result
				+ ((requestParameters == null) ? 0 : requestParameters
						.hashCode());
		result = prime * result + timescale;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RequestKey other = (RequestKey) obj;
		if (feedID == null) {
			if (other.feedID != null)
				return false;
		} else if (!feedID.equals(other.feedID))
			return false;
		if (quoteCode == null) {
			if (other.quoteCode != null)
				return false;
		} else if (!quoteCode.equals(other.quoteCode))
			return false;
		// Parameters are compared with their own equals; for RequestEntity they are cached objects
		// whose equals checks price type and variant.
		if (requestParameters == null) {
			if (other.requestParameters != null)
				return false;
		} else if (!requestParameters.equals(other.requestParameters))
			return false;
		if (timescale != other.timescale)
			return false;
		return true;
	}

}
