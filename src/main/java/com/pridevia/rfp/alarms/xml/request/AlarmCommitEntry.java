package com.pridevia.rfp.alarms.xml.request;

import com.pridevia.rfp.alarms.model.IServerAlarm;

/**
 * An alarm to send to the server with what to do with it.
 */
public class AlarmCommitEntry {
	public enum Action {
		ADD, MODIFY, DELETE
	}

	private final IServerAlarm serverAlarm;
	private final Action action;

	public AlarmCommitEntry(IServerAlarm serverAlarm, Action action) {
		this.serverAlarm = serverAlarm;
		this.action = action;
	}

	public IServerAlarm getServerAlarm() {
		return serverAlarm;
	}

	public Action getAction() {
		return action;
	}
}
