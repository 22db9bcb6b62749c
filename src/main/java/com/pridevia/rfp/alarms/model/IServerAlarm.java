package com.pridevia.rfp.alarms.model;

import com.pridevia.charting.api.Request;

import java.net.URI;
import java.util.Date;
import java.util.List;

/**
 * An alarm kept by the server: its conditions, where it is sent when it fires and how.
 */
public interface IServerAlarm {
	Long getId();

	void setId(Long id);

	String getText();

	void setText(String text);

	List<URI> getTargets();

	void setTargets(List<URI> targets);

	boolean isOneTimeFire();

	void setOneTimeFire(boolean oneTimeFire);

	Date getExpiration();

	void setExpiration(Date expiration);

	boolean isClosedBar();

	void setClosedBar(boolean closedBar);

	List<AlarmCondition> getConditions();

	void setConditions(List<AlarmCondition> conditions);

	void setEnabled(boolean enabled);

	boolean isEnabled();

	/**
	 * The request the alarm watches.
	 */
	Request getRequest();

	Date getLastFired();

	Date getCreatedAt();
}
