/*
 * A soft-referencing RefMapX that pins 15 entries by default; a keep-recent limit of 13 or less
 * uses an identity collection over a LinkedList.
 */
package com.pridevia.util;

import java.util.Collection;
import java.util.LinkedList;

public class SoftCache extends RefMapX {
	public SoftCache() {
		this(15);
	}

	public SoftCache(int initialPin) {
		super(initialPin, true);
	}

	protected Collection createRecent() {
		if (getKeepRecent() <= 13)
			return new IdentityCollection(new LinkedList());
		else
			return super.createRecent();
	}
}
