/*
 * Checked exception for connection failures that carries a status code; fireException stops the
 * connection when that code equals STATUS_STOPPED.
 */
package com.pridevia.rfp.connection;

public class RFPConnectionException extends Exception
{
	private static final long serialVersionUID = -3855817144365536767L;

	private final int statusCode;

	public RFPConnectionException(String message, int status)
	{
		super( message );
		this.statusCode = status;
	}
	
	public RFPConnectionException(Throwable t)
	{
		this(t.getMessage(), t, codeFromError(t));
	}
	
	/**
	 * Access-denied failures map to STATUS_STOPPED (0), anything else to STATUS_UNKNOWN (-1).
	 */
	private static int codeFromError(Throwable t) {
		
		return (t instanceof UserAccessDeniedException ? RFPConnection.STATUS_STOPPED : RFPConnection.STATUS_UNKNOWN);
	}

	public RFPConnectionException(String message, Throwable root, int status)
	{
		super( message, root);
		this.statusCode = status;
	}
	
	public int getStatusCode()
	{
		return statusCode;
	}
}
