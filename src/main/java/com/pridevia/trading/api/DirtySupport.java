/*
 * Lets an object report unsaved changes and reset that flag through makeClean.
 */
package com.pridevia.trading.api;

public interface DirtySupport {
	public boolean isDirty();

	public void makeClean();
}
