/*
 * Declares the client side of a channel to the data service. It covers listener registration for
 * status, data objects, exceptions and messages. It also covers subscription, request and option
 * commands, each of which reports back through a CmdExecResult. Subscribe and unsubscribe calls
 * come in matching pairs for real-time, comment and history data.
 */
package com.pridevia.rfp.connection;

import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.http.RequestParams;

import java.util.Collection;
import java.util.Map;

public interface RFPChannel
{
	void addConnectionStatusListener(ConnectionStatusListener l);

	void removeConnectionStatusListener(ConnectionStatusListener l);

	/**
	 * In RFPConnection, a listener that is also a MessageListener is registered for messages too.
	 */
	void addDataObjectListener(DataObjectListener l);

	void addExceptionListener(ExceptionListener l);

	void addMessageListener(MessageListener l);
	
	CmdExecResult customCommand(final String command, final Map<String, ?> params);
	
	boolean isStarted();

	/**
	 * Returned Cap pairs can be frozen with finishConfig, after which their setters throw.
	 */
	Collection<Cap> getServiceCapabilities();

	CmdExecResult subscribeComment(final String cn, String pl, int max);

	CmdExecResult subscribeRealTime(final String[] commodity, String pl, String dd, int width);

	CmdExecResult subscribeHistory(final String commodity, String pl, final String dd, int timeFrameIdx, final RequestParams rp);

	CmdExecResult subscribeStartDateHistory(final String pl, String cn, int timeFrameIdx);

	CmdExecResult unsubscribeRealTime(final String[] cn, final String pl, String dd);

	CmdExecResult unsubscribeComment(final String cn, String pl, int max);

	CmdExecResult unsubscribeHistory(final String cn, String pl, final String dd, int timeFrameIdx, String name);

	CmdExecResult requestMarkets(final String pl);

	CmdExecResult requestMarkets(final String pl, String exchange);

	CmdExecResult requestNews();

	CmdExecResult requestFeeds();

	CmdExecResult requestRiskReward();

	CmdExecResult setUserOption(String key, String value);

	void removeDataObjectListener(DataObjectListener l);

	void removeExceptionListener(ExceptionListener l);

	void removeMessageListener(MessageListener l);
}
