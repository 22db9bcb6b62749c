/*
 * Holds a market data request rejection as a request ID and an error message, fixed at
 * construction and exposed read-only.
 */
package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.util.cls.ClassUtil;

public class MDRequestReject extends DataObject {
	
	private static final long serialVersionUID = -3630473920394853355L;

	protected String reqID;
	protected String errMsg;
	
	public MDRequestReject(String reqID, String errMsg) {
		this(DataObjectType.MD_REQ_REJECT, reqID, errMsg);
	}
	
	/**
	 * Lets a subclass, which can reach the protected fields, supply its own object type.
	 */
	public MDRequestReject(DataObjectType objectType, String reqID, String errMsg) {
		super(objectType);
		this.reqID = reqID;
		this.errMsg = errMsg;
	}
	
	public String getRequestID() {
		return reqID;
	}
	
	public String getErrorMsg() {
		return errMsg;
	}	
	
	@Override
	public String toString() {
		// Uses the runtime class name, so a subclass prints its own name, and a null field prints
		// as null.
		return ClassUtil.pureClassName(getClass()) + " [" + reqID + ", " + errMsg + "]";
	}
}
