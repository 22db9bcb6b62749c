/*
 * Callback for connection status changes, given the new status code and a message that is null
 * when none was supplied.
 */
package com.pridevia.rfp.connection;

import java.util.EventListener;

public interface ConnectionStatusListener extends EventListener
{
	public void connectionStatusChange( int status, String msg );
}
