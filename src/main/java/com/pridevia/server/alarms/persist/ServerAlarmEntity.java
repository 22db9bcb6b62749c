/*
 * Holds one persisted server alarm: its text, target URIs, conditions, expiry, flags, version, and
 * creation and last-fired times, exposed through IServerAlarm. The lists start empty and are
 * returned and replaced by reference, so callers work on the entity's own lists. A transient
 * exportedInstance links it to an exported ServerAlarm. That link is lost on serialization and
 * cleared on clone, and getPriceType falls back to AVERAGE while it is null.
 */
package com.pridevia.server.alarms.persist;

import com.pridevia.charting.api.Request;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.IServerAlarm;
import com.pridevia.rfp.alarms.model.ServerAlarm;
import com.pridevia.util.cls.CloneX;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServerAlarmEntity implements Serializable, CloneX, IServerAlarm {
	private Date lastFired;

	private static final long serialVersionUID = 1L;

	private Long id;

	private List<URI> targets;

	private String text;

	private boolean oneTimeFire;

	private Date expiration;

	private boolean closedBar;

	private List<AlarmCondition> conditions;

	private boolean enabled;

	/**
	 * Being transient, it is null in a deserialized entity until setExportedInstance is called
	 * again.
	 */
	private transient ServerAlarm exportedInstance;

	private int version;

	private Date createdAt;

	public ServerAlarmEntity() {
		// Starting with empty lists lets addTarget and addAlarmCondition work without a setter
		// being called first.
		targets = new ArrayList<URI>(1);
		conditions = new ArrayList<AlarmCondition>(1);

	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	@Override
	public List<URI> getTargets() {
		return targets;
	}

	@Override
	public void setTargets(List<URI> targets) {
		this.targets = targets;
	}

	@Override
	public boolean isOneTimeFire() {
		return oneTimeFire;
	}

	@Override
	public void setOneTimeFire(boolean oneTimeFire) {
		this.oneTimeFire = oneTimeFire;
	}

	@Override
	public Date getExpiration() {
		return expiration;
	}

	@Override
	public void setExpiration(Date expiration) {
		this.expiration = expiration;
	}

	@Override
	public boolean isClosedBar() {
		return closedBar;
	}

	@Override
	public void setClosedBar(boolean closedBar) {
		this.closedBar = closedBar;
	}

	@Override
	public List<AlarmCondition> getConditions() {
		return conditions;
	}

	@Override
	public void setConditions(List<AlarmCondition> conditions) {
		this.conditions = conditions;
	}

	@Override
	public void setEnabled(boolean b) {
		enabled = b;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public ServerAlarm getExportedInstance() {
		return exportedInstance;
	}

	public void setExportedInstance(ServerAlarm exportedInstance) {
		this.exportedInstance = exportedInstance;
	}

	public void addAlarmCondition(AlarmCondition leftLessThanRight) {
		conditions.add(leftLessThanRight);
	}

	public void addTarget(String string) {
		// URI.create throws IllegalArgumentException for a string that is not a valid URI, and
		// nothing is added then.
		targets.add(URI.create(string));
	}

	@Override
	public ServerAlarmEntity clone() {
		try {
			// super.clone copies fields shallowly, so the clone shares the targets and conditions
			// lists with this entity, and a change to either list shows in both.
			ServerAlarmEntity newEntity = (ServerAlarmEntity) super.clone();
			// Clearing the link keeps the copy from pointing at the original's exported alarm.
			newEntity.exportedInstance = null;
			return newEntity;
		} catch (CloneNotSupportedException e) {
			// Cloning is expected to succeed, so a CloneNotSupportedException is rethrown as an
			// AssertionError.
			throw new AssertionError(e);
		}
	}

	/**
	 * the request of the first condition's left term, or null if there are no conditions
	 */
	@Override
	public Request getRequest() {
		if (!conditions.isEmpty())
			return conditions.get(0).getLeftTerm().getRequest();
		return null;
	}

	public Request.PriceType getPriceType() {
		// Without an exported instance, for example right after deserialization, AVERAGE is
		// returned. Otherwise the price type comes from the exported alarm's request, not from
		// this entity's conditions.
		if (exportedInstance == null)
			return Request.PriceType.AVERAGE;
		else
			return exportedInstance.getRequest().getRequestParameters()
					.getPriceType();
	}

	public Object getVersion() {
		return version;
	}

	@Override
	public Date getLastFired() {
		return lastFired;
	}

	/**
	 * @param lastFired the lastFired time in milliseconds, or null
	 */
	public void setLastFired(Long lastFired) {
		if (lastFired == null) {
			this.lastFired = null;
		} else {
			// Wraps the millisecond count in a new Date; a null argument clears the time instead.
			this.lastFired = new Date(lastFired);
		}
	}

	@Override
	public Date getCreatedAt() {
		return createdAt;
	}

	/**
	 * @param createdAt the createdAt to set
	 */
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

}
