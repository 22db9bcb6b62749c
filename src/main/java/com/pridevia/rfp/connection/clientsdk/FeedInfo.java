package com.pridevia.rfp.connection.clientsdk;

import java.util.ArrayList;

/**
 * Class that used for notifying user with the Feed Information.
 */
public class FeedInfo extends FeedDataObject {
	private static final long serialVersionUID = -1451185842965537468L;
	
	private ArrayList<TimescaleVariantType> variants = new ArrayList<TimescaleVariantType>();
	
	public void addVariantType(TimescaleVariantType type) {
		variants.add(type);
	}

	public ArrayList<TimescaleVariantType> getVariantTypes() {
		return variants;
	}

	protected String name, initialGroup;
	
	public FeedInfo() {
		super(DataObjectType.FEED_INFO);
	}
	
	/**
	 * Gets the name of the feed.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Sets the name of the feed.
	 *
	 * @param name
	 */
	public void setName(final String name) {
		assertConfigurable();
		this.name = name;
	}
	
	/**
	 * Changes the name without the assertConfigurable check that setName makes.
	 */
	public void resetName(final String name) {
		this.name = name;
	}
	
	public void setInitialGroup(final String initialGroup) {
		assertConfigurable();
		// An empty string is stored as null, so getInitialGroup never returns "".
		this.initialGroup = "".equals(initialGroup) ? null : initialGroup;
	}
	public String getInitialGroup() {
		return initialGroup;
	}

	@Override
	public String toString() {
		return name;
	}
}
