/*
 * Callback that receives connection errors passed to RFPConnection.fireException.
 */
package com.pridevia.rfp.connection;

import java.util.EventListener;

public interface ExceptionListener extends EventListener
{
	public void onException(RFPConnectionException e);
}
