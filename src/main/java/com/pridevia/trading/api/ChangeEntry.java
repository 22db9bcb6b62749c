/*
 * Captures a position's id and state as an immutable, serializable pair. The Position constructor
 * reads getId and getState once and passes them on.
 */
package com.pridevia.trading.api;

import java.io.Serializable;

public class ChangeEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Object id;
	private final PositionState positionState;

	public ChangeEntry(Position position) {
		this(position.getId(), position.getState());
	}

	public ChangeEntry(Object id, PositionState positionState) {
		this.id = id;
		this.positionState = positionState;
	}

	public Object getId() {
		return id;
	}

	public PositionState getPositionState() {
		return positionState;
	}

	
	@Override
	public String toString() {
		return "ChangeEntry [" + getId() + "]=" + getPositionState();
	}
}
