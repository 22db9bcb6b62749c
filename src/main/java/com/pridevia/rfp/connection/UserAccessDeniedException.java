/*
 * I/O failure for refused user access, carrying a numeric code; RFPConnectionException maps it to
 * STATUS_STOPPED.
 */
package com.pridevia.rfp.connection;

import java.io.IOException;

public class UserAccessDeniedException extends IOException {
	
	public final int errCode;
	
	public UserAccessDeniedException(String msg, int code) {
		super(msg);
		this.errCode = code;
	}
}
