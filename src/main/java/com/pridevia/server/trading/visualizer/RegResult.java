/*
 * Carries a registration outcome tagged with its broker: ok with userID and pass on success,
 * errorPage describing a failure.
 */
package com.pridevia.server.trading.visualizer;

import com.pridevia.server.trading.BrokerName;

public class RegResult
{
	public final BrokerName broker; 
	public RegResult(BrokerName broker, boolean ok)
	{
		this.broker = broker; 
		this.ok = ok;
	}
	public String userID;
	public String pass;
	public String errorPage;
	public String brokerError;
	public String okMessage;
	public boolean ok;
}
