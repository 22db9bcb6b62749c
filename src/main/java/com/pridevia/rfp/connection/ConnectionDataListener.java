/*
 * Status listener that is also told whenever any data arrives on the connection.
 */
package com.pridevia.rfp.connection;

public interface ConnectionDataListener extends ConnectionStatusListener
{	
	public void anyDataReceived();
}
