/*
 * Exposes a server's DNS name, RFP server name and Tt account id.
 */
package com.pridevia.server.trading;

public interface ServerInfo {
	public String getDns();
	public String getRfpServerName();
	public String getTtAccountId();
}
