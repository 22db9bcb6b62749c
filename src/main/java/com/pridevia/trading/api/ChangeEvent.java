/*
 * Carries a batch of change entries from a source, typed by entry kind. Its int id defaults to 0
 * with the two-argument constructor, and the collection is stored as given.
 */
package com.pridevia.trading.api;

import java.util.Collection;
import java.util.EventObject;

public class ChangeEvent<C extends ChangeEntry> extends EventObject {
	private static final long serialVersionUID = 1L;

	final int id;
	final Collection<C> changes;

	public ChangeEvent(Object source, Collection<C> changes) {
		this(source, 0, changes);
	}
	
	public ChangeEvent(Object source, int id, Collection<C> changes) {
		super(source);
		this.id = id;
		this.changes = changes;
	}

	public Collection<C> getChanges() {
		return changes;
	}
	
	public int getId() {
		return id;
	}
}
